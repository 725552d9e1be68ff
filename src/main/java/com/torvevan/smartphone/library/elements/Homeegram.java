package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * The Class Homeegram.
 *
 */
public class Homeegram {

    /** The homeegram id. */
    private int homeegramID = 0;

    /** The name. */
    private String name = "";

    /**
     * Set only through setPhoneticName. Like name, it can end up null if a caller passes null,
     * because that setter assigns whatever it gets.
     */
    private String phoneticName = "";

    /** The image. */
    private String image = "";

    /** The state. */
    private int state = 0;

    /** The homeegram favorite state. */
    private int favorite = 0;

    /** The homeegram order. */
    private int order = 0;

    /** The active. */
    private int active = 0;

    /** The added. */
    private int added = 0;

    /**
     * The setters for owner, visible, play and services accept any int without a range check.
     * getDeepValueCopy copies each of them as is.
     */
    private int owner = 0;

    /**
     * This is the only scalar field with a non-zero default, so a new Homeegram starts with
     * visible set to 1 while every other int starts at 0.
     */
    private int visible = 1;

    private int play = 0;

    private int services = 0;

    /** The trigger switch state. */
    private int triggerSwitch = 0;

    /** The homeegram trigger time array list. */
    private ArrayList<HomeegramTriggerTime> homeegramTriggerTimes = new ArrayList<HomeegramTriggerTime>();

    /** The homeegram trigger attribute array list. */
    private ArrayList<HomeegramTriggerAttribute> homeegramTriggerAttributes = new ArrayList<HomeegramTriggerAttribute>();

    /** The homeegram trigger webhook array list. */
    private ArrayList<HomeegramTriggerWebhook> homeegramTriggerWebhooks = new ArrayList<HomeegramTriggerWebhook>();

    /** The homeegram trigger homeegram array list. */
    private ArrayList<HomeegramTriggerHomeegram> homeegramTriggerHomeegrams = new ArrayList<HomeegramTriggerHomeegram>();

    /** The homeegram trigger celestial array list. */
    private ArrayList<HomeegramTriggerCelestial> homeegramTriggerCelestials = new ArrayList<HomeegramTriggerCelestial>();

    /** The homeegram condition attribute array list. */
    private ArrayList<HomeegramConditionAttribute> homeegramConditionAttributes = new ArrayList<HomeegramConditionAttribute>();

    /** The homeegram condition time array list. */
    private ArrayList<HomeegramConditionTime> homeegramConditionTimes = new ArrayList<HomeegramConditionTime>();

    /** The homeegram condition homeegram array list. */
    private ArrayList<HomeegramConditionHomeegram> homeegramConditionHomeegrams = new ArrayList<HomeegramConditionHomeegram>();

    /** The homeegram condition celestial array list. */
    private ArrayList<HomeegramConditionCelestial> homeegramConditionCelestials = new ArrayList<HomeegramConditionCelestial>();

    /** The homeegram action attribute array list. */
    private ArrayList<HomeegramActionAttribute> homeegramActionAttributes = new ArrayList<HomeegramActionAttribute>();

    /** The homeegram action group array list. */
    private ArrayList<HomeegramActionGroup> homeegramActionGroups = new ArrayList<HomeegramActionGroup>();

    /** The homeegram action TTS array list. */
    private ArrayList<HomeegramActionTTS> homeegramActionTTSs = new ArrayList<HomeegramActionTTS>();

    /** The homeegram action notification array list. */
    private ArrayList<HomeegramActionNotification> homeegramActionNotifications = new ArrayList<HomeegramActionNotification>();

    /** The homeegram action webhook array list. */
    private ArrayList<HomeegramActionWebhook> homeegramActionWebhooks = new ArrayList<HomeegramActionWebhook>();

    /** The homeegram action homeegram array list. */
    private ArrayList<HomeegramActionHomeegram> homeegramActionHomeegrams = new ArrayList<HomeegramActionHomeegram>();

    /**
     * All fifteen lists start empty here and are never reassigned, so no list getter ever returns
     * null, even on a fresh instance.
     */
    public Homeegram() {

    }

    /**
     * Gets the homeegram id.
     *
     * @return the homeegram id
     */
    public int getHomeegramID() {

        return this.homeegramID;
    }

    /**
     * Sets the homeegram id.
     *
     * @param homeegramID
     * the new homeegram id
     */
    public void setHomeegramID(int homeegramID) {

        this.homeegramID = homeegramID;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {

        return this.name;
    }

    /**
     * Sets the name.
     *
     * @param name
     * the new name
     */
    public void setName(String name) {

        // Accepts any string, including null. The empty-string default is only what a new instance
        // starts with.
        this.name = name;
    }

    /**
     * Gets the image name.
     *
     * @return the image name
     */
    public String getImage() {

        return this.image;
    }

    /**
     * Sets the image name.
     *
     * @param image
     * the new image name
     */
    public void setImage(String image) {

        this.image = image;
    }

    /**
     * Gets the state.
     *
     * @return the state
     */
    public int getState() {

        return this.state;
    }

    /**
     * Sets the state.
     *
     * @param state
     * the new state
     */
    public void setState(int state) {

        this.state = state;
    }

    /**
     * Gets the favorite state of the Homeegram.
     *
     * @return the homeegram favorite state
     */
    public int getFavorite() {

        return this.favorite;
    }

    /**
     * Sets the favorite state of an homeegram.
     *
     * @param favorite
     * the new homeegram favorite state
     */
    public void setFavorite(int favorite) {

        // Favorite, state and active are stored as ints rather than booleans, so the setters
        // accept any int value.
        this.favorite = favorite;
    }

    /**
     * Gets the order.
     *
     * @return the order
     */
    public int getOrder() {

        return this.order;
    }

    /**
     * Sets the order.
     *
     * @param order
     * the new order
     */
    public void setOrder(int order) {

        this.order = order;
    }

    /**
     * Gets the active state of the Homeegram.
     *
     * @return the active state
     */
    public int getActive() {

        return this.active;
    }

    /**
     * Sets the active state of an homeegram.
     *
     * @param active
     * the new active state
     */
    public void setActive(int active) {

        this.active = active;
    }

    /**
     * Gets the trigger switch state.
     *
     * @return the trigger switch state
     */
    public int getTriggerSwitch() {

        return this.triggerSwitch;
    }

    /**
     * Sets the trigger switch state.
     *
     * @param triggerSwitch
     * the new trigger switch state
     */
    public void setTriggerSwitch(int triggerSwitch) {

        this.triggerSwitch = triggerSwitch;
    }

    /**
     * Gets the homeegram trigger time array list.
     *
     * @return the homeegram trigger time array list
     */
    public ArrayList<HomeegramTriggerTime> getHomeegramTriggerTimes() {

        // Returns the live list rather than a copy, as every list getter here does. Adding or
        // removing through it changes this Homeegram and anyone else holding it. Use
        // getDeepValueCopy for a detached snapshot.
        return this.homeegramTriggerTimes;
    }

    /**
     * Adds the homeegram trigger times.
     *
     * @param homeegramTriggerTimes
     * the homeegram trigger times
     */
    public void addHomeegramTriggerTimes(ArrayList<HomeegramTriggerTime> homeegramTriggerTimes) {

        // Appends to the existing list instead of replacing it, as every plural add method here
        // does. Passing the same list twice doubles its entries, and duplicates are kept. A null
        // argument makes ArrayList.addAll throw NullPointerException.
        this.homeegramTriggerTimes.addAll(homeegramTriggerTimes);
    }

    /**
     * Adds the homeegram trigger time.
     *
     * @param homeegramTriggerTime
     * the homeegram trigger time
     */
    public void addHomeegramTriggerTime(HomeegramTriggerTime homeegramTriggerTime) {

        // ArrayList accepts a null element here, as it does in every singular add method. A null
        // entry, however, makes getDeepValueCopy throw NullPointerException when it asks that
        // entry for its own copy.
        this.homeegramTriggerTimes.add(homeegramTriggerTime);
    }

    /**
     * Gets the homeegram trigger attribute array list.
     *
     * @return the homeegram trigger attribute array list
     */
    public ArrayList<HomeegramTriggerAttribute> getHomeegramTriggerAttributes() {

        // The lists have no setters. Clearing or replacing entries is only possible through the
        // live list a getter returns.
        return this.homeegramTriggerAttributes;
    }

    /**
     * Adds the homeegram trigger attributes.
     *
     * @param homeegramTriggerAttributes
     * the homeegram trigger attributes
     */
    public void addHomeegramTriggerAttributes(ArrayList<HomeegramTriggerAttribute> homeegramTriggerAttributes) {

        this.homeegramTriggerAttributes.addAll(homeegramTriggerAttributes);
    }

    /**
     * Adds the homeegram trigger attribute.
     *
     * @param homeegramTriggerAttribute
     * the homeegram trigger attribute
     */
    public void addHomeegramTriggerAttribute(HomeegramTriggerAttribute homeegramTriggerAttribute) {

        this.homeegramTriggerAttributes.add(homeegramTriggerAttribute);
    }

    /**
     * Gets the homeegram trigger webhook array list.
     *
     * @return the homeegram trigger webhook array list
     */
    public ArrayList<HomeegramTriggerWebhook> getHomeegramTriggerWebhooks() {

        return this.homeegramTriggerWebhooks;
    }

    /**
     * Adds the homeegram trigger webhooks.
     *
     * @param homeegramTriggerWebhooks
     * the homeegram trigger webhooks
     */
    public void addHomeegramTriggerWebhooks(ArrayList<HomeegramTriggerWebhook> homeegramTriggerWebhooks) {

        this.homeegramTriggerWebhooks.addAll(homeegramTriggerWebhooks);
    }

    /**
     * Adds the homeegram trigger webhook.
     *
     * @param homeegramTriggerWebhook
     * the homeegram trigger webhook
     */
    public void addHomeegramTriggerWebhook(HomeegramTriggerWebhook homeegramTriggerWebhook) {

        this.homeegramTriggerWebhooks.add(homeegramTriggerWebhook);
    }

    /**
     * Gets the homeegram trigger homeegram array list.
     *
     * @return the homeegram trigger homeegram array list
     */
    public ArrayList<HomeegramTriggerHomeegram> getHomeegramTriggerHomeegrams() {

        return this.homeegramTriggerHomeegrams;
    }

    /**
     * Adds the homeegram trigger homeegrams.
     *
     * @param homeegramTriggerHomeegrams
     * the homeegram trigger homeegrams
     */
    public void addHomeegramTriggerHomeegrams(ArrayList<HomeegramTriggerHomeegram> homeegramTriggerHomeegrams) {

        this.homeegramTriggerHomeegrams.addAll(homeegramTriggerHomeegrams);
    }

    /**
     * Adds the homeegram trigger homeegram.
     *
     * @param homeegramTriggerHomeegram
     * the homeegram trigger homeegram
     */
    public void addHomeegramTriggerHomeegram(HomeegramTriggerHomeegram homeegramTriggerHomeegram) {

        this.homeegramTriggerHomeegrams.add(homeegramTriggerHomeegram);
    }

    /**
     * Gets the homeegram condition attribute array list.
     *
     * @return the homeegram condition attribute array list
     */
    public ArrayList<HomeegramConditionAttribute> getHomeegramConditionAttributes() {

        return this.homeegramConditionAttributes;
    }

    /**
     * Adds the homeegram condition attributes.
     *
     * @param homeegramConditionAttributes
     * the homeegram condition attributes
     */
    public void addHomeegramConditionAttributes(ArrayList<HomeegramConditionAttribute> homeegramConditionAttributes) {

        this.homeegramConditionAttributes.addAll(homeegramConditionAttributes);
    }

    /**
     * Adds the homeegram condition attribute.
     *
     * @param homeegramConditionAttribute
     * the homeegram condition attribute
     */
    public void addHomeegramConditionAttribute(HomeegramConditionAttribute homeegramConditionAttribute) {

        this.homeegramConditionAttributes.add(homeegramConditionAttribute);
    }

    /**
     * Gets the homeegram condition time array list.
     *
     * @return the homeegram condition time array list
     */
    public ArrayList<HomeegramConditionTime> getHomeegramConditionTimes() {

        return this.homeegramConditionTimes;
    }

    /**
     * Adds the homeegram condition times.
     *
     * @param homeegramConditionTimes
     * the homeegram condition times
     */
    public void addHomeegramConditionTimes(ArrayList<HomeegramConditionTime> homeegramConditionTimes) {

        this.homeegramConditionTimes.addAll(homeegramConditionTimes);
    }

    /**
     * Adds the homeegram condition time.
     *
     * @param homeegramConditionTime
     * the homeegram condition time
     */
    public void addHomeegramConditionTime(HomeegramConditionTime homeegramConditionTime) {

        this.homeegramConditionTimes.add(homeegramConditionTime);
    }

    /**
     * Gets the homeegram condition homeegram array list.
     *
     * @return the homeegram condition homeegram array list
     */
    public ArrayList<HomeegramConditionHomeegram> getHomeegramConditionHomeegrams() {

        return this.homeegramConditionHomeegrams;
    }

    /**
     * Adds the homeegram condition homeegrams.
     *
     * @param homeegramConditionHomeegrams
     * the homeegram condition homeegrams
     */
    public void addHomeegramConditionHomeegrams(ArrayList<HomeegramConditionHomeegram> homeegramConditionHomeegrams) {

        this.homeegramConditionHomeegrams.addAll(homeegramConditionHomeegrams);
    }

    /**
     * Adds the homeegram condition homeegram.
     *
     * @param homeegramConditionHomeegram
     * the homeegram condition homeegram
     */
    public void addHomeegramConditionHomeegram(HomeegramConditionHomeegram homeegramConditionHomeegram) {

        this.homeegramConditionHomeegrams.add(homeegramConditionHomeegram);
    }

    /**
     * Gets the homeegram action attribute array list.
     *
     * @return the homeegram action attribute array list
     */
    public ArrayList<HomeegramActionAttribute> getHomeegramActionAttributes() {

        return this.homeegramActionAttributes;
    }

    /**
     * Adds the homeegram action attributes.
     *
     * @param homeegramActionAttributes
     * the homeegram action attributes
     */
    public void addHomeegramActionAttributes(ArrayList<HomeegramActionAttribute> homeegramActionAttributes) {

        this.homeegramActionAttributes.addAll(homeegramActionAttributes);
    }

    /**
     * Adds the homeegram action group.
     *
     * @param homeegramActionGroup
     * the homeegram action group
     */
    public void addHomeegramActionGroup(HomeegramActionGroup homeegramActionGroup) {

        // Writes to homeegramActionGroups, not homeegramActionAttributes, even though it sits
        // between the action attribute methods.
        this.homeegramActionGroups.add(homeegramActionGroup);
    }

    /**
     * Adds the homeegram action attribute.
     *
     * @param homeegramActionAttribute
     * the homeegram action attribute
     */
    public void addHomeegramActionAttribute(HomeegramActionAttribute homeegramActionAttribute) {

        this.homeegramActionAttributes.add(homeegramActionAttribute);
    }

    /**
     * Gets the homeegram action group array list.
     *
     * @return the homeegram action group array list
     */
    public ArrayList<HomeegramActionGroup> getHomeegramActionGroups() {

        return this.homeegramActionGroups;
    }

    /**
     * Adds the homeegram action groups.
     *
     * @param homeegramActionGroups
     * the homeegram action groups
     */
    public void addHomeegramActionGroups(ArrayList<HomeegramActionGroup> homeegramActionGroups) {

        this.homeegramActionGroups.addAll(homeegramActionGroups);
    }

    /**
     * Gets the homeegram action homeegram array list.
     *
     * @return the homeegram action homeegram array list
     */
    public ArrayList<HomeegramActionHomeegram> getHomeegramActionHomeegrams() {

        return this.homeegramActionHomeegrams;
    }

    /**
     * Adds the homeegram action homeegrams.
     *
     * @param homeegramActionHomeegrams
     * the homeegram action homeegrams
     */
    public void addHomeegramActionHomeegrams(ArrayList<HomeegramActionHomeegram> homeegramActionHomeegrams) {

        this.homeegramActionHomeegrams.addAll(homeegramActionHomeegrams);
    }

    /**
     * Adds the homeegram action homeegram.
     *
     * @param homeegramActionHomeegram
     * the homeegram action homeegram
     */
    public void addHomeegramActionHomeegram(HomeegramActionHomeegram homeegramActionHomeegram) {

        this.homeegramActionHomeegrams.add(homeegramActionHomeegram);
    }

    /**
     * Gets the homeegram action tts array list.
     *
     * @return the homeegram action tts array list
     */
    public ArrayList<HomeegramActionTTS> getHomeegramActionTTSs() {

        return this.homeegramActionTTSs;
    }

    /**
     * Adds the homeegram action ttss.
     *
     * @param homeegramActionTTSs
     * the homeegram action ttss
     */
    public void addHomeegramActionTTSs(ArrayList<HomeegramActionTTS> homeegramActionTTSs) {

        this.homeegramActionTTSs.addAll(homeegramActionTTSs);
    }

    /**
     * Adds the homeegram action tts.
     *
     * @param homeegramActionTTS
     * the homeegram action tts
     */
    public void addHomeegramActionTTS(HomeegramActionTTS homeegramActionTTS) {

        this.homeegramActionTTSs.add(homeegramActionTTS);
    }

    /**
     * Gets the homeegram action notification array list.
     *
     * @return the homeegram action notification array list
     */
    public ArrayList<HomeegramActionNotification> getHomeegramActionNotifications() {

        return this.homeegramActionNotifications;
    }

    /**
     * Adds the homeegram action notifications.
     *
     * @param homeegramActionNotifications
     * the homeegram action notifications
     */
    public void addHomeegramActionNotifications(ArrayList<HomeegramActionNotification> homeegramActionNotifications) {

        this.homeegramActionNotifications.addAll(homeegramActionNotifications);
    }

    /**
     * Adds the homeegram action notification.
     *
     * @param homeegramActionNotification
     * the homeegram action notification
     */
    public void addHomeegramActionNotification(HomeegramActionNotification homeegramActionNotification) {

        this.homeegramActionNotifications.add(homeegramActionNotification);
    }

    /**
     * Gets the homeegram action webhook array list.
     *
     * @return the homeegram action webhook array list
     */
    public ArrayList<HomeegramActionWebhook> getHomeegramActionWebhooks() {

        return this.homeegramActionWebhooks;
    }

    /**
     * Adds the homeegram action webhooks.
     *
     * @param homeegramActionWebhooks
     * the homeegram action webhooks
     */
    public void addHomeegramActionWebhooks(ArrayList<HomeegramActionWebhook> homeegramActionWebhooks) {

        this.homeegramActionWebhooks.addAll(homeegramActionWebhooks);
    }

    /**
     * Adds the homeegram action webhook.
     *
     * @param homeegramActionWebhook
     * the homeegram action webhook
     */
    public void addHomeegramActionWebhook(HomeegramActionWebhook homeegramActionWebhook) {

        this.homeegramActionWebhooks.add(homeegramActionWebhook);
    }

    /**
     * Gets the homeegram condition celestial array list.
     *
     * @return the homeegram condition celestial array list
     */
    public ArrayList<HomeegramConditionCelestial> getHomeegramConditionCelestials() {

        return this.homeegramConditionCelestials;
    }

    /**
     * Adds the homeegram condition celestials.
     *
     * @param homeegramConditionCelestials
     * the homeegram condition celestials
     */
    public void addHomeegramConditionCelestials(ArrayList<HomeegramConditionCelestial> homeegramConditionCelestials) {

        this.homeegramConditionCelestials.addAll(homeegramConditionCelestials);
    }

    /**
     * Adds the homeegram condition celestial.
     *
     * @param homeegramConditionCelestial
     * the homeegram condition celestial
     */
    public void addHomeegramConditionCelestial(HomeegramConditionCelestial homeegramConditionCelestial) {

        this.homeegramConditionCelestials.add(homeegramConditionCelestial);
    }

    /**
     * Gets the homeegram trigger celestial array list.
     *
     * @return the homeegram trigger celestial array list
     */
    public ArrayList<HomeegramTriggerCelestial> getHomeegramTriggerCelestials() {

        return this.homeegramTriggerCelestials;
    }

    /**
     * Adds the homeegram trigger celestials.
     *
     * @param homeegramTriggerCelestials
     * the homeegram trigger celestials
     */
    public void addHomeegramTriggerCelestials(ArrayList<HomeegramTriggerCelestial> homeegramTriggerCelestials) {

        this.homeegramTriggerCelestials.addAll(homeegramTriggerCelestials);
    }

    /**
     * Adds the homeegram trigger celestial.
     *
     * @param homeegramTriggerCelestial
     * the homeegram trigger celestial
     */
    public void addHomeegramTriggerCelestial(HomeegramTriggerCelestial homeegramTriggerCelestial) {

        this.homeegramTriggerCelestials.add(homeegramTriggerCelestial);
    }

    public int getAdded() {
        return added;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public int getServices() {
        return services;
    }

    public void setServices(int services) {
        this.services = services;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    /**
     * Builds a new Homeegram with all fourteen scalar fields and all fifteen lists copied. Strings
     * are shared, which is harmless because Java strings are immutable. Each list entry is
     * replaced by its own getDeepValueCopy, so how deep the copy goes below this level depends on
     * those element classes. A field or list added to this class must be added here too, or the
     * copy silently keeps the default value or an empty list.
     */
    public Homeegram getDeepValueCopy() {

        // The constructor gives the copy empty lists, so the add calls below fill them rather than
        // append to existing entries.
        Homeegram copyHomeegram = new Homeegram();
        // Each setter is a plain assignment, so the order of these calls does not matter.
        // homeegramID is copied as well, so the copy carries the same ID as the original.
        copyHomeegram.setActive(active);
        copyHomeegram.setAdded(added);
        copyHomeegram.setFavorite(favorite);
        copyHomeegram.setHomeegramID(homeegramID);
        copyHomeegram.setImage(image);
        copyHomeegram.setName(name);
        copyHomeegram.setOrder(order);
        copyHomeegram.setOwner(owner);
        copyHomeegram.setState(state);
        copyHomeegram.setTriggerSwitch(triggerSwitch);
        copyHomeegram.setVisible(visible);
        copyHomeegram.setPlay(play);
        copyHomeegram.setServices(services);
        copyHomeegram.setPhoneticName(phoneticName);

        // Each list is rebuilt into a new ArrayList, so the copy never shares a list with the
        // original. Adding to or removing from one leaves the other unchanged.
        ArrayList<HomeegramTriggerTime> copyHomeegramTriggerTimes = new ArrayList<HomeegramTriggerTime>();
        for (HomeegramTriggerTime homeegramTriggerTime : homeegramTriggerTimes) {
            // A null entry in the original list throws NullPointerException here, and no copy is
            // returned.
            copyHomeegramTriggerTimes.add(homeegramTriggerTime.getDeepValueCopy());
        }
        // Appends to the copy's still-empty list, so the copy ends up with the same entries in the
        // same order. For example, three trigger times become three copied trigger times at
        // indexes 0 to 2.
        copyHomeegram.addHomeegramTriggerTimes(copyHomeegramTriggerTimes);

        ArrayList<HomeegramTriggerAttribute> copyHomeegramTriggerAttributes = new ArrayList<HomeegramTriggerAttribute>();
        for (HomeegramTriggerAttribute homeegramTriggerAttribute : homeegramTriggerAttributes) {
            copyHomeegramTriggerAttributes.add(homeegramTriggerAttribute.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramTriggerAttributes(copyHomeegramTriggerAttributes);

        ArrayList<HomeegramTriggerWebhook> copyHomeegramTriggerWebhooks = new ArrayList<HomeegramTriggerWebhook>();
        for (HomeegramTriggerWebhook homeegramTriggerWebhook : homeegramTriggerWebhooks) {
            copyHomeegramTriggerWebhooks.add(homeegramTriggerWebhook.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramTriggerWebhooks(copyHomeegramTriggerWebhooks);

        ArrayList<HomeegramTriggerHomeegram> copyHomeegramTriggerHomeegram = new ArrayList<HomeegramTriggerHomeegram>();
        for (HomeegramTriggerHomeegram homeegramTriggerHomeegram : homeegramTriggerHomeegrams) {
            copyHomeegramTriggerHomeegram.add(homeegramTriggerHomeegram.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramTriggerHomeegrams(copyHomeegramTriggerHomeegram);

        ArrayList<HomeegramConditionTime> copyHomeegramConditionTimes = new ArrayList<HomeegramConditionTime>();
        for (HomeegramConditionTime homeegramConditionTime : homeegramConditionTimes) {
            copyHomeegramConditionTimes.add(homeegramConditionTime.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramConditionTimes(copyHomeegramConditionTimes);

        ArrayList<HomeegramConditionAttribute> copyHomeegramConditionAttributes = new ArrayList<HomeegramConditionAttribute>();
        for (HomeegramConditionAttribute homeegramConditionAttribute : homeegramConditionAttributes) {
            copyHomeegramConditionAttributes.add(homeegramConditionAttribute.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramConditionAttributes(copyHomeegramConditionAttributes);

        ArrayList<HomeegramConditionHomeegram> copyHomeegramConditionHomeegrams = new ArrayList<HomeegramConditionHomeegram>();
        for (HomeegramConditionHomeegram homeegramConditionHomeegram : homeegramConditionHomeegrams) {
            copyHomeegramConditionHomeegrams.add(homeegramConditionHomeegram.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramConditionHomeegrams(copyHomeegramConditionHomeegrams);

        ArrayList<HomeegramActionAttribute> copyHomeegramActionAttributes = new ArrayList<HomeegramActionAttribute>();
        for (HomeegramActionAttribute homeegramActionAttribute : homeegramActionAttributes) {
            copyHomeegramActionAttributes.add(homeegramActionAttribute.getDeepValueCopy());
        }
        // Action attribute copies also get their own options list, because
        // HomeegramActionAttribute.getDeepValueCopy rebuilds it.
        copyHomeegram.addHomeegramActionAttributes(copyHomeegramActionAttributes);

        ArrayList<HomeegramActionGroup> copyHomeegramActionGroups = new ArrayList<HomeegramActionGroup>();
        for (HomeegramActionGroup homeegramActionGroup : homeegramActionGroups) {
            copyHomeegramActionGroups.add(homeegramActionGroup.getDeepValueCopy());
        }
        // Action group copies share nothing with the originals, because every field of
        // HomeegramActionGroup is a primitive.
        copyHomeegram.addHomeegramActionGroups(copyHomeegramActionGroups);

        ArrayList<HomeegramActionHomeegram> copyHomeegramActionHomeegrams = new ArrayList<HomeegramActionHomeegram>();
        for (HomeegramActionHomeegram homeegramActionHomeegram : homeegramActionHomeegrams) {
            copyHomeegramActionHomeegrams.add(homeegramActionHomeegram.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramActionHomeegrams(copyHomeegramActionHomeegrams);

        ArrayList<HomeegramActionTTS> copyHomeegramActionTTSs = new ArrayList<HomeegramActionTTS>();
        for (HomeegramActionTTS homeegramActionTTS : homeegramActionTTSs) {
            copyHomeegramActionTTSs.add(homeegramActionTTS.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramActionTTSs(copyHomeegramActionTTSs);

        ArrayList<HomeegramActionNotification> copyHomeegramActionNotifications = new ArrayList<HomeegramActionNotification>();
        for (HomeegramActionNotification homeegramActionNotification : homeegramActionNotifications) {
            copyHomeegramActionNotifications.add(homeegramActionNotification.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramActionNotifications(copyHomeegramActionNotifications);

        ArrayList<HomeegramActionWebhook> copyHomeegramActionWebhooks = new ArrayList<HomeegramActionWebhook>();
        for (HomeegramActionWebhook homeegramActionWebhook : homeegramActionWebhooks) {
            copyHomeegramActionWebhooks.add(homeegramActionWebhook.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramActionWebhooks(copyHomeegramActionWebhooks);

        ArrayList<HomeegramTriggerCelestial> copyHomeegramTriggerCelestials = new ArrayList<HomeegramTriggerCelestial>();
        for (HomeegramTriggerCelestial homeegramTriggerCelestial : homeegramTriggerCelestials) {
            copyHomeegramTriggerCelestials.add(homeegramTriggerCelestial.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramTriggerCelestials(copyHomeegramTriggerCelestials);

        ArrayList<HomeegramConditionCelestial> copyHomeegramConditionCelestials = new ArrayList<HomeegramConditionCelestial>();
        for (HomeegramConditionCelestial homeegramConditionCelestial : homeegramConditionCelestials) {
            copyHomeegramConditionCelestials.add(homeegramConditionCelestial.getDeepValueCopy());
        }
        copyHomeegram.addHomeegramConditionCelestials(copyHomeegramConditionCelestials);

        // The original is only read above and never modified, so calling this has no effect on it.
        return copyHomeegram;
    }
}

package com.torvevan.smartphone.library.elements;

/**
 * A HomeegramTriggerVirtualObject is an object used to trigger the execution of a Homeegram by either a time event, an attribute value, a celestial event, a webhook or an event emitted by another Homeegram.
 */
public class HomeegramTriggerVirtualObject {
  private int homeegramTriggerID;

  /**
   * virtualHomeegramTriggerID is the mapping ID and is kept separate from homeegramTriggerID; the
   * copy carries both.
   */
  private int virtualHomeegramTriggerID;

  /**
   * false means disabled, per isSwitchTrigger, so a newly constructed trigger is off until
   * setSwitchTrigger(true).
   */
  private boolean switchTrigger;

  private String triggerText;

  /**
   * Each getter treats null as "not this kind of trigger". No setter clears the other four, so
   * setting a second kind keeps the first one in place.
   */
  private HomeegramTriggerTime homeegramTriggerTime;
  private HomeegramTriggerAttribute homeegramTriggerAttribute;
  private HomeegramTriggerWebhook homeegramTriggerWebhook;
  private HomeegramTriggerHomeegram homeegramTriggerHomeegram;
  private HomeegramTriggerCelestial homeegramTriggerCelestial;
	   
  /**
   * Initializes a new HomeegramTriggerVirtualObject.
   */
  public HomeegramTriggerVirtualObject() {
    this.homeegramTriggerID = 0;
    this.virtualHomeegramTriggerID = 0;
    this.switchTrigger = false;
    this.triggerText = "";
    // The five kind-specific parts start null, so code reading them must check for null before
    // use.
    this.homeegramTriggerTime = null;
    this.homeegramTriggerAttribute = null;
    this.homeegramTriggerWebhook = null;
    this.homeegramTriggerHomeegram= null;
    this.homeegramTriggerCelestial = null;
  }
	
  /**
   * Celestial counterpart of the time, attribute, webhook and Homeegram getters; it is null unless
   * a celestial part was set.
   */
  public HomeegramTriggerCelestial getHomeegramTriggerCelestial() {
    return homeegramTriggerCelestial;
  }

  /**
   * Stores the reference as given; passing null marks this as not a celestial trigger.
   */
  public void setHomeegramTriggerCelestial(HomeegramTriggerCelestial homeegramTriggerCelestial) {
    this.homeegramTriggerCelestial = homeegramTriggerCelestial;
  }

  /**
   * Gets the ID of the virtual Homeegram trigger.
   *
   * @return  virtual Homeegram trigger ID
   */
  public int getHomeegramTriggerID() {
    return homeegramTriggerID;
  }
	
  /**
   * Sets the ID of the virtual Homeegram trigger.
   *
   * @param  homeegramTriggerID  new ID of the virtual Homeegram trigger
   */
  public void setHomeegramTriggerID(int homeegramTriggerID) {
    this.homeegramTriggerID = homeegramTriggerID;
  }
	
  /**
   * Gets the Homeegram trigger time of the virtual Homeegram trigger. Only not null when this is a time trigger.
   *
   * @see  HomeegramTriggerTime
   *
   * @return  Homeegram trigger time of the virtual Homeegram trigger; null when this is not a time trigger
   */
  public HomeegramTriggerTime getHomeegramTriggerTime() {
    return homeegramTriggerTime;
  }
	
  /**
   * Sets the Homeegram trigger time of the virtual Homeegram trigger.
   *
   * @see  HomeegramTriggerTime
   *
   * @param  homeegramTriggerTime  new Homeegram trigger time of the virtual Homeegram trigger
   */
  public void setHomeegramTriggerTime(HomeegramTriggerTime homeegramTriggerTime) {
    this.homeegramTriggerTime = homeegramTriggerTime;
  }
	
  /**
   * Gets the Homeegram trigger attribute of the virtual Homeegram trigger. Only not null when this is an attribute trigger.
   *
   * @see  HomeegramTriggerAttribute
   *
   * @return  HomeegramTriggerAttribute of the virtual Homeegram trigger; null when this is not an attribute trigger
   */
  public HomeegramTriggerAttribute getHomeegramTriggerAttribute() {
    return homeegramTriggerAttribute;
  }
	
  /**
   * Sets the Homeegram trigger attribute of the virtual Homeegram trigger.
   *
   * @see  HomeegramTriggerAttribute
   *
   * @param  homeegramTriggerAttribute  HomeegramTriggerAttribute of the virtual Homeegram trigger
   */
  public void setHomeegramTriggerAttribute(HomeegramTriggerAttribute homeegramTriggerAttribute) {
    this.homeegramTriggerAttribute = homeegramTriggerAttribute;
  }
	
  /**
   * Gets the Homeegram trigger webhook of the virtual Homeegram trigger. Only not null when this is a webhook trigger.
   *
   * @see  HomeegramTriggerWebhook
   *
   * @return  HomeegramTriggerWebhook of the virtual Homeegram trigger; null when this is not a webhook trigger
   */
  public HomeegramTriggerWebhook getHomeegramTriggerWebhook() {
    return homeegramTriggerWebhook;
  }
	
  /**
   * Gets the Homeegram trigger Homeegram of the virtual Homeegram trigger. Only not null when this is a Homeegram trigger.
   *
   * @see  HomeegramTriggerHomeegram
   *
   * @return  HomeegramTriggerHomeegram of the virtual Homeegram trigger; null when this is not a Homeegram trigger
   */
  public HomeegramTriggerHomeegram getHomeegramTriggerHomeegram() {
    return homeegramTriggerHomeegram;
  }
	
  /**
   * Sets the Homeegram trigger Homeegram of the virtual Homeegram trigger.
   *
   * @see  HomeegramTriggerHomeegram
   *
   * @param  homeegramTriggerHomeegram  HomeegramTriggerHomeegram of the virtual Homeegram trigger
   */
  public void setHomeegramTriggerHomeegram(HomeegramTriggerHomeegram homeegramTriggerHomeegram) {
    this.homeegramTriggerHomeegram = homeegramTriggerHomeegram;
  }
	
  /**
   * Sets the Homeegram trigger webhook of the virtual Homeegram trigger.
   *
   * @see  HomeegramTriggerWebhook
   *
   * @param  homeegramTriggerWebhook  HomeegramTriggerWebhook of the virtual Homeegram trigger
   */
  public void setHomeegramTriggerWebhook(HomeegramTriggerWebhook homeegramTriggerWebhook) {
    // Setters keep the given reference, so later changes to that object show through this trigger
    // until it is copied.
    this.homeegramTriggerWebhook = homeegramTriggerWebhook;
  }
  
  /**
   * Gets the state of the virtual Homeegram trigger.
   * <ul>
   * <li>False: The trigger is disabled.</li>
   * <li>True: The trigger is enabled.</li>
   * </ul>
   *
   * @return  state of the virtual Homeegram trigger
   */
  public boolean isSwitchTrigger() {
    return switchTrigger;
  }
	
  /**
   * Sets the state of the virtual Homeegram trigger.
   *
   * @param  switchTrigger  new state of the virtual Homeegram trigger    
   */
  public void setSwitchTrigger(boolean switchTrigger) {
    this.switchTrigger = switchTrigger;
  }
	
  /**
   * Gets the mapping ID of the virtual Homeegram trigger.
   *
   * @return  mapping ID of the virtual Homeegram trigger
   */
  public int getVirtualHomeegramTriggerID() {
    return virtualHomeegramTriggerID;
  }
	
  /**
   * Sets the mapping ID of the virtual Homeegram trigger.
   *
   * @param  virtualHomeegramTriggerID  new mapping ID of the virtual Homeegram trigger
   */
  public void setVirtualHomeegramTriggerID(int virtualHomeegramTriggerID) {
    this.virtualHomeegramTriggerID = virtualHomeegramTriggerID;
  }
	
  /**
   * Gets a text describing the Homeegram trigger logic.
   *
   * @return  text describing the Homeegram trigger logic
   */
  public String getTriggerText() {
    return triggerText;
  }
	
  /**
   * Sets a text describing the Homeegram trigger logic.
   *
   * @param  triggerText  new text describing the Homeegram trigger logic
   */
  public void setTriggerText(String triggerText) {
    this.triggerText = triggerText;
  }
	
  /**
   * Gets a deep value copy of the homeegram trigger virtual object.
   *
   * @return  deep value copy of the object
   */
  public HomeegramTriggerVirtualObject getDeepValueCopy() {
    // Scalars and triggerText are handed over directly; triggerText is an immutable String and can
    // be shared.
    HomeegramTriggerVirtualObject copyHomeegramTriggerVirtualObject = new HomeegramTriggerVirtualObject();
		
    copyHomeegramTriggerVirtualObject.setHomeegramTriggerID(homeegramTriggerID);
    copyHomeegramTriggerVirtualObject.setVirtualHomeegramTriggerID(virtualHomeegramTriggerID);
    copyHomeegramTriggerVirtualObject.setSwitchTrigger(switchTrigger);
    copyHomeegramTriggerVirtualObject.setTriggerText(triggerText);
    // Each part is copied only when present. A null part stays null in the copy, because the new
    // object's constructor already set it so. A present part is replaced by its own deep copy
    // rather than shared. Every non-null part is copied, whichever kinds are set.
    if (homeegramTriggerAttribute != null) 
      copyHomeegramTriggerVirtualObject.setHomeegramTriggerAttribute(homeegramTriggerAttribute.getDeepValueCopy());
    if (homeegramTriggerTime != null) 
      copyHomeegramTriggerVirtualObject.setHomeegramTriggerTime(homeegramTriggerTime.getDeepValueCopy());
    if (homeegramTriggerWebhook != null) 
      copyHomeegramTriggerVirtualObject.setHomeegramTriggerWebhook(homeegramTriggerWebhook.getDeepValueCopy());
    if (homeegramTriggerHomeegram != null) 
      copyHomeegramTriggerVirtualObject.setHomeegramTriggerHomeegram(homeegramTriggerHomeegram.getDeepValueCopy());
    if (homeegramTriggerCelestial != null) 
      copyHomeegramTriggerVirtualObject.setHomeegramTriggerCelestial(homeegramTriggerCelestial.getDeepValueCopy());

    return copyHomeegramTriggerVirtualObject;
  }
}

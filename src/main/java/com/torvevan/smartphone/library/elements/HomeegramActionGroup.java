package com.torvevan.smartphone.library.elements;

/**
 * The Class HomeegramActionGroup.
 *
 */
public class HomeegramActionGroup {

    /** The action group id. */
    private int actionGroupID = 0;

    /** The homeegram id. */
    private int homeegramID = 0;

    /** The order. */
    private int order = 0;

    /** The group id. */
    private int groupID = 0;

    private int attributeType = 0;

    private int sourceAttributeID = 0;

    /** The value. */
    private float value = 0;

    /** The delay. */
    private int delay = 0;

    /**
     * Gets the action group id.
     *
     * @return the action group id
     */
    public int getActionGroupID() {

        return this.actionGroupID;
    }

    /**
     * Sets the action group id.
     *
     * @param actionGroupID
     * the new action group id
     */
    public void setActionGroupID(int actionGroupID) {

        this.actionGroupID = actionGroupID;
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
     * Gets the group id.
     *
     * @return the group id
     */
    public int getGroupID() {

        return this.groupID;
    }

    /**
     * Sets the group id.
     *
     * @param groupID
     * the new group id
     */
    public void setGroupID(int groupID) {

        this.groupID = groupID;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    public int getSourceAttributeID() {
        return sourceAttributeID;
    }

    public void setSourceAttributeID(int sourceAttributeID) {
        this.sourceAttributeID = sourceAttributeID;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public float getValue() {

        return this.value;
    }

    /**
     * Sets the value.
     *
     * @param value
     * the new value
     */
    public void setValue(float value) {

        this.value = value;
    }

    /**
     * Gets the delay.
     *
     * @return the delay
     */
    public int getDelay() {

        return this.delay;
    }

    /**
     * Sets the delay.
     *
     * @param delay
     * the new delay
     */
    public void setDelay(int delay) {

        this.delay = delay;
    }

    /**
     * Every field is a primitive, so setting each one yields a copy that shares no state with the
     * original. A field added to this class stays at its default of 0 in the copy unless it is
     * also set here.
     */
    public HomeegramActionGroup getDeepValueCopy() {

        // The copy keeps the same actionGroupID and homeegramID values as the original.
        HomeegramActionGroup copyHomeegramActionGroup = new HomeegramActionGroup();
        copyHomeegramActionGroup.setActionGroupID(actionGroupID);
        copyHomeegramActionGroup.setHomeegramID(homeegramID);
        copyHomeegramActionGroup.setOrder(order);
        copyHomeegramActionGroup.setGroupID(groupID);
        copyHomeegramActionGroup.setAttributeType(attributeType);
        copyHomeegramActionGroup.setSourceAttributeID(sourceAttributeID);
        // The float is assigned directly, so the copy holds exactly the same value, with no
        // rounding.
        copyHomeegramActionGroup.setValue(value);
        copyHomeegramActionGroup.setDelay(delay);
        return copyHomeegramActionGroup;
    }
}

package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * The Class HomeegramActionAttribute.
 *
 */
public class HomeegramActionAttribute {

    /** The action attribute id. */
    private int actionAttributeID = 0;

    /** The homeegram id. */
    private int homeegramID = 0;

    /** The order. */
    private int order = 0;

    /** The node id. */
    private int nodeID = 0;

    /** The attribute id. */
    private int attributeID = 0;

    /** The source attribute id. */
    private int sourceAttributeID = 0;

    /** The value. */
    private float value = 0;

    /** The delay. */
    private int delay = 0;

    /** The options. */
    private ArrayList<String> options = new ArrayList<String>();

    /**
     * Gets the action attribute id.
     *
     * @return the action attribute id
     */
    public int getActionAttributeID() {

        return this.actionAttributeID;
    }

    /**
     * Sets the action attribute id.
     *
     * @param actionAttributeID
     * the new action attribute id
     */
    public void setActionAttributeID(int actionAttributeID) {

        this.actionAttributeID = actionAttributeID;
    }

    public int getSourceAttributeID() {

        return this.sourceAttributeID;
    }

    public void setSourceAttributeID(int sourceAttributeID) {

        this.sourceAttributeID = sourceAttributeID;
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
     * Gets the node id.
     *
     * @return the node id
     */
    public int getNodeID() {

        return this.nodeID;
    }

    /**
     * Sets the node id.
     *
     * @param nodeID
     * the new node id
     */
    public void setNodeID(int nodeID) {

        this.nodeID = nodeID;
    }

    /**
     * Gets the attribute id.
     *
     * @return the attribute id
     */
    public int getAttributeID() {

        return this.attributeID;
    }

    /**
     * Sets the attribute id.
     *
     * @param attributeID
     * the new attribute id
     */
    public void setAttributeID(int attributeID) {

        this.attributeID = attributeID;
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

    public int getOrder() {

        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns the live list, so changes made through it affect this action attribute.
     */
    public ArrayList<String> getOptions() {
        return options;
    }

    /**
     * Stores the given list itself, not a copy, so the caller and this object share it afterwards.
     * A null is kept as is, and getDeepValueCopy then throws NullPointerException when it loops
     * over options.
     */
    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    /**
     * Returns a new action attribute with the same IDs, value, delay and order, and its own
     * options list. The String entries are shared, which is harmless because Java strings are
     * immutable.
     */
    public HomeegramActionAttribute getDeepValueCopy() {

        HomeegramActionAttribute copyHomeegramActionAttribute = new HomeegramActionAttribute();
        copyHomeegramActionAttribute.setActionAttributeID(actionAttributeID);
        copyHomeegramActionAttribute.setDelay(delay);
        copyHomeegramActionAttribute.setAttributeID(attributeID);
        copyHomeegramActionAttribute.setSourceAttributeID(sourceAttributeID);
        copyHomeegramActionAttribute.setHomeegramID(homeegramID);
        copyHomeegramActionAttribute.setNodeID(nodeID);
        copyHomeegramActionAttribute.setOrder(order);
        copyHomeegramActionAttribute.setValue(value);

        // A fresh list keeps the copy's options independent of the original's. Entry order is
        // kept, and null entries are copied as null.
        ArrayList<String> copyOptions = new ArrayList<String>();
        for (String option : options) {
            copyOptions.add(option);
        }

        // setOptions stores this reference directly, which is why the list is built fresh above
        // rather than passing the original.
        copyHomeegramActionAttribute.setOptions(copyOptions);

        return copyHomeegramActionAttribute;
    }
}

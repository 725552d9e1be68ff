/*
 * Holds one attribute condition: its own ID, the owning homeegram ID, a node ID, an attribute ID,
 * an operator code, a float value and a check moment code, all stored as given with no range
 * checks. getDeepValueCopy returns a new instance with the same seven values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionAttribute {

	private int conditionAttributeID = 0;
	private int homeegramID = 0;
	private int nodeID = 0;
	private int attributeID = 0;
	private int operator = 0;
	/**
	 * This is a float, unlike the int fields, so a value such as 21.5 keeps its fraction within
	 * float precision.
	 */
	private float value = 0;
	private int checkMoment = 0;
	
	public int getConditionAttributeID() {
		return conditionAttributeID;
	}

	public void setConditionAttributeID(int conditionAttributeID) {
		this.conditionAttributeID = conditionAttributeID;
	}

	public int getHomeegramID() {
		return homeegramID;
	}

	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}

	public int getNodeID() {
		return nodeID;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public int getAttributeID() {
		return attributeID;
	}

	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
	}
	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getCheckMoment() {
		return checkMoment;
	}

	public void setCheckMoment(int checkMoment) {
		this.checkMoment = checkMoment;
	}

	/**
	 * Copies the seven fields through the setters. The order of the calls does not matter because
	 * each setter only assigns one field. Any field added to the class must also be added here, or
	 * the copy keeps the default of 0.
	 */
	public HomeegramConditionAttribute getDeepValueCopy()
    {
        HomeegramConditionAttribute copyHomeegramConditionAttribute = new HomeegramConditionAttribute();
        copyHomeegramConditionAttribute.setHomeegramID(this.homeegramID);
        copyHomeegramConditionAttribute.setAttributeID(this.attributeID);
        copyHomeegramConditionAttribute.setConditionAttributeID(this.conditionAttributeID);
        copyHomeegramConditionAttribute.setNodeID(this.nodeID);
        copyHomeegramConditionAttribute.setOperator(this.operator);
        copyHomeegramConditionAttribute.setValue(this.value);
        copyHomeegramConditionAttribute.setCheckMoment(this.checkMoment);

        return copyHomeegramConditionAttribute;
    }
}

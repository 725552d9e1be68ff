/*
 * Holds one attribute trigger: its own ID, the owning homeegram ID, a node ID, an attribute ID, an
 * operator code and a float value, all stored as given without checks. It has the same fields as
 * HomeegramConditionAttribute except the check moment. getDeepValueCopy returns a new instance
 * with the same six values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerAttribute {

	private int triggerAttributeID = 0;
	private int homeegramID = 0;
	private int nodeID = 0;
	private int attributeID = 0;
	private int operator = 0;
	private float value = 0;
	
	public int getTriggerAttributeID() {
		return triggerAttributeID;
	}
	public void setTriggerAttributeID(int triggerAttributeID) {
		this.triggerAttributeID = triggerAttributeID;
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
	
	/**
	 * Copies all six fields. Each setter only assigns, so the copy is independent and the call
	 * order has no effect.
	 */
	public HomeegramTriggerAttribute getDeepValueCopy()
	{
		HomeegramTriggerAttribute copyHomeegramTriggerAttribute = new HomeegramTriggerAttribute();
		copyHomeegramTriggerAttribute.setAttributeID(this.attributeID);
		copyHomeegramTriggerAttribute.setHomeegramID(this.homeegramID);
		copyHomeegramTriggerAttribute.setNodeID(this.nodeID);
		copyHomeegramTriggerAttribute.setOperator(this.operator);
		copyHomeegramTriggerAttribute.setTriggerAttributeID(this.triggerAttributeID);
		copyHomeegramTriggerAttribute.setValue(this.value);
		
		return copyHomeegramTriggerAttribute;
	}
}

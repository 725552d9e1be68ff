package com.torvevan.smartphone.library.elements;

/**
 * Describes the actual AttributeHistoryData
 *
 */

public class AttributeHistoryData {
	/**
	 * All fields are primitives, so the field-by-field copy below fully separates the copy from
	 * the original.
	 */
	private long time = 0;
	private float value = 0;
	private int changedBy = 0;
	private int changedByID = 0;
	/**
	 * Holds the state reported for this history entry, the same kind of value as Attribute's
	 * state.
	 */
	private int state = 0;
	
	/**
	 * get the actual time value
	 * @return time, the actual time in the value time 
	 */
	
	public long getTime () {
		return this.time;
	}
	
	/**
	 * sets the actual time 
	 * @param time time value in the value
	 */
	
	public void setTime (long time){
		this.time = time;
	}
	
	/**
	 * get the identification method from who has made this AttributeHistoryData
	 * @return identification method from who has made this AttributeHistoryData
	 */
	
	public int getChangedBy (){
		return this.changedBy;
	}
	
	/**
	 * identification method from who has made this AttributeHistoryData
	 * @param changedBy identification method from who has made this AttributeHistoryData
	 */
	public void setChangedBy (int changedBy){
		this.changedBy = changedBy;
	}
	
	/**
	 * get the actual ID of the client
	 * @return ID of the client
	 */
	
	public int getChangedByID (){
		return this.changedByID;
	}
	
	/**
	 * set the actual ID of the client
	 * @param changedByID ID of the client
	 */
	
	public void setChangedByID (int changedByID){
		this.changedByID = changedByID;
	}
	
	/**
	 * get the state value, this is the same state as the state of the attribute
	 * @return state, same state as the state of the attribute
	 */
	
	public int getState (){
		return this.state;
	}
	
	/**
	 * set the state from the attributeHistoryData
	 * @param state state from the attributeHistroyData
	 */
	
	public void setState (int state){
		this.state = state;
	}
	
	/**
	 * get the value that has been measured
	 * @return actual value
	 */
	
	public float getValue () {
		return this.value;
	}
	
	/**
	 * set the actual value of this AttributeHistoryData
	 * @param value actual value
	 */
	
	public void setValue (float value){
		this.value = value;
	}
	
	/**
	 * Any field added to this class must also be set here, or the copy keeps the default 0.
	 */
	public AttributeHistoryData getDeepValueCopy() {
		AttributeHistoryData copyAttributeHistoryData = new AttributeHistoryData();
		
		copyAttributeHistoryData.setChangedBy(this.changedBy);
		copyAttributeHistoryData.setChangedByID(this.changedByID);
		copyAttributeHistoryData.setState(this.state);
		copyAttributeHistoryData.setTime(this.time);
		copyAttributeHistoryData.setValue(this.value);
		
		return copyAttributeHistoryData;
	}

}

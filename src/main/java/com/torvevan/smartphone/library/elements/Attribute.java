package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * Describes an attribute.
 * 
 * Attribute is the representation of a feature that can be represented by a node. It contains the attribute ID, the type, the 
 * instance, some properties contained in multiple attributes (indicating a range or a list of values) and the editable flag. 
 * 
 */
public class Attribute {
	/**
	 * Every numeric field defaults to 0 and every String to "". A fresh Attribute therefore never
	 * returns null from its String getters unless null is set explicitly.
	 */
	private int attributeID = 0;
	private int state = 0;
	private int nodeID = 0;
	private int instance = 0;
	private float minimum = 0;
	private float maximum = 0;
	private float currentValue = 0;
	private float targetValue = 0;
	private String unit = "";
	private float step_value = 0;
	/**
	 * The editable flag is kept as an int, not a boolean. Callers compare it as an int.
	 */
	private int editable = 0;
	private int attributeType = 0;
	/**
	 * lastChanged is an int timestamp, while AttributeHistoryData keeps its time as a long.
	 */
	private int lastChanged = 0;
	private int changedBy = 0;
	private int changedByID = 0;
	private int basedOn = 0;
	private String data = "";
	private float lastValue = 0;
	/**
	 * Starts as an empty list, so getOptions returns non-null unless setOptions(null) was called.
	 */
	private ArrayList<String> options = new ArrayList<String>();
	
	//default constructor for this class
	public Attribute(){}
	
	/**
	 * set last measured value of the attribute
	 * @param lastValue last measured value of the attribute
	 */
	public void setLastValue (float lastValue){
		this.lastValue = lastValue;
	}
	/**
	 * get last measured value of this attribute.
	 * @return lastValue last measured value of the attribute
	 */
	public float getLastValue (){
		return this.lastValue;
	}
	
	/**
	 * set attribute id of this Attribute object
	 * @param attributeID id of this Attribute object
	 */
	
	public void setAttributeID (int attributeID){
		this.attributeID = attributeID;
	}
	
	/**
	 * get attribute id of this Attribute object
	 * @return id of this Attribute object
	 */
	
	public int getAttributeID(){
		return this.attributeID;
	}
	
	/**
	 * set state of this Attribute object
	 * @param state state of this Attribute object
	 */
	
	public void setState (int state){
		this.state = state;
	}
	
	/**
	 * get state of this Attribute object
	 * @return state of this Attribute object
	 */
	public int getState (){
		return this.state;
	}
	
	/**
	 * set node id of this attribute object
	 * @param nodeID node id of this Attribute object
	 */
	
	public void setNodeID (int nodeID){
		this.nodeID = nodeID;
	}
	
	/**
	 * get node id of this Attribute object
	 * @return node id of this Attribute object
	 */
	
	public int getNodeID (){
		return this.nodeID;
	}
	
	
	/**
	 * set instance of attribute on the node 
	 * @param instance instance of attribute on the node
	 */
	
	public void setInstance (int instance){
		this.instance = instance;
	}
	
	/**
	 * get instance of attribute on the node 
	 * @return instance of the node
	 */
	public int getInstance (){
		return this.instance;
	}
	
	/**
	 * set minimum value of this Attribute object
	 * @param minimum minimum value of this Attribute object
	 */
	public void setMinimum (float minimum){
		this.minimum = minimum;
	}
	
	/**
	 * get minimum value of this attribute object 
	 * @return minimum value of this Attribute object
	 */
	public float getMinimum (){
		return this.minimum;
	}
	
	/**
	 * set maximum value of this Attribute object
	 * @param maximum maximum value of this Attribute object
	 */
	
	public void setMaximum (float maximum){
		this.maximum = maximum;
	}
	
	/**
	 * get maximum value of this Attribute object
	 * @return maximum value of this Attribute object
	 */
	
	public float getMaximum (){
		return this.maximum;
	}
	
	/**
	 * set current value of this Attribute 
	 * @param currentValue current value of this Attribute
	 */
	
	public void setCurrentValue (float currentValue){
		this.currentValue = currentValue;
	}
	
	/**
	 * get current value of this Attribute
	 * @return current value of this Attribute
	 */
	
	public float getCurrentValue(){
		return this.currentValue;
	}
	
	/**
	 * set the target value for this Attribute
	 * @param targetValue target value of this Attribute object
	 */
	
	public void setTargetValue (float targetValue){
		this.targetValue = targetValue;
	}
	
	/**
	 * get target value for this Attribute
	 * @return target value of this Attribute object 
	 */
	
	public float getTargetValue (){
		return this.targetValue;
	}
	
	/**
	 * set the unit for this Attribute object
	 * @param unit the unit of this Attribute (for example ÂºC)
	 */
	
	public void setUnit (String unit){
		this.unit = unit;
	}
	
	/**
	 * get the unit of this Attribute
	 * @return unit of this Attribute
	 */
	
	public String getUnit(){
		return this.unit;
	}
	
	/**
	 * set the step value of this attribute 
	 * @param step_value step value of this attribute
	 */
	
	public void setStepValue (float step_value){
		this.step_value = step_value;
	}
	
	/**
	 * get the step value of this Attribute
	 * @return step value of this Attribute
	 */
	
	public float getStepValue (){
		return this.step_value;
	}
	
	/**
	 * set editable flag of this Attribute object 
	 * @param editable editable flag of this Attribute object 
	 */
	
	public void setEditable (int editable){
		this.editable = editable;
	}
	
	/**
	 * get editable flag of this Attribute object
	 * @return editable flag of this Attribute
	 */
	
	public int getEditable(){
		return this.editable;
	}
	
	/**
	 * set the type of this attribute
	 * @param attributeType attribute type of this Attribute object
	 */
	
	public void setAttributeType(int attributeType){
		this.attributeType = attributeType;
	}
	
	/**
	 * get the attribute type of this attribute 
	 * @return attribute type of this Attribute
	 */
	
	public int getAttributeType(){
		return this.attributeType;
	}
	
	/**
	 * set last timr the attribute was changed 
	 * @param lastChanged last timestamp the attribute was changed 
	 */
	
	public void setLastChanged (int lastChanged){
		this.lastChanged = lastChanged;
	}
	
	/**
	 * get the last timestamp the attribute was changed 
	 * @return timestamp last time this Attribute was changed 
	 */
	
	public int getLastChanged (){
		return this.lastChanged;
	}
	
	/**
	 * set the options this attribute has
	 * @param options ArrayList of options for this Attribute object
	 */
	
	public void setOptions (ArrayList <String> options){
		// Stores the caller's list itself, not a copy. Later changes the caller makes to that list
		// show up in this attribute.
		this.options = options;
	}
	
	/**
	 * get the options for this attribute 
	 * @return Options available for this Attribute
	 */
	
	public ArrayList <String> getOptions (){
		// Returns the live list, so callers that modify it change this attribute's options
		// directly.
		return this.options; 
	}
	
	/**
	 * set who has changed this attribute 
	 * @param changedBy who has changed this attribute 
	 */
	
	public void setChangedBy (int changedBy){
		this.changedBy = changedBy;
	}
	
	/**
	 * get who has changed this Attribute
	 * @return identification from who has changed this Attribute 
	 */
	
	public int getChangedBy (){
		return this.changedBy;
	}
	
	/**
	 * set the ID of the client that has changed this Attribute 
	 * @param changedByID the ID of the client that has changed this attribute
	 */
	public void setChangedByID (int changedByID){
		this.changedByID = changedByID;
	}
	
	/**
	 * get the ID of the client that has changed the attribute 
	 * @return ID of the client that has changed the attribute
	 */
	
	public int getChangedByID (){
		return this.changedByID;
	}
	
	/**
	 * set the attribute this attribute is based on
	 * @param basedOn attribute this attribute is based on
	 */
	
	public void setBasedOn (int basedOn){
		this.basedOn = basedOn;
	}
	
	/**
	 * get the attribute id this attribute is based on
	 * @return ID of the attribute this attribute is based on 
	 */
	
	public int getBasedOn (){
		return this.basedOn;
	}
	
	/**
	 * set the data portion of this Attribute 
	 * @param data data portion of this Attribute
	 */
	
	public void setData (String data){
		this.data = data;
	}
	
	/**
	 * get the data portion of this attribute
	 * @return data part of the attribute
	 */
	
	public String getData (){
		return this.data;
	}
	
	/**
	 * Builds an independent copy field by field. A field added to this class must also be copied
	 * here, or the copy keeps its default. Strings are shared, which cannot be seen because String
	 * is immutable.
	 */
	public Attribute getDeepValueCopy () {
		Attribute copyAttribute = new Attribute();
		
		copyAttribute.setAttributeID(this.attributeID);
		copyAttribute.setAttributeType(this.attributeType);
		copyAttribute.setBasedOn(this.basedOn);
		copyAttribute.setChangedBy(this.changedBy);
		copyAttribute.setChangedByID(this.changedByID);
		copyAttribute.setEditable(this.editable);
		copyAttribute.setInstance(this.instance);
		copyAttribute.setLastChanged(this.lastChanged);
		copyAttribute.setMaximum(this.maximum);
		copyAttribute.setMinimum(this.minimum);
		copyAttribute.setNodeID(this.nodeID);
		copyAttribute.setState(this.state);
		copyAttribute.setStepValue(this.step_value);
		copyAttribute.setUnit(this.unit);
		copyAttribute.setCurrentValue(this.currentValue);
		copyAttribute.setTargetValue(this.targetValue);
		copyAttribute.setData(this.data);
		copyAttribute.setLastValue(this.lastValue);
		
		
		// A fresh list means adding to or removing from the copy's options leaves this object's
		// list unchanged. The String elements themselves are shared.
		ArrayList <String> copyOptions = new ArrayList<String>();
		// If options was set to null through setOptions, this loop throws a NullPointerException.
		for (String option : this.options){
			copyOptions.add(option);
		}
		
		copyAttribute.setOptions(copyOptions);
		return copyAttribute;
	}
	
}

package com.torvevan.smartphone.library.elements;

/**
 * A HomeegramTriggerHomeegram is an object used to trigger the execution of a Homeegram with an event emitted from another Homeegram.
 */
public class HomeegramTriggerHomeegram {
  /**
   * Three IDs are kept apart: triggerHomeegramID names this trigger, homeegramID the Homeegram it
   * runs, and sourceHomeegramID the Homeegram whose event fires it.
   */
  private int triggerHomeegramID;
  private int homeegramID;
  private int sourceHomeegramID;
  private int sourceHomeegramEvent;
	   
  /**
   * Initializes a new HomeegramTriggerHomeegram.
   */
  public HomeegramTriggerHomeegram() {
    // All fields start at 0. An object with no setter calls therefore has sourceHomeegramEvent 0,
    // which the getter's list reads as "homeegram turned off".
    this.triggerHomeegramID = 0;
    this.homeegramID = 0;
    this.sourceHomeegramID = 0;
    this.sourceHomeegramEvent = 0;
  }
	
  /**
   * Gets the ID of the virtual Homeegram trigger.
   *
   * @return  virtual Homeegram trigger ID
   */
  public int getTriggerHomeegramID() {
    return triggerHomeegramID;
  }
  
  /**
   * Sets the ID of the virtual Homeegram trigger.
   *
   * @param  triggerHomeegramID  new ID of the virtual Homeegram trigger
   */
  public void setTriggerHomeegramID(int triggerHomeegramID) {
    this.triggerHomeegramID = triggerHomeegramID;
  }
	
  /**
   * Gets the ID of the Homeegram.
   *
   * @return  Homeegram ID
   */
  public int getHomeegramID() {
    return homeegramID;
  }
	
  /**
   * Sets the ID of the Homeegram.
   *
   * @param  homeegramID  new ID of the Homeegram
   */
  public void setHomeegramID(int homeegramID) {
    this.homeegramID = homeegramID;
  }
	
  /**
   * Gets the ID of the source Homeegram.
   *
   * @return  source Homeegram ID
   */
  public int getSourceHomeegramID() {
    return sourceHomeegramID;
  }
	
  /**
   * Sets the ID of the source Homeegram.
   *
   * @param  sourceHomeegramID  source Homeegram ID
   */
  public void setSourceHomeegramID(int sourceHomeegramID) {
    this.sourceHomeegramID = sourceHomeegramID;
  }
	
  /**
   * Gets the source Homeegram event.
   * <ul>
   * <li>0: homeegram turned off</li>
   * <li>1: homeegram turned on</li>
   * </ul>
   *
   * @return  source Homeegram event
   */
  public int getSourceHomeegramEvent() {
    return sourceHomeegramEvent;
  }
	
  /**
   * Sets the source Homeegram event.
   *
   * @param  sourceHomeegramEvent  source Homeegram event
   */
  public void setSourceHomeegramEvent(int sourceHomeegramEvent) {
    // The value is stored as given; nothing here limits it to the 0 and 1 listed on the getter.
    this.sourceHomeegramEvent = sourceHomeegramEvent;
  }
	
  /**
   * Gets a deep value copy of the homeegram trigger homeegram object.
   *
   * @return  deep value copy of the object
   */
  public HomeegramTriggerHomeegram getDeepValueCopy() {
    // All four fields are ints, so copying them by value gives a fully independent object.
    HomeegramTriggerHomeegram copyHomeegramTriggerHomeegram = new HomeegramTriggerHomeegram();
		
    copyHomeegramTriggerHomeegram.setTriggerHomeegramID(triggerHomeegramID);
    copyHomeegramTriggerHomeegram.setHomeegramID(homeegramID);
    copyHomeegramTriggerHomeegram.setSourceHomeegramID(sourceHomeegramID);
    copyHomeegramTriggerHomeegram.setSourceHomeegramEvent(sourceHomeegramEvent);
		
    return copyHomeegramTriggerHomeegram;
  }
}

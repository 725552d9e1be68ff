package com.torvevan.smartphone.library.elements;

/**
 * A HomeegramTriggerTime is an object used to trigger a time event. It supports recurring events via the RRULE specification.
 */
public class HomeegramTriggerTime {
  private int triggerTimeID;
  private int homeegramID;
  /**
   * dtstart and rrule are kept as raw strings. This class never parses or checks them, so any
   * text, including empty, is stored and copied as is.
   */
  private String dtstart;
  private String rrule;
	   
  /**
   * Initializes a new HomeegramTriggerTime.
   */
  public HomeegramTriggerTime() {
    this.triggerTimeID = 0;
    this.homeegramID = 0;
    // Both start empty rather than null, so reading them before a setter runs gives "" instead of
    // a null reference.
    this.dtstart = "";
    this.rrule = "";
  }

  /**
   * Gets the ID of the Homeegram trigger time.
   *
   * @return  Homeegram trigger time ID
   */
  public int getTriggerTimeID() {
    return triggerTimeID;
  }
	
  /**
   * Sets the ID of the Homeegram trigger time.
   *
   * @param  triggerTimeID  new ID of the Homeegram trigger time
   */
  public void setTriggerTimeID(int triggerTimeID) {
    this.triggerTimeID = triggerTimeID;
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
   * Gets the DTSTART property of the recurrence specification.
   *
   * @return  DTSTART property
   */
  public String getDtstart() {
    return dtstart;
  }
	
  /**
   * Sets the DTSTART property of the recurrence specification.
   *
   * @param  dtstart  new DTSTART property
   */
  public void setDtstart(String dtstart) {
    this.dtstart = dtstart;
  }
	
  /**
   * Gets the RRULE property of the recurrence specification.
   *
   * @return  RRULE property
   */
  public String getRrule() {
    return rrule;
  }
	
  /**
   * Sets the RRULE property of the recurrence specification.
   *
   * @param  rrule  new RRULE property
   */
  public void setRrule(String rrule) {
    this.rrule = rrule;
  }
	
  /**
   * Gets a deep value copy of the homeegram trigger time object.
   *
   * @return  deep value copy of the object
   */
  public HomeegramTriggerTime getDeepValueCopy() {
    // Strings are immutable, so sharing dtstart and rrule with the copy behaves like copying them.
    // Setter order does not matter because each call writes one field.
    HomeegramTriggerTime copyHomeegramTriggerTime = new HomeegramTriggerTime();
		
    copyHomeegramTriggerTime.setDtstart(dtstart);
    copyHomeegramTriggerTime.setHomeegramID(homeegramID);
    copyHomeegramTriggerTime.setRrule(rrule);
    copyHomeegramTriggerTime.setTriggerTimeID(triggerTimeID);

    return copyHomeegramTriggerTime;
  }
}

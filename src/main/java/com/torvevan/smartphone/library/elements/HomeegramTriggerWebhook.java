package com.torvevan.smartphone.library.elements;

/**
 * A HomeegramTriggerWebhook is an object used to trigger the execution of a Homeegram by an external webhook event.
 */
public class HomeegramTriggerWebhook {
  private int triggerWebhookID;
  private int homeegramID;
  /**
   * event is held as a plain string; this class does not check or normalize it, and any value
   * including empty is accepted.
   */
  private String event;
	   
  /**
   * Initializes a new HomeegramTriggerWebhook.
   */
  public HomeegramTriggerWebhook() {
    this.triggerWebhookID = 0;
    this.homeegramID = 0;
    // Defaults are 0 and the empty string, not null, until the setters run.
    this.event = "";
  }

  /**
   * Gets the ID of the trigger webhook.
   *
   * @return  trigger webhook ID
   */
  public int getTriggerWebhookID() {
    return triggerWebhookID;
  }
	
  /**
   * Sets the ID of the trigger webhook.
   *
   * @param  triggerWebhookID  new ID of the trigger webhook
   */
  public void setTriggerWebhookID(int triggerWebhookID) {
    this.triggerWebhookID = triggerWebhookID;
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
   * Gets the name of the event which triggers the execution of the Homeegram.
   *
   * @return  name of the event which triggers the execution of the Homeegram
   */
  public String getEvent() {
    return event;
  }
	
  /**
   * Sets the name of the event which triggers the execution of the Homeegram.
   *
   * @param  event  new name of the event which triggers the execution of the Homeegram
   */
  public void setEvent(String event) {
    this.event = event;
  }
	
  /**
   * Gets a deep value copy of the homeegram trigger webhook object.
   *
   * @return  deep value copy of the object
   */
  public HomeegramTriggerWebhook getDeepValueCopy() {
    // All fields are ints or an immutable String, so the copy shares no mutable state with this
    // object.
    HomeegramTriggerWebhook copyHomeegramTriggerWebhook = new HomeegramTriggerWebhook();
		
    copyHomeegramTriggerWebhook.setTriggerWebhookID(triggerWebhookID);
    copyHomeegramTriggerWebhook.setHomeegramID(homeegramID);
    copyHomeegramTriggerWebhook.setEvent(event);
		
    return copyHomeegramTriggerWebhook;
  }
}

/*
 * Holds one notification action: IDs, order, style, delay, a message and a list of user ID strings
 * that only grows through addUserId and addUserIds. The class has no method to remove or replace
 * user IDs. getDeepValueCopy gives a copy that has its own list.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class HomeegramActionNotification {

	private int actionNotificationID = 0;
	private int homeegramID	= 0;
	private int order = 0;
	private int style = 0;	
	private ArrayList<String> userIds = new ArrayList<String>(); 
	private String message = "";
	private int delay = 0;
	
	/***** GETTER/SETTER *****/
	public int getActionNotificationID() {
		return actionNotificationID;
	}
	public void setActionNotificationID(int actionNotificationID) {
		this.actionNotificationID = actionNotificationID;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}	
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this object.
	 */
	public ArrayList<String> getUserIds() {
		return userIds;
	}
	/**
	 * Appends every element of the given list and keeps existing entries and duplicates. A null
	 * argument makes ArrayList.addAll throw NullPointerException.
	 */
	public void addUserIds(ArrayList<String> userIds) {
		this.userIds.addAll(userIds);
	}
	public void addUserId(String userId) {
		this.userIds.add(userId);
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}	
	public int getStyle() {
		return style;
	}
	public void setStyle(int style) {
		this.style = style;
	}
	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	
	public HomeegramActionNotification getDeepValueCopy()
	{
		HomeegramActionNotification copyHomeegramActionNotification = new HomeegramActionNotification();
		copyHomeegramActionNotification.setActionNotificationID(this.actionNotificationID);
		copyHomeegramActionNotification.setHomeegramID(this.homeegramID);
		copyHomeegramActionNotification.setMessage(this.message);
		copyHomeegramActionNotification.setOrder(this.order);
		copyHomeegramActionNotification.setStyle(this.style);
		copyHomeegramActionNotification.setDelay(this.delay);
		
		// The new list holds the same ID strings but is a separate ArrayList. Because Strings are
		// immutable, sharing them cannot carry edits across.
		ArrayList<String> copyIds = new ArrayList<String>();
		for(String id : this.userIds)
		{
			copyIds.add(id);
		}
		
		copyHomeegramActionNotification.addUserIds(copyIds);
		
		return copyHomeegramActionNotification;
	}

}

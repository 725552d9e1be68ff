/*
 * Holds the settings of one action that points at a target homeegram by ID, along with an event
 * number and a delay, all as plain ints with getters and setters. getDeepValueCopy builds a
 * separate instance with the same five values, so a caller can edit the copy without touching the
 * source.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionHomeegram {

	private int actionHommegramID = 0;
	private int homeegramID = 0;
	private int targetHomeegramID = 0;
	private int targetHomeegramEvent = 0;
	/**
	 * Unlike the other fields, this one has no initializer, but Java still starts it at 0, so
	 * every field of a fresh instance is 0.
	 */
	private int delay;
	
	public int getActionHommegramID() {
		return actionHommegramID;
	}
	public void setActionHommegramID(int actionHommegramID) {
		this.actionHommegramID = actionHommegramID;
	}
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegrammID) {
		this.homeegramID = homeegrammID;
	}
	public int getTargetHomeegramID() {
		return targetHomeegramID;
	}
	public void setTargetHomeegramID(int targetHomeegramID) {
		this.targetHomeegramID = targetHomeegramID;
	}
	public int getTargetHomeegramEvent() {
		return targetHomeegramEvent;
	}
	public void setTargetHomeegramEvent(int targetHomeegramEvent) {
		this.targetHomeegramEvent = targetHomeegramEvent;
	}
	public int getDelay() {
	    return delay;
	}
	public void setDelay(int delay) {
	    this.delay = delay;
	}
	public HomeegramActionHomeegram getDeepValueCopy()
    {
        HomeegramActionHomeegram copyHomeegramActionHomeegram = new HomeegramActionHomeegram();
        copyHomeegramActionHomeegram.setActionHommegramID(this.actionHommegramID);
        copyHomeegramActionHomeegram.setHomeegramID(this.homeegramID);
        copyHomeegramActionHomeegram.setTargetHomeegramID(this.targetHomeegramID);
        copyHomeegramActionHomeegram.setTargetHomeegramEvent(this.targetHomeegramEvent);
        copyHomeegramActionHomeegram.setDelay(this.delay);

        return copyHomeegramActionHomeegram;
    }
}

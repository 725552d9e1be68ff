package com.torvevan.smartphone.library.elements;

/**
 * The setters accept any int. Nothing here stops sourceHomeegramID from matching homeegramID.
 */
public class HomeegramConditionHomeegram {

	private int conditionHomeegramID = 0;
	private int homeegramID	= 0;
	private int checkMoment	= 0;
	private int sourceHomeegramID = 0;
	private int sourceHomeegramEvent = 0;
	
	/***** GETTER/SETTER *****/
	public int getHomeegramID() {
		return homeegramID;
	}
	public void setHomeegramID(int homeegramID) {
		this.homeegramID = homeegramID;
	}
	public int getConditionHomeegramID() {
		return conditionHomeegramID;
	}
	public void setConditionHomeegramID(int conditionHomeegramID) {
		this.conditionHomeegramID = conditionHomeegramID;
	}
	public int getCheckMoment() {
		return checkMoment;
	}
	// flag to set when the state of connected homeegram is to be checked
	public void setCheckMoment(int checkMoment) {
		this.checkMoment = checkMoment;
	}
	public int getSourceHomeegramID() {
		return sourceHomeegramID;
	}
	// id of homeegram to check for its state
	public void setSourceHomeegramID(int sourceHomeegramID) {
		this.sourceHomeegramID = sourceHomeegramID;
	}
	public int getSourceHomeegramEvent() {
		return sourceHomeegramEvent;
	}
	// flag on which state of connected homeegram the current hommegram has to be triggered
	public void setSourceHomeegramEvent(int sourceHomeegramEvent) {
		this.sourceHomeegramEvent = sourceHomeegramEvent;
	}
	
	/**
	 * Copies all five fields. Every one is an int, so the copy is fully independent.
	 */
	public HomeegramConditionHomeegram getDeepValueCopy()
    {
        HomeegramConditionHomeegram copyHomeegramConditionHomeegram = new HomeegramConditionHomeegram();
        copyHomeegramConditionHomeegram.setHomeegramID(this.homeegramID);
        copyHomeegramConditionHomeegram.setConditionHomeegramID(this.conditionHomeegramID);
        copyHomeegramConditionHomeegram.setCheckMoment(this.checkMoment);
        copyHomeegramConditionHomeegram.setSourceHomeegramID(this.sourceHomeegramID);
        copyHomeegramConditionHomeegram.setSourceHomeegramEvent(this.sourceHomeegramEvent);

        return copyHomeegramConditionHomeegram;
    }
	
}

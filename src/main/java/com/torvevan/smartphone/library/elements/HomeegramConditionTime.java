/*
 * Holds one time condition: its ID, the owning homeegram ID, a check moment code and three
 * schedule strings, dtstart, rrule and duration. The strings start empty and are stored exactly as
 * given, with no parsing or validation here, so any format rules fall to the code that reads them.
 * getDeepValueCopy returns a new instance with the same six values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionTime {

    private int conditionTimeID = 0;
    private int homeegramID	= 0;
    private String dtstart = "";
    private String rrule = "";
    private String duration = "";
    private int checkMoment	= 0;
    
    /***** GETTER/SETTER *****/
    public int getConditionTimeID() {
        return conditionTimeID;
    }
    public void setConditionTimeID(int conditionTimeID) {
        this.conditionTimeID = conditionTimeID;
    }
    public int getHomeegramID() {
        return homeegramID;
    }
    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }
    public String getDtstart() {
        return dtstart;
    }
    public void setDtstart(String dtstart) {
        this.dtstart = dtstart;
    }
    public String getRrule() {
        return rrule;
    }
    public void setRrule(String rrule) {
        this.rrule = rrule;
    }
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public int getCheckMoment() {
        return checkMoment;
    }
    public void setCheckMoment(int checkMoment) {
        this.checkMoment = checkMoment;
    }

	/**
	 * The strings are shared with the copy rather than duplicated. Because Java Strings are
	 * immutable, setting a new one on either object does not affect the other.
	 */
	public HomeegramConditionTime getDeepValueCopy()
    {
        HomeegramConditionTime copyHomeegramConditionTime = new HomeegramConditionTime();
        copyHomeegramConditionTime.setConditionTimeID(this.conditionTimeID);
        copyHomeegramConditionTime.setHomeegramID(this.homeegramID);
        copyHomeegramConditionTime.setDtstart(this.dtstart);
        copyHomeegramConditionTime.setDuration(this.duration);
        copyHomeegramConditionTime.setRrule( this.rrule);
        copyHomeegramConditionTime.setCheckMoment(this.checkMoment);
        

        return copyHomeegramConditionTime;
    }
    
}

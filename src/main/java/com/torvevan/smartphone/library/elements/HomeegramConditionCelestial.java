/*
 * Holds one celestial condition as three ints: its own ID, the owning homeegram ID and a timeOfDay
 * code, each 0 until set and stored without checks. getDeepValueCopy returns a new instance with
 * the same three values, so changing the copy leaves the source unchanged.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionCelestial {

    private int conditionCelestialID = 0;
    private int homeegramID = 0;
    /**
     * Only a code is stored here. Nothing in this class maps it to a clock time.
     */
    private int timeOfDay = 0;
    
    public int getConditionCelestialID() {
        return conditionCelestialID;
    }
    
    public void setConditionCelestialID(int conditionCelestialID) {
        this.conditionCelestialID = conditionCelestialID;
    }
    
    public int getHomeegramID() {
        return homeegramID;
    }
    
    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public int getTimeOfDay() {
        return timeOfDay;
    }
    
    public void setTimeOfDay(int timeOfDay) {
        this.timeOfDay = timeOfDay;
    }
    
    public HomeegramConditionCelestial getDeepValueCopy()
    {
        HomeegramConditionCelestial copyHomeegramConditionCelistial = new HomeegramConditionCelestial();
        copyHomeegramConditionCelistial.setConditionCelestialID(this.conditionCelestialID);
        copyHomeegramConditionCelistial.setHomeegramID(this.homeegramID);
        copyHomeegramConditionCelistial.setTimeOfDay(this.timeOfDay);       
        return copyHomeegramConditionCelistial;
    }
}

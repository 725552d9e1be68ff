/*
 * Holds one celestial trigger: its own ID, the owning homeegram ID, a celestialType code and a
 * float timeOffset, each 0 until set and kept without range checks. getDeepValueCopy returns a new
 * instance with the same four values.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramTriggerCelestial {
    private int triggerCelestialID = 0;
    private int homeegramID = 0;
    private int celestialType = 0;
    /**
     * This is a float, so fractional and negative offsets can be stored. This class does not fix
     * the unit.
     */
    private float timeOffset = 0;
    
    public int getTriggerCelestialID() {
        return triggerCelestialID;
    }
    
    
    public void setTriggerCelestialID(int triggerCelestialID) {
        this.triggerCelestialID = triggerCelestialID;
    }
    
    public int getHomeegramID() {
        return homeegramID;
    }
    
    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }
    
    public int getCelestialType() {
        return celestialType;
    }
    
    
    public void setCelestialType(int celestialType) {
        this.celestialType = celestialType;
    }
    
    public float getTimeOffset() {
        return timeOffset;
    }
    
    public void setTimeOffset(float timeOffset) {
        this.timeOffset = timeOffset;
    }
        
    /**
     * Only plain values are copied, so the copy shares nothing with this object.
     */
    public HomeegramTriggerCelestial getDeepValueCopy()
    {
        HomeegramTriggerCelestial copyHomeegramTriggerCelistial = new HomeegramTriggerCelestial();
        copyHomeegramTriggerCelistial.setCelestialType(this.celestialType);
        copyHomeegramTriggerCelistial.setHomeegramID(this.homeegramID);
        copyHomeegramTriggerCelistial.setTimeOffset(this.timeOffset);
        copyHomeegramTriggerCelistial.setTriggerCelestialID(this.triggerCelestialID);

        return copyHomeegramTriggerCelistial;
    }
}

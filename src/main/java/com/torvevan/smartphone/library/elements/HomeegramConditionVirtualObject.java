/*
 * Groups one condition entry: two int IDs, a text, and up to four optional sub-objects for
 * attribute, time, homeegram and celestial conditions, each null until set. Any combination of
 * them may be present, since nothing here enforces a single kind. getDeepValueCopy rebuilds the
 * whole tree by copying the scalars and calling getDeepValueCopy on each sub-object that is not
 * null.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramConditionVirtualObject {

    private int homeegramConditionID = 0;
    private int virtualHomeegramConditionID = 0;
    private String conditionText = "";
    private HomeegramConditionAttribute homeegramConditionAttribute = null;
    private HomeegramConditionTime homeegramConditionTime = null;
    private HomeegramConditionHomeegram homeegramConditionHomeegram = null;
    /**
     * The setters accept null, so a getter may return null even after a sub-object was set once.
     * Callers must check before use.
     */
    private HomeegramConditionCelestial homeegramConditionCelestial = null; 
    
    public HomeegramConditionCelestial getHomeegramConditionCelestial() {
        return homeegramConditionCelestial;
    }
        
    public void setHomeegramConditionCelestial(HomeegramConditionCelestial homeegramConditionCelestial) {
        this.homeegramConditionCelestial = homeegramConditionCelestial;
    }
        
    public String getConditionText() {
        return conditionText;
    }
    
    public void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }
    
    public int getHomeegramConditionID() {
        return homeegramConditionID;
    }
    
    public void setHomeegramConditionID(int homeegramConditionID) {
        this.homeegramConditionID = homeegramConditionID;
    }
    
    public HomeegramConditionAttribute getHomeegramConditionAttribute() {
        return homeegramConditionAttribute;
    }
    
    public void setHomeegramConditionAttribute(HomeegramConditionAttribute homeegramConditionAttribute) {
        this.homeegramConditionAttribute = homeegramConditionAttribute;
    }
    
    public HomeegramConditionTime getHomeegramConditionTime() {
        return homeegramConditionTime;
    }
    
    public void setHomeegramConditionTime(HomeegramConditionTime homeegramConditionTime) {
        this.homeegramConditionTime = homeegramConditionTime;
    }
    
    public HomeegramConditionHomeegram getHomeegramConditionHomeegram() {
        return homeegramConditionHomeegram;
    }
        
    public void setHomeegramConditionHomeegram(HomeegramConditionHomeegram homeegramConditionHomeegram) {
        this.homeegramConditionHomeegram = homeegramConditionHomeegram;
    }
    
    public int getVirtualHomeegramConditionID() {
        return virtualHomeegramConditionID;
    }
    
    public void setVirtualHomeegramConditionID(int virtualHomeegramConditionID) {
        this.virtualHomeegramConditionID = virtualHomeegramConditionID;
    }
        
    /**
     * Returns a new instance with the same IDs and the same immutable conditionText String. Each
     * sub-object is replaced by its own fresh copy, so edits to the copy's sub-objects do not
     * reach this object.
     */
    public HomeegramConditionVirtualObject getDeepValueCopy()
    {
        HomeegramConditionVirtualObject copyHomeegramConditionVirtualObject = new HomeegramConditionVirtualObject();
        copyHomeegramConditionVirtualObject.setHomeegramConditionID(this.homeegramConditionID);
        copyHomeegramConditionVirtualObject.setVirtualHomeegramConditionID(this.virtualHomeegramConditionID);
        copyHomeegramConditionVirtualObject.setConditionText(this.conditionText);
        
        // Each null check avoids calling getDeepValueCopy on an absent part, which would throw
        // NullPointerException. Absent parts stay null because the new instance starts that way.
        // For example, a condition with only a time part set yields a copy whose attribute,
        // homeegram and celestial getters return null.
        if( this.homeegramConditionAttribute != null)
        {
            copyHomeegramConditionVirtualObject.setHomeegramConditionAttribute( this.homeegramConditionAttribute.getDeepValueCopy() );
        }
        
        if( this.homeegramConditionTime != null)
        {
            copyHomeegramConditionVirtualObject.setHomeegramConditionTime( this.homeegramConditionTime.getDeepValueCopy() );
        }
        
        if( this.homeegramConditionHomeegram != null)
        {
            copyHomeegramConditionVirtualObject.setHomeegramConditionHomeegram( this.homeegramConditionHomeegram.getDeepValueCopy() );
        }
        
        if(this.homeegramConditionCelestial != null)
        {
            copyHomeegramConditionVirtualObject.setHomeegramConditionCelestial(this.homeegramConditionCelestial.getDeepValueCopy() );
        }
        
        // The copy has the same homeegramConditionID and virtualHomeegramConditionID as this
        // object, since both are copied unchanged.
        return copyHomeegramConditionVirtualObject;
    }
}

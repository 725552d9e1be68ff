/*
 * Groups one action entry: two int IDs, a text, and up to six optional sub-objects for the
 * different action kinds, each null until set. Nothing here requires exactly one of them to be
 * set, so any mix may be present. getDeepValueCopy copies the scalar values directly and asks each
 * non-null sub-object for its own getDeepValueCopy, leaving absent ones null in the result.
 */
package com.torvevan.smartphone.library.elements;

public class HomeegramActionVirtualObject {
    private int homeegramActionID = 0;
    private int virtualHomeegramActionID = 0;
    private String actionText = "";
    /**
     * Each sub-object field starts null, and the setters accept any value, including null. Callers
     * reading them through the getters must therefore handle null.
     */
    private HomeegramActionAttribute homeegramActionAttribute = null;
    private HomeegramActionNotification homeegramActionNotification = null;
    private HomeegramActionTTS homeegramActionTTS = null;
    private HomeegramActionWebhook homeegramActionWebhook = null;
    private HomeegramActionGroup homeegramActionGroup = null;
    private HomeegramActionHomeegram homeegramActionHomeegram = null;
        
    public int getHomeegramActionID() {
        return homeegramActionID;
    }
    
    public void setHomeegramActionID(int homeegramActionID) {
        this.homeegramActionID = homeegramActionID;
    }
    
    public HomeegramActionAttribute getHomeegramActionAttribute() {
        return homeegramActionAttribute;
    }
    
    public void setHomeegramActionAttribute(HomeegramActionAttribute homeegramActionAttribute) {
        this.homeegramActionAttribute = homeegramActionAttribute;
    }
    
    public HomeegramActionWebhook getHomeegramActionWebhook() {
        return homeegramActionWebhook;
    }
    
    public void setHomeegramActionWebhook(HomeegramActionWebhook homeegramActionWebhook) {
        this.homeegramActionWebhook = homeegramActionWebhook;
    }
    
    public HomeegramActionGroup getHomeegramActionGroup() {
        return homeegramActionGroup;
    }
    
    public void setHomeegramActionGroup(HomeegramActionGroup homeegramActionGroup) {
        this.homeegramActionGroup = homeegramActionGroup;
    }
    
    public HomeegramActionNotification getHomeegramActionNotification() {
        return homeegramActionNotification;
    }
    
    public void setHomeegramActionNotification(HomeegramActionNotification homeegramActionNotification) {
        this.homeegramActionNotification = homeegramActionNotification;
    }
    
    public HomeegramActionTTS getHomeegramActionTTS() {
        return homeegramActionTTS;
    }
    
    public void setHomeegramActionTTS(HomeegramActionTTS homeegramActionTTS) {
        this.homeegramActionTTS = homeegramActionTTS;
    }
    
    public HomeegramActionHomeegram getHomeegramActionHomeegram() {
        return homeegramActionHomeegram;
    }
    
    public void setHomeegramActionHomeegram(HomeegramActionHomeegram homeegramActionHomeegram) {
        this.homeegramActionHomeegram = homeegramActionHomeegram;
    }
    
    public int getVirtualHomeegramActionID() {
        return virtualHomeegramActionID;
    }
    
    
    public void setVirtualHomeegramActionID(int virtualHomeegramActionID) {
        this.virtualHomeegramActionID = virtualHomeegramActionID;
    }
    
    public String getActionText() {
        return actionText;
    }
    
    public void setActionText(String actionText) {
        this.actionText = actionText;
    }
    
    /**
     * Builds a new instance field by field. The ints are copied by value, and actionText shares
     * the same immutable String, so editing the copy through its setters leaves this object
     * unchanged.
     */
    public HomeegramActionVirtualObject getDeepValueCopy()
    {
        HomeegramActionVirtualObject copyHomeegramActionVirtualObject = new HomeegramActionVirtualObject();
        copyHomeegramActionVirtualObject.setHomeegramActionID(this.homeegramActionID);
        copyHomeegramActionVirtualObject.setVirtualHomeegramActionID(this.virtualHomeegramActionID);
        copyHomeegramActionVirtualObject.setActionText(this.actionText);
        
        
        // Each null check guards a call to getDeepValueCopy that would otherwise throw
        // NullPointerException for a kind that was never set. A null field stays null in the copy
        // because the new instance starts with null.
        if(this.homeegramActionAttribute != null)
        {
            copyHomeegramActionVirtualObject.setHomeegramActionAttribute( this.homeegramActionAttribute.getDeepValueCopy() );
        }
        
        if(this.homeegramActionNotification != null)
        {
            // The notification copy gets its own separate user ID list, as built by
            // HomeegramActionNotification.getDeepValueCopy.
            copyHomeegramActionVirtualObject.setHomeegramActionNotification( this.homeegramActionNotification.getDeepValueCopy() );
        }
        
        if(this.homeegramActionTTS != null)
        {
            copyHomeegramActionVirtualObject.setHomeegramActionTTS(this.homeegramActionTTS.getDeepValueCopy() );
        }
        
        if(this.homeegramActionWebhook != null)
        {
            copyHomeegramActionVirtualObject.setHomeegramActionWebhook(this.homeegramActionWebhook.getDeepValueCopy() );
        }
        
        if(this.homeegramActionGroup != null)
        {
            copyHomeegramActionVirtualObject.setHomeegramActionGroup(this.homeegramActionGroup.getDeepValueCopy() );
        }
        
        if(this.homeegramActionHomeegram != null)
        {
            // HomeegramActionHomeegram.getDeepValueCopy copies its five int values, so the target
            // ID, event and delay of the copy can change independently.
            copyHomeegramActionVirtualObject.setHomeegramActionHomeegram(this.homeegramActionHomeegram.getDeepValueCopy() );
        }
        
        // The copy keeps the same homeegramActionID and virtualHomeegramActionID as this object,
        // so the two cannot be told apart by ID.
        return copyHomeegramActionVirtualObject;
    }
}

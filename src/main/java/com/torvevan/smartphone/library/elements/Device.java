/*
 * Holds one device record as plain values: each field starts at 0 or an empty string, so a Device
 * that is created and never filled reads as zero or empty rather than null. The setters store
 * whatever they are given, null included, without any check. getDeepValueCopy builds a fresh
 * Device and assigns all ten fields across directly, bypassing the setters.
 */
package com.torvevan.smartphone.library.elements;

/**
 * A device (phone or tablet) of a user that is registered at the box.
 */
public class Device {

    private int deviceID = 0;
    private int userID = 0;
    private String hardwareID = "";
    private String name = "";
    private int added = 0;
    private int os = 0;
    private int type = 0;
    private int connected = 0;
    private String pushRegistrationID = "";
    private int lastConnected = 0;

    public int getDeviceID() {
        return deviceID;
    }
    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }
    public int getUserID() {
        return userID;
    }
    public void setUserID(int userID) {
        this.userID = userID;
    }
    public String getHardwareID() {
        return hardwareID;
    }
    public void setHardwareID(String hardwareID) {
        this.hardwareID = hardwareID;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getAdded() {
        return added;
    }
    public void setAdded(int added) {
        this.added = added;
    }
    public int getOs() {
        return os;
    }
    public void setOs(int os) {
        this.os = os;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getConnected() {
        return connected;
    }
    public void setConnected(int connected) {
        this.connected = connected;
    }
    public String getPushRegistrationID() {
        return pushRegistrationID;
    }
    public void setPushRegistrationID(String pushRegistrationID) {
        this.pushRegistrationID = pushRegistrationID;
    }
    public void setLastConnected(int lastConnected) {
        this.lastConnected = lastConnected;
    }

    /**
     * Copies every field; lists are copied into new lists.
     */
    public Device getDeepValueCopy() {
        // The new object starts from the defaults, and each of them is then overwritten by direct
        // field access.
        Device copy = new Device();
        copy.deviceID = this.deviceID;
        copy.userID = this.userID;
        // The String fields end up shared between original and copy; since String is immutable, a
        // later setter call on either object swaps only its own reference.
        copy.hardwareID = this.hardwareID;
        copy.name = this.name;
        copy.added = this.added;
        copy.os = this.os;
        copy.type = this.type;
        copy.connected = this.connected;
        copy.pushRegistrationID = this.pushRegistrationID;
        copy.lastConnected = this.lastConnected;
        return copy;
    }
}

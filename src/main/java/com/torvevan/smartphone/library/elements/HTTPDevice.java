/*
 * Holds a device's ID, name and icon, set once by the constructor with no setters, plus a
 * selection flag that callers may toggle later.
 */
package com.torvevan.smartphone.library.elements;

/**
 * This class stores the ID, name, icon and selection state of a device controlled over HTTP.
 */

public class HTTPDevice {
    private String httpDeciveID;
    private String httpDeviceName;
    private String httpDeviceIcon;
    /**
     * Not set by the constructor, so every new device starts unselected (false) until
     * setHttpDeviceIsSelected is called.
     */
    private boolean httpDeviceIsSelected;


    /**
     * Stores the three strings as given, without checking them for null.
     */
    public HTTPDevice(String httpDeviceID, String httpDeviceName, String httpDeviceIcon){
        this.httpDeciveID = httpDeviceID;
        this.httpDeviceName = httpDeviceName;
        this.httpDeviceIcon = httpDeviceIcon;
    }

    public String getHttpDeciveID() {
        return httpDeciveID;
    }

    public String getHttpDeviceName() {
        return httpDeviceName;
    }

    public boolean isHttpDeviceIsSelected() {
        return httpDeviceIsSelected;
    }

    public void setHttpDeviceIsSelected(boolean httpDeviceIsSelected) {
        this.httpDeviceIsSelected = httpDeviceIsSelected;
    }

    public String getHttpDeviceIcon() {
        return httpDeviceIcon;
    }
}

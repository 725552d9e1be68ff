/*
 * Holds the box's settings as one flat set of values that start at 0 or an empty string, plus a
 * cube list and an SSID list that start empty. Setters store, and getters return, the objects
 * themselves, so a list handed in or read out stays tied to this instance. getDeepValueCopy builds
 * a separate instance: plain fields are assigned across, the cube list is rebuilt from each Cube's
 * own getDeepValueCopy and the SSID list is copied into a new list. Adding to or removing from the
 * copy's lists therefore leaves the original's lists unchanged.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * The settings of the box (location, system, network, extensions) as the box sends them.
 */
public class HomeeSettings {

    /**
     * The class neither converts nor checks time; it returns the same int the caller last set.
     */
    private int time = 0;
    private String address = "";
    private String city = "";
    private String zip = "";
    private String state = "";
    /**
     * Stored as float, which keeps about seven significant digits: near 48 degrees neighbouring
     * float values lie 2^-18, about 0.0000038, apart, so a coordinate given with more decimals is
     * rounded to that step.
     */
    private float latitude = 0;
    private float longitude = 0;
    /**
     * Same float storage as latitude and longitude; the default 0 cannot be told apart from a real
     * value of 0.
     */
    private float altitude = 0;
    private String country = "";
    private String language = "";
    private String version = "";
    /**
     * Like the other int fields here, this one is stored as given; the class puts no range or
     * meaning on it, and 0 is only the value before a setter runs.
     */
    private int lanEnabled = 0;
    private int lanDHCP = 0;
    private String lanIPAddress = "";
    private String lanSubNetMask = "";
    private String lanRouter = "";
    private String lanDns = "";
    private int wlanEnabled = 0;
    private int wlanDHCP = 0;
    private String wlanIPAddress = "";
    private String wlanSubNetMask = "";
    private String wlanRouter = "";
    private String wlanDns = "";
    private String wlanSSID = "";
    private int wlanMode = 0;
    private int remoteAccess = 0;
    private int standAloneMode = 0;
    private int online = 0;
    private int volume = 0;
    private int leds = 0;
    private String uid = "";
    private String name = "";
    private String airplay = "";
    private String dlna = "";
    private String ssh = "";
    private int beta = 0;
    private String webhookskey = "";
    private String timeZone = "";
    private String civilTime = "";
    private int knxFrequency = 0;
    private String gatewayID = "";
    /**
     * Non-null unless setCubes is handed null; getDeepValueCopy iterates this list, so it needs it
     * non-null, as iterating null throws NullPointerException.
     */
    private ArrayList<Cube> cubes = new ArrayList<Cube>();
    /**
     * The same non-null need holds here: getDeepValueCopy passes this list to the ArrayList copy
     * constructor, which throws NullPointerException on null.
     */
    private ArrayList<String> availableSsids = new ArrayList<String>();
    private int alexaEnabled = 0;
    private int googleEnabled = 0;
    private int googleSync = 0;
    private int homekitEnabled = 0;

    public int getTime() {
        return time;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getZip() {
        return zip;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public float getLatitude() {
        return latitude;
    }
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }
    public float getLongitude() {
        return longitude;
    }
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
    public float getAltitude() {
        return altitude;
    }
    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public int getLanEnabled() {
        return lanEnabled;
    }
    public void setLanEnabled(int lanEnabled) {
        this.lanEnabled = lanEnabled;
    }
    public int getLanDHCP() {
        return lanDHCP;
    }
    public void setLanDHCP(int lanDHCP) {
        this.lanDHCP = lanDHCP;
    }
    public String getLanIPAddress() {
        return lanIPAddress;
    }
    public void setLanIPAddress(String lanIPAddress) {
        this.lanIPAddress = lanIPAddress;
    }
    public String getLanSubNetMask() {
        return lanSubNetMask;
    }
    public void setLanSubNetMask(String lanSubNetMask) {
        this.lanSubNetMask = lanSubNetMask;
    }
    public String getLanRouter() {
        return lanRouter;
    }
    public void setLanRouter(String lanRouter) {
        this.lanRouter = lanRouter;
    }
    public String getLanDns() {
        return lanDns;
    }
    public void setLanDns(String lanDns) {
        this.lanDns = lanDns;
    }
    public int getWlanEnabled() {
        return wlanEnabled;
    }
    public void setWlanEnabled(int wlanEnabled) {
        this.wlanEnabled = wlanEnabled;
    }
    public int getWlanDHCP() {
        return wlanDHCP;
    }
    public void setWlanDHCP(int wlanDHCP) {
        this.wlanDHCP = wlanDHCP;
    }
    public String getWlanIPAddress() {
        return wlanIPAddress;
    }
    public void setWlanIPAddress(String wlanIPAddress) {
        this.wlanIPAddress = wlanIPAddress;
    }
    public String getWlanSubNetMask() {
        return wlanSubNetMask;
    }
    public void setWlanSubNetMask(String wlanSubNetMask) {
        this.wlanSubNetMask = wlanSubNetMask;
    }
    public String getWlanRouter() {
        return wlanRouter;
    }
    public void setWlanRouter(String wlanRouter) {
        this.wlanRouter = wlanRouter;
    }
    public String getWlanDns() {
        return wlanDns;
    }
    public void setWlanDns(String wlanDns) {
        this.wlanDns = wlanDns;
    }
    public String getWlanSSID() {
        return wlanSSID;
    }
    public void setWlanSSID(String wlanSSID) {
        this.wlanSSID = wlanSSID;
    }
    public int getWlanMode() {
        return wlanMode;
    }
    public void setWlanMode(int wlanMode) {
        this.wlanMode = wlanMode;
    }
    public int getRemoteAccess() {
        return remoteAccess;
    }
    public void setRemoteAccess(int remoteAccess) {
        this.remoteAccess = remoteAccess;
    }
    public int getStandAloneMode() {
        return standAloneMode;
    }
    public void setStandAloneMode(int standAloneMode) {
        this.standAloneMode = standAloneMode;
    }
    public int getOnline() {
        return online;
    }
    public void setOnline(int online) {
        this.online = online;
    }
    public int getVolume() {
        return volume;
    }
    public void setVolume(int volume) {
        this.volume = volume;
    }
    public int getLeds() {
        return leds;
    }
    public void setLeds(int leds) {
        this.leds = leds;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAirplay() {
        return airplay;
    }
    public void setAirplay(String airplay) {
        this.airplay = airplay;
    }
    public String getDlna() {
        return dlna;
    }
    public void setDlna(String dlna) {
        this.dlna = dlna;
    }
    public String getSsh() {
        return ssh;
    }
    public void setSsh(String ssh) {
        this.ssh = ssh;
    }
    public int getBeta() {
        return beta;
    }
    public void setBeta(int beta) {
        this.beta = beta;
    }
    public String getWebhookskey() {
        return webhookskey;
    }
    public void setWebhookskey(String webhookskey) {
        this.webhookskey = webhookskey;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    public String getCivilTime() {
        return civilTime;
    }
    public void setCivilTime(String civilTime) {
        this.civilTime = civilTime;
    }
    public int getKnxFrequency() {
        return knxFrequency;
    }
    public void setKnxFrequency(int knxFrequency) {
        this.knxFrequency = knxFrequency;
    }
    public String getGatewayID() {
        return gatewayID;
    }
    public void setGatewayID(String gatewayID) {
        this.gatewayID = gatewayID;
    }
    /**
     * Returns the live list, not a copy: an add or remove by the caller changes this object's
     * cubes directly, which working on getDeepValueCopy's result avoids.
     */
    public ArrayList<Cube> getCubes() {
        return cubes;
    }
    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here
     * as well.
     */
    public void setCubes(ArrayList<Cube> cubes) {
        this.cubes = cubes;
    }
    /**
     * Live list, as with getCubes; changes through the returned reference reach this object.
     */
    public ArrayList<String> getAvailableSsids() {
        return availableSsids;
    }
    /**
     * Stores the given list itself, without copying it.
     */
    public void setAvailableSsids(ArrayList<String> availableSsids) {
        this.availableSsids = availableSsids;
    }
    public int getAlexaEnabled() {
        return alexaEnabled;
    }
    public void setAlexaEnabled(int alexaEnabled) {
        this.alexaEnabled = alexaEnabled;
    }
    public int getGoogleEnabled() {
        return googleEnabled;
    }
    public void setGoogleEnabled(int googleEnabled) {
        this.googleEnabled = googleEnabled;
    }
    public int getGoogleSync() {
        return googleSync;
    }
    public void setGoogleSync(int googleSync) {
        this.googleSync = googleSync;
    }
    public void setHomekitEnabled(int homekitEnabled) {
        this.homekitEnabled = homekitEnabled;
    }

    /**
     * Copies every field; lists are copied into new lists.
     */
    public HomeeSettings getDeepValueCopy() {
        // Fields are assigned directly rather than through setters, except the two lists, which go
        // through setCubes and setAvailableSsids once their new lists are built.
        HomeeSettings copy = new HomeeSettings();
        copy.time = this.time;
        // The String fields end up shared between original and copy; since String is immutable, a
        // setter on one object swaps only its own reference and never alters the other.
        copy.address = this.address;
        copy.city = this.city;
        copy.zip = this.zip;
        copy.state = this.state;
        copy.latitude = this.latitude;
        copy.longitude = this.longitude;
        copy.altitude = this.altitude;
        copy.country = this.country;
        copy.language = this.language;
        copy.version = this.version;
        copy.lanEnabled = this.lanEnabled;
        copy.lanDHCP = this.lanDHCP;
        copy.lanIPAddress = this.lanIPAddress;
        copy.lanSubNetMask = this.lanSubNetMask;
        copy.lanRouter = this.lanRouter;
        copy.lanDns = this.lanDns;
        copy.wlanEnabled = this.wlanEnabled;
        copy.wlanDHCP = this.wlanDHCP;
        copy.wlanIPAddress = this.wlanIPAddress;
        copy.wlanSubNetMask = this.wlanSubNetMask;
        copy.wlanRouter = this.wlanRouter;
        copy.wlanDns = this.wlanDns;
        copy.wlanSSID = this.wlanSSID;
        copy.wlanMode = this.wlanMode;
        copy.remoteAccess = this.remoteAccess;
        copy.standAloneMode = this.standAloneMode;
        copy.online = this.online;
        copy.volume = this.volume;
        copy.leds = this.leds;
        copy.uid = this.uid;
        copy.name = this.name;
        copy.airplay = this.airplay;
        copy.dlna = this.dlna;
        copy.ssh = this.ssh;
        copy.beta = this.beta;
        copy.webhookskey = this.webhookskey;
        copy.timeZone = this.timeZone;
        copy.civilTime = this.civilTime;
        copy.knxFrequency = this.knxFrequency;
        copy.gatewayID = this.gatewayID;
        // A new list is built instead of copying the reference, so the copy's cube list has its
        // own size and order; each element comes from Cube's getDeepValueCopy, and Cube decides
        // how deep that goes.
        ArrayList<Cube> copyCubes = new ArrayList<Cube>();
        // Null entries stay null in the same position instead of being skipped, so index i of the
        // copy still matches index i of the original: [c0, null, c2] becomes [copy of c0, null,
        // copy of c2].
        for (Cube cube : cubes)
            copyCubes.add(cube == null ? null : cube.getDeepValueCopy());
        // setCubes keeps this freshly built list as the copy's own.
        copy.setCubes(copyCubes);
        // The copy constructor gives a new list that holds the same String objects in the same
        // order; the Strings need no further copying because they cannot change.
        copy.setAvailableSsids(new ArrayList<String>(availableSsids));
        copy.alexaEnabled = this.alexaEnabled;
        copy.googleEnabled = this.googleEnabled;
        copy.googleSync = this.googleSync;
        copy.homekitEnabled = this.homekitEnabled;
        // The result shares no list object with this instance, and each of its scalar fields holds
        // the same value as here.
        return copy;
    }
}

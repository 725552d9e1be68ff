package com.torvevan.smartphone.library.helperclasses;

/**
 * Class contains general settings for the API.
 *
 */
public class Settings {
	
	
	/**
	 * Enables debug output
	 */
	public static final boolean DEBUG_MODE = true;
	
	/**
	 * Separate switch from DEBUG_MODE; it is off even while DEBUG_MODE is on.
	 */
	public static final boolean DEBUG_MODE_PING_PONG = false;
	
	/**
	 * Part of the url 
	 */
	public final String wsuriPrefix = "ws://";
	
	/**
	 * Part of the url 
	 */	
	public final String wssuriPrefix = "wss://";
	
	
	
	/**
	 * Set ip address or url here (only config variable!)
	 */
	public String wsuriIPOrURLPath = "";
	
	public boolean isLocalUrlPath = false;
	
	
	/**
	 * Part of the url FOR LOCAL COMMUNICATION
	 */
	public final String wsuriPortForLocalCommunication =  ":7681";
	
	/**
	 * Part of the url 
	 */
	public final String wsuriURLAppendix =  ".hub.example";
	
	/**
	 * Part of the url 
	 */
	public final String wsuriURLAppendixWelvera =  ".partner-hub.example";
	
	/**
	 * Part of the url 
	 */
	public final String[] websocketProtocolArray = {"v2",};
	
	/**
	 * Holds the same value as the only entry of websocketProtocolArray; reconnecting with a new IP
	 * passes the array, not this string.
	 */
	public final String websocketProtocol = "v2";
	
	/**
	 * Part of the url 
	 */
	public final String authAppendix =  "access_token";
	
	
	/**
	 * Broadcast address
	 */
	public String broadcastAdresse = "255.255.255.255";
	
	/**
	 * Broadcast Port (homee UDP communication port)
	 */
	public int broadcastPort = 15263;
	
	
	/**
	 * Singleton reference
	 */
	private static Settings settingsRef;
	

	/**
	 * Private constructor
	 */
	private Settings() {

	}
	
	/**
	 * Singleton reference instance if it is already defined returns it otherwise it creates a new one.
	 * @return the settings instance
	 */
	public static Settings getSettingsRef(){

		// Created on the first call; every later call returns that same instance, so a change to
		// wsuriIPOrURLPath is seen by all callers.
		if(settingsRef == null){
			settingsRef = new Settings();			
		}
		
		return settingsRef;
	}
	


}

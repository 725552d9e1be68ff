package com.torvevan.smartphone.library.elements;

/**
 * The basic information of a Cube that is connected to the Nubix
 * 
 */
public class Cube {
	private int type = 0;
	/**
	 * order records the position in which the cube was added to the user's installation, not a
	 * sort key computed here.
	 */
	private int order = 0;
	/**
	 * Firmware versions are kept as strings and default to "", not null. Getters return "" until a
	 * value is set.
	 */
	private String currentFirmware = "";
	private String availableFirmware = "";
	private String currentRadioFirmware = "";
	private String availableRadioFirmware = "";	
	
	//empty, default constructor
	public Cube () {}
	
	/**
	 * get type of this cube 
	 * @return type of this cube
	 */
	
	public int getType(){
		return this.type;
	}
	
	/**
	 * set the type of this cube
	 * @param type, type of this Cube
	 */
	
	public void setType (int type){
		this.type = type;
	}
	
	/**
	 * get the order of this cube, the order represents the way
	 * the cube has been added in the user's nubix. 
	 * 
	 * @return order of this cube for this user
	 */
	
	public int getOrder() {
		return this.order;
	}
	
	/**
	 * set the order of this Cube, which means that it determines which step in 
	 * construction a user made it
	 * 
	 * @param order, order of this Cube in this users smart home installation
	 */
	
	public void setOrder (int order){
		this.order = order;
	}
	
	/**
	 * get the version of the firmware of this Cube
	 * @return current version of the firmware this Cube
	 */
	
	public String getCurrentFirmware() {
		return this.currentFirmware;
	}
	
	/** set the Version reference of the Cube's firmware
	 * 
	 * @param currentFirmware, Version of this Cube's firmware
	*/
	
	public void setCurrentFirmware(String currentFirmware){
		this.currentFirmware = currentFirmware;
	}
	
	/**
	 * get available firmware for the cube.
	 * @return firmware version available for this Cube
	 */
	
	public String getAvailableFirmware(){
		return this.availableFirmware;
	}
	
	/**
	 * set available firmware for the cube
	 * @param availableFirmware available firmware for Cube
	 */
	
	public void setAvailableFirmware (String availableFirmware){
		this.availableFirmware = availableFirmware;
	}
	/**
	 * returns the currently used radio module firmware version 
	 * @return currently used radio module firmware version
	 */
	
	public String getCurrentRadioFirmware(){
		return this.currentRadioFirmware;
	}
	
	/**
	 * set firmware version currently used by the radio module of this Cube
	 * @param currentRadioFirmware currently-used radio firmware version
	 */
	
	public void setCurrentRadioFirmware (String currentRadioFirmware){
		this.currentRadioFirmware = currentRadioFirmware;
	}
	
	/**
	 * get available radio module firmware version.
	 * @return available radio firmware version
	 */
		
	public String getAvailableRadioFirmware(){
		return this.availableRadioFirmware;
	}
	
	/**
	 * set available radio module firmware version.
	 * @param availableRadioFirmware available radio module firmware version 
	 */
	
	public void setAvailableRadioFirmware (String availableRadioFirmware){
		this.availableRadioFirmware = availableRadioFirmware;
	}
	
	/**
	 * All fields are ints or immutable Strings, so copying references gives a fully independent
	 * Cube. A newly added field must also be copied here, or the copy keeps its default.
	 */
	public Cube getDeepValueCopy () {
		Cube copyCube = new Cube();
		
		copyCube.setType(this.type);
		copyCube.setOrder(this.order);
		copyCube.setCurrentFirmware(this.currentFirmware);
		copyCube.setAvailableFirmware(this.availableFirmware);
		copyCube.setCurrentRadioFirmware(this.currentRadioFirmware);
		copyCube.setAvailableRadioFirmware(this.availableRadioFirmware);
		
		return copyCube;
		
	}
	
}

package com.torvevan.smartphone.library.elements;

/**
 * Basic information about a group of nodes
 * 
 */

public class Group {
	
	// member variables
	private int groupID = 0;
	/**
	 * Stored as name, image, order, added and owner, but exposed through getGroupName,
	 * getGroupImage, getGroupOrder, getGroupAdded and getGroupOwner.
	 */
	private String name = ""; 
	private String image = ""; 
	private int state=0;
	private int category = 0;
	private int order = 0;
	/**
	 * added is an int timestamp of when the group was added.
	 */
	private int added = 0;
	private int owner = 0;
	/**
	 * services is a single int. The setter's comment calls it a service ID, and no decoding is
	 * done here.
	 */
	private int services = 0;
	private String phoneticName = "";
	
	
	//default constructor
	public Group(){}
	
	/**
	 * get the ID of this Group
	 * @return ID of current Group
	 */
	
	public int getGroupID(){
		return this.groupID;
	}
	
	/**
	 * set the int ID of the group
	 * @param groupId, Group ID of the Group
     */
	
	public void setGroupID (int groupId){
		this.groupID = groupId;
	}
	
	/**
	 * get the name of this Group
	 * @return the group name of this Group
	 */
	
	public String getGroupName(){
		return this.name;
	}
	
	/**
	 * set the name of this group
	 * @param groupName 
	 */
	
	public void setGroupName (String groupName){
		this.name = groupName;
	}
	
	/**
	 * get the image url of this Group
	 * @return URL with the image of this Group
	 */
	
	public String getGroupImage(){
		return this.image;
	}
	
	/**
	 * set the reference to the image of this Group 
	 * @param groupImage image url of this group
	 */
	
	public void setGroupImage(String groupImage){
		this.image = groupImage;
	}
	
	/**
	 * get the ordering value of this group
	 * @return group order value
	 */
	
	public int getGroupOrder(){
		return this.order;
	}
	
	/**
	 * set a specific order value for this group
	 * @param order ordering value
	 */
	
	public void setGroupOrder(int order){
		this.order = order;
	}
	
	/**
	 * get the state of this group
	 * @return state of the group
	 */
	
	public int getState(){
		return this.state;
	}
	
	/**
	 * set the current state of the group
	 * @param state the current state of the group
	 */
	
	public void setState(int state){
		this.state=state;
	}
	
	/**
	 * get the category of this group
	 * @return the category of this group
	 */
	
	public int getCategory() {
		return this.category;
	}
	
	/**
	 * set the category of this group
	 * @param category
	 */
	
	public void setCategory(int category) {
		this.category = category;
	}
	
	/**
	 * get the timestamp when this group was added
	 * @return timestamp when this group was added
	 */
	public int getGroupAdded(){
		return this.added;
	}
	/**
	 * set when this group was added
	 * @param added
	 */
	
	public void setGroupAdded(int added){
		this.added = added;
	}
	
	/**
	 * get current group owner
	 * @return  current group owner
	 */
	public int getGroupOwner(){
		return this.owner;
	}
	
	/**
	 * set the current group owner
	 * @param owner
	 */
	public void setGroupOwner(int owner){
		this.owner = owner;
	}
	
	/**
	 * get the services of the group
	 * @return group services
	 */
	
	public int getServices(){
		return this.services;
	}
	
	/**
	 * set the specific service ID for this group
	 * @param services
	 */
	public void setServices(int services){
		this.services = services;
	}
	
	/**
	 * gets the phonetic name
	 * @return phonetic name
	 */
	
	public String getPhoneticName (){
		return this.phoneticName;
	}
	
	/**
	 * sets the phonetic name
	 * @param phoneticName of the group
	 */
	
	public void setPhoneticName (String phoneticName){
		this.phoneticName = phoneticName;
	}
	
	/**
	 * returns a deep cpoy of this Group object
	 * @return deep copy of this Group 
	 */
	
	public Group getDeepValueCopy(){
		
		// The copy is independent because every field is an int or an immutable String. A field
		// added to Group must also be set in this list, or the copy silently keeps its default.
		Group copyGroup = new Group();
		
		copyGroup.setGroupAdded(this.added);
		copyGroup.setGroupID(this.groupID);
		copyGroup.setGroupImage(this.image);
		copyGroup.setGroupName(this.name);
		copyGroup.setState(this.state);
		copyGroup.setCategory(this.category);
		copyGroup.setGroupOrder(this.order);
		copyGroup.setGroupOwner(this.owner);
		copyGroup.setServices(this.services);
		copyGroup.setPhoneticName(this.phoneticName);
		
		return copyGroup;
	}
}

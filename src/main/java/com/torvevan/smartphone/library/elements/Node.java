package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * A Node is an object representing a node of the homee system.
 */
public class Node {
  private int nodeID;
  private String name;
  private int profile;
  private String image;
  private int favorite;
  private int order;
  private int protocol;
  private int history;
  private int routing;
  /**
   * The status accessors map onto these fields. getStatus/setStatus use state, and
   * getStatusChanged/setStatusChanged use stateChanged, so searching for "status" will not find
   * the field names.
   */
  private int state;
  private int stateChanged;
  private int added;
  /**
   * Both lists are created empty in the constructor. getDeepValueCopy loops over them without a
   * null check, so setting either to null makes the copy throw NullPointerException.
   */
  private ArrayList<Attribute> attributes;
  private int owner;
  /**
   * The field keeps its underscore name; its accessors are getDeniedUserIds and setDeniedUserIds.
   * An empty list means every user has access, per the getter.
   */
  private ArrayList<Integer> denied_user_ids;
  private int cubeType;
  private String note;
  private int services;
  private String phoneticName;

  /**
   * Initializes a new Node.
   */
  public Node() {
    // Numeric fields start at 0 and strings at "", not null. For status, 0 reads as "unknown"; for
    // cube type, 0 is HOMEE_CUBE_TYPE_STANDARD, per the getters.
    this.nodeID = 0;
    this.name = "";
    this.profile = 0;
    this.image = "";
    this.favorite = 0;
    this.order = 0;
    this.protocol = 0;
    this.history = 0;
    this.routing = 0;
    this.state = 0;
    this.stateChanged = 0;
    this.added = 0;
    this.owner = 0;
    this.cubeType = 0;
    this.note = "";
    this.services = 0;
    this.phoneticName = "";
    this.attributes = new ArrayList<Attribute>();
    this.denied_user_ids = new ArrayList<Integer>();
  }
  
  /**
   * Gets the node ID.
   *
   * @return  node ID
   */
  public int getNodeID() {
    return nodeID;
  }
  
  /**
   * Sets the node ID.
   *
   * @param  nodeID  new node ID
   */
  public void setNodeID(int nodeID) {
    this.nodeID = nodeID;
  }
  
  /**
   * Gets the node name.
   *
   * @return  node name
   */
  public String getName() {
    return name;
  }
  
  /**
   * Sets the node name.
   *
   * @param  name  new node name
   */
  public void setName(String name) {
    this.name = name;
  }
  
  /**
   * Gets the node profile ID.
   *
   * @return  node profile ID
   */
  public int getProfile() {
    return profile;
  }
  
  /**
   * Sets the node profile ID.
   *
   * @param  profile  new node profile ID
   */
  public void setProfile(int profile) {
    this.profile = profile;
  }
  
  /**
   * Gets the node image path.
   *
   * @return  node image path
   */
  public String getImage() {
    return image;
  }
  
  /**
   * Sets the node image path.
   *
   * @param  image  new node image path
   */
  public void setImage(String image) {
    this.image = image;
  }
  
  /**
   * Gets the node "favorite" state.
   *
   * @return  node "favorite" state
   */
  public int getFavorite() {
    return favorite;
  }
  
  /**
   * Sets the node "favorite" state.
   *
   * @param  favorite  new node "favorite" state
   */
  public void setFavorite(int favorite) {
    this.favorite = favorite;
  }
  
  /**
   * Gets the node order value.
   *
   * @return  node order value
   */
  public int getOrder() {
    return order;
  }
  
  /**
   * Sets the node order value.
   *
   * @param  order  new node order value
   */
  public void setOrder(int order) {
    this.order = order;
  }
  
  /**
   * Gets node protocol.
   *
   * @return  node protocol
   */
  public int getProtocol() {
    return protocol;
  }
  
  /**
   * Sets node protocol.
   *
   * @param  protocol  new node protocol
   */
  public void setProtocol(int protocol) {
    this.protocol = protocol;
  }
  
  /**
   * Gets the cube type.
   * <ul>
   * <li>0: HOMEE_CUBE_TYPE_STANDARD</li>
   * <li>1: HOMEE_CUBE_TYPE_BATTERY</li>
   * <li>2: HOMEE_CUBE_TYPE_BRIDGE</li>
   * <li>3: HOMEE_CUBE_TYPE_BRIDGE_EIB</li>
   * </ul>
   *
   * @return  cube type
   */
  public int getCubeType() {
    return cubeType;
  }
  
  /**
   * Sets the cube type.
   *
   * @param  cubeType  new cube type
   */
  public void setCubeType(int cubeType) {
    this.cubeType = cubeType;
  }
	
  /**
   * Gets the history of the node.
   * <ul>
   * <li>0: history is hour-precise, scaled data</li>
   * <li>1: history is exactly the same as sent from the node</li>
   * <li>3: no history is available</li>
   * </ul>
   *
   * @return  history of the node
   */
  public int getHistory() {
    return history;
  }
  
  /**
   * Sets the history of the node.
   *
   * @param  history  new history value
   */
  public void setHistory(int history) {
    this.history = history;
  }
  
  /**
   * Gets the routing value of the node.
   * <ul>
   * <li>0: no route</li>
   * <li>255: direct route</li>
   * </ul>
   *
   * @return  routing value of the node
   */
  public int getRouting() {
    return routing;
  }
  
  /**
   * Sets the routing value of the node.
   *
   * @param  routing  new routing value
   */
  public void setRouting(int routing) {
    this.routing = routing;
  }
  
  /**
   * Gets status value of the node.
   * <ul>
   * <li>0: unknown</li>
   * <li>1: online</li>
   * <li>2: offline</li>
   * <li>3: error</li>
   * <li>4: updating</li>
   * <li>5: out of reach</li>
   * <li>6: exclusion</li>
   * <li>7: in transit</li>
   * <li>8: picture not acceptable</li>
   * <li>9: unknown device type</li>
   * <li>10: rebooting cube</li>
   * </ul>
   *
   * @return  status value of the node
   */
  public int getStatus() {
    // Returns the state field; see the list above for the meanings of 0 to 10. Values outside that
    // list are stored without checks.
    return state;
  }
	
  /**
   * Sets status value of the node.
   *
   * @param  status  new status value
   */
  public void setStatus(int status) {
    this.state = status;
  }
  
  /**
   * Gets the last status change date.
   *
   * @return  last status change date
   */
  public int getStatusChanged() {
    return stateChanged;
  }
  
  /**
   * Sets the last status change date.
   *
   * @param  statusChanged  new last status change date
   */
  public void setStatusChanged(int statusChanged) {
    this.stateChanged = statusChanged;
  }
  
  /**
   * Gets the date of adding the node to the cube.
   *
   * @return  date of adding the node to the cube
   */
  public int getAdded() {
    return added;
  }
  
  /**
   * Sets the date of adding the node to the cube.
   *
   * @param  added  new date of adding the node to the cube
   */
  public void setAdded(int added) {
    this.added = added;
  }
  
  /**
   * Gets attributes of the node.
   *
   * @see  Attribute
   *
   * @return  attributes of the node
   */
  public ArrayList<Attribute> getAttributes() {
    // Returns the live list, not a copy, so adding or removing entries changes this node. Use
    // getDeepValueCopy for an independent snapshot.
    return attributes;
  }
	
  /**
   * Sets attributes of the node.
   *
   * @see  Attribute
   *
   * @param  attributes  new attributes of the node
   */
  public void setAttributes(ArrayList<Attribute> attributes) {
    // Keeps the caller's list reference, so later edits by the caller show up here.
    this.attributes = attributes;
  }
	
  /**
   * Gets the user ID of the node owner.
   *
   * @return  user ID of the node owner
   */
  public int getOwner() {
    return owner;
  }
  
  /**
   * Sets the user ID of the node owner.
   *
   * @param  owner  user ID of the node owner
   */
  public void setOwner(int owner) {
    this.owner = owner;
  }
	
  /**
   * Gets an array of user IDs of the users who are denied access to an owner-visible node. An empty array means that all users are granted access.
   *
   * @return  array of user IDs of the users who are denied access to an owner-visible node
   */
  public ArrayList<Integer> getDeniedUserIds() {
    // Live list, as with getAttributes; changing it changes who is denied on this node.
    return denied_user_ids;
  }
  
  /**
   * Sets an array of user IDs of the users who are denied access to an owner-visible node. An empty array means that all users are granted access.
   *
   * @param  denied_user_ids  array of user IDs of the users who are denied access to an owner-visible node
   */
  public void setDeniedUserIds(ArrayList<Integer> denied_user_ids) {
    this.denied_user_ids = denied_user_ids;
  }
  
  /**
   * Gets the note of the node.
   *
   * @return  note of the node
   */
  public String getNote() {
    return note;
  }
	
  /**
   * Sets the note of the node.
   *
   * @param  note  new note of the node
   */
  public void setNote(String note) {
    this.note = note;
  }
	
  /**
   * Gets the services of the node.
   * <ul>
   * <li>1: channel browser</li>
   * <li>2: mel</li>
   * <li>3: messenger</li>
   * <li>4: stats</li>
   * <li>16: node logs</li>
   * <li>18: mel logs</li>
   * <li>64: notification logs</li>
   * </ul>
   *
   * @return  services of the node
   */
  public int getServices() {
    return services;
  }
	
  /**
   * Sets the services of the node.
   *
   * @param  services  new services of the node
   */
  public void setServices(int services) {
    this.services = services;
  }
  
  /**
   * Gets the phonetic name of the node.
   *
   * @return  phonetic name of the node
   */
  public String getPhoneticName() {
    return phoneticName;
  }
	
  /**
   * Sets the phonetic name of the node.
   *
   * @param  phoneticName  new phonetic name of the node
   */
  public void setPhoneticName(String phoneticName) {
    this.phoneticName = phoneticName;
  }
  
  /**
   * Gets a deep value copy of the node object.
   *
   * @return  deep value copy of the object
   */
  public Node getDeepValueCopy() {
    // Scalar fields and Strings can be handed over directly; only the two lists need new
    // instances.
    Node copyNode = new Node();
		
    copyNode.setAdded(added);
    copyNode.setFavorite(favorite);
    copyNode.setImage(image);
    copyNode.setName(name);
    copyNode.setNodeID(nodeID);
    copyNode.setOrder(order);
    copyNode.setOwner(owner);
    copyNode.setProfile(profile);
    copyNode.setProtocol(protocol);
    copyNode.setCubeType(cubeType);
    copyNode.setHistory(history);
    copyNode.setRouting(routing);
    copyNode.setStatus(state);
    copyNode.setStatusChanged(stateChanged);
    copyNode.setNote(note);
    copyNode.setServices(services);
    copyNode.setPhoneticName(phoneticName);
     
    // Each Attribute is replaced by its own deep copy, so edits to the copy's attributes do not
    // reach this node. Element order is kept.
    ArrayList<Attribute> copyAttributes = new ArrayList<Attribute>();
    for (Attribute attribute : attributes)
      copyAttributes.add(attribute.getDeepValueCopy());
    copyNode.setAttributes(copyAttributes);

    // Integer is immutable, so copying element references into a new list is enough to make the
    // denied list independent.
    ArrayList<Integer> copyDenied_user_ids = new ArrayList<Integer>();
    for (Integer user_id : denied_user_ids)
      copyDenied_user_ids.add(user_id);
    copyNode.setDeniedUserIds(copyDenied_user_ids);

    return copyNode;
  }
}

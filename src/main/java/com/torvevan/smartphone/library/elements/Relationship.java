package com.torvevan.smartphone.library.elements;

/**
 * A Relationship is a generic object to map nodes and groups to Homeegrams.
 */
public class Relationship {
  private int relationshipID;
  /**
   * Which of nodeID, groupID and homeegrammID are set decides what is linked. Nothing here
   * enforces a pairing, and unused IDs stay 0.
   */
  private int nodeID;
  private int groupID;
  /**
   * The field and its accessors keep the spelling homeegrammID with two m's.
   */
  private int homeegrammID;
  /**
   * order ranks this relationship among others of the same link, per getOrder; it is not checked
   * for uniqueness here.
   */
  private int order;
	   
  /**
   * Initializes a new Relationship.
   */
  public Relationship() {
    this.relationshipID = 0;
    this.nodeID = 0;
    this.groupID = 0;
    this.homeegrammID = 0;
    this.order = 0;
  }
	
  /**
   * Gets the relationship ID.
   *
   * @return  relationship ID
   */
  public int getRelationshipID() {
    return relationshipID;
  }
	
  /**
   * Sets the relationship ID.
   *
   * @param  relationshipID  new relationship ID
   */
  public void setRelationshipID(int relationshipID) {
    this.relationshipID = relationshipID;
  }
	
  /**
   * Gets the node ID of the related node.
   *
   * @return  node ID of the related node
   */
  public int getNodeID() {
    return nodeID;
  }
	
  /**
   * Sets the node ID of the related node.
   *
   * @param  nodeID  new node ID of the related node
   */
  public void setNodeID(int nodeID) {
    this.nodeID = nodeID;
  }

  /**
   * Gets the group ID of the related group.
   *
   * @return  group ID of the related group
   */
  public int getGroupID() {
    return groupID;
  }
	
  /**
   * Sets the group ID of the related group.
   *
   * @param  groupID  new group ID of the related group
   */
  public void setGroupID(int groupID) {
    this.groupID = groupID;
  }
	
  /**
   * Gets the Homeegram ID of the related Homeegram.
   *
   * @return  Homeegram ID of the related Homeegram
   */
  public int getHomeegrammID() {
    return homeegrammID;
  }
	
  /**
   * Sets the Homeegram ID of the related Homeegram.
   *
   * @param  homeegrammID  Homeegram ID of the related Homeegram
   */
  public void setHomeegrammID(int homeegrammID) {
    this.homeegrammID = homeegrammID;
  }
  
  /**
   * Gets the order value of the relationships. The order of the relationships is important for the order in the group if node and group are linked or for the order of nodes in the Homeegram logic if node and Homeegram are linked.
   *
   * @return  order value of the relationships
   */
  public int getOrder() {
    return order;
  }
  
  /**
   * Sets the order value of the relationships.
   *
   * @param  order  new order value of the relationships
   */
  public void setOrder(int order) {
    this.order = order;
  }
  
  /**
   * Gets a deep value copy of the relationship object.
   *
   * @return  deep value copy of the object
   */
  public Relationship getDeepValueCopy() {
    // All five fields are ints, so this gives a full independent copy.
    Relationship copyRelationship = new Relationship();
		
    copyRelationship.setGroupID(groupID);
    copyRelationship.setHomeegrammID(homeegrammID);
    copyRelationship.setNodeID(nodeID);
    copyRelationship.setOrder(order);
    copyRelationship.setRelationshipID(relationshipID);
		
    return copyRelationship;
  }
}

package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * Describes the attribute history
 */

public class AttributeHistory {
	private int attributeID = 0;
	private int nodeID = 0;
	/**
	 * from and till are int timestamps, while each AttributeHistoryData item holds its time as a
	 * long.
	 */
	private int from = 0;
	private int till = 0;
	private int limit = 0;
	/**
	 * Starts empty. The list from getHistoryData is the live list, and addHistoryDataItem changes
	 * the same one.
	 */
	private ArrayList <AttributeHistoryData> historyData = new ArrayList<AttributeHistoryData>();
	
	/**
	 * get the attribute id from which this AttributeHistory [Data] was requested 
	 * @return attribute id of the attribute this AttributeHistory [Data] was requested
	 */
	
	public int getAttributeID () {
		return this.attributeID;
	}
	

	/**
	 * sets the attribute id from which this AttributeHisory [Data] was requested
	 * @param attributeID attribute id from which this AttributeHistory [Data] was requested
	 */
	
	public void setAttributeID (int attributeID) {
		this.attributeID = attributeID;
	}
	
	/**
	 * get the node id from which this AttributeHistory [Data] was requested 
	 * @return node id of the node this AttributeHistory [Data] was requested
	 */
	
	public int getNodeID () {
		return this.nodeID;
	}
	
	/**
	 * sets the node id from which this AttributeHisory [Data] was requested
	 * @param nodeID node id from which this AttributeHistory [Data] was requested
	 */
	
	public void setNodeID (int nodeID){
		this.nodeID = nodeID;
	}
	
	/**
	 * get the timestamp from which this AttributeHistory [Data] was requested 
	 * @return from timestamp from which this AttributeHistory [Data] was requested 
	 */
	
	public int getFrom (){
		return this.from;
	}
	
	/**
	 * set the timestamp from which the AttributeHistory was requested
	 * @param from timestamp from which the AttributeHistory was requested
	 */
	
	public void setFrom (int from){
		this.from = from;
	}
	
	/**
	 * get the timestamp up to which the AttributeHistory was requested 
	 * @return till timestamp up to which the AttributeHistory was requested
	 */
	
	public int getTill (){
		return this.till;
	}
	
	/**
	 * set timestamp up to which the AttributeHistory was requested 
	 * @param till timestamp up to which the AttributeHistory was requested  
	 */
	
	public void setTill (int till){
		this.till = till;
	}
	
	/**
	 * gets the limit of this AttributeHisotry
	 * @return limit of this AttributeHistory
	 */
	
	public int getLimit (){
		return this.limit;
	}
	
	/**
	 * set limit of this AttributeHistory
	 * @param limit of this AttributeHistory
	 */
	
	public void setLimit (int limit){
		this.limit = limit;
	}
	
	/**
	 * gets the actual AttributeHistoryData
	 * @return ArrayList of type AttributeHistoryData with the actual AttributeHistoryData 
	 */
	
	public ArrayList<AttributeHistoryData> getHistoryData (){
		return this.historyData;
	}
	
	/**
	 * sets historyData 
	 * @param historyData historyData 
	 */
	
	public void setHistoryData (ArrayList<AttributeHistoryData> historyData){
		// Stores the given list by reference. Passing null makes the next addHistoryDataItem throw
		// a NullPointerException on size().
		this.historyData = historyData;
	}
	
	/**
	 * Order is judged from the first and last items, once there are at least 2 items. In a
	 * newest-first list the new item is placed before the first item whose time is not greater
	 * than its own.
	 */
	public void addHistoryDataItem (AttributeHistoryData historyDataItem) {
		// if the list already runs newest first, insert at the front to keep that order
		if (historyData.size() > 1 && (historyData.get(0).getTime() > historyData.get(historyData.size() - 1).getTime() )){
			int index = 0;
			while (index < historyData.size() && historyData.get(index).getTime() > historyDataItem.getTime()) {
				index++;
			}
			historyData.add(index, historyDataItem);
		} else {
			// Otherwise the new item is appended at the end.
			historyData.add(historyDataItem);
		}
		
	}
	
	public AttributeHistory getDeepValueCopy () {
		AttributeHistory copyAttributeHistory = new AttributeHistory();
		
		copyAttributeHistory.setAttributeID(this.attributeID);
		copyAttributeHistory.setNodeID(this.nodeID);
		copyAttributeHistory.setFrom(this.from);
		copyAttributeHistory.setTill(this.till);
		copyAttributeHistory.setLimit(this.limit);
		
		ArrayList <AttributeHistoryData> copyAttributeHistoryDatas = new ArrayList<AttributeHistoryData>();
		// Each item is copied through its own getDeepValueCopy, so editing an item in the copy
		// does not change this history's items.
		for (AttributeHistoryData attributeHistoryData : this.historyData){
			copyAttributeHistoryDatas.add(attributeHistoryData.getDeepValueCopy());
		}
		
		copyAttributeHistory.setHistoryData(copyAttributeHistoryDatas);
		
		return copyAttributeHistory;
	}
	
	

}

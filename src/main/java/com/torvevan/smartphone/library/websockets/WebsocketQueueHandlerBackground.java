/*
 * Keeps the local data store in step with the websocket by turning each incoming JSON message into
 * store updates. The websocket handler calls handleIncomingData for every text frame before it
 * broadcasts the payload, so the store is already updated when receivers get the broadcast. The
 * message's type code picks one branch. Single-object codes add or update one entry, most list
 * codes clear a collection and refill it, and attribute changes also feed the attribute history.
 * Unknown codes are ignored, and failures are caught here, so a bad message does not reach the
 * connection callback.
 */
package com.torvevan.smartphone.library.websockets;

import android.content.Context;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

/**
 * WebsocketQueueHandlerBackground handles the response data from the websocket connection
 * by that simple means new data from the websocket connection will be directly stored in the local data
 */
public class WebsocketQueueHandlerBackground {


	private JSONObjectBuilder jsonObjectBuilder;
	private APILocalData apiLocalData;
	
	private Context myContext;
	
	/**
	 * Constructor
	 * @param context
	 */
	public WebsocketQueueHandlerBackground(Context context) {
		
		myContext = context;
	
		jsonObjectBuilder = new JSONObjectBuilder();
		apiLocalData = APILocalData.getAPILocalDataReference(context);
	}
	
	
	
	/**
	 * Handles incoming data from the websocket connection
	 * @param jsonString message from the websocket connection as a json formatted string 
	 * @param api reference used to determine the message type
	 */
	public void handleIncomingData(String jsonString,APICoreCommunication api) {
		
		try {
			// The type code comes from the api object passed in on each call, not from a parser
			// held by this class; any code without a case below falls through to the default
			// branch.
			int messageType = api.getWebsocketMessageType(jsonString);
			
			switch(messageType){
			
				case 1:
					
					apiLocalData.updateAllLocal(jsonString);
					
					break;
				
				case 10:
					
					apiLocalData.addOrUpdateNodeLocal(jsonObjectBuilder.createNode(jsonString));
					
					break;
					
				case 20:					
					
					// Clearing before setting makes the received list replace the stored one, so
					// an item left out of the new list does not stay behind.
					apiLocalData.clearNodesLocal();
					apiLocalData.setNodesLocal(jsonObjectBuilder.createNodes(jsonString));
					
					break;
					
				case 11:
					
					apiLocalData.addOrUpdateGroupLocal(jsonObjectBuilder.createGroup(jsonString));
					
					break;
					
				case 21:
					
					apiLocalData.clearGroupsLocal();
					apiLocalData.setGroupsLocal(jsonObjectBuilder.createGroups(jsonString));
					
					break;
					
				case 12:
					
					apiLocalData.addOrUpdateHomeegramLocal(jsonObjectBuilder.createHomeegram(jsonString));
					
					break;
				
				case 22:
					
					apiLocalData.clearHomeegramsLocal();
					apiLocalData.setHomeegramsLocal(jsonObjectBuilder.createHomeegrams(jsonString));
					
					break;

					
				case 13:
					
					Attribute changedAttribute = jsonObjectBuilder.createAttribute(jsonString);
					
					// The current value is updated first, then the same object is appended to the
					// history, so one change message affects both views.
					apiLocalData.updateAttributeLocal(changedAttribute);
					
					apiLocalData.addOneAttributeChangeToTheAttributeHistory(changedAttribute);
					
					
					break;
					
				case 23:
					
					// Unlike the other list codes, 23 clears nothing: attributes missing from the
					// list keep their stored values.
					ArrayList<Attribute> attList = jsonObjectBuilder.createAttributes(jsonString); 
					
					for(Attribute attribute : attList){
					
						apiLocalData.updateAttributeLocal(attribute);
						
					}
					
					break;
				
				case 14:
					
					apiLocalData.addOrUpdateRelationshipLocal(jsonObjectBuilder.createRelationship(jsonString));
					

					break;
					
				case 24:
					
					apiLocalData.clearRelationshipsLocal();
					apiLocalData.setRelationshipsLocal(jsonObjectBuilder.createRelationships(jsonString));
					

					break;
					
				case 15:
					
					apiLocalData.addOrUpdateUserLocal(jsonObjectBuilder.createUser(jsonString));
					
					break;
					
					

				case 25:
					
					apiLocalData.clearUsersLocal();
					apiLocalData.setUsersLocal(jsonObjectBuilder.createUsers(jsonString));
					
					break;
					
				case 19:
					
					apiLocalData.setHomeeSettingsLocal(jsonObjectBuilder.createHomeeSetting(jsonString));
					
					break;
					
				case 17:
					
					AttributeHistory attributeHistory = jsonObjectBuilder.createAttributeHistory(jsonString);
					
					//update local Data
					if(attributeHistory != null)
						apiLocalData.addOrUpdateAttributeHistoryLocal(attributeHistory);

					
					break;
					
				default:
					
					//other message types are ignored
					break;
					
				}
			
			} catch (Exception e) {
					
					// Any exception from a builder or store call is only printed. The message is
					// dropped, and the caller still sends its payload broadcast.
					e.printStackTrace();		
				}
			
	}
	
	
	
}

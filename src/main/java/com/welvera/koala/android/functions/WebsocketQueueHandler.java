/*
 * Turns websocket messages into screen updates. The message type that APICoreCommunication reads
 * from the payload chooses which cached lists (groups, nodes, favourites, homeegrams) are rebuilt
 * from APILocalData or patched in place. Only the screen whose simple class name equals
 * activityName is touched, through the context passed with each message. One instance is created
 * lazily and then reused for every message. It keeps the application context, a JSON builder for
 * parsing nodes and attributes out of payloads, and the shared local-data and core-communication
 * objects.
 */
package com.welvera.koala.android.functions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NodesInGroupScreen;
import com.welvera.koala.android.customadapter.CustomListHacks;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The WebsocketQueueHandler
 * 
 * This class accepts the payload from the websocket and updates the lists
 * of the currently shown screen depending on the message type.
 * 
 */
public class WebsocketQueueHandler {

    // singleton instance
    private static WebsocketQueueHandler websocketQueueHandlerRef = null;
    /**
     * This is the application context of the context passed to the first
     * getWebsocketQueueHandlerRef call. It is kept for as long as the singleton exists.
     */
    private Context context;
    /**
     * Parses a Node in case 10 and an Attribute in case 13 directly from the raw payload string.
     */
    JSONObjectBuilder jsonObjectBuilder;    
    
	/**
	 * Source of every list rebuilt here; lists are always refilled from this cache, never from the
	 * payload itself.
	 */
	APILocalData apiLocalData;
	/**
	 * Reads the message type from each payload and, in case 1, sends the master and video codes to
	 * nodes.
	 */
	APICoreCommunication apiCoreCommunication;

    /**
     * Assigned only in case 1, from the context of the screen handling that message; it stays null
     * until a case 1 message has reached the main screen.
     */
    SharedPreferences pref;

    // private constructor for singleton
    private WebsocketQueueHandler(final Context context) {
        // Storing the application context instead of the passed one keeps this static singleton
        // from holding on to the screen it was first created from.
        this.context = context.getApplicationContext(); 
    	
    	// initialize the jsonObjectBuilder
        jsonObjectBuilder = new JSONObjectBuilder();
        
        // Instance of the APILocalData class
        apiLocalData = APILocalData.getAPILocalDataReference(this.context);

        // Instance of the APICoreCommunication class
        apiCoreCommunication = APICoreCommunication.getAPIReference(this.context);
    }

    /**
     * Return the singleton instance of WebsocketQueueHandler
     * @return WebsocketQueueHandler Reference
     */
    public static WebsocketQueueHandler getWebsocketQueueHandlerRef(final Context context){  
        // create a new object when it is not already existing
    	if (websocketQueueHandlerRef == null){
    		// Only the first caller's context is used; every later call ignores its argument and
    		// returns this same instance.
    		websocketQueueHandlerRef = new WebsocketQueueHandler(context);
    	}
        return websocketQueueHandlerRef;
    }

    
    /**
     * Dispatches one payload to the visible screen. myContext must be an instance of the screen
     * named by activityName, because each branch casts it to that class. A mismatch, a null
     * activityName, or any other exception falls through to the catch at the end, so the rest of
     * that message's handling is silently dropped. activityName is compared case-insensitively
     * with MainScreen or NodesInGroupScreen; any other name leaves the screens untouched, except
     * for case 13 parsing the attribute first.
     */
    public void handleIncomingDataThread(String payloadData, String activityName, final Context myContext) {
    	
        try {
        	
        	// The case labels below are the integer values this call returns. Any type without a
        	// label reaches default and is ignored.
        	int messageType = apiCoreCommunication.getWebsocketMessageType(payloadData);         	
            
             /********************************
             * 
             * switch between the message types
             *
             ********************************/ 
            switch (messageType) {
                	
                // Message type 15 only refreshes the main screen's node list footer and re-runs
                // the GCM registration check; other screens ignore it.
                case 15:
                    
                	// Cases 15 and 25, and the end of case 1, reach the screen through myContext (the
                	// context stored when the singleton was created is the application context).
                	if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                		((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
                		((MainScreen)myContext).checkGcmRegistrationID();	                    
                	}                	
                	break;
                	
                // Handled exactly like case 15.
                case 25:
                	if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                		((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
                		((MainScreen)myContext).checkGcmRegistrationID();	
                	}	
                    break;
                    
                // The fullest refresh: rebuilds all four main screen lists in the order groups,
                // nodes, favourites, homeegrams, then sends stored codes and updates the drawer
                // button. Any other screen ignores this message entirely.
                case 1: /* REFRESH ALL LISTS, CHECK IF GCM ALREADY REGISTERED, SEND MASTER- & VIDEOCODE */
                	
                	if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                	
                		// Each list view is looked up from the screen so its height can be
                		// recomputed after its adapter is told of the new contents.
                		ExpandableListView myGroupsList = null;
    					ExpandableListView myFavoritesList = null;
    					ExpandableListView myProgramsList = null;
    					
        				// Groups are copied over unfiltered from the local cache, replacing the
        				// old contents entirely.
        				myGroupsList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.groupList);    					
    					((MainScreen)myContext).m_groups.clear();
    					((MainScreen)myContext).m_groups.addAll(apiLocalData.getGroups());    					
    					((MainScreen)myContext).group_exp_list_adapter.notifyDataSetChanged();
    					// Runs after notifyDataSetChanged, so it works on the adapter's refreshed
    					// contents.
    					CustomListHacks.setListViewHeightforCustomExpandableList(myGroupsList);
    					
    					((MainScreen)myContext).m_nodes.clear();
    					((MainScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
	                	((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
	            		
        				// Favourites are derived from a fresh filtered and sorted node list, not
        				// from m_nodes, so the two stay in the same order.
        				myFavoritesList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.favoriteList);    					
    					((MainScreen)myContext).m_favorites.clear();
    					// Keeps a node when its favourite value is positive. For example, nodes
    					// with favourite values 0, 1 and 3 give a favourites list of the last two.
    					for(Node temp : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
    						if(temp.getFavorite() > 0) {
    							((MainScreen)myContext).m_favorites.add(temp);
    						}
    					}    					
    					((MainScreen)myContext).favorite_exp_list_adapter.notifyDataSetChanged();
    					CustomListHacks.setListViewHeightforCustomExpandableList(myFavoritesList);
	    					
        				// The programs list shows homeegrams, filtered by their visible flag.
        				myProgramsList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.scenarioList);    					
    					((MainScreen)myContext).m_homeegrams.clear();
    					// Only a visible value of exactly 1 is kept; values such as 0 or 2 are
    					// dropped.
    					for(Homeegram temp : apiLocalData.getHomeegrams()) {
    						if(temp.getVisible() == 1) {
    							((MainScreen)myContext).m_homeegrams.add(temp);
    						}
    					}
    					((MainScreen)myContext).homeegram_exp_list_adapter.notifyDataSetChanged();
    					CustomListHacks.setListViewHeightforCustomExpandableList(myProgramsList);

    					// Private preferences file from which the master and video codes are read.
    					pref = myContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    					
    					// Holds the per-session codes used when no code is stored in the
    					// preferences.
    					final WelveraSettings settings = WelveraSettings.getSettingsRef();

    					// Send Master Code
    					String apiString = "";

    					// A stored master_code takes priority over the session code. Even a stored
    					// empty string yields "passcode=", which is not empty and is therefore
    					// sent.
    					if(pref.contains("master_code")) {
    						apiString = "passcode=" + pref.getString("master_code", "");
    					}

    					else if(!TextUtils.isEmpty(settings.masterCodeForOneSession)){
    						// Used only when no master_code key is stored at all.
    						apiString = "passcode=" + settings.masterCodeForOneSession;
    					}
    					
    					// Skipped when neither source supplied a code.
    					if(!TextUtils.isEmpty(apiString)) {
    						
    						// Walks the nodes in the order the local cache returns them.
    						Iterator<Node> iterator = apiLocalData.getNodes().iterator();
    						
    						// send it only to the first node with profile 5000
							while(iterator.hasNext()) {
								
								Node tempNode = iterator.next();
								
								// The passcode goes only to the first node found with profile
								// 5000; the break stops the search there, so at most one request
								// is made.
								if (tempNode.getProfile() == 5000) {
    								
		    					    // Send the ApiString to try to activate the Master Code
		    					    apiCoreCommunication.getNode(tempNode.getNodeID(), settings.isSimulationMode, apiString);
		    					    break;
		    					}
    						}
    					}	
    					
    					// Send Video Code
						apiString = "";
    					
    					// Same priority rule as the master code: a stored video_code beats the
    					// session value.
    					if(pref.contains("video_code")) {
    						apiString = "videocode=" + pref.getString("video_code", "");
    					}
    					else if(!TextUtils.isEmpty(settings.videoCodeForOneSession)){
    						apiString = "videocode=" + settings.videoCodeForOneSession;
    					}
    					
    					// Nothing is sent when no video code is available from either source.
    					if(!TextUtils.isEmpty(apiString)) {
    						
    						Iterator<Node> iterator = apiLocalData.getNodes().iterator();
    						
							while(iterator.hasNext()) {
								
								Node tempNode = iterator.next();
								
								// Unlike the master code, there is no break here, so every node
								// with profile 5010 or 5011 receives the video code.
								if (tempNode.getProfile() == 5011 || 
									tempNode.getProfile() == 5010){
    								
		    					    apiCoreCommunication.getNode(tempNode.getNodeID(), settings.isSimulationMode, apiString);
		    					}
    						}
    					}

						// Set the Button Text for Logout/Handover in the Navigation Drawer
						try {
							// This block is wrapped in its own try, so a failure here is swallowed
							// and the footer update and GCM check below still run.
							TextView logoutButtonText = ((MainScreen)myContext).logoutButtonText;
							if(logoutButtonText != null){
								// Uses the stored application context, not the screen's, for the
								// rights check.
								if(HelperFunctions.isLocalAdminWithInstallerUserRights(this.context)){								
									// Looks up a handover entry for this installation's uid from
									// the settings.
									String handoverUser = HelperFunctions.getOneHandoverEntrie((MainScreen)myContext, APILocalData.getAPILocalDataReference(myContext).getHomeeSettings().getUid());
									// With installer rights but no handover entry (empty string),
									// the button text is left as it is.
									if(handoverUser.length() > 0) {
										logoutButtonText.setText(myContext.getString(R.string.MAIN_NAV_LOGOUT_AND_HANDOVER_BTN));
	                                }
	                            } else {
									// Users without installer rights always get the plain logout
									// label.
									logoutButtonText.setText(myContext.getString(R.string.MAIN_NAV_LOGOUT_BTN));
	                            }
	                        }
	                    } catch (Exception e) {
	                    }
            		
	            		((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
	            		((MainScreen)myContext).checkGcmRegistrationID();
                	}
                	
                	break;                
                                    
                // Rebuilds the node list, and the favourites derived from it, on the main screen,
                // or the node list on the group detail screen. Groups and programs are left as
                // they are.
                case 20:
                	
                	if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                		
    					// On the main screen, the favourites are rebuilt right after the nodes
    					// because they are filtered from the same sorted node list.
    					ExpandableListView myFavoritesList = null;
    					
    					((MainScreen)myContext).m_nodes.clear();
    					((MainScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
	                	((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
	            		
        				myFavoritesList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.favoriteList);    					
    					((MainScreen)myContext).m_favorites.clear();
    					for(Node temp : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
    						if(temp.getFavorite() > 0) {
    							((MainScreen)myContext).m_favorites.add(temp);
    						}
    					}    					
    					((MainScreen)myContext).favorite_exp_list_adapter.notifyDataSetChanged();
    					CustomListHacks.setListViewHeightforCustomExpandableList(myFavoritesList);
					
                	}
                	else if(activityName.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
    					// On the group detail screen, m_nodes is refilled from all cached nodes,
    					// filtered and sorted the same way as on the main screen.
    					ExpandableListView myNodesList = null;
    					
        				myNodesList = (ExpandableListView) ((NodesInGroupScreen)myContext).findViewById(R.id.nodeListNodesInGroup);
    					((NodesInGroupScreen)myContext).m_nodes.clear();
    					((NodesInGroupScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
	                	((NodesInGroupScreen)myContext).node_exp_list_adapter.notifyDataSetChanged();
						CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
                	}
                	
					break;

                // Handled exactly like case 20.
                case 23:
                    
                	if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                		
    					ExpandableListView myFavoritesList = null;
    					
    					((MainScreen)myContext).m_nodes.clear();
    					((MainScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
	                	((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
	            		
        				myFavoritesList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.favoriteList);    					
    					((MainScreen)myContext).m_favorites.clear();
    					for(Node temp : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
    						if(temp.getFavorite() > 0) {
    							((MainScreen)myContext).m_favorites.add(temp);
    						}
    					}    					
    					((MainScreen)myContext).favorite_exp_list_adapter.notifyDataSetChanged();
    					CustomListHacks.setListViewHeightforCustomExpandableList(myFavoritesList);
					
                	}
                	else if(activityName.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
    					ExpandableListView myNodesList = null;
    					
        				myNodesList = (ExpandableListView) ((NodesInGroupScreen)myContext).findViewById(R.id.nodeListNodesInGroup);
    					((NodesInGroupScreen)myContext).m_nodes.clear();
    					((NodesInGroupScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
	                	((NodesInGroupScreen)myContext).node_exp_list_adapter.notifyDataSetChanged();
						CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
                	}
                	
                	break;
                                           
                // Rebuilds the same lists as case 20, but only if the payload parses into a node.
                case 10:
                	
                	Node mtno = null;
                	// The parsed node serves only as the check in the next line; the lists are
                	// still rebuilt from apiLocalData.
                	mtno = jsonObjectBuilder.createNode(payloadData);
                	
                	// A payload that does not parse into a node leaves every list unchanged.
                	if(mtno != null) {
                		
                		// update the node list
            		
                		if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
                		
                			((MainScreen)myContext).m_nodes.clear();
                			((MainScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
                			((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
	        				
        					ExpandableListView myFavoritesList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.favoriteList);    					
        					((MainScreen)myContext).m_favorites.clear();
        					for(Node temp : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
        						if(temp.getFavorite() > 0) {
        							((MainScreen)myContext).m_favorites.add(temp);
        						}
        					}    					
        					((MainScreen)myContext).favorite_exp_list_adapter.notifyDataSetChanged();
        					CustomListHacks.setListViewHeightforCustomExpandableList(myFavoritesList);
        					
                		}
                		else if(activityName.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
                			 
                			ExpandableListView myNodesList = (ExpandableListView) ((NodesInGroupScreen)myContext).findViewById(R.id.nodeListNodesInGroup);                       			
                        	
                			((NodesInGroupScreen)myContext).m_nodes.clear();
                			((NodesInGroupScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
                			((NodesInGroupScreen)myContext).node_exp_list_adapter.notifyDataSetChanged();
							CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
                        }
                	}
                	
                    break;
                    
                // An attribute change. When the owning node is known, only the matching rows
                // currently on screen are patched in place; otherwise the lists are rebuilt.
                case 13:
                	
					// A null result here throws on the next line, and the outer catch then ends
					// handling of the message.
					Attribute attribute = jsonObjectBuilder.createAttribute(payloadData);
					int nodeID = attribute.getNodeID();
					// The node ID comes from the attribute; the node may be missing from the local
					// cache.
					Node tempNode = apiLocalData.getNode(nodeID);
					
					if(tempNode == null) {
						// if we cant find it look after Homee node
						if(attribute.getAttributeType() == 205) {
							// Fallback when the node is missing: an attribute of type 205 is
							// attached to the homee node instead.
							tempNode = apiLocalData.getHomeeNode();
						}
					}
				
					// A node ID of 0, or no node found even after the fallback, sends the message
					// to the full rebuild in the else branch.
					if(nodeID != 0 && tempNode != null){
					
						// Final copy of the node, for use in the row updates below.
						final Node myFoundNode = tempNode;
						
						if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
							
							ExpandableListView myNodesList = null;
							int c;
							
                			// getChildCount counts only the row views currently attached to the
                			// list, so rows scrolled off screen are not patched here.
                			myNodesList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.nodeList);
		                	c = myNodesList.getChildCount();
		                	
		                	for(int i = 0; i < c; i++) {
		                		
		                		final View myChild = myNodesList.getChildAt(i);
		                		
		                		// A row is found only when its view id equals the node ID; rows
		                		// for other nodes are skipped.
		                		if(myChild.getId() == myFoundNode.getNodeID()) {
		                			
		                			// Update the values of the changed attributes also in the NodeList locale variable
		                			for(Node temp : ((MainScreen)myContext).m_nodes) {
		                				
		                				// Every cached node with this ID gets the new values, on
		                				// each attribute whose ID matches; the node's other
		                				// attributes keep their values.
		                				if(temp.getNodeID() == attribute.getNodeID()) {
		                					
		                					for(Attribute attr : temp.getAttributes()) {
			                					
			                					if(attr.getAttributeID() == attribute.getAttributeID()) {
			                						
			                						// Both target and current value are copied, so the
			                						// list's cached node matches the incoming attribute.
			                						attr.setTargetValue(attribute.getTargetValue());
			                						attr.setCurrentValue(attribute.getCurrentValue());
			                						
			                					}
			                					
			                				}
		                				}
		                			}			                			
		                			
		                			// Change the Icon in the Row in the NodeList
		                			HelperFunctions.setRowIconInExpandableListAdapter(myChild, myFoundNode, myContext);
		                			
		                			try {
		                                // If the list reports position i-1 as expanded, the view
		                                // at i+1 is treated as the open control panel and
		                                // refreshed directly. Otherwise the adapter is notified
		                                // and redraws. An exception is printed, and the loop moves
		                                // on to the next row.
		                                if(myNodesList.isGroupExpanded(i-1)) {
		                                	// get the controlpanel in the child view which is inside the group view
		                                	ViewGroup tempViewGroup = (ViewGroup)myChild;
		                                	// get the child view which contains the controlplane and the layout arround
		                                	View child = myNodesList.getChildAt(i+1);
		                                	// The third argument is false here and true in the
		                                	// favourites branch below.
		                                	HelperFunctions.setRowControlInExpandableListView(child, myFoundNode, false, tempViewGroup, false, myContext);
		                                }
		                                else{
		                                	((MainScreen)myContext).node_exp_list_adapter.notifyDataSetChanged();
		                                }
		                            } catch (Exception e) {
		                                e.printStackTrace();
		                            }
		                		}
		                	}
			
		                	// The same in-place patch is repeated for the favourites list, which
		                	// holds its own node entries in m_favorites.
		                	ExpandableListView myFavoritesList = null;
        					
        					myFavoritesList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.favoriteList);    					
        					// c is reused and now counts the favourites rows currently attached.
        					c = myFavoritesList.getChildCount();
        					
        					for(int i = 0; i < c; i++) {
                		
		                		final View myChild = myFavoritesList.getChildAt(i);
		                		
		                		if(myChild.getId() == myFoundNode.getNodeID()) {
		                			
		                			// Update the values of the changed attributes also in the FavoriteList locale variable
		                			for(Node temp : ((MainScreen)myContext).m_favorites) {
		                				
		                				if(temp.getNodeID() == attribute.getNodeID()) {
		                					
		                					for(Attribute attr : temp.getAttributes()) {
			                					
			                					if(attr.getAttributeID() == attribute.getAttributeID()) {
			                						
			                						attr.setTargetValue(attribute.getTargetValue());
			                						attr.setCurrentValue(attribute.getCurrentValue());
			                						
			                					}
			                					
			                				}
		                				}
		                			}			                			
		                			
		                			// Change the Icon in the Row in the FavoriteList
		                			HelperFunctions.setRowIconInExpandableListAdapter(myChild, myFoundNode, myContext);
		                			
		                			try {
		                                if(myFavoritesList.isGroupExpanded(i-1)) {
		                                	// get the controlpanel in the child view which is inside the group view
		                                	ViewGroup tempViewGroup = (ViewGroup)myChild;
		                                	// get the child view which contains the controlplane and the layout arround
		                                	View child = myFavoritesList.getChildAt(i+1);
		                                	// Same control refresh as for the node list, but with
		                                	// the flag set to true.
		                                	HelperFunctions.setRowControlInExpandableListView(child, myFoundNode, true, tempViewGroup, false, myContext);
		                                }
		                                else{
		                                	((MainScreen)myContext).favorite_exp_list_adapter.notifyDataSetChanged();
		                                }
		                            } catch (Exception e) {
		                                e.printStackTrace();
		                            }
		                		}
		                	}
        					
        					// Group rows whose icons or controls depend on this node are refreshed
        					// next.
        					ExpandableListView myGroupsList = null;
        					
        					myGroupsList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.groupList);
        					
        					// Groups that contain the node; the group list is patched only for
        					// these.
        					ArrayList<Group> foundGroups = apiLocalData.getAllGroupsInWichThisNodeIs(tempNode.getNodeID());
        					if(foundGroups.size() == 0) {
        						// A node in no group with profile 1 is matched against every group
        						// of category 102 instead.
        						if(tempNode.getProfile() == 1) {
        							ArrayList<Group> tempGroups = apiLocalData.getGroups();
        	                 		for(Group gr : tempGroups) {
        	                 			if(gr.getCategory() == 102) {
        	                 				// Deep copies are added, so the cached groups
        	                 				// themselves are not placed in this list.
        	                 				foundGroups.add(gr.getDeepValueCopy());
        	                 			}
        	                 		}
        						}
        					}
        					
        					// Again only the group rows currently attached to the list are
        					// visited.
        					c = myGroupsList.getChildCount();
        					
        					for(int i = 0; i < c; i++) {	        						
        						
        						// Each visible row is compared with every found group, so a node
        						// in several groups can update several rows.
        						for(Group gro : foundGroups) {
        							
        							// Groups with category 0 are never refreshed here.
        							if(gro.getCategory() != 0){
        							
	        							final View myChild = myGroupsList.getChildAt(i);
				                		
				                		// A group row is matched by view id against the group ID,
				                		// just as node rows are matched by node ID.
				                		if(myChild.getId() == gro.getGroupID()) {
				                			
				                			// Change the Icon in the Row in the GroupList
				                			HelperFunctions.setGroupIconInExpandableListAdapter(myChild, gro, myContext);
				                			
				                			try {
				                                // Same expanded check as for node rows: an open
				                                // panel at i+1 is refreshed directly; otherwise the
				                                // group adapter is notified.
				                                if(myGroupsList.isGroupExpanded(i-1)) {
				                                	ViewGroup tempViewGroup = (ViewGroup)myChild;
				                                	// get the child view which contains the controlplane and the layout arround				                                	
					                            	
				                                	View child = myGroupsList.getChildAt(i+1);
				                                	
				                                	HelperFunctions.setGroupControlInExpandableListView(child, gro, tempViewGroup, false, myContext);		
				                                }
				                                else{
				                                	((MainScreen)myContext).group_exp_list_adapter.notifyDataSetChanged();
				                                }
				                            } catch (Exception e) {
				                                e.printStackTrace();
				                            }				                			
				                		}
        							}
        						}
        					}
			
						}
						else if(activityName.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
							
							// On the group detail screen, only its own node list is patched; there
							// are no favourites or groups on that screen.
							ExpandableListView myNodesList = null;
							int c;
							
                			// Rows of this screen's list are matched by node ID, just as on the
                			// main screen.
                			myNodesList = (ExpandableListView) ((NodesInGroupScreen)myContext).findViewById(R.id.nodeListNodesInGroup);
		                	c = myNodesList.getChildCount();
		                	
		                	for(int i = 0; i < c; i++) {
		                		
		                		final View myChild = myNodesList.getChildAt(i);
		                		
		                		if(myChild.getId() == myFoundNode.getNodeID()) {
		                			
		                			// Update the values of the changed attributes also in the NodeList locale variable
		                			for(Node temp : ((NodesInGroupScreen)myContext).m_nodes) {
		                				
		                				// Copies the incoming values into this screen's cached
		                				// node.
		                				if(temp.getNodeID() == attribute.getNodeID()) {
		                					
		                					for(Attribute attr : temp.getAttributes()) {
			                					
			                					if(attr.getAttributeID() == attribute.getAttributeID()) {
			                						
			                						attr.setTargetValue(attribute.getTargetValue());
			                						attr.setCurrentValue(attribute.getCurrentValue());
			                						
			                					}
			                					
			                				}
		                				}
		                			}
		                			
		                			// Change the Icon in the Row in the NodeList
		                			HelperFunctions.setRowIconInExpandableListAdapter(myChild, myFoundNode, myContext);
		                			
		                			try {
		                                // Same expanded check and fallback as for the main
		                                // screen's node rows.
		                                if(myNodesList.isGroupExpanded(i-1)) {
		                                	// get the controlpanel in the child view which is inside the group view
		                                	ViewGroup tempViewGroup = (ViewGroup)myChild;
		                                	// get the child view which contains the controlplane and the layout arround
		                                	View child = myNodesList.getChildAt(i+1);
		                                	HelperFunctions.setRowControlInExpandableListView(child, myFoundNode, false, tempViewGroup, false, myContext);
		                                }
		                                else{
		                                	((NodesInGroupScreen)myContext).node_exp_list_adapter.notifyDataSetChanged();
		                                }
		                            } catch (Exception e) {
		                                e.printStackTrace();
		                            }
		                		}
		                	}
						}
					}
					else {
						
						// Fallback full rebuild when the attribute could not be tied to a known
						// node: main screen nodes and favourites, or the group screen's node list.
						if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
						
							// update the node list
		                	((MainScreen)myContext).m_nodes.clear();
		                	((MainScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
		                	((MainScreen)myContext).setNodeListFooterDependentOfUserRights();
        				
        					ExpandableListView myFavoritesList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.favoriteList);    					
        					((MainScreen)myContext).m_favorites.clear();
        					for(Node temp : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))) {
        						if(temp.getFavorite() > 0) {
        							((MainScreen)myContext).m_favorites.add(temp);
        						}
        					}
        					((MainScreen)myContext).favorite_exp_list_adapter.notifyDataSetChanged();
        					CustomListHacks.setListViewHeightforCustomExpandableList(myFavoritesList);
						}
						else if(activityName.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
							
							// The group detail screen gets the same full refill of its nodes as in
							// case 20.
							ExpandableListView myNodesList = (ExpandableListView) ((NodesInGroupScreen)myContext).findViewById(R.id.nodeListNodesInGroup);
							((NodesInGroupScreen)myContext).m_nodes.clear();
							((NodesInGroupScreen)myContext).m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
	                		((NodesInGroupScreen)myContext).node_exp_list_adapter.notifyDataSetChanged();
							CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
						}
					}

                    break;
                    
                // Group changes only affect the main screen's group list.
                case 11:
                // Handled the same way as type 11.
                case 21:
					
					if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
	
    					ExpandableListView myGroupsList = null;
    					
	        			// The group list is replaced wholesale from the cache and its height is
	        			// recomputed afterwards.
	        			myGroupsList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.groupList);
	        			
	        			((MainScreen)myContext).m_groups.clear();
						((MainScreen)myContext).m_groups.addAll(apiLocalData.getGroups());
							
						((MainScreen)myContext).group_exp_list_adapter.notifyDataSetChanged();
						CustomListHacks.setListViewHeightforCustomExpandableList(myGroupsList);
					}
                    break;
                    
                // Program changes only affect the main screen's programs list.
                case 12:
                // Handled the same way as type 12.
                case 22:
                	
                	if(activityName.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
	
    					ExpandableListView myProgramsList = null;
    					
	        			myProgramsList = (ExpandableListView) ((MainScreen)myContext).findViewById(R.id.scenarioList);
	        			
	        			((MainScreen)myContext).m_homeegrams.clear();
						// Uses the same visible == 1 filter as in case 1, so both code paths show
						// the same programs.
						for(Homeegram temp : apiLocalData.getHomeegrams()) {
							if(temp.getVisible() == 1) {
								((MainScreen)myContext).m_homeegrams.add(temp);
							}
						}
							
						((MainScreen)myContext).homeegram_exp_list_adapter.notifyDataSetChanged();
						CustomListHacks.setListViewHeightforCustomExpandableList(myProgramsList);
					}
                	
                	break;
                    
                // Unlisted message types leave every screen untouched.
                default:
                    
                    break;
            }
            
        } catch (Exception e) {
        	// Any exception from parsing, casting or view access ends handling of this message
        	// here; it is printed and not rethrown.
        	e.printStackTrace();
        }
    }

}

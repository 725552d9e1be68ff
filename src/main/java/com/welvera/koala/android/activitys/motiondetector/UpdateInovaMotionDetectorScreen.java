/*
 * Shows an edit screen for the single node named by the "nodeID" intent extra, where the user can
 * rename it, toggle its favorite flag, change its group membership and open an image viewer. The
 * group selection lives in a list on the shared settings object: onCreate seeds it from local
 * data, the group selection screen edits it, onResume renders it as a label, and each deliberate
 * exit clears it. Saving sends a node update, then removes relationships to groups no longer
 * selected and adds relationships for newly selected ones. A websocket broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, closes the screen when the saved node is
 * echoed back and refreshes the row views on other matching messages. A background timer closes
 * the screen if no echo arrives in time.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("InflateParams")
public class UpdateInovaMotionDetectorScreen extends ActionBarActivity {

	/**
	 * Comma-separated names of the selected groups, rebuilt from the shared selection on every
	 * onResume.
	 */
	String nodesInGroupName = "";
	TextView nodesInGroupNameTV;
	WelveraSettings settings;
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	Node node;
	TextView favoriteText;
	Handler guiHandler;
	EditText nodeNameET;
	RelativeLayout screen;
	/**
	 * Zero means the extra was missing, and onCreate then finishes at once.
	 */
	int nodeID;
	SharedPreferences pref;
	
	View dialogView;
	TextView dialogText;
	
	/**
	 * Seconds the save waits, through abortTimer, before the screen closes regardless of any
	 * server reply.
	 */
	int abortTimeInSecForUpdate = 10;
	int abortTimeInSecForDeleting = 60;
	/**
	 * Becomes true only when a save is sent, so the receiver treats a type 10 node message as the
	 * save confirmation only after a save.
	 */
	boolean sendUpdateNodeRequestBefore = false;
	
	/**
	 * Set by each path that closes the screen on purpose; the abort timer reads it after sleeping
	 * to decide whether it still has to clear the shared group selection.
	 */
	boolean isProcessFinished = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_inova_motion_detector_screen);
		
		this.settings = WelveraSettings.getSettingsRef();
		this.apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		this.apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		
		nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
		favoriteText = (TextView) findViewById(R.id.favoriteRoomNodeText);
		guiHandler = new Handler();
		
		// Mode 0 is private mode; whether the "video_code" key is present decides both the
		// remember-me row here and the redirect in onResume.
		pref = getSharedPreferences("MyPrefsFile", 0);
		
		nodeID = this.getIntent().getIntExtra("nodeID", 0);
		
		this.screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		
		nodeNameET = (EditText) findViewById(R.id.update_node_screen_edittext);
		
		//get node from node id and display with help of node id the right layout 
		if(nodeID != 0){
			
			// Seeded only on first creation, so a recreated activity keeps whatever the selection
			// screen left in the shared list instead of adding the stored groups again.
			if(savedInstanceState == null)
				settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));
			
			node = apiLocalData.getNode(nodeID);
			// Any favorite value above zero counts as a favorite, and the label shows the action a
			// tap will take.
			if(node.getFavorite() > 0)
				favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
			else
				favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
			
			ActionBar myActionbar = getSupportActionBar();
			if(myActionbar != null){
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
		    	myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		    	// Node names are stored encoded, so they are decoded before display here and in
		    	// the edit field.
		    	myActionbar.setTitle(Functions.decodeUTF(node.getName()));
			}
			nodeNameET.setText(Functions.decodeUTF(node.getName()));
	    	
			//set circuler progressbare
			ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressbar);
			// Configures the indeterminate drawable of the layout's progress bar as a white
			// rounded circular spinner.
			progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getApplicationContext())
					.color(Color.parseColor("#ffffff"))
					.sweepSpeed(1.0f)
					.strokeWidth(6.0f)
					.style(CircularProgressDrawable.Style.ROUNDED).build());
	    	
			HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
		}
		else
			finish();
		
		// Registered even when nodeID is 0 and finish() was called above, so the unregister in
		// onDestroy always has a matching registration.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
		//if the user is logged over the app not over an automation system do not show the remember me option
		if(!pref.contains("video_code"))
			((RelativeLayout) findViewById(R.id.add_device_remove_remember_me_layout)).setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A user role of 1 hides the image viewer entry.
		if(HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 1)
			findViewById(R.id.image_viewer_layout).setVisibility(View.GONE);
		
		//if the user is logged over the app not over the automation system go to login screen
		if(!pref.contains("video_code") && WelveraSettings.getSettingsRef().videoCodeForOneSession.length() == 0){
			// With neither a stored nor a session video code the selection is cleared and
			// MainScreen opened; the rest of this method still runs after finish().
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			this.settings.selectedGroupsInSelectGroupsScreen.clear();
	        startActivity(nextScreen);
	        finish();
		}
		
		//get the names of all groups where the device is contained
	    if(this.settings.selectedGroupsInSelectGroupsScreen.size() == 0)
			this.nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
		else{
			// Example: selected groups named Kitchen and Hall give "Kitchen, Hall"; foundOneBefore
			// keeps the separator off the first name.
			this.nodesInGroupName = "";
			boolean foundOneBefore = false;
		    for (Group group : this.settings.selectedGroupsInSelectGroupsScreen) {
		    	if(!foundOneBefore){
		    		this.nodesInGroupName = this.nodesInGroupName + Functions.decodeUTF(group.getGroupName());
		    		foundOneBefore = true;
		    	}
		    	else
		    		this.nodesInGroupName = this.nodesInGroupName  + ", " + Functions.decodeUTF(group.getGroupName());
			}
		}
		
		nodesInGroupNameTV.clearComposingText();
		nodesInGroupNameTV.setText(nodesInGroupName);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the unconditional registration in onCreate.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}
	
	//Implementing all Action Bar interaction events
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
			//go back
			case android.R.id.home:
				// Marked finished before leaving so any running abort timer only calls finish()
				// and does not clear the selection again.
				isProcessFinished = true;
				this.settings.selectedGroupsInSelectGroupsScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			break;

			//save the changes to the node
			case R.id.action_item_text:
				
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				
				//show loading screen
				dialogView = ((LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.dialog_screen_only_progress, null);
				// Making the overlay clickable lets it consume touches, so the form underneath
				// can't be edited while the save is pending.
				dialogView.setClickable(true);
				screen.addView(dialogView);
				
				//collect the newly selected groups
				ArrayList<Group> addingGroups= new ArrayList<Group>();
				// oldGroups holds the node's current groups; addingGroups ends as the selected
				// groups whose IDs are not among them, removed via ArrayList.remove, which uses
				// equals on Group.
				oldGroups = apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
				addingGroups.addAll(settings.selectedGroupsInSelectGroupsScreen);
				
				//remove groups the node is already in
				for (Group oldGroup : oldGroups)
					for (Group selectedgroup : settings.selectedGroupsInSelectGroupsScreen)
						if(oldGroup.getGroupID() == selectedgroup.getGroupID())
							addingGroups.remove(selectedgroup);
				
				// Set before updateNode so the confirming node message is recognised when the
				// receiver later gets it on the main thread.
				sendUpdateNodeRequestBefore = true;
				node.setName(nodeNameET.getText().toString());
				// A nonzero result clears the selection and closes the screen at once, skipping
				// all relationship changes; zero starts the abort timer and carries on.
				if(apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0){
					isProcessFinished = true;
					settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					break;
				}
				else
					abortTimer(abortTimeInSecForUpdate);
				
				//remove relationship
				ArrayList<Relationship> toDeletedRelationships = new ArrayList<Relationship>();
				// The copy is edited while the original is iterated, which avoids a
				// ConcurrentModificationException; relationships whose group ID matches any
				// selected group are kept in it.
				ArrayList<Relationship> toDeletedRelationshipsCopy = new ArrayList<Relationship>();
				toDeletedRelationships.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
				toDeletedRelationshipsCopy.addAll(toDeletedRelationships);
				for (Relationship oldRelationship : toDeletedRelationships)
					for (Group selectedgroup : settings.selectedGroupsInSelectGroupsScreen)
						if(oldRelationship.getGroupID() == selectedgroup.getGroupID()){
							toDeletedRelationshipsCopy.remove(oldRelationship);
							break;
						}
						
				// Example: relationships to groups 3 and 5 with groups 5 and 7 selected leave only
				// the relationship to group 3 in the copy, and it is removed.
				for (Relationship relationship : toDeletedRelationshipsCopy)
					apiCoreCommunication.removeRelationship(relationship, settings.isSimulationMode);
				
				//add relationship from newer data
				ArrayList<Group> toAddedGroupsForRelationships = new ArrayList<Group>();
				// Starts from every selected group and drops those already related to this node;
				// in the example group 5 is dropped and a relationship to group 7 is added.
				toAddedGroupsForRelationships.addAll(settings.selectedGroupsInSelectGroupsScreen);
				ArrayList<Relationship> relationships = new ArrayList<Relationship>();
				// All local relationships are scanned, so the inner test also checks the node ID.
				relationships.addAll(apiLocalData.getRelationships());
				for (Relationship oldRelationship : relationships)
					for (Group selectedgroup : settings.selectedGroupsInSelectGroupsScreen)
						if(oldRelationship.getGroupID() == selectedgroup.getGroupID() && oldRelationship.getNodeID() == node.getNodeID())
							toAddedGroupsForRelationships.remove(selectedgroup);
						
		        for (Group group : toAddedGroupsForRelationships){
		        	Relationship relationship = new Relationship();
		        	relationship.setGroupID(group.getGroupID());
		        	relationship.setNodeID(node.getNodeID());
		        	apiCoreCommunication.addRelationship(relationship, settings.isSimulationMode);
		        }
				
				// The loading overlay stays up until the receiver sees the echo or the abort timer
				// closes the screen.
				break;
	
			default:
			break;
		}
		return true;
	}
	
	/**	============================================================================================================
	 * user interface listener
	 * ============================================================================================================
	 */
	// Button handler
	public void ButtonOnClick(View v) {
		// Click handler for several views, dispatched by view ID.
		Attribute attribute; 
		Intent nextScreen;
		switch (v.getId()) {
		
			case R.id.image_viewer_layout:	
			
				// Opens the image viewer for the first attribute of type 134; the inner break
				// leaves only the for loop, and nothing happens if the node has no such attribute.
				if(node != null)
					for (Iterator<Attribute> iterator = node.getAttributes().iterator(); iterator.hasNext();) {
						attribute = (Attribute) iterator.next();
						
						//open the image viewer if the node has an image attribute
						if(attribute.getAttributeType() == 134){
							nextScreen = new Intent(getApplicationContext(), ImageViewerMotionDetectorScreen.class);
						    nextScreen.putExtra("nodeID",  node.getNodeID());
						    startActivity(nextScreen); 
						    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
							break;
						}
					}
			break;
			
			// Falls through, so tapping the group label and tapping the add-to-group row both open
			// the selection screen, passing the name currently typed.
			case R.id.list_row_text_nodes_in_group:
			//add a new device click
			case R.id.add_device_to_group_layout:
				nextScreen = new Intent(getApplicationContext(), AddAndUpdateNodeSelectGroupsScreen.class);
			    nextScreen.putExtra("nodeName", nodeNameET.getText().toString());
			    startActivity(nextScreen); 
			    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;
			
			case R.id.add_device_remove_remember_me_layout:		
				// Removes the stored code and empties the session code, so the check in onResume
				// would find neither afterwards.
				SharedPreferences.Editor edit = pref.edit();
				edit.remove("video_code");
				edit.commit();
				WelveraSettings.getSettingsRef().videoCodeForOneSession = "";
				this.settings.selectedGroupsInSelectGroupsScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		    break;
			
			case R.id.favoriteRoomNode:
			case R.id.favoriteRoomNodeText:
				
				// Both branches flip the flag, send the update with the decoded name, then restore
				// the stored encoded name; a nonzero result reverts the flag and leaves the label
				// unchanged.
				if(this.node.getFavorite() > 0){
					this.node.setFavorite(0);
					String storedName = node.getName();
					node.setName(Functions.decodeUTF(storedName));
					int favoriteResult = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
					node.setName(storedName);
					if(favoriteResult != 0){
						this.node.setFavorite(1);
						break;
					}
					favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
				}
				else{
					this.node.setFavorite(1);
					String storedName = node.getName();
					node.setName(Functions.decodeUTF(storedName));
					int favoriteResult = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
					node.setName(storedName);
					if(favoriteResult != 0){
						this.node.setFavorite(0);
						break;
					}
					favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
				}
				
			break;

			default:
			break;
		}
	}
	
	/**
	 * Consumes the back key and clears the shared selection; other keys reach the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		//back button 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same exit as the action bar home button, so both leave the shared selection empty.
			isProcessFinished = true;
			this.settings.selectedGroupsInSelectGroupsScreen.clear();
			finish();
		    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**	============================================================================================================
	 * rest communication async tasks/threads
	 * ============================================================================================================
	 */
	/**
	 * Closes the screen after the given time
	 */
	private void abortTimer(final int abortTimeInSec) {
		Runnable runnable = new Runnable() {
			public void run() {
				try{
					// Sleeps on its own thread so the wait does not block the UI; with the update
					// value of 10 the screen closes 10 s after the save unless it closed sooner.
					Thread.sleep(abortTimeInSec * 1000);
					
					//fall back if nothing is done
					if(!isProcessFinished){
						settings.selectedGroupsInSelectGroupsScreen.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
					else
						finish();
				}catch(Exception ex){
					settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * notifications broadcastreceiver - messages from websocket service
	 */
	ArrayList<Group> oldGroups = new ArrayList<Group>(); 
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
			try{
				// Only payload messages on the websocket action are handled; any exception, such
				// as missing extras, is caught and ignored below.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){					
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
						
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
		    			int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
		    			
		    			//node message after an update request
		    			if(messageType == 10 && sendUpdateNodeRequestBefore){
		    				Node tmpNode = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
		    				if(tmpNode != null)
			    	        	if(node.getNodeID() == tmpNode.getNodeID()){
			    	        		isProcessFinished = true;
			    	        		settings.selectedGroupsInSelectGroupsScreen.clear();
			    	        		finish();
			    	        		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			    	        	}
		    			}
		    			//attribute message
		    			else if(messageType == 13){
		    				Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
		    				if(attribute != null)
		    					if(node.getNodeID() == attribute.getNodeID()){
		    						node = apiLocalData.getNode(node.getNodeID());
		    						HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
		    						HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());
		    					}
		    			}
		    			
		    			else 
		    				if(messageType == 10){
		    				
		    					Node tmpNode = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
		    				if(tmpNode != null)
			    	        	if(node.getNodeID() == tmpNode.getNodeID()){
			    	        		HelperFunctions.setRowIconUpdateDeviseScreen(screen, tmpNode, getApplicationContext());
			    					HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, tmpNode, getApplicationContext());
			    				}
		    			}	    		    				
					}
				}
			}
			catch(Exception ex){}
	    	return;
	    }
	};
}

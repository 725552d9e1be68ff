/*
 * Edits one smart-home node: renames it, sets its phonetic name, toggles its favorite flag, moves
 * it between groups by adding and removing relationships, requests its deletion, and lists its
 * measurement attributes and voice control options. The shared list
 * settings.selectedGroupsInSelectGroupsScreen is filled from local data on first creation, read by
 * onResume and by the save path, and cleared on every exit path. Save and delete send a request
 * through apiCoreCommunication, set a request flag and start abortTimer. The websocket receiver
 * then waits for a matching node, list or warning message and either finishes the screen or shows
 * progress text. Setting isProcessFinished to true keeps a pending timer from closing the screen a
 * second time.
 */
package com.welvera.koala.android.activitys.iot;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.functions.ExtensionsManager;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * A table to edit a node. It can update and delete different node 
 * types. The settings of all relationships can also changed here.
 */
@SuppressLint("InflateParams")
public class UpdateIOTNodeScreen extends ActionBarActivity {

	/**
	 * Root layout of the screen; the progress overlays for save and delete are added to it and
	 * later removed from it.
	 */
	RelativeLayout screen;
	EditText nodeNameET;
	WelveraSettings settings;
	/**
	 * Node being edited, read from the "nodeID" intent extra; 0 means no extra was given, and then
	 * node stays null.
	 */
	int nodeID;
	TextView nodesInGroupNameTV;
	/**
	 * Comma-separated, decoded group names shown in the groups row; rebuilt on every resume.
	 */
	String nodesInGroupName = "";
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	/**
	 * Node being edited. The websocket handlers replace it with getDeepValueCopy() of the locally
	 * stored node when a message about it arrives.
	 */
	Node node;
	/**
	 * Created in onCreate, so runnables posted to it run on the thread that created the activity,
	 * where dialogText and the layout can be changed.
	 */
	Handler guiHandler;
	SharedPreferences pref;
	TextView favoriteText;
	/**
	 * Full-screen progress overlay for the current save or delete. It is clickable so touches
	 * don't reach the form beneath it.
	 */
	View progressView;
	/**
	 * Text view inside the delete overlay; it only exists after ButtonOnClick has added that
	 * overlay.
	 */
	TextView dialogText;
	/**
	 * Decoded phonetic name. The text watcher in setVoiceControlLayout updates it on each edit,
	 * and the save path writes it into the node.
	 */
	String phoneticName;
	/**
	 * Timeouts in seconds for abortTimer: 10 s after a save request, 60 s after a delete request.
	 */
	int abortTimeInSecForUpdate = 10;
	int abortTimeInSecForDeleting = 60;
	/**
	 * Set when a delete or save request is sent. They choose which websocket branch reacts, and
	 * the delete flag also makes Back and Home send a cancel request.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	boolean sendUpdateNodeRequestBefore = false;
	/**
	 * Shared with the abortTimer thread. True means the screen is already closing or the request
	 * has been settled, so a timer that wakes does nothing.
	 */
	boolean isProcessFinished = false;
	/**
	 * Groups the node belonged to when the save was started, reloaded from local data on each
	 * save.
	 */
	ArrayList<Group> oldGroups = new ArrayList<Group>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById below, or every lookup returns null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_iot_node_screen);
		
		// Settings, local data and core communication are process-wide references obtained through
		// static getters, not instances owned by this activity.
		this.settings = WelveraSettings.getSettingsRef();
		this.apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		this.apiCoreCommunication =  APICoreCommunication.getAPIReference(getApplicationContext());
		this.nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
		this.favoriteText = (TextView) findViewById(R.id.favoriteRoomNodeText);
		this.guiHandler = new Handler();
		this.pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		// 0 is the default when the extra is missing, and the whole loading block below is skipped
		// in that case.
		this.nodeID = getIntent().getIntExtra("nodeID", 0);
		this.screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		this.nodeNameET = (EditText) findViewById(R.id.update_node_screen_edittext);

		if (this.nodeID != 0) {
			// Only on first creation. The shared selection list outlives a recreated activity, and
			// addAll appends, so loading it again after a rotation would list every group twice.
			if (savedInstanceState == null)
				settings.selectedGroupsInSelectGroupsScreen.addAll(this.apiLocalData.getAllGroupsInWichThisNodeIs(this.nodeID));
			this.node = this.apiLocalData.getNode(this.nodeID);
			
			// Decoded once here. The save path compares against this value, and it fills the
			// phonetic name field.
			this.phoneticName = Functions.decodeUTF(this.node.getPhoneticName());
			
			// A favorite value above 0 counts as a favorite, so the label offers to remove it; 0
			// or less offers to add it.
			if(this.node.getFavorite() > 0) {
				this.favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
			}else{
				this.favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
			}
			this.nodeNameET.setText(Functions.decodeUTF(this.node.getName()));
			// Sets the icon row in the layout from the node's current state.
			HelperFunctions.setRowIconUpdateDeviseScreen(this.screen, this.node, getApplicationContext());
		}

		// set actionbar
		ActionBar myActionbar = getSupportActionBar();
		// getSupportActionBar can return null when the theme has no action bar, so every action
		// bar setting is guarded.
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			// The title is only set when a node was loaded, so with nodeID 0 the action bar keeps
			// its default title.
			if (this.node != null)
				myActionbar.setTitle(Functions.decodeUTF(this.node.getName()));
		}
		
		// register a receiver for the websocket notifications
		registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		//Check if the current user has user rights. If this is the case the user cannot delete nodes
		if(!WelveraSettings.getSettingsRef().isSimulationMode && !HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) && HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 1 && HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() != 2){
			// The delete button is hidden unless simulation mode is on, the user passes the
			// local-admin check, or the current user's role is 1 or 2. Nothing here makes it
			// visible again, so once hidden it stays hidden for this instance.
			findViewById(R.id.deleteNode).setVisibility(View.GONE);
		}

		// Recomputed on every resume, so a change made on the group selection screen shows up when
		// the user comes back. An empty selection shows the placeholder string.
		if (settings.selectedGroupsInSelectGroupsScreen.size() == 0) {
			this.nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
		} else {
			this.nodesInGroupName = "";
			// Only the first name is added without a separator. For example, groups "Kitchen" and
			// "Hall" become "Kitchen, Hall".
			boolean foundOneBefore = false;
			for (Group group : settings.selectedGroupsInSelectGroupsScreen) {
				if (!foundOneBefore) {
					this.nodesInGroupName += Functions.decodeUTF(group.getGroupName());
					foundOneBefore = true;
				} else {
					this.nodesInGroupName += ", " + Functions.decodeUTF(group.getGroupName());
				}
			}

		}
		// update the groups in wich the element is
		this.nodesInGroupNameTV.clearComposingText();
		// clearComposingText above drops any pending input-method composition before the text is
		// replaced.
		this.nodesInGroupNameTV.setText(this.nodesInGroupName);

		// set measurements and voice control
		setMesurementsContent(this.node);
		// setMesurementsContent checks for null itself. setVoiceControlLayout reads
		// node.getProfile() at once, so it is only called when a node was loaded.
		if (this.node != null)
			setVoiceControlLayout();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		// Unregister since the activity is about to be closed.
		unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		// Pairs with the registerReceiver call in onCreate. The same receiver instance has to be
		// passed, or unregistering throws.
		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the text action item that fires the save branch in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Marks the process finished first, so a timer still sleeping from an earlier save or
			// delete won't call finish again.
			this.isProcessFinished = true;
			
			// A delete that was already requested is cancelled before leaving, so the screen does
			// not close while the node is still being removed.
			if(this.sendDeleteNodeRequestBefore)
				cancelDeleteNode();

			// Clearing the shared selection makes the next screen that uses it start empty rather
			// than with this node's groups.
			this.settings.selectedGroupsInSelectGroupsScreen.clear();
			this.finish();
			this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			break;
		// Save: shows a blocking overlay, sends the node update, then brings the node's group
		// relationships in line with the selected groups.
		case R.id.action_item_text:
			
			this.screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			// Inflated with a null parent because it is attached by hand with addView on the next
			// lines.
			this.progressView = ((LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_only_progress, null);
			this.progressView.setClickable(true);
			this.screen.addView(this.progressView);

			// addingGroups is the selected groups minus those the node was already in, compared by
			// group ID. For example, old {1, 2} and selected {2, 3} leave {3}. Removal uses the
			// selected Group object itself, so equal IDs on different objects still match.
			ArrayList<Group> addingGroups = new ArrayList<Group>();
			this.oldGroups = this.apiLocalData.getAllGroupsInWichThisNodeIs(this.nodeID);
			addingGroups.addAll(this.settings.selectedGroupsInSelectGroupsScreen);
			
			for(Group oldGroup : this.oldGroups){
				for(Group selectedGroup : this.settings.selectedGroupsInSelectGroupsScreen){
					if(oldGroup.getGroupID() == selectedGroup.getGroupID())
						addingGroups.remove(selectedGroup);
				}
			}
			
			// Set before the request so that a node message from the websocket arriving right
			// after it is already treated as the save confirmation.
			this.sendUpdateNodeRequestBefore = true;
			// Takes the name straight from the edit field. Other update calls in this class also
			// send decoded names.
			this.node.setName(this.nodeNameET.getText().toString());
			
			// Both branches leave the node holding the same text as phoneticName: the else branch
			// only runs when the node's decoded value already equals it. The stored value is
			// written back decoded either way.
			if(!TextUtils.equals(Functions.decodeUTF(this.node.getPhoneticName()), this.phoneticName))
				this.node.setPhoneticName(this.phoneticName);
			else
				this.node.setPhoneticName(Functions.decodeUTF(this.node.getPhoneticName()));
			
			// A non-zero return means the request could not be sent. The screen closes at once and
			// no timer or relationship change follows.
			if (this.apiCoreCommunication.updateNode(this.node, this.settings.isSimulationMode) != 0) {
				// Error send request. Finish the current activity
				this.isProcessFinished = true;
				this.settings.selectedGroupsInSelectGroupsScreen.clear();
				this.finish();
				this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				return true;
			}
			
			// Started only after the request was accepted. If no matching websocket message
			// arrives within 10 s, the timer closes the screen.
			abortTimer(abortTimeInSecForUpdate);
			
			// delete not needed relationships
			ArrayList<Relationship> toDeletedRelationships = new ArrayList<Relationship>();
			// A second list is needed because entries are removed while the first list is
			// iterated; removing from the list being looped over would throw
			// ConcurrentModificationException.
			ArrayList<Relationship> toDeletedRelationshipsCopy = new ArrayList<Relationship>();
			toDeletedRelationships.addAll(this.apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(this.node.getNodeID()));
			toDeletedRelationshipsCopy.addAll(toDeletedRelationships);
			
			
			// Keeps only the relationships whose group is no longer selected. For example,
			// relationships in groups 1 and 2 with groups 2 and 3 selected leave only the group 1
			// relationship for deletion.
			for(Relationship oldRelationship : toDeletedRelationships){
				for(Group selectedGroup : this.settings.selectedGroupsInSelectGroupsScreen){
					if(oldRelationship.getGroupID() == selectedGroup.getGroupID()){
						// One matching group is enough to keep a relationship, so the inner loop
						// stops there.
						toDeletedRelationshipsCopy.remove(oldRelationship);
						break;
					}
				}
			}
			
			for(Relationship relationship : toDeletedRelationshipsCopy){
				// Removal requests are sent one by one and their return values are not checked.
				this.apiCoreCommunication.removeRelationship(relationship, this.settings.isSimulationMode);
			}
			
			// add new and not existing relationships
			ArrayList<Group> toAddedGroupsForRelationships = new ArrayList<Group>();
			// Starts from every selected group and drops those that already have a relationship
			// with this node anywhere in local data. Continuing the example, only group 3 remains
			// and gets a new relationship.
			toAddedGroupsForRelationships.addAll(this.settings.selectedGroupsInSelectGroupsScreen);
			for(Relationship oldRelationship : this.apiLocalData.getRelationships()){
				for(Group selectedGroup : this.settings.selectedGroupsInSelectGroupsScreen){
					if(oldRelationship.getGroupID() == selectedGroup.getGroupID() && oldRelationship.getNodeID() == this.node.getNodeID()){
						toAddedGroupsForRelationships.remove(selectedGroup);
					}
				}
			}
			
			for(Group group : toAddedGroupsForRelationships){
				// A new relationship gets just the group ID and the node ID before it is sent.
				Relationship relationship = new Relationship();
				relationship.setGroupID(group.getGroupID());
				relationship.setNodeID(this.node.getNodeID());
				this.apiCoreCommunication.addRelationship(relationship, this.settings.isSimulationMode);
			}
			
			// The screen stays open here. It closes when the websocket confirms the update, or
			// when the 10 s timer runs out.
			break;
		}

		// Returns true for every item, including IDs that neither case handles.
		return true;
	}

	/**
	 * Update and delete handler of the node. Call this function only from the button event.
	 *
	 * @param v view element, pointer to the button
	 */
	public void ButtonOnClick(View v) {
		// Dispatches on the clicked view's ID. IDs not listed do nothing.
		switch (v.getId()) {
		case R.id.deleteNode:
			// Delete: adds an overlay with text, starts the 60 s timer and sends the remove
			// request. The websocket receiver reports the outcome.
			this.screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			this.progressView = ((LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text, null);
			this.progressView.setClickable(true);
			this.screen.addView(this.progressView);
			// The overlay has to be added before this lookup, because dialog_text only enters the
			// activity's view hierarchy with it.
			this.dialogText = (TextView) findViewById(R.id.dialog_text);
			this.dialogText.setText(R.string.ADD_NETATMO_SPINNER_REMOVING);
			
			// Unlike save, the timer starts before the request is sent. On a failed send the
			// screen closes at once anyway.
			abortTimer(abortTimeInSecForDeleting);
			
			// Set even if the request fails. Because that failure path finishes the activity, the
			// flag does not affect later input.
			this.sendDeleteNodeRequestBefore = true;
			
			if (this.apiCoreCommunication.removeNode(this.node, this.settings.isSimulationMode) != 0) {
				// Error send request. Finish the current activity
				this.isProcessFinished = true;
				this.settings.selectedGroupsInSelectGroupsScreen.clear();
				this.finish();
				this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			}
			
			break;
		case R.id.add_device_to_group_layout:
		case R.id.list_row_text_nodes_in_group:
			// Opens the group selection screen with the current, unsaved name. When the user
			// returns, onResume rebuilds the groups label from the shared selection list.
			Intent nextScreen = new Intent(getApplicationContext(), AddAndUpdateNodeSelectGroupsScreen.class);
			nextScreen.putExtra("nodeName", this.nodeNameET.getText().toString());
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;
			
		case R.id.favoriteRoomNode:
		case R.id.favoriteRoomNodeText:
			// Toggle favorite: the flag is flipped first. A failed request flips it back and
			// leaves the label as it was, while success changes the label. For example, favorite 1
			// becomes 0, the request returns 0, and the label switches to "add to favorites".
			if(this.node.getFavorite() > 0) {
				this.node.setFavorite(0);
				String storedName = this.node.getName();
				// The request is sent with a decoded name, and the stored form is put back
				// afterwards, so the node keeps its original name text.
				this.node.setName(Functions.decodeUTF(storedName));
				// sendUpdateNodeRequestBefore is not set here, so an echo of this update only
				// refreshes the screen unless a save was started earlier.
				int favoriteResult = this.apiCoreCommunication.updateNode(this.node, this.settings.isSimulationMode);
				this.node.setName(storedName);
				if (favoriteResult != 0) {
					// update request failed
					this.node.setFavorite(1);
				}else{
					this.favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
				}
			}else{
				this.node.setFavorite(1);
				String storedName = this.node.getName();
				// Same temporary name swap as in the other branch, around the request that marks
				// the node as a favorite.
				this.node.setName(Functions.decodeUTF(storedName));
				int favoriteResult = this.apiCoreCommunication.updateNode(this.node, this.settings.isSimulationMode);
				this.node.setName(storedName);
				if (favoriteResult != 0) {
					// update request failed
					this.node.setFavorite(0);
				}else{
					this.favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
				}
			}
			break;
		}

	}
	
	/**
	 * Handles the back key: cancels a running delete request and closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true and does the same cleanup as the action bar home button. Other keys
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same steps as the action bar home case in onOptionsItemSelected, so Back and Up
			// leave the shared state the same way.
			this.isProcessFinished = true;
			
			if(this.sendDeleteNodeRequestBefore)
				cancelDeleteNode();

			this.settings.selectedGroupsInSelectGroupsScreen.clear();
			this.finish();
			this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		// Any key other than Back goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * send a cancel delete request to the homee
	 * 
	 */
	private void cancelDeleteNode(){
		// Only sends the cancel request when a node was loaded. A failed request is not reported.
		if(node != null){
			if (this.apiCoreCommunication.cancelRemoveNodeProcess(this.node, this.settings.isSimulationMode) != 0) {
				// Request failed
			}
		}
	}
	
	/**
	 * starts a background timer that closes the screen when it runs out
	 * 
	 * @param abortTimeInSec the delay of the timer
	 */
	private void abortTimer(final int abortTimeInSec){
		// Runs on its own thread and sleeps abortTimeInSec * 1000 ms, for example 10 s becomes
		// 10000 ms. Starting it resets isProcessFinished. When it wakes it clears the selection
		// and closes the screen only when isProcessFinished is still false. An interrupt or any
		// other exception closes the screen the same way.
		isProcessFinished = false;
		// isProcessFinished is one field shared by every timer started, so any timer that wakes
		// while it is false closes the screen.
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					// The timeout is in seconds, so 60 becomes 60000 ms here.
					Thread.sleep(abortTimeInSec * 1000);
					if(!isProcessFinished){
						settings.selectedGroupsInSelectGroupsScreen.clear();
						finish();
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
				} catch (Exception e) {
					settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		new Thread(runnable).start();
	}


	/**
	 * When a message from the websockets interface in the apiLocalData class arrieve, this broadcastreseiver
	 * will be called and a message can be sended out
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		// The whole handler is wrapped in one try. Missing extras, a null action or a null parse
		// result that gets dereferenced is printed, and the message is ignored.
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Checks whether a Broadcast action is processed here
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

					// The message type and the JSON payload are both read from the intent extras
					// under keys from Defines.
					String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
					// Only payload messages are handled. Other message types fall through without
					// any action.
					if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// The library sorts the JSON payload into a numeric type. Branches test
						// type and request flags in order, so the first match wins; for example, a
						// type 10 message while a delete is pending never reaches the refresh
						// branch further down.
						int resultingType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						
						// Type 20 during a delete is parsed as a node list. If the node's ID is
						// missing from it, the deletion is taken as done. For example, with IDs
						// {4, 7} in the list and node 5, the screen closes.
						if(resultingType == 20 && sendDeleteNodeRequestBefore){

							ArrayList<Node> nodes = jsonObjectBuilder.createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));	
							
							// A null list leaves the screen waiting for another message or for the
							// timer.
							if(nodes != null){
								boolean isNodeDeleted = true;
								for(Node checkNode : nodes){
									if(checkNode.getNodeID() == node.getNodeID())
										isNodeDeleted = false;
								}

								if(isNodeDeleted){
									isProcessFinished = true;
									settings.selectedGroupsInSelectGroupsScreen.clear();
									finish();
									overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
								}
							}

						}else if(resultingType == 10 && sendDeleteNodeRequestBefore){

							// Type 10 during a delete is parsed as a single node. Here the local
							// variable node shadows the field, so the field is reached through
							// UpdateIOTNodeScreen.this.
							Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if ((node != null) && (node.getNodeID() == UpdateIOTNodeScreen.this.node.getNodeID()) ) {
								// Only status 9 changes anything here: the overlay text is updated
								// on the GUI thread. Other statuses leave it unchanged.
								if(node.getStatus() == 9){
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_IN_PROGRESS);
										}
									});
								}
							}

						}else if(resultingType == 10 && sendUpdateNodeRequestBefore){

							// After a save, any type 10 node message carrying this node's ID
							// counts as the confirmation and closes the screen. The message's
							// fields are not compared with what was sent.
							Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if ((node != null) && (node.getNodeID() == UpdateIOTNodeScreen.this.node.getNodeID()) ) {
								isProcessFinished = true;
								settings.selectedGroupsInSelectGroupsScreen.clear();
								finish();
								overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
							}

						}else if(resultingType == 13){
							
							// check if an attribute from the current updated node has been changed
							Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// Type 13 is parsed as an attribute. In this branch the unqualified
							// node is the activity field, because no local variable shadows it.
							if(attribute != null){
								if(node.getNodeID() == attribute.getNodeID()){
									
									// The new values are read from apiLocalData, not from the
									// message. If that lookup returned null, the resulting
									// exception would be caught by the outer catch.
									node = apiLocalData.getNode(node.getNodeID()).getDeepValueCopy();

									HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
									// Updates the controls in the layout for the refreshed node,
									// then the measurement rows are rebuilt.
									HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());
									
									setMesurementsContent(node);
								}
							}
							
						}else if(resultingType == 10){

							// Type 10 outside a pending save or delete refreshes the icon,
							// controls, measurements and voice control section from local data. A
							// matching ID is required.
							Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if ((node != null) && (UpdateIOTNodeScreen.this.node.getNodeID() == node.getNodeID()) ) {
								
								UpdateIOTNodeScreen.this.node = apiLocalData.getNode(UpdateIOTNodeScreen.this.node.getNodeID()).getDeepValueCopy();
								
								HelperFunctions.setRowIconUpdateDeviseScreen(screen, UpdateIOTNodeScreen.this.node, getApplicationContext());
								HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, UpdateIOTNodeScreen.this.node, getApplicationContext());
								
								setMesurementsContent(UpdateIOTNodeScreen.this.node);
								setVoiceControlLayout();
							}
						
						}else if(resultingType == 2 && sendDeleteNodeRequestBefore){
							// Type 2 during a delete is parsed as a warning. Codes 112, 113 and
							// 114 end the delete on screen; any other code is ignored and the 60 s
							// timer keeps running.
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if (warning != null) {
								if (warning.getCode() == 112) {
									guiHandler.post(new Runnable() {

										public void run() {
											// Code 112 shows the timed-out text, while codes 113
											// and 114 both show the delete-failed text.
											dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
										}

									});


									// The message stays visible for 2000 ms. After that, the
									// overlay is removed and the screen stays open for further
									// edits.
									guiHandler.postDelayed(new Runnable() {

										public void run() {
											screen.removeView(progressView);
											screen.requestLayout();
											// Clearing the delete flag stops the delete branches
											// from reacting and stops Back from sending a cancel.
											// Setting isProcessFinished keeps the running timer
											// from closing the screen.
											sendDeleteNodeRequestBefore = false;
											isProcessFinished = true;
										}

									}, 2000);


								} else if (warning.getCode() == 114) {

									guiHandler.post(new Runnable() {

										public void run() {
											dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
										}

									});

									guiHandler.postDelayed(new Runnable() {

										public void run() {
											screen.removeView(progressView);
											screen.requestLayout();
											sendDeleteNodeRequestBefore = false;
											isProcessFinished = true;
										}

									}, 2000);


								} else if (warning.getCode() == 113) {

									guiHandler.post(new Runnable() {

										public void run() {
											dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
										}

									});

									guiHandler.postDelayed(new Runnable() {

										public void run() {
											screen.removeView(progressView);
											screen.requestLayout();
											sendDeleteNodeRequestBefore = false;
											isProcessFinished = true;
										}

									}, 2000);
								}
							}
						}
					}
				} 

			} catch (Exception e) {
				// Errors are only printed. The screen stays in whatever state it reached before
				// the exception.
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * set the layout of the mesurement elements of the upadte device screen
	 * 
	 * @param node current node
	 */
	@SuppressLint("InflateParams")
	private void setMesurementsContent(Node node) {
		// A null node leaves the measurement section untouched.
		if(node != null){
			
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			LinearLayout consumptionsLayout = (LinearLayout) findViewById(R.id.mesurements);
			// Called on every resume and on each refresh from the websocket, so the old rows have
			// to be removed first or every call would add them again.
			if (consumptionsLayout.getChildCount() != 0) {
				consumptionsLayout.removeAllViews();
			}
			
			// When the note is not empty it gets the first row, labelled with the zone name
			// string, ahead of all attribute rows.
			if (!node.getNote().isEmpty()) {
				LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
				TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
				mesurementDescriptionText.setText(getString(R.string.INFORMATION_TADO_ZONE_NAME));
				TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
				mesurementValueText.setText(Functions.decodeUTF(node.getNote()));

				consumptionsLayout.addView(mesurementRow);
			}
			
			// Each attribute is checked against every handled type on its own. Unknown types add
			// no row, and two attributes of the same type add two rows, in list order.
			for (Attribute attribute : node.getAttributes()) {
				// TEMPERATURE
				if (attribute.getAttributeType() == 5) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					// Decimal values go through Functions.round with 1 as the second argument and
					// Float.toString, then a space and the decoded unit are added.
					mesurementValueText.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(), 1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
					// Each row carries its attribute ID as its tag, so rows can be matched to
					// attributes.
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				// HUMIDITY
				if (attribute.getAttributeType() == 7) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					// The int cast drops the fraction toward zero. For example, 45.8 is shown as
					// "45" followed by the unit.
					mesurementValueText.setText(Integer.valueOf((int)attribute.getCurrentValue()).toString() + " " +  Functions.decodeUTF(attribute.getUnit()));
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				// CO2
				if (attribute.getAttributeType() == 20) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					mesurementValueText.setText(Integer.valueOf((int)attribute.getCurrentValue()).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// NOISE
				if (attribute.getAttributeType() == 93) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					mesurementValueText.setText(Integer.valueOf((int)attribute.getCurrentValue()).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// PRESSURE
				if (attribute.getAttributeType() == 94) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					mesurementValueText.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(), 1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// RAIN
				if (attribute.getAttributeType() == 101) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_RAIN));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					// Any value above 0 shows the rain text; 0 or below shows no rain.
					if(attribute.getCurrentValue() > 0)
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
					else
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);	
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// WIND STRENGTH
				if (attribute.getAttributeType() == 146) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					mesurementValueText.setText(Integer.valueOf((int)attribute.getCurrentValue()).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// WIND DIRECTION
				if (attribute.getAttributeType() == 147) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_WIND_DIRECTION));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					// Values 0 to 15 each pick one of sixteen direction strings. Any other value,
					// for example 2.5 or 16, leaves the layout's default text in the row.
					if(attribute.getCurrentValue() == 0){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_N);
					}else if(attribute.getCurrentValue() == 1){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NNE);
					}else if(attribute.getCurrentValue() == 2){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NE);
					}else if(attribute.getCurrentValue() == 3){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_ENE);
					}else if(attribute.getCurrentValue() == 4){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_E);
					}else if(attribute.getCurrentValue() == 5){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_ESE);
					}else if(attribute.getCurrentValue() == 6){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SE);
					}else if(attribute.getCurrentValue() == 7){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SSE);
					}else if(attribute.getCurrentValue() == 8){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_S);
					}else if(attribute.getCurrentValue() == 9){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SSW);
					}else if(attribute.getCurrentValue() == 10){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_SW);
					}else if(attribute.getCurrentValue() == 11){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_WSW);
					}else if(attribute.getCurrentValue() == 12){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_W);
					}else if(attribute.getCurrentValue() == 13){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_WNW);
					}else if(attribute.getCurrentValue() == 14){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NW);
					}else if(attribute.getCurrentValue() == 15){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WIND_DIRECTION_VALUE_NNW);
					}
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// WEATHER CONDITION
				if (attribute.getAttributeType() == 223) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					// Values 0 to 18 each pick a weather string. Any other value leaves the
					// layout's default text.
					if(attribute.getCurrentValue() == 0){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
					}else if(attribute.getCurrentValue() == 1){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
					}else if(attribute.getCurrentValue() == 2){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
					}else if(attribute.getCurrentValue() == 3){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
					}else if(attribute.getCurrentValue() == 4){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN);
					}else if(attribute.getCurrentValue() == 5){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
					}else if(attribute.getCurrentValue() == 6){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_SNOW);
					}else if(attribute.getCurrentValue() == 7){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_SNOW);
					}else if(attribute.getCurrentValue() == 8){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN_SNOW);
					}else if(attribute.getCurrentValue() == 9){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
					}else if(attribute.getCurrentValue() == 10){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_HAIL);
					}else if(attribute.getCurrentValue() == 11){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
					}else if(attribute.getCurrentValue() == 12){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
					}else if(attribute.getCurrentValue() == 13){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
					}else if(attribute.getCurrentValue() == 14){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
					}else if(attribute.getCurrentValue() == 15){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_DRIZZLE);
					}else if(attribute.getCurrentValue() == 16){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
					}else if(attribute.getCurrentValue() == 17){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
					}else if(attribute.getCurrentValue() == 18){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_MOSTLY);
					}
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// ONLINE
				if (attribute.getAttributeType() == 225) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_ONLINE_STATE));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					// 0 shows the online text in normal colors. Any other value shows the offline
					// text and turns both label and value red.
					if(attribute.getCurrentValue() == 0){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_ONLINE_STATE_ONLINE);							
						mesurementValueText.setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
						mesurementDescriptionText.setTextColor(getResources().getColor(R.color.list_row_main_text_color));							
					}else{
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_ONLINE_STATE_ONLINE_NO);
						mesurementValueText.setTextColor(getResources().getColor(R.color.color_koalagram_red));							
						mesurementDescriptionText.setTextColor(getResources().getColor(R.color.color_koalagram_red));							
					}
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// SOLAR INTENSITY
				if (attribute.getAttributeType() == 224) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					mesurementValueText.setText(Integer.valueOf((int)attribute.getCurrentValue()).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// HEALTHY
				if (attribute.getAttributeType() == 226) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_HEALTHY));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					// Same color rule as the online row: 0 is normal, anything else is red.
					if(attribute.getCurrentValue() == 0){
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_HEALTHY_VALUE_HEALTHY);
						mesurementValueText.setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
						mesurementDescriptionText.setTextColor(getResources().getColor(R.color.list_row_main_text_color));		
					}else{
						mesurementValueText.setText(R.string.ATTRIBUTE_NAME_HEALTHY_VALUE_HEALTHY_NO);
						mesurementValueText.setTextColor(getResources().getColor(R.color.color_koalagram_red));							
						mesurementDescriptionText.setTextColor(getResources().getColor(R.color.color_koalagram_red));
					}

					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// OUTDOOR TEMPERATURE
				if (attribute.getAttributeType() == 97) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_OUTDOOR_TEMPERATURE));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					mesurementValueText.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(), 1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// FLOODLIGHT
				if (attribute.getAttributeType() == 250) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_FLOODLIGHT));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					// 0 and 1 have their own strings, and any other value is shown as auto.
					if(attribute.getCurrentValue() == 0){
						mesurementValueText.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
					}else if(attribute.getCurrentValue() == 1){
						mesurementValueText.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
					}else{
						mesurementValueText.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
					}
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// STORAGE ALARM
				if (attribute.getAttributeType() == 181) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_STORAGEALARM));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					// Any value above 0 shows the alarm as on, and the same rule holds for the
					// next alarm row.
					if(attribute.getCurrentValue() > 0){
						mesurementValueText.setText(R.string.ATTRIBUTE_STORAGEALARM_ON);
					}else{
						mesurementValueText.setText(R.string.ATTRIBUTE_STORAGEALARM_OFF);
					}
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
				
				// POWER SUPPLY ALARM
				if (attribute.getAttributeType() == 182) {
					LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
					TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
					mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_POWERSUPPLYALARM));
					TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
					
					if(attribute.getCurrentValue() > 0){
						mesurementValueText.setText(R.string.ATTRIBUTE_POWERSUPPLYALARM_ON);
					}else{
						mesurementValueText.setText(R.string.ATTRIBUTE_POWERSUPPLYALARM_OFF);
					}
					mesurementRow.setTag(attribute.getAttributeID());

					consumptionsLayout.addView(mesurementRow);
				}
			}
			
			// BATTERY LEVEL WARNING
			Attribute lowBatteryAttribute = Functions.getSpecialAttribute(node, 69);
			if(lowBatteryAttribute != null){
				LinearLayout mesurementRow = (LinearLayout) inflater.inflate(R.layout.list_row_mesurement_item_node_detail_screen, null);
				TextView mesurementDescriptionText = (TextView) mesurementRow.findViewById(R.id.row_description_text);
				mesurementDescriptionText.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM));
				TextView mesurementValueText = (TextView) mesurementRow.findViewById(R.id.row_text);
				
				if(lowBatteryAttribute.getCurrentValue() == 0){
					mesurementValueText.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_NO_ALARM));
					mesurementValueText.setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
					mesurementDescriptionText.setTextColor(getResources().getColor(R.color.list_row_main_text_color));		
				}else{
					mesurementValueText.setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_ALARM));
					mesurementValueText.setTextColor(getResources().getColor(R.color.color_koalagram_red));							
					mesurementDescriptionText.setTextColor(getResources().getColor(R.color.color_koalagram_red));
				}

				mesurementRow.setTag(lowBatteryAttribute.getAttributeID());

				consumptionsLayout.addView(mesurementRow);
			}
			
			// The header is hidden when no row was added. Nothing here shows it again, so it stays
			// hidden even if a later refresh adds rows.
			if(consumptionsLayout.getChildCount() == 0){
				findViewById(R.id.mesurements_header).setVisibility(View.GONE);					
			}
		}
	}
	
	/**
	 * set the alexa name dynamicly visible/unvisible
	 * 
	 */
	private void setVoiceControlLayout(){
		
		// Builds the voice control section. Its three layouts are either all hidden or shown, with
		// the name field shown only when a voice service is active on the node.
		RelativeLayout voiceConrtrolHeaderLayout = (RelativeLayout) findViewById(R.id.voice_control_header_layout);
		RelativeLayout voiceConrtrolAccessButtonLayout = (RelativeLayout) findViewById(R.id.voice_control_layout);
		final RelativeLayout voiceConrtrolAliasNameLayout = (RelativeLayout) findViewById(R.id.voice_control_name_layout);
		
		
		// Profiles 3026 and 3027 never show the section. Profile 2002 hides it when the matching
		// home-settings flag is 0, and every profile hides it when ExtensionsManager finds no
		// service enabled in the home settings.
		if(node.getProfile() == 3026 || node.getProfile() == 3027){
			voiceConrtrolHeaderLayout.setVisibility(View.GONE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}else if(node.getProfile() == 2002 && APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled() == 0){
			voiceConrtrolHeaderLayout.setVisibility(View.GONE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}else if(!ExtensionsManager.isAnyServiceEnabled(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings())){
			voiceConrtrolHeaderLayout.setVisibility(View.GONE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}else{
			// Visible branch: the header and the toggle row are shown, and the name field follows
			// the node's voice service state.
			voiceConrtrolHeaderLayout.setVisibility(View.VISIBLE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.VISIBLE);
			
			if(ExtensionsManager.isAnyVoiceServiceEnabled(node))
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			else
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			
			// This runs again on every resume and node refresh, so the toggle is set up again each
			// time.
			ToggleButton voiceControlAccessButton = (ToggleButton) findViewById(R.id.voice_control_toogle_button);

			// first remove all listeners to avoid double inserts
			voiceControlAccessButton.setOnCheckedChangeListener(null);


			if(ExtensionsManager.isAnyVoiceServiceEnabled(node)){
				// The checked state is set while no listener is attached, so this programmatic
				// change sends no update request.
				voiceControlAccessButton.setChecked(true);
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			}else{
				voiceControlAccessButton.setChecked(false);
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}

			voiceControlAccessButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
					// Checking the toggle enables both voice services on the node, sends the
					// update, and shows the name field. Unchecking disables both, sends the
					// update, and hides it. The request result is not checked.
					if(isChecked){
						node = ExtensionsManager.enableAlexaService(node);
						node = ExtensionsManager.enableGoogleHomeService(node);
						// Names are decoded before sending, as in the other update paths. Unlike
						// the favorite toggle, the decoded values stay in the node afterwards.
						node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
						node.setName(Functions.decodeUTF(node.getName()));
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
						
						voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
					}else{
						ExtensionsManager.disableAlexaService(node);
						ExtensionsManager.disableGoogleHomeService(node);
						node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
						node.setName(Functions.decodeUTF(node.getName()));
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
						
						voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
					}
				}
			});
			
			EditText phoneticNameEditText = (EditText) findViewById(R.id.voice_control_name_edit_text);
			// Fills the field with the value currently held. When the user leaves the field
			// unedited, the save path writes this same value back.
			phoneticNameEditText.setText(this.phoneticName);
			phoneticNameEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Every edit overwrites phoneticName, and the save action in
					// onOptionsItemSelected reads it when building the update.
					phoneticName = s.toString();
				}
			});


		}
	}
	
}

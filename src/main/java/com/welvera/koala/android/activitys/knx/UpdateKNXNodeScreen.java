/*
 * Shows one KNX node for editing: its name, groups, favorite flag, voice-control alias, the status
 * rows for some profiles, and a delete action. onCreate looks the node up by the "nodeID" intent
 * extra and fills the shared group selection, and onResume redraws everything from the node and
 * that selection. Saving or deleting sends a request through APICoreCommunication, covers the
 * screen with a progress overlay and starts a background abort timer; the websocket broadcast
 * receiver then confirms the result and closes the screen. The flags sendDeleteNodeRequestBefore,
 * sendUpdateNodeRequestBefore and isProcessFinished tie the receiver and the timer together. The
 * group list in WelveraSettings is shared with AddAndUpdateNodeSelectGroupsScreen, and the back,
 * home, timeout and completion paths clear it.
 */
package com.welvera.koala.android.activitys.knx;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.ProgressBar;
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
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.ExtensionsManager;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * The lint suppression covers inflating the progress overlay layouts with a null parent; they are
 * attached to the root layout by hand afterwards.
 */
@SuppressLint("InflateParams")
public class UpdateKNXNodeScreen extends AppCompatActivity {

	/**
	 * Root layout that the progress overlays are added to and removed from; it is fetched again
	 * before each overlay is added.
	 */
	RelativeLayout screen;
	/**
	 * Shows the names of the selected groups joined by commas, or a placeholder when none are
	 * selected.
	 */
	TextView nodesInGroupNameTV;
	EditText nodeNameET;
	/**
	 * Favorite label; its text flips between add and remove each time the favorite update
	 * succeeds.
	 */
	TextView favoriteText;
	/**
	 * Only the most recently added overlay is held here, so the delayed warning handlers can
	 * remove only that one.
	 */
	View dialogView;
	/**
	 * Text inside the delete overlay; the receiver changes it through guiHandler while a delete is
	 * pending.
	 */
	TextView dialogText;

	/**
	 * Built in onCreate on the main thread, so the runnables the receiver posts run on that
	 * thread's looper.
	 */
	Handler guiHandler;
	/**
	 * Singleton settings; its selectedGroupsInSelectGroupsScreen list carries the group choice
	 * between this screen and the group selection screen.
	 */
	WelveraSettings settings;

	SharedPreferences pref;
	APICoreCommunication apiCoreCommunication;

	/**
	 * Rebuilt on every onResume from the shared selection.
	 */
	String nodesInGroupName = "";
	/**
	 * Taken from the intent; it is 0 when the extra is missing.
	 */
	int nodeID;

	APILocalData apiLocalData;
	/**
	 * The node being edited. Websocket refreshes replace it with a fresh copy from apiLocalData.
	 */
	Node node;

	/**
	 * Seconds the abort timer waits after a save before closing the screen.
	 */
	int abortTimeInSecForUpdate = 10;
	/**
	 * Seconds the abort timer waits after a delete or force delete.
	 */
	int abortTimeInSecForDeleting = 60;
	/**
	 * Set when a delete or force delete is sent. It gates the receiver's branches for message
	 * types 20, 2 and the first type 10 branch, and the warning handlers reset it.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	/**
	 * Set on save; afterwards any type 10 message for this node closes the screen, unless a
	 * pending delete claims the message first.
	 */
	boolean sendUpdateNodeRequestBefore = false;
	/**
	 * Read by the abort timer thread after it sleeps. It is set true on leaving or on confirmation
	 * so the timer does not close the screen a second time.
	 */
	boolean isProcessFinished = false;
	/**
	 * Working copy of the decoded phonetic name. The voice alias field edits it and a save sends
	 * it.
	 */
	String phoneticName;
	/**
	 * Groups the node belonged to when the last save started.
	 */
	ArrayList<Group> oldGroups = new ArrayList<Group>();

	/**
	 * Builds the screen once per creation: it loads the node, picks the layout by profile, fills
	 * the name, favorite and icon, and registers for websocket notifications.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The node is looked up by this id; the code allows for the lookup returning null.
		nodeID = getIntent().getIntExtra("nodeID", 0);
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		node = apiLocalData.getNode(nodeID);

		phoneticName = Functions.decodeUTF(node.getPhoneticName());

		// Profile 2002 nodes get the layout that contains a progress bar; all other profiles get
		// the plain layout.
		if (node != null && node.getProfile() == 2002) {
			setContentView(R.layout.update_knx_node_with_progressbar_screen);

			ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressbar);
			// Replaces the default spinner with a white, rounded circular drawable with a 6-pixel
			// stroke and a sweep speed of 1.
			progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this.getApplicationContext())
					.color(Color.parseColor("#ffffff"))
					.sweepSpeed(1f)
					.strokeWidth(6f)
					.style(CircularProgressDrawable.Style.ROUNDED)
					.build());
		} else
			setContentView(R.layout.update_knx_node_screen);

		settings = WelveraSettings.getSettingsRef();
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
		favoriteText = (TextView) findViewById(R.id.favoriteRoomNodeText);
		guiHandler = new Handler();
		pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		nodeNameET = (EditText) findViewById(R.id.update_node_screen_edittext);

		if (node != null) {
			// The shared selection is seeded with the node's current groups only on the first
			// creation. After a recreation it already holds the user's pending choice, and adding
			// the groups again would duplicate them.
			if (savedInstanceState == null) {
				settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));
			}

			// Any favorite value above 0 counts as a favorite, so the label offers removal.
			if (node.getFavorite() > 0) {
				favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
			} else {
				favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
			}

			// Names are stored encoded and decoded for display; the same decoding is used for the
			// action bar title.
			nodeNameET.setText(Functions.decodeUTF(node.getName()));

			HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
		}

		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));

			myActionbar.setTitle(Functions.decodeUTF(node.getName()));
		}

		// Registered here and unregistered in onDestroy, so notifications are handled for the
		// whole life of the screen, including while it is paused.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
				new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	/**
	 * Runs on each return to the screen, for example after the group selection screen, so the
	 * group names and attribute rows reflect the latest state.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The delete button is hidden in simulation mode, and outside it for users who are neither
		// local admins with installer rights nor role 1.
		if (WelveraSettings.getSettingsRef().isSimulationMode == false) {
			if (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) == false
					&& HelperFunctions.getCurrentLogedUser(this.getApplicationContext()).getRole() != 1) {
				findViewById(R.id.deleteNode).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.deleteNode).setVisibility(View.GONE);
		}

		// Builds the group text. For example, selected groups "Kitchen" and "Hall" give "Kitchen,
		// Hall", and an empty selection gives the placeholder string.
		if (settings.selectedGroupsInSelectGroupsScreen.size() == 0) {
			this.nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
		} else {
			this.nodesInGroupName = "";
			// Puts the separator only between names, so there is no leading comma.
			boolean foundOneBefore = false;
			for (Group group : settings.selectedGroupsInSelectGroupsScreen) {
				if (!foundOneBefore) {
					this.nodesInGroupName = this.nodesInGroupName + Functions.decodeUTF(group.getGroupName());
					foundOneBefore = true;
				} else {
					this.nodesInGroupName = this.nodesInGroupName + ", " + Functions.decodeUTF(group.getGroupName());
				}
			}
		}
		nodesInGroupNameTV.clearComposingText();
		nodesInGroupNameTV.setText(this.nodesInGroupName);

		// The configure row is shown only for profiles 2002 and 3006, the two profiles
		// ButtonOnClick has a configuration screen for.
		if (node.getProfile() != 2002 && node.getProfile() != 3006) {
			findViewById(R.id.configure_node_layout).setVisibility(View.GONE);
		}

		// Profile 3006 fills three status rows from the attributes of types 10, 70 and 69. A row
		// keeps its layout defaults when its attribute is missing.
		if (node.getProfile() == 3006) {
			Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(node, 10);
			if (attributeTypeWindowPosition != null) {
				RelativeLayout windowLayout = (RelativeLayout) findViewById(R.id.window_state_layout);
				((TextView) windowLayout.findViewById(R.id.window_state_layout_text)).setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION));
				// Only an exact 0.0 counts as closed; any other value shows open.
				if (attributeTypeWindowPosition.getCurrentValue() == 0.0f) {
					((TextView) windowLayout.findViewById(R.id.window_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
				} else {
					((TextView) windowLayout.findViewById(R.id.window_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
				}
			}

			Attribute attributeTypeMalfunctionAlarm = Functions.getSpecialAttribute(node, 70);
			if (attributeTypeMalfunctionAlarm != null) {
				RelativeLayout mountedLayout = (RelativeLayout) findViewById(R.id.mounted_state_layout);
				((TextView) mountedLayout.findViewById(R.id.mounted_state_layout_text)).setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM));
				// A value of 0.0 shows mounted. A value of 1.0 reads an error code from the
				// attribute data: 1 shows not mounted, 2 and 3 show their own texts, and any other
				// code leaves the text unchanged.
				if (attributeTypeMalfunctionAlarm.getCurrentValue() == 0.0f) {
					((TextView) mountedLayout.findViewById(R.id.mounted_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_MOUNTED));
				} else if (attributeTypeMalfunctionAlarm.getCurrentValue() == 1.0f) {
					try {
						int errorCode = Integer.parseInt(attributeTypeMalfunctionAlarm.getData());
						if (errorCode == 1) {
							((TextView) mountedLayout.findViewById(R.id.mounted_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_NOT_MOUNTED));
						} else if (errorCode == 2) {
							((TextView) mountedLayout.findViewById(R.id.mounted_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_SHORT_RANGE));
						} else if (errorCode == 3) {
							((TextView) mountedLayout.findViewById(R.id.mounted_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_CLOSING_POINT));
						}
					} catch (NumberFormatException ex) {
						((TextView) mountedLayout.findViewById(R.id.mounted_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_MALFUNCTION_ALARM_VALUE_NOT_MOUNTED));
					}
				}
			}

			// A battery value of 0.0 shows no alarm in the normal list colours; any other value
			// shows the alarm with both the label and the value in red.
			Attribute attributeTypeBatteryState = Functions.getSpecialAttribute(node, 69);
			if (attributeTypeBatteryState != null) {
				RelativeLayout batteryLayout = (RelativeLayout) findViewById(R.id.battery_layout);
				((TextView) findViewById(R.id.battery_layout_text)).setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM));
				if (attributeTypeBatteryState.getCurrentValue() == 0.0f) {
					((TextView) batteryLayout.findViewById(R.id.battery_text)).setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_NO_ALARM));
					((TextView) batteryLayout.findViewById(R.id.battery_text)).setTextColor(getResources().getColor(R.color.list_row_detail_text_color));
					((TextView) findViewById(R.id.battery_layout_text)).setTextColor(getResources().getColor(R.color.list_row_main_text_color));
				} else {
					((TextView) batteryLayout.findViewById(R.id.battery_text)).setText(getString(R.string.ATTRIBUTE_NAME_BATTERY_LOW_ALARM_VALUE_ALARM));
					((TextView) batteryLayout.findViewById(R.id.battery_text)).setTextColor(getResources().getColor(R.color.color_koalagram_red));
					((TextView) findViewById(R.id.battery_layout_text)).setTextColor(getResources().getColor(R.color.color_koalagram_red));
				}
			}
		} else if (node.getProfile() == 3024) {
			// Profile 3024 keeps only the window position row and hides the battery and mounting
			// rows.
			findViewById(R.id.battery_layout).setVisibility(View.GONE);
			findViewById(R.id.mounted_state_layout).setVisibility(View.GONE);

			Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(node, 10);
			if (attributeTypeWindowPosition != null) {
				RelativeLayout windowLayout = (RelativeLayout) findViewById(R.id.window_state_layout);
				((TextView) windowLayout.findViewById(R.id.window_state_layout_text)).setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION));
				if (attributeTypeWindowPosition.getCurrentValue() == 0.0f) {
					((TextView) windowLayout.findViewById(R.id.window_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED));
				} else {
					((TextView) windowLayout.findViewById(R.id.window_state_text)).setText(getString(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN));
				}
			}
		} else {
			// All other profiles hide the whole warnings section, header included.
			findViewById(R.id.warnings_header_layout).setVisibility(View.GONE);
			findViewById(R.id.battery_layout).setVisibility(View.GONE);
			findViewById(R.id.window_state_layout).setVisibility(View.GONE);
			findViewById(R.id.mounted_state_layout).setVisibility(View.GONE);
		}

		// A profile 2002 node with status 6 is sent straight to the up/down time screen, and this
		// screen finishes.
		if (node.getProfile() == 2002 && node.getStatus() == 6) {
			Intent nextScreen = new Intent(getApplicationContext(), SetKNXNodeShutterUpAndDownTimeScreen.class);
			nextScreen.putExtra("nodeID", node.getNodeID());
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
					R.anim.old_activity_screen_slides_to_left);

			this.finish();
		}

		// The icon detail button is shown only for profile 10.
		if (node != null && node.getProfile() == 10) {
			findViewById(R.id.list_row_icon_detail).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.list_row_icon_detail).setVisibility(View.GONE);
		}

		setVoiceControlLayout();
	}

	/**
	 * Unregistering here balances the registration in onCreate.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	/**
	 * Handles home, which leaves the screen, and the text action, which saves the name, phonetic
	 * name and groups.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case android.R.id.home:
				// Marks the screen as finished first, so a sleeping abort timer does not call
				// finish again.
				this.isProcessFinished = true;
				// If a delete is pending, the core is asked to cancel the removal before leaving.
				if (this.sendDeleteNodeRequestBefore) {
					cancelDeleteNode();
				}
				// Clears the shared selection so the next time the screen opens it is seeded from
				// the node's stored groups again.
				settings.selectedGroupsInSelectGroupsScreen.clear();
				this.finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				break;
			case R.id.action_item_text:
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

				// The overlay is made clickable so it takes the touches and the controls
				// underneath cannot be used while the save is pending.
				dialogView = inflater.inflate(R.layout.dialog_screen_only_progress,
						null);
				dialogView.setClickable(true);
				screen.addView(dialogView);

				// Collects the selected groups the node was not already in. For example, old
				// groups {1,2} and selected {2,3} give {3}.
				ArrayList<Group> addingGroups = new ArrayList<Group>();
				this.oldGroups = apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
				addingGroups.addAll(settings.selectedGroupsInSelectGroupsScreen);
				for (Group group : oldGroups) {
					for (Group groupTwo : settings.selectedGroupsInSelectGroupsScreen) {
						if (group.getGroupID() == groupTwo.getGroupID()) {
							addingGroups.remove(groupTwo);
						}
					}
				}

				// From here on, a type 10 message for this node counts as confirmation of the
				// update.
				sendUpdateNodeRequestBefore = true;
				// The name is sent as typed, not encoded.
				node.setName(nodeNameET.getText().toString());
				// If the alias field changed the phonetic name, the edited value is sent;
				// otherwise the stored value is sent in decoded form. Either way the node carries
				// decoded text into updateNode, as in the favorite path.
				if (!TextUtils.equals(Functions.decodeUTF(node.getPhoneticName()), this.phoneticName)) {
					node.setPhoneticName(this.phoneticName);
				} else {
					node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
				}
				// A nonzero result is treated as failure: the screen closes at once without
				// waiting for a confirmation.
				if (apiCoreCommunication.updateNode(node, settings.isSimulationMode) != 0) {
					this.isProcessFinished = true;
					settings.selectedGroupsInSelectGroupsScreen.clear();
					this.finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					break;
				}
				// The timer starts only after the request is accepted, and closes the screen after
				// 10 s if no confirmation arrives.
				abortTimer(abortTimeInSecForUpdate);

				// The copy is the list that gets trimmed, so removing entries never changes the
				// list being iterated.
				ArrayList<Relationship> toDeletedRelationships = new ArrayList<Relationship>();
				ArrayList<Relationship> toDeletedRelationshipsCopy = new ArrayList<Relationship>();
				toDeletedRelationships.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
				toDeletedRelationshipsCopy.addAll(toDeletedRelationships);

				// Keeps for removal only the relationships whose group is no longer selected. For
				// example, relationships to groups 1 and 2 with selection {2,3} leave only the
				// group 1 relationship to remove.
				for (Relationship relationship : toDeletedRelationships) {
					for (Group group : settings.selectedGroupsInSelectGroupsScreen) {
						if (relationship.getGroupID() == group.getGroupID()) {
							toDeletedRelationshipsCopy.remove(relationship);
							break;
						}
					}
				}

				for (Relationship relationship : toDeletedRelationshipsCopy) {
					apiCoreCommunication.removeRelationship(relationship, settings.isSimulationMode);
				}

				// Starts from all selected groups and drops those that already have a relationship
				// with this node anywhere in the local relationship table. For example, selection
				// {2,3} with an existing relationship to 2 creates only the relationship to 3.
				ArrayList<Group> toAddedGroupsForRelationships = new ArrayList<Group>();
				toAddedGroupsForRelationships.addAll(settings.selectedGroupsInSelectGroupsScreen);

				for (Relationship alreadyInRelationshipTable : apiLocalData.getRelationships()) {
					for (Group alreadyInSelectedGroups : settings.selectedGroupsInSelectGroupsScreen) {
						if (alreadyInRelationshipTable.getGroupID() == alreadyInSelectedGroups.getGroupID()
								&& alreadyInRelationshipTable.getNodeID() == node.getNodeID()) {
							toAddedGroupsForRelationships.remove(alreadyInSelectedGroups);
						}
					}
				}

				for (Group group : toAddedGroupsForRelationships) {
					Relationship relationship = new Relationship();
					relationship.setGroupID(group.getGroupID());
					relationship.setNodeID(node.getNodeID());
					apiCoreCommunication.addRelationship(relationship, settings.isSimulationMode);
				}
			// The save case falls through to here and only breaks.
			default:
				break;
		}
		return true;
	}

	/**
	 * Click handler for the screen's buttons and rows, dispatched on the view id.
	 */
	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v) {
		Intent nextScreen;
		switch (v.getId()) {
			// Delete shows a progress overlay with text, starts the 60 s timer, then sends the
			// removal request. The receiver handles the outcome.
			case R.id.deleteNode:
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

				dialogView = inflater.inflate(
						R.layout.dialog_screen_progress_and_text, null);

				dialogView.setClickable(true);
				screen.addView(dialogView);
				dialogText = (TextView) findViewById(R.id.dialog_text);
				dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_PRESS_FCT_BTN);

				abortTimer(abortTimeInSecForDeleting);

				// Turns on the receiver's delete branches: the node list, status 9 and the warning
				// codes.
				sendDeleteNodeRequestBefore = true;
				// A nonzero result closes the screen at once, without waiting for the timer.
				if (apiCoreCommunication.removeNode(node, settings.isSimulationMode) != 0) {
					this.isProcessFinished = true;
					settings.selectedGroupsInSelectGroupsScreen.clear();
					this.finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}

				break;
			// Both the group text and its row open group selection, passing the name as currently
			// typed and the node id.
			case R.id.list_row_text_nodes_in_group:
			case R.id.add_device_to_group_layout:
				nextScreen = new Intent(getApplicationContext(),
						AddAndUpdateNodeSelectGroupsScreen.class);
				nextScreen.putExtra("nodeName", nodeNameET.getText().toString());
				nextScreen.putExtra("nodeID", node.getNodeID());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
						R.anim.old_activity_screen_slides_to_left);
				break;
			// Toggles the favorite flag and sends an update with the decoded name. The stored,
			// encoded name is put back on the node after the call, whatever the result.
			case R.id.favoriteRoomNodeText:
			case R.id.favoriteRoomNode:
				// The phonetic name is decoded before the update and is not put back afterwards.
				node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
				if (node.getFavorite() > 0) {
					node.setFavorite(0);
					String storedName = node.getName();
					node.setName(Functions.decodeUTF(storedName));
					int favoriteResult = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
					node.setName(storedName);
					// On failure the flag goes back to 1 and the label is left unchanged; on
					// success the label switches to add to favorites.
					if (favoriteResult != 0) {
						node.setFavorite(1);
						return;
					} else {
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
					}
				} else {
					node.setFavorite(1);
					String storedName = node.getName();
					node.setName(Functions.decodeUTF(storedName));
					int favoriteResult = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
					node.setName(storedName);
					// On failure the flag goes back to 0; on success the label switches to remove
					// from favorites.
					if (favoriteResult != 0) {
						node.setFavorite(0);
						return;
					} else {
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
					}
				}
				break;
			case R.id.list_row_icon_detail: {
				nextScreen = new Intent(getApplicationContext(),
						SetKNXNodeIconScreen.class);
				nextScreen.putExtra("nodeID", node.getNodeID());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
						R.anim.old_activity_screen_slides_to_left);

				break;
			}
			// Profile 2002 opens the up/down time screen and profile 3006 opens the mode and
			// temperature screen. This screen stays open underneath.
			case R.id.configure_node_layout: {
				if (node.getProfile() == 2002) {
					nextScreen = new Intent(getApplicationContext(), SetKNXNodeShutterUpAndDownTimeScreen.class);
					nextScreen.putExtra("nodeID", node.getNodeID());
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
				}
				if (node.getProfile() == 3006) {
					nextScreen = new Intent(getApplicationContext(), SetKNXNodeModeTemperatureScreen.class);
					nextScreen.putExtra("nodeID", node.getNodeID());
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the same way as the home button. Other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.isProcessFinished = true;
			if (this.sendDeleteNodeRequestBefore) {
				cancelDeleteNode();
			}
			settings.selectedGroupsInSelectGroupsScreen.clear();
			this.finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		}
		// Returning true for back stops the default back handling from finishing the screen again;
		// other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks the core to cancel a pending removal; the result does not change what the callers do
	 * next.
	 */
	private void cancelDeleteNode() {
		if (apiCoreCommunication.cancelRemoveNodeProcess(node, settings.isSimulationMode) != 0) {
			return;
		}
	}

	// Closes the screen after the given time unless the running process has finished
	private void abortTimer(final int abortTimeInSec) {
		// A new request starts unfinished, also after an earlier delete warning set the flag.
		isProcessFinished = false;
		// A new background thread sleeps abortTimeInSec × 1000 ms (60 gives 60000 ms), then closes
		// the screen if nothing has marked the process finished. A timer from an earlier call that
		// is still sleeping reads the same flag.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(abortTimeInSec * 1000);
					if (!isProcessFinished) {
						settings.selectedGroupsInSelectGroupsScreen.clear();
						UpdateKNXNodeScreen.this.finish();
						overridePendingTransition(0,
								R.anim.old_activity_screen_slides_to_bottem);
					}
				} catch (Exception e) {
					settings.selectedGroupsInSelectGroupsScreen.clear();
					UpdateKNXNodeScreen.this.finish();
					overridePendingTransition(0,
							R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Handles websocket payload broadcasts. The branches are tested in order and the first match
	 * wins, so a type 10 message goes to the delete branch first, then the update branch, then the
	 * plain refresh.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)
						&& intent.getExtras().getString(
						Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(
						Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

					JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
					int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

					// Type 20 carries a node list. While a delete is pending, the node's absence
					// from that list confirms the deletion. For example, ids {4,7} with node 5
					// count as deleted.
					if (messageType == 20 && sendDeleteNodeRequestBefore) {
						ArrayList<Node> nodes = jsonObjectBuilder.createNodes(intent
								.getExtras().getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// A list that fails to parse is ignored, and the timer stays in charge.
						if (nodes != null) {
							boolean isNodeDeleted = true;
							for (Node nodeFromList : nodes) {
								if (nodeFromList.getNodeID() == node.getNodeID()) {
									isNodeDeleted = false;
								}
							}

							if (isNodeDeleted) {
								isProcessFinished = true;
								settings.selectedGroupsInSelectGroupsScreen.clear();
								UpdateKNXNodeScreen.this.finish();
								overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
							}
						}
					} else if (messageType == 10 && sendDeleteNodeRequestBefore) {
						// This local node shadows the field; the field is reached through
						// UpdateKNXNodeScreen.this.
						Node node = jsonObjectBuilder.createNode(intent
								.getExtras().getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// Status 9 for this node while a delete is pending changes the overlay
						// text to in progress; it does not close the screen.
						if (node != null && node.getNodeID() == UpdateKNXNodeScreen.this.node.getNodeID() && node.getStatus() == 9) {
							guiHandler.post(new Runnable() {

								@Override
								public void run() {
									dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_IN_PROGRESS);
								}
							});
						}
					} else if (messageType == 10 && sendUpdateNodeRequestBefore) {
						Node arrivedNode = jsonObjectBuilder.createNode(intent
								.getExtras().getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if (arrivedNode != null && node.getNodeID() == arrivedNode.getNodeID()) {
							isProcessFinished = true;
							settings.selectedGroupsInSelectGroupsScreen.clear();
							UpdateKNXNodeScreen.this.finish();
							overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
						}

					} else if (messageType == 13) {
						Attribute attribute = jsonObjectBuilder
								.createAttribute(intent.getExtras()
										.getString(
												Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if (attribute != null) {
							if (node.getNodeID() == attribute.getNodeID()) {

								node = apiLocalData.getNode(node.getNodeID());
								HelperFunctions
										.setRowIconUpdateDeviseScreen(
												screen, node,
												getApplicationContext());

								View view = null;
								HelperFunctions
										.setRowControlInUpdateDeviceScreen(
												view, screen, false, node,
												getApplicationContext());
							}
						}
					} else if (messageType == 10) {
						Node arrivedNode = jsonObjectBuilder.createNode(intent
								.getExtras().getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						if (arrivedNode != null
								&& node.getNodeID() == arrivedNode.getNodeID()) {
							node = apiLocalData.getNode(node.getNodeID());

							HelperFunctions
									.setRowIconUpdateDeviseScreen(
											screen, arrivedNode,
											getApplicationContext());

							View view = null;
							HelperFunctions.setRowControlInUpdateDeviceScreen(
									view, screen, false, arrivedNode,
									getApplicationContext());

							setVoiceControlLayout();
						}
					} else if (messageType == 2 && sendDeleteNodeRequestBefore) {

						Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						if (warning != null) {
							if (warning.getCode() == 112) {
								guiHandler.post(new Runnable() {

									@Override
									public void run() {
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
									}
								});

								// The 2 s delay leaves the message readable before the overlay
								// disappears.
								guiHandler.postDelayed(new Runnable() {

									@Override
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;

										// Marking the process finished stops the 60 s delete timer
										// from closing the screen while the force delete dialog is
										// shown.
										isProcessFinished = true;
										showForceDeleteDialog();
									}
								}, 2000);

							} else if (warning.getCode() == 114) {
								guiHandler.post(new Runnable() {

									@Override
									public void run() {
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
									}
								});

								guiHandler.postDelayed(new Runnable() {

									@Override
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;

										isProcessFinished = true;
										showForceDeleteDialog();
									}
								}, 2000);
							} else if (warning.getCode() == 113) {
								guiHandler.post(new Runnable() {

									@Override
									public void run() {
										dialogText.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
									}
								});

								guiHandler.postDelayed(new Runnable() {

									@Override
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
										sendDeleteNodeRequestBefore = false;

										isProcessFinished = true;
									}
								}, 2000);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Offers a forced removal in a dialog that can only be left through its buttons. Confirming
	 * repeats the delete flow with removeNodeForce; cancelling leaves the screen open with no
	 * overlay.
	 */
	private void showForceDeleteDialog() {
		// Create an alert builder
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Headline title
		alertDialogBuilder.setTitle(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_HEAD));

		// Set dialog message
		alertDialogBuilder
				.setMessage(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_PARAGRAPH))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_OK_BTN),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Action for 'Yes' Button

								screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
								LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);

								dialogView = inflater.inflate(
										R.layout.dialog_screen_progress_and_text, null);

								dialogView.setClickable(true);
								screen.addView(dialogView);
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(getString(R.string.FORCEDELETEKNX_SPINNER_FORCEDELETING));

								// The timer starts before the request, so a reply that never
								// arrives still closes the screen after 60 s.
								abortTimer(abortTimeInSecForDeleting);

								sendDeleteNodeRequestBefore = true;
								// The second argument to removeNodeForce is passed as 1. A nonzero
								// result closes the screen at once.
								if (APICoreCommunication.getAPIReference(getApplicationContext()).removeNodeForce(node, 1, WelveraSettings.getSettingsRef().isSimulationMode) != 0) {
									isProcessFinished = true;
									settings.selectedGroupsInSelectGroupsScreen.clear();
									UpdateKNXNodeScreen.this.finish();
									overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
								}
								dialog.cancel();
							}
						})

				.setNegativeButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_CANCEL_BTN),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Action for 'No' Button
								dialog.cancel();
							}
						});

		// Create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// Show the dialog
		alertDialog.show();
	}

	/**
	 * Decides whether the voice-control rows are shown. Profile 3024 hides them, profile 2002
	 * hides them when the home settings report getAlexaEnabled() as 0, and otherwise they are
	 * shown only when ExtensionsManager reports an enabled service.
	 */
	private void setVoiceControlLayout() {

		RelativeLayout voiceConrtrolHeaderLayout = (RelativeLayout) findViewById(R.id.voice_control_header_layout);
		RelativeLayout voiceConrtrolAccessButtonLayout = (RelativeLayout) findViewById(R.id.voice_control_layout);
		final RelativeLayout voiceConrtrolAliasNameLayout = (RelativeLayout) findViewById(R.id.voice_control_name_layout);

		if (node.getProfile() == 3024) {
			voiceConrtrolHeaderLayout.setVisibility(View.GONE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		} else if (node.getProfile() == 2002
				&& APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings()
				.getAlexaEnabled() == 0) {
			voiceConrtrolHeaderLayout.setVisibility(View.GONE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		} else if (ExtensionsManager.isAnyServiceEnabled(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings())) {
			voiceConrtrolHeaderLayout.setVisibility(View.VISIBLE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.VISIBLE);

			// The alias row is shown only while the node has a voice service enabled.
			if (ExtensionsManager.isAnyVoiceServiceEnabled(node)) {
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			} else {
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}

			ToggleButton voiceControlAccessButton = (ToggleButton) findViewById(R.id.voice_control_toogle_button);
			// The listener is detached before setChecked, so setting the state from the node does
			// not send an update; it is attached again below.
			voiceControlAccessButton.setOnCheckedChangeListener(null);

			if (ExtensionsManager.isAnyVoiceServiceEnabled(node)) {
				voiceControlAccessButton.setChecked(true);
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			} else {
				voiceControlAccessButton.setChecked(false);
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}

			voiceControlAccessButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking enables both voice services on the node and sends an update with
					// the names decoded; unchecking disables them and sends an update the same
					// way. The names are not encoded again afterwards.
					if (isChecked) {
						node = ExtensionsManager.enableAlexaService(node);
						node = ExtensionsManager.enableGoogleHomeService(node);

						node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
						node.setName(Functions.decodeUTF(node.getName()));
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);

						voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
					} else {
						ExtensionsManager.disableAlexaService(node);
						ExtensionsManager.disableGoogleHomeService(node);

						node.setPhoneticName(Functions.decodeUTF(node.getPhoneticName()));
						node.setName(Functions.decodeUTF(node.getName()));
						APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);

						voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
					}
				}
			});

			// The field starts from the working phonetic name, and each edit is copied back to
			// phoneticName, which the save action compares with the stored value and sends.
			EditText phoneticNameEditText = (EditText) findViewById(R.id.voice_control_name_edit_text);
			phoneticNameEditText.setText(this.phoneticName);
			phoneticNameEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					UpdateKNXNodeScreen.this.phoneticName = s.toString();
				}
			});
		} else {
			// With no service enabled, all three voice rows stay hidden.
			voiceConrtrolHeaderLayout.setVisibility(View.GONE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}
	}
}

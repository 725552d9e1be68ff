/*
 * Creates a group from a typed name plus a set of picked nodes, then links the nodes to the new
 * group once the server confirms it. onCreate reads the group_category extra, which decides which
 * nodes initialiseListView lists. Row taps toggle nodes in
 * settings.selectedNodesInSelectNodesScreen. The save action item is shown only while the name
 * field is not empty. Saving shows a progress overlay and calls addGroup. After that, either the
 * websocket receiver or abortTimer closes the screen: the receiver waits for a group message, adds
 * one relationship per picked node, and finishes. The receiver and the handler are registered in
 * onCreate and released in onDestroy.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AddGroupScreen extends AppCompatActivity {

	/**
	 * Assigned in onCreate. The selection list it holds is shared with other screens, which is why
	 * every exit path clears it.
	 */
	WelveraSettings settings;

	EditText groupName;

	Handler guiHandler;

	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;

	private CustomListAdapterSelectableNodes selectable_nodes_list_adapter;

	ArrayList<Node> nodes;

	/**
	 * Read from the intent extra, defaulting to 0. The values 100 and 101 switch
	 * initialiseListView to profile filters.
	 */
	int groupCategory;

	View progressDialogView;
	RelativeLayout screen;

	/**
	 * Changed only when the name goes from empty to non-empty or back, so invalidateOptionsMenu
	 * runs on those changes and not on every keystroke.
	 */
	boolean shouldShowSaveButton = false;
	/**
	 * Set to true on every path that closes the screen normally. The delayed abort runnable reads
	 * it.
	 */
	boolean isProcessFinished = false;

	/**
	 * Given in seconds. abortTimer multiplies it by 1000 for postDelayed, so 10 gives 10000 ms.
	 */
	int abortTimeInSec = 10;

	/**
	 * Holds the ID of the group that the websocket confirmed.
	 */
	int returnedGroupID = 0;

	/**
	 * Gates the receiver, so group messages that arrive before the user saves neither add
	 * relationships nor close the screen.
	 */
	boolean sendAddGroupRequestBefore = false;

	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_group_screen);

		guiHandler = new Handler();

		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());
		settings = WelveraSettings.getSettingsRef();

		// clear selected nodes after open screen
		settings.selectedNodesInSelectNodesScreen.clear();

		// getExtras() is null when the starting intent carries no extras, and this line would then
		// throw. Callers must pass at least one extra.
		groupCategory = getIntent().getExtras().getInt("group_category", 0);

		groupName = (EditText) findViewById(R.id.add_group_screen_edittext);
		groupName.setHint(getString(R.string.GROUPS_ADD_NEW_GROUP_GROUP_NAME));
		groupName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Typing the first character takes the length from 0 to 1, sets the flag and
				// rebuilds the menu. Further characters skip both branches. Deleting down to 0
				// hides the button again.
				if (s.length() > 0 && !shouldShowSaveButton) {
					shouldShowSaveButton = true;
					invalidateOptionsMenu();

				} else if (s.length() == 0 && shouldShowSaveButton) {
					shouldShowSaveButton = false;
					invalidateOptionsMenu();

				}
			}
		});

		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar
					.setBackgroundDrawable(new ColorDrawable(
							getResources()
									.getColor(
											R.color.actionbar_background_green_color)));
			myActionbar.setTitle(getString(R.string.GROUPS_ADD_NEW_GROUP_HEAD));
		}

		// Must run after groupCategory is read, because the list contents depend on it.
		initialiseListView();


		// Register BroadcastReceiver for receiving data from websocket
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
				new IntentFilter(
						Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onDestroy() {
		// Removing all pending callbacks drops a queued abort runnable, so it cannot call finish
		// on a destroyed activity.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		guiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_with_text_item, menu);

		// invalidateOptionsMenu makes Android call this method again, so the visibility always
		// follows shouldShowSaveButton. Every inflated item is hidden while the name is empty.
		if (!shouldShowSaveButton) {

			for (int i = 0; i < menu.size(); i++) {
				menu.getItem(i).setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		switch (menuItem.getItemId()) {
		case android.R.id.home:
			isProcessFinished = true;
			settings.selectedNodesInSelectNodesScreen.clear();
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
			break;
		case R.id.action_item_text:

			screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			// The overlay is inflated with no parent and added over the root layout. Making it
			// clickable lets it take the touches that would otherwise reach the list underneath.
			progressDialogView = ((LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_screen_only_progress, null);
			progressDialogView.setClickable(true);
			screen.addView(progressDialogView);

			Group group = new Group();
			group.setGroupName(groupName.getText().toString());
			group.setCategory(groupCategory);

			// Set before addGroup, so a confirmation that arrives very quickly is still accepted
			// by the receiver.
			sendAddGroupRequestBefore = true;

			// A non-zero result closes the screen at once, with no relationships added. A result
			// of 0 leaves the screen open for the websocket confirmation, with the abort timer as
			// an upper bound on the wait.
			if (apiCoreCommunication.addGroup(group,
					settings.isSimulationMode) != 0) {
				isProcessFinished = true;
				settings.selectedNodesInSelectNodesScreen.clear();
				finish();
				overridePendingTransition(0,
						R.anim.old_activity_screen_slides_to_bottem);
			} else {
				
				abortTimer(abortTimeInSec);

			}

			break;
		}

		return true;
	}

	private void initialiseListView() {

		// Create nodes list for selectable nodes
		nodes = new ArrayList<Node>();

		// special group categories only list nodes with a matching profile
		if (groupCategory == 100) {
			// Category 100 keeps only nodes with profile 3024 and category 101 only those with
			// profile 3006. Both add the object returned by getDeepValueCopy. Any other category,
			// 0 included, lists the nodes from getNodesWithoutConnectedProducts.
			for (Node findeNode : apiLocalData.getNodes()) {
				if (findeNode.getProfile() == 3024)
					nodes.add(findeNode.getDeepValueCopy());
			}
		}
		else if (groupCategory == 101) {
			for (Node findeNode : apiLocalData.getNodes()) {
				if (findeNode.getProfile() == 3006)
					nodes.add(findeNode.getDeepValueCopy());
			}
		} else {
			nodes.addAll(HelperFunctions
					.getNodesWithoutConnectedProducts(apiLocalData.getNodes()));
		}

		selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(
				this, R.layout.list_row_selectable_item, nodes);

		// Zuerst List xml
		ListView myList = (ListView) findViewById(R.id.selectableNodesList);
		myList.setAdapter(selectable_nodes_list_adapter);

		// Action on item click
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				boolean nodeBeforeSelected = false;
				Node clickedNode = (Node) selectable_nodes_list_adapter
						.getItem((int) id);

				// toggle selection of the clicked node
				for (Node selectedRoomNode : settings.selectedNodesInSelectNodesScreen) {
					// The match uses node ID, and the break right after remove keeps the for-each
					// iterator from throwing ConcurrentModificationException.
					if (selectedRoomNode.getNodeID() == clickedNode.getNodeID()) {
						((View) v.findViewById(R.id.ist_row_selectable_item_icon))
								.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						settings.selectedNodesInSelectNodesScreen
								.remove(selectedRoomNode);
						nodeBeforeSelected = true;
						break;
					}
				}
				if (!nodeBeforeSelected) {
					((ImageView) v
							.findViewById(R.id.ist_row_selectable_item_icon))
							.setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
					// Reached only when the node ID is not already in the list, so each ID is held
					// at most once.
					settings.selectedNodesInSelectNodesScreen
							.add(clickedNode);
				}
			}
		});

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isProcessFinished = true;
			settings.selectedNodesInSelectNodesScreen.clear();
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
		}
		// Consumes back after closing, so the default handling does not run as well. Other keys go
		// to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				// The action and the message type must both match. If an extra is missing, the
				// chain throws, the catch below logs it, and nothing else happens.
				if (intent
						.getAction()
						.equalsIgnoreCase(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)
						&& intent
								.getExtras()
								.getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
								.equalsIgnoreCase(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

					JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
					Group group;

					// message type 11 carries a group
					if (apiCoreCommunication
							.getWebsocketMessageType(intent
									.getExtras()
									.getString(
											Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 11
							&& sendAddGroupRequestBefore) {
						// Parses the payload into a group. A null result skips linking and
						// closing.
						group = jsonObjectBuilder
								.createGroup(intent
										.getExtras()
										.getString(
												Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// check that the received group is the last one known locally
						if (group != null
								&& ((Group) apiLocalData.getGroups().get(
										apiLocalData.getGroups().size() - 1))
										.getGroupID() == group.getGroupID()) {

							returnedGroupID = group.getGroupID();
							
							// With no nodes picked, the loop is skipped and the screen still
							// closes with an empty group.
							if (settings.selectedNodesInSelectNodesScreen.size() > 0) {
								
								// run throw every node and add it to
								// group
								for (Node node : settings.selectedNodesInSelectNodesScreen) {

									// Each relationship carries the new group ID, one picked
									// node's ID and setHomeegrammID(0). The loop continues
									// whatever addRelationship returns.
									Relationship relationship = new Relationship();

									relationship.setGroupID(group
											.getGroupID());
									relationship.setNodeID(node
											.getNodeID());
									relationship.setHomeegrammID(0);
									if (apiCoreCommunication
											.addRelationship(
													relationship,
													settings.isSimulationMode) != 0) {

									}
								}
							}
							isProcessFinished = true;
							settings.selectedNodesInSelectNodesScreen
									.clear();
							finish();
							overridePendingTransition(
									0,
									R.anim.old_activity_screen_slides_to_bottem);
						}
					}
				}
			} catch (Exception e) {
				// An exception here only prints a stack trace. The screen stays open until the
				// abort timer fires.
				e.printStackTrace();
			}

		}
	};

	/**
	 * Runs later on the UI thread so the UI is not blocked. With the default of 10 seconds it waits
	 * 10 * 1000 = 10000 ms, then always clears the selection and closes the screen.
	 */
	private void abortTimer(final int abortTimeInSec) {
		Runnable myRunnable = new Runnable() {
			public void run() {

				try {

					// Both branches clear the selection and finish. Only the path where the
					// process had not finished also sets the slide-down animation.
					if (!isProcessFinished) {
						settings.selectedNodesInSelectNodesScreen.clear();
						finish();
						overridePendingTransition(0,
								R.anim.old_activity_screen_slides_to_bottem);

					} else {
						settings.selectedNodesInSelectNodesScreen.clear();
						finish();

					}

				} catch (Exception e) {

					// Any exception during cleanup still ends in the same clear-and-finish steps,
					// so the screen does not stay open.
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0,
							R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};

		// The handler was created on the main thread in onCreate, so the runnable runs there, and
		// onDestroy can cancel it.
		guiHandler.postDelayed(myRunnable, abortTimeInSec * 1000);
	}
}

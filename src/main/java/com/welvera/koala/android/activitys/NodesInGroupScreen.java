/*
 * Shows the nodes of one group, picked by the group id and name in the starting intent, in an
 * expandable list, and routes taps on them to PIN entry or edit screens. onCreate loads the group
 * from local data, sets up the action bar and registers a websocket broadcast receiver that hands
 * payload messages to the shared queue handler; onDestroy unregisters it. Each onResume rebuilds
 * the whole list from local data, so the list is fresh after returning from the select or edit
 * screens. Group clicks and long clicks choose the next screen from the node's profile, stored
 * codes and protocol.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelConnectedDevicesScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.activitys.iot.UpdateIOTNodeScreen;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.functions.WebsocketQueueHandler;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class NodesInGroupScreen extends ActionBarActivity {

	/** Group */
	private String				groupName					= "";
	/**
	 * Falls back to 0 when the intent has no "groupId" extra; it is used to load the group, its
	 * nodes, and is passed on to the update and select screens.
	 */
	private int					groupId;

	/** Backend */
	APILocalData				apiLocalData;
	APICoreCommunication		apiCoreCommunication;

	/** Layout */
	ExpandableListView			myExpList;
	public CustomExpandableListAdapterNodes	node_exp_list_adapter;
	/**
	 * Field shared by the adapter and the click listeners; a group position is used as a direct
	 * index into it, so it must hold exactly the nodes given to the adapter.
	 */
	public ArrayList<Node>		m_nodes;
	private LayoutInflater		inflater;

	/** Local Datbase */
	SharedPreferences			pref;

	/**
	 * Only the payload message type is acted on; open, close and exception types and any exception
	 * thrown here (for example a null action or missing extras) just print an empty line, so the
	 * receiver never throws.
	 */
	private BroadcastReceiver									notificationsFromWebsocketsBroadcastReseiver	= new BroadcastReceiver() {
																													@Override
																													public void onReceive(Context context, Intent intent) {
																														try {
																															if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
																																if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
																																		.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN)) {
																																	System.out.println();
																																} else if (intent.getExtras()
																																		.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
																																		.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)) {
																																	System.out.println();
																																} else if (intent.getExtras()
																																		.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
																																		.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
																																	// The JSON text is handed to the queue handler
																																	// together with this screen's simple class name and
																																	// the activity itself.
																																	queueHandler.handleIncomingDataThread(intent.getExtras().getString(
																																			Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON), NodesInGroupScreen.class.getSimpleName(), NodesInGroupScreen.this);
																																} else if (intent.getExtras()
																																		.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
																																		.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)) {
																																	System.out.println();
																																}
																															}
																														} catch (Exception e) {
																															System.out.println();
																														}
																													}
																												};

	/**
	 * Set in onCreate before the receiver is registered, so the receiver always finds it non-null.
	 */
	WebsocketQueueHandler						queueHandler;

	/**
	 * Null when local data has no group for groupId; onCreateOptionsMenu allows for that.
	 */
	Group									group;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is replaced in initialiseListView on every resume; the one set here only
		// covers the time until onResume.
		setContentView(R.layout.list_nodes_in_group_screen);

		/** Init backend */
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		m_nodes = new ArrayList<Node>();

		/** Local database */
		pref = getSharedPreferences("MyPrefsFile", 0);
		queueHandler = WebsocketQueueHandler.getWebsocketQueueHandlerRef(this);

		/** Init Core backend */
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		/** Get information from previous screen */
		Intent intent = getIntent();
		groupId = intent.getIntExtra("groupId", 0);
		// Null when the extra is absent; the name is UTF-decoded before it is shown or passed on.
		groupName = intent.getStringExtra("groupName");

		// Looked up once; changes made on the update screen are not seen here, but that screen
		// finishes this one anyway.
		group = apiLocalData.getGroup(groupId);

		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			// Green action bar background with an up arrow; the title shows the decoded group
			// name.
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
			myActionbar.setTitle(Functions.decodeUTF(groupName));
		}

		// Must stay paired with the unregister in onDestroy, or the receiver outlives the
		// activity.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		MenuItem item = menu.findItem(R.id.action_item_text);
		item.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_EDIT_TRIGGER_HEAD));
		
		// Category 0 hides the edit item; if the group was not found the item stays visible.
		if (group != null && group.getCategory() == 0) {
			item.setVisible(false);
		} 

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				// The transition is overridden right after finish so the old screen slides back in
				// from the left, the reverse of the forward animation.
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				break;
			case R.id.action_item_text:
				Intent nextScreen = new Intent(getApplicationContext(), UpdateGroupScreen.class);
				// The update screen reads the key "groupId", while the select screen below is
				// given "groupID"; the key case must match each target screen.
				nextScreen.putExtra("groupId", groupId);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				// Finishing after the start means the back step from the group editor does not
				// land on this list.
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onResume() {

		// Rebuilding before super.onResume runs on every return to the screen, so nodes added on
		// the select screen show up without a manual refresh.
		initialiseListView();

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// Unregistering here, not in onPause, keeps websocket payloads flowing while another
		// screen covers this one.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

		super.onDestroy();
	}

	/***********************************************************************************************************/
	// Button on Click Events
	public void ButtonOnClick(View v) {
		// Only the view with id list_footer_button acts; it opens node selection the same way as
		// the two footer listeners in initialiseListView.
		switch (v.getId()) {
			case R.id.list_footer_button:
				Intent nextScreen = new Intent(getApplicationContext(), NodesInGroupSelectNodesScreen.class);
				nextScreen.putExtra("groupName", Functions.decodeUTF(groupName));
				nextScreen.putExtra("groupID", groupId);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
			default:
				break;
		}
	}

	/***********************************************************************************************************/
	// back button on mobile phone to go to the last page
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key gets the same finish and reverse slide as the up arrow, and is
		// consumed so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*************************************************************************************************************/
	// List View
	private void initialiseListView() {

		// Clearing first stops nodes from doubling up on each resume, since addAll appends.
		m_nodes.clear();

		// Connected products are filtered out, so only top-level nodes become list groups.
		m_nodes.addAll(HelperFunctions
				.getNodesWithoutConnectedProducts(apiLocalData.getAllNodesFromOneGroup(groupId)));

		// Setting the layout again gives a fresh ExpandableListView each time; without it every
		// resume would add one more header and footer to the old list.
		setContentView(R.layout.list_nodes_in_group_screen);
		/** Init Custom Adatper */
		node_exp_list_adapter = new CustomExpandableListAdapterNodes(this, R.layout.list_nodes_row_without_expandet, m_nodes);

		/** Add expandable list view and set adapter */
		myExpList = (ExpandableListView) findViewById(R.id.nodeListNodesInGroup);

		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the list as parent with attachToRoot false keeps the header's layout params
		// without adding it as a child.
		View exp_header_row_nodes = inflater.inflate(R.layout.list_header, myExpList, false);

		TextView exp_header_row_text = (TextView) exp_header_row_nodes.findViewById(R.id.list_header_text);
		exp_header_row_text.setText(getString(R.string.MAIN_NAV_DEVICES));

		// Passing false makes the header unselectable, so it cannot be tapped or picked as a node.
		myExpList.addHeaderView(exp_header_row_nodes, null, false);

		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View exp_footer_row_nodes = inflater.inflate(R.layout.list_footer_nodes, myExpList, false);

		// ListView requires headers and footers before setAdapter on older platform versions,
		// which is why both are added before the adapter is set.
		myExpList.addFooterView(exp_footer_row_nodes);

		LinearLayout footer_button_node = (LinearLayout) exp_footer_row_nodes.findViewById(R.id.custom_list_footer);
		footer_button_node.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent nextScreen = new Intent(getApplicationContext(), NodesInGroupSelectNodesScreen.class);
				nextScreen.putExtra("groupName", Functions.decodeUTF(groupName));
				nextScreen.putExtra("groupID", groupId);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			}
		});

		// This button comes from the activity layout rather than the footer view; both open the
		// same select screen with the decoded name and "groupID".
		Button footer_button = (Button) findViewById(R.id.list_footer_without_nodes_icon);
		footer_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent nextScreen = new Intent(getApplicationContext(), NodesInGroupSelectNodesScreen.class);
				nextScreen.putExtra("groupName", Functions.decodeUTF(groupName));
				nextScreen.putExtra("groupID", groupId);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			}
		});

		/** Give Nodes to the Adapter */
		myExpList.setAdapter(node_exp_list_adapter);

		myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				// Index groupPosition into m_nodes matches the adapter's group order, because the
				// adapter was built from this same list.
				Node selectedNode = m_nodes.get(groupPosition);

				// A profile-5000 node with no stored "master_code" and no attributes first goes to
				// the PIN dial; a node with attributes falls through to the later checks.
				if (selectedNode.getProfile() == 5000 && !pref.contains("master_code") && selectedNode.getAttributes().size() == 0) {
					Intent nextScreen = new Intent(getApplicationContext(), PinDialActivity.class);
					nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", v.getId());
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				} else if ((selectedNode.getProfile() == 5011 || selectedNode.getProfile() == 5010) && !pref.contains("video_code") && WelveraSettings.getSettingsRef().videoCodeForOneSession.length() == 0 && v.getId() != -2) {
					Intent nextScreen = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
					nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", v.getId());
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				} else if (selectedNode.getProfile() == 3016 || selectedNode.getProfile() == 3015 || selectedNode.getProfile() == 3014 || selectedNode.getProfile() == 3017) {
					return true;
				} else {
					// Returning false lets the list do its normal expand or collapse for the row.
					return false;
				}
				// Reached only after a PIN screen was started; true keeps the row from also
				// expanding.
				return true;
			}
		});

		/** Define OnLongClickListener */
		myExpList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long arg) {
				// The row view's id is treated as a node id; null stays when no node matches.
				Node selectedNode = null;
				
				for (Node node : m_nodes) {
					if (node.getNodeID() == v.getId()) {
						// A deep copy is taken so the checks below work on a snapshot and never
						// touch the list entry.
						selectedNode = node.getDeepValueCopy();
						break;
					}
				}
				
				// Returning false for unmatched nodes, child rows (arg is read as a packed
				// position) and rows with id -1 or -2 leaves the long press unhandled.
				if (selectedNode == null || ExpandableListView.getPackedPositionType(arg) == ExpandableListView.PACKED_POSITION_TYPE_CHILD || v.getId() == -1 || v.getId() == -2) {
					return false;
				} else if (selectedNode != null && selectedNode.getProfile() == 5000) {
					// Either a stored master code or one set for this session opens the alarm
					// panel editor directly; otherwise the PIN dial comes first.
					if (pref.contains("master_code") || WelveraSettings.getSettingsRef().masterCodeForOneSession.length() > 0) {
						Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);

						nextScreen.putExtra("nodeID", v.getId());
						
						startActivity(nextScreen);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					} else {
						Intent nextScreen = new Intent(getApplicationContext(), PinDialActivity.class);
						nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					}

				} else if (selectedNode.getProfile() == 5011 || selectedNode.getProfile() == 5010) {
					// Same rule as the alarm panel, with the video code guarding the motion
					// detector editor.
					if (pref.contains("video_code") || WelveraSettings.getSettingsRef().videoCodeForOneSession.length() > 0) {
						Intent nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);

						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);

					} else {
						Intent nextScreen = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
						nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					}

				} else if (selectedNode.getProfile() == 4012) {
					Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
					// Only this branch tells the target screen which screen started it.
					nextScreen.putExtra("activity_name", NodesInGroupScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", v.getId());
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				} else if (selectedNode.getProtocol() != 9 && selectedNode.getProtocol() != 15) {
					Intent nextScreen = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
					nextScreen.putExtra("nodeID", v.getId());
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				} else {
					Intent nextScreen = new Intent(getApplicationContext(), UpdateIOTNodeScreen.class);
					nextScreen.putExtra("nodeID", v.getId());
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}
				// Every handled branch consumes the long press so no normal click follows it.
				return true;
			}
		});
	}
}

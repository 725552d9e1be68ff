/*
 * Lets the user pick nodes to add to one group, sends one add-relationship request per picked
 * node, and closes once every request is confirmed or a timer runs out. onResume rebuilds the
 * candidate list from local data and drops nodes already in the group. Each tap toggles a node in
 * both selected_nodes and the shared settings.selectedNodesInSelectNodesScreen list. The
 * action-bar text item sends the requests, covers the screen with a progress view and starts a
 * background timer. The websocket receiver then counts matching confirmations down to zero, and
 * every path that closes the screen leaves the shared list cleared.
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
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class NodesInGroupSelectNodesScreen extends ActionBarActivity {
	
	/**
	 * Nodes the user has toggled on; every tap changes this list and
	 * settings.selectedNodesInSelectNodesScreen together, so the two stay in step.
	 */
	private ArrayList<Node> selected_nodes;
	/**
	 * Candidate nodes backing the list adapter, rebuilt from local data on every onResume.
	 */
	private ArrayList<Node> m_nodes;
	/**
	 * Working copy used to filter out current group members before the result is copied back into
	 * m_nodes.
	 */
	private ArrayList<Node> shown_nodes;
	
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	
	WelveraSettings settings;
	
	Handler guiHandler;
	
	int groupId;
	Group group;
	
	RelativeLayout screen;
	View dialogView;
	
	/**
	 * Set once requests go out, so a second tap on the text item sends nothing; the receiver also
	 * ignores confirmations until it is set.
	 */
	boolean sendAddRelationshipRequestBefore = false;
	/**
	 * Confirmations still awaited: set to the selection size when sending, decremented per
	 * matching websocket message, and the screen finishes at zero.
	 */
	int countAddedReleationschips = 0;
	
	/**
	 * Set by the receiver on the main thread when all confirmations have arrived, and read by the
	 * abort timer thread.
	 */
	boolean isProcessFinished = false;
	/**
	 * Seconds the abort timer sleeps; 10 gives a 10 * 1000 = 10000 ms wait.
	 */
	int abortTimeInSec = 10;
	
	private CustomListAdapterSelectableNodes selectable_nodes_list_adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_nodes_selectable_screen);
		
		this.selected_nodes = new ArrayList<Node>();
		settings = WelveraSettings.getSettingsRef();
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		guiHandler = new Handler();
		
		// A missing extra yields group 0; initialiseListView checks group for null and falls back
		// to the general node list.
		groupId = getIntent().getIntExtra("groupID", 0);
		group = apiLocalData.getGroup(groupId);
		
		//set an action bar at the top of the screen
		ActionBar myActionbar = ((ActionBarActivity) this).getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_green_color)));
			// getExtras() is dereferenced directly, so the intent must carry extras; a missing
			// name gives an empty title.
			myActionbar.setTitle(Functions.decodeUTF(getIntent().getExtras().getString("groupName", "")));
		}
		
		// Registered here and unregistered in onDestroy, so confirmations are received for the
		// activity's whole life, even while paused.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
				Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case android.R.id.home:
			// Clearing the shared selection keeps it from carrying over to a later screen.
			settings.selectedNodesInSelectNodesScreen.clear();
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
			
		case R.id.action_item_text:
			if (sendAddRelationshipRequestBefore) {
				break;
			}
			
			if (selected_nodes.size() > 0) {
				sendAddRelationshipRequestBefore = true;
				
				//start already the abort timer
				countAddedReleationschips = selected_nodes.size();
				abortTimer(abortTimeInSec);
				
				screen = (RelativeLayout)findViewById(R.id.RelativeLayout1);
				dialogView = ((LayoutInflater) this.getBaseContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_only_progress, null);
				// A clickable overlay absorbs touches, so the list beneath cannot be changed while
				// requests are pending; it is not removed, because the screen finishes instead.
				dialogView.setClickable(true);
				screen.addView(dialogView);
				
				// Each request pairs groupId with one selected node's ID and passes the simulation
				// flag from settings.
				for(Node node : selected_nodes) {
					Relationship relationship = new Relationship();
					relationship.setGroupID(groupId);
					relationship.setNodeID(node.getNodeID());
					if(apiCoreCommunication.addRelationship(relationship, 		//build and send request to homee 
							settings.isSimulationMode) != 0) {					//if return not 0, then an error occurred
						
					}
				}
			} else {
				// Confirming with nothing selected leaves the screen the same way the home button
				// does.
				settings.selectedNodesInSelectNodesScreen.clear();
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			
			break;
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		// Rebuilding on each resume picks up changes to local node data made since the last visit.
		initialiseListView();
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			settings.selectedNodesInSelectNodesScreen.clear();
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initialiseListView() {
		
		m_nodes = new ArrayList<Node>();
		
		// Category 100 lists only deep copies of nodes with profile 3024, and category 101 only
		// those with profile 3006; any other category, or a null group, uses
		// HelperFunctions.getNodesWithoutConnectedProducts over all nodes.
		if (group != null && group.getCategory() == 100) {
			for (Node foundNode : apiLocalData.getNodes()) {
				if (foundNode.getProfile() == 3024) {
					m_nodes.add(foundNode.getDeepValueCopy());
				}
			}
		} else if (group != null && group.getCategory() == 101) {
			for (Node foundNode : apiLocalData.getNodes()) {
				if (foundNode.getProfile() == 3006) {
					m_nodes.add(foundNode.getDeepValueCopy());
				}
			}
		} else {
			m_nodes.addAll(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()));
		}
		
		shown_nodes = new ArrayList<Node>();
		shown_nodes.addAll(m_nodes);
		
		// Drops every candidate whose node ID is already in the group; removal targets shown_nodes
		// while iterating m_nodes, so no list is changed during its own iteration, and remove
		// finds the entry because both lists hold the same objects.
		for (Node node : apiLocalData.getAllNodesFromOneGroup(groupId)) {
			for (Node node2 : m_nodes) {
				if (node2.getNodeID() == node.getNodeID()) {
					shown_nodes.remove(node2);
				}
			}
		}
		
		// The adapter receives m_nodes, so it must hold the filtered set.
		m_nodes.clear();
		m_nodes.addAll(shown_nodes);
		
		selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(NodesInGroupSelectNodesScreen.this,
				R.layout.list_selectable_item_row, m_nodes);
		
		final ListView myList = (ListView) findViewById(R.id.selectableNodesList);
		myList.setAdapter(selectable_nodes_list_adapter);
		
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				Node clickedNode;
				clickedNode = new Node();
				
				// The row id is used as the adapter index.
				clickedNode = (Node) selectable_nodes_list_adapter.getItem((int) id);
				
				boolean nodeBeforeSelected = false;
				
				// A node counts as selected when its ID matches; it is then removed from both
				// lists and its icon reset, and the break leaves the loop right after
				// selected_nodes is modified.
				for (Node node : selected_nodes) {
					if (node.getNodeID() == clickedNode.getNodeID()) {
						((ImageView) v.findViewById(R.id.ist_row_selectable_item_icon))
								.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						selected_nodes.remove(clickedNode);
						settings.selectedNodesInSelectNodesScreen.remove(clickedNode);
						nodeBeforeSelected = true;
						break;
					}
				}
				
				// No match means the node was not selected, so it is added; tapping the same row
				// twice adds and then removes it.
				if (!nodeBeforeSelected) {
					((ImageView) v.findViewById(R.id.ist_row_selectable_item_icon))
							.setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
					selected_nodes.add(clickedNode);
					settings.selectedNodesInSelectNodesScreen.add(clickedNode);
				}
			}
		});
	}
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception in handling, for example from a missing extra, is caught and ignored,
			// so a malformed broadcast is dropped.
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
							.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						
						switch (apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON))) {
						// a relationship was added
						case 14:
							// A confirmation counts only after this screen sent requests, and only
							// if its node ID matches a selected node and its group ID equals
							// groupId; with 2 nodes selected, two matches bring the count from 2
							// to 0 and finish the screen with a slide to the bottom.
							if (sendAddRelationshipRequestBefore) {
								
								Relationship relationship = jsonObjectBuilder.createRelationship(intent.getExtras()
										.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								if (relationship != null) {
									for (Node oneOfTheSelectedNodes : selected_nodes) {
										
										if (oneOfTheSelectedNodes.getNodeID() == relationship.getNodeID()) {
											if (groupId == relationship.getGroupID()) {
												countAddedReleationschips--;
												
												if (countAddedReleationschips == 0) {
													isProcessFinished = true;
													settings.selectedNodesInSelectNodesScreen.clear();
													finish();
													overridePendingTransition(
															0,
															R.anim.old_activity_screen_slides_to_bottem);
												}
											}
										}
									}
								}
								
							}
							break;
						}
					}
				}
			} catch (Exception e) {}
		}
	};
	
	/**
	 * Runs on a new thread: after the sleep it finishes the activity in either case, clearing the
	 * shared selection first unless the receiver already marked the process finished; an exception
	 * during the sleep takes the clearing path too.
	 */
	private void abortTimer(final int abortTimeInSec) {
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				
				try {
					// Seconds times 1000 gives the sleep in milliseconds.
					Thread.sleep(abortTimeInSec * 1000);
					
					if (!isProcessFinished) {
						settings.selectedNodesInSelectNodesScreen.clear();
						finish();
						overridePendingTransition(
								0,
								R.anim.old_activity_screen_slides_to_bottem);
					} else {
						finish();
					}
					
				} catch (Exception ee) {
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(
							0,
							R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		
		new Thread(runnable).start();
	}
}

/*
 * Shows the alarm-panel products from the local data as one list grouped by profile. The panel
 * comes first, then input/output extensions and internal transmitters without headers. After them
 * come detectors, sirens, commands, receivers and transmitters, each under a header row with a
 * negative id. A broadcast receiver is registered in onCreate and unregistered in onDestroy. It
 * listens for websocket notifications and either swaps one updated node into the list or rebuilds
 * the whole list. onResume sends the user to MainScreen when no master code is stored or held for
 * the session. Tapping a real node opens UpdateAlarmPanelConnectedDevicesScreen with that node's
 * id.
 */
package com.welvera.koala.android.activitys.alarm;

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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customadapter.CustomListAdapterConnetctedProductsToAlarmPanel;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("InflateParams")
public class ConnectedProductsToAlarmPanelScreen extends ActionBarActivity
{
	Handler guiHandler;
	TextView actionBarText;

	private CustomListAdapterConnetctedProductsToAlarmPanel selectable_node_list_adapter;
	/**
	 * Backs the adapter and is replaced by a new list on each initialiseListView call. Entries
	 * with ids -1 to -6 are header rows, not products.
	 */
	private ArrayList<Node> m_connectedNodes;

	//Preferences
	SharedPreferences pref;

	WelveraSettings settings = WelveraSettings.getSettingsRef();

	APILocalData apiLocalData;

	APICoreCommunication apiCoreCommunication;

	ArrayList<Node> connectedNodes = new ArrayList<Node>();

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.connected_products_to_alarm_panel_screen);

		// get a reference for the custom shared preferences file
		pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		guiHandler = new Handler();

		apiLocalData = APILocalData.getAPILocalDataReference(this.getApplicationContext());

		apiCoreCommunication = APICoreCommunication.getAPIReference(this.getApplicationContext());

		//Set action bar
		final ActionBar myActionbar = this.getSupportActionBar();
		if(myActionbar != null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);//Set the Action bar back button functionality
			myActionbar.setHomeButtonEnabled(true); 

			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));//Set the Action bar background
			myActionbar.setTitle(this.getString(R.string.CONNECTED_PRODUCTS_HEAD));//Set the Action bar title
		}
		// The list is built before the receiver is registered, so m_connectedNodes and the adapter
		// exist when the first notification uses them.
		initialiseListView();

		//register for receiving notifications from websockets api
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the screen, not only after creation. The screen is left for
		// MainScreen when the "master_code" key is missing and the session master code is also
		// empty. If either one is present, the screen stays.
		if ((!pref.contains("master_code")) && (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0)) {
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
		}
	}

	@Override
	protected void onDestroy() {

		//unregister for receiving notifications from websockets api
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					//DO NOT PROCESS THE FOLLOWING MESSAGE TYPES
					if((intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN))
							||(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE))) {
						return;
					}

					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						// Type 10 parses a full node from the JSON. Type 13 parses an attribute.
						// Type 20 rebuilds the whole list. Any other type leaves node null, so the
						// code below changes nothing.
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						Node node = null;
						JSONObjectBuilder parser = new JSONObjectBuilder();
						switch (messageType) 
						{
						case 10:
							node = parser.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							break;
						case 13:
							Attribute attribute = parser.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// The loop only gates the lookup: when the attribute's node id is
							// shown, the node is fetched from apiLocalData by that id. Otherwise
							// node stays null.
							for(Node n:m_connectedNodes)
								if(n.getNodeID()==attribute.getNodeID())
									node = apiLocalData.getNode(attribute.getNodeID());

							break;
						case 20:
							initialiseListView();
							break;
						default:
							break;
						}

						//if the update is for one of the displayed nodes then process it
						if(node != null)
						{
							// Replaces the matching entry at its index, so the row keeps its place
							// in the sorted group, and the adapter is told to redraw.
							boolean matched = false;
							for(Node n:m_connectedNodes) 
							{

								if(node.getNodeID()==n.getNodeID())
								{
									m_connectedNodes.set(m_connectedNodes.indexOf(n), node);
									selectable_node_list_adapter.notifyDataSetChanged();
									matched = true;
									break;
								}
							}
							// A node that is not displayed enters the list only through a full
							// rebuild from apiLocalData, and only when its protocol is 7. Other
							// unknown nodes are ignored.
							if(!matched && node.getProtocol()==7)//rebuild the whole list for nodes of protocol 7
								initialiseListView();
						}
					}
					else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION))
					{
					}
				}
			}
			catch(Exception e)
			{
				// Any exception ends up here, for example null extras or a notification arriving
				// while m_connectedNodes is null. The list is then left unchanged.
				System.out.println();
			}
		}
	};

	/**
	 * Each group comes from its own pass over apiLocalData.getNodes(), which adds
	 * getDeepValueCopy() of each node whose profile matches. Most groups are then sorted and get a
	 * header at index 0. The groups are joined in a fixed order, and the adapter and click
	 * listener are set up again on every call.
	 */
	private void initialiseListView()
	{
		boolean foundDetector = false;
		ArrayList<Node> detectorNodes = new ArrayList<Node>();
		for (Node n:apiLocalData.getNodes())
		{
			// Detectors are the nodes with profile 5001, 5010 or 5011.
			if ((n.getProfile() == 5001)||
				(n.getProfile() == 5010)||
				(n.getProfile() == 5011))
			{
				detectorNodes.add(n.getDeepValueCopy());
				foundDetector = true;
			}
		}
			// sort by Alphabetical order
			Collections.sort(detectorNodes, new Comparator<Node>() 
			{
				@Override
				public int compare(Node lhs, Node rhs) 
				{
					// Notes are lower-cased so case does not affect the order; "Hall" and "hall"
					// compare as equal.
					return compareNatural(lhs.getNote().toLowerCase(), rhs.getNote().toLowerCase());
				}
			});
			//Add alarm Detector designated header at the beginning
			Node  nodeDetectorsHeader = new Node();
			nodeDetectorsHeader.setName(getString(R.string.CONNECTED_PRODUCTS_DETECTORS));
			// Header ids are negative (-1 detectors, -2 commands, -3 sirens, -4 panel, -5
			// receivers, -6 transmitters), so the click handler's positive-id check skips them.
			nodeDetectorsHeader.setNodeID(-1);
			detectorNodes.add(0, (Node)nodeDetectorsHeader);

			boolean foundCommand = false;
			ArrayList<Node> commandNodes = new ArrayList<Node>();
			for (Node n:apiLocalData.getNodes())
			{
				if (n.getProfile() == 5003)
				{
					commandNodes.add(n.getDeepValueCopy());
					foundCommand = true;
				}
			}


			// sort by Alphabetical order
			Collections.sort(commandNodes, new Comparator<Node>() 
			{
				@Override
				public int compare(Node lhs, Node rhs) 
				{
					return compareNatural(lhs.getNote().toLowerCase(), rhs.getNote().toLowerCase());
				}
			});

			//Add alarm command designated header at the beginning
			Node  nodeCommandsHeader = new Node();
			nodeCommandsHeader.setName(getString(R.string.CONNECTED_PRODUCTS_COMMANDS));
			nodeCommandsHeader.setNodeID(-2);
			commandNodes.add(0, (Node)nodeCommandsHeader);

			boolean foundSirenes = false;
			ArrayList<Node> sirenNodes = new ArrayList<Node>();
			for (Node n:apiLocalData.getNodes())
			{
				if (n.getProfile() == 5002)
				{
					sirenNodes.add(n.getDeepValueCopy());
					foundSirenes = true;
				}
			}


			// sort by Alphabetical order
			Collections.sort(sirenNodes, new Comparator<Node>() 
			{
				@Override
				public int compare(Node lhs, Node rhs) 
				{
					return compareNatural(lhs.getNote().toLowerCase(), rhs.getNote().toLowerCase());
				}
			});

			//Add alarm siren designated header at the beginning
			Node  nodeSirensHeader = new Node();
			nodeSirensHeader.setName(getString(R.string.CONNECTED_PRODUCTS_SIRENS));
			nodeSirensHeader.setNodeID(-3);
			sirenNodes.add(0, (Node)nodeSirensHeader);

			boolean foundAlarmPanel = false;
			ArrayList<Node> alarmPanels = new ArrayList<Node>();

			//Add alarm panel designated header at the beginning, then search for alarm panels
			Node nodeAlarmPanelHeader = new Node();
			nodeAlarmPanelHeader.setName(getString(R.string.CONNECTED_PRODUCTS_CONTROL_PANEL));
			nodeAlarmPanelHeader.setNodeID(-4);
			// The panel header goes in before the search, and this group is not sorted.
			alarmPanels.add(nodeAlarmPanelHeader);
			for(Node n: apiLocalData.getNodes())
			{
				if(n.getProfile()==5008)
				{
					alarmPanels.add(n.getDeepValueCopy());
					foundAlarmPanel = true;
				}
			}

			boolean foundReceivers = false;
			ArrayList<Node> receiversNodes = new ArrayList<Node>();
			for (Node n:apiLocalData.getNodes())
			{
				if (n.getProfile() == 5005)
				{
					receiversNodes.add(n.getDeepValueCopy());
					foundReceivers = true;
				}
			}


			// sort by Alphabetical order
			Collections.sort(receiversNodes, new Comparator<Node>() 
			{
				@Override
				public int compare(Node lhs, Node rhs) 
				{
					return compareNatural(lhs.getNote().toLowerCase(), rhs.getNote().toLowerCase());
				}
			});

			//Add alarm receiver designated header at the beginning
			Node  nodeReceiversHeader = new Node();
			nodeReceiversHeader.setName(getString(R.string.CONNECTED_PRODUCTS_RECEIVERS));
			nodeReceiversHeader.setNodeID(-5);
			receiversNodes.add(0, (Node)nodeReceiversHeader);

			boolean foundTransmitters = false;
			ArrayList<Node> transmittersNodes = new ArrayList<Node>();
			for (Node n:apiLocalData.getNodes())
			{
				if (n.getProfile() == 5004)
				{
					transmittersNodes.add(n.getDeepValueCopy());
					foundTransmitters = true;
				}
			}


			// sort by Alphabetical order
			Collections.sort(transmittersNodes, new Comparator<Node>() 
			{
				@Override
				public int compare(Node lhs, Node rhs) 
				{
					return compareNatural(lhs.getNote().toLowerCase(), rhs.getNote().toLowerCase());
				}
			});

			//Add alarm transmitter designated header at the beginning
			Node nodeTransmittersHeader = new Node();
			nodeTransmittersHeader.setName(getString(R.string.CONNECTED_PRODUCTS_TRANSMITTERS));
			nodeTransmittersHeader.setNodeID(-6);
			transmittersNodes.add(0,(Node)nodeTransmittersHeader);

			//Add alarm input/output extension, without a header
			ArrayList<Node> inputOutputExtensionNodes = new ArrayList<Node>();
			boolean foundInputOutputExtensionNode = false;
			for(Node n:apiLocalData.getNodes())
			{
				if(n.getProfile()==5009)
				{
					// Extensions (5009) and internal transmitters (5007) get no header and no
					// sort, so they appear in local data order.
					inputOutputExtensionNodes.add(n.getDeepValueCopy());
					foundInputOutputExtensionNode = true;
				}
			}

			//Add internal transmitters, without a header
			ArrayList<Node> internalTransmitterNodes = new ArrayList<Node>();
			boolean internalTransmitterNode = false;
			for(Node n:apiLocalData.getNodes())
			{
				if(n.getProfile()==5007)
				{
					internalTransmitterNodes.add(n.getDeepValueCopy());
					internalTransmitterNode = true;
				}
			}
			// Each group is added only if its flag shows a real node was found. Because every
			// header list is non-empty, an empty group would otherwise show a header with nothing
			// under it.
			m_connectedNodes = new ArrayList<Node>();

			// add node Lists - alarm panel first
			if (foundAlarmPanel)
				m_connectedNodes.addAll(alarmPanels);

			if (foundInputOutputExtensionNode)
				m_connectedNodes.addAll(inputOutputExtensionNodes);

			if (internalTransmitterNode)
				m_connectedNodes.addAll(internalTransmitterNodes);

			// add node Lists
			if (foundDetector)
				m_connectedNodes.addAll(detectorNodes);

			// add node Lists
			if (foundSirenes)
				m_connectedNodes.addAll(sirenNodes);

			// add node Lists
			if (foundCommand)
				m_connectedNodes.addAll(commandNodes);

			// add node Lists
			if (foundReceivers)
				m_connectedNodes.addAll(receiversNodes);

			// add node Lists
			if (foundTransmitters)
				m_connectedNodes.addAll(transmittersNodes);


			// A new adapter is built on each rebuild, so the receiver's notifyDataSetChanged
			// always targets the current list.
			selectable_node_list_adapter = new CustomListAdapterConnetctedProductsToAlarmPanel(this, R.layout.list_row_selectable_item_with_text_icon_icon, m_connectedNodes);
			ListView myList = (ListView) findViewById(R.id.selectableGroupsList);
			myList.setAdapter(selectable_node_list_adapter);

			myList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
				{
					Node selectedNode = new Node();
					selectedNode = (Node) selectable_node_list_adapter.getItem((int) id);
					
					//If user clicks on input output extension module, replace it with the alarm panel node.
					if(selectedNode.getProfile()==5009){
						for(Node n:apiLocalData.getNodes()){
							if(n.getProfile()==5008){
								selectedNode = n.getDeepValueCopy();
							}
						}
					}

					// Only positive ids open the edit screen; header rows and id 0 do nothing.
					if(selectedNode.getNodeID()>0)
					{
						Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
						nextScreen.putExtra("nodeID", selectedNode.getNodeID());
						startActivity(nextScreen);

						overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					}
	                  

				}});

	}

	/****
	 * It compares 2 strings based on number,identifier,letter.
	 * For example AC1 will be less that AC13 because there is only one number.
	 * Also AC13D will be less that AC256C because 13 is less than 256
	 * @param string1 The one string
	 * @param string2 The other string
	 * @return 
	 * <p>0 the same</p>
	 * negative string1 less string2
	 * positive string1 bigger string2
	 */
	public static final int compareNatural(String string1, String string2) {
		// After the loop, i is the first differing index or the shorter length, and char1/char2
		// hold the last characters compared. For "ac1" and "ac13" no difference is found, char1 ==
		// char2 == '1', and the result is 3 - 4 = -1. Two empty strings leave both chars 0 and
		// return 0.
		int length1 = string1.length(), length2 = string2.length(), i = 0;
		int num1, num2;
		char char1 = 0, char2 = 0;

		// Iterate over all characters
		for (; i < length1 && i < length2; i++) {
			char1 = string1.charAt(i);
			char2 = string2.charAt(i);
			if (char1 != char2)
				break;
		}
		// Equal last characters mean one string is a prefix of the other, so the shorter one sorts
		// first.
		if (char1 == char2) {
			return length1 - length2;
		}
		// A digit sorts after a non-digit at the first difference, and a non-digit before a digit.
		if (Character.isDigit(char1)) {
			if (!Character.isDigit(char2)) {
				return 1;
			}
			// Get the length of the remaining number
			for (num1 = i + 1; num1 < length1
					&& Character.isDigit(string1.charAt(num1)); num1++)
				;
			// Get the length of the remaining number
			for (num2 = i + 1; num2 < length2
					&& Character.isDigit(string2.charAt(num2)); num2++)
				;
			if (num2 == num1) {
				// For runs of equal length the first differing digit decides: "ac15" against
				// "ac17" returns '5' - '7' = -2.
				return char1 - char2;
			}
			return num1 - num2;
		} else if (Character.isDigit(char2)) {
			return -1;
		}
		// Both characters are non-digits, so their char codes decide.
		return char1 - char2;
	}
}

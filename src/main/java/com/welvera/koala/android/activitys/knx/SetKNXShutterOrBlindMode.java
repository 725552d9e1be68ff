/*
 * Lets the user mark a KNX node that is being added as a shutter, blind or awning, sends that
 * choice to the core API, and then waits for websocket broadcasts to decide what comes next.
 * onCreate loads the node named by the "nodeID" extra, registers the receiver and draws the
 * current selection. Tapping a mode row changes selectedMode and redraws the icons, and the save
 * button covers the screen with a progress overlay before sending the configure parameters. A
 * type-10 notification for this node that carries attributes shows a success text and, after 2000
 * ms, opens the up/down time screen. A type-20 node list that lacks this node closes the screen,
 * as do back and up, which first call cancelAddNodeProcess.
 */
package com.welvera.koala.android.activitys.knx;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class SetKNXShutterOrBlindMode extends ActionBarActivity {

	/**
	 * Index of the chosen mode: 0 shutter, 1 blind, 2 awning, matching the rows in ButtonOnClick
	 * and the icons in updateLayout. Starting at 0 means the shutter is preselected when onCreate
	 * draws the layout.
	 */
	int selectedMode = 0;

	RelativeLayout screen;

	/**
	 * Both are assigned only when save is tapped, so the receiver's success branch depends on save
	 * having run first.
	 */
	View dialogView;
	TextView dialogText;
	/**
	 * Created on the main thread in onCreate, so the delayed navigation runs on the UI thread;
	 * onDestroy clears its pending callbacks.
	 */
	Handler guiHandler;
	
	/**
	 * Its node ID is compared with the IDs in incoming notifications and is passed on to the next
	 * screen.
	 */
	Node node;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_knx_shutter_or_blind_mode);

		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		guiHandler = new Handler();
		
		// The starting intent must carry extras; if getExtras() returns null, onCreate throws
		// before the layout is filled in.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));

		final ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			// show up-button
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));

			myActionbar.setTitle((getString(R.string.ADD_KNX_HEAD)));
		}

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		updateLayout();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:

			// The screen closes whatever this call returns, because the branch for a zero result
			// is empty.
			if (APICoreCommunication.getAPIReference(getApplicationContext()).cancelAddNodeProcess(6, WelveraSettings.getSettingsRef().isSimulationMode) == 0) {

			}

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Same cancel-and-close path as the up button, with the reverse slide animation.
			if (APICoreCommunication.getAPIReference(getApplicationContext()).cancelAddNodeProcess(6, WelveraSettings.getSettingsRef().isSimulationMode) == 0) {

			}

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

		}
		// Only back is consumed; other keys reach the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; skipping it would leak the receiver after the
		// activity is gone.
		unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		// A screen left before the success delay ran out opens no next screen.
		guiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void updateLayout() {

		// Exactly one of the three icons gets the selected drawable. A value outside 0 to 2 leaves
		// the icons as they were.
		switch (selectedMode) {
		case 0:

			((View) findViewById(R.id.knx_shutter_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
			((View) findViewById(R.id.knx_blind_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			((View) findViewById(R.id.knx_awning_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
		
			break;

		case 1:

			((View) findViewById(R.id.knx_shutter_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			((View) findViewById(R.id.knx_blind_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
			((View) findViewById(R.id.knx_awning_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;

		case 2:

			((View) findViewById(R.id.knx_shutter_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			((View) findViewById(R.id.knx_blind_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			((View) findViewById(R.id.knx_awning_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			
			break;

		}
	}
	
	
	
	
	


	/**
	 * Handles only payload messages on the websocket action and branches on the message type that
	 * the core API reads from the JSON.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {

				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

						String reference = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
						// Type 2 is ignored, type 10 is parsed as a single node and type 20 as a
						// list of nodes.
						int websocketMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(reference);

						switch (websocketMessageType) {
						case 2:
							
							
							break;
							
						case 10:

							JSONObjectBuilder nodeJsonBuilder = new JSONObjectBuilder();
							Node gotNode = nodeJsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							// Success needs both a matching ID and a non-empty attribute set; a
							// matching node with no attributes leaves the progress text unchanged.
							if (gotNode.getNodeID() == node.getNodeID() && !gotNode.getAttributes().isEmpty()) {

								dialogText.setText(R.string.ADD_KNX_SPINNER_SUCCESS);

								// The 2000 ms delay keeps the success text on screen before moving
								// on to the up/down time screen. A further update starts the wait
								// again instead of a second screen.
								guiHandler.removeCallbacksAndMessages(null);
								guiHandler.postDelayed(new Runnable() {
									@Override
									public void run() {

										Intent intent = new Intent(getApplicationContext(), SetKNXNodeShutterUpAndDownTimeScreen.class);
										// The next screen finds the same node by this extra, just
										// as this screen did.
										intent.putExtra("nodeID", node.getNodeID());
									
										startActivity(intent);

										overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

										// Finishing removes this screen from the back stack, so
										// back on the time screen does not return here.
										finish();
									}
								}, 2000);
							}
							
							break;
						
						case 20:
							
							JSONObjectBuilder nodesJsonBuilder = new JSONObjectBuilder();
							ArrayList<Node> gotNodes = nodesJsonBuilder.createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							boolean nodeAllreadyExist = false;
							
							// The flag ends up true if any entry in the list has this node's ID.
							for (Node foundNode : gotNodes) {
								
								if (foundNode.getNodeID() == node.getNodeID()) {
									
									nodeAllreadyExist = true;
								}
								
							}
							
							// When the node is missing from the list the screen just closes, with
							// no cancel call.
							if(!nodeAllreadyExist){
								
								finish();
								overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
							}
							
							break;

						}
						

					}

				}

			} catch (Exception e) {

				// Any failure while parsing, such as a missing extra or bad JSON, is printed and
				// dropped, and the screen stays as it was.
				e.printStackTrace();

			}
			
		}

	};
	
	
	// ##########
	// on click handler
	// ##########

	public void ButtonOnClick(View v) {

		switch (v.getId()) {

		// Save shows the progress overlay and then sends the parameters for the chosen mode; the
		// result comes back later through the receiver.
		case R.id.save_button:

			screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);

			final LayoutInflater inflaterScreen = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			dialogView = inflaterScreen.inflate(R.layout.dialog_screen_progress_and_text, null);
			
			// A clickable overlay takes the touches itself, so the mode rows and the save button
			// beneath it no longer react.
			dialogView.setClickable(true); 
			
			dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
			dialogText.setText(R.string.DEVICES_CONFIGURE_DEVICE_SPINNER_SHUTTER_CONFIGURING);
			
			screen.addView(dialogView);
			
			// The name and image go through Functions.decodeUTF before the node is sent by either
			// update call.
			node.setName(Functions.decodeUTF(node.getName()));
			node.setImage(Functions.decodeUTF(node.getImage()));

			switch (selectedMode) {
			case 0:

				// Modes 0 and 2 send blind=0 and mode 1 sends blind=1, so the awning choice
				// differs on the wire only in the extra updateNode call.
				String configureKNXTECH = "configure=1&blind=0";

				APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(node, WelveraSettings.getSettingsRef().isSimulationMode, configureKNXTECH);
				
				break;

			case 1:

				String configureKNXTECH2 = "configure=1&blind=1";

				APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(node, WelveraSettings.getSettingsRef().isSimulationMode, configureKNXTECH2);
				
				break;
				
			case 2:

				String configureKNXTECH3 = "configure=1&blind=0";
				
				/*
				 * An awning is configured as a shutter; only the node image
				 * differs.
				 */
				
				node.setImage("awning");

				/* first update the ui-image and ui-name parameter */
				
				APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
				
				/* second set it into the configured state */
				
				APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(node, WelveraSettings.getSettingsRef().isSimulationMode, configureKNXTECH3);
				
				break;

			}
			
			
			break;

		// Row taps only store the index and redraw the icons; nothing reaches the API until save
		// is tapped.
		case R.id.knx_shutter_layout:

			selectedMode = 0;
			updateLayout();

			break;
			
		case R.id.knx_blind_layout:

			selectedMode = 1;
			updateLayout();

			break;
			
		case R.id.knx_awning_layout:

			selectedMode = 2;
			updateLayout();

			break;

		}

	}
}

/*
 * Drives the first step of adding devices. The start button sends an add request with protocol 15
 * and sets a flag, and the gateway's replies come back as websocket broadcasts to the receiver,
 * which is registered in onCreate and unregistered in onDestroy. A warning with code 115 that
 * carries device ids opens the device selection screen with the ids and names, then closes this
 * one. A warning with code 123 opens its URL in the browser, but only once per press of the start
 * button.
 */
package com.welvera.koala.android.activitys.iot;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint({ "UseValueOf", "InflateParams" })
public class AddTadoToNetworkScreen extends ActionBarActivity {

	// Set by the start button and cleared after the first browser URL warning, so later 123
	// warnings that arrive without a new press are ignored.
	boolean startedAdding = false;
	
	// API instance
	APICoreCommunication apiCoreCommunication;

	// LocalDataAPI
	APILocalData apiLocalData;
	
	// Acts only on payload broadcasts. Any exception, such as a NullPointerException from a
	// missing extra, is caught and logged, and the broadcast is then dropped.
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			try {
				// receiver for the messages from GatewayService (APICore)
				if (intent.getAction().equalsIgnoreCase(
						Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)
						&& intent
								.getExtras()
								.getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
								.equalsIgnoreCase(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

					JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

					// The type is read from the JSON payload. Type 2 is handled as a warning and
					// type 1 sends a new add request. Other types are ignored.
					int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
					
					// if warning
					if (messageType == 2) {

						// create the warning from the json object of the
						// websocket
						Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// if created warning object is correct
						if (warning != null) {

							// if the add process reported found devices
							if (warning.getCode() == 115) {

								// check that at least one device was found
								ArrayList<String> ids = warning.getIds();
								// A null or empty id list keeps the user on this screen with a
								// toast, so the start button can be pressed again.
								if (ids != null && !ids.isEmpty()) {
									Intent nextScreen = new Intent(
											getApplicationContext(),
											AddTadoDevicesToNetworkScreen.class);
									// These keys must match the ones the selection screen reads.
									// Ids and names are parallel lists, and that screen takes the
									// id at the same position as the chosen name.
									nextScreen.putStringArrayListExtra(
											"nodeIDs", warning.getIds());
									nextScreen.putStringArrayListExtra(
											"nodeIDsNames", warning.getIdsNames());
									startActivity(nextScreen);
									overridePendingTransition(
											R.anim.next_activity_screen_slides_from_right,
											R.anim.old_activity_screen_slides_to_left);
									// Finishing removes this screen from the back stack, so
									// leaving the selection screen does not return here.
									finish();
								}else{
									Toast.makeText(getApplicationContext(), getString(R.string.ADD_TADO_INFO_TOAST_NODEVICES), Toast.LENGTH_LONG).show();
								}
							}
							
							// if the gateway sends a url to open in the browser
							else if (warning.getCode() == 123) {
								
								if(startedAdding){
									// warning.getUrl() is passed to Uri.parse and opened with the
									// ACTION_VIEW intent.
									Intent intent_open_browser = new Intent(Intent.ACTION_VIEW, Uri.parse(warning.getUrl()));
									startActivity(intent_open_browser);
									startedAdding = false;
								}
							}
						}
					}
					else if (messageType == 1){
						// create current node
						Node node = new Node();
						node.setProtocol(15);
						// Repeats the start button's request with the same protocol and simulation
						// flag. startedAdding is left unchanged here.
						APICoreCommunication.getAPIReference(getApplicationContext()).addNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
						
					}
				}
			} catch (Exception e) {
				Log.e("AddTadoToNetworkScreen", "Failed to handle websocket notification", e);
			}	
			
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_tado_screen);

		// Setup API Instance
		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());

		// Settup Local Api intance
		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		// if we have an action define the action bar
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(R.string.ADD_TADO_HEAD);
		}

		// register the broadcast receiver to listen to the websocket callback events
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
				new IntentFilter(
						Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so no broadcast reaches the finished activity.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
			break;
		default:
			break;
		}
		return true;
	}

	public void ButtonOnClick(final View v) {
		switch (v.getId()) {

		// start the add process
		case R.id.start_button:

			// create current node
			Node node = new Node();
			node.setProtocol(15);
			// The return value is not checked. Progress is reported only through the websocket
			// warnings handled by the receiver.
			APICoreCommunication.getAPIReference(getApplicationContext()).addNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
			
			// The flag is set even if the request could not be sent.
			this.startedAdding = true;
			
			break;
		}
	}

	// Back finishes the screen with the same slide-out animation as the up button. Other keys go
	// to the default handling.
	@Override
	// Back button event
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
			return true; // eat the back key
		}
		return super.onKeyDown(keyCode, event);
	}
}

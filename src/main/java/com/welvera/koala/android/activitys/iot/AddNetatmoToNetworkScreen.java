/*
 * Starts adding a device type by sending an add-node request with protocol 9, then reacts to
 * websocket broadcasts while the screen is open. A warning with code 115 that carries IDs forwards
 * the ID and name lists to the device-selection screen and closes this one; an empty list only
 * shows a toast. Code 123 opens the warning's URL in a browser, but only once after each start
 * press. A type 1 message sends the add request again on its own, even if start was never pressed.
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
public class AddNetatmoToNetworkScreen extends ActionBarActivity 
{
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	// Set by the start button and cleared after the browser is opened, so code 123 opens at most
	// one browser per press.
	boolean startedAdding = false;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_netatmo_screen);
		
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		ActionBar myActionbar = getSupportActionBar();
		
		if (myActionbar != null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));	
			myActionbar.setTitle(R.string.ADD_NETATMO_HEAD);
		}
		// Registered here and unregistered in onDestroy, matching the activity's lifetime.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}
	protected void onDestroy()
	{
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			  case android.R.id.home:
				  finish();
				  overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
				break;
		}
		return true;
	}

	/**
     * **********************************************
     * *********** This the onClick event ***********
     * **********************************************
     */
	public void ButtonOnClick(View v)
	{
		switch(v.getId())
		{
			case R.id.start_button:
				Node node = new Node();
				node.setProtocol(9);
				// The result of addNode is not checked; progress is reported only through the
				// websocket broadcasts.
				APICoreCommunication.getAPIReference(getApplicationContext()).addNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
				startedAdding = true;

				break;
		}
	}
	
	/**
     * ************************************************
     * *** This Methode handles the back-button *** 
     * ************************************************
     */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
    	switch(keyCode) 
    	{
	    	case KeyEvent.KEYCODE_BACK:
	    		finish();
	    		overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
				
	    		// Back is consumed here; every other key goes to the default handler.
	    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
	}
	/*****************************************************************************************************************************************************
	 ***  This BroadcastReseiver is used to get the information from the Websocket. We gont the incoming messages via the method "onReceive()". ***
 	 *****************************************************************************************************************************************************/ 
	 private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() 
	 {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						// => Notification
						if(messageType == 2)
						{
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null)	
							{
								// The next screen needs a non-empty ID list, because it maps
								// selected names back to IDs by position.
								if(warning.getCode() == 115)   
								{
									ArrayList<String> ids = warning.getIds();
									if(ids != null && !ids.isEmpty())
									{
										Intent nextScreen = new Intent(getApplicationContext(), AddNetatmoDevicesToNetworkScreen.class);
										// Both lists are passed under the keys that the selection
										// screen reads in its onCreate.
										nextScreen.putStringArrayListExtra("nodeIDs", warning.getIds());
										nextScreen.putStringArrayListExtra("nodeIDsNames", warning.getIdsNames());
										startActivity(nextScreen);
										overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
										finish();
									}
									else
									{
										Toast.makeText(getApplicationContext(), getString(R.string.ADD_TADO_INFO_TOAST_NODEVICES), Toast.LENGTH_LONG).show();
									}	
								}	
								else if(warning.getCode() == 123)
								{
									// Without a prior start press the URL is ignored.
									if(startedAdding)
									{
										 Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(warning.getUrl()));
										 startActivity(intentBrowser);
										 startedAdding = false;
									}
								}
							}
						}
						else if(messageType == 1)
						{
							// Resends the same request as the start button each time this message
							// type arrives, without changing startedAdding.
							Node node = new Node();
							node.setProtocol(9);
							APICoreCommunication.getAPIReference(getApplicationContext()).addNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
						}
					}
				}
			}
			catch(Exception e)
			{
				// Any failure while parsing the broadcast is swallowed, and only the word true is
				// printed.
				System.out.print(true);
			}
		}
	 };
}

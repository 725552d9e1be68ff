/*
 * Runs the second step of adding devices: it shows one selectable row per device name received
 * from the previous screen, sends the selected devices' IDs in an add-node request, and then waits
 * for websocket warnings. Pressing start sends the request, starts a background abort timer and an
 * on-screen clock countdown, and lays a blocking dialog over the screen. The broadcast receiver,
 * the abort timer and the back or home handlers share the flags addHasStarted,
 * sendAddNodeRequestBefore and isProcessFinished, which decide whether to cancel, report failure
 * or finish. Warning codes 501 and 106 remove the dialog, while 105 shows success and opens the
 * main screen two seconds later.
 */
package com.welvera.koala.android.activitys.iot;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class AddNetatmoDevicesToNetworkScreen extends ActionBarActivity
{
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	Button startButton;
	TextView titleText;
	TextView descriptionText;
	int returnedNodeID = 0;
	int addedNodeID = 0;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	LayoutInflater inflater;
	View dialog;
	View dialogImage;
	TextView dialogText;
	RelativeLayout screen;
	Handler guiHandler;
	Node node = new Node();
	/**
	 * Parallel lists from the intent extras, where position i of ids belongs to position i of
	 * idsNames; selectedIDs holds names (the row tags), not IDs.
	 */
	ArrayList<String> ids;
	ArrayList<String> idsNames;
	ArrayList<String> selectedIDs = new ArrayList<>();
	int countIds = 0;
	/**
	 * True from a successful add request until the flow ends, so back or home only sends a cancel
	 * while an add is running.
	 */
	boolean addHasStarted = false;
	ArrayList<View> nodesRowViews = new ArrayList<>();
	/**
	 * The countdown lasts 61 s with 50 ms ticks, so the clock image can step once per elapsed
	 * second.
	 */
	long startTime = 61000;
	long interval = 50;
	CountDownTimer countDownTimer ;
	/**
	 * Gates the websocket receiver, so warnings are ignored until an add request has been sent
	 * from this screen.
	 */
	boolean sendAddNodeRequestBefore;
	int abortTimeInSec = 60;
	/**
	 * Set when the user leaves, so an abort timer that wakes later finishes the activity instead
	 * of showing the failure text.
	 */
	boolean isProcessFinished = false;
	/**
	 * Generation counter for abort timers; volatile because it is read on the timer's background
	 * thread and written on the UI thread.
	 */
	volatile int abortTimerRun = 0;
	/**
     * ********************************************************************
     * *** OnCreate() is called when the activity starts the first time ***
     * ********************************************************************
     */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_netatmo_devices_to_network_screen);
		
		startButton = (Button) findViewById(R.id.start_button);
		titleText = (TextView) findViewById(R.id.text_titel);
		descriptionText = (TextView) findViewById(R.id.text_text1);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		sendAddNodeRequestBefore = false;
		guiHandler = new Handler();
		
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		}	
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));	
		ids = new ArrayList<>();
		idsNames = new ArrayList<>();
		// A failure while reading the extras closes the screen.
		try
		{
			ids = getIntent().getStringArrayListExtra("nodeIDs");
			idsNames = getIntent().getStringArrayListExtra("nodeIDsNames");
			
		}
		catch(Exception e)
		{
			finish();
		}
		// Builds one row per name and preselects only the first row, so the start button works
		// without any tapping.
		if(idsNames.size()>=1)
		{
			boolean isFirst = true;
			for(String idName : idsNames)
			{
				LinearLayout nodesLayout = (LinearLayout)findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
				LinearLayout alarmPanelRow = (LinearLayout) inflater.inflate(R.layout.list_alarm_panel_row, null);
				TextView alarmPanelRowText = (TextView)alarmPanelRow.findViewById(R.id.list_alarm_panel_row_text); 
				alarmPanelRowText.setText(Functions.decodeUTF(idName));
				// The tag carries the name, which row clicks use to toggle membership in
				// selectedIDs.
				alarmPanelRow.setTag(idName);
				if(isFirst)
				{
					((ImageView)alarmPanelRow.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					selectedIDs.add(idName);
					isFirst = false;
				}
				nodesLayout.addView(alarmPanelRow);
				nodesRowViews.add(alarmPanelRow);
			}
		}
	}

	/**
     * **************************************************************
     * *** Dereferencing the received broadcasts from the devices ***
     * **************************************************************
     */
	protected void onDestroy()
    {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	/**
     * ****************************************************
     * *** This method is called when an item is chosen ***
     * ****************************************************
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case android.R.id.home:
				// Marking the process finished first makes a still-sleeping abort timer call
				// finish rather than post to views that are being torn down.
				isProcessFinished  = true;
				if (addHasStarted)
					cancelAddNode();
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
	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v)
	{
		switch(v.getId())
		{
			case R.id.start_button:
			case R.id.restart_button:
				// With nothing selected, a toast is shown and no request is sent.
				if (selectedIDs.size()<=0)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED), Toast.LENGTH_LONG).show();
					break;
				}
				Node node = new Node();
				node.setProtocol(9);
				
				// Maps selected names back to IDs by position: names [A,B,C], ids [x,y,z] and
				// selection [A,C] give "x,z," and then "x,z" after the trailing comma is cut.
				int index = 0;
				String idsToAdd = "";
				for(String idName : idsNames)
				{
					for(String selectedId : selectedIDs)
					{
						if(TextUtils.equals(idName, selectedId))
						{
							idsToAdd+= ids.get(index) +",";
						}
					}
					index ++;
				}
				// Only a non-empty string has a trailing comma to cut, which avoids substring(0,
				// -1).
				if(!TextUtils.isEmpty(idsToAdd))
					idsToAdd = idsToAdd.substring(0, idsToAdd.length()-1);
				// A non-zero result closes the screen and clears the shared node selection without
				// starting the timer or the dialog.
				if(apiCoreCommunication.addNodeWithIndividualParameters(node, settings.isSimulationMode,"&ids="+idsToAdd) != 0)
				{
					sendAddNodeRequestBefore = false;
					isProcessFinished  = true;
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
					break;
				}
				// Both flags are set before the timers start, so warnings arriving right away are
				// already handled.
				sendAddNodeRequestBefore = true;
				addHasStarted = true;
				// The abort timer is started before the dialog exists; this holds because it only
				// touches dialog after sleeping the full timeout.
				abortTimer(abortTimeInSec);
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
				dialog.setClickable(true);
				screen.addView(dialog);
				// Looked up through the activity because the inflated dialog has just been added
				// to the screen layout.
				dialogText = (TextView)findViewById(R.id.dialog_text);
				dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_ADDING);
				dialogImage = findViewById(R.id.dialog_image);
				startCountDown();
				break;
				
			case R.id.list_alarm_panel_row_layout:
				String id = (String)v.getTag();
				// Finds the tapped name's position in selectedIDs so it can be removed by index.
				index = 0;
				boolean allreadyExists = false;
				for(String foundId : selectedIDs)
				{
					if(TextUtils.equals(id,foundId))
					{
						allreadyExists = true;
						break;
					}
					index++;
				}
				if(allreadyExists)
				{
					// index is an int, so this calls remove(int) and removes by position, not by
					// value.
					selectedIDs.remove(index);
					((ImageView)v.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				}
				else
				{
					selectedIDs.add((String)v.getTag());
					((ImageView)v.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				}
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
	    		isProcessFinished  = true;
	    		if (addHasStarted)
						cancelAddNode();
	    		finish();
	    		overridePendingTransition(0,R.anim.old_activity_screen_slides_to_bottem);
				
	    		break;
    	}
    	// Back is always reported as consumed; other keys fall through to the default handling.
    	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	private void cancelAddNode()
	{
		// Uses the same protocol value, 9, as the add request built in ButtonOnClick.
		apiCoreCommunication.cancelAddNodeProcess(9,settings.isSimulationMode);
	}
	/**
	 * startCountdown 
	 */
	private void startCountDown()
	{
		countDownTimer = new CountDownTimer(startTime,interval){
			// Starts 1 s above the timer length, so the first tick (about 60950 ms) is already
			// more than 1000 ms below it and shows the first clock image.
			long lastmillisUntilFinished = 62000;
			@Override
			public void onTick(long millisUntilFinished)
			{
				
				// Steps at most once per tick and only after more than a second has passed, so the
				// image advances about once per second despite the 50 ms ticks.
				if(lastmillisUntilFinished-millisUntilFinished> 1000)
				{
					lastmillisUntilFinished-=1000;
					dialogImage = findViewById(R.id.dialog_image);
					String drawableId = "clock_";
					// The cast binds to lastmillisUntilFinished before the division: after the
					// first step it is 61000, giving 61 - 61 = 0 and "clock_0"; a second later it
					// is 60000, giving "clock_1".
					int currentTimeUntilFinish = 61-(int) lastmillisUntilFinished/1000;
					drawableId +=Integer.valueOf(currentTimeUntilFinish).toString();
					
					// The drawable is resolved by name at run time, so each clock_N resource must
					// exist in the drawable folder.
					dialogImage.setBackgroundResource(getResources().getIdentifier(drawableId, "drawable", getPackageName()));

				}
			}
			
			@Override
			public void onFinish()
			{
					cancel();

			}
		};
		countDownTimer.start();
	}
	private void endCountdown()
	{
		countDownTimer.cancel();		
		
	}
	/**
	 * abortTimer
	 * @param abortTimeInSec -> timer
	 */
	private void abortTimer(final int abortTimeInSec)
	{
		// Each call takes a new generation, so a timer started by an earlier press returns
		// silently when it wakes.
		final int run = ++abortTimerRun;
		Runnable runnable = new Runnable(){
			@Override
			public void run()
			{
				try 
				{
					// Sleeps on a plain background thread, so the UI changes below are posted back
					// to the main thread.
					Thread.sleep(abortTimeInSec*1000);
					if(run != abortTimerRun)
						return;
					// While the add is still open after the timeout, the failure text is shown,
					// and two seconds later the dialog is removed and the countdown stopped.
					if(!isProcessFinished)
					{
						dialog.post(new Runnable() 
						{
								public void run()
								{
									dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);
																
								}
						}); 
						
						guiHandler.postDelayed(new Runnable() 
						{
							public void run()
							{
								screen.removeView(dialog);
								screen.requestLayout();
								endCountdown();
								addHasStarted = false;
							}
						},2000);
					}
					else
					{
						// The user already left, so the activity is just finished.
						finish();
					}
						
					
				}
				catch (Exception e)
				{
					// Any exception during the sleep or the posts leads to the same delayed
					// cleanup as a timeout, without the failure text.
					guiHandler.postDelayed(new Runnable() 
					{
						public void run()
						{
							screen.removeView(dialog);
							screen.requestLayout();
							endCountdown();
							addHasStarted = false;
							
						}
					},2000);
					
					
				}
			}

		};
		Thread thread = new Thread(runnable);
		thread.start();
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
						// Only message type 2 is parsed into a warning, and only after this screen
						// has sent its add request.
						if((apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2) && sendAddNodeRequestBefore)
						{
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null)	
							{
								if(warning.getCode() == 501)
								{
									// Code 501 replaces the whole content view with the failure
									// layout, then detaches the overlay and stops the countdown.
									setContentView(R.layout.add_alarm_panel_to_network_faild_two_screen);
									screen.removeView(dialog);
									screen.requestLayout();
									endCountdown();
									addHasStarted = false;
								}
								else if(warning.getCode() == 106)
								{
									// Code 106 only removes the overlay and stops the countdown,
									// leaving the selection rows usable for another try.
									screen.removeView(dialog);
									screen.requestLayout();
									endCountdown();
									addHasStarted = false;
								}   
								else if(warning.getCode() == 105)
								{
									guiHandler.post(new Runnable() 
									{
										public void run()
										{	
											// The success text is posted, and two seconds later
											// the main screen is opened and this activity
											// finished.
											dialogText.setText(R.string.SPINNER_SUCCESSFULL);
										}
									});
	
									guiHandler.postDelayed(new Runnable() 
									{
										public void run()
										{
											Intent nextScreen =  new Intent(getApplicationContext(), MainScreen.class);
											startActivity(nextScreen);
											overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
											finish();
											endCountdown();
											addHasStarted = false;
										}
									},2000);
								}
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}


	 };
}

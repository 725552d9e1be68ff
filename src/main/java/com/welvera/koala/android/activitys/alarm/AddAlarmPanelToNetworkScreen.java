/*
 * Runs the screen that adds an alarm panel to the network, from a list of panel ids passed in the
 * launching intent. onCreate builds one selectable row per id. ButtonOnClick sends the add request
 * for the selected id, shows a waiting overlay with a clock animation and starts a background
 * abort timer. Websocket broadcasts then move the screen to success or to a failure layout. The
 * flags addHasStarted, isProcessFinished and sendAddNodeRequestBefore are shared by the UI thread,
 * the receiver and the abort thread, and they decide which of these paths may still act.
 */
package com.welvera.koala.android.activitys.alarm;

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
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class AddAlarmPanelToNetworkScreen extends ActionBarActivity
{
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	
	Button startButton;
	TextView titleText, descriptionText;
	
	Handler guiHandler;
	

	
	int returnedNodeID = 0;
	/**
	 * Id taken from the first matching node update with status 5; a later update with status 4, 1
	 * or 2 counts as success only if its node id equals this value and it is non-zero.
	 */
	int addedNodeID = 0;

	WelveraSettings settings = WelveraSettings.getSettingsRef();
	
	Node node = new Node();
	
	/**
	 * Panel ids read from the intent extras "alarmPanel0" to "alarmPanel(n-1)", in that order;
	 * each becomes one row whose tag is the id.
	 */
	ArrayList<String> ids;
	/**
	 * Id the add request is sent for; empty means nothing is selected, and the start button then
	 * only shows a toast.
	 */
	String selectedID = "";
	int countIds = 0;
	
	/**
	 * True from a successful add request until success or failure; back and home send a cancel
	 * request only while it is set.
	 */
	boolean addHasStarted = false;
	
	ArrayList<View> alarmPanelRowViews = new ArrayList<View>();
	
	
	LayoutInflater inflater;
	
	RelativeLayout screen;
	View dialog, dialogImage;
	TextView dialogText;
	CountDownTimer countDownTimer;
	
	/**
	 * Countdown length in milliseconds, paired with a 50 ms tick interval, which drives the clock
	 * images in startCountDown.
	 */
	long startTime = 61000;
	long interval = 50;
	
	int abortTimeInSec = 60;
	
	/**
	 * Set when the user leaves or the activity is destroyed, so that the abort thread closes the
	 * screen instead of showing the failure layout.
	 */
	boolean isProcessFinished = false;

	/**
	 * Incoming node and warning messages are acted on only after an add request returned 0.
	 */
	boolean sendAddNodeRequestBefore;
	@SuppressLint("InflateParams") @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_alarm_panel_to_network_screen);
						
		startButton = (Button) findViewById(R.id.start_button);
		titleText = (TextView) findViewById(R.id.text_titel);
		descriptionText = (TextView) findViewById(R.id.text_text1);
	
		
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		
		sendAddNodeRequestBefore = false;
	
		
		guiHandler = new Handler();
		
		
		ActionBar myActionbar = getSupportActionBar();
		if(myActionbar != null){
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
		
		}
		
		
		// Registered here and unregistered in onDestroy, so websocket notifications reach this
		// screen for its whole lifetime.
		this.registerReceiver(notificationsFromWebsocketsBroadcastReseiver, 
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
		ids = new ArrayList<String>();
		
		// A missing extras bundle or count throws here and finishes the activity; the rest of
		// onCreate still runs with whatever ids were read.
		try
		{
			countIds = getIntent().getExtras().getInt("alarmPanelsCount");
			
			for(int i = 0 ; i < countIds ; i++)
			{
				String key = getIntent().getExtras().getString("alarmPanel"+i);
				ids.add(key);
			}
		}
		catch(Exception e)
		{
			this.finish();
		}
		
		// The several-panels heading and text are set only when more than one id arrived; with one
		// id the layout's own texts stay.
		if(ids.size() > 1)
		{
			titleText.setText(getString(R.string.ADD_ALARM_PANEL_FOUND_INFO_HEAD));
			descriptionText.setText(getString(R.string.ADD_ALARM_PANEL_FOUND_INFO_PARAGRAPH_1));
		}
		
		
		// The first row starts out selected, so selectedID is non-empty whenever at least one id
		// exists and start can be pressed without choosing.
		boolean first = true;
		if(ids.size() >= 1)
		{
			for (String id : ids)
			{
				LinearLayout alarmPanelsLayout = (LinearLayout) this.findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
				
				LinearLayout alarmPanelRow = (LinearLayout) inflater.inflate(R.layout.list_alarm_panel_row, null);
				
				
				TextView alarmPanelRowText = (TextView) alarmPanelRow.findViewById(R.id.list_alarm_panel_row_text);
				
				alarmPanelRowText.setText(id);
				
				alarmPanelRow.setTag(id);
				
				if(first)
				{
					ImageView icon = (ImageView) alarmPanelRow.findViewById(R.id.list_alarm_panel_row_select_icon);
					
					icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					
					selectedID = id;
					first = false;
				}
					
				alarmPanelsLayout.addView(alarmPanelRow);
				
				// Kept so a later row tap can reset the icon on every other row.
				alarmPanelRowViews.add(alarmPanelRow);
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		// Cancelling the timer and clearing the handler stops countdown ticks and queued screen
		// changes from running on a destroyed activity.
		this.unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		isProcessFinished = true;
		if(countDownTimer != null)
			countDownTimer.cancel();
		guiHandler.removeCallbacksAndMessages(null);
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch(item.getItemId())
	    {
	        case android.R.id.home:
	        	isProcessFinished = true;
	        	if(addHasStarted)
	        	cancelAddNode();
	        	
	            this.finish();
	            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	            break;

	        default:
	            break;
	    }
	    
	    return true;
	}
	
	/**
	 * Dispatches clicks by view id: start and restart send the add request, and a row click
	 * changes the selection.
	 */
	@SuppressLint("InflateParams") public void ButtonOnClick(View v)
	{
		switch(v.getId())
		{
			case R.id.restart_button:
			case R.id.start_button:
				if(selectedID.length() > 0)
				{
					Node node = new Node();
					node.setProtocol(7);
					
					
					// A return of 0 is treated as the request having been sent; any other value
					// clears the node selection in settings and closes the screen.
					if(apiCoreCommunication.addNode(node, selectedID, settings.isSimulationMode) == 0)
					{
						sendAddNodeRequestBefore = true;
	
						addHasStarted = true;
						// The abort thread starts before the overlay exists, but it sleeps 60
						// seconds, so dialog and dialogText are set by the time it reads them.
						abortTimer(abortTimeInSec);
						screen = (RelativeLayout) this.findViewById(R.id.RelativeLayout1);
										
						dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
						dialog.setClickable(true);
						
						screen.addView(dialog);
	
						
			
						// Looked up from the activity after the overlay is added, since the text
						// and image views live inside the inflated dialog.
						dialogText = (TextView) this.findViewById(R.id.dialog_text);
						dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_ADDING);
						
						
						dialogImage = this.findViewById(R.id.dialog_image);
						
						startCountDown();
					}
					else
					{
						sendAddNodeRequestBefore = false;
						isProcessFinished = true;
						settings.selectedNodesInSelectNodesScreen.clear();
						AddAlarmPanelToNetworkScreen.this.finish();
			            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
				}
				else
				{
					Toast.makeText(this.getApplicationContext(), this.getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED), Toast.LENGTH_LONG).show();
				}
			    
				break;
				
			case R.id.list_alarm_panel_row_layout:
				// The tag holds the row's id, set in onCreate; the loop then marks every other row
				// as not selected, comparing ids case-insensitively.
				selectedID = (String)v.getTag();
				
				ImageView icon2 = (ImageView) v.findViewById(R.id.list_alarm_panel_row_select_icon);
				icon2.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				
				for(View vv : alarmPanelRowViews)
				{
					String id = (String) vv.getTag();
					
					if(!id.equalsIgnoreCase(selectedID))
					{
						ImageView icon = (ImageView) vv.findViewById(R.id.list_alarm_panel_row_select_icon);
						
						icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
					}
				}
				
				break;
				
			default:
				
				break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        // Leaving by back mirrors the home button: mark finished, send a cancel only if an add is
        // running, then close with the slide-down animation.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	isProcessFinished = true;
        	if(addHasStarted)
        		cancelAddNode();
        	
        	this.finish();
            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
        }
        
        // Back is consumed here; every other key goes on to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	private void cancelAddNode()
	{
		
		
		// Cancels the pending add for protocol 7, the same protocol used in ButtonOnClick.
		int ret = apiCoreCommunication.cancelAddNodeProcess(7, settings.isSimulationMode);
		
		if(ret != 0)
			;
	}
	
	private void startCountDown()
	{
	     // Swaps the overlay's clock drawable about once per second for the roughly 61 seconds of
	     // the add attempt.
	     countDownTimer = new CountDownTimer(startTime, interval) 
	     {


	             // Starts one second above startTime, so the first image change happens once less
	             // than 61000 ms remain.
	             long lastmillisUntilFinished = 62000;
	             @Override
	             public void onTick(long millisUntilFinished) 
	             {
	                 // lastmillisUntilFinished drops by exactly 1000 per change, so each tick
	                 // moves the clock by at most one step even if ticks are late.
	                 if(lastmillisUntilFinished - millisUntilFinished > 1000)
	                 {
	                     lastmillisUntilFinished = lastmillisUntilFinished - 1000;

	                     dialogImage = AddAlarmPanelToNetworkScreen.this.findViewById(R.id.dialog_image);

	                     // pick the clock drawable for the number of elapsed seconds
	                     String text = "clock_";
	                     // Example: on the first change lastmillisUntilFinished becomes 61000,
	                     // giving 61 - 61 = 0 and drawable "clock_0"; when under 60000 ms remain
	                     // it becomes 60000, giving "clock_1".
	                     int currentTimeUntilFinish = 61 - ((int)(lastmillisUntilFinished)) / 1000 ;
	                     text += Integer.valueOf(currentTimeUntilFinish).toString();
	                     dialogImage.setBackgroundResource(getResources().getIdentifier(text, "drawable", getPackageName()));
	                 }
	             }

	             @Override
	             public void onFinish() 
	             {
	                 cancel();
	             }
	     }.start();
	}
	
	private void endCountdown()
	{
		countDownTimer.cancel();
	}
	
	
	
	/**
	 * Waits on a new thread so the UI is not blocked, then decides between the failure display and
	 * closing the screen.
	 */
	private void abortTimer(final int abortTimeInSec)
	{
		Runnable runnable = new Runnable() 
		{
			public void run()
			{
				try
				{
					Thread.sleep(abortTimeInSec * 1000);
					
					
					
					// Failure is shown only if the user has not left and neither success nor a
					// warning has cleared addHasStarted in the meantime.
					if(!(isProcessFinished) && addHasStarted)
					{

						// dialog.post runs the text change on the UI thread, because this code
						// runs on the abort thread.
						dialog.post(new Runnable()
						{
							public void run()
							{
								dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);
							}
						});
						
						// The 2000 ms delay leaves the failure text readable before the whole
						// content is replaced by the failed layout.
						guiHandler.postDelayed(new Runnable()
						{
							public void run()
							{
								setContentView(R.layout.add_alarm_panel_to_network_faild_screen);
								
								screen.removeView(dialog);
								screen.requestLayout();
								
								endCountdown();
								addHasStarted = false;
							}
						}, 2000);
					}
					else if(isProcessFinished)
						AddAlarmPanelToNetworkScreen.this.finish();
				}
				catch (Exception e)
				{
					
					// Any exception in the wait or in the checks above also leads to the failed
					// layout after the same 2000 ms delay.
					guiHandler.postDelayed(new Runnable()
					{
						public void run()
						{
							setContentView(R.layout.add_alarm_panel_to_network_faild_screen);
							screen.removeView(dialog);
							screen.requestLayout();
							endCountdown();
							addHasStarted = false;
						}
					}, 2000);
				}
			}
		};
		
		Thread abort = new Thread(runnable);
		abort.start();
	}
	
	
	/**
	 * Parses websocket payload broadcasts and turns node updates and warnings into the progress,
	 * success or failure of the add.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) == true)
				{
					// Only payload messages carry JSON; other message types are ignored.
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						// Type 10 carries a node update, and type 2 further down carries a
						// warning.
						if(messageType == 10)
						{
							if(sendAddNodeRequestBefore)
							{
								Node node;
								
								node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								
								if(node != null)
								{
									
									if(node.getProfile() == 5000)
									{
										// Only nodes with profile 5000 are considered; status 5
										// records the new node's id and shows the initializing
										// text.
										if(node.getStatus() == 5)
										{		
											guiHandler.post(new Runnable()
											{
												public void run()
												{
													 dialogText.setText(R.string.SPINNER_INITIALIZING);
												}
											});
											
											addedNodeID = node.getNodeID();
										}
										else if(node.getStatus() == 4 || node.getStatus() == 1 || node.getStatus() == 2)
										{
											// A node that is not the one recorded at status 5 does
											// not count as success.
											if(node.getNodeID() == addedNodeID)
											{
												if(addedNodeID != 0)
												{
													addHasStarted = false;
													guiHandler.post(new Runnable()
													{
														public void run()
														{
															 dialogText.setText(R.string.SPINNER_SUCCESSFULL);
														}
													});
													
													// After the success text has shown for 2000 ms,
													// opens PinDialActivity with the node id and this
													// class name, then closes this screen.
													guiHandler.postDelayed(new Runnable()
													{
														public void run()
														{
															Intent nextScreen = new Intent(getApplicationContext(), PinDialActivity.class);
															nextScreen.putExtra("activity_name", AddAlarmPanelToNetworkScreen.this.getClass().getSimpleName());
															nextScreen.putExtra("nodeID", node.getNodeID());
			                                                
															startActivity(nextScreen);
										            		
															overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					                                        AddAlarmPanelToNetworkScreen.this.finish();
															
															endCountdown();
															addHasStarted = false;
														}
													}, 2000);
												}
											}
										}
									}
								}
							}
						}
						
						else if(messageType == 2)
						{
							if(sendAddNodeRequestBefore)
							{
								Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								
								if(warning != null)
								{
									// Warning 501 and warning 106 each replace the content with
									// their own failure layout, remove the overlay and stop the
									// clock.
									if(warning.getCode() == 501)
									{
										setContentView(R.layout.add_alarm_panel_to_network_faild_two_screen);
										
										screen.removeView(dialog);
										screen.requestLayout();
										
										endCountdown();
										addHasStarted = false;
									}
									else if(warning.getCode() == 106)
									{
										setContentView(R.layout.add_alarm_panel_to_network_faild_screen_timeout);
										
										screen.removeView(dialog);
										screen.requestLayout();
										
										endCountdown();
										addHasStarted = false;
									}
								}
							}
						}
						
					}
				}
			}
			catch (Exception e)
			{
				
				e.printStackTrace();
			}
		}
	};

}

/*
 * Guides the user through adding a protocol-7 device. A start or restart click sends an add-node
 * request, lays a spinner dialog with a 61-second clock over the screen, and starts a 60-second
 * abort thread. Progress arrives as warning messages through a websocket broadcast. The receiver
 * drops these until a request has gone out, marks the add as started on code 104, opens a
 * follow-up screen on 105, and swaps in a failure layout on the error codes. The receiver, the
 * clock, the abort thread and the Back/Home handlers coordinate through the fields addHasStarted,
 * isProcessFinished and abortThread.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;

@SuppressLint({ "UseValueOf", "InflateParams" })
public class AddInovaSecurityDeviceScreen extends ActionBarActivity {
	
	// Obtained from the application context in onCreate; sends the add and cancel requests and
	// classifies websocket messages.
	APICoreCommunication apiCoreCommunication;
	// The success branch reads the newly added node from here, using the node id carried in the
	// warning.
	APILocalData apiLocalData;

	// GUI elements
	TextView dialogText;
	// Looked up only when an add starts; every result runnable later removes the dialog through
	// this reference.
	RelativeLayout screen;
	// Inflated again on each start click and made clickable so touches do not reach the controls
	// underneath.
	View dialog;
	Button startButton;
	View dialogImage;
	// Created by startCountDown; endCountdown calls cancel on it without a null check, so it needs
	// a prior start click.
	CountDownTimer countDownTimer;
	LayoutInflater inflater;

	// Created on the main thread in onCreate, so every runnable posted here updates views on the
	// UI thread, including those posted from the abort thread.
	Handler guiHandler;

	// progress timer
	long startTime = 61 * 1000;
	// Ticks every 50 ms, but onTick changes the clock image at most once per elapsed second.
	long interval = 50;
	// One second shorter than the 61-second countdown, so the timeout message appears before the
	// clock runs out.
	int abortTimeInSec = 60;
	// Volatile because the UI thread replaces it while the abort thread compares it with
	// Thread.currentThread().
	volatile Thread abortThread;

	// variables
	int returnedNodeID = 0;

	int addedNodeID = 0;

	WelveraSettings settings = WelveraSettings.getSettingsRef();

	// Replaced by the code-105 lookup; the delayed success runnable reads it 2000 ms later to
	// choose the next screen.
	Node node = new Node();

	// Set true only by warning 104; back and home send a cancel only while it is true, and every
	// result runnable resets it.
	boolean addHasStarted = false;

	boolean sendIntentBefore = false;
	// Gate for the receiver: warnings that arrive before a request was accepted are ignored.
	boolean sendAddNodeRequestBefore;

	// Set only by the Home and Back exits; the abort thread checks it after sleeping.
	boolean isProcessFinished = false;
	boolean nodeNeedUserInteractionRequired = false;
	
	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_inova_motion_detector_screen);
		
		startButton = (Button) findViewById(R.id.start_button);
		
		// The inflater obtained here is used for the overlay dialog in ButtonOnClick.
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		
		sendAddNodeRequestBefore = false;
		
		guiHandler = new Handler();

		ActionBar myActionbar = getSupportActionBar();

		if (myActionbar != null)
		{

			// enable back button & setup home button
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			// getResources().getColor(int) turns the color resource into the single color that
			// fills the action bar background.
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(R.string.ADD_INOVA_PRODUCT_HEAD);
		}
		
		// setup broadcast receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
		
		// Paired with unregisterReceiver in onDestroy. Registered without a handler, onReceive
		// runs on the main thread.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, filter);
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();


	}

	@Override
	protected void onDestroy()
	{			
		// Unregistering first stops new warnings from scheduling UI work. The interrupt ends the
		// abort thread's sleep through InterruptedException, whose handler posts nothing.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		if (abortThread != null)
		{
			abortThread.interrupt();
		}
		
		super.onDestroy();
	}

	// ActionBar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Returns true for every item, including ones this switch does not handle.
		switch (item.getItemId()) 
		{
		// Respond to the action bar's Up/Home button
		case android.R.id.home:

			// Set before finish so an abort thread that wakes later skips the timeout UI.
			isProcessFinished = true;

			if (addHasStarted)
			{
				cancelAddNode();
			}

			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			
			break;
		default:
			break;
		}
		return true;
	}

	// restart_button has no break, so it falls through and runs exactly the same start sequence as
	// start_button.
	public void ButtonOnClick(View v)
	{
		switch (v.getId()) 
		{


		// add motion detector
			// restart add
		case  R.id.restart_button:
			
			
		case  R.id.start_button:

			// set the node parameters into the node object
			Node node = new Node();
			// This local Node shadows the field; the protocol value 7 matches the one
			// cancelAddNode sends.
			node.setProtocol(7);
			
			// The detector flag is passed as an extra parameter string. Any nonzero return is
			// handled as a failure that closes the screen.
			int promiseID = apiCoreCommunication.addNodeWithIndividualParameters(node, settings.isSimulationMode, "&detector=" + 1);
				
				if (promiseID != 0)
				{
					// error happened finish activity
					sendAddNodeRequestBefore = false;
					
					isProcessFinished = true;
					
					// Clears the selection list shared through settings so no stale choice
					// outlives this screen.
					settings.selectedNodesInSelectNodesScreen.clear();

					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					return;
				}
				else
				{
	
					// Opens the receiver gate. From here on, warnings drive the dialog.
					sendAddNodeRequestBefore = true;
					addedNodeID = 0;
					
					// Started before the overlay is built. A restart interrupts the previous abort
					// thread, so the 60 seconds begin again.
					abortTimer(abortTimeInSec);
	
					screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
	
					// Inflated with a null parent and then attached to screen. Only after that can
					// the dialog text and image be found through the activity's findViewById.
					dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
					dialog.setClickable(true);
					screen.addView(dialog);
	
					dialogText = (TextView) findViewById(R.id.dialog_text);
					dialogText.setText(R.string.ADD_INOVA_PRODUCT_SPINNER_PRESS_BTN);
	
					dialogImage = (View) findViewById(R.id.dialog_image);
					startCountDown();
	
				}
				
				break;
				
			
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// return true if input was consumed
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			// Same exit path as the Home button: mark finished, cancel on the server only after
			// 104, then slide out.
			isProcessFinished = true;

			if (addHasStarted)
			{
				cancelAddNode();
			}
			
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		// Only Back is consumed here; other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	private void cancelAddNode()
	{
		// Cancels the protocol-7 add, honouring the simulation flag. Both exit handlers call it
		// only after warning 104 has arrived.
		int promiseID = apiCoreCommunication.cancelAddNodeProcess(7, settings.isSimulationMode);
		
		if (promiseID != 0)
		{
			
		}
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			try 
			{				
				// Any failure in here, such as missing extras, is caught below, printed and
				// otherwise ignored.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					// Only payload messages are inspected; other message types fall through to the
					// return.
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

						// message type 2 is a warning
						if (apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2)
						{
							// Warnings before the first accepted request are dropped, even if they
							// carry a result code.
							if (!sendAddNodeRequestBefore)
							{
								return;
							}
							
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if (warning != null)
							{

								// Code 105 is the success path. The other codes handled below are
								// 106, 107, 108, 206 and 501, which end the attempt, and 104,
								// which only marks it as started.
								if (warning.getCode() == 105)
								{

									// Looks the node up by the id in the warning, so the delayed
									// runnable below sees the device that was just added.
									node = apiLocalData.getNode(warning.getNodeID());

									guiHandler.post(new Runnable() {

										@Override
										public void run() 
										{		
							            	dialogText.setText(R.string.ADD_INOVA_PRODUCT_SPINNER_SUCCESS);
										}
									});

                                   	// The 2000 ms delay leaves the success text on screen before
                                   	// the next activity opens.
                                   	guiHandler.postDelayed(new Runnable() {
										
										public void run() 
										{	
											Intent nextScreen;
											// Profiles 5011 and 5010 need a video code. Every
											// other profile goes straight to
											// UpdateAlarmPanelConnectedDevicesScreen.
											if (node.getProfile() == 5011 || node.getProfile() == 5010)
											{
												
												// check if the video code exist in the system
												boolean masterCodeAllreadyExist = false;
												
												
												// A stored video code takes priority over the
												// session code; either is sent as "videocode=".
												// If neither exists, the user is sent to the PIN
												// screen instead.
												SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPrefsFile", 0); // 0 - for private mode
												// restore a value from the shared pref
												if (pref.contains("video_code"))
												{
													masterCodeAllreadyExist = true;
													String videoCode = "videocode=" + pref.getString("video_code", "");
													// Requests the node with the stored code appended
													// before the update screen opens.
													apiCoreCommunication.getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode, videoCode);
												}
												else if(!TextUtils.isEmpty(WelveraSettings.getSettingsRef().videoCodeForOneSession))
													{
														masterCodeAllreadyExist = true;
														String videoCode = "videocode=" + WelveraSettings.getSettingsRef().videoCodeForOneSession;
														apiCoreCommunication.getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode, videoCode);

													}
												
												if (masterCodeAllreadyExist)
												{
													
													nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
													
													nextScreen.putExtra("activity_name", AddInovaSecurityDeviceScreen.this.getClass().getSimpleName());
													nextScreen.putExtra("nodeID", node.getNodeID());
												}
												else
												{
													// With no code available, the PIN screen receives
													// the same extras as the update screen.
													nextScreen = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
													
													nextScreen.putExtra("activity_name", AddInovaSecurityDeviceScreen.this.getClass().getSimpleName());
													nextScreen.putExtra("nodeID", node.getNodeID());
												}
												

												
											}
											else
											{

												nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
												
												nextScreen.putExtra("activity_name", AddInovaSecurityDeviceScreen.this.getClass().getSimpleName());
												nextScreen.putExtra("nodeID", node.getNodeID());
											}
											
											
											startActivity(nextScreen);
											overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
											
											// After finish, onDestroy later interrupts the abort
											// thread, so no timeout message follows a success.
											finish();
											sendIntentBefore = true;
											endCountdown();
											addHasStarted = false;

										}
									}, 2000);

								} 
								else if (warning.getCode() == 106)
								{
									guiHandler.post(new Runnable() 
									{

										@Override
										public void run() 
										{		
											dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_TIME_OUT);
										}
									});
									
									guiHandler.postDelayed(new Runnable() 
									{
										public void run() 
										{	
											// Unlike the other error codes, a timeout restores the
											// start layout, so the user can press start again.
											setContentView(R.layout.add_inova_motion_detector_screen);
											screen.removeView(dialog);
											screen.requestLayout();
											
											endCountdown();
											addHasStarted = false;

										}
									}, 2000);


								} 
								else if (warning.getCode() == 107)
								{
									guiHandler.post(new Runnable() 
									{

										@Override
										public void run() 
										{		
											dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_ALREADY_KNOWN);
										}
									});

									guiHandler.postDelayed(new Runnable() 
									{
										public void run() 
										{	
											// Already-known devices, code 108 and code 206 all
											// load the same failure layout and differ only in the
											// text shown for 2 seconds.
											setContentView(R.layout.add_inova_motion_detector_faild_screen);
											
											screen.removeView(dialog);

											screen.requestLayout();
											
											endCountdown();
											addHasStarted = false;

										}
									}, 2000);

								} 
								else if (warning.getCode() == 108)
								{

									guiHandler.post(new Runnable() 
									{

										@Override
										public void run() 
										{		
											dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_LEARN_MODE_FAILED);
										}
									});

									guiHandler.postDelayed(new Runnable() 
									{
										public void run() 
										{	
											setContentView(R.layout.add_inova_motion_detector_faild_screen);
											
											screen.removeView(dialog);
											screen.requestLayout();
											
											endCountdown();
											addHasStarted = false;

										}
									}, 2000);


								} 
								else if (warning.getCode() == 206)
								{
									guiHandler.post(new Runnable() 
									{

										@Override
										public void run() 
										{		
											dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_NOT_COMPATIBLE);
										}
									});

									guiHandler.postDelayed(new Runnable() 
									{
										public void run() 
										{	

											setContentView(R.layout.add_inova_motion_detector_faild_screen);
											
											screen.removeView(dialog);
											screen.requestLayout();
											endCountdown();
											addHasStarted = false;

										}
									}, 2000);

								}
								else if (warning.getCode() == 501)
								{
									guiHandler.post(new Runnable() 
									{

										@Override
										public void run() 
										{		
											dialogText.setText(R.string.ADD_INOVA_PRODUCT_ERROR_LEARN_MODE_FAILED);
										}
									});

									// Reason "2" swaps the first paragraph for the smoke-detector
									// text; any other reason uses the generic product text. Both
									// branches hide the second and third paragraphs.
									if (TextUtils.equals(warning.getReason(), "2"))
									{
									
										guiHandler.postDelayed(new Runnable() 
										{
											public void run() 
											{	

												setContentView(R.layout.add_inova_motion_detector_faild_screen);
												((TextView) findViewById(R.id.text_text1)).setText(R.string.ADD_INOVA_SMOKEDETECTOR_FAILED_INFO_PARAGRAPH_1_2);
												
												findViewById(R.id.text_text2).setVisibility(View.GONE);
												findViewById(R.id.text_text3).setVisibility(View.GONE);
												
												screen.removeView(dialog);
												screen.requestLayout();
												
												endCountdown();
												addHasStarted = false;

											}
										}, 2000);
									}
									else
									{
										guiHandler.postDelayed(new Runnable() 
										{
											public void run() 
											{	

												setContentView(R.layout.add_inova_motion_detector_faild_screen);
												((TextView) findViewById(R.id.text_text1)).setText(R.string.ADD_INOVA_PRODUCT_FAILED_INFO_PARAGRAPH_1_2);
												
												findViewById(R.id.text_text2).setVisibility(View.GONE);
												findViewById(R.id.text_text3).setVisibility(View.GONE);
												
												screen.removeView(dialog);
												screen.requestLayout();
												
												endCountdown();
												addHasStarted = false;

											}
										}, 2000);

										
									}
									

								}
								else if (warning.getCode() == 104)
								{
									// add has started
									addHasStarted = true;
								}
							}
						}
					}
					// Returns after any broadcast with this action, whether or not a warning
					// matched.
					return;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	};
	
	// countdown
	private void startCountDown() 
	{
		// Runs 61000 ms with 50 ms ticks; onFinish only cancels.
		countDownTimer = new CountDownTimer(startTime, interval) {

			// Starts 1 s above startTime so the first image switch waits until the remaining time
			// falls below 61000. Example: a tick at 60950 moves this to 61000 and shows clock_0;
			// one below 60000 shows clock_1; the last switch, below 1000, shows clock_60.
			long lastmillisUntilFinished = 62000;

			public void onTick(long millisUntilFinished) {

				if (lastmillisUntilFinished - millisUntilFinished > 1000) {
					// Steps only 1000 per tick, so a late tick is caught up over the next 50 ms
					// ticks instead of skipping images.
					lastmillisUntilFinished -= 1000;

					dialogImage = (View) findViewById(R.id.dialog_image);

					String drawableId = "clock_";
					drawableId = drawableId + new Integer(61 - (int) (lastmillisUntilFinished / 1000)).toString();

					// Resolves the clock image by its drawable name at run time, using the name
					// built on the line above.
					dialogImage.setBackgroundResource(getResources().getIdentifier(drawableId, "drawable", getPackageName()));
				}
			}

			public void onFinish() 
			{
				cancel();
			}

		}.start();
	}

	// Called by every result runnable; it stops the clock but not the abort thread.
	private void endCountdown() 
	{
		countDownTimer.cancel();
	}

	private void abortTimer(final int abortTimeInSec) 
	{

		Runnable runnable = new Runnable()
		{
			public void run() 
			{
				try
				{
					// Sleeps 60000 ms for the default of 60 seconds.
					Thread.sleep(abortTimeInSec * 1000);
	
					// isProcessFinished is set only by the Home and Back handlers, so only leaving
					// that way, or a newer timer, skips the timeout message.
					if (!isProcessFinished && abortThread == Thread.currentThread())
					{
						
						// The text is posted through the dialog view and the layout swap through
						// guiHandler; both run on the UI thread.
						dialog.post(new Runnable() 
						{
		
		
							@Override
							public void run() 
							{
								dialogText.setText(R.string.ADD_INOVA_PRODUCT_SPINNER_FAILED);
							}
						});
						
						// Waits 2000 ms so the timeout text is visible before the failure layout
						// replaces the screen.
						guiHandler.postDelayed(new Runnable() 
						{
							public void run() 
							{	
								setContentView(R.layout.add_inova_motion_detector_faild_screen);
								screen.removeView(dialog);
								screen.requestLayout();
								
								endCountdown();
								addHasStarted = false;
		
							}
						}, 2000);
					} 
				}
				catch (InterruptedException e)
				{
					// the timer was replaced or the screen was closed
				}
				catch (Exception e)
				{
					// Any other exception shows the failed layout without the timeout text.
					guiHandler.postDelayed(new Runnable() 
					{
						public void run() 
						{	
							setContentView(R.layout.add_inova_motion_detector_faild_screen);
							
							screen.removeView(dialog);
							screen.requestLayout();
							
							endCountdown();
							addHasStarted = false;
		
						}
					}, 2000);
				}
			}
		};
			
		// Interrupting the old thread before replacing it ends its sleep. If it has already woken,
		// the identity check in run stops it from posting.
		if (abortThread != null)
		{
			abortThread.interrupt();
		}
		abortThread = new Thread(runnable);
		abortThread.start();
	
		
	}
	
}

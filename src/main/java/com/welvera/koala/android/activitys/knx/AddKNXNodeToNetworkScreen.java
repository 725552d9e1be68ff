/*
 * Runs the flow that adds a KNX node (protocol 6) to the network. The start or restart button
 * sends an add request; on success it overlays a dialog, runs a 61-second clock animation and
 * starts a 60-second abort thread. A websocket broadcast receiver then reacts to node messages. It
 * records the node ID on status 5 and, when that node reports again, shows success and opens a
 * setup screen 2 seconds later. It reacts to warnings by showing an error text and then the
 * failure layout. The flags isProcessFinished, abortAttempt, addHasStarted and sendIntentBefore
 * are shared by the UI thread, the abort thread and the receiver to keep these paths from
 * overlapping.
 */
package com.welvera.koala.android.activitys.knx;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

@SuppressLint({ "UseValueOf", "InflateParams" })
public class AddKNXNodeToNetworkScreen extends ActionBarActivity {

	APICoreCommunication apiCoreCommunication;	
	int returnedNodeID = 0;
	// A value of 0 means no node has been recorded for this attempt. It is set from the first
	// status-5 node message and reset on each start.
	int addedNodeID = 0;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	Node node = new Node();

	View dialog;
	View dialogImage;
	TextView dialogText;

	Handler guiHandler;
	APILocalData apiLocalData;
	// Becomes true only on warning 104; leaving the screen sends a cancel request only while it is
	// true.
	boolean addHasStarted = false;
	Button startButton;
	LayoutInflater inflater;
	RelativeLayout screen;
	CountDownTimer countDownTimer;
	// Gates the receiver: node and warning messages are ignored until addNode has returned 0.
	boolean sendAddNodeRequestBefore;
	boolean sendIntentBefore = false;
	// Countdown length in ms, one second longer than abortTimeInSec, so the clock is still running
	// when the abort check fires.
	long startTime = 61000;
	long interval = 50;
	int abortTimeInSec = 60;
	boolean isProcessFinished = false;
	// Volatile counter read by the abort thread. Each abortTimer call takes a new number, so a
	// thread from an earlier start sees a mismatch and does nothing. Example: start gives 1 and a
	// restart 20 s later gives 2, so the first thread waking at 60 s finds 1 != 2.
	volatile int abortAttempt = 0;
	boolean nodeNeedUserInteractionRequired = false;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_knx_node_screen);

		startButton = (Button) findViewById(R.id.start_button);
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
			
		sendAddNodeRequestBefore = false;
		guiHandler = new Handler();

		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(R.string.ADD_KNX_HEAD);
		}

		// Registered here and unregistered in onDestroy, so messages arrive for the whole life of
		// the activity, also while it is paused.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				// Set before finishing so a pending abort thread skips its failure update.
				isProcessFinished = true;
				if(addHasStarted)
					cancelAddNode();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				break;
		}
		return true;
	}

	public void ButtonOnClick(View v) {
		switch (v.getId()) {
			case R.id.start_button:
			case R.id.restart_button: {
				Node node = new Node();
				// Protocol 6 is the same value that cancelAddNode passes when cancelling.
				node.setProtocol(6);

				int error = apiCoreCommunication.addNode(node, settings.isSimulationMode);
				// A non-zero error leaves the screen at once and clears the selection list held in
				// the shared settings.
				if(error != 0) {
					sendAddNodeRequestBefore = false;
					isProcessFinished = true;
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
				else {
					sendAddNodeRequestBefore = true;
					// Reset so the receiver accepts the first node message of this new attempt.
					addedNodeID = 0;
					abortTimer(abortTimeInSec);

					screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
					// Inflated without a parent and added on top of RelativeLayout1. Being
					// clickable, it consumes touches that land on it instead of passing them to
					// the views below.
					dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
					dialog.setClickable(true);
					screen.addView(dialog);
					// Looked up only after addView, since the text and the image live inside the
					// overlay.
					dialogText = (TextView) findViewById(R.id.dialog_text);
					dialogText.setText(R.string.ADD_KNX_SPINNER_PRESS_BTN);
					dialogImage = findViewById(R.id.dialog_image);

					startCountDown();
				}
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isProcessFinished = true;
			if(addHasStarted)
				cancelAddNode();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void cancelAddNode()
	{
		// The returned error code is not acted on.
		int error = apiCoreCommunication.cancelAddNodeProcess(6, settings.isSimulationMode);
		if(error != 0) {}
	}

	private void startCountDown()
	{
		countDownTimer = new CountDownTimer(startTime, interval) {
			// Starts 1000 ms above startTime and serves as the mark that the remaining time is
			// compared against.
			long lastmillisUntilFinished = startTime + 1000;
			public void onTick(long millisUntilFinished) {
				int currentTimeUntilFinish;
				// The mark moves by at most one second per tick. Trace: with 60950 ms left, the
				// gap 62000 − 60950 = 1050 moves the mark to 61000 and picks clock_0 (61 − 61).
				// With 59950 ms left, the mark moves to 60000 and picks clock_1, so the suffix
				// counts elapsed seconds.
				if ((lastmillisUntilFinished - millisUntilFinished) > 1000) {
					lastmillisUntilFinished = lastmillisUntilFinished - 1000;
					dialogImage = findViewById(R.id.dialog_image);
					String drawableId = "clock_";
					currentTimeUntilFinish = (int) (61 - (lastmillisUntilFinished/1000));
					drawableId += new Integer(currentTimeUntilFinish).toString();

					// The drawable is looked up by name at runtime from the built suffix.
					dialogImage.setBackgroundResource(getResources().getIdentifier(drawableId, "drawable", getPackageName()));
				}
			}
			public void onFinish()
			{
				cancel();
			}
		}.start();
	}

	private void endCountdown() {
		countDownTimer.cancel();
	}

	private void abortTimer(final int abortTimeInSec) {
		final int attempt = ++abortAttempt;
		Runnable task = new Runnable(){
			public void run(){
				try{
					// Sleeps on its own thread: 60 × 1000 = 60000 ms with the default value.
					Thread.sleep(abortTimeInSec * 1000);
					// Acts only if neither success nor leaving has set isProcessFinished and no
					// newer start has replaced this attempt.
					if(!isProcessFinished && attempt == abortAttempt) {
						// Posts through the dialog view so the text change runs on the UI thread;
						// the failure layout follows 2 seconds later.
						dialog.post(new Runnable() {
							public void run() {
								dialogText.setText(R.string.ADD_KNX_SPINNER_FAILED);
							}
						});
						guiHandler.postDelayed(new Runnable() {
								public void run() {
								// setContentView swaps in the failure layout first. The overlay is
								// then removed from the former root held in screen, and the
								// countdown is stopped.
								setContentView(R.layout.add_knx_node_faild_screen);
								screen.removeView(dialog);
								screen.requestLayout();
								endCountdown();
								addHasStarted = false;
								}
							} , 2000);
						}
				}
				catch(Exception exc){
				// If the sleep is interrupted or the check throws, the failure layout is shown
				// after 2 seconds without checking the flags.
				guiHandler.postDelayed(new Runnable() {
						public void run() {
							setContentView(R.layout.add_knx_node_faild_screen);
							screen.removeView(dialog);
							screen.requestLayout();
							endCountdown();
							addHasStarted = false;
						}
					} , 2000);
				}
			}
		};
		new Thread(task).start();
	}

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

					// Only payload-type broadcasts are parsed. The same JSON string from the
					// extras gives both the message type and the node or warning.
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						int websocketMessageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if(websocketMessageType == 10 && sendAddNodeRequestBefore) {
							final Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if(node != null) {
								// The node is accepted if it is the last entry in the local node
								// list with protocol 6, or while no node ID has been recorded yet.
								// The zero-ID check comes first, so an empty list is not indexed
								// for the first node.
								if(addedNodeID == 0 || (apiLocalData.getNodes().get(apiLocalData.getNodes().size() -1).getNodeID() == node.getNodeID() && node.getProtocol() == 6)) {
									// Status 5 marks the start: the node ID is stored, and later
									// messages for that node reach the else branch. Example: node
									// 42 with status 5 stores 42. A later node 42 with another
									// status, while 42 is the last local entry and has protocol 6,
									// goes to the success branch.
									if (node.getStatus() == 5) {
										guiHandler.post(new Runnable() {
											public void run() {
												dialogText.setText(R.string.SPINNER_INITIALIZING);
											}
										});
										addedNodeID = node.getNodeID();
									} else {
										if (node.getNodeID() == addedNodeID && addedNodeID != 0) {
											// Marks the flow as done so the abort thread does not
											// overwrite the success text.
											isProcessFinished = true;
											guiHandler.post(new Runnable() {
												public void run() {
													dialogText.setText(R.string.ADD_KNX_SPINNER_SUCCESS);
												}
											});

											guiHandler.postDelayed(new Runnable() {
												public void run() {
													// sendIntentBefore is set on both screen paths, so
													// later delayed runnables from repeated
													// notifications start nothing.
													if(!nodeNeedUserInteractionRequired && ! sendIntentBefore) {
														// Status 6 with profile 2002 opens
														// SetKNXShutterOrBlindMode, and any other node opens
														// UpdateKNXNodeScreen. Both screens get the same ID,
														// since node.getNodeID() equals addedNodeID here.
														if(node.getStatus() == 6 && node.getProfile() == 2002) {
															Intent nextScreen = new Intent(getApplicationContext(), SetKNXShutterOrBlindMode.class);
															nextScreen.putExtra("nodeID", node.getNodeID());
															startActivity(nextScreen);
															overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
															// finish after startActivity removes this screen, so
															// going back from the next screen does not return
															// here.
															finish();
															sendIntentBefore = true;
															endCountdown();
															addHasStarted = false;
														}
														else {
															Intent nextScreen = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
															nextScreen.putExtra("nodeID", addedNodeID);
															startActivity(nextScreen);
															overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
															finish();
															sendIntentBefore = true;
															endCountdown();
															addHasStarted = false;
														}
													}

												}
											}, 2000);
										}
									}
								}
							}
						}
						else if(websocketMessageType == 2 && sendAddNodeRequestBefore) {

							// Warnings are handled only after the add request; a warning that
							// parses to null is ignored.
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(warning != null) {

								// Codes 106, 107, 108 and 206 each show their own error text, then
								// the failure layout after 2 seconds. Code 104 only marks the add
								// as started, and any other code is ignored.
								if(warning.getCode() == 106) {
								guiHandler.post(new Runnable() {
									public void run() {
										dialogText.setText(R.string.ADD_KNX_ERROR_TIME_OUT);
									}
								});
								guiHandler.postDelayed(new Runnable() {
									public void run() {
										setContentView(R.layout.add_knx_node_faild_screen);
										screen.removeView(dialog);
										screen.requestLayout();
										endCountdown();
										addHasStarted = false;
									}
								}, 2000);
								}
								else if(warning.getCode() == 107) {
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText.setText(R.string.ADD_KNX_ERROR_ALREADY_KNOWN);
										}
									});
									guiHandler.postDelayed(new Runnable() {
										public void run() {
											setContentView(R.layout.add_knx_node_faild_screen);
											screen.removeView(dialog);
											screen.requestLayout();
											endCountdown();
											addHasStarted = false;
										}
									}, 2000);
								}
								else if(warning.getCode() == 108) {
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText.setText(R.string.ADD_KNX_ERROR_LEARN_MODE_FAILED);
										}
									});
									guiHandler.postDelayed(new Runnable() {
										public void run() {
											setContentView(R.layout.add_knx_node_faild_screen);
											screen.removeView(dialog);
											screen.requestLayout();
											endCountdown();
											addHasStarted = false;
										}
									}, 2000);
								}
									else if(warning.getCode()  == 206) {
										guiHandler.post(new Runnable() {
											public void run() {
												dialogText.setText(R.string.ADD_KNX_ERROR_NOT_COMPATIBLE);
											}
										});
										guiHandler.postDelayed(new Runnable() {
											public void run() {
												setContentView(R.layout.add_knx_node_faild_screen);
												screen.removeView(dialog);
												screen.requestLayout();
												endCountdown();
												addHasStarted = false;
											}
									}, 2000);
								} else
								if(warning.getCode() == 104) {
									addHasStarted = true;
								}
							}
						}
					}
				}
			} catch (Exception e) {}
		}
	};
}

/*
 * An Android activity that shows a numeric keypad for a video code, keeping the digits in `code`
 * while the text field shows one asterisk per digit. On commit it lays a progress overlay over the
 * screen. In simulation mode it stores the code for the session and closes. Otherwise it asks the
 * core API for the node with a "videocode=<code>" parameter and waits for websocket payloads,
 * which a broadcast receiver handles only while the activity is in front and after a commit.
 * Warnings 503 and 205 show a message and bring back the keypad after two seconds. Warning 502
 * saves the code and then either finishes or opens UpdateInovaMotionDetectorScreen. The receiver
 * is registered in onCreate and unregistered in onDestroy, and onPause finishes the activity.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.AddInovaSecurityDeviceScreen;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Keypad screen whose commit path and final navigation depend on the "activity_name" extra passed
 * by whichever screen started it.
 */
@SuppressLint("InflateParams") public class PinDialForVideCodeActivity extends ActionBarActivity {

	private int abortTimeInSec = 60;
	private APICoreCommunication apiCoreCommunication;
	/**
	 * Raw digits typed so far; starts empty and is reset to empty after a 503 or 205 warning.
	 */
	private String code = "";
	private View childView;
	private TextView text;
	private GridLayout.LayoutParams params;
	CheckBox rememberMeCheckBox;
	SharedPreferences pref;
	int nodeID, countOfConnectedDevices;
	private APILocalData apiLocalData;
	RelativeLayout screen;
	View dialogView;
	/**
	 * firstClick makes the first digit replace both the code and the placeholder text instead of
	 * appending to them.
	 */
	boolean isProcessFinished, firstClick = true, startCoreRequest = false;
	private boolean isActivityInFront;
	private WelveraSettings welveraSettings;
	TextView dialogText;
	Handler guiHandler;
	String whoStartedTheVideoCode;
	/**
	 * Set on commit and cleared on warning 502; the receiver ignores payloads while it is false.
	 */
	boolean requestStartedBefore;
	boolean getDataOverWebsocketConnection = false;
	boolean oneSuccessfulCodeReceivedBefore = false;
	

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.pin_dial_layout);
		
		// getExtras() must not be null here. The name is later compared case-insensitively with
		// the simple class names of the possible starting screens.
		whoStartedTheVideoCode = getIntent().getExtras().getString("activity_name", "");
		nodeID = getIntent().getExtras().getInt("nodeID", 0);
		// Mode 0 is Context.MODE_PRIVATE; the saved code is written here under "video_code" when
		// "remember me" is checked.
		pref = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
		text = (TextView) findViewById(R.id.pin_dial_text);
		rememberMeCheckBox = (CheckBox) findViewById(R.id.pin_dial_checkbox);
		isActivityInFront = true;

		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		welveraSettings = WelveraSettings.getSettingsRef();
		guiHandler = new Handler();

		((TextView) findViewById(R.id.pin_dial_text)).setText(getString(R.string.VIDEOCODE_INPUT_PLACEHOLDER));
		
		// Must stay paired with the unregisterReceiver call in onDestroy, or the receiver leaks.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
		((Button) findViewById(R.id.pin_dial_commit_button)).setText(getString(R.string.PASSCODE_IMAGE_DETECTOR_SEND_BTN));
	}

	// close the dial as soon as the activity leaves the foreground
	@Override public void onPause() {
		// Clearing the flag before finish() makes the receiver drop any payload that still arrives
		// while the activity is going away.
		isActivityInFront = false;
		finish();

		super.onPause();
	}

	@Override protected void onDestroy() {

		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		GridLayout gridLayout = (GridLayout) findViewById(R.id.pin_dial_grid_layout);
		try {
			// resize cell height and width
			for (int i = 0; i < gridLayout.getChildCount(); i++) {
				childView = gridLayout.getChildAt(i);
				params = (GridLayout.LayoutParams) childView.getLayoutParams();
				// Each cell gets an equal share of the grid width minus its own side margins; e.g.
				// width 900, 3 columns, margins 10 and 10 give 300 - 20 = 280 wide and 280 * 0.75
				// = 210 high.
				params.width = gridLayout.getMeasuredWidth() / gridLayout.getColumnCount() - params.rightMargin - params.leftMargin;
				params.height = (int) (params.width * 0.75);
				childView.setLayoutParams(params);
			}
		} catch (Exception ex) {
			// On any exception during resizing, the layout is inflated again and the resize is not
			// retried.
			setContentView(R.layout.pin_dial_layout);
		}

	}

	// function for all button clicks on dial
	public void ButtonOnClick(View v) {

		// Every digit button follows the same pattern: pressing 4 then 7 gives code "47" and text
		// "**".
		switch (v.getId()) {
		case R.id.pin_dial_button1:
			if (!firstClick) {
				code += "1";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "1";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button2:
			if (!firstClick) {
				code += "2";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "2";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button3:
			if (!firstClick) {
				code += "3";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "3";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button4:
			if (!firstClick) {
				code += "4";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "4";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button5:
			if (!firstClick) {
				code += "5";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "5";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button6:
			if (!firstClick) {
				code += "6";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "6";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button7:
			if (!firstClick) {
				code += "7";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "7";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button8:
			if (!firstClick) {
				code += "8";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "8";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_button9:
			if (!firstClick) {
				code += "9";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "9";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_delete:
			// The guard keeps an empty code from being shortened. Because each digit adds one
			// asterisk, text and code lengths match, and both lose their last character together.
			if (code.length() >= 1) {
				code = code.substring(0, code.length() - 1);
				String s = text.getText().toString();
				s = s.substring(0, s.length() - 1);
				text.setText(s);
			}
			break;
		case R.id.pin_dial_button0:
			if (!firstClick) {
				code += "0";
				text.setText(text.getText().toString() + "*");
			} else {
				code = "0";
				text.setText("*");
				firstClick = false;
			}
			break;
		case R.id.pin_dial_commit_button:	
			// show spinner message
			screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			// The overlay is inflated without a parent and added to the root layout. Making it
			// clickable stops taps from reaching the keypad beneath it until it is removed again.
			dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
			dialogView.setClickable(true);
			dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
			dialogText.setText(R.string.PASSCODE_SPINNER_CHECKING);
			screen.addView(dialogView);
			
			// Simulation mode skips the API: the code is kept for this session only, a success
			// text is shown, and the screen closes after 2000 ms.
			if (welveraSettings.isSimulationMode) {
				welveraSettings.videoCodeForOneSession = code;
				dialogText = (TextView) findViewById(R.id.dialog_text);
				dialogText.setText(R.string.SPINNER_SUCCESSFULL);
				guiHandler.postDelayed(new Runnable() {
					@Override public void run() {

						finish();
						// animation
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					}
				}, 2000);
			} else if (whoStartedTheVideoCode.equalsIgnoreCase(MainScreen.class.getSimpleName()) || whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName())) {
				String videoCode;
				// An empty code is replaced by "99999999", so the request then carries
				// "videocode=99999999" and `code` keeps that value.
				if (TextUtils.isEmpty(code)) {
					code = "99999999";
					videoCode = "videocode="+code;
				}else{
					videoCode = "videocode="+code;
				}

				int requestID = apiCoreCommunication.getNode(nodeID, welveraSettings.isSimulationMode, videoCode);
				if (requestID != 0) {
				}
				
				// From here on the receiver handles websocket payloads for this request.
				requestStartedBefore = true;

			} else if (whoStartedTheVideoCode.equalsIgnoreCase(UpdateInovaMotionDetectorScreen.class.getSimpleName())) {
				// When started from the update screen, no request is sent. Only the flag is set,
				// so the receiver still reacts to later payloads.
				countOfConnectedDevices = 0;
				
				for (Node node : apiLocalData.getNodes()) {
					
				}
				requestStartedBefore = true;
			}
			break;
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back marks the process as finished, closes with the slide-down animation, and returns
		// true so the system does not handle the key again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isProcessFinished = true;
			finish();
			// animation
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on a new background thread that sleeps abortTimeInSec * 1000 ms (60000 for the default
	 * 60). It then finishes the activity if it is still in front, with the slide animation only
	 * when the process is not marked finished. If the sleep throws, the activity finishes with the
	 * animation.
	 */
	private void abortTimer(final int abortTimeInSec) {
		Runnable timer = new Runnable() {
			@Override public void run() {
				try {
					Thread.sleep(abortTimeInSec * 1000);
					if (!isProcessFinished && isActivityInFront) {
						finish();
						// animation
						overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					} else if (isActivityInFront) {
						finish();
					}
				} catch (Exception e) {
					finish();
					// animation
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		Thread timerThread = new Thread(timer);
		timerThread.start();
	}
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Only this action is registered, but the check also guards against other intents.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

					// received payload over the websocket connection
					if (!intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN) && !intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)) {

						if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

							// Payloads that arrive before a commit, or after the activity left the
							// foreground, are not acted on.
							if (isActivityInFront && requestStartedBefore) {								
								int webSocketMessageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								// 2 = warning message
								if (webSocketMessageType == 2) {
									JSONObjectBuilder jOB = new JSONObjectBuilder();
									// createWarning can return null, and then nothing more is done
									// for this payload.
									Warning warning = jOB.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
									if (warning != null) {										
										// Warning 503 clears the session code and shows the
										// wrong-code text. Two seconds later the entry is cleared
										// and the overlay is removed so the keypad can be used
										// again. firstClick stays false, so new digits append to
										// the now-empty text.
										if (warning.getCode() == 503) {
											welveraSettings.videoCodeForOneSession = "";
											dialogText = (TextView) findViewById(R.id.dialog_text);
											dialogText.setText(R.string.PASSCODE_INFO_WRONG_CODE);
											guiHandler.postDelayed(new Runnable() {
												@Override public void run() {
													code = "";
													text.setText("");
													// show getBack the dial pad
													screen.removeView(dialogView);
													screen.requestLayout();
												}
											}, 2000);
										} else if (warning.getCode() == 205) {
											// Warning 205 shows the AP-locked text and restores
											// the keypad after two seconds like 503, but leaves
											// the session code untouched.
											dialogText = (TextView) findViewById(R.id.dialog_text);
											dialogText.setText(R.string.PASSCODE_INFO_AP_LOCKED);
											guiHandler.postDelayed(new Runnable() {
												@Override public void run() {
													code = "";
													text.setText("");
													// show getBack the dial pad
													screen.removeView(dialogView);
													screen.requestLayout();
												}
											}, 2000);
										} else if (warning.getCode() == 502) {											
											// Clearing the flag first makes later payloads be
											// ignored until the next commit.
											requestStartedBefore = false;
											final Node finalNode;
											Node node = null;
											// Picks the node whose ID matches nodeID, the last
											// match winning. Every other node with profile 5011 or
											// 5010 gets its own getNode request carrying the same
											// video code, with an empty code again turned into
											// "99999999".
											for (Node n : apiLocalData.getNodes()) {
												if(n.getNodeID()==nodeID){
													node = n;
												}else if (n.getProfile() == 5011 || n.getProfile() == 5010) {
													// define videoCode 
													String videoCode;
													if (TextUtils.isEmpty(code)) {
														code = "99999999";
														videoCode = "videocode="+code;
													}else{
														videoCode = "videocode="+code;
													}
													
													
													int requestID = apiCoreCommunication.getNode(n.getNodeID(), welveraSettings.isSimulationMode, videoCode);
													if (requestID != 0) {
													}
												}
											}
											// A final copy is needed so the delayed runnables
											// below can read the node.
											finalNode = node;

											// If the node was not found, or another screen started
											// this one, nothing else happens and the overlay stays
											// on screen.
											if(finalNode != null && (whoStartedTheVideoCode.equalsIgnoreCase(MainScreen.class.getSimpleName()) || whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName()))){
																
												// set activity is ready to finish and don't add a view to screen
												isProcessFinished = true;
												// save pass code
												if (rememberMeCheckBox.isChecked()) {
													// With "remember me" checked, the code is kept for
													// the session and also written to preferences.
													// commit() writes synchronously before the success
													// text is shown.
													welveraSettings.videoCodeForOneSession = code;
													
													SharedPreferences.Editor editor = pref.edit();
													editor.putString("video_code", code);
													// safe push
													editor.commit();
													dialogText = (TextView) findViewById(R.id.dialog_text);
													dialogText.setText(R.string.SPINNER_SUCCESSFULL);
													guiHandler.postDelayed(new Runnable() {
														@Override public void run() {
															// Started from the add-device screen, the next
															// screen gets the node ID and this one closes. From
															// MainScreen the activity just slides down.
															if (whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName())) {
																// start UpdateInovaMotionDetectorScreen
																Intent nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
																nextScreen.putExtra("nodeID",finalNode.getNodeID());
																startActivity(nextScreen);
																// animation
																overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
																finish();
															} else {
																finish();
																// animation
																overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
															}
														}
													}, 2000);
												} else {			
													// save pass code in runtime- not in shares preference
													welveraSettings.videoCodeForOneSession = code;
													
													// Without "remember me", only the in-memory session
													// code is set, so it is not written to preferences.
													// Navigation after two seconds is the same as in the
													// checked case.
													dialogText = (TextView) findViewById(R.id.dialog_text);
													dialogText.setText(R.string.SPINNER_SUCCESSFULL);
													guiHandler.postDelayed(new Runnable() {
														@Override public void run() {
															if (whoStartedTheVideoCode.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName())) {
																// start UpdateInovaMotionDetectorScreen
																Intent nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
																nextScreen.putExtra("nodeID",finalNode.getNodeID());
																startActivity(nextScreen);
																// animation
																overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);						
																
																finish();
															} else {
																finish();
																// animation
																overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);													
															}
														}
													}, 2000);
												}			
												}
										}
									} 
								} 
								// Set after any payload handled while in front and after a commit,
								// whatever the warning code was.
								getDataOverWebsocketConnection = true;
								}

						} else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)) {
							
						}

					}
				}
			} catch (Exception e) {
				// Any exception, for example from missing extras or a null action or message type,
				// is swallowed and only an empty line is printed.
				System.out.println();
			}
		}
	};
}

/*
 * Force-removes one node, taken from the local data by the "nodeID" extra, once the user types its
 * serial number. The start button shows a progress overlay and sends a forced remove request
 * carrying "serial_number=<input>". The outcome arrives later as a websocket warning, which the
 * broadcast receiver turns into a message on the overlay. Success wipes the stored session codes
 * and closes the screen. A rejected serial number removes the overlay so the user can retry, and
 * several failure codes close the screen. The receiver lives from onCreate to onDestroy, so
 * warnings are handled only while the activity exists.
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
import android.widget.EditText;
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

import java.util.ArrayList;

public class RemoveAlarmPanelForceDeleteScreen extends ActionBarActivity {

	int returnedNodeID = 0;
	int addedNodeID = 0;
	WelveraSettings settings = WelveraSettings.getSettingsRef();

	String selectedID = "";

	LayoutInflater inflater;
	RelativeLayout screen;
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	ArrayList<String> ids;
	int countIds = 0;
	boolean addHasStarted = false;
	ArrayList<View> alarmPanelRowViews = new ArrayList<>();

	View dialog;
	View dialogImage;

	TextView dialogText;
	TextView titleText;
	TextView descriptionText;

	boolean sendAddNodeRequestBefore;
	Button startButton;

	Node node;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_alarm_panel_force_delete_screen);
		startButton = (Button) findViewById(R.id.start_button);
		// Created on the main thread, so every runnable the receiver posts here runs on the UI
		// thread and may touch views.
		guiHandler = new Handler();
		// getExtras() is dereferenced directly, so the activity must be started with extras; a
		// missing "nodeID" falls back to 0.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		final ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(getString(R.string.FORCEDELETEALARMPANEL_DETAIL_TITLE));
		}

		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// No enter animation; this screen slides out to the bottom.
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			break;
		}
		return true;
	}

	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		case R.id.start_button:

			// The field with the alias id holds the serial number here; an empty entry makes the
			// button do nothing.
			final String sn = ((EditText) findViewById(R.id.ETalias)).getText().toString();
			if (!TextUtils.isEmpty(sn)) {
				LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				// Inflated without a parent and then added to RelativeLayout1, so the clickable
				// overlay covers the form and swallows taps while the request is pending.
				dialog = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
				dialog.setClickable(true);

				dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
				dialogText.setText(R.string.FORCEDELETEALARMPANEL_SPINNER_FORCEDELETING);

				screen.addView(dialog);

				// A nonzero return ends the flow at once: the node selection kept in settings is
				// cleared and the screen closes. On zero the overlay stays and the result comes
				// only from a later warning.
				if (apiCoreCommunication.removeNodeForceWithIndividualParameters(node, 1, "serial_number=" + sn, settings.isSimulationMode) != 0) {
					sendAddNodeRequestBefore = false;
					isProcessFinished = true;
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}
			}
			break;
		default:
			break;
		}
	}

	boolean isProcessFinished = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back acts like the up button and consumes the key, so the default back handling
			// never runs.
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	Handler guiHandler;

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				// Only payload broadcasts are parsed; other types are skipped, and missing extras
				// throw into the catch below, where they are only logged.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
					JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

					// message type 2 is a warning
					if (apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2) {
						Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// Warnings count only after the start button has sent the request and shown the dialog.
						if (warning != null && dialog != null) {
							// Code 111 shows the success text at once; two seconds later the
							// session master and video codes are wiped from memory and from the
							// preferences, then the screen closes.
							if (warning.getCode() == 111) {
								guiHandler.post(new Runnable() {
									@Override
									public void run() {
										dialogText.setText(R.string.SPINNER_SUCCESSFULL);
									}
								});

								guiHandler.postDelayed(new Runnable() {

									@Override
									public void run() {
										WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
										WelveraSettings.getSettingsRef().videoCodeForOneSession = "";

										// Mode 0 is Context.MODE_PRIVATE; commit writes the
										// removals synchronously, before finish runs.
										SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);

										SharedPreferences.Editor editor = pref.edit();
										editor.remove("master_code");
										editor.remove("master_code_role");
										editor.remove("video_code");
										editor.remove("master_code_role");
										editor.commit();

										finish();
									}
								}, 2000);

							} else if (warning.getCode() == 114) {
								// Code 114 shows the wrong-serial-number text, and after two
								// seconds only the overlay is removed, leaving the form open for
								// another attempt.
								guiHandler.post(new Runnable() {
									@Override
									public void run() {
										dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
										dialogText.setText(R.string.FORCEDELETEALARMPANEL_SPINNER_WRONGSERIALNUMBER);
									}
								});

								guiHandler.postDelayed(new Runnable() {

									@Override
									public void run() {
										screen.removeView(dialog);
									}
								}, 2000);
							} else if (warning.getCode() == 121 || warning.getCode() == 125 || warning.getCode() == 113 || warning.getCode() == 112) {
								// Codes 112, 113, 121 and 125 share the generic failure text and
								// close the screen after two seconds; any other code is ignored
								// and the overlay stays.
								guiHandler.post(new Runnable() {
									@Override
									public void run() {
										dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);
									}
								});

								guiHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 2000);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	CountDownTimer countDownTimer;
	long startTime = 61000;
	long interval = 50;
	int abortTimeInSec = 60;
}

/*
 * Starts a scan for alarm panels, shows a countdown overlay while it runs and moves on when a
 * panel is found. The start or restart button sends an add-node request for protocol 7. If that
 * succeeds, it arms a background abort timer and a CountDownTimer that steps a clock image once
 * per second. Websocket warnings that arrive after the request either pass the found panel ids to
 * the next screen or switch to the failed layout. The button, receiver, back handling and abort
 * thread coordinate through sendScanRequestBefore, scanHasStarted, isProcessFinished and
 * abortGeneration.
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

public class SearchingForAlarmPanelScreen extends ActionBarActivity {

	LayoutInflater inflater;
	RelativeLayout screen;
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	boolean scanHasStarted = false;
	View dialog;
	View dialogImage;

	TextView dialogText;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	boolean sendScanRequestBefore;
	Button startButton;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searching_for_alarm_panel_screen);
		startButton = (Button) findViewById(R.id.start_button);

		inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		sendScanRequestBefore = false;
		guiHandler = new Handler();
		final ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(getString(R.string.ADD_ALARM_PANEL_HEAD));
		}
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		// hide the second text if there is no smoke detector
		boolean existAtLeastOneSmokedetector = false;
		APILocalData api = APILocalData.getAPILocalDataReference(getApplicationContext());
		for (Node n : api.getNodes()) {
			// Stops at the first node with profile 4012; if there is none, text_text2 is set to
			// GONE and takes no space in the layout.
			if (n.getProfile() == 4012) {
				existAtLeastOneSmokedetector = true;
				break;
			}
		}
		if (!existAtLeastOneSmokedetector) {
			findViewById(R.id.text_text2).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
			isProcessFinished = true;
			// isProcessFinished is set first, so a pending abort thread calls finish instead of
			// showing the not-found message; only a started scan is cancelled.
			if (scanHasStarted) {
				cancelSearchingForAlarmPanel();
			}

			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			break;
		}
		return true;
	}

	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		case R.id.restart_button:
		case R.id.start_button:
			// Both buttons start a fresh scan. The request is a bare node with only protocol 7
			// set, the same protocol that cancelSearchingForAlarmPanel passes.
			Node node = new Node();
			node.setProtocol(7);
			// A nonzero return closes the screen. On zero the abort timer is armed before the
			// overlay exists, which works because its thread touches the dialog only after
			// sleeping.
			if (apiCoreCommunication.addNode(node, settings.isSimulationMode) != 0) {
				sendScanRequestBefore = false;
				isProcessFinished = true;
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			} else {
				sendScanRequestBefore = true;
				scanHasStarted = true;
				abortTimer(abortTimeInSec);
				screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
				dialog = inflater.inflate(R.layout.dialog_screen_view_and_text, null);
				dialog.setClickable(true);
				screen.addView(dialog);

				// Looked up through the activity, which finds the overlay's views only because
				// addView has already attached it.
				dialogText = (TextView) findViewById(R.id.dialog_text);
				dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_SCANNING);

				dialogImage = findViewById(R.id.dialog_image);
				startCountDown();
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
			isProcessFinished = true;
			if (scanHasStarted) {
				cancelSearchingForAlarmPanel();
			}
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void cancelSearchingForAlarmPanel() {
		if (apiCoreCommunication.cancelAddNodeProcess(7, settings.isSimulationMode) != 0) {

		}
	}

	Handler guiHandler;

	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
					JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

					// message type 2 is a warning
					if (apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2 && sendScanRequestBefore) {
						Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						if (warning != null) {
							// Alarmpanel found
							if (warning.getCode() == 115 && warning.getIds().size() > 0) {
								// Each id goes into its own extra, numbered from alarmPanel0, with
								// the count alongside. For two ids the next screen gets
								// alarmPanelsCount 2, alarmPanel0 and alarmPanel1.
								Intent nextScreen = new Intent(getApplicationContext(), AddAlarmPanelToNetworkScreen.class);
								nextScreen.putExtra("alarmPanelsCount", warning.getIds().size());
								for (int i = 0; i < warning.getIds().size(); i++) {
									String key = "alarmPanel" + i;
									nextScreen.putExtra(key, warning.getIds().get(i));
								}

								startActivity(nextScreen);
								// Makes the abort thread call finish, not report not found, when
								// it wakes.
								isProcessFinished = true;
								finish();
								overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
							} else if (warning.getCode() == 106 || warning.getCode() == 108) {
								// Codes 106 and 108 end the scan: the failed layout replaces the
								// screen and the clock stops. scanHasStarted is cleared, so
								// leaving no longer sends a cancel.
								setContentView(R.layout.searching_for_alarm_panel_faild_screen);
								screen.removeView(dialog);
								screen.requestLayout();
								endCountdown();
								scanHasStarted = false;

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
	/**
	 * One second longer than the 60 second abort time, so the clock keeps running until the
	 * not-found message appears; it ticks every 50 ms.
	 */
	long startTime = 61000;
	long interval = 50;
	int abortTimeInSec = 60;
	/**
	 * Volatile because the UI thread increments it while abort threads read it; each new abort
	 * timer makes all earlier ones stale.
	 */
	volatile int abortGeneration = 0;

	private void startCountDown() {

		countDownTimer = new CountDownTimer(startTime, interval) {
			// Starts 1000 above startTime, so the first frame is chosen once fewer than 61000 ms
			// remain.
			long lastmillisUntilFinished = 62000;

			public void onTick(long millisUntilFinished) {
				// Advances one frame per second at most. With under 61000 ms left, last becomes
				// 61000 and 61 - 61 selects clock_0. Under 60000 it becomes 60000 and selects
				// clock_1, and so on up to clock_60 at 1000. The cast applies before the division,
				// which is exact because last stays a multiple of 1000.
				if ((lastmillisUntilFinished - millisUntilFinished) > 1000) {
					lastmillisUntilFinished = lastmillisUntilFinished - 1000;
					dialogImage = findViewById(R.id.dialog_image);

					String drawableId = "clock_";
					int currentTimeUntilFinish = 61 - (int) lastmillisUntilFinished / 1000;
					drawableId = drawableId + ((Integer) currentTimeUntilFinish).toString();
					// The drawable is found by name at run time; an unknown name yields id 0,
					// which clears the background.
					dialogImage.setBackgroundResource(getResources().getIdentifier(drawableId, "drawable", getPackageName()));

				}
			}

			public void onFinish() {
				cancel();
			}
		}.start();
	}

	private void endCountdown() {
		// Relies on countDownTimer having been set by startCountDown, which runs in the same
		// button branch that sets the scan flags.
		countDownTimer.cancel();
	}

	private void abortTimer(final int abortTimeInSec) {
		// Each press takes a new generation, so an older thread returns without acting. If presses
		// one and two get 1 and 2, the first thread wakes, sees 2 and exits.
		final int generation = ++abortGeneration;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(abortTimeInSec * 1000);
					if (generation != abortGeneration) {
						return;
					}
					if (!isProcessFinished) {
						// The text is posted through the dialog view and the layout switch two
						// seconds later through guiHandler, where the generation is checked again
						// in case a new scan began during the delay.
						dialog.post(new Runnable() {
							@Override
							public void run() {
								dialogText.setText(R.string.ADD_ALARM_PANEL_NOT_FOUND);
							}
						});
						guiHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (generation != abortGeneration) {
									return;
								}
								setContentView(R.layout.searching_for_alarm_panel_faild_screen);
								screen.removeView(dialog);
								screen.requestLayout();
								endCountdown();
								scanHasStarted = false;
							}
						}, 2000);

					} else {
						finish();
					}
				} catch (Exception e) {
					// Any exception while waiting or posting leads to the same failed screen after
					// two seconds, without a generation check.
					guiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							setContentView(R.layout.searching_for_alarm_panel_faild_screen);
							screen.removeView(dialog);
							screen.requestLayout();
							endCountdown();
							scanHasStarted = false;
						}
					}, 2000);
				}
			}
		};
		new Thread(runnable).start();
	}
}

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

public class AddTadoDevicesToNetworkScreen extends ActionBarActivity {

	LayoutInflater inflater;

	Handler guiHandler;

	// TextViews
	TextView titleText;
	TextView descriptionText;
	TextView dialogText;

	// Button
	Button startButton;
	
	// ids for the nodes
	ArrayList<String> ids;
	ArrayList<String> idsNames;
	
	// lock interface layout
	RelativeLayout screen;
	// dialog layout
	View dialog;
	// clock view
	View dialogImage;

	int returnedNodeID = 0;
	int addedNodeID = 0;

	// flag that marks that the add process has send once a add request
	boolean sendAddNodeRequestBefore;

	// API instance
	APICoreCommunication apiCoreCommunication;

	// LocalDataAPI
	APILocalData apiLocalData;

	// helperclass with Global Data
	WelveraSettings settings = WelveraSettings.getSettingsRef();

	// current added node
	Node node = new Node();

	String selectedID = new String("");
	int countIds = 0;

	// flag that marks if the add process has started
	boolean addHasStarted = false;

	ArrayList<View> nodesRowViews = new ArrayList<View>();

	// is responsible for counting down for a screen effect that the user knows
	// when the timeout for add node has reached
	CountDownTimer countDownTimer;

	// total run time of the timer in milliseconds
	long startTime = 61000;
	// tick interval of the timer in milliseconds
	long interval = 50;

	// after this time the add process is reported as failed
	int abortTimeInSec = 60;

	// thread that watches the timeout of the current add process
	volatile Thread abortThread;
	
	// defines if the process was stopped/finished by the user
	boolean isProcessFinished = false;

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
					
					// check type
					int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
					
					// if warning
					if(messageType == 2){		
						// this flag ensures that the following code will only be accessed if the add node request
						// has been triggered by this current activity and no other
						if (sendAddNodeRequestBefore) {
							// create the warning from the json object of the websocket
							Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(
											Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							// if created warning object is correct
							if (warning != null) {
								
								// if add process has failed
								if (warning.getCode() == 501) {
									setContentView(R.layout.add_alarm_panel_to_network_faild_two_screen);
									screen.removeView(dialog);
									screen.requestLayout();
									endCountdown();
									addHasStarted = false;
								}
								// if add process is canceled
								else if (warning.getCode() == 106) {
									screen.removeView(dialog);
									screen.requestLayout();
									endCountdown();
									addHasStarted = false;
								}
								// if add process was successfull
								else if (warning.getCode() == 105) {
									
									guiHandler.post(new Runnable() {
										public void run() {
											dialogText
											.setText(R.string.SPINNER_SUCCESSFULL);
										}
									}
									);
									// time delay for the screen switching
									guiHandler.postDelayed(new Runnable() {
										public void run() {
								
											Intent nextScreen = new Intent(
													getApplicationContext(),
													MainScreen.class);
											startActivity(nextScreen);
											overridePendingTransition(
													R.anim.next_activity_screen_stay,
													R.anim.old_activity_screen_slides_to_bottem);
		
											finish();
											
											endCountdown();
											
											addHasStarted = false;
										}
									}, 2000);									
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_tado_devices_to_network_screen);

		startButton = (Button) findViewById(R.id.start_button);

		titleText = (TextView) findViewById(R.id.text_titel);
		descriptionText = (TextView) findViewById(R.id.text_text1);

		inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// Setup API Instance
		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());

		// Settup Local Api intance
		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		// reset send add flag
		sendAddNodeRequestBefore = false;

		// init gui handler
		guiHandler = new Handler();

		// if we have an action define the action bar
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_blue_color)));
		}

		// register the broadcast receiver to listen to the websocket callback events
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
				new IntentFilter(
						Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		ids = new ArrayList<String>();
		idsNames = new ArrayList<String>();
		// read the found device ids and names passed by the previous screen
		try {
			ids = getIntent().getStringArrayListExtra("nodeIDs");
			idsNames = getIntent().getStringArrayListExtra("nodeIDsNames");

		} catch (Exception e) {
			// no selected alarm panels, finish this activity
			finish();
		}

		if (idsNames.size() >= 1) {
			boolean isFirst = true;
			for (String idName : idsNames) {
				LinearLayout nodesLayout = (LinearLayout) findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
				LinearLayout alarmPanelRow = (LinearLayout) inflater.inflate(
						R.layout.list_alarm_panel_row, null);

				TextView alarmPanelRowText = (TextView) alarmPanelRow
						.findViewById(R.id.list_alarm_panel_row_text);
				alarmPanelRowText.setText(Functions.decodeUTF(idName));
				alarmPanelRow.setTag(idName);

				if (isFirst) {
					((ImageView) alarmPanelRow
							.findViewById(R.id.list_alarm_panel_row_select_icon))
							.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

					selectedID = idName;

					isFirst = false;
				}

				nodesLayout.addView(alarmPanelRow);
				nodesRowViews.add(alarmPanelRow);
			}
		}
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
			if (addHasStarted) {
				cancelAddNode();
			}
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
			break;
		default:
			break;
		}
		return true;
	}

	@SuppressLint("InflateParams")
	public void ButtonOnClick(final View v) {
		switch (v.getId()) {

		// start add node process
		case R.id.restart_button:
		case R.id.start_button:
			if (selectedID.length() > 0) {
				// create current node
				Node node = new Node();
				node.setProtocol(15);

				String idToAdd = "";
				
				int index = 0;
				
				for (String idName : idsNames) {
					if(TextUtils.equals(idName, selectedID)){
						idToAdd = ids.get(index);
						break;
					}
					index++;
				}

				// start the add process
				if(apiCoreCommunication.addNodeWithIndividualParameters(
								node,
								settings.isSimulationMode,
								"&ids=" + idToAdd) == 0) {
					
					// set flag for correct callback answer, add process send and waiting for callback
					sendAddNodeRequestBefore = true;
					addHasStarted = true;

					// start the timeout watcher of the add process
					abortTimer(abortTimeInSec);
					screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
					
					// dialog base screen layout 
					// (dialog_screen_view_and_text.xml)
					dialog = inflater.inflate(
							R.layout.dialog_screen_view_and_text, null);
									
					dialog.setClickable(true);
					
					// adding layout *.xml to the current view that the layout
					// of the current activity stay same
					screen.addView(dialog);
					
					dialogText = (TextView) findViewById(R.id.dialog_text);
					dialogText
							.setText(R.string.ADD_ALARM_PANEL_SPINNER_ADDING);

					dialogImage = (View) findViewById(R.id.dialog_image);
					
					startCountDown();
					
				} else {
					sendAddNodeRequestBefore = false;
					isProcessFinished = true;
					settings.selectedNodesInSelectNodesScreen.clear();
					finish();
					overridePendingTransition(0,
							R.anim.old_activity_screen_slides_to_bottem);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.list_alarm_panel_row_layout:
			selectedID = (String) v.getTag();

			((ImageView) v
					.findViewById(R.id.list_alarm_panel_row_select_icon))
					.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			for (View rowView : nodesRowViews) {
				String tag = (String) rowView.getTag();
				if (!tag.equalsIgnoreCase(selectedID)) {
					((ImageView) rowView
							.findViewById(R.id.list_alarm_panel_row_select_icon))
							.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				}
			}

			break;
		}
	}

	@Override
	// Back button event
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isProcessFinished = true;
			if (addHasStarted) {
				cancelAddNode();
			}
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
		}
		return true; // always eat it!
	}

	/**
	 * Send cancel add to webservice
	 */
	private void cancelAddNode() {
		apiCoreCommunication.cancelAddNodeProcess(15, settings.isSimulationMode);
	}

	/**
	 * Initialise the count down timer for the screen effect of a clock and the
	 * timeout of the add process
	 */
	private void startCountDown() {
		countDownTimer = new CountDownTimer(startTime, interval) {
			long lastmillisUntilFinished = 62000;

			@Override
			// onTick switches the clock image once every second
			public void onTick(long millisUntilFinished) {
				if (lastmillisUntilFinished - millisUntilFinished > 1000) {
					lastmillisUntilFinished -= 1000;
					dialogImage = (View) findViewById(R.id.dialog_image);
					String drawableId = "clock_";
					int currentTimeUntilFinish = (61 - (int) lastmillisUntilFinished / 1000);
					drawableId += Integer.valueOf(currentTimeUntilFinish)
							.toString();
					dialogImage.setBackgroundResource(getResources()
							.getIdentifier(drawableId, "drawable",
									getPackageName()));
				}
			}

			// called when the specified initial countdown time has elapsed
			public void onFinish() {
				cancel();
			}

		}.start();
	}

	/**
	 * Cancels the countDownTimer
	 */
	private void endCountdown() {
		countDownTimer.cancel();
	}

	/**
	 * Creates a new thread to observe if the alloted time for a process has
	 * reached
	 * 
	 * @param abortTimeInSec
	 */
	private void abortTimer(final int abortTimeInSec) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// here wait of specific time before implement the intended
				// reaction
				try {
					Thread.sleep(abortTimeInSec * 1000);
					if (Thread.currentThread() != abortThread) {
						return;
					}
					if (!isProcessFinished) {
						dialog.post(new Runnable() {
							public void run() {
								dialogText
										.setText(R.string.ADD_ALARM_PANEL_SPINNER_FAILED);
							}
						});
						// time delay for the screen switching
						guiHandler.postDelayed(new Runnable() {
							public void run() {

								screen.removeView(dialog);
								screen.requestLayout();

								endCountdown();

								addHasStarted = false;
							}
						}, 2000);
					} else {
						finish();
					}
				} catch (Exception e) {

					guiHandler.postDelayed(new Runnable() {
						public void run() {

							screen.removeView(dialog);
							screen.requestLayout();

							endCountdown();

							addHasStarted = false;
						}
					}, 2000);
				}
			}
		};
		abortThread = new Thread(runnable);
		abortThread.start();
	}
}

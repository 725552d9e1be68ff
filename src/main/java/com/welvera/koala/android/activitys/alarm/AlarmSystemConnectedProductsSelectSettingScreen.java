/*
 * Shows the groups of settings that can be edited for one alarm-system node, after sending an
 * update request for that node, and later sends a save request. onCreate looks up the node from
 * the "nodeID" extra, registers a receiver for websocket notifications and sends an update with
 * "configure=1", while a waiting text is shown. When the receiver gets a node message with the
 * same node ID and status 1, it stores a copy in the shared node field and then either rebuilds
 * the setting rows through updateLayout or, if save was pressed, closes the screen. Pressing save
 * sends "configure_save=1" after four seconds, and the applyButtonPressedBefore flag, shared by
 * the menu handler and the receiver, decides which of those two outcomes a status-1 node message
 * has. Warnings with code 808 show a toast and close the screen, while code 809 shows a toast,
 * hides the spinner and clears the flag.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Must be started with an int extra "nodeID"; if the extra is missing, node ID 0 is looked up
 * instead.
 */
public class AlarmSystemConnectedProductsSelectSettingScreen extends
		ActionBarActivity {

	/**
	 * Replaced by a deep copy of each matching status-1 node received, so the rows and the delayed
	 * save request use the latest node data received.
	 */
	Node node;
	/**
	 * Assigned only when the node is found; it is shown after a save press and hidden again by an
	 * 809 warning.
	 */
	ProgressBar progressBar;
	/**
	 * True from a save press until either a status-1 node message, which then closes the screen,
	 * or an 809 warning; while it is true, further save presses do nothing.
	 */
	boolean applyButtonPressedBefore = false;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.alarm_system_connected_products_select_settings_screen);

		// Register notifications reseiver before the request, so its answer is not missed
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
				new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		// start fetching content

		node = APILocalData
				.getAPILocalDataReference(getApplicationContext()).getNode(
						getIntent().getIntExtra("nodeID", 0));
		// Without a node in local data there is nothing to configure, so the else branch finishes
		// the activity.
		if (node != null) {
			ActionBar myActionbar = getSupportActionBar();

			if (myActionbar != null) {
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(new ColorDrawable(
						getResources().getColor(
								R.color.actionbar_background_gray_color)));
				myActionbar
						.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
			}

			progressBar = (ProgressBar) findViewById(R.id.alarm_system_connected_products_select_settings_progressbar);
			// Replaces the bar's indeterminate animation with a white circular drawable that has
			// rounded strokes.
			CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable.Builder(
					this).color(Color.parseColor("#ffffff"))
					.sweepSpeed(1f).strokeWidth(8f)
					.style(CircularProgressDrawable.Style.ROUNDED).build();

			progressBar.setIndeterminateDrawable(circularProgressDrawable);

			((TextView) findViewById(R.id.text_titel)).setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_WAITING_FOR_ATTRIBUTES_DESCRIPTION));

			// The request is built from a deep copy, so writing the decoded name leaves the stored
			// node unchanged; the simulation-mode setting is passed through, and the waiting text
			// stays until a status-1 node message for this node reaches the receiver.
			Node nodeForUpdate = node.getDeepValueCopy();
			nodeForUpdate.setName(Functions.decodeUTF(nodeForUpdate
					.getName()));
			APICoreCommunication.getAPIReference(
					getApplicationContext())
					.updateNodeWithIndividualParameters(
							nodeForUpdate,
							WelveraSettings.getSettingsRef().isSimulationMode, "configure=1");

		} else {
			finish();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu's text item is relabelled as the save button, which onOptionsItemSelected
		// handles as action_item_text.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		MenuItem menuItem = menu.findItem(R.id.action_item_text);
		menuItem.setTitle(getString(R.string.CONNECTED_PRODUCTS_DETAIL_SAVE_BUTTON));
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If no master code is stored in the "MyPrefsFile" preferences and none was entered for
		// this session, the screen goes to MainScreen and closes; the check runs on every resume,
		// including the return from a settings sub-screen.
		if (!getSharedPreferences("MyPrefsFile",
				Context.MODE_PRIVATE).contains("master_code")
				&& (WelveraSettings.getSettingsRef().masterCodeForOneSession
						.length() == 0)) {
			Intent nextScreen = new Intent(getApplicationContext(),
					MainScreen.class);
			startActivity(nextScreen);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button closes the screen with the same slide-out animation the back key uses.
		case android.R.id.home:
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
		case R.id.action_item_text:
			// Only the first press acts until the receiver clears the flag.
			if (!applyButtonPressedBefore) {

				// The handler posts to the thread that created it, here the UI thread. The
				// runnable reads node only when it runs after 4000 ms, so a node message received
				// in the meantime changes what gets sent.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Node nodeToUpdate = node.getDeepValueCopy();
						nodeToUpdate
								.setName(Functions.decodeUTF(node.getName()));
						APICoreCommunication.getAPIReference(
								getApplicationContext())
								.updateNodeWithIndividualParameters(
										nodeToUpdate,
										WelveraSettings.getSettingsRef().isSimulationMode, "configure_save=1");
					}
				}, 4000);

				// With the flag set, the next status-1 node message closes the screen instead of
				// redrawing the rows; removing the rows now keeps sub-screens from being opened
				// while saving.
				applyButtonPressedBefore = true;
				progressBar.setVisibility(ProgressBar.VISIBLE);

				LinearLayout settingsLayout = (LinearLayout) findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout);
				settingsLayout.removeAllViews();
				
				((TextView) findViewById(R.id.text_titel)).setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_APPLAING_DESCRIPTION));
			}

			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and closes the screen with the slide-out animation.
		// Returning true for it stops the default back handling from running too, while other keys
		// go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The receiver is registered in onCreate before the node check, so this call is needed
		// even when onCreate finished early.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	/**
	 * Reads only payload notifications, whose JSON getWebsocketMessageType sorts into a type
	 * number. Any exception while reading the extras or parsing is caught at the end and the
	 * message is dropped.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				if (intent.getAction().equalsIgnoreCase(
						Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					if (intent
							.getExtras()
							.getString(
									Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
							.equalsIgnoreCase(
									Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						int messageType = APICoreCommunication
								.getAPIReference(getApplicationContext())
								.getWebsocketMessageType(
										intent.getExtras()
												.getString(
														Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// In a type 10 message, a node is used only if it has this screen's node
						// ID and status 1; any other node leaves the screen as it is.
						if (messageType == 10) {
							Node receivedNode = jsonObjectBuilder
									.createNode(intent
											.getExtras()
											.getString(
													Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if (receivedNode != null
									&& receivedNode.getNodeID() == node
											.getNodeID()) {

								if (receivedNode.getStatus() == 1) {
									node = receivedNode.getDeepValueCopy();

									// If save was pressed, this message ends the save: the flag is
									// reset and the screen closes. Otherwise the received
									// attributes are drawn as rows.
									if (applyButtonPressedBefore) {
										applyButtonPressedBefore = false;
										finish();
										overridePendingTransition(
												R.anim.next_activity_screen_slides_from_left,
												R.anim.old_activity_screen_slides_to_right);
									} else {
										updateLayout();
									}
								}

							}

						} else if (messageType == 2) {
							// Type 2 carries a warning, and only codes 808 and 809 are acted on.
							JSONObjectBuilder builder = new JSONObjectBuilder();
							Warning warning = builder
									.createWarning(intent
											.getExtras()
											.getString(
													Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							// Code 808 gives each download reason and command_timeout its own
							// message, and any other reason gets the unknown download error;
							// whatever the reason, the screen then closes.
							if (warning.getCode() == 808) {
								if (TextUtils.equals(warning.getReason(),
										"download_failed")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_FAILED),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"download_out_of_range")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_OUT_OF_RANGE),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"download_error_unknown")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_ERROR_UNKNOW),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"download_forbidden")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_FORBIDDEN),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"download_timeout")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_TIMEOUT),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"command_timeout")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_COMMAND_TIMEOUT),
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_DOWNLOAD_ERROR_UNKNOW),
											Toast.LENGTH_LONG).show();
								}
								finish();
								overridePendingTransition(
										R.anim.next_activity_screen_slides_from_left,
										R.anim.old_activity_screen_slides_to_right);
							} else if (warning.getCode() == 809) {
								// Code 809 maps upload reasons the same way. Unlike 808, the
								// screen stays open and the flag is cleared so save can be pressed
								// again; the rows removed by the save press come back only when
								// another status-1 node message reaches updateLayout.
								if (TextUtils.equals(warning.getReason(),
										"upload_failed")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_FAILED),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"upload_bad_zone")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_BAD_ZONE),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"upload_bad_product")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_BAD_PRODUCT),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"upload_timeout")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_TIMEOUT),
											Toast.LENGTH_LONG).show();
								} else if (TextUtils.equals(
										warning.getReason(),
										"command_timeout")) {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_COMMAND_TIMEOUT),
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											getApplicationContext(),
											getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_ERROR_UPLOAD_ERROR_UNKNOW),
											Toast.LENGTH_LONG).show();
								}

								progressBar.setVisibility(ProgressBar.GONE);
								applyButtonPressedBefore = false;
							}
						}

					}
				}

			} catch (Exception e) {
			}
		}

	};

	/**
	 * Rebuilds the rows from node's attributes in attribute order. Each attribute of type 165, 163
	 * or 167 adds its own row. Types 153 and 157 add at most one row each per rebuild, and other
	 * types add nothing. For example, attributes 153, 165, 153 and 157 give three rows:
	 * correspondent, GSM and group call cycle, because the second 153 matches no branch once its
	 * flag is set.
	 */
	private void updateLayout() {

		((TextView) findViewById(R.id.text_titel)).setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_DESCRIPTION));

		if (node != null) {

			// Rows are inflated with a null parent, so addView gives them the container's default
			// layout params.
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout settingsLayout = (LinearLayout) findViewById(R.id.alarm_system_connected_products_select_settings_settings_layout);
			// Clearing first keeps repeated status-1 node messages from stacking duplicate rows.
			settingsLayout.removeAllViews();
			// These flags exist because a node can list several attributes of types 153 or 157,
			// and each of them needs only one row.
			boolean correspondantRowAlreadyVisible = false;
			boolean groupCallCycleRowAlreadyVisible = false;
			
			
			for (Attribute foundAttribute : node.getAttributes()) {
				if (foundAttribute.getAttributeType() == 165) { // GSM module
					
					// The click listener reads node's ID when the row is clicked and opens the GSM
					// settings screen with the slide-in animation.
					LinearLayout alarmPanelSettingsRow = (LinearLayout) inflater.inflate(
							R.layout.list_row_selectable_item_with_only_text, null);
					alarmPanelSettingsRow.setClickable(true);
					alarmPanelSettingsRow.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent nextScreen = new Intent(
									getApplicationContext(),
									AlarmSettingsGSMScreen.class);
							nextScreen.putExtra("nodeID", node.getNodeID());
							startActivity(nextScreen);
							overridePendingTransition(
									R.anim.next_activity_screen_slides_from_right,
									R.anim.old_activity_screen_slides_to_left);
						}
					});

					TextView viewForAlarmPanelRowText = (TextView) alarmPanelSettingsRow
							.findViewById(R.id.list_row_text);
					viewForAlarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_GSM_SETTINGS_DESCRIPTION));

					settingsLayout.addView(alarmPanelSettingsRow);

				} else if (foundAttribute.getAttributeType() == 163) { // PSTN module
																	
					
					// Built like the GSM row, but it opens the PSTN settings screen.
					LinearLayout alarmPanelSettingsRow = (LinearLayout) inflater.inflate(
							R.layout.list_row_selectable_item_with_only_text, null);
					alarmPanelSettingsRow.setClickable(true);
					alarmPanelSettingsRow.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent nextScreen = new Intent(
									getApplicationContext(),
									AlarmSettingsPSTNScreen.class);
							nextScreen.putExtra("nodeID", node.getNodeID());
							startActivity(nextScreen);
							overridePendingTransition(
									R.anim.next_activity_screen_slides_from_right,
									R.anim.old_activity_screen_slides_to_left);
						}
					});

					TextView viewForAlarmPanelRowText = (TextView) alarmPanelSettingsRow
							.findViewById(R.id.list_row_text);
					viewForAlarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_PSTN_SETTINGS_DESCRIPTION));

					settingsLayout.addView(alarmPanelSettingsRow);

				} else if (foundAttribute.getAttributeType() == 167) { // main vocal media
																	
					
					// Built like the rows above, but it opens the main vocal media settings
					// screen.
					LinearLayout alarmPanelSettingsRow = (LinearLayout) inflater.inflate(
							R.layout.list_row_selectable_item_with_only_text, null);
					alarmPanelSettingsRow.setClickable(true);
					alarmPanelSettingsRow.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent nextScreen = new Intent(
									getApplicationContext(),
									AlarmSettingsMainVocalMediaScreen.class);
							nextScreen.putExtra("nodeID", node.getNodeID());
							startActivity(nextScreen);
							overridePendingTransition(
									R.anim.next_activity_screen_slides_from_right,
									R.anim.old_activity_screen_slides_to_left);
						}
					});

					TextView viewForAlarmPanelRowText = (TextView) alarmPanelSettingsRow
							.findViewById(R.id.list_row_text);
					viewForAlarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_MAIN_VOCAL_MEDIA_SETTINGS_DESCRIPTION));

					settingsLayout.addView(alarmPanelSettingsRow);

				} else if ((foundAttribute.getAttributeType() == 153) && (correspondantRowAlreadyVisible == false)) { // correspondent, shown once
					
					// After the first type 153 attribute, the flag makes later ones fall through
					// every branch.
					LinearLayout alarmPanelSettingsRow = (LinearLayout) inflater.inflate(
							R.layout.list_row_selectable_item_with_only_text, null);
					alarmPanelSettingsRow.setClickable(true);
					alarmPanelSettingsRow.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent nextScreen = new Intent(
									getApplicationContext(),
									AlarmSettingsSelectCorespondentScreen.class);
							nextScreen.putExtra("nodeID", node.getNodeID());
							startActivity(nextScreen);
							overridePendingTransition(
									R.anim.next_activity_screen_slides_from_right,
									R.anim.old_activity_screen_slides_to_left);
						}
					});

					TextView viewForAlarmPanelRowText = (TextView) alarmPanelSettingsRow
							.findViewById(R.id.list_row_text);
					viewForAlarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_CORESPONDENT_SETTINGS_DESCRIPTION));

					settingsLayout.addView(alarmPanelSettingsRow);

					correspondantRowAlreadyVisible = true;

				} else if ((foundAttribute.getAttributeType() == 157) && (groupCallCycleRowAlreadyVisible == false)) { // group call cycle, shown once

					
					// Same rule as the correspondent row: only the first type 157 attribute adds a
					// row.
					LinearLayout alarmPanelSettingsRow = (LinearLayout) inflater.inflate(
							R.layout.list_row_selectable_item_with_only_text, null);
					alarmPanelSettingsRow.setClickable(true);
					alarmPanelSettingsRow.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							Intent nextScreen = new Intent(
									getApplicationContext(),
									AlarmSettingsAlarmGroupsCallCyclesScreen.class);
							nextScreen.putExtra("nodeID", node.getNodeID());
							startActivity(nextScreen);
							overridePendingTransition(
									R.anim.next_activity_screen_slides_from_right,
									R.anim.old_activity_screen_slides_to_left);
						}
					});

					TextView viewForAlarmPanelRowText = (TextView) alarmPanelSettingsRow
							.findViewById(R.id.list_row_text);
					viewForAlarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_GROUP_CALL_CYCLE_SETTINGS_DESCRIPTION));

					settingsLayout.addView(alarmPanelSettingsRow);

					groupCallCycleRowAlreadyVisible = true;

				} 
			}

			
		}
	}
}

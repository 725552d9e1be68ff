/*
 * Shows one alarm-system device node chosen by the "nodeID" intent extra: its name, note, serial
 * and commercial reference, warning rows, a toggle bound to the type-81 attribute and a
 * device-time row. It also lets entitled users rename, reconfigure or remove the node. onCreate
 * looks up the node, registers a websocket broadcast receiver and calls updateLayout, which
 * rebuilds the views from the node's attributes. The receiver reloads the node from the local data
 * store and calls updateLayout again whenever a node or attribute message for this node arrives.
 * Removal shows an overlay, starts a background abort timer and sends the request; warning
 * messages then report the outcome. The flags sendDeleteNodeRequestBefore and isProcessFinished
 * are shared by the button handler, the receiver, the back handlers and the timer thread.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NodesInGroupScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The suppressed lint check is the one raised by inflating layouts with a null parent, as done for
 * the removal overlay and the warning rows.
 */
@SuppressLint("InflateParams")
public class UpdateAlarmPanelConnectedDevicesScreen extends AppCompatActivity {

	/**
	 * Read only in onResume, to test whether a "master_code" entry is stored.
	 */
	SharedPreferences pref;

	/**
	 * The device shown on this screen. It stays null when no node matches the extra, and then
	 * onCreate finishes without registering the receiver. The receiver replaces it with
	 * getDeepValueCopy() of the local store's entry on each matching update.
	 */
	Node node;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	RelativeLayout screen;

	/**
	 * Overlay added to screen while a removal runs. Each outcome runnable in the receiver removes
	 * it again.
	 */
	View dialogView;
	TextView dialogText;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
	 */
	Handler guiHandler;
	/**
	 * Set by home, back, the delete click and the outcome runnables. abortTimer reads it only to
	 * choose the exit animation.
	 */
	boolean isProcessFinished = false;
	/**
	 * True from just before the removal request until an outcome warning is handled. While it is
	 * true, the receiver handles warnings, home and back cancel the removal, and abortTimer closes
	 * the screen.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	/**
	 * Passed to abortTimer when a removal starts.
	 */
	int abortTimeInSecForDeleting = 60;

	/**
	 * Enabled or disabled by user role in onCreate and bound to the type-81 attribute in
	 * updateLayout.
	 */
	ToggleButton inhibitedButton;
	
	/**
	 * Set in onCreate and used by ButtonOnClick for the detail-settings rights check.
	 */
	User currentLoggedUser;

	/**
	 * Handles only broadcasts whose message type is the payload type. It is registered in onCreate
	 * only when a node was found, and onDestroy unregisters it under the same condition.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Any exception, such as a NullPointerException from a missing extra string or a
			// failed parse, is caught and printed, so a bad broadcast does not crash the activity.
			try {

				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

					if (intent.getExtras()
							.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
							.equalsIgnoreCase(
									Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

						// The same payload JSON string is parsed again below into a Node,
						// Attribute or Warning, depending on this type.
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						// Only the received node's id is compared. The displayed data is reloaded
						// from apiLocalData rather than taken from receivedNode.
						if (messageType == 10) {
							Node receivedNode = jsonObjectBuilder.createNode(intent.getExtras().getString(
									Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if (receivedNode != null && receivedNode.getNodeID() == node.getNodeID()) {
								node = apiLocalData.getNode(node.getNodeID()).getDeepValueCopy();
								updateLayout();
							}

						} else if (messageType == 13) {
							// An attribute message carrying this node's id triggers the same
							// reload and redraw.
							Attribute attribute = jsonObjectBuilder
									.createAttribute(intent.getExtras()
											.getString(
													Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if (attribute != null && node.getNodeID() == attribute.getNodeID()) {
								node = apiLocalData.getNode(node.getNodeID()).getDeepValueCopy();
								updateLayout();
							}

						} else if (messageType == 2) {

							// Warnings are ignored unless this screen has sent a removal request
							// that has not yet reported an outcome.
							if (sendDeleteNodeRequestBefore) {
								Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								if (warning != null) {
									// Each outcome branch first posts its message to the overlay
									// text, then removes the overlay and clears both flags 2000 ms
									// later, so the user reads the result for two seconds.
									if (warning.getCode() == 112) {// the remove process has timed out

										guiHandler.post(new Runnable() {
											@Override
											public void run() {
												dialogText
														.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT);
											}
										});
										guiHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												screen.removeView(dialogView);
												screen.requestLayout();
												// Clearing the flag here makes a still-sleeping
												// abortTimer thread return without finishing the
												// screen.
												sendDeleteNodeRequestBefore = false;
												isProcessFinished = true;
											}
										}, 2000L);
									} else if (warning.getCode() == 114) { // remove process failed
										guiHandler.post(new Runnable() {
											@Override
											public void run() {
												dialogText
														.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
											}
										});
										guiHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												screen.removeView(dialogView);
												screen.requestLayout();
												sendDeleteNodeRequestBefore = false;
												isProcessFinished = true;
											}
										}, 2000L);

									} else if (warning.getCode() == 113) {// remove process failed
										guiHandler.post(new Runnable() {
											@Override
											public void run() {
												dialogText
														.setText(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_FAILED);
											}
										});
										guiHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												screen.removeView(dialogView);
												screen.requestLayout();
												sendDeleteNodeRequestBefore = false;
												isProcessFinished = true;
											}
										}, 2000L);

									} else if (warning.getCode() == 111) {// device
																			// was
																			// successfully
																			// removed
										guiHandler.post(new Runnable() {
											@Override
											public void run() {
												dialogText.setText(R.string.ADD_ALARM_PANEL_SPINNER_SUCCESS);
											}
										});
										// Unlike the failure branches, the success branch also
										// closes the screen after the two seconds, with the same
										// slide animation used for back.
										guiHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												screen.removeView(dialogView);
												screen.requestLayout();
												sendDeleteNodeRequestBefore = false;
												isProcessFinished = true;
												UpdateAlarmPanelConnectedDevicesScreen.this.finish();
												UpdateAlarmPanelConnectedDevicesScreen.this
														.overridePendingTransition(
																R.anim.next_activity_screen_slides_from_left,
																R.anim.old_activity_screen_slides_to_right);
											}
										}, 2000L);

									}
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

	// ############################################################################
	// #############################################################################

	/* Called when the activity is first created */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.update_alarm_panel_connected_devices_screen);

		// Looked up before updateLayout, which attaches the checked-change listener to it.
		inhibitedButton = (ToggleButton) findViewById(R.id.toogle_button);
		screen = (RelativeLayout) this.findViewById(R.id.RelativeLayout1);
		guiHandler = new Handler();

		/* read shared preferences */
		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		/* get an APILocalData reference */
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

		/* get an APICoreCommunication reference */
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		// 0 is the default when the extra is absent, and 0 skips the search. The first node in
		// getNodes() with a matching id is used.
		int nodeID = getIntent().getIntExtra("nodeID", 0);
		if (nodeID != 0) {

			for (Node foundNode : apiLocalData.getNodes()) {
				if (foundNode.getNodeID() == nodeID) {
					node = foundNode;
					break;
				}
			}
		}

		if (node != null) {

			ActionBar myActionbar = getSupportActionBar();

			if (myActionbar != null) {

				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
						R.color.actionbar_background_blue_color)));

				// The action-bar title and the name field both show the decoded node name.
				myActionbar.setTitle(Functions.decodeUTF(node.getName()));

			}

			EditText nodeName = (EditText) findViewById(R.id.update_alarm_panel_connected_devices_name_edittext);
			nodeName.setText(Functions.decodeUTF(node.getName()));

			// Registration happens only on this node != null path, which is why onDestroy tests
			// node before unregistering.
			registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

			// setCustomProgressIndicator
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar);

			// Spinner for the device-time row. updateLayout shows it while the time attribute has
			// state 3.
			progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this).color(Color.parseColor("#8A8A8A")).sweepSpeed(1.0f)
			        .strokeWidth(3.0f).style(CircularProgressDrawable.Style.ROUNDED).build());

			// When the node has a type-152 attribute, the node is requested again with the
			// parameter refresh_time=1. Any resulting node or attribute message is redrawn through
			// the receiver.
			if (Functions.getSpecialAttribute(node, 152) != null) {
				apiCoreCommunication.getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode,
						"refresh_time=1");
			}

			// updateLayout runs before the role checks below and does its own user lookup.
			updateLayout();
			
			currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
			
			// isInstaller becomes false only for a non-null user who lacks local-admin installer
			// rights and whose role is not 1. A null user leaves it true, so the getRole call at
			// the next check is short-circuited. For example, role 2 gives isInstaller false but
			// the toggle stays enabled, while role 3 disables it.
			boolean isInstaller = true;

			if (currentLoggedUser != null && !HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) &&  currentLoggedUser.getRole() != 1) {
				isInstaller = false;
			}
			
			if (!isInstaller && currentLoggedUser.getRole() != 2) {
				inhibitedButton.setEnabled(false);
			} else {
				inhibitedButton.setEnabled(true);
			}
			
			// The loop has no break, so the last node with profile 5008 supplies the type-222
			// attribute. If no such node exists, the attribute stays null.
			Attribute quickSettingsAttribute = null;
			for (Node foundNode : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes()) {
				if (foundNode.getProfile() == 5008) {
					quickSettingsAttribute = Functions.getSpecialAttribute(foundNode, 222);
				}
			}
			
			// The detail-settings section is shown only to installers on a profile 5007 node. It
			// is hidden when the quick-settings attribute exists with current value 0; a missing
			// attribute leaves the section visible.
			if (isInstaller && node.getProfile() == 5007) {

				
				if (quickSettingsAttribute != null && quickSettingsAttribute.getCurrentValue() == 0) {
					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_header_layout)
							.setVisibility(View.GONE);
					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_layout).setVisibility(
							View.GONE);
				} else {

					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_header_layout)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_layout).setVisibility(
							View.VISIBLE);

				}
			} else {
				findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_header_layout).setVisibility(
						View.GONE);
				findViewById(R.id.update_alarm_panel_connected_devices_detail_settings_layout).setVisibility(View.GONE);
			}

		} else {
			// No matching node: the screen closes and no receiver is registered.
			finish();
		}

	}

	/* Called when activity is resumed */
	@Override
	protected void onResume() {
		super.onResume();

		// Opening from any of the three named screens skips the check. The "activity_name" extra
		// is compared case-insensitively with their simple class names. In every other case,
		// including null extras, the screen returns to MainScreen if no "master_code" preference
		// is stored and the session master code is empty.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("activity_name", "")
						.equalsIgnoreCase(AddInovaSecurityDeviceScreen.class.getSimpleName())) {
			// opened from this screen: no master code check

		} else if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("activity_name", "")
						.equalsIgnoreCase(MainScreen.class.getSimpleName())) {
			// opened from this screen: no master code check

		} else if (getIntent().getExtras() != null
				&& getIntent().getExtras().getString("activity_name", "")
						.equalsIgnoreCase(NodesInGroupScreen.class.getSimpleName())) {
			// opened from this screen: no master code check

		} else if (!pref.contains("master_code")
				&& WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) {

			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
		}

	}

	/* Called when activity is destroyed */
	@Override
	protected void onDestroy() {

		// the receiver is only registered when a node was found
		if (node != null) {
			// Mirrors the node != null condition under which onCreate registered the receiver.
			unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		}

		super.onDestroy();
	}

	/*
	 * Inflate the menu; this adds items to the action bar if it is present.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The inflated menu supplies action_item_text, which onOptionsItemSelected treats as save.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);

		return true;
	}

	/*
	 * #######################################################z
	 */
	/* ################# BEGIN: ONLICK EVENTS ############### */
	/*
	 * #######################################################
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Home and back behave the same way: mark the process finished, cancel a pending removal
		// and close with the slide-to-right animation.
		case android.R.id.home:

			isProcessFinished = true;

			if (sendDeleteNodeRequestBefore) {
				cancelDeleteNode();
			}

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
		// Save takes the name as typed, sends updateNode and closes at once without waiting for a
		// reply.
		case R.id.action_item_text:

			EditText nodeName = (EditText) findViewById(R.id.update_alarm_panel_connected_devices_name_edittext);

			node.setName(nodeName.getText().toString());

			apiCoreCommunication.updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);

			finish();

			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);

			break;
		}

		return true;
	}

	/*
	 * #######################################################
	 */
	/* ############### BEGIN: ONKEYDOWN EVENTS ################ */
	/*
	 * #######################################################
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the home button: mark finished, cancel a pending removal and close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Handle Back-Key pressed here

			isProcessFinished = true;

			if (sendDeleteNodeRequestBefore) {
				cancelDeleteNode();
			}

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			return true;
		}

		// Only the back key is consumed here; other keys reach default handling.
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * #######################################################
	 */
	/* ############### BEGIN: ONBUTTON EVENTS ################# */
	/*
	 * #######################################################
	 */

	public void ButtonOnClick(View v) {

		// Dispatches on the clicked view's id. Other ids fall to default and do nothing.
		switch (v.getId()) {
		
		case R.id.update_alarm_panel_connected_devices_detail_settings_layout: {

			// A null user gets a not-allowed toast. A non-null user without installer rights or
			// role 1 gets no response at all.
			if (currentLoggedUser != null) {

				if (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) || currentLoggedUser.getRole() == 1) {
				
					Intent nextScreen;

					nextScreen = new Intent(getApplicationContext(), AlarmSystemConnectedProductsSelectSettingScreen.class);
					// The next screen receives the caller's simple class name under "activityName"
					// and this node's id under "nodeID".
					nextScreen.putExtra("activityName", UpdateAlarmPanelConnectedDevicesScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", node.getNodeID());
				
				
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED),
						Toast.LENGTH_SHORT).show();
			}
			break;

		}

		case R.id.deleteNode: {

			// Starts a removal. The order matters: overlay first, then the timer, then the flag,
			// then the request.
			screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			// Inflated with no parent and made clickable, so taps during the removal are absorbed
			// by the overlay instead of reaching the views beneath.
			dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
			dialogView.setClickable(true);
			screen.addView(dialogView);

			// The activity-level lookup finds dialog_text only because the overlay was added to
			// the view hierarchy on the previous step.
			dialogText = (TextView) findViewById(R.id.dialog_text);
			dialogText.setText(R.string.REMOVE_CONNECTEDPRODUCT_SPINNER_REMOVING);

			// Started before the request, so the screen still closes after the abort time if no
			// outcome warning ever arrives.
			abortTimer(abortTimeInSecForDeleting);
			
			// Set before removeNode so that outcome warnings arriving while the call is in
			// progress are already handled by the receiver.
			sendDeleteNodeRequestBefore = true;

			// A non-zero return clears the shared group selection and closes the screen at once
			// with the slide-to-bottom animation. A zero return keeps the overlay up and waits for
			// the warnings.
			if (apiCoreCommunication.removeNode(node, WelveraSettings.getSettingsRef().isSimulationMode) != 0) {
	
				isProcessFinished = true;

				WelveraSettings.getSettingsRef().selectedGroupsInSelectGroupsScreen.clear();

				finish();

				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

			}

			// Set in both outcomes, so when the timer fires while a removal is still pending, it
			// takes the plain finish() branch.
			isProcessFinished = true;
			
			
			break;
		}

		default:
			break;
		}

	}

	/*
	 * #######################################################
	 */
	/* ############### BEGIN: HELPER METHODS ################ */
	/*
	 * #######################################################
	 */

	private void updateLayout() {
		// Called from onCreate and from the receiver after each reload. A null node leaves the
		// views untouched.
		if (node != null) {

			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout warningsLayout = (LinearLayout) findViewById(R.id.update_alarm_panel_connected_devices_warnings_layout);
			// Cleared first so that each redraw rebuilds the warning rows instead of appending
			// duplicates.
			warningsLayout.removeAllViews();
			
			boolean isCAAttributeTypeInovaAlarmInhibitionAvailable = false;
			
			// One pass over the attributes, in which the else-if chain lets each attribute match
			// at most one branch. For type 69, the current value 1, 2 or 3 selects one of three
			// battery texts.
			for (Attribute foundAttribute : node.getAttributes()) {

				if (foundAttribute.getAttributeType() == 81) {
					isCAAttributeTypeInovaAlarmInhibitionAvailable = true;
					
					// The listener is detached before setChecked, so this programmatic state
					// change does not send an attribute update.
					inhibitedButton.setOnCheckedChangeListener(null);

					// A target value of 1.0 shows the toggle unchecked, and any other value, such
					// as 0.0, shows it checked.
					if (foundAttribute.getTargetValue() == 1.0f) {
						inhibitedButton.setChecked(false);
					} else {
						inhibitedButton.setChecked(true);
					}

					inhibitedButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {

							// The attribute is looked up at event time, so the node used is the
							// latest one reloaded by the receiver, and it is the result of
							// getDeepValueCopy that is edited and sent.
							Attribute inhibitedAttribute = Functions.getSpecialAttribute(node,
									81).getDeepValueCopy();
							
							// The sent value is the inverse of the display mapping: checking sends
							// 0.0 and unchecking sends 1.0.
							if (inhibitedAttribute != null && isChecked) {							
								inhibitedAttribute.setTargetValue(0.0f);							
								apiCoreCommunication.updateAttribute(inhibitedAttribute,
										WelveraSettings.getSettingsRef().isSimulationMode);
								
								
							} else if (inhibitedAttribute != null) {
								inhibitedAttribute.setTargetValue(1.0f);								
								apiCoreCommunication.updateAttribute(inhibitedAttribute,
										WelveraSettings.getSettingsRef().isSimulationMode);
								
							}
							
						}
					});
					
				} else if (foundAttribute.getAttributeType() == 83) {

					// The resource name is built from the current value cast to int, so 12.0 gives
					// "ALARM_PRODUCTS_INFORMATIONS_SALES_REF_12". getIdentifier returns 0 when no
					// such string exists, and then the text is left as it was.
					String commercialRef = "ALARM_PRODUCTS_INFORMATIONS_SALES_REF_"
							+ Integer.valueOf((int) foundAttribute.getCurrentValue()).toString();

					int resIdCommercialRef = getResources().getIdentifier(commercialRef, "string", getPackageName());

					if (resIdCommercialRef != 0) {

						TextView commercialRefText = (TextView) findViewById(R.id.update_alarm_panel_connected_devices_commercialref_text);
						commercialRefText.setText(getString(resIdCommercialRef));
					}

					String commercialRefDescription = "ALARM_PRODUCTS_INFORMATIONS_DESCRIPTION_REF_"
							+ Integer.valueOf((int) foundAttribute.getCurrentValue()).toString();

					int resIdCommercialDescription = getResources().getIdentifier(commercialRefDescription, "string",
							getPackageName());

					if (resIdCommercialDescription != 0) {

						// The description is also skipped when its resource string is empty,
						// keeping the footer's existing text.
						if (!TextUtils.isEmpty(getString(resIdCommercialDescription))) {
							TextView commercialRefDescriptionText = (TextView) findViewById(R.id.update_alarm_panel_connected_devices_detail_informations_footer_text);
							commercialRefDescriptionText.setText(getString(resIdCommercialDescription));
						}
					}

				} else if (foundAttribute.getAttributeType() == 84) {

					TextView serialnumberText = (TextView) findViewById(R.id.update_alarm_panel_connected_devices_serialnumber_text);
					// The serial number comes from the attribute's data, UTF-decoded and
					// upper-cased.
					serialnumberText.setText(Functions.decodeUTF(foundAttribute.getData()).toUpperCase());

				} else if (foundAttribute.getAttributeType() == 69
						&& foundAttribute.getCurrentValue() == 1) {

					// Each warning branch inflates a new row, sets its text and icon and appends
					// it to warningsLayout.
					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_BATTERY_LOW_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_battery_fault);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 69
						&& foundAttribute.getCurrentValue() == 2) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_BACKUP_BATTERY_LOW_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_battery_fault);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 69
						&& foundAttribute.getCurrentValue() == 3) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_GENERAL_BATTERY_LOW_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_battery_fault);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 71
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_LINK_QUALITY_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_signal_stength_fault);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 30
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_TAMPER_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_tamper_fault);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 99
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_ANTIMASK_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_tamper_fault);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 70
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_WARNING_MAL_FUNCTION_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_warning);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 218
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_LOCALINHIBITION_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_mal_falut);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 219
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_SERVICESTATUS_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_mal_falut);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 220
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_CHAMBERSTATUS_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_mal_falut);

					warningsLayout.addView(warningRow);

				} else if (foundAttribute.getAttributeType() == 221
						&& foundAttribute.getCurrentValue() == 1) {

					LinearLayout warningRow = (LinearLayout) inflater.inflate(R.layout.list_row_with_text_icon, null);

					TextView alarmPanelRowText = (TextView) warningRow.findViewById(R.id.list_row_text);
					alarmPanelRowText
							.setText(getText(R.string.CONNECTED_PRODUCTS_DETAIL_ENDOFLIFE_ALARM));

					ImageView warningIcon = (ImageView) warningRow.findViewById(R.id.list_row_icon);
					warningIcon.setBackgroundResource(R.drawable.icon_mal_falut);

					warningsLayout.addView(warningRow);

				}

			}
			
			// The inhibition section is only ever hidden here; once hidden, a later redraw does
			// not show it again.
			if (!isCAAttributeTypeInovaAlarmInhibitionAvailable) {
				findViewById(R.id.update_alarm_panel_connected_devices_inhibited_layout).setVisibility(View.GONE);
			}
			

			// The warnings header is shown exactly when at least one warning row was added in this
			// pass.
			if (warningsLayout != null && warningsLayout.getChildCount() == 0) {
				findViewById(R.id.update_alarm_panel_connected_devices_warnings_header_layout).setVisibility(View.GONE);
			} else {
				findViewById(R.id.update_alarm_panel_connected_devices_warnings_header_layout)
						.setVisibility(View.VISIBLE);
			}

			// The type-152 attribute drives the device-time row, which stays hidden when the
			// attribute is absent.
			final Attribute timeAttribute = Functions.getSpecialAttribute(node, 152);
			if (timeAttribute != null) {

				findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout).setVisibility(View.VISIBLE);

				try {
					// Data shaped "YYYY-MM-DDThh:mm:ss" is split at "T" and "-", and the last
					// three characters of the time are dropped, giving "DD.MM.YYYY | hh:mm".
					// Malformed data throws, the exception is swallowed, and the previous text
					// stays.
					String[] separated = Functions.decodeUTF(timeAttribute.getData()).split("T");
					String[] date = separated[0].split("-");
					String year = date[0];
					String month = date[1];
					String day = date[2];
					String time = separated[1].substring(0, separated[1].length() - 3);
					TextView timeText = (TextView) findViewById(R.id.update_alarm_panel_connected_devices_device_time_description_text);
					timeText.setText(day + "." + month + "." + year + " | " + time);
				} catch (Exception ex) {}

				// State 3 shows the spinner in place of the refresh icon; any other state shows
				// the icon.
				if (timeAttribute.getState() == 3) {
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar).setVisibility(
							View.VISIBLE);
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon).setVisibility(View.GONE);
				} else {
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar).setVisibility(
							View.GONE);
					findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon).setVisibility(View.VISIBLE);
				}

				findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// The attribute is re-read from the current node at click time
								// rather than captured from this redraw.
								Attribute timeAttributeToSet = Functions.getSpecialAttribute(node,
										152).getDeepValueCopy();

								// Taps are ignored while state 3 shows a refresh in progress, so a
								// second request is not sent.
								if (timeAttributeToSet.getState() != 3) {

									findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon_progressbar)
											.setVisibility(View.VISIBLE);
									findViewById(R.id.update_alarm_panel_connected_devices_refresh_icon)
											.setVisibility(View.GONE);

									// The phone's current time in the default time zone is
									// formatted and the space is replaced by "T". This matches the
									// shape parsed above, and the value is sent UTF-encoded as the
									// data parameter.
									String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
											.format(new Date());
									currentDateandTime = currentDateandTime.replace(" ", "T");

									apiCoreCommunication.updateAttributeWithIndividualParameters(timeAttributeToSet,
											WelveraSettings.getSettingsRef().isSimulationMode, "data="
													+ Functions.encodeUTF(currentDateandTime));

								}
							}
						});

			} else {
				findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout).setVisibility(View.GONE);
			}

			TextView noteText = (TextView) findViewById(R.id.update_alarm_panel_connected_devices_note_text);
			noteText.setText(Functions.decodeUTF(node.getNote()));

			
			// This local user shadows the field and is looked up again on each redraw.
			User currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());

			// The delete button stays only for entitled users on a profile 4012 node. It is hidden
			// here and never set visible, so otherwise it keeps its layout visibility.
			if (currentLoggedUser != null && (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) || currentLoggedUser.getRole() == 1)) {

				if (node.getProfile() != 4012) {
					findViewById(R.id.deleteNode).setVisibility(View.GONE);
				}

			} else {

				findViewById(R.id.deleteNode).setVisibility(View.GONE);

			}

		}
	}

	/**
	 * Asks the core to cancel this node's pending removal. Home and back call it while
	 * sendDeleteNodeRequestBefore is set.
	 */
	private void cancelDeleteNode() {
		if (apiCoreCommunication.cancelRemoveNodeProcess(node, WelveraSettings.getSettingsRef().isSimulationMode) != 0) {

			
		}
	}

	/**
	 * Runs on a new thread so the sleep does not block the UI.
	 */
	private void abortTimer(final int abortTimeInSec) {

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					// Sleeps on a background thread for abortTimeInSec * 1000 ms, which is 60000
					// ms for the default 60 s. The activity is finished unless a removal outcome
					// has already arrived, and only the exit animation depends on isProcessFinished.
					Thread.sleep(abortTimeInSec * 1000);
					if (!sendDeleteNodeRequestBefore) {
						return;
					}
					if (!isProcessFinished) {
						UpdateAlarmPanelConnectedDevicesScreen.this.finish();
						UpdateAlarmPanelConnectedDevicesScreen.this.overridePendingTransition(0,
								R.anim.old_activity_screen_slides_to_bottem);

					} else {
						UpdateAlarmPanelConnectedDevicesScreen.this.finish();
					}
				} catch (Exception ex) {
					// An interrupted sleep or any other exception closes the screen with the
					// slide-to-bottom animation.
					UpdateAlarmPanelConnectedDevicesScreen.this.finish();
					UpdateAlarmPanelConnectedDevicesScreen.this.overridePendingTransition(0,
							R.anim.old_activity_screen_slides_to_bottem);
				}
			}
		};
		new Thread(runnable).start();

	}

}

/*
 * Shows and edits one correspondent of an alarm node: protocol type, identification number, phone
 * number and listen-in flag. Each of these is a node attribute looked up by type and instance.
 * onCreate reads the node id and instance from the intent extras, finishes when either is missing,
 * and otherwise fills the views through updateLayout. While the screen exists, a broadcast
 * receiver refreshes the protocol text when a matching websocket attribute change arrives. Save
 * sends the edited values through APICoreCommunication and closes. onResume sends the user to
 * MainScreen when no master code is saved or held for the session.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsCorespondentDetailScreen extends ActionBarActivity {

	/**
	 * Looked up from local data by the nodeID extra; onCreate finishes when this lookup gives
	 * null.
	 */
	Node node;
	/**
	 * Attribute instance of the correspondent. 0, which is also the default for a missing extra,
	 * makes onCreate finish. 9 gets a fixed title and has its protocol and listen-in rows hidden.
	 */
	int corrospondentInstance;
	/**
	 * Pending listen-in choice: seeded from attribute 155 in onCreate, changed by the toggle, and
	 * written out only when Save is pressed.
	 */
	boolean isListenInActive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_settings_corespondent_detail_screen);

		this.node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));
		this.corrospondentInstance = getIntent().getIntExtra("corrospondent_instance", 0);
		
		if ((node != null)&&(corrospondentInstance != 0)) {
			ActionBar myActionbar = getSupportActionBar();
			if (myActionbar != null) {
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
				myActionbar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
			}
			
			// 155: listen-in attribute
			Attribute corrospondentListenInAttribute = Functions.getSpecialAttribute(node, 155, corrospondentInstance);
			// A missing attribute counts as off, the same as a current value of 0.
			if ((corrospondentListenInAttribute != null)&&(corrospondentListenInAttribute.getCurrentValue() != 0)) {
				isListenInActive = true;
			}
			else {
				isListenInActive = false;
			}
			
			TextView title = (TextView)findViewById(R.id.text_titel);
			if(corrospondentInstance == 9) {
				title.setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_CORRESPONDENT_ROW_SYSTEM_PREFIX));
			}
			else {
				// Appends the instance number to the title text from the layout, so a layout text
				// T with instance 3 becomes "T 3".
				title.setText(title.getText().toString() + " " + corrospondentInstance);
			}
			
			// Must run after node, corrospondentInstance and isListenInActive are set, since
			// updateLayout reads all three.
			updateLayout();
		}
		else {
			finish();
		}
		
		// Registered on the finish path too, so the unregister in onDestroy always has a matching
		// registration.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Mode 0 is Context.MODE_PRIVATE. The redirect happens only when there is no saved
		// master_code preference and the one-session master code is empty. If either is present,
		// the screen stays.
		if (getSharedPreferences("MyPrefsFile", 0).contains("master_code") == false) {
			if (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) {
				Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
				startActivity(nextScreen);
				finish();
			}
		}
	}

	/*
	 * Auswahl des ActionBar Button
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Slides back the opposite way from the forward transition used when opening the
			// protocol screen.
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		
		// Returns true for every item, so no menu item reaches the default handling.
		return true;
	}
	
	/**
	 * The BroadcastReceiver observes Messages which are received over the websockets.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Only payload notifications whose parsed message type is 13 go further. Any
				// exception while reading extras, parsing or comparing lands in the catch below
				// and leaves the screen unchanged.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						int websocketMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						if (websocketMessageType == 13) {
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

							Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							// 153: protocol type attribute
							if ((attribute != null) && (attribute.getNodeID() == node.getNodeID()) && (attribute.getAttributeType() == 153) && (attribute.getInstance() == corrospondentInstance) && (corrospondentInstance != 9)) {
								
								// Reached only for attribute 153 of this node and this instance,
								// and never for instance 9, whose protocol row is hidden. A value
								// outside 0 to 7 leaves the current text in place.
								switch ((int) attribute.getCurrentValue()) {
								case 0:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_NONE);
									break;
								case 1:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE);
									break;
								case 2:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE_NO_ACK);
									break;
								case 3:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_SMS);
									break;
								case 4:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_FSK);
									break;
								case 5:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_CONTACT);
									break;
								case 6:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VIEW_COM);
									break;
								case 7:
									((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VDS);
									break;
								}
							}
						}
					}
				}
			}
			catch(Exception e) {
				
			}
		}	
	};
	
	@Override
    protected void onDestroy() {
    	// Unregisters before super.onDestroy(), matching the registration that onCreate makes on
    	// every path.
    	unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    	super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}

		// Back is consumed after finishing with the reverse slide; any other key falls through to
		// the default handling.
		return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
	}

	/**
	 * Decoding des Button Events
	 * 
	 * @param v
	 *            View
	 */
	public void ButtonOnClick(View v) {
		// Dispatches on the tapped view's id; ids other than the protocol row and the save button
		// do nothing.
		switch (v.getId()) {
		case R.id.correspondent_protocol_type_layout: {
			// Passes on the nodeID and instance this screen was started with, so the protocol
			// screen works on the same correspondent. This screen stays open underneath, and its
			// receiver can update the protocol text when the change comes back.
			Intent nextScreen = new Intent(getApplicationContext(), AlarmSettingsSelectCorespondentProtocolScreen.class);
			nextScreen.putExtra("nodeID", node.getNodeID());
			nextScreen.putExtra("corrospondent_instance", corrospondentInstance);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);

		}
			break;
		case R.id.save_button: {
			// aendern und senden der IdentificationNumber EditText
			EditText identificationNumberEditText = ((EditText) findViewById(R.id.identification_number_edit_text));
			// Attribute 154 is the identification number; when the node lacks it, nothing is sent
			// for this field.
			Attribute corrospondentIdentificationNumberAttribute = Functions.getSpecialAttribute(node, 154, corrospondentInstance);
			if ((corrospondentIdentificationNumberAttribute != null)) {
				// The update is built on getDeepValueCopy() with the edited text as its data. The
				// simulation-mode setting is passed through to updateAttribute.
				Attribute attributeToUpdate = corrospondentIdentificationNumberAttribute.getDeepValueCopy();
				attributeToUpdate.setData(Functions.decodeUTF(identificationNumberEditText.getText().toString()));
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);

			}

			// aendern und senden der PhoneNumber EditText
			EditText phoneNumberEditText = ((EditText) findViewById(R.id.phone_number_edit_text));
			// Phone number uses attribute 156 and follows the same steps as the identification
			// number above.
			Attribute corrospondentPhoneNumberAttribute = Functions.getSpecialAttribute(node, 156, corrospondentInstance);
			if ((corrospondentPhoneNumberAttribute != null)) {
				Attribute attributeToUpdate = corrospondentPhoneNumberAttribute.getDeepValueCopy();
				attributeToUpdate.setData(Functions.decodeUTF(phoneNumberEditText.getText().toString()));
				APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
			}
			
			// When attribute 155 exists, listen-in is sent on every save as target value 1 or 0
			// from the toggle state, even if the user did not change it.
			Attribute corrospondentListenInAttribute = Functions.getSpecialAttribute(node, 155, corrospondentInstance);
			if (corrospondentListenInAttribute != null) {
				if (isListenInActive) {
					// ListenIn aktivieren
					Attribute attributeToUpdate = corrospondentListenInAttribute.getDeepValueCopy();
					attributeToUpdate.setTargetValue(1);
					APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
					
				}
				else {
					// ListenIn deaktivieren
					Attribute attributeToUpdate = corrospondentListenInAttribute.getDeepValueCopy();
					attributeToUpdate.setTargetValue(0);
					APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
				}
			}
			
			// Closes as soon as the update calls return; nothing here waits for a reply before
			// leaving.
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
			break;
		}
	}

	/**
	 *updateLayout
	 *Bei onCreate 
	 */
	private void updateLayout() {
		// Fills each row from the node's attributes. A row whose attribute is missing keeps the
		// layout's default content.
		if (node != null) {
			if(corrospondentInstance == 9) {
				findViewById(R.id.correspondent_protocol_type_layout).setVisibility(View.GONE);
			}
			else {
				Attribute corrospondentProtocolTypeAttribute = Functions.getSpecialAttribute(node, 153, corrospondentInstance);
				if (corrospondentProtocolTypeAttribute != null) {
					// Same value-to-text mapping as the broadcast receiver; values outside 0 to 7
					// leave the layout's text.
					switch ((int) corrospondentProtocolTypeAttribute.getCurrentValue()) {
					case 0:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_NONE);
						break;
					case 1:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE);
						break;
					case 2:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VOICE_NO_ACK);
						break;
					case 3:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_SMS);
						break;
					case 4:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_FSK);
						break;
					case 5:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_CONTACT);
						break;
					case 6:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VIEW_COM);
						break;
					case 7:
						((TextView)findViewById(R.id.correspondent_protocol_type_text)).setText(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TYPE_VDS);
						break;
					}
				}
			}

			// Anzeige der IdentificationNumber EditText
			Attribute corrospondentIdentificationNumberAttribute = Functions.getSpecialAttribute(node, 154, corrospondentInstance);
			if ((corrospondentIdentificationNumberAttribute != null)) {
				final EditText identificationNumberEditText = ((EditText) findViewById(R.id.identification_number_edit_text));
				final LinearLayout identificationNumberEditTextUnderline = ((LinearLayout) findViewById(R.id.identification_number_edit_text_underline));
				// The shown text goes through Functions.decodeUTF, and so does the text sent back
				// on save.
				identificationNumberEditText.setText(Functions.decodeUTF(corrospondentIdentificationNumberAttribute.getData()));
				
				// Blue underline when the stored value is non-empty; otherwise the layout's
				// default color stays until the first edit.
				if (corrospondentIdentificationNumberAttribute.getData().length() > 0) {
					identificationNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
				}
				
				identificationNumberEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {
						// Recolors after every edit: gray when the field is empty, blue otherwise,
						// e.g. deleting the last character turns it gray.
						if (identificationNumberEditText.getText().length() == 0) {
							identificationNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						}
						else {
							identificationNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}
				});

			}

			if(corrospondentInstance == 9) {
				findViewById(R.id.listen_in_layout).setVisibility(View.GONE);
			}
			else {
				ToggleButton listenInToggleButton = ((ToggleButton)findViewById(R.id.listen_in_toggle_button));
				// setChecked does not fire a click listener, so isListenInActive changes only
				// through user taps on the toggle.
				listenInToggleButton.setOnClickListener(null);
				if (isListenInActive) {
					listenInToggleButton.setChecked(true);
				}
				else {
					listenInToggleButton.setChecked(false);
				}
				listenInToggleButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Reads the checked state after the tap has toggled it; the choice is only
						// stored here and sent on save.
						if (((ToggleButton)arg0).isChecked()) {
							isListenInActive = true;
						}
						else {
							isListenInActive = false;
						}
					}
				});
			}

			// Anzeige der PhoneNumber EditText
			Attribute corrospondentPhoneNumberAttribute = Functions.getSpecialAttribute(node, 156, corrospondentInstance);
			if ((corrospondentPhoneNumberAttribute != null)) {
				final EditText phoneNumberEditText = ((EditText) findViewById(R.id.phone_number_edit_text));
				final LinearLayout phoneNumberEditTextUnderline = ((LinearLayout) findViewById(R.id.phone_number_edit_text_underline));
				// Phone number row mirrors the identification number row, with the same decodeUTF
				// display and underline coloring.
				phoneNumberEditText.setText(Functions.decodeUTF(corrospondentPhoneNumberAttribute.getData()));

				if (corrospondentPhoneNumberAttribute.getData().length() > 0) {
					// Blue only when the stored phone number is non-empty, e.g. an empty attribute
					// leaves the default underline.
					phoneNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
				}
				
				phoneNumberEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {
						// Gray when empty, blue otherwise, recomputed on every change to the phone
						// number field.
						if (phoneNumberEditText.getText().length() == 0) {
							phoneNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						}
						else {
							phoneNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}
				});
			}
		}
	}
}

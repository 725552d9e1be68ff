/*
 * Takes the password for an existing network chosen on InitializedWLANSettings and sends it to the
 * gateway. The SSID comes from the "ssid" intent extra and is decoded once in onCreate. The
 * password comes from the text field, whose underline turns blue while it holds text. The Save
 * action bar item checks the password length, calls connectToWifiNetworkOrOpenHotspotWithPassword
 * and then opens MainScreen.
 */
package com.welvera.koala.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Create the view and different managers and handler
 * 
 */
public class InitializedWLANSettingsAddPasswortScreen extends
		ActionBarActivity {

	EditText password;

	/**
	 * Supplies isSimulationMode, which is passed with each connect request.
	 */
	WelveraSettings settings;
	SharedPreferences pref;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	HomeeSettings afrisoGatewaySettings;
	Handler guiHandler;
	/**
	 * Holds the decoded SSID. It is empty until onCreate fills it from the extra.
	 */
	String selectedSsid = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initialized_wlan_settings_add_password_screen);

		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		settings = WelveraSettings.getSettingsRef();
		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());

		guiHandler = new Handler();

		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		afrisoGatewaySettings = apiLocalData.getHomeeSettings();

		// Password Edittext
		password = (EditText) findViewById(R.id.accountinfoscreen_password);

		android.support.v7.app.ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_gray_color)));

			myActionbar.setTitle(getString(R.string.SETTINGS_WIFI_SETTINGS_HEAD));
		}

		// textchange listener for the edittext's
		try {

			// Bottom underline check if item is selected
			final LinearLayout passwordEditTextUnderline = (LinearLayout) findViewById(R.id.password_text_underline);

			/**
			 * Edttext listener for the underline color change if text is
			 * entered
			 */
			password.addTextChangedListener(new TextWatcher() {

				// Only the length is checked: an empty field gets the gray underline, and any text
				// gets blue.
				public void afterTextChanged(Editable s) {

					if (password.getText().length() == 0) {
						passwordEditTextUnderline
								.setBackgroundColor(getResources().getColor(
										R.color.underline_edittext_gray_color));
					} else {
						passwordEditTextUnderline
								.setBackgroundColor(getResources().getColor(
										R.color.underline_edittext_blue_color));
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});

		} catch (Exception e1) {

		}

		// This runs after the try block, which swallows every exception, so the SSID is read even
		// if the listener setup failed. A missing "ssid" key gives an empty string, which is
		// decoded like any other value.
		selectedSsid = Functions
				.decodeUTF(getIntent().getExtras().getString("ssid", ""));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);

		// The menu's text item is relabelled as Save, and onOptionsItemSelected handles it under
		// the same id.
		MenuItem menuItem = menu.findItem(R.id.action_item_text);
		menuItem.setTitle(getString(R.string.MAIN_SAVE_BTN));

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// Unlike InitializedWLANSettings, the up arrow here opens AccountInfoScreen instead of
		// only finishing.
		case android.R.id.home: {

			Intent nextScreen = new Intent(getApplicationContext(),
					AccountInfoScreen.class);
			startActivity(nextScreen);
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);

			break;
		}
		case R.id.action_item_text:

			// Counts the characters in the field. With 7 characters only the too-short toast
			// appears and the screen stays open; with 8 or more the request is sent.
			if (password.length() >= 8) {

				// Passes the password, the SSID, the simulation flag and mode 2. The
				// SSID-and-password screen passes mode 1 instead.
				apiCoreCommunication
						.connectToWifiNetworkOrOpenHotspotWithPassword(password
								.getText().toString(), selectedSsid,
								settings.isSimulationMode, 2);

				Toast.makeText(
						getApplicationContext(),
						getString(R.string.SETTINGS_WIFI_SETTINGS_WARNING_INITIALIZING),
						Toast.LENGTH_LONG).show();

				// The request is only started here. MainScreen opens right after the toast,
				// without waiting for a result.
				Intent nextScreen = new Intent(getApplicationContext(),
						MainScreen.class);
				startActivity(nextScreen);
				finish();
				overridePendingTransition(
						R.anim.next_activity_screen_stay,
						R.anim.old_activity_screen_slides_to_bottem);
			} else {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.SETTINGS_CHANGE_MODE_STAND_ALONE_INFO_TEXT_PARAGRAPH_PASSWORD_TO_SHORT),
						Toast.LENGTH_LONG).show();
			}

		default:
			break;
		}

		// Returns true for every item.
		return true;
	}

	/**
	 * Back opens AccountInfoScreen and returns true; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent nextScreen = new Intent(getApplicationContext(),
					AccountInfoScreen.class);
			startActivity(nextScreen);
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

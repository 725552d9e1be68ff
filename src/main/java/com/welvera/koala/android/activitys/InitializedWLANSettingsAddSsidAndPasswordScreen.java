/*
 * Sets up the gateway's own hotspot. The user types a network name and a password, and Save sends
 * both to the gateway. This screen opens when the hotspot toggle on InitializedWLANSettings is
 * switched on. Each field has a text watcher that turns its underline blue once it holds text.
 * When both checks pass, the connect request is sent, a toast is shown and MainScreen opens.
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
import android.text.TextUtils;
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
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Create the view and different managers and handler
 * 
 */
public class InitializedWLANSettingsAddSsidAndPasswordScreen extends
		ActionBarActivity {

	EditText networkName;
	EditText password;

	/**
	 * Supplies isSimulationMode for the connect request.
	 */
	WelveraSettings settings;
	SharedPreferences pref;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	HomeeSettings afrisoGatewaySettings;
	Handler guiHandler;

	String selectedID = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initialized_wlan_settings_add_ssid_and_password_screen);

		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		settings = WelveraSettings.getSettingsRef();
		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());

		guiHandler = new Handler();

		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		afrisoGatewaySettings = apiLocalData.getHomeeSettings();

		// Name Edittext
		networkName = (EditText) findViewById(R.id.accountinfoscreen_networkname);

		// Password Edittext
		password = (EditText) findViewById(R.id.accountinfoscreen_password);

		// textchange listener for the edittext's
		try {

			// Bottom underline check if item is selected
			final LinearLayout nameEditTextUnderline = (LinearLayout) findViewById(R.id.name_text_underline);
			// Both underline views are looked up before any watcher is added. If anything in this
			// try block throws, the exception is dropped and the remaining watchers are not
			// attached.
			final LinearLayout passwordEditTextUnderline = (LinearLayout) findViewById(R.id.password_text_underline);

			// Edttext listener for the underline color change if text is
			// entered
			networkName.addTextChangedListener(new TextWatcher() {

				// afterTextChanged is the only watcher callback that does any work: gray for an
				// empty name, blue otherwise.
				public void afterTextChanged(Editable s) {

					if (networkName.getText().length() == 0) {
						nameEditTextUnderline.setBackgroundColor(getResources().getColor(
								R.color.underline_edittext_gray_color));
					} else {
						nameEditTextUnderline.setBackgroundColor(getResources().getColor(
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

			/**
			 * Edttext listener for the underline color change if text is
			 * entered
			 */
			password.addTextChangedListener(new TextWatcher() {

				public void afterTextChanged(Editable s) {

					// Applies the same empty-or-not rule to the password underline.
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

		// The action bar is set up after the try block, so this runs even if the watcher setup
		// failed.
		android.support.v7.app.ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_gray_color)));

			// The title here differs from the other Wi-Fi screens, which use
			// SETTINGS_WIFI_SETTINGS_HEAD.
			myActionbar
					.setTitle(getString(R.string.SETTINGS_CHANGE_MODE_STAND_ALONE_HEAD));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);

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

		// The up arrow opens AccountInfoScreen explicitly, the same target as the back key.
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

			// The checks run in order and only the first failure is reported: an empty name with a
			// 3-character password shows only the empty-name toast. A name made only of spaces is
			// not empty for TextUtils.isEmpty, so it passes this check.
			if (TextUtils.isEmpty(networkName.getText().toString())) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.SETTINGS_CHANGE_MODE_STAND_ALONE_INFO_TEXT_PARAGRAPH_NAME_EMPTY),
						Toast.LENGTH_LONG).show();
			} else if (password.length() < 8) {
				// Reached with a non-empty name and fewer than 8 password characters; 8 or more
				// characters go on to the request.
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.SETTINGS_CHANGE_MODE_STAND_ALONE_INFO_TEXT_PARAGRAPH_PASSWORD_TO_SHORT),
						Toast.LENGTH_LONG).show();
			} else {

				// The name is sent exactly as typed, with no decoding, and mode 1 is passed where
				// the password-only screen passes 2.
				apiCoreCommunication
						.connectToWifiNetworkOrOpenHotspotWithPassword(password
								.getText().toString(), networkName.getText()
								.toString(), settings.isSimulationMode, 1); // Initialize
																			// with
																			// ap
																			// hotspot

				Toast.makeText(
						getApplicationContext(),
						getString(R.string.SETTINGS_WIFI_SETTINGS_WARNING_INITIALIZING),
						Toast.LENGTH_LONG).show();

				// MainScreen opens right after the request is started, without waiting for an
				// answer.
				Intent nextScreen = new Intent(getApplicationContext(),
						MainScreen.class);
				startActivity(nextScreen);
				finish();
				overridePendingTransition(
						R.anim.next_activity_screen_stay,
						R.anim.old_activity_screen_slides_to_bottem);

			}
			// Every Save press reaches this break, whether a check failed or the request was sent.
			break;

		}

		// Returns true for every item, including ids not handled above.
		return true;
	}

	/**
	 * Back is consumed here; every other key code goes to the default handling.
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

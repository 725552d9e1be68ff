/*
 * Shows the gateway's Wi-Fi choice: a hotspot toggle and a list of networks the gateway reports,
 * both read from the HomeeSettings cached in APILocalData when the screen is created. Switching
 * the toggle on hands off to InitializedWLANSettingsAddSsidAndPasswordScreen. Tapping a network
 * row passes its SSID to InitializedWLANSettingsAddPasswortScreen. Both paths finish this
 * activity, so it is built again from the cached settings the next time it opens.
 */
package com.welvera.koala.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class InitializedWLANSettings extends ActionBarActivity {

	/**
	 * Container for the network rows. It and the description text are hidden whenever hotspot mode
	 * is shown.
	 */
	LinearLayout ssidRowLayout;

	WelveraSettings settings;
	SharedPreferences pref;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	HomeeSettings afrisoGatewaySettings;
	LayoutInflater inflater;

	/**
	 * Holds every inflated row, so that a tap can reset the select icon on all rows except the
	 * tapped one.
	 */
	ArrayList<View> ssidsRowViews = new ArrayList<View>();
	/**
	 * Raw SSID of the last tapped row, read from that row's tag.
	 */
	String selectedID = "";
	Handler guiHandler;

	ToggleButton hotspotToggleButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initialized_wlan_settings_screen);

		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

		settings = WelveraSettings.getSettingsRef();
		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());

		guiHandler = new Handler();

		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		afrisoGatewaySettings = apiLocalData.getHomeeSettings();
		inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		hotspotToggleButton = (ToggleButton) findViewById(R.id.toogle_button_hotspot);
		ssidRowLayout = (LinearLayout) findViewById(R.id.account_layout_part_wlans);

		android.support.v7.app.ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_gray_color)));

			myActionbar.setTitle(getString(R.string.SETTINGS_WIFI_SETTINGS_HEAD));
		}

		// With no cached settings, the toggle keeps the state from the layout, gets no click
		// listener, and no rows are built.
		if (afrisoGatewaySettings != null) {
			// Wlan mode 1 is shown as hotspot on; any other value shows the network list.
			if (afrisoGatewaySettings.getWlanMode() == 1) {
				hotspotToggleButton.setChecked(true);
				ssidRowLayout.setVisibility(View.GONE);
				findViewById(R.id.homee_layout_part_choose_network_description)
						.setVisibility(View.GONE);
			} else {
				hotspotToggleButton.setChecked(false);
				ssidRowLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.homee_layout_part_choose_network_description)
						.setVisibility(View.VISIBLE);
			}

			hotspotToggleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ToggleButton toggleButton = (ToggleButton) view;
					// isChecked already holds the new state here. Switching on leaves for the
					// hotspot setup screen. Switching off only reveals the list again and sends
					// nothing to the gateway.
					if (toggleButton.isChecked()) {
						ssidRowLayout.setVisibility(View.GONE);
						Intent nextScreen = new Intent(getApplicationContext(),
								InitializedWLANSettingsAddSsidAndPasswordScreen.class);
						startActivity(nextScreen);
						finish();
						overridePendingTransition(
								R.anim.next_activity_screen_slides_from_right,
								R.anim.old_activity_screen_slides_to_left);

					} else {
						findViewById(
								R.id.homee_layout_part_choose_network_description)
								.setVisibility(View.VISIBLE);
						ssidRowLayout.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		// Rows are built only when at least one SSID is available. ssidLayout is the same view as
		// ssidRowLayout, so in hotspot mode the rows exist but stay hidden.
		if (afrisoGatewaySettings != null
				&& afrisoGatewaySettings.getAvailableSsids().size() >= 1) {
			LinearLayout ssidLayout = (LinearLayout) findViewById(R.id.account_layout_part_wlans);

			for (String ssid : afrisoGatewaySettings.getAvailableSsids()) {

				LinearLayout ssidRow = (LinearLayout) inflater.inflate(
						R.layout.list_ssid_row, null);

				TextView ssidRowText = (TextView) ssidRow
						.findViewById(R.id.list_alarm_panel_row_text);
				// The label shows the decoded name, while the tag keeps the raw string; the raw
				// string is what gets compared and passed on.
				ssidRowText.setText(Functions.decodeUTF(ssid));
				ssidRow.setTag(ssid);

				// The match against the configured SSID ignores case, so "Home" and "HOME" would
				// both be marked as selected.
				if (afrisoGatewaySettings.getWlanSSID().equalsIgnoreCase(ssid)) {
					((ImageView) ssidRow
							.findViewById(R.id.list_alarm_panel_row_select_icon))
							.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				} else {
					((ImageView) ssidRow
							.findViewById(R.id.list_alarm_panel_row_select_icon))
							.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				}

				ssidRow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						selectedID = (String) v.getTag();

						((ImageView) v
								.findViewById(R.id.list_alarm_panel_row_select_icon))
								.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

						// This comparison also ignores case, so a row whose SSID differs from the
						// tapped one only in case keeps its selected icon.
						for (View rowView : ssidsRowViews) {

							String tag = (String) rowView.getTag();
							if (!tag.equalsIgnoreCase(selectedID)) {
								((ImageView) rowView
										.findViewById(R.id.list_alarm_panel_row_select_icon))
										.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
							}
						}

						Intent nextScreen = new Intent(getApplicationContext(),
								InitializedWLANSettingsAddPasswortScreen.class);
						// The raw SSID goes into the "ssid" extra, and the password screen decodes
						// it itself.
						nextScreen.putExtra("ssid", selectedID);
						startActivity(nextScreen);
						finish();
						overridePendingTransition(
								R.anim.next_activity_screen_slides_from_right,
								R.anim.old_activity_screen_slides_to_left);

					}
				});

				ssidLayout.addView(ssidRow);
				// The list is read only inside click handlers, and by then every row has been
				// added.
				ssidsRowViews.add(ssidRow);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// Up only finishes this activity and returns to whatever activity is beneath it on the
		// stack.
		case android.R.id.home:
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);

			break;
		default:
			break;
		}

		// Returns true for every item, including ids not handled above.
		return true;
	}

	/**
	 * Back always starts AccountInfoScreen instead of returning through the stack. Other keys are
	 * passed on to the default handling.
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

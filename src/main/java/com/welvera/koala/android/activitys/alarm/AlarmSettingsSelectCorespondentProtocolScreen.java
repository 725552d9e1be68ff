/*
 * Lets the user pick one of eight protocol values, 0 to 7, for one correspondent of a node and
 * send that choice on. onCreate reads the node id and correspondent instance from the launching
 * intent, looks up the matching attribute and closes at once if the node is not found. Each row
 * tap goes through ButtonOnClick, which writes the value into the attribute held in a field and
 * calls updateLayout to move the selected icon. The save button passes a copy of that attribute to
 * APICoreCommunication and closes. onResume sends the user to MainScreen whenever no master code
 * is held, on each return to this screen.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsSelectCorespondentProtocolScreen extends ActionBarActivity {

	/**
	 * Instance number of the correspondent being edited, read from the intent; it is 0 when the
	 * extra is absent.
	 */
	int corespondentInstance; 
	/**
	 * Attribute whose current value drives the icons. Row taps edit it in place. It stays null
	 * when the lookup finds nothing, and then taps and save do nothing.
	 */
	Attribute corrospondentProtocolTypeAttribute;
	/**
	 * Node the attribute is read from; set once in onCreate and checked again by updateLayout.
	 */
	Node node;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_settings_select_corespondent_protocol_screen);


		// getIntExtra falls back to 0 when no nodeID extra was passed, so a missing extra looks up
		// node 0 rather than failing here.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));
		corespondentInstance = getIntent().getIntExtra("corrospondent_instance", 0);

		// Without a node there is nothing to edit, so the else branch closes the screen before any
		// view is wired or drawn.
		if (node != null) {

			ActionBar myActionbar = getSupportActionBar();

			// getSupportActionBar can return null when the theme has no action bar, so styling is
			// skipped rather than crashing.
			if (myActionbar != null) {
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                myActionbar.setTitle( getString(R.string.CONNECTED_PRODUCTS_CORRESPONDENT_DETAIL_PROTOCOL_TITLE) );
			}

			// Looked up by node, the fixed type number 153 and the correspondent instance. It must
			// be assigned before updateLayout runs, because updateLayout draws nothing while it is
			// null.
			corrospondentProtocolTypeAttribute = Functions.getSpecialAttribute(node, 153, corespondentInstance);

			// Set save button click listener. 
			Button button = (Button) findViewById(R.id.save_button);

			button.setOnClickListener(new View.OnClickListener() {

				@Override 
				public void onClick(View v) {

					// A tap before any attribute was found does nothing and leaves the screen
					// open.
					if (corrospondentProtocolTypeAttribute == null) {
						return;
					}

					// Hands a deep value copy to updateAttribute, so the attribute object this
					// screen keeps and edits is not the one passed on. The simulation flag from
					// WelveraSettings is passed along with it.
					Attribute attributeToUpdate = corrospondentProtocolTypeAttribute.getDeepValueCopy();

					// Update attribute. 
					APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);

					// The screen closes as soon as the request is handed off, and no result of
					// updateAttribute is checked here. The slide pair mirrors the one the list
					// screen uses to open its detail screens.
					finish();
					overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				}
			});

			// Draws the first selection from the value the attribute already holds, before the
			// user taps anything.
			updateLayout();
		} else {
			finish();
		}
	}


	@Override 
	protected void onResume() {
		super.onResume();

		// Leaving by the back key or the home button sends nothing. Only the save button passes
		// the chosen value on.
		SharedPreferences userDetails = getSharedPreferences("MyPrefsFile",  MODE_PRIVATE);
		// check if master code is already stored locally
		if (!userDetails.contains("master_code")  && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) { 

			// Both checks must fail: no stored master_code and an empty session code. Then the
			// user is sent to MainScreen and this screen is closed so Back cannot return to it.
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home item closes the screen, but true is returned for every item, so no item is
		// passed on to the default handling.
		switch (item.getItemId()) {

		case android.R.id.home:

			finish();

			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

			break;
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen with the same slide as the home button, so both exits look alike.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

		}

		// Only Back is consumed and closes the screen; other keys reach the default handler.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Marks exactly one of the eight protocol icons as selected and the other seven as not
	 * selected. For example, a current value of 3 gives the sms icon the select drawable and every
	 * other icon the not-select drawable. A value outside 0 to 7 matches no case and leaves the
	 * icons as they were, so with a fresh layout none is marked.
	 */
	private void updateLayout() {

		if (node != null && corrospondentProtocolTypeAttribute != null) {

			// The current value is cast to int before the switch, so only its integer part picks
			// the case.
			switch ((int)corrospondentProtocolTypeAttribute.getCurrentValue()) {

			case 0:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

				break;

			case 1:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

				break;


			case 2:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

				break;

			case 3:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

				break;

			case 4:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

				break;

			case 5:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

				break;

			case 6:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

				break;

			case 7:

				findViewById(R.id.protocol_type_none_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_voice_no_ack_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_sms_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_fsk_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_protocol_type_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_view_com_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
				findViewById(R.id.protocol_type_vds_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

				break;
			}
		}
	}

	/**
	 * Maps the tapped row's view id to a protocol value in fixed order: none 0, voice 1, voice
	 * without ack 2, sms 3, fsk 4, protocol type 5, view com 6, vds 7. An id matching no case
	 * changes nothing.
	 */
	public void ButtonOnClick(View v) {
		if (corrospondentProtocolTypeAttribute == null) {
			return;
		}
		switch (v.getId()) {

		case R.id.protocol_type_none_layout: 

			// Both target and current value are set. updateLayout reads only the current value, so
			// setting it makes the new selection show at once. The copy sent on save carries both
			// values.
			corrospondentProtocolTypeAttribute.setTargetValue(0);
			corrospondentProtocolTypeAttribute.setCurrentValue(0);
			updateLayout();

			break;

		case R.id.protocol_type_voice_layout: 

			corrospondentProtocolTypeAttribute.setTargetValue(1);
			corrospondentProtocolTypeAttribute.setCurrentValue(1);
			updateLayout();

			break;

		case R.id.protocol_type_voice_no_ack_layout: 

			corrospondentProtocolTypeAttribute.setTargetValue(2);
			corrospondentProtocolTypeAttribute.setCurrentValue(2);
			updateLayout();

			break;

		case R.id.protocol_type_sms_layout: 

			corrospondentProtocolTypeAttribute.setTargetValue(3);
			corrospondentProtocolTypeAttribute.setCurrentValue(3);
			updateLayout();

			break;

		case R.id.protocol_type_fsk_layout: 

			corrospondentProtocolTypeAttribute.setTargetValue(4);
			corrospondentProtocolTypeAttribute.setCurrentValue(4);
			updateLayout();

			break;

		case R.id.protocol_type_protocol_type_layout: 

			corrospondentProtocolTypeAttribute.setTargetValue(5);
			corrospondentProtocolTypeAttribute.setCurrentValue(5);
			updateLayout();

			break;

		case R.id.protocol_type_view_com_layout: 

			corrospondentProtocolTypeAttribute.setTargetValue(6);
			corrospondentProtocolTypeAttribute.setCurrentValue(6);
			updateLayout();

			break;

		case R.id.protocol_type_vds_layout: 

			corrospondentProtocolTypeAttribute.setTargetValue(7);
			corrospondentProtocolTypeAttribute.setCurrentValue(7);
			updateLayout();

			break;

		}
	}
}

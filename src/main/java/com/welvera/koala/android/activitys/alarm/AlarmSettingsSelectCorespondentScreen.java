/*
 * Lists the correspondents of one node and opens a detail screen for the one tapped. onCreate
 * fetches the node named by the intent, styles the action bar and builds the list once; it closes
 * when no node is found. updateLayout adds one row per attribute of type 154 and stores the
 * attribute's instance number in the row's tag. The click listener reads that tag back and passes
 * it on with the node id. onResume sends the user to MainScreen whenever no master code is held.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsSelectCorespondentScreen extends ActionBarActivity {

	/**
	 * Node whose attributes fill the list; also read inside the row click listener to pass its id
	 * on.
	 */
	Node node;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_settings_select_corespondent_screen);

		// A missing nodeID extra defaults to 0, and a null result makes the else branch close the
		// screen at once.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));

		if (node != null) {

			ActionBar myActionbar = getSupportActionBar();

			if (myActionbar != null) {
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                myActionbar.setTitle( getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD) );
			}

			// The list is built only here, so rows do not change while the screen stays open.
			updateLayout();
		} else {
			finish();
		}
	}


	@Override 
	protected void onResume() {
		super.onResume();

		SharedPreferences userDetails = getSharedPreferences("MyPrefsFile",  MODE_PRIVATE);
		// check if master code is already stored locally
		if (!userDetails.contains("master_code")  && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) { 

			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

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

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void updateLayout() {

		if (node != null) {

			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout correspondentsLayout = (LinearLayout)findViewById(R.id.correspondents_layout);
			// Clears old rows first so a second call would not add duplicates.
			correspondentsLayout.removeAllViews();


			// Loop through attributes to find the correspondents. 
			for (Attribute foundAttribute: node.getAttributes()) {

				// Only attributes of type 154 become rows; all other attributes of the node are
				// skipped. Rows appear in the order getAttributes returns them.
				if (foundAttribute.getAttributeType() == 154) {

					LinearLayout settingsRow = (LinearLayout)inflater.inflate(R.layout.list_row_selectable_item_with_only_text, null);

					// The tag holds the instance number, which the shared listener reads back to
					// know which row was tapped.
					settingsRow.setTag(foundAttribute.getInstance());
					settingsRow.setClickable(true);

					settingsRow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The tag was set from getInstance above, so the cast reads back the
							// same number, e.g. 3 for the third correspondent.
							int correspondentID = (Integer)v.getTag();

							Intent nextScreen = new Intent(getApplicationContext(), AlarmSettingsCorespondentDetailScreen.class);
							nextScreen.putExtra("nodeID", node.getNodeID());
							nextScreen.putExtra("corrospondent_instance", correspondentID);
							startActivity(nextScreen);

							overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);


						}
					});


					TextView alarmPanelRowText = (TextView)settingsRow.findViewById(R.id.list_row_text);

					// System correspondents 
					if(foundAttribute.getInstance() > 8) {
						alarmPanelRowText.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_CORRESPONDENT_ROW_SYSTEM_PREFIX));
					}
					else {
						alarmPanelRowText.setText(getText(R.string.CONNECTED_PRODUCTS_SELECT_CORRESPONDENT_ROW_PREFIX) +" "+ foundAttribute.getInstance());
					}

					correspondentsLayout.addView(settingsRow);

				}
			}
		}
	}
}

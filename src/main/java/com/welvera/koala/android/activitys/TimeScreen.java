/*
 * Shows the home's time settings read from APILocalData: the country name, whether the configured
 * time zone is in daylight saving time right now, and that zone's short standard name. All values
 * are computed once in onCreate, so they do not update while the screen stays open. The home
 * button and the back key both finish with the same slide-right transition.
 */
package com.welvera.koala.android.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.Date;
import java.util.TimeZone;

public class TimeScreen extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_screen);

		// set an action bar at the top of the screen
		ActionBar myActionbar = ((ActionBarActivity) this).getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(this.getString(R.string.SETTINGS_TIME_HEAD));
		}

		// TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown setting
		// shows GMT values instead of failing.
		TimeZone tz = TimeZone.getTimeZone(APILocalData.getAPILocalDataReference(
				getApplicationContext()).getHomeeSettings().getTimeZone());
		
		TextView countryText = (TextView) findViewById(R.id.country_text);
		countryText.setText(Functions.decodeUTF(APILocalData.getAPILocalDataReference(
				getApplicationContext()).getHomeeSettings().getCountry()));
		
		// Checked against the moment the screen opens, so the summer or standard label can be
		// wrong if it stays open across a changeover.
		boolean daylight_summertime_boolean = tz.inDaylightTime(new Date());
		
		if(daylight_summertime_boolean) {
			TextView timePeriodeIdText = (TextView) findViewById(R.id.time_periode_id_text);
			timePeriodeIdText.setText(this.getString(R.string.GENERAL_SUMMERTIME));
		} else {
			TextView timePeriodeIdText = (TextView) findViewById(R.id.time_periode_id_text);
			timePeriodeIdText.setText(this.getString(R.string.GENERAL_STANDARDTIME));
		}
		
		long daylightOffset = 15;

		tz.getOffset(daylightOffset);

		// show the short standard time zone name
		TextView timeZoneIdText = (TextView) findViewById(R.id.time_zone_id_text);
		// Passing false asks for the standard-time name, so a zone shows its standard abbreviation
		// even while in daylight saving time.
		timeZoneIdText.setText(tz.getDisplayName(false, TimeZone.SHORT));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the custom transition is used; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Builds the screen in onCreate, gives the action bar an up button and a gray background, and
 * fills the text view with the statement string. The up button and the hardware back key both
 * close the activity the same way: finish, then a slide-in-from-left, out-to-right transition.
 */
package com.welvera.koala.android.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.welvera.koala.android.R;

/**
 * Shows the data privacy statement of the app. Web and mail addresses in the text can be tapped.
 */
public class DataprivacyScreen extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataprivacy_screen);

		// set an action bar at the top of the screen
		ActionBar myActionbar = ((ActionBarActivity) this).getSupportActionBar();
		// getSupportActionBar returns null when the theme provides no action bar; styling is then
		// skipped and the text is still shown.
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(this.getString(R.string.SETTINGS_DATA_PRIVACY_HEAD));
		}

		TextView dataprivacyText = (TextView) findViewById(R.id.dataprivacy_text);
		dataprivacyText.setText(this.getString(R.string.SETTINGS_DATA_PRIVACY_TEXT));
		// Matching web and mail addresses become link spans; setting LinkMovementMethod next is
		// what lets taps reach them, since without it the links would show but not respond.
		Linkify.addLinks(dataprivacyText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		dataprivacyText.setMovementMethod(LinkMovementMethod.getInstance());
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
		// Returns true for every item, so the selection is consumed even for ids other than home.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
		}
		// Back is consumed here so the system does not also handle it after the custom transition;
		// every other key goes to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}

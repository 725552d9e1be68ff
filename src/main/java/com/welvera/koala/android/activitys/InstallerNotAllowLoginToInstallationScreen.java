/*
 * Shows a fixed notice that login to the installation is not allowed, with a gray action bar and
 * the soft keyboard kept hidden. The up arrow, the back key and ask_referent_button each just
 * finish the activity with the same slide-right animation. That returns the user to the screen
 * beneath.
 */
package com.welvera.koala.android.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.welvera.koala.android.R;

/**
 * 
 * Create the view
 * 
 */
public class InstallerNotAllowLoginToInstallationScreen extends
		ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.installer_not_allow_to_installation_screen);

		android.support.v7.app.ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_gray_color)));

			myActionbar.setTitle(getString(R.string.LOGIN_NOT_ALLOW_TITLE));
		}

		// Keeps the soft keyboard from showing when the screen opens, since nothing here takes
		// text input.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home:
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			finish();
			break;
		default:
			break;
		}

		// Returns true for every item, including ids not handled above.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for back; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This method is public and takes a single View, the form a layout onClick attribute binds to.
	 * Only ask_referent_button has an effect; other ids are ignored.
	 */
	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		case R.id.ask_referent_button:

			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			finish();

			break;
		default:
			break;
		}
	}
}

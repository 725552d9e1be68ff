/*
 * Lets the user pick which kind of security device to add, then hands off to the matching setup
 * screen. onCreate sets up the action bar. It also hides the control-panel choice when the locally
 * stored nodes include one with profile 5000. ButtonOnClick starts the chosen screen and closes
 * this one. The home button and the back key both close it with a slide-to-bottom exit.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;

public class AddNodeSelectTechnologieSecurityDeviceScreen extends ActionBarActivity {

	Handler guiHandler;
	APILocalData apiLocalData;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_node_select_technologie_security_device_screen);

		guiHandler = new Handler();

		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(getString(R.string.ADD_DEVICE_SELECT_TECHNOLOGY_HEAD));
		}
		
		// Hide the control panel option if a control panel is already present
		for(Node node: APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes()) {
			// The check runs for every node; a second match only hides the already hidden layout
			// again, and nothing here makes it visible again.
			if (node.getProfile() == 5000) {
				findViewById(R.id.add_node_select_technology_add_control_panel_layout).setVisibility(View.GONE);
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
			// Enter animation 0 means the screen underneath gets no animation; only this leaving
			// screen slides down.
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			break;
		}
		
		// Returns true for every item, including ids other than home, so no menu item reaches the
		// default handling.
		return true;
	}
	
	
	/**
	 * Handling der Touch Events. 
	 * @param v
	 */
	public void ButtonOnClick(View v){
		// Dispatches on the id of the tapped view; ids other than the two option layouts do
		// nothing.
		switch (v.getId()) {		
		case R.id.add_node_select_technology_add_control_panel_layout:{
			Intent nextScreen = new Intent(getApplicationContext(), SearchingForAlarmPanelScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			// Finishing after startActivity removes this chooser from the back stack, so backing
			// out of the next screen does not return here.
			finish();
		}
			break;
		case R.id.add_node_select_technology_add_other_device_layout:{
			Intent nextScreen = new Intent(getApplicationContext(), AddInovaSecurityDeviceScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			finish();
		}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back closes the screen with the same slide-to-bottom exit as the home button. Other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}

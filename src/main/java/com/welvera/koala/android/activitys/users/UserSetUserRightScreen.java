/*
 * Lets the user choose a role either for an existing user or for a new user being created. Opened
 * from UserInfoScreen with a userID found in local data, it runs in update mode: saving calls
 * updateUser only when the chosen role differs from the stored one, then closes. Otherwise it runs
 * in add mode: saving passes the chosen role on to UserSetUserForenameAndSurenameScreen as
 * "user_role". The role lives in targetRole, which onCreate presets and a tap on the standard row
 * sets to 3.
 */
package com.welvera.koala.android.activitys.users;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class UserSetUserRightScreen extends ActionBarActivity {

	/**
	 * Role chosen on this screen, read only when saving; 0 means no role is picked yet.
	 */
	int targetRole;
	User user;
	/**
	 * True only when the caller was UserInfoScreen and the userID resolved to a stored user.
	 */
	boolean isUpdate;
	/**
	 * Standard-user row, kept so both onCreate and ButtonOnClick can mark its select icon.
	 */
	private View userStandard;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_set_user_right_screen);
		isUpdate = false;
		targetRole = 0;
		// The caller's class name picks the mode; any other caller, such as UsersAllScreen, leaves
		// the screen in add mode.
		if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(UserInfoScreen.class.getSimpleName())) {
			// A missing userID extra reads as 0, and a lookup that returns null keeps isUpdate
			// false, so the screen falls back to add mode.
			user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt("userID", 0));
			if(user != null) {
				isUpdate = true;
			}
		}
		ActionBar myActionbar = getSupportActionBar();
		if(myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			if(isUpdate && user != null) {	
				myActionbar.setTitle(R.string.SETTINGS_USER_CHANGE_USER_RIGHTS_HEAD);
			} else {
				myActionbar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));
				((Button)findViewById(R.id.save_button)).setText(getString(R.string.SETTINGS_ADD_USER_CHANGE_USER_RIGHTS_SEND_BTN));
			}
		}
		userStandard = findViewById(R.id.standard_user_row_layout);
		
		// role 3 is the standard user; preselect it for new users
		if(isUpdate && user != null) {
		    if(user.getRole() == 3) {
		    	// An existing user with any role other than 3 gets no preselection, so targetRole
		    	// stays 0 and saving just closes the screen unless the standard row is tapped
		    	// first.
		    	ImageView selectedRowIcon = (ImageView)userStandard.findViewById(R.id.standard_user_row_select_icon);
		    	selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
		    	targetRole = 3;
		    }
		} else {
        	ImageView selectedRowIcon = (ImageView)userStandard.findViewById(R.id.standard_user_row_select_icon);
        	selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
        	targetRole = 3;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch(item.getItemId()){
	    case android.R.id.home:
	        finish();
	        // Runs after finish() so the closing screen slides out to the right.
	        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        break;          
	    }
	    // Returns true for every item, including ones not handled above.
	    return true;
	}

	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v) { 
		
		switch (v.getId()) {
		
			case R.id.save_button:
				if(isUpdate) {
					// only send an update when the role actually changed (3 = standard, 4 = restricted)
					if(targetRole == 3 && user.getRole() != 3) {
						// Sends empty strings for the other text fields, keeps the stored access
						// and type, and passes the global simulation flag.
						APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), "", "", "", "", "", "", "", "", user.getAccess(), "", 3, user.getType(), WelveraSettings.getSettingsRef().isSimulationMode,getApplicationContext());
						finish();
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					} else if(targetRole == 4 && user.getRole() != 4) {
						APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), "", "", "", "", "", "", "", "", user.getAccess(), "", 4, user.getType(), WelveraSettings.getSettingsRef().isSimulationMode,getApplicationContext());
						finish();
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					} else {
						finish();
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}
				} else {
					// In add mode the chosen role is handed on and this screen is finished, so
					// Back from the next step does not return here.
					Intent nextScreen = new Intent(getApplicationContext(), UserSetUserForenameAndSurenameScreen.class);
					nextScreen.putExtra("activity_name", UserSetUserRightScreen.class.getSimpleName());
					nextScreen.putExtra("user_role", targetRole);
					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					finish();
				}
				break;
				
			case R.id.standard_user_row_layout:
				targetRole = 3;
				// The icon is only set, never cleared, so repeated taps leave the row marked and
				// targetRole at 3.
				ImageView selectedRowIcon = (ImageView)userStandard.findViewById(R.id.standard_user_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed here; every other key reaches the default handling.
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}

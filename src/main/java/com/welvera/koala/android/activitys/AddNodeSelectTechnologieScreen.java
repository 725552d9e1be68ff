/*
 * Lets a logged-in user choose which kind of device to add (IoT, security or KNX) and opens the
 * matching add flow. onCreate hides options according to the user's role, or sends the user to
 * MainScreen if nobody is logged in. ButtonOnClick starts the chosen screen and closes this one.
 * The back key and the action bar home button both close the screen with a slide-down animation.
 */
package com.welvera.koala.android.activitys;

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
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.AddNodeSelectTechnologieSecurityDeviceScreen;
import com.welvera.koala.android.activitys.knx.AddKNXNodeToNetworkScreen;
import com.welvera.koala.android.functions.HelperFunctions;

public class AddNodeSelectTechnologieScreen extends ActionBarActivity {
	
	Handler guiHandler;
	APILocalData apiLocalData;

	@Override
	public void onCreate(Bundle savedInstanceState) { 

	  super.onCreate(savedInstanceState);    
	  setContentView(R.layout.add_node_select_technologie_screen);
	  
	  // The no-argument Handler binds to the looper of the calling thread, and onCreate runs on
	  // the main thread, so guiHandler posts to the UI thread.
	  this.guiHandler = new Handler();
	  this.apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
	  
	  // *****************************
	  // Setting of the actionbar title
	  // *****************************
	  ActionBar myActionbar = getSupportActionBar();
      if(myActionbar != null) {
      	
      	myActionbar.setDisplayHomeAsUpEnabled(true);
      	myActionbar.setHomeButtonEnabled(true);
    		
      	myActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_gray_color)));
      	myActionbar.setTitle(this.getString(R.string.ADD_DEVICE_SELECT_TECHNOLOGY_HEAD));
    	
      }
	  
      // *************************************************
      // Hide technology option buttons according to roles
      // *************************************************
      User currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
      if(currentLoggedUser != null) {
    	 
    	// The security and KNX options stay visible only for a local admin with installer rights
    	// or a user with role 1. For example, a role 3 user without installer rights loses these
    	// two here and the IoT option below, leaving none.
    	if(HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) == false && 
    		currentLoggedUser.getRole() != 1) {
    	
    		findViewById(R.id.add_node_select_technology_add_security_device_layout).setVisibility(View.GONE);
    		findViewById(R.id.add_node_select_technology_add_knx_device_layout).setVisibility(View.GONE);
    		
    	}
    	
    	// This check is independent of the one above, so role 3 loses the IoT option even when
    	// installer rights keep the other two visible.
    	if(currentLoggedUser.getRole() == 3) {
    		
    		findViewById(R.id.add_node_select_technology_add_iot_device_layout).setVisibility(View.GONE);
    		
    	}
    	
      } else {

    	// Return to main-screen if no user is logged in
    	Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);       
    	// With no logged-in user, MainScreen replaces this screen and none of the role checks run.
    	startActivity(nextScreen);
        finish();
        
      }

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
      	
		// Home closes the screen, and every item, handled or not, returns true as consumed.
		switch(item.getItemId()) {
		
	        case android.R.id.home:
	        	
	        	finish();
	        	overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	            return true;
        
        }
		
		return true;
		
	}
	
	/**
	 * Each matched option opens its add screen with a slide-in from the right, then finishes this
	 * activity so that going back skips the picker. Views with other IDs are ignored.
	 */
	public void ButtonOnClick(View v) {

		switch(v.getId()) {
		
			case R.id.add_node_select_technology_add_iot_device_layout:
				
				Intent nextScreen = new Intent(getApplicationContext(), AddNodeSelectTechnologieIotScreen.class);       
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				
				finish();
				
				break;
			
			case R.id.add_node_select_technology_add_security_device_layout:
				
				// nextScreen is declared in the first case but lives in the whole switch block's
				// scope, so later cases assign it without redeclaring it.
				nextScreen = new Intent(getApplicationContext(), AddNodeSelectTechnologieSecurityDeviceScreen.class);       
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				
				finish();
				
				break;
				
			case R.id.add_node_select_technology_add_knx_device_layout:
				
				nextScreen = new Intent(getApplicationContext(), AddKNXNodeToNetworkScreen.class);       
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				
				finish();
				
				break;
			
		}
	
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        if(keyCode ==  KeyEvent.KEYCODE_BACK) {
        	
        	finish();
        	overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
        	
        }
        
        // Only back is consumed here; it closes with the same slide-down as the home button.
        return (keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event));
        
    }
	
}

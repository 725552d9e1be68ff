/*
 * Shows a screen for an installer without an account and, when the create-account button is
 * pressed, opens the sign-up page in an external browser. The action bar home button and the back
 * key both close the screen with a slide to the right.
 */
package com.welvera.koala.android.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Shown to an installer without a myWelvera account. It offers account creation in a browser.
 */
public class AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen extends ActionBarActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

	  super.onCreate(savedInstanceState);
	  
	  setContentView(R.layout.authentificate_to_my_welvera_installer_not_myhager_user_screen);
	  
	  ActionBar myActionbar = getSupportActionBar();
	  if(myActionbar != null) {
    		
		myActionbar.setDisplayHomeAsUpEnabled(true);
    	myActionbar.setHomeButtonEnabled(true);
    		
    	myActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.actionbar_background_gray_color)));
    	myActionbar.setTitle(this.getString(R.string.LOGIN_NOT_MY_WELVERA_USER_TITLE));
    		
	  }
	  
      // Keeps the soft keyboard hidden when the screen opens so it does not pop up on start.
      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.
		      SOFT_INPUT_STATE_HIDDEN);  
	  
	}
	
	@Override
	public void onResume() {
    	
	    // Only delegates to the superclass; nothing is refreshed on resume.
	    super.onResume();

	}
	
	/**
	 * Handle menu item click
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	      	
		// Unlike the back key path below, the exit animation is set before finish here. True is
		// returned for every item, so none fall through to default handling.
		switch (item.getItemId()) {
		
	        case android.R.id.home:
	        	
	        	this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        	this.finish();
	            
	            break;
	        
        }
		
		return true;
		
	}	
		
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        	finish();
        	return(true);
        	
        }
        
        // Only back is consumed here; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
        
    }
    
    /**
     * Buttons on click callback
     * 
     * @param v - View, the view pressed
     * 
     */
    public void ButtonOnClick(View v) {
    	
    	switch(v.getId()) {
    		
    		case R.id.create_myhager_account_button:
    			
    			// The sign-up URL comes from WelveraSettings: the Berker-specific address when
    			// isBerkerApp is true, otherwise the default one.
    			if(HelperFunctions.isBerkerApp()) {
    				
    	    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WelveraSettings.getSettingsRef().myWelveraBerkerCreateAccountURL));
    	    		startActivity(browserIntent);
    	    		
    			} else {
    				
        			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WelveraSettings.getSettingsRef().myWelveraCreateAccountURL));
        			startActivity(browserIntent);
        			
        		}
    			
    			// Finishing right after handing off to the browser removes this screen from the
    			// back stack, so returning from the browser does not land here. Other view IDs do
    			// nothing.
    			finish();
    			
    			break;
    	
    	}
    	
    }
    
}

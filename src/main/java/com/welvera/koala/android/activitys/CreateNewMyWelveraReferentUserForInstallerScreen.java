/*
 * Asks the installer to enter a customer email twice, creates that user through
 * APICoreCommunication.addUser, writes the email into the current box's handover entry and then
 * opens MainScreen. The "activity_name" extra decides how the screen can be left. When opened from
 * MainScreen, Up and back close it and "save later" is hidden. Otherwise back is swallowed and
 * "save later" is the way out without saving. While saving, a progress overlay is inflated into
 * MainRelativeLayout. Delayed runnables on guiHandler then change its text, and either remove it
 * or navigate away.
 */
package com.welvera.koala.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class CreateNewMyWelveraReferentUserForInstallerScreen extends ActionBarActivity {
	
	//GUI
	EditText ETaliasEmailRepeat;
	EditText ETaliasEmail;
	
	RelativeLayout screen;
	View dialogView;
	TextView dialogText;
	
	Handler guiHandler;
	
	SharedPreferences pref;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.create_new_myhager_referent_user_for_installer_screen);
       
       guiHandler = new Handler();
       
       pref = getSharedPreferences("MyPrefsFile", 0);
	   
       ETaliasEmailRepeat = (EditText) findViewById(R.id.ETalias_email_repeat);
       ETaliasEmailRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
       
       ETaliasEmail = (EditText) findViewById(R.id.ETalias_email);
       ETaliasEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	   
       
       ActionBar myActionbar = getSupportActionBar();

		if (myActionbar != null) {
			
			myActionbar.setDisplayHomeAsUpEnabled(false);
			
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			
			// Requires launch extras: getExtras() is dereferenced directly, so starting this
			// screen without any extras throws here. A missing "activity_name" alone falls back to
			// "" and takes the else branch.
			if (getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(MainScreen.class.getSimpleName())) {
				
				
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				
				//opened from the main screen: hide the save later button
				findViewById(R.id.save_later_button).setVisibility(View.GONE);
			
			} else {
				// Not opened from MainScreen: the home icon and the Up affordance are hidden
				// completely.
				myActionbar.setHomeButtonEnabled(false);

				myActionbar.setDisplayHomeAsUpEnabled(false);
				myActionbar.setDisplayShowHomeEnabled(false);
				
				
			}
			
			
			
		}
		
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
       
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Respond to the action bar's Up/Home button
	    case android.R.id.home:
	    	
	    	
	    	// Finishes, then sets the exit animation: the screen below stays still while this one
	    	// slides down.
	    	finish();

			overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
			
			
	        break;
	    }
	    // Returns true for every item, handled or not.
	    return true;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	if (getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(MainScreen.class.getSimpleName())) {
        		
        		finish();

    			overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
        	} else {
        		
        		//the back button does nothing here
        	}
        }
        // Back is always reported as consumed, even in the branch that does nothing, so the system
        // never closes the screen on its own. For example, back from another caller returns true
        // with no effect, while any other key goes to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, msg);
    }
	
	public void ButtonOnClick(View v) {
        switch (v.getId()) {
       
        case R.id.login_button:
        	
        	//set the new email to the box to openHandover form
        	
        	String installerEmail = pref.getString("my_welvera_installer_username", "");
        	
        	// Compares against the installer's stored username ignoring case. A match only shows
        	// the toast in the else branch, so the installer cannot register their own address as
        	// the customer.
        	if (!installerEmail.equalsIgnoreCase(ETaliasEmail.getText().toString())) {
        	
	        	//Create new user
	        	screen = (RelativeLayout) findViewById(R.id.MainRelativeLayout);
				
				// A fresh overlay is inflated on each save attempt and added on top of the layout.
				// It is made clickable so that it consumes taps that land on it.
				LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflate the Dialog Layout from XML
				dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
				
				
				dialogView.setClickable(true);
				
				dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
				dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CHANGE_PASSWORD); 
				
				screen.addView(dialogView);
	
	        	if (ETaliasEmail.getText().toString().equalsIgnoreCase(ETaliasEmailRepeat.getText().toString()) && ETaliasEmail.getText().toString().length() > 0) {
									
					// The trimmed email is passed as both the first and fourth argument; the other
					// strings are empty and the two ints are 2. The flow goes straight on to the
					// handover edit and the success message after this call.
					APICoreCommunication.getAPIReference(getApplicationContext()).addUser(ETaliasEmail.getText().toString().trim(), "", "", ETaliasEmail.getText().toString().trim(), "", "", "", 2, 2, WelveraSettings.getSettingsRef().isSimulationMode);
					
					
					
					//Edit the handover entry of the current box - set this email address as customer email
					ArrayList<String> entries = new ArrayList<String>();
					// Entries are colon-separated strings, and one field holds "uid=" followed by
					// the box id.
					entries = HelperFunctions.getAllEntriesForHandover(this);
					
					// Tracks the index of the entry being examined, so that remove(counter) drops
					// exactly that entry.
					int counter = 0;
					
					String uidName = "uid=";
					String uidValue = "";
					
					String entrie = "";
					
					boolean customerUserChanged = false;
					
					if (entries != null) {
						for (String foundEntire : entries) {
		    				
		    				String[] items = foundEntire.split(":");
		    		        
		    		        for (String item : items) {
		    		        	
		    		        	//uid
		    		        	if ((item).contains(uidName)) {
		    		        		
		    		        		// Takes everything after the "uid=" length, so "uid=ABC"
		    		        		// yields "ABC". This assumes the field starts with "uid=".
		    		        		uidValue = item.substring(uidName.length());
		    		        		
		    		        		// Matches the entry to the box currently stored in
		    		        		// APILocalData's settings, ignoring case.
		    		        		if (uidValue.equalsIgnoreCase((APILocalData.getAPILocalDataReference(getApplicationContext())).getHomeeSettings().getUid())) {
		    		        			
		    		        			entrie = HelperFunctions.setCustomerEmailToOneHandOverEntire(foundEntire, ETaliasEmail.getText().toString().trim());
		    		        			
		    		        			//remove the entry and replace it with the modified one
		    		        			entries.remove(counter);
		    		        			
		    		        			// The rewritten entry is appended at the end rather than
		    		        			// put back at its old index. The inner break and the outer
		    		        			// break on customerUserChanged end both loops before the
		    		        			// for-each reads the changed list again.
		    		        			entries.add(entrie);
		    		        			
		    		        			customerUserChanged = true;
		    		        			break;
		    		        			
		    		        		} 
		    		        		
		    		        	}
		    		        	
		    		        }
		    		        
		    		        if (customerUserChanged) {
		    			        break;
		    		        }
		    		        counter++;
		    		       
						}
					}
					
					// Runs whether or not an entry matched, and writes back whatever the helper
					// returned.
					HelperFunctions.saveDataForHandover(entries, this);
					
					
					
					// Timing: the success text appears 500 ms after saving, and MainScreen opens
					// 2000 ms after that, about 2.5 s in total. dialogText is found through the
					// activity because the overlay is now part of its layout.
					guiHandler.postDelayed(new Runnable() {
									
						@Override
						public void run() {
							
							dialogText = (TextView) findViewById(R.id.dialog_text);
							dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);
							
							guiHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									Intent nextScreen = new Intent(CreateNewMyWelveraReferentUserForInstallerScreen.this, MainScreen.class);
									// Forwards the caller's "update_available" int; getInt gives 0
									// if the extra is absent.
									nextScreen.putExtra("update_available", getIntent().getExtras().getInt("update_available"));
						        	startActivity(nextScreen);
						        	
						        	CreateNewMyWelveraReferentUserForInstallerScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
											R.anim.old_activity_screen_slides_to_left);
						        	
						        	finish();
									
								}
							}, 2000);
							
						}
					}, 500);
				
				} else {
					//email addresses differ or are empty
					
					dialogText = (TextView) findViewById(R.id.dialog_text);
					// Reuses the overlay just added to show the mismatch message. The overlay is
					// removed after 2000 ms, so the form becomes usable again.
					dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_DIFFERENT_PASSWORDS);
					
					guiHandler.postDelayed(new Runnable() {
									
						@Override
						public void run() {
							
							screen.removeView(dialogView);
							screen.requestLayout();
							
						}
					}, 2000);
					
				}
				
        	} else {
        		//installer email is the same as new user - give warning
        		
        		Toast.makeText(getApplicationContext(), getString(R.string.ADD_REFERENT_USER_WARNING_DIFFERENT_THAN_INSTALLER), Toast.LENGTH_SHORT).show();
        		
        	}
			
        	break;
        
        	
        case R.id.save_later_button:
        	// Skips user creation and the handover edit, going straight to MainScreen with the
        	// same "update_available" value.
        	Intent nextScreen = new Intent(this, MainScreen.class);
			nextScreen.putExtra("update_available", getIntent().getExtras().getInt("update_available"));
        	startActivity(nextScreen);
        	
        	CreateNewMyWelveraReferentUserForInstallerScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
					R.anim.old_activity_screen_slides_to_left);
        	
        	finish();
        	
        	break;
       
        }
        
    }
}

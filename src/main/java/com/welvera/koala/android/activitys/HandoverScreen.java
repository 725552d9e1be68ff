/*
 * Shows the installer's stored handover entries in two lists, ready and not ready, each row
 * labelled with the entry's uid and tagged with the full entry string. onResume rebuilds both
 * lists from HelperFunctions.getAllEntriesForHandover on every visit. Tapping a row re-checks
 * readiness from its tag. A ready entry opens TransmitionForInstallerScreen, and any other opens
 * LoginForInstallerInHandoverInstallationScreen. Further buttons start a new installation, open
 * ConnectToHandoveredKoalaBoxForInstallerScreen or log out. Logout is refused while any entry
 * exists.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class HandoverScreen extends ActionBarActivity {
	
	//GUI
	EditText passwordEditText;
	EditText userNameEditText;
	
	LayoutInflater inflater;
	TextView descriptionText;
	
	ArrayList<View> alarmPanelRowViews = new ArrayList<View>();
	ArrayList<String> entries;
	/**
	 * Set during onResume and read by the logout button.
	 */
	boolean isAtLeastOneHanoverNotReady;
	
	SharedPreferences pref;
	
	Handler guiHandler;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.handover_screen);
       
       guiHandler = new Handler();
       
       pref = getSharedPreferences("MyPrefsFile", 0);
	   
       inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
       descriptionText = (TextView) findViewById(R.id.text_text1);
       
       ActionBar myActionbar = getSupportActionBar();

		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}
					
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		entries = new ArrayList<String>();
		
		try {
			
			LinearLayout alarmPanelsLayoutForHandover = (LinearLayout) findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
			
			// Clearing first lets each resume rebuild the list without keeping rows from the
			// previous pass.
			alarmPanelsLayoutForHandover.removeAllViews();
			
			// If the helper returns null, the size check below throws and the catch finishes the
			// activity.
			entries = HelperFunctions.getAllEntriesForHandover(this);
			
			if (entries.size() > 0) {
			}
			
			boolean isAtLeastOneHandover = false;
			isAtLeastOneHanoverNotReady = false;
			
			// The first pass adds ready rows and only records whether any not-ready entry exists.
			// The second pass below builds those rows.
			for (String entrie : entries) {
				
				if (HelperFunctions.isReadyHandoverEntrie(entrie)) {
					
					String rowName = "";
					String uidName = "uid=";
					
					String[] items = entrie.split(":");
		    		        
			        for (String item : items) {
			        	
			        	//uid
			        	if ((item).contains(uidName)) {
			        		
			        		// If several fields contain "uid=", the last one wins; with none, the
			        		// row label stays empty.
			        		rowName = item.substring(uidName.length());
			        	}
			        	
			        }
			        
					LinearLayout alarmPanelRow = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
					TextView alarmPanelRowText = (TextView) alarmPanelRow.findViewById(R.id.list_row_text);
					alarmPanelRowText.setText(rowName);
					
					// The tag carries the whole entry string, which ButtonOnClick reads back to
					// decide readiness and pass along.
					alarmPanelRow.setTag(entrie);
					
					alarmPanelsLayoutForHandover.addView(alarmPanelRow);
					
					alarmPanelRowViews.add(alarmPanelRow);
					
					isAtLeastOneHandover = true;
					
				} else {
					
					isAtLeastOneHanoverNotReady = true;
					
				}

			}
			
			// The ready-section header is hidden when no ready row was added.
			if (!isAtLeastOneHandover) {
				
				findViewById(R.id.description_open_handovers_header_text).setVisibility(View.GONE);
			}
			
			LinearLayout alarmPanelsLayoutNotReadyForHandover = (LinearLayout) findViewById(R.id.add_alarm_panel_to_network_not_ready_control_panels_layout);
			
			alarmPanelsLayoutNotReadyForHandover.removeAllViews();
			
			// The second pass runs only when the first pass found a not-ready entry; otherwise
			// that section's header is hidden.
			if (isAtLeastOneHanoverNotReady) {
				
				
				for (String entrie : entries) {
					
					if (!HelperFunctions.isReadyHandoverEntrie(entrie)) {
						
						String rowName = "";
						String uidName = "uid=";
						
						String[] items = entrie.split(":");
			    		        
				        for (String item : items) {
				        	
				        	//uid
				        	if ((item).contains(uidName)) {
				        		
				        		rowName = item.substring(uidName.length());
				        	}
				        	
				        }
				        
						
						LinearLayout alarmPanelRow = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
						TextView alarmPanelRowText = (TextView) alarmPanelRow.findViewById(R.id.list_row_text);
						alarmPanelRowText.setText(rowName);
						
						alarmPanelRow.setTag(entrie);
						
						alarmPanelsLayoutNotReadyForHandover.addView(alarmPanelRow);
						
						alarmPanelRowViews.add(alarmPanelRow);
					}

				}
				
				
			} else {
				
				findViewById(R.id.description_not_ready_handovers_header_text).setVisibility(View.GONE);
			}
			
			
			
		} catch(Exception e) {
			
			// Any failure while building the lists closes the screen instead of showing a partial
			// view.
			finish();
		}
		
		

		// The installer name label is filled only when a non-empty username is stored.
		if (pref != null && !TextUtils.isEmpty(pref.getString("my_welvera_installer_username", ""))) {
			((TextView) findViewById(R.id.installer_name_textview)).setText(pref.getString("my_welvera_installer_username", ""));
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Respond to the action bar's Up/Home button
	    case android.R.id.home:
	    	// Up and back both replace this screen with AliasLoginScreen instead of returning to
	    	// the previous activity.
	    	Intent nextScreen = new Intent(this, AliasLoginScreen.class);
			startActivity(nextScreen);
			
			HandoverScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			
			finish();
	        break;
	    }
	    return true;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	Intent nextScreen = new Intent(this, AliasLoginScreen.class);
			startActivity(nextScreen);
			
			HandoverScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			
			finish();
			return true;
		}
        return super.onKeyDown(keyCode, msg);
    }
	
	
	public void ButtonOnClick(View v) {
        switch (v.getId()) {
        
        case R.id.listLinearLayoutRow:

			// Readiness is evaluated again from the tag, not from which section the row sits in.
			boolean readySimpleHandover = HelperFunctions.isReadyHandoverEntrie((String) v.getTag());
        	
			if (readySimpleHandover) {
				Intent nextScreen = new Intent(this, TransmitionForInstallerScreen.class);
				nextScreen.putExtra("activity_name", HandoverScreen.class.getSimpleName());
				nextScreen.putExtra("entrie", (String) v.getTag());
				startActivity(nextScreen);
				
				HandoverScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				
				finish();
				
			} else {
				Intent nextScreen = new Intent(this, LoginForInstallerInHandoverInstallationScreen.class);
				// For entries that are not ready, the "activity_name" extra carries
				// TransmitionForInstallerScreen's simple name.
				nextScreen.putExtra("activity_name", TransmitionForInstallerScreen.class.getSimpleName());
				nextScreen.putExtra("entrie", (String) v.getTag());
				startActivity(nextScreen);
				
				HandoverScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				
				finish();
				
			}
			
			
			
			break;
        case R.id.start_new_installation_button: 
        	
        	Intent nextScreen = new Intent(this, ConnectToKoalaBoxForInstallerScreen.class);
			startActivity(nextScreen);
			
			HandoverScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
					R.anim.old_activity_screen_slides_to_left);

			finish();
        
        	break;
        	
        case R.id.handovered_installation_button: 
        	
        	Intent nextScreen2 = new Intent(this, ConnectToHandoveredKoalaBoxForInstallerScreen.class);
        	startActivity(nextScreen2);
			
        	HandoverScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
					R.anim.old_activity_screen_slides_to_left);

        	finish();
        
        	break;
        
        case R.id.logout_button:
        	
        	// Each not-ready entry is also in entries, so this blocks logout whenever at least one
        	// entry exists, ready or not.
        	if (isAtLeastOneHanoverNotReady || entries.size() > 0) {
        		
        		Toast.makeText(getApplicationContext(), getString(R.string.WELCOME_NOTIFICATION_LOGOUT_NOT_ALLOWED), Toast.LENGTH_LONG).show();
        		
        	} else {
        		//logout from current user
    			try {
    				
    				// Exceptions from logout are swallowed, so a failed logout leaves the screen
    				// as it was without any message.
    				HelperFunctions.logOut(getApplicationContext(), this, true, true);
    				
    			} catch (Exception e) {
    				
    			}
        	}
			
	        
			break;
       
        }
        
    }

}

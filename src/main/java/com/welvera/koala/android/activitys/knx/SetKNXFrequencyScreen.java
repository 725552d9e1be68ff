/*
 * Lets the user pick one of six KNX frequency options (0 to 5), send the choice as part of the
 * settings object, and wait for the reply. onCreate reads the stored frequency, registers a
 * websocket-notification receiver and marks the matching option. ButtonOnClick either changes the
 * selection and redraws, or on save shows a progress overlay and sends the updated settings. The
 * receiver then reacts to warning code 307 or 308 by changing the overlay text and closing the
 * screen two seconds later. The receiver registered in onCreate is unregistered in onDestroy, so
 * the two calls must stay paired.
 */
package com.welvera.koala.android.activitys.knx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class SetKNXFrequencyScreen extends ActionBarActivity  {

	/**
	 * Root layout of the screen; the progress overlay is added to it as a child when a change is
	 * saved.
	 */
	RelativeLayout screen;
	/**
	 * Created only when save sends a changed frequency; until then it and dialogText stay null.
	 */
	View dialogView;
	/**
	 * Text of the progress overlay, which the receiver later switches to the success or error
	 * message.
	 */
	TextView dialogText;
	/**
	 * Created in onCreate on the main thread, so the delayed close posted by the receiver runs on
	 * the UI thread.
	 */
	Handler guiHandler;
	
	/**
	 * Frequency as stored in local settings when the screen opened; save compares against it to
	 * decide whether anything must be sent.
	 */
	int currentKNXFrequence = 0; 
	/**
	 * Option the user has tapped; updateLayout only draws values 0 to 5.
	 */
	int selectedKNXFrequence = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_knx_frequency_screen);
		
		screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		
		guiHandler = new Handler();
		
		ActionBar myActionbar = getSupportActionBar();
		
		// A stored value outside 0 to 5 matches no case in updateLayout, so no icon is marked
		// selected.
		currentKNXFrequence = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getKnxFrequency();
		// Starting equal means pressing save without tapping another option just closes the
		// screen.
		selectedKNXFrequence = currentKNXFrequence;
		
		// the activity uses the provided support ActionBar
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(getString(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_HEAD));
		}

		// Settings object kept for save, which sets the new frequency on it before sending.
		homeeSettings = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings();
		
	    // registrate the broadcast reseiver
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	    
		// Draws the initial selection from the stored frequency.
		updateLayout();
	}
	
    @Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate so the receiver stops getting broadcasts once
		// the screen is gone.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);	
		super.onDestroy();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up button is handled; every item, handled or not, reports the event as
        // consumed.
        switch (menuItem.getItemId()) {
        case android.R.id.home:
        	finish();
        	// Called right after finish so the closing uses the slide-back animation instead of
        	// the default one.
        	overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            break;
        }
        return true;
    }
    
    /**
     * Keys other than back go to the default handling and back is consumed. Only back closes
     * the screen, with the same slide animation as the up button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode != KeyEvent.KEYCODE_BACK) {
    		return super.onKeyDown(keyCode, event);
    	}

    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
        
        return true;
    }
    
    /**
     * Marks exactly one of the six option icons with the selected drawable and the other five with
     * the not-selected drawable. For example, selectedKNXFrequence 3 gives icon 3 the select icon
     * and icons 0, 1, 2, 4 and 5 the not-select icon. Any other value matches no case and leaves
     * the icons as they were.
     */
    private void updateLayout(){
    	switch(selectedKNXFrequence){
    		case 0:
    			findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
    			findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			break;
    		case 1:
    			findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
    			findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			break;
    		case 2:
    			findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
    			findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			break;
    		case 3:
    			findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
    			findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			break;  			
    		case 4:
    			findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
    			findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			break;    	
    		case 5:
    			findViewById(R.id.knx_frequency_0_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_1_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_2_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_3_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_4_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
    			findViewById(R.id.knx_frequency_5_layout_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
    			break;     			
    	}
    }   

    /**
     * Shared click handler for the save button and the six option rows, dispatched by view id.
     */
    public void ButtonOnClick(View v) {
        switch (v.getId()) {
	        case R.id.save_button:
	        	// Only a changed selection is sent: with current 2, selecting 2 again just closes,
	        	// while selecting 4 shows the overlay and sends the request.
	        	if(selectedKNXFrequence != currentKNXFrequence){
		        	// show the progress screen
				    screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
						
				    // The overlay is inflated without a parent and made clickable so touches stop
				    // at it and cannot reach the option rows underneath while the request runs.
				    dialogView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text, null);
				    dialogView.setClickable(true);	
				    dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
				    dialogText.setText(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_SPINNER_WORKING);		
				    // The overlay stays until the screen finishes; nothing here removes it.
				    screen.addView(dialogView);
				    
				    // send the data to the AcP
				    HomeeSettings homeeSettingsToSend = homeeSettings;
				    homeeSettingsToSend.setVersion(homeeSettings.getVersion()); // the db become the new version after db save so we must use the current version numnber
				    homeeSettingsToSend.setWlanIPAddress(homeeSettings.getWlanIPAddress());
				    homeeSettingsToSend.setWebhookskey(homeeSettings.getWebhookskey());
				    // The frequency is the one value here that can differ from what was loaded.
				    homeeSettingsToSend.setKnxFrequency(selectedKNXFrequence);
					// No reply is read here; the screen only closes on its own when the receiver
					// later sees warning code 307 or 308.
					APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
	        	}else{
	        		finish();
	        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        	}
	            break;
	        case R.id.knx_frequency_0_layout:
	        	// Tapping a row only changes the local selection and redraws; nothing is sent
	        	// until save.
	        	selectedKNXFrequence = 0;
	        	updateLayout();
	            break;
	        case R.id.knx_frequency_1_layout:
	        	selectedKNXFrequence = 1;
	        	updateLayout();
	            break;  
	        case R.id.knx_frequency_2_layout:
	        	selectedKNXFrequence = 2;
	        	updateLayout();
	            break;  
	        case R.id.knx_frequency_3_layout:
	        	selectedKNXFrequence = 3;
	        	updateLayout();
	            break;   
	        case R.id.knx_frequency_4_layout:
	        	selectedKNXFrequence = 4;
	        	updateLayout();
	            break;   
	        case R.id.knx_frequency_5_layout:
	        	selectedKNXFrequence = 5;
	        	updateLayout();
	            break;   	            
        }
    }  
    

    
    /**
     * Settings read from local data in onCreate and sent, with the new frequency, by the save
     * button.
     */
    HomeeSettings homeeSettings;
    
    /**
     * Listens for websocket notification broadcasts and closes the screen once the settings change
     * is answered.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// A missing action or extras, or an unparsable payload, throws inside this block; the
			// exception is printed and the broadcast ignored.
			try{
				// check for intent from websockets
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
					// Only payload messages carry JSON; other message types are skipped.
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// The payload JSON is classified by the API; only type 2 is handled and
						// every other type is ignored.
						switch(APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON))){
							case 2: // warning message
			               		// Parses the same JSON string into a Warning; a null result is
			               		// ignored.
			               		Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
			               		if(warning != null){
			               			// Code 307 shows the success text and code 308 the error text;
			               			// both close after 2000 ms, and any other code leaves the
			               			// overlay showing.
			               			if(warning.getCode() == 307){
			               				// we got a successfully answer so change the GUI and close the windows
			               				dialogText.setText(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_SPINNER_SUCCESS);
			               				// The 2000 ms delay leaves the message readable before the
			               				// screen closes.
			               				guiHandler.postDelayed(new Runnable() {
			               					public void run() {
											    finish();
							    				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			               					}
			               				}, 2000);
			               			}else if(warning.getCode() == 308){
			               				// we got a error answer so change the GUI and close the windows
			               				dialogText.setText(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_SPINNER_ERROR);
			               				// Same delayed close as the success path; only the text
			               				// shown differs.
			               				guiHandler.postDelayed(new Runnable() {
			               					public void run() {
											    finish();
							    				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			               					}
			               				}, 2000);								
			               			}
			               		}
							break;
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
    };
}

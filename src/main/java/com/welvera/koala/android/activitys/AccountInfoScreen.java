/*
 * Builds a settings and info list screen and navigates to other settings screens. onCreate sets
 * the fixed footer and the version text, asks the core API to fetch settings, and registers a
 * receiver that onDestroy unregisters. Every onResume, and some websocket notifications, call
 * setScreenContent, which fills the rows from APILocalData and sets currentLoggedUser.
 * ButtonOnClick reads that user, so it depends on setScreenContent having run at least once. A
 * 10-second press on the KNX modem row opens a hidden frequency screen, but only for local admins
 * with installer rights on version 2 or higher.
 */
package com.welvera.koala.android.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.ChangeAlarmCodesSelectCodeTypeScreen;
import com.welvera.koala.android.activitys.knx.SetKNXFrequencyScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.activitys.users.UsersAllScreen;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountInfoScreen extends ActionBarActivity{

	
	
	int sdkVersion;
	
	
	
	/*Member of this class are here*/
	TextView bottemTextAlleRechte, bottemTextCopyright, bottemTextVersion;
	SharedPreferences pref;
	String appVersion;
	/**
	 * Set by setScreenContent on each resume and on matching notifications. It may be a copy of
	 * the installer user instead of the user who logged in.
	 */
	User currentLoggedUser;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		sdkVersion=Build.VERSION.SDK_INT;
		super.onCreate(savedInstanceState);
			
			// The layout has to be inflated before the findViewById lookups below, or they return
			// null.
			setContentView(R.layout.account_info_screen);
			
			bottemTextAlleRechte = (TextView)findViewById(R.id.bottemtext_alle_rechte);
			bottemTextCopyright = (TextView)findViewById(R.id.bottemtext_copyright);
			bottemTextVersion = (TextView)findViewById(R.id.bottemtext_version);
			
			try{
				// If the lookup throws, the exception is only printed and appVersion stays null.
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				appVersion = pInfo.versionName;
				
			}catch (Exception e){e.printStackTrace();}
			
			/*items for the ActionBar that going to be shown*/
			ActionBar myActionbar = getSupportActionBar();
			if(myActionbar!=null){
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);	
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
				myActionbar.setTitle(getString(R.string.SETTINGS_SETTINGS_LIST_HEAD));		
			}
					
			//------------------------------------------Actionbar End--------------------------------------------------//
			
			bottemTextAlleRechte.setText(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_INFO_RIGHTS_RESERVED);
			bottemTextCopyright.setText(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_INFO_COPYRIGHT);
			String appVersionText= getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_INFO_APP_VERSION);
			// The placeholder is removed together with its leading space, and the version is then
			// appended after a single space. For example, "App version {{version}}" with
			// versionName "1.0" becomes "App version 1.0".
			if(appVersionText.contains(" {{version}}")){
				appVersionText= appVersionText.replace(" {{version}}", "");
			}
			bottemTextVersion.setText(appVersionText+" "+appVersion);
			
			// The return value is not used here. The rows are drawn from APILocalData in onResume
			// and again when the receiver reacts to certain notifications.
			APICoreCommunication.getAPIReference(getApplicationContext()).getHomeeSettings(WelveraSettings.getSettingsRef().isSimulationMode);
			
			//register notification broadcast receiver
			registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		

		

	}
	
	@Override
	protected void onResume(){
		
		// The rows are rebuilt before super.onResume on every return to this screen, so changes
		// made in a child screen are shown.
		setScreenContent();
		
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy(){
		
		// Pairs with the registerReceiver call in onCreate. Without it, the receiver would outlive
		// this activity.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		
		super.onDestroy();
	}
	
	
	/*die Knopfe */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	 // Only the home (up) item is handled, yet true is returned for every item, so no item reaches
	 // the default handling.
	 switch (item.getItemId()) {
	        case android.R.id.home:
		 		finish();
		 		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
		 		break;
	        
	 
	       }

	 return true; 
	} 
	
	  @Override
	  public boolean onKeyDown( int keyCode, KeyEvent event )  {
	      // Back closes the screen with the same slide-down animation as the home button.
	      if (keyCode==KeyEvent.KEYCODE_BACK){

	  		finish();
	  		overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
	    	
	      }
	      // Back is consumed here; other keys are passed on to the default handling.
	      return keyCode==KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	   }
	
	
	/**
	 * Its public (View) signature matches what the android:onClick layout attribute needs. Nothing
	 * in this class calls it. The switch is keyed on the id of the tapped row.
	 */
	public void ButtonOnClick (View v){
		
		switch(v.getId()){
		
		case R.id.koala_time_layout :
			Intent nextScreen= new Intent(getApplicationContext(), TimeScreen.class);
			// This screen's name is passed under "activityName" so the target can tell who opened
			// it.
			nextScreen.putExtra("activityName", "AccountInfoScreen");
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		break;
		case R.id.koala_language_layout :
			nextScreen= new Intent(getApplicationContext(), SetNotificationLanguageScreen.class);
			nextScreen.putExtra("activityName", "AccountInfoScreen");
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		break;
		case R.id.koala_users_me_layout :
			nextScreen= new Intent(getApplicationContext(), UserInfoScreen.class);
			// currentLoggedUser is only set in setScreenContent. For the local admin default
			// account it may hold the installer user's ID instead.
			nextScreen.putExtra("userID", currentLoggedUser.getUserID());
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		break;
		case R.id.koala_users_all_layout :
			nextScreen= new Intent(getApplicationContext(), UsersAllScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		break;
		case R.id.koala_alarm_codes_management_layout :
			nextScreen= new Intent(getApplicationContext(), ChangeAlarmCodesSelectCodeTypeScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		break;
		case R.id.koala_amazon_alexa_layout :
			// If the first voice-control service is enabled (> 0), its configuration screen opens
			// with service 1. Otherwise a web page opens in an external browser.
			if(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled()>0){
				nextScreen= new Intent(getApplicationContext(), VoiceControlScreen.class);
				nextScreen.putExtra("service", 1);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			}else{
				if(HelperFunctions.isBerkerApp()){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://alexa.amazon.com")));
				}else{
					//Welvera
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://alexa.amazon.com")));
				}
				
			}
		break;
		case R.id.koala_google_assistant_layout :
			// Same flow as the row above, with service 2 for the second voice-control service.
			if(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGoogleEnabled() > 0){
				nextScreen = new Intent(getApplicationContext(), VoiceControlScreen.class);
				nextScreen.putExtra("service", 2);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			}else{
				if(HelperFunctions.isBerkerApp()){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://assistant.google.com/explore")));
				}else{
					//Welvera
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://assistant.google.com/explore")));
				}
				
			}
		break;
		case R.id.koala_wifi_layout :
			nextScreen= new Intent(getApplicationContext(), InitializedWLANSettings.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		break;
		case R.id.koala_data_privacy_layout :
			nextScreen = new Intent(getApplicationContext(), DataprivacyScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;
		}
			
	}
	
	/**
	 * All values are read from the local data cache. A single outer try covers the method, so an
	 * exception in one row stops every row after it from being filled. The time and version-number
	 * parsing have their own inner try blocks for this reason.
	 */
	private void setScreenContent(){
		
		try{
			currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
			
			// When the user has role 2, type 1 and the configured local admin default username,
			// they are replaced by a deep copy of a role 1, type 2 user. The loop does not break,
			// so the last match in the list wins. The copy keeps later changes away from the
			// cached list.
			if(currentLoggedUser.getRole() == 2 && currentLoggedUser.getType() == 1 && currentLoggedUser.getUsername().equalsIgnoreCase(WelveraSettings.getSettingsRef().localAdminDefaultUserName)){
				for (User foundUser : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers()) {
					if(foundUser.getRole() == 1 && foundUser.getType() == 2/*installer local user*/){
						currentLoggedUser = foundUser.getDeepValueCopy();
					}
				}
			}
			
			
			((TextView)findViewById(R.id.koala_id_id_text)).setText(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid());
			
			// The stored time gets its space replaced by 'T' and a trailing 'Z' so it fits the
			// input pattern. It is then shown as day.month.two-digit-year, two spaces, then
			// hours:minutes. If parsing fails, only this row is left unchanged.
			try{
				SimpleDateFormat formatterForOriginal= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				String prepareDateString= APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getCivilTime();
				prepareDateString= prepareDateString.replace(" ", "T");
				prepareDateString= prepareDateString+"Z";
				Date originalDate= formatterForOriginal.parse(prepareDateString);
				
				SimpleDateFormat formatterForResult= new SimpleDateFormat("dd.MM.yy  HH:mm");
				String dateString= formatterForResult.format(originalDate);
				((TextView)findViewById(R.id.koala_time_text)).setText(dateString);
			}catch(Exception e){e.printStackTrace();}
			
			
			// Only roles 1 and 2 see the language row; for any other role it is hidden. A code not
			// in the list is shown as the decoded raw value.
			if(currentLoggedUser.getRole() == 2 || currentLoggedUser.getRole() == 1){
				if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("nl")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_DUTCH));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("en")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_ENGLISH));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("fr")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_FRENCH));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("de")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_GERMAN));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("it")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_ITALIAN));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("sv")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_SWEDISH));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("es")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_SPANISH));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("pl")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_POLISH));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("pt")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_PORTUGUESE));
				}else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage().equalsIgnoreCase("tr")){
					((TextView)findViewById(R.id.koala_language_text)).setText(getString(R.string.SETTINGS_CHANGE_LANGUAGE_TURKISH));
				}
				
				else{((TextView)findViewById(R.id.koala_language_text)).setText(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanguage()));}
				
			}else{
			//Normale Benutzer can nicht Spache ändern, darum wir diese Zeile nicht sichtbar!
				findViewById(R.id.koala_language_layout).setVisibility(View.GONE);
			}
			
			
			((TextView)findViewById(R.id.koala_version_text)).setText(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getVersion()));
			
			//Holding the KNX modem row for 10 seconds opens the KNX frequency screen (version 2+ and installer rights only)
			boolean isVersionHigherThanTwo = false;
			// Only the first character of the version is parsed. For example, "2.25.0" gives 2,
			// which sets the flag. A non-digit first character throws, and the flag stays false.
			try{
			String versionNummer=Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getVersion());
			if(!TextUtils.isEmpty(versionNummer)){
				if (Integer.valueOf(versionNummer.substring(0,1)) >= 2){
					isVersionHigherThanTwo = true;
				}
			}
			} catch (Exception e) {e.printStackTrace();}
			
			if(isVersionHigherThanTwo && HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext())){
					
				final RelativeLayout knxVersionLayout = (RelativeLayout)findViewById(R.id.koala_knx_modem_version_layout);
				// Any earlier listener is cleared first, because this method runs again on each
				// resume and on matching notifications.
				knxVersionLayout.setOnTouchListener(null);

				final Runnable run = new Runnable() {
					@Override
					public void run() {
						Intent nextScreen = new Intent(getApplicationContext(), SetKNXFrequencyScreen.class);
						startActivity(nextScreen);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
					}
				};

				// The Handler is created on the thread running setScreenContent (onResume or the
				// receiver's onReceive), so the delayed Runnable posts back to that looper.
				final Handler handel = new Handler();
				knxVersionLayout.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						switch (arg1.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// The screen opens only if the finger stays down for 10 × 1000 ms. An
							// UP or CANCEL before then removes the pending Runnable.
							handel.postDelayed(run, 10 * 1000);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							handel.removeCallbacks(run);
							break;
						default:
							break;
						}
						// Returning true consumes ACTION_DOWN, which is needed for this view to
						// receive the later UP and CANCEL events.
						return true;
					}
				});
			}
			// Cube type 6 fills the KNX modem row and type 7 fills the other modem row. Other
			// types are ignored, and with several cubes of one type the last one wins.
			for (Cube cube : APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getCubes()) {
				switch (cube.getType()) {
					case 6:{
						((TextView)findViewById(R.id.koala_knx_modem_version_text)).setText(Functions.decodeUTF(cube.getCurrentFirmware()));
						break;
					}
					case 7:{
						((TextView)findViewById(R.id.koala_inova_modem_version_text)).setText(Functions.decodeUTF(cube.getCurrentFirmware()));
						break;
					}
				}
			}
			// An empty forename, or the literal "default", shows the generic account placeholder
			// instead.
			if(TextUtils.isEmpty(currentLoggedUser.getForename()) || currentLoggedUser.getForename().equals("default")){
				((TextView)findViewById(R.id.koala_users_me_description_text)).setText(getString(R.string.SETTINGS_PLACEHOLDER_MY_ACCOUNT));
			}else{((TextView)findViewById(R.id.koala_users_me_description_text)).setText(Functions.decodeUTF(currentLoggedUser.getForename()));}
			
			// Roles 1–4 each map to a rights label. Any other role leaves the text as the layout
			// set it.
			if(currentLoggedUser.getRole()==1){ ((TextView)findViewById(R.id.koala_users_me_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));}
			else if(currentLoggedUser.getRole()==2){((TextView)findViewById(R.id.koala_users_me_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));}
			else if(currentLoggedUser.getRole()==3){((TextView)findViewById(R.id.koala_users_me_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));}
			else if(currentLoggedUser.getRole()==4){((TextView)findViewById(R.id.koala_users_me_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_RESTRICTED));}
			
			//check if alarmsystem available to show alarm settings in settings list           
            boolean isAlarmSystemAvailable = false;
            // The alarm rows are shown if any node has profile 5000. The loop stops at the first
            // match.
            for (Node node : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes()){
                if(node.getProfile() == 5000){
                    isAlarmSystemAvailable = true;
                    break;
                }
            }
            if(!isAlarmSystemAvailable){
                findViewById(R.id.koala_alarm_settings_header).setVisibility(View.GONE);
                findViewById(R.id.koala_alarm_codes_management_layout).setVisibility(View.GONE);
            }else{
                // VISIBLE is set explicitly because this method runs again and an earlier call may
                // have hidden the rows.
                findViewById(R.id.koala_alarm_settings_header).setVisibility(View.VISIBLE);
                findViewById(R.id.koala_alarm_codes_management_layout).setVisibility(View.VISIBLE);
            }			
			
			
			((TextView)findViewById(R.id.koala_lan_ip_address_text)).setText(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanIPAddress()));
			((TextView)findViewById(R.id.koala_wifi_text)).setText(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getWlanSSID()));
			
			// A value above 0 means the service is linked and shows "connected". Otherwise the row
			// offers to connect; ButtonOnClick uses the same test to choose where to go.
			if(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled()>0){
				((TextView)findViewById(R.id.koala_amazon_alexa_text)).setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECTED));
			}else{((TextView)findViewById(R.id.koala_amazon_alexa_text)).setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECT));}
			
			if(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGoogleEnabled()>0){
				((TextView)findViewById(R.id.koala_google_assistant_text)).setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECTED));
			}else{((TextView)findViewById(R.id.koala_google_assistant_text)).setText(getString(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECT));}
			
			
		}catch(Exception e){e.printStackTrace();}
		
	}
	
	
	/**
	 * Created as a field so the same instance can be passed to both registerReceiver and
	 * unregisterReceiver.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Only payload notifications are handled. A missing action or extras throws inside
				// the try and the notification is dropped.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
					
					int messageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
					// Only these four websocket message types trigger a redraw. All other
					// notifications leave the screen as it is.
					if(messageType == 19 || messageType == 15 || messageType == 25 || messageType == 1){
						setScreenContent();
					}
					
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
	};
	
	
	
	
}

/*
 * Shows the logged-in user as a "me" row and lists the other users from local data, with each
 * user's name and role label. setScreenContent rebuilds everything on every onResume. It also runs
 * when a websocket broadcast arrives with a payload of certain message types. The broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, so it also fires while the
 * screen is in the background. ButtonOnClick opens UserSetUserRightScreen in add mode from the add
 * button, and opens UserInfoScreen for a tapped row. For the "me" row it uses currentLoggedUser,
 * the user that the last rebuild stored.
 */
package com.welvera.koala.android.activitys.users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.List;

public class UsersAllScreen extends ActionBarActivity {

	/**
	 * Set by each setScreenContent run and read by the me-row tap; it is null until the first
	 * rebuild.
	 */
	User currentLoggedUser;
	/**
	 * Filters broadcasts by action and message type before asking the API to classify the JSON
	 * payload.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver(){
		 
	    @Override
	    public void onReceive(Context context, Intent intent) {
	       
	    	// Any exception, such as a missing extra or a null action, is swallowed, so a
	    	// malformed broadcast simply causes no refresh.
	    	try{
		    	if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
		    		
		    		if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
		    			
		    			int messageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
		    			
		    			// refresh the list on user related websocket messages
		    			if(messageType == 15 || messageType == 25 || messageType == 1) {
		    				// A receiver registered without a handler runs on the main thread, so
		    				// setScreenContent may touch views here.
		    				setScreenContent();
		    			}			
		    		}
		        }
	    	} catch (Exception e) {}
	    }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.users_all_screen);
		
		ActionBar myActionbar = getSupportActionBar();
		if(myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true); 
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(R.string.SETTINGS_ALL_USERS_HEAD);
		}
		
		// The registration is paired with unregisterReceiver in onDestroy; registering elsewhere
		// without moving that call would leak or double-unregister.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
	}
	
	@Override
	protected void onResume() {
		// Rebuilding on each resume makes changes made on child screens visible when the user
		// returns.
		setScreenContent();
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch(item.getItemId()){
	    case android.R.id.home:
	        finish();
	        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        break;          
	    }
	    return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	public void ButtonOnClick(View v) { 
		
		switch (v.getId()) {
			case R.id.save_button:
				// Passes this class's name and no userID, so UserSetUserRightScreen opens in add
				// mode.
				Intent nextScreen = new Intent(getApplicationContext(), UserSetUserRightScreen.class);
				nextScreen.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
				
			case R.id.listLinearLayoutRow:
				
				// The row tag holds the userID set in setScreenContent; a missing or non-Integer
				// tag throws, the exception is caught, userID stays 0 and nothing opens.
				int userID=0;
				try {
					userID = (Integer) v.getTag();
				} catch (Exception e) {}
				if(userID != 0) {
					 nextScreen = new Intent(getApplicationContext(), UserInfoScreen.class);
					 nextScreen.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
					 nextScreen.putExtra("userID", userID);
					 startActivity(nextScreen);
					 overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				}
				break;
				
			case R.id.me_row_layout:
				nextScreen = new Intent(getApplicationContext(), UserInfoScreen.class);
				nextScreen.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
				// If the last rebuild replaced the logged user with the role 1, type 2 user, this
				// opens that user's info instead.
				nextScreen.putExtra("userID", currentLoggedUser.getUserID());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
				
			case R.id.installer_row_layout:
				// open the first user with role 1 and type 2
				List<User> users = APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers();
				for(User foundUser : users) {
					if(foundUser.getRole() == 1 && foundUser.getType() == 2) {
						nextScreen = new Intent(getApplicationContext(), UserInfoScreen.class);
						nextScreen.putExtra("activity_name", UsersAllScreen.class.getSimpleName());
						nextScreen.putExtra("userID", foundUser.getUserID());
						startActivity(nextScreen);
						overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
						// This break leaves only the for loop, so only the first match opens; the
						// break below ends the switch case.
						break;
					}
				}
				break;
				
			default:
			break;
		}
	}
	
	private void setScreenContent() {
		// An exception anywhere aborts the rest of the rebuild silently, leaving the views partly
		// updated.
		try {
			
			currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
			
			// the default local admin is shown as the installer user (role 1, type 2)
			if(currentLoggedUser.getRole() == 2 && currentLoggedUser.getType() == 1 && currentLoggedUser.getUsername().equalsIgnoreCase(WelveraSettings.getSettingsRef().localAdminDefaultUserName)) {
				List<User> tempUsers = APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers();
				// The loop has no break, so the last matching user is kept; if none matches, the
				// logged user stays unchanged.
				for(User foundUser : tempUsers) {
					if(foundUser.getRole() == 1 && foundUser.getType() == 2) {
						currentLoggedUser = foundUser.getDeepValueCopy();
					}
				}
			}
			
			// An empty forename, or one equal to "default", shows the my-account placeholder
			// instead.
			if(!TextUtils.isEmpty(currentLoggedUser.getForename()) && !currentLoggedUser.getForename().equals("default")) {
				((TextView)findViewById(R.id.me_row_description_text)).setText(Functions.decodeUTF(currentLoggedUser.getForename()));
			} else {
				((TextView)findViewById(R.id.me_row_description_text)).setText(getString(R.string.SETTINGS_PLACEHOLDER_MY_ACCOUNT));
			}
			// Roles 1 to 3 get a label; any other role leaves whatever text the row already shows.
			if (currentLoggedUser.getRole() == 1) {
				((TextView) findViewById(R.id.me_row_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));
			} else if (currentLoggedUser.getRole() == 2) {
				((TextView) findViewById(R.id.me_row_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));
			} else if (currentLoggedUser.getRole() == 3) {
				((TextView) findViewById(R.id.me_row_text)).setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));
			}
			
			// Both installer views are hidden on every rebuild.
			findViewById(R.id.installer_row_layout).setVisibility(View.GONE);
			findViewById(R.id.installer_header_layout).setVisibility(View.GONE);
			
			LinearLayout otherUsersContentLayout = (LinearLayout)findViewById(R.id.other_content_layout);
			// Clearing first keeps repeated rebuilds from stacking duplicate rows.
			otherUsersContentLayout.removeAllViews();
			boolean atLeastOneOtherUserExists = false;
			List<User> users = APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for(User foundUser : users) {
				// Skips the current user by ID, skips every role 2, type 1 user and skips roles
				// above 4. Example: logged user ID 5, with stored users ID 7 role 3, ID 8 role 2
				// type 1 and ID 9 role 6, shows only user 7.
				if(foundUser.getUserID() != currentLoggedUser.getUserID() &&  !(foundUser.getRole() == 2 && foundUser.getType() == 1) && foundUser.getRole() <= 4) {
					atLeastOneOtherUserExists = true;
					LinearLayout otherUserRow = (LinearLayout) inflater.inflate(R.layout.list_row_selectable_item_with_text_text, null);
					TextView descriptionRowText = (TextView) otherUserRow.findViewById(R.id.row_description_text);
					// Unlike the me row, the decoded forename is tested here, so a forename that
					// decodes to empty or to "default" gets the placeholder.
					if(!TextUtils.isEmpty(Functions.decodeUTF(foundUser.getForename())) && !Functions.decodeUTF(foundUser.getForename()).equals("default")) {
						descriptionRowText.setText(Functions.decodeUTF(foundUser.getForename()));
					} else {
						descriptionRowText.setText(R.string.SETTINGS_PLACEHOLDER_USER_ACCOUNT);
					}
					TextView rowText = (TextView) otherUserRow.findViewById(R.id.row_text);
					if (foundUser.getRole() == 3) {
						rowText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));
					} else if (foundUser.getRole() == 4) {
						rowText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_RESTRICTED));
					} else if (foundUser.getRole() == 2) {
						rowText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));
					} else if (foundUser.getRole() == 1) {
						rowText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));
					}
					// ButtonOnClick reads this tag back when a listLinearLayoutRow is tapped.
					otherUserRow.setTag(foundUser.getUserID());
					otherUsersContentLayout.addView(otherUserRow);
				}
			}
			
			// A role 3 user cannot add users, and a role 4 user does not see the login data block.
			if (currentLoggedUser.getRole() == 3) {
				((Button)findViewById(R.id.save_button)).setVisibility(View.GONE);
			} else if (currentLoggedUser.getRole() == 4) {
				((RelativeLayout)findViewById(R.id.login_data_layout)).setVisibility(View.GONE);
			}
			
			// Visibility is set in both directions because users can be added or removed between
			// rebuilds.
			if(!atLeastOneOtherUserExists) {
				findViewById(R.id.other_header_layout).setVisibility(View.GONE);
			} else {
				findViewById(R.id.other_header_layout).setVisibility(View.VISIBLE);
			}
			
		} catch (Exception e) {}
	}

}

/*
 * Shows one user's account details to the logged-in user and lets them edit, save, delete, toggle
 * access, or open the rights and login-data screens, depending on both users' role, type and id.
 * onCreate finds the user whose id came in the intent, keeps a copy of it and the logged-in user
 * in two fields, and registers a websocket broadcast receiver that onDestroy unregisters. Every
 * onResume runs setScreenContent, which applies the same role rules to decide which fields are
 * editable and which rows and buttons are visible. The receiver refreshes the copy and reruns
 * setScreenContent when certain message types arrive. ButtonOnClick dispatches clicks by view id
 * and sends changes through APICoreCommunication.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

public class UserInfoScreen extends ActionBarActivity {

	/**
	 * The shown user, holding the result of getDeepValueCopy rather than the list entry itself. It
	 * stays null when no local user has the requested id, and onCreate then finishes. The receiver
	 * replaces it after matching updates.
	 */
	User user;
	/**
	 * The logged-in user from HelperFunctions. Its role, type and id are compared against the
	 * shown user in every permission check below.
	 */
	User currentLoggedUser;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_screen);
		
		// receive the param(s) send to this screen 
		// Get the intent that started this activity
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A missing key yields 0, so the lookup then only matches a user whose id is 0.
		int userID = extras.getInt("userID", 0);
		
		// Linear scan of the local user list; the break keeps the first user with a matching id.
		for (User userTmp : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers())
		{
			if (userTmp.getUserID() == userID)
			{
				user = userTmp.getDeepValueCopy();
				break;
			}
		}
		currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
		
		// The receiver is registered before the null check, so it is registered even when the
		// activity finishes at once. onDestroy always unregisters it, which keeps the pair
		// balanced.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
				Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
		// When no user matched, finish() ends the screen here. The platform then goes straight to
		// onDestroy, so setScreenContent, which reads user, is not reached.
		if (user != null)
		{		
			ActionBar myActionbar = getSupportActionBar();
			if (myActionbar != null) 
			{
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
						R.color.actionbar_background_gray_color)));
				myActionbar.setTitle(getString(R.string.SETTINGS_PLACEHOLDER_USER_ACCOUNT));
			}
			
			RelativeLayout accessLayout = (RelativeLayout) findViewById(R.id.access_layout);
			final ToggleButton accessToggleButton = (ToggleButton)accessLayout.findViewById(R.id.toogle_button);
			// The access row is shown only when the shown user has role 1 and type 2 and the
			// logged-in user has role 2 and type 2. For example, logged role 2 and type 2 viewing
			// role 1 and type 2 shows the toggle; any other combination hides the whole row.
			if (user.getRole() == 1 &&  user.getType() == 2 && 
					currentLoggedUser.getRole() == 2 && 
					currentLoggedUser.getType() == 2)
			{
				// Access 0 maps to unchecked and any other value maps to checked.
				if (user.getAccess() == 0)
				{
					accessToggleButton.setChecked(false);
				}
				else
				{
					accessToggleButton.setChecked(true);
				}
				
				// By the time onClick runs, the toggle has already flipped, so isChecked is the
				// new state. Each click sends updateUser at once, with no separate save step.
				accessToggleButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if (accessToggleButton.isChecked())
						{
							System.out.println();
							// Turning access on sends 1. The text arguments are empty strings, and
							// role and type are taken from the local copy. The copy's own access
							// field is not changed here.
							APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(
									user.getUserID(), "", "", "", "", "", "", "", "", 
									1/*accessValue*/, "", user.getRole(), user.getType(), 
									WelveraSettings.getSettingsRef().isSimulationMode, 
									getApplicationContext()); 
						}
						else
						{
							System.out.println();
							// Turning access off sends 0 with the same other arguments.
							APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(
									user.getUserID(), "", "", "", "", "", "", "", "", 
									0/*accessValue*/, "", user.getRole(), user.getType(), 
									WelveraSettings.getSettingsRef().isSimulationMode, 
									getApplicationContext());	
						}						
					}
				});
			}
			else
			{
				accessLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		
		// Runs before super.onResume and rebuilds the state of every field and button each time
		// the screen comes to the front, for example on return from the rights screen.
		setScreenContent();
		
		super.onResume();
	}
	
	@Override	
	protected void onDestroy()
	{
		// Pairs with the registerReceiver call in onCreate, so it runs even if onCreate finished
		// early.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		
        super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only the home/up item is acted on, but true is returned for every item, so all items
		// count as handled.
		switch(item.getItemId()) {
			case android.R.id.home:
				finish();
				// The slide directions are the reverse of those used when opening the next
				// screens, so closing moves back to the left.
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				break;
			default:			
		}	

	    return true;
	}
	
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Stop this activity
			finish();
			// Same closing animation as the up button, so back and up look the same.
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}    
	    // It returns true for the back key only; every other key is passed on to the default
	    // handling.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Click handler keyed by view id for the save button, the rights row, the login-data row and
	 * the delete button; other ids do nothing.
	 */
	public void ButtonOnClick(View v) {
		
		switch(v.getId())
		{	
			case R.id.save_button:
				
				final EditText forename = (EditText)findViewById(R.id.first_name_text);
				final EditText surename = (EditText)findViewById(R.id.last_name_text);
				final EditText email = (EditText)findViewById(R.id.email_text);
				final EditText phone = (EditText)findViewById(R.id.phone_text);
				final EditText username = (EditText)findViewById(R.id.username_text);
				
				// Only typed text is read. The hints holding the current values are not read, so a
				// field the user left untouched is sent as "". For example, if only the email was
				// typed, the forename, surname, phone and username go out as empty strings.
				String forenameValue = forename.getText().toString();
				String surenameValue = surename.getText().toString();
				String emailValue = email.getText().toString();
				String phoneValue  = phone.getText().toString();
				String usernameValue = username.getText().toString();
		
				// Access, role and type come from the local copy, so saving the text fields
				// resends the current access value along with them.
				APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(
						user.getUserID(), usernameValue, forenameValue, surenameValue, "", "", "", emailValue, phoneValue, 
						user.getAccess(), "", user.getRole(), user.getType(), 
						WelveraSettings.getSettingsRef().isSimulationMode,
						getApplicationContext());
				
				// The screen closes as soon as updateUser returns; this code does not read any
				// result.
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				break;	
			
			case R.id.user_rights_layout:
				
				// Passes the shown user's id and this class's simple name as activity_name. This
				// screen stays on the back stack, so returning from the rights screen triggers
				// onResume and a refresh.
				Intent nextScreen = new Intent(getApplicationContext(), UserSetUserRightScreen.class);
				nextScreen.putExtra("activity_name", UserInfoScreen.class.getSimpleName());
				nextScreen.putExtra("userID", user.getUserID());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
				
			case R.id.login_data_layout:
				
				Intent nextScreen1 = new Intent(getApplicationContext(), UserChangeUsernameAndPasswordScreen.class);
				nextScreen1.putExtra("activity_name", UserInfoScreen.class.getSimpleName());
				nextScreen1.putExtra("userID", user.getUserID());
				startActivity(nextScreen1);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				
				// Unlike the rights row, this screen finishes after starting the login-data
				// screen, so leaving that screen does not return here.
				finish();
				break;
				
			case R.id.delete_user_button:
				
				// Sends the removal request with the simulation flag from the settings, then
				// closes with the backward slide.
				APICoreCommunication.getAPIReference(getApplicationContext()).removeUser(user.getUserID(), WelveraSettings.getSettingsRef().isSimulationMode);
			
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				
				break;
			default:
		}
	}
	
	/***********************************************************************************************************************
	 ****	PRIVATE FUNCTIONS
	 ***********************************************************************************************************************/
	
	private void setScreenContent()
	{
		// The whole setup runs inside one try block. An exception stops the remaining steps, and
		// later fields and buttons keep their previous state.
		try
		{
			// set the first name
			final RelativeLayout firstNameLayoutView = (RelativeLayout) findViewById(R.id.first_name_layout);
			final LinearLayout firstNameEditTextUnderline = (LinearLayout) firstNameLayoutView
					.findViewById(R.id.first_name_text_underline);
			
			// The edit rule used for all five text fields: logged role 1 or 2 may edit any shown
			// user whose role is neither 1 nor 2, and logged role 3 or 4 may edit only their own
			// record. For example, logged role 2 viewing role 3 is allowed, logged role 1 viewing
			// role 2 is not, and logged role 4 viewing another id is not.
			boolean isFirstNameUpdateIsAllowed = false;

			if (currentLoggedUser.getRole() == 1
					&& user.getRole() != 2
					&& user.getRole() != 1)
			{
				isFirstNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 2
					&& user.getRole() != 1
					&& user.getRole() != 2)
			{
				isFirstNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 3
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isFirstNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 4
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isFirstNameUpdateIsAllowed = true;
			}

			if (isFirstNameUpdateIsAllowed)
			{
				final EditText firstNameEditText = (EditText) firstNameLayoutView.findViewById(R.id.first_name_text);
				// The current value, passed through Functions.decodeUTF, is shown as a hint, so
				// the box itself starts empty and save reads only what is typed.
				firstNameEditText.setHint(Functions.decodeUTF(user.getForename()));

				// This text-change-listener cares about changing the underline color
				// if the text has changed,  after the user have cerated a new name
				firstNameEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {

						// The underline is gray while the box is empty and turns blue once text is
						// typed, marking that save will send a new value.
						if (firstNameEditText.getText().length() == 0)
						{
							firstNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						} 
						else
						{
							firstNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});
			}
			else
			{
				// Read-only path: the underline is hidden, a null key listener blocks typing, and
				// the field cannot take focus, so the hint is only displayed.
				firstNameEditTextUnderline.setVisibility(View.INVISIBLE);

				final EditText firstNameEditText = (EditText) firstNameLayoutView.findViewById(R.id.first_name_text);
				firstNameEditText.setHint(Functions.decodeUTF(user.getForename()));
				firstNameEditText.setKeyListener(null);
				// set the cursor visible to false
				firstNameEditText.setCursorVisible(false);
				firstNameEditText.setPressed(false);
				firstNameEditText.setFocusable(false);
			}

			
			// set the last name
			final RelativeLayout lastNameLayoutView = (RelativeLayout) findViewById(R.id.last_name_layout);
			final LinearLayout lastNameEditTextUnderline = (LinearLayout) lastNameLayoutView
					.findViewById(R.id.last_name_text_underline);
			
			// Same edit rule as for the first name, applied to the surname.
			boolean isLastNameUpdateIsAllowed = false;

			if (currentLoggedUser.getRole() == 1
					&& user.getRole() != 2
					&& user.getRole() != 1)
			{
				isLastNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 2
					&& user.getRole() != 1
					&& user.getRole() != 2)
			{
				isLastNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 3
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isLastNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 4
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isLastNameUpdateIsAllowed = true;
			}

			if (isLastNameUpdateIsAllowed)
			{
				final EditText lastNameEditText = (EditText) lastNameLayoutView.findViewById(R.id.last_name_text);
				lastNameEditText.setHint(Functions.decodeUTF(user.getSurname()));

				// This text-change-listener cares about changing the underline color
				// if the text has changed,  after the user have cerated a new last-name
				lastNameEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {

						if (lastNameEditText.getText().length() == 0)
						{
							lastNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						} 
						else
						{
							lastNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});
			}
			else
			{
				lastNameEditTextUnderline.setVisibility(View.INVISIBLE);

				final EditText lastNameEditText = (EditText) lastNameLayoutView.findViewById(R.id.last_name_text);
				lastNameEditText.setHint(Functions.decodeUTF(user.getSurname()));
				lastNameEditText.setKeyListener(null);
				// set the cursor visible to false
				lastNameEditText.setCursorVisible(false);
				lastNameEditText.setPressed(false);
				lastNameEditText.setFocusable(false);
			}
			
			// set the email
			final RelativeLayout emailLayoutView = (RelativeLayout) findViewById(R.id.email_layout);
			final LinearLayout emailEditTextUnderline = (LinearLayout) emailLayoutView
					.findViewById(R.id.email_text_underline);
			
			// Same edit rule, applied to the email.
			boolean isEmailUpdateIsAllowed = false;

			if (currentLoggedUser.getRole() == 1
					&& user.getRole() != 2
					&& user.getRole() != 1)
			{
				isEmailUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 2
					&& user.getRole() != 1
					&& user.getRole() != 2)
			{
				isEmailUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 3
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isEmailUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 4
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isEmailUpdateIsAllowed = true;
			}

			if (isEmailUpdateIsAllowed)
			{
				final EditText emailEditText = (EditText) emailLayoutView.findViewById(R.id.email_text);
				emailEditText.setHint(Functions.decodeUTF(user.getEmail()));

				// This text-change-listener cares about changing the underline color
				// if the text has changed,  after the user have cerated a new email
				emailEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {

						if (emailEditText.getText().length() == 0)
						{
							emailEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						} 
						else
						{
							emailEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});
			}
			else
			{
				emailEditTextUnderline.setVisibility(View.INVISIBLE);

				final EditText emailEditText = (EditText) emailLayoutView.findViewById(R.id.email_text);
				emailEditText.setHint(Functions.decodeUTF(user.getEmail()));
				emailEditText.setKeyListener(null);
				// set the cursor visible to false
				emailEditText.setCursorVisible(false);
				emailEditText.setPressed(false);
				emailEditText.setFocusable(false);
			}
			
			// set the phone number
			final RelativeLayout phoneLayoutView = (RelativeLayout) findViewById(R.id.phone_layout);
			final LinearLayout phoneEditTextUnderline = (LinearLayout) phoneLayoutView.
					findViewById(R.id.phone_text_underline);

			// Same edit rule, applied to the phone number.
			boolean isPhoneUpdateIsAllowed = false;

			if (currentLoggedUser.getRole() == 1
					&& user.getRole() != 2
					&& user.getRole() != 1)
			{
				isPhoneUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 2
					&& user.getRole() != 1
					&& user.getRole() != 2)
			{
				isPhoneUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 3
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isPhoneUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 4
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isPhoneUpdateIsAllowed = true;
			}

			if (isPhoneUpdateIsAllowed)
			{
				final EditText phoneEditText = (EditText) phoneLayoutView.findViewById(R.id.phone_text);
				phoneEditText.setHint(Functions.decodeUTF(user.getPhone()));

				// This text-change-listener cares about changing the underline color
				// if the text has changed,  after the user have cerated a new phone-number
				phoneEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {

						if (phoneEditText.getText().length() == 0)
						{
							phoneEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						} 
						else
						{
							phoneEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});
			}
			else
			{
				phoneEditTextUnderline.setVisibility(View.INVISIBLE);
				final EditText phoneEditText = (EditText) phoneLayoutView.findViewById(R.id.phone_text);
				phoneEditText.setHint(Functions.decodeUTF(user.getPhone()));
				phoneEditText.setKeyListener(null);
				// set the cursor visible to false
				phoneEditText.setCursorVisible(false);
				phoneEditText.setPressed(false);
				phoneEditText.setFocusable(false);
			}
			
			// set the username
			final RelativeLayout userNameLayoutView = (RelativeLayout) findViewById(R.id.username_layout);
			final LinearLayout userNameEditTextUnderline = (LinearLayout) userNameLayoutView
					.findViewById(R.id.username_text_underline);
			
			// Same edit rule, applied to the username.
			boolean isUserNameUpdateIsAllowed = false;

			if (currentLoggedUser.getRole() == 1
					&& user.getRole() != 2
					&& user.getRole() != 1)
			{
				isUserNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 2
					&& user.getRole() != 1
					&& user.getRole() != 2)
			{
				isUserNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 3
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isUserNameUpdateIsAllowed = true;
			}
			else if (currentLoggedUser.getRole() == 4
					&& currentLoggedUser.getUserID() == user.getUserID())
			{
				isUserNameUpdateIsAllowed = true;
			}

			if (isUserNameUpdateIsAllowed)
			{
				final EditText userNameEditText = (EditText) userNameLayoutView.findViewById(R.id.username_text);
				userNameEditText.setHint(Functions.decodeUTF(user.getUsername()));

				// This text-change-listener cares about changing the underline color 
				// if the text has changed,  after the user have cerated a new user-name
				userNameEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {

						if (userNameEditText.getText().length() == 0)
						{
							userNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						} 
						else
						{
							userNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});
			}
			else
			{
				userNameEditTextUnderline.setVisibility(View.INVISIBLE);

				final EditText userNameEditText = (EditText) userNameLayoutView.findViewById(R.id.username_text);
				userNameEditText.setHint(Functions.decodeUTF(user.getUsername()));
				userNameEditText.setKeyListener(null);
				// set the cursor visible to false
				userNameEditText.setCursorVisible(false);
				userNameEditText.setPressed(false);
				userNameEditText.setFocusable(false);
			}

			// set the user rights			
			final RelativeLayout userRightLayout = (RelativeLayout) findViewById(R.id.user_rights_layout);
			// Starts clickable; the checks below only ever clear it.
			boolean userRightIsClickable = true;
			
			// set the current set user right and set correct user right layout value
			if (user.getRole() == 1)
			{
				TextView userRightText = (TextView) findViewById(R.id.user_rights_text);
				userRightText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER));
			}
			else if (user.getRole() == 2)
			{
				TextView userRightText = (TextView) findViewById(R.id.user_rights_text);
				userRightText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT));
			}
			else if (user.getRole() == 3)
			{
				TextView userRightText = (TextView) findViewById(R.id.user_rights_text);
				userRightText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_STANDARD));
			}
			else if (user.getRole() == 4)
			{
				TextView userRightText = (TextView) findViewById(R.id.user_rights_text);
				userRightText.setText(getString(R.string.SETTINGS_USER_USER_RIGHTS_RESTRICTED));
			}
			
			// check if the current logged user is allowed to update the user right for this user.
			// Standard and restricted users can't change any user rights;
			// installer- and referent-role users of type 2 can't get their rights changed.
			// If not allowed, the user right layout is made to look "non clickable"
			if (currentLoggedUser.getRole() == 3)
			{
				userRightIsClickable = false;
			}
			else if (currentLoggedUser.getRole() == 4)
			{
				userRightIsClickable = false;
			}
			else if (user.getRole() == 1 && 
					user.getType() == 2 /*type is user-type*/)
			{
				userRightIsClickable = false;
			}
			else if (user.getRole() == 2 && 
					user.getType() == 2 /*type is user-type*/)
			{
				userRightIsClickable = false;
			}	
			
			if (userRightIsClickable == false)
			{
				// set the user right layout to not clickable (if it look clickable)
				userRightLayout.setClickable(false);
				// set background of the user right layout that it look as not clickable 
				userRightLayout.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_pressed);
				
				// if not clickable, than set correct padding (because of remove the chevron image)
				
				// set the margin (padding) to (0, 0, x, 0)
				// if device is low(120) or medium(160) set margin to 16
				// if device is hdpi(240) set margin to 32
				// if device is xhdpi(320) set margin to 48
				// if device is xxhdpi(480) set margin to 64
				// if device is xxxhdpi(640) set margin to 80
				
				TextView userRightText = (TextView) findViewById(R.id.user_rights_text);
				// setMargins takes raw pixel values. Each density bucket gets its own right margin
				// in place of the removed chevron; for example, a 320 dpi device gets 48 px.
				RelativeLayout.LayoutParams userRightTextParams = (RelativeLayout.LayoutParams) userRightText.getLayoutParams();

				switch (getApplicationContext().getResources().getDisplayMetrics().densityDpi) 
				{				
				// No break, so low density falls through to the medium case and also gets 16.
				case DisplayMetrics.DENSITY_LOW: // 120 (ldpi)
	        
				case DisplayMetrics.DENSITY_MEDIUM: // 160 (mdpi)
	        		
					// set margin (padding)
					userRightTextParams.setMargins(0, 0, 16, 0);
			        userRightText.setLayoutParams(userRightTextParams);
	            	
	            	break;
	            	
	        	case DisplayMetrics.DENSITY_HIGH: // 240 (hdpi)
	        		
	        		// set margin (padding)
	        		userRightTextParams.setMargins(0, 0, 32, 0);
			        userRightText.setLayoutParams(userRightTextParams);
	            	
	            	break;
	            
	            case DisplayMetrics.DENSITY_XHIGH: // 320 (xhdpi) 

	            	// set margin (padding)
	            	userRightTextParams.setMargins(0, 0, 48, 0);
			        userRightText.setLayoutParams(userRightTextParams);
			        
	            	break;
	            
	            case DisplayMetrics.DENSITY_XXHIGH: // 480 (xxhdpi)
	            	
	            	// set margin (padding)
	            	userRightTextParams.setMargins(0, 0, 64, 0);
			        userRightText.setLayoutParams(userRightTextParams);
	            	
	            	break;
	            	
	            case DisplayMetrics.DENSITY_XXXHIGH: // 640 (xxxhdpi)
	         
	            	// set margin (padding)
	            	userRightTextParams.setMargins(0, 0, 80, 0);
			        userRightText.setLayoutParams(userRightTextParams);
	            	
	            	break;
	                 	            	
				// Densities outside the five listed buckets keep the margin from the layout.
				default:
		         
					break;
					
	            }
				// apply the changed layout
			    userRightText.requestLayout();
			}
			
			// check if the delete-user button can be seen.
			// Standard and restricted users can't delete users;
			// installer- and referent-role users can't be deleted
			if (currentLoggedUser.getRole() == 3)
			{
				Button deleteUserButton = (Button) findViewById(R.id.delete_user_button);
				deleteUserButton.setVisibility(View.GONE);
			}
			else if (currentLoggedUser.getRole() == 4)
			{
				Button deleteUserButton = (Button) findViewById(R.id.delete_user_button);
				deleteUserButton.setVisibility(View.GONE);
			}
			else
			{
				// Unlike the rights check, this one ignores type: any shown user with role 1 or 2
				// has the delete button hidden. For example, logged role 1 viewing role 2 hides
				// it, while viewing role 3 shows it.
				if (user.getRole() == 2)
				{
					Button deleteUserButton = (Button) findViewById(R.id.delete_user_button);
					deleteUserButton.setVisibility(View.GONE);
				}
				else if (user.getRole() == 1)
				{
					Button deleteUserButton = (Button) findViewById(R.id.delete_user_button);
					deleteUserButton.setVisibility(View.GONE);
				}
			}
			
			// check if the change-login-values-layout should disappear.
			// Standard and restricted users can only change their own login values;
			// the login values of installer- and referent-role users can't be changed here
			if (currentLoggedUser.getRole() == 3 && 
					currentLoggedUser.getUserID() != user.getUserID())
			{
				RelativeLayout loginDataLayout = (RelativeLayout) findViewById(R.id.login_data_layout);
				loginDataLayout.setVisibility(View.GONE);
			}
			else if (currentLoggedUser.getRole() == 4 && 
					currentLoggedUser.getUserID() != user.getUserID())
			{
				RelativeLayout loginDataLayout = (RelativeLayout) findViewById(R.id.login_data_layout);
				loginDataLayout.setVisibility(View.GONE);
			}
			else
			{
				// Reached when the logged role is 1 or 2, or is 3 or 4 viewing their own record.
				// For example, logged role 3 viewing their own role-3 record keeps the row,
				// because only targets with role 1 or 2 are hidden here.
				if (user.getRole() == 2)
				{
					RelativeLayout loginDataLayout = (RelativeLayout) findViewById(R.id.login_data_layout);
					loginDataLayout.setVisibility(View.GONE);
				}
				else if (user.getRole() == 1)
				{
					RelativeLayout loginDataLayout = (RelativeLayout) findViewById(R.id.login_data_layout);
					loginDataLayout.setVisibility(View.GONE);
				}
			}
			
			// check if the save button can be seen.
			// Standard and restricted users can only save their own data;
			// the data of installer- and referent-role users can't be saved here
			if (currentLoggedUser.getRole() == 3 && 
					currentLoggedUser.getUserID() != user.getUserID())
			{
				Button saveButton = (Button) findViewById(R.id.save_button);
				saveButton.setVisibility(View.GONE);
			}
			else if (currentLoggedUser.getRole() == 4 && 
					currentLoggedUser.getUserID() != user.getUserID())
			{
				Button saveButton = (Button) findViewById(R.id.save_button);
				saveButton.setVisibility(View.GONE);
			}
			else
			{
				// Same split as the login-data row: the save button is hidden for another user's
				// record when the logged role is 3 or 4, and for any target with role 1 or 2.
				if (user.getRole() == 2)
				{
					Button saveButton = (Button) findViewById(R.id.save_button);
					saveButton.setVisibility(View.GONE);
				}
				else if (user.getRole() == 1)
				{
					Button saveButton = (Button) findViewById(R.id.save_button);
					saveButton.setVisibility(View.GONE);
				}
			}			
		}
		catch (Exception exeption)
		{
			// The exception is swallowed, so setup failures do not close the screen.
			System.out.println();
		}
	}
	
	/***********************************************************************************************************************
	 ****	WEBSOCKET NOTIFICATIONS
	 ***********************************************************************************************************************/
	
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				// On screen changes
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

					// On screen changes with message type payload 
					if (intent
							.getExtras()
							.getString(
									Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
							.equalsIgnoreCase(
									Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

						String websocketsMessagePayloadJson = "";
						int websocketMessageType = 0;

						// get the message from the broadcast
						websocketsMessagePayloadJson = intent.getExtras().getString(
								Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

						// get the message-type of the message
						websocketMessageType = APICoreCommunication
								.getAPIReference(getApplicationContext()).getWebsocketMessageType(
										websocketsMessagePayloadJson);

						// Only these three message types trigger a refresh; all other types are
						// ignored.
						if (websocketMessageType == 15 ||
								websocketMessageType == 25 || websocketMessageType == 1) 
						{
							// Unlike the lookup in onCreate, there is no break, so the last
							// matching entry wins. If the user is no longer in the list, the old
							// copy stays and the screen is still redrawn.
							for (User userTmp : APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers())
							{
								if (userTmp.getUserID() == user.getUserID())
								{
									user = userTmp.getDeepValueCopy();
								}
							}
							
							// Rebuilds the screen with the refreshed copy, so permission-driven
							// visibility follows the updated role and type.
							setScreenContent();
						}				
					}
				}
			} 
			catch (Exception exeption) {
				// ignore any exception
			}
		}
	};
}

/*
 * Lets the user change one of three alarm codes, chosen by the integer extra "alarm_code_type", by
 * entering the old code and the new code twice. Pressing save checks the fields, lays a progress
 * overlay over the screen and finds the first local node with profile 5008. It then sends that
 * node to the core with a parameter string holding both codes and a type number. The answer does
 * not come back from that call: it arrives later as a websocket broadcast, which the receiver
 * registered in onCreate turns into a success or error message on the same overlay. The screen,
 * dialogView and dialogText fields are set in ButtonOnClick and read by the receiver, so the
 * receiver expects a save to have added the overlay first.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * The websocket receiver is registered in onCreate and unregistered in onDestroy, so it is live
 * for the activity's whole lifetime and not only while a request is pending.
 */
public class ChangeAlarmCodesSetNewCodeScreen extends				ActionBarActivity
{

	//GUI Views
	RelativeLayout								screen;
	/**
	 * Inflated again on each save attempt that passes validation. The receiver's delayed runnables
	 * remove it two seconds after a failure so the user can try again.
	 */
	View										dialogView;
	/**
	 * The receiver reassigns this with the activity's findViewById, which finds the overlay's text
	 * view because the overlay is attached to the content view.
	 */
	TextView									dialogText;
	Button										saveButton;

	/**
	 * Valid values are 1, 2 and 3, and each picks a title and a sent type: 1 sends type=2, 2 sends
	 * type=1 and 3 sends type=3. A missing extra reads as 0 and closes the screen.
	 */
	int											alarmCodeType;

	//Handler to modify the GUI from different threads
	Handler										guiHandler;

	//Overrides
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.change_alarm_code_set_new_code_screen);

		//Get Intent Data
		alarmCodeType = getIntent().getExtras().getInt("alarm_code_type", 0);

		//Initialize handler
		guiHandler = new Handler();

		// When the type is 0, no views are wired and finish() is called. The receiver is still
		// registered below, which keeps the unconditional unregisterReceiver in onDestroy matched.
		if(alarmCodeType != 0)
		{
			//Find the views in the Layout
			saveButton = (Button) findViewById(R.id.save_button);

			//Setting the ActionBar
			final ActionBar myActionbar = getSupportActionBar();
			// getSupportActionBar returns null when the theme provides no action bar, so styling
			// is skipped in that case.
			if(myActionbar != null)
			{
				//Make the home icon clickable
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color))); //get the color from the resources 
				// The title is the same for every code type. The code-specific name goes into
				// text_titel below.
				myActionbar.setTitle(getString(R.string.CHANGE_ALARM_CODE_SELECT_CODE_TYPE_TITLE));
			}

			//Set the code Type
			if(alarmCodeType == 1)
			{
				// A type above 3 matches none of these branches, so text_titel keeps the text from
				// the layout.
				TextView alarmCodeName = (TextView) findViewById(R.id.text_titel);
				alarmCodeName.setText(getString(R.string.CHANGE_ALARM_CODE_TYPE_INSTALLER_CODE_NAME));
			}
			else if(alarmCodeType == 2)
			{
				TextView alarmCodeName = (TextView) findViewById(R.id.text_titel);
				alarmCodeName.setText(getString(R.string.CHANGE_ALARM_CODE_TYPE_MASTER_CODE_NAME));
			}
			else if(alarmCodeType == 3)
			{
				TextView alarmCodeName = (TextView) findViewById(R.id.text_titel);
				alarmCodeName.setText(getString(R.string.CHANGE_ALARM_CODE_TYPE_VIDEO_CODE_NAME));
			}

			//Color each underline blue once its code has at least 4 characters
			final EditText				oldCodeEditText					= (EditText) findViewById(R.id.old_code_text);
			final LinearLayout			oldCodeEditTextUnderline		= (LinearLayout) findViewById(R.id.old_code_text_underline);
			
			// The three watchers only recolor the underline and never block input. The 4 to 7
			// length rule is enforced only when save is pressed.
			oldCodeEditText.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void afterTextChanged(Editable s)
				{
					// For example "123" leaves the underline gray and "1234" turns it blue. There
					// is no upper bound here, so an 8-character code stays blue but is rejected on
					// save.
					if(oldCodeEditText.getText().length() >= 4)
					{
						oldCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
					}
					else
					{
						oldCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

			});

			// Same coloring rule as the old-code field, applied to the new code.
			final EditText				newCodeEditText					= (EditText) findViewById(R.id.new_code_text);
			final LinearLayout			newCodeEditTextUnderline		= (LinearLayout) findViewById(R.id.new_code_text_underline);

			newCodeEditText.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void afterTextChanged(Editable s)
				{
					if(newCodeEditText.getText().length() >= 4)
					{
						newCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
					}
					else
					{
						newCodeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

			});

			// Same coloring rule again, applied to the repeated new code.
			final EditText				newCodeRepeatEditText			= (EditText) findViewById(R.id.new_code_repeat_text);
			final LinearLayout			newCodeRepeatEditTextUnderline	= (LinearLayout) findViewById(R.id.new_code_repeat_text_underline);

			newCodeRepeatEditText.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void afterTextChanged(Editable s)
				{
					if(newCodeRepeatEditText.getText().length() >= 4)
					{
						newCodeRepeatEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
					}
					else
					{
						newCodeRepeatEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

			});
		}
		else
		{
			//ERROR
			//STOP the activity
			finish();
		}

		//Register the Broadcastreseivers from the Websockets
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	/**
	 * Runs even after the early finish() for type 0. This is valid only because onCreate registers
	 * the receiver on every path.
	 */
	@Override
	protected void onDestroy()
	{
		// Unregister the Broadcastreseivers from the Websockets
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{ //This gets triggered when the user presses a button or item on the ActionBar
		// Only the home icon is handled. Because true is returned below, every other item is also
		// reported as consumed.
		switch(item.getItemId())
		{
			case android.R.id.home:
				//Go back
				finish();
				// Called right after finish() so the closing screen slides out to the right
				// instead of using the default transition.
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				break;
			default:
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key takes the same exit as the home icon, so both use the same slide animation.
		// Every other key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Has the public void (View) signature that Android requires for an android:onClick handler in
	 * a layout. Only the save button's id is acted on.
	 */
	public void ButtonOnClick(View v)
	{
		// Perform action on click

		switch(v.getId())
		{
			case R.id.save_button:

				//Check if the new codes are equal
				EditText newPass = (EditText)findViewById(R.id.new_code_text);
				EditText newPassRepeat = (EditText)findViewById(R.id.new_code_repeat_text);
				// Equality is checked before length. For example "1234" and "12345" show the
				// not-equal toast, even though both lengths would pass.
				if(TextUtils.equals(newPass.getText().toString(), newPassRepeat.getText().toString()))
				{
					// All three fields must be 4 to 7 characters long, inclusive. For example an
					// old code "123" with matching new codes "5678" shows the too-few-characters
					// toast and sends nothing.
					if((((EditText) findViewById(R.id.old_code_text)).getText().toString().length() <= 7 && ((EditText) findViewById(R.id.old_code_text)).getText().toString().length() >= 4) && (((EditText) findViewById(R.id.new_code_text)).getText().toString().length() <= 7 && ((EditText) findViewById(R.id.new_code_text)).getText().toString().length() >= 4) && (((EditText) findViewById(R.id.new_code_repeat_text)).getText().toString().length() <= 7 && ((EditText) findViewById(R.id.new_code_repeat_text)).getText().toString().length() >= 4))
					{
						//Display Checking Code Dialog
						screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
						LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
						// The overlay stays on screen until the receiver removes it or the
						// activity closes.
						dialogView.setClickable(true); // stop clicks on the windows below
						dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
						dialogText.setText(R.string.PASSCODE_SPINNER_CHECKING);
						// From here on the overlay shows the checking text while the request is in
						// flight.
						screen.addView(dialogView);

						//Send request to Core for change
						Node alarmSystemNode = null;

						// Scans the locally cached nodes and picks the first one with profile
						// 5008.
						for(Node tempNode : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes())
						{
							//Find the alarm system node
							if(tempNode.getProfile() == 5008)
							{
								// The name is decoded on the object returned by getDeepValueCopy,
								// not on tempNode itself.
								alarmSystemNode = tempNode.getDeepValueCopy();
								alarmSystemNode.setName(Functions.decodeUTF(alarmSystemNode.getName()));

								// Stops at the first match, so any later nodes with the same
								// profile are never used.
								break;
							}
						}

						// When no matching node exists, or the type is outside 1 to 3, the final
						// else closes the activity without showing any message.
						if((alarmSystemNode != null) && (alarmCodeType == 1))
						{
							//Change passcode
							//Insert the passcode into nodes individualparameter
							String individualParams = "";

							// With old code 1234 and new code 5678 this builds
							// "passcode=1234&new_passcode=5678&type=2". The new code comes from
							// new_code_text only, since the repeat field already matched.
							individualParams = "passcode=" + ((EditText) findViewById(R.id.old_code_text)).getText().toString() + "&" + "new_passcode=" + ((EditText) findViewById(R.id.new_code_text)).getText().toString() + "&" + "type=2";

							//Check if its in simulation or realmode
							if(WelveraSettings.getSettingsRef().isSimulationMode)
							{
								// The boolean passes the simulation setting through. Nothing is
								// awaited here; the outcome comes only through the websocket
								// receiver.
								APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmSystemNode, true, individualParams);
							}
							else
							{
								APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmSystemNode, false, individualParams);
							}
						}
						else if((alarmSystemNode != null) && (alarmCodeType == 2))
						{
							//Change passcode
							//Insert the passcode into nodes individualparameter
							String individualParams = "";

							// Type 2 sends type=1, so the sent type is not the same number as
							// alarmCodeType.
							individualParams = "passcode=" + ((EditText) findViewById(R.id.old_code_text)).getText().toString() + "&" + "new_passcode=" + ((EditText) findViewById(R.id.new_code_text)).getText().toString() + "&" + "type=1";

							//Check if its in simulation or realmode
							if(WelveraSettings.getSettingsRef().isSimulationMode)
							{
								APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmSystemNode, true, individualParams);
							}
							else
							{
								APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmSystemNode, false, individualParams);
							}
						}
						else if((alarmSystemNode != null) && (alarmCodeType == 3))
						{
							//Change passcode
							//Insert the passcode into nodes individualparameter
							String individualParams = "";

							// Type 3 sends type=3.
							individualParams = "passcode=" + ((EditText) findViewById(R.id.old_code_text)).getText().toString() + "&" + "new_passcode=" + ((EditText) findViewById(R.id.new_code_text)).getText().toString() + "&" + "type=3";

							//Check if its in simulation or realmode
							if(WelveraSettings.getSettingsRef().isSimulationMode)
							{
								APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmSystemNode, true, individualParams);
							}
							else
							{
								APICoreCommunication.getAPIReference(getApplicationContext()).updateNodeWithIndividualParameters(alarmSystemNode, false, individualParams);
							}
						}
						else
						{
							//Close Activity
							finish();
						}
					}
					else
					{
						// Shown when any field is shorter than 4 or longer than 7 characters. No
						// overlay is added, so the form stays usable.
						Toast.makeText(getApplicationContext(), getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_LESS_CHARECTERS_ERROR), Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					// Shown when the two new-code fields differ. No request is sent.
					Toast.makeText(getApplicationContext(), getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_CODE_AND_CODE_REPEAT_NOT_EQUAL_ERROR), Toast.LENGTH_LONG).show();
				}	
			break; 

			default: 
				break; 
		}
	}

	/**
	 * Assigned as a field initializer, so it already exists when onCreate passes it to
	 * registerReceiver.
	 */
	private BroadcastReceiver	notificationsFromWebsocketsBroadcastReseiver			= new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Any exception, such as missing extras or a null action, is caught and printed, so a
			// malformed broadcast is dropped instead of crashing the activity.
			try
			{
				//Make sure its the broadcast from websockets
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) && (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) )
				{
					
					// Only message type 2, a warning report, is handled. Every other type falls
					// through to default and is ignored.
					switch(APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)))
					{
						//Warning report
						case 2: 
						
							//Read warning
							Warning recivedWarningCode = new JSONObjectBuilder().createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// Warning codes 505 and 506 are treated as success. The stored codes
							// are updated, the success text is shown and the screen closes two
							// seconds later.
							if(recivedWarningCode.getCode() == 505 || recivedWarningCode.getCode() == 506)
							{
								User currentLogedInUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
								// For type 1 the stored code is updated only for a local admin
								// with installer rights or a user with role 1. Other users still
								// see the success message, but nothing is saved locally.
								if((alarmCodeType == 1) && (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) || (currentLogedInUser.getRole() == 1)))
								{
									//Update the session code in settings
									if(!TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession))
									{
										// The session code is replaced only when one is already
										// held, so a success never creates a session code that was
										// not there before.
										WelveraSettings.getSettingsRef().masterCodeForOneSession = ((EditText) findViewById(R.id.new_code_text)).getText().toString();
									}

									//Save the new passcode
									SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
									// The preference is overwritten only if the key already
									// exists. commit() writes synchronously before the delayed
									// finish is posted. Types 1 and 2 both write master_code.
									if(prefs.contains("master_code"))
									{
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("master_code", ((EditText) findViewById(R.id.new_code_text)).getText().toString());
										editor.commit();
									}
								}
								else if((alarmCodeType == 2) && ((currentLogedInUser.getRole() == 2) || (currentLogedInUser.getRole() == 3)))
								{
									//Update the session code in settings
									if(!TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession))
									{
										// Types 2 and 3 update local state only for roles 2 and 3.
										WelveraSettings.getSettingsRef().masterCodeForOneSession = ((EditText) findViewById(R.id.new_code_text)).getText().toString();
									}

									//Save the new passcode
									SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
									if(prefs.contains("master_code"))
									{
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("master_code", ((EditText) findViewById(R.id.new_code_text)).getText().toString());
										editor.commit();
									}
								}
								else if((alarmCodeType == 3) && ((currentLogedInUser.getRole() == 2) || (currentLogedInUser.getRole() == 3)))
								{
									//Update the session code in settings
									if(!TextUtils.isEmpty(WelveraSettings.getSettingsRef().videoCodeForOneSession))
									{
										// Type 3 updates the video session code instead of the
										// master code.
										WelveraSettings.getSettingsRef().videoCodeForOneSession = ((EditText) findViewById(R.id.new_code_text)).getText().toString();
									}

									//Save the new passcode
									SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
									if(prefs.contains("video_code"))
									{
										SharedPreferences.Editor editor = prefs.edit();
										// Type 3 stores into the video_code key, using the same
										// rule that the key must already exist.
										editor.putString("video_code", ((EditText) findViewById(R.id.new_code_text)).getText().toString());
										editor.commit();
									}
								}
								// Looked up again instead of relying on the field, so the text
								// view is found through the attached overlay.
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_CHANGED);
								// The 2000 ms delay lets the success message be read before
								// finish() and the slide-out animation run on the main thread.
								guiHandler.postDelayed(new Runnable()
								{

									@Override
									public void run()
									{

										finish();
										overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
									}
								}, 2000);
							}
							else if(recivedWarningCode.getCode() == 507)
							{
								//Clear views
								((EditText) findViewById(R.id.old_code_text)).setText("");
								((EditText) findViewById(R.id.new_code_text)).setText(""); 
								((EditText) findViewById(R.id.new_code_repeat_text)).setText(""); 								
								
								// Warning 507 first clears all three fields, then maps the reason
								// string to a message. Any reason not listed here falls to the
								// unknown-error text.
								if(TextUtils.equals(recivedWarningCode.getReason(), "unknown"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_UNKNOWN_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											// Removing the overlay makes the emptied form usable
											// again. requestLayout refreshes the layout after the
											// child is removed.
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "code_already_in_use"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_ALREADY_USED_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "wrong_code"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									// Under 507 a wrong_code reason shows the video-code error
									// text, while the same reason under 508 shows the passcode
									// error text.
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_VIDEOCODE_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "permission_denied"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_NOT_ALLOW_CHANGE_CODE_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "bad_size"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									// The server-side size rejection is reported separately from
									// the local 4 to 7 length check.
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_BAD_SIZE_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_UNKNOWN_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
							}
							else if(recivedWarningCode.getCode() == 508)
							{
								//Clear Views 
								((EditText) findViewById(R.id.old_code_text)).setText("");
								((EditText) findViewById(R.id.new_code_text)).setText(""); 
								((EditText) findViewById(R.id.new_code_repeat_text)).setText(""); 								
								
								// Warning 508 clears the fields and maps the same reason strings
								// as 507, differing only in the wrong_code message.
								if(TextUtils.equals(recivedWarningCode.getReason(), "unknown"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_UNKNOWN_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "code_already_in_use"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_ALREADY_USED_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "wrong_code"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									// Under 508 a wrong_code reason shows the passcode error
									// instead of the video-code error.
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_PASSCODE_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "permission_denied"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_NOT_ALLOW_CHANGE_CODE_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else if(TextUtils.equals(recivedWarningCode.getReason(), "bad_size"))
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_BAD_SIZE_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
								else
								{
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.CHANGE_ALARM_CODE_SPINNER_UNKNOWN_ERROR);
									guiHandler.postDelayed(new Runnable()
									{

										@Override
										public void run()
										{
											screen.removeView(dialogView);
											screen.requestLayout();
										}
									}, 2000);
								}
							}
							else  if(recivedWarningCode.getCode() == 205)
							{
								//Account is locked out
								dialogText = (TextView) findViewById(R.id.dialog_text);
								// Warning 205 shows the locked message and removes the overlay
								// after two seconds, but unlike 507 and 508 it leaves the entered
								// codes in place.
								dialogText.setText(R.string.PASSCODE_INFO_AP_LOCKED);
								guiHandler.postDelayed(new Runnable()
								{

									@Override
									public void run()
									{
										screen.removeView(dialogView);
										screen.requestLayout();
									}
								}, 2000);
							}
							// Any other warning code matches no branch, so the overlay stays on
							// screen with the checking text.
							break;
							
						default: 
							break; 
						
					}
					
				}
			}
			catch(Exception e)
			{
				// The stack trace is the only record of a failure here; the user sees no message.
				e.printStackTrace();
			}

		}
	};

}

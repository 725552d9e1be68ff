/*
 * Lets an installer connect the app to a gateway by typing or scanning its uid, which is sent as
 * both alias and password when authenticating. onCreate starts push registration on its own thread
 * and registers a broadcast receiver for websocket events. The login button runs
 * startAuthentificationProcess on a worker thread: it waits for registration, authenticates,
 * stores the tokens in shared preferences, starts the websocket and, 5 s later, calls
 * createLocalInstallerAccount on the UI thread. That method finds the local admin user, sends the
 * installer id, starts abortTimer and sets requestStartedBefore. The receiver then waits for a
 * user message with the matching userID, finishes setup and opens the next screen. The flag fields
 * and the progress overlay are shared by the worker thread, the UI handler, the receiver and the
 * timer thread.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.gcm.notification.GCMRegestration;
import com.welvera.koala.android.settings.WelveraSettings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The progress overlay is inflated without a parent and added to the layout later, which is what
 * this lint warning is about.
 */
@SuppressLint("InflateParams")
public class ConnectToKoalaBoxForInstallerScreen extends ActionBarActivity {

	/**
	 * Text inside the progress overlay; it is looked up again with findViewById whenever the
	 * message changes.
	 */
	TextView dialogText;
	/**
	 * Progress overlay; startAuthentificationProcess adds it, and it is removed 2 s after each
	 * failure or timeout.
	 */
	View dialogView;
	RelativeLayout screen;
	SharedPreferences pref;
	/**
	 * Thread that fetches the push registration id; the authentication worker joins it so
	 * "gcm_reg_id" is written before it is read.
	 */
	Thread gcmRegistrationThread;
	/**
	 * Seconds abortTimer waits for the server's user message before reporting failure.
	 */
	private int ABORT_TIME_IN_SEC = 20;
	/**
	 * Delay in seconds between starting the websocket and running createLocalInstallerAccount; 5
	 * gives 5000 ms.
	 */
	private int WAIT_FOR_WEBSOCKET_CONNECTION_IN_SEC = 5;
	Handler guiHandler;
	/**
	 * Set true when the flow ends, either on success, when no admin user is found, or on timeout;
	 * once true, the receiver ignores user messages and abortTimer takes its finish branch.
	 */
	boolean isProcessFinished = false;
	/**
	 * True only after createLocalInstallerAccount found the admin user; until then the receiver
	 * ignores user messages.
	 */
	private boolean requestStartedBefore;
	/**
	 * Id of the local admin user, compared with the id in each incoming user message.
	 */
	private int userID;
	/**
	 * Kept in onResume/onPause so abortTimer shows its failure message only while the screen is
	 * visible.
	 */
	private boolean isActivityInFront;
	/**
	 * Set by a warning message with code 400 and passed on as the "update_available" extra, with 1
	 * for true and 0 for false.
	 */
	private boolean isUpdateAvailable = false;
	boolean scanBarcode = false;
	EditText ETalias;
	/**
	 * Request code that onActivityResult checks to recognise the scanner's result.
	 */
	private static int BARCODE_SCANNER_CALL = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_to_koala_box_for_installer_screen);
		guiHandler = new Handler();
		// One preferences file holds the alias, tokens, push id, password hash and installer data
		// that this class reads and writes.
		pref = getSharedPreferences("MyPrefsFile", 0);
		
		ETalias = (EditText)findViewById(R.id.ETalias);
		
		ETalias.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Plain text with no suggestions and a capital-letters keyboard.
		ETalias.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		ActionBar myActionbar = getSupportActionBar();		
		if(myActionbar != null){
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}	
		
		// Keeps the soft keyboard hidden until the user taps the field.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);	
		// Starts before any login so the id can be ready; the authentication worker blocks on this
		// thread with join.
		getGcmRegistrationId();
		// Registered for the whole life of the activity; onDestroy unregisters it, keeping the
		// pair balanced.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}
	
	@Override
	public void onResume(){	
		isActivityInFront = true;
		super.onResume();	
	}
	
	@Override
	public void onPause(){	
		isActivityInFront = false;
		super.onPause();	
	}
	
	@Override
	protected void onDestroy(){
		// Must match the registration in onCreate, or the receiver would leak past the activity.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){	
		switch(item.getItemId()){	
			case android.R.id.home:
				// Up returns to the alias login screen with a slide-from-left animation and
				// finishes this screen, so it is not left on the back stack.
				Intent nextScreen = new Intent(this,AliasLoginScreen.class);		
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				this.finish();
				return true;
		}	
		// Any other item is also reported as handled.
		return true;
	}	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){ 		
		  if(keyCode == KeyEvent.KEYCODE_BACK){   
		      // Back behaves the same as the Up button instead of the default back navigation.
		      Intent nextScreen = new Intent(this,AliasLoginScreen.class);		
			  startActivity(nextScreen);
			  overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			  this.finish();
			  return true;
		  }
		  return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Dispatches clicks by view id; any id outside the two cases does nothing.
	 */
	public void ButtonOnClick(View view){
		
		switch(view.getId()){
		case R.id.alias_login_screen_photoaparat:
			launchQRScanner();			
			break;		
			
		case R.id.login_button:
			startAuthentificationProcess();
			break;
		}
	}
	
	public void launchQRScanner(){	
		Intent nextScreen = new Intent(getApplicationContext(), BarcodeViewActivity.class);		
		// The scanner's result arrives in onActivityResult with BARCODE_SCANNER_CALL.
		startActivityForResult(nextScreen, BARCODE_SCANNER_CALL);	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		try{
			if(requestCode == BARCODE_SCANNER_CALL){
				// Without a result intent the field keeps its text; the result code is not
				// checked.
				if(data!=null){		
					scanBarcode = false;
					// A missing "uid" extra gives an empty string and clears the field; any
					// exception, for example from absent extras, is printed and ignored.
					String barCode = data.getExtras().getString("uid", "");				
					ETalias = (EditText)findViewById(R.id.ETalias);
					ETalias.setText(barCode);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	private void startAuthentificationProcess() {
		// Reset so a retry after a failed attempt is handled by the receiver again.
		isProcessFinished = false;
        
		screen = (RelativeLayout)findViewById(R.id.MainRelativeLayout);	
		
		LayoutInflater li = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added on top of the layout; being clickable, it takes the
		// taps meant for the controls beneath it while it is shown.
		dialogView = li.inflate(R.layout.dialog_screen_progress_and_text, null);
		dialogView.setClickable(true);
		dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
		
		screen.addView(dialogView);
				
		// The network calls run off the UI thread; every view change from here is posted through
		// guiHandler.
		Runnable runnable = new Runnable(){							
		    public void run() {
			    try{
					// Spaces are removed, so "AB CD 12" becomes "ABCD12"; this value serves as
					// both alias and password.
					String uid = ETalias.getText().toString().replace(" ", "");
					if(gcmRegistrationThread != null){
						// Blocks until push registration has stored "gcm_reg_id"; if that thread
						// has already ended, join returns at once.
						gcmRegistrationThread.join();
					}
					APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());				
					
					// Each response entry holds a key, one separator character and a value; the
					// key lengths below are used to cut the value out.
					ArrayList<String> response = apiCoreCommunication.authentification(uid, "", "koala", 
							WelveraSettings.getSettingsRef().localAdminDefaultUserName, 
							uid, "", pref.getString("gcm_reg_id", ""), 0, false);
					
					final SharedPreferences.Editor editor = pref.edit();
					
					if(response != null){						
						// Stays 0 when no entry contains "code", and 0 falls through to the
						// generic failure branch.
						int code = 0;
						for(String entry : response){		
							
							// Uses contains, so any entry containing "code" matches and the last
							// one wins; "code=200" gives substring(5) = "200", which becomes 200.
							if(entry.contains("code")){		
								String codeKey = "code";
								code = Functions.stringToIntReturnInt(entry.substring(codeKey.length()+1, entry.length()));
							}							
						}									
						
						// On 200, the alias is saved first and then each token field.
						if(code == 200){
							
							editor.putString("Alias", uid);
							editor.commit();
							
							// The else-if chain stores each entry under the first key it contains,
							// with the key and separator removed; "expires=3600" stores "3600".
							for(String entry : response){								
								if(entry.contains("access_token")){
									editor.putString("access_token", entry.substring("access_token".length()+1,entry.length()));
									editor.commit();
								}else if(entry.contains("user_id")){
									editor.putString("user_id", entry.substring("user_id".length()+1,entry.length()));
									editor.commit();
								}else if(entry.contains("device_id")){
									editor.putString("device_id", entry.substring("device_id".length()+1,entry.length()));
									editor.commit();
								}else if(entry.contains("expires")){
									editor.putString("expires", entry.substring("expires".length()+1,entry.length()));
									editor.commit();
								}								
							}
							
							// Time the token was received, in whole seconds; 1700000000123 ms is
							// stored as "1700000000".
							editor.putString("get_access_token_timestamp_in_sec", Long.valueOf(System.currentTimeMillis() / 1000L).toString());
							editor.commit();
							
							editor.putString("user_name", WelveraSettings.getSettingsRef().localAdminDefaultUserName);
				    		editor.commit();
				    		
				    		// The local password is derived from the uid itself.
				    		String password = uid;
				    		
							try{
								// The SHA-512 digest becomes an unsigned hex string; BigInteger
								// drops leading zeros, so the string can be shorter than 128
								// characters. If hashing throws, "user_password" keeps its earlier
								// value.
								MessageDigest digest = MessageDigest.getInstance("SHA-512");
								digest.update(password.getBytes("UTF-8"), 0, password.length());				
								BigInteger number = new BigInteger(1,digest.digest());					
								password = number.toString(16);  
								
								editor.putString("user_password", password);
					    		editor.commit();
							}catch(Exception e){								
							}
							
							
							((MyApplication)getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));	
							
							// Gives the websocket time to open, 5 × 1000 = 5000 ms;
							// createLocalInstallerAccount then runs on the UI thread.
							guiHandler.postDelayed(new Runnable(){
                                public void run(){
                                	
                                	createLocalInstallerAccount();
                                	
                                }
                           }, WAIT_FOR_WEBSOCKET_CONNECTION_IN_SEC*1000); 
							
						}else if(code == 401){
							// A 401 shows the no-gateway text and removes the overlay 2 s later;
							// other codes, a null response and exceptions are handled the same
							// way.
							guiHandler.post(new Runnable(){
						         public void run(){
						        	
						        	// The overlay is attached to the activity's layout, so the
						        	// lookup through the activity finds its text view.
						        	dialogText = (TextView)findViewById(R.id.dialog_text);
			     					dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);			     					
										  
						         }
						    });
							
							guiHandler.postDelayed(new Runnable(){
                              public void run(){			
                            	  // Takes the overlay away so the login controls can be used
                            	  // again.
                            	  screen.removeView(dialogView);
      							  screen.requestLayout();
                              }
                            }, 2000);							
							
						}else{
							// Any code other than 200 and 401, including 0 when no code entry came
							// back.
							guiHandler.post(new Runnable(){
						         public void run(){						          												        		
						        	dialogText = (TextView)findViewById(R.id.dialog_text);
			     					dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);			     					
										  
						         }
						    });
							
							guiHandler.postDelayed(new Runnable(){
                              public void run(){			
                            	  screen.removeView(dialogView);
      							  screen.requestLayout();
                              }
                            }, 2000);							
						}
					
					}else{
						
						// A null response means the authentication call produced nothing to read.
						guiHandler.post(new Runnable(){
					         public void run(){						          												        		
					        	dialogText = (TextView)findViewById(R.id.dialog_text);
		     					dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);			     					
									  
					         }
					    });
						
						guiHandler.postDelayed(new Runnable(){
                          public void run(){			
                        	  screen.removeView(dialogView);
  							  screen.requestLayout();
                          }
                        }, 2000);						
					}		
				}catch(Exception e){
					
				
					// Any exception in the worker, including an interrupted join, ends in the same
					// failure message.
					guiHandler.post(new Runnable(){
				         public void run(){						          												        		
				        	dialogText = (TextView)findViewById(R.id.dialog_text);
	     					dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);			     					
								  
				         }
				    });
					
					guiHandler.postDelayed(new Runnable(){
                      public void run(){			
                    	  screen.removeView(dialogView);
						  screen.requestLayout();
                      }
                    }, 2000);						
				}				
			}
		};

		// Starts the worker and returns at once while the overlay stays on screen.
		new Thread(runnable).start();		
	}	
	
	/**
	 * Runs on the main thread and carries the second half of the flow: it finishes setup when the
	 * admin user's message arrives, and records update warnings.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			
			try{

				// Only payload messages are decoded; open and close events are skipped, and
				// exception messages land in an empty branch.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
					
					if(!intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN) &&
							!intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)){
						
						if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){					
						  
							APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
							// Turns the payload JSON into a numeric message type that selects the
							// handling below.
							final int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							// User messages count only between a successful
							// createLocalInstallerAccount and the end of the flow.
							if(requestStartedBefore){
								if(!isProcessFinished){
									
									// user message
									if(messageType == 15){
										
										// Builds a User from the payload; only the user whose id
										// equals userID continues.
										JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
										
										// create user and update homee settings						
										User user = jsonObjectBuilder.createUser(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));					
										if(user != null){	
											if(user.getUserID() == userID){											
												// add my-welvera account to local userbase					
												 APICoreCommunication.getAPIReference(getApplicationContext()).addUser(pref.getString("my_welvera_installer_username", ""), 
														 "", "", pref.getString("my_welvera_installer_username", ""), "", "", "", 1, 2, 
															WelveraSettings.getSettingsRef().isSimulationMode);										
												
												 //set language
												 if(Locale.getDefault().getLanguage().equalsIgnoreCase("fr")){												
													// Each language branch sends a copy of the current
													// settings with its language set to the device's
													// language code.
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("fr");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);									
																								
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "it")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("it");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "de")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("de");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "sv")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("sv");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "nl")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("nl");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "es")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("es");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "pl")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("pl");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "pt")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("pt");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else if(TextUtils.equals(Locale.getDefault().getLanguage(), "tr")){										
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("tr");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															   
													
												}else{
													// Any language without its own branch, such as "ja",
													// gets "en".
													HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings());
													homeeSettingsToSend.setLanguage("en");
													APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);															  
												}
												
												//aktualisieren my-welvera Daten für die Handoverlogik
												if(!TextUtils.isEmpty(HelperFunctions.getOneHandoverEntrie(ConnectToKoalaBoxForInstallerScreen.this, 
														APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid()))){
													
													// remove entrie from shared prefs
													HelperFunctions.removeOneHandoverEntrie(ConnectToKoalaBoxForInstallerScreen.this, 
															APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid());
												}		
												
												// Any old entry for this gateway uid has already
												// been removed, so the list reloaded here gets one
												// fresh entry for it.
												ArrayList<String> dataForHandover = new ArrayList<String>();
												
												dataForHandover = HelperFunctions.getAllEntriesForHandover(ConnectToKoalaBoxForInstallerScreen.this);
												
												ArrayList<String> oneDataForHandover = new ArrayList<String>();
												
												// The entry is built from "key=value" strings; the
												// customer email stays empty at this step.
												oneDataForHandover.add("uid=" + APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid());
												oneDataForHandover.add("gateway_id=" + APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGatewayID());
												oneDataForHandover.add("installer_id=" + pref.getString("my_welvera_installer_id", ""));
												oneDataForHandover.add("installer_username=" + pref.getString("my_welvera_installer_username", ""));
												oneDataForHandover.add("customer_email=" + "");
												
												dataForHandover.add(HelperFunctions.prepareOneHandOverEntire(oneDataForHandover));
												
												// save data for handover in sharefdprefs
												HelperFunctions.saveDataForHandover(dataForHandover, ConnectToKoalaBoxForInstallerScreen.this);		
												
												// onReceive runs on the main thread, so the text can
												// be set directly.
												dialogText = (TextView)findViewById(R.id.dialog_text);
						     					dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);												
												
												try{			
													
													// Replaces "user_password" with the SHA-512 hex of
													// the installer id, overwriting the uid hash stored
													// after authentication.
													String pass = pref.getString("my_welvera_installer_id", "");
													
													MessageDigest digest = MessageDigest.getInstance("SHA-512");
													digest.update(pass.getBytes("UTF-8"), 0, pass.length());				
													BigInteger number = new BigInteger(1,digest.digest());					
													pass = number.toString(16);  									
							    		
													SharedPreferences.Editor editor = pref.edit();
													editor.putString("user_password", pass);
													editor.commit();															
												}catch(Exception e){
													e.printStackTrace();
												}
												
												// The success text stays for 2 s before the next
												// screen opens.
												guiHandler.postDelayed(new Runnable(){
						                            public void run(){
						                            	// Marking the flow finished here makes a
						                            	// still-sleeping abortTimer take its finish branch
						                            	// instead of showing a failure.
						                            	isProcessFinished = true;	
						                            	Intent nextScreen = new Intent(getApplicationContext(), CreateNewMyWelveraReferentUserForInstallerScreen.class);
														
														// Carries over a code-400 warning seen at any point,
														// even before the user message.
														if(isUpdateAvailable){
															nextScreen.putExtra("update_available", 1);
														}else{
															nextScreen.putExtra("update_available", 0);
														}
														

														startActivity(nextScreen);
														overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
														// Finishes this screen so back does not return to
														// the connect flow.
														finish();
						                            	
						                            }
						                       }, 2000);  												
											}											
										}										
									}							
								}
							}
							
							// warning message; code 400 signals an available update
							if(messageType == 2){
								// Checked whatever the flow's state, so a warning that arrives
								// early is still remembered.
								JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
								if(jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getCode() == 400){												
									isUpdateAvailable = true;										  								
								}									
							}								
						}else{						
							
							// Exception messages reach this branch and are not acted on.
							if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)){
							}
						}					
					}
				
				}
			}catch(Exception e){				
				// Any error while reading the extras ends the handling of this broadcast only.
				System.out.println();
			}		
		}
	};
	
	/**
	 * Runs registration on its own thread and stores the result under "gcm_reg_id"; the thread is
	 * kept in a field so the authentication worker can join it.
	 */
	private void getGcmRegistrationId(){	
		Runnable runnable = new Runnable(){
										
		   public void run() {
			   GCMRegestration gcmRegistration = new GCMRegestration(getApplicationContext());
		       String regId =  gcmRegistration.register();			
			
			   SharedPreferences.Editor editor = pref.edit();
			   editor.putString("gcm_reg_id", regId);
			   editor.commit();		
		   }
		};

		// Assigned before start, so the worker never sees this field null once onCreate has run.
		gcmRegistrationThread = new Thread(runnable);
		gcmRegistrationThread.start();
	}
	
	/**
	 * Runs on the UI thread after the websocket delay. Looks for the local user whose username
	 * equals the default admin name; if several match, the last one is used.
	 */
	private void createLocalInstallerAccount(){
				
		APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		
		User user = null;		
		for(User foundUser : apiLocalData.getUsers()){

			if(foundUser.getUsername().equals(WelveraSettings.getSettingsRef().localAdminDefaultUserName)){
				// The copy is passed to the update call, and the original's id is kept for the
				// receiver to match.
				user = foundUser.getDeepValueCopy();
				userID = foundUser.getUserID();
			}
		}
		
		if(user != null){					
			// Only when an installer id is stored; otherwise just the timer and flag are set and
			// the receiver still waits for a user message.
			if(pref.contains("my_welvera_installer_id")){				
				APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
				apiCoreCommunication.updateUser(user.getUserID(), "", "", "", "", "", "", "", "", 0, pref.getString("my_welvera_installer_id", ""), 2, 1, 
						WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());		
			}	
			
			// Starts the timeout before enabling the receiver; both steps run on the UI thread, so
			// no message is handled in between.
			abortTimer(ABORT_TIME_IN_SEC);
			
			requestStartedBefore = true;	
			
		}else{		
			// With no admin user, the error text is shown and the flow ends 2 s later with the
			// overlay removed.
			dialogText = (TextView)findViewById(R.id.dialog_text);
			dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_ERROR);		
			
			guiHandler.postDelayed(new Runnable(){
                public void run(){
                	isProcessFinished = true;
                	screen.removeView(dialogView);
					screen.requestLayout();
                }
           }, 2000);		
		}	
			
	}	
	
	/**
	 * Sleeps on its own thread. If the flow is still open and the screen visible, it shows the
	 * failure and removes the overlay; otherwise it finishes the activity.
	 */
	private void abortTimer(final int abortTimeInSec){
		
		Runnable runnable = new Runnable(){							
		    public void run() {			    	
			    try{
			    	// 20 × 1000 = 20000 ms with the default ABORT_TIME_IN_SEC.
			    	Thread.sleep(abortTimeInSec*1000);
				    if(!isProcessFinished  && isActivityInFront){	
				    	
				    	guiHandler.post(new Runnable(){
					         public void run(){						         												        		
					        	dialogText = (TextView)findViewById(R.id.dialog_text);
				     			dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
									  
					         }
					    });
				    	
				    	guiHandler.postDelayed(new Runnable(){
                            public void run(){
                            	// Ends the flow so any user message that arrives later is ignored.
                            	isProcessFinished = true;
                            	screen.removeView(dialogView);
        		      			screen.requestLayout();
                            }
                        }, 2000);				    	
				    	
				    }else{	
				    				    	
				    	// Reached after a success, or when the screen is paused at timeout; either
				    	// way the activity is closed.
				    	finish();	
				    }					
			    }catch(Exception e){
			    	e.printStackTrace();
			    }		     
		}};	
		new Thread(runnable).start();
	}
}

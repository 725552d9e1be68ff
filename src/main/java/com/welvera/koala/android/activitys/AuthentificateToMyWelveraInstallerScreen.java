/*
 * Screen where an installer signs in with a username and password before connecting to a box.
 * Pressing login puts a progress overlay over the layout and starts a worker thread. That thread
 * calls the authentication helper and reads a status code, a token and an installer id from its
 * "key=value" strings. On success a second thread fetches the user data, checks the terms-of-use
 * version and the installer role, saves the credentials in shared preferences and opens the next
 * screen. Worker threads change the UI only through runnables posted to guiHandler, and Back and
 * Up both return to AliasLoginScreen.
 */
package com.welvera.koala.android.activitys;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.security.MessageDigest;
import java.util.ArrayList;

public class AuthentificateToMyWelveraInstallerScreen extends ActionBarActivity {

	/**
	 * Opened in onCreate on the private "MyPrefsFile"; the second worker thread writes to it only
	 * when the installer role check succeeds.
	 */
	SharedPreferences pref;
	
	// --- HANDLERS FOR GUI---
	Handler guiHandler;
	
	// --- GUI ELEMENTS---
	EditText userNameEditText;
	/**
	 * Its text is cleared on most failure paths so the user has to retype the password.
	 */
	EditText passwordEditText;
	
	/**
	 * Root layout that the overlay is attached to; it is looked up only when login is pressed, so
	 * it is null until then.
	 */
	RelativeLayout screen;
	/**
	 * Progress overlay inflated again on each login press; the posted runnables remove whichever
	 * instance this field holds when they run.
	 */
	View dialogView;
	/**
	 * Message line inside the overlay; the posted runnables look it up again before setting the
	 * result text.
	 */
	TextView dialogText;

	// --- Override Methods ---
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The layout has to be set first, or the findViewById calls below return null.
		setContentView(R.layout.authentificate_to_my_welvera_installer_screen);

		// --- GET CONTENTS FROM GUI ELEMENTS ---
		userNameEditText = (EditText) findViewById(R.id.ETalias_username);
		passwordEditText = (EditText) findViewById(R.id.ETalias_password);
		
		// --- HANDEL LOST OF FOCUS TO SHOW OR HIDE THE HINT TEXT ---
        userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The hint is cleared only when the field gains focus and is not restored when focus
            // leaves.
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                	userNameEditText.setHint("");
                }
            }
        });
        
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                	passwordEditText.setHint("");
                }
            }
        });

		// --- HANDLER FOR GUI ---
		guiHandler = new Handler();

		// --- ALL THE SHARED PREFERENCES ---
		pref = getSharedPreferences("MyPrefsFile", Service.MODE_PRIVATE);

		// --- SET ACTIONBAR ---
		ActionBar myActionbar = getSupportActionBar();

		// getSupportActionBar returns null when the theme has no action bar, so the setup is
		// skipped in that case.
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(getString(R.string.INSTALLER_LOGIN_TITLE));
		}
		
        // --- SOFT KEYBOARD ---
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// this method is called to perform action of a button in the actionbar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up goes to AliasLoginScreen with a slide from the left and does not rely on the parent
		// activity in the manifest.
		case android.R.id.home:
			// --- START WITH THE ALIAS LOGIN ACTIVITY ---
			Intent nextScreen = new Intent(this, AliasLoginScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			// finish() keeps this screen out of the back stack once the login screen is shown.
			finish();
			break;
		default:
			break;
		}

		// True is returned for every item, including ones not handled here.
		return true;
	}

	// ----- if the back button is pressed than we start the alias login screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back does the same as Up: it opens AliasLoginScreen, plays the reverse slide and
		// finishes this activity.
		case KeyEvent.KEYCODE_BACK:
			// --- START WITH THE ALIAS LOGIN ACTIVITY ---
			Intent nextScreen = new Intent(this, AliasLoginScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			finish();
			return true;
		}

		// Only Back is reported as handled; other keys keep their default behaviour.
		return super.onKeyDown(keyCode, event);
	}

	// --- BUTTON AUF CLICK METHODE KONFIGURIEREN ---
	public void ButtonOnClick(View v) {
		// The public method with a single View parameter is the form Android requires for a
		// handler named in a layout's onClick attribute.
		switch (v.getId()) {
			case R.id.login_button:
				startAuthentificationProcess();
				break;
			case R.id.password_forgot_text:
				Intent nextScreen = new Intent(getApplicationContext(), PasswordForgotScreen.class);
				// The "activityName" extra carries the simple name of
				// UsernameAndPasswordLoginScreen, not this class.
				nextScreen.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
						R.anim.old_activity_screen_slides_to_left);
				break;
			default:
				break;
		}
	}

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void startAuthentificationProcess() {
		screen = (RelativeLayout) findViewById(R.id.MainRelativeLayout);
		LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The overlay is inflated without a parent and is attached to screen only below.
		dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
		// A clickable overlay consumes touches, so the fields and buttons underneath cannot be
		// used while the check is running.
		dialogView.setClickable(true);
		
		dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
        dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_CHECKING);
		// The overlay is added on the UI thread before the worker starts, so it is visible at
		// once.
		screen.addView(dialogView);

		// ----- CONNECT TO MY WELVERA ACCOUNT AND GET THE TOKEN AND THE MY WELVERA ID ------
        // Runnable start the connection with the API Service on my welvera
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Any exception in the network call or the parsing goes to the catch below and
				// shows the generic error.
				try {
					
                    // ----- GET THE EMAIL ---
                    String userName = userNameEditText.getText().toString().trim();

                    // ----- GET THE PASSWORD ---
                    String password = passwordEditText.getText().toString().trim();

                    // ----- AUTHENTIFICATION ON MY WELVERA FOR TOKEN AND ID ---
                    final ArrayList<String> responseAuthentification = HelperFunctions
                            .authentificationOnMyWelvera(password, userName, false);

                    // A null response counts as a failure and goes straight to the generic error
                    // message.
                    if (responseAuthentification != null) {
                        
						// --- GET THE CODE FROM SERVICE ---
						int codeAuthentification = 0;
						// Each entry that contains "code" is cut after the key and one separator
						// character, and the last match wins; for example "code=200" gives
						// substring(5), that is "200". If no entry matches, the value stays 0 and
						// ends in the final else branch.
						for (String key : responseAuthentification) {
							if (key.contains("code")) {
								String codeKey = "code";
								codeAuthentification = Functions.stringToIntReturnInt(key.substring(codeKey.length() + 1, key.length()));
							}
						}
						
						// Only 200 leads on to reading the token and the installer id.
						if (codeAuthentification == 200) {

							String myFinalWelveraToken = "";
							String myFinalWelveraId = "";
							for (String key : responseAuthentification) {
								// Because this is an if/else-if, an entry that contains both key
								// names is read only as the token.
								if (key.contains("my_welvera_token")) {
									String myWelveraToken = "my_welvera_token";
									myFinalWelveraToken = key.substring(myWelveraToken.length() + 1, key.length());								
								}
								else if (key.contains("my_welvera_installer_id")){
									String myWelveraId = "my_welvera_installer_id";
									myFinalWelveraId = key.substring(myWelveraId.length() + 1, key.length());
								}
							}
							
							// Both values must be non-empty to continue; otherwise the error is
							// shown, but the password field is not cleared in this branch.
							if (myFinalWelveraId.length() > 0 && myFinalWelveraToken.length() > 0) {
								
								// --- START RUNNABLE TO GET MY WELVERA DATA FROM WEB SERVICE ---
								startGetMyWelveraData(myFinalWelveraId, myFinalWelveraToken, userName, password);
								
							} else {
	                    		// ---- SHOW MESSAGE AND THEN REMOVE OVERLAY ---
								guiHandler.post(new Runnable() {
									@Override
									public void run() {
										// dialog_text is found through the activity's view tree,
										// because the overlay is attached to screen.
										dialogText = (TextView) findViewById(R.id.dialog_text);
										dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
									}
								});
								// Both runnables are posted to the same main-thread handler, so
								// the message appears first and the overlay is removed two seconds
								// later.
								guiHandler.postDelayed(new Runnable() {
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
									}
								}, 2000);
							}
							
                        // --- NOT A MY WELVERA USER ---
                        } else if (codeAuthentification == 400) {
                        	// --- SHOW SCREEN FOR USERS WITHOUT MY WELVERA ACCOUNT ---
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");

									Intent nextScreen = new Intent(getApplicationContext(), AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen.class);
									nextScreen.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
									startActivity(nextScreen);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
											R.anim.old_activity_screen_slides_to_left);
								}
							});
							
                        // --- AUTHENTIFICATION ERROR OTHER INSTALLER NUMBER OR PASSWORD ---
                        } else if (codeAuthentification == 401){
                        	
                    		// ---- SHOW MESSAGE AND THEN REMOVE OVERLAY ---
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_LOGIN_AUTHENTIFICATION_ERROR);
								}
							});
							guiHandler.postDelayed(new Runnable() {
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);
                        	
                        } else {

                    		// ---- SHOW MESSAGE AND THEN REMOVE OVERLAY ---
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
								}
							});
							guiHandler.postDelayed(new Runnable() {
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);
                        }
                    } else {

                		// ---- SHOW MESSAGE AND THEN REMOVE OVERLAY ---
						guiHandler.post(new Runnable() {
							@Override
							public void run() {
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
							}
						});
						guiHandler.postDelayed(new Runnable() {
							public void run() {
								screen.removeView(dialogView);
								screen.requestLayout();
								passwordEditText.setText("");
							}
						}, 2000);
                    }

				} catch (Exception e) {

            		// ---- SHOW MESSAGE AND THEN REMOVE OVERLAY ---
					guiHandler.post(new Runnable() {
						@Override
						public void run() {
							dialogText = (TextView) findViewById(R.id.dialog_text);
							dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
						}
					});
					guiHandler.postDelayed(new Runnable() {
						public void run() {
							screen.removeView(dialogView);
							screen.requestLayout();
							passwordEditText.setText("");
						}
					}, 2000);
				}
			}
		};

		// A new thread is started on every press, so the network calls stay off the main thread.
		Thread thread = new Thread(runnable);
		thread.start();

	}

    // ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	// ----- MY WELVERA NUTZERDATEN ZUM KOALA USER HOLEN -----
	private void startGetMyWelveraData(final String myWelveraID, final String myWelveraToken, final String userName, final String password) {
		
        // Runnable start the connection with the API Service on my welvera
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Every failure in this runnable, including a NumberFormatException from the
				// terms-of-use parsing, ends in the catch below with the generic error.
				try {

					// ----- GET MY WELVERA USER DATA TO A KOALA USER ---
					ArrayList<String> responseGetMyWelveraUserData = HelperFunctions
							.getMyWelveraUserData(userName, myWelveraID, myWelveraToken);
					
					// ---- Editor for user data -----
					final SharedPreferences.Editor editor = pref.edit();

					if (responseGetMyWelveraUserData != null) {

						// --- GET THE CODE FROM SERVICE ---
						int codeGetMyWelveraUserData = 0;
						// The code is parsed in the same way as in the authentication step: the
						// last entry containing "code" wins, and 0 means none was found.
						for (String key : responseGetMyWelveraUserData) {
							if (key.contains("code")) {
								String codeKey = "code";
								codeGetMyWelveraUserData = Functions.stringToIntReturnInt(key.substring(codeKey.length() + 1, key.length()));
							}
						}

						if (codeGetMyWelveraUserData == 200) {
							
				        	// --- GET COVIVA GENERAL TERMS OF USE ---
							int gtouVersion = 0;
							String country = "";
							String origin = "";
							for (String key : responseGetMyWelveraUserData) {
								if (key.contains("coviva_terms_of_use")) {
									// replace removes the "coviva_terms_of_use=" prefix wherever
									// it occurs; a value that is not a number makes
									// Integer.valueOf throw, and the outer catch handles that.
									String version = key.replace("coviva_terms_of_use=", "");
									if (!TextUtils.isEmpty(version)){
										gtouVersion = Integer.valueOf(version);
									}
								}
								else if (key.contains("country")){
									country = key.replace("country=", "");
								}
								else if (key.contains("origin")){
									origin = key.replace("origin=", "");
								}
							}
							
							// With no stored version and a non-empty origin, the terms screen
							// opens; for example version 0 with an origin goes there. With an
							// empty origin the code falls through to the server comparison
							// instead.
							if (gtouVersion <= 0 && !TextUtils.isEmpty(origin)){
								final String baseURl = HelperFunctions.getBaseURL(origin);
								
								// --- NEXT ACTIVITY ---
								guiHandler.post(new Runnable() {
									@Override
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
										passwordEditText.setText("");

										// The terms screen receives the id, the token and a base
										// URL derived from origin; the overlay is removed first
										// and the password is cleared.
										Intent nextScreen = new Intent(getApplicationContext(), NoValideGeneralTermOfUseScreen.class);
										nextScreen.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
										nextScreen.putExtra("my_welvera_id", myWelveraID);
										nextScreen.putExtra("token", myWelveraToken);
										nextScreen.putExtra("base_url", baseURl);
										
										
										startActivity(nextScreen);
										overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
												R.anim.old_activity_screen_slides_to_left);
									}
								});
							}
							else {
								// The server version is fetched on this worker thread, using the
								// country read above.
								int versionFromXMLFile = HelperFunctions.getCovivaGeneralTermOfUseVersionFromServer(country);
								// A mismatch opens the terms screen; for example server 3 against
								// user 2. If origin is empty, the role check runs even when the
								// versions differ.
								if (versionFromXMLFile != gtouVersion && !TextUtils.isEmpty(origin)){
									final String baseURl = HelperFunctions.getBaseURL(origin);
									
									// --- NEXT ACTIVITY ---
									guiHandler.post(new Runnable() {
										@Override
										public void run() {
											screen.removeView(dialogView);
											screen.requestLayout();
											passwordEditText.setText("");

											Intent nextScreen = new Intent(getApplicationContext(), NoValideGeneralTermOfUseScreen.class);
											nextScreen.putExtra("activityName", AuthentificateToMyWelveraInstallerScreen.class.getSimpleName());
											nextScreen.putExtra("my_welvera_id", myWelveraID);
											nextScreen.putExtra("token", myWelveraToken);
											nextScreen.putExtra("base_url", baseURl);
											
											startActivity(nextScreen);
											overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
													R.anim.old_activity_screen_slides_to_left);
										}
									});
								}
								else {
									// --- GET THE ROLE FROM THE USER DATA ---
									boolean installerRoleFound = false;
									// Every entry that holds the role key and the value "2" runs
									// the whole save-and-continue block, so a repeated entry saves
									// and posts twice.
									for (String key : responseGetMyWelveraUserData) {
										if (key.contains("my_welvera_installer_role")) {
											String myWelveraUserRole = "my_welvera_installer_role";
											// The role value is taken after the key name and one
											// separator character, in the same way as the code.
											String role = key.substring(myWelveraUserRole.length() + 1, key.length());

											if (role.equalsIgnoreCase("2")) {
												installerRoleFound = true;
												
												// --- INSTALLER ROLE ---
												editor.putString("my_welvera_installer_role", key.substring(myWelveraUserRole.length() + 1, key.length()));
												// Each put is followed by a synchronous commit on
												// this worker thread, so every value is on disk
												// before the next step.
												editor.commit();

												// --- USER NAME ---
												editor.putString("my_welvera_installer_username", userName);
												editor.commit();

												// ID TO PREFERENCES ---
												editor.putString("my_welvera_installer_id", myWelveraID);
												editor.commit();

												// --- HASH THE PASSWORD ---
												try {
													String hashPassword = password;
													// The password bytes, in the platform default
													// charset, are hashed with SHA-512. The 64-byte
													// digest becomes 88 Base64 characters; DEFAULT mode
													// breaks the line after 76 characters and adds a
													// final newline, and the replace below removes both.
													MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
													messageDigest.update(hashPassword.getBytes());
													byte[] byteData = messageDigest.digest();
													hashPassword = Base64.encodeToString(byteData, Base64.DEFAULT);
													hashPassword = hashPassword.replace("\n", "");

													editor.putString("my_welvera_installer_password", hashPassword);
													editor.commit();

												} catch (Exception e) {
													e.printStackTrace();
												}

												// ---- SHOW MESSAGE AND THEN REMOVE OVERLAY ---
												guiHandler.post(new Runnable() {
													@Override
													public void run() {
														dialogText = (TextView) findViewById(R.id.dialog_text);
														dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_SUCCESSFUL);
													}
												});
												// After the success message has been shown for two
												// seconds the box-connection screen opens; the
												// overlay stays in place and this activity is not
												// finished.
												guiHandler.postDelayed(new Runnable() {
													public void run() {
														// --- NEXT ACTIVITY ---
														Intent nextScreen = new Intent(getApplicationContext(), ConnectToKoalaBoxForInstallerScreen.class);
														// The "activityName" extra here is
														// AliasLoginScreen's simple name, not this class.
														nextScreen.putExtra("activityName", AliasLoginScreen.class.getSimpleName());
														startActivity(nextScreen);
														overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
																R.anim.old_activity_screen_slides_to_left);
													}
												}, 2000);
											}
										}
									}
									// A role other than "2", or none, shows the not-an-installer message.
									if (!installerRoleFound) {
										guiHandler.post(new Runnable() {
											@Override
											public void run() {
												dialogText = (TextView) findViewById(R.id.dialog_text);
												dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_NOT_AN_INSTALLER);
											}
										});
										guiHandler.postDelayed(new Runnable() {
											public void run() {
												screen.removeView(dialogView);
												screen.requestLayout();
												passwordEditText.setText("");
											}
										}, 2000);
									}
								}
							}							
						} else if (codeGetMyWelveraUserData == 401) {

							// --- ERROR WHILE GETTING THE MY WELVERA DATA ---
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
								}
							});
							guiHandler.postDelayed(new Runnable() {
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);

						} else {

							// --- ERROR WHILE GETTING THE MY WELVERA DATA ---
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
								}
							});
							guiHandler.postDelayed(new Runnable() {
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);

						}

					} else {
						// --- ERROR WHILE GETTING THE MY WELVERA DATA ---
						guiHandler.post(new Runnable() {
							@Override
							public void run() {
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
							}
						});
						guiHandler.postDelayed(new Runnable() {
							public void run() {
								screen.removeView(dialogView);
								screen.requestLayout();
								passwordEditText.setText("");
							}
						}, 2000);
					}

				} catch (Exception e) {
					// --- ERROR WHILE GETTING THE MY WELVERA DATA ---
					guiHandler.post(new Runnable() {
						@Override
						public void run() {
							dialogText = (TextView) findViewById(R.id.dialog_text);
							dialogText.setText(R.string.INSTALLER_LOGIN_SPINNER_ERROR);
						}
					});
					guiHandler.postDelayed(new Runnable() {
						public void run() {
							screen.removeView(dialogView);
							screen.requestLayout();
							passwordEditText.setText("");
						}
					}, 2000);
				}
			}
		};

		// The second lookup runs on its own thread, started from inside the first worker thread.
		Thread thread = new Thread(runnable);
		thread.start();
		
	}
}

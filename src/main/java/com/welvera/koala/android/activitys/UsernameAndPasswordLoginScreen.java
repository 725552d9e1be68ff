/*
 * Runs the username-and-password login for an installer and routes the user to the next screen
 * based on the server's answers. onCreate starts a background thread that fetches a GCM
 * registration id into shared preferences while the user types. A login tap shows a spinner
 * overlay and starts a worker thread that clears local tables, waits for the GCM thread, and sends
 * the credentials. The answer's code chooses the outcome: an error text, a blocking screen, a
 * terms-of-use screen, or loginsucessful, which stores the session data and opens MainScreen. The
 * worker never touches views directly; every UI change is posted through guiHandler to the main
 * thread.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.gcm.notification.GCMRegestration;

import java.security.MessageDigest;
import java.util.ArrayList;

public class UsernameAndPasswordLoginScreen extends ActionBarActivity {

	// for the progress dialog spinner
	RelativeLayout screen;
	/**
	 * The spinner overlay, created in startAuthentificationProcess and added to screen; the posted
	 * runnables remove it again or change its text.
	 */
	View dialogView;
	TextView dialogText;
	/**
	 * Created on the main thread in onCreate, so every runnable the worker thread posts here runs
	 * on the UI thread.
	 */
	Handler guiHandler;

	EditText userNameEditText;
	EditText passwordEditText;
	/**
	 * Shared preferences holding the GCM id written by the registration thread and the session
	 * data written by loginsucessful.
	 */
	SharedPreferences pref;

	/**
	 * Taken from the "mac" intent extra and passed as the first argument of the authentication
	 * call; stays "" when no extras are present.
	 */
	String mac = "";

	// thread that registers for gcm and stores the reg id
	Thread gcmRegistrationThread;

	// here store first name and last name
	String firstName = "";
	/**
	 * These three fields are written by the worker thread while it parses the user-data reply and
	 * are later read by loginsucessful for the MainScreen extras; they stay "" when that reply is
	 * missing or lacks the keys.
	 */
	String lastName = "";

	// here store phone
	String phone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set content view
		setContentView(R.layout.username_and_password_login_screen);

		userNameEditText = (EditText) findViewById(R.id.ETalias_username);
		passwordEditText = (EditText) findViewById(R.id.ETalias_password);

		if (getIntent().getExtras() != null) {
			// getString with a default yields "" when the extras exist but contain no "mac" key.
			mac = getIntent().getExtras().getString("mac", "");
		}

		// listener for clearing the hint when the field is focused
		userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Clears the placeholder once the field gets focus; nothing puts it back when
					// focus is lost.
					userNameEditText.setHint("");
				}
			}
		});

		passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passwordEditText.setHint("");
				}
			}
		});

		// The handler binds to the looper of the thread that creates it, which here is the main
		// thread.
		guiHandler = new Handler();

		// open pref for holding gcm reg id and login data
		pref = getSharedPreferences("MyPrefsFile", 0);
		
		// customize actionbar
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			// home button
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			// background color and title
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			// Both ActionBar calls sit inside the null check because an activity theme without an
			// action bar returns null here.
			myActionbar.setTitle(getString(R.string.WELCOME_LOGIN_BTN));
		}

		// here get data from intent
		if (getIntent().getExtras() != null && getIntent().hasExtra("installer_user_name")) {
			// When the caller passes an installer user name, it is filled in and focus moves to
			// the password field so only the password is left to type.
			userNameEditText.setText(getIntent().getExtras().getString("installer_user_name", ""));

			// here set the focused to password edit text
			passwordEditText.setFocusableInTouchMode(true);
			passwordEditText.requestFocus();
		}

		// Registration starts here, not on the login tap, so it can run while the user types; the
		// login worker joins this thread before it reads the id.
		getGcmRegistrationId();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only the Up button is handled, but true is returned for every item, so no item reaches the
	 * default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up opens AliasLoginScreen with a slide-from-left animation and finishes this
			// activity, so it leaves this screen's back stack entry behind.
			Intent nextScreen = new Intent(UsernameAndPasswordLoginScreen.this, AliasLoginScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
			break;
		}
		return true;
	}

	/**
	 * Back is consumed here. Other keys are passed on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same as the Up button in onOptionsItemSelected: it opens AliasLoginScreen
		// and finishes this screen instead of simply closing it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent nextScreen = new Intent(UsernameAndPasswordLoginScreen.this, AliasLoginScreen.class);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Dispatches by the clicked view's id; any other id is ignored.
	 */
	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			startAuthentificationProcess();
			break;

		case R.id.password_forgot_text:

			Intent nextScreen = new Intent(getApplicationContext(), PasswordForgotScreen.class);
			// The caller's simple class name is passed as "activityName" so the opened screen can
			// see where it was started from.
			nextScreen.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void startAuthentificationProcess() {
		// first display the progress spinner
		screen = (RelativeLayout) findViewById(R.id.MainRelativeLayout);
		// Inflated with a null parent and then added to the main RelativeLayout; being clickable,
		// the overlay takes taps so the fields underneath cannot be used while it is shown.
		dialogView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text,
				null);
		dialogView.setClickable(true);
		dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
		screen.addView(dialogView);

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// first clean the database tables
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearGroupsLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearHomeegramsLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearNodesLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearRelationshipsLocal();
					APILocalData.getAPILocalDataReference(getApplicationContext()).clearUsersLocal();

					APICoreCommunication apiCoreCommunicatuion = APICoreCommunication.getAPIReference(getApplicationContext());
					// The gcm_reg_id read here is written by the thread started in
					// getGcmRegistrationId. That thread is waited for before the id is read.
					if (gcmRegistrationThread != null) {
						// join blocks this worker, not the UI thread, until the GCM thread has
						// committed its id; an InterruptedException here ends up in the catch
						// block below and shows the connection error.
						gcmRegistrationThread.join();
					}
					// Username and password are trimmed before sending; the stored GCM id, or ""
					// when none was written, is sent with them.
					ArrayList<String> response = apiCoreCommunicatuion.authentification(mac, "", "koala", userNameEditText.getText()
							.toString().trim(), passwordEditText.getText().toString().trim(), "", pref.getString("gcm_reg_id", ""), 0, false);

					// get shared pref for storing authentification data
					SharedPreferences.Editor editor = pref.edit();

					// first ensure that response not null
					if (response != null) {
						// Stays 0 when no line contains "code", and that case falls through to the
						// final else and shows the connection error. With several matching lines
						// the last one wins.
						int code = 0;
						// first ensure that get code in message
						for (int i = 0; i < response.size(); i++) {
							String responseMessage = response.get(i);
							if (responseMessage.contains("code")) {
								// The value starts one character past the key, skipping the
								// separator: for "code=200", "code".length() + 1 is 5, and
								// substring(5) gives "200".
								code = Functions.stringToIntReturnInt(responseMessage.substring("code".length() + 1, responseMessage.length()));
							}
						}

						// On 200 the client goes on to the MyWelvera checks. Each failed or
						// missing step in that chain still falls back to loginsucessful with this
						// first response; only a terms-of-use mismatch leads away from the login.
						if (code == 200) {
							// here start authentification on MyWelvera
							// server
							ArrayList<String> responseAuthentification = HelperFunctions.authentificationOnMyWelvera(passwordEditText.getText()
									.toString().trim(), userNameEditText.getText().toString().trim(), false);

							// A null answer from the MyWelvera authentication skips every later
							// step and continues the login.
							if (responseAuthentification != null) {
								int codeAuthentification = 0;
								// first ensure that get code in message
								for (int i = 0; i < responseAuthentification.size(); i++) {
									String responseMessage = responseAuthentification.get(i);
									if (responseMessage.contains("code")) {
										codeAuthentification = Functions.stringToIntReturnInt(responseMessage.substring("code".length() + 1,
												responseMessage.length()));
									}
								}

								// Token and installer id are read only on a 200 answer; any other
								// code continues the login without them.
								if (codeAuthentification == 200) {
									String myFinalWelveraToken = "";
									String myFinalWelveraId = "";

									// read token and installer id
									// from the MyWelvera response
									for (int i = 0; i < responseAuthentification.size(); i++) {
										String responseMessage = responseAuthentification.get(i);
										// The checks run in order, so a line that matches
										// "my_welvera_token" is never checked for
										// "my_welvera_installer_id".
										if (responseMessage.contains("my_welvera_token")) {
											String myWelveraToken = "my_welvera_token";
											myFinalWelveraToken = responseMessage.substring(myWelveraToken.length() + 1, responseMessage.length());
										} else if (responseMessage.contains("my_welvera_installer_id")) {
											String myWelveraId = "my_welvera_installer_id";
											myFinalWelveraId = responseMessage.substring(myWelveraId.length() + 1, responseMessage.length());
										}
									}
									// User data is only requested when both the installer id and
									// the token were found with non-empty values.
									if ((myFinalWelveraId.length() > 0) && (myFinalWelveraToken.length() > 0)) {

										ArrayList<String> responseGetMyWelveraUserData = HelperFunctions.getMyWelveraUserData(
												userNameEditText.getText().toString().trim(), myFinalWelveraId, myFinalWelveraToken);

										if (responseGetMyWelveraUserData != null) {
											int codeGetMyWelveraUserData = 0;
											// first ensure that
											// get code in
											// message
											for (int i = 0; i < responseGetMyWelveraUserData.size(); i++) {
												String responseMessage = responseGetMyWelveraUserData
														.get(i);
												if (responseMessage.contains("code")) {
													codeGetMyWelveraUserData = Functions
															.stringToIntReturnInt(responseMessage
																	.substring("code".length() + 1,
																			responseMessage
																					.length()));
												}
											}

											// Only 200 gets parsed; 400 and every other code go
											// straight on to loginsucessful.
											if (codeGetMyWelveraUserData == 200) {
												int gtouVersion = 0;
												String country = "";
												String origin = "";
												for (int i = 0; i < responseGetMyWelveraUserData.size(); i++) {
													String responseMessage = responseGetMyWelveraUserData
															.get(i);
													// PAARS THE RESPONSE
													if (responseMessage
															.contains("coviva_terms_of_use")) {
														String version = responseMessage
																.replace(
																		"coviva_terms_of_use=",
																		"");
														if (!TextUtils
																.isEmpty(version)) {
															// Integer.valueOf throws NumberFormatException for a
															// non-numeric version, which the outer catch turns
															// into the connection-error message.
															gtouVersion = Integer
																	.valueOf(version);
														}
													} else if (responseMessage
															.contains("country")) {
														country = responseMessage
																.replace(
																		"country=",
																		"");
													} else if (responseMessage
															.contains("origin")) {
														origin = responseMessage
																.replace(
																		"origin=",
																		"");
													} else if (responseMessage
															.contains("firstName")) {
														// here store firstname
														firstName = responseMessage
																.replace(
																		"firstName=",
																		"");
													} else if (responseMessage
															.contains("lastName")) {
														// here store lastname
														lastName = responseMessage
																.replace(
																		"lastName=",
																		"");
													} else if (responseMessage
															.contains("phone")) {
														// here store phone
														phone = responseMessage
																.replace(
																		"phone=",
																		"");
													}
												}

												// An empty origin skips the terms-of-use check
												// completely and logs in.
												if (TextUtils.isEmpty(origin)) {
													loginsucessful(response, editor);
												} else {
													// With an origin present, a version of 0 (missing or
													// empty in the reply) sends the user to the terms
													// screen without asking the server; a positive
													// version is compared with the server's current one
													// for the reported country.
													if (gtouVersion > 0) {
														int versionFromXMLFile = HelperFunctions
																.getCovivaGeneralTermOfUseVersionFromServer(country);

														// Example: a stored version 2 against a server
														// version 3 opens the terms screen, while equal
														// versions log in.
														if (versionFromXMLFile != gtouVersion) {
															final String baseURl = HelperFunctions
																	.getBaseURL(origin);
															// Copied into final locals because the anonymous
															// runnable posted below can only capture final
															// variables.
															final String myFinalWelveraIdFinal = myFinalWelveraId;
															final String myFinalWelveraTokenFinal = myFinalWelveraToken;
															guiHandler.post(new Runnable() {
																@Override
																public void run() {
																	// On the UI thread the spinner is removed and the
																	// password cleared before the terms screen opens
																	// with the installer id, token and the base URL
																	// derived from origin. This activity is not
																	// finished, so it stays underneath.
																	screen.removeView(dialogView);
																	screen.requestLayout();
																	passwordEditText
																			.setText("");

																	Intent nextScreen = new Intent(
																			getApplicationContext(),
																			NoValideGeneralTermOfUseScreen.class);
																	nextScreen
																			.putExtra(
																					"activityName",
																					AuthentificateToMyWelveraInstallerScreen.class
																							.getSimpleName());
																	nextScreen
																			.putExtra(
																					"my_welvera_id",
																					myFinalWelveraIdFinal);
																	nextScreen
																			.putExtra(
																					"token",
																					myFinalWelveraTokenFinal);
																	nextScreen
																			.putExtra(
																					"base_url",
																					baseURl);
																	startActivity(nextScreen);
																	overridePendingTransition(
																			R.anim.next_activity_screen_slides_from_right,
																			R.anim.old_activity_screen_slides_to_left);
																}
															});
														} else {
															loginsucessful(
																	response,
																	editor);
														}
													} else {
														// Same hand-off as the version-mismatch branch
														// above, used here when the reply carried no usable
														// terms-of-use version.
														final String baseURl = HelperFunctions
																.getBaseURL(origin);
														final String myFinalWelveraIdFinal = myFinalWelveraId;
														final String myFinalWelveraTokenFinal = myFinalWelveraToken;
														guiHandler.post(new Runnable() {
															@Override
															public void run() {
																screen.removeView(dialogView);
																screen.requestLayout();
																passwordEditText.setText("");

																Intent nextScreen = new Intent(
																		getApplicationContext(),
																		NoValideGeneralTermOfUseScreen.class);
																nextScreen
																		.putExtra(
																				"activityName",
																				AuthentificateToMyWelveraInstallerScreen.class
																						.getSimpleName());
																nextScreen
																		.putExtra(
																				"my_welvera_id",
																				myFinalWelveraIdFinal);
																nextScreen
																		.putExtra(
																				"token",
																				myFinalWelveraTokenFinal);
																nextScreen
																		.putExtra(
																				"base_url",
																				baseURl);
																startActivity(nextScreen);
																overridePendingTransition(
																		R.anim.next_activity_screen_slides_from_right,
																		R.anim.old_activity_screen_slides_to_left);
															}
														});
													}
												}
											} else if (codeGetMyWelveraUserData == 400) {
												// do nothing just continue
												// the login
												loginsucessful(response, editor);
											} else {
												// by default do nothing
												// just continue
												// the login
												loginsucessful(response, editor);
											}
										} else {
											// just continue the login
											loginsucessful(response, editor);
										}
									} else {
										// just continue the login
										loginsucessful(response, editor);
									}
								} else {
									// just continue the login
									loginsucessful(response, editor);
								}
							} else {
								// just continue the login
								loginsucessful(response, editor);
							}
						} else if (code == 401) {
							// On 401 the spinner text is swapped for the authentication error; the
							// delayed runnable below removes the overlay 2000 ms later and clears
							// the password.
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.LOGIN_NOTIFICATION_AUTHENTIFICATION_ERROR);
								}
							});

							// then remove the dialog
							guiHandler.postDelayed(new Runnable() {
								// Both runnables go to the same handler, so the message change
								// runs first and the error text stays visible for about two
								// seconds.
								@Override
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);
						} else if (code == 403) {
							// On 403 the overlay is removed at once and a screen opens that tells
							// the installer they may not log in to this installation.
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");

									Intent nextScreen = new Intent(getApplicationContext(), InstallerNotAllowLoginToInstallationScreen.class);
									nextScreen.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
									startActivity(nextScreen);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
								}
							});
						} else if (code == 404) {
							// On 404 the text says that no gateway was found; after 2000 ms the
							// overlay is removed, the same way as for 401.
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
								}
							});

							// then remove the dialog
							guiHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);

						} else if (code == 480) {
							// On 480 the user is sent to the screen for installers who are not
							// MyWelvera users, with this activity's name as "activityName".
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");

									Intent nextScreen = new Intent(getApplicationContext(), AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen.class);
									nextScreen.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
									startActivity(nextScreen);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
								}
							});
						} else {
							// Every other code, including 0 when no code line was found, shows the
							// connection error and then removes the overlay after 2000 ms.
							guiHandler.post(new Runnable() {
								@Override
								public void run() {
									dialogText = (TextView) findViewById(R.id.dialog_text);
									dialogText.setText(R.string.LOGIN_NOTIFICATION_CONNECTION_ERROR);
								}
							});

							// then remove the dialog
							guiHandler.postDelayed(new Runnable() {
								@Override
								public void run() {

									screen.removeView(dialogView);
									screen.requestLayout();
									passwordEditText.setText("");
								}
							}, 2000);
						}
					} else {
						// A null first response is handled like a connection error.
						guiHandler.post(new Runnable() {
							@Override
							public void run() {
								dialogText = (TextView) findViewById(R.id.dialog_text);
								dialogText.setText(R.string.LOGIN_NOTIFICATION_CONNECTION_ERROR);
							}
						});

						// then remove the dialog
						guiHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								screen.removeView(dialogView);
								screen.requestLayout();
								passwordEditText.setText("");
							}
						}, 2000);
					}

				} catch (Exception e) {
					// Any exception in the whole flow, including a failing loginsucessful when
					// called from this thread, ends here with the connection-error text and
					// removal after the delay.
					guiHandler.post(new Runnable() {
						@Override
						public void run() {
							dialogText = (TextView) findViewById(R.id.dialog_text);
							dialogText.setText(R.string.LOGIN_NOTIFICATION_CONNECTION_ERROR);
						}
					});

					// then remove the dialog
					guiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							screen.removeView(dialogView);
							screen.requestLayout();
							passwordEditText.setText("");
						}
					}, 2000);

				}
			}
		};
		// Each login tap starts its own worker thread; nothing holds a reference to it after
		// start.
		Thread mythread = new Thread(runnable);
		mythread.start();
	}

	// method for getting gcm registration id
	private void getGcmRegistrationId() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// get gcm register id
				GCMRegestration gcmRegistration = new GCMRegestration(getApplicationContext());
				// This runs on a background thread because register is called here with no
				// callback and its result is used directly.
				String regId = gcmRegistration.register();

				// just register the id here
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("gcm_reg_id", regId);
				// commit writes synchronously, so once the login worker's join returns, the id can
				// be read from pref.
				editor.commit();
			}
		};
		// Kept in a field so startAuthentificationProcess can join it; it is null until this
		// method has run.
		gcmRegistrationThread = new Thread(runnable);
		gcmRegistrationThread.start();
	}

	/**
	 * Stores the first server's session data and the credentials in pref, starts the websocket and
	 * opens MainScreen. It is reached from the worker thread's 200 branch.
	 */
	private void loginsucessful(ArrayList<String> response, SharedPreferences.Editor editor) {
		// if user is authentificated from server go to next screen
		// first store the respons in the preferences
		for (int j = 0; j < response.size(); j++) {
			String responseMessage = response.get(j);
			// Keys are checked in order and only the first match counts; the value is cut after
			// the key and one separator, for example "user_id=42" gives "42".
			if (responseMessage.contains("access_token")) {
				editor.putString("access_token", responseMessage.substring(
						"access_token".length() + 1, responseMessage.length()));
				editor.commit();
			} else if (responseMessage.contains("user_id")) {
				editor.putString("user_id",
						responseMessage.substring("user_id".length() + 1,
								responseMessage.length()));
				editor.commit();
			}

			else if (responseMessage.contains("device_id")) {
				editor.putString("device_id", responseMessage.substring(
						"device_id".length() + 1, responseMessage.length()));
				editor.commit();
			}

			else if (responseMessage.contains("expires")) {
				editor.putString("expires", responseMessage.substring(
						"expires".length() + 1, responseMessage.length()));
				editor.commit();
			}
		}

		// here store get access token timestamp
		editor.putString("get_access_token_timestamp_in_sec", (System.currentTimeMillis() / 1000l) + "");
		editor.commit();

		// store the user name for starting the server connection
		editor.putString("user_name", userNameEditText.getText().toString().trim());
		editor.commit();

		// store the hashed user password for starting the server connection
		String hashedPassword;
		try {
			// The trimmed password is hashed with SHA-512, so it matches the text that was sent;
			// getBytes uses the platform's default charset.
			hashedPassword = passwordEditText.getText().toString().trim();
			MessageDigest md = MessageDigest.getInstance("SHA-512");
			md.update(hashedPassword.getBytes());
			byte byteData[] = md.digest();

			// convert the bytes to hex format
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Masking with 0xff turns the signed byte into 0–255; a single hex digit gets a
				// leading zero, so 0x0A becomes "0a" and the 64 digest bytes always give 128
				// characters.
				String hex = Integer.toHexString(0xff & byteData[i]);
				if (hex.length() == 1)
					hexString.append('0');
				hexString.append(hex);
			}

			hashedPassword = hexString.toString();

			editor.putString("user_password", hashedPassword);
			editor.commit();
		} catch (Exception e) {
			// If hashing fails, no "user_password" entry is written, but the login still goes on.
			e.printStackTrace();
		}

		// first start websocket connection
		MyApplication myApplication = ((MyApplication) getApplicationContext());
		// The access token is read back from pref, where it was committed above; "Alias" is read
		// with "" as the default when no value is stored.
		myApplication.startWebsocketConnection(pref.getString("access_token", ""),
				pref.getString("Alias", ""));

		// now start the next screen
		Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
		nextScreen.putExtra("activityName", UsernameAndPasswordLoginScreen.class.getSimpleName());
		// here send firstname and lastname and phone
		nextScreen.putExtra("firstName", firstName);
		nextScreen.putExtra("lastName", lastName);
		nextScreen.putExtra("phone", phone);

		startActivity(nextScreen);
		overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
		// Finishing removes the login screen, so Back from MainScreen does not come back here.
		finish();
	}
}

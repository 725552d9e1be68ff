/*
 * Collects an email address, checks it locally, and on a background thread asks
 * HelperFunctions.passwordForgot to start a password reset. While the request runs, a clickable
 * progress overlay covers the screen. Results are posted through guiHandler back to the main
 * thread, which removes the overlay and shows either a success dialog or a not-an-account dialog.
 * Only the success dialog's button closes the screen; the other dialogs just dismiss.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

public class PasswordForgotScreen extends ActionBarActivity {
	
	EditText userNameEditText;
	
	RelativeLayout screen;
	View dialogView;
	
	TextView dialogText;
	
	/**
	 * Created in onCreate on the main thread, so runnables posted from the worker thread run on
	 * the UI thread.
	 */
	Handler guiHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_forgot_screen);
		
		this.userNameEditText = (EditText) this.findViewById(R.id.ETalias_username);
		// The hint is cleared when the field first gains focus and is not restored when focus is
		// lost.
		userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					userNameEditText.setHint("");
				}
			}
		});
		guiHandler= new Handler();
		
		ActionBar myActionbar = ((ActionBarActivity) this).getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(this.getString(R.string.LOGIN_PASSWORD_FORGOT_TITLE));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// The back key finishes the screen and is consumed without calling super; other keys go to
		// the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	public void ButtonOnClick(View v) {
		
		// Only login_button starts the reset; other view IDs are ignored.
		switch (v.getId()) {
		case R.id.login_button:
			startPasswortForgotProcess();
			break;
		}
	}
	
	@SuppressLint("InflateParams")
	private void startPasswortForgotProcess() {
		// The text is trimmed before checking, so surrounding spaces do not make an address fail.
		if (isValidEmail(userNameEditText.getText().toString().trim())) {
		
			screen = (RelativeLayout)findViewById(R.id.MainRelativeLayout);
			dialogView = ((LayoutInflater) this.getBaseContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text, null);
	        // The clickable overlay absorbs touches, so the button cannot be pressed again while
	        // the request is pending.
	        dialogView.setClickable(true);
	        dialogText= (TextView)dialogView.findViewById(R.id.dialog_text);
	        dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
	        screen.addView(dialogView);
	        
	        Runnable runnable = new Runnable() {
	        		@Override
	        		public void run() {
	        			try{
	        				// Runs off the main thread; the text is read again here and trimmed
	        				// the same way as for validation.
	        				String response = HelperFunctions.passwordForgot(userNameEditText.getText().toString().trim());
	        				
	        				if(response != null) {
	        					// The response must parse as the number 200 for success; any other
	        					// number leads to the not-an-account dialog, and a non-numeric
	        					// response throws and takes the catch path.
	        					if(Integer.valueOf(response) == 200) {
	        						guiHandler.post(new Runnable() {
									@Override
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
										// A screen left while the request ran shows no dialog.
										if (!isFinishing())
											showEmailSentDialog();
									}
								});
	        					} else {
	        						guiHandler.post(new Runnable() {
									@Override
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
										// A screen left while the request ran shows no dialog.
										if (!isFinishing())
											showNotMyWelveraAccountDialog();
									}
								});
	        					}
	        				}
	        				
	        			} catch (Exception e) {
	        				// On failure, the overlay's text switches to the not-an-account
	        				// message; findViewById finds it because the overlay is attached to
	        				// the screen.
	        				guiHandler.post(new Runnable() {
							@Override
							public void run() {
								dialogText= (TextView)findViewById(R.id.dialog_text);
								dialogText.setText(R.string.LOGIN_PASSWORD_FORGOT_NOT_MYHAGER_ACCOUNT);
							}
						});
	        				
	        				// The overlay stays visible for 2000 ms after the error text appears,
	        				// then it is removed.
	        				guiHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										screen.removeView(dialogView);
										screen.requestLayout();
									}
	        					}, 2000);
	    			    }
	        		}
	        };
	        new Thread(runnable).start();
		} else {
			 showNoValideEmailDialog();
		}
	}
	
	private void showEmailSentDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(PasswordForgotScreen.this);
		// Not cancelable, so only the button closes it; pressing it also finishes the screen.
		builder.setCancelable(false);
		
		builder.setTitle(R.string.LOGIN_PASSWORD_FORGOT_SUCCESS);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(R.string.LOGIN_NOT_ALLOW_BTN, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	private void showNotMyWelveraAccountDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(PasswordForgotScreen.this);
		// Dismissing keeps the screen open so the user can try another address.
		builder.setCancelable(false);
		
		builder.setTitle(R.string.LOGIN_PASSWORD_FORGOT_NOT_MYHAGER_ACCOUNT);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(R.string.LOGIN_NOT_ALLOW_BTN, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	private void showNoValideEmailDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(PasswordForgotScreen.this);
		// Shown without any network call when the local check fails.
		builder.setCancelable(false);
		
		builder.setTitle(R.string.LOGIN_PASSWORD_FORGOT_NOT_VALIDE_EMAIL);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(R.string.LOGIN_NOT_ALLOW_BTN, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	public final static boolean isValidEmail(CharSequence target) {
		// Null or empty input returns false without running the pattern; anything else must match
		// Patterns.EMAIL_ADDRESS in full.
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
}

/*
 * Lets an installer type or scan a box serial number, then resolves the box's connection path and
 * moves on to the username and password login screen with that serial. onCreate sets up the field
 * as upper-case text with no suggestions. The scan button starts BarcodeViewActivity for a result,
 * and the returned "uid" extra fills the field. The login button runs startBroadcastProcess on a
 * new background thread. That thread strips spaces, calls Functions, stores the serial under
 * "Alias" in "MyPrefsFile" and starts UsernameAndPasswordLoginScreen. Both back and Up replace
 * this screen with AliasLoginScreen.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;

@SuppressLint("InflateParams")
public class ConnectToHandoveredKoalaBoxForInstallerScreen extends ActionBarActivity {
	
	//GUI
	EditText ETalias;
	
	//objects
	private Handler handler;
	
	//booleans
	boolean scanBarcode = false;
	
	/**
	 * Request code that onActivityResult matches, so only results from launchQRScanner fill the
	 * serial field.
	 */
	private static int BARCODE_SCANNER_CALL = 10;
	
	RelativeLayout screen;
	View dialogView;
	TextView dialogText;
	
	Handler guiHandler;
	
	String userName = "";
	String password = "";
	String id = "";
	
	SharedPreferences pref;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.connect_to_koala_box_for_installer_screen);
       
       guiHandler = new Handler();
       
       pref = getSharedPreferences("MyPrefsFile", 0);
	   
	   userName = pref.getString("my_welvera_installer_username", "");
	   password = pref.getString("my_welvera_installer_password", "");
	   id = pref.getString("my_welvera_installer_id", "");
        
        handler = new Handler();
        
        
        ETalias = (EditText) findViewById(R.id.ETalias);
		ETalias.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	    // ORs the caps flag onto the type set on the previous line, so the field ends up as plain
	    // text with no suggestions and an all-caps keyboard.
	    ETalias.setInputType(ETalias.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
        
        ActionBar myActionbar = getSupportActionBar();

		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}
		
		// Keeps the soft keyboard closed when the screen opens, until the user taps the field.
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    }
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Respond to the action bar's Up/Home button
	    case android.R.id.home:
	    	// Up does not pop the back stack. It starts AliasLoginScreen fresh and finishes this
	    	// activity, and the left-sliding animations make it look like a backward move.
	    	Intent nextScreen = new Intent(this, AliasLoginScreen.class);
			startActivity(nextScreen);
			
			ConnectToHandoveredKoalaBoxForInstallerScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			
			finish();
	        break;
	    }
	    // Returns true for every menu item, including ids the switch does not handle.
	    return true;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back behaves exactly like the Up button in onOptionsItemSelected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	Intent nextScreen = new Intent(this, AliasLoginScreen.class);
			startActivity(nextScreen);
			
			ConnectToHandoveredKoalaBoxForInstallerScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			
			finish();
			return true;
		}
        // Only back is consumed here; other keys get the default handling.
        return super.onKeyDown(keyCode, msg);
    }
	
	public void ButtonOnClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
       
        case R.id.alias_login_screen_photoaparat:
        	launchQRScanner();
        	break;
        	
        case R.id.login_button:
			startBroadcastProcess();
        	break;
       
        }
        
    }
	
	public void launchQRScanner() {
		Intent nextScreen = new Intent(getApplicationContext(), BarcodeViewActivity.class);

		startActivityForResult(nextScreen, BARCODE_SCANNER_CALL);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			
			// resultCode is not inspected, so any non-null data for this request code is used. If
			// the intent carries no extras, the exception is caught and printed and the field
			// keeps its old text.
			if (requestCode == BARCODE_SCANNER_CALL && data != null) {

				scanBarcode = false;
				
				String barCode = data.getExtras().getString("uid", "");
				
				// Looks the field up again; it resolves to the same view that onCreate stored.
				ETalias = (EditText) findViewById(R.id.ETalias);
				
				ETalias.setText(barCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startBroadcastProcess() {

		Runnable discoverRunnable = new Runnable() {

			@Override
			public void run() {

				try {
					
					// Runs on the worker thread. Spaces are removed before use, so "AB 12 CD"
					// becomes "AB12CD" for the lookup, the stored alias and the "mac" extra.
					String serialNumber = ETalias.getText().toString().replace(" ", "");

					// This call finishes before the prefs write and navigation below. If it
					// throws, the catch prints the error, nothing is saved and the screen stays
					// open.
					Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), serialNumber, "", "koala", ".koalabox.net"); 
					
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("Alias", serialNumber);
		 			// apply() queues the write asynchronously, so the next screen may start before
		 			// "Alias" reaches disk.
		 			editor.apply();
		 			
					Intent nextScreen = new Intent(ConnectToHandoveredKoalaBoxForInstallerScreen.this, UsernameAndPasswordLoginScreen.class);
					nextScreen.putExtra("mac", serialNumber);
					
					//pass the installer username to the activity
					if (!TextUtils.isEmpty(pref.getString("my_welvera_installer_username", ""))) {
						nextScreen.putExtra("installer_user_name", pref.getString("my_welvera_installer_username", ""));
					}

					startActivity(nextScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);

					finish();
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				
			}

		};

		// Each tap on the login button starts its own thread, so repeated taps run the lookup and
		// navigation more than once.
		Thread discoverThread = new Thread(discoverRunnable);
		discoverThread.start();
	}
}

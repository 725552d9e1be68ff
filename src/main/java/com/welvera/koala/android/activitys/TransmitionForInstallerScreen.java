/*
 * Turns a handover entry string from the launching intent into gateway, installer and customer
 * fields, shows the uid, and offers two actions: posting the handover to a REST endpoint, or
 * authenticating against the gateway and opening MainScreen. Both actions lay a progress dialog
 * over the screen, do their network work on a new thread, and post result text and a 2000 ms
 * follow-up to the UI thread through guiHandler. onCreate starts a GCM registration thread, and
 * authentication joins that thread before it reads "gcm_reg_id" from the preferences. Back and Up
 * both go to HandoverScreen or AliasLoginScreen, chosen by the "activity_name" extra.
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
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.gcm.notification.GCMRegestration;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class TransmitionForInstallerScreen extends ActionBarActivity
{
	/**
	 * Filled only by the parsing in onCreate. Any key missing from the entry leaves its field
	 * null, and that null reaches the display, the URL and the JSON body.
	 */
	String entrie, uid, gatewayID, installerID, installerEmail,
	customerEmail;
	SharedPreferences pref;
	/**
	 * Set by getGcmRegistrationId and joined by the authentication worker, so registration must be
	 * started before that worker reads the id.
	 */
	Thread gcmRegistrationThread;
	/**
	 * Each action inflates a new dialogView and overwrites these references. The delayed removal
	 * therefore removes whichever overlay the field points to when it runs.
	 */
	RelativeLayout screen;
	View dialogView;
	TextView dialogText, uidText;
	/**
	 * Created in onCreate on the main thread, so every runnable posted to it from the worker
	 * threads runs on the UI thread.
	 */
	Handler guiHandler;
	
	/**
	 * Only CAHandoverStateOpen is sent, in the handover JSON.
	 */
	public static final int
	CAHandoverStateNone = 0,
	CAHandoverStateOpen = 1,
	CAHandoverStateFinished = 2;
	
	boolean isProcessFinished = false;
	private int 
	WAIT_FOR_WEBSOCKET_CONNECTION_IN_SEC = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transmition_for_installer_screen);
		
		guiHandler = new Handler();
		// The same preferences file holds the installer credentials read here and the tokens
		// written after authentication.
		pref = getSharedPreferences("MyPrefsFile", 0);
		
		// The launching intent must carry extras, because getExtras() is dereferenced directly
		// here and again in the navigation handlers.
		entrie = getIntent().getExtras().getString("entrie", "");
		if(entrie.length() > 0)
		{
			String uidDescription = "uid=";
			String gatewayIDDescription = "gateway_id=";
			String installerIDDescription = "installer_id=";
			String installerEmailDescription = "installer_username=";
			String customerEmailDescription = "customer_email=";
			// Example: "uid=AB12;:gateway_id=7;" splits on ':' into "uid=AB12;" and
			// "gateway_id=7;". Dropping ';' and skipping the prefix length gives uid "AB12" and
			// gatewayID "7". Because substring uses the prefix length, each key must sit at the
			// start of its item. A repeated key keeps its last value.
			for(String item : entrie.split(":"))
			{
				// Removes every semicolon, including any that occur inside a value.
				item = item.replaceAll(";", "");
				
				if(item.contains(uidDescription))
				{
					uid = item.substring(uidDescription.length());
				}
				if(item.contains(gatewayIDDescription))
				{
					gatewayID = item.substring(gatewayIDDescription.length());
				}
				if(item.contains(installerIDDescription))
				{
					installerID = item.substring(installerIDDescription.length());
				}
				if(item.contains(installerEmailDescription))
				{
					installerEmail = item.substring(installerEmailDescription.length());
				}
				if(item.contains(customerEmailDescription))
				{
					customerEmail = item.substring(customerEmailDescription.length());
				}
			}
			
			// The uid label is filled only when the entry is non-empty.
			uidText = (TextView) findViewById(R.id.uid_text);
			uidText.setText(uid);
			
		}
		
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			//if you want up icon appear and react on click action
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
		}
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		
		// When opened from MainScreen, only the transmit action stays available.
		if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(MainScreen.class.getSimpleName()))
		{
			findViewById(R.id.login_button).setVisibility(View.GONE);
		}
		
	 	// Starting registration here lets it run while the user reads the screen, so a later login
	 	// usually finds it finished.
	 	getGcmRegistrationId();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	        	
	        	// Up returns to the screen named in "activity_name": HandoverScreen, or
	        	// AliasLoginScreen for any other value.
	        	if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
				{
        			Intent nextScreen = new Intent(TransmitionForInstallerScreen.this, HandoverScreen.class);
        			startActivity(nextScreen);
        			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        			finish();
				}
	        	else
	        	{
	        		Intent nextScreen = new Intent(TransmitionForInstallerScreen.this, AliasLoginScreen.class);
        			startActivity(nextScreen);
        			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        			finish();
	        	}
	        	 
				
	            break;
	    }
	    // Returns true for every menu item, not only for home.
	    return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back mirrors the Up navigation. Other keys reach the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
			if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
			{
		    	Intent nextScreen = new Intent(TransmitionForInstallerScreen.this, HandoverScreen.class);
		    	startActivity(nextScreen);
		    	this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		    	finish();
			}
			else
	    	{
				Intent nextScreen = new Intent(TransmitionForInstallerScreen.this, AliasLoginScreen.class);
    			startActivity(nextScreen);
    			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
    			finish();
	    	}
		}
		
		// For Back, returning true consumes the event so the default back handling does not run
		// after the explicit navigation above.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Dispatches on the clicked view's id. Ids other than the two buttons are ignored.
	 */
	public void ButtonOnClick(View v)
	{
		switch (v.getId())
		{	
	        case R.id.login_button:
	        	startAuthentificationProcess();
	        	break;
	        case R.id.transmit_button:
	        	startTransmition();
	        	break;
	        default:
	            break;
		}
    }
	
	@SuppressLint("InflateParams")
	private void startTransmition()
	{
		screen = (RelativeLayout)findViewById(R.id.MainRelativeLayout);
		
		dialogView = ((LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text, null);
		// A clickable overlay consumes touches, so the buttons underneath cannot start a second
		// request while it is shown.
		dialogView.setClickable(true);
		
		dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.HANDOVER_SPINNER_TRANSMIT);
		screen.addView(dialogView);
		
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Each response entry is a key, one separator character, then the value. The
					// code skips key length plus one, so an entry of "code", a separator and "200"
					// yields 200. When several entries contain "code", the last one wins.
					ArrayList<String> responseAuthentification = HelperFunctions.authentificationOnMyWelvera(pref.getString("my_welvera_installer_password", ""), pref.getString("my_welvera_installer_username", ""), true);
					
					if(responseAuthentification != null)
					{
						int codeAuthentification = 0;
						for(String key : responseAuthentification)
						{
							if(key.contains("code"))
							{
								String codeKey = "code";
								codeAuthentification = Functions.stringToIntReturnInt(key.substring(codeKey.length() + 1, key.length()));
							}
						}
						
						if(codeAuthentification == 200)
						{
							String myWelveraToken;
							for(String key : responseAuthentification)
							{
								if(key.contains("my_welvera_token"))
								{
									String myWelveraTokenKey = "my_welvera_token";
									myWelveraToken = key.substring(myWelveraTokenKey.length() + 1, key.length());
								}
							}
						}
					}
					
					// The handover goes as a POST to the gateway path under the configured base
					// URL. The Basic credentials come from the settings, not from the installer
					// login above.
					String url = WelveraSettings.getSettingsRef().myWelveraURL + 
					"/rest/koalaboxservice/v1/gateways/" + gatewayID;
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(url);
					httpPost.setHeader("Content-Type", "application/vnd.welvera.koala.gateway+json?version=1.0");
					String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
					// NO_WRAP keeps the encoded credentials on one line, as a header value
					// requires.
					String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
					httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);
					httpPost.setEntity(new StringEntity(getJSONDataforPrepareHandOver()));
					HttpResponse response = httpclient.execute(httpPost);

					// The body is read in full before the status is checked. A null body falls to
					// the error branch below.
					String respBody = EntityUtils.toString(response.getEntity());
					int httpCode = response.getStatusLine().getStatusCode();

					if(respBody != null)
					{
						// Only 200 removes the local entry for this uid and leaves for
						// AliasLoginScreen after 2000 ms. 401, other codes and a null body all
						// show the same error text and then remove the overlay.
						if(httpCode == 200)
						{
							HelperFunctions.removeOneHandoverEntrie(TransmitionForInstallerScreen.this, uid);
							
							guiHandler.post(new Runnable() 
				    		{
								@Override
								public void run() 
				    			{
									// Looked up through the activity, which works because
									// dialogView was added to screen.
									dialogText = (TextView) findViewById(R.id.dialog_text);
				    				dialogText.setText(R.string.HANDOVER_SPINNER_SUCCESSFUL);
				    			}
				    		});
				    		
				    		guiHandler.postDelayed(new Runnable() 
				    		{
								@Override
								public void run() 
								{
				    				Intent nextScreen = new Intent(TransmitionForInstallerScreen.this, AliasLoginScreen.class);
				        			startActivity(nextScreen);
				        			TransmitionForInstallerScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				        			finish();
								}
				    		}, 2000);
						}
						else if(httpCode == 401)
						{
							guiHandler.post(new Runnable() 
				    		{
								@Override
								public void run() 
				    			{
									dialogText = (TextView) findViewById(R.id.dialog_text);
				    				dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
				    			}
				    		});
				    		
				    		guiHandler.postDelayed(new Runnable() 
				    		{
								@Override
								public void run() 
								{
				    				// Removing the overlay after the delay gives the buttons back,
				    				// so the user can retry.
				    				screen.removeView(dialogView);
				    				screen.requestLayout();
								}
				    		}, 2000);
						}
						else
						{
							guiHandler.post(new Runnable() 
				    		{
								@Override
								public void run() 
				    			{
									dialogText = (TextView) findViewById(R.id.dialog_text);
				    				dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
				    			}
				    		});
				    		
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
					else
					{
						guiHandler.post(new Runnable() 
			    		{
							@Override
							public void run() 
			    			{
								dialogText = (TextView) findViewById(R.id.dialog_text);
			    				dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
			    			}
			    		});
			    		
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
				catch(Exception e)
				{
					// Any exception, including network and parsing failures, ends in the same
					// error text and overlay removal.
					guiHandler.post(new Runnable() 
		    		{
						@Override
						public void run() 
		    			{
							dialogText = (TextView) findViewById(R.id.dialog_text);
		    				dialogText.setText(R.string.HANDOVER_SPINNER_ERROR);
		    			}
		    		});
		    		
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
		};
		// Each tap starts a fresh thread.
		new Thread(runnable).start();
	}
	
	/**
	 * Builds
	 * {"gateway":{"uid":…,"installer_id":…,"installer_email":…,"customer_email":…,"handover_state":1}}.
	 * If building fails, it returns "", which becomes an empty request body.
	 */
	private String getJSONDataforPrepareHandOver()
	{
		String s = "";
		
		try
		{
			JSONObject jsonParentObject=new JSONObject();
		    JSONObject jsonGatewayObject = new JSONObject();
		    
		    jsonGatewayObject.put("uid", uid);
		    jsonGatewayObject.put("installer_id", installerID);
		    jsonGatewayObject.put("installer_email", installerEmail);
		    jsonGatewayObject.put("customer_email", customerEmail);
		    jsonGatewayObject.put("handover_state", CAHandoverStateOpen);
		    
		    jsonParentObject.put("gateway", jsonGatewayObject);
		    
		    s = jsonParentObject.toString();
		}
		catch(Exception e){}
		
		return s;
	}
	
	/**
	 * Registers on a background thread and saves the id under "gcm_reg_id". An authentication
	 * waits for this thread before it reads the id.
	 */
	private void getGcmRegistrationId()
	{
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				// commit() writes synchronously, so once this thread ends the id is readable, and
				// the join in the authentication worker relies on that.
				GCMRegestration gcmRegistration = new GCMRegestration(getApplicationContext());
				String regId = gcmRegistration.register();
				
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("gcm_reg_id", regId);
				editor.commit();
			}
		};
		
		gcmRegistrationThread = new Thread(runnable);
		gcmRegistrationThread.start();
	}
	
	private void startAuthentificationProcess()
	{
		// Mirrors startTransmition's overlay, but with the connecting text.
		screen = (RelativeLayout)findViewById(R.id.MainRelativeLayout);
		
		dialogView = ((LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_progress_and_text, null);
		dialogView.setClickable(true);
		
		dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
		dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);
		screen.addView(dialogView);
		
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Joining blocks only this worker, not the UI thread, until the registration
					// thread ends. The null check covers a thread that was never created.
					if (gcmRegistrationThread != null)
						gcmRegistrationThread.join();
					APICoreCommunication apiCoreCommunicatuion = APICoreCommunication.getAPIReference(getApplicationContext());
					// The uid parsed from the entry is passed as the alias, with the installer id
					// and GCM id from the preferences.
					ArrayList<String> response = apiCoreCommunicatuion.authentification(uid, "", 
							"koala", WelveraSettings.getSettingsRef().localAdminDefaultUserName,
							pref.getString("my_welvera_installer_id", ""), "", pref.getString("gcm_reg_id", ""), 0, false);
					
					SharedPreferences.Editor editor = pref.edit();
					
					if(response != null)
					{
						int code = 0;
						for(String key : response)
						{
							if(key.contains("code"))
							{
								String codeKey = "code";
								code = Functions.stringToIntReturnInt(key.substring(codeKey.length() + 1, key.length()));
							}
						}
						if(code == 200)
						{
							
							// On success the uid is stored as "Alias" before the tokens are
							// parsed, and the websocket connection reads it from the preferences.
							editor.putString("Alias", uid);
							editor.commit();
							for(String key: response)
							{
								// The else-if order decides which key an entry is stored under
								// when its text contains more than one key name. Each value is the
								// text after the key and one separator character.
								if(key.contains("access_token"))
								{
									String title = "access_token";
									editor.putString("access_token",key.substring(title.length() + 1, key.length()));
									editor.commit();
								}
								else if(key.contains("user_id"))
								{
									String title = "user_id";
									editor.putString("user_id",key.substring(title.length() + 1, key.length()));
									editor.commit();
								}
								else if(key.contains("device_id"))
								{
									String title = "device_id";
									editor.putString("device_id",key.substring(title.length() + 1, key.length()));
									editor.commit();
								}
								else if(key.contains("expires"))
								{
									String title = "expires";
									editor.putString("expires",key.substring(title.length() + 1, key.length()));
									editor.commit();
								}
							}
							
							((MyApplication)getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));
							
							// On success the text changes, then after 2000 ms MainScreen opens
							// with the slide direction opposite to the back navigation.
							guiHandler.post(new Runnable() 
				    		{
								@Override
								public void run() 
				    			{
									dialogText = (TextView) findViewById(R.id.dialog_text);
				    				dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);
				    			}
				    		});
				    		
				    		guiHandler.postDelayed(new Runnable() 
				    		{
								@Override
								public void run() 
								{
				    				Intent nextScreen = new Intent(TransmitionForInstallerScreen.this, MainScreen.class);
				        			startActivity(nextScreen);
				        			TransmitionForInstallerScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				        			finish();
								}
				    		}, 2000);
							
						}
						else if(code == 401)
						{
							// 401, any other code and a null response all show the no-gateway
							// text. Only an exception shows the separate connect-error text.
							guiHandler.post(new Runnable() 
				    		{
								@Override
								public void run() 
				    			{
									dialogText = (TextView) findViewById(R.id.dialog_text);
				    				dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
				    			}
				    		});
				    		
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
							guiHandler.post(new Runnable() 
				    		{
								@Override
								public void run() 
				    			{
									dialogText = (TextView) findViewById(R.id.dialog_text);
				    				dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
				    			}
				    		});
				    		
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
					else
					{
						guiHandler.post(new Runnable() 
			    		{
							@Override
							public void run() 
			    			{
								dialogText = (TextView) findViewById(R.id.dialog_text);
			    				dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
			    			}
			    		});
			    		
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
				catch(Exception e)
				{
					// Exceptions include an interrupted join and failures from the authentication
					// call.
					guiHandler.post(new Runnable() 
		    		{
						@Override
						public void run() 
		    			{
							dialogText = (TextView) findViewById(R.id.dialog_text);
		    				dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_ERROR);
		    			}
		    		});
		    		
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
		};
		// As with transmission, each tap starts a new worker, and both workers share the dialog
		// fields.
		new Thread(runnable).start();
	}
	
}

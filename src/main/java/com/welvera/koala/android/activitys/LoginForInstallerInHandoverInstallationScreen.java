/*
 * Reads a colon-separated "entrie" intent extra of key=value items into fields, shows the uid, and
 * starts a background thread that gets a GCM registration id and saves it to shared preferences.
 * Pressing login lays a progress overlay over the screen and starts a worker thread. That thread
 * first waits for the registration thread, then authenticates, reads the response code, and posts
 * every UI change back through guiHandler. On code 200 it stores the session values, starts the
 * websocket and opens MainScreen after two seconds; any other outcome shows a message and removes
 * the overlay after two seconds. Home and back both route to HandoverScreen or AliasLoginScreen,
 * chosen by the "activity_name" extra.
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
import com.welvera.koala.android.gcm.notification.GCMRegestration;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * The progress overlay below is inflated with a null parent, which this annotation allows.
 */
@SuppressLint("InflateParams")
public class LoginForInstallerInHandoverInstallationScreen extends ActionBarActivity
{

    boolean isProcessFinished = false;

    //helper classes
    Handler guiHandler = null;
    /**
     * Shared by the UI thread, the registration thread and the authentication thread; they pass
     * values to each other through the keys stored here.
     */
    SharedPreferences pref;
    /**
     * Set only when "entrie" is non-empty; the authentication thread joins it so that "gcm_reg_id"
     * is written before it is read.
     */
    Thread gcmRegistrationThread = null;

    //UI
    TextView uidText = null;
    /**
     * Reassigned from the posted runnables, which look the text view up again through the
     * activity.
     */
    TextView dialogText = null;
    /**
     * Both are created anew on each login press; the delayed runnables remove the overlay
     * currently held in progressView.
     */
    RelativeLayout screen = null;
    View progressView = null;

    //other
    String uid = null;
    /**
     * Filled from "entrie"; each stays null when its key is absent.
     */
    String gatewayID = null;
    String installerID = null;
    String installerEmail = null;
    String customerEmail = null;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_for_installer_in_handover_installation_screen);

        guiHandler = new Handler();
        // Mode 0 is MODE_PRIVATE. This file holds "gcm_reg_id", "my_welvera_installer_id", "Alias"
        // and the session keys read and written below.
        pref = getSharedPreferences("MyPrefsFile", 0);

        // The launching intent must carry an extras bundle, because getExtras() is used without a
        // null check.
        String entrie =  getIntent().getExtras().getString("entrie", "");

        // With an empty "entrie", uid stays null, the uid text is not set and no registration
        // thread is started, so login later sends whatever "gcm_reg_id" is already stored.
        if (entrie.length() > 0)
        {
            String uidDescription = "uid=";
            String gatewayIDDescription = "gateway_id=";
            String installerIDDescription = "installer_id=";
            String installerEmailDescription = "installer_username=";
            String customerEmailDescription = "customer_email=";

            for (String item : entrie.split(":"))
            {
                if (item.contains(uidDescription))
                {
                    uid = item.substring(uidDescription.length());
                }

                if (item.contains(gatewayIDDescription))
                {
                    gatewayID = item.substring(gatewayIDDescription.length());
                }

                if (item.contains(installerIDDescription))
                {
                    installerID = item.substring(installerIDDescription.length());
                }

                if (item.contains(installerEmailDescription))
                {
                    installerEmail = item.substring(installerEmailDescription.length());
                }

                if (item.contains(customerEmailDescription))
                {
                    customerEmail = item.substring(customerEmailDescription.length());
                }
            }

            // The uid view is looked up only on this branch, so the field stays null when "entrie"
            // is empty.
            uidText = (TextView) findViewById(R.id.uid_text);
            uidText.setText(uid);

             //start background task
             getGcmRegistrationId();
        }


        //--->ActionBar changes
        ActionBar myActionbar = getSupportActionBar();
        // getSupportActionBar() can return null, for example when the theme has no action bar.
        if (null != myActionbar)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
        }

        //<--End UI changes

        //Keyboard Hider
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //End Keyboard Hider
    }


    //Home Button in ActionBar pressed here
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            //Home button pressed here
            case android.R.id.home:
            {
                // The extra is compared case-insensitively with HandoverScreen's simple name. Any
                // other value, including a missing extra (which reads as ""), goes to
                // AliasLoginScreen.
                if(getIntent().getExtras().getString("activity_name","").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
                {
                    Intent nextScreen = new Intent(this,HandoverScreen.class);
                    startActivity(nextScreen);
                    //Animation more/less for activity
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
                    // Finishing removes this screen from the back stack, so returning does not
                    // show it again.
                    finish();
                }
                else
                {
                    Intent nextScreen = new Intent(this,AliasLoginScreen.class);
                    startActivity(nextScreen);
                    //Animation more/less for activity
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
                    finish();
                }

                break;
            }//action bar icon

        }//switch

        // Returns true for every item, not only home.
        return true;
    }



    //Backbutton under Navigation-Bar is pressed here
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Uses the same routing as the action bar home button, so both exits lead to the same
            // screen.
            if(getIntent().getExtras().getString("activity_name","").equalsIgnoreCase(HandoverScreen.class.getSimpleName()))
            {
                Intent nextScreen = new Intent(this,HandoverScreen.class);
                startActivity(nextScreen);
                //Animation more/less for activity
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
                finish();
            }
            else
            {
                Intent nextScreen = new Intent(this,AliasLoginScreen.class);
                startActivity(nextScreen);
                //Animation more/less for activity
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
                finish();
            }
        }

        // Only back is reported as handled; other keys reach the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    //all button handling
    public void ButtonOnClick(View v)
    {
        // Only login_button is handled; clicks on other ids do nothing.
        switch (v.getId())
        {

            case R.id.login_button:
            {
                // Each press adds another overlay and starts another authentication thread;
                // nothing here blocks a second press.
                startAuthentificationProcess();

                break;
            }//end login

        }//switch
    }


    //******************************************************************************************************************
    //***********************************************Start of IMPLEMENTATION********************************************
    //******************************************************************************************************************


    private void getGcmRegistrationId()
    {
        // register() runs off the UI thread. Its result goes to "gcm_reg_id", which the
        // authentication thread reads after joining this thread.
        Runnable runnable= new Runnable()
        {
            @Override
            public void run()
            {
                //execute registration process
                GCMRegestration gcmRegistration = new GCMRegestration(getApplicationContext());
                String regId = gcmRegistration.register();

                //save regId to sharedPreferences
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("gcm_reg_id", regId);
                // commit() writes synchronously, so the value is in preferences before this thread
                // ends and join() returns.
                editor.commit();
            }
        };

        gcmRegistrationThread = new Thread(runnable);
        gcmRegistrationThread.start();
    }


    private void startAuthentificationProcess()
    {
        screen = (RelativeLayout) findViewById(R.id.MainRelativeLayout);

        //init. all elements inside an own background
        LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The overlay is built from its own layout and added over the main layout, instead of
        // using a dialog.
        progressView = vi.inflate(R.layout.dialog_screen_progress_and_text, null);
        // A clickable overlay takes the touches, so buttons under it cannot be pressed while
        // authentication runs.
        progressView.setClickable(true);

        dialogText = (TextView)progressView.findViewById(R.id.dialog_text);
        dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_CONNECTING);

        //add handmade custom dialog
        screen.addView(progressView);


        Runnable authentificationProcess = new Runnable()
        {
            @Override
            public void run()
            {


                try
                {
                    if (gcmRegistrationThread != null)
                    {
                        // Makes sure registration has finished before "gcm_reg_id" is read below.
                        // An InterruptedException from join() falls into the catch block and shows
                        // the generic error.
                        gcmRegistrationThread.join();
                    }
                    APICoreCommunication apiCoreCommunicatuion = APICoreCommunication.getAPIReference(getApplicationContext());
                    // The installer id and GCM id come from preferences and default to "" when
                    // missing; uid is null if "entrie" was empty.
                    ArrayList<String> response = apiCoreCommunicatuion.authentification(uid,"","koala", WelveraSettings.getSettingsRef().localAdminDefaultUserName,
                                                                                        pref.getString("my_welvera_installer_id",""), "",
                                                                                        pref.getString("gcm_reg_id",""),0,false);


                    SharedPreferences.Editor editor = pref.edit();

                    // A null response is treated as an unreachable gateway.
                    if(null != response)
                    {
                        // code stays 0 when no entry contains "code", which leads to the
                        // no-gateway message in the final else. For example, "code=200" gives
                        // substring(5) = "200", which becomes 200. If several entries match, the
                        // last one wins.
                        int code = 0;
                        for (String aResponse : response)
                        {
                            if (aResponse.contains("code"))
                            {
                                code = Functions.stringToIntReturnInt(aResponse.substring("code".length() + 1, aResponse.length()));
                            }
                        }

                        // Only 200 stores session data and moves on; 401 and every other value
                        // keep the user on this screen.
                        if (code == 200)
                        {

                            //save all data
                            // set the alias in shared prefs
                            editor.putString("Alias", uid);
                            // The alias is committed before the token loop, because the websocket
                            // start below reads both "Alias" and "access_token" back from
                            // preferences.
                            editor.commit();

                            // In the else-if chain each entry is stored under at most one key,
                            // tested in this order. The value starts one character after the key;
                            // for example, "access_token=xyz" gives substring(13) = "xyz".
                            for (String aResponse : response)
                            {
                                if (aResponse.contains("access_token"))
                                {
                                    editor.putString("access_token", aResponse.substring("access_token".length() + 1, aResponse.length()));
                                    editor.commit();
                                }
                                else
                                if (aResponse.contains("user_id"))
                                {
                                    editor.putString("user_id", aResponse.substring("user_id".length() + 1, aResponse.length()));
                                    editor.commit();
                                }
                                else
                                if (aResponse.contains("device_id"))
                                {
                                    editor.putString("device_id", aResponse.substring("device_id".length() + 1, aResponse.length()));
                                    editor.commit();
                                }
                                else
                                if (aResponse.contains("expires"))
                                {
                                    editor.putString("expires", aResponse.substring("expires".length() + 1, aResponse.length()));
                                    editor.commit();
                                }
                            }

                            //Here connect all other processes
                            ((MyApplication) getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));

                            // This code runs on the worker thread, so UI work goes through
                            // guiHandler, which was created on the UI thread in onCreate.
                            guiHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Activity-level findViewById returns the first view with this
                                    // id, which is the text inside the added overlay.
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_SUCCESSFUL);
                                }
                            });
                            // The two-second delay keeps the success message visible before
                            // MainScreen opens; finish() then drops this screen.
                            guiHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    //Start main screen
                                    //--->Opens the mainscreen on connected gateway
                                    Intent nextScreen = new Intent(LoginForInstallerInHandoverInstallationScreen.this, MainScreen.class);
                                    startActivity(nextScreen);
                                    //Animation more/less for activity
                                    overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                                    //--->End start main screen

                                    finish();
                                }
                            }, 2000);
                        }
                        else if (code == 401)
                        {
                            // 401 shows the authentication error; the overlay is removed after two
                            // seconds so the user can try again.
                            guiHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.LOGIN_NOTIFICATION_AUTHENTIFICATION_ERROR);
                                }
                            });
                            guiHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // This removes the overlay currently held in the field, which
                                    // is the one from the most recent press.
                                    screen.removeView(progressView);
                                    screen.requestLayout();
                                }
                            }, 2000);
                        }
                        else
                        {
                            // Any other code, including 0 when the response had no code entry, is
                            // reported as no gateway found.
                            guiHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    dialogText = (TextView)findViewById(R.id.dialog_text);
                                    dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
                                }
                            });
                            guiHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    screen.removeView(progressView);
                                    screen.requestLayout();
                                }
                            }, 2000);
                        }

                    }
                    else
                    {
                        //no response: gateway not reachable
                        guiHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dialogText = (TextView)findViewById(R.id.dialog_text);
                                dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY);
                            }
                        });
                        guiHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                screen.removeView(progressView);
                                screen.requestLayout();
                            }
                        }, 2000);
                    }

                }
                catch (Exception e)
                {

                    // Any exception, from the join, the API call or the parsing, shows the generic
                    // error and clears the overlay after the same two-second delay.
                    guiHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dialogText = (TextView)findViewById(R.id.dialog_text);
                            dialogText.setText(R.string.INSTALLER_CONNECT_SPINNER_ERROR);
                        }
                    });
                    guiHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            screen.removeView(progressView);
                            screen.requestLayout();
                        }
                    }, 2000);

                }//catch

            }//run
        };//runnable

        // A new thread is started for each press, and no reference to it is kept.
        Thread thread = new Thread(authentificationProcess);
        thread.start();

    }


    //******************************************************************************************************************
    //***********************************************End of IMPLEMENTATION**********************************************
    //******************************************************************************************************************    
}

/*
 * Shows whether one of two voice-control services is connected, picked by the "service" intent
 * extra (1 or 2), and lets the user synchronise or disconnect it. onCreate reads the extra, titles
 * and styles the action bar, and then either fills the screen through setScreenContent or closes
 * on 0. setScreenContent reads the locally cached settings and sets the header, the status text,
 * the spinner and the synchronise button. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, listens for websocket notifications. It redraws the screen on message
 * type 19 and shows a toast for known warning codes on message type 2.
 */
package com.welvera.koala.android.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.settings.WelveraSettings;

public class VoiceControlScreen extends AppCompatActivity {

    private ProgressBar progressBar;

    /**
     * Holds 0 for no valid service, or 1 or 2; every method branches on it. It is set once in
     * onCreate.
     */
    private int serviceType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.voice_control_screen);

        // A missing "service" key yields 0, which makes the screen close further down.
        serviceType = getIntent().getExtras().getInt("service",0);

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled((true));
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            // Any type other than 1 or 2 keeps the default title.
            if (serviceType == 1)
                myActionbar.setTitle(getString(R.string.SETTINGS_VOICECONTROL_AMAZONALEXA_TITLE));
            else if (serviceType == 2)
                myActionbar.setTitle(getString(R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_TITLE));
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner becomes visible only for service type 2 while its sync flag is above 0.
        progressBar.setIndeterminateDrawable(new CircularProgressDrawable
            .Builder(getApplicationContext())
            .color(Color.parseColor("#ffffff"))
            .sweepSpeed(1f)
            .strokeWidth(6f)
            .style(CircularProgressDrawable.Style.ROUNDED)
            .build());

        // finish() does not end onCreate, so the receiver below is still registered and the
        // unregister in onDestroy stays matched.
        if (serviceType != 0) {
            setScreenContent();
        } else {
            //invalid content
            finish();
        }

        // The action registered here is the same one onReceive checks before reading any extras.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    protected void onDestroy() {
        // Must pair with the single registration in onCreate; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
        }
        // Returns true for every item, so items other than home are consumed without action.
        return (true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back closes the screen with the same slide animation as the up button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }

        // Returning true for back stops the default back handling from running a second time;
        // other keys go to the superclass.
        return (keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, msg));
    }

    public void ButtonOnClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            case R.id.synchronise:
                // The sync request does not check serviceType, but setScreenContent makes the
                // synchronise button visible only for type 2.
                if (APICoreCommunication.getAPIReference(getApplicationContext()).syncGoogleHome(WelveraSettings.getSettingsRef().isSimulationMode) == 1) {

                }
                break;

            case R.id.disconnect:

                // Both services are disconnected through the same call with 0; only the last
                // boolean differs, true for type 1 and false for type 2.
                if (serviceType == 1) {
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateExtensionSettings(0,WelveraSettings.getSettingsRef().isSimulationMode,true);
                } else if (serviceType == 2) {
                    APICoreCommunication.getAPIReference(getApplicationContext()).updateExtensionSettings(0,WelveraSettings.getSettingsRef().isSimulationMode,false);
                }
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                break;
        }
    }

    /**
     * Called from onCreate and again from the receiver, so it recomputes every view state from
     * cached settings instead of relying on what was shown before.
     */
    private void setScreenContent() {
        if (serviceType == 1) {
            ((TextView)findViewById(R.id.header_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_AMAZONALEXA_HEADER));
            // Service type 1 shows a connected label when its enabled flag is above 0, otherwise a
            // blank label, and never shows the spinner or the synchronise button.
            if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAlexaEnabled() > 0)
                ((TextView)findViewById(R.id.state_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_STATUS_CONNECTED));
            else ((TextView)findViewById(R.id.state_text)).setText("");
            progressBar.setVisibility(View.INVISIBLE);
            findViewById(R.id.synchronise).setVisibility(View.INVISIBLE);
        } else if (serviceType == 2) {
            ((TextView)findViewById(R.id.header_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_HEADER));
            // The sync flag is tested before the enabled flag. With sync 1 and enabled 1, the
            // spinner shows and the status text is hidden. With sync 0 and enabled 1, the
            // connected label shows.
            if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGoogleSync() > 0) {
                progressBar.setVisibility(View.VISIBLE);
                findViewById(R.id.state_text).setVisibility(View.INVISIBLE);
            } else if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getGoogleEnabled() > 0) {
                progressBar.setVisibility(View.INVISIBLE);
                findViewById(R.id.state_text).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.state_text)).setText(getString(R.string.SETTINGS_VOICECONTROL_STATUS_CONNECTED));
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                findViewById(R.id.state_text).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.state_text)).setText("");
            }
            // The synchronise button appears only for type 2.
            findViewById(R.id.synchronise).setVisibility(View.VISIBLE);
        }
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                // Any null action or missing extra throws here, and the catch below absorbs it.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) == true) {
                    if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD) == true) {
                        // The message type is derived from the payload JSON string carried in the
                        // extras.
                        int messageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        // Type 19 re-reads the cached settings and redraws the screen.
                        if (messageType == 19) {
                            setScreenContent();
                        } else if (messageType == 2) {
                            // Type 2 parses the same payload into a Warning; a null result means
                            // no toast is shown.
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // Codes 1000, 1001 and 1002 select the success, error and not-found
                            // texts. Any other code shows nothing.
                            if (warning != null) {
                                // Google Assistant sync result codes
                                if (warning.getCode() == 1000)
                                    Toast.makeText(getApplicationContext(),R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_SYNCHRONISE_SUCCESS,Toast.LENGTH_LONG).show();
                                else if (warning.getCode() == 1001)
                                    Toast.makeText(getApplicationContext(),R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_SYNCHRONISE_ERROR,Toast.LENGTH_LONG).show();
                                else if (warning.getCode() == 1002)
                                    Toast.makeText(getApplicationContext(),R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_SYNCHRONISE_NOTFOUND,Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so a malformed broadcast leaves the screen
                // unchanged instead of crashing the activity.
                e.printStackTrace();
            }
        }
    };
}

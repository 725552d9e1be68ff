/*
 * Collects a numeric passcode on an on-screen keypad, shows it masked as asterisks, and on commit
 * either accepts it locally in simulation mode or asks the core communication API for a node with
 * the passcode as a request parameter. The answer arrives later as a websocket broadcast, which
 * the registered receiver turns into a result message, session and preference storage, and a
 * follow-up screen chosen by the "activity_name" extra naming the launching screen. Each commit
 * also starts a background abort timer that can swap the progress overlay for a force-delete
 * dialog. The key handler, the receiver and the timer coordinate only through shared fields such
 * as code, firstClick, requestStartedBefore, isProcessFinished and abortTimerId.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Suppresses the lint warning for inflating a layout with a null parent, which the commit handler
 * does when it builds the progress overlay.
 */
@SuppressLint("InflateParams")
public class PinDialActivity extends ActionBarActivity {

    /**
     * Timeout for the abort timer in seconds; 300 becomes a sleep of 300 * 1000 = 300000 ms.
     */
    private int abortTimeInSec = 300;
    /**
     * Digits typed so far, kept in step with the asterisks shown in text; this is the value sent
     * as the passcode and stored on success.
     */
    private String code = "";
    /**
     * While true, the next digit replaces both code and the prompt text instead of appending. It
     * is only ever set to false, so after the first digit every later digit appends, even after
     * the entry was cleared.
     */
    boolean firstClick = true;
    private TextView text;
    View progressView;
    RelativeLayout screen;
    /**
     * Set by the back key or by an accepted passcode; once true, a sleeping abort timer does
     * nothing when it wakes.
     */
    boolean isProcessFinished;
    TextView dialogText;
    /**
     * Scratch values reused by the key-sizing loop in onWindowFocusChanged.
     */
    private GridLayout.LayoutParams params;
    private View childView;
    Handler guiHandler;
    private WelveraSettings welveraSettings;
    SharedPreferences pref;
    private boolean isActivityInFront;
    /**
     * Simple class name of the screen that launched this one, compared case-insensitively to pick
     * which request is made and which screen follows a successful check.
     */
    String whoStartedTheMasterCode;
    /**
     * Node id from the launching intent, 0 when absent; sent with the node request and handed to
     * the force-delete screen.
     */
    int nodeID;
    CheckBox rememberMeCheckBox;
    private APICoreCommunication apiCoreCommunication;
    private APILocalData apiLocalData;
    int countOfConnectedDevices;
    /**
     * Receiver ignores websocket payloads until a commit has set this.
     */
    boolean requestStartedBefore;
    boolean startCoreRequest = false;
    boolean getDataOverWebsocketConnection = false;
    /**
     * Counter used to tell the newest abort timer from older ones still sleeping.
     */
    private int abortTimerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.pin_dial_layout);
        // Reads extras without a null check, so the launching intent must carry an extras bundle.
        whoStartedTheMasterCode = getIntent().getExtras().getString("activity_name", "");
        nodeID = getIntent().getExtras().getInt("nodeID", 0);

        // Mode 0 is MODE_PRIVATE; the receiver writes the "master_code" and "master_code_role"
        // entries into this file.
        pref = getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
        this.text = (TextView) findViewById(R.id.pin_dial_text);
        rememberMeCheckBox = (CheckBox) findViewById(R.id.pin_dial_checkbox);
        this.isActivityInFront = true;

        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());

        welveraSettings = WelveraSettings.getSettingsRef();
        guiHandler = new Handler();

        User u = HelperFunctions.getCurrentLogedUser(getApplicationContext());
        // Prompt depends on the logged-in user: role 1 or local admin with installer rights gets
        // the service prompt, role 2 the admin prompt, anyone else or no user the plain prompt.
        if (u != null && (u.getRole() == 1 || HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()))) {
            ((TextView) findViewById(R.id.pin_dial_text)).setText(getString(R.string.PASSCODE_INPUT_PLACEHOLDER_SERVICE));
        } else if (u != null && u.getRole() == 2) {
            ((TextView) findViewById(R.id.pin_dial_text)).setText(getString(R.string.PASSCODE_INPUT_PLACEHOLDER_ADMIN));
        } else {
            ((TextView) findViewById(R.id.pin_dial_text)).setText(getString(R.string.PASSCODE_INPUT_PLACEHOLDER));
        }

        // Registered for the whole lifetime of the activity and paired with the unregister in
        // onDestroy; registering elsewhere would leave the two calls unbalanced.
        this.registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    @Override
    public void onPause() {
        // Leaving the screen in any way ends it; clearing the flag first makes the receiver and
        // any sleeping abort timer skip their UI work.
        isActivityInFront = false;
        this.finish();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver stops getting broadcasts once the
        // activity is gone.
        this.unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Resizes every keypad key to fill its column: width is grid width divided by column count
        // minus the key's horizontal margins, height is 75% of that width. Example: 900 px grid, 3
        // columns, 10 px margins each side gives 900 / 3 - 20 = 280 px wide and (int)(280 * 0.75)
        // = 210 px high.
        GridLayout gridlayout = (GridLayout) findViewById(R.id.pin_dial_grid_layout);
        try {
            for (int i = 0; i < gridlayout.getChildCount(); i++) {
                childView = gridlayout.getChildAt(i);
                params = (GridLayout.LayoutParams) childView.getLayoutParams();
                params.width = gridlayout.getMeasuredWidth() / gridlayout.getColumnCount()
                        - params.rightMargin - params.leftMargin;
                params.height = (int) ((params.width) * 0.75);
                childView.setLayoutParams(params);
            }
        } catch (Exception e) {
            // If sizing throws, the layout is inflated again and the keys keep their default
            // sizes.
            setContentView(R.layout.pin_dial_layout);
        }

    }

    /**
     * Single click handler for all keypad buttons, dispatched on the view id: digit keys build up
     * code, delete removes one digit, and commit starts the check.
     */
    public void ButtonOnClick(View v) {
        switch (v.getId()) {

            // Every digit key follows the same pattern. Example: pressing 1 then 2 gives code "1"
            // with text "*", then code "12" with text "**"; the first press overwrites the prompt
            // text rather than appending to it.
            case R.id.pin_dial_button1:
                if (!firstClick) {
                    code = code + "1";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "1";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button2:
                if (!firstClick) {
                    code = code + "2";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "2";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button3:
                if (!firstClick) {
                    code = code + "3";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "3";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button4:
                if (!firstClick) {
                    code = code + "4";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "4";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button5:
                if (!firstClick) {
                    code = code + "5";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "5";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button6:
                if (!firstClick) {
                    code = code + "6";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "6";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button7:
                if (!firstClick) {
                    code = code + "7";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "7";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button8:
                if (!firstClick) {
                    code = code + "8";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "8";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_button9:
                if (!firstClick) {
                    code = code + "9";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "9";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_delete:

                // Removes one character from code and one from the display only when code is
                // non-empty, relying on both having the same length; "12" with "**" becomes "1"
                // with "*". An empty code leaves the prompt untouched.
                if (code.length() >= 1) {
                    code = code.substring(0, code.length() - 1);

                    String newText = text.getText().toString();
                    newText = newText.substring(0, newText.length() - 1);
                    text.setText(newText);
                }
                break;

            case R.id.pin_dial_button0:
                if (!firstClick) {
                    code = code + "0";
                    text.setText(text.getText().toString() + ("*"));
                } else {
                    code = "0";
                    text.setText("*");
                    firstClick = false;
                }
                break;

            case R.id.pin_dial_commit_button:

                // Builds a full-screen progress overlay with a status text; making it clickable
                // lets it consume touches so the keypad underneath cannot be used while a check
                // runs.
                screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                progressView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
                progressView.setClickable(true);

                dialogText = (TextView) progressView.findViewById(R.id.dialog_text);
                dialogText.setText(R.string.PASSCODE_SPINNER_CHECKING);
                // A new abort timer is started on every commit; the id counter keeps older timers
                // from showing the dialog.
                abortTimer(abortTimeInSec);
                screen.addView(progressView);

                // In simulation mode no request is sent: the entered code is stored as the session
                // master code, success is shown and the screen closes after 2000 ms.
                if (welveraSettings.isSimulationMode) {
                    welveraSettings.masterCodeForOneSession = code;
                    // Found through the activity because the overlay has just been added to the
                    // screen.
                    dialogText = (TextView) findViewById(R.id.dialog_text);
                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);
                    guiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                        }
                    }, 2000L);
                } else {


                    // From the main screen or the add-panel screen, the passcode goes out with a
                    // node request; the answer arrives only through the broadcast receiver below.
                    if (whoStartedTheMasterCode.equalsIgnoreCase(MainScreen.class.getSimpleName())
                            || whoStartedTheMasterCode.equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class.getSimpleName())) {
                        String params = "";
                        // An empty entry is sent as a fixed placeholder passcode
                        if (TextUtils.isEmpty(code)) {
                            code = "99999999";
                            params = "passcode=" + code;
                        } else {
                            params = "passcode=" + code;
                        }
                        apiCoreCommunication.getNode(nodeID, welveraSettings.isSimulationMode, params);

                        // Enables the receiver to act on the next websocket payload.
                        requestStartedBefore = true;
                    } else if (whoStartedTheMasterCode.equalsIgnoreCase(UpdateAlarmPanelScreen.class.getSimpleName())) {

                        // From the update-panel screen this branch resets the device count and
                        // enables the receiver; no request is sent from this method in this case.
                        countOfConnectedDevices = 0;
                        for (Node n : apiLocalData.getNodes()) {
                        }

                        requestStartedBefore = true;
                    }
                }


                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back marks the process finished so a sleeping abort timer stays quiet, then closes with
        // a slide-down animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isProcessFinished = true;
            this.finish();
            this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
        }
        // Returns true for back, so the default back handling is skipped after the custom close;
        // other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    // After the timeout, installers are offered to force-delete the alarm panel
    private void abortTimer(final int abortTimeInSec) {

        // Each call takes a fresh id. Example: two commits create timers 1 and 2; when timer 1
        // wakes, abortTimerId is already 2, so only timer 2 may show the dialog.
        final int timerId = ++abortTimerId;
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // Sleeps on a separate thread so the UI thread is not blocked; the actual UI
                    // changes are posted back with runOnUiThread.
                    Thread.sleep(abortTimeInSec * 1000);
                    if (!isProcessFinished) {
                        if (isActivityInFront) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    User u = HelperFunctions.getCurrentLogedUser(getApplicationContext());
                                    // Dialog appears only for the newest timer and only for a role
                                    // 1 user or a local admin with installer rights; for anyone
                                    // else the progress overlay stays on screen.
                                    if (timerId == abortTimerId && u != null && (u.getRole() == 1 || HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()))) {
                                        screen.removeView(progressView);
                                        screen.requestLayout();
                                        showForceDeleteDialog();
                                    }

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // If the timer thread throws, for example when its sleep is interrupted, the
                    // activity is closed with the slide-down animation.
                    finish();
                    overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Handles websocket notifications for the passcode request; it acts only on payload messages
     * that arrive while the activity is in front and after a commit has started a request.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        if (isActivityInFront) {
                            if (requestStartedBefore) {

                                // The API classifies the payload JSON; only type 2 is parsed as a
                                // Warning, all other types are ignored apart from the flag set at
                                // the end.
                                int mestype = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (mestype == 2) {
                                    JSONObjectBuilder wb = new JSONObjectBuilder();
                                    Warning w = wb.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    if (w != null) {
                                        // Code 504 clears the session master code and shows the
                                        // wrong-code text; after 2000 ms the entry and display are
                                        // emptied and the overlay is removed so the user can try
                                        // again.
                                        if (w.getCode() == 504) {
                                            welveraSettings.masterCodeForOneSession = "";
                                            dialogText = (TextView) findViewById(R.id.dialog_text);
                                            dialogText.setText(R.string.PASSCODE_INFO_WRONG_CODE);
                                            guiHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    code = "";
                                                    text.setText("");
                                                    screen.removeView(progressView);
                                                    screen.requestLayout();
                                                }
                                            }, 2000L);
                                        } else if (w.getCode() == 205) {
                                            // Code 205 shows the locked text and resets the entry
                                            // the same way as 504, but leaves the session master
                                            // code as it was.
                                            dialogText = (TextView) findViewById(R.id.dialog_text);
                                            dialogText.setText(R.string.PASSCODE_INFO_AP_LOCKED);
                                            guiHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    code = "";
                                                    text.setText("");
                                                    screen.removeView(progressView);
                                                    screen.requestLayout();
                                                }
                                            }, 2000L);
                                        } else if (w.getCode() == 502) {
                                            // Code 502 is treated as acceptance. The scan keeps
                                            // the last node whose profile is 5000; if none is
                                            // found, neither branch below runs and the overlay
                                            // stays up.
                                            Node AlarmPanel = null;
                                            for (Node n : apiLocalData.getNodes()) {
                                                if (n.getProfile() == 5000) {
                                                    AlarmPanel = n;
                                                }
                                            }
                                            final Node alarmPanel = AlarmPanel;
                                            if (alarmPanel != null && (whoStartedTheMasterCode.equalsIgnoreCase(MainScreen.class.getSimpleName())
                                                    || whoStartedTheMasterCode.equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class.getSimpleName()))) {
                                                // Marks the check finished so the abort timer will
                                                // not offer force deletion after a success.
                                                isProcessFinished = true;
                                                // With remember-me checked, the code is kept for the
                                                // session and also persisted with the role reported
                                                // in the warning; without it, only the role is
                                                // persisted and the code lives in the settings
                                                // object alone.
                                                if (rememberMeCheckBox.isChecked()) {

                                                    welveraSettings.masterCodeForOneSession = code;
                                                    SharedPreferences.Editor ed = pref.edit();
                                                    ed.putString("master_code", code);
                                                    ed.putString("master_code_role", Integer.valueOf(w.getRole()).toString());
                                                    // commit() writes the preferences synchronously
                                                    // before the success message is shown.
                                                    ed.commit();

                                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);
                                                    guiHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            // After 2000 ms, a check started from the add-panel
                                                            // screen opens the update-panel screen for the found
                                                            // panel's node id; a check started from the main
                                                            // screen just closes this screen.
                                                            if (whoStartedTheMasterCode.equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class.getSimpleName())) {
                                                                Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
                                                                nextScreen.putExtra("nodeID", alarmPanel.getNodeID());
                                                                startActivity(nextScreen);
                                                                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                                                        R.anim.old_activity_screen_slides_to_left);
                                                                finish();
                                                            } else {
                                                                finish();
                                                                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                                                            }
                                                        }
                                                    }, 2000L);
                                                } else {

                                                    welveraSettings.masterCodeForOneSession = code;

                                                    SharedPreferences.Editor ed = pref.edit();
                                                    ed.putString("master_code_role", Integer.valueOf(w.getRole()).toString());
                                                    ed.commit();

                                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);
                                                    guiHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            if (whoStartedTheMasterCode.equalsIgnoreCase(AddAlarmPanelToNetworkScreen.class.getSimpleName())) {
                                                                Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
                                                                nextScreen.putExtra("nodeID", alarmPanel.getNodeID());
                                                                startActivity(nextScreen);
                                                                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                                                        R.anim.old_activity_screen_slides_to_left);
                                                                finish();
                                                            } else {
                                                                finish();
                                                                overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                                                            }
                                                        }
                                                    }, 2000L);
                                                }
                                            } else if (alarmPanel != null && whoStartedTheMasterCode.equalsIgnoreCase(UpdateAlarmPanelScreen.class.getSimpleName())) {
                                                // From the update-panel screen the same storage
                                                // rules apply; after 2000 ms the connected-products
                                                // screen opens with no extras and this screen
                                                // finishes.
                                                if (rememberMeCheckBox.isChecked()) {
                                                    isProcessFinished = true;
                                                    welveraSettings.masterCodeForOneSession = code;

                                                    SharedPreferences.Editor ed = pref.edit();
                                                    ed.putString("master_code_role", Integer.valueOf(w.getRole()).toString());
                                                    ed.putString("master_code", code);
                                                    ed.commit();

                                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);
                                                    guiHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            //Go to the Screen with Connected devices
                                                            Intent nextScreen = new Intent(getApplicationContext(), ConnectedProductsToAlarmPanelScreen.class);
                                                            startActivity(nextScreen);
                                                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                                                    R.anim.old_activity_screen_slides_to_left);
                                                            finish();
                                                        }
                                                    }, 2000L);
                                                } else {
                                                    isProcessFinished = true;
                                                    welveraSettings.masterCodeForOneSession = code;

                                                    SharedPreferences.Editor ed = pref.edit();
                                                    ed.putString("master_code_role", Integer.valueOf(w.getRole()).toString());
                                                    ed.commit();

                                                    dialogText = (TextView) findViewById(R.id.dialog_text);
                                                    dialogText.setText(R.string.SPINNER_SUCCESSFULL);
                                                    guiHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            //Go to the Screen with Connected devices
                                                            Intent nextScreen = new Intent(getApplicationContext(), ConnectedProductsToAlarmPanelScreen.class);
                                                            startActivity(nextScreen);
                                                            overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                                                    R.anim.old_activity_screen_slides_to_left);
                                                            finish();
                                                        }
                                                    }, 2000L);
                                                }
                                            }

                                        }
                                    }
                                }
                                // Set after any payload handled while a request is pending,
                                // whatever its type.
                                getDataOverWebsocketConnection = true;
                            }
                        }

                    } else if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)) {
                    }
                }
            } catch (Exception ex) {
                // Any exception while handling a broadcast, such as missing extras or a failed
                // lookup, is caught here so the receiver cannot crash the activity, and the screen
                // is left as it was.
                System.out.println();
            }
        }
    };

    /**
     * Shown by the abort timer after it has removed the progress overlay. The dialog cannot be
     * dismissed by back or outside taps; the user must choose one of its two buttons.
     */
    private void showForceDeleteDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEKNX_HEAD));

        alertDialogBuilder
                .setMessage(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEALARMPANEL_PARAGRAPH))
                .setCancelable(false)

                .setPositiveButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEALARMPANEL_OK_BTN),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent nextScreen;
                                // Confirming opens the force-delete screen for the node id this
                                // activity was launched with and closes the keypad.
                                nextScreen = new Intent(getApplicationContext(), RemoveAlarmPanelForceDeleteScreen.class);
                                nextScreen.putExtra("nodeID", nodeID);
                                startActivity(nextScreen);
                                overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
                                        R.anim.old_activity_screen_slides_to_left);
                                finish();
                                dialog.cancel();

                            }
                        })

                .setNegativeButton(getString(R.string.ROOT_USER_INTERACTION_POP_UP_FORCEDELETEALARMPANEL_CANCEL_BTN),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel only dismisses the dialog, leaving the keypad usable with
                                // the current entry still in place.
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }
}

/*
 * Lets the user enter and save a PIN and a PUK for the node whose id arrives in the intent extra
 * "nodeID". onCreate loads the node from the local data store. It then either sets up the action
 * bar and fills the screen through setScreenContent, or closes at once when no node is found. Both
 * text fields are prefilled from the node's special attributes 165 and 166, and text watchers on
 * both keep the underlines coloured and show the save button only while both lengths match.
 * ButtonOnClick sends each non-empty entry through APICoreCommunication and closes the screen,
 * while onResume returns to MainScreen when no "master_code" is stored and no session code is
 * held.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsGSMScreen extends ActionBarActivity {
    /**
     * Node loaded in onCreate; every other method reads its special attributes, and the screen is
     * finished before any content is set when it is null.
     */
    Node node;




   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_settings_gsm_screen);

        // A missing extra yields id 0; whatever getNode returns for that id decides whether the
        // screen stays open.
        int nodeID = getIntent().getIntExtra("nodeID", 0);
        APILocalData mDb = APILocalData.getAPILocalDataReference(getApplicationContext());
        node = (Node)mDb.getNode(nodeID);

        if (node != null) {
            ActionBar myActionbar = getSupportActionBar();

            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                myActionbar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
            }

           // Runs only after the node is known to be non-null, since it reads the node's
           // attributes right away.
           setScreenContent();

        } else {
            // Without a node there is nothing to show or save, so the activity closes right after
            // the layout was set.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent nextScreen = null;

        // Both conditions must hold to leave: no "master_code" entry in the preferences file and
        // an empty session code. Checking in onResume rather than onCreate makes the test run
        // again each time the user comes back to this screen.
        if (!getSharedPreferences("MyPrefsFile", 0).contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) {
            nextScreen = new Intent(getApplicationContext(), MainScreen.class);
            startActivity(nextScreen);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called after finish so the closing screen slides out to the right, the same
                // transition used by the Back key and the save path.
                this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
            default:
                break;
        }

        // Returns true for every item, including unhandled ones, so any menu event is reported as
        // consumed.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only Back is consumed here and closes the screen; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Click handler named in the layout; only the save button is handled. Each field is checked
     * and sent on its own, so one save can update the PIN, the PUK, both or neither, and the
     * screen closes in every case.
     */
    public void ButtonOnClick(View v) {
        switch (v.getId()) {
            case R.id.save_button: {
                String pin = ((EditText)findViewById(R.id.pin_text)).getText().toString();

                // 165: GSM PIN attribute
                Attribute pinSpecialAttribute = Functions.getSpecialAttribute(node, 165);
                // setData and the update below act on the object returned by getDeepValueCopy, not
                // on the attribute object the node holds.
                Attribute pinAttribute = pinSpecialAttribute != null ? pinSpecialAttribute.getDeepValueCopy() : null;

                // A blank field skips its update, so the stored value for that attribute is left
                // as it was.
                if (pinAttribute != null && (TextUtils.isEmpty(pin) == false)) {
                    pinAttribute.setData(pin);
                    // The simulation flag from the settings is passed with the update.
                    APICoreCommunication.getAPIReference(
                            getApplicationContext()
                    ).updateAttribute(pinAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
                }

                String puk= ((EditText)findViewById(R.id.puk_text)).getText().toString();

                // 166: GSM PUK attribute
                Attribute pukSpecialAttribute = Functions.getSpecialAttribute(node, 166);
                Attribute pukAttribute = pukSpecialAttribute != null ? pukSpecialAttribute.getDeepValueCopy() : null;

                if (pukAttribute != null && (TextUtils.isEmpty(puk) == false)) {
                    pukAttribute.setData(puk);
                    APICoreCommunication.getAPIReference(
                            getApplicationContext()
                    ).updateAttribute(pukAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
                }

                // Closes even when neither attribute was found or sent.
                finish();
                this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Order matters here: the PIN watcher is added before the PIN text is set, so prefilling the
     * PIN already runs that watcher while the PUK field is not yet filled, which hides the button.
     * The final check after both fields are filled then settles the button state. Any exception is
     * printed and the rest of the setup is skipped.
     */
    private void setScreenContent() {
        try {

            final EditText pukEditText = ((EditText)findViewById(R.id.puk_text));
            final EditText pinEditText = ((EditText)findViewById(R.id.pin_text));

            final LinearLayout pinEditTextUnderline = (LinearLayout) findViewById(R.id.pin_text_underline);

            pinEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Gray underline while empty, blue once anything is typed.
                    if (pinEditText.getText().length() == 0) {
                        pinEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                    else {
                        pinEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }

                    // Exact lengths are required, not minimums: PIN "1234" with PUK "12345678"
                    // shows the button, while PIN "123" or a nine-digit PUK hides it. Both
                    // watchers use the same test because either field can change.
                    if (pinEditText.getText().toString().length() == 4 && pukEditText.getText().toString().length() == 8) {
                        setSaveButtonVisibility(true);
                    }
                    else {
                        setSaveButtonVisibility(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            Attribute pinAttribute = Functions.getSpecialAttribute(node, 165);

            if (pinAttribute != null) {
                // Only all-digit data is shown; otherwise the field stays empty. isNumeric returns
                // true for an empty string, so empty data also passes and just sets empty text.
                if (isNumeric(Functions.decodeUTF(pinAttribute.getData())) == true) {
                    pinEditText.setText(Functions.decodeUTF(pinAttribute.getData()));
                }
            }

            final LinearLayout pukEditTextUnderline = (LinearLayout) findViewById(R.id.puk_text_underline);

            pukEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (pukEditText.getText().length() == 0) {
                        pukEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                    else {
                        pukEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }

                    if (pinEditText.getText().toString().length() == 4 && pukEditText.getText().toString().length() == 8) {
                        setSaveButtonVisibility(true);
                    }
                    else {
                        setSaveButtonVisibility(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            Attribute pukAttribute = Functions.getSpecialAttribute(node, 166);


            if (pukAttribute != null) {
                if (isNumeric(Functions.decodeUTF(pukAttribute.getData())) == true) {
                    pukEditText.setText(Functions.decodeUTF(pukAttribute.getData()));
                }

            }

            // Needed because the watchers only react to text changes; this sets the starting
            // button state from both prefilled values, for example hidden when either attribute
            // was missing.
            if (pinEditText.getText().toString().length() == 4 && pukEditText.getText().toString().length() == 8) {
                setSaveButtonVisibility(true);
            }
            else {
                setSaveButtonVisibility(false);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
     */
    private void setSaveButtonVisibility(boolean shouldButtonShown) {
        if (shouldButtonShown == true) {
            findViewById(R.id.save_button).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.save_button).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses Character.isDigit, so any Unicode digit counts, and has no length check: "" returns
     * true and "12a" returns false at its third character.
     */
    private static boolean isNumeric(String str)
    {

        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }
}

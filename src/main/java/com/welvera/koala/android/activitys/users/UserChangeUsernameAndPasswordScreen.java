/*
 * Collects a username and a password typed twice, either to add a new user from extras forwarded
 * by the contact-information step or, when the activity_name extra names UserInfoScreen, to change
 * the password of a stored user. onCreate picks the mode and sets the title, onResume wires the
 * text watchers through setScreenContent, and every edit calls checkSaveButtonVisability so the
 * save button only shows once the form is complete. ButtonOnClick checks the passwords again,
 * sends updateUser or addUser through APICoreCommunication, then finishes with a slide-back
 * animation. The isUpdate flag set in onCreate selects the branch in every later method.
 */
package com.welvera.koala.android.activitys.users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class UserChangeUsernameAndPasswordScreen
        extends ActionBarActivity
{
    /**
     * True only when launched from UserInfoScreen and a stored user with the passed userID was
     * found; stays false in add mode.
     */
    boolean isUpdate;
    Button saveButton;
    /**
     * Profile values carried over from the earlier add-user steps; only filled in add mode, and
     * passed to addUser unchanged apart from trimming the email.
     */
    String userForename;
    String userSurename;
    /**
     * Defaults to 0 when the user_role extra is absent.
     */
    int userRole;
    String userPhone;
    String userEmail;
    /**
     * The stored user whose password is changed; loaded in update mode and left null in add mode.
     */
    User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_change_username_and_password_screen);
        // The mode is chosen by comparing the activity_name extra, ignoring case, with
        // UserInfoScreen's simple class name; a missing extra defaults to an empty string and
        // therefore selects add mode.
        if(getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(UserInfoScreen.class.getSimpleName())) {
            // userID defaults to 0 when absent; the user is looked up through APILocalData.
            user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt("userID", 0));
            // If no user matches, finish() is requested, but the rest of onCreate still runs
            // before the activity closes.
            if(user != null) isUpdate = true;
            else finish();
        }else{
            userRole = getIntent().getExtras().getInt("user_role", 0);
            userForename = getIntent().getExtras().getString("user_forename", "");
            userSurename = getIntent().getExtras().getString("user_surename", "");
            userPhone = getIntent().getExtras().getString("user_phone", "");
            userEmail = getIntent().getExtras().getString("user_email", "");
        }
        // Cached so checkSaveButtonVisability can toggle it on every text change.
        saveButton = (Button) findViewById(R.id.save_button);
        ActionBar myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);// enable back button
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            // In update mode the title becomes the password-change heading, the title text view is
            // hidden and the first text line is cleared; these view changes happen only when an
            // action bar exists.
            if(isUpdate && user != null) {
                myActionbar.setTitle(getString(R.string.SETTINGS_USER_CHANGE_PASSWORD_HEAD));
                ((TextView)findViewById(R.id.text_titel)).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.text_text1)).setText("");
            }else{
                myActionbar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));
            }
        }
    }

    @Override
    protected void onResume() {
        // setScreenContent runs on every resume, so each return to this activity adds another set
        // of watchers to the same fields; each one only recolours underlines and rechecks the save
        // button.
        setScreenContent();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the reverse slide animation; every menu item is
        // reported as handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted so it uses the same reverse slide as the up arrow; other
        // keys get the default handling.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void ButtonOnClick(View v) {
        switch (v.getId()) {
            case R.id.save_button: {
                // Passwords are compared before trimming while the sent value is trimmed, e.g.
                // "abc " in both fields matches and "abc" is sent; on a mismatch nothing happens
                // and the screen stays open.
                if(((EditText)findViewById(R.id.password_text)).getText().toString().equals(((EditText)findViewById(R.id.password_repeat_text)).getText().toString())) {
                    if (isUpdate) {
                        // The update resends every stored field, with the string fields passed
                        // through Functions.decodeUTF, and only takes username and password from
                        // the form; the username row is hidden in update mode, so its field's
                        // current text is what gets sent.
                        APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), ((EditText)findViewById(R.id.username_text)).getText().toString().trim(), Functions.decodeUTF(user.getForename()), Functions.decodeUTF(user.getSurname()),
                                Functions.decodeUTF(user.getImage()), Functions.decodeUTF(user.getHomeeImage()), Functions.decodeUTF(user.getHomeeName()), Functions.decodeUTF(user.getEmail().trim()), Functions.decodeUTF(user.getPhone()),
                                user.getAccess(), ((EditText)findViewById(R.id.password_text)).getText().toString().trim(), user.getRole(), user.getType(), WelveraSettings.getSettingsRef().isSimulationMode, getApplicationContext());
                    } else {
                        // The length is checked before trimming; with an empty username addUser is
                        // skipped, yet the screen still finishes below.
                        if(((EditText)findViewById(R.id.username_text)).getText().length() > 0) {
                            // Arguments are the trimmed username, the forwarded names, the trimmed
                            // email, the phone, an empty string, the trimmed password, the role,
                            // the constant 1 and the simulation-mode flag.
                            APICoreCommunication.getAPIReference(getApplicationContext()).addUser(((EditText)findViewById(R.id.username_text)).getText().toString().trim(), userForename, userSurename, userEmail.trim(),
                                    userPhone, "", ((EditText)findViewById(R.id.password_text)).getText().toString().trim(), userRole, 1, WelveraSettings.getSettingsRef().isSimulationMode);
                        }
                    }
                    if(!getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(UserInfoScreen.class.getSimpleName())) {
                    }
                    // Finishing returns to whatever activity lies below, since the earlier
                    // add-user steps finished themselves when they started the next one.
                    finish();
                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                }
                break;
            }default:
                break;
        }
    }

    /**
     * Attaches watchers that recolour each field's underline and recheck the save button, then
     * runs one check so the button matches the current text; an exception during setup is caught
     * and leaves the remaining watchers unattached.
     */
    private void setScreenContent()
    {
        try
        {
            // In update mode the username row is hidden and gets no watcher, so only the two
            // password fields drive the button.
            if(isUpdate)((RelativeLayout)findViewById(R.id.username_layout)).setVisibility(View.GONE);
            else {
                final RelativeLayout usernameLayoutView = (RelativeLayout) findViewById(R.id.username_layout);
                final LinearLayout usernameEditTextUnderline = (LinearLayout) usernameLayoutView.findViewById(R.id.username_text_underline);
                final EditText usernameEditText = (EditText) usernameLayoutView.findViewById(R.id.username_text);
                if (isUpdate) usernameEditText.setHint(Functions.decodeUTF(user.getUsername()));
                usernameEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        checkSaveButtonVisability();
                        // The underline is gray while the field is empty and blue once it holds
                        // any text.
                        if (usernameEditText.getText().length() == 0)
                            usernameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                        else
                            usernameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            }

            final RelativeLayout passwordLayoutView = (RelativeLayout)findViewById(R.id.password_layout);
            final LinearLayout passwordEditTextUnderline = (LinearLayout)passwordLayoutView.findViewById(R.id.password_text_underline);
            final EditText passwordEditText = (EditText)passwordLayoutView.findViewById(R.id.password_text);

            final RelativeLayout passwordRepeatLayoutView = (RelativeLayout)findViewById(R.id.password_repeat_layout);
            final LinearLayout passwordRepeatTextUnderline = (LinearLayout)passwordRepeatLayoutView.findViewById(R.id.password_repeat_text_underline);
            final EditText passwordRepeatEditText = (EditText)passwordRepeatLayoutView.findViewById(R.id.password_repeat_text);

            // Editing the first password also recolours the repeat underline, since a match can be
            // made or broken from either field: "ab" against a repeat of "ab" turns it blue,
            // typing on to "abc" turns it red; clearing the password only turns its own underline
            // gray and leaves the repeat colour as it was.
            passwordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    checkSaveButtonVisability();
                    if(passwordEditText.getText().length() == 0)passwordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    else{
                        if(passwordEditText.getText().toString().equals(passwordRepeatEditText.getText().toString()))passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                        else passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
                        passwordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            passwordRepeatEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    checkSaveButtonVisability();
                    // An empty repeat shows red while a password is present and gray when both are
                    // empty; a non-empty repeat is blue only on an exact match.
                    if(passwordRepeatEditText.getText().toString().length() == 0)
                    {
                        if(passwordEditText.getText().toString().length() > 0)passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
                        else passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                    else {
                        if (passwordRepeatEditText.getText().toString().equals(passwordEditText.getText().toString()))passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                        else passwordRepeatTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Sets the initial button state before any text has been typed.
            checkSaveButtonVisability();
        }catch (Exception ex){}
    }

    /**
     * The button uses INVISIBLE rather than GONE, so it keeps its space in the layout while
     * hidden.
     */
    private void checkSaveButtonVisability()
    {
        if(isUpdate) {
            // Update mode needs equal, non-empty passwords: "pw"/"pw" shows the button, while
            // ""/"" matches but hides it.
            if (((EditText) findViewById(R.id.password_repeat_text)).getText().toString().equals(((EditText) findViewById(R.id.password_text)).getText().toString()) && ((EditText) findViewById(R.id.password_text)).getText().toString().length() > 0)saveButton.setVisibility(View.VISIBLE);
            else saveButton.setVisibility(View.INVISIBLE);
        }else{
            // Add mode additionally needs a non-empty username, counted before trimming.
            if(((EditText)findViewById(R.id.password_repeat_text)).getText().toString().equals(((EditText)findViewById(R.id.password_text)).getText().toString()) && ((EditText)findViewById(R.id.username_text)).getText().toString().length() > 0 && ((EditText)findViewById(R.id.password_text)).getText().toString().length() > 0)saveButton.setVisibility(View.VISIBLE);
            else saveButton.setVisibility(View.INVISIBLE);
        }
    }
}

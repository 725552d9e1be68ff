/*
 * First step of adding a user: takes the role chosen by the caller, collects forename and surname,
 * and passes the role and both names on to UserSetUserContactInformationScreen. The screen
 * finishes immediately when the role extra is 0 or missing; otherwise onCreate configures the
 * action bar and setScreenContent attaches the underline watchers. ButtonOnClick forwards the
 * typed names untrimmed, even when empty, and then finishes, so this step is not returned to.
 */
package com.welvera.koala.android.activitys.users;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvera.koala.android.R;

public class UserSetUserForenameAndSurenameScreen
        extends ActionBarActivity
{
    /**
     * Read from the user_role extra with 0 as the default; 0 means no role was passed and closes
     * the screen.
     */
    int userRole;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_user_forename_and_surename_screen);
        userRole = getIntent().getExtras().getInt("user_role", 0);
        // Setup runs only for a non-zero role; a role of 0 skips everything and finishes.
        if(userRole != 0)
        {
            ActionBar myActionbar = getSupportActionBar();
            if(myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);// enable back button
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                myActionbar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));
            }
            // Called once from onCreate, so each name field gets a single watcher.
            setScreenContent();
        }
        else finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the reverse slide animation; every item is reported
        // as handled.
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
        // The back key gets the same reverse slide as the up arrow; other keys get the default
        // handling.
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
                // Both names are read exactly as typed, without trimming or an emptiness check.
                String forename = ((EditText)findViewById(R.id.first_name_text)).getText().toString();
                String surename = ((EditText)findViewById(R.id.last_name_text)).getText().toString();

                Intent nextScreen = new Intent(getApplicationContext(), UserSetUserContactInformationScreen.class);
                // Passed on as the activity_name extra; the contact step's shown code never reads
                // it back.
                nextScreen.putExtra("activity_name", UserSetUserForenameAndSurenameScreen.class.getSimpleName());
                nextScreen.putExtra("user_forename", forename);
                nextScreen.putExtra("user_role", userRole);
                nextScreen.putExtra("user_surename", surename);
                startActivity(nextScreen);
                // Finishing after the start keeps this step out of the back stack; the forward
                // slide mirrors the reverse slide used when going back.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                break;
            }default:
                break;
        }
    }

    /**
     * Gives visual feedback only; a failure while finding the views is caught and leaves the
     * remaining field without a watcher.
     */
    private void setScreenContent()
    {
        try
        {
            final RelativeLayout firstNameLayoutView = (RelativeLayout)findViewById(R.id.first_name_layout);
            final LinearLayout firstNameEditTextUnderline = (LinearLayout)firstNameLayoutView.findViewById(R.id.first_name_text_underline);
            final EditText firstNameEditText = (EditText)firstNameLayoutView.findViewById(R.id.first_name_text);
            firstNameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The underline is gray while the field is empty and blue once it holds any
                    // text.
                    if(firstNameEditText.getText().length() == 0)firstNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    else firstNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            final RelativeLayout lastNameLayoutView = (RelativeLayout)findViewById(R.id.last_name_layout);
            final LinearLayout lastNameEditTextUnderline = (LinearLayout)lastNameLayoutView.findViewById(R.id.last_name_text_underline);
            final EditText lastNameEditText = (EditText)lastNameLayoutView.findViewById(R.id.last_name_text);
            lastNameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(lastNameEditText.getText().length() == 0)lastNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    else lastNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }catch (Exception ex){}
    }
}

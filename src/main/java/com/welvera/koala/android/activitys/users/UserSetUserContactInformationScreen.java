/*
 * Second step of adding a user: receives the role and names from the name step, collects email and
 * phone, and forwards all five values as extras to UserChangeUsernameAndPasswordScreen. onCreate
 * closes the screen at once when the role is 0; otherwise it sets up the action bar and the
 * underline watchers. ButtonOnClick starts the next step and finishes this one, so pressing back
 * from there skips this screen. The fields are not validated here, so empty email and phone values
 * are passed on.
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

public class UserSetUserContactInformationScreen
        extends ActionBarActivity
{
    /**
     * Names received from the previous step; they are kept only so they can be forwarded
     * unchanged.
     */
    private String userForename;
    private String userSurename;
    /**
     * 0 stands for a missing user_role extra, because 0 is the default read in onCreate.
     */
    private int userRole;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_user_contact_informations_screen);
        userRole = getIntent().getExtras().getInt("user_role", 0);
        userForename = getIntent().getExtras().getString("user_forename", "");
        userSurename = getIntent().getExtras().getString("user_surename", "");
        // A role of 0, which is also the value when the extra is absent, ends the screen before
        // any setup happens.
        if(userRole == 0) finish();
        else
        {
            ActionBar myActionbar = getSupportActionBar();
            if(myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);// enable back button
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
                myActionbar.setTitle(getString(R.string.SETTINGS_ADD_USER_HEAD));
            }
            // Called once from onCreate, so each field gets exactly one watcher.
            setScreenContent();
        }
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
                // Email is trimmed here while the phone is passed exactly as typed; the password
                // screen trims the email again before addUser.
                String email = ((EditText)findViewById(R.id.email_text)).getText().toString().trim();
                String phone = ((EditText)findViewById(R.id.phone_text)).getText().toString();

                Intent nextScreen = new Intent(getApplicationContext(), UserChangeUsernameAndPasswordScreen.class);
                // This class name differs from UserInfoScreen's, so the next screen opens in add
                // mode.
                nextScreen.putExtra("activity_name", UserSetUserContactInformationScreen.class.getSimpleName());
                nextScreen.putExtra("user_role", userRole);
                nextScreen.putExtra("user_email", email);
                nextScreen.putExtra("user_phone", phone);
                nextScreen.putExtra("user_forename", userForename);
                nextScreen.putExtra("user_surename", userSurename);
                startActivity(nextScreen);
                // Finishing after the start removes this step from the back stack; the forward
                // slide mirrors the reverse slide used when going back.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
                break;
            }default:
                break;
        }
    }

    /**
     * Gives visual feedback only: each underline turns blue once its field has text and gray when
     * it is emptied, and nothing here gates the save button.
     */
    private void setScreenContent()
    {
        try
        {
            final RelativeLayout emailNameLayoutView = (RelativeLayout)findViewById(R.id.email_layout);
            final LinearLayout emailEditTextUnderline = (LinearLayout)emailNameLayoutView.findViewById(R.id.email_text_underline);
            final EditText emailEditText = (EditText)emailNameLayoutView.findViewById(R.id.email_text);
            emailEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(emailEditText.getText().length() == 0)emailEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    else emailEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            final RelativeLayout phoneLayoutView = (RelativeLayout)findViewById(R.id.phone_layout);
            final LinearLayout phoneEditTextUnderline = (LinearLayout)phoneLayoutView.findViewById(R.id.phone_text_underline);
            final EditText phoneEditText = (EditText)phoneLayoutView.findViewById(R.id.phone_text);
            phoneEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(phoneEditText.getText().length() == 0)phoneEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    else phoneEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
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

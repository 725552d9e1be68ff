package com.welvera.koala.android.activitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.welvera.koala.android.R;

/**
 * Shows the GTOU notice. Its button opens the terms page in a browser, logged in with the passed
 * id and token.
 */
public class NoValideGeneralTermOfUseScreen extends ActionBarActivity
{
    //activity intent data
    String mBaseURL = null;
    String mToken = null;
    String myWelveraID = null;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_valide_general_term_of_use_screen);

        //get intent data
        mBaseURL = getIntent().getExtras().getString("base_url", "");
        mToken = getIntent().getExtras().getString("token", "");
        myWelveraID = getIntent().getExtras().getString("my_welvera_id", "");

        //--->ActionBar changes
        ActionBar myActionbar = getSupportActionBar();
        if (null != myActionbar)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
            myActionbar.setTitle(getString(R.string.GTOU_TITLE));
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
                //Animation more/less for activity
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
                finish();

                break;
            }//action bar icon
        }//switch

        return true;
    }


    //Backbutton under Navigation-Bar is pressed here
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            //Animation more/less for activity
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left,R.anim.old_activity_screen_slides_to_right);
            finish();
        }

        // Only back is reported as handled; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    //all button handling
    public void ButtonOnClick(View v)
    {
        switch (v.getId())
        {


            case R.id.myhager_button:
            {
                String url = "https://" + mBaseURL + "/m/coviva/gtou?action=MyWelveraLoginWithToken&myhagerid=" + Uri.encode(myWelveraID) + "&token=" + Uri.encode(mToken);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                // Finishing after the browser starts means returning does not show this screen
                // again.
                finish();

                break;

            }//end myhager


        }//switch

    }


}

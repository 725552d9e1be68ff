/*
 * Lets the logged-in user choose which alarm code to change: installer, master or video. It then
 * opens ChangeAlarmCodesSetNewCodeScreen, passing the choice as the integer extra
 * "alarm_code_type". onCreate hides the rows the current user's role may not use, and it closes
 * the screen at once when no user is logged in. Both the action bar Up button and the Back key
 * finish with a left-to-right slide.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

public class ChangeAlarmCodesSelectCodeTypeScreen extends ActionBarActivity 
{
	Handler guiHandler;

	APILocalData apiLocalData;

    /**
     * ButtonOnClick puts one of these three values in the "alarm_code_type" extra, one value for
     * each selectable row.
     */
    public static final int ALARM_CODE_TYPE_INSTALLER_CODE = 1;
    public static final int ALARM_CODE_TYPE_MASTER_CODE = 2;
    public static final int ALARM_CODE_TYPE_VIDEO_CODE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_alarm_code_select_code_type_screen);

        guiHandler = new Handler();
        apiLocalData  = APILocalData.getAPILocalDataReference(this.getApplicationContext());

        //Set Action bar
        final ActionBar myActionbar = this.getSupportActionBar();
        if(myActionbar != null)
        {
        	myActionbar.setDisplayHomeAsUpEnabled(true);//Set the Action bar back button functionality
        	myActionbar.setHomeButtonEnabled(true); 

        	myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));//Set the Action bar background
        	myActionbar.setTitle(this.getString(R.string.CHANGE_ALARM_CODE_SELECT_CODE_TYPE_TITLE));//Set the Action bar title
        }
        // The checks run in this order, so a local admin with installer rights loses only the
        // video row, whatever the role number. Roles 2 and 3 lose the installer row. Role 1 keeps
        // only the installer row. Any other role sees all three rows.
        User currentLoggedUser = HelperFunctions.getCurrentLogedUser(this.getApplicationContext());
        if(currentLoggedUser!=null){
	        if(HelperFunctions.isLocalAdminWithInstallerUserRights(this.getApplicationContext()))
	        {
	        	findViewById(R.id.change_alarm_code_select_code_type_screen_video_code_layout).setVisibility(View.GONE);
	        }else if((currentLoggedUser.getRole()==2)||(currentLoggedUser.getRole()==3))
	        {
	        	findViewById(R.id.change_alarm_code_select_code_type_screen_installer_code_layout).setVisibility(View.GONE);
	        }else if(currentLoggedUser.getRole()==1)
			{
				findViewById(R.id.change_alarm_code_select_code_type_screen_video_code_layout).setVisibility(View.GONE);
				findViewById(R.id.change_alarm_code_select_code_type_screen_master_code_layout).setVisibility(View.GONE);
			}
        }else{
        	// With no logged user the screen closes as soon as it is created, so no code type can
        	// be picked.
        	finish();
        }
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
    {
    	 switch (item.getItemId()) 
    	 {
         	case android.R.id.home:
         		finish();
         		// finish() comes first so that the reverse slide animates this screen leaving.
         		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
				break;
         }
    	return true;
    }
    
    /**
     * Maps the clicked view's id to a code type. An id outside the three rows still starts the
     * next screen, but without the "alarm_code_type" extra.
     */
    public void ButtonOnClick(View v) 
    {
    	Intent nextScreen = new Intent(this.getApplicationContext(), ChangeAlarmCodesSetNewCodeScreen.class);

    	switch (v.getId()) 
    	{
			case R.id.change_alarm_code_select_code_type_screen_installer_code_layout:
				nextScreen.putExtra("alarm_code_type", ALARM_CODE_TYPE_INSTALLER_CODE);
				break;
			case R.id.change_alarm_code_select_code_type_screen_master_code_layout:
				nextScreen.putExtra("alarm_code_type", ALARM_CODE_TYPE_MASTER_CODE);
				break;
			case R.id.change_alarm_code_select_code_type_screen_video_code_layout:
				nextScreen.putExtra("alarm_code_type", ALARM_CODE_TYPE_VIDEO_CODE);
				break;
			default:
				break;
		}
    	
    	startActivity(nextScreen);
    	
    	// The right-to-left slide mirrors the left-to-right slide used when going back.
    	overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// Back closes with the reverse slide. Every other key reaches
    	// the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
    		finish();
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
    		return true;
    	}
    		return super.onKeyDown(keyCode, event);
    }
}

/*
 * Lets the user pick one of two device screens, AddNetatmoToNetworkScreen or
 * AddTadoToNetworkScreen, and hands that screen a node_protocol value. ButtonOnClick has the
 * View-argument signature used for onClick bindings and branches on the clicked view's ID. Each
 * branch starts the target screen and then finishes this one. Home and back close the screen with
 * a slide-down animation.
 */
package com.welvera.koala.android.activitys;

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
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.iot.AddNetatmoToNetworkScreen;
import com.welvera.koala.android.activitys.iot.AddTadoToNetworkScreen;

public class AddNodeSelectTechnologieIotScreen extends ActionBarActivity {

	Handler guiHandler;

	APILocalData apiLocalData;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_node_select_technologie_iot_screen);

		guiHandler = new Handler();

		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar
					.setBackgroundDrawable(new ColorDrawable(
							getResources()
									.getColor(
											R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(getString(R.string.ADD_DEVICE_SELECT_TECHNOLOGY_HEAD));
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		// Any other item falls through the switch, and true is still returned.
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
			break;
		}

		return true;
	}
	
	public void ButtonOnClick(View view){
		
		Intent startNewScreenIntent;
		
		// IDs other than the two layouts do nothing, and the screen stays open.
		switch (view.getId()) {
		
		case R.id.add_node_select_technology_add_netatmo_layout:

			startNewScreenIntent = new Intent(getApplicationContext(),
					AddNetatmoToNetworkScreen.class);
			// The target screen receives 9 under node_protocol. The other branch sends 15.
			startNewScreenIntent.putExtra("node_protocol", 9);

			startActivity(startNewScreenIntent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
					R.anim.old_activity_screen_slides_to_left);

			// finish comes after startActivity, so this screen leaves the back stack, and back on
			// the next screen does not return here.
			finish();
			
			break;
		case R.id.add_node_select_technology_add_tado_device_layout:
			
			startNewScreenIntent = new Intent(getApplicationContext(),
					AddTadoToNetworkScreen.class);
			startNewScreenIntent.putExtra("node_protocol", 15);

			startActivity(startNewScreenIntent);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right,
					R.anim.old_activity_screen_slides_to_left);

			finish();
			
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
        }
        // Back is consumed after finishing, so the default handler does not finish a second time.
        // Other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}

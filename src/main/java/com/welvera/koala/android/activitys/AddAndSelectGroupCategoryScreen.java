package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.List;

/**
 * Lets the user choose the category of a new group. A plain group (tag 0) is always offered. The
 * radiator thermostat zone (101) and the electrical heating zone (100) appear only when at least
 * one node has the matching profile. The chosen tag is passed to AddGroupScreen as
 * "group_category".
 */
@SuppressLint("InflateParams")
public class AddAndSelectGroupCategoryScreen extends ActionBarActivity
{
	TextView descriptionText;
	LayoutInflater inflater;
	SharedPreferences pref;

	/**
	 * onCreate(Bundle savedInstanceState):
	 * 
	 * The onCreate method of the activity, gets the right layout to
	 * the activity, gets access to the shared preferences and gets
	 * the used views.
	 * 
	 * @param savedInstanceState
	 * 				Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_and_select_group_category_screen);
		pref = this.getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//description text
		descriptionText = (TextView)findViewById(R.id.text_text1); 

		//first of all set the correct text entries for the action bar values
		ActionBar myActionbar = getSupportActionBar(); 
		if (myActionbar != null) 
		{
			myActionbar.setDisplayHomeAsUpEnabled(true); 
			myActionbar.setHomeButtonEnabled(true); 
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
			myActionbar.setTitle(Functions.decodeUTF(getString(R.string.GROUPS_CHOOSEGROUPORZONE_HEAD)));
		}
	}

	/**
	 * onResume():
	 * 
	 * Called every time when this Activity comes again in front. Builds the
	 * list of group categories which can be chosen with the available nodes.
	 */
	public void onResume() 
	{
		super.onResume();

		//check which zone categories can be offered
		boolean atLeastOneCANodeProfileElectricalHeatingIsAvailable = false;
		boolean atLeastOneCANodeProfileRadiatorThermostatIsAvailable = false;
		//first of all check which node profiles are in the available nodes
		APILocalData localDataRef = APILocalData.getAPILocalDataReference(getApplicationContext());
		List<Node> availableNodes = localDataRef.getNodes();
		// With no nodes, both flags stay false and only the plain group row is offered.
		for (Node node : availableNodes) 
		{
			//3024: electrical heating profile
			if(node.getProfile() == 3024)
				atLeastOneCANodeProfileElectricalHeatingIsAvailable = true;
			else
			{
				//3006: radiator thermostat profile
				if(node.getProfile() == 3006)
					atLeastOneCANodeProfileRadiatorThermostatIsAvailable = true;
			}
		}

		// If building any row throws, for example a missing view, the screen closes instead of
		// showing a partial list.
		try
		{
			//first of all remove all views from the scroll parent linear layout
			LinearLayout groupCategoryLayout = (LinearLayout)findViewById(R.id.groups_categorys_layout);
			// onResume runs every time the screen returns to the front. Without clearing first,
			// each return would append a second copy of every row.
			groupCategoryLayout.removeAllViews();

			//none group category
			LinearLayout groupCategoryNoneRow = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
			// The tag must be an Integer, because ButtonOnClick unboxes it with a cast. 0 is the
			// plain group category, matching category 0 in the group selection screen.
			groupCategoryNoneRow.setTag(0);
			TextView groupCategoryNoneRowText = (TextView)groupCategoryNoneRow.findViewById(R.id.list_row_text); 
			groupCategoryNoneRowText.setText(getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDGROUP));
			groupCategoryLayout.addView(groupCategoryNoneRow);

			//radiator thermostat zone
			if(atLeastOneCANodeProfileRadiatorThermostatIsAvailable)
			{
				// Rows are added in a fixed order: plain group, radiator thermostat zone,
				// electrical heating zone.
				LinearLayout groupCategoryHotWaterHeatingZone = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
				// 101 is the category the node selection screen maps to profile 3006 nodes.
				groupCategoryHotWaterHeatingZone.setTag(101);
				TextView groupCategoryHotWaterHeatingZoneRowText = (TextView)groupCategoryHotWaterHeatingZone.findViewById(R.id.list_row_text); 
				groupCategoryHotWaterHeatingZoneRowText.setText(getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDHOTWATERZONE));
				groupCategoryLayout.addView(groupCategoryHotWaterHeatingZone);
			}

			//electrical heating zone
			if(atLeastOneCANodeProfileElectricalHeatingIsAvailable)
			{
				LinearLayout groupCategoryElectricalHeatingZone = (LinearLayout) inflater.inflate(R.layout.list_row_open_handover_layout, null);
				// 100 is the category the node selection screen maps to profile 3024 nodes.
				groupCategoryElectricalHeatingZone.setTag(100);
				TextView groupCategoryElectricalHeatingZoneRowText = (TextView)groupCategoryElectricalHeatingZone.findViewById(R.id.list_row_text); 
				groupCategoryElectricalHeatingZoneRowText.setText(getString(R.string.GROUPS_CHOOSEGROUPORZONE_ADDELECTRICALZONE));
				groupCategoryLayout.addView(groupCategoryElectricalHeatingZone);
			}

		}
		catch(Exception ex)
		{
			//on any error while building the list, close the activity
			finish();
		}
	}



	/**
	 * onOptionsItemSelected(MenuItem item):
	 * 
	 * Now this method catches the selections of the ActionBar
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			//this is for the back button
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
			break;
		}
		// Returns true for every item, so no menu selection is passed on.
		return true;
	}

	/**
	 * onKeyDown(int keyCode, KeyEvent event):
	 * 
	 * This method is called if someone hits an hardware key,for example the back key
	 * of the phone
	 * 
	 * @param keyCode
	 * 				int
	 * @param event
	 * 				KeyEvent
	 * 				
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			//catch the back button and close the activity
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			finish();
			return true;
		}
		// Only the back key is consumed here; other hardware keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * ButtonOnClick(View v):
	 * 
	 * This method handles the clicks on the buttons and do the requested task
	 * 
	 * @param v
	 * 				View, represents which button called the method
	 */
	public void ButtonOnClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.listLinearLayoutRow:

			//extract the selected category and then start the add group screen
			int groupCategory = (Integer)v.getTag();
			Intent nextScreen = new Intent(AddAndSelectGroupCategoryScreen.this, AddGroupScreen.class);
			nextScreen.putExtra("activity_name", AddAndSelectGroupCategoryScreen.class.getSimpleName());
			nextScreen.putExtra("group_category", groupCategory);
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			// Finishing here means going back from AddGroupScreen skips this screen.
			finish();
			break;
		}
	}
}

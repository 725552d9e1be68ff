/*
 * Lists the motion-detector history entries of one node, newest first, and lets the user open one
 * or clear the history. onCreate resolves the node from the "nodeID" intent extra and one of its
 * attributes, closing the screen if either is missing. onResume splits that attribute's data on
 * ";" into entries, sorts them and inflates one row per entry, tagging each row with its raw
 * entry. ButtonOnClick reads that tag to open the image viewer, or sends a history-delete request
 * and moves to the update screen.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Rows are inflated with a null parent in onResume, so the lint warning about that is suppressed
 * here.
 */
@SuppressLint("InflateParams")
public class LastIntrusionsMotionDetectorScreen extends ActionBarActivity {

	/**
	 * Resolved in onCreate; its ID is passed on to both follow-up screens in ButtonOnClick.
	 */
	Node node;
	/**
	 * Its data holds the entry list; onResume reads it without a null check, so it relies on
	 * onCreate having finished the screen when this is null.
	 */
	Attribute attributeImageReceived;

	Handler guiHandler;
	SharedPreferences pref;

	/**
	 * Rebuilt from scratch on every onResume.
	 */
	ArrayList<String> entries;
	LayoutInflater inflater;
	boolean isAtLeastOneHanoverNotReady;

	ArrayList<View> alarmPanelRowViews = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.last_intrusions_motion_detector_screen);
		this.guiHandler = new Handler();
		this.pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		this.inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		boolean allNeededDataExists = true;

		// A missing "nodeID" extra yields 0, which is treated the same as an unknown node.
		int nodeID = getIntent().getExtras().getInt("nodeID",0);
		if(nodeID==0){
			allNeededDataExists = false;
		} else {
			this.node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);
			if(this.node == null){
				allNeededDataExists = false;
			} else {
				// The attribute with special number 137 on this node supplies the list data;
				// without it there is nothing to show.
				this.attributeImageReceived = Functions.getSpecialAttribute(this.node, 137);
				if(this.attributeImageReceived == null){
					allNeededDataExists = false;
				}
			}
		}
		
	    if(allNeededDataExists==true){
	    	ActionBar myActionbar = this.getSupportActionBar();
	    	if(myActionbar != null){
	    		myActionbar.setDisplayHomeAsUpEnabled(true);
	    		myActionbar.setHomeButtonEnabled(true);
	    		myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
	    		// The title is the node's name passed through Functions.decodeUTF.
	    		myActionbar.setTitle(Functions.decodeUTF(this.node.getName()));
	    	}
	    } else {
	    	finish();
	    }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // The Up arrow closes the screen with the same reverse slide as the back key.
	        case android.R.id.home:
	        	finish();
	    	    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	    	    break;

	        default:
	    	    break;
	    }
	    // Returns true for every item, so unhandled items are also reported as consumed.
	    return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes with the reverse slide animation. Other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
	    	overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	    	return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume(){
		
		// Without a stored "video_code" and with an empty session code the user is sent to
		// MainScreen; finish() does not end this method, so the list below is still built.
		if(pref.contains("video_code") == false && WelveraSettings.getSettingsRef().videoCodeForOneSession.length()==0){
			Intent nextScreen = new Intent (getApplicationContext(), MainScreen.class);
	        startActivity(nextScreen);
	        finish();
		}
		
		super.onResume();
		
		// A fresh list each time, so returning from the viewer re-reads the attribute data.
		this.entries = new ArrayList<String>();
		
		//separate the ";" separated image entries of the attribute
		StringTokenizer tokens = null;
		// Data "A;B" gives two entries; StringTokenizer skips empty tokens, so "A;;B;" also gives
		// two. Data without ";" becomes one entry, and empty data gives none and hides the remove
		// button.
		if(this.attributeImageReceived.getData().contains(";")){
		tokens = new StringTokenizer(this.attributeImageReceived.getData(),";");
			while(tokens.hasMoreTokens()){
				this.entries.add(tokens.nextToken());
			}
		} else {
			if(TextUtils.isEmpty(this.attributeImageReceived.getData())==false){
				this.entries.add(this.attributeImageReceived.getData());
			} else {
				findViewById(R.id.remove_history_button).setVisibility(View.GONE);
			}
		}
		
		try{
			LinearLayout listViews = (LinearLayout) findViewById(R.id.intrusion_list_layout);
			// Clearing first keeps repeated onResume calls from stacking duplicate rows.
			listViews.removeAllViews();
				
			for(String entrie: this.entries){
				if (entrie.contains("_vod")){
					entrie.replace("_vod", "");
				}
			}
				
			//sort remaining dates
			Collections.sort(this.entries, new Comparator<String>(){
				@Override
				public int compare(String s1, String s2) {
					return s1.toLowerCase().compareTo(s2.toLowerCase());
				}
			});
				
			// reverce entries list to display newest entry at top
			if (!this.entries.isEmpty())
			{
				Collections.reverse(this.entries);
			}
				
			for(String entrie: this.entries){
				
				LinearLayout alarmPanelRow = (LinearLayout) this.inflater.inflate(R.layout.list_row_selectable_item_with_text_text, null);
				TextView alarmPanelRowText = (TextView) alarmPanelRow.findViewById(R.id.row_description_text);
				// The row shows the formatted date; an entry that does not parse shows an empty
				// text.
				String test = getPictureDate(entrie);

				alarmPanelRowText.setText(test);
					
				// The raw entry string is kept on the row so ButtonOnClick can pass it to the
				// viewer.
				alarmPanelRow.setTag(entrie);
				listViews.addView(alarmPanelRow);
				alarmPanelRowViews.add(alarmPanelRow);
			}
				
		}catch(Exception exp){
			// Any failure while building the list closes the screen instead of showing a partial
			// list.
			finish();
		}
	}

	/** Called when an intrusion row or the remove history button is clicked */
    public void ButtonOnClick(View v){

		// Every row comes from the same layout and shares the listLinearLayoutRow ID, so the tag,
		// not the ID, tells rows apart.
		switch (v.getId()){
        	case R.id.listLinearLayoutRow:

        		Intent nextScreen = new Intent(this, ImageViewerForHistoryMotionDetectorScreen.class);
        		nextScreen.putExtra("nodeID", this.node.getNodeID());
        		// The entry string goes to the viewer unchanged, under the "history_data_string"
        		// key.
        		nextScreen.putExtra("history_data_string", (String)v.getTag());

        		startActivity(nextScreen);
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
        		break;
        	case R.id.remove_history_button:
        		
        		// The delete request goes through getNode for this node, with the settings'
        		// simulation flag and the "deletedetectorhistory=1" parameter.
        		APICoreCommunication.getAPIReference(getApplicationContext()).getNode(this.node.getNodeID(),WelveraSettings.getSettingsRef().isSimulationMode, "deletedetectorhistory=1");

        		Intent nextScreen2 = new Intent (getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
        		nextScreen2.putExtra("nodeID", this.node.getNodeID());
                startActivity(nextScreen2);
                // Finishing here keeps back navigation from returning to the list that was just
                // cleared.
                finish();
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        		break;    	
        }
   }
	
	//get the difference between given date and now
	private String getTimeAgo(String getDateString){
		
		
		// Stays empty if parsing or a string lookup fails, since the catch below returns it
		// unchanged.
		String returnTimeDifferenceString = "";
        try {
        	//Replace _ with space
        	String dateString = getDateString.replace("_", " ");
        	
        	//Get now in seconds
        	long nowGMT = System.currentTimeMillis() / 1000;
        	
        	//Conver given date to seconds
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd hhmmss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			
			Date date = sdf.parse(dateString);
			
			long convertedDate = date.getTime() / 1000;
			// Both values are seconds since the epoch, so the difference is the entry's age in
			// seconds.
			long dataDiff = (nowGMT - convertedDate);
	
			//get time offset
			Calendar mCalendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
			TimeZone mTimeZone = mCalendar.getTimeZone();
			// The raw offset of the UTC zone is zero, so the subtraction below leaves dataDiff
			// unchanged.
			int mGMTOffset = mTimeZone.getRawOffset() / 1000;
			
			dataDiff -= (long)mGMTOffset;
			
			String stringToUse = "";
			// Example: an age of 1500 s gives 25 with the minute unit, 5400 s gives 1 with the
			// singular hour unit (below 7200), and 200000 s gives 2 with the plural day unit. An
			// age of zero or below falls to the last branch and gives 0 with the singular day
			// unit.
			if(dataDiff > 0 && dataDiff < 3600){ //less then an hour
				stringToUse = getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED);
				// Cutting at the first "{" drops any text before the placeholders; a string
				// without "{" makes substring throw, and the catch returns "".
				stringToUse = stringToUse.substring(stringToUse.indexOf("{"));
				
				stringToUse = stringToUse.replace("{{time}}", (Integer.valueOf(((int)(dataDiff/60)))).toString());
				stringToUse = stringToUse.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_MIN));
				
				returnTimeDifferenceString = stringToUse;
			} else if(dataDiff > 0 && dataDiff < 86400){ //less then a day
				stringToUse = getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED);
				stringToUse = stringToUse.substring(stringToUse.indexOf("{"));
				
				stringToUse = stringToUse.replace("{{time}}", (Integer.valueOf(((int)(dataDiff/3600)))).toString());
				
				if (dataDiff<7200){
					stringToUse = stringToUse.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_HOUR));
				} else {
					stringToUse = stringToUse.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_HOURS));
				}
				
				returnTimeDifferenceString = stringToUse;
			} else { //more than one day
				stringToUse = getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED);
				stringToUse = stringToUse.substring(stringToUse.indexOf("{"));
				
				stringToUse = stringToUse.replace("{{time}}", (Integer.valueOf(((int)(dataDiff/86400)))).toString());

				if (dataDiff<172800){
					stringToUse = stringToUse.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_DAY));
				} else {
					stringToUse = stringToUse.replace("{{unit}}", getApplicationContext().getString(R.string.DETAIL_INOVA_MOTION_DETECTOR_MOTION_DETECTED_DAYS));
				}
				
				returnTimeDifferenceString = stringToUse;
			}

        } catch (Exception e) {
        	returnTimeDifferenceString = "";
        }
		return returnTimeDifferenceString;
	}
	
	//get the date of given string
	private String getPictureDate(String entry){
		
		String date = "";
		try {
			// parse(String) reads from the start of the entry and may leave trailing characters
			// unread, so an entry with a suffix after the seconds still parses.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date convertedDate = sdf.parse(entry);
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy | HH:mm");
            // Both formats use the default time zone, so yyyyMMdd_HHmmss is shown as dd.MM.yyyy |
            // HH:mm with the same digits and the seconds dropped.
            date = formatter.format(convertedDate);
        }
        catch (Exception e) {}    		 
		
		// Returns "" when the entry does not match the pattern.
		return date;
	}
}

/*
 * Runs the main dashboard activity. On start it checks for stored login data or simulation mode,
 * then builds four expandable lists (devices, scenarios, groups and favorites) from APILocalData.
 * Those lists are stacked in an order the user sets by dragging rows in the sliding side menu, and
 * taps and long presses on their rows open detail, edit or PIN screens. The order lives in
 * SharedPreferences as a comma-separated "name:flag" string, shared by the menu adapter, the drop
 * listener and updateListViewPositions. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, removes the connecting overlay and raises connection-lost, update,
 * modem and intrusion dialogs before passing each payload to the WebsocketQueueHandler. onResume
 * clears stale dialogs and handles one-time intent extras such as an available update.
 */
package com.welvera.koala.android.activitys;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelConnectedDevicesScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.activitys.favorites_with_sort_function.FavoritesWithSortOptionFragmentActivity;
import com.welvera.koala.android.activitys.iot.UpdateIOTNodeScreen;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterGroups;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterHomeegramms;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterNodeFavorites;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterNodes;
import com.welvera.koala.android.customadapter.CustomListHacks;
import com.welvera.koala.android.dslv.DragSortListView;
import com.welvera.koala.android.dslv.DragSortListView.DropListener;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.functions.WebsocketQueueHandler;
import com.welvera.koala.android.gcm.notification.GCMRegestration;
import com.welvera.koala.android.gcm.notification.GoogleCloudMessagingBroadcastReceiver;
import com.welvera.koala.android.settings.WelveraSettings;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MainScreen extends SlidingActivity{
	/**
	 * Preferences file "MyPrefsFile", holding the access token, the alias, any stored master or
	 * video code and the menu order string; every read and write in this activity goes to this
	 * file.
	 */
	SharedPreferences pref;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	LayoutInflater inflater;
	/**
	 * Backing lists for the four adapters. m_nodes also carries one sentinel node with ID -1 or -2
	 * at its end, appended by setNodeListFooterDependentOfUserRights, so its size is one more than
	 * the number of listed devices.
	 */
	public ArrayList<Node> m_nodes;
	public ArrayList<Node> m_favorites;
	public ArrayList<Group> m_groups;
	public ArrayList<Homeegram> m_homeegrams;
	
	public CustomExpandableListAdapterNodes node_exp_list_adapter;
	
	public CustomExpandableListAdapterNodeFavorites favorite_exp_list_adapter;
	public CustomExpandableListAdapterGroups group_exp_list_adapter;
	public CustomExpandableListAdapterHomeegramms homeegram_exp_list_adapter;
	
	ExpandableListView myNodesList, myFavoritesList, myHomeegrammsList, myGroupList;
	
	/**
	 * Overlay added over the screen in onResume when the app was opened from the home screen. The
	 * websocket receiver removes it and nulls the field on the first open, close or payload event,
	 * so a non-null value means the overlay is still attached.
	 */
	View connectingOverlay;
	AlertDialog alertDialogConnectionLost;
	AlertDialog alertDialogErrorDuringGeneralUpdate;
	AlertDialog alertDialogWIFISettingsNotSet;
	AlertDialog alertDialogHomeeUpdateOrNo;
	AlertDialog alertDialogIntrusion;
	AlertDialog alertDialogLogoutInformationsForInstaller;
	AlertDialog alertDialogHomeeUpdateNoWLAN;
	AlertDialog alertDialogHomeeUpdateInstallationToLong;
	AlertDialog alertDialogHomeeUpdateProgress;
	AlertDialog alertDialogHomeeErrorLogoutFromHomee;
	ProgressDialog progressDialogInstallNewImage;
	ProgressDialog progressDialogUpdateInProgress;
	ProgressDialog progressDialogDownloadNewImage;
	ProgressDialog progressDialogUpdateModems;
	Point errorCodeVersionUpdate = new Point(0,0);
	RelativeLayout screen;
	RelativeLayout footer_button_node;
	
	/**
	 * Created in onCreate on the main thread, so the runnables posted to it with a delay (closing
	 * the menu, updating the user) run on the UI thread.
	 */
	Handler guiHandler;
	WebsocketQueueHandler queueHandler;
	
	int tryToLogOutCount = 0;
	boolean inLogoutProcess = false;
	boolean updateProgressDialogIsShown = false;
	/**
	 * Modem update tracking. Warnings 116/117 set the two progress flags per cube type, and
	 * 118/119 clear them. The modem dialog is dismissed only once both flags are false, and
	 * isModemUpdateProgressDialogShown keeps a repeated 116/117 from stacking a second dialog.
	 */
	boolean isModemUpdateProgressDialogShown = false;
	boolean isInovaUpdateInProgress = false;
	boolean isKnxUpdateInProgress = false;
	
	Animation animation;
	public TextView logoutButtonText;
	/**
	 * Length in milliseconds of the fade-in and fade-out used when updateListViewVisibility shows
	 * or hides a section.
	 */
	long animationDuration = 150;
	
	JSONObjectBuilder jsonObjectBuilder;
	
	/**
	 * Process-wide settings object; its simulation flag and the one-session master and video codes
	 * are read and written throughout this activity.
	 */
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	
	BroadcastReceiver mGCMNotificationReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout and the action bar are
		// created with it.
		this.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
		this.setContentView(R.layout.main_screen);
		guiHandler = new Handler();
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		jsonObjectBuilder = new JSONObjectBuilder();
		queueHandler = WebsocketQueueHandler.getWebsocketQueueHandlerRef(MainScreen.this);
		pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		// Records the box type on every start. apply writes asynchronously; the later commit on
		// the same editor writes synchronously and includes this value too.
		editor.putString("box_type", "koala");
		editor.apply();
		
		// The behind view holds the drag-sortable section list slideMenu_list that is wired up
		// below.
		setBehindContentView(R.layout.test_slide_menu);
		
		// configure the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		// Full-screen touch mode lets a swipe anywhere on the content open the menu. The behind
		// offset of 100 pixels leaves that much content visible while the menu is open, and a
		// scroll scale of 0 keeps the menu still while the content slides.
		sm.setShadowDrawable(R.drawable.android_menuscreen_shadow);
		sm.setShadowWidth(20);
		sm.setFadeDegree(0.0f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setBehindOffset(100);
		sm.setBehindScrollScale(0);
		
		// Because && binds tighter than ||, this reads as (token non-empty and alias non-empty) or
		// simulation mode. For example, an empty token with simulation on still enters, while a
		// valid token with no alias and simulation off goes to AliasLoginScreen.
		if(pref.contains("access_token") &&
				pref.getString("access_token", "").length() > 0 &&
				pref.contains("Alias") &&
				pref.getString("Alias", "").length() > 0 || settings.isSimulationMode ==true){	
			if(settings.isSimulationMode ==true){
				// Simulation data is loaded before initialiseListViews so that the lists are built
				// from the demo JSON instead of an empty store.
				startSimulation();
			}
			initialiseListViews();
			// The first run writes the default order with all four sections flagged 1. Each entry
			// has the form name:flag and entries are comma-separated; getView, the click handler
			// and updateListViewPositions all split on this format.
			if(!pref.contains("slideMenuPositions")){
				slideMenuPositions = "slideMenu_nodes_text:1,slideMenu_scenarios_text:1,slideMenu_groups_text:1,slideMenu_favorites_text:1";
				editor.putString("slideMenuPositions", slideMenuPositions);
				editor.commit();
			}else{
				slideMenuPositions = pref.getString("slideMenuPositions", "");
			}
			slideMenuPositionsArray = slideMenuPositions.split(",");
			// The list is handed to the adapter as its backing list. remove and insert in onDrop
			// therefore reorder this same list, and saveDataToSharedPrefs reads the new order from
			// it.
			list = new ArrayList<String>(Arrays.asList(slideMenuPositionsArray));
			
			DragSortListView myListView = (DragSortListView) findViewById(R.id.slideMenu_list);
			myListView.setDropListener(onDrop);
			slidemenu_list_adapter = new customSlidemenuAdapter(this, R.id.slideMenu_row_text, list);
			myListView.setAdapter(slidemenu_list_adapter);
			// Applies the stored order to the layout before the first draw.
			updateListViewPositions();
			
			myListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long arg) {
					// The tapped entry is split at ":" and only the name part picks the list to
					// scroll to. toggle closes the sliding menu first, so the content is visible
					// while it scrolls.
					final String[] status = ((String) slidemenu_list_adapter.getItem(position).toString()).split(":");
					if(status[0].equalsIgnoreCase("slideMenu_nodes_text")){
						final ExpandableListView expList = (ExpandableListView) findViewById(R.id.nodeList);
						MainScreen.this.toggle();
						final ScrollView scrollView = (ScrollView) findViewById(R.id.main_screen_scroll_view);
						// Posting the scroll defers it until pending layout has run, so getTop
						// gives the list's current offset inside the scroll view's content.
						scrollView.post(new Runnable() {
					        @Override
					        public void run() {
					            scrollView.smoothScrollTo(0, expList.getTop());
					        }
					    });
					}else if(status[0].equalsIgnoreCase("slideMenu_scenarios_text")){
						final ExpandableListView scenarioList = (ExpandableListView) findViewById(R.id.scenarioList);
						MainScreen.this.toggle();
						final ScrollView scrollView = (ScrollView) findViewById(R.id.main_screen_scroll_view);
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.smoothScrollTo(0, scenarioList.getTop());
							}
						});
					}else if(status[0].equalsIgnoreCase("slideMenu_groups_text")){
						final ListView groupList = (ListView) findViewById(R.id.groupList);
						MainScreen.this.toggle();
						final ScrollView scrollView = (ScrollView) findViewById(R.id.main_screen_scroll_view);
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.smoothScrollTo(0, groupList.getTop());
							}
						});
					}else if(status[0].equalsIgnoreCase("slideMenu_addons_text")){
						final ListView addonList = (ListView) findViewById(R.id.addonList);
						MainScreen.this.toggle();
						final ScrollView scrollView = (ScrollView) findViewById(R.id.main_screen_scroll_view);
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.smoothScrollTo(0, addonList.getTop());
							}
						});
					}else if(status[0].equalsIgnoreCase("slideMenu_favorites_text")){
						final ExpandableListView favoriteList = (ExpandableListView) findViewById(R.id.favoriteList);
						MainScreen.this.toggle();
						final ScrollView scrollView = (ScrollView) findViewById(R.id.main_screen_scroll_view);
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.smoothScrollTo(0, favoriteList.getTop());
							}
						});
					}
				}
			});
			
		}else{
			// Without login data or simulation, the alias login screen is started and this
			// activity finishes. The rest of onCreate still runs, so both receivers below are
			// registered on either path and onDestroy can unregister them.
			Intent nextScreen = new Intent(getApplicationContext(), AliasLoginScreen.class);
	        startActivity(nextScreen);
	        finish();
		}
		
		// Enabling home-as-up makes android.R.id.home reach onOptionsItemSelected, where it opens
		// or closes the sliding menu.
		ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setDisplayShowTitleEnabled(false);
	    actionBar.setDisplayShowCustomEnabled(true);
	    
	    @SuppressWarnings("deprecation")
		Drawable colorDrawable = new ColorDrawable(Color.parseColor("#3E3E3E"));
	    actionBar.setBackgroundDrawable(colorDrawable);
	    actionBar.setIcon(R.drawable.actionbar_menue_logo);
	    int upId = 0;
	    try{
	    	// Looks up the framework's "up" ImageView by name to replace its icon. A zero ID skips
	    	// the swap, and a missing view throws into the empty catch; either way the default
	    	// icon stays.
	    	upId = Resources.getSystem().getIdentifier("up", "id", "android");
	    	if(upId > 0)
	    	{
		    	ImageView upView = (ImageView) findViewById(upId);
		    	upView.setImageResource(R.drawable.actionbar_menue_icon);
	    	}
	    } catch (Exception e) {}
	    
	    
	    // Registers two receivers, one for websocket events and one for push notifications. Both
	    // stay registered until onDestroy, which unregisters exactly these two.
	    registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	    mGCMNotificationReceiver = new GoogleCloudMessagingBroadcastReceiver();
	    registerReceiver(mGCMNotificationReceiver, new IntentFilter(WelveraSettings.MAIN_SCREEN_ACTIVITY_NOTIFICATION_BROADCASTRECEIVER));
	}
	
	/**
	 * Menu order string, its comma-split parts, and the mutable list backing the side-menu
	 * adapter; all three are filled only on the logged-in path of onCreate.
	 */
	private String slideMenuPositions;
	private String[] slideMenuPositionsArray;
	private ArrayList<String> list;
	private customSlidemenuAdapter slidemenu_list_adapter;

	/**
	 * DragSortListView calls this after a row is dragged from index from to index to. Removing and
	 * then inserting moves the entry, so [A,B,C,D] with drop(0,2) becomes [B,C,A,D]. The order is
	 * saved before updateListViewPositions runs, because that method reads the order back from
	 * preferences.
	 */
	private DropListener onDrop = new DropListener() {
        @Override
        public void drop(int from, int to) {
            String item = slidemenu_list_adapter.getItem(from);

            slidemenu_list_adapter.notifyDataSetChanged();
            slidemenu_list_adapter.remove(item);
            slidemenu_list_adapter.insert(item, to);
            slidemenu_list_adapter.saveDataToSharedPrefs();
            updateListViewPositions();
        }
    };

    /**
     * ArrayAdapter over the name:flag entries of the side menu. It keeps a reference to the same
     * list it passes to ArrayAdapter, so items reflects every remove and insert made through the
     * adapter.
     */
    public class customSlidemenuAdapter extends ArrayAdapter<String> {

        private ArrayList<String> items;

        public customSlidemenuAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.slidemenu_list_row, null);
            String[] nameString = items.get(position).toString().split(":");
            if (nameString != null) {
            	TextView nameView = (TextView) v.findViewById(R.id.slideMenu_row_text);
            	TextView rowColor = (TextView) v.findViewById(R.id.slidemenue_list_row_color);

            	if(nameString[0].equalsIgnoreCase("slideMenu_nodes_text")){
            		nameView.setText(getString(R.string.MAIN_NAV_DEVICES));
            		// Reading nameString[1] requires every stored entry to have a ":flag" part; an
            		// entry without a colon throws ArrayIndexOutOfBoundsException here.
            		if(nameString[1].equals("1")){
            			rowColor.setBackgroundColor(Color.parseColor("#00B6F0"));
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}else{
            			rowColor.setBackgroundColor(Color.parseColor("#00B6F0"));
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}
            	}else if(nameString[0].equalsIgnoreCase("slideMenu_scenarios_text")){
            		nameView.setText(getString(R.string.MAIN_NAV_KOALAGRAMS));
            		if(nameString[1].equals("1")){
            			rowColor.setBackgroundColor(Color.parseColor("#E7264F"));
            			rowColor.invalidate();
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}else{
            			rowColor.setBackgroundColor(Color.parseColor("#E7264F"));
            			rowColor.invalidate();
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}
            	}else if(nameString[0].equalsIgnoreCase("slideMenu_groups_text")){
            		nameView.setText(getString(R.string.MAIN_NAV_GROUPS));
            		if(nameString[1].equals("1")){
            			rowColor.setBackgroundColor(Color.parseColor("#B4A724"));
            			rowColor.invalidate();
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}else{
            			rowColor.setBackgroundColor(Color.parseColor("#B4A724"));
            			rowColor.invalidate();
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}
            	}else if(nameString[0].equalsIgnoreCase("slideMenu_favorites_text")){
            		nameView.setText(getString(R.string.MAIN_NAV_FAVORITES));
            		if(nameString[1].equals("1")){
            			rowColor.setBackgroundColor(Color.parseColor("#EB7622"));
            			rowColor.invalidate();
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}else{
            			rowColor.setBackgroundColor(Color.parseColor("#EB7622"));
            			rowColor.invalidate();
            			nameView.setTextColor(Color.parseColor("#AEAEAE"));
            		}

            	}else{
            		nameView.setText("unknown");
            	}
            	
            }
            
            return v;
        }
        
        /**
         * Joins the entries with commas in their current order and commits synchronously, so
         * updateListViewPositions, which runs right after, reads the new value. Example: [B:1,
         * A:1] is stored as "B:1,A:1" with no trailing comma.
         */
        public void saveDataToSharedPrefs(){
        	SharedPreferences prefx = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			Editor editor = prefx.edit();
			
            String sOut="";
            for(int i=0;i<items.size();i++){
                sOut = sOut.concat(items.get(i));
                if(i!=items.size()-1) sOut = sOut.concat(","); 
            }
            editor.putString("slideMenuPositions", sOut);
            editor.commit();
        }
    }
    

	/**
	 * Keeps the inflated menu in a field because setPadlockIcon edits its first item.
	 * setPadlockIcon is called again here because calls from onResume that run before this point
	 * find no menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_with_padlock_icon, menu);
		this.menu = menu;
        setPadlockIcon();
		return true;
	}
	
	private Menu menu;
	
	/**
	 * The home button opens or closes the sliding menu. The padlock starts UserInfoScreen for each
	 * user whose role is 1, passing that user's ID. The method returns true in every case, marking
	 * the item as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	toggleSlideMenu(null);
	        break;
		case R.id.action_padlock:
			for(User foundUser: apiLocalData.getUsers()){
				if(foundUser.getRole() == 1){
					Intent nextScreen = new Intent(getApplicationContext(), UserInfoScreen.class);
					nextScreen.putExtra("userID", foundUser.getUserID());
					startActivity(nextScreen);
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				}
			}
		
		default:
			break;  
	    }

	    return true;  
	} 
	
	/**
	 * Shows or hides one section from a name:flag string. Flag "1" fades the list in and sets it
	 * VISIBLE; any other flag fades it out and sets it GONE. The list's height is then recomputed
	 * through CustomListHacks. Example: "slideMenu_groups_text:0" hides the group list.
	 */
	protected void updateListViewVisibility(String viewStatus) {
		String[] status = viewStatus.split(":");
		if(status[0].equalsIgnoreCase("slideMenu_nodes_text")){
			ExpandableListView expList = (ExpandableListView) findViewById(R.id.nodeList);
			if(status[1].equals("1")){
				animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(animationDuration);
				expList.startAnimation(animation);
				expList.setVisibility(View.VISIBLE);
				
				// Showing the devices list removes the group with ID 1 from the list
				// APILocalData.getGroups returns. The loop iterates a copy and stops right after
				// the removal, so the list is not modified while being iterated.
				ExpandableListView myList = (ExpandableListView) findViewById(R.id.groupList);
				ArrayList<Group> groupsCopy = new ArrayList<Group>();
				groupsCopy.addAll(apiLocalData.getGroups());
				for(Group group: groupsCopy){
					if(group.getGroupID() == 1){
						apiLocalData.getGroups().remove(group);
						break;
					}
				}
				group_exp_list_adapter.notifyDataSetChanged();
				CustomListHacks.setListViewHeightforCustomExpandableList(myList);
			}else{
				animation = new AlphaAnimation(1f, 0f);
				animation.setDuration(animationDuration);
				expList.startAnimation(animation);
				expList.setVisibility(View.GONE);
				
				ExpandableListView myList = (ExpandableListView) findViewById(R.id.groupList);
				ArrayList<Node> nodesCopy = new ArrayList<Node>();
				nodesCopy.addAll(apiLocalData.getNodes());
				CustomListHacks.setListViewHeightforCustomExpandableList(myList);
			}
			CustomListHacks.setListViewHeightforCustomExpandableList(expList);
		}else if(status[0].equalsIgnoreCase("slideMenu_scenarios_text")){
			ExpandableListView scenarioList = (ExpandableListView) findViewById(R.id.scenarioList);
			if(status[1].equals("1")){
				animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(animationDuration);
				scenarioList.startAnimation(animation);
				scenarioList.setVisibility(View.VISIBLE);
			}else{
				animation = new AlphaAnimation(1f, 0f);
				animation.setDuration(animationDuration);
				scenarioList.startAnimation(animation);
				scenarioList.setVisibility(View.GONE);
			}
			CustomListHacks.setListViewHeightforCustomExpandableList(scenarioList);
		}else if(status[0].equalsIgnoreCase("slideMenu_groups_text")){
			ExpandableListView groupList = (ExpandableListView) findViewById(R.id.groupList);
			if(status[1].equals("1")){
				animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(animationDuration);
				groupList.startAnimation(animation);
				groupList.setVisibility(View.VISIBLE);
			}else{
				animation = new AlphaAnimation(1f, 0f);
				animation.setDuration(animationDuration);
				groupList.startAnimation(animation);
				groupList.setVisibility(View.GONE);
			}
			CustomListHacks.setListViewHeightforCustomExpandableList(groupList);
		}else if(status[0].equalsIgnoreCase("slideMenu_addons_text")){
			ListView addonList = (ListView) findViewById(R.id.addonList);
			if(status[1].equals("1")){
				animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(animationDuration);
				addonList.startAnimation(animation);
				addonList.setVisibility(View.VISIBLE);
			}else{
				animation = new AlphaAnimation(1f, 0f);
				animation.setDuration(animationDuration);
				addonList.startAnimation(animation);
				addonList.setVisibility(View.GONE);
			}
			CustomListHacks.setListViewHeightforCustomList(addonList);
		}else if(status[0].equalsIgnoreCase("slideMenu_favorites_text")){
			ExpandableListView favoriteList = (ExpandableListView) findViewById(R.id.favoriteList);
			if(status[1].equals("1")){
				animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(animationDuration);
				favoriteList.startAnimation(animation);
				favoriteList.setVisibility(View.VISIBLE);
			}else{
				animation = new AlphaAnimation(1f, 0f);
				animation.setDuration(animationDuration);
				favoriteList.startAnimation(animation);
				favoriteList.setVisibility(View.GONE);
			}
			CustomListHacks.setListViewHeightforCustomExpandableList(favoriteList);
		}
	}
	
	/**
	 * Chains the section lists with RelativeLayout BELOW rules in stored order: the first goes
	 * below mainListStartDummy and each later one below its predecessor. With the default string
	 * the top-to-bottom order is nodeList, scenarioList, groupList, favoriteList. Entries are
	 * matched with contains, so the ":flag" suffix does not affect the match.
	 */
	protected void updateListViewPositions() {
		String[] positions = pref.getString("slideMenuPositions", "").split(",");
		int[] positionsInt = new int[positions.length];
		for(int i = 0; i < positions.length; i++){
			if(positions[i].contains("slideMenu_nodes_text")){
				positionsInt[i] = R.id.nodeList;
			}else if(positions[i].contains("slideMenu_scenarios_text")){
				positionsInt[i] = R.id.scenarioList;
			}else if(positions[i].contains("slideMenu_groups_text")){
				positionsInt[i] = R.id.groupList;
			}else if(positions[i].contains("slideMenu_addons_text")){
				positionsInt[i] = R.id.addonList;
			}else if(positions[i].contains("slideMenu_favorites_text")){
				positionsInt[i] = R.id.favoriteList;
			}
		}
		
		// The cast to ListView also covers the expandable lists, since ExpandableListView extends
		// ListView.
		ListView tempView = (ListView) findViewById(positionsInt[0]);
		LayoutParams tempParams = (LayoutParams) tempView.getLayoutParams();
		tempParams.addRule(RelativeLayout.BELOW, R.id.mainListStartDummy);
        tempView.setLayoutParams(tempParams);
        
		for(int j = 1; j < positionsInt.length; j++){
			ListView tempView1 = (ListView) findViewById(positionsInt[j]);
			LayoutParams tempParams1 = (LayoutParams) tempView1.getLayoutParams();
			tempParams1.addRule(RelativeLayout.BELOW, positionsInt[j - 1]);
	        tempView1.setLayoutParams(tempParams1);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ExpandableListView myList = (ExpandableListView) findViewById(R.id.groupList);
		CustomListHacks.setListViewHeightforCustomExpandableList(myList);
		
		ExpandableListView myExpListNodes = (ExpandableListView) findViewById(R.id.nodeList);
		CustomListHacks.setListViewHeightforCustomExpandableList(myExpListNodes);
		ExpandableListView myExpListFavorites = (ExpandableListView) findViewById(R.id.favoriteList);
		CustomListHacks.setListViewHeightforCustomExpandableList(myExpListFavorites);
		ExpandableListView myExpListHommegramms = (ExpandableListView) findViewById(R.id.scenarioList);
		CustomListHacks.setListViewHeightforCustomExpandableList(myExpListHommegramms);
	}
	
	@Override
    protected void onRestart() {
        super.onRestart();
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so these two calls must stay paired with the registrations in onCreate.
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		unregisterReceiver(mGCMNotificationReceiver);
		super.onDestroy();
	}
	    
	@Override
	public void onResume(){
		// Data may have changed on a detail screen, so the devices and favorites adapters are
		// refreshed and their lists resized. Adapters that are null or empty are skipped.
		if(node_exp_list_adapter != null && node_exp_list_adapter.getGroupCount() > 0){
			node_exp_list_adapter.notifyDataSetChanged();
			CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
		}
		
		if(favorite_exp_list_adapter != null && favorite_exp_list_adapter.getGroupCount() > 0){
			favorite_exp_list_adapter.notifyDataSetChanged();
			CustomListHacks.setListViewHeightforCustomExpandableList(myFavoritesList);
		}
		
		// Each dismiss sits in its own try because a dialog field stays null until that dialog is
		// first created. A null field must not stop the dismisses that follow.
		try{
	        alertDialogConnectionLost.dismiss();
		}catch(Exception e){}
		
		try{
	        progressDialogUpdateInProgress.dismiss();
		}catch(Exception e){}
		try{
	        alertDialogHomeeUpdateOrNo.dismiss();
		}catch(Exception e){}
		try{
	        progressDialogDownloadNewImage.dismiss();
		}catch(Exception e){}
		try{
	        progressDialogInstallNewImage.dismiss();
		}catch(Exception e){}
		try{
	        alertDialogWIFISettingsNotSet.dismiss();
		}catch(Exception e){}
		
		// The flag is cleared right away so the overlay is added once per launch from the home
		// screen. Because the overlay is clickable, it takes touches meant for the views beneath
		// it until the websocket receiver removes it.
		if(((MyApplication)getApplicationContext()).isOpendFromHomeScreen()){
			((MyApplication)getApplicationContext()).setOpendFromHomeScreen(false);
			
			screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			connectingOverlay = ((LayoutInflater)MainScreen.this.getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_screen_login_in_in_main_screen_progress_and_text, null);
			connectingOverlay.setClickable(true);
			((TextView)connectingOverlay.findViewById(R.id.dialog_text)).setText(getString(R.string.LOGIN_SPINNER_LOGGING_IN));
	        screen.addView(connectingOverlay);
		}
		
		try{
			// The logout label switches to the logout-and-handover text only for a local admin
			// with installer rights who has a non-empty handover entry for this box's UID. Other
			// users get the plain logout text, and any exception leaves the label unchanged.
			logoutButtonText = (TextView) findViewById(R.id.slideMenue_logout_text);
			if(logoutButtonText != null){
				if(HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) ==	true){
					String entrie = HelperFunctions.getOneHandoverEntrie(MainScreen.this, APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getUid());
					if(entrie.length() > 0){
						logoutButtonText.setText(getString(R.string.MAIN_NAV_LOGOUT_AND_HANDOVER_BTN));
					}
				}else{
					logoutButtonText.setText(getString(R.string.MAIN_NAV_LOGOUT_BTN));
				}
			}
		}catch(Exception e){}
		
		try{
			// getExtras returns null when the intent has no extras, which throws into the empty
			// catch. The extra is removed before the dialog opens, so a later resume with the same
			// intent does not ask again. Only users with role 1 or 2 are asked.
			if(getIntent().getExtras().getInt("update_available") == 1){
				getIntent().removeExtra("update_available");
				if(HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 2 ||
					HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 1){
					updateOrNoDialog();
				}
			}
		}catch(Exception e){}
		try{
			// Arriving from UsernameAndPasswordLoginScreen triggers a job after 2000 ms: it
			// fetches all users, copies any non-empty first name, last name and phone from the
			// extras onto the current user, and sends the user back with updateUser. Values are
			// stored encoded with Functions.encodeUTF and decoded again for each updateUser
			// argument.
			if(getIntent().getExtras().getString("activityName").equalsIgnoreCase(UsernameAndPasswordLoginScreen.class.getSimpleName())){
				guiHandler.postDelayed(new Runnable() {
	        		   @Override
	        		   public void run() {
	       				// Ask for all users.
	       			    APICoreCommunication.getAPIReference(MainScreen.this.getApplicationContext()).getAllUsers(WelveraSettings.getSettingsRef().isSimulationMode);
	       			    User currentLoggedUser = HelperFunctions.getCurrentLogedUser(MainScreen.this.getApplicationContext());
	       			    if(currentLoggedUser != null){

	       			    	if(!TextUtils.isEmpty(getIntent().getExtras().getString("firstName", ""))){
	       			    		currentLoggedUser.setForename(Functions.encodeUTF(getIntent().getExtras().getString("firstName", "")));
				    		}
		       			    if(!TextUtils.isEmpty(getIntent().getExtras().getString("lastName", ""))){
		       			    	currentLoggedUser.setSurname(Functions.encodeUTF(getIntent().getExtras().getString("lastName", "")));
				    		}
		       			    if(!TextUtils.isEmpty(getIntent().getExtras().getString("phone", ""))){
		       			    	currentLoggedUser.setPhone(Functions.encodeUTF(getIntent().getExtras().getString("phone", "")));
				    		}

	       			    	APICoreCommunication.getAPIReference(MainScreen.this.getApplicationContext()).updateUser(
	       			    			currentLoggedUser.getUserID(),
									Functions.decodeUTF(currentLoggedUser.getUsername()),
									Functions.decodeUTF(currentLoggedUser.getForename()),
									Functions.decodeUTF(currentLoggedUser.getSurname()),
									Functions.decodeUTF(currentLoggedUser.getImage()),
									Functions.decodeUTF(currentLoggedUser.getHomeeImage()),
									Functions.decodeUTF(currentLoggedUser.getHomeeName()),
									Functions.decodeUTF(currentLoggedUser.getEmail().trim()),
									Functions.decodeUTF(currentLoggedUser.getPhone()),
									currentLoggedUser.getAccess(),
									"",
									currentLoggedUser.getRole(),
									currentLoggedUser.getType(),
									WelveraSettings.getSettingsRef().isSimulationMode,
									getApplicationContext());
	       				}
	        		   }
	        		}, 2000);
			}
		}catch(Exception e){}
		
		// Modem update state is reset here: both flags are cleared and the modem dialog is
		// dismissed, so the next 116/117 warning opens a fresh dialog.
		isInovaUpdateInProgress = false;
		isKnxUpdateInProgress = false;
		try{
	        progressDialogUpdateModems.dismiss();
	        isModemUpdateProgressDialogShown = false;
		}catch(Exception e){}
		
		// In simulation mode both one-session codes get fixed non-empty values, so the length
		// checks in the list handlers pass and no PIN screen is shown.
		if(settings.isSimulationMode ==true){
	        settings.videoCodeForOneSession ="4444";
	        settings.masterCodeForOneSession ="1111";
		}
		setPadlockIcon();
	    super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}
	
	// OnClick - Methods:
    public void toggleSlideMenu(View v) {
        toggle();
    }
    
	/**
	 * Dispatches on the clicked view's ID. Settings opens AccountInfoScreen and closes the sliding
	 * menu after 500 ms, so the menu slides shut behind the new screen.
	 */
	public void ButtonOnClick(View v){
		switch(v.getId()){
		case R.id.slideMenue_settings_icon:
			Intent nextScreen = new Intent(MainScreen.this, AccountInfoScreen.class);
	        nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
	        MainScreen.this.startActivity(nextScreen);    
	        MainScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
			guiHandler.postDelayed(new Runnable() {
       		   @Override
       		   public void run() {
       			toggle();
       		   }
       		}, 500);
			break;
		case R.id.slideMenue_logout:
		case R.id.slideMenue_logout_text:
			// In simulation mode, logout skips the state check. Otherwise getLogoutState picks the
			// path. State 0 and any unknown value log out directly. State 1 logs out with the last
			// flag false, opens TransmitionForInstallerScreen with the handover entry for the
			// stored alias, and finishes. States 2 to 4 ask first through
			// showLogoutInformationForInsatllerAlertDialog.
			if(WelveraSettings.getSettingsRef().isSimulationMode ==true){
				HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
			}else{
				switch(HelperFunctions.getLogoutState(getApplicationContext(), MainScreen.this)){
				case 0:
					HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
					break;
				case 1:
					HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, false);
					String entrie = HelperFunctions.getOneHandoverEntrie(MainScreen.this, pref.getString("Alias", ""));
					Intent nextScreenLog = new Intent(MainScreen.this, TransmitionForInstallerScreen.class);
					nextScreenLog.putExtra("activity_name", MainScreen.class.getSimpleName());
			        nextScreenLog.putExtra("entrie", entrie);
			        MainScreen.this.startActivity(nextScreenLog);
			        MainScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
			        MainScreen.this.finish();
					break;
				case 2:
					showLogoutInformationForInsatllerAlertDialog(2);
					break;
				case 3:
					showLogoutInformationForInsatllerAlertDialog(3);
					break;
				case 4:
					showLogoutInformationForInsatllerAlertDialog(4);
					break;
				default:
					HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
					break;
				}
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back button moves the app to the background
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never finishes this activity: the task is moved behind others and simulation
			// mode is switched off. While updateProgressDialogIsShown is true the key does
			// nothing. In both cases returning true stops the default back handling.
			if(updateProgressDialogIsShown == false){
				moveTaskToBack(true);

	            settings.isSimulationMode =false;
			}else{
				//don't close because koala update is in progress
			}
            return true;
        }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the sections in turn (devices, groups, favorites, scenarios). Each gets a backing
	 * list copied from APILocalData, a non-selectable header row, an adapter and listeners;
	 * groups, favorites and scenarios also get a footer. The expand and collapse listeners on
	 * every list recompute heights through CustomListHacks for the group that opened or closed.
	 */
	private void initialiseListViews() {	
		/*
		 *  Nodes
		 */
		m_nodes = new ArrayList<Node>();
		// Nodes with connected products are filtered out and the rest sorted. The sentinel row is
		// appended afterwards by setNodeListFooterDependentOfUserRights, so it stays at the end of
		// m_nodes.
		m_nodes.addAll(HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())));
		m_nodes = HelperFunctions.sortNodeItems(m_nodes);
		node_exp_list_adapter = new CustomExpandableListAdapterNodes(MainScreen.this, R.layout.list_nodes_row_without_expandet, m_nodes);
		
		myNodesList = (ExpandableListView) findViewById(R.id.nodeList);
		View exp_header_row_nodes = inflater.inflate(R.layout.list_header, myNodesList, false);
		TextView exp_header_row_text = (TextView) exp_header_row_nodes.findViewById(R.id.list_header_text);
		exp_header_row_text.setText(getString(R.string.DEVICES_DEVICES_LIST_HEAD));
		// Passing false for isSelectable makes taps on the header row do nothing; the header is
		// added before setAdapter.
		myNodesList.addHeaderView(exp_header_row_nodes, null, false);
		setNodeListFooterDependentOfUserRights();
		
		myNodesList.setAdapter(node_exp_list_adapter);
		myNodesList.setOnGroupExpandListener(new OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.nodeList);
				CustomListHacks.setListViewHeightOnExpand(myExpList, groupPosition);
			}
		});
		
		myNodesList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.nodeList);
				CustomListHacks.setListViewHeightOnCollapse(myExpList, groupPosition);
			}
		});
				
		myNodesList.setOnItemLongClickListener(new OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long arg) {
				// Rows are matched to nodes by comparing the row view's ID with the node ID, and
				// the handler works on a deep copy. Child rows and the sentinel rows -1 and -2
				// return false, leaving them to default behavior.
				Node node = null;
				for(Node foundNode: m_nodes){
					if(foundNode.getNodeID() == v.getId()){
						node = foundNode.getDeepValueCopy();
						break;
					}
				}
				if(node != null && ExpandableListView.getPackedPositionType(arg) != ExpandableListView.PACKED_POSITION_TYPE_CHILD && v.getId() != -1 && v.getId() != -2){
					// Routing by profile and protocol. Profile 5000 opens UpdateAlarmPanelScreen
					// when a master code is stored or set for this session, else PinDialActivity.
					// Profiles 5010 and 5011 do the same with the video code, choosing between
					// UpdateInovaMotionDetectorScreen and PinDialForVideCodeActivity. Profile 4012
					// opens UpdateAlarmPanelConnectedDevicesScreen, protocol 9 or 15 opens
					// UpdateIOTNodeScreen, and any other node opens UpdateKNXNodeScreen.
					if(node.getProfile() == 5000){
						if(pref.contains("master_code")){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else if(settings.masterCodeForOneSession.length() > 0){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else{
							Intent nextScreen = new Intent(getApplicationContext(), PinDialActivity.class);
							nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}
					}else if(node.getProfile() == 5011 || node.getProfile() == 5010){
						if(pref.contains("video_code")){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else if(settings.videoCodeForOneSession.length() > 0){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else{
							Intent nextScreen = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
							nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}
					}else if(node.getProfile() == 4012){
						Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
						nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);  
				        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					}else if(node.getProtocol() == 9 || node.getProtocol() == 15){
						Intent nextScreen = new Intent(getApplicationContext(), UpdateIOTNodeScreen.class);
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);  
				        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					}else{
						Intent nextScreen = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);  
				        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					}
					return true;
				}else{
					//return false for default behavior
					return false;
				}
			}
		});
				
		myNodesList.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {

				// Returning true stops the list from expanding or collapsing the group; returning
				// false lets ExpandableListView do it. The node is taken by position, which also
				// reaches the sentinel at the end of m_nodes.
				Node node = m_nodes.get(groupPosition);
				// The -1 sentinel opens the add-device flow: AddNodeSelectTechnologieIotScreen for
				// a user with role 2 and type 2, AddNodeSelectTechnologieScreen for everyone else.
				if(v.getId() == -1){
					Intent nextScreen = null;
					User currentLogedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
					if(currentLogedUser != null && 
							currentLogedUser.getRole() == 2 &&
							currentLogedUser.getType() == 2){
					
						nextScreen = new Intent(getApplicationContext(), AddNodeSelectTechnologieIotScreen.class);
					}else{
						nextScreen = new Intent(getApplicationContext(), AddNodeSelectTechnologieScreen.class);
					}
	        		startActivity(nextScreen); 
	        		overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}else if(node.getProfile() == 5000 &&
						!pref.contains("master_code") &&
						settings.masterCodeForOneSession.length() == 0 &&
						v.getId() != -2){
				// The alarm panel needs the master code first.
					Intent nextScreen = new Intent(getApplicationContext(), PinDialActivity.class);
					nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", v.getId());
			        startActivity(nextScreen);  
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}else if((node.getProfile() == 5011 || node.getProfile() == 5010) &&
						!pref.contains("video_code") &&
						settings.videoCodeForOneSession.length() == 0 &&
						v.getId() != -2){
				// The Inova motion detector needs the video code first.
					Intent nextScreen = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
					nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", v.getId());
			        startActivity(nextScreen);  
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}else if(
						node.getProfile() != 3016 &&
						node.getProfile() != 3015 &&
						node.getProfile() != 3014 &&
						node.getProfile() != 3017 ){
					return false;
				}
				
				return true;
			}
		});
		
		/*
		 *  Groups 
		 */
		m_groups = new ArrayList<Group>();
		m_groups.addAll(apiLocalData.getGroups());
		group_exp_list_adapter = new CustomExpandableListAdapterGroups(MainScreen.this, m_groups);
		myGroupList = (ExpandableListView) findViewById(R.id.groupList);
		
		View header_row = inflater.inflate(R.layout.list_header, myGroupList, false);
		TextView header_row_text = (TextView) header_row.findViewById(R.id.list_header_text);
		header_row_text.setText(getString(R.string.GROUPS_GROUPS_LIST_HEAD));
		myGroupList.addHeaderView(header_row, null, false);
		
		View footer_row = inflater.inflate(R.layout.list_footer_groups, myGroupList, false);
		myGroupList.addFooterView(footer_row);
		
		RelativeLayout footer_button_group = (RelativeLayout) footer_row.findViewById(R.id.custom_list_footer);
		// The add-group footer opens AddAndSelectGroupCategoryScreen only when at least one node
		// has profile 3024 or 3006. Otherwise it goes straight to AddGroupScreen with category 0
		// and the category screen's name as "activity_name", as though that screen had been passed
		// through.
		footer_button_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean atLeastOneHeatingProductAvailable = false;
				for(Node node: apiLocalData.getNodes()){
					if(node.getProfile() == 3024 || node.getProfile() == 3006){
						atLeastOneHeatingProductAvailable = true;
						break;
					}
				}
				if(atLeastOneHeatingProductAvailable == true){
					Intent nextScreen = new Intent(getApplicationContext(), AddAndSelectGroupCategoryScreen.class);
					startActivity(nextScreen);  
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}else{
					Intent nextScreen = new Intent(getApplicationContext(), AddGroupScreen.class);
			        nextScreen.putExtra("activity_name", AddAndSelectGroupCategoryScreen.class.getSimpleName());
			        nextScreen.putExtra("group_category", 0);
					startActivity(nextScreen);  
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}
			}
		});
		
		myGroupList.setAdapter(group_exp_list_adapter);
		
		myGroupList.setOnGroupExpandListener(new OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.groupList);
				CustomListHacks.setListViewHeightOnExpand(myExpList, groupPosition);
			}
		});
		
		myGroupList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.groupList);
				CustomListHacks.setListViewHeightOnCollapse(myExpList, groupPosition);
			}
		});
				
		// Long press on a group row, looked up by view ID like the nodes. Category 0 opens
		// UpdateGroupScreen, categories 100 and 101 open NodesInGroupScreen, and 102 opens
		// UpdateHeatingGeneralGroupScreen. A row with no matching group or another category falls
		// back to default behavior.
		myGroupList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long arg) {
				Group group = null;
				for(Group foundGroup: m_groups){
					if(foundGroup.getGroupID() == v.getId()){
						group = foundGroup.getDeepValueCopy();
						break;
					}
				}
				if(group != null && group.getCategory() == 0){
					Intent nextScreen = new Intent(getApplicationContext(), UpdateGroupScreen.class);
					nextScreen.putExtra("groupId", group.getGroupID());
        			startActivity(nextScreen); 
        			overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}else if(group != null && (group.getCategory() == 100 || group.getCategory() == 101 )){
					Intent nextScreen = new Intent(getApplicationContext(), NodesInGroupScreen.class);
					nextScreen.putExtra("groupId", group.getGroupID());
					nextScreen.putExtra("groupName", group.getGroupName());
        			startActivity(nextScreen); 
        			overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				}else if(group != null && group.getCategory() == 102 ){
					Intent nextScreen = new Intent(getApplicationContext(), UpdateHeatingGeneralGroupScreen.class);
					nextScreen.putExtra("groupId", group.getGroupID());
        			startActivity(nextScreen); 
        			overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				}else{
					return false;
				}
				return true;
			}
		});
				
		myGroupList.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				Group group = null;
				for(Group foundGroup: m_groups){
					if(foundGroup.getGroupID() == v.getId()){
						group = foundGroup.getDeepValueCopy();
						break;
					}
				}
				// Category 0 opens NodesInGroupScreen and consumes the tap. For other categories
				// with no nodes, an expanded group may collapse (false) but a collapsed one stays
				// shut (true), so an empty group cannot be opened. Groups that have nodes expand
				// and collapse normally.
				if(group != null && group.getCategory() == 0){
					Intent nextScreen = new Intent(getApplicationContext(), NodesInGroupScreen.class);
					nextScreen.putExtra("groupId", group.getGroupID());
					nextScreen.putExtra("groupName", group.getGroupName());
        			startActivity(nextScreen); 
        			overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				}else if(group != null && group.getCategory() != 0){
					if(apiLocalData.getAllNodesFromOneGroup(group.getGroupID()).size() == 0){
						if(parent.isGroupExpanded(groupPosition) == true){
							return false;
						}else{
							return true;
						}
					}else{
						return false;
					}
				}else{
					return false;
				}
				return true;
			}
		});
		
		/*
		 *  favorites
		 */
					
		// favorite nodes list
		m_favorites = new ArrayList<Node>();
		// Favorites are nodes from the same filtered, sorted device list whose favorite value is
		// above 0. This list has no sentinel row; its footer opens the sort screen instead.
		for(Node node: HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()))){
			if(node.getFavorite() > 0){
				m_favorites.add(node);
			}
		}
		
		favorite_exp_list_adapter = new CustomExpandableListAdapterNodeFavorites(MainScreen.this, R.layout.list_favorites_row_without_expandet, m_favorites);
		
		myFavoritesList = (ExpandableListView) findViewById(R.id.favoriteList);
		
		View exp_header_row_favorites = inflater.inflate(R.layout.list_header, myFavoritesList, false);
		TextView exp_favorites_header_row_text = (TextView) exp_header_row_favorites.findViewById(R.id.list_header_text);
		exp_favorites_header_row_text.setText(getString(R.string.FAVORITES_FAVORITES_LIST_HEAD));
		myFavoritesList.addHeaderView(exp_header_row_favorites, null, false);
		
		View exp_favorites_footer_row_nodes = inflater.inflate(R.layout.list_footer_favorites, myFavoritesList, false);
		myFavoritesList.addFooterView(exp_favorites_footer_row_nodes);
		
		RelativeLayout footer_button_favorite = (RelativeLayout) exp_favorites_footer_row_nodes.findViewById(R.id.custom_list_footer);
		footer_button_favorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent nextScreen = new Intent(getApplicationContext(), FavoritesWithSortOptionFragmentActivity.class);
				startActivity(nextScreen);  
		        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
			}	
		});
		
		myFavoritesList.setAdapter(favorite_exp_list_adapter);
		
		myFavoritesList.setOnGroupExpandListener(new OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.favoriteList);
				CustomListHacks.setListViewHeightOnExpand(myExpList, groupPosition);
			}
		});
		
		myFavoritesList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.favoriteList);
				CustomListHacks.setListViewHeightOnCollapse(myExpList, groupPosition);
			}
		});
		
		// Long press on a favorite uses the same profile and protocol routing as the device list,
		// but looks the node up in m_favorites.
		myFavoritesList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long arg) {
				Node node = null;
				for(Node foundNode: m_favorites){
					if(foundNode.getNodeID() == v.getId()){
						node = foundNode.getDeepValueCopy();
						break;
					}
				}
				if(node != null && ExpandableListView.getPackedPositionType(arg) != ExpandableListView.PACKED_POSITION_TYPE_CHILD && v.getId() != -1 && v.getId() != -2){
					if(node.getProfile() == 5000){
						if(pref.contains("master_code")){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else if(settings.masterCodeForOneSession.length() > 0){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else{
							Intent nextScreen = new Intent(getApplicationContext(), PinDialActivity.class);
							nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}
					}else if(node.getProfile() == 5011 || node.getProfile() == 5010){
						if(pref.contains("video_code")){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else if(settings.videoCodeForOneSession.length() > 0){
							Intent nextScreen = new Intent(getApplicationContext(), UpdateInovaMotionDetectorScreen.class);
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}else{
							Intent nextScreen = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
							nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
							nextScreen.putExtra("nodeID", v.getId());
							startActivity(nextScreen);  
					        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
						}
					}else if(node.getProfile() == 4012){
						Intent nextScreen = new Intent(getApplicationContext(), UpdateAlarmPanelConnectedDevicesScreen.class);
						nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);  
				        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					}else if(node.getProtocol() == 9 || node.getProtocol() == 15){
						Intent nextScreen = new Intent(getApplicationContext(), UpdateIOTNodeScreen.class);
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);  
				        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				        
					}else{
						Intent nextScreen = new Intent(getApplicationContext(), UpdateKNXNodeScreen.class);
						nextScreen.putExtra("nodeID", v.getId());
						startActivity(nextScreen);  
				        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					}
					return true;
				}else{
					//return false for default behavior
					return false;
				}
			}
		});
		
		myFavoritesList.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				
				Node node = m_favorites.get(groupPosition);

				// Favorites check the master code differently from the device list. Profile 5000
				// goes to PinDialActivity only when no master code is stored and the node has no
				// attributes; the session code and the row ID are not consulted.
				if(node.getProfile() == 5000 &&
						!pref.contains("master_code") &&
						 node.getAttributes().size() == 0){
					Intent nextScreen = new Intent(getApplicationContext(), PinDialActivity.class);
					nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", v.getId());
			        startActivity(nextScreen);  
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}else if((node.getProfile() == 5011 || node.getProfile() == 5010) &&
						!pref.contains("video_code") &&
						settings.videoCodeForOneSession.length() == 0 &&
						v.getId() != -2){
				// The Inova motion detector needs the video code first.
					Intent nextScreen = new Intent(getApplicationContext(), PinDialForVideCodeActivity.class);
					nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
					nextScreen.putExtra("nodeID", v.getId());
			        startActivity(nextScreen);  
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
				}else if(
						node.getProfile() != 3016 &&
						node.getProfile() != 3015 &&
						node.getProfile() != 3014 &&
						node.getProfile() != 3017 ){
					return false;
				}
				return true;
			}
		});
		
		/*
		 *  Active scenarios 
		 */
		m_homeegrams = new ArrayList<Homeegram>();
		// Scenario rows come from APILocalData.getHomeegrams. The footer opens
		// AddAndUpdateHomeegrammScreen empty, while a long press opens it with the row's view ID
		// as "homeegramID".
		m_homeegrams.addAll(apiLocalData.getHomeegrams());
		
		homeegram_exp_list_adapter = new CustomExpandableListAdapterHomeegramms(MainScreen.this, R.layout.list_homeegramm_row_without_expand, m_homeegrams);
		ExpandableListView myHomeegrammExpList = (ExpandableListView) findViewById(R.id.scenarioList);
		
		LayoutInflater inflater1 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View exp_header_row_boxgramms = inflater1.inflate(R.layout.list_header, myHomeegrammExpList, false);
		TextView exp_header_row_text_boxgramms = (TextView) exp_header_row_boxgramms.findViewById(R.id.list_header_text);
		exp_header_row_text_boxgramms.setText(getString(R.string.KOALAGRAMS_KOALAGRAMS_LIST_HEAD));
		myHomeegrammExpList.addHeaderView(exp_header_row_boxgramms, null, false);
		
		View exp_footer_row_boxgramms = inflater1.inflate(R.layout.list_footer_homeegrams, myHomeegrammExpList, false);
		myHomeegrammExpList.addFooterView(exp_footer_row_boxgramms);
		
		RelativeLayout footer_button_boxgramm = (RelativeLayout) exp_footer_row_boxgramms.findViewById(R.id.custom_list_footer);
		footer_button_boxgramm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), AddAndUpdateHomeegrammScreen.class);
				startActivity(nextScreen);  
		        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
			}
		});
		
		myHomeegrammExpList.setAdapter(homeegram_exp_list_adapter);
		
		myHomeegrammExpList.setOnGroupExpandListener(new OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.scenarioList);
				CustomListHacks.setListViewHeightOnExpand(myExpList, groupPosition);
			}
		});
		
		myHomeegrammExpList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				ExpandableListView myExpList = (ExpandableListView) findViewById(R.id.scenarioList);
				CustomListHacks.setListViewHeightOnCollapse(myExpList, groupPosition);
			}
		});
		
		myHomeegrammExpList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long arg) {
				// Only group rows whose view ID is not -1 open the editor; child rows and the -1
				// row return false.
				if(ExpandableListView.getPackedPositionType(arg) != ExpandableListView.PACKED_POSITION_TYPE_CHILD && v.getId() != -1){
					Intent nextScreen = new Intent(getApplicationContext(), AddAndUpdateHomeegrammScreen.class);		
					nextScreen.putExtra("homeegramID", v.getId());
					startActivity(nextScreen); 
			        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					return true;
				}else{
					//return false for default behavior
					return false;
				}
			}
		});
	}
	

	/**
	 * Receives websocket events broadcast under Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER.
	 * The message-type extra selects open, close, payload or exception handling. Exceptions
	 * anywhere inside end in the outer catch, so a broadcast without extras is dropped.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
	
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				if(!intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
					return;
				}
				if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
						.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN)){
					try{
						// Any websocket event means the connection attempt has finished, so the
						// logging-in overlay is removed and the field nulled.
						if(connectingOverlay != null){
							screen.removeView(connectingOverlay);
							connectingOverlay = null;
						}
					}catch(Exception e){}

					// Nothing else to handle, only for information
				}else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
					.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)){
						
					try{
						if(connectingOverlay != null){
							screen.removeView(connectingOverlay);
							connectingOverlay = null;
						}
					}catch(Exception e){}
					try{
						// alertDialogConnectionLost is null until the dialog is first created, so
						// the first close event throws here and the catch shows the dialog
						// instead. Later close events show it only when it is not already showing,
						// so repeated closes do not stack dialogs. Nothing is shown in simulation
						// mode.
						if(alertDialogConnectionLost.isShowing()==false && !WelveraSettings.getSettingsRef().isSimulationMode){
							showConnectionLostAlertDialog();
						}
					}catch(Exception e){
						try{
							if(!WelveraSettings.getSettingsRef().isSimulationMode){
								showConnectionLostAlertDialog();
							}
						}catch(Exception exep){
							System.out.println();
						}
					}
				}else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
					.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
							
					try{
						if(connectingOverlay != null){
							screen.removeView(connectingOverlay);
							connectingOverlay = null;
						}
					}catch(Exception e){}
					
					try{
						// A payload means the connection is back, so a lost-connection dialog that
						// is still open is dismissed.
						alertDialogConnectionLost.dismiss();
					}catch(Exception e){}
					
					try{
					JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
					// The payload JSON is parsed for its message type. Type 2 is read as a
					// warning, type 13 as an attribute, and types 1, 15 and 25 refresh the padlock
					// icon.
					int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
					if(messageType == 2){
						Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if(warning != null){

							// Warning 504 clears the master code from both the session and
							// preferences; 503 does the same for the video code. The next access
							// to such a node therefore asks for the PIN again. These checks sit
							// before the else-if chain, so the chain still runs for them.
							if(warning.getCode() == 504){
								settings.masterCodeForOneSession ="";
								if(pref.contains("master_code")){
									Editor editor = pref.edit();
									editor.remove("master_code");
									editor.commit();
								}
							}
							if(warning.getCode() == 503){
								settings.videoCodeForOneSession ="";
								if(pref.contains("video_code")){
									Editor editor = pref.edit();
									editor.remove("video_code");
									editor.commit();
								}
							}
							// Codes 800 through 807 each show a long toast with their own message
							// string.
							if(warning.getCode() == 800){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_INTRUSION_DETECTED);
								Toast.makeText(getApplicationContext(), text , Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 801){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_ERROR);
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 802){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_DETECTOR_EJECTED);
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 803){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_DOOR_OPEN);
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 804){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_WRONG_OPERATION_MODE);
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 805){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_COMMAND_TIMEOUT);
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 806){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_COMMAND_FORBIDDEN);
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 807){
								String text = getString(R.string.ROOT_NOTIFICATION_AP_WARNING_ARMING_BLOCKED);
								Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
							}else if(warning.getCode() == 400 &&
								(HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 2 ||
								 HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 1)){
								 updateOrNoDialog();
							}else if(warning.getCode() == 401){
								showDownloadInformations();
							}else if(warning.getCode() == 408){
								showInstallationInformations();
							}else if(warning.getCode() == 402){
								// Update finished, the new image is being installed
								showUpdateFinishInformations();
							}else if(warning.getCode() == 405){
								//Koala update connection failed
								showErrorDuringUpdateAlertDialog(getString(R.string.MAIN_NAV_NOTIFICATION_HEAD), getString(R.string.ROOT_NOTIFICATION_KOALA_UPDATE_CONNECTION_FAILED));
							}else if(warning.getCode() == 406){
								//Koala update download failed
								showErrorDuringUpdateAlertDialog(getString(R.string.MAIN_NAV_NOTIFICATION_HEAD),getString(R.string.ROOT_NOTIFICATION_KOALA_UPDATE_DOWNLOAD_FAILED));
							}else if(warning.getCode() == 407){
								//Koala update installation failed
								showErrorDuringUpdateAlertDialog(getString(R.string.MAIN_NAV_NOTIFICATION_HEAD),getString(R.string.ROOT_NOTIFICATION_KOALA_UPDATE_INSTALLATION_FAILED));
							}else if(warning.getCode() == 403){
								//Update in progress, please wait until current Update is finish
								showUpdateInProgressInformations();
							}else if(warning.getCode() == 117 || warning.getCode() == 116){

								// Cube type 7 sets isInovaUpdateInProgress and cube type 6 sets
								// isKnxUpdateInProgress. The modem dialog opens only if one is not
								// already shown.
								if(warning.getCubeType() == 7){
									isInovaUpdateInProgress = true;
								}else if(warning.getCubeType() == 6){
									isKnxUpdateInProgress = true;
								}
								
								if(isModemUpdateProgressDialogShown == false){
									showUpdateModemInformations();
								}
							}else if(warning.getCode() == 118){
								
								// Warning 118 ends one cube type's update. The modem dialog closes
								// only when neither flag is still set, but the success notice
								// appears every time. Example: with both updates running, 118 for
								// type 7 clears isInovaUpdateInProgress, the dialog stays open for
								// type 6, and the notice still appears.
								if(warning.getCubeType() == 7){
									isInovaUpdateInProgress = false;
								}else if(warning.getCubeType() == 6){
									isKnxUpdateInProgress = false;
								}
								
								if(isInovaUpdateInProgress == false && isKnxUpdateInProgress == false){
									try{
										progressDialogUpdateModems.dismiss();
										isModemUpdateProgressDialogShown = false;
									}catch(Exception e){}
								}
								showErrorDuringUpdateAlertDialog(getString(R.string.SPINNER_SUCCESSFULL) ,getString(R.string.ROOT_NOTIFICATION_MODEMS_UPDATE_ENDED));
								
							}else if(warning.getCode() == 119){
							
								// Warning 119 clears the flag the same way, but the failure notice
								// appears only when both flags are clear, together with closing
								// the modem dialog.
								if(warning.getCubeType() == 7){
									isInovaUpdateInProgress = false;
								}else if(warning.getCubeType() == 6){
									isKnxUpdateInProgress = false;
								}
								
								if(isInovaUpdateInProgress == false && isKnxUpdateInProgress == false){
									try{
										if(progressDialogUpdateModems != null) progressDialogUpdateModems.dismiss();
										isModemUpdateProgressDialogShown = false;
										showErrorDuringUpdateAlertDialog(getString(R.string.ADD_ALARM_PANEL_SPINNER_FAILED) ,getString(R.string.ROOT_NOTIFICATION_MODEMS_UPDATE_FAILED));

									}catch(Exception e){}
								}
							}else if(warning.getCode() == 304){
								showWIFISettingsNotSetAlertDialog();
							}
						}
					}
					if(messageType == 13){
						Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						// The intrusion dialog opens only for attribute type 36 with current value
						// exactly 1; other values are ignored.
						if(attribute != null && attribute.getAttributeType() == 36 && attribute.getCurrentValue() == 1){ //intrusion
							showIntrusionAlertDialog();
						}
					}
					if(messageType == 1 ||
							messageType == 15 || 
							messageType == 25){
						setPadlockIcon();
					}
					}catch(Exception e){}
					// The payload goes to the queue handler after the inner try, so it is still
					// handed on when parsing the warning or attribute threw.
					queueHandler.handleIncomingDataThread(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON), MainScreen.class.getSimpleName(), MainScreen.this);
				}else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
					.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)){
					
				}
			}catch(Exception e){
				System.out.println();
			}
		}
	};
	
	
	/**
	 * Shows a non-cancelable dialog offering to reconnect. After show, the positive button's
	 * listener is replaced with a View.OnClickListener, so AlertDialog no longer dismisses on that
	 * button and the builder's positive listener does not run. The reconnect starts on a new
	 * thread while the dialog stays up until a payload event or onResume dismisses it.
	 */
	public void showConnectionLostAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
	    builder.setCancelable(false);
	    builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		builder.setInverseBackgroundForced(true);
	    View dialogView = getLayoutInflater().inflate(R.layout.dialog_connection_lost, null);
	    builder.setView(dialogView);
	    builder.setPositiveButton(R.string.MAIN_CONNECT_BTN, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	((MyApplication)getApplicationContext()).startWebsocketConnection(pref.getString("Alias", ""), pref.getString("access_token",""));
	        }  
	    });
	    builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	try{
					alertDialogConnectionLost.dismiss();
				} catch (Exception e) {}
	        }
	    });
	    alertDialogConnectionLost = builder.create();
	    // show is guarded because it throws when the activity's window is no longer valid.
	    try{
	    	alertDialogConnectionLost.show();
	    	alertDialogConnectionLost.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {

	            	Runnable runnable = new Runnable() {
		  	            @Override
		  	            public void run() {
			            	((MyApplication)getApplicationContext()).startWebsocketConnection(pref.getString("access_token",""), pref.getString("Alias", ""));
		  	            }};  
		            new Thread(runnable).start();
	            }
	        });
	    }catch(Exception e){}
	}
	
	/**
	 * Intrusion notice that cannot be closed with back or an outside touch; its single button
	 * closes it.
	 */
	public void showIntrusionAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
	    builder.setCancelable(false);
	    builder.setTitle(R.string.DEVICES_ALARM_PANEL_INTRUSION);
		builder.setInverseBackgroundForced(true);
	    View dialogView = getLayoutInflater().inflate(R.layout.dialog_intrusion, null);
	    builder.setView(dialogView);
	    builder.setPositiveButton(R.string.ADD_ALARM_PANEL_ADD_BTN, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	try{
	        		alertDialogIntrusion.dismiss();
	        	} catch (Exception e) {}
	        }  
	    });
	    alertDialogIntrusion = builder.create();
    	alertDialogIntrusion.show();
	}
	
	/**
	 * Non-cancelable dialog without buttons. A background thread waits 5000 ms and then dismisses
	 * it through runOnUiThread, because dialogs must be changed on the main thread.
	 */
	public void showErrorDuringUpdateAlertDialog(String header, String body){
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_error_during_downloading, null);
	    TextView bodyText = (TextView) dialogView.findViewById(R.id.dialog_error_during_downloading_body_text);
	    bodyText.setText(body);
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
	    builder.setCancelable(false);
	    builder.setTitle(header);
		builder.setInverseBackgroundForced(true);

	    builder.setView(dialogView);
	    alertDialogErrorDuringGeneralUpdate = builder.create();
	    alertDialogErrorDuringGeneralUpdate.show();
	    new Thread(new Runnable() {
			 public void run() {
				 try {
			    	 Thread.sleep(5000);
			     } catch (Exception e) { }
			     runOnUiThread(new Runnable() {
			         public void run() {
			        	 try{
			        		   alertDialogErrorDuringGeneralUpdate.dismiss();
			        	   } catch (Exception e) {}
			         }
			       });
			 	 }
			 }).start();
	}
	
	/**
	 * Logout choices for installer states 2, 3 and 4, each setting its own layout and buttons on
	 * one builder. State 2: the handover button logs out with the last flag false and opens
	 * TransmitionForInstallerScreen, while cancel logs out directly. State 3: the first button
	 * opens the referent-user creation screen without logging out, and the other logs out. State
	 * 4: the settings button only closes the dialog, and cancel logs out. ButtonOnClick passes
	 * only 2, 3 or 4.
	 */
	public void showLogoutInformationForInsatllerAlertDialog(int logoutState){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
	    builder.setCancelable(false);
	    View dialogView =null;
	    
	    if(logoutState == 2){
	    	builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
			builder.setInverseBackgroundForced(true);
		    dialogView = getLayoutInflater().inflate(R.layout.dialog_logout_informations_for_installer_no_internet, null);
		    builder.setView(dialogView);
		    builder.setPositiveButton(R.string.HANDOVER_TITLE, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	try{
		        		alertDialogLogoutInformationsForInstaller.dismiss();
		        		HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, false);
		        		String entrie = HelperFunctions.getOneHandoverEntrie(MainScreen.this, pref.getString("Alias", ""));
		        		Intent nextScreenLog = new Intent(MainScreen.this, TransmitionForInstallerScreen.class);
		        		nextScreenLog.putExtra("activity_name", MainScreen.class.getSimpleName());
				        nextScreenLog.putExtra("entrie", entrie);
					    startActivity(nextScreenLog);
					    overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
					    finish();
		        	} catch (Exception e) {}
		        }  
		    });
		    builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	try{
		        		alertDialogLogoutInformationsForInstaller.dismiss();
		        		HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
		        	} catch (Exception e) {}
		        }
		    });
	    }
	    	
	    if(logoutState == 3){
	    	builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
			builder.setInverseBackgroundForced(true);
		    dialogView = getLayoutInflater().inflate(R.layout.dialog_logout_informations_for_installer_no_referend_user, null);
		    builder.setView(dialogView);
		    builder.setPositiveButton(R.string.SETTINGS_ADD_USER_HEAD, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	try{
		        		Intent nextScreen = new Intent(MainScreen.this, CreateNewMyWelveraReferentUserForInstallerScreen.class);
		        		nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
		        		MainScreen.this.startActivity(nextScreen);    
		    	        MainScreen.this.overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
	    	        	alertDialogLogoutInformationsForInstaller.dismiss();
		        	}
		        	catch (Exception e) {}
		        }  
		    });
		    builder.setNegativeButton(R.string.MAIN_NAV_LOGOUT_BTN, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	try{
		        		alertDialogLogoutInformationsForInstaller.dismiss();
		        		HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
		        	} catch (Exception e) {}
		        }
		    });
	    }
	    
	    if(logoutState == 4){
	    	builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
			builder.setInverseBackgroundForced(true);
		    dialogView = getLayoutInflater().inflate(R.layout.dialog_logout_informations_for_installer_no_referend_userand_no_internet, null);
		    builder.setView(dialogView);
		    builder.setPositiveButton(R.string.MAIN_NAV_SETTINGS, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	try{
		        		alertDialogLogoutInformationsForInstaller.dismiss();
		        	}
		        	catch (Exception e) {}
		        }  
		    });
		    builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	try{
		        		alertDialogLogoutInformationsForInstaller.dismiss();
		        		HelperFunctions.logOut(getApplicationContext(), MainScreen.this, false, true);
		        	} catch (Exception e) {}
		        }
		    });
	    }
		    
	    alertDialogLogoutInformationsForInstaller = builder.create();
    	alertDialogLogoutInformationsForInstaller.show();
	}
	
	/**
	 * Loads demo data for the device language. fr, it, de, nl, sv, es, pl, pt and tr each have a
	 * raw JSON resource; every other language uses the English one. The buffer is sized from
	 * available() and filled with one read, and the bytes become a String in the platform default
	 * charset, which is UTF-8 on Android. Any exception is swallowed before
	 * addDataForSimulationMode runs.
	 */
	private void startSimulation() {
		try{
	        Resources res = getApplicationContext().getResources();
	        if(TextUtils.equals(Locale.getDefault().getLanguage(), "fr")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_fr);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "it")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_it);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "de")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_de);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "nl")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_nl);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "sv")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_sv);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "es")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_es);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "pl")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_pl);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "pt")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_pt);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else if(TextUtils.equals(Locale.getDefault().getLanguage(), "tr")){
				InputStream in_s = res.openRawResource(R.raw.demo_json_tr);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }else{
				InputStream in_s = res.openRawResource(R.raw.demo_json_en);
				byte[] byteNodes = new byte[in_s.available()];
				in_s.read(byteNodes);
				in_s.close();
				apiCoreCommunication.addDataForSimulationMode(new String(byteNodes));
	        }
		}catch(Exception e){}
	}
	
	/**
	 * Keeps one trailing sentinel node in m_nodes; the group click handler treats ID -1 as the
	 * add-device row. Existing -1 and -2 entries are removed first, one of each; the break right
	 * after remove stops the loop before the iterator moves on. Then -1 is added for a local admin
	 * with installer rights or a role 1 or 2 user, and -2 for everyone else, including no
	 * logged-in user or any exception.
	 */
	public void setNodeListFooterDependentOfUserRights(){
		try{
			User currentLogedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
			for(Node foundNode: m_nodes){
				if(foundNode.getNodeID() == -1){
					m_nodes.remove(foundNode);
					break;
				}
			}
			
			for(Node foundNode: m_nodes){
				if(foundNode.getNodeID() == -2){
					m_nodes.remove(foundNode);
					break;
				}
			}
			
			if(currentLogedUser != null){
				if(HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) == true ||
						HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 1 || 
						HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole() == 2){
					Node footerNode = new Node();
					footerNode.setNodeID(-1);
					m_nodes.add(footerNode);
				}else{
					Node footerNode = new Node();
					footerNode.setNodeID(-2);
					m_nodes.add(footerNode);
				}
			}else{
				Node footerNode = new Node();
				footerNode.setNodeID(-2);
				m_nodes.add(footerNode);
			}
			
			node_exp_list_adapter.notifyDataSetChanged();
			CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
		}catch(Exception e){
			Node footerNode = new Node();
			footerNode.setNodeID(-2);
			m_nodes.add(footerNode);
			
			node_exp_list_adapter.notifyDataSetChanged();
			CustomListHacks.setListViewHeightforCustomExpandableList(myNodesList);
		}
	}
	
	/**
	 * Asks whether to start the update; confirming calls startUpdate. A local admin with installer
	 * rights gets no cancel button, and since the dialog is not cancelable, that user can only
	 * confirm.
	 */
	public void updateOrNoDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
	    builder.setCancelable(false);
	    builder.setTitle(R.string.ROOT_USER_INTERACTION_POP_UP_KOALA_UPDATE_HEAD);
		builder.setInverseBackgroundForced(true);
	    View dialogView = getLayoutInflater().inflate(R.layout.dialog_update_yes_or_no, null);
	    builder.setView(dialogView);
	    builder.setPositiveButton(R.string.ROOT_USER_INTERACTION_POP_UP_KOALA_UPDATE_OK_BTN, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
	        	// Start the update
				apiCoreCommunication.startUpdate(WelveraSettings.getSettingsRef().isSimulationMode);
	        }
	    });
	    if (HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext()) == false) {
			builder.setNegativeButton(R.string.ROOT_USER_INTERACTION_POP_UP_KOALA_UPDATE_CANCEL_BTN, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		}
	    alertDialogHomeeUpdateOrNo = builder.create();
    	try {
			alertDialogHomeeUpdateOrNo.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The flag is set before showing, so further 116/117 warnings do not open a second modem
	 * dialog; the spinner is indeterminate.
	 */
	private void showUpdateModemInformations(){
		isModemUpdateProgressDialogShown = true;
		progressDialogUpdateModems = ProgressDialog.show(MainScreen.this,
				getString(R.string.MAIN_NAV_NOTIFICATION_HEAD),
				getString(R.string.ROOT_SPINNER_MODEMS_UPDATE_STARTED), true);
	}
	
	/**
	 * Indeterminate spinner shown while the new image downloads. Warning 408 or 402 dismisses it,
	 * as does onResume.
	 */
	private void showDownloadInformations(){
		progressDialogDownloadNewImage = ProgressDialog.show(MainScreen.this,
				getString(R.string.MAIN_NAV_NOTIFICATION_HEAD),
				getString(R.string.ROOT_SPINNER_KOALA_UPDATE_DOWNLOADING), true);
	}
	
	/**
	 * Replaces the download and in-progress spinners with the preparing spinner. Each dismiss is
	 * guarded because the earlier dialog may never have been created.
	 */
	private void showInstallationInformations(){
		try{
			progressDialogDownloadNewImage.dismiss();
		}catch(Exception e){}
		try{
			progressDialogUpdateInProgress.dismiss();
		}catch(Exception e){}
		progressDialogInstallNewImage = ProgressDialog.show(MainScreen.this,
				getString(R.string.MAIN_NAV_NOTIFICATION_HEAD),
				getString(R.string.ROOT_SPINNER_KOALA_UPDATE_PREPAIRING), true);
	}
	
	/**
	 * Dismisses a previous in-progress spinner before showing a new one, so repeated 403 warnings
	 * leave only one on screen.
	 */
	private void showUpdateInProgressInformations(){
		try{
			progressDialogUpdateInProgress.dismiss();
		}catch(Exception e){}
		progressDialogUpdateInProgress = ProgressDialog.show(MainScreen.this,
				getString(R.string.MAIN_NAV_NOTIFICATION_HEAD),
				getString(R.string.ROOT_SPINNER_KOALA_UPDATE_PREPAIRING), true);
	}
	
	/**
	 * Clears every earlier update spinner, including a previous install spinner, before showing
	 * the installing spinner.
	 */
	private void showUpdateFinishInformations(){
		try{
			progressDialogDownloadNewImage.dismiss();
		}catch(Exception e){}
		try{
			progressDialogUpdateInProgress.dismiss();
		}catch(Exception e){}
		try{
			progressDialogInstallNewImage.dismiss();
		}catch(Exception e){}
		progressDialogInstallNewImage = ProgressDialog.show(MainScreen.this,
				getString(R.string.MAIN_NAV_NOTIFICATION_HEAD),
				getString(R.string.ROOT_SPINNER_KOALA_UPDATE_INSTALLING), true);
		
		// After about 5 seconds the installing dialog is replaced by the lost-connection dialog
		new Thread(new Runnable() {
			 public void run() {
				 try {
			    	 Thread.sleep(5000);
			     } catch (Exception e) { }
			     // The thread sleeps off the main thread and posts back, because the dialogs may
			     // only be changed on the main thread.
			     runOnUiThread(new Runnable() {
			         public void run() {
			        	 try{
						   progressDialogInstallNewImage.dismiss();
			        	   showConnectionLostAlertDialog();
			        	   } catch (Exception e) {}
			         }
			       });
			 	 }
			 }).start();
		
	}
	
	/**
	 * Non-cancelable notice that Wi-Fi settings are not set. The settings button opens
	 * AccountInfoScreen and cancel only closes the notice. The connection-lost layout is reused as
	 * the custom view under the message.
	 */
	private void showWIFISettingsNotSetAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainScreen.this);
	    builder.setCancelable(false);
	    builder.setTitle(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		builder.setMessage(getString(R.string.SETTINGS_WIFI_SETTINGS_WARNING_UNINITIALIZED));
		builder.setInverseBackgroundForced(true);
	    View dialogView = getLayoutInflater().inflate(R.layout.dialog_connection_lost, null);
	    builder.setView(dialogView);
	    builder.setPositiveButton(R.string.MAIN_NAV_SETTINGS, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
            	Intent nextScreen = new Intent(MainScreen.this, AccountInfoScreen.class);
    	        nextScreen.putExtra("activity_name", MainScreen.class.getSimpleName());
    	        startActivity(nextScreen);    
    	        overridePendingTransition(R.anim.next_activity_screen_slides_from_bottem, R.anim.old_activity_screen_stay);
	        }  
	    });
	    builder.setNegativeButton(R.string.MAIN_CANCEL_BTN, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	try{
	        		alertDialogWIFISettingsNotSet.dismiss();
	        	} catch (Exception e) {}
	        }
	    });
	    alertDialogWIFISettingsNotSet = builder.create();
	    alertDialogWIFISettingsNotSet.show();
	}
	
	
	/**
	 * On a new thread, obtains a push registration ID and sends it with updatePushRegistrationID
	 * only when none of the current user's devices already has that ID (compared
	 * case-insensitively). A new ID is also saved as "gcm_reg_id". An empty ID or no logged-in
	 * user sends nothing.
	 */
	public void checkGcmRegistrationID(){
		Runnable runnable = new Runnable() {
  	            @Override
  	            public void run() {
  	            	GCMRegestration gcmRegistration = new GCMRegestration(getApplicationContext());
	  	            String regID = gcmRegistration.register();
	  	            User currentLogedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
	  	            if(!TextUtils.isEmpty(regID) && currentLogedUser != null){
	  	            	boolean pushRegIdAlreadyExist = false;
	  	            	for(Device foundDevice: currentLogedUser.getDevices()){
	  	            			if(foundDevice.getPushRegistrationID().equalsIgnoreCase(regID)){
	  	            				pushRegIdAlreadyExist = true;
	  	            				break;
	  	            			}
	  	            	}
	  	            	if(pushRegIdAlreadyExist == false){
		  	            	APICoreCommunication.getAPIReference(getApplicationContext()).updatePushRegistrationID(
		  	            			currentLogedUser.getUserID(),
		  	            			regID,
		  	            			WelveraSettings.getSettingsRef().isSimulationMode);
		
		  	            	SharedPreferences.Editor editor = pref.edit();
		                	editor.putString("gcm_reg_id", regID);
		                	editor.apply();
	  	            	}
	  	            }
  	            }};  
  	        new Thread(runnable).start();
	}
	
	/**
	 * The padlock is only visible for a current user with role 2 and type 2.
	 * The icon is an open padlock if the user with installer rights has access set to on.
	 */
	
	void setPadlockIcon(){
		try{
			User currentLoggedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext()); 
			User installerUser = null;
			
			// If several users have role 1 and type 2, the last one in the list decides the icon.
			for(User foundUser: APILocalData.getAPILocalDataReference(getApplicationContext()).getUsers()){
				if(foundUser.getRole() == 1 && foundUser.getType() == 2){
					installerUser = foundUser.getDeepValueCopy();
				}
			}
			if(currentLoggedUser != null && 
					currentLoggedUser.getRole() == 2 &&
					currentLoggedUser.getType() == 2){
				// menu stays null until onCreateOptionsMenu has run, so a call made before that
				// throws into the catch and changes nothing.
				menu.getItem(0).setVisible(true);
				
				if(installerUser != null && installerUser.getAccess() == 1){
					menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.padlock_open));
				}else{
					menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.padlock_closed));
				}
			}else{
				menu.getItem(0).setVisible(false);
			}
		}catch(Exception e){e.printStackTrace();}
	}
}

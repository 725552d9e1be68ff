package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableGroups;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Lets the user toggle which groups a node belongs to. The selection lives in the shared
 * settings.selectedGroupsInSelectGroupsScreen. A snapshot taken in onCreate lets back and home
 * cancel the edits, while the done item keeps them.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateNodeSelectGroupsScreen extends ActionBarActivity
{
	Handler guiHandler;

	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;

	private ArrayList<Group> m_groups;
	private CustomListAdapterSelectableGroups selectable_groups_list_adapter;

	WelveraSettings settings = WelveraSettings.getSettingsRef();

	/**
	 * Copy of the shared selection as it was on entry, used to restore it when the user cancels.
	 */
	ArrayList<Group> selectedGroups = new ArrayList<Group>();

	// the node whose groups are selected in this screen
	private Node node;
	/**
	 * 0 means no node was passed. node then stays null and only plain groups (category 0) are
	 * listed.
	 */
	private int nodeID = 0;

	/**
	 * onCreate(Bundle savedInstanceState):
	 * 
	 * This method inflates the layout and initialises the list of selectable groups
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_groups_selectable_screen);

		// get the full selected groups
		selectedGroups.addAll(settings.selectedGroupsInSelectGroupsScreen);

		guiHandler = new Handler();

		// get Reference to API
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		// first of all set the correct text entries for the action bar values
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(getString(R.string.GROUPS_EDIT_GROUP_NODES_HEAD));
		}

		// get the node by the node id passed in the intent
		if(getIntent().getExtras() != null)
		{
			nodeID = getIntent().getExtras().getInt("nodeID", 0);
			// A missing or zero "nodeID" skips the lookup entirely.
			if(nodeID != 0)
				node = apiLocalData.getNode(nodeID);
		}

		// initialise the list View and the behaviour
		initialiseListView();
	}

	/**
	 * onResume():
	 * 
	 * Called every time when this Activity comes again in front
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * onCreateOptionsMenu(Menu menu):
	 * 
	 * Needed to make action bar button available
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	/**
	 * onOptionsItemSelected(MenuItem item):
	 * 
	 * Now this method catches the selections of the ActionBar
	 * 
	 * @param item
	 *            MenuItem
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// this restores the full selected groups list in case the user did some actions
			// and then pressed the backbutton
			settings.selectedGroupsInSelectGroupsScreen.clear();
			settings.selectedGroupsInSelectGroupsScreen.addAll(selectedGroups);
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		case R.id.action_item_text:
			// Done leaves the shared selection as edited.
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}

	/**
	 * onKeyDown(int keyCode, KeyEvent event):
	 * 
	 * This method is called if someone hits an hardware key,for example the back key of the phone
	 * 
	 * @param keyCode
	 *            int
	 * @param event
	 *            KeyEvent
	 * 
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// this restores the full selected groups list in case the user did some actions
			// and then pressed the backbutton
			settings.selectedGroupsInSelectGroupsScreen.clear();
			settings.selectedGroupsInSelectGroupsScreen.addAll(selectedGroups);
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}
		// Only the back key is consumed here; other hardware keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * initialiseListView():
	 * 
	 * This method handles the visual initialization of the group list view. There are the normal List and ArrayList to relate the view to the engine(the model)
	 */
	private void initialiseListView()
	{
		// fill the m_groups list with informations
		m_groups = new ArrayList<Group>();

		// skip category 102 groups, add the plain groups (category 0) and the zones
		// matching the node profile (3024 -> category 100, 3006 -> category 101)
		for(Group foundGroup:apiLocalData.getGroups())
		{
			if(foundGroup.getCategory() != 102)
			{	
				// A zone is offered only when the node's profile matches it. A profile 3024 node
				// never sees radiator thermostat zones (101), and the reverse also holds.
				if(node != null && node.getProfile() == 3024 && foundGroup.getCategory() == 100)
					m_groups.add(foundGroup);
				else if(node != null && node.getProfile() == 3006 && foundGroup.getCategory() == 101)
					m_groups.add(foundGroup);
				else if(foundGroup.getCategory() == 0)
					m_groups.add(foundGroup);
			}
		}

		// initialise adapter
		selectable_groups_list_adapter = new CustomListAdapterSelectableGroups(this, R.layout.list_row_selectable_item, m_groups);

		// Set the adapter
		ListView myList = (ListView) findViewById(R.id.selectableGroupsList);
		myList.setAdapter(selectable_groups_list_adapter);

		// Set the click events

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg)
			{
				Group currentSelectedGroup = new Group();
				// The row id, not position, is used as the adapter index. This assumes the adapter
				// reports each row's position as its id.
				currentSelectedGroup = selectable_groups_list_adapter.getItem((int) arg);

				boolean groupBeforeSelected = false;
				for (Group selectedGroup : settings.selectedGroupsInSelectGroupsScreen)
				{
					// if the group already in the selected list, do a deselect
					if (selectedGroup.getGroupID() == currentSelectedGroup.getGroupID())
					{
						((ImageView) v.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						// Removing inside the for-each is only valid because the loop breaks right
						// after. Continuing to iterate would throw
						// ConcurrentModificationException.
						settings.selectedGroupsInSelectGroupsScreen.remove(selectedGroup);
						groupBeforeSelected = true;
						break;
					}
				}

				// if the group wasn't before selected
				if (groupBeforeSelected == false)
				{
					((ImageView) v.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
					settings.selectedGroupsInSelectGroupsScreen.add(currentSelectedGroup);
				}

			}
		});

	}

}

package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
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
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Lets the user toggle which nodes belong to a group. The selection lives in the shared
 * settings.selectedNodesInSelectNodesScreen. A snapshot taken in onCreate lets back and home
 * cancel the edits, while the done item keeps them.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateGroupSelectNodesScreen extends ActionBarActivity
{
	Handler guiHandler;

	APILocalData apiLocalData;  
	APICoreCommunication apiCoreCommunication;

	TextView actionBarText;
	//shared preferences of the app
	SharedPreferences pref;

	private ArrayList<Node> m_nodes;
	private CustomListAdapterSelectableNodes selectable_nodes_list_adapter; 

	WelveraSettings settings = WelveraSettings.getSettingsRef();

	/**
	 * Copy of the shared selection as it was on entry. Back and home restore the shared list from
	 * it, so the shared list must not be replaced elsewhere while this screen is open.
	 */
	ArrayList<Node> selectedRoomNodes = new ArrayList<Node>();

	//the group whose nodes are selected in this screen
	Group group;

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
		setContentView(R.layout.list_nodes_selectable_screen);

		pref = this.getSharedPreferences("MyPrefsFile",MODE_PRIVATE);

		//get the full selected room nodes
		selectedRoomNodes.addAll(settings.selectedNodesInSelectNodesScreen);
		
		guiHandler = new Handler();

		// get Reference to API
		apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		//first of all set the correct text entries for the action bar values
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) 
		{
			myActionbar.setDisplayHomeAsUpEnabled(true); 
			myActionbar.setHomeButtonEnabled(true); 
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
			myActionbar.setTitle(getString(R.string.DEVICES_DEVICE_EDIT_GROUPS_HEAD));
		}
		
		//get the group by the group id passed in the intent
		Bundle bundle = getIntent().getExtras();
		// Without extras, group stays null and the list below is empty.
		if(bundle != null)
		{
			// A missing "groupID" extra falls back to 0.
			group = apiLocalData.getGroup(getIntent().getIntExtra("groupID", 0));
		}		
		
		// initialise the list View and the behaviour
		initialiseListView();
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
	 * onOptionsItemSelected(MenuItem item):
	 * 
	 * Now this method catches the selections of the ActionBar
	 * 
	 * @param item
	 * 				MenuItem
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case android.R.id.home:

			//restore the original selected nodes, if the user selected items and have now second thoughts
			settings.selectedNodesInSelectNodesScreen.clear();
			settings.selectedNodesInSelectNodesScreen.addAll(selectedRoomNodes);
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		case R.id.action_item_text:
			//this is for the done button
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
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
			//restore the original selected nodes, if the user selected items and have now second thoughts
			settings.selectedNodesInSelectNodesScreen.clear();
			settings.selectedNodesInSelectNodesScreen.addAll(selectedRoomNodes);
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		// Only the back key is consumed here; other hardware keys keep their default behaviour.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * initialiseListView():
	 * 
	 * This method handles the visual initialisation of the node list view. There are the
	 * normal List myList and ArrayList to relate the view to the engine(the model)
	 */
	private void initialiseListView() 
	{
		//fill the m_nodes list with informations
		m_nodes = new ArrayList<Node>();
		
		//this is just a precaution
		if(group != null)
		{	
			//category 100: electrical heating zone, only nodes with profile 3024
			if(group.getCategory() == 100)
			{
				for(Node foundNode:apiLocalData.getNodes())
				{
					if(foundNode.getProfile() == 3024)
						m_nodes.add(foundNode.getDeepValueCopy());
				}
			}	
			//category 101: radiator thermostat zone, only nodes with profile 3006
			else if(group.getCategory() == 101)
			{
				for(Node foundNode:apiLocalData.getNodes())
				{
					if(foundNode.getProfile() == 3006)
						m_nodes.add(foundNode.getDeepValueCopy());
				}
			}
			else
			{
				//get all nodes without the connected products
				m_nodes.addAll(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes()));
			}
		}		
		// initialise adapter
		selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(this, R.layout.list_group_row_without_expand, m_nodes);

		// Set the adapter
		ListView myList = (ListView)findViewById(R.id.selectableNodesList);
		myList.setAdapter(selectable_nodes_list_adapter);

		// Set the click events
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> adapter, View v, int position, long arg) 
			{
				Node currentSelectedNode = new Node();
				// The row id, not position, is used as the adapter index. This assumes the adapter
				// reports each row's position as its id.
				currentSelectedNode = selectable_nodes_list_adapter.getItem((int)arg);

				boolean nodeBeforeSelected = false;
				for(Node selectedRoomNode:settings.selectedNodesInSelectNodesScreen)
				{
					//if the node already in the selected list, do a deselect
					if(selectedRoomNode.getNodeID() == currentSelectedNode.getNodeID())
					{
						((ImageView)v.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						// Removing inside the for-each is only valid because the loop breaks right
						// after. Continuing to iterate would throw
						// ConcurrentModificationException.
						settings.selectedNodesInSelectNodesScreen.remove(selectedRoomNode);
						nodeBeforeSelected = true;
						break;
					}
				}	

				//if the node wasn't before selected for this group
				if(nodeBeforeSelected == false)
				{
					((ImageView)v.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
					// The adapter's copy is stored, so later changes to the original node are not
					// reflected in the selection.
					settings.selectedNodesInSelectNodesScreen.add(currentSelectedNode);
				}

			} 
		}	
		);

	}

}

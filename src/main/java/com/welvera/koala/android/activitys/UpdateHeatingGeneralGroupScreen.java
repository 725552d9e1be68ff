package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterSelectableNodes;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/***
 * This screen modifies an existing heating group.
 * 
 * It shows a list view with all nodes which have a heating profile.
 * On the list view you can select the nodes you want inside the group and press ok.
 * The nodes which are already inside the group are selected by default. When ok is pressed,
 * the selection is compared with the existing relationships of the group to learn which
 * relationships must be deleted and which must be added.
 *
 * NOTE: if we remove a node by modifying a group, then the node is removed only from this group.
 * Relationships to other groups are not deleted.
 */
@SuppressLint("InflateParams")
public class UpdateHeatingGeneralGroupScreen extends AppCompatActivity {
	private CustomListAdapterSelectableNodes selectable_nodes_list_adapter;
	Handler guiHandler;
	RelativeLayout screen;
	APILocalData apiLocalData;
	APICoreCommunication apiCoreCommunication;
	View view;
	WelveraSettings settings;
	private EditText groupName;
	private Group group;
	private ArrayList<Node> allHeatingNodes;
	
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.update_heating_general_group_screen);
	    guiHandler = new Handler();
	    
	    apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
	    apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
	    settings = WelveraSettings.getSettingsRef();
	    
	    /* get now the group what we want to modify */
	    group = (APILocalData.getAPILocalDataReference(getApplicationContext())).getGroup(getIntent().getExtras().getInt("groupId", 0));
	    
	    // Without a group for the given id, the name field, action bar and list are not set up.
	    if (group != null)
		{					
			groupName = (EditText)findViewById(R.id.add_group_screen_edittext);
			groupName.setText(Functions.decodeUTF(group.getGroupName()));
			
			/*######### SET MY SPECIAL ACTION-BAR #############*/
			ActionBar myActionbar = getSupportActionBar();
			if (myActionbar != null) {
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_green_color)));
				myActionbar.setTitle(getString(R.string.GROUPS_ADD_NEW_GROUP_HEAD));
			}
			
			initialiseListView();
		}
	    
	    /* attribute type 205 of the homee node decides which heating icon is shown */
	    Attribute attribute = Functions.getSpecialAttribute((APILocalData.getAPILocalDataReference(getApplicationContext())).getHomeeNode(), 205);
		
		// The automatic-mode icon is used only when the attribute exists and its target value is
		// exactly 100. A missing attribute gets the default icon.
		if (attribute != null && attribute.getTargetValue() == 100.0F) {
			findViewById(R.id.list_row_icon).setBackgroundResource(R.drawable.icon_groups_general_heating_automatic_mode_big);
		} else {
			findViewById(R.id.list_row_icon).setBackgroundResource(R.drawable.icon_groups_general_heating_default_big);
		}
	}
    
    /**
     * This function is called when the options menu of the action bar is created.
     * 
     * @param menu - the menu of the action bar
     */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_with_text_item, menu);
        return true;
	}
	
    /**
     * This function called if one menu item is pressed.
     * 
     * @param item - a header menu item
     * @return event is handled
     */
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
    	{
    		case android.R.id.home:
    			// The selection lives in the shared settings object, not in this activity, so it
    			// is cleared on every way out of the screen.
    			settings.selectedNodesInSelectNodesScreen.clear();
    			UpdateHeatingGeneralGroupScreen.this.finish();
    			// No enter animation (0), and the closing screen slides to the bottom.
    			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
    			break;
    		
    		case R.id.action_item_text:
    			if (group == null) {
    				break;
    			}
    			/* first see, if the name from the group has been modified, if yes then send this group to the homee */
    			if (!TextUtils.equals(Functions.decodeUTF(group.getGroupName()), groupName.getText().toString())) {
    				group.setGroupName(groupName.getText().toString());
    				apiCoreCommunication.updateGroup(group, settings.isSimulationMode);
    			}
    			
    			/* ------- here we make all modifications what we need for the existing relationships ------- */
    			/* this arrayList contains all relationships with this group-id */
    			ArrayList<Relationship> toDeletedRelationships = new ArrayList<Relationship>();
    			/* this is a copy list from toDeletedRelationships, because we need here a temp list to modify */
    			ArrayList<Relationship> toDeletedRelationshipsCopy = new ArrayList<Relationship>();
    			
    			toDeletedRelationships.addAll(apiLocalData.getAllRelationshipsFromThisGroup(group.getGroupID()));
    			// The loop below removes from this copy while iterating the original, which avoids
    			// a ConcurrentModificationException.
    			toDeletedRelationshipsCopy.addAll(toDeletedRelationships);
    			
    			// Relationships whose node is still selected are dropped from the copy, so what
    			// remains belongs to deselected nodes only. Example: group holds nodes 1, 2, 3 and
    			// the selection is 2, 3, 4, so only the relationship to node 1 is removed.
    			for (Relationship oldRelationship : toDeletedRelationships)
		    	{
    				for (Node selectedNode : settings.selectedNodesInSelectNodesScreen)
    		    	{
    		    		if (oldRelationship.getNodeID() == selectedNode.getNodeID())
    		    		{
    		    			toDeletedRelationshipsCopy.remove(oldRelationship);
    		    			// Stop at the first matching node, because the relationship has
    		    			// already left the copy.
    		    			break;
    		    		}
    		    	}
		    	}
    			
    			/* remove now all relationship!!! */
    			for (Relationship relationship : toDeletedRelationshipsCopy)
    			{
    				apiCoreCommunication.removeRelationship(relationship, settings.isSimulationMode);
    			}
    			
    			/* ------- here we make all modifications what we need for the existing relationships END ------- */

    			/* ------- here we make all modifications what we need for the new relationships ------- */
    			/* this arrayList contains all selected nodes which have no relationship with this group-id yet */
    			ArrayList<Node> toAddedNodesForRelationships = new ArrayList<Node>();
    			
    			toAddedNodesForRelationships.addAll(settings.selectedNodesInSelectNodesScreen);
    			
    			// This scans every relationship, not just this group's. A selected node leaves the
    			// add list only when it already has a relationship with this group id, so links to
    			// other groups never count. Continuing the example, nodes 2 and 3 are dropped and
    			// node 4 gets a new relationship.
    			for (Relationship oldRelationship : apiLocalData.getRelationships())
		    	{
    				for (Node selectedNode : settings.selectedNodesInSelectNodesScreen)
    		    	{
    		    		if (oldRelationship.getNodeID() == selectedNode.getNodeID())
    		    		{
    		    			if (oldRelationship.getGroupID() == group.getGroupID()) {
    		    				// This removes the same object taken from the selection list. A
    		    				// second match for the same node is a no-op.
    		    				toAddedNodesForRelationships.remove(selectedNode);
    		    			}
    		    		}
    		    	}
		    	}
    			
    			/* add now the relationship!!! */
    			for (Node node : toAddedNodesForRelationships)
    			{
    				Relationship relationship = new Relationship();
    				relationship.setGroupID(group.getGroupID());
    				relationship.setNodeID(node.getNodeID());
    				
    				apiCoreCommunication.addRelationship(relationship, settings.isSimulationMode);
    			}
    			/* ------- here we make all modifications what we need for the new relationships END ------- */
    			
    			settings.selectedNodesInSelectNodesScreen.clear();
    			UpdateHeatingGeneralGroupScreen.this.finish();
    			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				break;
    		
    		default:
    	}
    	
    	return true;
    }
	
	
	/**
	 * This function initialise the listView with all heating nodes.
	 */
	private void initialiseListView() {
		allHeatingNodes = new ArrayList<Node>();
        /* get all heating nodes from the local api */
        for (Node foundNode : apiLocalData.getNodes())
	    {
	    	// Only nodes with one of these three profiles are offered for the group.
	    	if (foundNode.getProfile() == 3024 ||
	    		foundNode.getProfile() == 3006 ||
	    		foundNode.getProfile() == 3029)
	    	{
	    		// The list holds deep copies, so every membership check compares node ids, not
	    		// object identity.
	    		allHeatingNodes.add(foundNode.getDeepValueCopy());
	    	}
	    }
        
        // The selection starts as the group's current members, so pressing ok without clicks
        // leaves the relationships unchanged.
        settings.selectedNodesInSelectNodesScreen = apiLocalData.getAllNodesFromOneGroup(group.getGroupID());
        
        selectable_nodes_list_adapter = new CustomListAdapterSelectableNodes(UpdateHeatingGeneralGroupScreen.this, R.layout.list_row_selectable_item, allHeatingNodes);
        final ListView myList = (ListView) findViewById(R.id.selectableNodesList);
        myList.setAdapter(selectable_nodes_list_adapter);
        
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> adapter, final View v, int position, long id)
			{
				Node clickedNode = (Node) selectable_nodes_list_adapter.getItem((int) id);
				boolean nodeBeforeSelected = false;
				
				// A click toggles the node. If it is selected it is removed, otherwise it is
				// added.
				for (Node selectedRoomNode : settings.selectedNodesInSelectNodesScreen)
				{
					if (selectedRoomNode.getNodeID() == clickedNode.getNodeID())
					{
						v.findViewById(R.id.ist_row_selectable_item_icon).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						settings.selectedNodesInSelectNodesScreen.remove(selectedRoomNode);
						nodeBeforeSelected = true;
						// Leave the for-each right after removing from the list it iterates, or
						// the next step throws ConcurrentModificationException.
						break;
					}
				}
							
				if (nodeBeforeSelected == false) 
				{
					((ImageView) v.findViewById(R.id.ist_row_selectable_item_icon)).setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
					settings.selectedNodesInSelectNodesScreen.add(clickedNode);
				}					
			}
		});
        
        /* Here we make a modification on the item, which is already inside a group. That means we need show which nodes which are already inside this group, and these items should selectable by default */
        for (int i = 0; i < settings.selectedNodesInSelectNodesScreen.size(); i++)
        {
        	ArrayList<Relationship> relationshipsFromThisNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(settings.selectedNodesInSelectNodesScreen.get(i).getNodeID()); 
        	
    		for (Relationship foundRelationship : relationshipsFromThisNode) 
        	{
        		if (foundRelationship.getNodeID() == settings.selectedNodesInSelectNodesScreen.get(i).getNodeID())
    			{
        			myList.getAdapter().getView(i, null, myList).findViewById(R.id.ist_row_selectable_item_icon).setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
        			break;
    			}
			}
        }
	}
	
    /**
     * This function is called if a key is pressed. The back key closes this screen.
     * 
     * @param keyCode - the pressed key code
     * @param event - the event
     * @return if the event was handled or not
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// The back key clears the selection and closes the screen the same way as the home button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
    	{
			settings.selectedNodesInSelectNodesScreen.clear();
			
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
    	}
		
    	return super.onKeyDown(keyCode, event);
    }
}

package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Activity for adding and updating a homeegram action. Handles taps on node and
 * group entries, the fade animations that show and hide the selection layers, and
 * the building of the horizontal lists of nodes and groups.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity{
	
	// Timers
	long animationDuration = 150;
	
	HorizontalScrollView HomeegramActionSelectionhorizontalScrollView;
	
	// Nodes or groups can be clicked for scrolling the horizontal view at the end
	LinearLayout clickedViewActionKindNodes; 
	
	// Helper view for tagging clicked view
	View actionKindNodesClickedView;
	View actionKindSelectionClickedView;

	// Helper views for layers over other views
	View actionKindNodesWithLayer;
	View actionKindSelectionWithLayer;

	// Nodes and groups
	LayoutInflater inflater;
	ArrayList<Node> nodeArray;
	Node clickedNode;
	ArrayList<Group> groupArray;
	Group clickedGroup;
	HorizontalScrollView HomeegramActionKindNodeshorizontalScrollView;
	RelativeLayout backgroundActionKindNodes;
	
	// ID for selected action in add action screen
	int virtualHomeegramActionID = 0;
	
	/**
	 * The listeners are shared by all rows and only forward the tapped view, so the handlers must
	 * work out the item from that view's tag.
	 */
	private View.OnClickListener actionKindNodesListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			onActionKindNodesButtonClick(v);				
		}
	};
	
	private View.OnClickListener actionKindNodesWithLayerListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			onTriggerKindNodesWithLayerClick(v);				
		}
		
	};
	
	private View.OnClickListener actionKindGroupsListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			onActionKindGroupsButtonClick(v);				
		}
	};
	
	private View.OnClickListener actionKindGroupsWithLayerListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			onTriggerKindGroupsWithLayerClick(v);				
		}
		
	};

	// Click on node in action add screen / get all information in actions screen and handle visibility
	public void onActionKindNodesButtonClick(View v){
		RelativeLayout child = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);

		// The selection starts as a fresh Node on every tap, so a failed lookup never keeps the
		// previous tap's node.
		clickedNode = new Node();
		int viewTag = 0;
		try {
			// A missing or non-Integer tag is swallowed and leaves viewTag at 0, so only a node
			// whose ID is 0 can match in that case.
			viewTag = (int) (Integer)child.getTag();
		}catch(Exception e){}
		// The first node with a matching ID wins, so duplicate IDs always resolve to the earliest
		// entry in nodeArray.
		for(Node mNode : nodeArray){
			if(viewTag==mNode.getNodeID()){
				clickedNode = mNode;
				break;				
			}
		}
		
		// A node with profile 5000 opens the action layer only if "master_code" is stored in the
		// preferences or a master code is held for this session; otherwise only the toast appears
		// and no view state changes.
		boolean showActionLayer = true;
		if(clickedNode.getProfile()==5000 && clickedNode != null){
			if(!getSharedPreferences("MyPrefsFile", MODE_PRIVATE).contains("master_code")){
				if(TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)){
					showActionLayer = false;
				}
			}
		}

		if(showActionLayer){
			backgroundActionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);		
			backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
	
			if(actionKindNodesClickedView != null){
				backgroundActionKindNodes = (RelativeLayout) actionKindSelectionClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
				backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			}
	
			// Scrolling happens only while an action ID is set; the close handlers reset it to 0.
			if(virtualHomeegramActionID != 0){
				clickedViewActionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);		
				
				// Posting defers the scroll until layout has run, so getLeft and getWidth hold
				// real values; with left 600 and width 200 the view scrolls to x = 500.
				HomeegramActionKindNodeshorizontalScrollView.post(new Runnable() {
			        public void run() {
			        	// Scroll the selected item into view
			        	HomeegramActionKindNodeshorizontalScrollView.scrollTo((int) clickedViewActionKindNodes.getLeft() - (clickedViewActionKindNodes.getWidth()/2) , 0);
			        }
			    });
			}
	
			// Show alpha layer in background
			RelativeLayout addTriggerkindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
			// The layer is inflated without a parent and attached further down; tapping it runs
			// the matching close handler.
			actionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);		
	    	final AlphaAnimation animation = new AlphaAnimation(0, 1);
	    	animation.setDuration(animationDuration); 
	    	actionKindNodesWithLayer.startAnimation(animation);
	    	actionKindNodesWithLayer.setOnClickListener(actionKindNodesWithLayerListener);
			
			//get all actions in horizontal scrollview
			RelativeLayout addTriggerKindSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
	    	final AlphaAnimation animationAction = new AlphaAnimation(0, 1);
	    	animationAction.setDuration(animationDuration); 
	    	addTriggerKindSelectionLayout.startAnimation(animationAction);			
	    	addTriggerKindSelectionLayout.setVisibility(View.VISIBLE);	
	    	
			// As a clickable view the layer consumes taps, so rows underneath it cannot be
			// selected again until it is closed.
			actionKindNodesWithLayer.setClickable(true);
			
			addTriggerkindNodesLayout.addView(actionKindNodesWithLayer);
			// Nodes pass 1 here, while groups pass 4.
			addViewsHorizentalActionKindSelectionView(1);
			// The close handler resets this view's background and dereferences it, so it must be
			// set whenever the layer exists.
			actionKindNodesClickedView = v;
		}else{
			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Closing restores the defaults: no action ID and a 150 ms duration for later fades.
	 */
	public void onTriggerKindNodesWithLayerClick(View v){
			virtualHomeegramActionID = 0;
			animationDuration = 150;
			
			// Hide alpha layer in background
			// Animate the layer away
			RelativeLayout addTriggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
	    	// The container fades from 0.37 to full opacity while the white layer is taken out.
	    	final AlphaAnimation animation = new AlphaAnimation(0.37f, 1);
	    	animation.setDuration(animationDuration); 
	    	addTriggerKindNodesLayout.startAnimation(animation);	
			addTriggerKindNodesLayout.removeView(actionKindNodesWithLayer);		
			// Clearing the reference makes the next tap inflate a new layer instead of reusing a
			// detached one.
			actionKindNodesWithLayer = null;
							
			//Hide nodes actions in horizontal scrollview 
			RelativeLayout addNodeActionSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);		
			// The visibility check keeps removeViewAt(0) from running when no selection list is
			// shown, so the scroll view is not asked to remove a child it lacks.
			if(addNodeActionSelectionLayout.getVisibility()==View.VISIBLE) {
				addNodeActionSelectionLayout.setVisibility(View.GONE);
				
		    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
		    	animationAction.setDuration(animationDuration); 
		    	HomeegramActionSelectionhorizontalScrollView.getChildAt(0).startAnimation(animationAction);
		    	HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);
			}

	    	// Hide seekbar
			RelativeLayout addActionKindSelectionSetSeekbarLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);		
			if(addActionKindSelectionSetSeekbarLayout.getVisibility()==View.VISIBLE) {
				addActionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
				
		    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
		    	animationAction.setDuration(animationDuration); 
		    	addActionKindSelectionSetSeekbarLayout.startAnimation(animationAction);
			}
			
			// Remove layer over clicked item
			if(actionKindSelectionWithLayer != null) {
				// Animate the layer away
		    	final AlphaAnimation animationAction = new AlphaAnimation(0.37f, 1);
		    	animationAction.setDuration(animationDuration); 
		    	actionKindSelectionWithLayer.startAnimation(animationAction);	
				addNodeActionSelectionLayout.removeView(actionKindSelectionWithLayer);		
				actionKindSelectionWithLayer = null;
			}
	
			((RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg))
					.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			actionKindNodesClickedView = null;
	}
	
	private void addViewsHorizentalActionKindNodesView(){

		
		// All rows go into one LinearLayout because a HorizontalScrollView accepts just one direct
		// child; calling this twice on the same scroll view throws.
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		// An empty nodeArray still adds an empty row container.
		for(Node mNode: nodeArray){
			View v = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			v.setOnClickListener(actionKindNodesListener);
			RelativeLayout icon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
			// The node ID stored as a boxed Integer is what the click handler reads back and
			// matches against nodeArray.
			icon.setTag(mNode.getNodeID());
			TextView description = (TextView) v.findViewById(R.id.list_trigger_row_description_text);
			description.setText(Functions.decodeUTF(mNode.getName()));
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(mNode, null, null, null, icon, description, null, getApplicationContext());
			lLayout.addView(v);						
		}
		HomeegramActionKindNodeshorizontalScrollView.addView(lLayout);
	}
	
	// Groups
	public void onActionKindGroupsButtonClick(View v){

		RelativeLayout child = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);

		// As with nodes, a tag that fails to cast leaves viewTag at 0, and without a match the
		// selection stays an empty Group.
		clickedGroup = new Group();
		int viewTag = 0;
		try {
			viewTag = (int) (Integer)child.getTag();
		}catch(Exception e){}
		for(Group mGroup : groupArray){
			if(viewTag==mGroup.getGroupID()){
				clickedGroup = mGroup;
				break;				
			}
		}
		
		// Groups have no master code check; every tap opens the layer.
		backgroundActionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);		
		backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		if(actionKindNodesClickedView != null){
			backgroundActionKindNodes = (RelativeLayout) actionKindSelectionClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
			backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		}

		if(virtualHomeegramActionID != 0){
			clickedViewActionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);		
			
			HomeegramActionKindNodeshorizontalScrollView.post(new Runnable() {
		        public void run() {
		        	// Scroll the selected item into view
		        	HomeegramActionKindNodeshorizontalScrollView.scrollTo((int) clickedViewActionKindNodes.getLeft() - (clickedViewActionKindNodes.getWidth()/2) , 0);
		        }
		    });
		}

		// Show alpha layer in background
		RelativeLayout addTriggerkindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
		actionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);		
    	final AlphaAnimation animation = new AlphaAnimation(0, 1);
    	animation.setDuration(animationDuration); 
    	actionKindNodesWithLayer.startAnimation(animation);
    	// The layer for groups gets the group close handler, so closing goes through the group
    	// path.
    	actionKindNodesWithLayer.setOnClickListener(actionKindGroupsWithLayerListener);
		
		//get all actions in horizontal scrollview
		RelativeLayout addTriggerKindSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
    	final AlphaAnimation animationAction = new AlphaAnimation(0, 1);
    	animationAction.setDuration(animationDuration); 
    	addTriggerKindSelectionLayout.startAnimation(animationAction);			
    	addTriggerKindSelectionLayout.setVisibility(View.VISIBLE);	
    	
		actionKindNodesWithLayer.setClickable(true);
		
		addTriggerkindNodesLayout.addView(actionKindNodesWithLayer);
		// Groups pass 4 where nodes pass 1.
		addViewsHorizentalActionKindSelectionView(4);
		actionKindNodesClickedView = v;
	}
	
	/**
	 * This mirrors the node close handler step by step; a change to one should also be made to the
	 * other.
	 */
	public void onTriggerKindGroupsWithLayerClick(View v){
		virtualHomeegramActionID = 0;
		animationDuration = 150;
		
		// Hide alpha layer in background
		// Animate the layer away
		RelativeLayout addTriggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
    	final AlphaAnimation animation = new AlphaAnimation(0.37f, 1);
    	animation.setDuration(animationDuration); 
    	addTriggerKindNodesLayout.startAnimation(animation);	
		addTriggerKindNodesLayout.removeView(actionKindNodesWithLayer);		
		actionKindNodesWithLayer = null;
						
		//Hide nodes actions in horizontal scrollview 
		RelativeLayout addNodeActionSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);		
		if(addNodeActionSelectionLayout.getVisibility()==View.VISIBLE) {
			addNodeActionSelectionLayout.setVisibility(View.GONE);
			
	    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
	    	animationAction.setDuration(animationDuration); 
	    	HomeegramActionSelectionhorizontalScrollView.getChildAt(0).startAnimation(animationAction);
	    	HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);
		}

    	// Hide seekbar
		RelativeLayout addActionKindSelectionSetSeekbarLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);		
		if(addActionKindSelectionSetSeekbarLayout.getVisibility()==View.VISIBLE) {
			addActionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			
	    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
	    	animationAction.setDuration(animationDuration); 
	    	addActionKindSelectionSetSeekbarLayout.startAnimation(animationAction);
		}
		
		// Remove layer over clicked item
		if(actionKindSelectionWithLayer != null) {
			// Animate the layer away
	    	final AlphaAnimation animationAction = new AlphaAnimation(0.37f, 1);
	    	animationAction.setDuration(animationDuration); 
	    	actionKindSelectionWithLayer.startAnimation(animationAction);	
			addNodeActionSelectionLayout.removeView(actionKindSelectionWithLayer);		
			actionKindSelectionWithLayer = null;
		}

		((RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg))
				.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		actionKindNodesClickedView = null;
	}
	
	private void addViewsHorizentalActionKindGroupsView(){
		
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		for(Group mGroup: groupArray){
			View v = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			v.setOnClickListener(actionKindGroupsListener);
			RelativeLayout icon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
			// The group ID tag is read back in onActionKindGroupsButtonClick to find the tapped
			// group.
			icon.setTag(mGroup.getGroupID());
			TextView description = (TextView) v.findViewById(R.id.list_trigger_row_description_text);
			description.setText(Functions.decodeUTF(mGroup.getGroupName()));
			HelperFunctions.setGroupIconInTriggerAndActionGridView(mGroup, null, null, icon, description, null , getApplicationContext());
			lLayout.addView(v);						
		}
		// Groups are added to the same scroll view as nodes, so it must not already hold the node
		// row container.
		HomeegramActionKindNodeshorizontalScrollView.addView(lLayout);
	}
}

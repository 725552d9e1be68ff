package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

/*
 * View to add or change a action of a automation.
 */

@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity {

	/**
	 * Last tile the user tapped. A repeated tap is detected by comparing the new tag's trigger
	 * type and position with the two saved ints, not by comparing views.
	 */
	View actionKindSelectionClickedView;
	/**
	 * Only virtualHomeegramActionID gets the explicit 0, but all three are fields and start at 0
	 * anyway. A nonzero ID turns on restoring the stored notification text, scrolling to the
	 * tapped tile and overwriting attribute target values.
	 */
	int actionKindSelectionClickedViewSavedTriggerType, actionKindSelectionClickedViewSavedPosition, virtualHomeegramActionID = 0;
	boolean actionKindSelectedClickedViewPressed=false;
	LinearLayout clickedViewActionKindSelection;
	HorizontalScrollView HomeegramActionSelectionhorizontalScrollView;
	ImageView bottemView;
	HomeegramActionVirtualObject action;
	Node clickedNode;
	Group clickedGroup;
	View actionKindSelectionWithLayer;
	/**
	 * Fade-in length in milliseconds for the white layer and the text panel.
	 */
	long animationDuration = 150;
	LayoutInflater inflater;

	// closes the white layer when it is clicked
	private View.OnClickListener actionKindSelectionWithLayerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onActionKindSelectionWithLayerClick(v);
		}
	};

	/**
	 * Click handler for an action-kind tile. It toggles the tile's highlight, writes node,
	 * attribute or group values into action from the tile's tag, and opens a white layer over the
	 * selection for notification text or seekbar input.
	 */
	public void onActionSelectionKindButtonClick(View view) {
		LinearLayout selectedView = (LinearLayout) view.findViewById(R.id.trigger_kind_selection_layout);
		Object tag = view.getTag();
		// Tag layout used below: [0] trigger type (1 node, 3 notification text, 4 group), [1]
		// position in the row, [2] attribute ID, [4] value. The tag must hold numeric strings, or
		// Integer.valueOf and Float.valueOf throw NumberFormatException. It needs at least five
		// entries wherever [4] is read.
		String[] trigger_tags = (String[])tag;
		if(actionKindSelectionClickedView != null) {							// there is a clicked view
			LinearLayout clickedView = (LinearLayout) actionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
			// Same type and same position means the same tile was tapped again. Only its
			// background toggles, and the action values below are still rewritten.
			if(Integer.valueOf(trigger_tags[0])==actionKindSelectionClickedViewSavedTriggerType && Integer.valueOf(trigger_tags[1])==actionKindSelectionClickedViewSavedPosition) {		// the two clicked views are located in the same category row and are the same view
				if(actionKindSelectedClickedViewPressed) {
					clickedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
					actionKindSelectedClickedViewPressed = false;
				}
				else {
					clickedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
					actionKindSelectedClickedViewPressed = true;
				}
			}
			else {									// the clicked view is located in another category row or is another view
				// The old tile is cleared before the new one is highlighted, so at most one tile
				// looks pressed.
				clickedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
				selectedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);		// select new view
				actionKindSelectedClickedViewPressed = true;
			}
		}
		else { 													// there is no clicked view
			actionKindSelectedClickedViewPressed = true;
			selectedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);			// select new view
		}

		// Posted so the scroll runs after layout, when getLeft and getWidth hold real values.
		if(virtualHomeegramActionID!= 0) {
			clickedViewActionKindSelection = (LinearLayout) view.findViewById(R.id.listLinearLayoutRow);
			HomeegramActionSelectionhorizontalScrollView.post(new Runnable() {
				public void run() {
					// Puts the tile's left edge half a tile width past the viewport's left edge.
					// Example: left 300, width 100 scrolls to 250.
					HomeegramActionSelectionhorizontalScrollView.scrollTo(clickedViewActionKindSelection.getLeft()-clickedViewActionKindSelection.getWidth()/2, 0);
				}
			});
		}

		// Type 3 needs no node or group. It only opens the text panel behind a white layer.
		if(Integer.valueOf(trigger_tags[0]) == 3) {
			RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
			// Inflated without a parent, which the class-level InflateParams suppression covers.
			// addView below attaches it.
			actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(animationDuration);
			actionKindSelectionWithLayer.startAnimation(anim);
			actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
			// The layer is clickable, so taps on it go to actionKindSelectionWithLayerListener
			// instead of the tiles underneath.
			actionKindSelectionWithLayer.setClickable(true);
			action_kind_selection_layout.addView(actionKindSelectionWithLayer);
			RelativeLayout action_set_text_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout); 
			// The same AlphaAnimation instance fades in both the layer and the panel.
			action_set_text_layout.startAnimation(anim);
			action_set_text_layout.setVisibility(View.VISIBLE);
			TextView header = (TextView) action_set_text_layout.findViewById(R.id.add_update_action_kind_selection_set_text_header_text);
			header.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADJUST_NOTIFICATION));
			EditText set_text = (EditText) action_set_text_layout.findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text);
			// With a nonzero ID, the field is pre-filled with the action's stored message, passed
			// through Functions.decodeUTF. Otherwise it starts empty.
			if(virtualHomeegramActionID!= 0) {
				set_text.setHint("");
				set_text.setText(Functions.decodeUTF(this.action.getHomeegramActionNotification().getMessage()));
			}
			else {
			set_text.setText("");
			set_text.setHint("");
			}
			bottemView =(ImageView) findViewById(R.id.bottemView);
			if(bottemView.getVisibility()==View.GONE) {
				bottemView.setVisibility(View.VISIBLE);
			}
		}
		
		// clickedNode must be set before a type-1 tag arrives, or getProfile throws
		// NullPointerException. Profiles not listed in the switch leave action unchanged.
		if(Integer.valueOf(trigger_tags[0]) == 1) {				// node type is selected
			switch(clickedNode.getProfile()) {					// select profile type of selected node
			// Profiles 10 and 16 are plain on/off: position 1 writes 1.0 and every other position
			// writes 0.0.
			case 10:
			case 16: {
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				if(Integer.valueOf(trigger_tags[1]) == 1) {
					action.getHomeegramActionAttribute().setValue(1.0f);
				}
				else {
					action.getHomeegramActionAttribute().setValue(0.0f);
				}
				break;
			}

			case 14:
			case 15:
			{
				// Positions 1 and 2 are fixed on/off tiles. Any other position takes its value
				// from tag[4] and opens a seekbar.
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if(Integer.valueOf(trigger_tags[1]) == 1) {
						action.getHomeegramActionAttribute().setValue(1.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							// The matching attribute's target value is overwritten only when the
							// ID is nonzero, and this happens before showSeekbarLayout. With ID 0
							// the attribute keeps its current target.
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					// The layer covers the selection while the seekbar is shown. Tapping it calls
					// onActionKindSelectionWithLayerClick.
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}

			case 2002:
			{
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					// Positions 1 and 2 snap to the ends. Only a tag value of exactly 100 gives
					// 100, and everything else, such as 99.5, gives 0.
					if (Float.valueOf(trigger_tags[4]) == 100) {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else if((Integer.valueOf(trigger_tags[1]) == 4 || Integer.valueOf(trigger_tags[1]) == 5)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					// Positions 4 and 5 snap the other way. Only exactly 0 gives 0, and any other
					// value, such as 0.5, gives 100.
					if (Float.valueOf(trigger_tags[4]) == 0) {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}
			
			case 3006:
			case 3029: 
			{
				// Positions up to 3 write tag[4] directly. Higher positions also open the seekbar.
				if((Integer.valueOf(trigger_tags[1]) <= 3)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				}
				else {	
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}

			// These profiles always write tag[4] as is, with no seekbar.
			case 3024:
			case 5000:
			{
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}
			
			case 3026:
			case 3027:
			case 3030:
			{
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}

			}	
		}

		// Group type. The category decides whether values go to the action's attribute part or its
		// group part.
		if(Integer.valueOf(trigger_tags[0]) == 4) {				// group type is selected
			switch (clickedGroup.getCategory()) {
			
			case 14:
			case 15:
			{
				// Like the node branches, these group categories read clickedNode, so it must be
				// non-null here too.
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if(Integer.valueOf(trigger_tags[1]) == 1) {
						action.getHomeegramActionAttribute().setValue(1.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}

			// Category 100 always writes to the group part with attribute type 127 and the raw tag
			// value.
			case 100: {
				action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
				action.getHomeegramActionGroup().setAttributeType(127);
				action.getHomeegramActionGroup().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}
			
			case 101:
			{
				// In category 101, position 4 uses attribute type 6 and opens the group seekbar
				// starting at tag[4]. Other positions use type 127 with no seekbar.
				if(Integer.valueOf(trigger_tags[1]) == 4) {
					action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
					action.getHomeegramActionGroup().setAttributeType(6);
					action.getHomeegramActionGroup().setValue(Float.valueOf(trigger_tags[4]));
					showSeekbarForGroupActionLayout(Float.valueOf(trigger_tags[4]));
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);
					
				}
				else {
					action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
					action.getHomeegramActionGroup().setAttributeType(127);
					action.getHomeegramActionGroup().setValue(Float.valueOf(trigger_tags[4]));
				}
				break;
			}

			case 2002:
			{
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if (Float.valueOf(trigger_tags[4]) == 100) {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else if((Integer.valueOf(trigger_tags[1]) == 4 || Integer.valueOf(trigger_tags[1]) == 5)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if (Float.valueOf(trigger_tags[4]) == 0) {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}
			
			case 3006:
			{
				if((Integer.valueOf(trigger_tags[1]) <= 3)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				}
				else {	
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);										// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}
			
			case 3024:
			case 5000: {
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}
		}
		}
		// These are saved after all branches, so the next tap is compared against this tile even
		// if the tap deselected it.
		actionKindSelectionClickedView = view;						// set clicked view as the attribute which was clicked last time
		actionKindSelectionClickedViewSavedTriggerType = Integer.valueOf(trigger_tags[0]);
		actionKindSelectionClickedViewSavedPosition = Integer.valueOf(trigger_tags[1]);
		
	// Posted so the ScrollView scrolls after the panels shown above have been laid out.
	final ScrollView scrollView = (ScrollView) findViewById(R.id.new_action_scroll_view);
    scrollView.post(new Runnable() { 
        public void run() { 
    		scrollView.scrollTo(0, scrollView.getBottom()); 
    	} 
    });
	}


}

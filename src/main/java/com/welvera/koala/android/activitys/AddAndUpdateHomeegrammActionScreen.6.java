package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

/**
 * Screen for adding or updating an action. It offers the possible actions for a node or group as
 * tagged rows in a horizontal strip. Rows are inflated without a parent, which is why
 * InflateParams is suppressed.
 */
@SuppressLint("InflateParams") public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity {
	
	
	
	/**
	 * Read only for action type 4. Its category picks the group rows.
	 */
	Group clickedGroup;
	/**
	 * Read only for action type 1. Its profile and attributes pick the node rows.
	 */
	Node clickedNode;
	/**
	 * Reset to 0 when the action kind selection is closed.
	 */
	int virtualHomeegramActionID = 0;
	
	/**
	 * Duration in milliseconds of the fades. It is reset to 150 when the selection is closed.
	 */
	long animationDuration = 150;
	
	/**
	 * The overlay shown during action kind selection. It is null once the selection is closed.
	 */
	View actionKindSelectionWithLayer;
	/**
	 * The row picked last. Its background is reset to the not-pressed drawable when the selection
	 * closes.
	 */
	View actionKindSelectionClickedView;
	
	/**
	 * Must be set before addViewsHorizentalActionKindSelectionView runs, since every row is
	 * inflated through it.
	 */
	LayoutInflater inflater;
	
	/**
	 * Receives exactly one LinearLayout of rows per build, as a HorizontalScrollView takes only
	 * one child.
	 */
	HorizontalScrollView HomeegramActionSelectionhorizontalScrollView;
	
	/**
	 * Looked up again on each use and hidden both when the selection is built and when it is
	 * closed.
	 */
	ImageView bottemView;
	
	
	
	
	
	/**
	 * One listener is shared by all rows. It hands the clicked row view itself onward, and that
	 * view's tag carries the row's data.
	 */
	private android.view.View.OnClickListener actionSelectionKindListener = new android.view.View.OnClickListener() {
	     @Override
	     public void onClick(View v) {
	         onActionSelectionKindButtonClick(v);
	     }
	};
	
	
	/**
	 * Closes the action kind selection. It resets the per-selection state, fades the selection
	 * layout back to full opacity, removes the overlay, hides any open value selector and clears
	 * the highlight of the picked row.
	 */
	public void onActionKindSelectionWithLayerClick(View view){
		
		//hide Action Kind Selection With Layer
		RelativeLayout actionKindSelectionLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_layout);
		
		//Zuruecksetzten
		virtualHomeegramActionID = 0;
		// Restored before the animations below, so the fades in this method always last 150 ms
		// even if the duration was changed while the selection was open.
		animationDuration = 150;
		
		bottemView = (ImageView) findViewById(R.id.bottemView);
		// Hidden while the action kind selection is shown. It is only changed if currently
		// visible.
		if(bottemView.getVisibility() == View.VISIBLE){
			bottemView.setVisibility(View.GONE);
		}
		
		//set animation
		Animation fadingActionKindSelection = new AlphaAnimation(0.37f, 1.0f);
		// Fades from 37% to full opacity over animationDuration, so 150 ms after the reset above.
		fadingActionKindSelection.setDuration(animationDuration);
		actionKindSelectionLayout.startAnimation(fadingActionKindSelection);
		
		actionKindSelectionLayout.removeView(actionKindSelectionWithLayer);
		// A null field marks the overlay as closed, and it no longer holds the view that was just
		// detached.
		actionKindSelectionWithLayer = null;
		
		//Hide ValueSelector layer
		RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_seekbar_layout);
		// The seekbar layer is hidden and faded only if it is currently visible. A layer that is
		// already gone is left untouched.
		if(triggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE){
			triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			Animation fadingTriggerKindSelectionSetSeekbarLayout = new AlphaAnimation(1.0f, 0.0f);
			fadingTriggerKindSelectionSetSeekbarLayout.setDuration(animationDuration);
			triggerKindSelectionSetSeekbarLayout.startAnimation(fadingTriggerKindSelectionSetSeekbarLayout);
		}
		
		//Hide Value Selector Layout
		RelativeLayout actionKindSelectionSetTextLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_text_layout);
		// The text value layer follows the same rule as the seekbar layer: hidden and faded only
		// if visible.
		if(actionKindSelectionSetTextLayout.getVisibility() == View.VISIBLE){
			actionKindSelectionSetTextLayout.setVisibility(View.GONE);
			Animation fadingActionKindSelectionSetTextLayout = new AlphaAnimation(1.0f, 0.0f);
			fadingActionKindSelectionSetTextLayout.setDuration(animationDuration);
			actionKindSelectionSetTextLayout.startAnimation(fadingActionKindSelectionSetTextLayout);
		}
		
		
		//Entferne das zuletzt ausgewählte Feuld aus der Trigger Taste
		((LinearLayout) actionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout)).setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
		actionKindSelectionClickedView = null;
		
		
	}
	
	
	/**
	 * Builds the strip of selectable action kinds for actionType. 1 lists rows for the attributes
	 * of clickedNode, 3 lists the notification row, and 4 lists rows for clickedGroup. Any other
	 * value adds an empty strip. inflater and HomeegramActionSelectionhorizontalScrollView must be
	 * set before the call. Each row carries its data in its tag and reports clicks through
	 * actionSelectionKindListener.
	 */
	private void addViewsHorizentalActionKindSelectionView(int actionType){
		
		LinearLayout actionKindLayout = new LinearLayout(this);
		// A LinearLayout defaults to horizontal orientation, so the rows sit side by side and the
		// scroll view scrolls them sideways.
		actionKindLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		
		
		bottemView = (ImageView) findViewById(R.id.bottemView);
		// Hidden while rows are offered, as in the close handler.
		if(bottemView.getVisibility() == View.VISIBLE){
			bottemView.setVisibility(View.GONE);
		}
		
		
		View actionKindSelectionView;
		// Inflating with a null root means the layout_* values on the row's root in XML are not
		// applied, which is why the class suppresses InflateParams. The first row of whichever
		// branch runs uses this instance. Every later row inflates its own view, because a view
		// can have only one parent and adding the same instance twice throws
		// IllegalStateException.
		actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
		// each row's tag: action type, kind index, attribute ID, flag, value
		switch (actionType) {
		// All five tag entries are strings. Integer.valueOf(1).toString() gives "1" and
		// Float.valueOf(31.0f).toString() gives "31.0", so whoever reads the tag has to parse the
		// first four entries as integers and the last one as a float. Kind numbers are fixed per
		// row meaning, not per position. If an earlier attribute is absent, the later rows keep
		// their numbers and the sequence has gaps: a dimmable plug without an on/off attribute
		// offers only kind 3.
		case 1:
			
			// clickedNode must be set for action type 1, or getProfile() throws
			// NullPointerException. The profile picks which attributes are searched and which rows
			// are offered.
			switch(clickedNode.getProfile()){
			case 10: // on/off plug
			// Profiles 10 and 16 share this branch and offer only switch on and switch off.
			case 16:
				
				Attribute CANodeProfileOnOffPlugTypeOnOffAttribute = null;
				// The loop does not stop at a match, so if several attributes share the type, the
				// last one in getAttributes() order wins. The same rule holds for every attribute
				// search below. An empty attribute list leaves the variable null, and the block
				// below then adds no rows.
				for(Attribute attribute : clickedNode.getAttributes()){
					if(attribute.getAttributeType() == 1){
						CANodeProfileOnOffPlugTypeOnOffAttribute = attribute;
					}
				}
				
				if(CANodeProfileOnOffPlugTypeOnOffAttribute != null){
					
						// On is kind 1 with value 1.0 and off is kind 2 with value 0.0. Both rows
						// point at the same attribute ID, and the header shows the node's name
						// passed through Functions.decodeUTF.
						String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileOnOffPlugTypeOnOffAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
						actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
						
						TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
						// The header shows the node's name. Both plug rows use the same name and
						// differ only in the row text.
						actionKindSelectionViewHeaderText.setText(Functions.decodeUTF(clickedNode.getName()));
						
						TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
						actionKindSelectionViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
						
						
						actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
						
						actionKindLayout.addView(actionKindSelectionView);
						
						actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
						
						String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileOnOffPlugTypeOnOffAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
						actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
						
						TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
						actionKindSelectionViewHeaderText2.setText(Functions.decodeUTF(clickedNode.getName()));
						
						TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
						actionKindSelectionViewText2.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
						
						actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
						
						actionKindLayout.addView(actionKindSelectionView);
				
				
				}
				
				// Each profile case ends in a break. Without one, the next profile's attributes
				// would be searched too and its rows appended.
				break;
			
			
			case 14: // dimmable metering plug
			// Profiles 14 and 15 share this branch. The on/off rows and the dimming row are added
			// independently, depending on which attributes exist.
			case 15:
				
				Attribute CANodeProfileDimmableMeteringPlugTypeOnOffAttribute = null;
				Attribute CANodeProfileDimmableMeteringPlugTypeDimmableAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 1){
						CANodeProfileDimmableMeteringPlugTypeOnOffAttribute = attribute;
					}
					
					if(attribute.getAttributeType() == 2){
						CANodeProfileDimmableMeteringPlugTypeDimmableAttribute = attribute;
					}
				}
				
				if(CANodeProfileDimmableMeteringPlugTypeOnOffAttribute != null){
					
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileDimmableMeteringPlugTypeOnOffAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileDimmableMeteringPlugTypeOnOffAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
				}
				
				if(CANodeProfileDimmableMeteringPlugTypeDimmableAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					// This "particular value" row starts from a fixed 1.0 rather than the
					// attribute's current target value, unlike the thermostat and shutter rows.
					// Kind 3 is kept even when the on/off rows above were skipped.
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileDimmableMeteringPlugTypeDimmableAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
						
				}
				
				
				break;
				
			case 3006: // radiator thermostat
				
				Attribute CANodeProfileRadiatorThermostatTypeTargetTemperatureAttribute = null;
				Attribute CANodeProfileRadiatorThermostatTypeHVACModeAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 6){
						CANodeProfileRadiatorThermostatTypeTargetTemperatureAttribute = attribute;
					}
					
					if(attribute.getAttributeType() == 127){
						CANodeProfileRadiatorThermostatTypeHVACModeAttribute = attribute;
					}
				}
				
				if(CANodeProfileRadiatorThermostatTypeHVACModeAttribute != null){
					
					// The comfort, reduce and building protection rows carry 31.0, 33.0 and 34.0
					// as kinds 1 to 3. The same three values are used for the electrical heating
					// profile and for zone and room groups, so a change to one has to be made in
					// all of them.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileRadiatorThermostatTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(31.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					// Thermostat rows use a fixed attribute label as the header instead of the
					// node's name.
					actionKindSelectionViewHeaderText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileRadiatorThermostatTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(33.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);

					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute4 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileRadiatorThermostatTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(34.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute4);
					
					TextView actionKindSelectionViewHeaderText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText4.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
					
					TextView actionKindSelectionViewText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText4.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileRadiatorThermostatTypeTargetTemperatureAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					// The starting value is the attribute's current target value, so a target of
					// 21.5 is stored as "21.5". The mode rows above carry fixed values instead.
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(), Integer.valueOf(CANodeProfileRadiatorThermostatTypeTargetTemperatureAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(CANodeProfileRadiatorThermostatTypeTargetTemperatureAttribute.getTargetValue()).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				break;
				
				
			case 2002: // shutter
				
				Attribute CANodeProfileShutterPositionSwitchTypePositionAttribute = null;
				Attribute CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 15){
						CANodeProfileShutterPositionSwitchTypePositionAttribute = attribute;
					}
					
					if(attribute.getAttributeType() == 113){
						CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute = attribute;
					}
				}
				
				if(CANodeProfileShutterPositionSwitchTypePositionAttribute != null){
					
					// Position rows store open as 0.0 and closed as 100.0.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileShutterPositionSwitchTypePositionAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.ATTRIBUTE_NAME_POSITION));
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileShutterPositionSwitchTypePositionAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(100.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.ATTRIBUTE_NAME_POSITION));
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					// The "particular value" row starts from the position attribute's current
					// target value. For example, a target of 40 gives "40.0".
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileShutterPositionSwitchTypePositionAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(CANodeProfileShutterPositionSwitchTypePositionAttribute.getTargetValue()).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(this.getString(R.string.ATTRIBUTE_NAME_POSITION));
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				// Slat rows store, in order, the current target value, then open as 0.0 and closed
				// as 100.0, the same scale as the position rows.
				if(CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute.getTargetValue()).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(this.getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute4 = { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(), Integer.valueOf(CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute4);
					
					TextView actionKindSelectionViewHeaderText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText4.setText(this.getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
					
					TextView actionKindSelectionViewText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText4.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute5 = { Integer.valueOf(1).toString(), Integer.valueOf(5).toString(), Integer.valueOf(CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(100.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute5);
					
					TextView actionKindSelectionViewHeaderText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText5.setText(this.getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
					
					TextView actionKindSelectionViewText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText5.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
						
				}
				
				
				break;
				
			
			case 3029: // tado thermostat
					
				Attribute CANodeProfileTadoThermostatTypeTargetTemperatureAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 6){
						CANodeProfileTadoThermostatTypeTargetTemperatureAttribute = attribute;
					}
					
				}
				
				// This profile offers only the target temperature row. It still uses kind 4,
				// matching the radiator thermostat's target temperature row. It takes the view
				// inflated before the switch because it is the first and only row.
				if(CANodeProfileTadoThermostatTypeTargetTemperatureAttribute != null){
					
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(), Integer.valueOf(CANodeProfileTadoThermostatTypeTargetTemperatureAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(CANodeProfileTadoThermostatTypeTargetTemperatureAttribute.getTargetValue()).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				break;
				
			case 3024: // electrical heating
				
				Attribute CANodeProfileElectricalHeatingTypeHVACModeAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 127){
						CANodeProfileElectricalHeatingTypeHVACModeAttribute = attribute;
					}
					
				}
				
				
				if(CANodeProfileElectricalHeatingTypeHVACModeAttribute != null){
					
					// Electrical heating offers only the three HVAC modes, with the same kinds and
					// values as the radiator thermostat.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileElectricalHeatingTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(31.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileElectricalHeatingTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(33.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileElectricalHeatingTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(34.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				break;
				
			case 3026: // camera
				
				Attribute CANodeProfileCameraTypeSurveillanceAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 179){
						CANodeProfileCameraTypeSurveillanceAttribute = attribute;
					}
					
				}
				
				if(CANodeProfileCameraTypeSurveillanceAttribute != null){
					
					// Surveillance on is kind 1 with 1.0 and off is kind 2 with 0.0, following the
					// plug pattern.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileCameraTypeSurveillanceAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileCameraTypeSurveillanceAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				break;
				
			case 3027: // camera with flood light
				
				Attribute CANodeProfileCameraWithFloodLightTypeSurveillanceAttribute = null;
				Attribute CANodeProfileCameraWithFloodLightTypeFloodLightAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 179){
						CANodeProfileCameraWithFloodLightTypeSurveillanceAttribute = attribute;
					}
					
					if(attribute.getAttributeType() == 250){
						CANodeProfileCameraWithFloodLightTypeFloodLightAttribute = attribute;
					}
					
				}
				
				if(CANodeProfileCameraWithFloodLightTypeSurveillanceAttribute != null){
					
					// The same surveillance rows as the plain camera profile, with the same kinds
					// and values.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileCameraWithFloodLightTypeSurveillanceAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileCameraWithFloodLightTypeSurveillanceAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileCameraWithFloodLightTypeFloodLightAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					// Floodlight rows use kinds 3 to 5 with off 0.0, on 1.0 and auto 2.0. These
					// kinds stay the same whether or not the surveillance rows above exist.
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileCameraWithFloodLightTypeFloodLightAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute4 = { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(), Integer.valueOf(CANodeProfileCameraWithFloodLightTypeFloodLightAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute4);
					
					TextView actionKindSelectionViewHeaderText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText4.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
					
					TextView actionKindSelectionViewText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText4.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute5 = { Integer.valueOf(1).toString(), Integer.valueOf(5).toString(), Integer.valueOf(CANodeProfileCameraWithFloodLightTypeFloodLightAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(2.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute5);
					
					TextView actionKindSelectionViewHeaderText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText5.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
					
					TextView actionKindSelectionViewText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText5.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				break;
				
			case 3030: // tado hot water
				
				Attribute CANodeProfileTadoHotWaterTypeHVACModeAttribute = null;
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 127){
						CANodeProfileTadoHotWaterTypeHVACModeAttribute = attribute;
					}
					
				}
				
				
				if(CANodeProfileTadoHotWaterTypeHVACModeAttribute != null){
					
					// For hot water the off row comes first with 0.0 and the on row second with
					// 1.0. This is the opposite order from the plug rows, where kind 1 is on with
					// 1.0.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileTadoHotWaterTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileTadoHotWaterTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				break;
				
			case 5000: // Inova alarm system
				
				Attribute CANodeProfileInovaAlarmSystemTypeSystemStateAttribute = null;
				Attribute CANodeProfileInovaAlarmSystemTypeAlertAttribute = null;
				Attribute CANodeProfileInovaAlarmSystemTypeSilentAlertAttribute = null;
				Attribute CANodeProfileInovaAlarmSystemTypeFireAlarmAttribute = null;
				
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute1 = null;
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute2 = null;
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute3 = null;
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute4 = null;
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute5 = null;
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute6 = null;
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute7 = null;
				Attribute CANodeProfileInovaAlarmSystemTypeGroupStateAttribute8 = null;
				
				
				for(Attribute attribute : clickedNode.getAttributes()){
					
					if(attribute.getAttributeType() == 34){
						CANodeProfileInovaAlarmSystemTypeSystemStateAttribute = attribute;
					}
					
					if(attribute.getAttributeType() == 104){
						CANodeProfileInovaAlarmSystemTypeAlertAttribute = attribute;
					}
					
					if(attribute.getAttributeType() == 105){
						CANodeProfileInovaAlarmSystemTypeSilentAlertAttribute = attribute;
					}
					
					if(attribute.getAttributeType() == 109){
						CANodeProfileInovaAlarmSystemTypeFireAlarmAttribute = attribute;
					}
					
					// group states: one attribute per group, told apart by instance
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 0){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute1 = attribute;
					}
					
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 1){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute2 = attribute;
					}
					
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 2){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute3 = attribute;
					}
					
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 3){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute4 = attribute;
					}
					
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 4){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute5 = attribute;
					}
					
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 5){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute6 = attribute;
					}
					
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 6){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute7 = attribute;
					}
					
					if(attribute.getAttributeType() == 35 && attribute.getInstance() == 7){
						CANodeProfileInovaAlarmSystemTypeGroupStateAttribute8 = attribute;
					}
					
					
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeSystemStateAttribute != null){
					
					// System state rows take kinds 1 to 5 with values 0.0 to 4.0 for fully
					// disarmed, fully armed, presence, partial 1 and partial 2, in that order.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeSystemStateAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(2).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeSystemStateAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeSystemStateAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(2.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute4 = { Integer.valueOf(1).toString(), Integer.valueOf(4).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeSystemStateAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(3.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute4);
					
					TextView actionKindSelectionViewHeaderText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText4.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText4 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText4.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute5 = { Integer.valueOf(1).toString(), Integer.valueOf(5).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeSystemStateAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(4.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute5);
					
					TextView actionKindSelectionViewHeaderText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText5.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText5.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				// Alert, silent alert and fire alarm each add one row, with kinds 6, 7 and 8 and
				// value 1.0. Each row appears only if its attribute was found.
				if(CANodeProfileInovaAlarmSystemTypeAlertAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(6).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeAlertAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_ALERT);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeSilentAlertAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(7).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeSilentAlertAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_SILENT_ALERT);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeFireAlarmAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(8).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeFireAlarmAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(Functions.decodeUTF(clickedNode.getName()));
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_FIRE_ALARM);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				// Group n gets kind 7 + 2n for armed with value 1.0 and kind 8 + 2n for disarmed
				// with value 0.0, so group 1 gives kinds 9 and 10 and group 8 gives 23 and 24.
				// These numbers come after kinds 1 to 8 used above. They have to move in step if
				// rows are added to the system state or alert blocks.
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute1 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(9).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute1.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					// The header is the group label with the group number appended, which is the
					// attribute's instance plus 1. Instance 0 gives " 1".
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(10).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute1.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 1");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute2 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(11).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute2.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(12).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute2.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 2");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute3 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(13).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute3.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(14).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute3.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 3");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute4 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(15).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute4.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(16).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute4.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 4");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute5 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(17).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute5.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(18).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute5.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 5");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute6 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(19).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute6.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(20).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute6.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 6");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute7 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(21).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute7.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(22).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute7.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 7");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute8 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(23).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute8.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
					
					TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					String[] rememberDataCAActionTypeAttribute2 = { Integer.valueOf(1).toString(), Integer.valueOf(24).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute8.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(0.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute2);
					
					TextView actionKindSelectionViewHeaderText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText2.setText(this.getString(R.string.DEVICES_ALARM_PANEL_GROUP) + " 8");
					
					TextView actionKindSelectionViewText2 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText2.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
					
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				
				
				break;
				
				
			// Nodes with other profiles get no rows. The empty layout is still added below.
			default:
				break;
			
			
			}
			
			
			
			// This break keeps action type 1 from falling through into case 3. Without it a
			// notification row would be appended after every node's rows.
			break;

		case 3: {
			
			// A notification has no device, so attribute ID and flag are both "0" and the value is
			// "0.0". It is a single row addressed to all users.
			String[] rememberDataCAActionTypeNotification = { Integer.valueOf(3).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString() , Integer.valueOf(0).toString(),  Float.valueOf(0.0f).toString() };
			actionKindSelectionView.setTag(rememberDataCAActionTypeNotification);
			
			TextView actionKindSelectionViewHeaderText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
			actionKindSelectionViewHeaderText6.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification);
			
			TextView actionKindSelectionViewText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
			actionKindSelectionViewText6.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_NOTIFICATION_ALL_USERS);
			
			
			actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
			
			actionKindLayout.addView(actionKindSelectionView);
			
			
			// Without this break, type 3 would fall into case 4 and call getCategory() on
			// clickedGroup, which is null when no group was clicked.
			break;
		}
			
		case 4:
		
			// clickedGroup must be set for action type 4, or getCategory() throws
			// NullPointerException. Only categories 100 and 101 produce rows. A zone offers the
			// three HVAC modes, and a room adds a target temperature row as kind 4.
			switch(clickedGroup.getCategory()){
			
			case 100: { // zone
				
				// Group rows carry attribute ID "0" and flag "1", and no group identifier is
				// stored in the tag. Mode values 31.0, 33.0 and 34.0 match the node HVAC rows.
				String[] rememberDataCAActionTypeAttribute4 = { Integer.valueOf(4).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(1).toString(),  Float.valueOf(31.0f).toString() };
				actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute4);
				
				TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
				actionKindSelectionViewHeaderText.setText(this.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
				
				TextView actionKindSelectionViewText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				actionKindSelectionViewText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
				
				
				actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
				
				actionKindLayout.addView(actionKindSelectionView);
				
				actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
				
				String[] rememberDataCAActionTypeAttribute5 = { Integer.valueOf(4).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(1).toString(),  Float.valueOf(33.0f).toString() };
				actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute5);
				
				TextView actionKindSelectionViewHeaderText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
				actionKindSelectionViewHeaderText5.setText(this.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
				
				TextView actionKindSelectionViewText5 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				actionKindSelectionViewText5.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
				
				
				actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
				
				actionKindLayout.addView(actionKindSelectionView);
				
				actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
				
				String[] rememberDataCAActionTypeAttribute6 = { Integer.valueOf(4).toString(), Integer.valueOf(3).toString(), Integer.valueOf(0).toString(), Integer.valueOf(1).toString(),  Float.valueOf(34.0f).toString() };
				actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute6);
				
				TextView actionKindSelectionViewHeaderText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
				actionKindSelectionViewHeaderText6.setText(this.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
				
				TextView actionKindSelectionViewText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				actionKindSelectionViewText6.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
				
				
				actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
				
				actionKindLayout.addView(actionKindSelectionView);
				
				break;
			}
				
			case 101: { // room
				
				// Room rows start with the same three HVAC modes as a zone, with kinds 1 to 3,
				// before the target temperature row.
				String[] rememberDataCAActionTypeAttribute6 = { Integer.valueOf(4).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString(), Integer.valueOf(1).toString(),  Float.valueOf(31.0f).toString() };
				actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute6);
				
				TextView actionKindSelectionViewHeaderText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
				actionKindSelectionViewHeaderText6.setText(this.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
				
				TextView actionKindSelectionViewText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				actionKindSelectionViewText6.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
				
				actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
				
				actionKindLayout.addView(actionKindSelectionView);
				
				actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
				
				String[] rememberDataCAActionTypeAttribute7 = { Integer.valueOf(4).toString(), Integer.valueOf(2).toString(), Integer.valueOf(0).toString(), Integer.valueOf(1).toString(),  Float.valueOf(33.0f).toString() };
				actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute7);
				
				TextView actionKindSelectionViewHeaderText7 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
				actionKindSelectionViewHeaderText7.setText(this.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
				
				TextView actionKindSelectionViewText7 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				actionKindSelectionViewText7.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
				
				actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
				
				actionKindLayout.addView(actionKindSelectionView);
				
				actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
				
				String[] rememberDataCAActionTypeAttribute8 = { Integer.valueOf(4).toString(), Integer.valueOf(3).toString(), Integer.valueOf(0).toString(), Integer.valueOf(1).toString(),  Float.valueOf(34.0f).toString() };
				actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute8);
				
				TextView actionKindSelectionViewHeaderText8 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
				actionKindSelectionViewHeaderText8.setText(this.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE));
				
				TextView actionKindSelectionViewText8 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				actionKindSelectionViewText8.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
				
				actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
				
				actionKindLayout.addView(actionKindSelectionView);
				
				actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
				
				// A fixed 20.0 is the starting value here, since for a group no attribute's target
				// value is read, unlike the node thermostat rows.
				String[] rememberDataCAActionTypeAttribute9 = { Integer.valueOf(4).toString(), Integer.valueOf(4).toString(), Integer.valueOf(0).toString(), Integer.valueOf(1).toString(),  Float.valueOf(20.0f).toString() };
				actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute9);
				
				TextView actionKindSelectionViewHeaderText9 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
				actionKindSelectionViewHeaderText9.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
				
				TextView actionKindSelectionViewText9 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				actionKindSelectionViewText9.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
				
				actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
				
				actionKindLayout.addView(actionKindSelectionView);
				
				break;
			}
				
			// Other group categories get no rows, and the empty layout is still added.
			default:
				break;
				
			}
			
			
			
			break;
			
		// Unknown action types add no rows, only the empty layout.
		default:
			break;
			
		}
		
		// A HorizontalScrollView accepts only one direct child. A second call to this method
		// throws IllegalStateException from addView unless the earlier layout was removed first.
		// The layout is added even when no row was created, for example for an unknown action
		// type, an unlisted profile or a node without the expected attributes, and the strip is
		// then empty.
		HomeegramActionSelectionhorizontalScrollView.addView(actionKindLayout);
	}
	
}

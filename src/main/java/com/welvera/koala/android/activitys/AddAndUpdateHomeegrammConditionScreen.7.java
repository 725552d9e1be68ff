package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

/**
 * InflateParams covers the inflate calls with a null parent; with no parent, the root layout
 * attributes of each row layout are not applied. UseValueOf silences the boxing-constructor check
 * for this class.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity{

	// Receives the strip built for the condition kinds. It must be set before the rows are built,
	// and it can hold only one child at a time.
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
	// Must be non-null before rows are built. Every selection row is inflated from it with a null
	// parent.
	LayoutInflater inflater;
	// Read only for ConditionType 2. Its profile picks the branch, and its attributes supply the
	// attribute IDs and current target values, so it must be set before that call.
	Node clickedNode;
	// Starts at 0. While it is still 0, building the time condition row also selects that row.
	int virtualHomeegramConditionID=0;
	// Assigned when the selection rows are built, not at construction.
	ImageView bottemView;

	// Builds one row per selectable condition kind and hands the strip to the scroll view.
	// ConditionType 1 gives a time condition, 2 conditions on clickedNode's attributes, and 4 a
	// celestial condition. Any other value adds an empty strip. Preconditions: inflater and the
	// scroll view set, the current layout containing R.id.bottemView, and for 2 a non-null
	// clickedNode.
	private void addViewsHorizentalConditionKindSelectionView(int ConditionType) {

			//INFO: Each selectable row carries a tag of five values:
			//condition type, selection index, attribute ID, comparison operator, target value

			LinearLayout horizontalVirtualHomeegramNodeList = new LinearLayout(this);
			// A LinearLayout is horizontal by default, which is what lines the rows up side by
			// side inside the horizontal scroll view.
			ViewGroup.LayoutParams llayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			horizontalVirtualHomeegramNodeList.setLayoutParams(llayout);
			
			// The current content view must contain R.id.bottemView; otherwise findViewById
			// returns null and the visibility check throws. The check itself only skips a
			// redundant setVisibility call.
			bottemView = (ImageView) this.findViewById(R.id.bottemView);
			if(bottemView.getVisibility()==View.VISIBLE){
				bottemView.setVisibility(View.GONE);
			}

			// Add all Layouts to screen
			View row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
			// Declared outside the switch so every case and nested case can reuse them for
			// whichever row is currently being filled.
			TextView text;
			TextView subText;
			
			// Every tag string comes from Integer.toString or Float.toString. The integer fields
			// read like "2", and the value field is in float form: Float.valueOf(0).toString()
			// gives "0.0", Float.valueOf(100).toString() gives "100.0", and a target of 21.5 stays
			// "21.5". Whatever reads the fifth field has to parse it as a float, not an int.
			switch(ConditionType){
				case 1:
				//time condition
					String[] virtualAttributeValueRowCAConditionTypeTime = new String[]{
						Integer.valueOf(1).toString(),
						Integer.valueOf(1).toString(),
						Integer.valueOf(0).toString(),
						Integer.valueOf(0).toString(),
						Float.valueOf(0).toString(),
					};
					// A time condition binds no attribute, so attribute ID and operator are 0 and
					// the value is "0.0". Only type 1 and selection index 1 say what the row
					// means.
					row.setTag(virtualAttributeValueRowCAConditionTypeTime);
					text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
					text.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_EVERY_WEEK);
					subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
					subText.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_ON_SPECIFIC_WEEKDAYS);
					row.setOnClickListener(conditionSelectionKindListener);
					horizontalVirtualHomeegramNodeList.addView(row);
					
					// Only the time condition, and only while virtualHomeegramConditionID is still
					// 0, gets its row selected in code. The call comes after setTag,
					// setOnClickListener and addView. So the handler receives the same fully
					// prepared, attached row that a tap on it would deliver.
					if(virtualHomeegramConditionID==0){
						onConditionSelectionKindButtonClick(row);
					}
				break;
				// Every tag in this branch starts with type 2, and its second field is the row's
				// selection index within the profile. Indices are fixed per row, so a missing
				// attribute leaves a gap in the numbering instead of shifting the rows after it.
				case 2:
				//attribute conditions of the clicked node
	
				switch(clickedNode.getProfile()){
				
					// ATTTIBUTE_VALUE is declared in this first case and reused by every later
					// case, because the whole switch body is one scope. A declaration reached by
					// jumping to a later label is not definitely assigned, so each later case sets
					// it to null before searching. Moving this case below one that uses the
					// variable would stop the file from compiling.
					case 10:
					case 16:
					Attribute ATTTIBUTE_VALUE = null;
							// Without braces the loop body is just the following if. A later
							// attribute of type 1 replaces an earlier one, so among duplicates the
							// last in getAttributes order wins. Every attribute search below
							// behaves the same way.
							for(Attribute foundAttribute : clickedNode.getAttributes())
								if(foundAttribute.getAttributeType()==1)
									ATTTIBUTE_VALUE=foundAttribute;
							// With no attribute of type 1 this profile adds no rows, and the row
							// inflated before the switch stays unused.
							if(ATTTIBUTE_VALUE!=null){
								
								//Switch On
								String ATTTIBUTE_VALUE1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								// Both switch rows carry operator 1 and the attribute's current
								// target value. Only selection index 1 or 2 tells on from off.
								row.setTag(ATTTIBUTE_VALUE1);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								// The header shows the node's own name passed through
								// Functions.decodeUTF, whereas most other profiles title rows with
								// an attribute name.
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Switch Off
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								// Same attribute ID and value as the on row, but built as a
								// separate array so each row owns its own tag object.
								String ATTTIBUTE_VALUE2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								row.setTag(ATTTIBUTE_VALUE2);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
					
					break;
					
					// Profiles 14 and 15 read attribute type 1 for switching, at indices 1 and 2,
					// and type 2 for the dimming level, at indices 3 to 5. Either group is skipped
					// on its own when its attribute is absent.
					case 14:
					case 15:
					//dimmable metering plug
							ATTTIBUTE_VALUE = null;
							// ATTTIBUTE_VALUE2 is declared in this case and reused by later cases
							// of the same switch. Those cases assign it null first for the same
							// scoping reason as ATTTIBUTE_VALUE.
							Attribute ATTTIBUTE_VALUE2= null;
							
							// One pass fills both variables. A single attribute can match at most
							// one of the two type checks.
							for(Attribute foundAttribute : clickedNode.getAttributes()){
								if(foundAttribute.getAttributeType()==1)
									ATTTIBUTE_VALUE=foundAttribute;
								if(foundAttribute.getAttributeType()==2)
									ATTTIBUTE_VALUE2=foundAttribute;
							}
							
							//Switch On/off
							
							if(ATTTIBUTE_VALUE!=null){
								
								// This block fills the row inflated before the switch, so it has
								// to remain the first block of this case.
								String SWITCHON[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								row.setTag(SWITCHON);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String SWITCHOFF[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								row.setTag(SWITCHOFF);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Dimming Level
							
							if(ATTTIBUTE_VALUE2!=null){

								//Set Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								// Dimming rows start from the type 2 attribute's current target
								// value. This exact-value row uses operator 1; the above and below
								// rows after it use 5 and 4.
								String TRIGGER_VALUE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(3).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(TRIGGER_VALUE_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String TRIGGER_VALUE_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(4).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(TRIGGER_VALUE_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ABOVE_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TRIGGER_VALUE_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(5).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(TRIGGER_VALUE_3);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
					break;
					// Profile 2002 reads attribute type 15 for the position rows, indices 1 to 5,
					// and type 113 for the slat rows, indices 6 to 10. A missing attribute drops
					// only its own group.
					case 2002:
					//shutter
						
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==15)
								ATTTIBUTE_VALUE=foundAttribute;
							if(foundAttribute.getAttributeType()==113)
								ATTTIBUTE_VALUE2=foundAttribute;
						}
						
						//Position
						
						if(ATTTIBUTE_VALUE!=null){
							
							//Open
							
							String POSITION_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(1).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							
							// Open and Closed carry fixed targets, 0.0 for open and 100.0 for
							// closed, not the attribute's current value. Only the particular,
							// above and below rows take getTargetValue.
							row.setTag(POSITION_1);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Closed
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String POSITION_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(2).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(100).toString()
									};
							
							row.setTag(POSITION_2);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							// The drive-to, above and below rows use indices 3, 4 and 5 with
							// operators 1, 5 and 4. All three start from the position attribute's
							// current target value.
							String POSITION_3[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(3).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};
							
							row.setTag(POSITION_3);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Above particular value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String POSITION_4[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(4).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(5).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};
							
							row.setTag(POSITION_4);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Below Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String POSITION_5[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(5).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(4).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};
							
							row.setTag(POSITION_5);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_POSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						//Slat Position
						
						if(ATTTIBUTE_VALUE2!=null){
							
							//Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							// Slat rows list particular, above and below first, at 6 to 8, then
							// open and closed at 9 and 10. This is the reverse of the position
							// group; the index follows the order here, not the label.
							String SLAT_POSITION_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(6).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
									};
							
							row.setTag(SLAT_POSITION_1);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Above particular value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String SLAT_POSITION_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(7).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(5).toString(),
									Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
									};
							
							row.setTag(SLAT_POSITION_2);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Below Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String SLAT_POSITION_3[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(8).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(4).toString(),
									Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
									};
							
							row.setTag(SLAT_POSITION_3);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Open
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							// Slat open and closed use the same fixed values as the position rows:
							// 0.0 for open, 100.0 for closed.
							String SLAT_POSITION_4[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(9).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							
							row.setTag(SLAT_POSITION_4);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Closed
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String SLAT_POSITION_5[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(10).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(100).toString()
									};
							
							row.setTag(SLAT_POSITION_5);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
					break;
					// Profile 3006 looks up types 5, 6, 127 and 10. Temperature takes indices 1 to
					// 3, target temperature 4 to 6, HVAC mode 7 to 9, and window position 10 and
					// 11.
					case 3006:
					//radiator thermostat
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						// ATTTIBUTE_VALUE3 and ATTTIBUTE_VALUE4 are declared here and reused by
						// later cases, which reset them to null before their own search.
						Attribute ATTTIBUTE_VALUE3 = null;
						Attribute ATTTIBUTE_VALUE4= null;
						
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==5)
								ATTTIBUTE_VALUE=foundAttribute;
							if(foundAttribute.getAttributeType()==6)
								ATTTIBUTE_VALUE2=foundAttribute;
							if(foundAttribute.getAttributeType()==127)
								ATTTIBUTE_VALUE3=foundAttribute;
							if(foundAttribute.getAttributeType()==10)
								ATTTIBUTE_VALUE4=foundAttribute;
						}
						
						//Temperature

							if(ATTTIBUTE_VALUE!=null){								
								
								//Set Particular Value
								
								String TEMPERATURE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								// This block fills the row inflated before the switch, so it has
								// to remain the first block of this case.
								row.setTag(TEMPERATURE_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String TEMPERATURE_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								row.setTag(TEMPERATURE_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								// setText with a resource ID and setText(getString(...)) show the
								// same text, so either form can be used for these headers.
								text.setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TEMPERATURE_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(3).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								row.setTag(TEMPERATURE_3);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Target Temperature
							
							if(ATTTIBUTE_VALUE2!=null){								

								//Set Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TARGET_TEMPERATURE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(4).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(TARGET_TEMPERATURE_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String TARGET_TEMPERATURE_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(5).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(TARGET_TEMPERATURE_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TARGET_TEMPERATURE_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(6).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(TARGET_TEMPERATURE_3);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//HVAC Mode
							
							if(ATTTIBUTE_VALUE3!=null){
								
								//Comfort
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								// HVAC rows carry the fixed mode values 31, 33 and 34 instead of
								// the attribute's target value. Profile 3024 uses the same three
								// values for its HVAC rows.
								String HVAC_MODE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(7).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(31).toString()
										};
								row.setTag(HVAC_MODE_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Reduce
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String HVAC_MODE_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(8).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(33).toString()
										};
								row.setTag(HVAC_MODE_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Building Protection
							
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String HVAC_MODE_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(9).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(34).toString()
										};
								
								row.setTag(HVAC_MODE_3);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Window Position
							
							if(ATTTIBUTE_VALUE4!=null){

								//Window Open
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								// Unlike the shutter rows, open carries 1.0 and closed 0.0 here.
								String WINDOW_POSTION_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(10).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(1).toString()
										};
								row.setTag(WINDOW_POSTION_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Window Closed
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String WINDOW_POSTION_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(11).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(0).toString()
										};
								row.setTag(WINDOW_POSTION_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							

					break;
					// Profile 3014 offers five measurements, each as exact value (operator 1),
					// above (5) and below (4), all starting from the attribute's current target
					// value. Temperature is at 1 to 3, relative humidity 4 to 6, CO2 level 7 to 9,
					// sonometer 10 to 12 and air pressure 13 to 15.
					case 3014:
					//Netatmo main module
							ATTTIBUTE_VALUE = null;
							ATTTIBUTE_VALUE2= null;
							ATTTIBUTE_VALUE3 = null;
							ATTTIBUTE_VALUE4= null;
							// ATTTIBUTE_VALUE5 is declared here and used only in this case.
							Attribute ATTTIBUTE_VALUE5= null;
							
							for(Attribute foundAttribute : clickedNode.getAttributes()){
								if(foundAttribute.getAttributeType()==5)
									ATTTIBUTE_VALUE=foundAttribute;
								if(foundAttribute.getAttributeType()==7)
									ATTTIBUTE_VALUE2=foundAttribute;
								if(foundAttribute.getAttributeType()==20)
									ATTTIBUTE_VALUE3=foundAttribute;
								if(foundAttribute.getAttributeType()==93)
									ATTTIBUTE_VALUE4=foundAttribute;
								if(foundAttribute.getAttributeType()==94)
									ATTTIBUTE_VALUE5=foundAttribute;
							}
							
							//Temperature
							
								if(ATTTIBUTE_VALUE!=null){
									
	
									//Set Particular Value
									
									String TEMPERATURE_1[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(1).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
											Integer.valueOf(1).toString(),
											Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
											};
									
									// This block fills the row inflated before the switch, so it
									// has to remain the first block of this case.
									row.setTag(TEMPERATURE_1);
									
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
									//Above particular value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
	
									String TEMPERATURE_2[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(2).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
											Integer.valueOf(5).toString(),
											Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
											};
									row.setTag(TEMPERATURE_2);
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
									//Below Particular Value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
									
									String TEMPERATURE_3[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(3).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
											Integer.valueOf(4).toString(),
											Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
											};
									row.setTag(TEMPERATURE_3);
									
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
								}
								
								//Relative Humidity
								
								if(ATTTIBUTE_VALUE2!=null){
	
									//Set Particular Value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
									
									String RELATIVE_HUMIDITY_1[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(4).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
											Integer.valueOf(1).toString(),
											Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
											};
									row.setTag(RELATIVE_HUMIDITY_1);
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
									//Above particular value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
	
									String RELATIVE_HUMIDITY_2[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(5).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
											Integer.valueOf(5).toString(),
											Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
											};
									row.setTag(RELATIVE_HUMIDITY_2);
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
									//Below Particular Value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
									
									String RELATIVE_HUMIDITY_3[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(6).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
											Integer.valueOf(4).toString(),
											Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
											};
									row.setTag(RELATIVE_HUMIDITY_3);
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
								}
								
								//CO2 Level
								if(ATTTIBUTE_VALUE3!=null){
									
									//Set Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String CO2_LEVEL_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(7).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE3.getTargetValue()).toString()
										};
								row.setTag(CO2_LEVEL_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
							
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String CO2_LEVEL_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(8).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE3.getTargetValue()).toString()
										};
								row.setTag(CO2_LEVEL_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String CO2_LEVEL_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(9).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE3.getTargetValue()).toString()
										};
								row.setTag(CO2_LEVEL_3);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								}
								
								
								//Sonometer
								
								if(ATTTIBUTE_VALUE4!=null){
									
								//Set Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String LEVEL_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(10).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE4.getTargetValue()).toString()
										};
								row.setTag(LEVEL_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String LEVEL_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(11).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE4.getTargetValue()).toString()
										};
								row.setTag(LEVEL_2);

								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String LEVEL_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(12).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE4.getTargetValue()).toString()
										};
								row.setTag(LEVEL_3);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_SONOMETER));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								}
								
								
								//Air Pressure
								
									if(ATTTIBUTE_VALUE5!=null){
										
									//Set Particular Value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
									String VALUE_1[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(13).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE5.getAttributeID()).toString(),
											Integer.valueOf(1).toString(),
											Float.valueOf(ATTTIBUTE_VALUE5.getTargetValue()).toString()
											};
									row.setTag(VALUE_1);
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
									//Above particular value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
									String VALUE_2[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(14).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE5.getAttributeID()).toString(),
											Integer.valueOf(5).toString(),
											Float.valueOf(ATTTIBUTE_VALUE5.getTargetValue()).toString()
											};
									row.setTag(VALUE_2);

									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
									//Below Particular Value
									
									row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
									String VALUE_3[] ={
											Integer.valueOf(2).toString(),
											Integer.valueOf(15).toString(),
											Integer.valueOf(ATTTIBUTE_VALUE5.getAttributeID()).toString(),
											Integer.valueOf(4).toString(),
											Float.valueOf(ATTTIBUTE_VALUE5.getTargetValue()).toString()
											};
									row.setTag(VALUE_3);
									
									text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
									text.setText(getString(R.string.ATTRIBUTE_NAME_AIR_PRESSURE));
									subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
									subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
									row.setOnClickListener(conditionSelectionKindListener);
									horizontalVirtualHomeegramNodeList.addView(row);
									
								}
									
	
					break;
					// Profile 3015 uses the same attribute types 5 and 7, the same indices 1 to 6
					// and the same operators as the first two groups of 3014. The index and
					// operator fields of its tags therefore match those of 3014; only the
					// attribute ID differs.
					case 3015:
					//Netatmo outdoor module
								ATTTIBUTE_VALUE = null;
								ATTTIBUTE_VALUE2= null;

								
								for(Attribute foundAttribute : clickedNode.getAttributes()){
									if(foundAttribute.getAttributeType()==5)
										ATTTIBUTE_VALUE=foundAttribute;
									if(foundAttribute.getAttributeType()==7)
										ATTTIBUTE_VALUE2=foundAttribute;
								}
								
								//Temperature
								
									if(ATTTIBUTE_VALUE!=null){
										
		
										//Set Particular Value
										
										String TEMPERATURE_1[] ={
												Integer.valueOf(2).toString(),
												Integer.valueOf(1).toString(),
												Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
												Integer.valueOf(1).toString(),
												Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
												};
										
										// This block fills the row inflated before the switch, so
										// it has to remain the first block of this case.
										row.setTag(TEMPERATURE_1);
										
										text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
										text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
										subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
										subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
										row.setOnClickListener(conditionSelectionKindListener);
										horizontalVirtualHomeegramNodeList.addView(row);
										
										//Above particular value
										
										row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
										String TEMPERATURE_2[] ={
												Integer.valueOf(2).toString(),
												Integer.valueOf(2).toString(),
												Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
												Integer.valueOf(5).toString(),
												Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
												};
										row.setTag(TEMPERATURE_2);
										text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
										text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
										subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
										subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
										row.setOnClickListener(conditionSelectionKindListener);
										horizontalVirtualHomeegramNodeList.addView(row);
										
										//Below Particular Value
										
										row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
										
										String TEMPERATURE_3[] ={
												Integer.valueOf(2).toString(),
												Integer.valueOf(3).toString(),
												Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
												Integer.valueOf(4).toString(),
												Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
												};
										row.setTag(TEMPERATURE_3);
										
										text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
										text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
										subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
										subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
										row.setOnClickListener(conditionSelectionKindListener);
										horizontalVirtualHomeegramNodeList.addView(row);
										
									}
									
									//Relative Humidity
									
									if(ATTTIBUTE_VALUE2!=null){
		
										//Set Particular Value
										
										row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
										
										String RELATIVE_HUMIDITY_1[] ={
												Integer.valueOf(2).toString(),
												Integer.valueOf(4).toString(),
												Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
												Integer.valueOf(1).toString(),
												Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
												};
										row.setTag(RELATIVE_HUMIDITY_1);
										text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
										text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
										subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
										subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
										row.setOnClickListener(conditionSelectionKindListener);
										horizontalVirtualHomeegramNodeList.addView(row);
										
										//Above particular value
										
										row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
										String RELATIVE_HUMIDITY_2[] ={
												Integer.valueOf(2).toString(),
												Integer.valueOf(5).toString(),
												Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
												Integer.valueOf(5).toString(),
												Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
												};
										row.setTag(RELATIVE_HUMIDITY_2);
										text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
										text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
										subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
										subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
										row.setOnClickListener(conditionSelectionKindListener);
										horizontalVirtualHomeegramNodeList.addView(row);
										
										//Below Particular Value
										
										row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
										
										String RELATIVE_HUMIDITY_3[] ={
												Integer.valueOf(2).toString(),
												Integer.valueOf(6).toString(),
												Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
												Integer.valueOf(4).toString(),
												Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
												};
										row.setTag(RELATIVE_HUMIDITY_3);
										text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
										text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
										subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
										subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
										row.setOnClickListener(conditionSelectionKindListener);
										horizontalVirtualHomeegramNodeList.addView(row);
										
									}
									
							

					break;
					// Profile 3016 repeats the temperature, humidity and CO2 groups of 3014, with
					// the same attribute types, indices and operators, but without sonometer and
					// air pressure.
					case 3016:
					//Netatmo indoor module
					
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						ATTTIBUTE_VALUE3 = null;
						
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==5)
								ATTTIBUTE_VALUE=foundAttribute;
							if(foundAttribute.getAttributeType()==7)
								ATTTIBUTE_VALUE2=foundAttribute;
							if(foundAttribute.getAttributeType()==20)
								ATTTIBUTE_VALUE3=foundAttribute;
						}
						
						//Temperature
						
							if(ATTTIBUTE_VALUE!=null){
								
	
								//Set Particular Value
								
								String TEMPERATURE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								row.setTag(TEMPERATURE_1);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String TEMPERATURE_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								row.setTag(TEMPERATURE_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TEMPERATURE_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(3).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								row.setTag(TEMPERATURE_3);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Relative Humidity
							
							if(ATTTIBUTE_VALUE2!=null){

								//Set Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String RELATIVE_HUMIDITY_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(4).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(RELATIVE_HUMIDITY_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String RELATIVE_HUMIDITY_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(5).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(RELATIVE_HUMIDITY_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String RELATIVE_HUMIDITY_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(6).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								row.setTag(RELATIVE_HUMIDITY_3);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//CO2 Level
							if(ATTTIBUTE_VALUE3!=null){
								
								//Set Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String CO2_LEVEL_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(7).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(ATTTIBUTE_VALUE3.getTargetValue()).toString()
									};
							row.setTag(CO2_LEVEL_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Above particular value
						
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String CO2_LEVEL_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(8).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(5).toString(),
									Float.valueOf(ATTTIBUTE_VALUE3.getTargetValue()).toString()
									};
							row.setTag(CO2_LEVEL_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Below Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String CO2_LEVEL_3[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(9).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(4).toString(),
									Float.valueOf(ATTTIBUTE_VALUE3.getTargetValue()).toString()
									};
							row.setTag(CO2_LEVEL_3);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_CO2_LEVEL));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							}
						
					break;
					// Profile 3017 reads attribute type 101 with two fixed values: 0.0 for no rain
					// at index 1, and 1.0 for rain at index 2.
					case 3017:
					//Netatmo rain module

							ATTTIBUTE_VALUE = null;

							for(Attribute foundAttribute : clickedNode.getAttributes())
								if(foundAttribute.getAttributeType()==101)
									ATTTIBUTE_VALUE=foundAttribute;
							if(ATTTIBUTE_VALUE!=null){
								
								//No Rain
								
								String RAIN_NO_RAIN[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(0).toString()
										};

								// Both rain rows are titled with the node name; only the subtitle
								// and the value field tell them apart.
								row.setTag(RAIN_NO_RAIN);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Rain
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String RAIN_RAIN[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(1).toString()
										};

								row.setTag(RAIN_RAIN);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
					
					break;
					// Profile 3023 offers one attribute, type 146, as exact, above and below at
					// indices 1 to 3 with operators 1, 5 and 4.
					case 3023:
					//Netatmo wind module
						ATTTIBUTE_VALUE = null;
						
						for(Attribute foundAttribute : clickedNode.getAttributes())
							if(foundAttribute.getAttributeType()==146)
								ATTTIBUTE_VALUE=foundAttribute;
						if(ATTTIBUTE_VALUE!=null){
							
							//Set Particular Value
							
							String SPEED_1[] ={
									Integer.valueOf(2).toString(),	
									Integer.valueOf(1).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};

							row.setTag(SPEED_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Above Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String SPEED_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(2).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(5).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};

							row.setTag(SPEED_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Below Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String SPEED_3[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(3).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(4).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};

							row.setTag(SPEED_3);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WIND_SPEED));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
					
					break;
					// Profile 3024 starts its numbering at 4. HVAC mode takes 4 to 6 with the
					// fixed values 31, 33 and 34. Window open is index 7 with 1.0, and window
					// closed is index 11 with 0.0.
					case 3024:
					//electrical heating
					
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						
						// Types 127 and 10 are the same attribute types profile 3006 reads for
						// HVAC mode and window position.
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==127)
								ATTTIBUTE_VALUE=foundAttribute;
							if(foundAttribute.getAttributeType()==10)
								ATTTIBUTE_VALUE2=foundAttribute;
						}
						
						//HVAC Mode
						
						if(ATTTIBUTE_VALUE!=null){
							
							//Comfort
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							// In this profile the first block inflates a fresh row, so the row
							// inflated before the switch is never filled or added here.
							String HVAC_MODE_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(4).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(31).toString()
									};
							row.setTag(HVAC_MODE_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Reduce
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String HVAC_MODE_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(5).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(33).toString()
									};
							row.setTag(HVAC_MODE_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Building Protection
						
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String HVAC_MODE_3[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(6).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(34).toString()
									};

							row.setTag(HVAC_MODE_3);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						//Window Position
						
						if(ATTTIBUTE_VALUE2!=null){

							//Window Open
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String WINDOW_POSTION_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(7).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(WINDOW_POSTION_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Window Closed
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

							String WINDOW_POSTION_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(11).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(WINDOW_POSTION_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}						
						
					break;
					// Profile 3026 reads attribute type 179. Surveillance on is index 1 with 1.0,
					// and off is index 2 with 0.0.
					case 3026:
					//camera
					
						ATTTIBUTE_VALUE = null;

						for(Attribute foundAttribute : clickedNode.getAttributes())
							if(foundAttribute.getAttributeType()==179)
								ATTTIBUTE_VALUE=foundAttribute;
						if(ATTTIBUTE_VALUE!=null){
							
							//Surveillance (ON)
							
							String SPEED_1[] ={
									Integer.valueOf(2).toString(),	
									Integer.valueOf(1).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};

							// This block fills the row inflated before the switch, so it has to
							// remain the first block of this case.
							row.setTag(SPEED_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Surveillance (OFF)
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String SPEED_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(2).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};

							row.setTag(SPEED_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
					break;
					// Profile 3027 repeats the surveillance rows of 3026 and adds type 250 at
					// indices 3 to 5, with 0.0 for off, 1.0 for on and 2.0 for auto.
					case 3027:
					//camera with floodlight
					
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;

						
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==179)
								ATTTIBUTE_VALUE=foundAttribute;
							if(foundAttribute.getAttributeType()==250)
								ATTTIBUTE_VALUE2=foundAttribute;
						}
						
						//Surveillance
						
							if(ATTTIBUTE_VALUE!=null){
								
								//Surveillance (ON)
								
								String VALUE_SURV_ON_3027[] ={
										Integer.valueOf(2).toString(),	
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(1).toString()
										};

								row.setTag(VALUE_SURV_ON_3027);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Surveillance (OFF)
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String VALUE_SURV_OFF_3027[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(0).toString()
										};

								row.setTag(VALUE_SURV_OFF_3027);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Floodlight
							
							if(ATTTIBUTE_VALUE2!=null){

								
								//Floodlight (OFF)
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								// The floodlight rows list off before on, and their values are
								// fixed rather than read from the attribute.
								String VALUE_FLOODLIGTH_OFF_3027[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(3).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(0).toString()
										};
								row.setTag(VALUE_FLOODLIGTH_OFF_3027);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Floodlight (ON)
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String VALUE_FLOODLIGTH_ON_3027[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(4).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(1).toString()
										};
								row.setTag(VALUE_FLOODLIGTH_ON_3027);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Floodlight (AUTO)
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								String VALUE_FLOODLIGTH_AUTO_3027[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(5).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(2).toString()
										};
								row.setTag(VALUE_FLOODLIGTH_AUTO_3027);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_FLOODLIGHT);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
					break;
					// Profile 3029 reads types 5, 6, 128 and 7. Temperature at 1 to 3 and target
					// temperature at 4 to 6 use operators 1, 5 and 4. The away state is at 7 (0.0,
					// at home) and 8 (1.0, away), and humidity follows at 9 to 11.
					case 3029:
					//Tado thermostat
						
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						ATTTIBUTE_VALUE3 = null;
						ATTTIBUTE_VALUE4= null;
						
						// The checks run in a different order from the variable numbering: type
						// 128 fills ATTTIBUTE_VALUE3 and type 7 fills ATTTIBUTE_VALUE4. Each
						// variable is tested afterwards in its own block, so the order of those
						// blocks decides the row order, not this loop.
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==5)
								ATTTIBUTE_VALUE=foundAttribute;
							if(foundAttribute.getAttributeType()==128)
								ATTTIBUTE_VALUE3=foundAttribute;
							if(foundAttribute.getAttributeType()==7)
								ATTTIBUTE_VALUE4=foundAttribute;
							if(foundAttribute.getAttributeType()==6)
								ATTTIBUTE_VALUE2=foundAttribute;
						}
						
						//Temperature
						
							if(ATTTIBUTE_VALUE!=null){
								
								//Set Particular Value
								
								String TEMPERATURE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								// This block fills the row inflated before the switch, so it has
								// to remain the first block of this case.
								row.setTag(TEMPERATURE_1);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String TEMPERATURE_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								row.setTag(TEMPERATURE_2);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								
								row.setOnClickListener(conditionSelectionKindListener);
								

								
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TEMPERATURE_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(3).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								
								row.setTag(TEMPERATURE_3);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);							
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Target Temperature
							
							if(ATTTIBUTE_VALUE2!=null){
								
								//Set Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TARGET_TEMPERATURE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(4).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								
								row.setTag(TARGET_TEMPERATURE_1);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String TARGET_TEMPERATURE_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(5).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								
								row.setTag(TARGET_TEMPERATURE_2);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								
								row.setOnClickListener(conditionSelectionKindListener);
								
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String TARGET_TEMPERATURE_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(6).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
										};
								
								
								row.setTag(TARGET_TEMPERATURE_3);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);							
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Away
							
							if(ATTTIBUTE_VALUE3!=null){

								//At Home
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								// The away rows carry fixed values, 0.0 for at home and 1.0 for
								// away, not the attribute's target value.
								String WINDOW_POSTION_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(7).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(0).toString()
										};
								row.setTag(WINDOW_POSTION_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_AWAY);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Away
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String WINDOW_POSTION_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(8).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(1).toString()
										};
								row.setTag(WINDOW_POSTION_2);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_AWAY);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
							
							//Humidity
							
							if(ATTTIBUTE_VALUE4!=null){
								
								//Set Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								// Humidity is read from type 7 through ATTTIBUTE_VALUE4. Its rows
								// continue the numbering at 9 to 11, after the away rows.
								String HUMIDITY_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(9).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE4.getTargetValue()).toString()
										};
								
								row.setTag(HUMIDITY_1);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(getString(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Above particular value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);

								String HUMIDITY_2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(10).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(5).toString(),
										Float.valueOf(ATTTIBUTE_VALUE4.getTargetValue()).toString()
										};
								
								row.setTag(HUMIDITY_2);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
								
								row.setOnClickListener(conditionSelectionKindListener);
								
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Below Particular Value
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String HUMIDITY_3[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(11).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE4.getAttributeID()).toString(),
										Integer.valueOf(4).toString(),
										Float.valueOf(ATTTIBUTE_VALUE4.getTargetValue()).toString()
										};
								
								
								row.setTag(HUMIDITY_3);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
								row.setOnClickListener(conditionSelectionKindListener);							
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
					break;
					
					// Profile 3030 reads attribute type 127, with index 4 for off (0.0) and index
					// 5 for on (1.0). The first row reuses the row inflated before the switch.
					case 3030:
						//Tado hot water
						
						ATTTIBUTE_VALUE = null;

						for(Attribute foundAttribute : clickedNode.getAttributes())
							if(foundAttribute.getAttributeType()==127)
								ATTTIBUTE_VALUE=foundAttribute;
						if(ATTTIBUTE_VALUE!=null){
							
							//OFF
							String SPEED_1[] ={
									Integer.valueOf(2).toString(),	
									Integer.valueOf(4).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};

							row.setTag(SPEED_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//on
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String SPEED_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(5).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};

							row.setTag(SPEED_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE);
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
					
					break;
					// Profile 3031 reads types 97, 224 and 223. Temperature is at 1 to 3, solar
					// intensity only as above (5) and below (6), and twelve weather states at 7 to
					// 18.
					case 3031:
						//Tado home
						
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						ATTTIBUTE_VALUE3 = null;
						
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==97)
								ATTTIBUTE_VALUE=foundAttribute;
							if(foundAttribute.getAttributeType()==224)
								ATTTIBUTE_VALUE2=foundAttribute;
							if(foundAttribute.getAttributeType()==223)
								ATTTIBUTE_VALUE3=foundAttribute;
						}
						
						//Temperature

						
						if(ATTTIBUTE_VALUE != null){
							
							//Set Particular Value
							
							String Value_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(1).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};
							
							
							// This block fills the row inflated before the switch, so it has to
							// remain the first block of this case.
							row.setTag(Value_1);
							
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
	
							horizontalVirtualHomeegramNodeList.addView(row);
								
								
							//Above particular value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
							String Value_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(2).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(5).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};
							
							row.setTag(Value_2);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
							
							row.setOnClickListener(conditionSelectionKindListener);
							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Below Particular Value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Value_3[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(3).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
									Integer.valueOf(4).toString(),
									Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
									};
							
							
							row.setTag(Value_3);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_TEMPERATURE));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							
						}
						
						//Solar Intensity
						
						if(ATTTIBUTE_VALUE2 != null){
							
							//Above particular value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							// Solar intensity has no exact-value row. Above uses operator 5 and
							// below operator 4, and both start from the attribute's current target
							// value.
							String Value_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(5).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(5).toString(),
									Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
									};
							
							
							row.setTag(Value_1);
							
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE);
							row.setOnClickListener(conditionSelectionKindListener);
	
							horizontalVirtualHomeegramNodeList.addView(row);
								
								
							//Below particular value
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
							String Value_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(6).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE2.getAttributeID()).toString(),
									Integer.valueOf(4).toString(),
									Float.valueOf(ATTTIBUTE_VALUE2.getTargetValue()).toString()
									};
							
							row.setTag(Value_2);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE);
							
							row.setOnClickListener(conditionSelectionKindListener);
							
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						//Weather
						
						if(ATTTIBUTE_VALUE3 != null){
							
							//Wind
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							// In these weather rows the selection index and the fixed state value
							// do not move in step. Index 7 carries 0.0, index 11 carries 5.0 and
							// index 18 carries 17.0. Adding, removing or reordering a weather row
							// means setting both fields explicitly.
							String Weather_Wind[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(7).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							
							
							row.setTag(Weather_Wind);
							
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
							row.setOnClickListener(conditionSelectionKindListener);
	
							horizontalVirtualHomeegramNodeList.addView(row);
								
								
							//Thunderstorm
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
							String Weather_ThunderStorm[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(8).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							
							row.setTag(Weather_ThunderStorm);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
							
							row.setOnClickListener(conditionSelectionKindListener);
							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Sun
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Sun[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(9).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(2).toString()
									};
							
							
							row.setTag(Weather_Sun);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Rain
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Rain[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(10).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(3).toString()
									};
							
							
							row.setTag(Weather_Rain);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Snow
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Something[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(11).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(5).toString()
									};
							
							
							row.setTag(Weather_Something);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Hail
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Hail[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(12).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(9).toString()
									};
							
							
							row.setTag(Weather_Hail);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Night cloudy
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Night_Cloudly[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(13).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(11).toString()
									};
							
							
							row.setTag(Weather_Night_Cloudly);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Night clear
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Night_Clear[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(14).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(12).toString()
									};
							
							
							row.setTag(Weather_Night_Clear);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Freezing
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Freezing[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(15).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(13).toString()
									};
							
							
							row.setTag(Weather_Freezing);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Foggy
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Foggy[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(16).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(14).toString()
									};
							
							
							row.setTag(Weather_Foggy);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Cloudy
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weater_Cloudly[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(17).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(16).toString()
									};
							
							
							row.setTag(Weater_Cloudly);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Partly cloudy
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Weather_Cloudly_Partly[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(18).toString(),
									Integer.valueOf(ATTTIBUTE_VALUE3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(17).toString()
									};
							
							
							row.setTag(Weather_Cloudly_Partly);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.ATTRIBUTE_NAME_WEATHER));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
							row.setOnClickListener(conditionSelectionKindListener);							
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
					break;
					// Profile 4012 offers a single row on attribute type 109: index 1 with value
					// 1.0, titled with a fixed string instead of the node name.
					case 4012:
					//smoke detector
	
						ATTTIBUTE_VALUE = null;

						for(Attribute foundAttribute : clickedNode.getAttributes())
							if(foundAttribute.getAttributeType()==109)
								ATTTIBUTE_VALUE=foundAttribute;
						if(ATTTIBUTE_VALUE!=null){
							
							//Fire
								
								String SMOKE_1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(1).toString()
										};

								row.setTag(SMOKE_1);
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEVICE);
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
						
					break;
					// Profile 5000 offers the system state (type 34) at indices 1, 2, 4 and 5, and
					// up to eight group states (type 35, instances 0 to 7) at indices 20 to 35. A
					// group whose attribute is missing adds no rows.
					case 5000:
					//alarm system
					
						Attribute attributeCAAttributeTypeInovaAlarmSystemState = null;
						// One variable per group, since each group's attribute ID goes into its
						// own pair of rows.
						Attribute attributeCAAttributeTypeInovaAlarmGroupState1 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState2 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState3 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState4 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState5 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState6 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState7 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState8 = null;
						
						
						for(Attribute foundAttribute : clickedNode.getAttributes()){
							if(foundAttribute.getAttributeType()==34)// system state
								attributeCAAttributeTypeInovaAlarmSystemState=foundAttribute;
							// further alarm attributes are not offered as conditions
							if(foundAttribute.getAttributeType()==36){}
							if(foundAttribute.getAttributeType()==104){}
							if(foundAttribute.getAttributeType()==105){}
							if(foundAttribute.getAttributeType()==106){}
							if(foundAttribute.getAttributeType()==107){}
							if(foundAttribute.getAttributeType()==108){}
							if(foundAttribute.getAttributeType()==109){}
							if(foundAttribute.getAttributeType()==103&&foundAttribute.getInstance()==1){}
							if(foundAttribute.getAttributeType()==103&&foundAttribute.getInstance()==2){}
							if(foundAttribute.getAttributeType()==103&&foundAttribute.getInstance()==3){}
							if(foundAttribute.getAttributeType()==103&&foundAttribute.getInstance()==4){}
							// group states, instance 0 is group 1
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==0)
								attributeCAAttributeTypeInovaAlarmGroupState1=foundAttribute;
							// Instance n fills group n + 1. For example, instance 3 is group 4 and
							// yields indices 26 and 27.
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==1)
								attributeCAAttributeTypeInovaAlarmGroupState2=foundAttribute;
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==2)
								attributeCAAttributeTypeInovaAlarmGroupState3=foundAttribute;
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==3)
								attributeCAAttributeTypeInovaAlarmGroupState4=foundAttribute;
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==4)
								attributeCAAttributeTypeInovaAlarmGroupState5=foundAttribute;
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==5)
								attributeCAAttributeTypeInovaAlarmGroupState6=foundAttribute;
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==6)
								attributeCAAttributeTypeInovaAlarmGroupState7=foundAttribute;
							if(foundAttribute.getAttributeType()==35&&foundAttribute.getInstance()==7)
								attributeCAAttributeTypeInovaAlarmGroupState8=foundAttribute;
							
						}
						
						// System state values are 0.0, 1.0, 3.0 and 4.0 while their selection
						// indices are 1, 2, 4 and 5, so each index is its value plus one. Changing
						// either field of a row without the other breaks that pairing.
						if(attributeCAAttributeTypeInovaAlarmSystemState!=null){
							
							//Fully disarmed
							
							String Systemstate_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(1).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmSystemState.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							
							
							// This block fills the row inflated before the switch, so it has to
							// remain the first block of this case.
							row.setTag(Systemstate_1);
							
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(Functions.decodeUTF(clickedNode.getName()));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
	
							horizontalVirtualHomeegramNodeList.addView(row);
								
								
							//Fully armed
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
							String Systemstate_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(2).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmSystemState.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							
							row.setTag(Systemstate_2);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(Functions.decodeUTF(clickedNode.getName()));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
							
							row.setOnClickListener(conditionSelectionKindListener);
							
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Partially armed 1
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String Systemstate_3[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(4).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmSystemState.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(3).toString()
									};
							
							
							row.setTag(Systemstate_3);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(Functions.decodeUTF(clickedNode.getName()));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							//Partially armed 2
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							
							String PARTIAL_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(5).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmSystemState.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(4).toString()
									};
							
							
							row.setTag(PARTIAL_2);
							
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(Functions.decodeUTF(clickedNode.getName()));
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
						
						}
						
						if(attributeCAAttributeTypeInovaAlarmGroupState1!=null){
							// 1
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							// Group rows follow index 18 + 2 × group with value 1.0 for armed, and
							// 19 + 2 × group with value 0.0 for disarmed. Group 1 gives 20 and 21;
							// group 8 gives 34 and 35.
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(20).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState1.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							// The group number is appended to the localized title as a literal
							// digit after a space, not through a format string.
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(21).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState1.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 1");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						
						if(attributeCAAttributeTypeInovaAlarmGroupState2!=null){

							// 2
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(22).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState2.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(23).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState2.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 2");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						

						if(attributeCAAttributeTypeInovaAlarmGroupState3!=null){
							// 3
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(24).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(25).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState3.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 3");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						if(attributeCAAttributeTypeInovaAlarmGroupState4!=null){
							// 4
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(26).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState4.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(27).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState4.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 4");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						if(attributeCAAttributeTypeInovaAlarmGroupState5!=null){

							// 5
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(28).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState5.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(29).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState5.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 5");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}

						if(attributeCAAttributeTypeInovaAlarmGroupState6!=null){
							// 6
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(30).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState6.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(31).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState6.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 6");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						if(attributeCAAttributeTypeInovaAlarmGroupState7!=null){

							// 7
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(32).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState7.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(33).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState7.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 7");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}

						if(attributeCAAttributeTypeInovaAlarmGroupState8!=null){
							// 8
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(34).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState8.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_ARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_2[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(35).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState8.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							row.setTag(GroupState_2);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							text.setText(getString(R.string.DEVICES_ALARM_PANEL_GROUP)+" 8");
							subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
							subText.setText(R.string.DEVICES_ALARM_PANEL_DISARMED);
							row.setOnClickListener(conditionSelectionKindListener);
							horizontalVirtualHomeegramNodeList.addView(row);
							
						}
						
						break;
				}
					
			break;
			// A celestial condition binds no attribute, so attribute ID and operator are 0 and the
			// value is 0.0. Index 1 is day and index 2 is night.
			case 4:
			//celestial time condition
				
				Node homeeNode = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getHomeeNode();
				
				// The two attributes are fetched in sunset, sunrise order, but every helper call
				// below takes the sunrise attribute first.
				Attribute sunsetHomeKA = Functions.getSpecialAttribute(homeeNode, 241);
				Attribute sunriseHomeKA = Functions.getSpecialAttribute(homeeNode, 242);
				
				// during day
				String[] virtualAttributeValueRowCAConditionTypeCelestial = new String[]{
					Integer.valueOf(4).toString(),
					Integer.valueOf(1).toString(),
					Integer.valueOf(0).toString(),
					Integer.valueOf(0).toString(),
					Float.valueOf(0).toString()
				};
				row.setTag(virtualAttributeValueRowCAConditionTypeCelestial);
				text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
				text.setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_DAY);
				subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
				// One helper formats both ends; the boolean picks which time comes back, and true
				// yields the string used as the start of the day range. Both strings are computed
				// once and reused for the night row.
				String sunriseSpecial = HelperFunctions.getCelestialInformationForHomeegrams(sunriseHomeKA, sunsetHomeKA, true, this.getApplicationContext());
				String sunsetSpecial = HelperFunctions.getCelestialInformationForHomeegrams(sunriseHomeKA, sunsetHomeKA, false, this.getApplicationContext());
				
				// The day row reads from sunrise to sunset; the night row below shows the same two
				// strings in reverse order.
				subText.setText(sunriseSpecial +" - "+ sunsetSpecial);
				row.setOnClickListener(conditionSelectionKindListener);
				horizontalVirtualHomeegramNodeList.addView(row);
				
					// during night
					row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					String[] virtualAttributeValueRowCAConditionTypeCelestialNight = new String[]{
						Integer.valueOf(4).toString(),
						Integer.valueOf(2).toString(),
						Integer.valueOf(0).toString(),
						Integer.valueOf(0).toString(),
						Float.valueOf(0).toString()
					};
					row.setTag(virtualAttributeValueRowCAConditionTypeCelestialNight);
					text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
					text.setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_NIGHT);
					subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
					subText.setText(sunsetSpecial+" - "+sunriseSpecial);
					row.setOnClickListener(conditionSelectionKindListener);
					horizontalVirtualHomeegramNodeList.addView(row);
				
			break;
		}		
		// A HorizontalScrollView holds only one direct child and throws IllegalStateException on a
		// second addView. So this method can run once per scroll view, unless that view's child
		// has been removed beforehand. An unmatched ConditionType, or a profile without a case,
		// still adds its empty strip here.
		HomeegramConditionSelectionhorizontalScrollView.addView(horizontalVirtualHomeegramNodeList);
	}

	// Field initializers run before any instance method, so this listener already exists when rows
	// are built. All rows share this one instance, which tells them apart only by the view passed
	// in.
	private View.OnClickListener conditionSelectionKindListener = new View.OnClickListener()
	{
		
	    @Override
	    public void onClick(View v)
	    {
	            // A tap takes the same path as the in-code selection of the time row, with the
	            // tapped row as the argument.
	            onConditionSelectionKindButtonClick(v);
	    }
	};
}

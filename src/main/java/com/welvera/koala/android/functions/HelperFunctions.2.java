package com.welvera.koala.android.functions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

public class HelperFunctions {

	/*************************************************************************************
	 * Search Group - TriggerAndActionGridViewLibraryGetGroupIcon 
	 *************************************************************************************/
	public static void setGroupIconInTriggerAndActionGridView (Group group, HomeegramTriggerVirtualObject homeegramTriggerVirtualObject, HomeegramActionVirtualObject homeegramActionVirtualObject, RelativeLayout icon, TextView groupName, View description, Context myContext) {
		// With a null icon nothing is done. The group itself must be non-null, since its category
		// is read at once.
		if (icon != null) {
			String preparedDescriptionText;
			switch (group.getCategory()) {
			case 100:
				// group icon
				icon.setBackgroundResource(R.drawable.icon_groups_heating_off);
				// Name and description are only filled for an action object. groupName must then
				// be non-null, and description must be a TextView because it is cast.
				if (description != null) {
					if (homeegramActionVirtualObject != null) {
						groupName.setText (Functions.decodeUTF(group.getGroupName()));
						if(homeegramActionVirtualObject.getHomeegramActionGroup() != null) {
							if (homeegramActionVirtualObject.getHomeegramActionGroup().getAttributeType() == 127) {
								// HVAC mode
								int preparedDescriptionTextInteger = (int)homeegramActionVirtualObject.getHomeegramActionGroup().getValue();
								// Mode values other than 31 to 34 leave the description text as it
								// was.
								if (preparedDescriptionTextInteger == 31) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 32) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 33) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 34) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView)description).setText(preparedDescriptionText);
								}
							}
						}
					}
				}
				break;
			case 101:
				// group icon
				icon.setBackgroundResource(R.drawable.icon_groups_heating_off);
				if (description != null) {
					if (homeegramActionVirtualObject != null) {
						groupName.setText (Functions.decodeUTF(group.getGroupName()));
						if(homeegramActionVirtualObject.getHomeegramActionGroup() != null) {
							// Category 100 only shows the mode, while 101 also shows a temperature
							// for attribute type 6. Other attribute types leave the text
							// unchanged.
							if (homeegramActionVirtualObject.getHomeegramActionGroup().getAttributeType() == 127) {
								// HVAC mode
								int preparedDescriptionTextInteger = (int)homeegramActionVirtualObject.getHomeegramActionGroup().getValue();
								if (preparedDescriptionTextInteger == 31) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 32) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 33) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 34) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView)description).setText(preparedDescriptionText);
								}
							}
							else if (homeegramActionVirtualObject.getHomeegramActionGroup().getAttributeType() == 6) {
								// temperature value, rounded to half degrees
								float preparedDescriptionTextFloat = Functions.roundToHalf(homeegramActionVirtualObject.getHomeegramActionGroup().getValue());
								// If roundToHalf gives 21.5, the text becomes "= 21.5 °C". A whole
								// value such as 21.0 is shown as "21.0", because Float.toString
								// always keeps a decimal.
								preparedDescriptionText = (Float.valueOf(Functions.round(preparedDescriptionTextFloat, 1))).toString();
								preparedDescriptionText = "= " + preparedDescriptionText + " \u00b0C"; 
								((TextView)description).setText(preparedDescriptionText);
							}
						}
					}

				}
				break;
			// Groups of other categories get no icon and no text.
			default: 
				break;
			}
		}
	}
	/*************************************************************************************
	 * Search Connected Device - TriggerAndActionGridViewLibraryGetConnectednodeIcon 
	 *************************************************************************************/
	public static void setInovaAlarmConnectedDeviceIcon (Node node, ImageView iconOne, ImageView iconTwo, Context myContext) {
		// Both image views must be given. If either is null, or the node is null, nothing is
		// changed.
		if ((iconOne != null) && (iconTwo != null)) {
			if (node != null) {
				boolean firstIconUsed = false;
				boolean secoundIconUsed = false;
				Attribute tmpAttribute = new Attribute();
				// Only protocol 7 nodes are examined. For any other node, and when nothing is
				// active, the icons are not touched and keep whatever background they already had.
				if(node.getProtocol() == 7) {
					tmpAttribute = Functions.getSpecialAttribute(node, 70);
					// The float is compared exactly, so a value such as 0.5 or 2 does not count as
					// active.
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						iconOne.setBackgroundResource(R.drawable.icon_warning);
						firstIconUsed = true;
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 69);
					// This check tests for any nonzero value, unlike the others, which need
					// exactly 1.0f. Only attribute 70 can have taken a slot so far, so iconTwo is
					// free whenever iconOne is taken.
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() != 0) ) {
						// battery fault on 
						if(firstIconUsed) {
							iconTwo.setBackgroundResource(R.drawable.icon_battery_fault);
							secoundIconUsed = true;
						}
						else {
							iconOne.setBackgroundResource(R.drawable.icon_battery_fault);
							firstIconUsed = true;
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 71);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// signal strength fault on 
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_signal_stength_fault);
							firstIconUsed = true;
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_signal_stength_fault);
							secoundIconUsed = true;
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							// Resource id 0 removes iconTwo's background, so with three or more
							// faults only the malfunction icon in iconOne stays visible. Both
							// flags stay true, so every later fault lands here again.
							iconTwo.setBackgroundResource(0);
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 30);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// tamper fault on 
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_tamper_fault);
							firstIconUsed = true;
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_tamper_fault);
							secoundIconUsed = true;
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							iconTwo.setBackgroundResource(0);
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 81);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// Attributes 81, 99 and 36 also need a nonzero node id before they count
						// as active.
						if(tmpAttribute.getNodeID() != 0) {
							// attribute is enable 
							if( (!firstIconUsed) && (!secoundIconUsed) ) {
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								firstIconUsed = true;
							}
							else if( (firstIconUsed) && (!secoundIconUsed) ) {
								iconTwo.setBackgroundResource(R.drawable.icon_mal_falut);
								secoundIconUsed = true;
							}
							else {
								// two faults or more too display
								// display by default a malfunction icon
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								iconTwo.setBackgroundResource(0);
							}
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 99);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						if(tmpAttribute.getNodeID() != 0) {
							// attribute is enable 
							if( (!firstIconUsed) && (!secoundIconUsed) ) {
								iconOne.setBackgroundResource(R.drawable.icon_tamper_fault);
								firstIconUsed = true;
							}
							else if( (firstIconUsed) && (!secoundIconUsed) ) {
								iconTwo.setBackgroundResource(R.drawable.icon_tamper_fault);
								secoundIconUsed = true;
							}
							else {
								// two faults or more too display
								// display by default a malfunction icon
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								iconTwo.setBackgroundResource(0);
							}
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 36);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						if(tmpAttribute.getNodeID() != 0) {
							// attribute is enable 
							if( (!firstIconUsed) && (!secoundIconUsed) ) {
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								firstIconUsed = true;
							}
							else if( (firstIconUsed) && (!secoundIconUsed) ) {
								iconTwo.setBackgroundResource(R.drawable.icon_mal_falut);
								secoundIconUsed = true;
							}
							else {
								// two faults or more too display
								// display by default a malfunction icon
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								iconTwo.setBackgroundResource(0);
							}
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 38);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_warning);
							firstIconUsed = true;
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_warning);
							secoundIconUsed = true;
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							iconTwo.setBackgroundResource(0);
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 37);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// The flags are not updated here because this is the last check and
						// nothing reads them afterwards. A new check added after it would need
						// them set.
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							iconTwo.setBackgroundResource(0);
						}
					}
				}
			}
		}	
	}
}

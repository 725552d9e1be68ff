package com.welvera.koala.android.functions;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import java.util.ArrayList;

public class HelperFunctions {
	
	/**
	 * Inflates the row layout without controls for the device list screen.
	 * @param parent ViewGroup the row is inflated into.
	 * @param node Node shown in this row.
	 * @param context Context, calling context
	 * @return View 
	 */
	public static View setRowControlInUpdateDeviceScreen(View v, ViewGroup parent, boolean mustViewInflate, Node node, Context context ) {
		// Passing the parent with attachToRoot false applies the parent's layout params without
		// adding the row to it.
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		node.getProfile();
		return li.inflate(R.layout.list_child_row_withoutcontroll, parent, false);
	}
	
	/**
	 * This function sets icons for each row of the group list screen.
	 * @param v View, which is already inflated.
	 * @param group Group element.
	 * @param myContext Context, calling context
	 * @return View
	 */
	public static View setGroupIconInExpandableListAdapter(View v, Group group, Context myContext) {
		// set group name
		TextView nodeDescription = (TextView)v.findViewById(R.id.list_row_text);
		if(nodeDescription != null)
			nodeDescription.setText(Functions.decodeUTF(group.getGroupName())); 

		RelativeLayout nodeIcon = (RelativeLayout)v.findViewById(R.id.list_row_icon);
		// The group id is kept as the icon view's tag.
		nodeIcon.setTag(group.getGroupID());

		// Categories 0 and 1 fall through to the plain group icon and 102 has its own branch;
		// every other category is treated as a heating zone built from the group's nodes.
		if (group.getCategory() != 0 && group.getCategory() != 102 && group.getCategory() != 1) {
			//defined view elements
			RelativeLayout heatingDetailIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon_2);
			RelativeLayout heatingDetailWarningIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon);
			//helper variables for more readability
			boolean areDevicesSelected = false;
			// The four mode flags start true and are only ever cleared, so a flag that survives
			// the loop holds for every node in the zone.
			boolean allNodesInComfortMode = true;
			boolean allNodesInEcoMode = true;
			boolean allNodesInReduceMode = true;
			boolean allNodesInProtectMode = true;
			ArrayList<Node> allNodesInThisZone = APILocalData.getAPILocalDataReference(myContext).getAllNodesFromOneGroup(group.getGroupID());
			//counter for each type of warning
			int countDevicesWithWindowOpen = 0, countDevicesWithMalfuctionAlarm = 0, countDevicesWithBatteryAlarm = 0, countDevicesInDerogationMode = 0, countDevicesInForcedMode = 0;
			//if count of nodes in zone is 0 there are no devices in group
			if(allNodesInThisZone.size() == 0) {
				allNodesInComfortMode = false;
				allNodesInEcoMode = false;
				allNodesInProtectMode = false;
				allNodesInReduceMode = false;
			}
			//run through the nodes in one group (room)
			for(Node i_Node : allNodesInThisZone) {
				//get attributes for this node
				Attribute HVACState = Functions.getSpecialAttribute(i_Node, 72);
				Attribute adaptionState = Functions.getSpecialAttribute(i_Node, 127);
				Attribute windowOpenState = Functions.getSpecialAttribute(i_Node, 10);
				Attribute malfunctionAlarm = Functions.getSpecialAttribute(i_Node, 70);
				Attribute batteryState = Functions.getSpecialAttribute(i_Node, 69);
				
				//if attributes found also update their states
				
				if(adaptionState != null && HVACState != null && HVACState.getCurrentValue() != 3) {

					// Each of the values 31 to 34 keeps exactly one flag. Nodes that disagree
					// clear everything: a node with 31 leaves only comfort, and a second node with
					// 32 then clears comfort too.
					if(adaptionState.getCurrentValue() == 31) {
						allNodesInEcoMode = false;
						allNodesInProtectMode = false;
						allNodesInReduceMode = false;	
					}
					else if(adaptionState.getCurrentValue() == 32){
						allNodesInComfortMode = false;
						allNodesInProtectMode = false;
						allNodesInReduceMode = false;
					}
					else if(adaptionState.getCurrentValue() == 33) {
						allNodesInComfortMode = false;
						allNodesInEcoMode = false;
						allNodesInProtectMode = false;
					}
					else if(adaptionState.getCurrentValue() == 34) {
						allNodesInComfortMode = false;
						allNodesInEcoMode = false;
						allNodesInReduceMode = false;	
					}
					else {
						allNodesInComfortMode = false;
						allNodesInEcoMode = false;
						allNodesInReduceMode = false;	
						allNodesInProtectMode = false;
					}
				}
				else {
					allNodesInComfortMode = false;
					allNodesInEcoMode = false;
					allNodesInReduceMode = false;	
					allNodesInProtectMode = false;					
				}


				//update counters for every device
				if((windowOpenState != null) && (windowOpenState.getCurrentValue() != 0))
					countDevicesWithWindowOpen++;
				if((malfunctionAlarm != null) && (malfunctionAlarm.getCurrentValue() != 0))
					countDevicesWithMalfuctionAlarm++;
				if((batteryState != null) && (batteryState.getCurrentValue() != 0))
					countDevicesWithBatteryAlarm++;
				// HVAC values 1 and 2 are counted even for nodes that cleared the mode flags
				// above.
				if(HVACState != null && HVACState.getCurrentValue() == 1)
					countDevicesInDerogationMode++;
				if(HVACState != null && HVACState.getCurrentValue() == 2)
					countDevicesInForcedMode++;
			}

			//group icon shows heating on only if all nodes are in comfort mode
			if(allNodesInComfortMode) {
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_heating_on);
			}
			else
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_heating_off);
			
			//update mode icon
			if(allNodesInComfortMode) {
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_comfort_mode);
				areDevicesSelected = true;
			}
			else if(allNodesInEcoMode) {
				// No detail icon is drawn for this mode, but it still counts as a mode for the
				// layout step below.
				heatingDetailIcon.setBackgroundResource(0); 
				areDevicesSelected = true;
			}
			else if(allNodesInProtectMode) {
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
				areDevicesSelected = true;
			}
			else if(allNodesInReduceMode){
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
				areDevicesSelected = true;
			}
			
			boolean isAMalfunctionPresent = false;
			//update icon only if something is not ok
			if(countDevicesInDerogationMode > 0 ||
			   countDevicesInForcedMode > 0 || 
			   countDevicesWithWindowOpen > 0 || 
			   countDevicesWithMalfuctionAlarm > 0 ||
			   countDevicesWithBatteryAlarm > 0) {
				isAMalfunctionPresent = true;
				// A specific warning icon needs every node to have the same single condition and
				// every other counter at zero. With 3 nodes, 3 open windows and no other alarm,
				// the window icon shows; with 2 of 3 open, the generic fault icon shows. One
				// device can raise several counters.
				if(countDevicesWithWindowOpen > 0 &&
				   countDevicesWithWindowOpen == allNodesInThisZone.size() &&
				   countDevicesInDerogationMode == 0 &&
				   countDevicesInForcedMode == 0 &&
				   countDevicesWithMalfuctionAlarm == 0 &&
				   countDevicesWithBatteryAlarm == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_window_open);
				}
				else if(countDevicesInForcedMode > 0 &&
						countDevicesInForcedMode == allNodesInThisZone.size() &&
						countDevicesInDerogationMode == 0 &&
						countDevicesWithWindowOpen == 0 &&
						countDevicesWithMalfuctionAlarm == 0 &&
						countDevicesWithBatteryAlarm == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
				}
				else if(countDevicesInDerogationMode > 0 &&
						countDevicesInDerogationMode == allNodesInThisZone.size() &&
						countDevicesInForcedMode == 0 &&
						countDevicesWithWindowOpen == 0 &&
						countDevicesWithMalfuctionAlarm == 0 &&
						countDevicesWithBatteryAlarm == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
				}
				else if(countDevicesWithBatteryAlarm > 0 &&
						countDevicesWithBatteryAlarm == allNodesInThisZone.size() &&
						countDevicesInForcedMode == 0 &&
						countDevicesWithWindowOpen == 0 &&
						countDevicesWithMalfuctionAlarm == 0 &&
						countDevicesInDerogationMode == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_battery_fault);
				}
				else {
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_mal_falut);
				}
			}
			else {
				heatingDetailWarningIcon.setBackgroundResource(0);
			}
			
			/*
			 * if mode and malfunction icons both need to be shown,
			 * the margins of the mode icon are adjusted to the screen density.
			 */
			if(areDevicesSelected && isAMalfunctionPresent) {
				RelativeLayout.LayoutParams modeLayoutParams = (RelativeLayout.LayoutParams) heatingDetailIcon.getLayoutParams();
				DisplayMetrics metrics = myContext.getResources().getDisplayMetrics(); 
				switch(metrics.densityDpi){
					case DisplayMetrics.DENSITY_LOW:
						modeLayoutParams.setMargins(0, 10, 10, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_MEDIUM:
						modeLayoutParams.setMargins(0, 10, 10, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_HIGH:
						modeLayoutParams.setMargins(0, 10, 15, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_XHIGH:
						modeLayoutParams.setMargins(0, 15, 20, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_XXHIGH:
						modeLayoutParams.setMargins(0, 20, 30, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_XXXHIGH:
						// This bucket shifts the icon with a bottom margin instead of a top
						// margin.
						modeLayoutParams.setMargins(0, 0, 35, 10);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
				}
				heatingDetailIcon.requestLayout();
			}
			//arrange icon to have it in the middle of row
			else if(areDevicesSelected) {
				heatingDetailWarningIcon.setBackgroundResource(0);
				RelativeLayout.LayoutParams modeLayoutParams = (RelativeLayout.LayoutParams) heatingDetailIcon.getLayoutParams();
				// Nothing in this method removes CENTER_VERTICAL, so if the same view is passed in
				// again it keeps the rule.
				modeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				heatingDetailIcon.setLayoutParams(modeLayoutParams);
				heatingDetailIcon.requestLayout();
			}
			//arrange icon to have it in the middle of row
			else {
				// The warning background is cleared here, so when an alarm is present it has to be
				// chosen again below by the same rules as above.
				heatingDetailWarningIcon.setBackgroundResource(0);
				RelativeLayout.LayoutParams modeLayoutParams = (RelativeLayout.LayoutParams) heatingDetailIcon.getLayoutParams();
				modeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				heatingDetailIcon.setLayoutParams(modeLayoutParams);	
				if(isAMalfunctionPresent) {
					if(countDevicesWithWindowOpen > 0 &&
							   countDevicesWithWindowOpen == allNodesInThisZone.size() &&
							   countDevicesInDerogationMode == 0 &&
							   countDevicesInForcedMode == 0 &&
							   countDevicesWithMalfuctionAlarm == 0 &&
							   countDevicesWithBatteryAlarm == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_window_open);
							}
							else if(countDevicesInForcedMode > 0 &&
									countDevicesInForcedMode == allNodesInThisZone.size() &&
									countDevicesInDerogationMode == 0 &&
									countDevicesWithWindowOpen == 0 &&
									countDevicesWithMalfuctionAlarm == 0 &&
									countDevicesWithBatteryAlarm == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
							}
							else if(countDevicesInDerogationMode > 0 &&
									countDevicesInDerogationMode == allNodesInThisZone.size() &&
									countDevicesInForcedMode == 0 &&
									countDevicesWithWindowOpen == 0 &&
									countDevicesWithMalfuctionAlarm == 0 &&
									countDevicesWithBatteryAlarm == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							}
							else if(countDevicesWithBatteryAlarm > 0 &&
									countDevicesWithBatteryAlarm == allNodesInThisZone.size() &&
									countDevicesInForcedMode == 0 &&
									countDevicesWithWindowOpen == 0 &&
									countDevicesWithMalfuctionAlarm == 0 &&
									countDevicesInDerogationMode == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_battery_fault);
							}
							else {
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_mal_falut);
							}
				}
				else {
					// With neither a mode nor an alarm, both detail icons end up empty.
					heatingDetailIcon.setBackgroundResource(0);					
				}
				heatingDetailIcon.requestLayout();
			}
		}
		else if(group.getCategory() == 102) {
			
			// This category is not built from group members; it reads one attribute of the node
			// returned by getHomeeNode.
			Node node = APILocalData.getAPILocalDataReference(myContext).getHomeeNode();
			
			Attribute homeeMode = Functions.getSpecialAttribute(node, 205);
			
			// The current value chooses the row icon, while the target value below chooses the
			// detail icon, so the two can differ.
			if(homeeMode != null && homeeMode.getCurrentValue() == 100)
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_general_heating_automatic_mode);
			else
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_general_heating_default);
			
			// This branch draws into list_row_detail_icon_1, not the two detail views used for
			// heating zones.
			RelativeLayout heatingDetailIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon_1);
				
			//update mode icon
			if(homeeMode != null && homeeMode.getTargetValue() == 100)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_automatic_mode);

			else if(homeeMode != null && homeeMode.getTargetValue() == 101)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
		
			else if(homeeMode != null && homeeMode.getTargetValue() == 102)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
			
			else if(homeeMode != null && homeeMode.getTargetValue() == 103)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_stop_mode);
			else
				heatingDetailIcon.setBackgroundResource(0);
			
		}
		else{
			nodeIcon.setBackgroundResource(R.drawable.icon_groups);
		}
		
		// The same view that was passed in is returned after being updated in place.
		return v;
	}
}

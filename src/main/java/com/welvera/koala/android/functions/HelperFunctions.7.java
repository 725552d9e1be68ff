package com.welvera.koala.android.functions;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * Static helpers that build list rows. The class holds no state of its own.
 */
public class HelperFunctions {

	/**
	 * Binds one child row of the expandable list for a group, choosing the layout by group
	 * category: 100 the heating mode row, 101 the temperature and heating mode row, 102 the
	 * general mode row, anything else a placeholder. Backgrounds and listeners are set again on
	 * every call, so a reused view shows the current group. Returns the view to display.
	 */
	public static  View setGroupControlInExpandableListView(View v,final Group group, ViewGroup parent, boolean mustViewInflate,final Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		APILocalData apiLocalDate = APILocalData.getAPILocalDataReference(context);
				
		switch (group.getCategory()) {

		case 100: {
			// With mustViewInflate false, v is reused as passed and must already be a row of this
			// layout. This layout is searched with the button IDs of the temperature layout, so it
			// must contain those three IDs.
			if (mustViewInflate) v = inflater.inflate(R.layout.list_child_row_set_heating_mode, parent, false);
			ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
			
			// Each flag starts true and can only be cleared, so after the loop a flag is true only
			// if every node agrees. Every node clears at least two of the three, so at most one
			// flag survives.
			boolean allNodesInConfortMode = true;
			boolean allNodesInReduceMode = true;
			boolean allNodesInProtectMode = true;
			
			boolean isOneNodeInTheGeneralHeatingZone = false;
			
			
			// An empty group clears all flags, so no mode button is shown as selected.
			if (nodesInThisZone.size() == 0) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;};
			
			// this loop goes threw all elements and check thein values
			for (Node foundNode : nodesInThisZone) {
				Attribute nodeProfileRadiatorThermostatMode = Functions.getSpecialAttribute(foundNode, 72);
				Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
				
				// A missing attribute 72 or 127, or attribute 72 with target 3.0, clears all three
				// flags. A single such node leaves every mode button off.
				if ((nodeProfileRadiatorThermostatHVACMode == null) || (nodeProfileRadiatorThermostatMode == null) || (nodeProfileRadiatorThermostatMode.getTargetValue() == 3.0F)) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
				else
				{
					// HVAC target 31 keeps only the comfort flag, 33 only the reduce flag and 34
					// only the protect flag. 32 and any other value clear all three. These are the
					// values the comfort, night and forced buttons write below.
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 31.0F){allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 32.0F){allNodesInConfortMode = false; allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 33.0F){allNodesInConfortMode = false; allNodesInProtectMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 34.0F){allNodesInConfortMode = false; allNodesInReduceMode = false;}
					else {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
					
				}
				
				// check if the node is in the group with general heating node
				ArrayList<Group> groups = apiLocalDate.getAllGroupsInWichThisNodeIs(foundNode.getNodeID());
				
				// One node in any group of category 102 is enough for the general mode to apply to
				// this whole row.
				for (Group froundGroup : groups) {
					if (froundGroup.getCategory() == 102)
					{
						isOneNodeInTheGeneralHeatingZone = true;
						break;
					}
				}
			}
			
			// find the general mode value
			int genearlHeatingMode = 0;
			
			// genearlHeatingMode stays 0 when no node is in such a group, or when the homee node
			// or its attribute 205 is missing. 0 is none of 101 to 103, so nothing is blocked
			// then.
			if (isOneNodeInTheGeneralHeatingZone)
			{
				Node homeeNode = apiLocalDate.getHomeeNode();
				
				if (homeeNode != null)
				{
					Attribute modeAttribute = Functions.getSpecialAttribute(homeeNode, 205);
					
					if (modeAttribute != null)
					{
						// The float target is truncated to int, for example 101.0 gives 101.
						genearlHeatingMode = (int) modeAttribute.getTargetValue();
					}
				}
			}
			
			// The click handlers capture this value. A click is therefore judged by the general
			// mode at the time the row was bound, not at the time of the click.
			final int genearlHeatingModeFinal = genearlHeatingMode;
			
			
			// get button refereces
			Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);
			
			// Under general mode 101, 102 or 103, the selected button gets its inactive icon
			// instead of the active one, because the handlers refuse mode changes while those
			// modes apply.
			if (allNodesInConfortMode)
			{
				if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
				}
				else
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
				}						
			}
			else				
				if (allNodesInReduceMode)
				{
					if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
					}
					else
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
					}	
				}
				else
					if (allNodesInProtectMode)
					{
					
						if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);					
						}
						else
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);	
						}	
						
					}
					else{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);				
					}
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeComfortButton.setTag(group.getGroupID());
			nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					// The tag is set to the group ID just above, so the unboxing cast has a value.
					// A group ID of 0 does nothing, and the nodes are loaded from the captured
					// group.
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						// The node list is reloaded on each click, so the nodes currently in the
						// group are the ones changed.
						for (Node foundNode : nodesInThisZone) {
							if (foundNode == null) continue;
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
						    // Under general mode 101, 102 or 103 the toast is raised inside the
						    // loop, once per non-null node, and sendData turns false so no node is
						    // updated. Because the mode is fixed for the handler, sendData is
						    // either false from the first node on or never.
						    if (genearlHeatingModeFinal == 101)
								{
									// This row uses the VALVE notification strings; the
									// temperature row uses the ZONE ones for the same modes.
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;
								}
							else
							if (genearlHeatingModeFinal == 102)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;
	
								}
							else
							if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    // The window check is outside that chain. It counts even under a
						    // blocking general mode, and a node can count twice: once for
						    // attribute 72 and once here.
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    // Devices counted as wrong still receive the update. The count only
						    // chooses the message shown after the loop.
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								// Only the object returned by getDeepValueCopy gets the new target
								// and is sent; the node's attribute is not written directly.
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 31 is the value the status loop reads as comfort.
								attributeToUpdate.setTargetValue(31.0F);
								// The simulation flag from the settings is passed with every
								// update.
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								// For example, three wrong devices show "3 " followed by the
								// plural text. Exactly one uses the singular string instead.
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeNightButton.setTag(group.getGroupID());
			nodeProfileRadiatorThermostatHVACModeNightButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);	
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
							if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 33 is the value the status loop reads as reduce.
								attributeToUpdate.setTargetValue(33.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag(group.getGroupID());
			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
													    			   
						    if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 34 is the value the status loop reads as protect.
								attributeToUpdate.setTargetValue(34.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			
				break;
			}			

		case 101: {
			
			// Same reuse rule as the category 100 row: with mustViewInflate false, v must already
			// be a row of this layout.
			if (mustViewInflate) v = inflater.inflate(R.layout.list_child_row_set_temperature_and_heating_mode, parent, false);
			 						
			ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
			// variable to save target value		
			float targetValueFromAllproducts = 0;
			boolean allTargetValuesHasTheSameValue = true;
			String unit = "";
			
			boolean allNodesInConfortMode = true;
			boolean allNodesInReduceMode = true;
			boolean allNodesInProtectMode = true;
			
			boolean isOneNodeInTheGeneralHeatingZone = false;
			
			// An empty group also clears the shared-target flag, so no temperature is shown and
			// the +/- buttons are disabled.
			if (nodesInThisZone.size() == 0) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false; allTargetValuesHasTheSameValue = false;};
			
			// this loop goes threw all elements and check thein values
			for (Node foundNode : nodesInThisZone) {
				Attribute nodeProfileRadiatorThermostatTemperature = Functions.getSpecialAttribute(foundNode, 6);
				Attribute nodeProfileRadiatorThermostatMode = Functions.getSpecialAttribute(foundNode, 72);
				Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
				
				           
				// A target of 0 counts as not yet set, so the first non-zero target becomes the
				// reference and later ones are compared with it. Nodes without attribute 6 take no
				// part in the comparison.
				if ((targetValueFromAllproducts == 0) && (nodeProfileRadiatorThermostatTemperature != null)) {
        			targetValueFromAllproducts = nodeProfileRadiatorThermostatTemperature.getTargetValue();
        			unit = nodeProfileRadiatorThermostatTemperature.getUnit();
				}
        		else
        		{
					if ((nodeProfileRadiatorThermostatTemperature != null) && (targetValueFromAllproducts != nodeProfileRadiatorThermostatTemperature.getTargetValue()))
					{
						allTargetValuesHasTheSameValue = false;
				    }
				}
				
				// Same mode rules as in the category 100 row: one node with missing attributes, or
				// with attribute 72 at 3.0, turns all mode buttons off.
				if ((nodeProfileRadiatorThermostatHVACMode == null) || (nodeProfileRadiatorThermostatMode == null) || (nodeProfileRadiatorThermostatMode.getTargetValue() == 3.0F)) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
				else
				{
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 31.0F){allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 32.0F){allNodesInConfortMode = false; allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 33.0F){allNodesInConfortMode = false; allNodesInProtectMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 34.0F){allNodesInConfortMode = false; allNodesInReduceMode = false;}
					else {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
					
				}
				
				// check if the node is in the group with general heating node
				ArrayList<Group> groups = apiLocalDate.getAllGroupsInWichThisNodeIs(foundNode.getNodeID());
				
				// check if there is a general heating zone in the group
				for (Group froundGroup : groups) {
					
					// One node in a category 102 group makes the general mode apply to the whole
					// row.
					if (froundGroup.getCategory() == 102)
					{
						isOneNodeInTheGeneralHeatingZone = true;
						break;
					}
				}
				
			}
			
			if (allTargetValuesHasTheSameValue) {
				TextView valueAndUnitText = (TextView) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
				// Rounded to one decimal and followed by the unit after Functions.decodeUTF, for
				// example 21.0 followed by the unit text.
				valueAndUnitText.setText(Float.valueOf(Functions.round(targetValueFromAllproducts, 1)).toString()+ Functions.decodeUTF(unit));				
			}			
			
			// find the general mode value
			int genearlHeatingMode = 0;
			
			if (isOneNodeInTheGeneralHeatingZone)
			{
				Node homeeNode = apiLocalDate.getHomeeNode();
				
				if (homeeNode != null)
				{
					Attribute modeAttribute = Functions.getSpecialAttribute(homeeNode, 205);
					
					if (modeAttribute != null)
					{
						genearlHeatingMode = (int) modeAttribute.getTargetValue();
					}
				}
			}
			
			// Captured by every handler below, so clicks use the general mode as it was at
			// binding.
			final int genearlHeatingModeFinal = genearlHeatingMode;			
			
			
			Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);
			
			// Same button selection as the category 100 row, with inactive icons under general
			// modes 101 to 103.
			if (allNodesInConfortMode)
			{
				if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
				}
				else
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
				}						
			}
			else				
				if (allNodesInReduceMode)
				{
					if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
					}
					else
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
					}	
				}
				else
					if (allNodesInProtectMode)
					{
					
						if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);					
						}
						else
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);	
						}	
						
					}
					else{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);				
					}
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeComfortButton.setTag(group.getGroupID());

			nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					// The tag is set to the group ID just above. A group ID of 0 does nothing.
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
						    // As in the category 100 row, the toast appears once per non-null node
						    // and blocks every update, but here with the ZONE strings.
						    if (genearlHeatingModeFinal == 101)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;
								}
							else
							if (genearlHeatingModeFinal == 102)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;

								}
							else
							if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    // Counted even under a blocking general mode, so a node can add two to
						    // the count.
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 31 is read as comfort by the status loop.
								attributeToUpdate.setTargetValue(31.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeNightButton.setTag(group.getGroupID());

			nodeProfileRadiatorThermostatHVACModeNightButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);	
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
							if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 33 is read as reduce by the status loop.
								attributeToUpdate.setTargetValue(33.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag(group.getGroupID());

			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
													    			   
						    if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 34 is read as protect by the status loop.
								attributeToUpdate.setTargetValue(34.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			
			
			
			
			
			
			// Temperature editing is enabled only when all nodes with attribute 6 share one target
			// and the general mode is none of 101, 102 or 103. Otherwise the +/- buttons get their
			// disabled icons and only explain the reason by toast.
			if ((allTargetValuesHasTheSameValue) && ((genearlHeatingModeFinal != 101) && (genearlHeatingModeFinal != 102) && (genearlHeatingModeFinal != 103)))
			{
				// add button callbacks
				// virtual target temperature
				final Attribute virtualTargetTemperatureAttribute = new Attribute();
				
				// initialize
				for (Node foundNode : nodesInThisZone) {
					Attribute nodeProfileRadiatorThermostatTemperature = Functions.getSpecialAttribute(foundNode, 6);
					
					if (nodeProfileRadiatorThermostatTemperature != null)
					{
						virtualTargetTemperatureAttribute.setAttributeID(nodeProfileRadiatorThermostatTemperature.getAttributeID());
						virtualTargetTemperatureAttribute.setAttributeType(nodeProfileRadiatorThermostatTemperature.getAttributeType());
						virtualTargetTemperatureAttribute.setBasedOn(nodeProfileRadiatorThermostatTemperature.getBasedOn());
						virtualTargetTemperatureAttribute.setChangedBy(nodeProfileRadiatorThermostatTemperature.getChangedBy());
						virtualTargetTemperatureAttribute.setChangedByID(nodeProfileRadiatorThermostatTemperature.getChangedByID());
						virtualTargetTemperatureAttribute.setEditable(nodeProfileRadiatorThermostatTemperature.getEditable());
						virtualTargetTemperatureAttribute.setInstance(nodeProfileRadiatorThermostatTemperature.getInstance());
						virtualTargetTemperatureAttribute.setLastChanged(nodeProfileRadiatorThermostatTemperature.getLastChanged());
						virtualTargetTemperatureAttribute.setMaximum(nodeProfileRadiatorThermostatTemperature.getMaximum());
						virtualTargetTemperatureAttribute.setMinimum(nodeProfileRadiatorThermostatTemperature.getMinimum());
						virtualTargetTemperatureAttribute.setNodeID(nodeProfileRadiatorThermostatTemperature.getNodeID());
						virtualTargetTemperatureAttribute.setState(nodeProfileRadiatorThermostatTemperature.getState());
						virtualTargetTemperatureAttribute.setStepValue(nodeProfileRadiatorThermostatTemperature.getStepValue());
						virtualTargetTemperatureAttribute.setUnit(nodeProfileRadiatorThermostatTemperature.getUnit());
						virtualTargetTemperatureAttribute.setCurrentValue(nodeProfileRadiatorThermostatTemperature.getCurrentValue());
						virtualTargetTemperatureAttribute.setTargetValue(nodeProfileRadiatorThermostatTemperature.getTargetValue());
						virtualTargetTemperatureAttribute.setData(nodeProfileRadiatorThermostatTemperature.getData());
						
						// copy all options
						ArrayList<String> copyOptions = new ArrayList<String>();
						
						// A new list is built here for the holder, instead of handing over the
						// node attribute's own options list.
						for (String option :nodeProfileRadiatorThermostatTemperature.getOptions()) {
							copyOptions.add(option);
						}
						
						virtualTargetTemperatureAttribute.setOptions(copyOptions);
						
						break;
					}
					
				}
	
				// handle events sets target node parameter
	
				final Handler mHandler = new Handler(); 
			    
				// Sends the target held in virtualTargetTemperatureAttribute to every node of the
				// group that has attribute 6. The node list is loaded when the runnable runs, so
				// nodes added or removed after binding are taken into account.
				final Runnable clickRunnable = new Runnable() {
		  			@Override
		  			public void run() {
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						for (Node node : nodesInThisZone) {
							Attribute nodeProfileRadiatorThermostatTemperature = Functions.getSpecialAttribute(node, 6);
							
							if (nodeProfileRadiatorThermostatTemperature != null)
							{
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatTemperature.getDeepValueCopy();
								attributeToUpdate.setTargetValue(virtualTargetTemperatureAttribute.getTargetValue());
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
							}
						}
					}
		  		};
	
				Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
				
				nodeProfileRadiatorThermostatIncreaseTemperatureButton.setTag(group.getGroupID());
				nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource(R.drawable.button_selector_heating_increase_temperature);
					
				nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						// get the value field
						TextView targetTemperature = (TextView) ((RelativeLayout)buttonView.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
						
						// Stepping is refused once the target is at or above the maximum.
						// Otherwise the value is passed through Functions.roundToHalf and then
						// raised by 0.5, and the text is updated at once, before anything is sent.
						if (virtualTargetTemperatureAttribute.getTargetValue() < virtualTargetTemperatureAttribute.getMaximum())
						{
							virtualTargetTemperatureAttribute.setTargetValue(Functions.roundToHalf(virtualTargetTemperatureAttribute.getTargetValue())+(float)0.5);
							// update the value text
							targetTemperature.setText(Float.valueOf(virtualTargetTemperatureAttribute.getTargetValue()).toString() + Functions.decodeUTF(virtualTargetTemperatureAttribute.getUnit()));
							
							// Removing the pending runnable before posting it again debounces the
							// presses. Each press restarts the one-second wait, so only the value
							// after the last press is sent. For example, presses at 0 s, 0.4 s and
							// 0.8 s send a single update at 1.8 s, carrying all three 0.5 steps.
							mHandler.removeCallbacks(clickRunnable); 
			    			mHandler.postDelayed(clickRunnable, 1000);
						}
				    }
				});
				
				Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
				
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setTag(group.getGroupID());
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource(R.drawable.button_selector_heating_decrease_temperature);
					
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						// get the value field
						TextView targetTemperature = (TextView) ((RelativeLayout)buttonView.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
						
						// Mirror of the increase button: stepping is refused once the target is at
						// or below the minimum, otherwise the value is rounded and lowered by 0.5.
						if (virtualTargetTemperatureAttribute.getTargetValue() > virtualTargetTemperatureAttribute.getMinimum())
						{
							virtualTargetTemperatureAttribute.setTargetValue(Functions.roundToHalf(virtualTargetTemperatureAttribute.getTargetValue())-(float)0.5);
							// update the value text
							targetTemperature.setText(Float.valueOf(virtualTargetTemperatureAttribute.getTargetValue()).toString() + Functions.decodeUTF(virtualTargetTemperatureAttribute.getUnit()));
	
							// This is the same debounce as the increase button. Both buttons share
							// mHandler and clickRunnable, so mixed increase and decrease presses
							// also collapse into one update.
							mHandler.removeCallbacks(clickRunnable); 
			    			mHandler.postDelayed(clickRunnable, 1000);
						}
					}					
				});			
	
				}
				// initial value disabled ++ buttons
				else
				{
					// find the increase temperature button
					Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
					// The "clicked" icons mark these buttons as disabled. Their handlers only
					// explain the reason and never send an update.
					nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource(R.drawable.icon_heating_increase_temperature_clicked);
					
					nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View buttonView) {

							if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
							}
							else
								if (genearlHeatingModeFinal == 102)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								}
								else
									if (genearlHeatingModeFinal == 103)
									{
										Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
									}
									else
									{
										// Reached only when the general mode is none of 101 to
										// 103, which in this branch means the group's targets
										// differ.
										Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_DIFFERENTTEMPERATURES, Toast.LENGTH_LONG).show();
									}

				    }
				});
					
				Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource(R.drawable.icon_heating_decrease_temperature_clicked);
				
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						if (genearlHeatingModeFinal == 101)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
						}
						else
							if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
							}
							else
								if (genearlHeatingModeFinal == 103)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								}
								else
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_DIFFERENTTEMPERATURES, Toast.LENGTH_LONG).show();
								}

					}					
				});
				
				// "--" replaces any value written earlier. That includes the shared target when
				// editing was blocked only by the general mode.
				TextView valueAndUnitText = (TextView) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
				valueAndUnitText.setText("--");
			}
			
			break;
		}
		
		case 102: {	
			
			// Short and long absence buttons reuse the night and forced heating icons.
			if (mustViewInflate) v = inflater.inflate(R.layout.list_child_row_set_general_mode, parent, false);			
			
			// get home node
			Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
			
			// get the current mode
			Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
			
			// get buttons refereces
			Button groupCategoryGeneralHeatingZoneAutomaticModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_automatic_mode_button);
			Button groupCategoryGeneralHeatingZoneAbsenceShortModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_absence_short_mode_button);
			Button groupCategoryGeneralHeatingZoneAbsenceLongModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_absence_long_mode_button);
			Button groupCategoryGeneralHeatingZoneStopModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_stop_mode_button);
			
			// if the general heating mode attribute exist in homee
			if (modeAttribute != null)
			{
				// Target 100 selects automatic, 101 short absence, 102 long absence and 103 stop,
				// the same values the four buttons write. Any other value shows none selected.
				if (modeAttribute.getTargetValue() == 100.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
					
				}
				else
				if (modeAttribute.getTargetValue() == 101.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);					
				}
				else
				if (modeAttribute.getTargetValue() == 102.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);					
				}
				else
				if (modeAttribute.getTargetValue() == 103.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_selected);					
				}
				else
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);					
				}
				
				
                groupCategoryGeneralHeatingZoneAutomaticModeButton.setTag(modeAttribute.getAttributeID());
				
				// Each handler reloads the homee node and attribute 205 on click, so the update is
				// built from the current attribute rather than the one seen at binding.
				groupCategoryGeneralHeatingZoneAutomaticModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						// Nothing is sent if the homee mode attribute is missing at click time.
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(100.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }
				});
				
				groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setTag(modeAttribute.getAttributeID());
				
				groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(101.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }	
				});
				
				groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setTag(modeAttribute.getAttributeID());
				
				groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(102.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }	
				});
				
				groupCategoryGeneralHeatingZoneStopModeButton.setTag(modeAttribute.getAttributeID());
				
				groupCategoryGeneralHeatingZoneStopModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(103.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }	
				});
			}	
			
			break;
		}
			
		// Unknown categories always get the placeholder row, even when mustViewInflate is false.
		default: {
			v = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
		}
		break;
	}
		
		if (v == null) v = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
		return v;
		
	}

}

package com.welvera.koala.android.functions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import java.util.Iterator;

/**
 * Static helpers that fill device rows of the update screen from a node's attributes.
 */
public class HelperFunctions {



    /**
     * Fills one device row from the node's profile: the icon background, the detail text, the icon
     * tag and the icon or progress bar visibility. Nothing happens when the view has no
     * list_row_icon. Profiles that write text expect node_controll_layout_text to be present,
     * because it is used without a null check.
     */
    public static void setRowIconUpdateDeviseScreen(View view,Node node,Context myContext) {

        /**
         * Get the reference to the Layout object
         */
        RelativeLayout icon = (RelativeLayout)view.findViewById(R.id.list_row_icon);
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.list_row_detail_icon);

        TextView detailicontext = (TextView) view.findViewById(R.id.node_controll_layout_text);
        TextView detailicontext2 = (TextView) view.findViewById(R.id.list_row_detail_icon_text_2);
        TextView detailicontext3 = (TextView) view.findViewById(R.id.list_row_detail_icon_text_3);

        /**
         * if the Layout object is not null, check for the Node's profile and set the
         * Source picture to the right value.
         */
        if (icon != null){

            //Check the profile
            switch (node.getProfile()) {

                //Switch Node off or on
                //Set the icon according to its value and add its text the the text object
                case 10:
                // Profiles 10 and 13 share the on/off handling.
                case 13:
                    final Iterator<Attribute> switchAttributeIterator = node.getAttributes().iterator();
                    while (switchAttributeIterator.hasNext()) {
                        Attribute tempAttribute = switchAttributeIterator.next();

                        //Attribute holds the on/off state
                        if (tempAttribute.getAttributeType() == 1) {

                            if (tempAttribute.getAttributeType() == 1) {

                                // Only a current value of exactly 0 counts as off. Any other
                                // value, including a fraction, shows the on icon and text.
                                if (tempAttribute.getCurrentValue() == 0) {
                                    icon.setBackgroundResource(R.drawable.socket0_big);
                                    detailicontext.setText(R.string.ATTRIBUTE_ON_OFF_OFF);
                                } else {
                                    icon.setBackgroundResource(R.drawable.socket1_big);
                                    detailicontext.setText(R.string.ATTRIBUTE_ON_OFF_ON);
                                }

                                //Set image to the row if in node parameters there is one
                                if (!TextUtils.isEmpty(node.getImage()))
                                    setNodeIcon(icon, node.getImage(), (int)tempAttribute.getCurrentValue(), true, myContext);

                                //Store information in the tag object of the icon
                                icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(),Integer.valueOf(tempAttribute.getAttributeType()).toString(),Integer.valueOf(tempAttribute.getAttributeID()).toString()});

                                // This break leaves only the attribute loop, so the first type-1
                                // attribute wins; the case's own break follows below.
                                break;
                            }
                        }
                    }

                    break;


                //Dimmer node
                //Set the icon according to its value and add its text the the text object
                case 14:
                // Profiles 14 and 15 share the dimmer handling.
                case 15:
                    // The loop never breaks, so when several type-2 attributes exist, the last one
                    // sets the icon, text and tag.
                    for (Attribute tempAttribute : node.getAttributes()) {

                        //Attribute is dimmer type
                        if (tempAttribute.getAttributeType() == 2) {

                            float value = tempAttribute.getCurrentValue();

                            //Set the image according to its value
                            if ((value) < 1.0F) {
                                icon.setBackgroundResource(R.drawable.dimmer0_big);
                            }
                            // Each boundary belongs to the lower band because the lower test runs
                            // first: 20 gives dimmer1, 40 gives dimmer2 and 99 gives dimmer5. Only
                            // values above 99 reach dimmer6.
                            if ((value) >= 1.0F && (value) <= 20.0F) {
                                icon.setBackgroundResource(R.drawable.dimmer1_big);
                            } else {

                                if ((value) >= 20.0F && (value) <= 40.0F) {
                                    icon.setBackgroundResource(R.drawable.dimmer2_big);
                                } else {

                                    if ((value) >= 40.0F && (value) <= 60.0F) {
                                        icon.setBackgroundResource(R.drawable.dimmer3_big);
                                    } else {

                                        if ((value) >= 60.0F && (value) <= 80.0F) {
                                            icon.setBackgroundResource(R.drawable.dimmer4_big);
                                        } else {

                                            if ((value) >= 80.0F && (value) <= 99.0F) {
                                                icon.setBackgroundResource(R.drawable.dimmer5_big);
                                            } else {

                                                if ((value) >= 99.0F) {
                                                    icon.setBackgroundResource(R.drawable.dimmer6_big);
                                                } else {
                                                    // Reached only for values below 1 or NaN, which fail
                                                    // every band test, so both end on dimmer0.
                                                    icon.setBackgroundResource(R.drawable.dimmer0_big);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            //Set the text
                            detailicontext.setText(Integer.valueOf((int) Functions.round(tempAttribute.getCurrentValue(), 1)).toString() + Functions.decodeUTF(tempAttribute.getUnit()));

                            //Store information in the tag object of the icon
                            icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(),Integer.valueOf(tempAttribute.getAttributeType()).toString(),Integer.valueOf(tempAttribute.getAttributeID()).toString()});

                        }
                    }

                    break;


                //Shutter node
                //Set the icon according to its value and add its text the the text object
                case 2002:

                    // There is no break, so the last type-15 attribute sets the icon, text, tag
                    // and progress state.
                    for (Attribute tempAttribute : node.getAttributes()) {

                        if (tempAttribute.getAttributeType() == 15) {

                            float value = tempAttribute.getCurrentValue();
                            boolean awning = isAwning(node);

                            //Set the image according to its value
                            if ((value) < 1.0F) {
                                if (awning)
                                    icon.setBackgroundResource(R.drawable.awning0_big);
                                else
                                    icon.setBackgroundResource(R.drawable.shutter0_big);
                            }
                            else {

                                // Bands are below 1, 1 to 33, above 33 to 66, above 66 to 99, and
                                // above 99. Boundaries fall to the lower band, so 33 gives icon 1
                                // and 99 gives icon 3.
                                if ((value) >= 1.0F && (value) <= 33.0F) {
                                    if (awning)
                                        icon.setBackgroundResource(R.drawable.awning1_big);
                                    else
                                        icon.setBackgroundResource(R.drawable.shutter1_big);
                                }
                                else {

                                    if ((value) >= 33.0F && (value) <= 66.0F) {
                                        if (awning)
                                            icon.setBackgroundResource(R.drawable.awning2_big);
                                        else
                                            icon.setBackgroundResource(R.drawable.shutter2_big);
                                    }
                                    else {

                                        if ((value) >= 66.0F && (value) <= 99.0F) {
                                            if (awning)
                                                icon.setBackgroundResource(R.drawable.awning3_big);
                                            else
                                                icon.setBackgroundResource(R.drawable.shutter3_big);
                                        }
                                        else {

                                            if ((value) >= 99.0F) {
                                                if (awning)
                                                    icon.setBackgroundResource(R.drawable.awning4_big);
                                                else
                                                    icon.setBackgroundResource(R.drawable.shutter4_big);
                                            }
                                            else {
                                                // Values below 1 are handled above, so only a NaN
                                                // value reaches this fallback.
                                                if (awning)
                                                    icon.setBackgroundResource(R.drawable.awning0_big);
                                                else
                                                    icon.setBackgroundResource(R.drawable.shutter0_big);
                                            }
                                        }
                                    }
                                }
                            }
                            //Set the text
                            if (tempAttribute.getCurrentValue() == 100)
                            {
                                // At exactly 100 an awning reads open and a shutter reads closed.
                                // At exactly 0 the wording is swapped, and any other value is
                                // shown as a number with its unit.
                                if (awning)
                                    detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
                                else
                                    detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
                            }
                            else
                            {
                                if (tempAttribute.getCurrentValue() == 0)
                                {
                                    if (awning)
                                        detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
                                    else
                                        detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
                                }
                                else
                                {
                                    // The int cast drops whatever fraction is left after rounding,
                                    // so the text always shows a whole number before the unit.
                                    detailicontext.setText(Integer.valueOf((int)Functions.round(tempAttribute.getCurrentValue(),1)).toString() + Functions.decodeUTF(tempAttribute.getUnit()));
                                }
                            }

                            //Store information in the tag object of the icon
                            icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(),Integer.valueOf(tempAttribute.getAttributeType()).toString(),Integer.valueOf(tempAttribute.getAttributeID()).toString()});

                            //Check if the Shutter is moving then show a progress bar
                            ProgressBar myProBar = (ProgressBar)view.findViewById(R.id.progressbar);

                            // The shutter counts as moving only when the current value is more
                            // than 1 away from the target. Current 48 with target 50 shows the
                            // progress bar, while 49.5 with target 50 shows the icon. The view
                            // must hold a progressbar widget for this profile.
                            if ((tempAttribute.getCurrentValue() < (tempAttribute.getTargetValue() - 1))|| (tempAttribute.getCurrentValue() > (tempAttribute.getTargetValue() + 1))) {

                                icon.setVisibility(View.INVISIBLE);
                                myProBar.setVisibility(View.VISIBLE);

                            } else {

                                icon.setVisibility(View.VISIBLE);
                                myProBar.setVisibility(View.INVISIBLE);

                            }

                        }
                    }

                    break;


                //Alarm Panel
                //Set the icon according to its value and add its text the the text object
                case 5000:

                    // This holds a copy taken with getDeepValueCopy, so the later reads do not go
                    // back to the node's own attribute.
                    Attribute mySystemState  = null;

                    //Cycle through the attributes
                    final Iterator<Attribute> alarmAttributeIterator = node.getAttributes().iterator();
                    while (alarmAttributeIterator.hasNext()) {
                        Attribute tempAttribute = alarmAttributeIterator.next();

                        // There is no break, so the last type-34 attribute is the one copied and
                        // used.
                        if (tempAttribute.getAttributeType() == 34)
                            mySystemState = tempAttribute.getDeepValueCopy();

                    }

                    // Without a system-state attribute, only the neutral icon is set, and the text
                    // and visibility stay untouched.
                    if(mySystemState != null) {

                        //Get the reference to the progress bar
                        ProgressBar bar = (ProgressBar) view.findViewById(R.id.update_alarm_panel_progressbar);

                        //Show the state once it is reached and the exit delay is over
                        if ((mySystemState.getCurrentValue() == mySystemState.getTargetValue()) && ((mySystemState.getCurrentValue())!=6.0F)) {

                            // Only the whole states 0 to 5 change the row. Any other settled value
                            // leaves the icon, text and visibility as they were.
                            switch ((int)(mySystemState.getCurrentValue())) {
                                case 0:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
                                    break;
                                case 1:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
                                    break;
                                case 2:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
                                    break;
                                case 3:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
                                    break;
                                case 4:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
                                    break;
                                case 5:

                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);

                                    //Count the armed groups to choose between the singular and the plural text
                                    int counter2 = 0;
                                    String summedNames = "";
                                    final Iterator<Attribute> groupCountIterator = node.getAttributes().iterator();

                                    // Counting stops at two armed groups, which is enough to
                                    // choose the plural text.
                                    while (groupCountIterator.hasNext()) {
                                        Attribute tempAttribute = groupCountIterator.next();

                                        if (tempAttribute.getAttributeType() == 35) {

                                            if (tempAttribute.getCurrentValue() == 1.0F) {
                                                counter2++;
                                                //Check if there are more than one active group
                                                if (counter2 > 1)
                                                    break;
                                            }
                                        }
                                    }

                                    // Zero or one armed group both take the singular text. With
                                    // none, the brackets close with nothing listed between them.
                                    if (counter2 > 1) {
                                        summedNames = myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL) + " (" +  myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_GROUPS_ARMED) + " ";
                                    }
                                    else {
                                        summedNames = myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL) + " (" +  myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_GROUP_ARMED) + " ";
                                    }

                                    //Append the numbers of the armed groups
                                    final Iterator<Attribute> groupNameIterator = node.getAttributes().iterator();
                                    boolean first =true;

                                    while (groupNameIterator.hasNext()) {
                                        Attribute tempAttribute = groupNameIterator.next();

                                        if (tempAttribute.getAttributeType() == 35) {
                                            if (tempAttribute.getCurrentValue() == 1.0F){

                                                counter2++;
                                                if (first) {
                                                    // Group numbers are shown one-based. With instances
                                                    // 0 and 2 armed, the text ends in "1-3)".
                                                    summedNames = summedNames + Integer.valueOf(tempAttribute.getInstance() + 1);
                                                    first = false;
                                                }
                                                else
                                                    summedNames = summedNames+ "-" + Integer.valueOf(tempAttribute.getInstance()+1);
                                            }
                                        }
                                    }
                                    summedNames = summedNames + ")";

                                    detailicontext.setText(summedNames);
                                    break;
                            }
                        }
                        else {

                            // While current and target differ, the progress bar replaces the icon.
                            // Only state 6 writes text, so otherwise the previous text stays.
                            if((mySystemState.getCurrentValue())==6.0F) {
                                detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_EXIT_DELAY);
                            }
                            icon.setVisibility(View.INVISIBLE);
                            bar.setVisibility(View.VISIBLE);
                        }

                    }
                    else {

                        icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral_big);
                    }

                    break;


                //Outdoor Station
                //Set the icon and hide the text object
                case 3015:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_outdoor_station_big);

                    //Hide the parent of the text object
                    try {

                        // The whole parent of the text is hidden with GONE. Any exception, such as
                        // a missing text view, is ignored, so the icon is still set.
                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Indoor Station
                //Set the icon and hide the text object
                case 3014:
                // Profiles 3014 and 3016 share the indoor station icon.
                case 3016:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_indoor_station_big);

                    //Hide the parent of the text object
                    try {

                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Rain Sensor
                //Set the icon and hide the text object
                case 3017:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_rain_sensor_big);

                    //Hide the parent of the text object
                    try {

                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Wind Sensor
                //Set the icon and hide the text object
                case 3023:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_wind_sensor_big);

                    //Hide the parent of the text object
                    try {

                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Heating Module
                //Set the icon according to its value and add its text the the text object
                case 3024:

                    //Get mode value for the update device screen
                    int heatingModuleMode = -1;
                    Attribute myAttributeHeatingMode = Functions.getSpecialAttribute(node, 72);
                    if (myAttributeHeatingMode != null)
                        heatingModuleMode = (int) myAttributeHeatingMode.getCurrentValue();

                    //Get HVAC Mode value
                    int heatingModuleHVACMode = -1;
                    Attribute myAttributeHVACMode = Functions.getSpecialAttribute(node, 127);
                    if (myAttributeHVACMode != null)
                        heatingModuleHVACMode = (int) myAttributeHVACMode.getCurrentValue();

                    // Both the mode and the HVAC mode must be present, or the row is left
                    // unchanged. The -1 defaults never match any text branch.
                    if (myAttributeHVACMode != null && myAttributeHeatingMode != null) {

                        //Prepare text object text
                        String myText = "";

                        //HVAC Mode text construction
                        if (heatingModuleHVACMode == 31) {
                            // HVAC values outside 31 to 34 add nothing, so the text can start
                            // directly with the bracketed mode.
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                        } else if (heatingModuleHVACMode == 32) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
                        } else if (heatingModuleHVACMode == 33) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                        } else if (heatingModuleHVACMode == 34) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                        }

                        //Mode text construction
                        if (heatingModuleMode == 1) {
                            // For example, HVAC mode 32 with mode 2 gives the eco text followed by
                            // the forced text in brackets.
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_MANUAL_DEROGATION) + ")";
                        } else if (heatingModuleMode == 2) {
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_FORCED) + ")";
                        } else if (heatingModuleMode == 3) {
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_PAUSE) + ")";
                        }

                        //Set the text
                        detailicontext.setText(myText);

                        //Pause icon in pause mode, on icon in comfort mode, off icon otherwise
                        if (myAttributeHeatingMode.getCurrentValue() != 3.0F)
                        {
                            // Mode 3 shows the pause icon whatever the HVAC mode is. Otherwise
                            // only HVAC mode 31 shows the on icon.
                            if (myAttributeHVACMode.getCurrentValue() == 31.0F)
                            {
                                icon.setBackgroundResource(R.drawable.icon_heating_on_big);
                            }
                            else
                            {
                                icon.setBackgroundResource(R.drawable.icon_heating_off_big);
                            }
                        }
                        else
                        {
                            icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
                        }

                    }

                    break;


                //Radiator Thermostat
                //Set the icon according to its value and add its text the the text object
                case 3006:

                    //Get mode value for the update device screen
                    int radiatorThermostatMode = -1;
                    Attribute radiatorThermostatModeAttr = Functions.getSpecialAttribute(node, 72);
                    if (radiatorThermostatModeAttr != null)
                        radiatorThermostatMode = (int) radiatorThermostatModeAttr.getCurrentValue();

                    //Get HVAC Mode value for the update device screen
                    int radiatorThermostatHVACMode = -1;
                    Attribute radiatorThermostatHVACModeAttr = Functions.getSpecialAttribute(node, 127);
                    if (radiatorThermostatHVACModeAttr != null)
                        radiatorThermostatHVACMode = (int) radiatorThermostatHVACModeAttr.getCurrentValue();

                    //Get heating temperature for current temperature field
                    Attribute radiatorThermostatTempAttr = Functions.getSpecialAttribute(node, 5);

                    // Mode, HVAC mode and temperature must all be present, or the row is left
                    // unchanged.
                    if (radiatorThermostatHVACModeAttr != null && radiatorThermostatModeAttr != null && radiatorThermostatTempAttr != null) {

                        //Prepare text object text
                        String myText = "";

                        // A temperature above 1000 is shown as "--" plus the unit instead of a
                        // number. For example, 1200 gives "--" followed by the unit and a space.
                        if (radiatorThermostatTempAttr.getCurrentValue() > 1000) {
                            myText = "--" + Functions.decodeUTF(radiatorThermostatTempAttr.getUnit()) + " ";
                        } else {
                            myText = Float.valueOf(Functions.round(radiatorThermostatTempAttr.getCurrentValue(), 1)).toString() + Functions.decodeUTF(radiatorThermostatTempAttr.getUnit()) + " ";
                        }

                        //HVAC Mode text construction
                        if (radiatorThermostatHVACMode == 31) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                        } else if (radiatorThermostatHVACMode == 32) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
                        } else if (radiatorThermostatHVACMode == 33) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                        } else if (radiatorThermostatHVACMode == 34) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                        }

                        //Mode text construction
                        if (radiatorThermostatMode == 1) {
                            // Mode 3 adds no text in this profile, but it still selects the pause
                            // icon.
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_MANUAL_DEROGATION) + ")";
                        } else if (radiatorThermostatMode == 2) {
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_FORCED) + ")";
                        }

                        //Set the text
                        detailicontext.setText(myText);

                        //Pause icon in pause mode, on icon in comfort mode, off icon otherwise
                        if (radiatorThermostatModeAttr.getCurrentValue() == 3.0F)
                            icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
                        else {
                            if (radiatorThermostatHVACModeAttr.getCurrentValue() == 31.0F)
                                icon.setBackgroundResource(R.drawable.icon_heating_on_big);
                            else
                                icon.setBackgroundResource(R.drawable.icon_heating_off_big);
                        }

                    }

                    break;


                //Heating Node
                //Set the icon according to its value and add its text the the text object
                case 3029:

                    //Get the temperature, HVAC mode, overlay and away attributes
                    Attribute myAttributeTadoTemperature = Functions.getSpecialAttribute(node, 5);
                    Attribute myAttributeTadoHeatingMode = Functions.getSpecialAttribute(node, 127);
                    Attribute myAttributeTadoOverlay = Functions.getSpecialAttribute(node, 227);
                    Attribute myAttributeTadoAway = Functions.getSpecialAttribute(node, 128);

                    // All four attributes must be present, or the row is left unchanged.
                    if (myAttributeTadoTemperature != null && myAttributeTadoHeatingMode != null
                            && myAttributeTadoOverlay != null && myAttributeTadoAway != null) {

                        //Update text object
                        String myText = "";
                        if (myAttributeTadoTemperature.getCurrentValue() > 1000)
                            myText = "--" + Functions.decodeUTF(myAttributeTadoTemperature.getUnit()) + " ";
                        else
                            myText = Float.valueOf(Functions.round(myAttributeTadoTemperature.getCurrentValue(), 1)).toString() + Functions.decodeUTF(myAttributeTadoTemperature.getUnit()) + " ";

                        detailicontext.setText(myText);

                        //Update image
                        if (myAttributeTadoHeatingMode.getCurrentValue() == 0)
                            icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
                        else {

                            //Maintain icon depending if away or home is set
                            if (myAttributeTadoAway.getCurrentValue() == 0)
                                icon.setBackgroundResource(R.drawable.icon_heating_on_big);
                            else
                                icon.setBackgroundResource(R.drawable.icon_heating_off_big);
                        }

                    }

                    break;


                //Water Heater
                //Set the icon according to its value and clear the text object
                case 3030:

                    //Get mode value for the update device screen
                    Attribute myAttributeHotWaterHeatingMode = Functions.getSpecialAttribute(node, 127);
                    Attribute myAttributeHotWaterOverlay = Functions.getSpecialAttribute(node, 227);
                    // Both attributes must be present. The text is then cleared, and HVAC mode 0
                    // picks the plain hot water icon while any other value picks the on icon.
                    if (myAttributeHotWaterHeatingMode != null && myAttributeHotWaterOverlay != null) {

                        String myText = "";
                        detailicontext.setText(myText);

                        //Update image
                        if (myAttributeHotWaterHeatingMode.getCurrentValue() == 0)
                            icon.setBackgroundResource(R.drawable.icon_hot_water_big);
                        else {

                            icon.setBackgroundResource(R.drawable.icon_hot_water_on_big);
                        }


                    }

                    break;

                //Tado Home Weather
                case 3031:

                    Attribute myAttributeTadoHomeTemp = Functions.getSpecialAttribute(node, 97);
                    Attribute myAttributeTadoHomeWeather = Functions.getSpecialAttribute(node, 223);

                    // Weather values 0 to 18 each pick an icon, and some share one: 3, 4 and 15
                    // share rain, 5 to 8 share snow and rain, 9 and 10 share hail, and 17 and 18
                    // share partly cloudy. Any other value leaves the icon as it was.
                    if ((myAttributeTadoHomeTemp != null) && (myAttributeTadoHomeWeather != null))
                    {
                        //Build the temperature text
                        String myText;
                        if (myAttributeTadoHomeTemp.getCurrentValue() > 1000)
                            myText = "--"+ Functions.decodeUTF(myAttributeTadoHomeTemp.getUnit())+" ";
                        else
                            myText = Float.valueOf(Functions.round(myAttributeTadoHomeTemp.getCurrentValue(),1)).toString()+Functions.decodeUTF(myAttributeTadoHomeTemp.getUnit())+" ";

                        //Set the icon according to value
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 0.0F)
                            icon.setBackgroundResource(R.drawable.wind_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 1.0F)
                            icon.setBackgroundResource(R.drawable.thunder_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 2.0F)
                            icon.setBackgroundResource(R.drawable.sun_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 3.0F)
                            icon.setBackgroundResource(R.drawable.rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 4.0F)
                            icon.setBackgroundResource(R.drawable.rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 5.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 6.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 7.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 8.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 9.0F)
                            icon.setBackgroundResource(R.drawable.hail_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 10.0F)
                            icon.setBackgroundResource(R.drawable.hail_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 11.0F)
                            icon.setBackgroundResource(R.drawable.cloudy_night_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 12.0F)
                            icon.setBackgroundResource(R.drawable.clear_night_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 13.0F)
                            icon.setBackgroundResource(R.drawable.frost_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 14.0F)
                            icon.setBackgroundResource(R.drawable.fog_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 15.0F)
                            icon.setBackgroundResource(R.drawable.rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 16.0F)
                            icon.setBackgroundResource(R.drawable.cloudy_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 17.0F)
                            icon.setBackgroundResource(R.drawable.partly_cloudy_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 18.0F)
                            icon.setBackgroundResource(R.drawable.partly_cloudy_big);

                    }
                    break;

                //Movement Sensor, Check the immediate picture
                case 5010:
                case 5011:

                    //Cycle through the attributes
                    icon.setBackgroundResource(R.drawable.image_detector_available_big);
                    Attribute mySensor = null;
                    final Iterator<Attribute> sensorIterator = node.getAttributes().iterator();
                    while (sensorIterator.hasNext()) {
                        Attribute tempAttribute = sensorIterator.next();

                        // The first type-134 attribute wins because of the break, and only then is
                        // the tag set.
                        if (tempAttribute.getAttributeType() == 134) {

                            mySensor = tempAttribute.getDeepValueCopy();

                            // Readers of the tag get three decimal strings in this order: node ID,
                            // attribute type and attribute ID. The on/off, dimmer and shutter
                            // cases use the same layout.
                            icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(tempAttribute.getAttributeType()).toString(), Integer.valueOf(tempAttribute.getAttributeID()).toString()});
                            break;
                        }
                    }

                    //Get the reference to the progress bar
                    ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressbar);

                    // The available icon set before the loop is always replaced: either here, or
                    // by the not-available icon when no type-134 attribute exists.
                    if (mySensor != null) {

                        icon.setBackgroundResource(R.drawable.image_detector_available);

                        //Show the progress bar while an image is on its way
                        if ((mySensor.getCurrentValue() == 2.0F) || (mySensor.getCurrentValue() == 1.0F)) {
                            icon.setVisibility(View.INVISIBLE);
                            bar.setVisibility(View.VISIBLE);
                        } else {

                            icon.setVisibility(View.VISIBLE);
                            icon.setBackgroundResource(R.drawable.image_detector_available);
                            bar.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // Icon visibility is not touched in this branch, so an icon hidden by an
                        // earlier call stays hidden.
                        bar.setVisibility(View.INVISIBLE);
                        icon.setBackgroundResource(R.drawable.image_detector_not_available);
                    }

                    break;

                //Surveillance Sensor, Check if surveillance is on or off
                case 3026:
                case 3027:

                    //Cycle through the attributes, the last matching one is used
                    Attribute mySensor2 = null;
                    final Iterator<Attribute> surveillanceIterator = node.getAttributes().iterator();
                    while (surveillanceIterator.hasNext()) {
                        Attribute tempAttribute = surveillanceIterator.next();

                        // There is no break, so the last type-179 attribute decides the state.
                        if (tempAttribute.getAttributeType() == 179) {

                            mySensor2 = tempAttribute.getDeepValueCopy();
                        }
                    }

                    if (mySensor2 != null) {

                        //Check if sensor is on or off
                        if (mySensor2.getCurrentValue() == 0.0F)
                        {
                            icon.setBackgroundResource(R.drawable.image_detector_not_available);
                            detailicontext.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                        }

                        else {
                            icon.setBackgroundResource(R.drawable.image_detector_available);
                            detailicontext.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
                        }
                    }

                    else {
                        icon.setBackgroundResource(R.drawable.image_detector_not_available);
                        detailicontext.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                    }
                    break;


                // Profiles not listed leave the row exactly as it was.
                default:
                    break;

            }
        }
    }
}

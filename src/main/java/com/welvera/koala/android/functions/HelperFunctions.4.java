package com.welvera.koala.android.functions;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
 * Static helpers that fill list rows from a Node. The class holds no state.
 */
public class HelperFunctions {

	/** This method inserts the icons and texts into a listrow which Contains a node.
	 * It controlls which icon or text has to be show for the current profile and attribute value
	 * @param v
	 * 		the custom view
	 * @param node
	 * 		the node holding the attributes
	 * @param  myContext
	 * 		the Android context
	 * @return the custom view with the correct icons and texts
	 */
	public static View setRowIconInExpandableListAdapter(View v, Node node, Context myContext) { 

		// set row icon
		TextView text = (TextView)v.findViewById(R.id.list_row_text);
		if (text != null) {
			// The node name is passed through Functions.decodeUTF before display, as are all unit
			// strings below.
			text.setText(Functions.decodeUTF(node.getName()));
		}

		RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_row_icon);
		RelativeLayout detailIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon);

		TextView detailIconText1 = (TextView)v.findViewById(R.id.list_row_detail_text);


		// Without the icon view only the name is set, and the rest of the row is left unchanged.
		if (icon != null) {
			// The switch is labelled so that a break inside an attribute loop can leave the whole
			// profile switch, not only the loop.
			nodeProfile : switch (node.getProfile()) {

			case 10 : 
			case 13 : {// onOff Plug & Switch
				// get onOffValue
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 1) {
						if (attribute.getAttributeType() == 1) {
							// Zero means off; any other value, including negative ones, shows the
							// on state.
							if (attribute.getCurrentValue() == 0) {
								// onOffValue = OFF
								icon.setBackgroundResource(R.drawable.socket0);
								detailIconText1.setText(R.string.ATTRIBUTE_ON_OFF_OFF);
							} else {
								// onOffValue = ON
								icon.setBackgroundResource(R.drawable.socket1);
								detailIconText1.setText(R.string.ATTRIBUTE_ON_OFF_ON);
							}

							// node specific icon
							if (!TextUtils.isEmpty(node.getImage())) {
								// This runs after the default socket background is set, so a node
								// image, when present, takes its place.
								setNodeIcon(icon, node.getImage(), (int)attribute.getCurrentValue(), false, myContext);
							}
							// The icon tag is a String array of node ID, attribute type and
							// attribute ID, in that order. Other profiles fill it the same way, or
							// with 0 for both attribute fields.
							String[] rememberData = new String[3];
							rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
							rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
							rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
							icon.setTag(rememberData);
							// This stops at the first type 1 attribute. With none, icon, text and
							// tag keep whatever this view showed before.
							break nodeProfile;
						}
					}
				}
				break;
			}
			case 2002: {
				// get shutterValue
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				// This loop has no break, so with several type 15 attributes the last one decides
				// icon, text and tag.
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 15) {
						// The icon follows the target value, so it shows where the shutter is
						// heading. The progress bar below shows whether it has arrived.
						float shutterValue = attribute.getTargetValue();
						boolean isAwning = isAwning(node);
						if (shutterValue < 1f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning0);
							} else {
								icon.setBackgroundResource(R.drawable.shutter0);
							}
						} else if (shutterValue >= 1f && shutterValue <= 33f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning1);
							} else {
								icon.setBackgroundResource(R.drawable.shutter1);
							}
						} else if (shutterValue >= 33f && shutterValue <= 66f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning2);
							} else {
								icon.setBackgroundResource(R.drawable.shutter2);
							}
						} else if (shutterValue >= 66f && shutterValue <= 99f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning3);
							} else {
								icon.setBackgroundResource(R.drawable.shutter3);
							}
						} else if (shutterValue >= 99f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning4);
							} else {
								icon.setBackgroundResource(R.drawable.shutter4);
							}
						} else {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning0);
							} else {
								icon.setBackgroundResource(R.drawable.shutter0);
							}
						}

						// set shutterText
						if (attribute.getTargetValue() == 100f) {
							if (isAwning) {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
							} else {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
							}
						} else if (attribute.getTargetValue() == 0f) {
							if (isAwning) {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
							} else {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
							}
						} else {
							// The int cast truncates whatever Functions.round returns. If it
							// returns 42.7, the text is "42" followed by the unit.
							detailIconText1.setText(Integer.valueOf((int)Functions.round(attribute.getTargetValue(), 1)).toString() + Functions.decodeUTF(attribute.getUnit()));
						}
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);

						// set progress bar
						ProgressBar progressBarShutter = (ProgressBar)v.findViewById(R.id.progressbar);
						if (progressBarShutter != null) {
							// A shutter counts as still moving while the current value is more
							// than 1 away from the target. With target 50, current 48.5 shows the
							// progress bar, and current 49 or 51 shows the icon.
							if (attribute.getCurrentValue() < attribute.getTargetValue() -1 
									|| attribute.getCurrentValue() > attribute.getTargetValue() +1) {
								icon.setVisibility(View.INVISIBLE);
								progressBarShutter.setVisibility(View.VISIBLE);
							} else {
								icon.setVisibility(View.VISIBLE);
								progressBarShutter.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				break;
			}
			case 14:
			case 15: {
				// get dimmable plug value
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 2) {
						// The icon follows the current value while the text shows the target
						// value, so the two can differ while the dimmer is changing. There is no
						// break, so the last type 2 attribute wins.
						float dimmableValue = attribute.getCurrentValue();

						// set dimmable plug icon
						if (dimmableValue <1f) {
							icon.setBackgroundResource(R.drawable.dimmer0);
						}
						// The same first-match rule applies as for shutters: 20 gives dimmer1, 40
						// gives dimmer2, 99 gives dimmer5, and anything above 99 gives dimmer6.
						// Values below 1, and NaN, end in dimmer0 both here and at the if above.
						if (dimmableValue >=1f && dimmableValue <=20f) {
							icon.setBackgroundResource(R.drawable.dimmer1);
						} else if (dimmableValue >=20f && dimmableValue <=40f) {
							icon.setBackgroundResource(R.drawable.dimmer2);
						} else if (dimmableValue >=40f && dimmableValue <=60f) {
							icon.setBackgroundResource(R.drawable.dimmer3);
						} else if (dimmableValue >=60f && dimmableValue <=80f) {
							icon.setBackgroundResource(R.drawable.dimmer4);
						} else if (dimmableValue >=80f && dimmableValue <=99f) {
							icon.setBackgroundResource(R.drawable.dimmer5);
						} else if (dimmableValue >=99f) {
							icon.setBackgroundResource(R.drawable.dimmer6);
						} else {
							icon.setBackgroundResource(R.drawable.dimmer0);
						}
						detailIconText1.setText(Integer.valueOf((int)Functions.round(attribute.getTargetValue(), 1)).toString() + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
					}
				}
				break;
			}
			case 3006: { // radiator thermostat
				// Nothing in this case is drawn unless the HVAC mode, heating type and temperature
				// attributes are all non-null.
				Attribute temperatur = Functions.getSpecialAttribute(node, 5);
				Attribute heatingType = Functions.getSpecialAttribute(node, 72);
				Attribute hvacMode = Functions.getSpecialAttribute(node, 127);

				Attribute mal = Functions.getSpecialAttribute(node, 70);
				Attribute battery = Functions.getSpecialAttribute(node, 69);
				Attribute window = Functions.getSpecialAttribute(node, 10);

				if (hvacMode != null) {
					if (heatingType != null) {
						if (temperatur != null) {
							String temperaturVal = ""; 
							// A reading above 1000 is treated as no valid temperature and shown as
							// "--" with the unit. The trailing space is kept in both forms.
							if (temperatur.getCurrentValue() > 1000) {
								temperaturVal = temperaturVal + "--" + Functions.decodeUTF(temperatur.getUnit()) + " ";
							} else {
								// Float.toString always keeps a decimal, so a rounded 21 prints as
								// "21.0".
								temperaturVal = temperaturVal + Float.valueOf(Functions.round(temperatur.getCurrentValue(),1)).toString() + Functions.decodeUTF(temperatur.getUnit()) + " ";
							}

							detailIconText1.setText(temperaturVal);
							// Heating type 3 selects the pause icon before the HVAC mode is looked
							// at. Otherwise only HVAC mode 31 selects the on icon.
							if (heatingType.getCurrentValue() == 3) {
								icon.setBackgroundResource(R.drawable.icon_heating_pause);
							} else if (hvacMode.getCurrentValue() == 31) {
								icon.setBackgroundResource(R.drawable.icon_heating_on);
							} else {
								icon.setBackgroundResource(R.drawable.icon_heating_off);
							}

							boolean detailHeatingIconShouldBeShown = false;
							int numberOfDetailIcons = 0;
							if ((int)mal.getCurrentValue() == 1) {
								detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if ((int)battery.getCurrentValue() != 0) {
								detailIcon.setBackgroundResource(R.drawable.icon_battery_fault);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if ((int)window.getCurrentValue() != 0) {
								detailIcon.setBackgroundResource(R.drawable.icon_window_open);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if ((int)heatingType.getCurrentValue() == 1) {
								detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if ((int)heatingType.getCurrentValue() == 2) {
								detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							// Every condition above overwrites the same detail icon. A single
							// condition shows its own icon, and two or more fall back to the fault
							// icon. For example, an open window plus manual mode counts 2 and
							// shows the fault icon.
							if (numberOfDetailIcons > 1) {
								detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
								detailHeatingIconShouldBeShown = true;
							}

							if (detailHeatingIconShouldBeShown) { 
								RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
								// Margins are set in raw pixels, hence one value per density
								// bucket. Density values outside these five constants match no
								// case and keep the margins the params already had.
								int density= myContext.getResources().getDisplayMetrics().densityDpi;
								switch(density)
								{
								case DisplayMetrics.DENSITY_LOW:
								case DisplayMetrics.DENSITY_MEDIUM:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_HIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_XHIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_XXHIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_XXXHIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;
								}

								detailIcon.requestLayout();
								detailIconText1.requestLayout();

							} else {
								// ALIGN_PARENT_BOTTOM is cleared by giving it anchor 0, so that
								// the centring rule can take effect.
								RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
								layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
								layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
								detailIconText1.requestLayout();
								detailIcon.setBackgroundResource(0);
								detailIcon.requestLayout();
							}

							// This row spans several attributes, so the tag holds the node ID with
							// 0 for both attribute type and attribute ID.
							String[] rememberData = new String[3];
							rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
							rememberData[1] = Integer.valueOf(0).toString();
							rememberData[2] = Integer.valueOf(0).toString();
							icon.setTag(rememberData);
						}
					}
				}
				break;
			}

			case 3024: { // Electrical Heating
				Attribute mode = Functions.getSpecialAttribute(node, 72);
				Attribute hvacMode = Functions.getSpecialAttribute(node, 127);
				Attribute windowType = Functions.getSpecialAttribute(node, 10);

				if (hvacMode != null) {
					if (mode != null) {

						// No temperature text is written for this profile, so the detail text
						// keeps what the view held.
						if (mode.getCurrentValue() == 3) {
							icon.setBackgroundResource(R.drawable.icon_heating_pause);
						} else if (hvacMode.getCurrentValue() == 31) {
							icon.setBackgroundResource(R.drawable.icon_heating_on);
						} else {
							icon.setBackgroundResource(R.drawable.icon_heating_off);
						}

						// Unlike the thermostat, a single else-if chain picks one detail icon. An
						// open window beats manual mode (1), which beats forced mode (2).
						boolean detailHeatingIconShouldBeShown = false;
						if ((int)windowType.getCurrentValue() != 0) {
							detailIcon.setBackgroundResource(R.drawable.icon_window_open);
							detailHeatingIconShouldBeShown = true;
						} else if ((int)mode.getCurrentValue() == 1) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							detailHeatingIconShouldBeShown = true;
						} else if ((int)mode.getCurrentValue() == 2) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
							detailHeatingIconShouldBeShown = true;
						}

						RelativeLayout detailIcon2 = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon_2);

						// HVAC mode 32 clears the second detail icon. Values other than 31 to 34
						// leave the background it already had.
						if (hvacMode.getCurrentValue() == 31) {
							detailIcon2.setBackgroundResource(R.drawable.icon_heating_detail_icon_comfort_mode);
						} else if (hvacMode.getCurrentValue() == 32) {
							detailIcon2.setBackgroundResource(0);
						} else if (hvacMode.getCurrentValue() == 33) {
							detailIcon2.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
						} else if (hvacMode.getCurrentValue() == 34) {
							detailIcon2.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
						}

						// When the first detail icon is shown, the second one gets a top margin of
						// 10 and a per-density right margin. Otherwise it is centred vertically.
						if (detailHeatingIconShouldBeShown) {
							RelativeLayout.LayoutParams layout_detail_mode_icon = (RelativeLayout.LayoutParams)detailIcon2.getLayoutParams();
							int density= myContext.getResources().getDisplayMetrics().densityDpi;
							switch(density)
							{
							case DisplayMetrics.DENSITY_LOW:
							case DisplayMetrics.DENSITY_MEDIUM:
								layout_detail_mode_icon.setMargins(0, 10, 10, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_HIGH:
								layout_detail_mode_icon.setMargins(0, 10, 15, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_XHIGH:
								layout_detail_mode_icon.setMargins(0, 10, 20, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_XXHIGH:
								layout_detail_mode_icon.setMargins(0, 10, 30, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_XXXHIGH:
								layout_detail_mode_icon.setMargins(0, 10, 35, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;
							}

							detailIcon.requestLayout();
							detailIcon2.requestLayout();

						} else {
							RelativeLayout.LayoutParams layout_icon_mode = (RelativeLayout.LayoutParams)detailIcon2.getLayoutParams();
							layout_icon_mode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
							layout_icon_mode.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							detailIcon2.setLayoutParams(layout_icon_mode);
							detailIcon2.requestLayout();
							detailIcon.setBackgroundResource(0);
							detailIcon.requestLayout();
						}
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(0).toString();
						rememberData[2] = Integer.valueOf(0).toString();
						icon.setTag(rememberData);
					}
				}
				break;
			}
			case 3026:
			case 3027: {
				// surveillance camera
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				Attribute surveillance = null;
				Attribute floodLight = null;
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					// There is no break, so with several type 179 or type 250 attributes the last
					// one of each is used. The tag is set only from type 179.
					if (attribute.getAttributeType() == 179) {
						surveillance = attribute.getDeepValueCopy();
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
					}

					if (attribute.getAttributeType() == 250) {
						floodLight = attribute.getDeepValueCopy();
					}
				}

				// set surveillance camera icon
				if (surveillance != null) {
					if (surveillance.getCurrentValue() == 0) {
						icon.setBackgroundResource(R.drawable.image_detector_not_available);
					} else {
						icon.setBackgroundResource(R.drawable.image_detector_available);	
					}
				} else {
					icon.setBackgroundResource(R.drawable.image_detector_not_available);
				}

				// set flood light text 
				if (floodLight != null) {
					// Zero is off, one is on, and every other value is shown as auto. Without a
					// type 250 attribute the text is left as it was.
					if(floodLight.getCurrentValue() == 0) {
						// floodLight = OFF
						detailIconText1.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
					} else if(floodLight.getCurrentValue() == 1) {
						// floodLight = ON
						detailIconText1.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
					} else {
						// floodLight = auto;
						detailIconText1.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
					}
				}
				break;
			}
			case 3029 : { // Tado Thermostat

				// Nothing in this case is drawn unless the overlay, mode, on/off and temperature
				// attributes are all non-null.
				Attribute temperatur = Functions.getSpecialAttribute(node, 5);
				Attribute tadoMode = Functions.getSpecialAttribute(node, 127);
				Attribute tadoOverlay = Functions.getSpecialAttribute(node, 227);
				Attribute tadoOnOff = Functions.getSpecialAttribute(node, 128);
				Attribute mal1 = Functions.getSpecialAttribute(node, 70);
				Attribute mal2 = Functions.getSpecialAttribute(node, 225);

				if (tadoOverlay != null) {
					if (tadoMode != null) {
						if (tadoOnOff != null) {
							if (temperatur != null) {
								String temperaturVal = ""; 
								if (temperatur.getCurrentValue() > 1000) {
									temperaturVal = temperaturVal + "--" + Functions.decodeUTF(temperatur.getUnit()) + " ";
								} else {
									temperaturVal = temperaturVal + Float.valueOf(Functions.round(temperatur.getCurrentValue(),1)).toString() + Functions.decodeUTF(temperatur.getUnit()) + " ";
								}

								detailIconText1.setText(temperaturVal);
								// Mode 0 selects the pause icon first. After that, an on/off value
								// of 0 selects the on icon and any other value the off icon.
								if (tadoMode.getCurrentValue() == 0) {
									icon.setBackgroundResource(R.drawable.icon_heating_pause);
								} else if (tadoOnOff.getCurrentValue() == 0) {
									icon.setBackgroundResource(R.drawable.icon_heating_on);
								} else {
									icon.setBackgroundResource(R.drawable.icon_heating_off);
								}

								boolean detailHeatingIconShouldBeShown = false;
								int numberOfDetailIcons = 0;
								// Both malfunction attributes together count as one condition, so
								// the count reaches at most 2, with the overlay as the second.
								if ((int)mal1.getCurrentValue() == 1 || (int)mal2.getCurrentValue() != 0) {
									detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								}

								// Overlay values 1 and 2 both show the manual icon, and 3 shows
								// the forced icon. Other values add nothing.
								if (tadoOverlay.getCurrentValue() == 1) {
									detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								} else if (tadoOverlay.getCurrentValue() == 2) {
									detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								} else if (tadoOverlay.getCurrentValue() == 3) {
									detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								}

								if (numberOfDetailIcons > 1) {
									detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
									detailHeatingIconShouldBeShown = true;
								}

								if (detailHeatingIconShouldBeShown) { 
									RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
									int density= myContext.getResources().getDisplayMetrics().densityDpi;
									switch(density)
									{
									case DisplayMetrics.DENSITY_LOW:
									case DisplayMetrics.DENSITY_MEDIUM:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_HIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_XHIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_XXHIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_XXXHIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;
									}

									detailIcon.requestLayout();
									detailIconText1.requestLayout();

								} else {
									RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
									layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
									layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
									detailIconText1.requestLayout();
									detailIcon.setBackgroundResource(0);
									detailIcon.requestLayout();
								}

								String[] rememberData = new String[3];
								rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
								rememberData[1] = Integer.valueOf(0).toString();
								rememberData[2] = Integer.valueOf(0).toString();
								icon.setTag(rememberData);
							}
						}
					}
				}
				break;
			}
			case 3030 : { // Tado Hot water

				Attribute tadoMode = Functions.getSpecialAttribute(node, 127);
				Attribute tadoOverlay = Functions.getSpecialAttribute(node, 227);
				Attribute mal1 = Functions.getSpecialAttribute(node, 70);
				Attribute mal2 = Functions.getSpecialAttribute(node, 225);

				if (tadoMode != null) {
					if (tadoOverlay != null) {

						String temp = "";
						// Only mode 0 and mode 1 produce text; any other mode writes an empty
						// string. The icon below treats every non-zero mode as on.
						if (tadoMode.getCurrentValue() == 0) {
							temp = temp + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
						} else if (tadoMode.getCurrentValue() == 1) {
							temp = temp + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
						}

						detailIconText1.setText(temp);
						if (tadoMode.getCurrentValue() == 0) {
							icon.setBackgroundResource(R.drawable.icon_hot_water);
						} else {
							icon.setBackgroundResource(R.drawable.icon_hot_water_on);
						}

						boolean detailHeatingIconShouldBeShown = false;
						int numberOfDetailIcons = 0;
						if ((int)mal1.getCurrentValue() == 1 || (int)mal2.getCurrentValue() != 0) {
							detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						}

						if (tadoOverlay.getCurrentValue() == 1) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						} else if (tadoOverlay.getCurrentValue() == 2) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						} else if (tadoOverlay.getCurrentValue() == 3) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						}

						if (numberOfDetailIcons > 1) {
							detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
							detailHeatingIconShouldBeShown = true;
						}

						if (detailHeatingIconShouldBeShown) { 
							RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
							int density= myContext.getResources().getDisplayMetrics().densityDpi;
							switch(density)
							{
							case DisplayMetrics.DENSITY_LOW:
							case DisplayMetrics.DENSITY_MEDIUM:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_HIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_XHIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_XXHIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_XXXHIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;
							}

							detailIcon.requestLayout();
							detailIconText1.requestLayout();

						} else {
							RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
							layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
							layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
							detailIconText1.requestLayout();
							detailIcon.setBackgroundResource(0);
							detailIcon.requestLayout();
						}

						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(0).toString();
						rememberData[2] = Integer.valueOf(0).toString();
						icon.setTag(rememberData);
					}
				}
				break;
			}
			case 3031 : {  //Tado home
				// Attribute 97 supplies the temperature here, not 5 as for the thermostats.
				Attribute temperatur = Functions.getSpecialAttribute(node, 97);
				Attribute tadoweather = Functions.getSpecialAttribute(node, 223);

				if (temperatur != null) {
					if (tadoweather != null) {
						String temperaturVal = ""; 
						if (temperatur.getCurrentValue() > 1000) {
							temperaturVal = temperaturVal + "--" + Functions.decodeUTF(temperatur.getUnit()) + " ";
						} else {
							temperaturVal = temperaturVal + Float.valueOf(Functions.round(temperatur.getCurrentValue(),1)).toString() + Functions.decodeUTF(temperatur.getUnit()) + " ";
						}

						detailIconText1.setText(temperaturVal);

						// Weather codes 0 to 18 map to icons, with several codes sharing one
						// drawable. Any other code leaves the icon unchanged.
						if (tadoweather.getCurrentValue() == 0) {

							icon.setBackgroundResource(R.drawable.wind);

						} else if (tadoweather.getCurrentValue() == 1) {

							icon.setBackgroundResource(R.drawable.thunder);

						} else if (tadoweather.getCurrentValue() == 2) {

							icon.setBackgroundResource(R.drawable.sun);

						} else if (tadoweather.getCurrentValue() == 3) {

							icon.setBackgroundResource(R.drawable.rain);

						} else if (tadoweather.getCurrentValue() == 4) {

							icon.setBackgroundResource(R.drawable.rain);

						} else if (tadoweather.getCurrentValue() == 5) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 6) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 7) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 8) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 9) {

							icon.setBackgroundResource(R.drawable.hail);

						} else if (tadoweather.getCurrentValue() == 10) {

							icon.setBackgroundResource(R.drawable.hail);

						} else if (tadoweather.getCurrentValue() == 11) {

							icon.setBackgroundResource(R.drawable.cloudy_night);

						} else if (tadoweather.getCurrentValue() == 12) {

							icon.setBackgroundResource(R.drawable.clear_night);

						} else if (tadoweather.getCurrentValue() == 13) {

							icon.setBackgroundResource(R.drawable.frost);

						} else if (tadoweather.getCurrentValue() == 14) {

							icon.setBackgroundResource(R.drawable.fog);

						} else if (tadoweather.getCurrentValue() == 15) {

							icon.setBackgroundResource(R.drawable.rain);

						} else if (tadoweather.getCurrentValue() == 16) {

							icon.setBackgroundResource(R.drawable.cloudy);

						} else if (tadoweather.getCurrentValue() == 17) {

							icon.setBackgroundResource(R.drawable.partly_cloudy);

						} else if (tadoweather.getCurrentValue() == 18) {

							icon.setBackgroundResource(R.drawable.partly_cloudy);
						}

						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(0).toString();
						rememberData[2] = Integer.valueOf(0).toString();
						icon.setTag(rememberData);
					}
				}

				break;
			}
			case 3014: { // IndoorStation
				// The icon is set before the search, so it appears even when the node has no type
				// 5 attribute. In that case the text stays as it was.
				icon.setBackgroundResource((R.drawable.icon_indoor_station));
				// get temperature
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 5) {
						// set temperature text
						detailIconText1.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(),1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 3015: { // outdoor station
				icon.setBackgroundResource((R.drawable.icon_outdoor_station));
				// get outdoor temperature
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 5) {
						// set outdoor temperature as text
						detailIconText1.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(),1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 3016: {
				icon.setBackgroundResource((R.drawable.icon_indoor_station));
				// get temperature
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 5) {
						// set temperature as text
						detailIconText1.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(),1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}

			case 3017: { // rain sensor
				icon.setBackgroundResource(R.drawable.icon_rain_sensor);
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 101) {
						// Any value above zero counts as rain; zero and negative values count as
						// no rain.
						if (attribute.getCurrentValue() > 0) {
							detailIconText1.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
						} else {
							detailIconText1.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
						}
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 3023: { // Wind Sensor
				icon.setBackgroundResource(R.drawable.icon_wind_sensor);
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 146) {
						// The wind value is truncated, not rounded, so 12.8 prints as "12".
						detailIconText1.setText(Integer.valueOf((int)attribute.getCurrentValue()).toString() + " " + Functions.decodeUTF(attribute.getUnit()));

						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 5000: { // alarm panel
				boolean detailIconShouldBeShown = false;
				Attribute alarmSystemState = null;
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();

				ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressbar);
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					// Only type 37 with a value of exactly 1 requests the fault icon.
					if (attribute.getAttributeType() == 34) {
						alarmSystemState = attribute.getDeepValueCopy();
					} else if (attribute.getAttributeType() == 37 && attribute.getCurrentValue() == 1) {
						detailIconShouldBeShown = true;
					}
				}
				// alarm panel state icon
				if (alarmSystemState != null) {	
					// The progress bar stands in for the icon while the state has not reached its
					// target. It also does so for state 6, which is shown as an exit delay even
					// when current and target agree.
					if ((alarmSystemState.getCurrentValue() != alarmSystemState.getTargetValue() || alarmSystemState.getCurrentValue() == 6)) {
						if (alarmSystemState.getCurrentValue() == 6) {
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_EXIT_DELAY);
						}
						icon.setVisibility(View.INVISIBLE);
						progressBar.setVisibility(View.VISIBLE);

					} else {

						// Only states 0 to 5 reach a case. Any other settled state leaves icon,
						// bar and text as they were.
						switch (((int)alarmSystemState.getCurrentValue())) {
						case 0: {// All off
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
							break;
						}
						case 1: {  // all on
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
							break;
						}
						case 2: {  // presence
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
							break;
						}
						case 3: {  // partial 1
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
							break;
						}
						case 4: {  // partial 2
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
							break;
						}
						case 5: {  // partial
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL);
							break;
						}
						default:
							break;
						} 

					}
				} else {
					icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral);
					// This clears the detail icon only when no state attribute exists. The type 37
					// check below runs afterwards, so it can still put the fault icon back.
					detailIcon.setBackgroundResource(0);
				}

				// detail icon
				if (detailIconShouldBeShown) {
					detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
					RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
					int density= myContext.getResources().getDisplayMetrics().densityDpi;
					switch(density)
					{
					case DisplayMetrics.DENSITY_LOW:
					case DisplayMetrics.DENSITY_MEDIUM:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_HIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_XHIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_XXHIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_XXXHIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;
					}

					detailIcon.requestLayout();
					detailIconText1.requestLayout();

				} else {
					RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
					detailIconText1.requestLayout();
					detailIcon.setBackgroundResource(0);
					detailIcon.requestLayout();
				}
				break nodeProfile;
			}
			case 4012: { // smoke detector
				icon.setBackgroundResource(R.drawable.smoke_detector);
				Attribute CAAttributeTypeBatteryLowAlarm = null;
				Attribute CAAttributeTypeInovaAlarmFireAlarm = null;

				Attribute CAAttributeTypeLinkQualityAlarm = null;
				Attribute CAAttributeTypeInovaAlarmInhibition = null;

				Attribute CAAttributeTypeInovaAlarmSettingServiceStatus = null;
				Attribute CAAttributeTypeInovaAlarmChamberStatus = null;
				Attribute CAAttributeTypeInovaAlarmLocalInhibiti = null;
				Attribute CAAttributeTypeInovaAlarmEndOfLife = null;

				CAAttributeTypeBatteryLowAlarm = Functions.getSpecialAttribute(node, 69);
				CAAttributeTypeInovaAlarmFireAlarm = Functions.getSpecialAttribute(node, 109);

				CAAttributeTypeLinkQualityAlarm = Functions.getSpecialAttribute(node, 71);
				CAAttributeTypeInovaAlarmInhibition = Functions.getSpecialAttribute(node, 81);

				CAAttributeTypeInovaAlarmSettingServiceStatus = Functions.getSpecialAttribute(node, 219);
				CAAttributeTypeInovaAlarmChamberStatus = Functions.getSpecialAttribute(node, 220);
				CAAttributeTypeInovaAlarmLocalInhibiti = Functions.getSpecialAttribute(node, 218);
				CAAttributeTypeInovaAlarmEndOfLife = Functions.getSpecialAttribute(node, 221);

				boolean detailSmokeIconShouldBeShown = false;
				// A null attribute makes its getCurrentValue call throw, and the catch then leaves
				// the fault icon off. Because || short-circuits, a value above zero that comes
				// before the first null attribute in this list still sets the icon.
				try {
					// smoke detector malfunction icon
					if (CAAttributeTypeBatteryLowAlarm.getCurrentValue() > 0 || 
							CAAttributeTypeInovaAlarmFireAlarm.getCurrentValue() > 0 ||
							CAAttributeTypeLinkQualityAlarm.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmInhibition.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmSettingServiceStatus.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmChamberStatus.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmLocalInhibiti.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmEndOfLife.getCurrentValue() > 0) {

						detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
						detailSmokeIconShouldBeShown = true;
					}
				} catch (Exception ex) {
					// missing attributes: no malfunction icon
				}

				if (detailSmokeIconShouldBeShown) {
					RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIcon.getLayoutParams();// only to set text to the center
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
					detailIconText1.requestLayout();
					detailIcon.requestLayout();
				} else {
					RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIcon.getLayoutParams();// only to set text to the center
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
					detailIconText1.requestLayout();
					detailIcon.setBackgroundResource(0);
					detailIcon.requestLayout();
				}
				break nodeProfile;
			}
			// The position of default does not matter in a Java switch. Profiles 5010 and 5011
			// below still reach their own case, and every other unlisted profile leaves the row
			// with only its name set.
			default : {
				break nodeProfile;
			}
			case 5010:
			case 5011: { // camera
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				Attribute attributeCAAttributeTypeLastImageReceived = null;
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					// This stops at the first type 134 attribute. The break leaves only the loop,
					// so the code below still runs.
					if (attribute.getAttributeType() == 134) {
						attributeCAAttributeTypeLastImageReceived = attribute.getDeepValueCopy();
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break;
					}
				}

				ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressbar);
				// camera icon
				if (attributeCAAttributeTypeLastImageReceived != null) {
					icon.setBackgroundResource(R.drawable.image_detector_available);

					// Values 1 and 2 hide the icon behind the progress bar and clear the detail
					// icon.
					if (attributeCAAttributeTypeLastImageReceived.getCurrentValue() == 2 || attributeCAAttributeTypeLastImageReceived.getCurrentValue() == 1) {
						icon.setVisibility(View.INVISIBLE);
						progressBar.setVisibility(View.VISIBLE);
						detailIcon.setBackgroundResource(0);
						detailIcon.setVisibility(View.INVISIBLE);
					} else {
						icon.setVisibility(View.VISIBLE);
						icon.setBackgroundResource(R.drawable.image_detector_available);	
						progressBar.setVisibility(View.INVISIBLE);

						// image available icon 
						String vodProfile = attributeCAAttributeTypeLastImageReceived.getData();
						// The image-available icon needs value 3 and data that is non-empty and
						// does not contain "vod".
						if (attributeCAAttributeTypeLastImageReceived.getCurrentValue() == 3 && !TextUtils.isEmpty(vodProfile)) {
							if (!vodProfile.contains("vod")) {
								detailIcon.setBackgroundResource(R.drawable.icon_image_available);
								detailIcon.setVisibility(View.VISIBLE);
							} else {
								detailIcon.setBackgroundResource(0);
								detailIcon.setVisibility(View.INVISIBLE);
							}
						} else {
							detailIcon.setBackgroundResource(0);
							detailIcon.setVisibility(View.INVISIBLE);
						}
					}

				} else {
					// Without a type 134 attribute the row shows the not-available icon, with
					// neither progress bar nor detail icon.
					detailIcon.setBackgroundResource(0);
					detailIcon.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					icon.setBackgroundResource(R.drawable.image_detector_not_available);
				}

				break nodeProfile;

			}


			}
		}
		// The same view that was passed in is returned, filled in place.
		return v;
	}
}

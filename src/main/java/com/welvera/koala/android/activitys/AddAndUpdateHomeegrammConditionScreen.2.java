package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Screen for adding or editing one homeegram condition (attribute, time or celestial). It edits a
 * local copy in `condition`; the entries in settings.newConditions are not changed by onCreate.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity
{
	ArrayList<Node>nodeArray;
	LayoutInflater inflater;
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;
	HorizontalScrollView HomeegrmConditionKindhorizontalScrollView;
	HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
	LinearLayout conditionDeleteButton;
	HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
	APILocalData apiLocalDate;
	APICoreCommunication apiCoreCommunication;
	HomeegramConditionVirtualObject condition;
	Node clickedNode;
	WelveraSettings settings;
	Handler guiHandler;
	int virtualHomeegramConditionID = 0;
	int virtualHomeegramConditionIDCopy = 0;
	long animationDuration = 150;
	boolean menuItemSaveMustChangedNotVisiable;
	
	// Builds the kind selector and hides the dependent layouts. When an ID is passed, it restores
	// the stored condition by simulating the clicks a user would make: kind, then node, then
	// selection. Each click must find the views created by the click before it, so the order
	// matters.
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so the flag already has its start value when anything in
		// the framework setup reads it.
		menuItemSaveMustChangedNotVisiable = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_and_update_homeegramm_condition_screen);
		
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		settings = WelveraSettings.getSettingsRef();
		condition = new HomeegramConditionVirtualObject();
		
		HomeegrmConditionKindhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_kind_view);
		HomeegramConditionKindNodeshorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_kind_nodes_view);
		HomeegramConditionSelectionhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_selection_view);
		HomeegramConditionSelectionSetTimehorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_condition_horizontal_selection_set_time_view);
		
		nodeArray = new ArrayList<Node>();
		guiHandler = new Handler();
		conditionKindSelectionSetTimeViewsArray = new ArrayList<View>();
		apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		clickedNode = new Node();
		
		// Only nodes that pass this filter can appear as rows. An attribute condition on another
		// node then finds no row when it is restored.
		nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));
		
		// add condition kind views
		homeegramKindViewObject = setHomeegramConditions();
		// The kind views must exist before the restore below, which searches their tags.
		addViewsHorizentalConditionKindView(homeegramKindViewObject);
		
		// disable (hide) layout on first create
		RelativeLayout conditionSelectionKindLayout =(RelativeLayout)findViewById(R.id.add_condition_kind_selection_layout);
		conditionSelectionKindLayout.setVisibility(View.GONE);
				
		RelativeLayout conditionKindNodesLayout =(RelativeLayout)findViewById(R.id.add_condition_kind_nodes_layout);
		conditionKindNodesLayout.setVisibility(View.GONE);
				
		RelativeLayout conditionKindSelectionSetSeekbarLayout =(RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		conditionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
				
		RelativeLayout conditionSelectionKindSetTimeLayout =(RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_time_layout);
		conditionSelectionKindSetTimeLayout.setVisibility(View.GONE);
				
		// get data
		virtualHomeegramConditionID = getIntent().getIntExtra("virtualHomeegramConditionID",0);
		virtualHomeegramConditionIDCopy = virtualHomeegramConditionID;
				
		// if user click on an condition must update condition
		if(virtualHomeegramConditionID != 0)
		{
			// Zeroed before the simulated clicks below run, so they use a duration of 0 instead of
			// the default 150.
			animationDuration = 0;
			// load Condition data
			for(HomeegramConditionVirtualObject clickedCondition : settings.newConditions)
			{
				if(clickedCondition.getVirtualHomeegramConditionID() == virtualHomeegramConditionID)
				{
					condition.setHomeegramConditionID(clickedCondition.getHomeegramConditionID());	
					condition.setVirtualHomeegramConditionID(clickedCondition.getVirtualHomeegramConditionID());
					
					if(clickedCondition.getHomeegramConditionAttribute() != null)
					{
						HomeegramConditionAttribute homeegramConditionAttribute = new HomeegramConditionAttribute();
						homeegramConditionAttribute.setAttributeID(clickedCondition.getHomeegramConditionAttribute().getAttributeID());
						homeegramConditionAttribute.setNodeID(clickedCondition.getHomeegramConditionAttribute().getNodeID());
						homeegramConditionAttribute.setOperator(clickedCondition.getHomeegramConditionAttribute().getOperator());
						homeegramConditionAttribute.setConditionAttributeID(clickedCondition.getHomeegramConditionAttribute().getConditionAttributeID());
						homeegramConditionAttribute.setValue(clickedCondition.getHomeegramConditionAttribute().getValue());
						condition.setHomeegramConditionAttribute(homeegramConditionAttribute);	
						break;
					}
					else if(clickedCondition.getHomeegramConditionTime() != null)
					{
						HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
						homeegramConditionTime.setDtstart(clickedCondition.getHomeegramConditionTime().getDtstart());
						homeegramConditionTime.setRrule(clickedCondition.getHomeegramConditionTime().getRrule());
						homeegramConditionTime.setConditionTimeID(clickedCondition.getHomeegramConditionTime().getConditionTimeID());
						condition.setHomeegramConditionTime(homeegramConditionTime);	
						break;
					}
					else if(clickedCondition.getHomeegramConditionCelestial() != null)
					{
						HomeegramConditionCelestial homeegramConditionCelestial = new HomeegramConditionCelestial();
						homeegramConditionCelestial.setTimeOfDay(clickedCondition.getHomeegramConditionCelestial().getTimeOfDay());
						condition.setHomeegramConditionCelestial(homeegramConditionCelestial);	
						break;
					}
				}
			}
			
			// activate fields
			if(condition != null)
			{
				// These codes (2 attribute, 1 time, 4 celestial) are compared against the Integer
				// tags on the kind views, so both must use the same numbering.
				int conditionType = 0; // 0 = none
				
				// Placeholder with no tag. If it is still untagged after the search, no kind view
				// matched and the restore is skipped.
				View conditionKindView = new View(getApplicationContext());
				
				if(condition.getHomeegramConditionAttribute() != null)
				{
					conditionType = 2;
				}
				else if(condition.getHomeegramConditionTime() != null)
				{
					conditionType = 1;
				}
				else if(condition.getHomeegramConditionCelestial() != null)
				{
					conditionType = 4;
				}
				
				// find kind view for condition type
				LinearLayout conditionKindLayout = ((LinearLayout)HomeegrmConditionKindhorizontalScrollView.getChildAt(0)); 
				for(int i = 0; i < conditionKindLayout.getChildCount(); i++)
				{
					View v = (View)conditionKindLayout.getChildAt(i);
					Object rememberData = v.getTag();
					// Every child of the kind layout must carry an Integer tag. A null or other
					// tag throws here, which is outside the try block below.
					Integer dataToCompear = Integer.valueOf(((Integer)rememberData).intValue());
					if(dataToCompear.intValue() == conditionType)
					{
						conditionKindView = v;
						break;
					}
				}
				
				if(conditionKindView.getTag() != null)
				{
					// Any exception during the restore closes the screen with the back-slide
					// animation instead of showing a half-filled form.
					try
					{
						// activate condition kind layout
						onConditionKindButtonClick(conditionKindView);
						
						// find selection view
						View conditionSelectionView = new View(getApplicationContext());
						// find nodes view
						View conditionNodesView = new View(getApplicationContext());
						
						// if kind is celestial
						if(conditionType == 4)
						{
							// find view and set the UI
							LinearLayout conditionSelectionLayout = ((LinearLayout)HomeegramConditionSelectionhorizontalScrollView.getChildAt(0)); 
							// timeOfDay 1 selects the view whose tag[1] is 1, and 2 selects the
							// one whose tag[1] is 2. Any other value selects nothing and no
							// selection click is simulated.
							boolean isDay = false;
							boolean isNight = false;
							if(condition.getHomeegramConditionCelestial().getTimeOfDay() == 1)
							{
								isDay = true;
							}
							else if(condition.getHomeegramConditionCelestial().getTimeOfDay() == 2)
							{
								isNight = true;
							}
							
							for(int i = 0; i < conditionSelectionLayout.getChildCount(); i++)
							{
								View v = (View)conditionSelectionLayout.getChildAt(i);
								String[]rememberDataNewView = (String[]) v.getTag();
								
								// tag[1] must be a numeric string. Integer.valueOf throws
								// NumberFormatException otherwise, and the catch below then closes
								// the screen.
								if(Integer.valueOf(rememberDataNewView[1]).intValue() == 1)
								{
									if(isDay)
									{
										conditionSelectionView = v;
										break;
									}
								}
								else if(Integer.valueOf(rememberDataNewView[1]).intValue() == 2)
								{
									if(isNight)
									{
										conditionSelectionView = v;
										break;
									}
								}
							}
							
							if(conditionSelectionView.getTag() != null)
							{
								onConditionSelectionKindButtonClick(conditionSelectionView);
							}
						}
						// if kind is time
						else if(conditionType == 1)
						{
							// find container
							LinearLayout conditionSelectionLayout = ((LinearLayout)HomeegramConditionSelectionhorizontalScrollView.getChildAt(0));
							
							// get first current and set the UI
							conditionSelectionView = conditionSelectionLayout.getChildAt(0);
							
							// If the selection layout has no children, getChildAt returns null and
							// this call throws, so the screen closes.
							if(conditionSelectionView.getTag() != null)
							{
								onConditionSelectionKindButtonClick(conditionSelectionView);
							}
						}
						else if(conditionType == 2)
						{
							// find container
							LinearLayout conditionNodesLayout = ((LinearLayout)HomeegramConditionKindNodeshorizontalScrollView.getChildAt(0)); 
							
							// find containd with nodeID and activate
							for(int i = 0; i < conditionNodesLayout.getChildCount(); i++)
							{
								View v = (View)conditionNodesLayout.getChildAt(i);
								// Each node row carries the node ID as an Integer tag on its icon
								// view, not on the row itself.
								RelativeLayout nodeIconLayout = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
								Object rememberData = (Object)nodeIconLayout.getTag();
								Integer dataToCompear = Integer.valueOf(((Integer)rememberData).intValue());
								if(dataToCompear.intValue() == condition.getHomeegramConditionAttribute().getNodeID())
								{
									conditionNodesView = v;
									break;
								}
							}
							
							// If no row matched, the placeholder has no icon child, findViewById
							// returns null and this line throws. The catch below then closes the
							// screen.
							if(conditionNodesView.findViewById(R.id.list_trigger_row_icon).getTag() != null)
							{
								// simulate click to activate the right view
								onConditionKindNodesButtonClick(conditionNodesView);
								
								// get node by attribute nodeID
								Node clickedNode = apiLocalDate.getNode(condition.getHomeegramConditionAttribute().getNodeID()); 
								// find attribute with attribute ID
								Attribute attribute = null;
								// If no attribute has the stored ID, attribute stays null and no
								// selection click is simulated.
								for(Attribute a : this.clickedNode.getAttributes())
								{
									if(a.getAttributeID() == condition.getHomeegramConditionAttribute().getAttributeID())
									{
										attribute = a;
										// Overwrites the attribute's target value with the stored
										// condition value. Every branch below compares
										// getTargetValue, so they all test the value saved in the
										// condition.
										attribute.setTargetValue(condition.getHomeegramConditionAttribute().getValue());
										break;
									}
								}
								
								// find correct condition after activating the correct nodes kind view
								if(attribute != null)
								{
									LinearLayout conditionSelectionLayout = ((LinearLayout)HomeegramConditionSelectionhorizontalScrollView.getChildAt(0)); 
									// A selection view's tag is a String array: [1] selection
									// code, [2] attribute ID, [3] operator, [4] value. Only views
									// whose [2] and [3] equal the attribute ID and the stored
									// operator are considered.
									for(int i = 0; i < conditionSelectionLayout.getChildCount(); i++)
									{
										View v = (View)conditionSelectionLayout.getChildAt(i);
										String[]rememberDataNewView = (String[]) v.getTag();
										
										// if attributeID and operator is equal the need value is set 
										if(Integer.valueOf(rememberDataNewView[2]).intValue() == attribute.getAttributeID() && Integer.valueOf(rememberDataNewView[3]).intValue() == condition.getHomeegramConditionAttribute().getOperator())
										{
											// Target values are compared exactly. For example, a
											// value of 0.5 matches neither 1.0 nor 0.0 here, and
											// the search moves on to the next view.
											if(attribute.getAttributeType() == 12)
											{
												if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														// Writes into the tag array of the view itself, so
														// the click handler sees the stored value through
														// getTag. A value of 1 becomes "1.0".
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														// Breaks out of the loop over selection views. The
														// first view that matches wins.
														break;
													}
												}
												else if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											// types 12 and 76 without a match fall through to the checks below
											if(attribute.getAttributeType() == 76)
											{
												if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											// Only this chain is linked by else. Types 12 and 76
											// therefore reach its final else, so if their own
											// branch found no match they still take the current
											// view and stop.
											if(attribute.getAttributeType() == 40)
											{
												if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 10)
											{	
												// Both of these profiles accept only target 1.0 and
												// only code 7. Any other target finds no view in
												// this branch.
												if(clickedNode.getProfile() == 3006)
												{
													if(attribute.getTargetValue() == 1.0)
													{
														if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7)
														{
															rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
															conditionSelectionView = v;
															break;
														}
													}
												}
												else if(clickedNode.getProfile() == 3024)
												{
													if(attribute.getTargetValue() == 1.0)
													{
														if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7)
														{
															rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
															conditionSelectionView = v;
															break;
														}
													}
												}
												else
												{	
													if(attribute.getTargetValue() == 1.0)
													{
														if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
														{
															rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
															conditionSelectionView = v;
															break;
														}
													}
													else if(attribute.getTargetValue() == 0.0)
													{
														if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
														{
															rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
															conditionSelectionView = v;
															break;
														}
													}
													else if(attribute.getTargetValue() == 2.0)
													{
														// Unlike most two-state types, this branch also maps
														// target 2.0, to code 3.
														if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3)
														{
															rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
															conditionSelectionView = v;
															break;
														}
													}
												}
											}
											else if(attribute.getAttributeType() == 14)
											{
												if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 19)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 18)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 1)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 69)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 16)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 109)
											{
												// Type 109 ignores the target value and takes the
												// first view with matching attribute and operator.
												rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
												conditionSelectionView = v;
												break;
											}
											else if(attribute.getAttributeType() == 34)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 2.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 3.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 4.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 103)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													// Several codes are accepted for one target. The
													// first of them in layout order wins.
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 13 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 15 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 17 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 19)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 13 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 14 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 16 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 18)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 35)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													// Target 0.0 accepts the odd codes from 21 to 35 and
													// target 1.0 the even codes from 20 to 34. The first
													// one in layout order wins.
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 21 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 23 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 25 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 27 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 29 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 31 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 33 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 35)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 20 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 22 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 24 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 26 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 28 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 30 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 32 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 34)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 101)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}
												}
											}
											else if(attribute.getAttributeType() == 15)
											{
												// Exact matches break at once. Otherwise the view is
												// kept and the search continues, so the last
												// matching view wins. Example: target 50.0 with
												// matching views coded 1 then 2 ends on the view
												// coded 2.
												if(attribute.getTargetValue() == 100.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												// no exact match: remember this view and keep searching
												rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
												conditionSelectionView = v;
											}
											else if(attribute.getAttributeType() == 113)
											{
												// Same keep-and-continue rule as type 15, here with
												// codes 10 for 100.0 and 9 for 0.0.
												if(attribute.getTargetValue() == 100.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 10)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 9)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												// no exact match: remember this view and keep searching
												rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
												conditionSelectionView = v;
											}
											else if(attribute.getAttributeType() == 127)
											{
												// Targets 0 and 1 map to the same codes, 4 and 5, as
												// targets 31.0 and 33.0.
												if(attribute.getTargetValue() == 31.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 33.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 34.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 6)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 1)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
											}
											else if(attribute.getAttributeType() == 179)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
											}
											else if(attribute.getAttributeType() == 250)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 2.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
											}
											else if(attribute.getAttributeType() == 128)
											{
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 8)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
											}
											else if(attribute.getAttributeType() == 223)
											{
												// Targets 4, 6, 7, 8, 10 and 15 have no branch and
												// select no view for this type.
												if(attribute.getTargetValue() == 0.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 8)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 2.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 9)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 3.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 10)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 5.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 11)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 9.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 12)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 11.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 13)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 12.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 14)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 13.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 15)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 14.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 16)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 16.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 17)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
												else if(attribute.getTargetValue() == 17.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 18)
													{
														rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
														conditionSelectionView = v;
														break;
													}	
												}
											}
											else // default: take the first view with matching attribute and operator
											{
												// Also reached by types 12 and 76 that found no
												// exact match in their own branch.
												rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
												conditionSelectionView = v;
												break;
											}
										}
									}
									
									// simulate click to activate the current condition
									if(conditionSelectionView.getTag() != null)
									{
										// If no view was chosen, conditionSelectionView is still
										// the untagged placeholder and no click is simulated.
										onConditionSelectionKindButtonClick(conditionSelectionView);
									}	
								}
							}
						}	
					}
					catch(Exception e)
					{
						// The screen closes while onCreate continues: the action bar below is
						// still set up, but the activity is already finishing.
						finish();
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}
				}
			}
		}
		else
		{
			// The delete button is hidden only for a new condition. When editing,
			// conditionDeleteButton is never assigned in onCreate and stays null.
			conditionDeleteButton = (LinearLayout)findViewById(R.id.deleteHomeegrammCondition);
			conditionDeleteButton.setVisibility(View.GONE);
		}
		
		// action bar set up color
		ActionBar myActionbar = getSupportActionBar();
		if(myActionbar != null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));

			// Decided by the ID from the intent, which onCreate never changes. The title therefore
			// always matches the add or edit mode chosen above.
			if(virtualHomeegramConditionID == 0)
			{
				myActionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_ADD_CONDITION_HEAD);
			}
			else
			{
				myActionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_EDIT_CONDITION_HEAD);
			}
		}
	}
	
}

/*
 * Lets the user create or edit one homeegram condition through cascading horizontal rows: a kind
 * row (device attribute, weekly time, day/night), a node row for attributes, a selection row whose
 * entries carry five-value String[] tags, then a weekday row or a value slider. Each choice lays a
 * clickable overlay over its row, and tapping that overlay undoes the choice and everything below
 * it. The click handlers share state through fields and fill the working condition step by step.
 * Save writes it into settings.newConditions, replacing the entry with the same virtual ID or
 * appending it. With a nonzero virtualHomeegramConditionID, onCreate copies the stored condition
 * and replays the clicks without animation.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
 * Activity whose click handlers talk to each other only through the fields below, so the order of
 * calls matters: kind click, then node click (attribute kind only), then selection click, then
 * weekday or slider input. The overlay handlers undo that chain from the bottom up. The lint
 * suppressions cover inflating rows with a null parent and the boxed new Integer(...) tags used
 * for the weekday views.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity {

	/*
	 * Kind View
	 */
	RelativeLayout hintergrundConditionKindNodes;
	// Scroll view for the node row. Each of the four scroll views holds at most one LinearLayout,
	// built by an addViews method. A HorizontalScrollView accepts only a single direct child, so
	// every reset path calls removeViewAt(0) before the row can be built again.
	HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;
	// Scroll view for the kind row. It is filled once in onCreate and is never emptied, so its
	// single child is always the LinearLayout of kind views that onCreate searches when restoring
	// a stored condition.
	HorizontalScrollView HomeegrmConditionKindhorizontalScrollView;
	// Scroll view for the selection row, rebuilt by addViewsHorizentalConditionKindSelectionView
	// each time a kind or node is chosen. Its child's children carry the String[] tags that the
	// restore loop in onCreate inspects.
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
	// Scroll view for the seven weekday views of a time condition. Its child is removed, together
	// with the matching entries of conditionKindSelectionSetTimeViewsArray, when the selection
	// overlay or the kind overlay is tapped.
	HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
	
	/*
	 * Settings
	 */
	WelveraSettings settings;
	
	/*
	 * Save or Undo
	 */
	MenuItem menuItemSave;
	boolean menuItemSaveMustChangedNotVisiable;

	
	/*
	 * Needed Datas For Working
	 */
	HomeegramConditionVirtualObject condition;
	ArrayList<HomeegramConditionVirtualObject> homeegramConditions;
	// Local data source for nodes. It supplies the node list in onCreate, a single node by ID
	// while a stored attribute condition is restored, and the node whose special attributes
	// provide the texts of the day and night rows.
	APILocalData apiLocalDate;
	// Kind entries in display order: attribute (2), time (1), celestial (4). The numbers become
	// the Integer tags of the kind views and the case labels of onConditionKindButtonClick.
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	// Node chosen in the node row. Its profile decides which selection rows are built and how a
	// click on one of them is saved. It starts as an empty Node and is replaced by a fresh one at
	// the start of every node click, before the lookup.
	Node clickedNode;
	// Nodes offered in the node row, filtered once in onCreate. A node click looks up the clicked
	// ID only in this list, so an ID not found here leaves clickedNode as an empty Node.
	ArrayList<Node> nodeArray;
	
	/*
	 * Clicked views
	 */
	View conditionKindClickedView;			
	// Node view that is currently highlighted. It is null when no node is chosen. A later node
	// click uses it to clear the old highlight, and the node overlay handler uses it to clear the
	// highlight and then nulls it.
	View conditionKindNodesClickedView;	
	// Selection row clicked last. It is null when none is chosen, and the selection click handler
	// then treats the next click as the first one. The kind and selection overlay handlers reset
	// it to null.
	View conditionKindSelectionClickedView;
	// Kept in a field, not a local, because the Runnable posted to the node scroll view reads the
	// row's position only after layout has run.
	LinearLayout clickedViewConditionKindNodes;
	// Kept in a field for the same reason: the posted Runnable needs the clicked selection row
	// after layout, to scroll it into view.
	LinearLayout clickedViewConditionKindSelection;		
	// Visual pressed state of the last selection row. It flips when the same row (same type and
	// position) is clicked twice in a row, and is set true when a different row or the first row
	// is clicked.
	boolean conditionKindSelectedClickedViewPressed = false;  
		
	// Virtual ID from the intent. A nonzero value means a stored condition is being edited.
	// Several methods check it: to keep the loaded condition instead of creating a new one, to
	// scroll rows, to pre-mark weekdays and to push the tag value into the attribute. Every
	// overlay handler sets it to 0, so after the user undoes any step the screen behaves as for a
	// new condition.
	int virtualHomeegramConditionID = 0;
	// Unchanged copy of the virtual ID. Save and delete use it to find the stored entry, because
	// virtualHomeegramConditionID may already have been reset to 0 by an overlay click.
	int virtualHomeegramConditionIDCopy = 0;
	
	
	/*
	 *  Handler And So On
	 */
	Handler guiHandler;
	APICoreCommunication apiCoreCommunication;

	
	// Holds the currently condition time mode layouts.
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;
	
	
	// Label prepared by showSeekbarLayout. It lives in a field so the Runnable posted with a delay
	// reads the text of the latest call.
	String copyPreparatedValueText;
	
	/*
	 * Standard Value For Animations
	 */
	LayoutInflater inflater;
	// Duration in milliseconds for every fade on this screen. onCreate sets it to 0 while a stored
	// condition is replayed, so the restored rows appear at once. Each overlay handler sets it
	// back to 150.
	long animationDuration = 150;
	// Delete button. It is looked up only when a new condition is created, and only to hide it,
	// because there is nothing stored to delete yet.
	LinearLayout conditionDeleteButton;
	/*
	 * Some Booleans
	 */
	private boolean everyDayLayout = false;
	// Weekday flags of a time condition. They are filled from the stored rrule's BYDAY part when
	// the weekday row opens, toggled by taps on weekday views, and read at save to build BYDAY in
	// the fixed order Monday to Sunday.
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;
	// Position (tag[1]) of the selection row clicked last. Together with the saved type it
	// identifies the row for the same-row toggle check.
	int conditionKindSelectionClickedViewSavedPosition;
	// Type (tag[0]) of the selection row clicked last: 1 time, 2 attribute, 4 celestial.
	int conditionKindSelectionClickedViewSavedTriggerType;
	// Overlay laid over the kind layout after a kind is chosen. It blocks further kind clicks, and
	// tapping it resets the whole screen through onConditionKindWithLayerClick.
	View conditionKindWithLayer;
	// Overlay over the selection layout once a row that needs further input (weekdays or slider)
	// is chosen. It is null while none is shown, which the reset handlers check before removing
	// it.
	View conditionKindSelectionWithLayer;
	// Overlay over the node layout once a node is chosen. It is null while none is shown.
	View conditionKindNodesWithLayer;
	// Image that is made visible while the weekday row or the slider is shown and hidden again
	// when a selection row is rebuilt or reset. It is looked up again before each use.
	ImageView bottemView;
	
	
	// Click listener for the kind views. It only forwards to onConditionKindButtonClick, which
	// reads the Integer tag of the view.
	private OnClickListener conditionKindListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindButtonClick(v);
		}
	};
	
	// Listener on the kind overlay. Tapping the overlay undoes the kind choice and everything
	// below it.
	private OnClickListener conditionKindWithLayerListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindWithLayerClick(v);
		}

	};
	
	// Listener for the node views. The node ID is read from the tag of each view's icon.
	private OnClickListener ConditionKindNodesListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindNodesButtonClick(v);
		}
	};
	
	// Listener on the node overlay. Tapping it undoes the node choice and the selection below it.
	private OnClickListener ConditionKindNodesWithLayerListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindNodesWithLayerClick(v);
		}
	};
	
	// Listener for the selection rows. onCreate also calls the handler directly to replay a stored
	// choice.
	private View.OnClickListener conditionSelectionKindListener = new View.OnClickListener()
	{
		
	    @Override
	    public void onClick(View v)
	    {
	            onConditionSelectionKindButtonClick(v);
	    }
	};
	
	// Listener on the selection overlay. Tapping it hides the weekday row or the slider and clears
	// the chosen row.
	private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onConditionKindSelectionWithLayerClick(view);
		}
	};

	
	// Listener for the seven weekday views. Their view IDs 1 to 7 identify the day.
	private OnClickListener conditionKindSelectionSetTimeListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindSelectionSetTimeClick(v);
		}
	};
	
	// Builds the kind row and hides the dependent layouts. When a nonzero
	// virtualHomeegramConditionID extra is present, it also copies the stored condition and
	// replays kind, node and selection clicks so the same rows, overlays and values appear. Any
	// exception during the replay closes the screen.
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		menuItemSaveMustChangedNotVisiable = false;
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.add_and_update_homeegramm_condition_screen);
		
		// Inflater from the application context, used for every row and overlay built on this
		// screen.
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		settings = WelveraSettings.getSettingsRef();
		// Placeholder condition. For a new condition a kind click replaces it with a fresh object.
		// When editing, the loop below fills this object instead.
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
		// Empty node, so that reading a profile before any node click finds an object rather than
		// null.
		clickedNode = new Node();
		
		// Only the filtered nodes are offered. Nodes that HelperFunctions drops (connected
		// products, image detectors) never appear in the node row and cannot be chosen.
		nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));
		
		// add condition kind views
		homeegramKindViewObject = setHomeegramConditions();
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
		// Kept apart, because virtualHomeegramConditionID is reset to 0 as soon as the user taps
		// any overlay.
		virtualHomeegramConditionIDCopy = virtualHomeegramConditionID;
				
		// if user click on an condition must update condition
		if(virtualHomeegramConditionID != 0)
		{
			// No fades while the stored state is replayed. The overlay handlers set the duration
			// back to 150.
			animationDuration = 0;
			// load Condition data
			for(HomeegramConditionVirtualObject clickedCondition : settings.newConditions)
			{
				if(clickedCondition.getVirtualHomeegramConditionID() == virtualHomeegramConditionID)
				{
					// The IDs are carried over so that save can put the edited object in place of
					// the stored one, and can later see whether the sub-object kept its own ID.
					condition.setHomeegramConditionID(clickedCondition.getHomeegramConditionID());	
					condition.setVirtualHomeegramConditionID(clickedCondition.getVirtualHomeegramConditionID());
					
					if(clickedCondition.getHomeegramConditionAttribute() != null)
					{
						// A new instance is filled field by field, so edits on this screen stay
						// out of settings.newConditions until save puts this object into the list.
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
						// Start, rule and ID are copied. If at least one weekday is chosen, save
						// rebuilds the start, rule and duration anyway; the copied rrule mainly
						// serves the weekday row, which parses it.
						HomeegramConditionTime homeegramConditionTime = new HomeegramConditionTime();
						homeegramConditionTime.setDtstart(clickedCondition.getHomeegramConditionTime().getDtstart());
						homeegramConditionTime.setRrule(clickedCondition.getHomeegramConditionTime().getRrule());
						homeegramConditionTime.setConditionTimeID(clickedCondition.getHomeegramConditionTime().getConditionTimeID());
						condition.setHomeegramConditionTime(homeegramConditionTime);	
						break;
					}
					else if(clickedCondition.getHomeegramConditionCelestial() != null)
					{
						// Only the time of day is copied. The celestial sub-object's own ID is not
						// copied, so it stays at its default, which save compares with 0.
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
				// The numbers equal the tags of the kind views from setHomeegramConditions: 2
				// attribute, 1 time, 4 celestial.
				int conditionType = 0; // 0 = none
				
				// Placeholder with a null tag. If no kind view matches (type 0), the tag check
				// below stays false and nothing is replayed.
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
					// Kind views are tagged with an Integer by
					// addViewsHorizentalConditionKindView, so the cast holds for every child of
					// this row.
					Integer dataToCompear = Integer.valueOf(((Integer)rememberData).intValue());
					if(dataToCompear.intValue() == conditionType)
					{
						conditionKindView = v;
						break;
					}
				}
				
				// Replays only when a kind view matched. The try block catches any failure of the
				// replay.
				if(conditionKindView.getTag() != null)
				{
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
							// The stored time of day is 1 for day and 2 for night. Those values
							// equal tag[1] of the two celestial rows, so the row is picked by its
							// position.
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
								// Selection rows carry a String[] tag: [type, position,
								// attributeID, operator, value].
								String[]rememberDataNewView = (String[]) v.getTag();
								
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
							
							// Clicking the row writes the time of day back into condition, so the
							// replay leaves both the row and the data in the same state.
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
							
							// Because virtualHomeegramConditionID is nonzero, the click does not
							// reset the loaded time object; it opens the weekday row, which parses
							// the copied rrule.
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
								// Each node view carries the node ID as an Integer on its icon
								// layout, set in addViewsHorizentalConditionKindNodesView.
								View v = (View)conditionNodesLayout.getChildAt(i);
								RelativeLayout nodeIconLayout = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
								Object rememberData = (Object)nodeIconLayout.getTag();
								Integer dataToCompear = Integer.valueOf(((Integer)rememberData).intValue());
								// The row is matched against the stored nodeID. A node that the
								// filter in onCreate dropped has no row here.
								if(dataToCompear.intValue() == condition.getHomeegramConditionAttribute().getNodeID())
								{
									conditionNodesView = v;
									break;
								}
							}
							
							// If no node row matched, the icon lookup on the placeholder view
							// returns null, getTag throws, and the catch below closes the screen.
							if(conditionNodesView.findViewById(R.id.list_trigger_row_icon).getTag() != null)
							{
								// simulate click to activate the right view
								onConditionKindNodesButtonClick(conditionNodesView);
								
								// get node by attribute nodeID
								Node clickedNode = apiLocalDate.getNode(condition.getHomeegramConditionAttribute().getNodeID()); 
								// find attribute with attribute ID
								Attribute attribute = null;
								// Finds the stored attribute and sets its target value to the
								// stored condition value. The type branches below compare that
								// target value to choose the row.
								for(Attribute a : this.clickedNode.getAttributes())
								{
									if(a.getAttributeID() == condition.getHomeegramConditionAttribute().getAttributeID())
									{
										attribute = a;
										attribute.setTargetValue(condition.getHomeegramConditionAttribute().getValue());
										break;
									}
								}
								
								// find correct condition after activating the correct nodes kind view
								if(attribute != null)
								{
									LinearLayout conditionSelectionLayout = ((LinearLayout)HomeegramConditionSelectionhorizontalScrollView.getChildAt(0)); 
									for(int i = 0; i < conditionSelectionLayout.getChildCount(); i++)
									{
										View v = (View)conditionSelectionLayout.getChildAt(i);
										// tag[2] is the attribute ID and tag[3] the operator. The
										// "above" and "below" rows differ only by operator (5 and
										// 4), so the operator selects the right comparison.
										String[]rememberDataNewView = (String[]) v.getTag();
										
										// if attributeID and operator is equal the need value is set 
										if(Integer.valueOf(rememberDataNewView[2]).intValue() == attribute.getAttributeID() && Integer.valueOf(rememberDataNewView[3]).intValue() == condition.getHomeegramConditionAttribute().getOperator())
										{
											// Type 12: a target of 1.0 picks position 1 and 0.0
											// picks position 2. The break ends the scan of rows,
											// not just this branch, because these are if
											// statements inside the for loop.
											if(attribute.getAttributeType() == 12)
											{
												if(attribute.getTargetValue() == 1.0)
												{
													if(Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1)
													{
														// Overwriting tag[4] makes the later simulated click
														// store the loaded value, because the click handler
														// reads tag[4] into condition.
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
											// This if starts the else-if chain that ends in the
											// catch-all else. A type 12 or 76 row without an exact
											// match therefore ends up there and is taken as the
											// first row with matching attribute and operator.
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
												// Type 14: 1.0 picks position 1 and 0.0 picks
												// position 2.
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
												// Type 19: 0.0 picks position 4 and 1.0 picks
												// position 5.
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
												// Type 18: 0.0 picks position 1 and 1.0 picks
												// position 2.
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
												// Type 1: 0.0 picks position 2 and 1.0 picks
												// position 1. This matches the switch rows of
												// profiles 10, 16, 14 and 15, where position 1 is
												// labelled on and position 2 off. Both rows share
												// the attribute and operator 1, so only the target
												// value separates them.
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
												// Type 69: 0.0 picks position 2 and 1.0 picks
												// position 1.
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
												// Type 16: 0.0 picks position 4 and 1.0 picks
												// position 3.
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
												// Type 109: the first row with matching attribute
												// and operator is taken whatever its target. Profile
												// 4012 builds only one such row.
												rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
												conditionSelectionView = v;
												break;
											}
											else if(attribute.getAttributeType() == 34)
											{
												// Type 34: targets 0 to 4 pick positions 1 to 5, in
												// order. Profile 5000 builds system-state rows at
												// positions 1, 2, 4 and 5 with values 0, 1, 3 and 4,
												// so those four values land on their own rows.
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
												// Type 103: a target of 0 accepts any of positions
												// 13, 15, 17 and 19, and a target of 1 any of 13,
												// 14, 16 and 18. The first row in display order that
												// passes the attribute and operator check wins.
												if(attribute.getTargetValue() == 0.0)
												{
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
												// Type 35: a target of 0 picks one of the odd
												// positions 21 to 35 and 1 one of the even positions
												// 20 to 34. These are the disarmed and armed rows of
												// profile 5000. Each group has its own attribute ID,
												// so only that group's two rows pass the tag[2]
												// check.
												if(attribute.getTargetValue() == 0.0)
												{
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
												// Type 101: 0.0 picks position 1 and 1.0 picks
												// position 2. These are the rows of profile 3017,
												// built with fixed values 0 and 1.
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
												// Type 15: 100 picks position 2 and 0 picks position
												// 1. For other targets there is no break, so the
												// scan goes on. For example, with a target of 40 on
												// profile 2002, positions 1, 2 and 3 share attribute
												// and operator 1; each is remembered in turn and
												// position 3, the particular-value row, stays
												// selected.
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
												// Any type not listed above takes the first row with
												// matching attribute and operator. Its tag[4] then
												// carries the stored value.
												rememberDataNewView[4] = (Float.valueOf(condition.getHomeegramConditionAttribute().getValue())).toString();
												conditionSelectionView = v;
												break;
											}
										}
									}
									
									// simulate click to activate the current condition
									if(conditionSelectionView.getTag() != null)
									{
										// When no row matched, the placeholder has a null tag and
										// the node stays chosen with no selection.
										onConditionSelectionKindButtonClick(conditionSelectionView);
									}	
								}
							}
						}	
					}
					catch(Exception e)
					{
						// Any exception during the replay, such as a failed cast or a missing
						// view, closes the screen. Nothing has been written to settings at that
						// point.
						finish();
						// The same slide-out pair is used on every exit path of this screen.
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}
				}
			}
		}
		else
		{
			// A new condition has nothing stored, so the delete button is hidden.
			conditionDeleteButton = (LinearLayout)findViewById(R.id.deleteHomeegrammCondition);
			conditionDeleteButton.setVisibility(View.GONE);
		}
		
		// action bar set up color
		ActionBar myActionbar = getSupportActionBar();
		// getSupportActionBar can return null, depending on the theme, so setup is skipped then.
		if(myActionbar != null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));

			// The title tells add from edit by the original intent value. It is read here, still
			// unchanged, because no overlay has been tapped yet.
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

	// The menu has a single text item, action_item_text, which acts as save in
	// onOptionsItemSelected.
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	// Handles up navigation, which leaves without saving, and the save item, which checks
	// completeness, writes the condition into settings.newConditions and closes. An incomplete
	// condition only shows a toast.
	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		switch(item.getItemId()){

		case android.R.id.home:

			// Leaving by up discards the working condition; settings.newConditions is untouched.
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

			break;

		case R.id.action_item_text:

			// Stays false when no sub-object is set, so a screen on which no kind was chosen can
			// never be saved.
			boolean isConditionComplete = false;

			if(condition.getHomeegramConditionAttribute() != null){

				// Complete only when attribute ID, node ID and operator are all nonzero. The value
				// is not checked, since 0 is a legal threshold, for example an open position.
				if(!(condition.getHomeegramConditionAttribute().getAttributeID() == 0 || 

					condition.getHomeegramConditionAttribute().getNodeID() == 0 ||

					condition.getHomeegramConditionAttribute().getOperator() == 0)){

					isConditionComplete = true;
				}else{
					isConditionComplete = false;
				}

			}else if(condition.getHomeegramConditionCelestial() != null){

				// The time of day is set to 1 or 2 by a celestial row click. 0 means no row was
				// chosen.
				if(condition.getHomeegramConditionCelestial().getTimeOfDay() != 0){

					isConditionComplete = true;
				}else{
					isConditionComplete = false;
				}

			}else if(condition.getHomeegramConditionTime() != null){

				// Repeat weekly on the selected days
				if(monday || tuesday || wednesday || thursday || friday || saturday || sunnday){

					// Today at 00:00:00: Time.set takes second, minute, hour, monthDay, month,
					// year, so the start always falls on midnight of the day of saving.
					Time time = Functions.getCurrentTime();
					time.set(0,0,0, time.monthDay, time.month, time.year);
					condition.getHomeegramConditionTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));

					condition.getHomeegramConditionTime().setCheckMoment(1);
					// ISO 8601 duration of 86400 seconds, that is 24 hours, so with the midnight
					// start each chosen day is covered as a whole.
					condition.getHomeegramConditionTime().setDuration("PT86400S");

					// The fixed part of a weekly rule at midnight. BYDAY is appended last, which
					// is what the weekday parser relies on when it reads from BYDAY to the end.
					String rrule = "INTERVAL=1;FREQ=WEEKLY;BYHOUR=0;BYMINUTE=0;BYSECOND=0";
					rrule += ";BYDAY=";

					// Days are appended in the order Monday to Sunday, each with a trailing comma.
					if(monday){rrule += "MO,";}
					if(tuesday){rrule += "TU,";}
					if(wednesday){rrule += "WE,";}
					if(thursday){rrule += "TH,";}
					if(friday){rrule += "FR,";}
					if(saturday){rrule += "SA,";}
					if(sunnday){rrule += "SU,";}

					// Drops the last comma. This branch is entered only with at least one day, so
					// there is always one: monday and friday give "…;BYSECOND=0;BYDAY=MO,FR".
					rrule = rrule.substring(0, rrule.length() -1);
					condition.getHomeegramConditionTime().setRrule(rrule);

					isConditionComplete = true;
				}else{
					isConditionComplete = false;
				}

			}

			if(isConditionComplete){

				// The loop runs over a snapshot while entries of the original list are replaced.
				ArrayList<HomeegramConditionVirtualObject> copySettingsNewConditions = new ArrayList<HomeegramConditionVirtualObject>();
				copySettingsNewConditions.addAll(settings.newConditions);

				boolean replaceCondition = false;

				for(HomeegramConditionVirtualObject oldHomeegramCondition : copySettingsNewConditions){

					// Matches by the copied ID, because the working ID may already have been reset
					// to 0 by an overlay tap.
					if(oldHomeegramCondition.getVirtualHomeegramConditionID() == virtualHomeegramConditionIDCopy){

						// The edited object takes the old entry's place, so its position in the
						// list is kept.
						settings.newConditions.set(settings.newConditions.indexOf(oldHomeegramCondition), condition);

						// When the chosen sub-object has no ID of its own, the entry's
						// homeegramConditionID is cleared to 0. This happens for a celestial
						// condition (onCreate never copies its ID) and whenever a kind tap
						// replaced condition with a fresh object.
						if(condition.getHomeegramConditionAttribute() != null){
							if(condition.getHomeegramConditionAttribute().getConditionAttributeID() == 0){
								settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
							}
						}else if(condition.getHomeegramConditionCelestial() != null){
							if(condition.getHomeegramConditionCelestial().getConditionCelestialID() == 0){
								settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
							}
						}else if(condition.getHomeegramConditionTime() != null){
							if(condition.getHomeegramConditionTime().getConditionTimeID() == 0){
								settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
							}
						}

						replaceCondition = true;
					}
				}

				// Appends when nothing was replaced. For a new condition the copied ID is 0, so
				// only a stored entry with virtual ID 0 would be replaced instead.
				if(!replaceCondition){
					settings.newConditions.add(condition);
				}	

				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			}else{

				// Stays on the screen so the user can finish the missing part.
				Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE), Toast.LENGTH_LONG).show();
			}	

			break;
		}
		// Every item counts as handled, including IDs that match neither case.
		return true;
	}

	// Handles the delete button and its label. Both IDs lead to the same removal, and any other ID
	// is ignored.
	public void ButtonOnClick(View v){

		switch (v.getId()) {

		case R.id.deleteHomeegrammCondition: case R.id.deleteHomeegrammConditionText:

			// Iterating a snapshot is required here: removing from the list while a for-each loop
			// walks that same list would throw ConcurrentModificationException.
			ArrayList<HomeegramConditionVirtualObject> copySettingsnewConditions = new ArrayList<HomeegramConditionVirtualObject>();
			copySettingsnewConditions.addAll(settings.newConditions);

			for(HomeegramConditionVirtualObject oldHomeegramConditionVirtualObject : copySettingsnewConditions){

				if(oldHomeegramConditionVirtualObject.getVirtualHomeegramConditionID() == virtualHomeegramConditionIDCopy){

					// Removes every entry with this virtual ID, duplicates included. For a new
					// condition the button is hidden, so 0 is not used here from the user's side.
					settings.newConditions.remove(oldHomeegramConditionVirtualObject);
				}
			}

			// Leaves without touching the working condition; the deleted entry is simply gone from
			// the list.
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

			break;

		default:
			break;
		}

	}

	// Back closes the screen and consumes the event; other keys go to the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}

		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

		return true;
	}

	// Chooses a kind from the Integer tag of the view. It highlights the view, builds the next
	// row, gives a new condition a fresh empty sub-object of that kind, fades in the next layout
	// and lays the kind overlay on top. When editing, condition keeps the loaded data.
	public void onConditionKindButtonClick(View v) {

		LinearLayout kindLayout = (LinearLayout) v.findViewById(R.id.list_trigger_kind_layout_bg);
		// The highlight is removed again only by the kind overlay handler, which reaches this view
		// through conditionKindClickedView.
		kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		RelativeLayout conditionLayout = null;
		RelativeLayout conditionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);

		// The overlay is inflated with a null parent and added on top of the kind layout at the
		// end, so that the kind views below can no longer be clicked.
		conditionKindWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
		Animation animation = new AlphaAnimation(0.0f,1.0f);
		animation.setDuration(animationDuration);
		conditionKindWithLayer.startAnimation(animation);
		conditionKindWithLayer.setOnClickListener(conditionKindWithLayerListener);

		// Unboxing needs an Integer tag. onCreate calls this only after checking that the tag is
		// non-null.
		switch ((Integer) v.getTag()) {

		case 2:

			conditionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			// Builds one view per filtered node. The selection row waits until a node is chosen.
			addViewsHorizentalConditionKindNodesView();

			// Only a new condition gets a fresh object. When editing, the loaded one is kept so
			// the replay can match its stored values.
			if(virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionAttribute(new HomeegramConditionAttribute());
			}

			break;

		case 1:
			
			conditionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

			// The time object must exist before the row is built: for a new condition the build
			// immediately simulates a click on the single time row, and that click reads the rrule
			// of the time object.
			if(virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionTime(new HomeegramConditionTime());
			}

			addViewsHorizentalConditionKindSelectionView(1);

			break;

		case 4:

			conditionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			// The celestial row build does not read condition, so here it may come before the
			// fresh object is set.
			addViewsHorizentalConditionKindSelectionView(4);

			if(virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionCelestial(new HomeegramConditionCelestial());
			}

			break;

		default:
			break;
		}

		// Stays null only for an unknown tag, in which case nothing is faded in, but the overlay
		// is still added.
		if(conditionLayout != null){

			Animation animation2 = new AlphaAnimation(0.0f,1.0f);
			animation2.setDuration(animationDuration);
			conditionLayout.startAnimation(animation2);
			conditionLayout.setVisibility(View.VISIBLE);
		}

		// Made clickable so taps land on the overlay instead of passing through to the kind views
		// beneath.
		conditionKindWithLayer.setClickable(true);
		conditionKindLayout.addView(conditionKindWithLayer);
		// Remembered so the reset handler can clear this view's highlight.
		conditionKindClickedView = v;
	}

	// Undoes the kind choice and everything below it. It removes the overlays, empties the node,
	// selection and weekday rows, hides the slider, drops the working condition and leaves edit
	// mode. Afterwards the screen behaves as if it had been opened to add a new condition.
	public void onConditionKindWithLayerClick(View v) {

		RelativeLayout conditionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);

		// Fades the kind layout back in from 37% opacity as the overlay is removed.
		Animation animation = new AlphaAnimation(0.37f,1.0f);
		animation.setDuration(animationDuration);
		conditionKindLayout.startAnimation(animation);
		conditionKindLayout.removeView(conditionKindWithLayer);
		// Leaving edit mode means later kind clicks create fresh sub-objects, and restores the
		// normal fade length.
		virtualHomeegramConditionID = 0;
		animationDuration = 150;
		// Everything chosen so far is dropped. Save would now report the condition as incomplete
		// until a new kind is chosen.
		condition = new HomeegramConditionVirtualObject();

		RelativeLayout conditionSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
		// Visibility serves as the marker that the row was built, so removeViewAt(0) has a child
		// to remove.
		if(conditionSelectionKindLayout.getVisibility() == View.VISIBLE){

			conditionSelectionKindLayout.setVisibility(View.GONE);
			animation = new AlphaAnimation(1.0f,0.0f);
			animation.setDuration(animationDuration);
			((View) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0)).startAnimation(animation);
			HomeegramConditionSelectionhorizontalScrollView.removeViewAt(0);
		}

		RelativeLayout conditionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
		// The nodes row is emptied as well, so that the next attribute kind click can add a fresh
		// node row into the single-child scroll view.
		if(conditionKindNodesLayout.getVisibility() == View.VISIBLE){

			((View) HomeegramConditionKindNodeshorizontalScrollView.getChildAt(0)).startAnimation(animation);
			HomeegramConditionKindNodeshorizontalScrollView.removeViewAt(0);
			conditionKindNodesLayout.setVisibility(View.GONE);

			animation = new AlphaAnimation(1.0f,0.0f);
			animation.setDuration(animationDuration);
			conditionKindNodesLayout.startAnimation(animation);
			// Cleared so that a later node click does not try to unhighlight a view that no longer
			// exists.
			conditionKindNodesClickedView = null;
		}

		RelativeLayout conditionSelectionKindSetTimeLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
		if(conditionSelectionKindSetTimeLayout.getVisibility() == View.VISIBLE){

			((View) HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0)).startAnimation(animation);
			HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
			// The weekday views belong to the removed row. The next build appends seven new ones,
			// and the click lookup by ID would otherwise also match the stale ones.
			conditionKindSelectionSetTimeViewsArray.clear();

			conditionSelectionKindSetTimeLayout.setVisibility(View.GONE);
			
			everyDayLayout = false;
			
			Animation animation2 = new AlphaAnimation(1.0f,0.0f);
			animation2.setDuration(animationDuration);
			conditionSelectionKindSetTimeLayout.startAnimation(animation2);
		}

		// Each overlay reference is nulled after removal, so a later reset does not try to remove
		// it again.
		if(conditionKindSelectionWithLayer != null){

			Animation animation2 = new AlphaAnimation(0.37f,1.0f);
			animation2.setDuration(animationDuration);
			conditionKindSelectionWithLayer.startAnimation(animation2);
			conditionSelectionKindLayout.removeView(conditionKindSelectionWithLayer);
			conditionKindSelectionWithLayer = null;
		}

		if(conditionKindNodesWithLayer != null){

			Animation animation2 = new AlphaAnimation(0.37f,1.0f);
			animation2.setDuration(animationDuration);
			conditionKindNodesWithLayer.startAnimation(animation2);
			conditionKindNodesLayout.removeView(conditionKindNodesWithLayer);
			conditionKindNodesWithLayer = null;
		}
		
		RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		// The slider layout is only hidden. Its contents are set again by the next
		// showSeekbarLayout.
		if(conditionKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE){

			conditionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			Animation animation2 = new AlphaAnimation(1.0f,0.0f);
			animation2.setDuration(animationDuration);
			conditionKindSelectionSetSeekbarLayout.startAnimation(animation2);
		}

		// The next selection click is then treated as a first click.
		conditionKindSelectionClickedView = null;

		// Set by every kind click, which is the only way this overlay comes to exist, so the kind
		// view is known here.
		LinearLayout kindLayout = (LinearLayout) conditionKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg);
		kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_condition_scroll_view);

		// Posted so that the scroll happens after the layout has absorbed the removed rows.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, scrollView.getTop());
			}
		});
	}

	// Builds one kind view per entry, tagged with its Integer type and wired to
	// conditionKindListener, and adds them all to the kind scroll view as its single child.
	private void addViewsHorizentalConditionKindView(ArrayList<HomeegramKindViewObject> homeegramKindViewObjects){

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT));

		for(HomeegramKindViewObject homeegramKindViewObject : homeegramKindViewObjects){

			View conditionKindView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);

			// The Integer tag is what onConditionKindButtonClick switches on and what onCreate
			// compares with the stored condition type.
			conditionKindView.setTag(homeegramKindViewObject.getHomeegramKindViewObjectType());
			conditionKindView.setOnClickListener(conditionKindListener);
			setConditionViewIcon(conditionKindView, homeegramKindViewObject);

			TextView conditionKindViewSwitchText = (TextView) conditionKindView.findViewById(R.id.list_trigger_row_description_text);

			conditionKindViewSwitchText.setText(homeegramKindViewObject.getDescription());
			layout.addView(conditionKindView);
		}

		// Called once from onCreate. A second call would add a second child to the scroll view.
		HomeegrmConditionKindhorizontalScrollView.addView(layout);
	}

	// Sets the icon by kind type: 1 time, 2 attribute, 4 celestial. Other types keep the layout's
	// default background. The parameter name is that of another class, but the object is a
	// HomeegramKindViewObject.
	private void setConditionViewIcon(View conditionKindView, HomeegramKindViewObject HomeegramConditionVirtualObject){

		RelativeLayout conditionViewIcon = (RelativeLayout) conditionKindView.findViewById(R.id.list_trigger_row_icon);

		switch (HomeegramConditionVirtualObject.getHomeegramKindViewObjectType()) {

		case 1:

			conditionViewIcon.setBackgroundResource(R.drawable.icon_koalagram_time);

			break;

		case 2:

			conditionViewIcon.setBackgroundResource(R.drawable.dimmer0);

			break;

		case 4:

			conditionViewIcon.setBackgroundResource(R.drawable.sunrise);

			break;

		default:
			break;
		}
	}

	// Creates the three kind entries and stores the list in the field as well as returning it. The
	// order attribute, time, celestial fixes the display order of the kind row.
	private ArrayList<HomeegramKindViewObject> setHomeegramConditions(){

		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();

		HomeegramKindViewObject attributeTrigger = new HomeegramKindViewObject();
		attributeTrigger.setHomeegramKindViewObjectType(2);
		attributeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(attributeTrigger);

		HomeegramKindViewObject timeTrigger = new HomeegramKindViewObject();
		timeTrigger.setHomeegramKindViewObjectType(1);
		timeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(timeTrigger);

		HomeegramKindViewObject celestialTrigger = new HomeegramKindViewObject();
		celestialTrigger.setHomeegramKindViewObjectType(4);
		celestialTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(celestialTrigger);

		return homeegramKindViewObject;
	}

	// Chooses a node. It reads the node ID from the icon tag and looks it up in nodeArray. For
	// profile 5000 it requires a master code; otherwise it swaps the highlight, lays an overlay
	// over the node row, shows the selection layout and builds that node's selection row.
	public void onConditionKindNodesButtonClick(View v){

		RelativeLayout arg0 = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
		
		// A fresh node is set before the lookup, so a failed lookup leaves an empty node rather
		// than the previous choice.
		clickedNode = new Node();
		int nodeId = 0;
		try {
			// If the tag is missing or is not an Integer, the exception is swallowed and nodeId
			// stays 0.
			nodeId = (Integer) arg0.getTag();
		} catch (Exception e) {	}

		for(Node node : nodeArray){

			if(nodeId == node.getNodeID()){

				clickedNode = node;
				break;
			}
		}
		
		boolean isModifyTheConditionAllow = true;
		//Prüfen ob master Code in den Einstellungen hinterlegt ist
		if(clickedNode.getProfile() == 5000){
			if(clickedNode != null){
				if(!getSharedPreferences("MyPrefsFile", 0).contains("master_code")){
					if(TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)){
						isModifyTheConditionAllow = false;
					}	
				}
			}
		}
		
		if(isModifyTheConditionAllow){
		
			hintergrundConditionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
			// The new view is highlighted before the old one is cleared. Re-clicking the same view
			// cannot happen here, because the overlay added below covers the node row.
			hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
	
			if(conditionKindNodesClickedView != null){
	
				hintergrundConditionKindNodes = (RelativeLayout) conditionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
				hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			}
	
			// Only while editing, so the replayed node scrolls into view. For example, a row at
			// left 600 with width 200 scrolls to 500.
			if(virtualHomeegramConditionID != 0){
	
				clickedViewConditionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
	
				// Posted because during onCreate the row has not been laid out yet, and getLeft
				// and getWidth would still be 0.
				HomeegramConditionKindNodeshorizontalScrollView.post(new Runnable() {
					@Override
					public void run() {
						HomeegramConditionKindNodeshorizontalScrollView.scrollTo(clickedViewConditionKindNodes.getLeft() -
								clickedViewConditionKindNodes.getWidth() / 2, 0);
					}
				});
			}
	
			RelativeLayout ConditionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			// Covers the node row. Tapping it goes to onConditionKindNodesWithLayerClick.
			conditionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
			Animation animation = new AlphaAnimation(0.0f,1.0f);
			animation.setDuration(animationDuration);
			conditionKindNodesWithLayer.startAnimation(animation);
			conditionKindNodesWithLayer.setOnClickListener(ConditionKindNodesWithLayerListener);
	
			RelativeLayout conditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			Animation animation2 = new AlphaAnimation(0.0f,1.0f);
			animation2.setDuration(animationDuration);
			conditionKindSelectionLayout.startAnimation(animation2);
			conditionKindSelectionLayout.setVisibility(View.VISIBLE);
	
			conditionKindNodesWithLayer.setClickable(true);
			ConditionKindNodesLayout.addView(conditionKindNodesWithLayer);
	
			// Builds the rows for clickedNode's profile. For a profile not handled there, the
			// selection row stays empty.
			addViewsHorizentalConditionKindSelectionView(2);
	
			// Remembered so the next node choice or the node overlay can clear this highlight.
			conditionKindNodesClickedView = v;
		}else{
			
			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();
		}
	}

		// Undoes the node choice: removes the node overlay, empties and hides the selection row,
		// hides the slider, removes the selection overlay and clears the node highlight. It also
		// leaves edit mode. The kind overlay stays in place.
		public void onConditionKindNodesWithLayerClick(View v) {
			RelativeLayout ConditionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			// As in the other overlay handlers, later steps now behave as for a new condition.
			virtualHomeegramConditionID = 0;
			animationDuration = 150;
			Animation strecken = new AlphaAnimation(0.37f, 1.0f);
			strecken.setDuration(animationDuration);
			ConditionKindNodesLayout.startAnimation(strecken);
			ConditionKindNodesLayout.removeView(conditionKindNodesWithLayer);
			conditionKindNodesWithLayer = null;



			// Close optional Layers
			RelativeLayout triggerSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			// Only a visible row is known to have a child for removeViewAt(0).
			if (triggerSelectionKindLayout.getVisibility() == View.VISIBLE) {
				triggerSelectionKindLayout.setVisibility(View.GONE);
				Animation zusammen = new AlphaAnimation(1.0f, 0.0f);
				zusammen.setDuration(animationDuration);
				HomeegramConditionSelectionhorizontalScrollView
						.getChildAt(0).startAnimation(zusammen);
				HomeegramConditionSelectionhorizontalScrollView.removeViewAt(0);
			}

			RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
			if (conditionKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE) {
				conditionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
				Animation zusammen = new AlphaAnimation(1.0f, 0.0f);
				zusammen.setDuration(animationDuration);
				conditionKindSelectionSetSeekbarLayout.startAnimation(zusammen);
			}

			if (conditionKindSelectionWithLayer != null) {
				Animation strecken1 = new AlphaAnimation(0.37f, 1.0f);
				strecken1.setDuration(animationDuration);
				conditionKindSelectionWithLayer.startAnimation(strecken1);
				triggerSelectionKindLayout.removeView(conditionKindSelectionWithLayer);
				conditionKindSelectionWithLayer = null;
			}

			((RelativeLayout) conditionKindNodesClickedView
					.findViewById(R.id.list_trigger_kind_nodes_layout_bg)).setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			// A node overlay exists only after a node click, which sets this view, so the
			// highlight reset above has its view.
			conditionKindNodesClickedView = null;

		}

		// Builds one view per filtered node, with the node ID as an Integer tag on the icon, the
		// decoded name, and an icon set by HelperFunctions. All of them go into the node scroll
		// view as its single child.
		private void addViewsHorizentalConditionKindNodesView() {

			LinearLayout horizontalTriggerKindNodesView = new LinearLayout(this);
			horizontalTriggerKindNodesView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (Node node : nodeArray) {
				View ConditionKindNodesView = inflater.inflate(
						R.layout.list_homeegramm_trigger_kind_nodes_row, null);
				ConditionKindNodesView.setOnClickListener(ConditionKindNodesListener);
				RelativeLayout icon = (RelativeLayout) ConditionKindNodesView.findViewById(R.id.list_trigger_row_icon);
				// The Integer node ID is read back by onConditionKindNodesButtonClick and compared
				// with the stored nodeID by onCreate.
				icon.setTag(Integer.valueOf(node.getNodeID()));
				TextView nodeName = (TextView) ConditionKindNodesView.findViewById(R.id.list_trigger_row_description_text);
				// Node names are stored encoded and decoded with Functions.decodeUTF before
				// display, as everywhere on this screen.
				nodeName.setText(Functions.decodeUTF(node.getName()));
				HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(
						node, null, null, null, icon, nodeName, null,
						getApplicationContext());
				horizontalTriggerKindNodesView
						.addView(ConditionKindNodesView);
			}
			HomeegramConditionKindNodeshorizontalScrollView
					.addView(horizontalTriggerKindNodesView);
		}

	/**
	 * Listener called when a new trigger kind is selected
	 * 
	 * @param view
	 */
	public void onConditionSelectionKindButtonClick(View view) {

		/**
		 * get the trigger kind selection layout of the clicked view
		 */
		LinearLayout clickedViewTriggerKindSelectionLayout = (LinearLayout) view
				.findViewById(R.id.trigger_kind_selection_layout);

		/**
		 * the tag contains a string array of numbers which identifies the
		 * selection
		 */
		String[] clickedViewTag = (String[]) view.getTag();

		/**
		 * a click already happened
		 */
		if (conditionKindSelectionClickedView != null) {

			/**
			 * get the old trigger selection layout
			 */
			LinearLayout oldTriggerKindSelectionLayout = (LinearLayout) conditionKindSelectionClickedView
					.findViewById(R.id.trigger_kind_selection_layout);

			/**
			 * same type and element was clicked again
			 */
			if (Integer.valueOf(clickedViewTag[0]) == conditionKindSelectionClickedViewSavedTriggerType
					&& Integer.valueOf(clickedViewTag[1]) == conditionKindSelectionClickedViewSavedPosition) {

				/**
				 * change the state - pressed /not pressed
				 */
				if (conditionKindSelectedClickedViewPressed) {
					// Same row as last time: only the highlight flips. The data written further
					// down is the same either way, so a second click unmarks the row visually but
					// keeps the stored selection.
					oldTriggerKindSelectionLayout
							.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
					conditionKindSelectedClickedViewPressed = false;
				} else {
					oldTriggerKindSelectionLayout
							.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
					conditionKindSelectedClickedViewPressed = true;
				}
			}
			/**
			 * different type or element was clicked
			 */
			else {

				/**
				 * first: clean old
				 */
				oldTriggerKindSelectionLayout
						.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);

				/**
				 * second: add new
				 */
				clickedViewTriggerKindSelectionLayout
						.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);

				/**
				 * final: mark as pressed
				 */
				conditionKindSelectedClickedViewPressed = true;
			}
		}
		/**
		 * first click: pressed
		 */
		else {

			/**
			 * no old and check new box pressed
			 */
			conditionKindSelectedClickedViewPressed = true;
			// No earlier click: mark this row pressed.
			clickedViewTriggerKindSelectionLayout
					.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
		}

		/**
		 * with a virtual condition ID we scroll to the newly clicked element
		 */
		if (virtualHomeegramConditionID != 0) {

			/**
			 * scroll to position
			 */
			clickedViewConditionKindSelection = (LinearLayout) view
					.findViewById(R.id.listLinearLayoutRow);
			// Posted so the scroll uses the row's final position. It only runs while editing, to
			// bring the replayed row into view.
			HomeegramConditionSelectionhorizontalScrollView.post(new Runnable() {

				@Override
				public void run() {

					/**
					 * scroll to position
					 */
					HomeegramConditionSelectionhorizontalScrollView
							.scrollTo(
									clickedViewConditionKindSelection.getLeft()
											- clickedViewConditionKindSelection
													.getWidth() / 2, 0);
				}
			});
		}

		/**
		 * this is the current type: celestial condition
		 */
		if (Integer.valueOf(clickedViewTag[0]) == 4) {

			/**
			 * time of day selected
			 */
			if (Integer.valueOf(clickedViewTag[1]) == 1) {
				// Celestial rows: position 1 stores time of day 1 (day) and position 2 stores 2
				// (night). Any other position leaves it unchanged.
				condition.getHomeegramConditionCelestial().setTimeOfDay(1);
			} else if (Integer.valueOf(clickedViewTag[1]) == 2) {
				condition.getHomeegramConditionCelestial().setTimeOfDay(2);
			}
		}

		/**
		 * this is the current type: if the trigger was interpreted as time
		 */
		if (Integer.valueOf(clickedViewTag[0]) == 1
				&& Integer.valueOf(clickedViewTag[1]) == 1) {

			/**
			 * layout which contains the triggerKindSelectionLayout with the
			 * trigger selections views - the user shall not be able to click on
			 * them
			 */
			final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

			/**
			 * draw a layer over the selection layout and allow the user to
			 * click there to go back to selection
			 */
			conditionKindSelectionWithLayer = inflater.inflate(
					R.layout.white_layout_homeegramm, null);
			// The time row is final for the selection row. It is covered and the weekday row opens
			// below it.
			AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
			alpha.setDuration(animationDuration);
			conditionKindSelectionWithLayer.startAnimation(alpha);

			/**
			 * set trigger kind selection with layer listener
			 */
			conditionKindSelectionWithLayer
					.setOnClickListener(triggerKindSelectionWithLayerListener);

			/**
			 * make it clickable
			 */
			conditionKindSelectionWithLayer.setClickable(true);

			/**
			 * now add the layer
			 */
			addConditionKindSelectionLayout
					.addView(conditionKindSelectionWithLayer);

			/**
			 * add the set time handling
			 */
			final RelativeLayout addConditionKindSelectionSetTimeLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
			// The weekday layout is shown before its row is built by the call at the end of this
			// branch.
			addConditionKindSelectionSetTimeLayout.setVisibility(View.VISIBLE);

			/**
			 * reset all
			 */
			everyDayLayout = false;
			// The flags are reset before parsing, so flags from an earlier opening do not leak
			// into a new or changed rule.
			monday = false;
			tuesday = false;
			wednesday = false;
			thursday = false;
			friday = false;
			saturday = false;
			sunnday = false;

			/**
			 * check for condition entry days
			 */
			if (condition.getHomeegramConditionTime().getRrule()
					.contains("BYDAY")) {

				/**
				 * cut the rule down to the part starting at BYDAY
				 */
				String byDay = condition.getHomeegramConditionTime().getRrule()
						.substring(
								condition.getHomeegramConditionTime()
										.getRrule().indexOf("BYDAY"));

				/**
				 * check weekdays
				 */
				if (byDay.contains("MO")) {
					// Only the part from BYDAY on is searched. The stored rule begins with
					// FREQ=WEEKLY, and "WEEKLY" contains "WE", which would otherwise set
					// wednesday. For example, "…;BYDAY=MO,WE" sets monday and wednesday.
					monday = true;
				}
				if (byDay.contains("TU")) {
					tuesday = true;
				}
				if (byDay.contains("WE")) {
					wednesday = true;
				}
				if (byDay.contains("TH")) {
					thursday = true;
				}
				if (byDay.contains("FR")) {
					friday = true;
				}
				if (byDay.contains("SA")) {
					saturday = true;
				}
				if (byDay.contains("SU")) {

					// Each two-letter code is tested independently, so any order of days in BYDAY
					// is accepted.
					sunnday = true;
				}
			}

			/**
			 * animation
			 */
			AlphaAnimation alphaTime = new AlphaAnimation(0.0F, 1.0F);
			alphaTime.setDuration(animationDuration);
			// The weekday views are built after the flags are set, because while editing the build
			// reads the flags to pre-mark days.
			addConditionKindSelectionSetTimeLayout.startAnimation(alphaTime);

			/**
			 * add the set time views
			 */
			addViewsHorizentalConditionKindSelectionSetTimeView();
		}

		/**
		 * this is the current type: if the trigger was interpreted as a device
		 */
		if (Integer.valueOf(clickedViewTag[0]) == 2) {

			/**
			 * handle clicked view
			 */
			switch (clickedNode.getProfile()) {

			// Profile 2002 rows: positions 1 and 2 and positions 9 and 10 carry fixed values and
			// are stored directly. Positions 3 to 8, the particular, above and below rows, store
			// the tag values and open the slider for the attribute in tag[2].
			case 2002:

				/**
				 * positions 1 and 2
				 */
				if (Integer.valueOf(clickedViewTag[1]) != 1
						&& Integer.valueOf(clickedViewTag[1]) != 2) {

					/**
					 * positions other than 9 and 10
					 */
					if (Integer.valueOf(clickedViewTag[1]) != 9
							&& Integer.valueOf(clickedViewTag[1]) != 10) {

						/**
						 * save all handling
						 */
						condition.getHomeegramConditionAttribute().setNodeID(
								Integer.valueOf(clickedNode.getNodeID()));
						// Node, attribute, operator and value all come from the row: the node from
						// clickedNode, the rest from tag[2], tag[3] and tag[4].
						condition.getHomeegramConditionAttribute()
								.setAttributeID(
										Integer.valueOf(clickedViewTag[2]));
						condition.getHomeegramConditionAttribute().setOperator(
								Integer.valueOf(clickedViewTag[3]));
						condition.getHomeegramConditionAttribute().setValue(
								Float.valueOf(clickedViewTag[4]));

						/**
						 * show the seekbar layout for the matching attribute
						 */
						for (Attribute attribute : clickedNode.getAttributes()) {
							// The slider is shown for the node's attribute whose ID equals tag[2].
							if (attribute.getAttributeID() == Integer
									.valueOf(clickedViewTag[2])) {

								/**
								 * only with a virtual condition ID
								 */
								if (virtualHomeegramConditionID != 0) {
									// While editing, the target value is set to the tag value (the
									// stored value written in by onCreate), so the slider starts
									// there. For a new condition it starts at the attribute's
									// current target value.
									attribute
											.setTargetValue(Float
													.valueOf(clickedViewTag[4]));
								}
								// The slider also writes its starting value into condition, so the
								// value stored above is replaced by the slider's rounded one.
								showSeekbarLayout(attribute);
							}
						}

						/**
						 * layout which contains the triggerKindSelectionLayout
						 * with the condition kind selection views - the user
						 * shall not be able to click on them
						 */
						final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

						/**
						 * draw a layer over the selection layout and allow
						 * the user to click there to go back to selection
						 */
						conditionKindSelectionWithLayer = inflater.inflate(
								R.layout.white_layout_homeegramm, null);
						// The overlay is added after the slider is shown. It covers the selection
						// row until the user taps it.
						AlphaAnimation alphaDevices = new AlphaAnimation(0.0F,
								1.0F);
						alphaDevices.setDuration(animationDuration);
						conditionKindSelectionWithLayer
								.startAnimation(alphaDevices);

						/**
						 * set condition kind selection with layer listener
						 */
						conditionKindSelectionWithLayer
								.setOnClickListener(triggerKindSelectionWithLayerListener);

						/**
						 * make it clickable
						 */
						conditionKindSelectionWithLayer.setClickable(true);

						/**
						 * now add the layer
						 */
						addConditionKindSelectionLayout
								.addView(conditionKindSelectionWithLayer);
					}
					/**
					 * save all handling
					 */
					else {

						condition.getHomeegramConditionAttribute().setNodeID(
								Integer.valueOf(clickedNode.getNodeID()));
						condition.getHomeegramConditionAttribute()
								.setAttributeID(
										Integer.valueOf(clickedViewTag[2]));
						condition.getHomeegramConditionAttribute().setOperator(
								Integer.valueOf(clickedViewTag[3]));

						// Position 9 stores 0 and position 10 stores 100, the same values that
						// were put into those rows' tags.
						if (Float.valueOf(clickedViewTag[1]) == 9) {
							condition.getHomeegramConditionAttribute()
									.setValue(0.0F);
						} else {
							condition.getHomeegramConditionAttribute()
									.setValue(100.0F);
						}
					}
				}
				/**
				 * save all handling
				 */
				else {

					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));

					// Position 1 stores 0 and position 2 stores 100, the values of the two
					// position rows built for this profile.
					if (Integer.valueOf(clickedViewTag[1]) == 1) {
						condition.getHomeegramConditionAttribute().setValue(0.0F);
					} else {
						condition.getHomeegramConditionAttribute()
								.setValue(100.0F);
					}
				}

			break;

			// Profiles 14 and 15: positions 1 and 2 are the switch rows and are stored directly.
			// Positions 3 to 5 store the tag values and open the slider.
			case 14:
			case 15:

				/**
				 * on off handling
				 */
				if (Integer.valueOf(clickedViewTag[1]) != 1
						&& Integer.valueOf(clickedViewTag[1]) != 2) {

					/**
					 * save all handling
					 */
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));

					/**
					 * show the seekbar layout for the matching attribute
					 */
					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer
								.valueOf(clickedViewTag[2])) {

							/**
							 * only with a virtual condition ID
							 */
							if (virtualHomeegramConditionID != 0) {
								attribute.setTargetValue(Float
										.valueOf(clickedViewTag[4]));
							}
							showSeekbarLayout(attribute);
						}
					}

					/**
					 * layout which contains the triggerKindSelectionLayout with
					 * the condition kind selection views - the user shall not
					 * be able to click on them
					 */
					final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

					/**
					 * draw a layer over the selection layout and allow the
					 * user to click there to go back to selection
					 */
					conditionKindSelectionWithLayer = inflater.inflate(
							R.layout.white_layout_homeegramm, null);
					AlphaAnimation alphaDevices = new AlphaAnimation(0.0F, 1.0F);
					alphaDevices.setDuration(animationDuration);
					conditionKindSelectionWithLayer
							.startAnimation(alphaDevices);

					/**
					 * set condition kind selection with layer listener
					 */
					conditionKindSelectionWithLayer
							.setOnClickListener(triggerKindSelectionWithLayerListener);

					/**
					 * make it clickable
					 */
					conditionKindSelectionWithLayer.setClickable(true);

					/**
					 * now add the layer
					 */
					addConditionKindSelectionLayout
							.addView(conditionKindSelectionWithLayer);

				}
				/**
				 * save all handling
				 */
				else {

					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));

					if (Integer.valueOf(clickedViewTag[1]) == 1) {
						// Position 1 (on) stores 1.0 and position 2 (off) stores 0.0.
						condition.getHomeegramConditionAttribute().setValue(1.0F);
					} else {
						condition.getHomeegramConditionAttribute().setValue(0.0F);
					}
				}

			break;

			// Profiles 10 and 16 are handled like 14 and 15. Their selection row has only
			// positions 1 and 2, so clicks on it take the direct branch.
			case 10:
			case 16:

				/**
				 * on off handling
				 */
				if (Integer.valueOf(clickedViewTag[1]) != 1
						&& Integer.valueOf(clickedViewTag[1]) != 2) {

					/**
					 * save all handling
					 */
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));

					/**
					 * show the seekbar layout for the matching attribute
					 */
					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer
								.valueOf(clickedViewTag[2])) {

							/**
							 * only with a virtual condition ID
							 */
							if (virtualHomeegramConditionID != 0) {
								attribute.setTargetValue(Float
										.valueOf(clickedViewTag[4]));
							}
							showSeekbarLayout(attribute);
						}
					}

					/**
					 * layout which contains the triggerKindSelectionLayout with
					 * the condition kind selection views - the user shall not
					 * be able to click on them
					 */
					final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

					/**
					 * draw a layer over the selection layout and allow the
					 * user to click there to go back to selection
					 */
					conditionKindSelectionWithLayer = inflater.inflate(
							R.layout.white_layout_homeegramm, null);
					AlphaAnimation alphaDevices = new AlphaAnimation(0.0F, 1.0F);
					alphaDevices.setDuration(animationDuration);
					conditionKindSelectionWithLayer
							.startAnimation(alphaDevices);

					/**
					 * set condition kind selection with layer listener
					 */
					conditionKindSelectionWithLayer
							.setOnClickListener(triggerKindSelectionWithLayerListener);

					/**
					 * make it clickable
					 */
					conditionKindSelectionWithLayer.setClickable(true);

					/**
					 * now add the layer
					 */
					addConditionKindSelectionLayout
							.addView(conditionKindSelectionWithLayer);

				}
				/**
				 * save all handling
				 */
				else {
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));

					if (Integer.valueOf(clickedViewTag[1]) == 1) {
						// As for 14 and 15: on stores 1.0 and off stores 0.0.
						condition.getHomeegramConditionAttribute().setValue(1.0F);
					} else {
						condition.getHomeegramConditionAttribute().setValue(0.0F);
					}
				}

			break;

			case 3006:
				// Profile 3006: positions above 6 (mode rows 7 to 9, window rows 10 and 11) carry
				// fixed values and are stored directly. Positions 1 to 6, temperature and target
				// temperature, open the slider.
				if (Integer.valueOf(clickedViewTag[1]) > 6) {
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));
				} else {

					/**
					 * save all handling
					 */
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));

					/**
					 * show the seekbar layout for the matching attribute
					 */
					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer
								.valueOf(clickedViewTag[2])) {

							/**
							 * only with a virtual condition ID
							 */
							if (virtualHomeegramConditionID != 0) {
								attribute.setTargetValue(Float
										.valueOf(clickedViewTag[4]));
							}
							// The slider is opened for the same attribute whose ID the row carries
							// in tag[2].
							showSeekbarLayout(attribute);
						}
					}

					/**
					 * layout which contains the triggerKindSelectionLayout with
					 * the condition kind selection views - the user shall not
					 * be able to click on them
					 */
					final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

					/**
					 * draw a layer over the selection layout and allow the
					 * user to click there to go back to selection
					 */
					conditionKindSelectionWithLayer = inflater.inflate(
							R.layout.white_layout_homeegramm, null);
					// Covers the selection row while the slider is open.
					AlphaAnimation alphaAbo = new AlphaAnimation(0.0F, 1.0F);
					alphaAbo.setDuration(animationDuration);
					conditionKindSelectionWithLayer.startAnimation(alphaAbo);

					/**
					 * set condition kind selection with layer listener
					 */
					conditionKindSelectionWithLayer
							.setOnClickListener(triggerKindSelectionWithLayerListener);

					/**
					 * make it clickable
					 */
					conditionKindSelectionWithLayer.setClickable(true);

					/**
					 * now add the layer
					 */
					addConditionKindSelectionLayout
							.addView(conditionKindSelectionWithLayer);
				}

			break;

			// Profile 3029: positions 7 and 8 (away rows) are stored directly. Temperature, target
			// temperature and humidity rows open the slider.
			case 3029:

				/**
				 * positions 7 and 8 only save the values
				 */
				if (Integer.valueOf(clickedViewTag[1]) != 7
						&& Integer.valueOf(clickedViewTag[1]) != 8) {

					/**
					 * save all handling
					 */
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));

					/**
					 * show the seekbar layout for the matching attribute
					 */
					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer
								.valueOf(clickedViewTag[2])) {

							/**
							 * only with a virtual condition ID
							 */
							if (virtualHomeegramConditionID != 0) {
								attribute.setTargetValue(Float
										.valueOf(clickedViewTag[4]));
							}
							showSeekbarLayout(attribute);
						}
					}

					/**
					 * layout which contains the triggerKindSelectionLayout with
					 * the condition kind selection views - the user shall not
					 * be able to click on them
					 */
					final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

					/**
					 * draw a layer over the selection layout and allow the
					 * user to click there to go back to selection
					 */
					conditionKindSelectionWithLayer = inflater.inflate(
							R.layout.white_layout_homeegramm, null);
					AlphaAnimation alphaDevices = new AlphaAnimation(0.0F, 1.0F);
					alphaDevices.setDuration(animationDuration);
					conditionKindSelectionWithLayer
							.startAnimation(alphaDevices);

					/**
					 * set condition kind selection with layer listener
					 */
					conditionKindSelectionWithLayer
							.setOnClickListener(triggerKindSelectionWithLayerListener);

					/**
					 * make it clickable
					 */
					conditionKindSelectionWithLayer.setClickable(true);

					/**
					 * now add the layer
					 */
					addConditionKindSelectionLayout
							.addView(conditionKindSelectionWithLayer);

				}
				/**
				 * save all handling
				 */
				else {

					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));
				}

			break;

			// Profile 3031: positions 7 to 18 (weather rows) are stored directly. Temperature and
			// solar rows open the slider.
			case 3031:

				/**
				 * positions 7 to 18 only save the values
				 */
				if (Integer.valueOf(clickedViewTag[1]) >= 7
						&& Integer.valueOf(clickedViewTag[1]) <= 18) {

					/**
					 * save all handling
					 */
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));
				}
				/**
				 * save all handling
				 */
				else {

					/**
					 * save all handling
					 */
					condition.getHomeegramConditionAttribute().setNodeID(
							Integer.valueOf(clickedNode.getNodeID()));
					condition.getHomeegramConditionAttribute().setAttributeID(
							Integer.valueOf(clickedViewTag[2]));
					condition.getHomeegramConditionAttribute().setOperator(
							Integer.valueOf(clickedViewTag[3]));
					condition.getHomeegramConditionAttribute().setValue(
							Float.valueOf(clickedViewTag[4]));

					/**
					 * show the seekbar layout for the matching attribute
					 */
					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer
								.valueOf(clickedViewTag[2])) {

							/**
							 * only with a virtual condition ID
							 */
							if (virtualHomeegramConditionID != 0) {
								attribute.setTargetValue(Float
										.valueOf(clickedViewTag[4]));
							}
							showSeekbarLayout(attribute);
						}
					}

					/**
					 * layout which contains the triggerKindSelectionLayout with
					 * the condition kind selection views - the user shall not
					 * be able to click on them
					 */
					final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

					/**
					 * draw a layer over the selection layout and allow the
					 * user to click there to go back to selection
					 */
					conditionKindSelectionWithLayer = inflater.inflate(
							R.layout.white_layout_homeegramm, null);
					AlphaAnimation alphaAbo = new AlphaAnimation(0.0F, 1.0F);
					alphaAbo.setDuration(animationDuration);
					conditionKindSelectionWithLayer.startAnimation(alphaAbo);

					/**
					 * set condition kind selection with layer listener
					 */
					conditionKindSelectionWithLayer
							.setOnClickListener(triggerKindSelectionWithLayerListener);

					/**
					 * make it clickable
					 */
					conditionKindSelectionWithLayer.setClickable(true);

					/**
					 * now add the layer
					 */
					addConditionKindSelectionLayout
							.addView(conditionKindSelectionWithLayer);
				}

			break;

			/**
			 * in any case save all handling
			 */
			case 3014:
			// Profiles 3014, 3015, 3016 and 3023 have only value rows, so every click opens the
			// slider.
			case 3015:
			case 3016:
			case 3023:

				/**
				 * save all handling
				 */
				condition.getHomeegramConditionAttribute().setNodeID(
						Integer.valueOf(clickedNode.getNodeID()));
				condition.getHomeegramConditionAttribute().setAttributeID(
						Integer.valueOf(clickedViewTag[2]));
				condition.getHomeegramConditionAttribute().setOperator(
						Integer.valueOf(clickedViewTag[3]));
				condition.getHomeegramConditionAttribute().setValue(
						Float.valueOf(clickedViewTag[4]));

				/**
				 * show the seekbar layout for the matching attribute
				 */
				for (Attribute attribute : clickedNode.getAttributes()) {
					if (attribute.getAttributeID() == Integer
							.valueOf(clickedViewTag[2])) {

						/**
						 * only with a virtual condition ID
						 */
						if (virtualHomeegramConditionID != 0) {
							attribute.setTargetValue(Float
									.valueOf(clickedViewTag[4]));
						}
						showSeekbarLayout(attribute);
					}
				}

				/**
				 * layout which contains the triggerKindSelectionLayout with
				 * the condition kind selection views - the user shall not
				 * be able to click on them
				 */
				final RelativeLayout addConditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

				/**
				 * draw a layer over the selection layout and allow the
				 * user to click there to go back to selection
				 */
				conditionKindSelectionWithLayer = inflater.inflate(
						R.layout.white_layout_homeegramm, null);
				AlphaAnimation alphaAbo = new AlphaAnimation(0.0F, 1.0F);
				alphaAbo.setDuration(animationDuration);
				conditionKindSelectionWithLayer.startAnimation(alphaAbo);

				/**
				 * set condition kind selection with layer listener
				 */
				conditionKindSelectionWithLayer
						.setOnClickListener(triggerKindSelectionWithLayerListener);

				/**
				 * make it clickable
				 */
				conditionKindSelectionWithLayer.setClickable(true);

				/**
				 * now add the layer
				 */
				addConditionKindSelectionLayout
						.addView(conditionKindSelectionWithLayer);

			break;

			// Profiles 3017, 3024, 3026, 3027, 3030 and 4012 have only fixed-value rows, so every
			// click is stored directly.
			case 3017:
			case 3024:
			case 3026:
			case 3027:
			case 3030:
			case 4012:

				/**
				 * save all handling
				 */
				condition.getHomeegramConditionAttribute().setNodeID(
						Integer.valueOf(clickedNode.getNodeID()));
				condition.getHomeegramConditionAttribute().setAttributeID(
						Integer.valueOf(clickedViewTag[2]));
				condition.getHomeegramConditionAttribute().setOperator(
						Integer.valueOf(clickedViewTag[3]));
				condition.getHomeegramConditionAttribute().setValue(
						Float.valueOf(clickedViewTag[4]));

			break;

			/**
			 * nothing special
			 */
			default:
				// The selection row is built for the same profiles as handled here. For any other
				// profile the attribute fields are left as they are.
				;

			break;

			// Profile 5000 rows carry fixed values (system and group states), so every click is
			// stored directly.
			case 5000:

				/**
				 * save all handling
				 */
				condition.getHomeegramConditionAttribute().setNodeID(
						Integer.valueOf(clickedNode.getNodeID()));
				condition.getHomeegramConditionAttribute().setAttributeID(
						Integer.valueOf(clickedViewTag[2]));
				condition.getHomeegramConditionAttribute().setOperator(
						Integer.valueOf(clickedViewTag[3]));
				condition.getHomeegramConditionAttribute().setValue(
						Float.valueOf(clickedViewTag[4]));

			break;
			}
		}

		/**
		 * remember the clicked view and its type and position
		 */
		conditionKindSelectionClickedView = view;
		// Type and position are saved apart from the view, so that the toggle check on the next
		// click compares numbers.
		conditionKindSelectionClickedViewSavedTriggerType = Integer
				.valueOf(clickedViewTag[0]);
		conditionKindSelectionClickedViewSavedPosition = Integer
				.valueOf(clickedViewTag[1]);

		/**
		 *  scroll to bottom of the scroll view
		 */
		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_condition_scroll_view);
		// Posted so that the scroll to the bottom happens after the newly shown weekday row or
		// slider has been laid out.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, scrollView.getBottom());
			}
		});
	}


	/**
	 * Resets the condition-kind selection: removes the overlay layer, fades out
	 * the set-time and seekbar layouts and unmarks the clicked kind view.
	 */
	public void onConditionKindSelectionWithLayerClick(View v) {
		
		final RelativeLayout conditionKindSelectionLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_layout);
		// Leaves edit mode, as the other overlay handlers do, and restores the normal fade length.
		virtualHomeegramConditionID = 0;
		animationDuration = 150;
		
		bottemView = (ImageView)findViewById(R.id.bottemView);
		
		// The image is hidden together with the weekday row or slider it accompanies.
		if(bottemView.getVisibility() == View.VISIBLE){
        	bottemView.setVisibility(View.GONE);

        }
		
		Animation animation = new AlphaAnimation(0.370f,1.0f); 
        animation.setDuration(animationDuration);
       
        conditionKindSelectionLayout.startAnimation(animation);
        
        
        // Once the overlay is removed the selection rows are clickable again, and the reference is
        // nulled so the kind reset skips it.
        conditionKindSelectionLayout.removeView(conditionKindSelectionWithLayer);
        conditionKindSelectionWithLayer = null;
		
        final RelativeLayout conditionSelectionKindSetTimeLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_time_layout);
        // The weekday row is removed together with the view list. A later time click rebuilds both
        // from scratch.
        if(conditionSelectionKindSetTimeLayout.getVisibility() == View.VISIBLE){
        	HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(animation);
        	HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
        	conditionKindSelectionSetTimeViewsArray.clear();
        	conditionSelectionKindSetTimeLayout.setVisibility(View.GONE);
        	everyDayLayout = false;

        	AlphaAnimation animationalpha = new AlphaAnimation(1.0f,0.0f); 
        	animationalpha.setDuration(animationDuration);
        	conditionSelectionKindSetTimeLayout.startAnimation(animationalpha);

        }

        final RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
        // The slider is only hidden. The value already written into condition stays until another
        // row is chosen.
        if(conditionKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE){
        	conditionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);

        	AlphaAnimation animationAlpha = new AlphaAnimation(1.0f,0.0f);
        	animationAlpha.setDuration(animationDuration);
        	conditionKindSelectionSetSeekbarLayout.startAnimation(animationAlpha);
        }
        
        final RelativeLayout conditionKindSelectionSetEveryDayTimeLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_time_layout);
        if(conditionKindSelectionSetEveryDayTimeLayout.getVisibility() == View.VISIBLE){
        	conditionKindSelectionSetEveryDayTimeLayout.setVisibility(View.GONE);
        	everyDayLayout = false;

        	AlphaAnimation animationAlpha = new AlphaAnimation(1.0f,0.0f);
        	animationAlpha.setDuration(animationDuration);
        	conditionKindSelectionSetEveryDayTimeLayout.startAnimation(animationAlpha);

        }
        
        // This overlay exists only after a selection click, which sets this view, so the highlight
        // reset has its target.
        LinearLayout conditionKindSelectionLayoutLL = (LinearLayout) conditionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
        conditionKindSelectionLayoutLL.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
        
        // The next selection click then counts as a first click.
        conditionKindSelectionClickedView = null;
	}

	// Builds the selection row for a kind (1 time, 2 attribute, 4 celestial) and adds it to the
	// selection scroll view. Attribute rows depend on clickedNode's profile and attributes.
	// Operators in the tags follow the codes showSeekbarLayout prints: 1 as "=", 5 as ">" (above),
	// 4 as "<" (below).
	private void addViewsHorizentalConditionKindSelectionView(int ConditionType) {

			//INFO: Each selectable row carries a tag of five values:
			//condition type, selection index, attribute ID, comparison operator, target value

			LinearLayout horizontalVirtualHomeegramNodeList = new LinearLayout(this);
			ViewGroup.LayoutParams llayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The row fills the width and wraps its height, like the other rows on this screen.
			horizontalVirtualHomeegramNodeList.setLayoutParams(llayout);
			
			bottemView = (ImageView) this.findViewById(R.id.bottemView);
			// Hidden at every rebuild. The weekday row or slider that follows shows it again.
			if(bottemView.getVisibility()==View.VISIBLE){
				bottemView.setVisibility(View.GONE);
			}

			// Add all Layouts to screen
			View row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
			// The first row is inflated before the switch and used by the first block of each
			// case. Every later block inflates its own row first, so when the first block's
			// attribute is missing that pre-inflated row is simply never added.
			TextView text;
			TextView subText;
			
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
					// Single time row [1, 1, 0, 0, "0.0"]. Only type and position matter; the
					// click handler reads no attribute data for type 1.
					row.setTag(virtualAttributeValueRowCAConditionTypeTime);
					text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
					text.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_EVERY_WEEK);
					subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
					subText.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_ON_SPECIFIC_WEEKDAYS);
					row.setOnClickListener(conditionSelectionKindListener);
					horizontalVirtualHomeegramNodeList.addView(row);
					
					// A new condition opens the weekday row immediately by clicking the only time
					// row. While editing, onCreate performs that click itself.
					if(virtualHomeegramConditionID==0){
						onConditionSelectionKindButtonClick(row);
					}
				break;
				case 2:
				//attribute conditions of the clicked node
	
				switch(clickedNode.getProfile()){
				
					// Profiles 10 and 16: two switch rows on the node's attribute of type 1,
					// labelled with the node name.
					case 10:
					case 16:
					Attribute ATTTIBUTE_VALUE = null;
							for(Attribute foundAttribute : clickedNode.getAttributes())
								if(foundAttribute.getAttributeType()==1)
									ATTTIBUTE_VALUE=foundAttribute;
							// The loop keeps the last attribute of type 1. Without one, no rows
							// are added and the selection row stays empty.
							if(ATTTIBUTE_VALUE!=null){
								
								//Switch On
								String ATTTIBUTE_VALUE1[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(1).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								// Position 1, operator 1, tag value taken from the attribute's
								// current target value. The click handler stores a fixed 1.0 for
								// it anyway.
								row.setTag(ATTTIBUTE_VALUE1);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
								//Switch Off
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								
								String ATTTIBUTE_VALUE2[] ={
										Integer.valueOf(2).toString(),
										Integer.valueOf(2).toString(),
										Integer.valueOf(ATTTIBUTE_VALUE.getAttributeID()).toString(),
										Integer.valueOf(1).toString(),
										Float.valueOf(ATTTIBUTE_VALUE.getTargetValue()).toString()
										};
								
								// Position 2 is the off row. Its click stores 0.0.
								row.setTag(ATTTIBUTE_VALUE2);
								
								text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
								text.setText(Functions.decodeUTF(clickedNode.getName()));
								subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
								subText.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
								row.setOnClickListener(conditionSelectionKindListener);
								horizontalVirtualHomeegramNodeList.addView(row);
								
							}
					
					break;
					
					// Profiles 14 and 15: switch rows from the type 1 attribute (positions 1 and
					// 2) and value rows from the type 2 attribute (positions 3 to 5).
					case 14:
					case 15:
					//dimmable metering plug
							ATTTIBUTE_VALUE = null;
							Attribute ATTTIBUTE_VALUE2= null;
							
							for(Attribute foundAttribute : clickedNode.getAttributes()){
								if(foundAttribute.getAttributeType()==1)
									ATTTIBUTE_VALUE=foundAttribute;
								if(foundAttribute.getAttributeType()==2)
									ATTTIBUTE_VALUE2=foundAttribute;
							}
							
							//Switch On/off
							
							if(ATTTIBUTE_VALUE!=null){
								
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
								
								// Position 3, operator 1: the particular-value row. Its click
								// opens the slider.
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

								// Position 4 uses operator 5, which the slider label shows as ">".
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
								
								// Position 5 uses operator 4, shown as "<".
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
					// Profile 2002: rows for the type 15 attribute (positions 1 to 5) and for the
					// type 113 attribute (positions 6 to 10). The last matching attribute of each
					// type is used.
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
							
							// Position 1 carries the fixed value 0 (labelled open) and position 2
							// the fixed value 100 (closed), matching what the click handler stores
							// for them.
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
							
							// Positions 3 to 5 carry the current target value. It is the slider's
							// starting point for a new condition.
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
							
							// Slat rows: particular value at 6, above at 7, below at 8, then fixed
							// open 0 at 9 and closed 100 at 10.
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
					// Profile 3006: temperature (type 5) at 1 to 3, target temperature (type 6) at
					// 4 to 6, mode (type 127) at 7 to 9, window (type 10) at 10 and 11. The click
					// handler splits slider rows from direct rows at position 6.
					case 3006:
					//radiator thermostat
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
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
								// The first block uses the pre-inflated row.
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
							
							//HVAC Mode
							
							if(ATTTIBUTE_VALUE3!=null){
								
								//Comfort
								
								row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
								// Mode rows carry the fixed values 31, 33 and 34 under their
								// labels. They are stored directly on click.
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
								
								// Window rows carry 1 for open and 0 for closed.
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
					// Profile 3014: five value attributes (types 5, 7, 20, 93, 94), each with
					// particular, above and below rows at consecutive positions 1 to 15. Every
					// click opens the slider.
					case 3014:
					//Netatmo main module
							ATTTIBUTE_VALUE = null;
							ATTTIBUTE_VALUE2= null;
							ATTTIBUTE_VALUE3 = null;
							ATTTIBUTE_VALUE4= null;
							Attribute ATTTIBUTE_VALUE5= null;
							
							// Each type keeps the last matching attribute. Missing attributes just
							// leave their three positions out.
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
								// Type 20 rows, positions 7 to 9. The slider shows them as whole
								// numbers in steps of 50.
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
								// Type 93 rows, positions 10 to 12, shown as whole numbers.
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
									// Type 94 rows, positions 13 to 15, shown in steps of 5.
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
					// Profile 3015: only temperature (type 5, positions 1 to 3) and humidity (type
					// 7, positions 4 to 6).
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
					// Profile 3016: temperature, humidity and type 20, laid out at positions 1 to
					// 9 as for profile 3014.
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
					// Profile 3017: two fixed rows for the type 101 attribute, value 0 at position
					// 1 and value 1 at position 2, labelled with the node name.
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
					// Profile 3023: three value rows for the type 146 attribute, all opening the
					// slider.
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
					// Profile 3024: mode rows (type 127) at positions 4 to 6 with values 31, 33
					// and 34, and window rows (type 10) with open value 1 and closed value 0. All
					// are stored directly on click.
					case 3024:
					//electrical heating
					
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						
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
					// Profile 3026: on (value 1, position 1) and off (value 0, position 2) rows
					// for the type 179 attribute.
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
					// Profile 3027: the same two rows as 3026, plus three rows for the type 250
					// attribute with values 0, 1 and 2 at positions 3 to 5.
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
					// Profile 3029: temperature at 1 to 3 and target temperature at 4 to 6; the
					// type 128 rows at 7 and 8; humidity at 9 to 11. The variable numbers do not
					// follow this display order: the loop assigns type 128 to the third variable
					// and type 7 to the fourth.
					case 3029:
					//Tado thermostat
						
						ATTTIBUTE_VALUE = null;
						ATTTIBUTE_VALUE2= null;
						ATTTIBUTE_VALUE3 = null;
						ATTTIBUTE_VALUE4= null;
						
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
								// Fixed values 0 (at home) and 1 (away) for the type 128
								// attribute. They are stored directly on click.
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
								
								// Humidity value rows at positions 9 to 11 open the slider,
								// outside the 7 to 8 direct range.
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
					
					// Profile 3030: two fixed rows for the type 127 attribute, value 0 at position
					// 4 and value 1 at position 5.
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
					// Profile 3031: temperature (type 97) at 1 to 3, solar (type 224) only above
					// and below at 5 and 6, and twelve weather rows (type 223) at 7 to 18. The
					// click handler stores 7 to 18 directly.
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
							
							// Solar has no particular-value row, so position 4 is left out.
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
							
							// Weather rows carry fixed values under their labels. The restore
							// mapping in onCreate translates each value back to its position.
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
					// Profile 4012: a single row for the type 109 attribute with value 1.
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
					// Profile 5000: system-state rows from the type 34 attribute and two rows per
					// group from type 35 attributes with instances 0 to 7.
					case 5000:
					//alarm system
					
						Attribute attributeCAAttributeTypeInovaAlarmSystemState = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState1 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState2 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState3 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState4 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState5 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState6 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState7 = null;
						Attribute attributeCAAttributeTypeInovaAlarmGroupState8 = null;
						
						
						// Each type and instance pair keeps the last matching attribute.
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
						
						// System-state rows at positions 1, 2, 4 and 5 with values 0, 1, 3 and 4.
						// Position 3 is not used.
						if(attributeCAAttributeTypeInovaAlarmSystemState!=null){
							
							//Fully disarmed
							
							String Systemstate_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(1).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmSystemState.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(0).toString()
									};
							
							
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
						
						// Each group adds an armed row (even position, value 1) and a disarmed row
						// (odd position, value 0). Group 1 uses positions 20 and 21, group 8 uses
						// 34 and 35.
						if(attributeCAAttributeTypeInovaAlarmGroupState1!=null){
							// 1
							
							row = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
							String GroupState_1[] ={
									Integer.valueOf(2).toString(),
									Integer.valueOf(20).toString(),
									Integer.valueOf(attributeCAAttributeTypeInovaAlarmGroupState1.getAttributeID()).toString(),
									Integer.valueOf(1).toString(),
									Float.valueOf(1).toString()
									};
							row.setTag(GroupState_1);
							text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
							// The header appends the group number to the localized group label.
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
			// Celestial rows: day [4, 1, 0, 0, "0.0"] and night [4, 2, 0, 0, "0.0"]. Their texts
			// come from two special attributes of the node returned by getHomeeNode.
			case 4:
			//celestial time condition
				
				Node homeeNode = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getHomeeNode();
				
				// Special attributes 241 and 242 are looked up by Functions.getSpecialAttribute
				// and passed on to HelperFunctions for display only.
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
				// Only tag[0] and tag[1] are read for celestial rows: type 4 and time of day.
				row.setTag(virtualAttributeValueRowCAConditionTypeCelestial);
				text = (TextView) row.findViewById(R.id.list_trigger_row_selection_header_text);
				text.setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_DAY);
				subText = (TextView) row.findViewById(R.id.list_trigger_row_selection_text);
				// The boolean picks which of the two texts HelperFunctions returns. The day row
				// shows "first – second", the night row the reverse.
				String sunriseSpecial = HelperFunctions.getCelestialInformationForHomeegrams(sunriseHomeKA, sunsetHomeKA, true, this.getApplicationContext());
				String sunsetSpecial = HelperFunctions.getCelestialInformationForHomeegrams(sunriseHomeKA, sunsetHomeKA, false, this.getApplicationContext());
				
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
		// Becomes the single child of the selection scroll view. Callers remove any previous child
		// beforehand.
		HomeegramConditionSelectionhorizontalScrollView.addView(horizontalVirtualHomeegramNodeList);
	}
	// Pads a number to two digits: 7 gives "07" and 12 gives "12". Values of 10 and above are
	// returned unchanged.
	private static String pad(int c) {
	    if (c >= 10)
	        return String.valueOf(c);
	    else
	        return "0" + String.valueOf(c);
	}
	
	// Toggles one weekday. The list holds the seven views of the current row, matched by their
	// view IDs 1 to 7. The Integer tag (1 active, 0 inactive) and the background flip, and the
	// matching day flag follows.
	public void onConditionKindSelectionSetTimeClick(View v) {
		
	
		// The clicked view is found in the list by ID, so only views built in the current row
		// react. That is why the reset handlers clear the list.
		for (View view : conditionKindSelectionSetTimeViewsArray) {
			
			if (view.getId()==v.getId()) {
				
				
				// The tag is always an Integer 0 or 1, set when the row is built.
				int isActive = ((Integer)(v.getTag()));
				
				if(isActive==1) {
					// The clicked view and the list entry are normally the same object. Both are
					// set to keep them consistent either way.
					v.setTag(new Integer(0));
					view.setTag(new Integer(0));
					
					LinearLayout bg= (LinearLayout)v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					bg.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
					

					// ID 1 is Monday and ID 7 is Sunday, in the same order as the row is built.
					switch (Integer.valueOf(v.getId())) {
					case 1:
						monday = false;
						break;
					case 2:
						tuesday = false;
						break;
					case 3:
						wednesday = false;
						break;
					case 4:
						thursday = false;
						break;
					case 5:
						friday = false;
						break;
					case 6:
						saturday = false;
						break;
					case 7:
						sunnday = false;
						break;
					}
					
				} else {
					
					// Turning a day on. Save needs at least one day set, or it reports the
					// condition as incomplete.
					v.setTag(new Integer(1));
					view.setTag(new Integer(1));
					
					LinearLayout bg= (LinearLayout)v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					bg.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
					
					
					switch (Integer.valueOf(v.getId())) {
					case 1:
						monday = true;
						break;
					case 2:
						tuesday = true;
						break;
					case 3:
						wednesday = true;
						break;
					case 4:
						thursday = true;
						break;
					case 5:
						friday = true;
						break;
					case 6:
						saturday = true;
						break;
					case 7:
						sunnday = true;
						break;
					}
					
				}
				
			}
		}
	}
	
	// Builds the seven weekday views Monday to Sunday. Each gets the label, the active state as an
	// Integer tag and the view ID i+1. The views are added both to the view list and to a new row,
	// which becomes the weekday scroll view's single child.
	@SuppressLint({ "UseValueOf", "InflateParams" })
	private void addViewsHorizentalConditionKindSelectionSetTimeView() {
		LinearLayout horizontalView = new LinearLayout(this);
		
		horizontalView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		bottemView = (ImageView) findViewById(R.id.bottemView);
		// The image is shown while the weekday row is open and hidden again by the resets.
		if(bottemView.getVisibility()==View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}
		
		// Exactly seven views, so the IDs 1 to 7 map one to one onto the cases of the click
		// handler.
		for (int i = 0; i < 7; i++) {
			
			View triggerKindSelectionView = inflater.inflate(
					R.layout.list_homeegramm_trigger_kind_selection_set_time_row, null);
			
			TextView triggerKindSelectionSetTimeViewText = (TextView)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_text);
			
			switch (i+1) {
			case 1:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
				// While editing, a day whose flag was set from the stored rule starts highlighted
				// with tag 1.
				if(virtualHomeegramConditionID!=0) {
					if(monday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					// For a new condition every day starts inactive. The flags were just reset to
					// false anyway.
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 2:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
				if(virtualHomeegramConditionID!=0) {
					if(tuesday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 3:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
				if(virtualHomeegramConditionID!=0) {
					if(wednesday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 4:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
				if(virtualHomeegramConditionID!=0) {
					if(thursday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 5:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
				if(virtualHomeegramConditionID!=0) {
					if(friday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 6:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
				if(virtualHomeegramConditionID!=0) {
					if(saturday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 7:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
				if(virtualHomeegramConditionID!=0) {
					if(sunnday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			default:
				break;
			}


			// The view ID is set here, after the row is inflated. The click handler uses it both
			// to find the view and to choose the day.
			triggerKindSelectionView.setOnClickListener(conditionKindSelectionSetTimeListener);
			triggerKindSelectionView.setId(i+1);
			
			// The list gives the click handler all views of the current row.
			conditionKindSelectionSetTimeViewsArray.add(triggerKindSelectionView);
			horizontalView.addView(triggerKindSelectionView);
		}

		HomeegramConditionSelectionSetTimehorizontalScrollView.addView(horizontalView);
	}
	
	// Shows the slider for one attribute. It computes a start value, picks label format and step
	// from the attribute type, sets the slider range, stores the rounded start value in condition
	// and installs a listener that updates the label and value. Operators 1, 4 and 5 print as "=",
	// "<" and ">".
	@SuppressWarnings("unused")
	private void showSeekbarLayout(final Attribute attribute) {
		// The range math reads a copy, so the slider works on the values as they were when it
		// opened.
		final Attribute copyAttribute = attribute.getDeepValueCopy();
		
		final RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(animationDuration);
		
		conditionKindSelectionSetSeekbarLayout.startAnimation(anim);
		
		conditionKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);
		
		// Shown together with the slider. The resets hide it again.
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if(bottemView.getVisibility()==View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}
		
		SeekBar sb = (SeekBar)conditionKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);
		
		// Names the node above the slider.
		TextView nodeNameText = (TextView)findViewById(R.id.add_condition_kind_selection_set_node_name_in_seekbar_text);
		
		nodeNameText.setText(Functions.decodeUTF(clickedNode.getName()));
		
		float value;
		// use the target value only if it lies above the minimum
		boolean isTargetValueSet=false;

		// The target value is used only if adding 0.5 lifts it above the minimum. With a minimum
		// of 5, a target of 21.5 is used (rounded to half by Functions.roundToHalf), while a
		// target of 4 gives 4.5, not above 5, so the minimum 5 is used.
		if((copyAttribute.getTargetValue()+0.5)>copyAttribute.getMinimum()) {
			isTargetValueSet=true;
		}
		if(isTargetValueSet) {
			value=Functions.roundToHalf(copyAttribute.getTargetValue());
		} else {
			value=copyAttribute.getMinimum();
		}
		
		String preparatedValueText = "";
		// Step 0 means whole units, 1 half units, and 5 or 50 coarse steps. The slider's tag
		// passes it on to the listener.
		int step=0;
		
    	
    	switch (copyAttribute.getAttributeType()) {
		// These types show a whole number with unit and use step 0.
		case 2:
		case 7:
		case 15:
		case 93:
		case 101:
		case 113:
		case 146:
		case 224:
			// show whole number
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+(int)Functions.round(value, 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+(int)Functions.round(value, 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+(int)Functions.round(value, 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			
			//special for shutter
			if(attribute.getAttributeType()==113 || attribute.getAttributeType()==15) {
				// For types 113 and 15, an exact "= 100 %" or "= 0 %" label is replaced by the
				// closed or open text. This works only when the unit decodes to "%"; a value of
				// 100 then gives the closed text.
				if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 100 %")) {
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
				} else if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 0 %")) {
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
				}
			}
			
			step=0;
			
    		break;
    		
		// Types 5, 6 and 97 show one decimal and use half steps.
		case 5:
		case 6:
		case 97:
    		// show 1 comma number
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+Functions.round(value, 1)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+Functions.round(value, 1)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+Functions.round(value, 1)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			step=1;
    		break;
    		
		// Type 20 shows the value cut to a whole number and uses steps of 50.
		case 20:
    		// show whole number in steps of 50
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			step=50;
    		break;
    		
		// Type 94 shows a whole number and uses steps of 5.
		case 94:
    		// show whole number in steps of 5
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			step=5;
    		break;

		// Any other type gets no label text and whole steps.
		default:
    		// show whole number as default
			
			step=0;
			break;
    	}
    	
    	// Stored in the field so the Runnable posted below shows this text.
    	copyPreparatedValueText = preparatedValueText;
    	
    	// The label is filled 50 ms later on the GUI handler. The slider listener is attached only
    	// after setProgress below, so the first label comes from here and not from
    	// onProgressChanged.
    	guiHandler.postDelayed(new Runnable() { 
    		 public void run() {   
    			TextView valueText = (TextView)conditionKindSelectionSetSeekbarLayout.findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);
    			valueText.setText(copyPreparatedValueText);
    		 }
    	}, 50);
    	
    	
    	// The step travels as the slider's tag, so the listener does not need the attribute type.
    	sb.setTag(Integer.valueOf(step));
    	
    	switch (step) {
    	case 0:
    		// Whole units: max is the range and progress is the offset from the minimum. With min
    		// 0, max 100 and target 40 this gives max 100 and progress 40, and 40 is stored.
    		sb.setMax((int)(copyAttribute.getMaximum()-copyAttribute.getMinimum()));
    		sb.setProgress((int)(copyAttribute.getTargetValue()-copyAttribute.getMinimum()));
    		
    		condition.getHomeegramConditionAttribute().setValue((int)Functions.round(value, 0));
    		break;
    	case 1:
    		// Half units double the range. With min 5, max 30 and target 21.5 this gives max 50
    		// and progress 33.
    		sb.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())*2));
    		sb.setProgress((int)((copyAttribute.getTargetValue()-copyAttribute.getMinimum())*2));
    		
    		condition.getHomeegramConditionAttribute().setValue(Functions.round(value, 1));
    		break;
    	case 5:
    		// Steps of 5 divide the range: min 0 and max 100 give max 20.
    		sb.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum()) / 5));
    		sb.setProgress((int)((copyAttribute.getTargetValue()- copyAttribute.getMinimum()) / 5));
    		
    		condition.getHomeegramConditionAttribute().setValue(Functions.round(value, 0));
    		break;
    	case 50:
    		// Steps of 50: min 0 and max 5000 give max 100, and a target of 800 gives progress 16.
    		sb.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum()) / 50));
    		sb.setProgress((int)((copyAttribute.getTargetValue()-copyAttribute.getMinimum()) / 50));
    		
    		condition.getHomeegramConditionAttribute().setValue(Functions.round(value, 0));
    		break;
    	default:
    		break;
    	}

    	// The value is written into condition only when dragging stops. The label follows every
    	// change.
    	sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
    		@Override
            public void onStopTrackingTouch(SeekBar seekBar) {
    			// The step is read back from the tag set above.
    			int step = Integer.valueOf(((Integer)seekBar.getTag()).intValue());
    			
            	if(step==1) {
    	    		// Half steps: dividing by the range and multiplying by it again cancel in
    	    		// floating-point arithmetic, so the value is progress / 2 + minimum, rounded
    	    		// to half. Progress 33 with min 5 gives 21.5.
    	    		condition.getHomeegramConditionAttribute().setValue(Functions.roundToHalf((seekBar.getProgress()/(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum())/2)+copyAttribute.getMinimum()));
	    			
    	    	} else if(step==5) {
   	    			// Steps of 5: progress × 5 + minimum, rounded to a whole number. Progress 7
   	    			// with min 0 gives 35.
   	    			condition.getHomeegramConditionAttribute().setValue((int) Functions.round(((seekBar.getProgress()/(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*5)+copyAttribute.getMinimum(),0));
				
	    	    } else if(step==50) {
   	    			// Steps of 50: progress × 50 + minimum. Progress 16 with min 0 gives 800.
   	    			condition.getHomeegramConditionAttribute().setValue((int) Functions.round(((seekBar.getProgress()/(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*50)+copyAttribute.getMinimum(),0));
					
	    	    } else {
	    	    	// Whole steps: progress + minimum, so the slider offset maps straight back to
	    	    	// the value.
	    	    	condition.getHomeegramConditionAttribute().setValue((int) Functions.round((seekBar.getProgress()+copyAttribute.getMinimum()),0));
				
	    		}
            }
            
    		// Kept in the listener so each change reuses one reference. It is looked up again on
    		// every call.
    		TextView tx=null;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
         
            	int step = Integer.valueOf(((Integer)seekBar.getTag()).intValue());
            	
            	tx = (TextView)findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);
            	String s = "";
            	
            	// The prefix follows the operator already stored in condition, so above and below
            	// rows show ">" and "<".
            	if(condition.getHomeegramConditionAttribute().getOperator()==5) {
    				s = "> ";
    			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
    				s = "< ";
    			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
    				s = "= ";
    			}   			
            	
            	if(step==1) {
            		// The same formulas as onStopTrackingTouch. Progress is cast to float first,
            		// so the division never truncates.
            		s += Functions.roundToHalf(((float)progress/(copyAttribute.getMaximum()-copyAttribute.getMinimum()) * (copyAttribute.getMaximum()-copyAttribute.getMinimum())/2)+copyAttribute.getMinimum())+" "+Functions.decodeUTF(copyAttribute.getUnit());
    	            	
    	    	} else if(step==50) {
    	    		s += (int) Functions.round((((float)progress/(copyAttribute.getMaximum()-copyAttribute.getMinimum()) * (copyAttribute.getMaximum()-copyAttribute.getMinimum() )*50)+copyAttribute.getMinimum()),0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
				
    			} else if(step==5) {
	    			s += (int) Functions.round((((float)progress/(copyAttribute.getMaximum()-copyAttribute.getMinimum()) * (copyAttribute.getMaximum()-copyAttribute.getMinimum() )*5)+copyAttribute.getMinimum()),0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
    	    	} else {
    	    		s += (int) Functions.round((progress)+copyAttribute.getMinimum(), 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
    	    	}

            	//special for shutter
    			if(attribute.getAttributeType()==113 || attribute.getAttributeType()==15) {
    	    		// The same shutter replacement as the initial label, so dragging to 100 % or 0
    	    		// % shows the closed or open text.
    	    		if(!TextUtils.isEmpty(s) && s.contains("= 100 %")) {
    	    			s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
    	    		} else if(!TextUtils.isEmpty(s) && s.contains("= 0 %")) {
    	    			s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
	    			}
    	    	}
            	
            	// The label is set only when the view was found.
            	if(tx!=null)
					tx.setText(s);

            }
			
			// Nothing happens when dragging starts. The value is taken when dragging stops.
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
			}
    	});
	}
	
}

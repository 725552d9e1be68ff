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
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Screen for adding one homeegram action, or editing one when the intent carries a non-zero
 * "virtualHomeegramActionID". When editing, the earlier choices are rebuilt by calling the same
 * click handlers a user would trigger, in order: kind, then node or group, then selection.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity {


	//data members
	LinearLayout actionDeleteButton;

	HorizontalScrollView HomeegramActionKindhorizontalScrollView;
	HorizontalScrollView HomeegramActionKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramActionSelectionhorizontalScrollView;

	LayoutInflater inflater;

	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalDate;
	WelveraSettings settings;
	Handler guiHandler;
	Node clickedNode;
	Group clickedGroup;
	/**
	 * 0 means a new action. Any other value is the virtual ID of an entry in settings.newActions
	 * to edit.
	 */
	int virtualHomeegramActionID = 0;
	int virtualHomeegramActionIDCopy = 0;
	boolean menuItemSaveMustChangedNotVisiable;

	ArrayList<Node> nodeArray;
	ArrayList<Group> groupArray;
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

	HomeegramActionVirtualObject action;

	/**
	 * Set to 0 before the edit replay below, so the value is already 0 while the simulated clicks
	 * run.
	 */
	long animationDuration = 150;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		menuItemSaveMustChangedNotVisiable = false;

		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_and_update_homeegramm_action_screen);

		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.settings = WelveraSettings.getSettingsRef();
		action = new HomeegramActionVirtualObject();

		// get alle referneces
		HomeegramActionKindhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_action_horizontal_kind_view);      
		HomeegramActionKindNodeshorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_action_horizontal_kind_nodes_view);
		HomeegramActionSelectionhorizontalScrollView = (HorizontalScrollView)findViewById(R.id.add_action_horizontal_selection_view);

		nodeArray = new ArrayList<Node>();
		guiHandler = new Handler();
		this.apiLocalDate = APILocalData.getAPILocalDataReference(this.getApplicationContext());
		this.apiCoreCommunication = APICoreCommunication.getAPIReference(this.getApplicationContext());
		clickedNode = new Node();
		clickedGroup = new Group();

		nodeArray.addAll(apiLocalDate.getNodesForActions());



		groupArray = new ArrayList<Group>();


		// Groups with category 0 or 102 are left out of the group list. Each kept group is added
		// via getDeepValueCopy, not as the instance held by apiLocalDate.
		for (Group foundGroup : apiLocalDate.getGroups()){
			if (foundGroup.getCategory() != 0 && foundGroup.getCategory() != 102){
				groupArray.add(foundGroup.getDeepValueCopy());
			}

		}

		// The kind row must be built here, before the edit replay, because the replay searches
		// this scroll view's children for the saved kind.
		homeegramKindViewObject = setHomeegramActions();

		addViewsHorizentalActionKindView(homeegramKindViewObject);

		//set visibility all layouts 
		RelativeLayout actionSelectionKindLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_layout);
		// All later sections start hidden; only the kind row is visible at first.
		actionSelectionKindLayout.setVisibility(View.GONE);


		RelativeLayout actionKindNodesLayout = (RelativeLayout)findViewById(R.id.add_action_kind_nodes_layout);
		actionKindNodesLayout.setVisibility(View.GONE);

		RelativeLayout actionKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_seekbar_layout);
		actionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);

		RelativeLayout actionKindSelectionSetTextLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_text_layout);
		actionKindSelectionSetTextLayout.setVisibility(View.GONE);



		//chekc integertextra is set to change homeegram action
		virtualHomeegramActionID = getIntent().getIntExtra("virtualHomeegramActionID", 0);
		virtualHomeegramActionIDCopy = virtualHomeegramActionID;
		if (virtualHomeegramActionID != 0){

			animationDuration = 0;



			//search action in settings with virtual id
			for (HomeegramActionVirtualObject clickedAction : settings.newActions){
				// The saved action is found by its virtual ID. Its fields are copied into new
				// value objects, so the entry in settings.newActions is not changed when this
				// screen edits action.
				if (clickedAction.getVirtualHomeegramActionID() == virtualHomeegramActionID){
					action.setHomeegramActionID(clickedAction.getHomeegramActionID());
					action.setVirtualHomeegramActionID(clickedAction.getVirtualHomeegramActionID());

					if(clickedAction.getHomeegramActionAttribute() != null){
						HomeegramActionAttribute homeegramActionAttribute = new HomeegramActionAttribute();
						homeegramActionAttribute.setAttributeID(clickedAction.getHomeegramActionAttribute().getAttributeID());
						homeegramActionAttribute.setNodeID(clickedAction.getHomeegramActionAttribute().getNodeID());
						homeegramActionAttribute.setActionAttributeID(clickedAction.getHomeegramActionAttribute().getActionAttributeID());
						homeegramActionAttribute.setValue(clickedAction.getHomeegramActionAttribute().getValue());
						action.setHomeegramActionAttribute(homeegramActionAttribute);
						// This break leaves the search loop, so an attribute part takes precedence
						// over notification and group. An entry with none of the three parts lets
						// the search go on to later entries.
						break;
					}


					if (clickedAction.getHomeegramActionNotification() != null){
						HomeegramActionNotification homeegramActionNotification = new HomeegramActionNotification();
						homeegramActionNotification.setActionNotificationID(clickedAction.getHomeegramActionNotification().getActionNotificationID());
						homeegramActionNotification.setDelay(clickedAction.getHomeegramActionNotification().getDelay());
						homeegramActionNotification.setMessage(clickedAction.getHomeegramActionNotification().getMessage());
						homeegramActionNotification.setStyle(clickedAction.getHomeegramActionNotification().getStyle());
						action.setHomeegramActionNotification(homeegramActionNotification);
						break;
					}

					if (clickedAction.getHomeegramActionGroup() != null){
						HomeegramActionGroup homeegramActionGroup = new HomeegramActionGroup();
						homeegramActionGroup.setActionGroupID(clickedAction.getHomeegramActionGroup().getActionGroupID());
						homeegramActionGroup.setAttributeType(clickedAction.getHomeegramActionGroup().getAttributeType());
						homeegramActionGroup.setGroupID(clickedAction.getHomeegramActionGroup().getGroupID());
						homeegramActionGroup.setValue(clickedAction.getHomeegramActionGroup().getValue());
						action.setHomeegramActionGroup(homeegramActionGroup);
						break;
					}
				}
			}



			if (action != null){




				// 0 stays when no part was copied. 1, 3 and 4 must match the Integer tags on the
				// kind views, or no kind is clicked.
				int type = 0;
				View actionKindView = new View(getApplicationContext());

				if (action.getHomeegramActionAttribute() != null){
					type = 1;
				}else if (action.getHomeegramActionNotification() != null){
					type = 3;
				}else if (action.getHomeegramActionGroup() != null){
					type = 4;
				}


				//get action kinds
				LinearLayout linearLayout = (LinearLayout)HomeegramActionKindhorizontalScrollView.getChildAt(0);
				// Every child of the kind row must carry an Integer tag. This loop is outside the
				// try below, so a child without one is not caught there.
				for (int i = 0 ; i < linearLayout.getChildCount(); i++){
					View view = linearLayout.getChildAt(i);
					int number = (Integer)view.getTag();
					if(Integer.valueOf(number) == type){
						actionKindView = view;
						break;
					}

				}//done

				//simualte click on action kind
				if (actionKindView.getTag() != null){

					// Any exception while replaying the clicks closes the screen with the
					// back-slide transition, instead of leaving a half-restored form.
					try{
						//fake klick
						onActionKindButtonClick(actionKindView);

						// Placeholder views with a null tag. A tag that is still null after a
						// search means no match was found, and that step's click is skipped.
						View actionSelectionView = new View(getApplicationContext());
						View actionNodesView = new View(getApplicationContext());
						View actionGroupsView = new View(getApplicationContext());

						// Selection views carry a String[] tag. Here the notification selection is
						// the view whose entries 0 and 1 parse to 3 and 1.
						if (type == 3){

							//getselection kinds
							LinearLayout linearLayoutSelecitonLayout = (LinearLayout)HomeegramActionSelectionhorizontalScrollView.getChildAt(0);
							for (int i = 0 ; i < linearLayoutSelecitonLayout.getChildCount(); i++){
								View view = linearLayoutSelecitonLayout.getChildAt(i);

								String[] rememberDataNewView = (String[])view.getTag();
								if (Functions.stringToIntReturnInt(rememberDataNewView[0]) == 3 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
									actionSelectionView = view;
									break;
								}
							}//done


							//simualte click on action selection
							if (actionSelectionView.getTag() != null){
								//fake klick
								onActionSelectionKindButtonClick(actionSelectionView);
							}


						}else if (type == 4){
							//get action kinds Nodes
							LinearLayout linearLayoutNodes = (LinearLayout)HomeegramActionKindNodeshorizontalScrollView.getChildAt(0);
							// In the node row, the icon inside each row carries the group ID as an
							// Integer tag.
							for (int i = 0 ; i < linearLayoutNodes.getChildCount(); i++){
								View view = linearLayoutNodes.getChildAt(i);
								RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.list_trigger_row_icon);
								int number = (Integer)layout.getTag();
								if(Integer.valueOf(number) == action.getHomeegramActionGroup().getGroupID()){
									actionGroupsView = view;
									break;
								}
							}//done

							//simualte click on action group
							if (actionGroupsView.findViewById(R.id.list_trigger_row_icon).getTag() != null){

								// The checks below read clickedGroup. They rely on this click
								// having run first.
								onActionKindGroupsButtonClick(actionGroupsView);

								// get the saved selectino kind
								LinearLayout parentLinearlayoutSelectionScrollView = (LinearLayout)HomeegramActionSelectionhorizontalScrollView.getChildAt(0);

								for (int index = 0; index < parentLinearlayoutSelectionScrollView.getChildCount(); index++){
									View view = parentLinearlayoutSelectionScrollView.getChildAt(index);
									String[] rememberDataNewView = (String[])view.getTag();
									//chekc which kind is invoked
									if (clickedGroup.getCategory() == 101){
										// Tag entry 4 is parsed with Float.valueOf and compared
										// with ==, so only an exact float match selects a view. A
										// non-numeric entry throws and ends the replay through the
										// catch above.
										if (action.getHomeegramActionGroup().getAttributeType() == 127){
											if (Float.valueOf(rememberDataNewView[4]) == action.getHomeegramActionGroup().getValue()){
												actionSelectionView = view;
												break;
											}
										}else if (action.getHomeegramActionGroup().getAttributeType() == 6){
											if (Integer.valueOf(rememberDataNewView[1]) == 4){
												// The tag array is the same object the view holds.
												// Writing the saved value into entry 4 changes what
												// the following click on this view reads.
												rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionGroup().getValue()).toString();
												actionSelectionView = view;
												break;
											}
										}
									}else if (clickedGroup.getCategory() == 100){
										if (Float.valueOf(rememberDataNewView[4]) == action.getHomeegramActionGroup().getValue()){
											actionSelectionView = view;
											break;
										}
									}


								}

								//simualte click on action selection
								if (actionSelectionView.getTag() != null){

									//fake klick
									onActionSelectionKindButtonClick(actionSelectionView);
								}
							}//done


						}else if (type == 1){

							//get action kinds Nodes
							LinearLayout linearLayoutNodes = (LinearLayout)HomeegramActionKindNodeshorizontalScrollView.getChildAt(0);
							for (int i = 0 ; i < linearLayoutNodes.getChildCount(); i++){
								View view = linearLayoutNodes.getChildAt(i);
								RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.list_trigger_row_icon);
								int number = (Integer)layout.getTag();
								// Here the icon tag holds the node ID that is compared with the
								// saved action's node.
								if(Integer.valueOf(number) == action.getHomeegramActionAttribute().getNodeID()){
									actionNodesView = view;
									break;
								}
							}//done

							//simualte click on action nodes
							if (actionNodesView.findViewById(R.id.list_trigger_row_icon).getTag() != null){

								// clickedNode is read below. It relies on this click having run
								// first.
								onActionKindNodesButtonClick(actionNodesView);


								apiLocalDate.getNode(action.getHomeegramActionAttribute().getNodeID());

								Attribute attribute = null;

								//get attribute from selected homeegram action
								for (Attribute foundAttribute : clickedNode.getAttributes()){
									// setTargetValue changes the attribute object inside
									// clickedNode's attribute list, not a copy. The target value
									// then chooses which selection view to pick below.
									if (foundAttribute.getAttributeID() == action.getHomeegramActionAttribute().getAttributeID()){
										attribute = foundAttribute;
										//apply value to attribute
										attribute.setTargetValue(action.getHomeegramActionAttribute().getValue());
										break;
									}
								}

								//found attribute to nodes
								if (attribute != null){


									// Each selection view's String[] tag holds the attribute ID in
									// entry 2, a selection code in entry 1 and a value in entry 4.
									// The saved value is written into entry 4 of the chosen view
									// before it is clicked.
									LinearLayout parentLinearlayoutSelectionScrollView = (LinearLayout)HomeegramActionSelectionhorizontalScrollView.getChildAt(0);


									for (int index = 0; index < parentLinearlayoutSelectionScrollView.getChildCount(); index++){
										View view = parentLinearlayoutSelectionScrollView.getChildAt(index);
										String[] rememberDataNewView = (String[])view.getTag();
										if (Integer.valueOf(rememberDataNewView[2]) == attribute.getAttributeID()){

											// For each attribute type, the target value maps to
											// one selection code. For example, types 18, 1 and 179
											// map 0 to 2 and 1 to 1. Type 34 maps 0 to 1, 1 to 2,
											// and so on up to 4 to 5.
											if (attribute.getAttributeType() == 18){
												if (attribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) ==2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 1){
												if (attribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) ==2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 34){
												if (attribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) ==1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 1 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 2 && Functions.stringToIntReturnInt(rememberDataNewView[1]) ==3){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 3 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 4 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 35){
												// For type 35, target 0 matches any even code from
												// 10 to 24, and target 1 matches any odd code from 9
												// to 23.
												if (attribute.getTargetValue() == 0 && (Functions.stringToIntReturnInt(rememberDataNewView[1]) ==10 || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==12 || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==14 || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==16 || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==18  || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==20 || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==22 || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==24 )){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 1 && (Functions.stringToIntReturnInt(rememberDataNewView[1]) == 9 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 11 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 13 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 15 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 17 || Functions.stringToIntReturnInt(rememberDataNewView[1]) ==19  || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 21 || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 23)){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 127){
												// For type 127, targets 31, 33 and 34 map to codes
												// 1, 2 and 3. Targets 0 and 1 also map to codes 1
												// and 2.
												if (attribute.getTargetValue() == 31f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 33f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 34f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 0f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 1f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 179){
												if (attribute.getTargetValue() == 0f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 1f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 250){
												// For type 250, the codes are shifted by three: 0
												// maps to 3, 1 to 4 and 2 to 5.
												if (attribute.getTargetValue() == 0f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 1f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 2f && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 15){
												if (attribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else{
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
												}
											}else if (attribute.getAttributeType() == 113){
												if (attribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 6){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else{
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
												}
											}else{
												// Any other attribute type takes the first selection
												// view whose attribute ID matches, whatever its
												// code.
												rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
												actionSelectionView = view;
												break;
											}
										}
									}

									//found action selection
									if (actionSelectionView.getTag() != null){


										//fake klick
										onActionSelectionKindButtonClick(actionSelectionView);
									}
								}
							}
						}
					//get error set activity no visible anymore
					}catch(Exception e){
						finish();
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}
				}
			}
		}else{
			// The delete button is hidden only for a new action. When editing, it stays as defined
			// in the layout.
			actionDeleteButton = (LinearLayout) findViewById(R.id.deleteHomeegrammAction);
			actionDeleteButton.setVisibility(View.GONE);
		}








		ActionBar myActionbar = getSupportActionBar();
		// getSupportActionBar can return null, for example under a theme without an action bar. In
		// that case no title or colour is set.
		if(myActionbar!=null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));

			// The title follows the same rule as the replay above: 0 means add, anything else
			// means edit.
			if (virtualHomeegramActionID == 0){
				myActionbar.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_HEAD));
			}else{
				myActionbar.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_EDIT_ACTION_HEAD));
			}
		}
	}





}

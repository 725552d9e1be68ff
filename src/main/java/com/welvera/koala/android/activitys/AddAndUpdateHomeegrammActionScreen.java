/*
 * Lets the user create a new rule action, or edit an existing one, and stores the result in the
 * shared settings' newActions list. The user moves through up to four steps, each shown as a row
 * or panel: an action kind (device, notification or group), then a node or group tile row, then a
 * row of selection tiles, and for some tiles a seekbar or text panel. Each step adds a white
 * overlay, and clicking that overlay undoes the step and everything after it. The click handlers
 * share the fields action, clickedNode, clickedGroup, the last clicked tiles and
 * virtualHomeegramActionID. When the intent carries a nonzero virtual id, onCreate copies the
 * stored action and replays the same handler calls to rebuild the screen, and the options-menu
 * handler checks the action and writes it back.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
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
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Every inflate call in this class passes a null parent, and the overlays and tiles get their
 * placement from the layout they are added to afterwards.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity {
	
	/**
	 * True while the last tapped selection tile shows the pressed background. A second tap on the
	 * same tile flips it, and a tap on any other tile sets it back to true.
	 */
	boolean actionKindSelectedClickedViewPressed = false;
		
	/**
	 * Set from the intent extra in onCreate, where nonzero means edit mode. Every overlay-close
	 * handler sets virtualHomeegramActionID back to 0, so a later kind choice builds a fresh
	 * action. virtualHomeegramActionIDCopy keeps the original id, because save and delete need it
	 * after that reset.
	 */
	int virtualHomeegramActionID = 0,virtualHomeegramActionIDCopy = 0;
	
	/**
	 * Created once in onCreate from the application context, and used for every tile, overlay and
	 * row this screen inflates.
	 */
	LayoutInflater inflater;
	APICoreCommunication apiCoreCommunication;
	/**
	 * Source of the node and group lists shown as tiles, and of the node list searched for a
	 * temperature template in showSeekbarForGroupActionLayout.
	 */
	APILocalData apiLocalDate;
	/**
	 * Singleton from WelveraSettings.getSettingsRef(). Its newActions list is read in onCreate and
	 * changed only by the save and delete handlers.
	 */
	WelveraSettings settings;

	/**
	 * The three horizontal rows. The kind row gets one LinearLayout child in onCreate. The
	 * nodes/groups row and the selection row get a new LinearLayout at index 0 each time their
	 * step opens, and the close handlers remove the child at index 0.
	 */
	HorizontalScrollView HomeegramActionKindhorizontalScrollView;
	HorizontalScrollView HomeegramActionSelectionhorizontalScrollView;
	HorizontalScrollView HomeegramActionKindNodeshorizontalScrollView;
	
	/**
	 * Node or group tile whose step is currently open. It is null when that step is closed, and
	 * the close handlers reset its background before clearing it.
	 */
	View actionKindNodesClickedView;
	/**
	 * Kind tile that opened the current kind step. onActionKindWithLayerClick reads it to restore
	 * the unpressed background, so it must be set before that overlay can be clicked.
	 */
	View actionKindClickedView;
	/**
	 * Selection tile tapped last. onActionSelectionKindButtonClick compares the next tap against
	 * it, and onActionKindSelectionWithLayerClick un-highlights it and sets it to null.
	 */
	View actionKindSelectionClickedView;
	boolean menuItemSaveMustChangedNotVisiable;
	/**
	 * The action being built. Choosing a kind in add mode replaces it with a new object, and
	 * closing the kind overlay replaces it with an empty one. On save, this same object is put
	 * into settings.newActions.
	 */
	HomeegramActionVirtualObject action;
	Handler guiHandler;
	
	/**
	 * Duration of the fades, in milliseconds. onCreate sets it to 0 in edit mode so the replayed
	 * clicks appear at once, and each overlay-close handler sets it back to 150.
	 */
	long animationDuration = 150;
	
	// Click listeners that forward view clicks for the action kind, node, group and
	// selection choices to their handler methods.
	private OnClickListener actionKindListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindButtonClick(v); } };
	
	/**
	 * The "WithLayer" listeners are attached to the white overlays. A tap on an overlay closes the
	 * step that overlay belongs to.
	 */
	private OnClickListener actionKindWithLayerListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindWithLayerClick(v); } };
	
	private OnClickListener actionKindNodesListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindNodesButtonClick(v); } };
	
	/**
	 * Node and group overlays use different close listeners, but both are stored in the one field
	 * actionKindNodesWithLayer, because only one of the two steps can be open at a time.
	 */
	private OnClickListener actionKindNodesWithLayerListener = new  OnClickListener() { @Override
	public void onClick(View v) { onTriggerKindNodesWithLayerClick(v); } };
	
	private OnClickListener actionKindGroupsListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindGroupsButtonClick(v); } };
	
	private OnClickListener actionKindGroupsWithLayerListener = new  OnClickListener() { @Override
	public void onClick(View v) { onTriggerKindGroupsWithLayerClick(v); } };
	
	private OnClickListener actionSelectionKindListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionSelectionKindButtonClick(v); } };
	
	private OnClickListener actionKindSelectionWithLayerListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindSelectionWithLayerClick(v); } };
	
	
	/**
	 * Only looked up in add mode, where it is hidden, because there is no stored action to delete
	 * yet.
	 */
	LinearLayout actionDeleteButton;
	/**
	 * Temporary reference to a node or group tile's background layout, reused by both tile click
	 * handlers.
	 */
	RelativeLayout backgroundActionKindNodes;
	/**
	 * White overlays for the kind, node/group and selection steps. Each one is non-null only while
	 * its step is open, and the close handlers set it to null after removing it from its layout.
	 */
	View actionKindWithLayer,actionKindNodesWithLayer,actionKindSelectionWithLayer;
	/**
	 * Both start as empty objects, so the getCategory and getProfile calls made before any tile is
	 * tapped have something to call. A tile click replaces them with the matching entry from
	 * groupArray or nodeArray.
	 */
	Group clickedGroup;
	Node clickedNode;
	/**
	 * Row views read later by the scroll runnables posted in edit mode. They are held in fields so
	 * the runnables can reach them after the handler has returned.
	 */
	LinearLayout clickedViewActionKindNodes;
	LinearLayout clickedViewActionKindSelection;
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	/**
	 * Filled once in onCreate. Node tiles are built from it, and a node click finds clickedNode in
	 * it by node id.
	 */
	ArrayList<Node> nodeArray;
	/**
	 * Groups offered as group-action targets. Categories 0 and 102 are left out when onCreate
	 * fills it.
	 */
	ArrayList<Group> groupArray;
	/**
	 * Image at the bottom of the screen. It is shown while the text or seekbar panel is open and
	 * hidden when the selection row is rebuilt or the selection overlay closes.
	 */
	ImageView bottemView;
	/**
	 * Position (tag index 1) and action type (tag index 0) of the last tapped selection tile.
	 * Together with the view itself, they decide whether a tap counts as a repeat tap.
	 */
	int actionKindSelectionClickedViewSavedPosition;
	int actionKindSelectionClickedViewSavedTriggerType;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		menuItemSaveMustChangedNotVisiable = false;

		// super.onCreate runs after the flag is set, and before setContentView and every
		// findViewById call that follow.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_and_update_homeegramm_action_screen);

		// The inflater comes from the application context. The tile rows, by contrast, are created
		// with the activity as their Context.
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.settings = WelveraSettings.getSettingsRef();
		// The action starts with no payload. If save is pressed before a kind is chosen, every
		// completeness check fails and the incomplete toast is shown.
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

		// This copies the current list into the screen's own ArrayList, so later reloads of the
		// local data do not change which tiles exist.
		nodeArray.addAll(apiLocalDate.getNodesForActions());



		groupArray = new ArrayList<Group>();


		// Every group except those with category 0 or 102 is stored as the result of
		// getDeepValueCopy, not as the local data's own Group object.
		for (Group foundGroup : apiLocalDate.getGroups()){
			if (foundGroup.getCategory() != 0 && foundGroup.getCategory() != 102){
				groupArray.add(foundGroup.getDeepValueCopy());
			}

		}

		// setHomeegramActions also assigns the field. The returned list holds the three kind
		// descriptors with types 1, 3 and 4.
		homeegramKindViewObject = setHomeegramActions();

		// The kind row must exist before the edit replay below, because the replay finds the kind
		// tile by reading the tags in this row.
		addViewsHorizentalActionKindView(homeegramKindViewObject);

		//set visibility all layouts 
		RelativeLayout actionSelectionKindLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_layout);
		// All follow-up panels start hidden, and each step's handler makes its own panel visible
		// when the step opens.
		actionSelectionKindLayout.setVisibility(View.GONE);


		RelativeLayout actionKindNodesLayout = (RelativeLayout)findViewById(R.id.add_action_kind_nodes_layout);
		actionKindNodesLayout.setVisibility(View.GONE);

		RelativeLayout actionKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_seekbar_layout);
		actionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);

		RelativeLayout actionKindSelectionSetTextLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_text_layout);
		actionKindSelectionSetTextLayout.setVisibility(View.GONE);



		//chekc integertextra is set to change homeegram action
		virtualHomeegramActionID = getIntent().getIntExtra("virtualHomeegramActionID", 0);
		// The copy survives the resets of virtualHomeegramActionID in the overlay-close handlers.
		// Save and delete match stored actions against the copy.
		virtualHomeegramActionIDCopy = virtualHomeegramActionID;
		if (virtualHomeegramActionID != 0){

			// A zero duration makes the replayed steps appear without fading in. Closing any
			// overlay later sets it back to 150.
			animationDuration = 0;



			//search action in settings with virtual id
			for (HomeegramActionVirtualObject clickedAction : settings.newActions){
				// Stored actions are matched by virtual id. The payload fields are copied one by
				// one into new payload objects, so changes on this screen reach the stored action
				// only through the replace step on save.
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
						// This break leaves the for loop, not just the if. Only the first non-null
						// payload is copied, checked in the order attribute, notification, group.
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




				// The payload kind is mapped to the kind tile tags: 1 for attribute, 3 for
				// notification, 4 for group. With no payload, type stays 0, no tile matches, and
				// the View created below keeps a null tag, so nothing is replayed.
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
				// The kind row is scanned for the tile whose Integer tag equals type. The row
				// holds tiles 1, 3 and 4 in that order.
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

					// Any exception during the replay, such as a failed cast, a missing tile or an
					// unparsable tag string, closes the screen with the same slide used when
					// leaving it.
					try{
						//fake klick
						onActionKindButtonClick(actionKindView);

						// These are placeholders with null tags. If no matching tile is found,
						// they stay placeholders and the getTag checks below skip the simulated
						// click.
						View actionSelectionView = new View(getApplicationContext());
						View actionNodesView = new View(getApplicationContext());
						View actionGroupsView = new View(getApplicationContext());

						if (type == 3){

							//getselection kinds
							LinearLayout linearLayoutSelecitonLayout = (LinearLayout)HomeegramActionSelectionhorizontalScrollView.getChildAt(0);
							// A notification selection row has exactly one tile, with tag {3, 1,
							// 0, 0, 0.0}, so it is matched on type 3 and position 1.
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
							// Group tiles keep the group id on their icon child, not on the tile
							// itself, so the tag is read from list_trigger_row_icon.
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

								// This sets clickedGroup and builds the selection row for that
								// group's category, which the loop below then searches.
								onActionKindGroupsButtonClick(actionGroupsView);

								// get the saved selectino kind
								LinearLayout parentLinearlayoutSelectionScrollView = (LinearLayout)HomeegramActionSelectionhorizontalScrollView.getChildAt(0);

								for (int index = 0; index < parentLinearlayoutSelectionScrollView.getChildCount(); index++){
									View view = parentLinearlayoutSelectionScrollView.getChildAt(index);
									String[] rememberDataNewView = (String[])view.getTag();
									//chekc which kind is invoked
									if (clickedGroup.getCategory() == 101){
										if (action.getHomeegramActionGroup().getAttributeType() == 127){
											if (Float.valueOf(rememberDataNewView[4]) == action.getHomeegramActionGroup().getValue()){
												actionSelectionView = view;
												break;
											}
										}else if (action.getHomeegramActionGroup().getAttributeType() == 6){
											if (Integer.valueOf(rememberDataNewView[1]) == 4){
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
								if(Integer.valueOf(number) == action.getHomeegramActionAttribute().getNodeID()){
									actionNodesView = view;
									break;
								}
							}//done

							//simualte click on action nodes
							if (actionNodesView.findViewById(R.id.list_trigger_row_icon).getTag() != null){

								// This sets clickedNode and builds the selection row for the
								// node's profile. A node with profile 5000 and no master code
								// shows only a toast, and the search below then finds nothing.
								onActionKindNodesButtonClick(actionNodesView);


								apiLocalDate.getNode(action.getHomeegramActionAttribute().getNodeID());

								// The saved value is written into the matching attribute of
								// clickedNode, which is the Node object held in nodeArray. The
								// tile choice below reads it back through getTargetValue.
								Attribute attribute = null;

								//get attribute from selected homeegram action
								for (Attribute foundAttribute : clickedNode.getAttributes()){
									if (foundAttribute.getAttributeID() == action.getHomeegramActionAttribute().getAttributeID()){
										attribute = foundAttribute;
										//apply value to attribute
										attribute.setTargetValue(action.getHomeegramActionAttribute().getValue());
										break;
									}
								}

								//found attribute to nodes
								if (attribute != null){


									LinearLayout parentLinearlayoutSelectionScrollView = (LinearLayout)HomeegramActionSelectionhorizontalScrollView.getChildAt(0);


									for (int index = 0; index < parentLinearlayoutSelectionScrollView.getChildCount(); index++){
										View view = parentLinearlayoutSelectionScrollView.getChildAt(index);
										String[] rememberDataNewView = (String[])view.getTag();
										// Tag index 2 holds the attribute id, so only tiles built
										// for the saved attribute are considered. Each branch then
										// maps the target value to a tile position, and writes the
										// saved value into tag index 4 so the simulated click
										// applies that value.
										if (Integer.valueOf(rememberDataNewView[2]) == attribute.getAttributeID()){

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
												// Type 35 tiles come in pairs per alarm group, with
												// an odd position storing 1 and an even position
												// storing 0. The attribute id check has already
												// narrowed the choice to one pair. Target 0 picks
												// that pair's even tile and target 1 picks its odd
												// tile; for example, for instance 2, target 0 picks
												// position 14.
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
												// Type 127 covers two sets of rows. The rows storing
												// 31, 33 and 34 sit at positions 1 to 3, and the
												// two-tile rows storing 0 and 1 sit at positions 1
												// and 2. Both sets are matched here.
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
												// Type 179 tiles store 1 at position 1 and 0 at
												// position 2, so target 1 picks position 1 and
												// target 0 picks position 2.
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
												// Type 250 tiles sit at positions 3 to 5 and store
												// 0, 1 and 2.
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
												// Type 15 tiles store 0 at position 1 and 100 at
												// position 2, and position 3 opens the seekbar. Any
												// target other than 0 or 100, for example 40, picks
												// position 3.
												if (attribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() != 100 && attribute.getTargetValue() != 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else if (attribute.getAttributeType() == 113){
												// Type 113 tiles store 0 at position 4 and 100 at
												// position 5, and position 3 opens the seekbar. A
												// target of 65 picks position 3.
												if (attribute.getTargetValue() == 100 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() == 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}else if (attribute.getTargetValue() != 100 && attribute.getTargetValue() != 0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3){
													rememberDataNewView[4] = Float.valueOf(action.getHomeegramActionAttribute().getValue()).toString();
													actionSelectionView = view;
													break;
												}
											}else{
												// For any other attribute type, the first tile
												// carrying the saved attribute id is used, with the
												// saved value put into its tag.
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
						// This leaves the screen instead of showing a half-rebuilt state. The
						// stored action in settings is left as it was.
						finish();
						overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
					}
				}
			}
		}else{
			// In add mode there is no stored action to delete, so the delete button is hidden.
			actionDeleteButton = (LinearLayout) findViewById(R.id.deleteHomeegrammAction);
			actionDeleteButton.setVisibility(View.GONE);
		}








		// The support action bar may be absent, so the title and colour are only applied when it
		// exists.
		ActionBar myActionbar = getSupportActionBar();
		if(myActionbar!=null)
		{
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);

			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color)));

			// The title is chosen from the original intent id, because nothing has reset it yet at
			// this point in onCreate.
			if (virtualHomeegramActionID == 0){
				myActionbar.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_HEAD));
			}else{
				myActionbar.setTitle(getString(R.string.KOALAGRAMS_KOALAGRAM_EDIT_ACTION_HEAD));
			}
		}
	}

	//Action Bar erstellen
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu's text item has the id action_item_text, which onOptionsItemSelected
		// treats as the save action.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The up button leaves without saving, using the same slide animation as the other exits.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
		case R.id.action_item_text:

			// An action counts as complete only when one payload is filled. An attribute payload
			// needs nonzero node and attribute ids. A notification payload needs a non-empty
			// message. A group payload needs a nonzero group id and attribute type.
			boolean isActionComplete = false;

			if (action.getHomeegramActionAttribute() != null) {
				if (action.getHomeegramActionAttribute().getAttributeID() != 0
						&& action.getHomeegramActionAttribute().getNodeID() != 0) {
					isActionComplete = true;
				}
			} else if (action.getHomeegramActionNotification() != null) {
				// The message is taken from the text field on every save, even when the text panel
				// is hidden, so the typed text replaces the message stored in the payload.
				EditText actionKindSelectionSetTextLayoutHintDescription = (EditText) findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text);

				if (actionKindSelectionSetTextLayoutHintDescription != null) {
					action.getHomeegramActionNotification().setMessage(
							actionKindSelectionSetTextLayoutHintDescription
									.getText().toString());
				}

				if (action.getHomeegramActionNotification().getMessage()
						.length() > 0) {
					isActionComplete = true;
				}

			} else if (action.getHomeegramActionGroup() != null) {
				if (action.getHomeegramActionGroup().getGroupID() != 0
						&& action.getHomeegramActionGroup().getAttributeType() != 0) {
					isActionComplete = true;
				}
			}

			if (isActionComplete) {

				// Nur beim Bearbeiten der Action relevant
				// Action ersetzen
				ArrayList<HomeegramActionVirtualObject> copySettingsNewActions = new ArrayList<HomeegramActionVirtualObject>();
				copySettingsNewActions.addAll(settings.newActions);

				boolean replaceAction = false;
				for (HomeegramActionVirtualObject oldHomeegramAction : copySettingsNewActions) {
					// Matching uses the copy of the intent id, so an edited action replaces its
					// original entry even after an overlay close has set virtualHomeegramActionID
					// to 0.
					if (oldHomeegramAction.getVirtualHomeegramActionID() == virtualHomeegramActionIDCopy) {
						settings.newActions.set(settings.newActions
								.indexOf(oldHomeegramAction), action);
						
						// When the attribute payload has actionAttributeID 0, or the notification
						// payload has actionNotificationID 0, the stored entry's homeegramActionID
						// is set to 0. Group payloads keep the id copied in onCreate.
						if(action.getHomeegramActionAttribute() != null){
							if(action.getHomeegramActionAttribute().getActionAttributeID() == 0){
								settings.newActions.get(settings.newActions.indexOf(action)).setHomeegramActionID(0);
							}
						}else if(action.getHomeegramActionNotification() != null){
							if(action.getHomeegramActionNotification().getActionNotificationID() == 0){
								settings.newActions.get(settings.newActions.indexOf(action)).setHomeegramActionID(0);
							}
						}
						replaceAction = true;
					}
				}
				// Nothing matched the original id, which happens in add mode, so the action is
				// appended as a new entry.
				if (!replaceAction) {
					// Beim Erzeugen der Action sinnvoll
					settings.newActions.add(action);
				}

				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
				
			} else {
				// The screen stays open, so the user can finish the missing choice.
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.KOALAGRAMS_KOALAGRAM_ACTION_NOT_COMPLETE),
						Toast.LENGTH_LONG).show();
			}

			break;

		default:
			break;
		}
		// Every menu item is reported as handled, including unknown ids.
		return true;
	}
	
	/**
	 * Handles the delete button and its text view, both of which end up in the same delete branch.
	 */
	public void ButtonOnClick(View v) {

		switch (v.getId()) {
		case R.id.deleteHomeegrammAction:
		case R.id.deleteHomeegrammActionText:

			// Action löschen
			ArrayList<HomeegramActionVirtualObject> copySettingsNewActions = new ArrayList<HomeegramActionVirtualObject>();
			// Removing entries while iterating over the live list with a for-each loop would throw
			// ConcurrentModificationException, so the loop walks a copy instead. Every entry whose
			// virtual id equals the original id is removed.
			copySettingsNewActions.addAll(settings.newActions);

			for (HomeegramActionVirtualObject oldHomeegramActionVirtualObject : copySettingsNewActions) {
				if (oldHomeegramActionVirtualObject.getVirtualHomeegramActionID() == virtualHomeegramActionIDCopy) {
					settings.newActions
							.remove(oldHomeegramActionVirtualObject);
				}
			}
			// The screen closes right after the delete, with the same slide animation as the other
			// exits.
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);

			break;

		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without saving, using the same slide animation as the up button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			// Returning true stops the platform's default back handling from running as well.
			return true;
		}
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	// Start des Ablaufs
	// Button klick auf Aktions Typ
	// Hervorheben des Auswahlbuttons
	// Layout mit weis zum schliesen erzeugen
	// ID vom Button auslesen und Layout fuer Anschluss erzeugen
	public void onActionKindButtonClick(View v) {

		// Trigger Kind Layout mit Hintergrund hervorheben
		LinearLayout imgViewButtonLayout = (LinearLayout) v
				.findViewById(R.id.list_trigger_kind_layout_bg);

		// The tapped kind tile gets the pressed background, and onActionKindWithLayerClick later
		// restores it through actionKindClickedView.
		imgViewButtonLayout
				.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		// Layout vorbereiten
		RelativeLayout actionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_layout);
		RelativeLayout actionLayout = null;
		// A new overlay is inflated on every kind click and kept in a field, so the close handler
		// can remove exactly this instance.
		actionKindWithLayer = inflater.inflate(
				R.layout.white_layout_homeegramm, null);

		// Animation für Weiß Layout anpassen
		Animation animation = new AlphaAnimation(0f, 1.0f);
		animation.setDuration(animationDuration);

		actionKindWithLayer.startAnimation(animation);

		// Tapping the overlay runs onActionKindWithLayerClick, which tears down every later step.
		actionKindWithLayer.setOnClickListener(actionKindWithLayerListener);

		// Trigger, Aktions Kind Layout auswaehlen
		switch ((Integer) v.getTag()) {

		case 1:
			actionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
			((TextView) actionLayout
					.findViewById(R.id.add_action_kind_nodes_text))
					.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_CHOOSE_DEVICE));
			// Builds the node tile row. The same header text view is set to "choose device" here
			// and to "choose group" in case 4, because both cases share one layout.
			addViewsHorizentalActionKindNodesView();
			
			// In add mode, a new action is created with an empty attribute payload. In edit mode,
			// the action copied in onCreate is kept so its values survive the replay.
			if(virtualHomeegramActionID == 0){
				action = new HomeegramActionVirtualObject();
				action.setHomeegramActionAttribute(new HomeegramActionAttribute());
			}
			
			break;
		case 3:
			actionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
			// A notification has no node or group step, so the selection row, which holds a single
			// tile, is built straight away.
			addViewsHorizentalActionKindSelectionView(3);

			
			if(virtualHomeegramActionID == 0){
				action = new HomeegramActionVirtualObject();
				action.setHomeegramActionNotification(new HomeegramActionNotification());
			}
			
			break;
		case 4:
			actionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
			((TextView) actionLayout
					.findViewById(R.id.add_action_kind_nodes_text))
					.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_CHOOSE_GROUP));
			// Group tiles use the same scroll view and layout as node tiles.
			addViewsHorizentalActionKindGroupsView();
			
			if(virtualHomeegramActionID == 0){
				action = new HomeegramActionVirtualObject();
				action.setHomeegramActionGroup(new HomeegramActionGroup());
			}
			
			break;
		}

		if (actionLayout != null) {
			animation = new AlphaAnimation(0f, 1.0f);
			animation.setDuration(animationDuration);

			actionLayout.startAnimation(animation);
			actionLayout.setVisibility(View.VISIBLE);
		}

		// Making the overlay clickable means it consumes taps over the kind row, so another kind
		// cannot be chosen until this one is closed.
		actionKindWithLayer.setClickable(true);
		actionKindLayout.addView(actionKindWithLayer);

		// Kept so the close handler can restore this tile's background.
		actionKindClickedView = v;
	}

	// Click Listener fuer den Hintergrud
	public void onActionKindWithLayerClick(View v) {
		RelativeLayout actionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_layout);

		// The kind layout fades from 0.37 to full opacity as the overlay is removed.
		Animation animation = new AlphaAnimation(0.37f, 1.0f);
		animation.setDuration(animationDuration);

		actionKindLayout.startAnimation(animation);
		actionKindLayout.removeView(actionKindWithLayer);

		// Leaving edit mode here means the next kind choice creates a fresh action. action is also
		// reset at once, so a save before a new choice is reported as incomplete.
		virtualHomeegramActionID = 0;
		animationDuration = 150;
		action = new HomeegramActionVirtualObject();

		RelativeLayout actionSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
		// The selection row is removed at index 0, which is where
		// addViewsHorizentalActionKindSelectionView put it.
		if (actionSelectionKindLayout.getVisibility() == View.VISIBLE) {
			actionSelectionKindLayout.setVisibility(View.GONE);
			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			HomeegramActionSelectionhorizontalScrollView
					.getChildAt(0)
					.startAnimation(animation);
			HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);

		}

		RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
		// The node or group row is removed the same way. It reuses whichever fade-out animation
		// was created last in this method.
		if (triggerKindNodesLayout.getVisibility() == View.VISIBLE) {
			HomeegramActionKindNodeshorizontalScrollView
					.getChildAt(0)
					.startAnimation(animation);
			HomeegramActionKindNodeshorizontalScrollView.removeViewAt(0);
			triggerKindNodesLayout.setVisibility(View.GONE);

			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			triggerKindNodesLayout.startAnimation(animation);

			// Cleared so that the next tile click in a fresh kind step starts with no earlier
			// tile.
			actionKindNodesClickedView = null;
		}
		
		RelativeLayout actionKindSelectionSetTextLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout);
		if (actionKindSelectionSetTextLayout.getVisibility() == View.VISIBLE) {
			actionKindSelectionSetTextLayout.setVisibility(View.GONE);
			
			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			actionKindSelectionSetTextLayout.startAnimation(animation);
		}

		// Open selection or node overlays from later steps are removed and set to null, so their
		// close handlers cannot act on views that are gone.
		if (actionKindSelectionWithLayer != null) {
			animation = new AlphaAnimation(0.37f, 1.0f);
			animation.setDuration(animationDuration);

			actionKindSelectionWithLayer.startAnimation(animation);
			actionSelectionKindLayout
					.removeView(actionKindSelectionWithLayer);
			actionKindSelectionWithLayer = null;
		}

		if (actionKindNodesWithLayer != null) {
			animation = new AlphaAnimation(0.37f, 1.0f);
			animation.setDuration(animationDuration);

			actionKindNodesWithLayer.startAnimation(animation);
			triggerKindNodesLayout.removeView(actionKindNodesWithLayer);
			actionKindNodesWithLayer = null;
		}

		RelativeLayout actionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);
		if (actionKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE) {
			actionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			actionKindSelectionSetSeekbarLayout.startAnimation(animation);
		}

		// actionKindClickedView is set whenever this overlay exists, because only
		// onActionKindButtonClick adds it.
		LinearLayout imgViewButtonLayout = (LinearLayout) actionKindClickedView
				.findViewById(R.id.list_trigger_kind_layout_bg);

		imgViewButtonLayout
				.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_action_scroll_view);
		// The scroll is posted so it runs after the views removed above have been laid out again,
		// bringing the screen back to the top.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, scrollView.getTop());
			}
		});
	}
	
	
	//Horizontales Actions Typ View 
	private void addViewsHorizentalActionKindView(
			ArrayList<HomeegramKindViewObject> homeegramKindViewObjects) {

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// One tile per descriptor. Its Integer tag is the kind type, which both the click handler
		// and the edit replay read.
		for (HomeegramKindViewObject homeegramKindViewObject : homeegramKindViewObjects) {
			View actionKindView = inflater.inflate(
					R.layout.list_homeegramm_trigger_kind_row,
					null);
			
			actionKindView.setTag(homeegramKindViewObject
					.getHomeegramKindViewObjectType());
			actionKindView.setOnClickListener(actionKindListener);
			
			setActionViewIcon(actionKindView, homeegramKindViewObject);
			
			TextView triggerKindViewSwitchText = (TextView) actionKindView.findViewById(R.id.list_trigger_row_description_text);
			triggerKindViewSwitchText.setText(homeegramKindViewObject.getDescription());
			
			layout.addView(actionKindView);
		}

		// The row becomes child 0 of the kind scroll view. It is built once and never removed.
		HomeegramActionKindhorizontalScrollView.addView(layout);
	}
	//Horizontale View mit Bild hinterlegen
	private void setActionViewIcon(View actionKindView,
			HomeegramKindViewObject homeegramActionVirtualObject) {

		RelativeLayout triggerViewIcon = (RelativeLayout) actionKindView
				.findViewById(R.id.list_trigger_row_icon);

		// Types other than 1, 3 and 4 keep the icon background defined in the row layout.
		switch (homeegramActionVirtualObject.getHomeegramKindViewObjectType()) {
		case 1:
			triggerViewIcon.setBackgroundResource(R.drawable.dimmer0);
			break;
		case 3:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_koalagram_pushnotification);
			break;
		case 4:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_groups_heating_off);
			break;
		}
	}

	//Aktionstypen erstellen und ID zum Erkennen verteilen
	private ArrayList<HomeegramKindViewObject> setHomeegramActions() {

		// The list order (device, notification, group) is the tile order in the kind row. Type 2
		// is not offered.
		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();

		HomeegramKindViewObject attributeAction = new HomeegramKindViewObject();
		attributeAction
				.setHomeegramKindViewObjectType(1);
		attributeAction.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_DEVICE) );
		homeegramKindViewObject.add(attributeAction);

		HomeegramKindViewObject notificationAction = new HomeegramKindViewObject();
		notificationAction
				.setHomeegramKindViewObjectType(3);
		notificationAction.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification));
		homeegramKindViewObject.add(notificationAction);

		HomeegramKindViewObject groupAction = new HomeegramKindViewObject();
		groupAction
				.setHomeegramKindViewObjectType(4);
		groupAction.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_GROUP));
		homeegramKindViewObject.add(groupAction);

		return homeegramKindViewObject;
	}

	// Click on node in action add screen / get all information in actions screen and handle visibility
	public void onActionKindNodesButtonClick(View v){
		// Node tiles keep the node id as an Integer tag on their icon child, set in
		// addViewsHorizentalActionKindNodesView.
		RelativeLayout child = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);

		clickedNode = new Node();
		int viewTag = 0;
		// If the tag is missing or not an Integer, viewTag stays 0. Then no node matches and
		// clickedNode remains an empty Node.
		try {
			viewTag = (int) (Integer)child.getTag();
		}catch(Exception e){}
		for(Node mNode : nodeArray){
			if(viewTag==mNode.getNodeID()){
				clickedNode = mNode;
				break;				
			}
		}
		
		boolean showActionLayer = true;
		// Nodes with profile 5000 open only when the preferences file MyPrefsFile holds the key
		// master_code, or when the session master code in settings is non-empty. Otherwise a toast
		// is shown and no later step opens.
		if(clickedNode.getProfile()==5000 && clickedNode != null){
			if(!getSharedPreferences("MyPrefsFile", MODE_PRIVATE).contains("master_code")){
				if(TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)){
					showActionLayer = false;
				}
			}
		}

		if(showActionLayer){
			// The tapped node tile gets the pressed background.
			backgroundActionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);		
			backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
	
			if(actionKindNodesClickedView != null){
				backgroundActionKindNodes = (RelativeLayout) actionKindSelectionClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
				backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			}
	
			// In edit mode, the scroll is posted so that layout positions exist. It centres the
			// tile by scrolling to left minus half its width; for example, left 400 and width 200
			// scroll to 300.
			if(virtualHomeegramActionID != 0){
				clickedViewActionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);		
				
				HomeegramActionKindNodeshorizontalScrollView.post(new Runnable() {
			        public void run() {
			        	// Scroll the selected item into view
			        	HomeegramActionKindNodeshorizontalScrollView.scrollTo((int) clickedViewActionKindNodes.getLeft() - (clickedViewActionKindNodes.getWidth()/2) , 0);
			        }
			    });
			}
	
			// Show alpha layer in background
			RelativeLayout addTriggerkindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
			// The overlay covers the node row until it is tapped, and that tap runs
			// onTriggerKindNodesWithLayerClick.
			actionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);		
	    	final AlphaAnimation animation = new AlphaAnimation(0, 1);
	    	animation.setDuration(animationDuration); 
	    	actionKindNodesWithLayer.startAnimation(animation);
	    	actionKindNodesWithLayer.setOnClickListener(actionKindNodesWithLayerListener);
			
			//get all actions in horizontal scrollview
			RelativeLayout addTriggerKindSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
	    	final AlphaAnimation animationAction = new AlphaAnimation(0, 1);
	    	animationAction.setDuration(animationDuration); 
	    	// The selection layout fades in and becomes visible before its row is filled just
	    	// below.
	    	addTriggerKindSelectionLayout.startAnimation(animationAction);			
	    	addTriggerKindSelectionLayout.setVisibility(View.VISIBLE);	
	    	
			actionKindNodesWithLayer.setClickable(true);
			
			addTriggerkindNodesLayout.addView(actionKindNodesWithLayer);
			// Builds the selection tiles for clickedNode's profile. Profiles with no case, or
			// nodes missing the needed attributes, get an empty row.
			addViewsHorizentalActionKindSelectionView(1);
			// Kept so the close handler can restore this tile's background and so later steps know
			// a node step is open.
			actionKindNodesClickedView = v;
		}else{
			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onTriggerKindNodesWithLayerClick(View v){
			// Leaving edit mode here restores normal fades and stops later scroll-into-view posts.
			// The attribute payload keeps whatever values were already written.
			virtualHomeegramActionID = 0;
			animationDuration = 150;
			
			// Hide alpha layer in background
			// Animate the layer away
			RelativeLayout addTriggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
	    	final AlphaAnimation animation = new AlphaAnimation(0.37f, 1);
	    	animation.setDuration(animationDuration); 
	    	addTriggerKindNodesLayout.startAnimation(animation);	
			addTriggerKindNodesLayout.removeView(actionKindNodesWithLayer);		
			actionKindNodesWithLayer = null;
							
			//Hide nodes actions in horizontal scrollview 
			RelativeLayout addNodeActionSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);		
			// The selection row and its panels only exist while the selection layout is visible,
			// so they are removed only in that case.
			if(addNodeActionSelectionLayout.getVisibility()==View.VISIBLE) {
				addNodeActionSelectionLayout.setVisibility(View.GONE);
				
		    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
		    	animationAction.setDuration(animationDuration); 
		    	HomeegramActionSelectionhorizontalScrollView.getChildAt(0).startAnimation(animationAction);
		    	HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);
			}

	    	// Hide seekbar
			RelativeLayout addActionKindSelectionSetSeekbarLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);		
			if(addActionKindSelectionSetSeekbarLayout.getVisibility()==View.VISIBLE) {
				addActionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
				
		    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
		    	animationAction.setDuration(animationDuration); 
		    	addActionKindSelectionSetSeekbarLayout.startAnimation(animationAction);
			}
			
			// Remove layer over clicked item
			if(actionKindSelectionWithLayer != null) {
				// Animate the layer away
		    	final AlphaAnimation animationAction = new AlphaAnimation(0.37f, 1);
		    	animationAction.setDuration(animationDuration); 
		    	actionKindSelectionWithLayer.startAnimation(animationAction);	
				addNodeActionSelectionLayout.removeView(actionKindSelectionWithLayer);		
				actionKindSelectionWithLayer = null;
			}
	
			((RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg))
					.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			actionKindNodesClickedView = null;
	}
	
	private void addViewsHorizentalActionKindNodesView(){

		
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		// One tile per node, with the node id as the icon child's tag. The click handler and the
		// edit replay both read it from list_trigger_row_icon.
		for(Node mNode: nodeArray){
			View v = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			v.setOnClickListener(actionKindNodesListener);
			RelativeLayout icon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
			icon.setTag(mNode.getNodeID());
			TextView description = (TextView) v.findViewById(R.id.list_trigger_row_description_text);
			description.setText(Functions.decodeUTF(mNode.getName()));
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(mNode, null, null, null, icon, description, null, getApplicationContext());
			lLayout.addView(v);						
		}
		// The row is added as child 0 of the shared nodes/groups scroll view, where the kind-close
		// handler later removes it.
		HomeegramActionKindNodeshorizontalScrollView.addView(lLayout);
	}
	
	// Groups
	public void onActionKindGroupsButtonClick(View v){

		RelativeLayout child = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);

		// Works like the node click but has no master-code check. The group id tag on the icon
		// child decides clickedGroup, and an unknown id leaves an empty Group with category 0.
		clickedGroup = new Group();
		int viewTag = 0;
		try {
			viewTag = (int) (Integer)child.getTag();
		}catch(Exception e){}
		for(Group mGroup : groupArray){
			if(viewTag==mGroup.getGroupID()){
				clickedGroup = mGroup;
				break;				
			}
		}
		
		backgroundActionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);		
		backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		if(actionKindNodesClickedView != null){
			backgroundActionKindNodes = (RelativeLayout) actionKindSelectionClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
			backgroundActionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		}

		if(virtualHomeegramActionID != 0){
			clickedViewActionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);		
			
			HomeegramActionKindNodeshorizontalScrollView.post(new Runnable() {
		        public void run() {
		        	// Scroll the selected item into view
		        	HomeegramActionKindNodeshorizontalScrollView.scrollTo((int) clickedViewActionKindNodes.getLeft() - (clickedViewActionKindNodes.getWidth()/2) , 0);
		        }
		    });
		}

		// Show alpha layer in background
		RelativeLayout addTriggerkindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
		actionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);		
    	final AlphaAnimation animation = new AlphaAnimation(0, 1);
    	animation.setDuration(animationDuration); 
    	actionKindNodesWithLayer.startAnimation(animation);
    	// The overlay gets the group close listener, but is stored in the same field the node step
    	// uses.
    	actionKindNodesWithLayer.setOnClickListener(actionKindGroupsWithLayerListener);
		
		//get all actions in horizontal scrollview
		RelativeLayout addTriggerKindSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
    	final AlphaAnimation animationAction = new AlphaAnimation(0, 1);
    	animationAction.setDuration(animationDuration); 
    	addTriggerKindSelectionLayout.startAnimation(animationAction);			
    	addTriggerKindSelectionLayout.setVisibility(View.VISIBLE);	
    	
		actionKindNodesWithLayer.setClickable(true);
		
		addTriggerkindNodesLayout.addView(actionKindNodesWithLayer);
		// Builds the group selection row. Only categories 100 and 101 produce tiles.
		addViewsHorizentalActionKindSelectionView(4);
		actionKindNodesClickedView = v;
	}
	
	public void onTriggerKindGroupsWithLayerClick(View v){
		// Works like onTriggerKindNodesWithLayerClick. It leaves edit mode, then removes the
		// overlay, the selection row, the seekbar and any selection overlay.
		virtualHomeegramActionID = 0;
		animationDuration = 150;
		
		// Hide alpha layer in background
		// Animate the layer away
		RelativeLayout addTriggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
    	final AlphaAnimation animation = new AlphaAnimation(0.37f, 1);
    	animation.setDuration(animationDuration); 
    	addTriggerKindNodesLayout.startAnimation(animation);	
		addTriggerKindNodesLayout.removeView(actionKindNodesWithLayer);		
		actionKindNodesWithLayer = null;
						
		//Hide nodes actions in horizontal scrollview 
		RelativeLayout addNodeActionSelectionLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);		
		if(addNodeActionSelectionLayout.getVisibility()==View.VISIBLE) {
			addNodeActionSelectionLayout.setVisibility(View.GONE);
			
	    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
	    	animationAction.setDuration(animationDuration); 
	    	HomeegramActionSelectionhorizontalScrollView.getChildAt(0).startAnimation(animationAction);
	    	HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);
		}

    	// Hide seekbar
		RelativeLayout addActionKindSelectionSetSeekbarLayout =  (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);		
		if(addActionKindSelectionSetSeekbarLayout.getVisibility()==View.VISIBLE) {
			addActionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			
	    	final AlphaAnimation animationAction = new AlphaAnimation(1.0f, 0);
	    	animationAction.setDuration(animationDuration); 
	    	addActionKindSelectionSetSeekbarLayout.startAnimation(animationAction);
		}
		
		// Remove layer over clicked item
		if(actionKindSelectionWithLayer != null) {
			// Animate the layer away
	    	final AlphaAnimation animationAction = new AlphaAnimation(0.37f, 1);
	    	animationAction.setDuration(animationDuration); 
	    	actionKindSelectionWithLayer.startAnimation(animationAction);	
			addNodeActionSelectionLayout.removeView(actionKindSelectionWithLayer);		
			actionKindSelectionWithLayer = null;
		}

		((RelativeLayout) actionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg))
				.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		actionKindNodesClickedView = null;
	}
	
	private void addViewsHorizentalActionKindGroupsView(){
		
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		// One tile per group in groupArray, with the group id as the icon child's tag.
		for(Group mGroup: groupArray){
			View v = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			v.setOnClickListener(actionKindGroupsListener);
			RelativeLayout icon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
			icon.setTag(mGroup.getGroupID());
			TextView description = (TextView) v.findViewById(R.id.list_trigger_row_description_text);
			description.setText(Functions.decodeUTF(mGroup.getGroupName()));
			HelperFunctions.setGroupIconInTriggerAndActionGridView(mGroup, null, null, icon, description, null , getApplicationContext());
			lLayout.addView(v);						
		}
		// The groups row is added as child 0 of the same scroll view that holds node tiles.
		HomeegramActionKindNodeshorizontalScrollView.addView(lLayout);
	}

	public void onActionSelectionKindButtonClick(View view) {
		LinearLayout selectedView = (LinearLayout) view.findViewById(R.id.trigger_kind_selection_layout);
		Object tag = view.getTag();
		// The tag holds five strings, in the layout set in
		// addViewsHorizentalActionKindSelectionView, and is parsed again wherever it is used.
		String[] trigger_tags = (String[])tag;
		if(actionKindSelectionClickedView != null) {							// there is a clicked view
			LinearLayout clickedView = (LinearLayout) actionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
			// The same view with the same type and position means the same tile was tapped again.
			// Only its background toggles, and the action values below are still rewritten.
			if(view == actionKindSelectionClickedView && Integer.valueOf(trigger_tags[0])==actionKindSelectionClickedViewSavedTriggerType && Integer.valueOf(trigger_tags[1])==actionKindSelectionClickedViewSavedPosition) {		// the two clicked views are located in the same category row and are the same view
				if(actionKindSelectedClickedViewPressed) {
					clickedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
					actionKindSelectedClickedViewPressed = false;
				}
				else {
					clickedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
					actionKindSelectedClickedViewPressed = true;
				}
			}
			else {									// the clicked view is located in another category row or is another view
				clickedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
				selectedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);		// select new view
				actionKindSelectedClickedViewPressed = true;
			}
		}
		else { 													// there is no clicked view
			actionKindSelectedClickedViewPressed = true;
			selectedView.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);			// select new view
		}

		// In edit mode, the selection row scrolls to centre the chosen tile, in the same way as
		// the node row.
		if(virtualHomeegramActionID!= 0) {
			clickedViewActionKindSelection = (LinearLayout) view.findViewById(R.id.listLinearLayoutRow);
			HomeegramActionSelectionhorizontalScrollView.post(new Runnable() {
				public void run() {
					HomeegramActionSelectionhorizontalScrollView.scrollTo(clickedViewActionKindSelection.getLeft()-clickedViewActionKindSelection.getWidth()/2, 0);
				}
			});
		}

		// A notification tile adds a selection overlay and opens the text panel. In edit mode the
		// field shows the decoded saved message; in add mode it is cleared. Save reads the message
		// back from this field.
		if(Integer.valueOf(trigger_tags[0]) == 3) {
			RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
			actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(animationDuration);
			actionKindSelectionWithLayer.startAnimation(anim);
			actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
			actionKindSelectionWithLayer.setClickable(true);
			action_kind_selection_layout.addView(actionKindSelectionWithLayer);
			RelativeLayout action_set_text_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout); 
			action_set_text_layout.startAnimation(anim);
			action_set_text_layout.setVisibility(View.VISIBLE);
			TextView header = (TextView) action_set_text_layout.findViewById(R.id.add_update_action_kind_selection_set_text_header_text);
			header.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADJUST_NOTIFICATION));
			EditText set_text = (EditText) action_set_text_layout.findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text);
			if(virtualHomeegramActionID!= 0) {
				set_text.setHint("");
				set_text.setText(Functions.decodeUTF(this.action.getHomeegramActionNotification().getMessage()));
			}
			else {
			set_text.setText("");
			set_text.setHint("");
			}
			bottemView =(ImageView) findViewById(R.id.bottemView);
			if(bottemView.getVisibility()==View.GONE) {
				bottemView.setVisibility(View.VISIBLE);
			}
		}
		
		if(Integer.valueOf(trigger_tags[0]) == 1) {				// node type is selected
			// For a node tile, the payload is filled based on clickedNode's profile. Profiles
			// without a case write nothing, so save then finds node id 0 and reports the action as
			// incomplete.
			switch(clickedNode.getProfile()) {					// select profile type of selected node
			case 10:
			// Position 1 writes 1.0 and any other position writes 0.0, whatever value the tag
			// stores.
			case 16: {
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				if(Integer.valueOf(trigger_tags[1]) == 1) {
					action.getHomeegramActionAttribute().setValue(1.0f);
				}
				else {
					action.getHomeegramActionAttribute().setValue(0.0f);
				}
				break;
			}

			case 14:
			case 15:
			{
				// Positions 1 and 2 are the on and off tiles, writing 1.0 and 0.0. Position 3
				// writes the tag value and then opens the seekbar for the matching attribute, and
				// the seekbar replaces that value with its own starting value.
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if(Integer.valueOf(trigger_tags[1]) == 1) {
						action.getHomeegramActionAttribute().setValue(1.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							// Only in edit mode is the tag value pushed into the attribute's
							// target value, so the seekbar starts at the saved value instead of
							// the node's current target.
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					// The selection overlay is added only when a seekbar opens. One-tap tiles
					// leave the selection row usable for another choice.
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}

			case 2002:
			{
				// Positions 1 and 2 are the open/closed tiles of the position attribute, storing 0
				// and 100. A tag value of exactly 100 writes 100, and anything else writes 0.
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if (Float.valueOf(trigger_tags[4]) == 100) {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else if((Integer.valueOf(trigger_tags[1]) == 4 || Integer.valueOf(trigger_tags[1]) == 5)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if (Float.valueOf(trigger_tags[4]) == 0) {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}
			
			case 3006:
			case 3029: 
			{
				// Positions 1 to 3 are fixed-value tiles, so the tag value is written as it is.
				// Position 4 is the target-temperature tile, which opens a seekbar.
				if((Integer.valueOf(trigger_tags[1]) <= 3)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				}
				else {	
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}

			case 3024:
			case 5000:
			{
				// Every tile of these profiles writes its stored value directly, with no seekbar.
				// For example, position 3 of the system-state row writes 2.0.
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}
			
			case 3026:
			case 3027:
			case 3030:
			{
				// These profiles also take the stored value directly. For example, a floodlight
				// tile at position 5 writes 2.0.
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}

			}	
		}

		if(Integer.valueOf(trigger_tags[0]) == 4) {				// group type is selected
			// For a group tile, the branch is chosen by clickedGroup's category. Selection rows
			// are built only for categories 100 and 101.
			switch (clickedGroup.getCategory()) {
			
			case 14:
			case 15:
			{
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if(Integer.valueOf(trigger_tags[1]) == 1) {
						action.getHomeegramActionAttribute().setValue(1.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}

			// Category 100 tiles write the group id, attribute type 127, and the value stored in
			// the tapped tile (31, 33 or 34).
			case 100: {
				action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
				action.getHomeegramActionGroup().setAttributeType(127);
				action.getHomeegramActionGroup().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}
			
			case 101:
			{
				// Position 4 of a category-101 row sets attribute type 6 and opens the group
				// seekbar at the tile's value, which is 20.0 in add mode or the saved value in
				// edit mode. The other positions set type 127 with the tile's fixed value.
				if(Integer.valueOf(trigger_tags[1]) == 4) {
					action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
					action.getHomeegramActionGroup().setAttributeType(6);
					action.getHomeegramActionGroup().setValue(Float.valueOf(trigger_tags[4]));
					showSeekbarForGroupActionLayout(Float.valueOf(trigger_tags[4]));
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);
					
				}
				else {
					action.getHomeegramActionGroup().setGroupID(clickedGroup.getGroupID());
					action.getHomeegramActionGroup().setAttributeType(127);
					action.getHomeegramActionGroup().setValue(Float.valueOf(trigger_tags[4]));
				}
				break;
			}

			case 2002:
			{
				if((Integer.valueOf(trigger_tags[1]) == 1 || Integer.valueOf(trigger_tags[1]) == 2)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if (Float.valueOf(trigger_tags[4]) == 100) {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
				}
				else if((Integer.valueOf(trigger_tags[1]) == 4 || Integer.valueOf(trigger_tags[1]) == 5)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					if (Float.valueOf(trigger_tags[4]) == 0) {
						action.getHomeegramActionAttribute().setValue(0.0f);
					}
					else {
						action.getHomeegramActionAttribute().setValue(100.0f);
					}
				}
				else {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);									// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}
			
			case 3006:
			{
				if((Integer.valueOf(trigger_tags[1]) <= 3)) {
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				}
				else {	
					action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
					action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
					action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
					for(Attribute eachAttribute: clickedNode.getAttributes()) {		// search all attributes of clickedNode
						if(eachAttribute.getAttributeID() == (Integer.valueOf(trigger_tags[2]))) {		// compare attributeID
							if(virtualHomeegramActionID!= 0) {
								eachAttribute.setTargetValue(Float.valueOf(trigger_tags[4]));
							}
							showSeekbarLayout(eachAttribute);										// open seekbar
						}
					}
					RelativeLayout action_kind_selection_layout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
					actionKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(animationDuration);
					actionKindSelectionWithLayer.startAnimation(anim);
					actionKindSelectionWithLayer.setOnClickListener(actionKindSelectionWithLayerListener);
					actionKindSelectionWithLayer.setClickable(true);
					action_kind_selection_layout.addView(actionKindSelectionWithLayer);				
				}
				break;
			}
			
			case 3024:
			case 5000: {
				action.getHomeegramActionAttribute().setNodeID(Integer.valueOf(clickedNode.getNodeID()));
				action.getHomeegramActionAttribute().setAttributeID(Integer.valueOf(trigger_tags[2]));					
				action.getHomeegramActionAttribute().setValue(Float.valueOf(trigger_tags[4]));
				break;
			}
		}
		}
		// The tapped view, type and position are stored for the repeat-tap check on the next tap
		// and for the selection overlay's close handler.
		actionKindSelectionClickedView = view;						// set clicked view as the attribute which was clicked last time
		actionKindSelectionClickedViewSavedTriggerType = Integer.valueOf(trigger_tags[0]);
		actionKindSelectionClickedViewSavedPosition = Integer.valueOf(trigger_tags[1]);
		
	final ScrollView scrollView = (ScrollView) findViewById(R.id.new_action_scroll_view);
    // The scroll is posted so it runs after the panels opened above are laid out, bringing the
    // text field or seekbar into view.
    scrollView.post(new Runnable() { 
        public void run() { 
    		scrollView.scrollTo(0, scrollView.getBottom()); 
    	} 
    });
	}
	
	
	/**
	 * Closes only the step after the selection tiles. The text panel, seekbar and overlay go away,
	 * but the selection row and the values already written into action stay.
	 */
	public void onActionKindSelectionWithLayerClick(View view){
		
		//hide Action Kind Selection With Layer
		RelativeLayout actionKindSelectionLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_layout);
		
		//Zuruecksetzten
		virtualHomeegramActionID = 0;
		// Any tap that closes an overlay leaves edit mode, so later tile taps fade normally and no
		// longer scroll the tapped tile into view.
		animationDuration = 150;
		
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if(bottemView.getVisibility() == View.VISIBLE){
			bottemView.setVisibility(View.GONE);
		}
		
		//set animation
		Animation fadingActionKindSelection = new AlphaAnimation(0.37f, 1.0f);
		fadingActionKindSelection.setDuration(animationDuration);
		actionKindSelectionLayout.startAnimation(fadingActionKindSelection);
		
		// removeView on the layout that received this overlay in onActionSelectionKindButtonClick.
		actionKindSelectionLayout.removeView(actionKindSelectionWithLayer);
		actionKindSelectionWithLayer = null;
		
		//Hide ValueSelector layer
		RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_seekbar_layout);
		if(triggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE){
			triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			Animation fadingTriggerKindSelectionSetSeekbarLayout = new AlphaAnimation(1.0f, 0.0f);
			fadingTriggerKindSelectionSetSeekbarLayout.setDuration(animationDuration);
			triggerKindSelectionSetSeekbarLayout.startAnimation(fadingTriggerKindSelectionSetSeekbarLayout);
		}
		
		//Hide Value Selector Layout
		RelativeLayout actionKindSelectionSetTextLayout = (RelativeLayout)findViewById(R.id.add_action_kind_selection_set_text_layout);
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
	 * Builds the selection tile row for the given action type (1 node, 3 notification, 4 group)
	 * and adds it as child 0 of the selection scroll view. The close handlers remove that child
	 * again.
	 */
	private void addViewsHorizentalActionKindSelectionView(int actionType){
		
		LinearLayout actionKindLayout = new LinearLayout(this);
		actionKindLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		
		
		// The bottom image is hidden while only tiles are shown. The text and seekbar panels show
		// it again.
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if(bottemView.getVisibility() == View.VISIBLE){
			bottemView.setVisibility(View.GONE);
		}
		
		
		View actionKindSelectionView;
		// The first tile is inflated before the switch, and each branch fills it and inflates one
		// more view for each further tile. If a branch adds nothing because the attribute is
		// missing or the profile has no case, the row stays empty.
		actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
		
		// each row's tag: action type, kind index, attribute ID, flag, value
		switch (actionType) {
		case 1:
			
			switch(clickedNode.getProfile()){
			case 10: // on/off plug
			case 16:
				
				Attribute CANodeProfileOnOffPlugTypeOnOffAttribute = null;
				// When several attributes share the type, the last one in the node's list is used,
				// because the loop keeps overwriting the variable.
				for(Attribute attribute : clickedNode.getAttributes()){
					if(attribute.getAttributeType() == 1){
						CANodeProfileOnOffPlugTypeOnOffAttribute = attribute;
					}
				}
				
				if(CANodeProfileOnOffPlugTypeOnOffAttribute != null){
					
						// Example tag for an attribute with id 57: {"1", "1", "57", "1", "1.0"},
						// which is a node action at position 1 storing 1.0. The click handler
						// reads these fields back by index.
						String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileOnOffPlugTypeOnOffAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
						actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
						
						TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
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
				
				break;
			
			
			case 14: // dimmable metering plug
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
					
					// Position 3 stores 1.0, but tapping it opens the seekbar. In add mode the
					// seekbar starts from the attribute's current target value, not from this tag
					// value.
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
					
					// The three HVAC tiles store 31, 33 and 34, with labels taken from the three
					// HVAC-mode strings.
					String[] rememberDataCAActionTypeAttribute = { Integer.valueOf(1).toString(), Integer.valueOf(1).toString(), Integer.valueOf(CANodeProfileRadiatorThermostatTypeHVACModeAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(31.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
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
					
					// The target-temperature tile stores the attribute's current target value. In
					// add mode this is the seekbar's starting point.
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
					
					// The position tiles store 0 under the open label and 100 under the closed
					// label. The edit replay maps saved 0 and 100 back to positions 1 and 2.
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
					
					String[] rememberDataCAActionTypeAttribute3 = { Integer.valueOf(1).toString(), Integer.valueOf(3).toString(), Integer.valueOf(CANodeProfileShutterPositionSwitchTypePositionAttribute.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(CANodeProfileShutterPositionSwitchTypePositionAttribute.getTargetValue()).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute3);
					
					TextView actionKindSelectionViewHeaderText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
					actionKindSelectionViewHeaderText3.setText(this.getString(R.string.ATTRIBUTE_NAME_POSITION));
					
					TextView actionKindSelectionViewText3 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
					actionKindSelectionViewText3.setText(R.string.KOALAGRAMS_KOALAGRAM_ACTION_SET_PARTICULAR_VALUE);
					
					actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
					
					actionKindLayout.addView(actionKindSelectionView);
					
				}
				
				if(CANodeProfileShutterPositionSwitchTypeSlatPositionAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					// The slat attribute also uses position 3, for its seekbar tile. Its tag
					// carries a different attribute id from the position attribute's position-3
					// tile.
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
				
				if(CANodeProfileTadoThermostatTypeTargetTemperatureAttribute != null){
					
					// This profile gets only the target-temperature tile, at position 4, so
					// tapping it always opens the seekbar.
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
					
					// Uses the same three stored HVAC values as the radiator thermostat rows.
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
					
					// The surveillance tiles store 1.0 at position 1 and 0.0 at position 2.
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
					
					// The floodlight tiles sit at positions 3 to 5 and store 0, 1 and 2, labelled
					// with the off, on and auto strings.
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
					
					// A two-tile row storing 0 (off label) and 1 (on label) for the type-127
					// attribute. The edit replay maps these values back to positions 1 and 2.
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
				
				
				// Each attribute type fills its own slot. Type 35 attributes are sorted into eight
				// group slots by instance 0 to 7, and attributes with other instances are ignored.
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
					
					// The system-state tiles occupy positions 1 to 5 and store 0 to 4.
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
				
				if(CANodeProfileInovaAlarmSystemTypeAlertAttribute != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					// The alert, silent alert and fire alarm tiles each store 1.0 and use
					// positions 6, 7 and 8.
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
				
				if(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute1 != null){
					
					actionKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
					
					// A group slot with instance i gets position 9+2i storing 1.0 (armed) and
					// position 10+2i storing 0.0 (disarmed). For example, instance 3 uses
					// positions 15 and 16, and the header reads the group label plus " 4".
					String[] rememberDataCAActionTypeAttribute1 = { Integer.valueOf(1).toString(), Integer.valueOf(9).toString(), Integer.valueOf(CANodeProfileInovaAlarmSystemTypeGroupStateAttribute1.getAttributeID()).toString() , Integer.valueOf(1).toString(),  Float.valueOf(1.0f).toString() };
					actionKindSelectionView.setTag(rememberDataCAActionTypeAttribute1);
					
					TextView actionKindSelectionViewHeaderText = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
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
				
				
			default:
				break;
			
			
			}
			
			
			
			break;

		case 3: {
			
			// The single notification tile stores type 3, position 1, attribute id 0, flag 0 and
			// value 0.0. The edit replay looks for type 3 at position 1.
			String[] rememberDataCAActionTypeNotification = { Integer.valueOf(3).toString(), Integer.valueOf(1).toString(), Integer.valueOf(0).toString() , Integer.valueOf(0).toString(),  Float.valueOf(0.0f).toString() };
			actionKindSelectionView.setTag(rememberDataCAActionTypeNotification);
			
			TextView actionKindSelectionViewHeaderText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
			actionKindSelectionViewHeaderText6.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification);
			
			TextView actionKindSelectionViewText6 = (TextView) actionKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
			actionKindSelectionViewText6.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_NOTIFICATION_ALL_USERS);
			
			
			actionKindSelectionView.setOnClickListener(this.actionSelectionKindListener);
			
			actionKindLayout.addView(actionKindSelectionView);
			
			
			break;
		}
			
		case 4:
		
			switch(clickedGroup.getCategory()){
			
			case 100: { // zone
				
				// Group tiles store attribute id 0, because the group payload records the group id
				// and attribute type instead.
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
				
				// Position 4 stores 20.0. In add mode, tapping it opens the group seekbar at 20.0,
				// or at the template minimum if 20.5 is not above that minimum.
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
				
			default:
				break;
				
			}
			
			
			
			break;
			
		default:
			break;
			
		}
		
		// The filled row becomes the selection scroll view's only child, at index 0.
		HomeegramActionSelectionhorizontalScrollView.addView(actionKindLayout);
	}

	private void showSeekbarLayout(final Attribute attribute) {

		// The seekbar reads its range and unit from this copy, held in final variables for the
		// listener. The uncopied attribute is used only for its type checks.
		final Attribute copyAttribute = attribute.getDeepValueCopy();

		final RelativeLayout actionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

		Animation animation = new AlphaAnimation(0, 1); // fade in
		animation.setDuration(animationDuration);

		actionKindSelectionSetSeekbarLayout.startAnimation(animation);

		actionKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);

		bottemView = (ImageView) findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		SeekBar sb;

		sb = (SeekBar) actionKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);
		TextView nodeNameText = (TextView) findViewById(R.id.add_action_kind_selection_set_node_name_in_seekbar_text);
		nodeNameText.setText(Functions.decodeUTF(clickedNode.getName()));

		// Value
		float value = 0.0f;
		int step = 0; // step size = 1

		String preparatedValueText = "";

		// The seekbar starts at the target value rounded to a half step when the target plus 0.5
		// is above the minimum. Otherwise it starts at the minimum; for example, minimum 5 and
		// target 4 give 4.5, which is not above 5, so it starts at 5.
		if ((copyAttribute.getTargetValue() + 0.5d) > copyAttribute.getMinimum()) {
			value = Functions.roundToHalf(copyAttribute.getTargetValue());
		} else {
			value = copyAttribute.getMinimum();
		}

		// Types in the first group use whole steps, and types in the second use half steps. Any
		// other type keeps step 0 with empty text, so the bar moves in whole steps and the label
		// is filled only once the bar moves.
		switch (copyAttribute.getAttributeType()) {
		case 2:
		case 3:
		case 15:
		case 20:
		case 65:
		case 113:
			step = 0; // step size = 1

			// Produces text such as "= 42 %". For types 113 and 15, the exact texts "= 100 %" and
			// "= 0 %" are replaced with the closed and open labels, which only works when the unit
			// decodes to "%".
			preparatedValueText = "= " + (int) Functions.round(value, 0) + " " + (Functions.decodeUTF(copyAttribute.getUnit()));

			if (attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15) {
				if (!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 100 %")) {
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
				} else if (!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 0 %")) {
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
				}
			}

			break;

		case 5:
		case 6:
		case 7:
		case 3029:
			step = 1; // step size = 0.5

			preparatedValueText = "= " + Functions.round(value, 1) + " " + (Functions.decodeUTF(copyAttribute.getUnit()));

			break;
		}
		final String copyPreparatedValueText = preparatedValueText;
		// set the value text after a short delay
		final Handler guiHandler = new Handler();
		// The value label is set on the main looper 50 ms later, through a local Handler created
		// in this method.
		guiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView valueText = (TextView) actionKindSelectionSetSeekbarLayout.findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);
				valueText.setText(copyPreparatedValueText);
			}
		}, 50);

		// The step mode is stored on the seekbar, so the listener reads it from the bar instead of
		// capturing the local variable.
		sb.setTag(step);

		switch (step) {
		case 0: // step = 1
			// In whole steps, one progress unit is one value unit. For example, minimum 0, maximum
			// 100 and target 40 give max 100 and progress 40, and the payload gets the rounded
			// start value.
			sb.setMax((int) (copyAttribute.getMaximum() - copyAttribute.getMinimum()));

			sb.setProgress((int) (copyAttribute.getTargetValue() - copyAttribute.getMinimum()));

			action.getHomeegramActionAttribute().setValue((int) Functions.round(value, 0));
			break;

		case 1: // step = 0.5
			// In half steps, progress counts halves. For example, minimum 5, maximum 30 and target
			// 21.5 give max 50 and progress 33. The payload gets the start value rounded to one
			// decimal.
			sb.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 2));

			sb.setProgress((int) (((float) (copyAttribute.getTargetValue() - copyAttribute.getMinimum())) * 2));

			action.getHomeegramActionAttribute().setValue(Functions.round(value, 1));

			break;
		}

		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			TextView tx = null;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int step = Integer.valueOf((Integer) seekBar.getTag());
				if (step == 1) {

					// The range is divided and multiplied back out, so the value is progress / 2 +
					// minimum rounded to a half. For example, progress 33 with minimum 5 gives
					// 21.5.
					action.getHomeegramActionAttribute()
							.setValue(Functions.roundToHalf(((float) seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / (float) 2 + copyAttribute.getMinimum()));

				} else {
					// In whole steps, the value is progress plus minimum, rounded to an integer.
					// For example, progress 40 with minimum 0 gives 40.
					action.getHomeegramActionAttribute().setValue((int) Functions.round(seekBar.getProgress() + copyAttribute.getMinimum(), 0));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int step = Integer.valueOf((Integer) seekBar.getTag());

				// The label is looked up on every change and built with the same format and
				// open/closed replacement used for the starting text.
				tx = (TextView) findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);

				String s = "= ";

				if (step == 1) {

					s += Functions.roundToHalf(((float) progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / (float) 2 + copyAttribute.getMinimum()) + " " + Functions.decodeUTF(copyAttribute.getUnit());

				} else {
					s += ((int) Functions.round(progress + copyAttribute.getMinimum(), 0)) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}

				if (attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15) {
					if (!TextUtils.isEmpty(s) && s.contains("= 100 %")) {
						s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					} else if (!TextUtils.isEmpty(s) && s.contains("= 0 %")) {
						s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
					}
				}

				if (tx != null) {
					tx.setText(s);
				}

			}
		});

	}

	/**
	 * Opens the seekbar for a room group's target temperature. The value is written into the group
	 * payload instead of an attribute payload.
	 */
	private void showSeekbarForGroupActionLayout(float value) {

		// Use attribute type 6 of the first node with profile 3006
		Attribute targetTemperatureAttribute = null;
		// Nodes are scanned in local-data order. The first profile-3006 node that has a type-6
		// attribute supplies the range and unit.
		for (Node foundNode : apiLocalDate.getNodes()) {

			if (foundNode.getProfile() == 3006) {
				targetTemperatureAttribute = Functions.getSpecialAttribute(foundNode, 6);
			}

			if (targetTemperatureAttribute != null) {
				break;
			}
		}

		// With no such node, a new Attribute is used, so the range and unit come from that class's
		// defaults.
		if (targetTemperatureAttribute == null) {
			targetTemperatureAttribute = new Attribute();
		}

		final Attribute targetTemperatureAttributeFinal = targetTemperatureAttribute.getDeepValueCopy();

		final RelativeLayout actionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);

		Animation animation = new AlphaAnimation(0, 1); // fade in
		animation.setDuration(animationDuration);

		actionKindSelectionSetSeekbarLayout.startAnimation(animation);

		actionKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);

		bottemView = (ImageView) findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		SeekBar sb;

		sb = (SeekBar) actionKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);
		TextView nodeNameText = (TextView) findViewById(R.id.add_action_kind_selection_set_node_name_in_seekbar_text);
		nodeNameText.setText(Functions.decodeUTF(clickedGroup.getGroupName()));

		// Value

		if (!((value + 0.5d) > targetTemperatureAttribute.getMinimum())) {
			value = targetTemperatureAttribute.getMinimum();
		}

		String preparatedValueText = "= " + Functions.round(value, 1) + " " + (Functions.decodeUTF(targetTemperatureAttribute.getUnit()));

		final String copyPreparatedValueText = preparatedValueText;
		// set the value text after a short delay
		final Handler guiHandler = new Handler();
		guiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView valueText = (TextView) actionKindSelectionSetSeekbarLayout.findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);
				valueText.setText(copyPreparatedValueText);
			}
		}, 50);

		// Always half steps. For example, minimum 5, maximum 30 and value 20 give max 50 and
		// progress 30.
		sb.setMax((int) ((targetTemperatureAttribute.getMaximum() - targetTemperatureAttribute.getMinimum()) * 2));

		sb.setProgress((int) (((float) (value - targetTemperatureAttribute.getMinimum())) * 2));

		// The payload is written at once, so saving without moving the bar keeps the start value.
		action.getHomeegramActionGroup().setValue(Functions.round(value, 1));

		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			TextView tx = null;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// As in showSeekbarLayout, this works out to progress / 2 + minimum rounded to a
				// half. For example, progress 30 with minimum 5 gives 20.0.
				action.getHomeegramActionGroup()
						.setValue(
								Functions.roundToHalf(((float) seekBar.getProgress()) / (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) * (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) / (float) 2 + targetTemperatureAttributeFinal.getMinimum()));

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// The label is rebuilt on every change using the template's unit. No open/closed
				// label replacement is done here.
				tx = (TextView) findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);

				String s = "= ";

				s += Functions.roundToHalf(((float) progress) / (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) * (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) / (float) 2 + targetTemperatureAttributeFinal.getMinimum()) + " " + Functions.decodeUTF(targetTemperatureAttributeFinal.getUnit());

				if (tx != null) {
					tx.setText(s);
				}

			}
		});

	}
	
}

package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * Screen for picking a homeegram trigger: a trigger kind, then a node, then a selection shown over
 * a fading overlay. InflateParams is suppressed because rows are inflated without a parent.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {

	// array for alle System Nodes
	ArrayList<Node> nodeArray;

	// array for all koalagrams types
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

	// Replaced on every node click. It is either the matching node from nodeArray or a new empty
	// Node.
	Node clickedNode;

	// all Views
	LayoutInflater inflater;

	// for the scrollableView
	HorizontalScrollView HomeegramTriggerKindhorizontalScrollView;
	HorizontalScrollView HomeegramTriggerKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;

	// duration of the fade in and out animations
	long animationDuration = 150;

	WelveraSettings settings;

	View triggerKindSelectionClickedView;
	View triggerKindNodesClickedView;

	LinearLayout clickedViewTriggerKindNodes;

	// IDs for the Views
	int virtualHomeegramTriggerID = 0;

	// The Button click listener
	private View.OnClickListener triggerKindListener = new View.OnClickListener() {
		public void onClick(View v) {
			onTriggerKindButtonClick(v);
		}
	};

	// Bound to the dimming overlay. A tap on it closes the node selection and the trigger
	// selection.
	private View.OnClickListener triggerKindNodesWithLayerListener = new View.OnClickListener() {
		public void onClick(View v) {
			onTriggerKindNodesWithLayerClick(v);
		}
	};

	private View.OnClickListener triggerKindNodesListener = new View.OnClickListener() {
		public void onClick(View v) {
			onTriggerKindNodesButtonClick(v);
		}
	};

	// die beiden Views sind notwendig für die Animation
	View triggerKindSelectionWithLayer;
	View triggerKindNodesWithLayer;

	/*
	 * The background Element for the selected node
	 */
	RelativeLayout hintergrundTriggerKindNodes;

	// Read by setHomeegramTriggers: when true, the play trigger is always offered.
	boolean isSwitchTriggerCklicked = false;

	/*
	 * This method sets all views where the user can select a trigger type
	 */
	private void addViewsHorizentalTriggerKindView(ArrayList<HomeegramKindViewObject> homeegramKindViewObjects) {

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (HomeegramKindViewObject homeegramKindViewObject : homeegramKindViewObjects) {
			View triggerKindView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);
			// The row carries its type code as tag, so onTriggerKindButtonClick receives it
			// through the clicked view.
			triggerKindView.setTag(homeegramKindViewObject.getHomeegramKindViewObjectType());
			triggerKindView.setOnClickListener(triggerKindListener);

			// setz das richtige Icon
			setTriggerViewIcon(triggerKindView, homeegramKindViewObject);

			// etz die Description
			TextView triggerKindViewSwitchText = (TextView) triggerKindView.findViewById(R.id.list_trigger_row_description_text);
			triggerKindViewSwitchText.setText(homeegramKindViewObject.getDescription());

			layout.addView(triggerKindView);
		}
		// A HorizontalScrollView accepts only one direct child, so this method may run only once
		// per scroll view.
		HomeegramTriggerKindhorizontalScrollView.addView(layout);
	}

	/*
	 * The icon for the selected kind in the horizentalScrollView
	 */
	private void setTriggerViewIcon(View triggerKindView, HomeegramKindViewObject homeegramTriggerVirtualObject) {

		RelativeLayout triggerViewIcon = (RelativeLayout) triggerKindView.findViewById(R.id.list_trigger_row_icon);
		// The type codes are the ones set in setHomeegramTriggers: 1 time, 2 event, 3 play, 6
		// celestial. Any other type keeps the layout's default background.
		switch (homeegramTriggerVirtualObject.getHomeegramKindViewObjectType()) {
		case 1:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_koalagram_time);
			break;
		case 2:
			triggerViewIcon.setBackgroundResource(R.drawable.dimmer0);
			break;
		case 3:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_koalagram_play);
			break;
		case 6:
			triggerViewIcon.setBackgroundResource(R.drawable.sunrise);
			break;
		default:
			break;
		}
	}

	/*
	 * returns all Homeegramm Trigger Types
	 */
	private ArrayList<HomeegramKindViewObject> setHomeegramTriggers() {

		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();

		// first the time trigger
		HomeegramKindViewObject timeTrigger = new HomeegramKindViewObject();
		timeTrigger.setHomeegramKindViewObjectType(1);
		timeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(timeTrigger);

		// then the state trigger
		HomeegramKindViewObject attributeTrigger = new HomeegramKindViewObject();
		attributeTrigger.setHomeegramKindViewObjectType(2);
		attributeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(attributeTrigger);

		// set false
		boolean isSwitchTriggerAlreadyExist = false;
		// first check if there is already a switch state trigger
		for (HomeegramTriggerVirtualObject clickedTrigger : settings.newTriggers) {
			if (clickedTrigger.isSwitchTrigger()) {
				isSwitchTriggerAlreadyExist = true;
			}
		}

		// insert the celestial trigger
		HomeegramKindViewObject celestialTrigger = new HomeegramKindViewObject();
		celestialTrigger.setHomeegramKindViewObjectType(6);
		celestialTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(celestialTrigger);

		// if the user clicked on a switch trigger insert the play trigger
		if (isSwitchTriggerCklicked) {
			HomeegramKindViewObject playTrigger = new HomeegramKindViewObject();
			playTrigger.setHomeegramKindViewObjectType(3);
			playTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
			homeegramKindViewObject.add(playTrigger);
		}
		// OR show the play trigger if there is no switch trigger
		else {
			if (!isSwitchTriggerAlreadyExist) {
				HomeegramKindViewObject playTrigger = new HomeegramKindViewObject();
				playTrigger.setHomeegramKindViewObjectType(3);
				playTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
				homeegramKindViewObject.add(playTrigger);
			}
		}

		return homeegramKindViewObject;
	}

	/*
	 * The click listener for a selected node in the horizentalScrollView
	 */
	public void onTriggerKindNodesButtonClick(View v) {

		// Get the Tag
		RelativeLayout triggerKindIcon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
		int nodeId = 0;

		// Reset on every click so a node from an earlier click is never reused. When no ID
		// matches, clickedNode stays this fresh Node.
		clickedNode = new Node();

		try {
			// The tag was set to the node ID in addViewsHorizentalTriggerKindNodesView. If it is
			// missing or not an Integer, the exception is swallowed and nodeId stays 0, so only a
			// node with ID 0 can match.
			nodeId = (Integer) triggerKindIcon.getTag();
		} catch (Exception e) {

		}

		// find the node with the ID from the icon tag
		for (Node node : nodeArray) {
			if (nodeId == node.getNodeID()) {
				clickedNode = node;
				break;
			}
		}

		// der gescheite Zweig mit Passcode sicherung
		boolean isModifyTheTriggerAllow = true;

		// Nodes with profile 5000 need a passcode. Changing their trigger is allowed only when
		// "master_code" is stored in "MyPrefsFile" or the session master code is non-empty.
		// Otherwise only the toast below is shown and nothing is selected.
		if (clickedNode.getProfile() == 5000 && clickedNode != null) {
			// Hole dir den aktuell Passcode
			SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			if (!sharedPreferences.contains("master_code")) {
				String SETTINGS_passcode = WelveraSettings.getSettingsRef().masterCodeForOneSession;
				if (TextUtils.isEmpty(SETTINGS_passcode)) {
					isModifyTheTriggerAllow = false;
				}
			}
		}

		if (isModifyTheTriggerAllow) {

			// das Highlight bitte

			hintergrundTriggerKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
			hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

			// wenn schon einer ausgwählt wurde
			if (triggerKindNodesClickedView != null) {
				hintergrundTriggerKindNodes = (RelativeLayout) triggerKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
				hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			}

			// scrollView Positioning
			if (virtualHomeegramTriggerID != 0) {
				clickedViewTriggerKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);

				HomeegramTriggerKindNodeshorizontalScrollView.post(new Runnable() {
					@Override
					public void run() {
						// Puts the clicked row half its width left of its own left edge. For
						// example, left 600 and width 200 scroll to 500. Posting runs this after
						// the current click handling has finished.
						int x = clickedViewTriggerKindNodes.getLeft() - clickedViewTriggerKindNodes.getWidth() / 2;
						HomeegramTriggerKindNodeshorizontalScrollView.scrollTo(x, 0);
					}
				});

			}

			// hole dir das Layout in dem die View sein sollen
			RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);

			triggerKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

			// Fade In Animation
			Animation animation = new AlphaAnimation(0, 1);
			animation.setDuration(animationDuration);
			triggerKindNodesWithLayer.startAnimation(animation);

			// Lege einen Onclick Listener an
			triggerKindNodesWithLayer.setOnClickListener(triggerKindNodesWithLayerListener);

			// ========= Triggerauswahl View =========

			// Hole dir das Practicallayout
			RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);

			// Fade In Animation
			Animation animation2 = new AlphaAnimation(0, 1);
			animation2.setDuration(animationDuration);
			triggerKindSelectionLayout.startAnimation(animation2);
			triggerKindSelectionLayout.setVisibility(View.VISIBLE);

			// The overlay must be clickable so that a tap on it reaches
			// onTriggerKindNodesWithLayerClick and closes the selection.
			triggerKindNodesWithLayer.setClickable(true);
			triggerKindNodesLayout.addView(triggerKindNodesWithLayer);

			addViewsHorizentalTriggerKindSelectionView(2);

			// Remembered so the next click can reset this row's background and the background
			// click can unselect it.
			triggerKindNodesClickedView = v;

			// Ende der Sicherung zweig
		} else {

			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();

		}

	}

	/*
	 * This Click Listener click erases the View for the user selection (done by a click on background)
	 */
	public void onTriggerKindNodesWithLayerClick(View v) {

		// Hole dir das Practicallayout
		RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);

		// Setzte die ID´s auf IDNULL
		virtualHomeegramTriggerID = 0;

		// ==================== Alles wird wieder ausgeblendet ====================

		animationDuration = 150;
		Animation animation2 = new AlphaAnimation(0.37f, 1);
		animation2.setDuration(animationDuration);
		triggerKindNodesLayout.startAnimation(animation2);
		// The overlay is dropped and nulled so the next node click inflates a new one instead of
		// adding the same view twice.
		triggerKindNodesLayout.removeView(triggerKindNodesWithLayer);
		// das Triggerwithlayout wieder auf NULL setzten
		triggerKindNodesWithLayer = null;

		// und die View mit Animation ebenfalls ausblenden
		RelativeLayout triggerSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
		if (triggerSelectionKindLayout.getVisibility() == View.VISIBLE) {
			triggerSelectionKindLayout.setVisibility(View.GONE);
			Animation animation3 = new AlphaAnimation(1, 0);
			animation3.setDuration(animationDuration);

			// Child 0 is the single layout the selection scroll view holds. Removing it lets a
			// fresh one be added on the next node click.
			HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(animation3);
			HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		}

		RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		if (triggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE) {
			triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			Animation animation3 = new AlphaAnimation(1, 0);
			animation3.setDuration(animationDuration);
			triggerKindSelectionSetSeekbarLayout.startAnimation(animation3);
		}

		if (triggerKindSelectionWithLayer != null) {
			Animation animation3 = new AlphaAnimation(0.37f, 1);
			animation3.setDuration(animationDuration);
			triggerKindSelectionWithLayer.startAnimation(animation3);
			triggerSelectionKindLayout.removeView(triggerKindSelectionWithLayer);
			triggerKindSelectionWithLayer = null;
		}

		// setzt die alte Node das Bild wieder auf "Nicht Angeklickt"

		RelativeLayout listTriggerRowLayoutBg = (RelativeLayout) triggerKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		listTriggerRowLayoutBg.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		// unselect your Node
		triggerKindNodesClickedView = null;

	}

	/*
	 * All system nodes are set on a horizentalScrollview
	 */
	private void addViewsHorizentalTriggerKindNodesView() {

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		for (Node node : nodeArray) {

			View triggerKindNodesView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			triggerKindNodesView.setOnClickListener(triggerKindNodesListener);

			// set the NodeID

			RelativeLayout icon = (RelativeLayout) triggerKindNodesView.findViewById(R.id.list_trigger_row_icon);
			icon.setTag(node.getNodeID());

			TextView nodeName = (TextView) triggerKindNodesView.findViewById(R.id.list_trigger_row_description_text);
			nodeName.setText(Functions.decodeUTF(node.getName()));

			// setz das richtige Icon
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, null, null, icon,nodeName,null, getApplicationContext());
			
			
			layout.addView(triggerKindNodesView);

		}
		// Same single-child rule as for the trigger kind scroll view: call this only once.
		HomeegramTriggerKindNodeshorizontalScrollView.addView(layout);
	}



}

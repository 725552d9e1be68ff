package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Only silences the lint checks for inflating without a parent and for boxed-value constructors;
 * nothing changes at run time.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity {

	/*
	 * Kind View
	 */
	RelativeLayout hintergrundConditionKindNodes;
	HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegrmConditionKindhorizontalScrollView;
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;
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
	APILocalData apiLocalDate;
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	Node clickedNode;
	ArrayList<Node> nodeArray;
	
	/*
	 * Clicked views
	 */
	View conditionKindClickedView;			
	View conditionKindNodesClickedView;	
	View conditionKindSelectionClickedView;
	LinearLayout clickedViewConditionKindNodes;
	LinearLayout clickedViewConditionKindSelection;		
	// Starts false, so no selection view counts as pressed when the screen opens.
	boolean conditionKindSelectedClickedViewPressed = false;  
		
	// Both IDs start at 0 until a condition is assigned.
	int virtualHomeegramConditionID = 0;
	int virtualHomeegramConditionIDCopy = 0;
	
	
	/*
	 *  Handler And So On
	 */
	Handler guiHandler;
	APICoreCommunication apiCoreCommunication;

	
	// Holds the currently condition time mode layouts.
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;
	
	
	String copyPreparatedValueText;
	
	/*
	 * Standard Value For Animations
	 */
	LayoutInflater inflater;
	long animationDuration = 150;
	LinearLayout conditionDeleteButton;
	/*
	 * Some Booleans
	 */
	private boolean everyDayLayout = false;
	// The day flags all start false, so no weekday counts as chosen until one is set.
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;
	int conditionKindSelectionClickedViewSavedPosition;
	int conditionKindSelectionClickedViewSavedTriggerType;
	View conditionKindWithLayer;
	View conditionKindSelectionWithLayer;
	View conditionKindNodesWithLayer;
	ImageView bottemView;
	
	
	// Each listener is built once per activity and only forwards to a named handler, so one
	// instance can be set on every view of its kind. Being anonymous inner classes, they hold a
	// reference to this activity for as long as a view keeps them.
	private OnClickListener conditionKindListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindButtonClick(v);
		}
	};
	
	private OnClickListener conditionKindWithLayerListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindWithLayerClick(v);
		}

	};
	
	private OnClickListener ConditionKindNodesListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindNodesButtonClick(v);
		}
	};
	
	private OnClickListener ConditionKindNodesWithLayerListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindNodesWithLayerClick(v);
		}
	};
	
	private OnClickListener conditionSelectionKindListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionSelectionKindButtonClick(v);
		}
	};
	
	private OnClickListener triggerKindSelectionWithLayerListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindSelectionWithLayerClick(v);	
		}
		
	};

	
	// Shared by the time-mode layouts held in conditionKindSelectionSetTimeViewsArray.
	private OnClickListener conditionKindSelectionSetTimeListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindSelectionSetTimeClick(v);
		}
	};
	
}

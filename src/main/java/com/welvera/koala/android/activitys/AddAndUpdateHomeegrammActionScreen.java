package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Silences Android lint's InflateParams check for the whole class, so inflate calls that pass a
 * null parent raise no warning anywhere in this screen.
 */
@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity {
	
	/**
	 * Starts false, so no action kind counts as pressed until a click sets it.
	 */
	boolean actionKindSelectedClickedViewPressed = false;
		
	/**
	 * Both IDs start at 0 and are kept as a separate pair, so a change to one does not carry over
	 * to the other.
	 */
	int virtualHomeegramActionID = 0,virtualHomeegramActionIDCopy = 0;
	
	LayoutInflater inflater;
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalDate;
	WelveraSettings settings;

	HorizontalScrollView HomeegramActionKindhorizontalScrollView;
	HorizontalScrollView HomeegramActionSelectionhorizontalScrollView;
	HorizontalScrollView HomeegramActionKindNodeshorizontalScrollView;
	
	View actionKindNodesClickedView;
	View actionKindClickedView;
	View actionKindSelectionClickedView;
	boolean menuItemSaveMustChangedNotVisiable;
	HomeegramActionVirtualObject action;
	Handler guiHandler;
	
	long animationDuration = 150;
	
	// Click listeners that forward view clicks for the action kind, node, group and
	// selection choices to their handler methods.
	private OnClickListener actionKindListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindButtonClick(v); } };
	
	private OnClickListener actionKindWithLayerListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindWithLayerClick(v); } };
	
	private OnClickListener actionKindNodesListener = new  OnClickListener() { @Override
	public void onClick(View v) { onActionKindNodesButtonClick(v); } };
	
	/**
	 * The node and group overlay listeners call the onTriggerKind... handlers, while the plain and
	 * selection overlay listeners call onActionKind... handlers; a rename must keep each listener
	 * pointing at its current method.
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
	
	
	LinearLayout actionDeleteButton;
	RelativeLayout backgroundActionKindNodes;
	View actionKindWithLayer,actionKindNodesWithLayer,actionKindSelectionWithLayer;
	Group clickedGroup;
	Node clickedNode;
	LinearLayout clickedViewActionKindNodes;
	LinearLayout clickedViewActionKindSelection;
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	ArrayList<Node> nodeArray;
	ArrayList<Group> groupArray;
	ImageView bottemView;
	int actionKindSelectionClickedViewSavedPosition;
	int actionKindSelectionClickedViewSavedTriggerType;
	
}

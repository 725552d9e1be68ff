package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

/**
 * Screen for adding or updating a homeegram condition.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity {

		View conditionKindNodesWithLayer;


		View conditionKindSelectionWithLayer;


		int virtualHomeegramConditionID = 0;


		View conditionKindNodesClickedView;


		long animationDuration = 150;


		HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView;


		HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;


		LayoutInflater inflater;


		ArrayList<Node> nodeArray;

		private View.OnClickListener ConditionKindNodesListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConditionKindNodesButtonClick(v);
			}
		};

		// Closes the node-selection overlay and any open selection or seekbar layer, and resets
		// the selection state. conditionKindNodesClickedView must be non-null on entry, because
		// its background is reset at the end.
		public void onConditionKindNodesWithLayerClick(View v) {
			RelativeLayout ConditionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			virtualHomeegramConditionID = 0;
			// animationDuration is a mutable field, so it is reset to 150 ms before every fade
			// below uses it.
			animationDuration = 150;
			// Fades the layout back in from 37% to full opacity over animationDuration.
			Animation strecken = new AlphaAnimation(0.37f, 1.0f);
			strecken.setDuration(animationDuration);
			ConditionKindNodesLayout.startAnimation(strecken);
			ConditionKindNodesLayout.removeView(conditionKindNodesWithLayer);
			conditionKindNodesWithLayer = null;



			// Close optional Layers
			RelativeLayout triggerSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			if (triggerSelectionKindLayout.getVisibility() == View.VISIBLE) {
				triggerSelectionKindLayout.setVisibility(View.GONE);
				Animation zusammen = new AlphaAnimation(1.0f, 0.0f);
				zusammen.setDuration(animationDuration);
				// When the selection layout is visible, the scroll view must have a child at index
				// 0. Otherwise getChildAt returns null and this call throws.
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
			// Cleared so that the next node tap starts with no highlighted row.
			conditionKindNodesClickedView = null;

		}

		// Builds one row per node in nodeArray; an empty list still adds an empty row container.
		// HorizontalScrollView accepts only one child, so a second call throws
		// IllegalStateException unless the previous child is removed first.
		private void addViewsHorizentalConditionKindNodesView() {

			LinearLayout horizontalTriggerKindNodesView = new LinearLayout(this);
			horizontalTriggerKindNodesView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			for (Node node : nodeArray) {
				View ConditionKindNodesView = inflater.inflate(
						R.layout.list_homeegramm_trigger_kind_nodes_row, null);
				ConditionKindNodesView.setOnClickListener(ConditionKindNodesListener);
				RelativeLayout icon = (RelativeLayout) ConditionKindNodesView.findViewById(R.id.list_trigger_row_icon);
				// The icon is tagged with the node ID as an Integer.
				icon.setTag(Integer.valueOf(node.getNodeID()));
				TextView nodeName = (TextView) ConditionKindNodesView.findViewById(R.id.list_trigger_row_description_text);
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

}

package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;

/**
 * Activity to add or update a homeegram condition.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity {

	// Reset to false on every time selection in onConditionSelectionKindButtonClick; this handler
	// never sets it to true.
	private boolean everyDayLayout = false;

	// Weekday flags, rebuilt from the time condition's rule each time the time item is selected.
	// The field name sunnday is spelled as it stands.
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;

	/**
	 * clicked node
	 */
	Node clickedNode;

	/**
	 * whether the last clicked condition kind view is shown as pressed
	 */
	boolean conditionKindSelectedClickedViewPressed = false;

	/**
	 * the condition object
	 */
	HomeegramConditionVirtualObject condition;

	/**
	 * virtual ID of the condition
	 */
	int virtualHomeegramConditionID = 0;

	/**
	 * current inflater
	 */
	LayoutInflater inflater;

	/**
	 * current clicked view saved on tab
	 */
	View conditionKindSelectionClickedView;
	// Value of tag[0] from the last clicked item. It only has meaning once
	// conditionKindSelectionClickedView is non-null, because both are written together at the end
	// of the click handler.
	int conditionKindSelectionClickedViewSavedTriggerType;
	// Value of tag[1] from the last clicked item. The next click compares against it to tell a
	// repeat click on the same item from a new selection.
	int conditionKindSelectionClickedViewSavedPosition;

	/**
	 * view which is currently clicked
	 */
	LinearLayout clickedViewConditionKindSelection;

	/**
	 * horizontal scroll view condition Selection
	 */
	HorizontalScrollView HomeegramConditionSelectionhorizontalScrollView;

	/**
	 * with layer
	 */
	View conditionKindSelectionWithLayer;

	/**
	 * animation duration
	 */
	long animationDuration = 150;
	/**
	 * trigger kind selection with layer listener
	 */
	private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {
		// This one listener instance is attached to every layer inflated in the click handler, so
		// all layers route back to the same method.
		@Override
		public void onClick(View view) {
			onConditionKindSelectionWithLayerClick(view);
		}
	};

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
					// The same type and position were clicked again, so only the pressed look
					// toggles. The condition values below are still written again on every click.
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
			// On the first click there is no earlier layout to clear. Clearing the old layout
			// before pressing the new one in the branch above means that if both resolve to the
			// same layout, it still ends up pressed.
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
			// Posting defers the scroll until after the pending layout pass, so getLeft and
			// getWidth reflect the laid-out row. For example, a row at left 600 with width 200
			// scrolls to x = 600 - 100 = 500, which leaves half a row's width visible before it.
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
				// Only positions 1 and 2 change the time of day. Any other celestial position
				// leaves the stored value unchanged.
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
			// Fades the layer in from transparent to opaque over animationDuration, which is 150
			// ms unless changed.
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
			// The set-time layout is made visible before its fade starts below, so the animation
			// has a shown view to run on.
			addConditionKindSelectionSetTimeLayout.setVisibility(View.VISIBLE);

			/**
			 * reset all
			 */
			everyDayLayout = false;
			// All day flags are cleared before parsing, so days from an earlier selection do not
			// carry over. A rule without BYDAY leaves every day false.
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
					// Days are matched as substrings anywhere after the first BYDAY. Cutting the
					// rule there keeps earlier parts out of the match. With
					// "FREQ=WEEKLY;BYDAY=MO,WE", the "FR" inside FREQ would otherwise set friday;
					// after the cut, only monday and wednesday are set.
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

					sunnday = true;
				}
			}

			/**
			 * animation
			 */
			AlphaAnimation alphaTime = new AlphaAnimation(0.0F, 1.0F);
			alphaTime.setDuration(animationDuration);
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

			// Device items read tag[2] as the attribute ID, tag[3] as the operator and tag[4] as
			// the value, in addition to tag[0] and tag[1]. A tag shorter than five entries throws
			// ArrayIndexOutOfBoundsException on these paths. A non-numeric entry throws
			// NumberFormatException. Positions 1, 2, 9 and 10 only store values; every other
			// position also opens the seekbar and the covering layer.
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
							// showSeekbarLayout runs once for each attribute whose ID matches
							// tag[2]. If none match, no seekbar is shown, but the condition values
							// above are already stored.
							if (attribute.getAttributeID() == Integer
									.valueOf(clickedViewTag[2])) {

								/**
								 * only with a virtual condition ID
								 */
								if (virtualHomeegramConditionID != 0) {
									// The attribute's target value is overwritten only when a
									// virtual condition ID is set. Otherwise the attribute keeps
									// its current target value when the seekbar opens.
									attribute
											.setTargetValue(Float
													.valueOf(clickedViewTag[4]));
								}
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

						// The position is parsed as a float here, so "9" and "9.0" both match.
						// Position 9 stores 0 and position 10 stores 100.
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

					// For profile 2002, position 1 stores 0 and position 2 stores 100.
					if (Integer.valueOf(clickedViewTag[1]) == 1) {
						condition.getHomeegramConditionAttribute().setValue(0.0F);
					} else {
						condition.getHomeegramConditionAttribute()
								.setValue(100.0F);
					}
				}

			break;

			// Profiles 14 and 15 map position 1 to 1.0 and position 2 to 0.0. This is the reverse
			// order of the 0/100 pair used for 2002.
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
						condition.getHomeegramConditionAttribute().setValue(1.0F);
					} else {
						condition.getHomeegramConditionAttribute().setValue(0.0F);
					}
				}

			break;

			// Profiles 10 and 16 use the same 1.0 / 0.0 mapping as 14 and 15.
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
						condition.getHomeegramConditionAttribute().setValue(1.0F);
					} else {
						condition.getHomeegramConditionAttribute().setValue(0.0F);
					}
				}

			break;

			case 3006:
				// For 3006, positions above 6 only store the tag values. Positions 6 and below
				// also open the seekbar and add the layer.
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

			// For 3029, positions 7 and 8 only store the tag values. Every other position also
			// opens the seekbar and adds the layer.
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

			// For 3031, the range is inclusive: positions 7 through 18 only store values.
			// Positions below 7 or above 18 also open the seekbar and add the layer.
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
			// These profiles always open the seekbar and add the layer, whatever the position.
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

			// These profiles only store the tag values. No seekbar is shown and no layer is added.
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
				// Profiles with no case leave the attribute condition untouched. The position of
				// default among the labels does not affect matching, so 5000 is still reached by
				// its own label.
				;

			// This break stops default from falling through into the code for case 5000 below it.
			break;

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
		// Saved only after all handling, because the check at the top of the next click must
		// compare against this click's type and position. The fields hold ints, so the Integer
		// values from valueOf are unboxed and compared by value.
		conditionKindSelectionClickedViewSavedTriggerType = Integer
				.valueOf(clickedViewTag[0]);
		conditionKindSelectionClickedViewSavedPosition = Integer
				.valueOf(clickedViewTag[1]);

		/**
		 *  scroll to bottom of the scroll view
		 */
		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_condition_scroll_view);
		// Posted so the scroll happens after the layout changes from this click.
		// ScrollView.scrollTo clamps to its scroll range, so a target past the end lands at the
		// bottom.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, scrollView.getBottom());
			}
		});
	}
}

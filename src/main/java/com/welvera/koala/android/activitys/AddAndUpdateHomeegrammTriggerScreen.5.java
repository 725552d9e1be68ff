package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

/**
 * Screen for adding or updating a Homeegram trigger.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {

/* Trigger Manager*/
	Node clickedNode;
	HomeegramTriggerVirtualObject trigger;

	// 0 means a new trigger. Any other value is treated as updating, which scrolls the selection
	// list to the clicked row and copies values into node attributes.
	int virtualHomeegramTriggerID = 0;

/* CONTENT LAYOUT*/
    LayoutInflater inflater;
    
/* ALL DEFAULT VALUES*/
    private int defaultHour = 7;
    // The default start time, 07:30, is used whenever a time rule has to be created.
    private int defaultMinutes = 30;
    
/* EVERYDAY LAYOUT
 * this are the subsettings from the everyday layout of the trigger kind selection set time layout*/
    private boolean everyDayLayout = false;
    // Filled from the BYDAY part of an existing rule when the set time kind is chosen.
    private boolean monday = false, tuesday = false, wednesday = false, thursday = false, friday = false, saturday = false, sunnday = false;

/* trigger selection variaables*/
    boolean triggerKindSelectedClickedViewPressed = false;
    
/* TRIGGER KIND SELECTION WITHOUT LAYER*/
    TextView showTimeFromTimePicker;
    View triggerKindSelectionClickedView;
    // Together with the saved position, identifies the last pressed button so a repeated press can
    // be recognised.
    int triggerKindSelectionClickedViewSavedTriggerType;
    int triggerKindSelectionClickedViewSavedPosition;

/* TRIGGER KIND SELECTION WITH LAYER*/
    View triggerKindSelectionWithLayer;
    
/* Horizental Trigger Kind Selection List*/
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
	LinearLayout clickedViewTriggerKindSelection;
    
    // Fade-in duration in milliseconds for the white layer and the sub-layouts.
    long animationDuration = 150;

	/**
	 * Handles the click on a white layer of a trigger kind selection
	 */
	private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onTriggerKindSelectionWithLayerClick(v);
		}
	};/* end onClickListener*/

	/**
	 * Handles the click on the time text of the set every day time trigger
	 */
	private View.OnClickListener triggerKindSelectionSetEveryDayTimeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onTriggerKindSelectionSetEveryDayTimeClick(v);
		}
	};/* end onClickListener*/

    /**
	 * Handles the trigger kind selection button click
	 */
    public void onTriggerSelectionKindButtonClick(View v)
    {
    	// The tag of v must be a String[] holding the trigger type at index 0 and the position at
    	// index 1. Attribute triggers also read the attribute ID at 2, the operator at 3 and the
    	// value at 4. An entry that does not parse throws NumberFormatException, and a short array
    	// throws ArrayIndexOutOfBoundsException.
    	LinearLayout newLayout = (LinearLayout) v.findViewById(R.id.trigger_kind_selection_layout);
    	
    	/* get the data from the trigger kind selection button*/
		String[] triggerKindData = (String[]) v.getTag();

		if (triggerKindSelectionClickedView != null) {
			/* changes the layout background color of the clicked button*/
			LinearLayout oldLayout = (LinearLayout) triggerKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);

			/* if the user pressed same button back*/
			if (Integer.valueOf(triggerKindData[0]) == triggerKindSelectionClickedViewSavedTriggerType &&
				Integer.valueOf(triggerKindData[1]) == triggerKindSelectionClickedViewSavedPosition) {
				
				/* if true changes to not pressed if not to pressed*/
				if (triggerKindSelectedClickedViewPressed) {
					// A repeated press only toggles the background and the pressed flag. The type
					// and position branches below still run on every click.
					oldLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
					triggerKindSelectedClickedViewPressed = false;
				} else {
					oldLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
					triggerKindSelectedClickedViewPressed = true;
				}
			} else {
				/* if the user pressed an other button*/
				oldLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
				newLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
				triggerKindSelectedClickedViewPressed = true;
			}
		} else {
			// This is the first click on the screen, so there is no earlier button whose
			// background needs resetting.
			triggerKindSelectedClickedViewPressed = true;
			newLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
		}
		
	    /* if the trigger wants to be updated the horizental scroll view has to scroll to the trigger view*/
		if (virtualHomeegramTriggerID != 0) {
			clickedViewTriggerKindSelection = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
			// Posted so it runs later on the UI thread, after this handler returns, and reads the
			// row's position then rather than now.
			HomeegramTriggerSelectionhorizontalScrollView.post(new Runnable() {
				@Override
				public void run() {
					int scrollOffset;
					// This scrolls so the row's left edge sits half a row width in from the
					// visible start. A row at left 600 with width 200 gives 500. The first row
					// gives a negative offset.
					scrollOffset = clickedViewTriggerKindSelection.getLeft() - (clickedViewTriggerKindSelection.getWidth() / 2);
					HomeegramTriggerSelectionhorizontalScrollView.scrollTo(scrollOffset, 0);
				}
			});
		}
		

		/* start switch trigger layout*/
		if (Integer.valueOf(triggerKindData[0]) == 3) {
			if (Integer.valueOf(triggerKindData[1]) == 1) {

				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				// Each selection inflates a new layer with no parent and adds it to the selection
				// layout. Clicking the layer goes to onTriggerKindSelectionWithLayerClick through
				// the shared listener.
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				
				/* set trigger switch trigger*/
				trigger.setSwitchTrigger(true);
			} else if (Integer.valueOf(triggerKindData[1]) == 2) {
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
				triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.VISIBLE);

				// Marks that the every day time layout is now showing.
				everyDayLayout = true;
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetEveryDayTimeLayout.startAnimation(animation1);

				/* sets the timepicker to the every day button*/
				showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
				showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);

		    	/* set the default time and a daily rule*/
		    	Time time = Functions.getCurrentTime();
		    	// Time.set takes second, minute, hour, monthDay, month, year in that order, so
		    	// this keeps today's date and the current seconds and only replaces hour and
		    	// minute. For example, 14:05:42 becomes 07:30:42 on the same day.
		    	time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
		    	trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
		    	// Both the start time and the daily rule are overwritten on every click, so an
		    	// earlier time is not kept for this kind.
		    	trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
			}
		} /* end switch trigger layout*/

		
		/* Start time trigger*/
		if (Integer.valueOf(triggerKindData[0]) == 1) {
			if (Integer.valueOf(triggerKindData[1]) == 1)/* set time*/
			{
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				/* show timemanager layout*/
				RelativeLayout triggerKindSelectionSetTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
				triggerKindSelectionSetTimeLayout.setVisibility(View.VISIBLE);
				
				/* default everyday layout settings*/
				everyDayLayout = false;
				// Reset before reading the rule, so weekdays from an earlier selection do not
				// carry over when the rule has no BYDAY part.
				monday = false;
				tuesday = false;
				wednesday = false;
				thursday = false;
				friday = false;
				saturday = false;
				sunnday = false;
				
				
				/* read the weekdays from an existing rule*/
				if (trigger.getHomeegramTriggerTime().getRrule().contains("BYDAY")) {
					// Everything from BYDAY to the end of the rule is searched for day codes. For
					// example, "FREQ=WEEKLY;BYDAY=MO,WE" sets only monday and wednesday. getRrule
					// must not return null here.
					String sub = trigger.getHomeegramTriggerTime().getRrule().substring(trigger.getHomeegramTriggerTime().getRrule().indexOf("BYDAY"));
					if (sub.contains("MO")) {
						monday = true;
					}
					if (sub.contains("TU")) {
						tuesday = true;
					}
					if (sub.contains("WE")) {
						wednesday = true;
					}
					if (sub.contains("TH")) {
						thursday = true;
					}
					if (sub.contains("FR")) {
						friday = true;
					}
					if (sub.contains("SA")) {
						saturday = true;
					}
					if (sub.contains("SU")) {
						sunnday = true;
					}
				}

				// The weekday flags were read from the old rule before this point. If that rule
				// was not weekly, it is now replaced by a plain FREQ=WEEKLY with a 07:30 start,
				// while the flags still reflect its BYDAY part. An existing weekly rule and its
				// start time are kept.
				if (!trigger.getHomeegramTriggerTime().getRrule().contains("WEEKLY")) {
			    	/* no weekly rule yet, set the default time and a weekly rule*/
			    	Time time = Functions.getCurrentTime();
			    	time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
			    	trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
			    	trigger.getHomeegramTriggerTime().setRrule("FREQ=WEEKLY");
				}
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetTimeLayout.startAnimation(animation1);
				// Called only after the flags and the rule have been settled above.
				addViewsHorizentalTriggerKindSelectionSetTimeView();

				
			} else if (Integer.valueOf(triggerKindData[1]) == 2)/* set every day time*/
			{
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
				triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.VISIBLE);

				everyDayLayout = true;
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetEveryDayTimeLayout.startAnimation(animation1);

				/* sets the timepicker to the every day button*/
				showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
				showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);
				
				// An existing daily rule keeps its start time, but the rule text itself is always
				// rewritten to FREQ=DAILY;INTERVAL=1. The switch trigger branch above instead
				// resets both the start time and the rule on every click.
				if (!trigger.getHomeegramTriggerTime().getRrule().contains("FREQ=DAILY")) {
		    	/* no daily rule yet, set the default time*/
			    	Time time = Functions.getCurrentTime();
			    	time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
			    	trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
				}
				trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
				// Called after everyDayLayout is set to true and the daily rule is written.
				setEveryDayLayout();
			}
		} /* end start time trigger*/

		
		/* Start attribute trigger*/
		if (Integer.valueOf(triggerKindData[0]) == 2) {

			// A null clickedNode throws here. Profiles not listed fall to default and leave the
			// trigger unchanged.
			switch (clickedNode.getProfile()) {
			case 3006:
				// Positions above 6 only fill the attribute trigger. Lower positions also open the
				// seekbar and add the white layer. All four fields are written the same way in
				// both branches.
				if (Integer.valueOf(triggerKindData[1]) > 6) {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);

						}
					}
					
					/* inflate white layer*/
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;


			
			case 10:
			case 16:
				// Positions 1 and 2 store a fixed value of 1 or 0 and never read index 4, so their
				// tags need only four entries.
				if (Integer.valueOf(triggerKindData[1]) == 1 || Integer.valueOf(triggerKindData[1]) == 2)
				{
					
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					if (Integer.valueOf(triggerKindData[1]) == 1) {
						trigger.getHomeegramTriggerAttribute().setValue(1.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					}
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);

						}
					}
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;

			case 14:
			case 15:
				if (Integer.valueOf(triggerKindData[1]) == 1 || Integer.valueOf(triggerKindData[1]) == 2)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					if (Integer.valueOf(triggerKindData[1]) == 1) {
						trigger.getHomeegramTriggerAttribute().setValue(1.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					}
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);

						}
					}
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			case 2002:
				if (Integer.valueOf(triggerKindData[1]) == 1 || Integer.valueOf(triggerKindData[1]) == 2)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					// For this profile, position 1 stores 0 and position 2 stores 100, the reverse
					// of the 0/1 mapping used by profiles 10, 16, 14 and 15.
					if (Integer.valueOf(triggerKindData[1]) == 1) {
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(100.0F);
					}
				} else if (Integer.valueOf(triggerKindData[1]) == 9 || Integer.valueOf(triggerKindData[1]) == 10)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					// This is a float comparison, so "9" and "9.0" both match. Position 9 stores 0
					// and position 10 stores 100.
					if (Float.valueOf(triggerKindData[1]) == 9) {
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(100.0F);
					}
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);

						}
					}
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			// These profiles always open the seekbar and add the white layer, whatever the
			// position.
			case 3015:
			case 3014:
			case 3023:
			case 3016:
			{
				trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
				trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
				trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
				trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

				for (Attribute attribute : clickedNode.getAttributes()) {
					if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
						/* only set the attribute value when virtualHomeegramTriggerID is set*/
						if (virtualHomeegramTriggerID != 0) {
							attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
						}
						showSeekbarLayout(attribute);

					}
				}
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				break;
			}
				
			case 3029:
				// Positions 7 and 8 only fill the attribute trigger, with no seekbar and no layer.
				if (Integer.valueOf(triggerKindData[1]) == 7 || Integer.valueOf(triggerKindData[1]) == 8)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);
						}
					}
					

					/* inflate alpha white layer*/
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			case 3031:
				// Positions 7 to 18 inclusive only fill the attribute trigger, with no seekbar and
				// no layer.
				if (Integer.valueOf(triggerKindData[1]) >= 7 && Integer.valueOf(triggerKindData[1]) <= 18)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);
						}
					}
				

				/* inflate alpha white layer*/
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			case 3017:
			case 3024:
			case 3030:
			case 4012:
			case 3026:
			case 3027:
				
				// These profiles only fill the attribute trigger and never show a seekbar or add a
				// white layer.
				trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
				trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
				trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
				trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				break;
				
			case 5000:
				
				trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
				trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
				trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
				trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				break;

			default:
				break;
			}
		}
		/* end attribute trigger*/

		
		/* start celestial trigger*/
		if (Integer.valueOf(triggerKindData[0]) == 6) {
			if (Integer.valueOf(triggerKindData[1]) == 1) {
				// Celestial type 1 is paired with setCelectialSunriseLayout(true, false) and type
				// 2 with (false, true). Every selection resets the offset to 0.
				trigger.getHomeegramTriggerCelestial().setCelestialType(1);
				trigger.getHomeegramTriggerCelestial().setTimeOffset(0.0F);

				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
				triggerKindSelectionSetCelestialLayout.setVisibility(View.VISIBLE);
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetCelestialLayout.startAnimation(animation1);

	
				setCelectialSunriseLayout(true, false);
			} else if (Integer.valueOf(triggerKindData[1]) == 2) {
				trigger.getHomeegramTriggerCelestial().setCelestialType(2);
				trigger.getHomeegramTriggerCelestial().setTimeOffset(0.0F);

				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
				triggerKindSelectionSetCelestialLayout.setVisibility(View.VISIBLE);
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetCelestialLayout.startAnimation(animation1);

	
				setCelectialSunriseLayout(false, true);
			}
		} /* end celestial trigger*/

		/* remember the clicked button and its data*/
		triggerKindSelectionClickedView = v;
		// Saved last so that the next click compares against this click's type and position.
		triggerKindSelectionClickedViewSavedTriggerType = Integer.valueOf(triggerKindData[0]);
		triggerKindSelectionClickedViewSavedPosition = Integer.valueOf(triggerKindData[1]);
		
		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_trigger_scroll_view);
		scrollView.post(new Runnable() { 
			public void run() { 
				// getBottom is the ScrollView's own bottom edge in its parent. ScrollView limits
				// scrollTo to its content, so a large value lands at the end. The call is posted
				// so newly shown layouts are laid out first.
				scrollView.scrollTo(0, scrollView.getBottom());
				}
		});
		
    }/* end onTriggerSelectionKindButtonClick*/

}

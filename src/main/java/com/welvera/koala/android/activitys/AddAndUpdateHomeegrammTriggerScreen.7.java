package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import java.util.ArrayList;

/**
 * Screen for choosing the weekdays and time of a time trigger, held in trigger and in the seven
 * day flags.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity
{
	//HOMEEGRAMM
	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;
	ImageView bottemView;
	ArrayList<View> triggerKindSelectionSetTimeViewsArray;
	LayoutInflater inflater;
	private int defaultHour = 7, defaultMinutes = 30;
	private int mHour;
	private int mMinute;
	TextView showTimeFromTimePicker;
	HomeegramTriggerVirtualObject trigger;
	private boolean everyDayLayout = false;
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;
	// 0 marks a trigger that does not exist yet. Both the day rows and the pickers fall back to
	// defaults in that case.
	int virtualHomeegramTriggerID = 0;

	@SuppressWarnings("deprecation")
	private void addViewsHorizentalTriggerKindSelectionSetTimeView()
	{
		LinearLayout llTempLinearLayoutHomeegramTrigger;
		llTempLinearLayoutHomeegramTrigger = new LinearLayout(this);
		llTempLinearLayoutHomeegramTrigger.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bottemView = (ImageView) findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE)
		{
			bottemView.setVisibility(View.VISIBLE);
		}
		
		// The loop index plus one is the weekday number used for both the label and the view id.
		for (int i = 0; i < 7; i++)
		{

			View triggerKindSelectionSetTimeView = (View) inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_set_time_row,
					null);

			TextView triggerKindSelectionSetTimeViewText = (TextView) triggerKindSelectionSetTimeView
					.findViewById(R.id.list_trigger_kind_selection_set_time_text);

			switch (i + 1)
			{
				case 1:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);

					// A trigger id of 0 means a new trigger, so every day starts unselected
					// whatever the flags hold.
					if (virtualHomeegramTriggerID != 0)
					{
						if (monday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}

					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

					break;
				case 2:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
					if (virtualHomeegramTriggerID != 0)
					{
						if (tuesday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

					break;
				case 3:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
					if (virtualHomeegramTriggerID != 0)
					{
						if (wednesday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				case 4:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
					if (virtualHomeegramTriggerID != 0)
					{
						if (thursday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				case 5:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
					if (virtualHomeegramTriggerID != 0)
					{
						if (friday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				case 6:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
					if (virtualHomeegramTriggerID != 0)
					{
						if (saturday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					
					break;
				case 7:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
					if (virtualHomeegramTriggerID != 0)
					{
						if (sunnday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				default:
					break;
			}

			// The time label is looked up again on every pass, and later code in this method
			// relies on the field being set.
			showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_time_textview);
			showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetTimeListener);

			triggerKindSelectionSetTimeView.setOnClickListener(triggerKindSelectionSetTimeListener);
			// Row ids 1 to 7 stand for Monday to Sunday and are read back by the switch in the
			// click handler. The time label shares this listener, so these ids must differ from
			// its resource id.
			triggerKindSelectionSetTimeView.setId(i + 1);

			triggerKindSelectionSetTimeViewsArray.add(triggerKindSelectionSetTimeView);
			llTempLinearLayoutHomeegramTrigger.addView(triggerKindSelectionSetTimeView);
		}

		HomeegramTriggerSelectionSetTimehorizontalScrollView.addView(llTempLinearLayoutHomeegramTrigger);

		// A start value of two characters or fewer shows 07:30, the same time as defaultHour and
		// defaultMinutes.
		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 2)
		{
			String hour = "";
			String minutes = "";
			String dtstart = trigger.getHomeegramTriggerTime().getDtstart();

			try
			{
				// The hour is the two characters after the first "T" and the minutes are the next
				// two, so "20140101T073000" gives "07" and "30". With no "T", indexOf is -1 and
				// the first two characters are read as the hour.
				hour = dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3);
				minutes = dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5);

			}
			catch (Exception e)
			{
			}

			showTimeFromTimePicker.setText(hour + ":" + minutes);
		}
		else
		{
			showTimeFromTimePicker.setText("07:30");
		}
	}

	// Clicking a day row toggles its tag, its background and the matching day flag. Clicking the
	// time label opens picker 0 instead.
	public void onTriggerKindSelectionSetTimeClick(View v)
	{
		if (v.getId() != R.id.add_trigger_kind_selection_set_time_textview)
		{
			for (View view : triggerKindSelectionSetTimeViewsArray)
			{
				if (view.getId() == v.getId())
				{

					// The cast needs every row to carry an Integer tag; a row without one would
					// throw here. Tag 1 means the day is selected, 0 that it is not.
					int type = (Integer) v.getTag();

					if (type == 1)
					{
						// The clicked view is also the matching array entry, so both writes set
						// the same tag.
						v.setTag(new Integer(0));
						view.setTag(new Integer(0));
						LinearLayout rl = (LinearLayout) v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

						int id = Integer.valueOf(v.getId());

						switch (id)
						{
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
					}
					else
					{
						v.setTag(new Integer(1));
						view.setTag(new Integer(1));
						LinearLayout rl = (LinearLayout) v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

						int id = Integer.valueOf(v.getId());

						switch (id)
						{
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
		else
		{
			showDialog(0);
		}
	}

	private View.OnClickListener triggerKindSelectionSetTimeListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			onTriggerKindSelectionSetTimeClick(v);
		}
	};

	public void onTriggerKindSelectionSetEveryDayTimeClick(View v)
	{
		if (v.getId() == R.id.add_trigger_kind_selection_set_every_day_time_textview)
		{
			showDialog(1);
		}
	}

	// Uses showTimeFromTimePicker without looking it up, so it must run after
	// addViewsHorizentalTriggerKindSelectionSetTimeView has assigned that field.
	private void setEveryDayLayout()
	{
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE)
		{
			bottemView.setVisibility(View.VISIBLE);
		}
		
		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 2)
		{
			String hour = "";
			String minutes = "";
			String dtstart = trigger.getHomeegramTriggerTime().getDtstart();

			try
			{
				hour = dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3);
				minutes = dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5);

			}
			catch (Exception e)
			{

			}

			showTimeFromTimePicker.setText(hour + ":" + minutes);
		}
		else
		{
			showTimeFromTimePicker.setText("07:30");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The Activity caches managed dialogs per id, so each picker is built from the stored
		// start time only the first time it is shown.
		switch (id)
		{
			// Ids 0 and 1 build the same 24-hour picker. An existing trigger opens at its stored
			// time and a new one opens at 07:30.
			case 0:
				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						// If parsing fails, mHour keeps its earlier value, which is 0 before any
						// time has been set.
						mHour = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3));

					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					mHour = defaultHour;
				}

				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						mMinute = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5));
					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					mMinute = defaultMinutes;
				}
				return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
			case 1:

				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						mHour = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3));
					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					mHour = defaultHour;
				}

				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						mMinute = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5));
					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					mMinute = defaultMinutes;
				}
				return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
		}
		return null;
	}

	// Shows the picked time as HH:MM and copies it into the trigger's start time.
	private void updateDisplay()
	{
		showTimeFromTimePicker.setText(
				new StringBuilder()
						.append(pad(mHour)).append(":")
						.append(pad(mMinute)));

		if (everyDayLayout)
		{
			Time time = Functions.getCurrentTime();
			// The current date and seconds are kept and only the hour and minute are replaced. The
			// result is then stored as the trigger's start in RFC 2445 form. Both branches do the
			// same thing.
			time.set(time.second, mMinute, mHour, time.monthDay, time.month, time.year);
			trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
		}
		else
		{
			Time time = Functions.getCurrentTime();
			time.set(time.second, mMinute, mHour, time.monthDay, time.month, time.year);
			trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
		}
	}

	// Pads to two digits, so 7 becomes "07" and 30 stays "30".
	private static String pad(int c)
	{
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
}

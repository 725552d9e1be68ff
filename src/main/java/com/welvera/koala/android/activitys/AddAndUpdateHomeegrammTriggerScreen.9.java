package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.welvera.koala.android.R;

import java.lang.reflect.Field;

@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {

	ImageView bottemView;
	HomeegramTriggerVirtualObject trigger;
	private int celestialHour = 0;
	private int celestialMin = 0;
	// Holds "+" or "-" as taken from the sign picker's values.
	private String celestialPositiveOrNegative = "+";

	// Shows the sunrise/sunset offset editor from the current celestial fields. If both flags are
	// false, the description text keeps whatever it showed before.
	private void setCelectialSunriseLayout(boolean isSunrise, boolean isSunset) {
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		final TextView sunriseSunsetDescriptionText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_celestial_text);
		if (isSunrise) {
			sunriseSunsetDescriptionText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNRISE));
		} else if (isSunset) {
			sunriseSunsetDescriptionText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNSET));
		}
		final TextView sunriseSunsetValueText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_celestial_text);
		// This is overwritten below once hour and minute are formatted.
		sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + "00:00");

		final NumberPicker positiveNegativePicker = (NumberPicker) findViewById(R.id.number_picker_1);
		final String[] values = { "+", "-" };
		// The range must match the length of values, since index 0 shows "+" and index 1 shows
		// "-".
		positiveNegativePicker.setMaxValue(values.length - 1);
		positiveNegativePicker.setMinValue(0);
		positiveNegativePicker.setDisplayedValues(values);
		positiveNegativePicker.setWrapSelectorWheel(false);
		setNumberPickerTextColor(positiveNegativePicker, Color.parseColor("#ffffff"));
		setDividerColor(positiveNegativePicker, Color.parseColor("#2A2A2A"));
		positiveNegativePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Any sign other than "-" selects "+", which matches the "+" test used when computing the
		// offset.
		if (TextUtils.equals(celestialPositiveOrNegative, "-")) {
			positiveNegativePicker.setValue(1);
		} else {
			positiveNegativePicker.setValue(0);
		}

		String hour;
		// Pads to two digits, e.g. 5 becomes "05", so the text reads "- 01:05".
		if (celestialHour < 10) {
			hour = "0" + new Integer(celestialHour).toString();
		} else {
			hour = new Integer(celestialHour).toString();
		}
		String min;
		if (celestialMin < 10) {
			min = "0" + new Integer(celestialMin).toString();
		} else {
			min = new Integer(celestialMin).toString();
		}
		sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

		positiveNegativePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				celestialPositiveOrNegative = values[newVal];
				String hour;
				if (celestialHour < 10) {
					hour = "0" + new Integer(celestialHour).toString();
				} else {
					hour = new Integer(celestialHour).toString();
				}

				String min;
				if (celestialMin < 10) {
					min = "0" + new Integer(celestialMin).toString();
				} else {
					min = new Integer(celestialMin).toString();
				}

				sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

				// The offset is stored in signed minutes, e.g. "-", 1 h, 30 min gives -(1*60+30) =
				// -90. The trigger's celestial object must exist by the time any picker changes.
				float offeset;
				if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
					offeset = (celestialHour * 60) + celestialMin;
				} else {
					offeset = (celestialHour * 60) + celestialMin;
					offeset = offeset * -1;
				}

				// 将时间保存到目标数据中
				trigger.getHomeegramTriggerCelestial().setTimeOffset(offeset);
			}
		});

		final NumberPicker hourPicker = (NumberPicker) findViewById(R.id.number_picker_2);
		// The hour picker only allows 0 to 3, so a shift is at most 3 h 59 min either way.
		hourPicker.setMaxValue(3);
		hourPicker.setMinValue(0);
		hourPicker.setWrapSelectorWheel(false);
		setNumberPickerTextColor(hourPicker, Color.parseColor("#ffffff"));
		setDividerColor(hourPicker, Color.parseColor("#2A2A2A"));

		// Set after the range so the value is not clamped. celestialHour must already lie in 0 to
		// 3.
		hourPicker.setValue(celestialHour);
		hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				celestialHour = newVal;
				String hour;
				if (celestialHour < 10) {
					hour = "0" + new Integer(celestialHour).toString();
				} else {
					hour = new Integer(celestialHour).toString();
				}

				String min;
				if (celestialMin < 10) {
					min = "0" + new Integer(celestialMin).toString();
				} else {
					min = new Integer(celestialMin).toString();
				}

				sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

				// Same signed-minute rule as the sign picker: "-", 2 h, 5 min gives -125.
				float offeset;
				if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
					offeset = (celestialHour * 60) + celestialMin;
				} else {
					offeset = (celestialHour * 60) + celestialMin;
					offeset = offeset * -1;
				}
				// 将时间保存到目标数据中
				trigger.getHomeegramTriggerCelestial().setTimeOffset(offeset);
			}
		});

		final NumberPicker minPicker = (NumberPicker) findViewById(R.id.number_picker_3);
		minPicker.setMaxValue(59);
		minPicker.setMinValue(0);
		minPicker.setWrapSelectorWheel(false);
		setNumberPickerTextColor(minPicker, Color.parseColor("#ffffff"));
		setDividerColor(minPicker, Color.parseColor("#2A2A2A"));

		// celestialMin must lie in 0 to 59, or NumberPicker clamps it.
		minPicker.setValue(celestialMin);
		minPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		minPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				celestialMin = newVal;
				String hour;
				if (celestialHour < 10) {
					hour = "0" + new Integer(celestialHour).toString();
				} else {
					hour = new Integer(celestialHour).toString();
				}

				String min;
				if (celestialMin < 10) {
					min = "0" + new Integer(celestialMin).toString();
				} else {
					min = new Integer(celestialMin).toString();
				}

				sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

				// Same signed-minute rule: "+", 0 h, 45 min gives 45. The largest reachable
				// magnitude is 3*60+59 = 239.
				float offeset;
				if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
					offeset = (celestialHour * 60) + celestialMin;
				} else {
					offeset = (celestialHour * 60) + celestialMin;
					offeset = offeset * -1;
				}

				// 将时间保存到目标数据中
				trigger.getHomeegramTriggerCelestial().setTimeOffset(offeset);

			}
		});
	}

	/**
	 * Set the color of the elements of the NumberPicker
	 */
	public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
		// Recolors both the wheel paint, a private NumberPicker field, and the edit text. Returns
		// true after the first EditText child. It returns false if there is none or if the field
		// lookup fails, and failures are logged rather than thrown.
		final int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);
			if (child instanceof EditText) {
				try {
					Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
					((EditText) child).setTextColor(color);
					// Forces a redraw so the wheel uses the new paint color.
					numberPicker.invalidate();
					return true;
				} catch (NoSuchFieldException e) {
					Log.w("setNumberPickerTextColor", e);
				} catch (IllegalAccessException e) {
					Log.w("setNumberPickerTextColor", e);
				} catch (IllegalArgumentException e) {
					Log.w("setNumberPickerTextColor", e);
				}
			}
		}
		return false;
	}

	/**
	 * Changes the divider color on a number picker.
	 */
	private void setDividerColor(NumberPicker picker, int color) {
		// Looks up the private divider field by name. If it is absent, the picker silently keeps
		// its default divider.
		java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (java.lang.reflect.Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					ColorDrawable colorDrawable = new ColorDrawable(color);
					pf.set(picker, colorDrawable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

}

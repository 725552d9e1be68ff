package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity {

	HomeegramActionVirtualObject action;
	Group clickedGroup;
	Node clickedNode;

	APILocalData apiLocalDate;

	ImageView bottemView;

	long animationDuration = 150;

	private void showSeekbarLayout(final Attribute attribute) {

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

		// Values more than half a step below the minimum snap to it. With min 4, target 3.4 gives
		// 4, but target 3.6 is kept (rounded to half), since 4.1 > 4.
		if ((copyAttribute.getTargetValue() + 0.5d) > copyAttribute.getMinimum()) {
			value = Functions.roundToHalf(copyAttribute.getTargetValue());
		} else {
			value = copyAttribute.getMinimum();
		}

		// Types not listed here leave step 0 and an empty value text.
		switch (copyAttribute.getAttributeType()) {
		case 2:
		case 3:
		case 15:
		case 20:
		case 65:
		case 113:
			step = 0; // step size = 1

			preparatedValueText = "= " + (int) Functions.round(value, 0) + " " + (Functions.decodeUTF(copyAttribute.getUnit()));

			if (attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15) {
				// For types 113 and 15, 100 % shows the closed label and 0 % the open label. This
				// only matches when the unit decodes to exactly "%".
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
		// The text is posted 50 ms later so it lands after the setProgress calls below, whose
		// change callbacks could otherwise overwrite it.
		guiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView valueText = (TextView) actionKindSelectionSetSeekbarLayout.findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);
				valueText.setText(copyPreparatedValueText);
			}
		}, 50);

		// Both listener callbacks read this tag to pick the half-step or whole-step mapping.
		sb.setTag(step);

		// Step 1 doubles the bar range so each tick is 0.5. With min 4 and max 30 the max is 52,
		// and progress 10 means 4 + 10 / 2 = 9.0.
		switch (step) {
		case 0: // step = 1
			sb.setMax((int) (copyAttribute.getMaximum() - copyAttribute.getMinimum()));

			// Progress uses the unrounded target and the cast truncates. With target 21.7 and min
			// 0, step 0 gives 21 and step 1 gives 43, which is 21.5.
			sb.setProgress((int) (copyAttribute.getTargetValue() - copyAttribute.getMinimum()));

			// The action starts with the shown value, so it holds that value even if the slider is
			// never moved.
			action.getHomeegramActionAttribute().setValue((int) Functions.round(value, 0));
			break;

		case 1: // step = 0.5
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

					// The range cancels out, so this is progress / 2 + min, rounded to half.
					// Progress 7 with min 5 gives 8.5.
					action.getHomeegramActionAttribute()
							.setValue(Functions.roundToHalf(((float) seekBar.getProgress()) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / (float) 2 + copyAttribute.getMinimum()));

				} else {
					// Whole steps: progress is an offset from the minimum, so progress 3 with min
					// 10 stores 13.
					action.getHomeegramActionAttribute().setValue((int) Functions.round(seekBar.getProgress() + copyAttribute.getMinimum(), 0));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int step = Integer.valueOf((Integer) seekBar.getTag());

				tx = (TextView) findViewById(R.id.add_action_kind_selection_set_value_in_seekbar_text);

				String s = "= ";

				if (step == 1) {

					s += Functions.roundToHalf(((float) progress) / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / (float) 2 + copyAttribute.getMinimum()) + " " + Functions.decodeUTF(copyAttribute.getUnit());

				} else {
					s += ((int) Functions.round(progress + copyAttribute.getMinimum(), 0)) + " " + Functions.decodeUTF(copyAttribute.getUnit());
				}

				// The same label swap as the initial text, so dragging to 0 or 100 % shows open or
				// closed.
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
	 * Group actions always use half steps, with limits taken from a node's attribute rather than
	 * the group.
	 */
	private void showSeekbarForGroupActionLayout(float value) {

		// Use attribute type 6 of the first node with profile 3006
		Attribute targetTemperatureAttribute = null;
		// A matching profile whose node lacks the attribute does not stop the loop; the search
		// goes on to later nodes.
		for (Node foundNode : apiLocalDate.getNodes()) {

			if (foundNode.getProfile() == 3006) {
				targetTemperatureAttribute = Functions.getSpecialAttribute(foundNode, 6);
			}

			if (targetTemperatureAttribute != null) {
				break;
			}
		}

		// With no matching node, a fresh Attribute supplies the limits and unit.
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

		sb.setMax((int) ((targetTemperatureAttribute.getMaximum() - targetTemperatureAttribute.getMinimum()) * 2));

		// Unlike the node case, progress comes from the clamped value. Value 3.6 with min 4 gives
		// -0.8, which truncates to 0.
		sb.setProgress((int) (((float) (value - targetTemperatureAttribute.getMinimum())) * 2));

		action.getHomeegramActionGroup().setValue(Functions.round(value, 1));

		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			TextView tx = null;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Progress maps back as progress / 2 + min, rounded to half.
				action.getHomeegramActionGroup()
						.setValue(
								Functions.roundToHalf(((float) seekBar.getProgress()) / (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) * (targetTemperatureAttributeFinal.getMaximum() - targetTemperatureAttributeFinal.getMinimum()) / (float) 2 + targetTemperatureAttributeFinal.getMinimum()));

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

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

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
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {


	long animationDuration = 150;

	HomeegramTriggerVirtualObject trigger;
	Handler guiHandler;
	ImageView bottemView;
	Node clickedNode;
	String copyPreparatedValueText;

	// Shows the slider panel for one attribute of clickedNode and binds the slider to the trigger
	// value. trigger, clickedNode and guiHandler must be set before the call.
	private void showSeekbarLayout(final Attribute attribute){
		final Attribute copyAttribute = attribute.getDeepValueCopy();

		final RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		// Fades the panel in from transparent over animationDuration milliseconds.
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(animationDuration);
		triggerKindSelectionSetSeekbarLayout.startAnimation(anim);
		triggerKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);
		bottemView = (ImageView) findViewById(R.id.bottemView);
		// Only GONE is changed; an INVISIBLE view stays hidden.
		if(bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE);
		}

		SeekBar sb = (SeekBar) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);

		TextView nodeNameText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_seekbar_text);
		nodeNameText.setText(Functions.decodeUTF(clickedNode.getName()));

		String preparatedValueText= "";
		int stepMode = 0;
		float beginTargetADouble = 0;


		// A target at least half a unit below the minimum starts at the minimum instead. Target
		// 4.4 with minimum 5 gives 4.9, which is not above 5, so the start is 5.
		if (copyAttribute.getTargetValue() + 0.5 > copyAttribute.getMinimum()){
			beginTargetADouble = Functions.roundToHalf(copyAttribute.getTargetValue());
		}
		else{
			beginTargetADouble = copyAttribute.getMinimum();
		}


		// Types are grouped by display precision: whole numbers with one tick per unit, one
		// decimal with half-unit ticks, or ticks of 50 or 5. Any other type keeps an empty text
		// and step mode 0.
		switch ((int) copyAttribute.getAttributeType()) {

		case 2:
		case 7:
		case 15:
		case 93:
		case 101:
		case 113:
		case 146:
		case 224:



			// Operator 1 shows >, 2 shows < and 3 shows =. Any other operator leaves the text
			// empty.
			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				preparatedValueText = "> " + (int) Functions.round(beginTargetADouble, 0)+ " "+ Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + (int) Functions.round(beginTargetADouble, 0)+ " "+ Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + (int) Functions.round(beginTargetADouble, 0)+ " "+ Functions.decodeUTF(copyAttribute.getUnit());
			}
			if(attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){

				// Only the equals form is swapped for the localized closed and open labels; text
				// built with > or < stays numeric. The match relies on the unit decoding to "%".
				if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 100 %")){
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
				}
				else if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 0 %")){
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
				}
			}

			break;

		case 5:
		case 6:
		case 97:



			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				preparatedValueText = "> " + Functions.round(beginTargetADouble, 1)+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + Functions.round(beginTargetADouble, 1)+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + Functions.round(beginTargetADouble, 1)+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}

			stepMode = 1;

			break;

		case 20:


			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				// The cast drops the fraction instead of rounding, so 47.5 shows as 47.
				preparatedValueText = "> " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}

			stepMode = 50;

			break;

		case 94:


			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				preparatedValueText = "> " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}

			stepMode = 5;

			break;

		default:
			break;

		}



		// The local text is reassigned above, so the runnable reads it through this field. A
		// second call within 50 ms replaces the text the first runnable will show.
		copyPreparatedValueText = preparatedValueText;
		guiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				TextView valueText = (TextView) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);
				valueText.setText(copyPreparatedValueText);

			}
		}, 50);

		// The step mode is kept in the tag so both listeners pick the same scaling. It must stay
		// an Integer for the casts in the listeners.
		sb.setTag(stepMode);

		// find the right step in stepMode and round the step in start position
		switch (stepMode) {
		case 0:

			// One tick per unit, counted from the minimum.
			sb.setMax((int) (copyAttribute.getMaximum() - copyAttribute.getMinimum()));
			sb.setProgress((int) (copyAttribute.getTargetValue() - copyAttribute.getMinimum()));
			// Writing the start value here means the trigger holds it even if the slider is never
			// moved.
			trigger.getHomeegramTriggerAttribute().setValue( (int) Functions.round(beginTargetADouble, 0));
			break;
		case 1:
			// Each tick is half a unit. Minimum 10 and maximum 30 give 40 ticks, and target 20.5
			// starts at tick 21.
			sb.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 2));
			sb.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) * 2));
			trigger.getHomeegramTriggerAttribute().setValue( Functions.round(beginTargetADouble, 1));
			break;
		case 5:
			// Each tick is 5 units and the cast truncates. A range of 0 to 100 gives 20 ticks, and
			// target 47 starts at tick 9.
			sb.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 5));
			sb.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 5 ));
			trigger.getHomeegramTriggerAttribute().setValue( Functions.round(beginTargetADouble, 0));
			break;
		case 50:
			sb.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 50));
			sb.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 50 ));
			trigger.getHomeegramTriggerAttribute().setValue( Functions.round(beginTargetADouble, 0));
			break;

		default:
			break;
		}

		sb.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
			TextView tx = null;

			// The trigger value is written only when the finger is lifted. onProgressChanged only
			// updates the shown text.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int tag = Integer.valueOf((Integer) seekBar.getTag());

				if(tag == 1){
					// The divide and multiply by the range cancel out, so the stored value is
					// minimum + progress / 2. With minimum 10 and progress 21 that is 20.5.
					float newStepADouble = Functions.roundToHalf( (float)((float) seekBar.getProgress() / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 2 + copyAttribute.getMinimum() ) );
					trigger.getHomeegramTriggerAttribute().setValue(newStepADouble);

				}
				else if (tag == 5) {
					// This reduces to minimum + progress * 5, so minimum 0 and progress 9 store
					// 45.
					int newStep = (int) Functions.round( (float)((float) seekBar.getProgress() / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 5 + copyAttribute.getMinimum() ), 0);
					trigger.getHomeegramTriggerAttribute().setValue(newStep);
				}
				else if (tag == 50) {
					// This reduces to minimum + progress * 50, so minimum 0 and progress 3 store
					// 150.
					int newStep = (int) Functions.round( (float)((float) seekBar.getProgress() / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 50 + copyAttribute.getMinimum() ), 0);
					trigger.getHomeegramTriggerAttribute().setValue(newStep);

				}
				else{
					int newStep = (int) Functions.round((seekBar.getProgress() + copyAttribute.getMinimum()), 0);
					trigger.getHomeegramTriggerAttribute().setValue(newStep);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int tag = Integer.valueOf((Integer) seekBar.getTag());

				tx = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);
				String s = "";

				// The prefix is rebuilt on every change, so it follows the trigger's current
				// operator.
				if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
					s = "> ";
				}
				else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
					s = "< ";
				}
				else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
					s = "= ";
				}


				// Set string for textview
				// round to half steps
				if (tag == 1){
					s += Functions.roundToHalf( (float)( (float)progress / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 2 + copyAttribute.getMinimum() ) )
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}
				// round to full steps
				else if (tag == 50){
					s += (int) Functions.round( (float)( (float)progress / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 50 + copyAttribute.getMinimum() ), 0)
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}
				else if (tag == 5){
					s += (int) Functions.round( (float)( (float)progress / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 5 + copyAttribute.getMinimum() ), 0)
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}
				// round to Integer step
				else{
					s += (int) Functions.round((float)(progress + copyAttribute.getMinimum()), 0)
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}

				// change the text for spezial Text from internationalisation
				if(attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){

					if(!TextUtils.isEmpty(s) && s.contains("= 100 %")){
						s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					}
					else if(!TextUtils.isEmpty(s) && s.contains("= 0 %")){
						s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
					}
				}



				// Set string for textview
				if (tx != null){
					tx.setText(s);
				}
			}

		});
	}

}

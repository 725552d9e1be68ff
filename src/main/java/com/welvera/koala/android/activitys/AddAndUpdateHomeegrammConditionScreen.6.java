package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.welvera.koala.android.R;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity{

	ImageView bottemView;
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;
	private boolean everyDayLayout = false;
	HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
	View conditionKindSelectionClickedView;
	View conditionKindSelectionWithLayer;
	int virtualHomeegramConditionID = 0;
	long animationDuration = 150;


	/**
	 * Resets the condition-kind selection: removes the overlay layer, fades out
	 * the set-time and seekbar layouts and unmarks the clicked kind view.
	 */
	public void onConditionKindSelectionWithLayerClick(View v) {
		
		final RelativeLayout conditionKindSelectionLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_layout);
		// Restores the defaults for the next condition selection.
		virtualHomeegramConditionID = 0;
		animationDuration = 150;
		
		bottemView = (ImageView)findViewById(R.id.bottemView);
		
		if(bottemView.getVisibility() == View.VISIBLE){
        	bottemView.setVisibility(View.GONE);

        }
		
		// Fades the selection layout from 37% back to full opacity. The same instance is reused
		// for the set-time scroll content below.
		Animation animation = new AlphaAnimation(0.370f,1.0f); 
        animation.setDuration(animationDuration);
       
        conditionKindSelectionLayout.startAnimation(animation);
        
        
        conditionKindSelectionLayout.removeView(conditionKindSelectionWithLayer);
        conditionKindSelectionWithLayer = null;
		
        final RelativeLayout conditionSelectionKindSetTimeLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_time_layout);
        if(conditionSelectionKindSetTimeLayout.getVisibility() == View.VISIBLE){
        	// The animation starts on the child before it is removed at index 0, which assumes the
        	// scroll view holds at least one child.
        	HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(animation);
        	HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
        	// Emptied so the next kind selection rebuilds its time views from scratch.
        	conditionKindSelectionSetTimeViewsArray.clear();
        	// View animations do not change visibility, so GONE is set first and stays in effect
        	// once the fade-out ends.
        	conditionSelectionKindSetTimeLayout.setVisibility(View.GONE);
        	everyDayLayout = false;

        	AlphaAnimation animationalpha = new AlphaAnimation(1.0f,0.0f); 
        	animationalpha.setDuration(animationDuration);
        	conditionSelectionKindSetTimeLayout.startAnimation(animationalpha);

        }

        final RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
        if(conditionKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE){
        	conditionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);

        	AlphaAnimation animationAlpha = new AlphaAnimation(1.0f,0.0f);
        	animationAlpha.setDuration(animationDuration);
        	conditionKindSelectionSetSeekbarLayout.startAnimation(animationAlpha);
        }
        
        final RelativeLayout conditionKindSelectionSetEveryDayTimeLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_time_layout);
        if(conditionKindSelectionSetEveryDayTimeLayout.getVisibility() == View.VISIBLE){
        	conditionKindSelectionSetEveryDayTimeLayout.setVisibility(View.GONE);
        	everyDayLayout = false;

        	AlphaAnimation animationAlpha = new AlphaAnimation(1.0f,0.0f);
        	animationAlpha.setDuration(animationDuration);
        	conditionKindSelectionSetEveryDayTimeLayout.startAnimation(animationAlpha);

        }
        
        // Requires conditionKindSelectionClickedView to be set by an earlier kind click. It is
        // cleared at the end, so calling this twice without a new click throws a
        // NullPointerException.
        LinearLayout conditionKindSelectionLayoutLL = (LinearLayout) conditionKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);
        conditionKindSelectionLayoutLL.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
        
        conditionKindSelectionClickedView = null;
	}


}

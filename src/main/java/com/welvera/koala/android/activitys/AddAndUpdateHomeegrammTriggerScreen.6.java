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

/**
 * Screen for choosing the trigger kind of a homeegram and setting its time, every-day time,
 * celestial or seekbar options.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity
{
    private boolean                    everyDayLayout                               = false;
    int                                virtualHomeegramTriggerID                    = 0;
    long                               animationDuration                            = 150L;

    View                               triggerKindSelectionWithLayer;
    View                               triggerKindSelectionClickedView;

    HorizontalScrollView               HomeegramTriggerSelectionSetTimehorizontalScrollView;
    ArrayList<View>                    triggerKindSelectionSetTimeViewsArray;
    ImageView                          bottemView;

    /**
     * Closes the trigger kind selection layer, fades out all open setting
     * layouts and resets the selected trigger kind.
     * 
     * @param view
     */
    public void onTriggerKindSelectionWithLayerClick(View view)
    {
        final RelativeLayout triggerKindSelectionLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_layout);
        // Set back to 0 whenever the selection is dismissed.
        this.virtualHomeegramTriggerID = 0;
        // Resets the duration to 150 ms before the fades below read it.
        this.animationDuration = 150L;
        this.bottemView = (ImageView) this.findViewById(R.id.bottemView);
        if (this.bottemView.getVisibility() == android.view.View.VISIBLE)
        {
            this.bottemView.setVisibility(android.view.View.GONE);
        }
        // One fade-in animation from 0.37 to full opacity is shared by the selection layout and
        // the set-time content.
        Animation myFadeInAnimation = new AlphaAnimation(0.37f, 1.0f);
        myFadeInAnimation.setDuration(this.animationDuration);

        triggerKindSelectionLayout.startAnimation(myFadeInAnimation);
        // The layer is dropped and the reference cleared, so a later selection has to add a new
        // layer.
        triggerKindSelectionLayout.removeView(this.triggerKindSelectionWithLayer);
        this.triggerKindSelectionWithLayer = null;

        RelativeLayout triggerSelectionKindSetTimeLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_time_layout);
        // Each settings layout is hidden and faded out only if it is currently visible.
        if (triggerSelectionKindSetTimeLayout.getVisibility() == android.view.View.VISIBLE)
        {
            this.HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(myFadeInAnimation);

            // A HorizontalScrollView holds at most one child, so removing index 0 empties it. The
            // views array is cleared alongside so it stays in step with the emptied scroll view.
            this.HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);
            this.triggerKindSelectionSetTimeViewsArray.clear();

            triggerSelectionKindSetTimeLayout.setVisibility(android.view.View.GONE);
            // The every-day flag is cleared when either time layout closes.
            this.everyDayLayout = false;
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerSelectionKindSetTimeLayout.startAnimation(myFadeOutAnimation);
        }

        RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
        if (triggerKindSelectionSetEveryDayTimeLayout.getVisibility() == android.view.View.VISIBLE)
        {
            triggerKindSelectionSetEveryDayTimeLayout.setVisibility(android.view.View.GONE);
            this.everyDayLayout = false;
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerKindSelectionSetEveryDayTimeLayout.startAnimation(myFadeOutAnimation);
        }

        RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
        if (triggerKindSelectionSetCelestialLayout.getVisibility() == android.view.View.VISIBLE)
        {
            triggerKindSelectionSetCelestialLayout.setVisibility(android.view.View.GONE);
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerKindSelectionSetCelestialLayout.startAnimation(myFadeOutAnimation);
        }

        RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
        if (triggerKindSelectionSetSeekbarLayout.getVisibility() == android.view.View.VISIBLE)
        {
            triggerKindSelectionSetSeekbarLayout.setVisibility(android.view.View.GONE);
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerKindSelectionSetSeekbarLayout.startAnimation(myFadeOutAnimation);
        }

        ((LinearLayout) this.triggerKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout))
                .setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
        this.triggerKindSelectionClickedView = null;
    }
}

package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {

	// This must be set before onTriggerKindButtonClick runs, because it inflates the overlay.
	LayoutInflater inflater;
	
	View triggerKindWithLayer;
	View triggerKindSelectionWithLayer;
	View triggerKindNodesWithLayer;
	
	View triggerKindNodesClickedView;
	View triggerKindClickedView;
	HorizontalScrollView HomeegramTriggerKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;
	ArrayList<View> triggerKindSelectionSetTimeViewsArray;
	
	
	HomeegramTriggerVirtualObject trigger;
	
	
	// When true, saving a time trigger keeps its stored rrule instead of building a weekly one
	// from the day flags.
	private boolean everyDayLayout = false;
	
	private boolean monday = false;
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;

	
	
	
	// A value of 0 means no existing trigger is selected. It is cleared when the overlay closes,
	// while the Copy below is not.
	int virtualHomeegramTriggerID = 0;
	int virtualHomeegramTriggerIDCopy = 0;
	

	WelveraSettings settings;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:

			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
		case R.id.action_item_text:

			boolean isTriggerComplete = false;
			
			
			// Only the first part found counts, checked in this order: attribute, then time, then
			// switch, then celestial. A trigger with none of them is never complete.
			if (trigger.getHomeegramTriggerAttribute() != null) {
				// An attribute trigger needs a nonzero attribute ID, node ID and operator.
				if (trigger.getHomeegramTriggerAttribute().getAttributeID() != 0&&
						trigger.getHomeegramTriggerAttribute().getNodeID() != 0&&
						trigger.getHomeegramTriggerAttribute().getOperator() != 0) {
				isTriggerComplete = true;
				}
			} else if (trigger.getHomeegramTriggerTime() != null) {
				// Both dtstart and rrule must be non-empty before any weekday rule is built or the
				// every-day rule is accepted.
				if ((trigger.getHomeegramTriggerTime().getDtstart().length() > 0) &&
					(trigger.getHomeegramTriggerTime().getRrule().length() > 0)) {
					
					// Outside the every-day layout, the rule is rebuilt from the weekday flags,
					// e.g. Monday and Friday give "FREQ=WEEKLY;BYDAY=MO,FR". With no day selected,
					// isTriggerComplete stays false and the toast is shown.
					if(!everyDayLayout){
						
						String rrule = "FREQ=WEEKLY";
						
					if (monday || tuesday || wednesday || thursday || friday || saturday || sunnday ) {
						
						rrule += ";BYDAY=";
						
						if (monday) {
							rrule += "MO,";
						}
						if (tuesday) {
							rrule += "TU,";
						}
						if (wednesday) {
							rrule += "WE,";
						}
						if (thursday) {
							rrule += "TH,";
						}
						if (friday) {
							rrule += "FR,";
						}
						if (saturday) {
							rrule += "SA,";
						}
						if (sunnday) {
							rrule += "SU,";
						}
						
						// drop the trailing comma
						rrule = rrule.substring(0,rrule.length()-1);
						trigger.getHomeegramTriggerTime().setRrule(rrule);
						isTriggerComplete = true;
						
					}
					} else{
						
						isTriggerComplete = true;

					}
				}

			} else if (trigger.isSwitchTrigger()) {

				isTriggerComplete = true;
				
			} else if (trigger.getHomeegramTriggerCelestial() != null){
				
				isTriggerComplete = true;
			}
			
			if(!isTriggerComplete){
				Toast.makeText(
						getApplicationContext(),getString(
						R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE),
						Toast.LENGTH_LONG).show();
				
			} else{
				
				
				
				// Iterating a copy lets the loop write into settings.newTriggers without
				// disturbing its own iteration.
				ArrayList<HomeegramTriggerVirtualObject> copySettingsNewTriggers = new ArrayList<HomeegramTriggerVirtualObject>();
				copySettingsNewTriggers.addAll(settings.newTriggers);
				boolean replaceTrigger = false;
				for(HomeegramTriggerVirtualObject oldHomeegramTrigger:copySettingsNewTriggers){
					
					// This matches on the Copy ID, not virtualHomeegramTriggerID.
					// onTriggerKindWithLayerClick zeroes virtualHomeegramTriggerID but never the
					// Copy, so a trigger that was opened and then switched to another kind still
					// replaces its old entry.
					if(oldHomeegramTrigger.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerIDCopy){
						settings.newTriggers.set(settings.newTriggers.indexOf(oldHomeegramTrigger), trigger);
						
						// When the attribute or time part has ID 0, the trigger's own ID is set to
						// 0 as well. indexOf finds the element that set() just placed, or an
						// earlier equal one.
						if (trigger.getHomeegramTriggerAttribute() != null) {
							if(trigger.getHomeegramTriggerAttribute().getTriggerAttributeID()==0){
								settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
							}
						}
						else if (trigger.getHomeegramTriggerTime() != null) {
							if(trigger.getHomeegramTriggerTime().getTriggerTimeID()==0){
								settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
							}
						}
						replaceTrigger = true;
					}
				}
				// With no entry matching the Copy ID, the trigger is appended as a new one.
				if(!replaceTrigger){
					settings.newTriggers.add(trigger);
				}
				
				
				finish();
				overridePendingTransition(
						R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			
			break;
		}

		return true;
	}

	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		
		case R.id.deleteHomeegrammTriggerText:
		case R.id.deleteHomeegrammTrigger:
			
			// Removing during a loop over settings.newTriggers itself would disturb the iteration,
			// so the loop runs over a copy. Every entry with the matching virtual ID is removed,
			// not just the first.
			ArrayList<HomeegramTriggerVirtualObject> copySettingsNewTriggers = new ArrayList<HomeegramTriggerVirtualObject>();
			copySettingsNewTriggers.addAll(settings.newTriggers);
			for (HomeegramTriggerVirtualObject oldHomeegramTriggerVirtualObject : copySettingsNewTriggers) {
				
				if (oldHomeegramTriggerVirtualObject.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerID) {
					settings.newTriggers.remove(oldHomeegramTriggerVirtualObject);
				}
				
			}
			
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;

		default:
			break;
		}

	}

	// Every key, not only back, closes the screen, and returning true consumes the event.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		finish();
		overridePendingTransition(
				R.anim.next_activity_screen_slides_from_left,
				R.anim.old_activity_screen_slides_to_right);

		return true;
	}
	
	long animationDuration = 150;

	public void onTriggerKindButtonClick(View v) {

		((LinearLayout) v.findViewById(R.id.list_trigger_kind_layout_bg))
				.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		RelativeLayout triggerLayout = null; 

		RelativeLayout triggerKindLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_layout);
		
		// The overlay is inflated without a parent and is added to the kind layout at the end of
		// this method. Clicking it runs onTriggerKindWithLayerClick, which removes it.
		triggerKindWithLayer =  inflater.inflate(R.layout.white_layout_homeegramm, null);

		Animation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(animationDuration);
		triggerKindWithLayer.startAnimation(animation);
		triggerKindWithLayer.setOnClickListener(this.triggerKindWithLayerListener);

		
		
		
		// The tag must hold an Integer. 1 is time, 2 is node attribute, 3 is switch and 6 is
		// celestial. Any other value opens no sub-layout but still adds the overlay.
		switch ((Integer) v.getTag()) {
		
		case 2:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);

			addViewsHorizentalTriggerKindNodesView();
			
			// A nonzero virtualHomeegramTriggerID keeps the current trigger instead of replacing
			// it with an empty one of the chosen kind.
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setHomeegramTriggerAttribute(new HomeegramTriggerAttribute());
			}
			
			break;
		
		case 6:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
			
			addViewsHorizentalTriggerKindSelectionView(6);
			
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setHomeegramTriggerCelestial(new HomeegramTriggerCelestial());
			}
			
			break;

		case 3:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
			
			addViewsHorizentalTriggerKindSelectionView(3);
			
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setSwitchTrigger(true);
			}
			
			break;
			
		case 1:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
			
			addViewsHorizentalTriggerKindSelectionView(1);
			
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setHomeegramTriggerTime(new HomeegramTriggerTime());
			}
			
			break;

		default:
			break;
		}
		
		if(triggerLayout!=null){

		    animation = new AlphaAnimation(0.0F, 1.0F);
		    animation.setDuration(animationDuration);
		    triggerLayout.startAnimation(animation);
			triggerLayout.setVisibility(View.VISIBLE);
			
		}
		
		triggerKindWithLayer.setClickable(true);
		
		triggerKindLayout.addView(triggerKindWithLayer);
		
		// This view is kept so that onTriggerKindWithLayerClick can reset its background to the
		// not-pressed drawable.
		triggerKindClickedView = v;
			
	}

	
	
	@SuppressWarnings("deprecation")
	public void onTriggerKindWithLayerClick(View v) {

		RelativeLayout triggerKindLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_layout);
	
		Animation animation = new AlphaAnimation(0.370F, 1.0F);
		animation.setDuration(animationDuration);
		triggerKindLayout.startAnimation(animation);

		
		triggerKindLayout.removeView(triggerKindWithLayer);
		
		// Closing the overlay drops the selection: the ID goes to 0 and the trigger becomes an
		// empty one. The next kind button therefore builds a fresh trigger.
		virtualHomeegramTriggerID = 0;
		
		animationDuration= 150;
		
		trigger = new HomeegramTriggerVirtualObject();

		


	    

		
		//***** TRIGGER_KIND_SETUP */
		RelativeLayout triggerSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
		
		if(triggerSelectionKindLayout.getVisibility()==View.VISIBLE){
			
			triggerSelectionKindLayout.setVisibility(View.GONE);
			
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
		    HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(animation);
		    
		    HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		    
		}
		
		//***** TRIGGER_KIND_TIME_SETUP */	
		RelativeLayout triggerSelectionKindSetTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
		if(triggerSelectionKindSetTimeLayout.getVisibility()==View.VISIBLE){
			
			
			HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(animation);
			HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);
			
			// The set-time views are discarded together with the child removed from the scroll
			// view, so a reopened layout starts empty.
			triggerKindSelectionSetTimeViewsArray.clear();
			
			triggerSelectionKindSetTimeLayout.setVisibility(View.GONE);
			
			everyDayLayout = false;
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerSelectionKindSetTimeLayout.startAnimation(animation);
			
		}
		
		//***** SELECTION_KIND_NODES_SETUP */
		RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
		if(triggerKindNodesLayout.getVisibility()==View.VISIBLE){
			
			HomeegramTriggerKindNodeshorizontalScrollView.getChildAt(0).startAnimation(animation);
			
		    HomeegramTriggerKindNodeshorizontalScrollView.removeViewAt(0);
			triggerKindNodesLayout.setVisibility(View.GONE);
			
			animation = new AlphaAnimation(1.0F, 0.0F);
		   	animation.setDuration(animationDuration);
		    triggerKindNodesLayout.startAnimation(animation);
			
			// This clears the node that was picked along with the nodes layout.
			triggerKindNodesClickedView = null;
			
		}
		
		//***** SELECTION_KIND_SET_EVERY_DAY_TIME_LAYOUT_SETUP */
		RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
		if(triggerKindSelectionSetEveryDayTimeLayout.getVisibility()==View.VISIBLE){
			
			triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.GONE);
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionSetEveryDayTimeLayout.startAnimation(animation);

			everyDayLayout = true;

		}
		
		//***** SELECTION_KIND_SET_CELESTIAL_LAYOUT_SETUP */
		RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
		if(triggerKindSelectionSetCelestialLayout.getVisibility()==View.VISIBLE){
			
			triggerKindSelectionSetCelestialLayout.setVisibility(View.GONE);
			
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionSetCelestialLayout.startAnimation(animation);
			

		}
		
		//***** LAYOUT SETUP */
		if(triggerKindSelectionWithLayer != null){
			
			animation = new AlphaAnimation(0.370F, 1.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionWithLayer.startAnimation(animation);
			
			triggerSelectionKindLayout.removeView(triggerKindSelectionWithLayer);
			
			// These overlays are cleared to null so that a later close does not try to remove them
			// again.
			triggerKindSelectionWithLayer = null;
			
		}
		
		if(triggerKindNodesWithLayer != null){
			
			animation = new AlphaAnimation(0.370F, 1.0F);
			animation.setDuration(animationDuration);
			triggerKindNodesWithLayer.startAnimation(animation);
			
			triggerKindNodesLayout.removeView(triggerKindNodesWithLayer);
			
			triggerKindNodesWithLayer = null;
			
		}
		
		
		
		//***** SELECTION_KIND_SET_SEEKBAR_LAYOUT_SETUP */
		RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		if(triggerKindSelectionSetSeekbarLayout.getVisibility()==View.VISIBLE){
			
			triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionSetSeekbarLayout.startAnimation(animation);

		}
		
		((LinearLayout) triggerKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg))
		.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		
		
	      final ScrollView scrollView = (ScrollView) findViewById(R.id.new_trigger_scroll_view);
	      // Posting defers the scroll until the views hidden and removed above have been laid out
	      // again.
	      scrollView.post(new Runnable() {
	          @Override
	          public void run() {
	        	  scrollView.scrollTo(0, scrollView.getTop());
	          }
	      });
		
	}


	private View.OnClickListener triggerKindWithLayerListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			onTriggerKindWithLayerClick(v);

		}
	};
	
	
	

}

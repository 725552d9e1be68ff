package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/*
 * Activity that lets the user create or edit a trigger condition of a homeegram.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity {

	HorizontalScrollView HomeegramConditionKindNodeshorizontalScrollView,
			HomeegramConditionSelectionhorizontalScrollView,
			HomeegramConditionSelectionSetTimehorizontalScrollView,
			HomeegrmConditionKindhorizontalScrollView;
	Node clickedNode;
	LinearLayout clickedViewConditionKindNodes;
	View conditionKindClickedView, conditionKindSelectionClickedView,
			conditionKindNodesClickedView;
	View conditionKindWithLayer, conditionKindSelectionWithLayer,
			conditionKindNodesWithLayer;
	RelativeLayout hintergrundConditionKindNodes;
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;
	LayoutInflater inflater;
	ArrayList<Node> nodeArray;
	HomeegramConditionVirtualObject condition;

	WelveraSettings settings;
	
	// Cleared when the set-time layout is taken down in onConditionKindWithLayerClick.
	private boolean everyDayLayout = false;

	// Each true flag adds its day to BYDAY in the weekly rule. At least one must be true for a
	// time condition to count as complete.
	private boolean	monday = false,
					tuesday = false,
					wednesday = false,
					thursday = false,
					friday = false,
					saturday = false,
					sunnday = false;

	// 0 means a new condition. The copy keeps the edited id after the working id is reset.
	int virtualHomeegramConditionID = 0, virtualHomeegramConditionIDCopy = 0;
	// In milliseconds, as passed to Animation.setDuration.
	long animationDuration = 150;

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		switch(item.getItemId()){

		case android.R.id.home:

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

			break;

		case R.id.action_item_text:

			boolean isConditionComplete = false;

			// Only one kind is checked, in the order attribute, celestial, time. A condition with
			// none of them stays incomplete and only shows the toast.
			if(condition.getHomeegramConditionAttribute() != null){

				// 0 in the attribute id, node id or operator means that part was never chosen. All
				// three must be nonzero.
				if(!(condition.getHomeegramConditionAttribute().getAttributeID() == 0 || 

					condition.getHomeegramConditionAttribute().getNodeID() == 0 ||

					condition.getHomeegramConditionAttribute().getOperator() == 0)){

					isConditionComplete = true;
				}else{
					isConditionComplete = false;
				}

			}else if(condition.getHomeegramConditionCelestial() != null){

				// A time of day of 0 means no celestial event was picked.
				if(condition.getHomeegramConditionCelestial().getTimeOfDay() != 0){

					isConditionComplete = true;
				}else{
					isConditionComplete = false;
				}

			}else if(condition.getHomeegramConditionTime() != null){

				// Repeat weekly on the selected days
				if(monday || tuesday || wednesday || thursday || friday || saturday || sunnday){

					// Set the start to 00:00:00 of today (Time.set takes second, minute, hour,
					// day, month, year), so the weekly rule fires at local midnight.
					Time time = Functions.getCurrentTime();
					time.set(0,0,0, time.monthDay, time.month, time.year);
					condition.getHomeegramConditionTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));

					condition.getHomeegramConditionTime().setCheckMoment(1);
					// 86400 seconds is one full day, so the condition holds for the whole of each
					// selected day.
					condition.getHomeegramConditionTime().setDuration("PT86400S");

					String rrule = "INTERVAL=1;FREQ=WEEKLY;BYHOUR=0;BYMINUTE=0;BYSECOND=0";
					rrule += ";BYDAY=";

					if(monday){rrule += "MO,";}
					if(tuesday){rrule += "TU,";}
					if(wednesday){rrule += "WE,";}
					if(thursday){rrule += "TH,";}
					if(friday){rrule += "FR,";}
					if(saturday){rrule += "SA,";}
					if(sunnday){rrule += "SU,";}

					// Drops the trailing comma. At least one day flag is true here, so the string
					// always ends in a comma; Monday and Friday give "...;BYDAY=MO,FR".
					rrule = rrule.substring(0, rrule.length() -1);
					condition.getHomeegramConditionTime().setRrule(rrule);

					isConditionComplete = true;
				}else{
					isConditionComplete = false;
				}

			}

			if(isConditionComplete){

				ArrayList<HomeegramConditionVirtualObject> copySettingsNewConditions = new ArrayList<HomeegramConditionVirtualObject>();
				copySettingsNewConditions.addAll(settings.newConditions);

				boolean replaceCondition = false;

				// The loop walks a snapshot, so replacing entries in settings.newConditions does
				// not change what is iterated.
				for(HomeegramConditionVirtualObject oldHomeegramCondition : copySettingsNewConditions){

					// Matches on the copy of the id, because onConditionKindWithLayerClick resets
					// virtualHomeegramConditionID to 0 but leaves the copy untouched.
					if(oldHomeegramCondition.getVirtualHomeegramConditionID() == virtualHomeegramConditionIDCopy){

						settings.newConditions.set(settings.newConditions.indexOf(oldHomeegramCondition), condition);

						// If the inner attribute, celestial or time condition has no id yet, the
						// wrapper's condition id is cleared to 0 as well. Only the branch for the
						// kind that is set is checked.
						if(condition.getHomeegramConditionAttribute() != null){
							if(condition.getHomeegramConditionAttribute().getConditionAttributeID() == 0){
								settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
							}
						}else if(condition.getHomeegramConditionCelestial() != null){
							if(condition.getHomeegramConditionCelestial().getConditionCelestialID() == 0){
								settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
							}
						}else if(condition.getHomeegramConditionTime() != null){
							if(condition.getHomeegramConditionTime().getConditionTimeID() == 0){
								settings.newConditions.get(settings.newConditions.indexOf(condition)).setHomeegramConditionID(0);
							}
						}

						replaceCondition = true;
					}
				}

				// No entry with the same virtual id was found, so the condition is appended as a
				// new one.
				if(!replaceCondition){
					settings.newConditions.add(condition);
				}	

				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			}else{

				Toast.makeText(getApplicationContext(), getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE), Toast.LENGTH_LONG).show();
			}	

			break;
		}
		return true;
	}

	public void ButtonOnClick(View v){

		switch (v.getId()) {

		case R.id.deleteHomeegrammCondition: case R.id.deleteHomeegrammConditionText:

			ArrayList<HomeegramConditionVirtualObject> copySettingsnewConditions = new ArrayList<HomeegramConditionVirtualObject>();
			copySettingsnewConditions.addAll(settings.newConditions);

			// Removes every entry whose virtual id equals the current one. The snapshot lets
			// entries be removed from the live list during the loop.
			for(HomeegramConditionVirtualObject oldHomeegramConditionVirtualObject : copySettingsnewConditions){

				if(oldHomeegramConditionVirtualObject.getVirtualHomeegramConditionID() == virtualHomeegramConditionID){

					settings.newConditions.remove(oldHomeegramConditionVirtualObject);
				}
			}

			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

			break;

		default:
			break;
		}

	}

	// Every key press, not only Back, closes the screen. Returning true consumes the event.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		finish();
		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

		return true;
	}

	public void onConditionKindButtonClick(View v) {

		LinearLayout kindLayout = (LinearLayout) v.findViewById(R.id.list_trigger_kind_layout_bg);
		kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		RelativeLayout conditionLayout = null;
		RelativeLayout conditionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);

		// This overlay covers the kind row. Tapping it runs onConditionKindWithLayerClick, which
		// undoes the selection.
		conditionKindWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
		Animation animation = new AlphaAnimation(0.0f,1.0f);
		animation.setDuration(animationDuration);
		conditionKindWithLayer.startAnimation(animation);
		conditionKindWithLayer.setOnClickListener(conditionKindWithLayerListener);

		// The tag is the kind type set in addViewsHorizentalConditionKindView: 1 time, 2
		// attribute/node, 4 celestial.
		switch ((Integer) v.getTag()) {

		case 2:

			conditionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			addViewsHorizentalConditionKindNodesView();

			// A new condition is created only when no existing one is being edited (virtual id 0).
			// Otherwise the loaded condition is kept.
			if(virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionAttribute(new HomeegramConditionAttribute());
			}

			break;

		case 1:
			
			conditionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);

			if(virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionTime(new HomeegramConditionTime());
			}

			addViewsHorizentalConditionKindSelectionView(1);

			break;

		case 4:

			conditionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			addViewsHorizentalConditionKindSelectionView(4);

			if(virtualHomeegramConditionID == 0){
				condition = new HomeegramConditionVirtualObject();
				condition.setHomeegramConditionCelestial(new HomeegramConditionCelestial());
			}

			break;

		default:
			break;
		}

		if(conditionLayout != null){

			Animation animation2 = new AlphaAnimation(0.0f,1.0f);
			animation2.setDuration(animationDuration);
			conditionLayout.startAnimation(animation2);
			conditionLayout.setVisibility(View.VISIBLE);
		}

		// A clickable overlay keeps taps from reaching the kind views beneath it.
		conditionKindWithLayer.setClickable(true);
		conditionKindLayout.addView(conditionKindWithLayer);
		conditionKindClickedView = v;
	}
	private View.OnClickListener conditionKindListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			onConditionKindButtonClick(v);
		}
	};

	// Returns the screen to its start state. It clears the edit id and the condition, hides the
	// sub-layouts and removes their overlays.
	public void onConditionKindWithLayerClick(View v) {

		RelativeLayout conditionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_layout);

		Animation animation = new AlphaAnimation(0.37f,1.0f);
		animation.setDuration(animationDuration);
		conditionKindLayout.startAnimation(animation);
		conditionKindLayout.removeView(conditionKindWithLayer);
		virtualHomeegramConditionID = 0;
		// Restores the default of 150 ms for the following animations.
		animationDuration = 150;
		condition = new HomeegramConditionVirtualObject();

		RelativeLayout conditionSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
		if(conditionSelectionKindLayout.getVisibility() == View.VISIBLE){

			conditionSelectionKindLayout.setVisibility(View.GONE);
			animation = new AlphaAnimation(1.0f,0.0f);
			animation.setDuration(animationDuration);
			((View) HomeegramConditionSelectionhorizontalScrollView.getChildAt(0)).startAnimation(animation);
			// Each of these scroll views holds one generated row, so removing child 0 clears it.
			HomeegramConditionSelectionhorizontalScrollView.removeViewAt(0);
		}

		RelativeLayout conditionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
		if(conditionKindNodesLayout.getVisibility() == View.VISIBLE){

			((View) HomeegramConditionKindNodeshorizontalScrollView.getChildAt(0)).startAnimation(animation);
			HomeegramConditionKindNodeshorizontalScrollView.removeViewAt(0);
			conditionKindNodesLayout.setVisibility(View.GONE);

			animation = new AlphaAnimation(1.0f,0.0f);
			animation.setDuration(animationDuration);
			conditionKindNodesLayout.startAnimation(animation);
			conditionKindNodesClickedView = null;
		}

		RelativeLayout conditionSelectionKindSetTimeLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_time_layout);
		if(conditionSelectionKindSetTimeLayout.getVisibility() == View.VISIBLE){

			((View) HomeegramConditionSelectionSetTimehorizontalScrollView.getChildAt(0)).startAnimation(animation);
			HomeegramConditionSelectionSetTimehorizontalScrollView.removeViewAt(0);
			conditionKindSelectionSetTimeViewsArray.clear();

			conditionSelectionKindSetTimeLayout.setVisibility(View.GONE);
			
			everyDayLayout = false;
			
			Animation animation2 = new AlphaAnimation(1.0f,0.0f);
			animation2.setDuration(animationDuration);
			conditionSelectionKindSetTimeLayout.startAnimation(animation2);
		}

		if(conditionKindSelectionWithLayer != null){

			Animation animation2 = new AlphaAnimation(0.37f,1.0f);
			animation2.setDuration(animationDuration);
			conditionKindSelectionWithLayer.startAnimation(animation2);
			conditionSelectionKindLayout.removeView(conditionKindSelectionWithLayer);
			conditionKindSelectionWithLayer = null;
		}

		if(conditionKindNodesWithLayer != null){

			Animation animation2 = new AlphaAnimation(0.37f,1.0f);
			animation2.setDuration(animationDuration);
			conditionKindNodesWithLayer.startAnimation(animation2);
			conditionKindNodesLayout.removeView(conditionKindNodesWithLayer);
			conditionKindNodesWithLayer = null;
		}
		
		RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		if(conditionKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE){

			conditionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			Animation animation2 = new AlphaAnimation(1.0f,0.0f);
			animation2.setDuration(animationDuration);
			conditionKindSelectionSetSeekbarLayout.startAnimation(animation2);
		}

		conditionKindSelectionClickedView = null;

		// Requires that a kind was clicked before. The overlay that calls this is only added in
		// onConditionKindButtonClick, which sets this view.
		LinearLayout kindLayout = (LinearLayout) conditionKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg);
		kindLayout.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_condition_scroll_view);

		// Posted so the scroll runs after the removed views have been laid out again.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.scrollTo(0, scrollView.getTop());
			}
		});
	}
	private View.OnClickListener conditionKindWithLayerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			onConditionKindWithLayerClick(v);

		}
	};

	private View.OnClickListener ConditionKindNodesWithLayerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			onConditionKindNodesWithLayerClick(v);

		}
	};

	private void addViewsHorizentalConditionKindView(ArrayList<HomeegramKindViewObject> homeegramKindViewObjects){

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT));

		for(HomeegramKindViewObject homeegramKindViewObject : homeegramKindViewObjects){

			View conditionKindView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);

			// The tag carries the kind type that onConditionKindButtonClick switches on.
			conditionKindView.setTag(homeegramKindViewObject.getHomeegramKindViewObjectType());
			conditionKindView.setOnClickListener(conditionKindListener);
			setConditionViewIcon(conditionKindView, homeegramKindViewObject);

			TextView conditionKindViewSwitchText = (TextView) conditionKindView.findViewById(R.id.list_trigger_row_description_text);

			conditionKindViewSwitchText.setText(homeegramKindViewObject.getDescription());
			layout.addView(conditionKindView);
		}

		HomeegrmConditionKindhorizontalScrollView.addView(layout);
	}

	private void setConditionViewIcon(View conditionKindView, HomeegramKindViewObject HomeegramConditionVirtualObject){

		RelativeLayout conditionViewIcon = (RelativeLayout) conditionKindView.findViewById(R.id.list_trigger_row_icon);

		switch (HomeegramConditionVirtualObject.getHomeegramKindViewObjectType()) {

		case 1:

			conditionViewIcon.setBackgroundResource(R.drawable.icon_koalagram_time);

			break;

		case 2:

			conditionViewIcon.setBackgroundResource(R.drawable.dimmer0);

			break;

		case 4:

			conditionViewIcon.setBackgroundResource(R.drawable.sunrise);

			break;

		default:
			break;
		}
	}

	// Kinds are listed in the order attribute (2), time (1), celestial (4). The numbers must match
	// the cases in onConditionKindButtonClick and setConditionViewIcon.
	private ArrayList<HomeegramKindViewObject> setHomeegramConditions(){

		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();

		HomeegramKindViewObject attributeTrigger = new HomeegramKindViewObject();
		attributeTrigger.setHomeegramKindViewObjectType(2);
		attributeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(attributeTrigger);

		HomeegramKindViewObject timeTrigger = new HomeegramKindViewObject();
		timeTrigger.setHomeegramKindViewObjectType(1);
		timeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(timeTrigger);

		HomeegramKindViewObject celestialTrigger = new HomeegramKindViewObject();
		celestialTrigger.setHomeegramKindViewObjectType(4);
		celestialTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(celestialTrigger);

		return homeegramKindViewObject;
	}

	public void onConditionKindNodesButtonClick(View v){

		RelativeLayout arg0 = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
		
		clickedNode = new Node();
		int nodeId = 0;
		// A missing or non-Integer tag leaves nodeId at 0. If no node matches, clickedNode stays a
		// blank Node.
		try {
			nodeId = (Integer) arg0.getTag();
		} catch (Exception e) {	}

		for(Node node : nodeArray){

			if(nodeId == node.getNodeID()){

				clickedNode = node;
				break;
			}
		}
		
		boolean isModifyTheConditionAllow = true;
		//Prüfen ob master Code in den Einstellungen hinterlegt ist
		if(clickedNode.getProfile() == 5000){
			if(clickedNode != null){
				if(!getSharedPreferences("MyPrefsFile", 0).contains("master_code")){
					if(TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)){
						isModifyTheConditionAllow = false;
					}	
				}
			}
		}
		
		if(isModifyTheConditionAllow){
		
			hintergrundConditionKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
			hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
	
			// The new row is highlighted first, then the previous one is reset. Clicking the same
			// row again therefore leaves it not pressed.
			if(conditionKindNodesClickedView != null){
	
				hintergrundConditionKindNodes = (RelativeLayout) conditionKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
				hintergrundConditionKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			}
	
			if(virtualHomeegramConditionID != 0){
	
				clickedViewConditionKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
	
				HomeegramConditionKindNodeshorizontalScrollView.post(new Runnable() {
					@Override
					public void run() {
						// Scrolls so the clicked row sits half its width left of its own start. A
						// left of 600 and width of 200 give x = 500. This is posted so the sizes
						// have been measured.
						HomeegramConditionKindNodeshorizontalScrollView.scrollTo(clickedViewConditionKindNodes.getLeft() -
								clickedViewConditionKindNodes.getWidth() / 2, 0);
					}
				});
			}
	
			RelativeLayout ConditionKindNodesLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_nodes_layout);
			conditionKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
			Animation animation = new AlphaAnimation(0.0f,1.0f);
			animation.setDuration(animationDuration);
			conditionKindNodesWithLayer.startAnimation(animation);
			conditionKindNodesWithLayer.setOnClickListener(ConditionKindNodesWithLayerListener);
	
			RelativeLayout conditionKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_condition_kind_selection_layout);
			Animation animation2 = new AlphaAnimation(0.0f,1.0f);
			animation2.setDuration(animationDuration);
			conditionKindSelectionLayout.startAnimation(animation2);
			conditionKindSelectionLayout.setVisibility(View.VISIBLE);
	
			conditionKindNodesWithLayer.setClickable(true);
			ConditionKindNodesLayout.addView(conditionKindNodesWithLayer);
	
			// Builds the selection row for kind 2 (attribute/node) after the node overlay is in
			// place.
			addViewsHorizentalConditionKindSelectionView(2);
	
			conditionKindNodesClickedView = v;
		}else{
			
			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();
		}
	}
	
	
}

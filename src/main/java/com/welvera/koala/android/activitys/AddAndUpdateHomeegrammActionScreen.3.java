package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.welvera.koala.android.R;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * The rows and white layers are inflated without a parent view. They are attached later with
 * addView.
 */
@SuppressLint("InflateParams") 
public class AddAndUpdateHomeegrammActionScreen extends ActionBarActivity {

	
	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;
	LayoutInflater inflater;

	HorizontalScrollView HomeegramActionKindhorizontalScrollView;
	HorizontalScrollView HomeegramActionKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramActionSelectionhorizontalScrollView;

	/**
	 * A value of 0 means no existing action is being edited.
	 */
	int virtualHomeegramActionID = 0;
	int virtualHomeegramActionIDCopy = 0;
	long animationDuration = 150;
	View actionKindWithLayer;
	View actionKindSelectionWithLayer;
	View actionKindNodesWithLayer;

	View actionKindNodesClickedView;
	View actionKindClickedView;

	HomeegramActionVirtualObject action;

	WelveraSettings settings;

	private View.OnClickListener actionKindListener = new View.OnClickListener() {
		public void onClick(View v) {
			onActionKindButtonClick(v);
		}
	};

	private View.OnClickListener actionKindWithLayerListener = new View.OnClickListener() {
		public void onClick(View v) {
			onActionKindWithLayerClick(v);
		}
	};

	//Action Bar erstellen
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
		case R.id.action_item_text:

			boolean isActionComplete = false;

			// Only the first non-null part is checked, in this order: attribute, notification,
			// group. Device actions need both a node and an attribute, and group actions need both
			// a group and an attribute type.
			if (action.getHomeegramActionAttribute() != null) {
				if (action.getHomeegramActionAttribute().getAttributeID() != 0
						&& action.getHomeegramActionAttribute().getNodeID() != 0) {
					isActionComplete = true;
				}
			} else if (action.getHomeegramActionNotification() != null) {
				// The typed text is copied into the notification before its length is checked. If
				// the text field is not in the layout, the message already stored is the one that
				// gets checked.
				EditText actionKindSelectionSetTextLayoutHintDescription = (EditText) findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text);

				if (actionKindSelectionSetTextLayoutHintDescription != null) {
					action.getHomeegramActionNotification().setMessage(
							actionKindSelectionSetTextLayoutHintDescription
									.getText().toString());
				}

				if (action.getHomeegramActionNotification().getMessage()
						.length() > 0) {
					isActionComplete = true;
				}

			} else if (action.getHomeegramActionGroup() != null) {
				if (action.getHomeegramActionGroup().getGroupID() != 0
						&& action.getHomeegramActionGroup().getAttributeType() != 0) {
					isActionComplete = true;
				}
			}

			if (isActionComplete) {

				// Nur beim Bearbeiten der Action relevant
				// Action ersetzen
				ArrayList<HomeegramActionVirtualObject> copySettingsNewActions = new ArrayList<HomeegramActionVirtualObject>();
				copySettingsNewActions.addAll(settings.newActions);

				boolean replaceAction = false;
				for (HomeegramActionVirtualObject oldHomeegramAction : copySettingsNewActions) {
					// The match uses virtualHomeegramActionIDCopy, not virtualHomeegramActionID,
					// because onActionKindWithLayerClick resets virtualHomeegramActionID to 0
					// while the copy keeps the ID of the action being edited. If the copy is 0,
					// any entry whose virtual ID is also 0 is replaced instead of a new one being
					// appended.
					if (oldHomeegramAction.getVirtualHomeegramActionID() == virtualHomeegramActionIDCopy) {
						settings.newActions.set(settings.newActions
								.indexOf(oldHomeegramAction), action);
						
						// If an attribute or notification action has its own action ID still at 0,
						// the stored action's homeegram action ID is set to 0 as well. Group
						// actions are left untouched here.
						if(action.getHomeegramActionAttribute() != null){
							if(action.getHomeegramActionAttribute().getActionAttributeID() == 0){
								settings.newActions.get(settings.newActions.indexOf(action)).setHomeegramActionID(0);
							}
						}else if(action.getHomeegramActionNotification() != null){
							if(action.getHomeegramActionNotification().getActionNotificationID() == 0){
								settings.newActions.get(settings.newActions.indexOf(action)).setHomeegramActionID(0);
							}
						}
						replaceAction = true;
					}
				}
				if (!replaceAction) {
					// Beim Erzeugen der Action sinnvoll
					settings.newActions.add(action);
				}

				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
				
			} else {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.KOALAGRAMS_KOALAGRAM_ACTION_NOT_COMPLETE),
						Toast.LENGTH_LONG).show();
			}

			break;

		default:
			break;
		}
		// Every menu item, including ones not handled, is reported as consumed.
		return true;
	}
	
	public void ButtonOnClick(View v) {

		switch (v.getId()) {
		case R.id.deleteHomeegrammAction:
		case R.id.deleteHomeegrammActionText:

			// Action löschen
			ArrayList<HomeegramActionVirtualObject> copySettingsNewActions = new ArrayList<HomeegramActionVirtualObject>();
			copySettingsNewActions.addAll(settings.newActions);

			for (HomeegramActionVirtualObject oldHomeegramActionVirtualObject : copySettingsNewActions) {
				if (oldHomeegramActionVirtualObject.getVirtualHomeegramActionID() == virtualHomeegramActionID) {
					settings.newActions
							.remove(oldHomeegramActionVirtualObject);
				}
			}
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);

			break;

		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
		}
		// True is returned for every key, so keys other than back are consumed here too.
		return true;
	}

	// Start des Ablaufs
	// Button klick auf Aktions Typ
	// Hervorheben des Auswahlbuttons
	// Layout mit weis zum schliesen erzeugen
	// ID vom Button auslesen und Layout fuer Anschluss erzeugen
	public void onActionKindButtonClick(View v) {

		// Trigger Kind Layout mit Hintergrund hervorheben
		LinearLayout imgViewButtonLayout = (LinearLayout) v
				.findViewById(R.id.list_trigger_kind_layout_bg);

		imgViewButtonLayout
				.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		// Layout vorbereiten
		RelativeLayout actionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_layout);
		RelativeLayout actionLayout = null;
		// A new white layer is inflated on every kind click. It is added to add_action_kind_layout
		// below and removed again in onActionKindWithLayerClick.
		actionKindWithLayer = inflater.inflate(
				R.layout.white_layout_homeegramm, null);

		// Animation für Weiß Layout anpassen
		Animation animation = new AlphaAnimation(0f, 1.0f);
		animation.setDuration(animationDuration);

		actionKindWithLayer.startAnimation(animation);

		actionKindWithLayer.setOnClickListener(actionKindWithLayerListener);

		// Trigger, Aktions Kind Layout auswaehlen
		switch ((Integer) v.getTag()) {

		case 1:
			actionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
			((TextView) actionLayout
					.findViewById(R.id.add_action_kind_nodes_text))
					.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_CHOOSE_DEVICE));
			addViewsHorizentalActionKindNodesView();
			
			// A fresh action of this kind is only built when virtualHomeegramActionID is 0. When
			// an action is being edited, the loaded action is kept. After the layer has been
			// dismissed the ID is 0, so picking a kind again always starts a new action.
			if(virtualHomeegramActionID == 0){
				action = new HomeegramActionVirtualObject();
				action.setHomeegramActionAttribute(new HomeegramActionAttribute());
			}
			
			break;
		case 3:
			actionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
			addViewsHorizentalActionKindSelectionView(3);

			
			if(virtualHomeegramActionID == 0){
				action = new HomeegramActionVirtualObject();
				action.setHomeegramActionNotification(new HomeegramActionNotification());
			}
			
			break;
		case 4:
			actionLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
			((TextView) actionLayout
					.findViewById(R.id.add_action_kind_nodes_text))
					.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_CHOOSE_GROUP));
			addViewsHorizentalActionKindGroupsView();
			
			if(virtualHomeegramActionID == 0){
				action = new HomeegramActionVirtualObject();
				action.setHomeegramActionGroup(new HomeegramActionGroup());
			}
			
			break;
		}

		if (actionLayout != null) {
			animation = new AlphaAnimation(0f, 1.0f);
			animation.setDuration(animationDuration);

			actionLayout.startAnimation(animation);
			actionLayout.setVisibility(View.VISIBLE);
		}

		// The layer is made clickable so that a tap on it reaches actionKindWithLayerListener and
		// closes the open panels.
		actionKindWithLayer.setClickable(true);
		actionKindLayout.addView(actionKindWithLayer);

		actionKindClickedView = v;
	}

	// Click Listener fuer den Hintergrud
	public void onActionKindWithLayerClick(View v) {
		RelativeLayout actionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_layout);

		Animation animation = new AlphaAnimation(0.37f, 1.0f);
		animation.setDuration(animationDuration);

		actionKindLayout.startAnimation(animation);
		actionKindLayout.removeView(actionKindWithLayer);

		// Dismissing the layer discards the action in progress and returns the screen to the state
		// for creating a new action.
		virtualHomeegramActionID = 0;
		animationDuration = 150;
		action = new HomeegramActionVirtualObject();

		RelativeLayout actionSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_layout);
		if (actionSelectionKindLayout.getVisibility() == View.VISIBLE) {
			actionSelectionKindLayout.setVisibility(View.GONE);
			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			HomeegramActionSelectionhorizontalScrollView
					.getChildAt(0)
					.startAnimation(animation);
			// A HorizontalScrollView can hold only one direct child, so the row built for this
			// panel has to be removed before a kind is picked again and a new row is added.
			HomeegramActionSelectionhorizontalScrollView.removeViewAt(0);

		}

		RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_action_kind_nodes_layout);
		if (triggerKindNodesLayout.getVisibility() == View.VISIBLE) {
			HomeegramActionKindNodeshorizontalScrollView
					.getChildAt(0)
					.startAnimation(animation);
			HomeegramActionKindNodeshorizontalScrollView.removeViewAt(0);
			triggerKindNodesLayout.setVisibility(View.GONE);

			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			triggerKindNodesLayout.startAnimation(animation);

			actionKindNodesClickedView = null;
		}
		
		RelativeLayout actionKindSelectionSetTextLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_text_layout);
		if (actionKindSelectionSetTextLayout.getVisibility() == View.VISIBLE) {
			actionKindSelectionSetTextLayout.setVisibility(View.GONE);
			
			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			actionKindSelectionSetTextLayout.startAnimation(animation);
		}

		if (actionKindSelectionWithLayer != null) {
			animation = new AlphaAnimation(0.37f, 1.0f);
			animation.setDuration(animationDuration);

			actionKindSelectionWithLayer.startAnimation(animation);
			actionSelectionKindLayout
					.removeView(actionKindSelectionWithLayer);
			actionKindSelectionWithLayer = null;
		}

		if (actionKindNodesWithLayer != null) {
			animation = new AlphaAnimation(0.37f, 1.0f);
			animation.setDuration(animationDuration);

			actionKindNodesWithLayer.startAnimation(animation);
			triggerKindNodesLayout.removeView(actionKindNodesWithLayer);
			actionKindNodesWithLayer = null;
		}

		RelativeLayout actionKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_action_kind_selection_set_seekbar_layout);
		if (actionKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE) {
			actionKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(animationDuration);

			actionKindSelectionSetSeekbarLayout.startAnimation(animation);
		}

		// actionKindClickedView is set at the end of onActionKindButtonClick, and this layer only
		// exists after such a click.
		LinearLayout imgViewButtonLayout = (LinearLayout) actionKindClickedView
				.findViewById(R.id.list_trigger_kind_layout_bg);

		imgViewButtonLayout
				.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_action_scroll_view);
		// The scroll is posted so that it runs after the panels hidden above have been laid out
		// again.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, scrollView.getTop());
			}
		});
	}
	
	
	//Horizontales Actions Typ View 
	private void addViewsHorizentalActionKindView(
			ArrayList<HomeegramKindViewObject> homeegramKindViewObjects) {

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		for (HomeegramKindViewObject homeegramKindViewObject : homeegramKindViewObjects) {
			View actionKindView = inflater.inflate(
					R.layout.list_homeegramm_trigger_kind_row,
					null);
			
			actionKindView.setTag(homeegramKindViewObject
					.getHomeegramKindViewObjectType());
			actionKindView.setOnClickListener(actionKindListener);
			
			setActionViewIcon(actionKindView, homeegramKindViewObject);
			
			TextView triggerKindViewSwitchText = (TextView) actionKindView.findViewById(R.id.list_trigger_row_description_text);
			triggerKindViewSwitchText.setText(homeegramKindViewObject.getDescription());
			
			layout.addView(actionKindView);
		}

		HomeegramActionKindhorizontalScrollView.addView(layout);
	}
	//Horizontale View mit Bild hinterlegen
	private void setActionViewIcon(View actionKindView,
			HomeegramKindViewObject homeegramActionVirtualObject) {

		RelativeLayout triggerViewIcon = (RelativeLayout) actionKindView
				.findViewById(R.id.list_trigger_row_icon);

		// A type outside 1, 3 and 4 keeps the layout's default background for the icon.
		switch (homeegramActionVirtualObject.getHomeegramKindViewObjectType()) {
		case 1:
			triggerViewIcon.setBackgroundResource(R.drawable.dimmer0);
			break;
		case 3:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_koalagram_pushnotification);
			break;
		case 4:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_groups_heating_off);
			break;
		}
	}

	//Aktionstypen erstellen und ID zum Erkennen verteilen
	private ArrayList<HomeegramKindViewObject> setHomeegramActions() {

		// The types 1 (device), 3 (notification) and 4 (group) must match the switch cases in
		// onActionKindButtonClick and setActionViewIcon. A type without a case there gets no icon
		// and no panel.
		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();

		HomeegramKindViewObject attributeAction = new HomeegramKindViewObject();
		attributeAction
				.setHomeegramKindViewObjectType(1);
		attributeAction.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_DEVICE) );
		homeegramKindViewObject.add(attributeAction);

		HomeegramKindViewObject notificationAction = new HomeegramKindViewObject();
		notificationAction
				.setHomeegramKindViewObjectType(3);
		notificationAction.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification));
		homeegramKindViewObject.add(notificationAction);

		HomeegramKindViewObject groupAction = new HomeegramKindViewObject();
		groupAction
				.setHomeegramKindViewObjectType(4);
		groupAction.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_GROUP));
		homeegramKindViewObject.add(groupAction);

		return homeegramKindViewObject;
	}

}

/*
 * Lets the user create a new homeegram or edit an existing one, chosen by the "homeegramID" intent
 * extra (0 means create), and shows its triggers, conditions and actions in three grids. The
 * entries being edited live in the shared WelveraSettings lists newTriggers, newConditions and
 * newActions, and setVisibility rebuilds the grids from those lists whenever this screen restarts,
 * so changes made to them while another screen is in front show up here. Saving first sends only
 * the homeegram itself through APICoreCommunication. The trigger, condition and action changes are
 * sent later, when the websocket broadcast receiver sees the matching reply; the
 * send...RequestBefore flags tell it which reply it is waiting for. Deleting works the same way:
 * the screen closes once a later homeegram list no longer contains this ID.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomGridAdapterAction;
import com.welvera.koala.android.customadapter.CustomGridAdapterCondition;
import com.welvera.koala.android.customadapter.CustomGridAdapterTrigger;
import com.welvera.koala.android.dslv.CustomGridView;
import com.welvera.koala.android.functions.ExtensionsManager;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("InflateParams")
public class AddAndUpdateHomeegrammScreen extends ActionBarActivity {

	/**
	 * The homeegram being edited, read from APILocalData in update mode. When adding it starts as
	 * null and is only created if the voice-control toggle is used. The update save and the toggle
	 * handler both change this object in place.
	 */
	Homeegram homeegram;
	/**
	 * ID read from the "homeegramID" extra. 0 means a new homeegram is being added, and any other
	 * value turns on update mode. The delete and update replies are matched against this ID.
	 */
	int homeegramId;

	/**
	 * Set to true on every path in this class that calls finish(), just before the shared lists
	 * are cleared.
	 */
	boolean isProcessFinished = false;
	/**
	 * Seconds passed to abortTimer after each add, update or remove request that returns 0.
	 */
	int abortTimeInSec = 10;
	/**
	 * ID of the newly created homeegram, taken from the add reply. Every queued trigger, condition
	 * and action is attached to this ID.
	 */
	int returnedHomeegramID = 0;

	HelperFunctions functions;
	/**
	 * Local data source. It gives the node list for the master-code check and the stored homeegram
	 * for update mode, and the add reply is checked against its homeegram list.
	 */
	APILocalData apiLocalDate;
	APICoreCommunication apiCoreCommunication;
	WelveraSettings settings;

	LayoutInflater inflater;
	RelativeLayout screen;
	View progressView;
	/**
	 * Created on the UI thread in onCreate.
	 */
	Handler guiHandler;

	/**
	 * Name input. Its length decides whether the OK menu item is enabled, and its text becomes the
	 * homeegram name on save.
	 */
	EditText nameField;
	private CustomGridView myGridViewTrigger;
	private CustomGridView myGridViewCondition;
	private CustomGridView myGridViewAction;

	boolean isUpadetFirstLayoutCall;
	boolean isHomeegramUpdate;

	/**
	 * Flags that the broadcast receiver checks to tell which reply it is waiting for. Each is set
	 * just before its request is sent. The add and update flags are cleared when their reply is
	 * handled; the delete flag stays set until the screen closes.
	 */
	boolean sendAddHomeegramRequestBefore = false;
	boolean sendUpdateHomeegramRequestBefore = false;
	boolean sendDeleteHomeegramRequestBefore = false;
	boolean sendUpdateActivStateBefore = false;

	ArrayList<Node> allNodes;

	/**
	 * Diff lists filled when OK is pressed. The ...ToAdd lists hold entries to send to the server,
	 * and the ...ToDelete lists hold entries of the stored homeegram to remove. The receiver walks
	 * them only after the server answers the save, so they must stay intact until then.
	 */
	ArrayList<HomeegramTriggerVirtualObject> triggerToDelete;
	ArrayList<HomeegramTriggerVirtualObject> triggerToAdd;

	ArrayList<HomeegramConditionVirtualObject> conditionToDelete;
	ArrayList<HomeegramConditionVirtualObject> conditionToAdd;

	ArrayList<HomeegramActionVirtualObject> actionToAdd;
	ArrayList<HomeegramActionVirtualObject> actionToDelete;

	/**
	 * Adapters over m_triggers, m_conditions and m_actions. setVisibility refills those lists in
	 * place and calls notifyDataSetChanged, so the adapters keep working on the same list objects.
	 */
	private CustomGridAdapterTrigger trigger_list_adapter;
	private CustomGridAdapterCondition condition_list_adapter;
	private CustomGridAdapterAction action_list_adapter;

	/**
	 * Backing lists for the three grids. Each holds the shared settings entries followed by one
	 * placeholder whose ID is -1, so every grid always ends with an extra tile, even when it has
	 * no entries.
	 */
	private ArrayList<HomeegramActionVirtualObject> m_actions;
	private ArrayList<HomeegramTriggerVirtualObject> m_triggers;
	private ArrayList<HomeegramConditionVirtualObject> m_conditions;

	/**
	 * Voice-control alias. It is decoded from the homeegram in onCreate, replaced on every edit of
	 * the alias field, and written into the homeegram on save. For a new homeegram it stays null
	 * until the user types.
	 */
	String phoneticName;

	/**
	 * Builds the screen. It decides add or update mode from the intent, seeds the shared settings
	 * lists from the stored homeegram, wires the three grids and the name field, sets up voice
	 * control and registers the websocket receiver. The seeding blocks have to run before the
	 * adapters are created, and setVisibility has to come after all three adapters exist, because
	 * it refreshes them.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		// GUI IDEAS
		// If the user modify a parameter of this homeegram please show
		// him:
		// "PLEASE WAIT SAVING HOMEEGRAMM" Or something like this ...
		// LoadingBar is also Cool

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_and_update_homegramm_screen);

		apiLocalDate = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());

		final Intent intent = getIntent();
		// A missing extra gives the default 0, so a plain launch opens in add mode.
		homeegramId = intent.getIntExtra("homeegramID", 0);

		isUpadetFirstLayoutCall = true;

		if (homeegramId != 0) {
			isHomeegramUpdate = true;
		} else {
			isHomeegramUpdate = false;
		}

		settings = WelveraSettings.getSettingsRef();

		inflater = (LayoutInflater) getBaseContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		guiHandler = new Handler();

		myGridViewTrigger = (CustomGridView) this
				.findViewById(R.id.grid_view_trigger);
		myGridViewCondition = (CustomGridView) this
				.findViewById(R.id.grid_view_condition);
		myGridViewAction = (CustomGridView) this
				.findViewById(R.id.grid_view_action);
		nameField = (EditText) this
				.findViewById(R.id.update_homeegram_screen_edittext);

		triggerToDelete = new ArrayList<HomeegramTriggerVirtualObject>();
		triggerToAdd = new ArrayList<HomeegramTriggerVirtualObject>();

		conditionToDelete = new ArrayList<HomeegramConditionVirtualObject>();
		conditionToAdd = new ArrayList<HomeegramConditionVirtualObject>();

		actionToAdd = new ArrayList<HomeegramActionVirtualObject>();
		actionToDelete = new ArrayList<HomeegramActionVirtualObject>();

		// Emptying the shared lists first keeps entries from an earlier session out of this one.
		// In update mode they are refilled right below from the stored homeegram. Only the
		// trigger, condition and action lists are reset here.
		settings.newActions.clear();
		settings.newTriggers.clear();
		settings.newConditions.clear();

		if (isHomeegramUpdate == true) {
			allNodes = apiLocalDate.getNodes();
			// getHomeegram can return null, which the null checks below allow for. In that case
			// the grids start empty, the title falls back to the add heading, and OK just closes
			// the screen.
			homeegram = apiLocalDate.getHomeegram(homeegramId);
			if (homeegram != null) {
				nameField.setText(Functions.decodeUTF(homeegram.getName()));
			}

			TextView deleteButtonText = (TextView) this
					.findViewById(R.id.deleteHomeegramText);
			deleteButtonText
					.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_DELETE_KOALAGRAM_BTN);

		} else {
			// A new homeegram has nothing to delete, so the delete row is hidden.
			findViewById(R.id.deleteHomeegram).setVisibility(View.GONE);
		}

		/**
		 * TRIGGER
		 */
		m_triggers = new ArrayList<HomeegramTriggerVirtualObject>();
		// Each stored attribute, time and celestial trigger is wrapped in a
		// HomeegramTriggerVirtualObject that carries the stored trigger's own ID. The save step
		// later matches edited entries against fresh wrappers of the originals by this ID.
		if (homeegram != null) {

			ArrayList<HomeegramTriggerVirtualObject> toAddedTriggers = new ArrayList<HomeegramTriggerVirtualObject>();

			// create List and shows it
			for (final HomeegramTriggerAttribute triggerAttribute : homeegram
					.getHomeegramTriggerAttributes()) {
				final HomeegramTriggerVirtualObject homeegramTrigger = new HomeegramTriggerVirtualObject();
				homeegramTrigger.setHomeegramTriggerAttribute(triggerAttribute);
				homeegramTrigger.setHomeegramTriggerID(triggerAttribute
						.getTriggerAttributeID());
				toAddedTriggers.add(homeegramTrigger);
			}

			for (final HomeegramTriggerTime triggerTime : homeegram
					.getHomeegramTriggerTimes()) {
				final HomeegramTriggerVirtualObject homeegrammTrigger = new HomeegramTriggerVirtualObject();
				homeegrammTrigger.setHomeegramTriggerTime(triggerTime);
				homeegrammTrigger.setHomeegramTriggerID(triggerTime
						.getTriggerTimeID());
				toAddedTriggers.add(homeegrammTrigger);
			}

			for (final HomeegramTriggerCelestial triggerCelestial : homeegram
					.getHomeegramTriggerCelestials()) {
				final HomeegramTriggerVirtualObject homeegrammTrigger = new HomeegramTriggerVirtualObject();
				homeegrammTrigger
						.setHomeegramTriggerCelestial(triggerCelestial);
				homeegrammTrigger.setHomeegramTriggerID(triggerCelestial
						.getTriggerCelestialID());
				toAddedTriggers.add(homeegrammTrigger);
			}

			// The switch trigger is kept on the homeegram as a number rather than as a list entry.
			// Any value of 1 or more becomes one virtual entry flagged with
			// setSwitchTrigger(true), and no trigger ID is set on it.
			if (homeegram.getTriggerSwitch() >= 1) {
				final HomeegramTriggerVirtualObject homeegrammTrigger = new HomeegramTriggerVirtualObject();
				homeegrammTrigger.setSwitchTrigger(true);
				toAddedTriggers.add(homeegrammTrigger);
			}

			// The same wrapper objects are added to both m_triggers and settings.newTriggers. Both
			// lists therefore share references, which is how setVisibility's virtual-ID
			// renumbering reaches the grid items.
			m_triggers.addAll(toAddedTriggers);
			settings.newTriggers.addAll(toAddedTriggers);

		}
		trigger_list_adapter = new CustomGridAdapterTrigger(this,
				R.layout.grid_homeegramm_trigger_element_layout, m_triggers);
		myGridViewTrigger.setAdapter(trigger_list_adapter);
		// A tile whose view tag is -1 opens the trigger screen with no extras, so a new trigger is
		// created. Any other tile opens it with the entry's virtual ID and switch flag, so that
		// entry is edited. A tile is not opened when it points at the node with profile 5000 and
		// no master code is available.
		myGridViewTrigger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapter,
					final View v, final int position, final long id) {

				// The tag is unboxed by Integer.valueOf, so every tile view must carry an Integer
				// tag.
				final Integer tmpVal = (Integer) v.getTag();

				if (Integer.valueOf(tmpVal) != -1) {

					HomeegramTriggerVirtualObject clickedTrigger = new HomeegramTriggerVirtualObject();
					// The entry is looked up by the row id the grid passes in, not by position.
					clickedTrigger = trigger_list_adapter
							.getItem((int) id);
					Node alarmSystemNode = null;
					boolean isModifyTheAlarmSystemAllow = true;
					// Takes the first node whose profile is 5000 as alarmSystemNode. Only
					// attribute triggers whose node ID equals that node's ID are checked further.
					// Every other trigger, and every trigger when no such node exists, keeps
					// isModifyTheAlarmSystemAllow at true.
					for (final Node foundNode : apiLocalDate.getNodes()) {
						if (foundNode.getProfile() == 5000) {
							alarmSystemNode = foundNode;
							break;
						}
					}
					if (alarmSystemNode != null && clickedTrigger.getHomeegramTriggerAttribute() != null) {
						if (clickedTrigger.getHomeegramTriggerAttribute().getNodeID() == alarmSystemNode.getNodeID()) {
							// Editing is allowed if the "MyPrefsFile" preferences contain a
							// "master_code" key or the session master code in WelveraSettings is
							// not empty. Otherwise the toast below is shown and no screen opens.
							if (getSharedPreferences("MyPrefsFile", 0).contains("master_code") || !TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {
								isModifyTheAlarmSystemAllow = true;
							} else {
								isModifyTheAlarmSystemAllow = false;
							}
						}
					}
					if (isModifyTheAlarmSystemAllow) {
					((RelativeLayout) v
							.findViewById(R.id.list_trigger_kind_nodes_layout_bg))
							.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
					final Intent nextScreen = new Intent(
							getApplicationContext(),
							com.welvera.koala.android.activitys.AddAndUpdateHomeegrammTriggerScreen.class);
					// The virtual ID is the entry's 1-based position given by setVisibility. It
					// goes under the key "virtualHomeegramConditionID", the same key the condition
					// grid uses.
					nextScreen
							.putExtra(
									"virtualHomeegramConditionID",
									trigger_list_adapter.getItem(
											(int) id).getVirtualHomeegramTriggerID());
					// Tells the trigger screen whether this entry is the switch trigger, which has
					// no attribute, time or celestial part.
					nextScreen
							.putExtra(
									"is_switch_trigger",
									trigger_list_adapter.getItem(
											(int) id).isSwitchTrigger());
					startActivity(nextScreen);

					overridePendingTransition(
							R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
					} else {
						Toast.makeText(getApplicationContext(),
								// Fehler-Toast, falls kein Master-Code vorhanden ist
								getString(R.string.KOALAGRAMS_NOTIFICATION_NO_PASSCODE_DESCRIPTION),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					final Intent nextScreen = new Intent(
							getApplicationContext(),
							com.welvera.koala.android.activitys.AddAndUpdateHomeegrammTriggerScreen.class);
					startActivity(nextScreen);
					overridePendingTransition(
							R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
				}
			}
		});

		/**
		 * CONDITIONS
		 */
		m_conditions = new ArrayList<HomeegramConditionVirtualObject>();
		// Conditions are wrapped the same way as triggers, in the order attribute, time,
		// celestial. There is no switch-like entry for conditions.
		if (homeegram != null) {

			ArrayList<HomeegramConditionVirtualObject> toAddedConditions = new ArrayList<HomeegramConditionVirtualObject>();

			// create List and shows it
			for (final HomeegramConditionAttribute conditionAttribute : homeegram
					.getHomeegramConditionAttributes()) {
				final HomeegramConditionVirtualObject homeegramCondition = new HomeegramConditionVirtualObject();
				homeegramCondition
						.setHomeegramConditionAttribute(conditionAttribute);
				homeegramCondition.setHomeegramConditionID(conditionAttribute
						.getConditionAttributeID());
				toAddedConditions.add(homeegramCondition);
			}

			for (final HomeegramConditionTime conditionTime : homeegram
					.getHomeegramConditionTimes()) {
				final HomeegramConditionVirtualObject homeegrammCondition = new HomeegramConditionVirtualObject();
				homeegrammCondition.setHomeegramConditionTime(conditionTime);
				homeegrammCondition.setHomeegramConditionID(conditionTime
						.getConditionTimeID());
				toAddedConditions.add(homeegrammCondition);
			}

			for (final HomeegramConditionCelestial conditionCelestial : homeegram
					.getHomeegramConditionCelestials()) {
				final HomeegramConditionVirtualObject homeegrammCondition = new HomeegramConditionVirtualObject();
				homeegrammCondition
						.setHomeegramConditionCelestial(conditionCelestial);
				homeegrammCondition
						.setHomeegramConditionID(conditionCelestial
								.getConditionCelestialID());
				toAddedConditions.add(homeegrammCondition);
			}
			m_conditions.addAll(toAddedConditions);
			// The same objects go into both lists, as with the triggers.
			settings.newConditions.addAll(toAddedConditions);

		}

		condition_list_adapter = new CustomGridAdapterCondition(this,
				R.layout.grid_homeegramm_trigger_element_layout, m_conditions);
		myGridViewCondition.setAdapter(condition_list_adapter);
		// Same flow as the trigger grid: the placeholder tile opens the condition screen empty,
		// and other tiles pass their virtual ID. The node with profile 5000 is gated by the master
		// code in the same way.
		myGridViewCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapter,
					final View v, final int position, final long id) {

				final Integer tmpVal = (Integer) v.getTag();
				if (Integer.valueOf(tmpVal) != -1) {

					HomeegramConditionVirtualObject clickedCondition = new HomeegramConditionVirtualObject();
					clickedCondition = condition_list_adapter
							.getItem((int) id);
					Node alarmSystemNode = null;
					boolean isModifyTheAlarmSystemAllow = true;
					for (final Node foundNode : apiLocalDate.getNodes()) {
						if (foundNode.getProfile() == 5000) {
							alarmSystemNode = foundNode;
							break;
						}
					}
					// Only attribute conditions carry a node ID, so time and celestial conditions
					// are never gated.
					if (alarmSystemNode != null && clickedCondition.getHomeegramConditionAttribute() != null) {
						if (clickedCondition.getHomeegramConditionAttribute().getNodeID() == alarmSystemNode.getNodeID()) {
							if (getSharedPreferences("MyPrefsFile", 0).contains("master_code") || !TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {
								isModifyTheAlarmSystemAllow = true;
							} else {
								isModifyTheAlarmSystemAllow = false;
							}
						}
					}
					if (isModifyTheAlarmSystemAllow) {
					((RelativeLayout) v
							.findViewById(R.id.list_trigger_kind_nodes_layout_bg))
							.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
					final Intent nextScreen = new Intent(
							getApplicationContext(),
							com.welvera.koala.android.activitys.AddAndUpdateHomeegrammConditionScreen.class);
					nextScreen
							.putExtra(
									"virtualHomeegramConditionID",
									condition_list_adapter.getItem(
											(int) id).getVirtualHomeegramConditionID());
					startActivity(nextScreen);
					overridePendingTransition(
							R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
					} else {
						Toast.makeText(getApplicationContext(),
							// Fehler-Toast, falls kein Master-Code vorhanden ist
							getString(R.string.KOALAGRAMS_NOTIFICATION_NO_PASSCODE_DESCRIPTION),
							Toast.LENGTH_SHORT).show();
					}
				} else {
					final Intent nextScreen = new Intent(
							getApplicationContext(),
							com.welvera.koala.android.activitys.AddAndUpdateHomeegrammConditionScreen.class);
					startActivity(nextScreen);
					overridePendingTransition(
							R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
				}

			}
		});

		/**
		 * ACTIONS
		 */

		m_actions = new ArrayList<HomeegramActionVirtualObject>();
		// Actions come in four kinds and are added in the order attribute, TTS, notification,
		// group. setVisibility numbers them in that order the first time it runs.
		if (homeegram != null) {
			ArrayList<HomeegramActionVirtualObject> toAddedActions = new ArrayList<HomeegramActionVirtualObject>();

			// Add actionAttributes
			for (final HomeegramActionAttribute foundActionAttribute : homeegram
					.getHomeegramActionAttributes()) {
				final HomeegramActionVirtualObject homeegramAction = new HomeegramActionVirtualObject();
				homeegramAction
						.setHomeegramActionAttribute(foundActionAttribute);
				homeegramAction.setHomeegramActionID(foundActionAttribute
						.getActionAttributeID());
				toAddedActions.add(homeegramAction);
			}

			// Add actionTTS
			for (final HomeegramActionTTS foundActionTTS : homeegram
					.getHomeegramActionTTSs()) {
				final HomeegramActionVirtualObject homeegramAction = new HomeegramActionVirtualObject();
				homeegramAction.setHomeegramActionTTS(foundActionTTS);
				homeegramAction
						.setHomeegramActionID(foundActionTTS.getActionTTSID());
				toAddedActions.add(homeegramAction);
			}

			// Add actionNotifications
			for (final HomeegramActionNotification foundActionNotification : homeegram
					.getHomeegramActionNotifications()) {
				final HomeegramActionVirtualObject homeegramAction = new HomeegramActionVirtualObject();
				homeegramAction
						.setHomeegramActionNotification(foundActionNotification);
				homeegramAction.setHomeegramActionID(foundActionNotification
						.getActionNotificationID());
				toAddedActions.add(homeegramAction);
			}

			// Add actionGroups
			for (final HomeegramActionGroup foundActionGroup : homeegram
					.getHomeegramActionGroups()) {
				final HomeegramActionVirtualObject homeegramAction = new HomeegramActionVirtualObject();
				homeegramAction.setHomeegramActionGroup(foundActionGroup);
				homeegramAction.setHomeegramActionID(foundActionGroup
						.getActionGroupID());
				toAddedActions.add(homeegramAction);
			}

			m_actions.addAll(toAddedActions);
			settings.newActions.addAll(toAddedActions);

		}

		action_list_adapter = new CustomGridAdapterAction(this,
				R.layout.grid_homeegramm_trigger_element_layout, m_actions);
		myGridViewAction.setAdapter(action_list_adapter);

		// Same flow as the other grids. The key here is "virtualHomeegramActionID", and only
		// attribute actions are checked against the node with profile 5000.
		myGridViewAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapter,
					final View v, final int position, final long id) {

				final Integer tmpVal = (Integer) v.getTag();
				if (Integer.valueOf(tmpVal) != -1) {

					HomeegramActionVirtualObject clickedAction = new HomeegramActionVirtualObject();

					clickedAction = action_list_adapter
							.getItem((int) id);
					boolean isModifyTheAlarmSystemAllow = true;
					Node alarmSystemNode = null;
					for (final Node foundNode : apiLocalDate.getNodes()) {
						if (foundNode.getProfile() == 5000) {
							alarmSystemNode = foundNode;
							break;
						}
					}
					if (alarmSystemNode != null && clickedAction.getHomeegramActionAttribute() != null) {
						if (clickedAction.getHomeegramActionAttribute().getNodeID() == alarmSystemNode.getNodeID()) {
							if (getSharedPreferences("MyPrefsFile", 0).contains("master_code") || !TextUtils.isEmpty(WelveraSettings.getSettingsRef().masterCodeForOneSession)) {
								isModifyTheAlarmSystemAllow = true;
							} else {
								isModifyTheAlarmSystemAllow = false;
							}
						}
					}
					if (isModifyTheAlarmSystemAllow) {
					((RelativeLayout) v
							.findViewById(R.id.list_trigger_kind_nodes_layout_bg))
							.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
					final Intent nextScreen = new Intent(
							getApplicationContext(),
							com.welvera.koala.android.activitys.AddAndUpdateHomeegrammActionScreen.class);
					nextScreen.putExtra(
							"virtualHomeegramActionID", action_list_adapter.getItem(
									(int) id)
									.getVirtualHomeegramActionID());
					startActivity(nextScreen);
					overridePendingTransition(
							R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
					} else {
						Toast.makeText(getApplicationContext(),
							// Fehler-Toast, falls kein Master-Code vorhanden ist
							getString(R.string.KOALAGRAMS_NOTIFICATION_NO_PASSCODE_DESCRIPTION),
							Toast.LENGTH_SHORT).show();
					}
				} else {
					final Intent nextScreen = new Intent(
							getApplicationContext(),
							com.welvera.koala.android.activitys.AddAndUpdateHomeegrammActionScreen.class);
					startActivity(nextScreen);
					overridePendingTransition(
							R.anim.next_activity_screen_slides_from_right,
							R.anim.old_activity_screen_slides_to_left);
				}

			}
		});

		// Fills all three grids from the shared lists and appends the placeholder tiles. Without
		// this call the grids would show only the raw seeded entries and no add tile.
		setVisibility();

		// A new homeegram needs a name before OK is enabled, so the name field gets focus at once.
		if (!isHomeegramUpdate)
		{
			nameField.setFocusableInTouchMode(true);
			nameField.requestFocus();

		}
		final ActionBar myActionbar = getSupportActionBar();

		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			// Title: the decoded homeegram name when editing, otherwise the add heading. An update
			// whose homeegram could not be loaded also gets the add heading.
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.actionbar_background_red_color)));

			if (isHomeegramUpdate == true && homeegram != null) {
				myActionbar.setTitle(Functions.decodeUTF(homeegram.getName()));

			} else {

				myActionbar.setTitle(getString(
						R.string.KOALAGRAMS_KOALAGRAM_ADD_HEAD));
			}
		}
		// Each change to the name calls invalidateOptionsMenu, which re-runs onPrepareOptionsMenu
		// so OK is enabled or greyed out as the text turns non-empty or empty.
		nameField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, final int start,
					final int before, final int count) {

				AddAndUpdateHomeegrammScreen.this.invalidateOptionsMenu();
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start,
					final int count, final int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

			}
		});

		// Set Alexa Name if homegram != null
		if (homeegram != null) {
			// Must be set before setVoiceControlLayout, which copies phoneticName into the alias
			// field. Both branches call it; without a homeegram the alias stays null.
			phoneticName = Functions.decodeUTF(homeegram.getPhoneticName());
			setVoiceControlLayout();
		} else {
			setVoiceControlLayout();
		}

		// Broadcastreceiver initialisieren
		registerReceiver(
				notificationsFromWebsocketsBroadcastReseiver,
				new IntentFilter(
						com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

	}

	/**
	 * Inflates the menu that holds the text item used as OK. Whether it is enabled is decided each
	 * time in onPrepareOptionsMenu.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	/**
	 * Pairs with the registerReceiver call at the end of onCreate. The receiver can fire until
	 * this point, even after finish() has been called.
	 */
	@Override
	protected void onDestroy() {
		// Broadcastreceiver deaktivieren
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	/**
	 * OK is enabled only while the name field holds at least one character. For example, typing
	 * "a" enables it and deleting that character greys it out again. A missing item is left alone.
	 */
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_item_text);

		//Ist ein Name geschrieben erscheint OK
		if (item != null && nameField.getText().toString().length() > 0) {
			item.setEnabled(true);
		} else if (item != null)
		// im Default ist OK ausgegraut
		{
			item.setEnabled(false);
		}

		return true;
	}

	/**
	 * Klicks der Action Bar Elemente werden an dieser Stelle verarbeitet
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// Up/home discards the edits and closes the screen. The text item saves: in add mode it
		// sends the new homeegram, and in update mode it works out which parts to add or remove
		// and sends the standard values. Every case returns true.
		switch (item.getItemId()) {

		case android.R.id.home:

			isProcessFinished = true;
			// Only the shared action and trigger lists are cleared here before leaving.
			settings.newActions.clear();
			settings.newTriggers.clear();
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
			break;

			case R.id.action_item_text:

				// A progress overlay is added over the root layout. Being clickable, it takes the
				// touches meant for the views below while the reply is awaited.
				screen = (RelativeLayout) this
						.findViewById(R.id.relativeLayout1);
				progressView = inflater.inflate(
						R.layout.dialog_screen_only_progress, null);
				progressView.setClickable(true);
				screen.addView(progressView);

				// Add mode: nothing exists on the server yet, so every shared entry is queued for
				// adding and no delete lists are built.
				if (isHomeegramUpdate == false){

					Homeegram myHomeegram;

					// In add mode the homeegram exists only if the voice toggle created it. A deep
					// copy of it is sent, which carries over the service flags the toggle set.
					if(homeegram == null) {
						myHomeegram = new Homeegram();
					}else{
						myHomeegram = homeegram.getDeepValueCopy();
					}

					myHomeegram.setName(nameField.getText().toString());
					myHomeegram.setPhoneticName(phoneticName);
					// A new homeegram is always sent as active (1).
					myHomeegram.setActive(1);

					final ToggleButton voiceControlAccessButton = (ToggleButton)findViewById(R.id.voice_control_toogle_button);
					// With the toggle checked, both voice services are enabled on the copy through
					// ExtensionsManager before it is sent.
					if (voiceControlAccessButton.isChecked()) {
						myHomeegram = ExtensionsManager
								.enableAlexaService(ExtensionsManager
										.enableGoogleHomeService(myHomeegram));
					}

					// Set before the request so that a reply arriving quickly is still recognised
					// by the receiver.
					sendAddHomeegramRequestBefore = true;

					this.triggerToAdd.addAll(settings.newTriggers);
					this.conditionToAdd.addAll(settings.newConditions);
					this.actionToAdd.addAll(settings.newActions);

					// A result of 0 means the request was handed off. The screen then stays open
					// behind the overlay until the receiver handles the reply. Any other result
					// clears the shared lists and closes without sending any parts.
					if (apiCoreCommunication.addHomeegram(myHomeegram,
							settings.isSimulationMode) == 0) {
						// Nothing todo

						this.abortTimer(abortTimeInSec);

					} else {
						// If the function return a error the Gui should
						// make something (show informations,reset already
						// done changes or something different)
						isProcessFinished = true;
						settings.newActions.clear();
						settings.newTriggers.clear();
						settings.newConditions.clear();
						finish();
						overridePendingTransition(
								0,
								R.anim.old_activity_screen_slides_to_bottem);
					}



				}else{

					// Update mode. Fresh wrappers of the stored homeegram's parts are built the
					// same way as in onCreate and serve as the original state. They are new
					// objects, so removing one from a delete list never touches the shared lists.
					ArrayList<HomeegramTriggerVirtualObject> copyOfTriggerFromUpdatedHomeegramm = new ArrayList<HomeegramTriggerVirtualObject>();
					ArrayList<HomeegramConditionVirtualObject> copyOfConditionFromUpdatedHomeegramm = new ArrayList<HomeegramConditionVirtualObject>();
					ArrayList<HomeegramActionVirtualObject> copyOfActionsFromUpdatedHomeegramm = new ArrayList<HomeegramActionVirtualObject>();

					// Without a stored homeegram, the else branch at the end just discards and
					// closes.
					if (homeegram != null) {
						for (final HomeegramTriggerAttribute triggerAttribute : homeegram
								.getHomeegramTriggerAttributes()) {
							final HomeegramTriggerVirtualObject homeegrammTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegrammTriggerVirtualObject
							.setHomeegramTriggerAttribute(triggerAttribute);
							homeegrammTriggerVirtualObject
							.setHomeegramTriggerID(triggerAttribute
									.getTriggerAttributeID());
							copyOfTriggerFromUpdatedHomeegramm
							.add(homeegrammTriggerVirtualObject);
						}

						for (final HomeegramTriggerTime triggerTime : homeegram
								.getHomeegramTriggerTimes()) {
							final HomeegramTriggerVirtualObject homeegrammTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegrammTriggerVirtualObject
							.setHomeegramTriggerTime(triggerTime);
							homeegrammTriggerVirtualObject
							.setHomeegramTriggerID(triggerTime
									.getTriggerTimeID());
							copyOfTriggerFromUpdatedHomeegramm
							.add(homeegrammTriggerVirtualObject);
						}

						for (final HomeegramTriggerCelestial triggerCelestial : homeegram
								.getHomeegramTriggerCelestials()) {
							final HomeegramTriggerVirtualObject homeegrammTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegrammTriggerVirtualObject
							.setHomeegramTriggerCelestial(triggerCelestial);
							homeegrammTriggerVirtualObject
							.setHomeegramTriggerID(triggerCelestial
									.getTriggerCelestialID());
							copyOfTriggerFromUpdatedHomeegramm
							.add(homeegrammTriggerVirtualObject);
						}

						// The switch trigger is added to the originals as one entry with no ID.
						// Its ID stays whatever a new object defaults to, so the ID-based loops
						// below only pair it when that default is non-zero.
						if(homeegram.getTriggerSwitch() >= 1){
							final HomeegramTriggerVirtualObject homeegrammTriggerVirtualObject = new HomeegramTriggerVirtualObject();
							homeegrammTriggerVirtualObject.setSwitchTrigger(true);
							copyOfTriggerFromUpdatedHomeegramm
							.add(homeegrammTriggerVirtualObject);
						}

						for (final HomeegramConditionAttribute conditionAttribute : homeegram
								.getHomeegramConditionAttributes()) {
							final HomeegramConditionVirtualObject homeegrammConditionVirtualObject = new HomeegramConditionVirtualObject();
							homeegrammConditionVirtualObject
							.setHomeegramConditionAttribute(conditionAttribute);
							homeegrammConditionVirtualObject
							.setHomeegramConditionID(conditionAttribute
									.getConditionAttributeID());
							copyOfConditionFromUpdatedHomeegramm
							.add(homeegrammConditionVirtualObject);
						}

						for (final HomeegramConditionTime conditionTime : homeegram
								.getHomeegramConditionTimes()) {
							final HomeegramConditionVirtualObject homeegrammConditionVirtualObject = new HomeegramConditionVirtualObject();
							homeegrammConditionVirtualObject
							.setHomeegramConditionTime(conditionTime);
							homeegrammConditionVirtualObject
							.setHomeegramConditionID(conditionTime
									.getConditionTimeID());
							copyOfConditionFromUpdatedHomeegramm
							.add(homeegrammConditionVirtualObject);
						}

						for (final HomeegramConditionCelestial conditionCelestial : homeegram
								.getHomeegramConditionCelestials()) {
							final HomeegramConditionVirtualObject homeegrammConditionCelestialVirtualObject = new HomeegramConditionVirtualObject();
							homeegrammConditionCelestialVirtualObject
							.setHomeegramConditionCelestial(conditionCelestial);
							homeegrammConditionCelestialVirtualObject
							.setHomeegramConditionID(conditionCelestial
									.getConditionCelestialID());
							copyOfConditionFromUpdatedHomeegramm
							.add(homeegrammConditionCelestialVirtualObject);
						}

						for (final HomeegramActionAttribute homeegramActionAttribute : homeegram
								.getHomeegramActionAttributes()) {
							final HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
							homeegramActionVirtualObject
							.setHomeegramActionAttribute(homeegramActionAttribute);
							homeegramActionVirtualObject
							.setHomeegramActionID(homeegramActionAttribute
									.getActionAttributeID());
							copyOfActionsFromUpdatedHomeegramm
							.add(homeegramActionVirtualObject);
						}

						for (final HomeegramActionTTS homeegramActionTTS : homeegram
								.getHomeegramActionTTSs()) {
							final HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
							homeegramActionVirtualObject
							.setHomeegramActionTTS(homeegramActionTTS);
							homeegramActionVirtualObject
							.setHomeegramActionID(homeegramActionTTS
									.getActionTTSID());
							copyOfActionsFromUpdatedHomeegramm
							.add(homeegramActionVirtualObject);
						}

						for (final HomeegramActionNotification homeegramActionNotification : homeegram
								.getHomeegramActionNotifications()) {
							final HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
							homeegramActionVirtualObject
							.setHomeegramActionNotification(homeegramActionNotification);
							homeegramActionVirtualObject
							.setHomeegramActionID(homeegramActionNotification
									.getActionNotificationID());
							copyOfActionsFromUpdatedHomeegramm
							.add(homeegramActionVirtualObject);
						}

						for (final HomeegramActionGroup homeegramActionGroup : homeegram
								.getHomeegramActionGroups()) {
							final HomeegramActionVirtualObject homeegramActionVirtualObject = new HomeegramActionVirtualObject();
							homeegramActionVirtualObject
							.setHomeegramActionGroup(homeegramActionGroup);
							homeegramActionVirtualObject
							.setHomeegramActionID(homeegramActionGroup
									.getActionGroupID());
							copyOfActionsFromUpdatedHomeegramm
							.add(homeegramActionVirtualObject);
						}

					// Starts from the widest diff: every shared entry to add and every original to
					// delete. The loops below take out the pairs that are unchanged. Entries whose
					// ID is 0 are skipped by the loops, so they always stay in the add list.
					this.triggerToAdd.addAll(settings.newTriggers);
					this.triggerToDelete
					.addAll(copyOfTriggerFromUpdatedHomeegramm);
					this.conditionToAdd.addAll(settings.newConditions);
					this.conditionToDelete
					.addAll(copyOfConditionFromUpdatedHomeegramm);
					this.actionToAdd.addAll(settings.newActions);
					this.actionToDelete
					.addAll(copyOfActionsFromUpdatedHomeegramm);

					// First pass over triggers. A shared entry leaves triggerToAdd when an
					// original has the same ID and the same value and node (attribute), the same
					// dtstart and rrule compared exactly (time), or the same celestial type and
					// offset (celestial). A non-zero-ID entry of none of these kinds is always
					// dropped from triggerToAdd.
					for (int i = 0; i < settings.newTriggers.size(); i++) {
						if (settings.newTriggers.get(i)
								.getHomeegramTriggerID() != 0) {
							if (settings.newTriggers.get(i)
									.getHomeegramTriggerAttribute() != null) {

								for (int ii = 0; ii < copyOfTriggerFromUpdatedHomeegramm
										.size(); ii++) {
									if (settings.newTriggers
											.get(i)
											.getHomeegramTriggerID() == copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerID()
											&& settings.newTriggers
											.get(i)
											.getHomeegramTriggerAttribute()
											.getValue() == copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerAttribute()
											.getValue()
											&& settings.newTriggers
											.get(i)
											.getHomeegramTriggerAttribute()
											.getNodeID() == copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerAttribute()
											.getNodeID()) {

										this.triggerToAdd
										.remove(settings.newTriggers
												.get(i));
										break;
									}
								}
							} else if (settings.newTriggers.get(i)
									.getHomeegramTriggerTime() != null) {
								for (int ii = 0; ii < copyOfTriggerFromUpdatedHomeegramm
										.size(); ii++) {
									if (settings.newTriggers
											.get(i)
											.getHomeegramTriggerID() == copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerID()
											&& settings.newTriggers
											.get(i)
											.getHomeegramTriggerTime()
											.getDtstart()
											.equals(copyOfTriggerFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramTriggerTime()
													.getDtstart())
													&& settings.newTriggers
													.get(i)
													.getHomeegramTriggerTime()
													.getRrule()
													.equals(copyOfTriggerFromUpdatedHomeegramm
															.get(ii)
															.getHomeegramTriggerTime()
															.getRrule())) {

										this.triggerToAdd
										.remove(settings.newTriggers
												.get(i));
										break;
									}
								}
							} else if (settings.newTriggers.get(i)
									.getHomeegramTriggerCelestial() != null) {

								for (int ii = 0; ii < copyOfTriggerFromUpdatedHomeegramm
										.size(); ii++) {
									if (settings.newTriggers
											.get(i)
											.getHomeegramTriggerID() == copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerID()
											&& settings.newTriggers
											.get(i)
											.getHomeegramTriggerCelestial()
											.getCelestialType() == copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerCelestial()
											.getCelestialType()
											&& settings.newTriggers
											.get(i)
											.getHomeegramTriggerCelestial()
											.getTimeOffset() == copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerCelestial()
											.getTimeOffset()) {

										this.triggerToAdd
										.remove(settings.newTriggers
												.get(i));
										break;
									}
								}

							} else {
								this.triggerToAdd
								.remove(settings.newTriggers.get(i));
							}

							// Second pass: looks at originals with the same ID. When both sides
							// are attribute triggers with equal value and node, both are time
							// triggers with dtstart and rrule equal ignoring case, or both are
							// celestial with equal type and offset, the original leaves
							// triggerToDelete. If the pair is not one of these same-kind pairs,
							// the original is removed as well. Example: an original with ID 7 and
							// value 1, edited to value 0, stays in triggerToDelete while the
							// edited copy stays in triggerToAdd, so the trigger is replaced on the
							// server.
							for (int ii = 0; ii < copyOfTriggerFromUpdatedHomeegramm
									.size(); ii++) {
								if (copyOfTriggerFromUpdatedHomeegramm.get(ii)
										.getHomeegramTriggerID() == settings.newTriggers
										.get(i).getHomeegramTriggerID()) {
									if (copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerAttribute() != null
											&& settings.newTriggers.get(i)
											.getHomeegramTriggerAttribute() != null) {
										if (copyOfTriggerFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramTriggerAttribute()
												.getValue() == settings.newTriggers
												.get(i)
												.getHomeegramTriggerAttribute()
												.getValue()
												&& copyOfTriggerFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramTriggerAttribute()
												.getNodeID() == settings.newTriggers
												.get(i)
												.getHomeegramTriggerAttribute()
												.getNodeID()) {
											this.triggerToDelete
											.remove(copyOfTriggerFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									} else if (copyOfTriggerFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramTriggerTime() != null
											&& settings.newTriggers.get(i)
											.getHomeegramTriggerTime() != null) {
										if (copyOfTriggerFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramTriggerTime()
												.getDtstart()
												.equalsIgnoreCase(settings.newTriggers
														.get(i)
														.getHomeegramTriggerTime()
														.getDtstart())
														&& copyOfTriggerFromUpdatedHomeegramm
														.get(ii)
														.getHomeegramTriggerTime()
														.getRrule()
														.equalsIgnoreCase(settings.newTriggers
																.get(i)
																.getHomeegramTriggerTime()
																.getRrule())) {
											this.triggerToDelete
											.remove(copyOfTriggerFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									} else {
										if (copyOfTriggerFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramTriggerCelestial() != null
												&& settings.newTriggers
												.get(i)
												.getHomeegramTriggerCelestial() != null) {
											if (copyOfTriggerFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramTriggerCelestial()
													.getCelestialType() == settings.newTriggers
													.get(i)
													.getHomeegramTriggerCelestial()
													.getCelestialType()
													&& copyOfTriggerFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramTriggerCelestial()
													.getTimeOffset() == settings.newTriggers
													.get(i)
													.getHomeegramTriggerCelestial()
													.getTimeOffset()) {
												this.triggerToDelete
												.remove(copyOfTriggerFromUpdatedHomeegramm
														.get(ii));
												break;
											}
										} else {
											this.triggerToDelete
											.remove(copyOfTriggerFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									}
								}
							}
						}
					}

					// Conditions use the same two passes as triggers. Attribute conditions compare
					// value and node, time conditions compare dtstart and rrule, and celestial
					// conditions compare only the time of day.
					for (int i = 0; i < settings.newConditions.size(); i++) {
						if (settings.newConditions.get(i)
								.getHomeegramConditionID() != 0) {
							if (settings.newConditions.get(i)
									.getHomeegramConditionAttribute() != null) {

								for (int ii = 0; ii < copyOfConditionFromUpdatedHomeegramm
										.size(); ii++) {
									if (settings.newConditions
											.get(i)
											.getHomeegramConditionID() == copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionID()
											&& settings.newConditions
											.get(i)
											.getHomeegramConditionAttribute()
											.getValue() == copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionAttribute()
											.getValue()
											&& settings.newConditions
											.get(i)
											.getHomeegramConditionAttribute()
											.getNodeID() == copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionAttribute()
											.getNodeID()) {

										this.conditionToAdd
										.remove(settings.newConditions
												.get(i));
										break;
									}
								}
							} else if (settings.newConditions.get(i)
									.getHomeegramConditionTime() != null) {
								for (int ii = 0; ii < copyOfConditionFromUpdatedHomeegramm
										.size(); ii++) {
									if (settings.newConditions
											.get(i)
											.getHomeegramConditionID() == copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionID()
											&& settings.newConditions
											.get(i)
											.getHomeegramConditionTime()
											.getDtstart()
											.equals(copyOfConditionFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramConditionTime()
													.getDtstart())
													&& settings.newConditions
													.get(i)
													.getHomeegramConditionTime()
													.getRrule()
													.equals(copyOfConditionFromUpdatedHomeegramm
															.get(ii)
															.getHomeegramConditionTime()
															.getRrule())) {

										this.conditionToAdd
										.remove(settings.newConditions
												.get(i));
										break;
									}
								}
							} else if (settings.newConditions.get(i)
									.getHomeegramConditionCelestial() != null) {

								for (int ii = 0; ii < copyOfConditionFromUpdatedHomeegramm
										.size(); ii++) {
									if (settings.newConditions
											.get(i)
											.getHomeegramConditionID() == copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionID()
											&& settings.newConditions
											.get(i)
											.getHomeegramConditionCelestial()
											.getTimeOfDay() == copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionCelestial()
											.getTimeOfDay()) {

										this.conditionToAdd
										.remove(settings.newConditions
												.get(i));
										break;
									}
								}

							} else {
								this.conditionToAdd
								.remove(settings.newConditions.get(i));
							}

							// Second pass for conditions. It stops at the first original with the
							// same ID whose contents match, or at the first one that forms no
							// attribute/attribute, time/time or celestial/celestial pair, and
							// takes it out of conditionToDelete.
							for (int ii = 0; ii < copyOfConditionFromUpdatedHomeegramm
									.size(); ii++) {
								if (copyOfConditionFromUpdatedHomeegramm.get(ii)
										.getHomeegramConditionID() == settings.newConditions
										.get(i)
										.getHomeegramConditionID()) {

									if (copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionAttribute() != null
											&& settings.newConditions.get(i)
											.getHomeegramConditionAttribute() != null) {
										if (copyOfConditionFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramConditionAttribute()
												.getValue() == settings.newConditions
												.get(i)
												.getHomeegramConditionAttribute()
												.getValue()
												&& copyOfConditionFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramConditionAttribute()
												.getNodeID() == settings.newConditions
												.get(i)
												.getHomeegramConditionAttribute()
												.getNodeID()) {
											this.conditionToDelete
											.remove(copyOfConditionFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									} else if (copyOfConditionFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramConditionTime() != null
											&& settings.newConditions.get(i)
											.getHomeegramConditionTime() != null) {
										if (copyOfConditionFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramConditionTime()
												.getDtstart()
												.equalsIgnoreCase(settings.newConditions
														.get(i)
														.getHomeegramConditionTime()
														.getDtstart())
														&& copyOfConditionFromUpdatedHomeegramm
														.get(ii)
														.getHomeegramConditionTime()
														.getRrule()
														.equalsIgnoreCase(settings.newConditions
																.get(i)
																.getHomeegramConditionTime()
																.getRrule())) {
											this.conditionToDelete
											.remove(copyOfConditionFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									} else {
										if (copyOfConditionFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramConditionCelestial() != null
												&& settings.newConditions
												.get(i)
												.getHomeegramConditionCelestial() != null) {
											if (copyOfConditionFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramConditionCelestial()
													.getTimeOfDay() == settings.newConditions
													.get(i)
													.getHomeegramConditionCelestial()
													.getTimeOfDay()) {
												this.conditionToDelete
												.remove(copyOfConditionFromUpdatedHomeegramm
														.get(ii));
												break;
											}
										} else {
											this.conditionToDelete
											.remove(copyOfConditionFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									}
								}
							}
						}
					}

					// Actions are matched by ID first and then by kind. Attribute actions compare
					// value and node, TTS compares the text, notification compares the message,
					// and group compares value and attribute type. Only a same-kind match takes
					// the shared entry out of actionToAdd.
					for (int i = 0; i < settings.newActions.size(); i++) {
						if (settings.newActions.get(i)
								.getHomeegramActionID() != 0) {
							if (settings.newActions.get(i) != null) {

								for (int ii = 0; ii < copyOfActionsFromUpdatedHomeegramm
										.size(); ii++) {
									if (settings.newActions.get(i)
											.getHomeegramActionID() == copyOfActionsFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramActionID()) {

										if (settings.newActions.get(i)
												.getHomeegramActionAttribute() != null
												&& copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionAttribute() != null) {
											if (settings.newActions
													.get(i)
													.getHomeegramActionAttribute()
													.getValue() == copyOfActionsFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramActionAttribute()
													.getValue()
													&& settings.newActions
													.get(i)
													.getHomeegramActionAttribute()
													.getNodeID() == copyOfActionsFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramActionAttribute()
													.getNodeID()) {

												this.actionToAdd
												.remove(settings.newActions
														.get(i));
												break;
											}
										} else if (settings.newActions
												.get(i)
												.getHomeegramActionTTS() != null
												&& copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionTTS() != null) {
											if (settings.newActions
													.get(i)
													.getHomeegramActionTTS()
													.getText()
													.equals(copyOfActionsFromUpdatedHomeegramm
															.get(ii)
															.getHomeegramActionTTS()
															.getText())) {

												this.actionToAdd
												.remove(settings.newActions
														.get(i));
												break;
											}

										} else if (settings.newActions
												.get(i)
												.getHomeegramActionNotification() != null
												&& copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionNotification() != null) {
											if (settings.newActions
													.get(i)
													.getHomeegramActionNotification()
													.getMessage()
													.equals(copyOfActionsFromUpdatedHomeegramm
															.get(ii)
															.getHomeegramActionNotification()
															.getMessage())) {

												this.actionToAdd
												.remove(settings.newActions
														.get(i));
												break;
											}

										} else if (settings.newActions
												.get(i)
												.getHomeegramActionGroup() != null
												&& copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionGroup() != null) {
											if (settings.newActions
													.get(i)
													.getHomeegramActionGroup()
													.getValue() == copyOfActionsFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramActionGroup()
													.getValue()
													&& settings.newActions
													.get(i)
													.getHomeegramActionGroup()
													.getAttributeType() == copyOfActionsFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramActionGroup()
													.getAttributeType()) {

												this.actionToAdd
												.remove(settings.newActions
														.get(i));
												break;
											}

										}

									}

								}
							} else {
								// if Action == null
								this.actionToAdd
								.remove(settings.newActions.get(i));
							}

							// Second pass for actions. A matching original leaves actionToDelete
							// when both are attribute, TTS, notification or group with equal
							// contents. An original with the same ID that has no same-kind partner
							// among the first three kinds and is not a group pair is removed too.
							for (int ii = 0; ii < copyOfActionsFromUpdatedHomeegramm
									.size(); ii++) {
								if (copyOfActionsFromUpdatedHomeegramm.get(ii)
										.getHomeegramActionID() == settings.newActions
										.get(i)
										.getHomeegramActionID()) {
									if (copyOfActionsFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramActionAttribute() != null
											&& settings.newActions.get(i)
											.getHomeegramActionAttribute() != null) {
										if (copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionAttribute()
												.getValue() == settings.newActions
												.get(i)
												.getHomeegramActionAttribute()
												.getValue()
												&& copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionAttribute()
												.getNodeID() == settings.newActions
												.get(i)
												.getHomeegramActionAttribute()
												.getNodeID()) {
											this.actionToDelete
											.remove(copyOfActionsFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									} else if (copyOfActionsFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramActionTTS() != null
											&& settings.newActions.get(i)
											.getHomeegramActionTTS() != null) {
										if (copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionTTS()
												.getText()
												.equals(settings.newActions
														.get(i)
														.getHomeegramActionTTS()
														.getText())) {
											this.actionToDelete
											.remove(copyOfActionsFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									} else if (copyOfActionsFromUpdatedHomeegramm
											.get(ii)
											.getHomeegramActionNotification() != null
											&& settings.newActions.get(i)
											.getHomeegramActionNotification() != null) {
										if (copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionNotification()
												.getMessage()
												.equals(settings.newActions
														.get(i)
														.getHomeegramActionNotification()
														.getMessage())) {
											this.actionToDelete
											.remove(copyOfActionsFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									} else {
										if (copyOfActionsFromUpdatedHomeegramm
												.get(ii)
												.getHomeegramActionGroup() != null
												&& settings.newActions.get(i)
												.getHomeegramActionGroup() != null) {
											if (copyOfActionsFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramActionGroup()
													.getValue() == settings.newActions
													.get(i)
													.getHomeegramActionGroup()
													.getValue()
													&& copyOfActionsFromUpdatedHomeegramm
													.get(ii)
													.getHomeegramActionGroup()
													.getAttributeType() == settings.newActions
													.get(i)
													.getHomeegramActionGroup()
													.getAttributeType()) {
												this.actionToDelete
												.remove(copyOfActionsFromUpdatedHomeegramm
														.get(ii));
												break;
											}
										} else {
											this.actionToDelete
											.remove(copyOfActionsFromUpdatedHomeegramm
													.get(ii));
											break;
										}
									}

								}
							}

						}
					}

					// Name and alias are written into the stored homeegram itself before the
					// update request. In update mode the voice toggle has already sent its own
					// changes, so it is not read here.
					homeegram.setName(nameField.getText().toString());
					// If the alias was edited, the new text is used. Otherwise the stored alias is
					// decoded and written back, so the homeegram carries a decoded alias either
					// way.
					if (!TextUtils.equals(Functions.decodeUTF(homeegram.getPhoneticName()), phoneticName)) {
						homeegram.setPhoneticName(phoneticName);
					} else {
						homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
					}
					// Set before the request so the reply is recognised. The diff lists built
					// above wait in the fields until that reply arrives.
					sendUpdateHomeegramRequestBefore = true;
					// A result of 0 keeps the screen open for the receiver, which then sends the
					// diff. Any other result discards the diff and closes.
					if (apiCoreCommunication.updateHomeegramStandardValues(
							homeegram, settings.isSimulationMode) == 0) {
						// Nothing todo

						this.abortTimer(abortTimeInSec);

					} else {
						// If the function return a error the Gui should
						// make something (show informations,reset already
						// done changes or something different)
						isProcessFinished = true;
						settings.newActions.clear();
						settings.newTriggers.clear();
						finish();
						overridePendingTransition(
								0,
								R.anim.old_activity_screen_slides_to_bottem);
					}
					} else {
						isProcessFinished = true;
						settings.newActions.clear();
						settings.newTriggers.clear();
						finish();
						overridePendingTransition(0,
								R.anim.old_activity_screen_slides_to_bottem);
					}
				}

				break;

			default:
				break;
		}

		return true;
	}

	/**
	 * Back discards all three shared lists and slides the screen down, the same as a cancel. Other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Catch back button and fish active running process
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			isProcessFinished = true;
			settings.newActions.clear();
			settings.newTriggers.clear();
			settings.newConditions.clear();
			finish();
			overridePendingTransition(0,
					R.anim.old_activity_screen_slides_to_bottem);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Click handler for the delete row and its label. In update mode it sends removeHomeegram and
	 * keeps the screen open until the receiver gets a homeegram list without this ID. In add mode
	 * there is nothing stored, so it just discards and closes.
	 */
	public void ButtonOnClick(final View v) {

		switch (v.getId()) {
		case R.id.deleteHomeegram:
		case R.id.deleteHomeegramText:

			screen = (RelativeLayout) this
					.findViewById(R.id.relativeLayout1);
			progressView = inflater.inflate(
					R.layout.dialog_screen_only_progress, null);
			progressView.setClickable(true);
			screen.addView(progressView);

			if (isHomeegramUpdate == true) {

				sendDeleteHomeegramRequestBefore = true;

				if (apiCoreCommunication.removeHomeegram(
						homeegram, settings.isSimulationMode) == 0) {
					// Nothing todo

					this.abortTimer(abortTimeInSec);

				} else {
					// If the function return a error the Gui should
					// make something (show informations,reset already done
					// changes or something different)
					isProcessFinished = true;
					settings.newActions.clear();
					settings.newTriggers.clear();
					finish();
					overridePendingTransition(
							0,
							R.anim.old_activity_screen_slides_to_bottem);
				}
			} else {
				isProcessFinished = true;
				settings.newActions.clear();
				settings.newTriggers.clear();
				finish();
				overridePendingTransition(0,
						R.anim.old_activity_screen_slides_to_bottem);
			}

			break;
		default:

			break;
		}
	}

	/**
	 * Runs when returning from a trigger, condition or action screen. The grids are rebuilt from
	 * the shared lists, which pulls in any changes made there, and focus moves to the root layout
	 * instead of an input field.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		this.setVisibility();

		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);
		layout.requestFocus();
	}

	private void abortTimer(final int abortTimeInSec) {
	}

	/**
	 * Rebuilds each grid's list from its shared settings list. It renumbers virtual IDs as 1..n in
	 * list order, appends a placeholder with ID -1, notifies the adapter and expands the grid.
	 * Example: two shared triggers get virtual IDs 1 and 2, and m_triggers holds three items, the
	 * last being the placeholder. An empty list leaves only the placeholder.
	 */
	private void setVisibility() {

		// Refresh listView Trigger
		if (settings.newTriggers.isEmpty()) {

			m_triggers.clear();

			HomeegramTriggerVirtualObject virtualTriggerForThePlusButton = new HomeegramTriggerVirtualObject();
			virtualTriggerForThePlusButton.setHomeegramTriggerID(-1);
			m_triggers.add(virtualTriggerForThePlusButton);

			trigger_list_adapter.notifyDataSetChanged();
			myGridViewTrigger.setExpanded(true);


		} else {

			m_triggers.clear();
			for (int i = 0; i < settings.newTriggers.size(); i++) {
				// Virtual IDs are rewritten on every call, so an ID handed to a child screen
				// refers to a position that can change once the list changes.
				settings.newTriggers.get(i).setVirtualHomeegramTriggerID(i + 1);
			}
			m_triggers.addAll(settings.newTriggers);

			HomeegramTriggerVirtualObject virtualTriggerForThePlusButton = new HomeegramTriggerVirtualObject();
			virtualTriggerForThePlusButton.setHomeegramTriggerID(-1);
			m_triggers.add(virtualTriggerForThePlusButton);

			trigger_list_adapter.notifyDataSetChanged();
			myGridViewTrigger.setExpanded(true);

		}

		// Refresh listView Condition
		if (settings.newConditions.isEmpty()) {

			m_conditions.clear();

			HomeegramConditionVirtualObject virtualConditionForThePlusButton = new HomeegramConditionVirtualObject();
			virtualConditionForThePlusButton.setHomeegramConditionID(-1);
			m_conditions.add(virtualConditionForThePlusButton);

			condition_list_adapter.notifyDataSetChanged();
			myGridViewCondition.setExpanded(true);

		} else {

			m_conditions.clear();
			for (int i = 0; i < settings.newConditions.size(); i++) {
				settings.newConditions.get(i).setVirtualHomeegramConditionID(
						i + 1);
			}
			m_conditions.addAll(settings.newConditions);

			HomeegramConditionVirtualObject virtualConditionForThePlusButton = new HomeegramConditionVirtualObject();
			virtualConditionForThePlusButton.setHomeegramConditionID(-1);
			m_conditions.add(virtualConditionForThePlusButton);

			condition_list_adapter.notifyDataSetChanged();
			myGridViewCondition.setExpanded(true);

		}

		// Refresh listView Action
		if (settings.newActions.isEmpty()) {

			m_actions.clear();

			HomeegramActionVirtualObject virtualActionForThePlusButton = new HomeegramActionVirtualObject();
			virtualActionForThePlusButton.setHomeegramActionID(-1);
			m_actions.add(virtualActionForThePlusButton);

			action_list_adapter.notifyDataSetChanged();

			myGridViewAction.setExpanded(true);

		} else {

			m_actions.clear();
			for (int i = 0; i < settings.newActions.size(); i++) {
				settings.newActions.get(i).setVirtualHomeegramActionID(i + 1);
			}
			m_actions.addAll(settings.newActions);

			HomeegramActionVirtualObject virtualActionForThePlusButton = new HomeegramActionVirtualObject();
			virtualActionForThePlusButton.setHomeegramActionID(-1);
			m_actions.add(virtualActionForThePlusButton);

			action_list_adapter.notifyDataSetChanged();

			myGridViewAction.setExpanded(true);

		}

	}

	/**
	 * Shows the voice block only when ExtensionsManager reports a service enabled in the home
	 * settings; otherwise all three rows are hidden. The toggle state and the alias row follow
	 * whether this homeegram has a voice service enabled. The alias field writes back into
	 * phoneticName on every edit.
	 */
	private void setVoiceControlLayout() {

		final RelativeLayout voiceConrtrolHeaderLayout = (RelativeLayout)findViewById(R.id.voice_control_header_layout);

		final RelativeLayout voiceConrtrolAccessButtonLayout = (RelativeLayout)findViewById(R.id.voice_control_layout);
		final RelativeLayout voiceConrtrolAliasNameLayout = (RelativeLayout)findViewById(R.id.voice_control_name_layout);


		if (ExtensionsManager.isAnyServiceEnabled(
				APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings())) {
			voiceConrtrolHeaderLayout.setVisibility(View.VISIBLE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.VISIBLE);

			if (ExtensionsManager.isAnyVoiceServiceEnabled(
					homeegram)) {
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			} else {
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}

			final ToggleButton voiceControlAccessButton = (ToggleButton)findViewById(R.id.voice_control_toogle_button);
			// The listener is detached before setChecked, because setChecked fires
			// OnCheckedChangeListener. Without this, setting the initial state would run the
			// handler and send an update.
			voiceControlAccessButton.setOnCheckedChangeListener(null);
			if (ExtensionsManager.isAnyVoiceServiceEnabled(
					homeegram)) {
				voiceControlAccessButton.setChecked(true);
				voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
			} else {
				voiceControlAccessButton.setChecked(false);
				voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
			}
			voiceControlAccessButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// In add mode a local homeegram is created here, so the toggle's choice
					// survives until save, where it is deep-copied.
					if (homeegram == null) {
						homeegram = new Homeegram();
					}
					// Checking enables both voice services and unchecking disables both. Name and
					// alias are decoded before being written back.
					if (isChecked) {
						homeegram = ExtensionsManager.enableAlexaService(
								homeegram);
						homeegram = ExtensionsManager.enableGoogleHomeService(
								homeegram);
						homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
						homeegram.setName(Functions.decodeUTF(homeegram.getName()));
						// When editing, the change is sent at once through
						// updateHomeegramStandardValues instead of waiting for OK. When adding, it
						// stays local until the homeegram is saved.
						if (isHomeegramUpdate) {
						APICoreCommunication.getAPIReference(
								getApplicationContext()).updateHomeegramStandardValues(
								homeegram,
								WelveraSettings.getSettingsRef().isSimulationMode);
						}
						voiceConrtrolAliasNameLayout.setVisibility(View.VISIBLE);
					} else {
						ExtensionsManager.disableAlexaService(homeegram);
						ExtensionsManager.disableGoogleHomeService(homeegram);
						homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
						homeegram.setName(Functions.decodeUTF(homeegram.getName()));
						if (isHomeegramUpdate) {
						APICoreCommunication.getAPIReference(
								getApplicationContext()).updateHomeegramStandardValues(
								homeegram,
								WelveraSettings.getSettingsRef().isSimulationMode);
						}
						voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
					}
				}
			});

			final EditText phoneticNameEditText = (EditText)findViewById(R.id.voice_control_name_edit_text);
			// Shows the current alias. afterTextChanged then keeps phoneticName in step, and the
			// save paths read it from there.
			phoneticNameEditText.setText(phoneticName);
			phoneticNameEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					phoneticName = s.toString();
				}
			});
		} else {
			voiceConrtrolHeaderLayout.setVisibility(View.GONE);
			voiceConrtrolAccessButtonLayout.setVisibility(View.GONE);
			voiceConrtrolAliasNameLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Broadcastreceiver zum empfangen der Notifications von Websockets
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		// Handles websocket notifications while this screen exists and acts only on payload
		// messages. Type 12 with the add flag completes an add by sending the queued parts to the
		// new ID. Type 12 with the update flag sends the removals and additions of the diff. Type
		// 22 with the delete flag closes the screen once the list lacks this homeegram.
		@Override
		public void onReceive(final Context context, final Intent intent) {

			try {
				final String receiverAcion = intent.getAction();

				if (receiverAcion
						.equalsIgnoreCase(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					final String websocketType = intent
							.getExtras()
							.getString(
									com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

					if (websocketType
							.equalsIgnoreCase(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						// The library turns the JSON payload into a numeric message type. Only
						// types 12 and 22 are handled below; other types are ignored.
						final int returnType = apiCoreCommunication
								.getWebsocketMessageType(
										intent.getExtras()
										.getString(
												com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

						final JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						Homeegram homeegramFromJSON;

						// After a successful added Homeegramm
						if (returnType == 12
								&& sendAddHomeegramRequestBefore == true) {

							// Add reply: the payload is parsed as a single homeegram.
							homeegramFromJSON = jsonObjectBuilder
									.createHomeegram(intent
											.getExtras()
											.getString(
													com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							// The reply is accepted only if its ID equals the ID of the last
							// homeegram in APILocalData's list. Otherwise the flag stays set and a
							// later reply can still match. An empty local list makes get(-1)
							// throw, which ends up in the outer catch.
							if (homeegramFromJSON != null && apiLocalDate.getHomeegrams()
									.get(apiLocalDate.getHomeegrams().size() - 1)
									.getHomeegramID() == homeegramFromJSON
									.getHomeegramID()) {

								// Cleared first, so a second matching reply cannot send the parts
								// again.
								sendAddHomeegramRequestBefore = false;
								returnedHomeegramID = homeegramFromJSON
										.getHomeegramID();

								// send Trigger
								if (triggerToAdd.size() > 0) {
									// Each queued trigger is sent by its kind, checked in the
									// order attribute, time, celestial. An entry with none of
									// these parts is sent as the switch trigger through
									// updateHomeegramTriggerSwitch with true.
									for (final HomeegramTriggerVirtualObject homeegramTriggerVirtualObject : triggerToAdd) {

										if (homeegramTriggerVirtualObject
												.getHomeegramTriggerAttribute() != null) {
											if (apiCoreCommunication
													.addHomeegramTriggerAttribute(
															returnedHomeegramID,
															homeegramTriggerVirtualObject
															.getHomeegramTriggerAttribute(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}
										} else if (homeegramTriggerVirtualObject
												.getHomeegramTriggerTime() != null) {
											if (apiCoreCommunication
													.addHomeegramTriggerTime(
															returnedHomeegramID,
															homeegramTriggerVirtualObject
															.getHomeegramTriggerTime(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										} else if (homeegramTriggerVirtualObject
												.getHomeegramTriggerCelestial() != null) {
											if (apiCoreCommunication
													.addHomeegramTriggerCelestial(
															returnedHomeegramID,
															homeegramTriggerVirtualObject
															.getHomeegramTriggerCelestial(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										} else if(homeegramTriggerVirtualObject.isSwitchTrigger()){

											if (apiCoreCommunication.updateHomeegramTriggerSwitch(
													returnedHomeegramID,
													true,
													settings.isSimulationMode)
													== 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Koalagramm fehlschlagen
												// callcak bitte
											}
										}
									}
								}
								// senden Condition

								if (conditionToAdd.size() > 0) {
									// Conditions are sent in the same way, to the ID returned by
									// the add.
									for (final HomeegramConditionVirtualObject homeegramConditionVirtualObject : conditionToAdd) {

										if (homeegramConditionVirtualObject
												.getHomeegramConditionAttribute() != null) {
											if (apiCoreCommunication
													.addHomeegramConditionAttribute(
															returnedHomeegramID,
															homeegramConditionVirtualObject
															.getHomeegramConditionAttribute(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										} else if (homeegramConditionVirtualObject
												.getHomeegramConditionTime() != null) {
											if (apiCoreCommunication
													.addHomeegramConditionTime(
															returnedHomeegramID,
															homeegramConditionVirtualObject
															.getHomeegramConditionTime(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										} else if (homeegramConditionVirtualObject
												.getHomeegramConditionCelestial() != null) {
											if (apiCoreCommunication
													.addHomeegramConditionCelestial(
															returnedHomeegramID,
															homeegramConditionVirtualObject
															.getHomeegramConditionCelestial(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										}
									}
								}

								// senden Action
								if (actionToAdd.size() > 0) {
									// Actions are checked in the order attribute, notification,
									// TTS, group, and the first part found decides the call.
									for (final HomeegramActionVirtualObject homeegramActionVirtualObject : actionToAdd) {

										if (homeegramActionVirtualObject
												.getHomeegramActionAttribute() != null) {
											if (apiCoreCommunication
													.addHomeegramActionAttribute(
															returnedHomeegramID,
															homeegramActionVirtualObject
															.getHomeegramActionAttribute(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										} else if (homeegramActionVirtualObject
												.getHomeegramActionNotification() != null) {

											if (apiCoreCommunication
													.addHomeegramActionNotification(
															returnedHomeegramID,
															homeegramActionVirtualObject
															.getHomeegramActionNotification(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										} else if (homeegramActionVirtualObject
												.getHomeegramActionTTS() != null) {

											if (apiCoreCommunication
													.addHomeegramActionTTS(
															returnedHomeegramID,
															homeegramActionVirtualObject
															.getHomeegramActionTTS(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										} else if (homeegramActionVirtualObject
												.getHomeegramActionGroup() != null) {

											if (apiCoreCommunication
													.addHomeegramActionGroup(
															returnedHomeegramID,
															homeegramActionVirtualObject
															.getHomeegramActionGroup(),
															settings.isSimulationMode) == 0) {
												// Nothing to do
											} else {
												// Wenn die Austattung des
												// Homeegramm fehlschlagen
												// callcak bitte
											}

										}

									}
								}
								// The screen closes right after issuing the part requests, without
								// waiting for their replies.
								isProcessFinished = true;
								settings.newTriggers.clear();
								settings.newActions.clear();
								settings.newConditions.clear();

								finish();
								overridePendingTransition(
										0,
										R.anim.old_activity_screen_slides_to_bottem);

							}

						} // After a update homeegramm
						else if (returnType == 12
								&& sendUpdateHomeegramRequestBefore == true) {
							// Update reply: the payload is parsed as a single homeegram and
							// compared with homeegramId.
							homeegramFromJSON = jsonObjectBuilder
									.createHomeegram(
											intent.getExtras().getString(
													com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if (homeegramFromJSON != null) {

								//Nur den aktiv Status updaten
								if (homeegramId == homeegramFromJSON.getHomeegramID() && sendUpdateActivStateBefore == true) {

									//Update nur lokal durchführen, das reicht

									homeegram.setActive(homeegramFromJSON.getActive());
									// This branch needs sendUpdateActivStateBefore. It copies only
									// the active state from the reply into the local homeegram and
									// clears both flags.
									sendUpdateActivStateBefore = false;
									sendUpdateHomeegramRequestBefore = false;

								} else if (homeegramId == homeegramFromJSON.getHomeegramID()) {
									// Any other reply for this homeegram ID answers the save. The
									// flag is cleared, then the diff lists are sent.
									sendUpdateHomeegramRequestBefore = false;

									// Erase from the delete Array TRIGGER
									// if the some
									// trigger not updated

									final Iterator<HomeegramTriggerVirtualObject> triggerToDeleteIterator = triggerToDelete.iterator();
									// Delete entries with no attribute, time or celestial part
									// (switch-trigger entries) are paired off with the first such
									// entry in triggerToAdd, and both are dropped. An unchanged
									// switch trigger is then neither unset nor set again.
									while (triggerToDeleteIterator.hasNext()) {
										final HomeegramTriggerVirtualObject homeegramTriggerVirtualObjectToDelete = triggerToDeleteIterator.next();

										if (homeegramTriggerVirtualObjectToDelete.getHomeegramTriggerAttribute() == null
												&& homeegramTriggerVirtualObjectToDelete.getHomeegramTriggerTime() == null
												&& homeegramTriggerVirtualObjectToDelete.getHomeegramTriggerCelestial() == null) {

											for (final HomeegramTriggerVirtualObject homeegramTriggerVirtualObjectToAdd : triggerToAdd) {

												if (homeegramTriggerVirtualObjectToAdd.getHomeegramTriggerAttribute() == null
														&& homeegramTriggerVirtualObjectToAdd.getHomeegramTriggerTime() == null
														&& homeegramTriggerVirtualObjectToAdd.getHomeegramTriggerCelestial() == null
														&& homeegramTriggerVirtualObjectToAdd.isSwitchTrigger() == homeegramTriggerVirtualObjectToAdd.isSwitchTrigger()) {
													triggerToDeleteIterator.remove();
													// The break right after removing from triggerToAdd
													// ends the for-each before it can step over the
													// changed list.
													triggerToAdd.remove(homeegramTriggerVirtualObjectToAdd);

													break;
												}

											}
										}

									}

									// remove Trigger
									if (triggerToDelete.size() > 0) {
										// Removals use the ID of the stored part. A switch entry
										// is cleared with updateHomeegramTriggerSwitch(false).
										// Trigger and condition removals are issued before their
										// additions, while for actions the additions come first.
										for (final HomeegramTriggerVirtualObject homeegramTriggerVirtualObject : triggerToDelete) {

											if (homeegramTriggerVirtualObject
													.getHomeegramTriggerAttribute() != null) {
												if (apiCoreCommunication
														.removeHomeegramTrigger(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramTriggerVirtualObject
																.getHomeegramTriggerAttribute()
																.getTriggerAttributeID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}
											} else if (homeegramTriggerVirtualObject
													.getHomeegramTriggerTime() != null) {
												if (apiCoreCommunication
														.removeHomeegramTrigger(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramTriggerVirtualObject
																.getHomeegramTriggerTime()
																.getTriggerTimeID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramTriggerVirtualObject
													.getHomeegramTriggerCelestial() != null) {
												if (apiCoreCommunication
														.removeHomeegramTrigger(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramTriggerVirtualObject
																.getHomeegramTriggerCelestial()
																.getTriggerCelestialID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}
											} else if(homeegramTriggerVirtualObject.isSwitchTrigger()){

												if (apiCoreCommunication.updateHomeegramTriggerSwitch(
														homeegramFromJSON.getHomeegramID(),
														false,
														settings.isSimulationMode)
														== 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Koalagramm fehlschlagen
													// callcak bitte
												}
											}
										}
									}

									// add TRIGGER
									if (triggerToAdd.size() > 0) {
										// Additions go to the ID from the reply, using the same
										// kind order as in the add flow. A remaining switch entry
										// is set with updateHomeegramTriggerSwitch(true).
										for (final HomeegramTriggerVirtualObject homeegramTriggerVirtualObject : triggerToAdd) {

											if (homeegramTriggerVirtualObject
													.getHomeegramTriggerAttribute() != null) {
												if (apiCoreCommunication
														.addHomeegramTriggerAttribute(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramTriggerVirtualObject
																.getHomeegramTriggerAttribute(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}
											} else if (homeegramTriggerVirtualObject
													.getHomeegramTriggerTime() != null) {
												if (apiCoreCommunication
														.addHomeegramTriggerTime(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramTriggerVirtualObject
																.getHomeegramTriggerTime(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramTriggerVirtualObject
													.getHomeegramTriggerCelestial() != null) {
												if (apiCoreCommunication
														.addHomeegramTriggerCelestial(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramTriggerVirtualObject
																.getHomeegramTriggerCelestial(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if(homeegramTriggerVirtualObject.isSwitchTrigger()){

												if (apiCoreCommunication.updateHomeegramTriggerSwitch(
														homeegramFromJSON.getHomeegramID(),
														true,
														settings.isSimulationMode)
														== 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Koalagramm fehlschlagen
													// callcak bitte
												}
											}
										}
									}

									// remove Condition

									if (conditionToDelete.size() > 0) {
										// Conditions are removed by the ID of their stored
										// attribute, time or celestial part.
										for (final HomeegramConditionVirtualObject homeegramConditionVirtualObject : conditionToDelete) {

											if (homeegramConditionVirtualObject
													.getHomeegramConditionAttribute() != null) {
												if (apiCoreCommunication
														.removeHomeegramCondition(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramConditionVirtualObject
																.getHomeegramConditionAttribute()
																.getConditionAttributeID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramConditionVirtualObject
													.getHomeegramConditionTime() != null) {
												if (apiCoreCommunication
														.removeHomeegramCondition(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramConditionVirtualObject
																.getHomeegramConditionTime()
																.getConditionTimeID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramConditionVirtualObject
													.getHomeegramConditionCelestial() != null) {
												if (apiCoreCommunication
														.removeHomeegramCondition(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramConditionVirtualObject
																.getHomeegramConditionCelestial()
																.getConditionCelestialID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											}
										}
									}

									// add Condition
									if (conditionToAdd.size() > 0) {
										// Added conditions go to the reply's homeegram ID, by the
										// same kind order as the removals.
										for (final HomeegramConditionVirtualObject homeegramConditionVirtualObject : conditionToAdd) {

											if (homeegramConditionVirtualObject
													.getHomeegramConditionAttribute() != null) {
												if (apiCoreCommunication
														.addHomeegramConditionAttribute(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramConditionVirtualObject
																.getHomeegramConditionAttribute(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramConditionVirtualObject
													.getHomeegramConditionTime() != null) {
												if (apiCoreCommunication
														.addHomeegramConditionTime(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramConditionVirtualObject
																.getHomeegramConditionTime(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramConditionVirtualObject
													.getHomeegramConditionCelestial() != null) {
												if (apiCoreCommunication
														.addHomeegramConditionCelestial(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramConditionVirtualObject
																.getHomeegramConditionCelestial(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											}
										}
									}

									// add Action
									if (actionToAdd.size() > 0) {
										// Actions are added before the stale ones are removed.
										// Each entry is sent by the first part found, in the order
										// attribute, notification, TTS, group.
										for (final HomeegramActionVirtualObject homeegramActionVirtualObject : actionToAdd) {
											if (homeegramActionVirtualObject
													.getHomeegramActionAttribute() != null) {

												if (apiCoreCommunication
														.addHomeegramActionAttribute(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionAttribute(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramActionVirtualObject
													.getHomeegramActionNotification() != null) {

												if (apiCoreCommunication
														.addHomeegramActionNotification(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionNotification(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramActionVirtualObject
													.getHomeegramActionTTS() != null) {

												if (apiCoreCommunication
														.addHomeegramActionTTS(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionTTS(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramActionVirtualObject
													.getHomeegramActionGroup() != null) {

												if (apiCoreCommunication
														.addHomeegramActionGroup(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionGroup(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											}
										}
									}

									// remove Action
									if (actionToDelete.size() > 0) {
										// Stale actions are removed by the ID of their stored
										// part, checked in the same kind order.
										for (final HomeegramActionVirtualObject homeegramActionVirtualObject : actionToDelete) {
											if (homeegramActionVirtualObject
													.getHomeegramActionAttribute() != null) {

												if (apiCoreCommunication
														.removeHomeegramAction(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionAttribute()
																.getActionAttributeID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramActionVirtualObject
													.getHomeegramActionNotification() != null) {

												if (apiCoreCommunication
														.removeHomeegramAction(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionNotification()
																.getActionNotificationID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramActionVirtualObject
													.getHomeegramActionTTS() != null) {

												if (apiCoreCommunication
														.removeHomeegramAction(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionTTS()
																.getActionTTSID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											} else if (homeegramActionVirtualObject
													.getHomeegramActionGroup() != null) {

												if (apiCoreCommunication
														.removeHomeegramAction(
																homeegramFromJSON
																.getHomeegramID(),
																homeegramActionVirtualObject
																.getHomeegramActionGroup()
																.getActionGroupID(),
																settings.isSimulationMode) == 0) {
													// Nothing to do
												} else {
													// Wenn die Austattung des
													// Homeegramm fehlschlagen
													// callcak bitte
												}

											}
										}
									}
									// As with the add, the screen closes right after issuing the
									// requests.
									isProcessFinished = true;
									settings.newActions.clear();
									settings.newTriggers.clear();
									settings.newConditions.clear();
									finish();
									overridePendingTransition(
											0,
											R.anim.old_activity_screen_slides_to_bottem);

								}
							}
							// After a get all Homeegramm call
						} else if (returnType == 22
								&& sendDeleteHomeegramRequestBefore == true) {
							// Delete reply: the payload is parsed as a list of homeegrams.
							final ArrayList<Homeegram> homeegramsFromJSON;
							homeegramsFromJSON = jsonObjectBuilder
									.createHomeegrams(intent
											.getExtras()
											.getString(
													com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							if (homeegramsFromJSON != null) {
								boolean isHomeegramDeleted = true;
								// The loop variable shadows the homeegram field. Only IDs are
								// compared here.
								for (final Homeegram homeegram : homeegramsFromJSON) {
									if (homeegram.getHomeegramID() == homeegramId) {
										isHomeegramDeleted = false;
									}
								}

								// The screen closes only when no listed homeegram has this ID. If
								// it is still listed, the screen waits for a later list.
								if (isHomeegramDeleted) {
									isProcessFinished = true;
									settings.newActions.clear();
									settings.newTriggers.clear();
									finish();
									overridePendingTransition(
											0,
											R.anim.old_activity_screen_slides_to_bottem);
								}
							}
						}
					}
				}
			} catch (final Exception e) {
				// Any exception while handling a notification ends here, for example a missing
				// extra or an empty local list. It only prints an empty line, and the screen stays
				// open.
				System.out.println();
			}
		}
	};

}

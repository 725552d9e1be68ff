/*
 * Lets the user pick a state for the node whose profile is 5000 and either applies it at once by
 * updating that node's attributes or, when the intent's "type" extra names one of the two favorite
 * commands, stores the choice as a Homeegram. onCreate finds the node, reads the type, counts the
 * type-35 group attributes and seeds the group flags, and onResume then rebuilds the list of four
 * or five rows and preselects one. Row taps set the shared field state, and the footer button
 * passes it to saveFavoritCommandOrSystemState. Favorite saves run in two phases: the save method
 * queues action attributes and asks the Core to add a bare Homeegram, then the websocket receiver,
 * once the matching Homeegram arrives, links it to the node, sends the queued actions and closes
 * the screen. The isHomeegramAddingStarted flag ties the two phases together and blocks a second
 * save in between.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterAlarmPanleFavoriteCommand;
import com.welvera.koala.android.elements.FavoriteCommandObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Keeps all selection state in fields shared by the list callbacks, the footer button, the
 * websocket receiver and the save method. The receiver is registered without a handler, so Android
 * runs its onReceive on the main thread, the same thread as the click listeners; the fields are
 * therefore not guarded by locks.
 */
public class CreateFavoriteCommandScreen extends ActionBarActivity
{
	/**
	 * The same list instance is handed to the adapter on first build, so clearing and refilling it
	 * in initialiseListView and then calling notifyDataSetChanged is enough to refresh what the
	 * list shows.
	 */
	private ArrayList<FavoriteCommandObject> favoriteCommandObjects;
	/**
	 * Stays null until the first initialiseListView call. That null check decides whether the
	 * list, header, footer and listeners are built or only refreshed.
	 */
	private CustomExpandableListAdapterAlarmPanleFavoriteCommand favoriteCommandAdapter;

	private APILocalData apiLocalData;
	private APICoreCommunication apiCoreCommunication;
	/**
	 * Set in onCreate to the node with profile 5000, or left null when local data has none, in
	 * which case the group seeding and every save branch are skipped.
	 */
	private Node node;

	/**
	 * Only inflated for the two favorite types. The save path for those types reads the Homeegram
	 * name from it.
	 */
	private EditText exp_header_row_text;
	WelveraSettings welveraSettings;
	ArrayList<Attribute> addAttributes;

	/**
	 * Number of type-34-free group attributes is not what this holds: it counts the node's
	 * attributes of type 35, is given to every row, and bounds the loops that build group actions
	 * in the save method.
	 */
	private int groupSize = 0;
	/**
	 * Group position of the last expanded row. The expand listener collapses this row when another
	 * one opens, and the click listener uses it to spot a repeated tap on the open, selected row.
	 */
	private int lastClickedExpandableViewPosition = 0;

	/**
	 * Read from the intent extra "type" and left empty when the extra is missing. An empty value
	 * or anything other than the two favorite names selects the direct-apply mode.
	 */
	String type = "";
	private LayoutInflater inflater;
	private ExpandableListView myExpList;

	/**
	 * Current on/off choice for each of up to eight groups; groupN maps to the type-35 attribute
	 * with instance N-1. They are public and the adapter is given this activity, and the save
	 * method reads them to build updates or actions.
	 */
	public boolean group1Active = false;
	public boolean group2Active = false;
	public boolean group3Active = false;
	public boolean group4Active = false;
	public boolean group5Active = false;
	public boolean group6Active = false;
	public boolean group7Active = false;
	public boolean group8Active = false;

	/**
	 * Snapshot taken in onCreate alongside the Active flags. In direct-apply mode the save method
	 * sends an update only for groups whose Active flag now differs from this snapshot.
	 */
	public boolean group1ActiveOldState = false;
	public boolean group2ActiveOldState = false;
	public boolean group3ActiveOldState = false;
	public boolean group4ActiveOldState = false;
	public boolean group5ActiveOldState = false;
	public boolean group6ActiveOldState = false;
	public boolean group7ActiveOldState = false;
	public boolean group8ActiveOldState = false;

	/**
	 * Set in onCreate when the matching type-35 attribute reports state 4; they start false and
	 * are only ever set to true in this class.
	 */
	public boolean group1WaitingForAck = false;
	public boolean group2WaitingForAck = false;
	public boolean group3WaitingForAck = false;
	public boolean group4WaitingForAck = false;
	public boolean group5WaitingForAck = false;
	public boolean group6WaitingForAck = false;
	public boolean group7WaitingForAck = false;
	public boolean group8WaitingForAck = false;

	/**
	 * Id of the selected row, 1 to 5, or 0 after the selected row is tapped again to clear it. Set
	 * from stored data in initialiseListView and by row taps; the receiver also reads it to decide
	 * how to order the queued actions.
	 */
	private int state;
	/**
	 * True from the moment a favorite Homeegram is sent to the Core until the receiver sees a
	 * Homeegram with the matching image. While true, the footer button does nothing and the
	 * receiver processes incoming Homeegrams.
	 */
	private boolean isHomeegramAddingStarted;
	public boolean isHomeegramChanged;
	public boolean isHomeegramNew;
	/**
	 * Starts as an empty Homeegram and is replaced in onCreate by the stored favorite Homeegram
	 * with the same image, if one exists. initialiseListView uses its action count and name to
	 * fill the header text.
	 */
	private Homeegram homeegram;
	/**
	 * Actions queued by the save method for a favorite Homeegram. They cannot be sent at save time
	 * because each needs the Homeegram ID, which is only known once the Core reports the new
	 * Homeegram to the receiver.
	 */
	private ArrayList<HomeegramActionAttribute> homeegramActionAttrinutes;
	/**
	 * Rebuilt by the receiver to link the newly reported Homeegram to the node.
	 */
	private Relationship relationship;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before initialiseListView, which runs from onResume and looks up
		// the list view by ID.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_favorite_command_screen);
		// Also fetched again when the footer is built; both calls go to the application context's
		// inflater service.
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both API objects come from shared references keyed on the application context, so this
		// screen sees the same local data and connection as the rest of the app.
		this.apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		this.apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		favoriteCommandObjects = new ArrayList<FavoriteCommandObject>();
		welveraSettings = WelveraSettings.getSettingsRef();
		addAttributes = new ArrayList<Attribute>();
		this.isHomeegramChanged = false;
		this.isHomeegramNew = false;
		this.homeegram = new Homeegram();
		this.homeegramActionAttrinutes = new ArrayList<HomeegramActionAttribute>();
		// Fresh containers on every create, so nothing from an earlier instance of the screen
		// leaks into this one.
		this.relationship = new Relationship();

		// Node and Type
		for (Node foundNode : this.apiLocalData.getNodes())
		{
			// The loop has no break, so if several nodes have profile 5000, the last one in local
			// data is used.
			if (foundNode.getProfile() == 5000)
			{
				this.node = foundNode;
			}
		}

		try
		{
			// getExtras returns null when the intent carries no extras; the resulting exception is
			// caught and type stays empty, which selects the direct-apply mode. A missing key also
			// gives the empty default.
			type = getIntent().getExtras().getString("type", "");
		}
		catch (Exception e)
		{
		}

		// Get the size of the attributes groups.
		if (this.node != null)
		{
			for (Attribute attribute : this.node.getAttributes())
			{
				// Counts group attributes only. Example: a node with attributes of types 34, 35,
				// 35 and 35 gives groupSize 3, so three group rows' worth of flags are used later.
				if (attribute.getAttributeType() == 35)
				{
					groupSize++;
				}
			}
		}

		// Fill the group states from the attributes.
		if ((this.node != null)
				&& (!type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") && (!type
						.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))))
		{
			// Check which group alarm is active or not.
			for (Attribute attribute : this.node.getAttributes())
			{
				// Direct-apply mode: each type-35 attribute seeds the flag of its group from the
				// node's live target value.
				if (attribute.getAttributeType() == 35)
				{
					// Instances 0 to 7 map to groups 1 to 8; any other instance matches no case
					// and is ignored. Setting Active and OldState to the same value means no group
					// counts as changed until the user toggles it.
					switch (attribute.getInstance())
					{
						case 0:
							// The waiting flag is only raised here, never lowered, because all
							// flags start false on each create.
							if (attribute.getState() == 4)
								group1WaitingForAck = true;
							// Only a target value of exactly 1 counts as active; every other
							// value, including 0, clears both flags.
							if (attribute.getTargetValue() == 1)
							{
								this.group1Active = true;
								group1ActiveOldState = true;
							}
							else
							{
								group1Active = false;
								group1ActiveOldState = false;
							}
							break;

						case 1:
							if (attribute.getState() == 4)
								group2WaitingForAck = true;
							if (attribute.getTargetValue() == 1)
							{
								this.group2Active = true;
								group2ActiveOldState = true;
							}
							else
							{
								this.group2Active = false;
								group2ActiveOldState = false;
							}
							break;

						case 2:
							if (attribute.getState() == 4)
								group3WaitingForAck = true;
							if (attribute.getTargetValue() == 1)
							{
								this.group3Active = true;
								group3ActiveOldState = true;
							}
							else
							{
								this.group3Active = false;
								group3ActiveOldState = false;
							}
							break;

						case 3:
							if (attribute.getState() == 4)
								group4WaitingForAck = true;
							if (attribute.getTargetValue() == 1)
							{
								this.group4Active = true;
								group4ActiveOldState = true;
							}
							else
							{
								this.group4Active = false;
								group4ActiveOldState = false;
							}
							break;

						case 4:
							if (attribute.getState() == 4)
								group5WaitingForAck = true;
							if (attribute.getTargetValue() == 1)
							{
								this.group5Active = true;
								group5ActiveOldState = true;
							}
							else
							{
								this.group5Active = false;
								group5ActiveOldState = false;
							}
							break;

						case 5:
							if (attribute.getState() == 4)
								group6WaitingForAck = true;
							if (attribute.getTargetValue() == 1)
							{
								this.group6Active = true;
								group6ActiveOldState = true;
							}
							else
							{
								this.group6Active = false;
								group6ActiveOldState = false;
							}
							break;

						case 6:
							if (attribute.getState() == 4)
								group7WaitingForAck = true;
							if (attribute.getTargetValue() == 1)
							{
								this.group7Active = true;
								group7ActiveOldState = true;
							}
							else
							{
								this.group7Active = false;
								group7ActiveOldState = false;
							}
							break;

						case 7:
							if (attribute.getState() == 4)
								group8WaitingForAck = true;
							if (attribute.getTargetValue() == 1)
							{
								this.group8Active = true;
								group8ActiveOldState = true;
							}
							else
							{
								this.group8Active = false;
								group8ActiveOldState = false;
							}
							break;
					}
				}
			}
		}
		else if ((this.node != null) && (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")))
		{
			// Check if the Homeegram is already in the local data.
			boolean isHomeegramFound = false;

			// Favorite mode one: takes the first stored Homeegram whose image matches and stops
			// looking, so later duplicates are ignored here.
			for (Homeegram foundHomeegram : this.apiLocalData.getHomeegrams())
			{
				if (foundHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
				{
					this.isHomeegramNew = false;
					isHomeegramFound = true;
					// isHomeegramNew stays false either way, as it was already set to false above.
					this.homeegram = foundHomeegram.getDeepValueCopy();
					break;
				}
			}

			// When no stored Homeegram matches, all group flags stay false and the screen starts
			// with nothing chosen for the groups.
			if (isHomeegramFound)
			{
				// Mark the groups used by the Homeegram as active.
				for (HomeegramActionAttribute foundHomeegramActionAttribute : this.homeegram
						.getHomeegramActionAttributes())
				{
					for (Attribute foundAttribute : this.node.getAttributes())
					{
						// Matches by attribute ID only, so any node attribute that an action
						// targets marks the group of its instance, whatever the attribute's type.
						if (foundAttribute.getAttributeID() == foundHomeegramActionAttribute.getAttributeID())
						{
							// Example: a stored action on the attribute with instance 2 sets
							// group3Active and group3ActiveOldState to true; instances outside 0
							// to 7 change nothing.
							switch (foundAttribute.getInstance())
							{
								case 0:
									this.group1Active = true;
									group1ActiveOldState = true;
									break;

								case 1:
									this.group2Active = true;
									group2ActiveOldState = true;
									break;

								case 2:
									this.group3Active = true;
									group3ActiveOldState = true;
									break;

								case 3:
									this.group4Active = true;
									group4ActiveOldState = true;
									break;

								case 4:
									this.group5Active = true;
									group5ActiveOldState = true;
									break;

								case 5:
									this.group6Active = true;
									group6ActiveOldState = true;
									break;

								case 6:
									this.group7Active = true;
									group7ActiveOldState = true;
									break;

								case 7:
									this.group8Active = true;
									group8ActiveOldState = true;
									break;
							}
						}
					}
				}
			}
		}
		else if ((this.node != null) && (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")))
		{
			// Check if the Homeegram is already in the local data.
			boolean isHomeegramFound = false;

			// Favorite mode two: same lookup as mode one, keyed on the second image name.
			for (Homeegram foundHomeegram : this.apiLocalData.getHomeegrams())
			{
				if (foundHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
				{
					this.isHomeegramNew = false;
					isHomeegramFound = true;
					this.homeegram = foundHomeegram.getDeepValueCopy();
					break;
				}
			}

			// Without a match the flags stay false, just as in mode one.
			if (isHomeegramFound)
			{
				// Mark the groups used by the Homeegram as active.
				for (HomeegramActionAttribute foundHomeegramActionAttribute : this.homeegram
						.getHomeegramActionAttributes())
				{
					for (Attribute foundAttribute : this.node.getAttributes())
					{
						if (foundAttribute.getAttributeID() == foundHomeegramActionAttribute.getAttributeID())
						{
							// Same instance-to-group mapping as in mode one, so instance N marks
							// group N+1.
							switch (foundAttribute.getInstance())
							{
								case 0:
									this.group1Active = true;
									group1ActiveOldState = true;
									break;

								case 1:
									this.group2Active = true;
									group2ActiveOldState = true;
									break;

								case 2:
									this.group3Active = true;
									group3ActiveOldState = true;
									break;

								case 3:
									this.group4Active = true;
									group4ActiveOldState = true;
									break;

								case 4:
									this.group5Active = true;
									group5ActiveOldState = true;
									break;

								case 5:
									this.group6Active = true;
									group6ActiveOldState = true;
									break;

								case 6:
									this.group7Active = true;
									group7ActiveOldState = true;
									break;

								case 7:
									this.group8Active = true;
									group8ActiveOldState = true;
									break;
							}
						}
					}
				}
			}
		}

		// Action Bar
		ActionBar myActionbar = getSupportActionBar();
		// The support action bar can be null when the theme has none; then the back arrow, colour
		// and title are simply not set. After this block the receiver is registered, and onDestroy
		// unregisters it.
		if (myActionbar != null)
		{
			// Show Back Button
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
					R.color.actionbar_background_gray_color)));
			// Title follows the mode: one of the two favorite names, or the plain state-change
			// heading for any other type.
			if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
			{
				myActionbar.setTitle(getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_1));
			}
			else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
			{
				myActionbar.setTitle(getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_2));
			}
			else
			{
				myActionbar.setTitle(getString(R.string.MODIFY_SYSTEM_STATE_HEAD));
			}
		}

		// Listener to receive the data from the websocket thread in the
		// CoreAPI.
		registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
				Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}

	// ActionBar - Back Button
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The up arrow closes the screen with the same slide animation as the hardware back key.
		// The method returns true for every item, so no menu item reaches the default handling.
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
				break;

			default:
				break;
		}
		return true;
	}

	@Override
	protected void onResume()
	{
		// Master Code
		final SharedPreferences preferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// When neither a stored master code nor a code for this session exists, the user is sent
		// to MainScreen and this screen finishes. There is no return, so the list is still built
		// below before the screen goes away.
		if (!preferences.contains("master_code")
				&& (WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0))
		{
			// Move to Main Activity.
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
		}

		// Runs on every resume: the first call builds the adapter, header and footer, and later
		// calls only refill the rows and refresh the adapter.
		initialiseListView();
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with the registration at the end of onCreate; each instance registers once and
		// unregisters once.
		unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}

	// Broadcastreceiver to get the notifications from the websocket thread
	// in the CoreAPI.
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		// Handles websocket broadcasts. Open and exception messages do nothing useful, close
		// messages are skipped, and a payload is acted on only while a favorite save is pending
		// and it carries a Homeegram whose image matches this screen's type.
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Missing extras, a null message type or a failure while parsing the payload all
			// throw, and the catch below drops them, so one bad broadcast does not crash the
			// screen.
			try
			{
				// Websocket - Notification from Koala App
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					// Socket opened.
					if (intent
							.getExtras()
							.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
							.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN))
					{
						// Nothing is done on socket open beyond printing an empty line.
						System.out.println();
					}
					else if (!intent
							.getExtras()
							.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
							.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE))
					{
						// Payload received.
						if (intent
								.getExtras()
								.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
								.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
						{
							// Wait for the Homeegram that was added.
							if (isHomeegramAddingStarted)
							{
								// A new builder is made per message; it turns the payload JSON
								// into a Homeegram.
								JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

								// Only payloads that getWebsocketMessageType classifies as 12 are
								// parsed as a Homeegram; all other payloads are ignored and the
								// pending flag stays set.
								if (apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(
										Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 12)
								{
									Homeegram receivedHomeegram = jsonObjectBuilder.createHomeegram(intent
											.getExtras()
											.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

									// The image must match this screen's own type. Example: a
									// screen in mode one that receives a Homeegram with the
									// mode-two image ignores it and keeps waiting.
									if ((type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") && receivedHomeegram
											.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
											|| (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo") && receivedHomeegram
													.getImage()
													.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")))
									{

										// Add the Relationship.
										relationship = new Relationship();
										// The relationship ties the ID assigned by the Core to the
										// node, which is why it can only be built here and not at
										// save time.
										relationship.setHomeegrammID(receivedHomeegram.getHomeegramID());
										relationship.setNodeID(node.getNodeID());
										apiCoreCommunication.addRelationship(relationship,
												welveraSettings.isSimulationMode);

										// Add the Action Attributes.
										// Sort the attributes.
										ArrayList<HomeegramActionAttribute> sorthomeegramActionAttributes = new ArrayList<HomeegramActionAttribute>();

										// Arm or disarm groups: values ON first.
										if ((state == 3) || (state == 4))
										{
											// Add the value ON before.
											for (HomeegramActionAttribute homeegramActionAttribute : homeegramActionAttrinutes)
											{
												// For states 3 and 4 the actions with value 1 go
												// first and those with value 0 follow. Example:
												// queued [g1=0, g2=1, g3=0] is sent as [g2=1, g1=0,
												// g3=0]. In this branch, actions whose value is
												// neither 1 nor 0 are left out.
												if (homeegramActionAttribute.getValue() == 1.0f)
												{
													sorthomeegramActionAttributes.add(homeegramActionAttribute);
												}
											}

											// Add the value OFF at the end.
											for (HomeegramActionAttribute homeegramActionAttribute : homeegramActionAttrinutes)
											{
												// The second pass appends the value-0 actions after
												// all the value-1 ones, keeping their relative order
												// from the queue.
												if (homeegramActionAttribute.getValue() == 0.0f)
												{
													sorthomeegramActionAttributes.add(homeegramActionAttribute);
												}
											}
										}
										else
										{
											// Keep the order.
											sorthomeegramActionAttributes.addAll(homeegramActionAttrinutes);
										}

										// Each action is sent on its own, tagged with the new
										// Homeegram's ID. For states 1, 2 and 5 the queue order is
										// kept, because those actions carry the values 3, 4 and 2.
										for (HomeegramActionAttribute homeegramActionAttribute : sorthomeegramActionAttributes)
										{
											// Copy the action attribute.
											HomeegramActionAttribute homeegramActionAttributeToSend = homeegramActionAttribute
													.getDeepValueCopy();

											// Create the HomeegramActionAttribute
											apiCoreCommunication.addHomeegramActionAttribute(
													receivedHomeegram.getHomeegramID(),
													homeegramActionAttributeToSend, welveraSettings.isSimulationMode);
										}

										// Only one Homeegram is possible so check
										// if there is another and delete it if
										// need.
										if (receivedHomeegram.getImage()
												.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
										{
											// Keeps one Homeegram per image: every other stored
											// Homeegram with the mode-one image and a different ID
											// is removed, so the one just created replaces any
											// older favorite.
											for (Homeegram foundHomeegram : apiLocalData.getHomeegrams())
											{
												// The ID comparison protects the new Homeegram in
												// case local data already contains it when this
												// runs.
												if (foundHomeegram.getImage().equalsIgnoreCase(
														"CAImageInovaFavoriteCommandOne")
														&& (foundHomeegram.getHomeegramID() != receivedHomeegram
																.getHomeegramID()))
												{
													apiCoreCommunication.removeHomeegram(foundHomeegram,
															welveraSettings.isSimulationMode);
												}
											}
										}

										// Only one Homeegram is possible so check
										// if there is another and delete it if
										// need.
										if (receivedHomeegram.getImage()
												.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
										{
											// Same cleanup as above, for the mode-two image.
											for (Homeegram foundHomeegram : apiLocalData.getHomeegrams())
											{
												if (foundHomeegram.getImage().equalsIgnoreCase(
														"CAImageInovaFavoriteCommandTwo")
														&& (foundHomeegram.getHomeegramID() != receivedHomeegram
																.getHomeegramID()))
												{
													apiCoreCommunication.removeHomeegram(foundHomeegram,
															welveraSettings.isSimulationMode);
												}
											}
										}

										// Reset the flag.
										isHomeegramAddingStarted = false;
										// The flag is cleared before finishing so that no later
										// broadcast to this instance repeats the relationship,
										// actions and removals.
										CreateFavoriteCommandScreen.this.finish();
										CreateFavoriteCommandScreen.this.overridePendingTransition(
												R.anim.next_activity_screen_slides_from_left,
												R.anim.old_activity_screen_slides_to_right);
									}
								}
							}
						}
						else if (intent
								.getExtras()
								.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
								.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION))
						{
						}
					}
				}
			}
			catch (Exception ex)
			{
				// Exceptions from any step above end up here and are only answered with an empty
				// printed line.
				System.out.println();
			}
		}
	};

	// Back button of the cell phone
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The hardware back key closes the screen with the same animation as the up arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
		}
		// Back is consumed here; other keys are passed on to the system.
		return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
	}

	/**
	 * Rebuilds the rows, preselects one from the node's live system state (direct mode) or from
	 * the stored favorite Homeegram (favorite modes), and on the first call builds the list view,
	 * header, footer and listeners. It writes state whenever it preselects a row.
	 */
	private void initialiseListView()
	{
		// Clear the Adapter.
		this.favoriteCommandObjects.clear();

		// Add the elements.
		FavoriteCommandObject favoriteCommandObject_1 = new FavoriteCommandObject();
		// Row ids 1 to 5 are the values stored into state and switched on by the save method, so
		// they must stay in step with those cases.
		favoriteCommandObject_1.setId(1);
		favoriteCommandObject_1.setDescription(getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
		// Every row gets the same group count, which the adapter can use to size its group part.
		favoriteCommandObject_1.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObject_1);

		FavoriteCommandObject favoriteCommandObject_2 = new FavoriteCommandObject();
		favoriteCommandObject_2.setId(2);
		favoriteCommandObject_2.setDescription(getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
		favoriteCommandObject_2.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObject_2);

		FavoriteCommandObject favoriteCommandObject_3 = new FavoriteCommandObject();
		favoriteCommandObject_3.setId(3);
		favoriteCommandObject_3.setDescription(getString(R.string.DEVICES_ALARM_PANEL_DETAIL_ARM_GROUPS));
		favoriteCommandObject_3.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObject_3);

		FavoriteCommandObject favoriteCommandObject_4 = new FavoriteCommandObject();
		favoriteCommandObject_4.setId(4);
		favoriteCommandObject_4.setDescription(getString(R.string.DEVICES_ALARM_PANEL_DETAIL_DISARM_GROUPS));
		favoriteCommandObject_4.setGroupSize(this.groupSize);

		// The id-4 row is only listed in favorite modes. In direct mode the list holds ids 1, 2, 3
		// and 5, so the id-5 row sits at position 3.
		if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")
				|| type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
		{
			this.favoriteCommandObjects.add(favoriteCommandObject_4);
		}

		FavoriteCommandObject favoriteCommandObject_5 = new FavoriteCommandObject();
		favoriteCommandObject_5.setId(5);
		favoriteCommandObject_5.setDescription(getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
		favoriteCommandObject_5.setGroupSize(this.groupSize);
		this.favoriteCommandObjects.add(favoriteCommandObject_5);

		// Check which attribute is checked.
		Attribute attributeGetSystemSate = null;
		HomeegramActionAttribute homeegramActionAttributeNotGroupState = null;
		// Starts true; the favorite branches turn it off so that the live system state does not
		// override what the stored Homeegram says.
		boolean isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState = true;
		if (this.node != null)
		{
			// Looks up the node's type-34 attribute, whose target value drives preselection in
			// direct mode and whose ID tells favorite-mode actions apart. It stays null without a
			// node.
			attributeGetSystemSate = Functions.getSpecialAttribute(this.node, 34);
		}

		// Set the Column for the System state.
		if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
		{
			isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState = false;
			// Find the stored favorite command Homeegram.
			for (Homeegram homeegram : this.apiLocalData.getHomeegrams())
			{
				if (homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")
						&& homeegram.getHomeegramActionAttributes().size() > 0)
				{
					// Check when the value of the actionAttribute is of the
					// current attribute of the state.
					if (homeegram.getHomeegramActionAttributes().get(0).getAttributeID() == attributeGetSystemSate
							.getAttributeID())
					{
						// The first action targets the system-state attribute, so it is kept and
						// its value picks the row in the switch further down.
						homeegramActionAttributeNotGroupState = homeegram.getHomeegramActionAttributes().get(0);
						break;
					}
					else
					{
						try
						{
							// Otherwise the first action is treated as a group command: value 0
							// selects the disarm row (id 4), any other value the arm row (id 3).
							// Example: a stored first action with value 0.0 gives state 4.
							if (homeegram.getHomeegramActionAttributes().get(0).getValue() == 0.0f)
							{
								favoriteCommandObject_4.setBeforeClicked(true);
								state = favoriteCommandObject_4.getId();
							}
							else
							{
								favoriteCommandObject_3.setBeforeClicked(true);
								state = favoriteCommandObject_3.getId();
							}
						}
						catch (Exception e)
						{
							// If reading the action fails, the arm row is used as the fallback.
							favoriteCommandObject_3.setBeforeClicked(true);
							state = favoriteCommandObject_3.getId();
						}
						break;
					}
				}
			}
		}
		else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
		{
			// Mode two uses the same rules as mode one, keyed on the second image name.
			isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState = false;
			// Find the stored favorite command Homeegram.
			for (Homeegram homeegram : this.apiLocalData.getHomeegrams())
			{
				if (homeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")
						&& homeegram.getHomeegramActionAttributes().size() > 0)
				{
					// Check when the value of the actionAttribute is of the
					// current attribute of the state.
					if (homeegram.getHomeegramActionAttributes().get(0).getAttributeID() == attributeGetSystemSate
							.getAttributeID())
					{
						homeegramActionAttributeNotGroupState = homeegram.getHomeegramActionAttributes().get(0);
						break;
					}
					else
					{
						try
						{
							// As in mode one, value 0 picks the id-4 row and any other value the
							// id-3 row.
							if (homeegram.getHomeegramActionAttributes().get(0).getValue() == 0.0f)
							{
								favoriteCommandObject_4.setBeforeClicked(true);
								state = favoriteCommandObject_4.getId();
							}
							else
							{
								favoriteCommandObject_3.setBeforeClicked(true);
								state = favoriteCommandObject_3.getId();
							}
						}
						catch (Exception e)
						{
							favoriteCommandObject_3.setBeforeClicked(true);
							state = favoriteCommandObject_3.getId();
						}
						break;
					}
				}
			}
		}

		// Set the Column Icon for the System state.
		if ((attributeGetSystemSate != null) && (isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState))
		{
			// Check which attribute is changed.
			switch ((int) attributeGetSystemSate.getTargetValue())
			{
				case 2:
					favoriteCommandObject_5.setBeforeClicked(true);
					state = favoriteCommandObject_5.getId();
					break;

				case 3:
					favoriteCommandObject_1.setBeforeClicked(true);
					state = favoriteCommandObject_1.getId();
					break;

				case 4:
					favoriteCommandObject_2.setBeforeClicked(true);
					state = favoriteCommandObject_2.getId();
					break;

				case 5:
					favoriteCommandObject_3.setBeforeClicked(true);
					state = favoriteCommandObject_3.getId();
					break;

				default:
					break;
			}
		}
		else if (homeegramActionAttributeNotGroupState != null)
		{
			// Check which attribute is changed.
			switch ((int) homeegramActionAttributeNotGroupState.getValue())
			{
				case 2:
					favoriteCommandObject_5.setBeforeClicked(true);
					state = favoriteCommandObject_5.getId();
					break;

				case 3:
					favoriteCommandObject_1.setBeforeClicked(true);
					state = favoriteCommandObject_1.getId();
					break;

				case 4:
					favoriteCommandObject_2.setBeforeClicked(true);
					state = favoriteCommandObject_2.getId();
					break;

				case 5:
					favoriteCommandObject_3.setBeforeClicked(true);
					state = favoriteCommandObject_3.getId();
					break;

				default:
					break;
			}
		}

		// if adapter haven't created yet do it
		if (favoriteCommandAdapter == null)
		{
			// Built only once per activity; the adapter receives this activity, the row layout and
			// the shared list of rows.
			this.favoriteCommandAdapter = new CustomExpandableListAdapterAlarmPanleFavoriteCommand(
					CreateFavoriteCommandScreen.this, R.layout.list_nodes_row_without_expandet,
					this.favoriteCommandObjects);

			myExpList = (ExpandableListView) findViewById(R.id.favorite_command_list);

			// Footer Button
			this.inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the list as parent gives the footer the right layout parameters,
			// while attachToRoot false leaves the attaching to addFooterView.
			View exp_footer_row_nodes = this.inflater.inflate(R.layout.create_favorite_command_footer, myExpList, false);

			// Save the selected item when the footer button is touched.
			myExpList.addFooterView(exp_footer_row_nodes);
			// The button is looked up inside the footer view, not the activity, because it belongs
			// to the inflated footer.
			Button footer_button = (Button) exp_footer_row_nodes.findViewById(R.id.set_state_button);
			footer_button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The state field is read at tap time, so the save acts on whatever row is
					// selected when the button is pressed.
					saveFavoritCommandOrSystemState(state, type);
				}
			});

			// Header edittextarea | only if type is an Favorite command
			if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
			{
				// Mode one gets an editable header holding the Homeegram name.
				View exp_header = this.inflater.inflate(R.layout.create_favorite_command_header, myExpList, false);
				this.exp_header_row_text = (EditText) exp_header.findViewById(R.id.create_favorite_command_header_text);

				// The header is added before setAdapter, which older Android versions require, and
				// it is not selectable, so tapping it selects no row.
				myExpList.addHeaderView(exp_header, null, false);

				// Get Data

				if ((this.homeegram == null) || (this.homeegram.getHomeegramActionAttributes().size() <= 0))
				{

					// With no stored Homeegram or one without actions, the header shows the
					// default favorite name from resources; otherwise it shows the stored name
					// after passing it through decodeUTF.
					this.exp_header_row_text
							.setText(getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_1));
				}
				else if (this.homeegram.getHomeegramActionAttributes().size() > 0)
				{
					this.exp_header_row_text.setText(Functions.decodeUTF(this.homeegram.getName()));
				}

				// Footer Button Text
				footer_button.setText(R.string.FAVORITE_COMMAND_SAVE_BTN);
			}
			else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
			{
				// Mode two builds the same header as mode one.
				View exp_header = this.inflater.inflate(R.layout.create_favorite_command_header, myExpList, false);
				this.exp_header_row_text = (EditText) exp_header.findViewById(R.id.create_favorite_command_header_text);

				myExpList.addHeaderView(exp_header, null, false);

				// Get Data

				if ((this.homeegram == null) || (this.homeegram.getHomeegramActionAttributes().size() <= 0))
				{
					// The default name for mode two comes from its own string resource.
					this.exp_header_row_text
							.setText(getString(R.string.DEVICES_ALARM_PANEL_DETAIL_LIST_ELEMENT_NAME_FAVORITE_COMMAND_2));
				}
				else if (this.homeegram.getHomeegramActionAttributes().size() > 0)
				{
					this.exp_header_row_text.setText(Functions.decodeUTF(this.homeegram.getName()));
				}

				// Footer Button Text
				footer_button.setText(R.string.FAVORITE_COMMAND_SAVE_BTN);
			}
			else
			{
				// Footer Button Text
				footer_button.setText(R.string.MODIFY_SYSTEM_STATE_SAVE_BTN);
			}

			// Detect Click to the Boolean View Elements.
			myExpList.setAdapter(this.favoriteCommandAdapter);
			// Tapping a row selects it and clears every other row; tapping the selected row again
			// clears it and sets state to 0. Returning false lets the list expand or collapse the
			// row as usual.
			myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
			{
				// Reset to false before every return, so it carries nothing from one tap to the
				// next.
				boolean isAlreadyExpandet = false;

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
				{
					// Set the detail group visible.
					FavoriteCommandObject favoriteCommandObject = favoriteCommandObjects.get(groupPosition);

					// A repeated tap on the open, selected row is consumed so it neither collapses
					// nor loses its selection. Example: with position 2 open and selected, tapping
					// it again returns true; tapping position 0 selects the id-1 row, sets state
					// to 1, and the expand listener collapses position 2.
					if ((groupPosition == lastClickedExpandableViewPosition) && (favoriteCommandObject.isBeforeClicked()))
					{
						this.isAlreadyExpandet = true;
					}
					else
					{
						this.isAlreadyExpandet = false;
					}

					// Already expanded and selected -> consume the click.
					if (this.isAlreadyExpandet)
					{
						this.isAlreadyExpandet = false;
						return true;
					}

					// Deselect all other elements.
					for (FavoriteCommandObject foundFavoriteCommandObject : favoriteCommandObjects)
					{
						// Rows are compared by id rather than by reference, which works because
						// each id appears once in the list.
						if (foundFavoriteCommandObject.getId() != favoriteCommandObject.getId())
						{
							foundFavoriteCommandObject.setBeforeClicked(false);
						}
					}

					// Toggle the selection of the clicked element.
					if (favoriteCommandObject.isBeforeClicked())
					{
						// Clearing the selection sets state to 0, and the save method has no case
						// for 0, so pressing the button then sends nothing.
						favoriteCommandObject.setBeforeClicked(false);
						state = 0;
					}
					else
					{
						favoriteCommandObject.setBeforeClicked(true);
						state = favoriteCommandObject.getId();
					}

					this.isAlreadyExpandet = false;
					// False hands the tap on to the list's default expand or collapse handling.
					return false;
				}
			});

			// Detect if expandable Element is opened.
			myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
			{
				@Override
				public void onGroupExpand(int groupPosition)
				{
					// Only one row stays open: opening a new one collapses the last one. Positions
					// are group positions, so the header does not shift them.
					if (groupPosition != lastClickedExpandableViewPosition)
					{
						myExpList.collapseGroup(lastClickedExpandableViewPosition);
					}
					lastClickedExpandableViewPosition = groupPosition;
				}
			});

			// Position 2 holds the id-3 row in both modes, and position 3 holds the id-4 row only
			// in favorite modes, the only modes where that row can be preselected.
			if (favoriteCommandObject_3.isBeforeClicked())
			{
				// Expand it and show it.
				myExpList.expandGroup(2);
			}
			else if (favoriteCommandObject_4.isBeforeClicked())
			{
				myExpList.expandGroup(3);
			}
		}
		else
		{
			// update data
			this.favoriteCommandAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Direct mode sends attribute updates at once and closes the screen. Favorite modes queue
	 * actions and ask the Core to add a Homeegram, leaving the rest to the receiver. The
	 * parameters shadow the fields of the same names.
	 */
	void saveFavoritCommandOrSystemState(int state, String type)
	{
		// Placeholder that each case replaces before use.
		Attribute attributeSystemSate = new Attribute();
		this.addAttributes.clear();

		// A favorite save is still waiting for the Core to report the new Homeegram.
		if (this.isHomeegramAddingStarted)
		{
			// While a favorite save is pending, further presses are ignored, so one tap sends one
			// Homeegram.
			return;
		}

		// Update the attribute.
		if (this.node != null)
		{
			// Direct-apply mode: any type other than the two favorite names.
			if (!type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")
					&& !type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
			{
				// Check which state is selected.
				switch (state)
				{
					// Id 1 writes target value 3.0 to the node's type-34 attribute and sends the
					// update right away.
					case 1:
						// Partial 1
						attributeSystemSate = Functions.getSpecialAttribute(this.node, 34);
						attributeSystemSate.setTargetValue(3.0f);
						this.apiCoreCommunication.updateAttribute(attributeSystemSate,
								this.welveraSettings.isSimulationMode);
						break;

					// Id 2 writes target value 4.0 to the same attribute.
					case 2:
						// Partial 2
						attributeSystemSate = Functions.getSpecialAttribute(this.node, 34);
						attributeSystemSate.setTargetValue(4.0f);
						this.apiCoreCommunication.updateAttribute(attributeSystemSate,
								this.welveraSettings.isSimulationMode);
						break;

					// Id 3 sends only the groups the user changed. There is no case for 4 because
					// the id-4 row is not listed in this mode, and state 0 sends nothing.
					case 3:
						// Arm groups: update the changed groups.
						ArrayList<Attribute> attributsToUpdate = new ArrayList<Attribute>();

						if (group1Active != group1ActiveOldState)
						{
							// Each changed group is looked up by type 35 and its instance, and its
							// target is set from the new flag.
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 0).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group1Active));
							attributsToUpdate.add(attribute);
						}
						if (group2Active != group2ActiveOldState)
						{
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 1).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group2Active));
							attributsToUpdate.add(attribute);
						}
						if (group3Active != group3ActiveOldState)
						{
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 2).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group3Active));
							attributsToUpdate.add(attribute);
						}
						if (group4Active != group4ActiveOldState)
						{
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 3).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group4Active));
							attributsToUpdate.add(attribute);
						}
						if (group5Active != group5ActiveOldState)
						{
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 4).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group5Active));
							attributsToUpdate.add(attribute);
						}
						if (group6Active != group6ActiveOldState)
						{
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 5).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group6Active));
							attributsToUpdate.add(attribute);
						}
						if (group7Active != group7ActiveOldState)
						{
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 6).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group7Active));
							attributsToUpdate.add(attribute);
						}
						if (group8Active != group8ActiveOldState)
						{
							Attribute attribute = Functions.getSpecialAttribute(this.node, 35, 7).getDeepValueCopy();
							attribute.setTargetValue(Functions.booleanToIntReturnInt(group8Active));
							attributsToUpdate.add(attribute);
						}

						// Sort the attributes.
						ArrayList<Attribute> sortAttributes = new ArrayList<Attribute>();

						// Add the value ON before.
						for (Attribute attribute : attributsToUpdate)
						{
							// Target value 1 goes first and 0 last. Example: if group 3 gets
							// target 1 and group 1 gets target 0, group 3's update is sent before
							// group 1's. Targets other than 1 or 0 are not sent.
							if (attribute.getTargetValue() == 1.0f)
							{
								sortAttributes.add(attribute);
							}
						}

						// Add the value OFF at the end.
						for (Attribute attribute : attributsToUpdate)
						{
							if (attribute.getTargetValue() == 0.0f)
							{
								sortAttributes.add(attribute);
							}
						}

						// Updates are sent one by one in the sorted order.
						for (Attribute attribute : sortAttributes)
						{
							this.apiCoreCommunication.updateAttribute(attribute, this.welveraSettings.isSimulationMode);
						}
						break;

					// Id 5 writes target value 2.0 to the type-34 attribute.
					case 5:
						// Presence
						attributeSystemSate = Functions.getSpecialAttribute(this.node, 34);
						attributeSystemSate.setTargetValue(2.0f);
						this.apiCoreCommunication.updateAttribute(attributeSystemSate,
								this.welveraSettings.isSimulationMode);
						break;
				}

				// Finish.
				this.finish();
				// The screen closes right after the requests are sent, without waiting for any
				// reply.
				this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else
			{
				// This local shadows the field homeegram, so in this branch the name refers to the
				// new object, not the stored favorite.
				Homeegram homeegram = new Homeegram();

				homeegram.setVisible(0);
				homeegram.setActive(1);
				// exp_header_row_text exists only in favorite modes, which is exactly the case
				// this branch handles.
				homeegram.setName(this.exp_header_row_text.getText().toString());
				if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
				{
					homeegram.setImage("CAImageInovaFavoriteCommandOne");
				}
				else
				{
					homeegram.setImage("CAImageInovaFavoriteCommandTwo");
				}

				// Collect the actions and add the Homeegram to the Core; the
				// actions are sent once the Core reports the new Homeegram.
				switch (state)
				{
					// Id 1 queues one action setting the type-34 attribute to 3.0. It is not sent
					// now; the receiver sends it once the Core reports the new Homeegram's ID.
					case 1:

						// Partial 1
						attributeSystemSate = Functions.getSpecialAttribute(this.node, 34).getDeepValueCopy();
						HomeegramActionAttribute newHomeegramActionAttribute_ArmAll = new HomeegramActionAttribute();
						newHomeegramActionAttribute_ArmAll.setAttributeID(attributeSystemSate.getAttributeID());
						newHomeegramActionAttribute_ArmAll.setNodeID(attributeSystemSate.getNodeID());
						newHomeegramActionAttribute_ArmAll.setValue(3.0f);
						this.homeegramActionAttrinutes.add(newHomeegramActionAttribute_ArmAll);

						// Create the Homeegram and send it to the Core and
						// that will send it to the websocket and wait for the
						// response and after that we add the Action
						// attributes.
						Homeegram newHomeegramAlarm_ArmAll = new Homeegram();

						// Basic HomeegramData
						newHomeegramAlarm_ArmAll.setActive(1);
						newHomeegramAlarm_ArmAll.setVisible(0);

						if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
						{
							newHomeegramAlarm_ArmAll.setName(this.exp_header_row_text.getText().toString());
							newHomeegramAlarm_ArmAll.setImage("CAImageInovaFavoriteCommandOne");
						}
						else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
						{
							newHomeegramAlarm_ArmAll.setName(this.exp_header_row_text.getText().toString());
							newHomeegramAlarm_ArmAll.setImage("CAImageInovaFavoriteCommandTwo");
						}

						// Add the Homeegram to the Core.
						this.apiCoreCommunication.addHomeegram(newHomeegramAlarm_ArmAll,
								this.welveraSettings.isSimulationMode);
						// Raised after the add request so the receiver will take the next
						// Homeegram with the matching image, and so further button presses are
						// ignored until then.
						this.isHomeegramAddingStarted = true;
						break;

					// Id 2 queues the type-34 action with value 4.0 and then adds the Homeegram
					// just as id 1 does.
					case 2:

						// Partial 2
						attributeSystemSate = Functions.getSpecialAttribute(this.node, 34).getDeepValueCopy();
						HomeegramActionAttribute newHomeegramActionAttribute_ArmVds = new HomeegramActionAttribute();
						newHomeegramActionAttribute_ArmVds.setAttributeID(attributeSystemSate.getAttributeID());
						newHomeegramActionAttribute_ArmVds.setNodeID(attributeSystemSate.getNodeID());
						newHomeegramActionAttribute_ArmVds.setValue(4.0f);
						this.homeegramActionAttrinutes.add(newHomeegramActionAttribute_ArmVds);

						// Create the Homeegram and send it to the Core and
						// that will send it to the websocket and wait for the
						// response and after that we add the Action
						// attributes.
						Homeegram newHomeegramAlarmArmMulti = new Homeegram();

						// Basic HomeegramData
						newHomeegramAlarmArmMulti.setActive(1);
						newHomeegramAlarmArmMulti.setVisible(0);

						if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
						{
							newHomeegramAlarmArmMulti.setName(this.exp_header_row_text.getText().toString());
							newHomeegramAlarmArmMulti.setImage("CAImageInovaFavoriteCommandOne");
						}
						else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
						{
							newHomeegramAlarmArmMulti.setName(this.exp_header_row_text.getText().toString());
							newHomeegramAlarmArmMulti.setImage("CAImageInovaFavoriteCommandTwo");
						}

						// Add the Homeegram to the Core.
						this.apiCoreCommunication.addHomeegram(newHomeegramAlarmArmMulti,
								this.welveraSettings.isSimulationMode);
						// Same pending flag as for id 1.
						this.isHomeegramAddingStarted = true;
						break;

					// Id 3 queues a value-1 action for each active group within groupSize.
					// Example: groupSize 3 with groups 1 and 3 active queues actions for instances
					// 0 and 2. Groups at or beyond groupSize are skipped.
					case 3:

						// Arm the selected groups.
						Attribute attribute;
						HomeegramActionAttribute newHomeegramActionAttributes;
						// Each pass adds at most one action, for the group whose number is i+1.
						for (int i = 0; i < this.groupSize; i++)
						{

							if ((this.group1Active) && (i == 0) && (state == 3))
							{

								attribute = Functions.getSpecialAttribute(this.node, 35, 0).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}
							else if ((this.group2Active) && (i == 1) && (state == 3))
							{
								attribute = Functions.getSpecialAttribute(this.node, 35, 1).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}
							else if ((this.group3Active) && (i == 2) && (state == 3))
							{
								attribute = Functions.getSpecialAttribute(this.node, 35, 2).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}
							else if ((this.group4Active) && (i == 3) && (state == 3))
							{
								attribute = Functions.getSpecialAttribute(this.node, 35, 3).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}
							else if ((this.group5Active) && (i == 4) && (state == 3))
							{
								attribute = Functions.getSpecialAttribute(this.node, 35, 4).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}
							else if ((this.group6Active) && (i == 5) && (state == 3))
							{
								attribute = Functions.getSpecialAttribute(this.node, 35, 5).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}
							else if ((this.group7Active) && (i == 6) && (state == 3))
							{
								attribute = Functions.getSpecialAttribute(this.node, 35, 6).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}
							else if ((this.group8Active) && (i == 7) && (state == 3))
							{
								attribute = Functions.getSpecialAttribute(this.node, 35, 7).getDeepValueCopy();
								newHomeegramActionAttributes = new HomeegramActionAttribute();
								newHomeegramActionAttributes.setAttributeID(attribute.getAttributeID());
								newHomeegramActionAttributes.setNodeID(attribute.getNodeID());
								newHomeegramActionAttributes.setValue(1.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes);
							}

							// Create the Homeegram and send it to the Core and
							// that will send it to the websocket and wait for
							// the response and after that we add the Action
							// attributes.
							homeegram = new Homeegram();

							// Basic HomeegramData
							homeegram.setActive(1);
							// The Homeegram is rebuilt on every pass and the one from the last
							// pass is sent. When groupSize is 0 the loop body never runs and the
							// Homeegram made at the top of this branch is sent instead.
							homeegram.setVisible(0);

							if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
							{
								homeegram.setName(this.exp_header_row_text.getText().toString());
								homeegram.setImage("CAImageInovaFavoriteCommandOne");
							}
							else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
							{
								homeegram.setName(this.exp_header_row_text.getText().toString());
								homeegram.setImage("CAImageInovaFavoriteCommandTwo");
							}
						}

						// Add the Homeegram and the Action.
						this.apiCoreCommunication.addHomeegram(homeegram, this.welveraSettings.isSimulationMode);
						// Same pending flag as the other cases; the receiver sends the queued
						// actions with value 1 before any with value 0.
						this.isHomeegramAddingStarted = true;
						break;

					// Id 4 mirrors id 3 but queues value 0 for each active group, so the stored
					// Homeegram switches those groups off.
					case 4:

						// Disarm the selected groups.
						Attribute attribute_4;
						HomeegramActionAttribute newHomeegramActionAttributes_4;
						// Bounded by groupSize just like the arm loop.
						for (int i = 0; i < this.groupSize; i++)
						{

							if ((this.group1Active) && (i == 0) && (state == 4))
							{

								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 0).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}
							else if ((this.group2Active) && (i == 1) && (state == 4))
							{
								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 1).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}
							else if ((this.group3Active) && (i == 2) && (state == 4))
							{
								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 2).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}
							else if ((this.group4Active) && (i == 3) && (state == 4))
							{
								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 3).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}
							else if ((this.group5Active) && (i == 4) && (state == 4))
							{
								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 4).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}
							else if ((this.group6Active) && (i == 5) && (state == 4))
							{
								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 5).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}
							else if ((this.group7Active) && (i == 6) && (state == 4))
							{
								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 6).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}
							else if ((this.group8Active) && (i == 7) && (state == 4))
							{
								attribute_4 = Functions.getSpecialAttribute(this.node, 35, 7).getDeepValueCopy();
								newHomeegramActionAttributes_4 = new HomeegramActionAttribute();
								newHomeegramActionAttributes_4.setAttributeID(attribute_4.getAttributeID());
								newHomeegramActionAttributes_4.setNodeID(attribute_4.getNodeID());
								newHomeegramActionAttributes_4.setValue(0.0f);
								this.homeegramActionAttrinutes.add(newHomeegramActionAttributes_4);
							}

							// Create the Homeegram and send it to the Core and
							// that will send it to the websocket and wait for
							// the response and after that we add the Action
							// attributes.
							homeegram = new Homeegram();

							// Basic HomeegramData
							homeegram.setActive(1);
							// Rebuilt on each pass just as in the arm case, with the name and
							// image taken from the mode.
							homeegram.setVisible(0);

							if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
							{
								homeegram.setName(this.exp_header_row_text.getText().toString());
								homeegram.setImage("CAImageInovaFavoriteCommandOne");
							}
							else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
							{
								homeegram.setName(this.exp_header_row_text.getText().toString());
								homeegram.setImage("CAImageInovaFavoriteCommandTwo");
							}
						}

						// Add the Homeegram and the Action.
						this.apiCoreCommunication.addHomeegram(homeegram, this.welveraSettings.isSimulationMode);
						// After this, saving is blocked until the receiver sees the matching
						// Homeegram.
						this.isHomeegramAddingStarted = true;
						break;

					// Id 5 queues the type-34 action with value 2.0. Any state with no case here,
					// including 0, queues nothing, sends nothing and leaves the flag false.
					case 5:

						// Presence
						attributeSystemSate = Functions.getSpecialAttribute(this.node, 34).getDeepValueCopy();
						HomeegramActionAttribute newHomeegramActionAttribute_Presence = new HomeegramActionAttribute();
						newHomeegramActionAttribute_Presence.setAttributeID(attributeSystemSate.getAttributeID());
						newHomeegramActionAttribute_Presence.setNodeID(attributeSystemSate.getNodeID());
						newHomeegramActionAttribute_Presence.setValue(2.0f);
						this.homeegramActionAttrinutes.add(newHomeegramActionAttribute_Presence);

						// Create the Homeegram and send it to the Core and
						// that will send it to the websocket and wait for the
						// response and after that we add the Action
						// attributes.
						Homeegram newHomeegramAlarm_Presence = new Homeegram();

						// Basic HomeegramData
						newHomeegramAlarm_Presence.setActive(1);
						newHomeegramAlarm_Presence.setVisible(0);

						if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne"))
						{
							newHomeegramAlarm_Presence.setName(this.exp_header_row_text.getText().toString());
							newHomeegramAlarm_Presence.setImage("CAImageInovaFavoriteCommandOne");
						}
						else if (type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo"))
						{
							newHomeegramAlarm_Presence.setName(this.exp_header_row_text.getText().toString());
							newHomeegramAlarm_Presence.setImage("CAImageInovaFavoriteCommandTwo");
						}

						// Add the Homeegram to the Core.
						this.apiCoreCommunication.addHomeegram(newHomeegramAlarm_Presence,
								this.welveraSettings.isSimulationMode);
						// Sets the same pending flag as every other favorite case.
						this.isHomeegramAddingStarted = true;
						break;
				}
			}
		}
	}
}

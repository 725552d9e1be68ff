/*
 * Binds a list of Homeegram objects to an ExpandableListView in which every group has exactly one
 * child row. Group rows show the decoded name and an active or paused icon. When the homeegram's
 * trigger switch is nonzero, the group row also gets a button that plays it through
 * APICoreCommunication, after checking any attached nodes of profile 5000 against a stored or
 * session master code. The single child row holds a toggle that sends a deep copy with the new
 * active value to updateHomeegramStandardValues. IDs reach the click listeners as string arrays in
 * view tags, and each group row's view id is set to its homeegram ID.
 */
package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class CustomExpandableListAdapterHomeegramms extends
		BaseExpandableListAdapter {
	/**
	 * The caller's list is kept by reference rather than copied, so changes the caller makes to it
	 * appear the next time the list is redrawn.
	 */
	private ArrayList<Homeegram> items;
	private LayoutInflater inflater;
	private Context context;

	Handler triggerSwitchHandler;
	Point errorCodeTriggerTriggerSwitch = new Point(0, 0);
	int homeegramId = 0;

	Handler updateHomeegramActivityHandler;
	Point errorCodeUpdateHomeegramActivity = new Point(0, 0);

	/**
	 * Reused by every toggle click and overwritten on each match, so it only ever holds the last
	 * homeegram that was sent.
	 */
	Homeegram HomeegramToUpdate = new Homeegram();

	public CustomExpandableListAdapterHomeegramms(Context context,
			int textViewResourceId, ArrayList<Homeegram> objects) {
		this.context = context;
		items = objects;

		triggerSwitchHandler = new Handler();
		updateHomeegramActivityHandler = new Handler();

		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored: the one child of a group is the group's own Homeegram, which
		// matches getChildrenCount returning 1.
		return this.items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs group and child into one id. For example, group 3 with child 0 gives 3*1024+0 =
		// 3072. Ids stay distinct while childPosition is below 1024, and only child 0 exists here.
		return groupPosition * 1024 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Homeegram Homeegram = (Homeegram) getChild(groupPosition, childPosition);

		// convertView is not reused; a fresh child row is inflated on every call.
		View v = inflater.inflate(
				R.layout.list_child_row_homeegram_one_button, parent, false);

		return setRowControl(v, Homeegram, parent, true);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The homeegram's own ID, so the id stays with the homeegram when the list changes.
		return this.items.get(groupPosition).getHomeegramID();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Homeegram Homeegram = (Homeegram) getGroup(groupPosition);
		View v = null;

		// Hidden homeegrams (visible == 0) get the null-content layout and skip the id, name and
		// icon setup below.
		if (Homeegram.getVisible() == 0) {
			v = inflater.inflate(R.layout.list_child_row_null_content, parent,
					false);
		} else {

			try {
				// A nonzero trigger switch selects the layout with a play button; zero selects the
				// toggle-only layout. If anything in this block throws, the catch inflates the
				// toggle-only layout, so v is never null afterwards.
				if (Homeegram.getTriggerSwitch() != 0) {
					v = inflater
							.inflate(
									R.layout.list_homeegramm_row_without_expand,
									parent, false);

					Button SceneActivateButton = (Button) v
							.findViewById(R.id.list_row_detail_button);

					// Index 0 carries the homeegram ID. The listener uses it to look the homeegram
					// up again in APILocalData at click time instead of using the object captured
					// when the row was built.
					final String[] RememberData = { Integer.valueOf(
							Homeegram.getHomeegramID()).toString(),
							Integer.valueOf(Homeegram.getTriggerSwitch())
									.toString() };

					SceneActivateButton.setTag(RememberData);
					SceneActivateButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									final SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", 0);

									String[] RememberDataControl = (String[]) arg0
											.getTag();

									boolean availableForPlay = true;
									Homeegram clickedHomeegram;
									boolean isAAlarmPanelAttributeInside = false;
									try {
										clickedHomeegram = APILocalData.getAPILocalDataReference(context).getHomeegram(Integer.parseInt(RememberDataControl[0]));
										// Walks the node of every action attribute. The first node
										// of profile 5000 found with neither a stored
										// "master_code" preference nor a non-empty session code
										// blocks play and ends the loop. Any exception, such as a
										// non-numeric tag or a failed lookup, is caught below and
										// only printed, so nothing is played.
										for(HomeegramActionAttribute foundHomeegramActionAttribute: clickedHomeegram.getHomeegramActionAttributes()){
										
										//only if Accesscode is set and if there is a AlarmActionAttribute inside, the user needs to enter the master_code before activation the Homeegram
										Node node =APILocalData.getAPILocalDataReference(context).getNode(foundHomeegramActionAttribute.getNodeID());
										if (node.getProfile() == 5000) {
											isAAlarmPanelAttributeInside = true;
												if( !( pref.contains("master_code") || WelveraSettings.getSettingsRef().masterCodeForOneSession.length() != 0 ) ){
														availableForPlay = false;
														break;
												}					
										}
										}
										
										// Outcomes: blocked gives the passcode toast; a
										// profile-5000 node with a user role other than 1 plays;
										// role 1 gets the not-allowed toast; with no such node the
										// homeegram plays without any role check.
										if (availableForPlay == true) {
											if (isAAlarmPanelAttributeInside == true) {
												if (HelperFunctions.getCurrentLogedUser(context).getRole() != 1){
													APICoreCommunication.getAPIReference(context).updateHomeegramPlay(Integer.parseInt(RememberDataControl[0]), 1, 0, WelveraSettings.getSettingsRef().isSimulationMode);
												}else{
													Toast.makeText(context, context.getString(R.string.ROOT_NOTIFICATION_NOT_ALLOWED), Toast.LENGTH_LONG).show();
												}
											}else{
												APICoreCommunication.getAPIReference(context).updateHomeegramPlay(Integer.parseInt(RememberDataControl[0]), 1, 0, WelveraSettings.getSettingsRef().isSimulationMode);
											}
										} else {
											Toast.makeText(context,	context.getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED),	Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

				} else {
					v = inflater
							.inflate(
									R.layout.list_homeegramm_row_without_expand_only_activate_toogle_button,
									parent, false);
				}
			} catch (Exception e) {
				v = inflater
						.inflate(
								R.layout.list_homeegramm_row_without_expand_only_activate_toogle_button,
								parent, false);
			}

			// Giving the row the homeegram ID as its view id lets a view lookup by that ID find
			// this row.
			v.setId(Homeegram.getHomeegramID());

			TextView tt = (TextView) v.findViewById(R.id.list_row_text);
			if (tt != null) {
				tt.setText(Functions.decodeUTF(Homeegram.getName()));
			}

			RelativeLayout iconView = (RelativeLayout) v
					.findViewById(R.id.list_row_icon);
			// Only active == 1 shows the running icon; any other value shows the pause icon.
			if (Homeegram.getActive() == 1) {
				iconView.setBackgroundResource(R.drawable.icon_koalagram);
			} else {
				iconView.setBackgroundResource(R.drawable.covigram_icon_pause);
			}

		}

		return v;
	}

	@Override
	public boolean hasStableIds() {

		// Stable ids depend on getGroupId returning a distinct homeegram ID for each list entry.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	/**
	 * Sets the toggle's checked state to active == 1 and stores the ID in its tag. A click turns
	 * the toggle's new checked state into 1 or 0 on a deep copy of the matching entry, and that
	 * copy is what gets sent; items itself is not modified here.
	 */
	private View setRowControl(View v, final Homeegram Homeegram,
			ViewGroup parent, boolean mustViewInflate) {

		ToggleButton HomeegrammActiveToggleButton = (ToggleButton) v
				.findViewById(R.id.toogle_button);

		boolean checkedToogleState = false;
		if (Homeegram.getActive() == 1) {
			checkedToogleState = true;
		}
		HomeegrammActiveToggleButton.setChecked(checkedToogleState);

		final String[] RememberData = { Integer.valueOf(
				Homeegram.getHomeegramID()).toString() };
		HomeegrammActiveToggleButton.setTag(RememberData);

		HomeegrammActiveToggleButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ToggleButton toggleButton = (ToggleButton) arg0;
						String[] RememberDataControl = (String[]) arg0.getTag();

						try {
							// Assumes the toggle sits exactly three parents below the
							// ExpandableListView. With any other nesting the cast throws, the
							// catch prints it, and no update is sent.
							ExpandableListView expListView = (ExpandableListView) arg0
									.getParent().getParent().getParent();
							LinearLayout ItemView = (LinearLayout) expListView
									.findViewById(Integer
											.parseInt(RememberDataControl[0]));

							if (toggleButton.isChecked() == true) {
								// Every entry whose ID matches is sent, so a duplicate ID in items
								// causes more than one update call.
								for (int i = 0; i < items.size(); i++) {
									if (items.get(i).getHomeegramID() == Integer
											.parseInt(RememberDataControl[0])) {
										// A deep copy keeps the listed item unchanged. Name and
										// image go through decodeUTF before sending, as
										// getGroupView does for the displayed name.
										HomeegramToUpdate = items.get(i)
												.getDeepValueCopy();
										HomeegramToUpdate.setActive(1);
										HomeegramToUpdate
												.setName(Functions.decodeUTF(HomeegramToUpdate
														.getName()));
										HomeegramToUpdate
												.setImage(Functions.decodeUTF(HomeegramToUpdate
														.getImage()));

										APICoreCommunication
												.getAPIReference(context)
												.updateHomeegramStandardValues(HomeegramToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
									}
								}
							} else {
								// Mirrors the checked branch above, except that it sends active =
								// 0.
								for (int i = 0; i < items.size(); i++) {
									if (items.get(i).getHomeegramID() == Integer
											.parseInt(RememberDataControl[0])) {
										HomeegramToUpdate = items.get(i)
												.getDeepValueCopy();
										HomeegramToUpdate.setActive(0);
										HomeegramToUpdate
												.setName(Functions.decodeUTF(HomeegramToUpdate
														.getName()));
										HomeegramToUpdate
												.setImage(Functions.decodeUTF(HomeegramToUpdate
														.getImage()));

										APICoreCommunication
												.getAPIReference(context)
												.updateHomeegramStandardValues(HomeegramToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
									}
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		return v;
	}
}

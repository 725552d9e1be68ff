/*
 * Drives an expandable list in which each FavoriteCommandObject is one group with exactly one
 * child row. The group row shows the item's description and a selected or unselected icon chosen
 * from isBeforeClicked, and uses the item's id as its view id. The child row is either an empty
 * layout or up to eight group checkboxes, as many as the item's group size. Their checked state is
 * read from and written back to the groupNActive fields of CreateFavoriteCommandScreen, so the
 * context must be that screen whenever a child with groups is shown. Views are inflated fresh on
 * every call and convertView is not reused.
 */
package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.alarm.CreateFavoriteCommandScreen;
import com.welvera.koala.android.elements.FavoriteCommandObject;

import java.util.ArrayList;

public class CustomExpandableListAdapterAlarmPanleFavoriteCommand extends BaseExpandableListAdapter {
	/**
	 * Backing list kept by reference; each index is both a group and the source of that group's
	 * only child.
	 */
	private ArrayList<FavoriteCommandObject> items = null;
	/**
	 * Cast to CreateFavoriteCommandScreen in child views so the checkboxes can read and store
	 * their state on the screen.
	 */
	private Context context;
	private LayoutInflater inflater = null;

	/**
	 * Keeps the caller's list by reference and builds the inflater once from the given context.
	 */
	public CustomExpandableListAdapterAlarmPanleFavoriteCommand(Context context, int textViewResourceId, ArrayList<FavoriteCommandObject> items) {
		super();

		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Ignores childPosition: the only child of a group is built from the group's own item.
		return items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id, so group 3, child 0 gives 3072. The ids stay distinct
		// while childPosition is below 1024, which holds because every group has one child.
		return groupPosition * 1024 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		View v = null;
		// Items with id 1, 2 or 5 get the empty row before their group size is looked at.
		final FavoriteCommandObject fco = (FavoriteCommandObject) this.getChild(groupPosition, childPosition);

		/* There is no content to show */
		if (fco.getId() == 1 || fco.getId() == 2 || fco.getId() == 5) {
			v = this.inflater.inflate(R.layout.list_child_row_null_content, parent, false);

		} else {
			// For a positive group size, all eight checkbox rows are labelled and given listeners
			// first; the switch below then restores state and hides the rows past the group size.
			if (fco.getGroupSize() > 0) {
				v = this.inflater.inflate(R.layout.list_child_row_alarm_panel_groups, parent, false);
				LinearLayout gl1 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_1_layout);
				TextView group1Text = (TextView) gl1.findViewById(R.id.alarm_panel_group_1_text);
				// Each label's layout text holds an {{instance}} placeholder that is replaced by
				// its row number, so every row keeps the same wording with its own number.
				String text1 = group1Text.getText().toString();
				text1 = text1.replace("{{instance}}", "1");
				group1Text.setText(text1);

				LinearLayout gl2 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_2_layout);
				TextView group2Text = (TextView) gl2.findViewById(R.id.alarm_panel_group_2_text);
				String text2 = group2Text.getText().toString();
				text2 = text2.replace("{{instance}}", "2");
				group2Text.setText(text2);

				LinearLayout gl3 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_3_layout);
				TextView group3Text = (TextView) gl3.findViewById(R.id.alarm_panel_group_3_text);
				String text3 = group3Text.getText().toString();
				text3 = text3.replace("{{instance}}", "3");
				group3Text.setText(text3);

				LinearLayout gl4 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_4_layout);
				TextView group4Text = (TextView) gl4.findViewById(R.id.alarm_panel_group_4_text);
				String text4 = group4Text.getText().toString();
				text4 = text4.replace("{{instance}}", "4");
				group4Text.setText(text4);

				LinearLayout gl5 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_5_layout);
				TextView group5Text = (TextView) gl5.findViewById(R.id.alarm_panel_group_5_text);
				String text5 = group5Text.getText().toString();
				text5 = text5.replace("{{instance}}", "5");
				group5Text.setText(text5);

				LinearLayout gl6 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_6_layout);
				TextView group6Text = (TextView) gl6.findViewById(R.id.alarm_panel_group_6_text);
				String text6 = group6Text.getText().toString();
				text6 = text6.replace("{{instance}}", "6");
				group6Text.setText(text6);

				LinearLayout gl7 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_7_layout);
				TextView group7Text = (TextView) gl7.findViewById(R.id.alarm_panel_group_7_text);
				String text7 = group7Text.getText().toString();
				text7 = text7.replace("{{instance}}", "7");
				group7Text.setText(text7);

				LinearLayout gl8 = (LinearLayout) v.findViewById(R.id.alarm_panel_group_8_layout);
				TextView group8Text = (TextView) gl8.findViewById(R.id.alarm_panel_group_8_text);
				String text8 = group8Text.getText().toString();
				text8 = text8.replace("{{instance}}", "8");
				group8Text.setText(text8);

				// Each click copies the box's new checked state into the matching flag on the
				// screen. This lets the choice survive the row being inflated again, since nothing
				// is kept in the view.
				final CheckBox cb1 = (CheckBox) gl1.findViewById(R.id.alarm_panel_group_1);
				cb1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb1.isChecked()) {
							((CreateFavoriteCommandScreen) context).group1Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group1Active = false;
						}
					}
				});

				final CheckBox cb2 = (CheckBox) gl2.findViewById(R.id.alarm_panel_group_2);
				cb2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb2.isChecked()) {
							((CreateFavoriteCommandScreen) context).group2Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group2Active = false;
						}
					}
				});

				final CheckBox cb3 = (CheckBox) gl3.findViewById(R.id.alarm_panel_group_3);
				cb3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb3.isChecked()) {
							((CreateFavoriteCommandScreen) context).group3Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group3Active = false;
						}
					}
				});

				final CheckBox cb4 = (CheckBox) gl4.findViewById(R.id.alarm_panel_group_4);
				cb4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb4.isChecked()) {
							((CreateFavoriteCommandScreen) context).group4Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group4Active = false;
						}
					}
				});

				final CheckBox cb5 = (CheckBox) gl5.findViewById(R.id.alarm_panel_group_5);
				cb5.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb5.isChecked()) {
							((CreateFavoriteCommandScreen) context).group5Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group5Active = false;
						}
					}
				});

				final CheckBox cb6 = (CheckBox) gl6.findViewById(R.id.alarm_panel_group_6);
				cb6.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb6.isChecked()) {
							((CreateFavoriteCommandScreen) context).group6Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group6Active = false;
						}
					}
				});

				final CheckBox cb7 = (CheckBox) gl7.findViewById(R.id.alarm_panel_group_7);
				cb7.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb7.isChecked()) {
							((CreateFavoriteCommandScreen) context).group7Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group7Active = false;
						}
					}
				});

				final CheckBox cb8 = (CheckBox) gl8.findViewById(R.id.alarm_panel_group_8);
				cb8.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb8.isChecked()) {
							((CreateFavoriteCommandScreen) context).group8Active = true;
						} else {
							((CreateFavoriteCommandScreen) context).group8Active = false;
						}
					}
				});

				// Restores the first N boxes from the screen's flags and hides rows N+1 to 8; a
				// size of 3 restores boxes 1 to 3 and hides layouts 4 to 8. Sizes above 8 reach
				// the default and show all eight rows without restoring their checked state.
				switch (fco.getGroupSize()) {
				case 1:
					// setChecked does not fire the click listeners set above, so restoring the
					// state here writes nothing back to the screen's flags.
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					gl2.setVisibility(View.GONE);
					gl3.setVisibility(View.GONE);
					gl4.setVisibility(View.GONE);
					gl5.setVisibility(View.GONE);
					gl6.setVisibility(View.GONE);
					gl7.setVisibility(View.GONE);
					gl8.setVisibility(View.GONE);
					break;
				// Same pattern as case 1 with one more restored box and one fewer hidden row; each
				// later case continues it.
				case 2:
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group2Active == true) {
						cb2.setChecked(true);
					} else {
						cb2.setChecked(false);
					}
					gl3.setVisibility(View.GONE);
					gl4.setVisibility(View.GONE);
					gl5.setVisibility(View.GONE);
					gl6.setVisibility(View.GONE);
					gl7.setVisibility(View.GONE);
					gl8.setVisibility(View.GONE);

					break;

				case 3:
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group2Active == true) {
						cb2.setChecked(true);
					} else {
						cb2.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group3Active == true) {
						cb3.setChecked(true);
					} else {
						cb3.setChecked(false);
					}
					gl4.setVisibility(View.GONE);
					gl5.setVisibility(View.GONE);
					gl6.setVisibility(View.GONE);
					gl7.setVisibility(View.GONE);
					gl8.setVisibility(View.GONE);

					break;

				case 4:
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group2Active == true) {
						cb2.setChecked(true);
					} else {
						cb2.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group3Active == true) {
						cb3.setChecked(true);
					} else {
						cb3.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group4Active == true) {
						cb4.setChecked(true);
					} else {
						cb4.setChecked(false);
					}
					gl5.setVisibility(View.GONE);
					gl6.setVisibility(View.GONE);
					gl7.setVisibility(View.GONE);
					gl8.setVisibility(View.GONE);

					break;

				case 5:
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group2Active == true) {
						cb2.setChecked(true);
					} else {
						cb2.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group3Active == true) {
						cb3.setChecked(true);
					} else {
						cb3.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group4Active == true) {
						cb4.setChecked(true);
					} else {
						cb4.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group5Active == true) {
						cb5.setChecked(true);
					} else {
						cb5.setChecked(false);
					}
					gl6.setVisibility(View.GONE);
					gl7.setVisibility(View.GONE);
					gl8.setVisibility(View.GONE);

					break;

				case 6:
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group2Active == true) {
						cb2.setChecked(true);
					} else {
						cb2.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group3Active == true) {
						cb3.setChecked(true);
					} else {
						cb3.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group4Active == true) {
						cb4.setChecked(true);
					} else {
						cb4.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group5Active == true) {
						cb5.setChecked(true);
					} else {
						cb5.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group6Active == true) {
						cb6.setChecked(true);
					} else {
						cb6.setChecked(false);
					}
					gl7.setVisibility(View.GONE);
					gl8.setVisibility(View.GONE);

					break;

				case 7:
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group2Active == true) {
						cb2.setChecked(true);
					} else {
						cb2.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group3Active == true) {
						cb3.setChecked(true);
					} else {
						cb3.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group4Active == true) {
						cb4.setChecked(true);
					} else {
						cb4.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group5Active == true) {
						cb5.setChecked(true);
					} else {
						cb5.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group6Active == true) {
						cb6.setChecked(true);
					} else {
						cb6.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group7Active == true) {
						cb7.setChecked(true);
					} else {
						cb7.setChecked(false);
					}

					gl8.setVisibility(View.GONE);

					break;

				// With all eight groups in use, every box is restored and no row is hidden.
				case 8:
					if (((CreateFavoriteCommandScreen) this.context).group1Active == true) {
						cb1.setChecked(true);
					} else {
						cb1.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group2Active == true) {
						cb2.setChecked(true);
					} else {
						cb2.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group3Active == true) {
						cb3.setChecked(true);
					} else {
						cb3.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group4Active == true) {
						cb4.setChecked(true);
					} else {
						cb4.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group5Active == true) {
						cb5.setChecked(true);
					} else {
						cb5.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group6Active == true) {
						cb6.setChecked(true);
					} else {
						cb6.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group7Active == true) {
						cb7.setChecked(true);
					} else {
						cb7.setChecked(false);
					}
					if (((CreateFavoriteCommandScreen) this.context).group8Active == true) {
						cb8.setChecked(true);
					} else {
						cb8.setChecked(false);
					}
					break;
				default:
					break;
				}

				if (v != null) {
					v.setOnClickListener(null);
					v.setOnLongClickListener(null);
				}
			} else {
				// A group size of zero or less also falls back to the empty row.
				v = this.inflater.inflate(R.layout.list_child_row_null_content, parent, false);
			}
		}

		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the options row for that item.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Same packing as getChildId with child 0, so group 2 gives 2048.
		return groupPosition * 1024;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final FavoriteCommandObject fco = (FavoriteCommandObject) this.getGroup(groupPosition);
		// A new row is inflated each time instead of reusing convertView.
		View v = this.inflater.inflate(R.layout.list_row_selectable_item, parent, false);
		final TextView description = (TextView) v.findViewById(R.id.list_row_selectable_item_text);
		final ImageView icon = (ImageView) v.findViewById(R.id.ist_row_selectable_item_icon);

		if (description != null) {
			description.setText(fco.getDescription());
		}

		// The icon shows isBeforeClicked on the item; this adapter only reads that flag and never
		// sets it.
		if (fco.isBeforeClicked()) {
			icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
		} else {
			icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
		}

		// The row view takes the item id, so code that holds the view can recover which item it
		// shows.
		v.setId(fco.getId());
		return v;
	}

	@Override
	public boolean hasStableIds() {
		// The ids come only from the position formulas in getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Reports every child row as selectable.
		return true;
	}
}

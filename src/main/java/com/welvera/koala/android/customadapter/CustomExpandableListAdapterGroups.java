package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.torvevan.smartphone.library.elements.Group;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

/**
 * Expandable list of groups on the main screen. Each group is one row with its icon (heating
 * groups show their mode and warnings), and has a single child with the group's controls
 * (heating mode buttons for the heating categories, an empty row otherwise).
 */
public class CustomExpandableListAdapterGroups extends BaseExpandableListAdapter {
	private ArrayList<Group> items;
	private LayoutInflater inflater;
	private Context context;

	public CustomExpandableListAdapterGroups(Context context, ArrayList<Group> objects) {
		this.context = context;
		items = objects;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has one child, so the child is the group itself.
		return this.items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition * 1024 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Group group = (Group) getChild(groupPosition, childPosition);

		// The helper inflates the row for the group category and binds its buttons.
		return HelperFunctions.setGroupControlInExpandableListView(null, group, parent, true, this.context);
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
		return this.items.get(groupPosition).getGroupID();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Group group = (Group) getGroup(groupPosition);

		View v = inflater.inflate(R.layout.list_group_row_without_expand, parent, false);
		// The row id is the group id; the main screen's click handlers look the group up by it.
		v.setId(group.getGroupID());

		HelperFunctions.setGroupIconInExpandableListAdapter(v, group, context);

		return v;
	}

	@Override
	public boolean hasStableIds() {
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
}

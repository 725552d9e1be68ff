/*
 * Binds a list of Node objects to an ExpandableListView in which every group has one child, using
 * the node-list layouts. IDs -1 and -2 are footer entries: their group rows use footer layouts
 * (with and without a button) and their child rows use the null-content layout. Other group rows
 * pick a layout by profile: 5000, 5010, 5011 and 2002 get a white rounded circular spinner, 3024
 * gets two icons, and any other profile gets a plain row, with HelperFunctions filling in the
 * icons. Other child rows come from HelperFunctions.setRowControlInExpandableListView, with
 * whole-row listeners cleared.
 */
package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;

import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

public class CustomExpandableListAdapterNodes extends BaseExpandableListAdapter {
	private ArrayList<Node> items;
	private LayoutInflater inflater;
	private Context context;
	SharedPreferences pref;

	public CustomExpandableListAdapterNodes(Context context,
			int textViewResourceId, ArrayList<Node> objects) {
		this.context = context;
		items = objects;
		
		inflater = LayoutInflater.from(context);
		pref = this.context.getSharedPreferences("MyPrefsFile", 0);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored; the single child of a group is the group's node.
		return this.items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Group 4 with child 0 gives 4*1024+0 = 4096. Only child 0 exists, so ids cannot collide.
		return groupPosition * 1024 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View v = null;
		Node n = (Node) getChild(groupPosition, childPosition);
		// Footer entries get an empty child row, so expanding them does not call the helper with a
		// placeholder node.
		if(n.getNodeID() == -1 || n.getNodeID() == -2){
			v = inflater.inflate(R.layout.list_child_row_null_content,
					parent, false);
		}else{
			// A null view is passed, so the helper inflates the row; convertView is never reused.
			v = HelperFunctions.setRowControlInExpandableListView(v, n, false, parent, true,
					this.context);
			// Removes row-level click and long-click listeners; this is skipped if the helper
			// returns null.
			if (v != null) {
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
			}
		}
		
		return v;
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
		
		// Uses the node ID, so the footers get -1 and -2. Stable ids require every ID in the list
		// to be distinct.
		return this.items.get(groupPosition).getNodeID();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		Node n = (Node) getGroup(groupPosition);

		View v;
		
		// Footers are matched by ID before any profile check. -1 uses the footer layout with a
		// button and -2 the one without; neither gets icons.
		if(n.getNodeID() == -1){
			v = inflater.inflate(R.layout.list_footer_nodes,
					parent, false);
			v.setId(n.getNodeID());
		}else if(n.getNodeID() == -2){
			v = inflater.inflate(R.layout.list_footer_nodes_without_button,
					parent, false);
			v.setId(n.getNodeID());
		}else if(n.getProfile() == 5000 || n.getProfile() == 5011 || n.getProfile() == 5010){
			// Profile 5000 takes the progress-bar layout, and 5010 and 5011 take the detector
			// layout, before the shared spinner setup.
			if(n.getProfile() == 5000){
				v = inflater.inflate(R.layout.list_nodes_row_without_expandet_and_progress_bar,
						parent, false);
			}else{
				v = inflater.inflate(R.layout.list_nodes_row_without_expandet_image_detector,
						parent, false);
			}
			
			ProgressBar progBar = (ProgressBar) v.findViewById(R.id.progressbar);

			Drawable drawbableCircularProgressBar = new CircularProgressDrawable.Builder(context)
						            .color(Color.parseColor("#ffffff"))
						            .sweepSpeed(1f)
						            .strokeWidth(6f)
						            .style(CircularProgressDrawable.Style.ROUNDED)
						            .build();
		
			progBar.setIndeterminateDrawable(drawbableCircularProgressBar);
			// Hidden at first for these three profiles. The 2002 branch below leaves the bar as
			// its layout defines it.
			progBar.setVisibility(View.INVISIBLE);
			
			v.setId(n.getNodeID());
			
			// Icons are set after the id, once the row has its final layout.
			HelperFunctions.setRowIconInExpandableListAdapter(v, n, context);
		}else if(n.getProfile() == 3024){
			v = inflater.inflate(R.layout.list_nodes_row_without_expandet_with_two_icons,
					parent, false);
			v.setId(n.getNodeID());
			
			HelperFunctions.setRowIconInExpandableListAdapter(v, n, context);
		}else if(n.getProfile() == 2002){
			v = inflater.inflate(R.layout.list_nodes_row_without_expandet_and_progress_bar,
					parent, false);
			
			ProgressBar progBar = (ProgressBar) v.findViewById(R.id.progressbar);

			Drawable drawbableCircularProgressBar = new CircularProgressDrawable.Builder(context)
						            .color(Color.parseColor("#ffffff"))
						            .sweepSpeed(1f)
						            .strokeWidth(6f)
						            .style(CircularProgressDrawable.Style.ROUNDED)
						            .build();
		
			progBar.setIndeterminateDrawable(drawbableCircularProgressBar);
			
			v.setId(n.getNodeID());
			
			HelperFunctions.setRowIconInExpandableListAdapter(v, n, context);
		}else{
			// Any profile not matched above falls through to the plain node row.
			v = inflater.inflate(R.layout.list_nodes_row_without_expandet,
					parent, false);
			v.setId(n.getNodeID());

			HelperFunctions.setRowIconInExpandableListAdapter(v, n, context);
		}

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

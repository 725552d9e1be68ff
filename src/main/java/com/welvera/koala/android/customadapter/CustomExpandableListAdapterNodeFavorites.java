/*
 * Binds a list of favorite Node objects to an ExpandableListView in which every group has one
 * child. Each group row's layout is chosen first by node ID and then by profile. ID -1 is an
 * empty-text placeholder. Profiles 5000, 5010, 5011 and 2002 get a progress bar drawn with a white
 * rounded circular spinner, 3024 gets a two-icon layout, and all other profiles get a plain row.
 * HelperFunctions sets the icons on these rows. The child row is built by
 * HelperFunctions.setRowControlInExpandableListView, with its whole-row click listeners removed.
 */
package com.welvera.koala.android.customadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

public class CustomExpandableListAdapterNodeFavorites extends
BaseExpandableListAdapter {
	private ArrayList<Node> items;
	private LayoutInflater inflater;
	private Context context;

	public CustomExpandableListAdapterNodeFavorites(Context context,
			int textViewResourceId, ArrayList<Node> objects) {
		this.context = context;
		items = objects;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Ignores childPosition and returns the group's node, because each group has exactly one
		// child.
		return this.items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// For example, group 2 with child 0 gives 2*1024+0 = 2048; this stays unique while
		// childPosition is below 1024.
		return groupPosition * 1024 + childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View v = null;
		Node n = (Node) getChild(groupPosition, childPosition);
		
		// Passes a null view, so the helper builds the row itself and convertView is never reused.
		v = HelperFunctions.setRowControlInExpandableListView(v, n, true, parent, true, this.context);
		
		// Clears the row-level click and long-click listeners the helper may have attached. The
		// null check skips this when the helper returns no view.
		if (v != null) {
			v.setOnClickListener(null);
			v.setOnLongClickListener(null);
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

		// The node ID is the group ID, so hasStableIds holds only if node IDs in the list are
		// distinct; the -1 placeholder gets id -1.
		return this.items.get(groupPosition).getNodeID();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		Node n = (Node) getGroup(groupPosition);

		View v;
		// ID -1 marks the placeholder entry, which is checked before the profile and gets no icon
		// setup.
		if(n.getNodeID() == -1){
			v = inflater.inflate(R.layout.list_empty_text_row,
					parent, false);
			
			TextView tt = (TextView) v.findViewById(R.id.list_row_text);
			v.setId(n.getNodeID());
			
		}else if(n.getProfile() == 5000 || n.getProfile() == 5011 || n.getProfile() == 5010){
			if(n.getProfile() == 5000){
				v = inflater.inflate(R.layout.list_favorites_row_without_expandet_and_progressbar,
						parent, false);
			}else{
				v = inflater.inflate(R.layout.list_favorites_row_without_expandet_image_detector,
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
			// For these three profiles the spinner starts hidden. The 2002 branch leaves
			// visibility as the layout defines it.
			progBar.setVisibility(View.INVISIBLE);
			
			
			
			v.setId(n.getNodeID());
			
			// Runs after setId, once the row has its final layout.
			HelperFunctions.setRowIconInExpandableListAdapter(v, n, context);
		}else if(n.getProfile() == 3024){
			v = inflater.inflate(
					R.layout.list_favorites_row_without_expandet_with_two_icons,
					parent, false);
			v.setId(n.getNodeID());
			
			HelperFunctions.setRowIconInExpandableListAdapter(v, n, context);
		}else if(n.getProfile() == 2002){
			v = inflater.inflate(
					R.layout.list_favorites_row_without_expandet_and_progressbar,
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
			// Any profile not matched above gets the plain favorites row with icons.
			v = inflater.inflate(R.layout.list_favorites_row_without_expandet,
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

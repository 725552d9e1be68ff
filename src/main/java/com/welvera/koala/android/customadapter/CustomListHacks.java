package com.welvera.koala.android.customadapter;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The main screen stacks several lists inside one ScrollView. A list there does not scroll by
 * itself, so each list gets the full height of its rows (headers, groups, expanded children and
 * footers) after every change.
 */
public class CustomListHacks {

	public static void setListViewHeightforCustomExpandableList(ExpandableListView listView) {
		setListViewHeight(listView);
	}

	public static void setListViewHeightforCustomList(ListView listView) {
		setListViewHeight(listView);
	}

	/**
	 * Called from OnGroupExpandListener: the group is already expanded in the list's adapter, so
	 * its children are part of the measured rows.
	 */
	public static void setListViewHeightOnExpand(ExpandableListView listView, int groupPosition) {
		setListViewHeight(listView);
	}

	/**
	 * Called from OnGroupCollapseListener: the group's children are no longer part of the rows.
	 */
	public static void setListViewHeightOnCollapse(ExpandableListView listView, int groupPosition) {
		setListViewHeight(listView);
	}

	private static void setListViewHeight(ListView listView) {
		if (listView == null) {
			return;
		}
		// for an ExpandableListView this is the flat adapter with headers, footers and the
		// children of expanded groups
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int width = listView.getWidth();
		int widthSpec;
		if (width > 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(width - listView.getPaddingLeft() - listView.getPaddingRight(), MeasureSpec.EXACTLY);
		} else {
			widthSpec = MeasureSpec.makeMeasureSpec(listView.getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST);
		}
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View row = adapter.getView(i, null, listView);
			if (row == null || row.getVisibility() == View.GONE) {
				continue;
			}
			if (row.getLayoutParams() == null) {
				row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			row.measure(widthSpec, heightSpec);
			totalHeight += row.getMeasuredHeight();
		}
		if (count > 1) {
			totalHeight += listView.getDividerHeight() * (count - 1);
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			return;
		}
		params.height = totalHeight;
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}

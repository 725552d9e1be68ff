/*
 * Lets the adapter hand over a row's holder so a drag starts on that row.
 */
package com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions;

import android.support.v7.widget.RecyclerView;

public interface RecyclerviewOnStartDragListener
{
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

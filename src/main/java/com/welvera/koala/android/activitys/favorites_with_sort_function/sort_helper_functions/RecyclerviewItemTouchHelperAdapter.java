/*
 * Takes drag moves and swipe dismissals from the list's touch handling.
 */
package com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions;

public interface RecyclerviewItemTouchHelperAdapter
{
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

package com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions;

/**
 * Holder callbacks at drag start and end. The adapter sends the new order in onItemClear.
 */
public interface RecyclerviewItemTouchHelperViewHolder
{
    /**
     * will be called on selected drag and drop object
     */
    void onItemSelected();

    /**
     * will be called on deselected drag and drop object
     */
    void onItemClear();
}

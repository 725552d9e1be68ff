package com.welvera.koala.android.activitys.favorites_with_sort_function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewItemTouchHelperAdapter;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewItemTouchHelperViewHolder;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewOnStartDragListener;
import com.welvera.koala.android.functions.HelperFunctions;

import java.util.ArrayList;

/**
 * List of all devices in their order, each with its favorite mark. Tapping a row switches the
 * favorite flag; a long press picks the row up and dropping it sends the device's new order. Both
 * are sent by FavoritesWithSortOptionAdapter.
 */
public class FavoritesWithSortOptionFragment extends Fragment implements RecyclerviewOnStartDragListener
{
    private RecyclerView recyclerView;
    private FavoritesWithSortOptionAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new FavoritesWithSortOptionAdapter(getNodes(), this, this);
        recyclerView.setAdapter(adapter);

        itemTouchHelper = new ItemTouchHelper(new DragCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return recyclerView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // favorites or order may have been changed elsewhere (another device, the box)
        adapter.updateNodes(getNodes());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder)
    {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * The devices of the main screen's list, in their order. Copies, because the adapter changes
     * name, image, favorite and order of its rows before it sends them.
     */
    private ArrayList<Node> getNodes()
    {
        ArrayList<Node> nodes = new ArrayList<Node>();
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
        for (Node node : HelperFunctions.sortNodeItems(HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes())))
        {
            nodes.add(node.getDeepValueCopy());
        }
        return nodes;
    }

    /**
     * Vertical drag only, started by the adapter's long press; no swipe.
     */
    private static class DragCallback extends ItemTouchHelper.Callback
    {
        private final RecyclerviewItemTouchHelperAdapter touchAdapter;

        DragCallback(RecyclerviewItemTouchHelperAdapter touchAdapter)
        {
            this.touchAdapter = touchAdapter;
        }

        @Override
        public boolean isLongPressDragEnabled()
        {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled()
        {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
        {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
        {
            return touchAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
        {
            touchAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
        {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof RecyclerviewItemTouchHelperViewHolder)
            {
                ((RecyclerviewItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
        {
            super.clearView(recyclerView, viewHolder);
            // the adapter's holder sends the new order of the moved device here
            if (viewHolder instanceof RecyclerviewItemTouchHelperViewHolder)
            {
                ((RecyclerviewItemTouchHelperViewHolder) viewHolder).onItemClear();
            }
        }
    }
}

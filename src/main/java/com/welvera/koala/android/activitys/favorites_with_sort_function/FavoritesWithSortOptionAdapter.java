/*
 * Shows nodes as list rows with a favourite icon, and lets the user toggle favourites and reorder
 * rows by dragging. A tap flips the node's favourite flag and sends a decoded copy to the API. A
 * long press hands the row's holder to the drag listener. Each onItemMove call swaps entries in
 * the list and keeps a copy of the dragged node, its starting index and its latest index. When the
 * drag ends, the holder's onItemClear reads that shared state, gives the copy the order of its new
 * neighbour, sends it, and clears the state.
 */
package com.welvera.koala.android.activitys.favorites_with_sort_function;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewItemTouchHelperAdapter;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewItemTouchHelperViewHolder;
import com.welvera.koala.android.activitys.favorites_with_sort_function.sort_helper_functions.RecyclerviewOnStartDragListener;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;
import java.util.Collections;

public class FavoritesWithSortOptionAdapter extends  RecyclerView.Adapter<FavoritesWithSortOptionAdapter.NodesAbstarctViewHolder> implements RecyclerviewItemTouchHelperAdapter
{
    private int groupListViewHolderNotExpandableLayoutHeight = 0;
    /**
     * Row positions index this list directly; onItemMove and onItemDismiss change it in place, and
     * the constructor keeps the caller's reference.
     */
    private ArrayList<Node> nodes;
    private Fragment fragment;
    private NodesAbstarctViewHolder expandableViewViewHolder;

    /**
     * -1 means no drag is in progress; onItemMove sets both and onItemClear resets them.
     */
    private int fromPosition = -1;
    private int toPosition = -1;

    /**
     * Non-null only between the first onItemMove of a drag and the following onItemClear.
     */
    private Node nodeToMove;

    private final RecyclerviewOnStartDragListener mDragStartListener;



    public FavoritesWithSortOptionAdapter(ArrayList<Node> nodes, RecyclerviewOnStartDragListener dragStartListener, Fragment currentFragment)
    {
        mDragStartListener = dragStartListener;
        this.fragment = currentFragment;
        this.nodes = nodes;

    }

    @Override
    public NodesAbstarctViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses the same layout, whatever the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_selectable_item_with_sort_icon, parent, false);
        return new NodesAbstarctViewHolder(view, viewType);
    }

    public void updateNodes(ArrayList<Node> nodes)
    {
        this.nodes=nodes;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final NodesAbstarctViewHolder holder, int position)
    {
        final Node node = this.nodes.get(position);

        // A null entry gets neither data nor listeners bound.
        if(node !=null)
        {
            holder.rowViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {


                        // The order is taken from local storage because onItemClear sets a new
                        // order only on a copy, so this list entry may still hold the order from
                        // before a drag.
                        Node currentStoredNode = APILocalData.getAPILocalDataReference(fragment.getActivity().getApplicationContext()).getNode(node.getNodeID());
                        node.setOrder(currentStoredNode.getOrder());

                        // Any value other than 1 counts as not favourite and becomes 1.
                        if (node.getFavorite() == 1)
                        {
                            node.setFavorite(0);
                            // A decoded copy is sent so this entry keeps its encoded name and
                            // image; the icon changes only if the call does not throw.
                            APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateNode(getDecodedCopy(node), WelveraSettings.getSettingsRef().isSimulationMode);
                            holder.icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

                        } else
                        {
                            node.setFavorite(1);
                            APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateNode(getDecodedCopy(node), WelveraSettings.getSettingsRef().isSimulationMode);
                            holder.icon.setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);
                        }
                    }catch(Exception e){Log.e("FavoritesListAdapter", "Exception when update the node order");}
                }
            });

            setViewData(holder, node );

            holder.rowViewLayout.setOnLongClickListener(new View.OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    // Returning true consumes the long press, so no click follows it.
                    mDragStartListener.onStartDrag(holder);
                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount()
    {
        return nodes.size();
    }

    /**
     * will be called on swipe function
     */
    @Override
    public void onItemDismiss(int position)
    {
        // Removal is local only; nothing is sent to the API.
        nodes.remove(position);
        this.notifyItemRemoved(position);
    }

    /**
     * will be called on long pressed drag and drop event
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        // Runs many times during one drag, but only the first call takes the copy.
        if (nodeToMove == null)
        {
            nodeToMove = nodes.get(fromPosition).getDeepValueCopy();
            // Where the drag started, so that the drop compares it with where the drag ended.
            this.fromPosition = fromPosition;
        }
        // Always overwritten, so the drop sees the final index.
        this.toPosition = toPosition;
        // Repeated swaps carry the dragged entry along. Example: [A,B,C] with moves (0,1) then
        // (1,2) becomes [B,C,A].
        Collections.swap(nodes, fromPosition, toPosition);
        this.notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * Decoding works on a deep copy, so the list entry stays encoded.
     */
    private Node getDecodedCopy(Node node)
    {
        Node copy = node.getDeepValueCopy();
        copy.setName(Functions.decodeUTF(node.getName()));
        copy.setImage(Functions.decodeUTF(node.getImage()));
        return copy;
    }

    private void setViewData(NodesAbstarctViewHolder holder, Node node)
    {
        // Names are kept encoded in the list and are decoded only for display.
        holder.nodeNameText.setText(Functions.decodeUTF(node.getName()));

        if(node.getFavorite() == 1)
        {
            holder.icon.setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);

        } else
        {
            holder.icon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
        }

        holder.rowViewLayout.setBackgroundColor(Color.DKGRAY);

    }

    /**
     * Non-static so that onItemClear can read and reset the adapter's drag state.
     */
    public class NodesAbstarctViewHolder extends RecyclerView.ViewHolder implements RecyclerviewItemTouchHelperViewHolder
    {
        public LinearLayout rowViewLayout;
        public TextView nodeNameText;
        public ImageView icon;


        public NodesAbstarctViewHolder(View view, int viewType)
        {
            super(view);
            rowViewLayout = (LinearLayout) view.findViewById(R.id.list_alarm_panel_row_layout);
            nodeNameText = (TextView) view.findViewById(R.id.list_row_selectable_item_text);
            icon = (ImageView) view.findViewById(R.id.ist_row_selectable_item_icon);

        }

        /**
         * selected DnD object
         */
        @Override
        public void onItemSelected()
        {
            itemView.setBackgroundColor(Color.DKGRAY);
        }

        /**
         * deselected DnD object
         */
        @Override
        public void onItemClear()
        {

            try
            {


                // A drag that ends where it started changes no order.
                if(nodeToMove != null && fromPosition != toPosition)
                {
                    // A drop at index 0 gets order 1.
                    int order = 1;
                    
                    // take over the order of the neighbour the moved node now takes the place of
                    if (toPosition != 0)
                    {
                        Node newNode;
                        
                        // The direction of the whole drag counts. If the node went down, it takes
                        // the order of the row now above it; otherwise, of the row below. Example:
                        // a drag from index 0 down to 3 and back to 2 reads the order from index
                        // 1, the node that was at index 2.
                        if (fromPosition < toPosition)
                        {
                            // The list has already been swapped, so this is the row now above;
                            // toPosition is at least 1 here because it exceeds fromPosition.
                            newNode = nodes.get(toPosition - 1);
                        } else
                        {
                            // fromPosition is greater than toPosition here, so toPosition + 1 is
                            // at most fromPosition and stays in range. Example: orders [A1,B2,C3]
                            // with C dragged from 2 to 0 gives order 1; dragged from 2 to 1, it
                            // reads A at index 2, order 1.
                            newNode = nodes.get(toPosition + 1);
                        }
                        
                        order = newNode.getOrder();
                    }

                    nodeToMove.setOrder(order);
                    nodeToMove.setName(Functions.decodeUTF(nodeToMove.getName()));
                    nodeToMove.setImage(Functions.decodeUTF(nodeToMove.getImage()));

                    // Only the moved node is sent; the other rows keep their stored orders.
                    APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).updateNode(nodeToMove, WelveraSettings.getSettingsRef().isSimulationMode);
                }

            } catch (Exception e)
            {
                Log.e("FavoritesListAdapter", "Exception when update the node order");
            }

            // Reset even after a failed or skipped update, so the next drag takes a fresh copy.
            fromPosition = -1;
            toPosition = -1;
            nodeToMove = null;
        }
    }
}

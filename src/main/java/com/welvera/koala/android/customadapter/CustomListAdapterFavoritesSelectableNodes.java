/*
 * Builds each row of a selectable node list: a label with the node's decoded name and an icon
 * showing whether that node is in the favorites selection held by the shared settings object. The
 * selection is read fresh from that object on every getView call, so the icons only change when
 * the list is redrawn after the selection changes.
 */
package com.welvera.koala.android.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterFavoritesSelectableNodes extends ArrayAdapter<Node>
{
    /**
     * Settings object whose selectedNodesInFavoritesSelectNodesScreen list decides which rows get
     * the selected icon.
     */
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    private ArrayList<Node> items;

    public CustomListAdapterFavoritesSelectableNodes(Context context, int textViewResourceId, ArrayList<Node> items)
    {
        super(context, textViewResourceId, items);
        // The same list handed to ArrayAdapter, so the positions getView receives index it
        // directly.
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        // Both branches inflate a new row, so a recycled convertView is never reused and each call
        // returns a fresh view.
        if (v == null)
        {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_row_selectable_item, null);
        }
        else
        {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_row_selectable_item, null);
        }
        Node o = items.get(position);
        if (o != null)
        {
            TextView tt = (TextView) v.findViewById(R.id.list_row_selectable_item_text);
            ImageView iv = (ImageView) v.findViewById(R.id.ist_row_selectable_item_icon);
            boolean selNode = false;
            // Matches by node ID rather than object identity, so a separate copy of a node in the
            // selection still counts; the loop stops at the first match.
            for (Node node : settings.selectedNodesInFavoritesSelectNodesScreen)
            {
                if (node.getNodeID() == o.getNodeID())
                {
                    selNode = true;
                    break;
                }
            }

            if (selNode == true)
            {
                iv.setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);
            }
            else
            {
                iv.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            }

            if (tt != null)
            {
                tt.setText(Functions.decodeUTF(o.getName()));
            }
        }
        return v;
    }
}

/*
 * Renders nodes as selectable rows: each row shows the decoded node name and an icon chosen by
 * whether the node's ID is in the shared settings' selectedNodesInSelectNodesScreen list, and it
 * carries the node ID as its view tag. Any exception while the row is filled is printed, and the
 * inflated row is still returned.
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
public class CustomListAdapterSelectableNodes extends ArrayAdapter<Node>
{
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    private ArrayList<Node> items;
    @SuppressWarnings("unused")
    Context myContext;
    public CustomListAdapterSelectableNodes(Context context, int textViewResourceId, ArrayList<Node> items)
    {
        super(context, textViewResourceId, items);
        this.items = items;
        myContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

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
        // A failure here, for example a position past the end of items throwing
        // IndexOutOfBoundsException, yields a blank row instead of an exception reaching the list.
        try
        {
            Node o = items.get(position);
            if (o != null)
            {
                // The node ID is stored as the row's tag, so code that holds only the view can
                // read which node it shows.
                v.setTag(o.getNodeID());
                TextView tt = (TextView) v.findViewById(R.id.list_row_selectable_item_text);
                ImageView iv = (ImageView) v.findViewById(R.id.ist_row_selectable_item_icon);
                boolean selNode = false;
                for (Node node : settings.selectedNodesInSelectNodesScreen)
                {
                    // Matches by ID; on the first hit the selected icon is set and the loop ends,
                    // and the flag keeps the not-selected icon from replacing it.
                    if (node.getNodeID() == o.getNodeID())
                    {
                        iv.setBackgroundResource(R.drawable.list_select_an_node_for_group_select_icon);
                        selNode = true;
                        break;
                    }
                }
                if(selNode == false)
                {
                    iv.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                }
                if (tt != null)
                {
                    tt.setText(Functions.decodeUTF(o.getName()));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return v;
    }
}

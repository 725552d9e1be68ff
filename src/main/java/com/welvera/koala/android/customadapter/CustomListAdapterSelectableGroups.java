/*
 * Renders each group as a selectable row: its decoded name plus an icon that shows whether a group
 * with the same ID is in the shared settings' selectedGroupsInSelectGroupsScreen list. The
 * selection is read on every getView call, so the screen must redraw the list before icon changes
 * appear.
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

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterSelectableGroups extends ArrayAdapter<Group>
{

    /**
     * Shared settings holder; only its group selection list is read here.
     */
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    private ArrayList<Group> items;
    @SuppressWarnings("unused")
    Context myContext;
    public CustomListAdapterSelectableGroups(Context context, int textViewResourceId, ArrayList<Group> items)
    {
        super(context, textViewResourceId, items);
        this.items = items;
        myContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        // Either way a new row is inflated, so no state left on a recycled view carries over.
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

        Group o = items.get(position);
        if (o != null)
        {

            TextView tt = (TextView) v.findViewById(R.id.list_row_selectable_item_text);
            ImageView iv = (ImageView) v.findViewById(R.id.ist_row_selectable_item_icon);
            boolean selGroup = false;
            // The selected icon is set inside the loop on the first ID match, and the flag then
            // keeps the not-selected icon from overwriting it. Example: selection IDs 3 and 7 with
            // a row group ID of 7 gives the selected icon.
            for (Group group : settings.selectedGroupsInSelectGroupsScreen)
            {
                if (group.getGroupID() == o.getGroupID())
                {
                    iv.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    selGroup = true;
                    break;
                }
            }
            if(selGroup == false)
            {
                iv.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
            }
            if (tt != null)
            {
                tt.setText(Functions.decodeUTF(o.getGroupName()));
            }
        }
        return v;
    }
}

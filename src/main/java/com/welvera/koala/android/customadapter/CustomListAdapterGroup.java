/*
 * Renders each group in a list as a row showing its decoded group name, inflating a fresh row from
 * the group row layout on every call.
 */
package com.welvera.koala.android.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterGroup extends ArrayAdapter<Group>
{

    private ArrayList<Group> items;

    public CustomListAdapterGroup(Context context, int textViewResourceId, ArrayList<Group> items)
    {
        super(context, textViewResourceId, items);
        // The same list reference the ArrayAdapter holds, so getView's position indexes it
        // directly.
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        Group o = items.get(position);
        // A null entry still gets a freshly inflated row with the layout's default text, so the
        // list never receives a null view.
        if (o != null)
        {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_group_row_without_expand, null);

            TextView tt = (TextView) v.findViewById(R.id.list_row_text);

            // The label is set only when the layout contains this text view; otherwise the row is
            // returned unlabeled.
            if (tt != null)
            {
                tt.setText(Functions.decodeUTF(o.getGroupName()));
            }
        }
        else
        {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_group_row_without_expand, null);
        }
        return v;
    }

}

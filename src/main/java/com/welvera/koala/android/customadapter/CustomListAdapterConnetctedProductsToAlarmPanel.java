/*
 * Builds list rows for nodes connected to an alarm panel, and treats nodes with a negative ID as
 * section headers. getView inflates a header layout or a row layout for each position. Header rows
 * show only the decoded name. Normal rows show the decoded name and pass two icon views to
 * HelperFunctions to fill in.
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
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CustomListAdapterConnetctedProductsToAlarmPanel extends ArrayAdapter<Node> {
	private ArrayList<Node> items;
	WelveraSettings settings = WelveraSettings.getSettingsRef();
	Context myContext;

	public CustomListAdapterConnetctedProductsToAlarmPanel(final Context context, final int textViewResourceId, final ArrayList<Node> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		myContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is only checked in the null-node branch, and both paths there inflate anew,
		// so every row is freshly inflated.
		View v = convertView;

		Node node = items.get(position);
		boolean header = false;

		if (node != null) {
			// negative node IDs mark section headers
			if (node.getNodeID() < 0) {				
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_header, null);
				// Removing the click listener keeps a header from acting like a selectable row.
				v.setOnClickListener(null);
				TextView header_text = (TextView)v.findViewById(R.id.list_header_text);
				header_text.setText(Functions.decodeUTF(node.getName()));
				// The flag stops the row-filling block below from looking up row views that are
				// absent from the header layout.
				header = true;

			} else {	
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_row_selectable_item_with_text_icon_icon, null);
			}

		} else {
			// A null item gets an empty row layout, whether or not a view was passed in, and is
			// returned unfilled.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_row_selectable_item_with_text_icon_icon, null);
			} else {
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_row_selectable_item_with_text_icon_icon, null);
			}
		}

		if (node != null && !header) {
			TextView description = (TextView)v.findViewById(R.id.list_row_text);
			description.setText(Functions.decodeUTF(node.getName()));
			
			ImageView image_one = (ImageView)v.findViewById(R.id.list_row_icon_one);
			ImageView image_two = (ImageView)v.findViewById(R.id.list_row_icon_two);
			// The icon helper runs only when both icon views exist in the inflated layout;
			// otherwise the row shows only its name.
			if(image_one != null && image_two != null){
				HelperFunctions.setInovaAlarmConnectedDeviceIcon(node ,image_one, image_two, myContext);
			}
		}

		return v;  
	}

}

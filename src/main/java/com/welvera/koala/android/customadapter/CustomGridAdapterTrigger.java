/*
 * Builds one grid cell for each trigger in a homeegram. getView inflates a new cell for every
 * position and tests the trigger kinds in a fixed order: manual switch, time, attribute,
 * celestial, and last the add placeholder. The first kind that matches fills the icon and up to
 * two text rows. Time triggers read a recurrence rule and a start timestamp. Attribute triggers
 * find their node in a list loaded once by the constructor and leave the drawing to
 * HelperFunctions. Each non-null trigger's ID is stored as the cell's tag.
 */
package com.welvera.koala.android.customadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class CustomGridAdapterTrigger extends ArrayAdapter<HomeegramTriggerVirtualObject> {

	private ArrayList<HomeegramTriggerVirtualObject> items;
	private ArrayList<Node> nodes;

	WelveraSettings settings;
	Context myContext;

	public CustomGridAdapterTrigger(Context context, int textViewResourceId, ArrayList<HomeegramTriggerVirtualObject> items) {
		super(context, textViewResourceId, items);

		this.items = items;

		APILocalData apiLocalData = APILocalData.getAPILocalDataReference(context);
		// The node list is captured once here, and getView searches this stored reference each
		// time.
		nodes = apiLocalData.getNodes();

		settings = WelveraSettings.getSettingsRef();
		myContext = context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;

		// A new cell is inflated on every call, with convertView unused, so each position starts
		// from an unfilled layout.
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.grid_homeegramm_trigger_element_layout, null);

		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		rl.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		HomeegramTriggerVirtualObject trigger = items.get(position);
		if (trigger != null) {
			// The switch flag is tested first, so a switch trigger shows the play cell even if its
			// other parts are also set.
			if(trigger.isSwitchTrigger()){
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.icon_koalagram_play);

				TextView rowOne = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				rowOne.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY);
			
			}else if(trigger.getHomeegramTriggerTime() != null){
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.icon_koalagram_time);

				TextView rowOne = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				TextView rowTwo = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);

				// A WEEKLY rule lists its days after the 'every' prefix; any other rule shows the
				// single every-day string.
				if(trigger.getHomeegramTriggerTime().getRrule().contains("WEEKLY")){
					String days = myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY);
					// indexOf(...) >= 0 is the same test as contains. The tail from BYDAY to the
					// end of the rule is kept, or an empty string, which leaves only the prefix.
					String pureDays = trigger.getHomeegramTriggerTime().getRrule().indexOf("BYDAY") >= 0 ? trigger.getHomeegramTriggerTime().getRrule().substring(trigger.getHomeegramTriggerTime().getRrule().indexOf("BYDAY")) : "";
					// Day names are added Monday to Sunday in this fixed order, so BYDAY=SU,WE
					// shows Wednesday before Sunday.
					if(pureDays.contains("MO"))
						days = days + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
					if(pureDays.contains("TU"))
						days = days + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
					if(pureDays.contains("WE"))
						days = days + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
					if(pureDays.contains("TH"))
						days = days + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
					if(pureDays.contains("FR"))
						days = days + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
					if(pureDays.contains("SA"))
						days = days + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
					if(pureDays.contains("SU"))
						days = days + " " + myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);

					rowOne.setText(days);
				}else{
					String days = myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY_DAY);
					rowOne.setText(days);
				}

				String hour = "";
				String minutes = "";
				// The time is taken from the characters right after the first 'T'. For a stamp
				// like "xxxxxxxxT073000", the hour comes from the two characters after 'T' and the
				// minutes from the next two, giving "07:30". With no 'T', indexOf returns -1 and
				// the first four characters are used.
				String timeStamp = trigger.getHomeegramTriggerTime().getDtstart();
				try{
					hour = timeStamp.substring(timeStamp.indexOf("T") + 1, timeStamp.indexOf("T") + 3);
					minutes = timeStamp.substring(timeStamp.indexOf("T") + 3, timeStamp.indexOf("T") + 5);
				}catch(Exception e){
					System.out.println();
				}

				rowTwo.setText(hour + ":" + minutes);
			
			}else if(trigger.getHomeegramTriggerAttribute() != null){
				// With no node ID match, an empty Node is passed on instead of null; the loop
				// stops at the first match.
				Node node = new Node();
				for (Node node_n : nodes) {
					if (node_n.getNodeID() == trigger.getHomeegramTriggerAttribute().getNodeID()) {
						node = node_n;
						break;
					}
				}

				TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				TextView row_two = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);

				HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, trigger, null, null, icon, row_one, row_two, myContext);


			}else if(trigger.getHomeegramTriggerCelestial() != null){
				TextView rowOne = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				rowOne.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL);

				TextView rowTwo = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
				// Celestial type 1 picks the sunrise string, and every other value falls to the
				// sunset string.
				if(trigger.getHomeegramTriggerCelestial().getCelestialType() == 1)
					rowTwo.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNRISE);
				else
					rowTwo.setText(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNSET);

				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.sunrise);

			}else{
				// -1 marks the add placeholder: position 0 shows the heading with the OR connector
				// below it, and later positions show only the connector. Other part-less triggers
				// stay blank.
				if(trigger.getHomeegramTriggerID() == -1){
					RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
					icon.setBackgroundResource(R.drawable.icon_koalagram_add);
					
					if(position == 0){
						TextView rowOne = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
						rowOne.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_HEAD);
						
						TextView rowTwo = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
						rowTwo.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_OR);
					}else{
						TextView rowOne = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
						rowOne.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_OR);
					}
				}
			}
		}
		// The tag carries the trigger ID, including -1 for placeholders; a null item is returned
		// with no tag.
		if (trigger != null)
			v.setTag(trigger.getHomeegramTriggerID());
		return v;
	}
}

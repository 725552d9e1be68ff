/*
 * Builds one grid cell for each condition in a homeegram, with the same cell layout as the trigger
 * and action grids. getView inflates a new cell for every position and checks the celestial, time
 * and attribute parts in that order, so the first non-null part decides what is shown. Celestial
 * and time cells are filled in place. Attribute cells find their node in a list loaded once by the
 * constructor and pass it to HelperFunctions. A condition with no part set and ID -1 is shown as
 * an 'add' placeholder, and each non-null condition's ID becomes the cell's tag.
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
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class CustomGridAdapterCondition extends ArrayAdapter<HomeegramConditionVirtualObject> {

	private ArrayList<HomeegramConditionVirtualObject> items;
	private ArrayList<Node> nodes;

	WelveraSettings settings;
	Context myContext;

	public CustomGridAdapterCondition(Context context, int textViewResourceId, ArrayList<HomeegramConditionVirtualObject> items) {
		super(context, textViewResourceId, items);

		this.items = items;

		// The node list is read once here; every getView call searches this stored reference.
		APILocalData apiLocalData = APILocalData.getAPILocalDataReference(context);
		nodes = apiLocalData.getNodes();

		settings = WelveraSettings.getSettingsRef();
		myContext = context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;

		// A new cell is inflated on every call instead of reusing convertView, so no text or icon
		// from another position can remain.
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.grid_homeegramm_trigger_element_layout, null);

		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		rl.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		HomeegramConditionVirtualObject condition = items.get(position);
		if(condition != null){
			if(condition.getHomeegramConditionCelestial() != null){
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.sunrise);
				
				// A time-of-day value of 1 picks the first string and 2 the second; any other
				// value leaves the description text as the layout set it.
				if(condition.getHomeegramConditionCelestial().getTimeOfDay() == 1){
					TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
					row_one.setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_DAY);
				
				}else if(condition.getHomeegramConditionCelestial().getTimeOfDay() == 2){
					TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
					row_one.setText(R.string.KOALAGRAMS_KOALAGRAM_CONDITION_CELESTIAL_TIME_NIGHT);
				}
			}else if(condition.getHomeegramConditionTime() != null){
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				icon.setBackgroundResource(R.drawable.icon_koalagram_time);

				TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);

				// A rule that contains WEEKLY is shown as the 'every' prefix followed by day
				// names, and any other rule as the single every-day string.
				if(condition.getHomeegramConditionTime().getRrule().contains("WEEKLY")){
					String days = myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY);
					// Keeps the rule text from BYDAY to its end, or an empty string when BYDAY is
					// absent, in which case only the 'every' prefix is shown.
					String pureDays = condition.getHomeegramConditionTime().getRrule().contains("BYDAY") ? condition.getHomeegramConditionTime().getRrule().substring(condition.getHomeegramConditionTime().getRrule().indexOf("BYDAY")) : "";

					// Days are added in the fixed order Monday to Sunday, whatever their order in
					// the rule, so "FREQ=WEEKLY;BYDAY=FR,MO" yields the prefix, then Monday, then
					// Friday, each separated by a space.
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

					row_one.setText(days);
				}else{
					String days = myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY_DAY);
					row_one.setText(days);
				}
			}else if(condition.getHomeegramConditionAttribute() != null){
				// If no node ID matches, this empty Node is passed to the helper instead of null;
				// the loop takes the first matching node.
				Node node = new Node();
				for (Node node_n : nodes) {
					if (node_n.getNodeID() == condition.getHomeegramConditionAttribute().getNodeID()) {
						node = node_n;
						break;
					}
				}
				
				TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				TextView row_two = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				
				// Only the condition argument is non-null, which tells the shared helper to fill
				// the cell for a condition rather than a trigger or action.
				HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, condition, null, icon, row_one, row_two, myContext);


			}else{
				// -1 marks the add placeholder: the heading and connector appear at position 0,
				// and only the connector further down. Other part-less conditions stay blank.
				if(condition.getHomeegramConditionID() == -1){
					RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
					icon.setBackgroundResource(R.drawable.icon_koalagram_add);
					
					if(position == 0){
						TextView row_description = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
						row_description.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_CONDITION_HEAD);
						
						TextView row_description_last = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
						row_description_last.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND_CONDITION);
					}else{
						TextView row_description = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
						row_description.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND_CONDITION);
					}
				}
			}
		}
		// The condition ID, -1 for placeholders, is stored as the tag; a null item is returned
		// with no tag.
		if (condition != null)
			v.setTag(condition.getHomeegramConditionID());
		return v;
	}
}

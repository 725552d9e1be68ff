/*
 * Builds one grid cell for each action in a homeegram, and picks what the cell shows from
 * whichever part of the action object is set. getView inflates a new cell for every position. It
 * then tests the attribute, notification and group parts in that order, and the first non-null
 * part decides the content. Attribute and group cells look up their node or group in lists loaded
 * once by the constructor and leave the drawing to HelperFunctions. An action with none of these
 * parts and ID -1 becomes an 'add' placeholder, and the ID of every non-null action is stored as
 * the cell's tag.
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
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint({ "NewApi", "InflateParams" })
public class CustomGridAdapterAction extends ArrayAdapter<HomeegramActionVirtualObject> {

	// The same list handed to the ArrayAdapter superclass; getView reads each position straight
	// from it.
	private ArrayList<HomeegramActionVirtualObject> items;
	private ArrayList<Node> nodes;
	private ArrayList<Group> groups;

	WelveraSettings settings;
	Context myContext;

	public CustomGridAdapterAction(Context context, int textViewResourceId, ArrayList<HomeegramActionVirtualObject> items) {
		super(context, textViewResourceId, items);

		this.items = items;

		// Nodes and groups are fetched once here, and every getView call searches these stored
		// references.
		APILocalData apiLocalData = APILocalData.getAPILocalDataReference(context);
		nodes = apiLocalData.getNodes();
		groups = apiLocalData.getGroups();

		settings = WelveraSettings.getSettingsRef();
		myContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;

		// convertView is ignored, so a fresh cell is inflated on every call and nothing from a
		// recycled cell carries over.
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.grid_homeegramm_trigger_element_layout, null);

		RelativeLayout rl = (RelativeLayout)v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		rl.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		HomeegramActionVirtualObject action = items.get(position);
		if (action != null) {
			if (action.getHomeegramActionAttribute() != null) {
				// If no node ID matches the attribute's node ID, this empty Node is passed on
				// instead of null; the scan stops at the first match.
				Node node = new Node();
				for (Node node_n : nodes) {
					if (node_n.getNodeID() == action.getHomeegramActionAttribute().getNodeID()) {
						node = node_n;
						break;
					}
				}

				TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				TextView row_two = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				
				HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, null, action, icon, row_one, row_two, myContext);

			} else if (action.getHomeegramActionNotification() != null) {
				
				// inflate a fresh view and set the notification icon and description
				LayoutInflater innerVi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Replacing v means the not-pressed background set on the first inflated view is
				// not applied, so notification cells keep the layout's own background.
				v = innerVi.inflate(R.layout.grid_homeegramm_trigger_element_layout, null);

				RelativeLayout rlNotofication = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				rlNotofication.setBackgroundResource(R.drawable.icon_koalagram_pushnotification);

				TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				row_one.setText(myContext.getResources().getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_TYPE_OF_ACTION_Notification));
			} else if (action.getHomeegramActionGroup() != null) {
				// Same linear lookup as for nodes, but a match is passed on as getDeepValueCopy()
				// instead of the list element itself; with no match an empty Group is used.
				Group group = new Group();
				for (Group group_n : groups) {
					if (group_n.getGroupID() == action.getHomeegramActionGroup().getGroupID()) {
						group = group_n.getDeepValueCopy();
						break;
					}
				}

				TextView row_one = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
				TextView row_two = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
				RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
				
				HelperFunctions.setGroupIconInTriggerAndActionGridView(group, null, action, icon, row_one, row_two, myContext);

			} else {
				// -1 marks the add placeholder. At position 0 it shows the heading plus the
				// connector text on the second line, and further down only the connector. A
				// part-less action with any other ID keeps the blank layout.
				if(action.getHomeegramActionID() == -1){
					RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_trigger_row_icon);
					icon.setBackgroundResource(R.drawable.icon_koalagram_add);
					
					if(position == 0){
						TextView row_description = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
						row_description.setText(R.string.KOALAGRAMS_KOALAGRAM_ADD_ACTION_HEAD);
						
						TextView row_description_last = (TextView)v.findViewById(R.id.list_trigger_row_description_text_secend_line);
						row_description_last.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND);
					}else{
						TextView row_description = (TextView)v.findViewById(R.id.list_trigger_row_description_text);
						row_description.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_AND);
					}
				}
			}
		}
		// The tag is the action ID, which is -1 for placeholders; a null item is returned with no
		// tag.
		if (action != null)
			v.setTag(action.getHomeegramActionID());
		return v;
	}

}

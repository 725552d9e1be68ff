/*
 * Builds a pick list of nodes that are not yet favorites and turns the picked ones into favorites
 * on the server. onCreate takes the local nodes, keeps those that pass
 * HelperFunctions.getNodesWithoutConnectedProducts and have a favorite value below 1, and binds
 * them to the list. Each row tap toggles that node in
 * settings.selectedNodesInFavoritesSelectNodesScreen and swaps the row icon. The text action item
 * sends one updateNode call per picked node with favorite set to 1, then closes the screen. Home
 * and back close the screen without sending anything.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomListAdapterFavoritesSelectableNodes;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

/**
 * Lets the selection list below collect nodes that are not yet favorites and mark the chosen ones
 * as favorites. The selection lives in the shared WelveraSettings object, so it outlives this
 * activity and every exit path clears it.
 */
@SuppressLint("InflateParams")
public class AddFavoritesSelectNodesScreen extends ActionBarActivity {

	/**
	 * Assigned when the object is built, so the shared selection list can already be used in
	 * onCreate and in every listener.
	 */
	WelveraSettings settings = WelveraSettings.getSettingsRef();

	

	private ArrayList<Node> m_roomNodes;
	private CustomListAdapterFavoritesSelectableNodes selectable_favorites_nodes_list_adapter;

	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	
	ArrayList<Node> selectedRoomNodes = new ArrayList<Node>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_favorites_nodes_selectable_screen);

		apiCoreCommunication = APICoreCommunication
				.getAPIReference(getApplicationContext());
		apiLocalData = APILocalData
				.getAPILocalDataReference(getApplicationContext());

		// Create nodes list for selectable nodes
		m_roomNodes = new ArrayList<Node>();
		// A node is offered only if it passes both filters. For example, a node with favorite 0 is
		// listed, while one with favorite 1 or 2 is skipped.
		ArrayList<Node> allNodes = HelperFunctions.getNodesWithoutConnectedProducts(apiLocalData.getNodes());
		for (Node node : allNodes) {
			if (node.getFavorite() < 1) {
				m_roomNodes.add(node);
			}
		}

		// Create custom adapter for to render special design in every row of
		// list
		selectable_favorites_nodes_list_adapter = new CustomListAdapterFavoritesSelectableNodes(
				this, R.layout.list_row_selectable_item, m_roomNodes);

		// Zuerst List xml
		ListView myList = (ListView) findViewById(R.id.selectableNodesList);
		myList.setAdapter(selectable_favorites_nodes_list_adapter);

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Set when the loop finds and removes the node, so the add branch below runs only
				// for nodes not yet picked.
				boolean nodeBeforeSelected = false;
				Node node = new Node();
				// The node is fetched through the adapter, which holds the filtered m_roomNodes,
				// so the lookup matches the list that is shown.
				Node clickedNode = (Node) selectable_favorites_nodes_list_adapter
						.getItem((int) id);

				// toggle selection of the clicked node
				for (Node selectedNode : settings.selectedNodesInFavoritesSelectNodesScreen) {
					// Matching by node ID instead of by reference still finds a node whose stored
					// object differs from the adapter's instance.
					if (selectedNode.getNodeID() == clickedNode.getNodeID()) {
						((View) v.findViewById(R.id.ist_row_selectable_item_icon))
								.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
						settings.selectedNodesInFavoritesSelectNodesScreen.remove(selectedNode);
						nodeBeforeSelected = true;
						// Breaking right after remove is required, because the for-each iterator
						// would throw ConcurrentModificationException if it went on after the list
						// changed.
						break;
					}
				}
				if (!nodeBeforeSelected) {
					((View) v.findViewById(R.id.ist_row_selectable_item_icon))
					.setBackgroundResource(R.drawable.list_select_an_favorite_node_select_icon);
					// Only reached when no entry has this ID, so taps never put the same node ID
					// in the list twice.
					settings.selectedNodesInFavoritesSelectNodesScreen.add(clickedNode);
					
				}
			}
		});

		// getSupportActionBar can return null when the theme has no action bar, so the setup is
		// guarded.
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar
					.setBackgroundDrawable(new ColorDrawable(
							getResources()
									.getColor(
											R.color.actionbar_background_orange_color)));
			myActionbar
					.setTitle(getString(R.string.FAVORITES_ADD_FAVORITE_HEAD));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Leaving through home sends no updates. Clearing here keeps the next visit from
			// starting with stale picks.
			settings.selectedNodesInFavoritesSelectNodesScreen.clear();
			finish();
			overridePendingTransition(R.anim.next_activity_screen_stay,
					R.anim.old_activity_screen_slides_to_bottem);
			break;
		case R.id.action_item_text:

			//start communication with server
			//TODO NEED RETURN STATEMANT ERROR/SUCCESS
			Node nodeForUpdate;
			for (Node node : settings.selectedNodesInFavoritesSelectNodesScreen) {
				// The favorite flag and the decoded name are set on the object returned by
				// getDeepValueCopy, not on the entry in the selection list.
				nodeForUpdate = node.getDeepValueCopy();
				nodeForUpdate.setFavorite(1);
				//decode the stored UTF name before sending the update
				nodeForUpdate.setName(Functions.decodeUTF(nodeForUpdate.getName()));
				
				// Each picked node is sent on its own with the simulation flag from settings. The
				// loop goes on whatever updateNode returns.
				if(apiCoreCommunication.updateNode(nodeForUpdate, settings.isSimulationMode) == 0){
					
				}
				
			}
			
			// Cleared only after the loop, because the loop iterates this same list.
			settings.selectedNodesInFavoritesSelectNodesScreen.clear();
			finish();

			// Called after finish to set the exit animation: the new screen stays still while this
			// one slides down.
			overridePendingTransition(R.anim.next_activity_screen_stay,
					R.anim.old_activity_screen_slides_to_bottem);
			break;
		}

		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	settings.selectedNodesInFavoritesSelectNodesScreen.clear();
			finish();
			overridePendingTransition(R.anim.next_activity_screen_stay,
					R.anim.old_activity_screen_slides_to_bottem);
        }
        // Returning true for back consumes the key, so the default back handling does not run
        // after this finish. Other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}

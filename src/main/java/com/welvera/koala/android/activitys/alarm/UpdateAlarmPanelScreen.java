package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class UpdateAlarmPanelScreen extends ActionBarActivity{

	//Reference to Apis
	APICoreCommunication apiCoreCommunication;
	APILocalData apiLocalData;
	
	/**
	 * Rebuilt on every onResume from the shared selection list.
	 */
	String nodesInGroupName = "";
	TextView nodesInGroupNameTV;
	Handler guiHandler;
	Node node;
	
	WelveraSettings settings;
	SharedPreferences pref ;
	
	//A View used to create a modal dialog
	View dialogView;

	//The Main screen as RelativeLayout (used to set the icons and to show the dialog)
	RelativeLayout screen;
	
	//UI-Objects
	TextView nodeNameET;
	TextView favoriteText;
	
	/*Wir nutzen hier ein Abbruchkriterium, das sicherstellt,
	 * dass nach spätestens 10 Sekunden der Screen geschlossen wird.*/
	int abortTimeInSec = 10;
	/**
	 * While true, websocket messages of type 20 are checked for the removal of this node.
	 */
	boolean sendDeleteNodeRequestBefore = false;
	
	/**
	 * While true, websocket messages of type 10 for this node close the screen.
	 */
	boolean sendUpdateNodeRequestBefore = false;
	
	//Set when the process is finished; checked by the abort timer.
	boolean isProcessFinished = false;
	
	//The nodeID from the intent
	int nodeID;
	
	//Keeps the old groups in which the node is.
	/*Die alten Gruppen werden beim Speichern mit den neu
	 * ausgewählten Gruppen verglichen. */
	ArrayList<Group> oldGroups =  new ArrayList<Group>();
	
	ProgressBar progressBar;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_alarm_panel_screen);
       
        //Der SharedPreference Speicher holen
		pref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        
    	settings = WelveraSettings.getSettingsRef();
    	
    	apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
		apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		
		nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
		
		//Lesen des Favoritenraum Textes
        favoriteText = (TextView) findViewById(R.id.favoriteRoomNodeText);
        
        guiHandler = new Handler();
        
		//Den "Remember me entfernen" Button ausblenden, falls kein Master Code gespeichert ist
		if(!pref.contains("master_code")){
			((RelativeLayout) findViewById(R.id.add_device_remove_remember_me_layout)).setVisibility(View.GONE);
		}
        
        //Die ID's holen aus dem Intent
		nodeID = getIntent().getIntExtra("nodeID", 0);	    
		
	    screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
	    nodeNameET = (TextView) findViewById(R.id.update_node_screen_node_name);
	    
	    //The Progressbar with a circular indeterminate animation
	    progressBar = (ProgressBar) findViewById(R.id.update_alarm_panel_progressbar);
	    CircularProgressDrawable indeterminateDrawable = new CircularProgressDrawable.Builder(this).color(Color.parseColor("#ffffff")).sweepSpeed(1f).strokeWidth(8f).style(CircularProgressDrawable.Style.ROUNDED).build();
	    progressBar.setIndeterminateDrawable(indeterminateDrawable);
	    progressBar.setVisibility(ProgressBar.INVISIBLE);
	    
	    // A missing "nodeID" extra yields 0. Nothing is loaded in that case and node stays null.
	    if(nodeID!=0){
	    	// The shared selection list is seeded with the node's current groups. The group
	    	// selection screen works on the same list, and every exit path of this screen clears
	    	// it.
	    	if(savedInstanceState == null){
	    		settings.selectedGroupsInSelectGroupsScreen.addAll(apiLocalData.getAllGroupsInWichThisNodeIs(nodeID));
	    	}
	    	node = apiLocalData.getNode(nodeID);
	    	
			// Node data for the products connected to the alarm panel is requested only when a
			// master code is stored or held for this session.
			if(pref.contains("master_code")){
				String code = "passcode=";
				String master_code = pref.getString("master_code", "");
				code = code + master_code;
		        for(Node alarmpanelNode : HelperFunctions.getAlarmPanelConnectedProducts(apiLocalData.getNodes())){
			    	apiCoreCommunication.getNode(alarmpanelNode.getNodeID(), settings.isSimulationMode);
			    }
			}else if(settings.masterCodeForOneSession.length() > 0){
				String code = "passcode=";
				code = code + settings.masterCodeForOneSession;
		        for(Node alarmpanelNode : HelperFunctions.getAlarmPanelConnectedProducts(apiLocalData.getNodes())){
			    	apiCoreCommunication.getNode(alarmpanelNode.getNodeID(), settings.isSimulationMode);
			    }
			}
	    	
	    	//Favoriteninformation einlesen
	    	if(node.getFavorite()>0){
					favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
					
				}else{
					favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
				}
	    	
	    	//Den Namen ins Filed TextView schreiben
	    	nodeNameET.setText(Functions.decodeUTF(node.getName()));
	    	
	        //The Icon must be set
			HelperFunctions.setRowIconUpdateDeviseScreen(screen, node,getApplicationContext());
	    }
	    
	    //Get a reference of the actionbar - SUPPORT VERSION
		ActionBar myActionbar = getSupportActionBar();
		
		// Set the properties of the Actionbar - activate the arrow, set the background color and change the title of the actionbar
		if(myActionbar != null){			
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(R.string.DEVICES_ALARM_PANEL_DETAIL_HEAD);
		}

		//BroadcastReseiver registrieren
		registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	    
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        /*Für Benutzer mit Rolle 1 wird das Ändern des Systemzustands
    	 * ausgeblendet.  */
        int role = HelperFunctions.getCurrentLogedUser(getApplicationContext()).getRole();
		if(role == 1){
			View roomUser = findViewById(R.id.add_device_modify_system_state_layout);
			roomUser.setVisibility(View.GONE);
		}
		
		/*Der Löschen Button wird nur für lokale Admins mit Installateurrechten
		 * und für Benutzer mit Rolle 1 angezeigt.*/
		if(!HelperFunctions.isLocalAdminWithInstallerUserRights(getApplicationContext())){
			if(role != 1){
				View roomUser = findViewById(R.id.deleteNode);
				roomUser.setVisibility(View.GONE);
			}
		}
		
    	//Diese Activity wird verlassen, falls kein Master Code vorhanden ist.
		if(!pref.contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0){
			settings.selectedGroupsInSelectGroupsScreen.clear();
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
	        startActivity(nextScreen);
	        finish();
		}
		
		//Eine leere selektierte Liste setzt den Text für "keine Gruppen".
		if(settings.selectedGroupsInSelectGroupsScreen.size() == 0){
			nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
	    }else{
	    	//Gruppennamen zusammensetzen
	    	nodesInGroupName = "";
	    	boolean foundOneBefore = false;
	    	//Den Gruppenname dekodieren
	    	for(Group group : settings.selectedGroupsInSelectGroupsScreen){
	    		if(!foundOneBefore){
	    			nodesInGroupName += Functions.decodeUTF(group.getGroupName());
	    			foundOneBefore = true;
	    		}else{
	    			nodesInGroupName += ", " + Functions.decodeUTF(group.getGroupName());
	    		}
	    	}
	    }
		nodesInGroupNameTV.clearComposingText();
		nodesInGroupNameTV.setText(nodesInGroupName);
    }
    
	@Override
	protected void onDestroy() {
		//Broadcastreseiver freigeben
		unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
		
	}
    
    
	// Called if the options - menu is called the first time - SUPPORT VERSION
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		  //Inflate the menu; this adds items to the action bar if it is present.
	      getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
	      return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			// If the user hits the "UP" - arrow on the left side
			case android.R.id.home:
				// Set before leaving so that an abort timer still running does nothing more than
				// finish.
				isProcessFinished = true;
				// A delete request that is still pending is cancelled before leaving.
				if (sendDeleteNodeRequestBefore) {
					cancelDeleteNode();
				}
				//Liste leeren
				settings.selectedGroupsInSelectGroupsScreen.clear();
				finish();
				overridePendingTransition(0,
						R.anim.old_activity_screen_slides_to_bottem);
				break;
				
			case R.id.action_item_text:
				//The screen is the layout object which holds the whole screen.
		        screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        dialogView = inflater.inflate(R.layout.dialog_screen_only_progress, null);
		        
		        //Diese Änderung wird die View disabled. Somit kann man den Bildschirm nicht einmal mehr touchen.
		        dialogView.setClickable(true);
		        
		        //Show the modal dialog
		        screen.addView(dialogView);
		        
		        
		    	/*Die Liste addingGroups enthält alle ausgewählten Gruppen,
		    	 * in denen der Node noch nicht war.*/
		    	ArrayList<Group> addingGroups = new ArrayList<Group>();
		    	
		    	//Die bisherigen Gruppen des Nodes holen
		    	oldGroups = apiLocalData.getAllGroupsInWichThisNodeIs(nodeID);
		    	
		    	//Die addingGroups-Liste soll erstmal alle ausgewählten Gruppen enthalten
		    	addingGroups.addAll(settings.selectedGroupsInSelectGroupsScreen);
		    	
		    	//Die neue Gruppenliste mit den alten Gruppen vergleichen
		    	for(Group oldGroup : oldGroups){
		    		for(Group selectedGroup : settings.selectedGroupsInSelectGroupsScreen){
		    			if(oldGroup.getGroupID() == selectedGroup.getGroupID()){
		    				//Wenn die alte Gruppe in der neuen Gruppe vorkommt wird die selectierte Gruppe nicht hinzugefügt werden
		    				addingGroups.remove(selectedGroup);
		    			}
		    		}
		    	}
		    	
		    	
		    	// Set before the update is sent, so the receiver treats a type 10 message for this
		    	// node as confirmation and closes the screen.
		    	sendUpdateNodeRequestBefore = true;
		    	
	        	//Save the nodename
	        	node.setName(nodeNameET.getText().toString());

	        	//Produkt speichern.
				if(apiCoreCommunication.updateNode(node, settings.isSimulationMode)!= 0){
					//Es ist ein Fehler aufgetretten.
					isProcessFinished = true;
					//Liste leeren
					settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
					break;
				}
				
				//Starte den Timer
		        abortTimer(abortTimeInSec);
				
				/*At this point the node update was sent successfully.
				 * If not, the screen would have been closed without changing anything else. */
		    	//Kopie der Beziehungen; enthält danach nur noch die zu löschenden Beziehungen
		    	ArrayList<Relationship> oldRelationships = new ArrayList<Relationship>();
		    	
		    	//Alle Beziehungen dieses Nodes ohne Homeegram-Beziehungen
		    	ArrayList<Relationship> toDeletedRelationshipsFromCloud = new ArrayList<Relationship>();
		    	// Both lists start as copies of this node's relationships, excluding the ones the
		    	// local data leaves out here. After the loop, oldRelationships holds only
		    	// relationships whose group is no longer selected. Example: the node is in groups
		    	// 1 and 2 and groups 2 and 3 are selected, so the relationship to group 1 is
		    	// removed and one to group 3 is added below.
		    	toDeletedRelationshipsFromCloud.addAll(apiLocalData.getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(node.getNodeID()));
		    	oldRelationships.addAll(toDeletedRelationshipsFromCloud);
		    	
		    	/*Die alten Beziehungen werden mit den neu ausgewählten Gruppen abgeglichen.
				 * Jene Beziehungen, deren Gruppe wieder ausgewählt ist, werden aus der Liste oldRelationships entfernt. */
		    	for(Relationship oldRelationship : toDeletedRelationshipsFromCloud){
		    		for(Group selectedGroup : settings.selectedGroupsInSelectGroupsScreen){
		    			if(oldRelationship.getGroupID() == selectedGroup.getGroupID()){
		    				// One match is enough to keep a relationship, so the inner loop stops
		    				// at the first matching group.
		    				oldRelationships.remove(oldRelationship);
		    				break;
		    			}
		    		}
		    	}
		    	
		    	for(Relationship toDeletedRelationship : oldRelationships){
		    		apiCoreCommunication.removeRelationship(toDeletedRelationship, settings.isSimulationMode);
		    	}
		    	
		    	//Liste mit den Gruppen, für die Beziehungen hinzugefügt werden.
		    	ArrayList<Group> toAddedGroupsFromCloud = new ArrayList<Group>();
		    	
		    	//Make a Copy of the selected groups-list in the settings
		    	ArrayList<Group> selectedGroupsCopy = new ArrayList<Group>();
		    	selectedGroupsCopy.addAll(settings.selectedGroupsInSelectGroupsScreen);
		    	
		    	//All groups in the copied list should will be added in the list toAddedGroupsFromCloud
		    	toAddedGroupsFromCloud.addAll(selectedGroupsCopy);
		    	
		    	//All current relationships
		    	ArrayList<Relationship> currentRelationships = apiLocalData.getRelationships();
		    	
		    	//Loop over all relationships and remove all groups from toAddedGroupsFromCloud, is in the list currentRelationships
		    	for(Relationship currentRelationship : currentRelationships){
		    		for(Group selectedGroupCopy : selectedGroupsCopy){
		    			// Both the group and this node must match, because the local relationship
		    			// list covers all nodes.
		    			if(currentRelationship.getGroupID() == selectedGroupCopy.getGroupID() && currentRelationship.getNodeID() == node.getNodeID()){
		    				toAddedGroupsFromCloud.remove(selectedGroupCopy);
		    			}
		    		}
		    	}
		    	
		    	// New relationships carry only a group ID and this node's ID.
		    	for(Group addGroup : toAddedGroupsFromCloud){
		    		Relationship newGroup = new Relationship();
		    		newGroup.setGroupID(addGroup.getGroupID());
		    		newGroup.setNodeID(node.getNodeID());
		    		apiCoreCommunication.addRelationship(newGroup, settings.isSimulationMode);
		    	}
		    	
			// The screen stays open here; closing is left to the receiver or the timer.
			break;
		
		}

		// True is returned for every item, including ones this switch does not handle.
		return true;
	}
	
	/*
	 * OnClick Functions
	 */

	public void ButtonOnClick(View v) {
		boolean isInfoApp = false;
		
		switch (v.getId()) {
			case R.id.deleteNode:
				//The screen is the layout object which holds the whole screen.
		        screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
		        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getString(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_IN_PROGRESS));
		        
		        
		        //Diese Änderung wird die View disabled. Somit kann man den Bildschirm nicht einmal mehr touchen.
		        dialogView.setClickable(true);
		        
		        //Show the modal dialog
		        screen.addView(dialogView);

		        //Timer starten
		    	abortTimer(abortTimeInSec);
		    	
		    	//Boolean Variable setzen das der Löschvorgang gestartet wurde;
		    	sendDeleteNodeRequestBefore = true;
		    	
		    	if(apiCoreCommunication.removeNode(node, settings.isSimulationMode) != 0){
					//Es ist ein Fehler aufgetretten.
					isProcessFinished = true;
					settings.selectedGroupsInSelectGroupsScreen.clear();
					finish();
					overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				}

		        // This flag is set after the remove call whatever its result, so when the abort
		        // timer expires it only finishes the activity, without playing the slide
		        // animation. The shared group list is therefore cleared here.
		        settings.selectedGroupsInSelectGroupsScreen.clear();
		        isProcessFinished = true;
			break;
			
			case R.id.add_device_to_group_layout:	
			case R.id.list_row_text_nodes_in_group:	
				// Switch to the selected group screen
				Intent nextScreen = new Intent(getApplicationContext(), AddAndUpdateNodeSelectGroupsScreen.class);
				// The name currently in the field is passed on, including edits that have not been
				// saved.
				nextScreen.putExtra("nodeName", nodeNameET.getText().toString());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				break;
			case R.id.add_device_modify_system_state_layout:
					
				//Nicht weiter, falls ein Node mit Profil 5000 ohne Attribute vorhanden ist.
				
				for(Node nodeI : apiLocalData.getNodes()){
					// A single node anywhere with profile 5000 and no attributes blocks this
					// navigation, and no message is shown. The flag is local, so it resets on
					// every click.
					if(nodeI.getProfile()==5000 && nodeI.getAttributes().size()== 0){
						isInfoApp = true;
					}
				}
				
				if(!isInfoApp){
					// Favoritenbefehl-Screen öffnen
					Intent nextSceneDetailScreen = new Intent(getApplicationContext(), CreateFavoriteCommandScreen.class);
					startActivity(nextSceneDetailScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				}
				
				break;
			case R.id.add_device_favorite_command_one_layout:
					
				//Nicht weiter, falls ein Node mit Profil 5000 ohne Attribute vorhanden ist.
				
				for(Node nodeI : apiLocalData.getNodes()){
					if(nodeI.getProfile()==5000 && nodeI.getAttributes().size()== 0){
						isInfoApp = true;
					}
				}
				
				if(!isInfoApp){
					// Favoritenbefehl-Screen öffnen
					Intent nextSceneDetailScreen = new Intent(getApplicationContext(), CreateFavoriteCommandScreen.class);
					// The "type" extra selects which favorite command the next screen edits.
					nextSceneDetailScreen.putExtra("type","CAImageInovaFavoriteCommandOne");
					startActivity(nextSceneDetailScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				}
				
				break;
			case R.id.add_device_favorite_command_two_layout:
					
				//Nicht weiter, falls ein Node mit Profil 5000 ohne Attribute vorhanden ist.
				
				for(Node nodeI : apiLocalData.getNodes()){
					if(nodeI.getProfile()==5000 && nodeI.getAttributes().size()== 0){
						isInfoApp = true;
					}
				}
				
				if(!isInfoApp){
					// Favoritenbefehl-Screen öffnen
					Intent nextSceneDetailScreen = new Intent(getApplicationContext(), CreateFavoriteCommandScreen.class);
					nextSceneDetailScreen.putExtra("type","CAImageInovaFavoriteCommandTwo");
					startActivity(nextSceneDetailScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				}
				
				break;
				
				
			case R.id.add_device_connected_products_layout:
				
				//Nicht weiter, falls ein Node mit Profil 5000 ohne Attribute vorhanden ist.
				
				for(Node nodeI : apiLocalData.getNodes()){
					if(nodeI.getProfile()==5000 && nodeI.getAttributes().size()== 0){
						isInfoApp = true;
					}
				}
				
				if(!isInfoApp){
					// Switch to the alarm panel connected products screen
					Intent nextConnectedProductsScreen = new Intent(getApplicationContext(),com.welvera.koala.android.activitys.alarm.ConnectedProductsToAlarmPanelScreen.class);
					startActivity(nextConnectedProductsScreen);
					overridePendingTransition(R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
				}
				
			break;
			
			case R.id.add_device_remove_remember_me_layout:
				// Info loeschen
				SharedPreferences.Editor editor = pref.edit();
				editor.remove("master_code");
			    editor.commit();
			    //Den Master Code für diese Sitzung löschen
			    WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
			    //Liste leeren
				settings.selectedGroupsInSelectGroupsScreen.clear();
				finish();
				overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
				break;
				
			case R.id.favoriteRoomNode:
			case R.id.favoriteRoomNodeText:
					
					// The favorite flag is flipped locally first and flipped back if the update
					// fails. In that case the button text stays unchanged.
					if(node.getFavorite()>0){
						//Favoriteninformation setzen
						node.setFavorite(0);
						// The name is sent in decoded form, and the local node object then gets
						// its stored name back.
						String storedName = node.getName();
						node.setName(Functions.decodeUTF(storedName));
						//NodeInfo aktualisieren
						int updateResult = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
						node.setName(storedName);
						if(updateResult != 0){
							//Favoriteninformation setzen
							node.setFavorite(1);	
							break;
						}
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN);
					}else{
						//Favoriteninformation setzen
						node.setFavorite(1);
						String storedName = node.getName();
						node.setName(Functions.decodeUTF(storedName));
						//NodeInfo aktualisieren
						int updateResult = apiCoreCommunication.updateNode(node, settings.isSimulationMode);
						node.setName(storedName);
						if(updateResult != 0){
							//Favoriteninformation setzen
							node.setFavorite(0);	
							break;
						}
						favoriteText.setText(R.string.DEVICES_DEVICE_DETAIL_REMOVE_FROM_FAVORITES_BTN);
					}
				
				break;
				
			default:
				break;
		}
	}
	
	//Code that is exsecuted after a key is pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Only Back is consumed here and closes the screen; other keys get the default
	    // handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK))
	    {
	    	isProcessFinished = true;
			if (sendDeleteNodeRequestBefore) {
				cancelDeleteNode();
			}
			//Liste leeren
			settings.selectedGroupsInSelectGroupsScreen.clear();
			finish();
			overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * Broadcast Receiver
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Any exception while parsing the broadcast is swallowed and the message is ignored.
			try {
				//Check if the real broadcartreciver was respnded
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
					// get the messging type
					if (intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
						//Create a JsonObjectBuilder 
						JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// get the Websocket Type in the Json message
						int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						// Message type 20 is acted on only after a delete request was sent from
						// this screen. The node counts as deleted when its ID is absent from the
						// parsed list; a null list changes nothing.
						if(messageType == 20 && sendDeleteNodeRequestBefore){
							//Node was deletes
							ArrayList<Node> nodes = jsonObjectBuilder.createNodes(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(nodes!=null){
								boolean isNodeDeleted = true;
								//check if the node ist realy deleted
								for(Node checkNode : nodes){
									if(checkNode.getNodeID() == node.getNodeID()){
										isNodeDeleted = false;
									}
								}
								if(isNodeDeleted){
									isProcessFinished = true;
									
									/*Löscht den Master Code und setzt in den Einstellungen
									 * auch den String auf "", da dieser Wert noch
									 * in den Einstellungen gespeichert ist.*/
									SharedPreferences.Editor editor = pref.edit();
									editor.remove("master_code");
								    editor.commit();
								    settings.masterCodeForOneSession = "";
								    
								    settings.selectedGroupsInSelectGroupsScreen.clear();
									finish();
									overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
									
								}
							}
						}else if(messageType == 10 && sendUpdateNodeRequestBefore){
							//get the node informations which are delivered from the cloud.
							Node node = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							// This local node shadows the field; the outer field is reached
							// through UpdateAlarmPanelScreen.this, so the confirmation only counts
							// for the node shown on this screen.
							if(node!=null && node.getNodeID() == UpdateAlarmPanelScreen.this.node.getNodeID()){
								//Das Update dieses Nodes wurde bestätigt.
								
								isProcessFinished = true;
								settings.selectedGroupsInSelectGroupsScreen.clear();
								finish();
								overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
							}
						}else if(messageType == 13){
							//Create the new Attribute
							Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(attribute!= null && node.getNodeID() == attribute.getNodeID()){
								//Neue Node besorgen
								node = apiLocalData.getNode(node.getNodeID());
								//set the right InfoIcon for updateNodeScreen
								HelperFunctions.setRowIconUpdateDeviseScreen(screen, node, getApplicationContext());
								
								//The Buttons must be shown
								HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, node, getApplicationContext());		
								
							}
						}else if(messageType == 10){
							//get the node informations which are delivered from the cloud.
							Node deliveredNode = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							if(deliveredNode!=null && node.getNodeID() == deliveredNode.getNodeID()){
								//set the right InfoIcon for updateNodeScreen
								HelperFunctions.setRowIconUpdateDeviseScreen(screen, deliveredNode, getApplicationContext());

								//The Buttons must be shown
								HelperFunctions.setRowControlInUpdateDeviceScreen(null, screen, false, deliveredNode, getApplicationContext());		
							}
						}
					}
				}
				}catch(Exception ex){}
			}
	};
	
	
	private void cancelDeleteNode(){
		//Der Löschvorgang wird abgebrochen.
		if(apiCoreCommunication.cancelRemoveNodeProcess(node, settings.isSimulationMode)!= 0){
		}
	}
	
	/**
	 * Es wird ein Thread gestartet, der die angegebene Sekunden lang wartet. Nach diesen Sekunden wird 
	 * diese Activity geschlossen.
	 */
	private void abortTimer(final int abortTimeInSec){
		final Runnable run = new Runnable() {
			
			@Override
			public void run() {
				try {
					// The wait runs on a separate thread, not on guiHandler. With the default of
					// 10 seconds this sleeps 10 * 1000 = 10000 ms.
					Thread.sleep(abortTimeInSec*1000);
					// Without a confirmation in time, the shared group list is cleared and the
					// screen slides down. If a confirmation already arrived, finish is still
					// called, but without clearing or animation.
					guiHandler.post(new Runnable() {
						@Override
						public void run() {
							if(!isProcessFinished){
								settings.selectedGroupsInSelectGroupsScreen.clear();
								finish();
								overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
								return;
							}
							finish();
						}
					});
				} catch (Exception e) {
					guiHandler.post(new Runnable() {
						@Override
						public void run() {
							settings.selectedGroupsInSelectGroupsScreen.clear();
							finish();
							overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
						}
					});
				}
			}
		};
		
		//If the timer should run
		(new Thread(run)).start();
	}
}

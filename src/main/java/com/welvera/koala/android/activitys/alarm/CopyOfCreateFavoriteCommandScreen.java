/*
 * Lets the user pick an alarm system state or a set of group values, and either applies it at once
 * to a node's attributes or stores it as a favorite command homeegram, depending on the "type"
 * intent extra. onCreate finds the node with profile 5000, counts its type-35 group attributes and
 * seeds the group flags, either from the node or from an already stored homeegram. onResume then
 * builds the expandable list, whose group click handler records the chosen entry id in state. The
 * footer button calls saveFavoritCommandOrSystemState, which either sends attribute updates and
 * closes the screen, or requests a new homeegram and waits. The websocket broadcast receiver
 * finishes that request when the created homeegram comes back: it links the homeegram to the node,
 * adds the pending action attributes, removes older homeegrams with the same image and closes the
 * screen.
 */
package com.welvera.koala.android.activitys.alarm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customadapter.CustomExpandableListAdapterAlarmPanleFavoriteCommand;
import com.welvera.koala.android.elements.FavoriteCommandObject;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

///****************************************
/// Class: CopyOfCreateFavoriteCommandScreen is for coordinating and controlling backend and 
/// corresponding ui. This Screen (Activity) sets the alarm system state or creates a FavoriteCommand.
//////////////////////////////////////// 
public class CopyOfCreateFavoriteCommandScreen extends ActionBarActivity {

    /**
     * Both flags are set false in onCreate. isHomeegramNew is set false again whenever a stored
     * favorite command homeegram with the matching image is found.
     */
    public boolean isHomeegramNew;
    public boolean isHomeegramChanged;

    /**
     * The node whose profile is 5000; if several nodes match, onCreate keeps the last one. When
     * none matches it stays null: the group flags are then not loaded, getGroupInstance is not
     * reached and saving does nothing.
     */
    private Node node;

    /**
     * Link between the node and a homeegram. The receiver rebuilds it from the created homeegram's
     * ID and the node ID, then sends it with addRelationship.
     */
    private Relationship relationship;

    /**
     * True from the moment a homeegram creation request is sent until the receiver sees the
     * matching created homeegram. While it is true, further saves return at once, and only while
     * it is true are payload messages acted on.
     */
    private boolean isHomeegramAddingStarted;
    /**
     * Deep copy of the first stored homeegram whose image equals type; its action attributes seed
     * the group flags in onCreate. It stays a fresh empty Homeegram when none is found.
     */
    private Homeegram homeegram;

    /**
     * Id of the selected list entry (1, 2, 3, 4 or 5), or 0 after the selected entry is clicked
     * again. saveFavoritCommandOrSystemState turns it into the value to send: for example, 1
     * becomes 3.0 and 5 becomes 2.0 on the type-34 attribute.
     */
    private int state;
    ArrayList<Attribute> addAttributes;
    private LayoutInflater inflater;
    /**
     * Number of type-35 attributes on the node, counted once in onCreate. Every list entry
     * receives it as its group size, and it bounds the group loops when saving. Flags exist only
     * for instances 0 to 7, so a count above 8 adds no further actions.
     */
    private int groupSize = 0;
    /**
     * Position of the last expanded group. It starts at 0, so the first expansion of any other
     * group collapses position 0.
     */
    private int lastClickedExpandableViewPosition = 0;
    /**
     * Image name of the favorite command being edited, "CAImageInovaFavoriteCommandOne" or
     * "CAImageInovaFavoriteCommandTwo", compared without case. Any other value, including the
     * empty default, makes the screen apply the choice directly to the node instead of storing it.
     */
    String type = "";
    /**
     * Name field in the list header. Its text becomes the homeegram name, and it is made read-only
     * unless type names a favorite command.
     */
    private EditText exp_header_row_text;

    private APICoreCommunication apiCoreCommunication;

    /**
     * Action attributes waiting for the created homeegram. saveFavoritCommandOrSystemState fills
     * them before addHomeegram is called, and the receiver sends them once the new homeegram's ID
     * is known.
     */
    private ArrayList<HomeegramActionAttribute> homeegramActionAttrinutes;

    private APILocalData apiLocalData;
    WelveraSettings welveraSettings;
    /**
     * Entries of the expandable list, cleared and refilled on each onResume. The adapter is
     * constructed with this same list instance.
     */
    private ArrayList<FavoriteCommandObject> favoriteCommandObjects;
    private CustomExpandableListAdapterAlarmPanleFavoriteCommand favoriteCommandAdapter;
    private ExpandableListView myExpList;

    /**
     * Current on/off choice for group attribute instances 0 to 7, where group1Active is instance 0
     * and group8Active is instance 7. These fields are public, and the adapter receives this
     * activity when it is constructed.
     */
    public boolean group1Active = false;
    public boolean group2Active = false;
    public boolean group3Active = false;
    public boolean group4Active = false;
    public boolean group5Active = false;
    public boolean group6Active = false;
    public boolean group7Active = false;
    public boolean group8Active = false;

    /**
     * Values the group flags had when loaded in onCreate. The direct update for entry 3 sends only
     * the groups whose current flag differs from this loaded value.
     */
    public boolean group1ActiveOldState = false;
    public boolean group2ActiveOldState = false;
    public boolean group3ActiveOldState = false;
    public boolean group4ActiveOldState = false;
    public boolean group5ActiveOldState = false;
    public boolean group6ActiveOldState = false;
    public boolean group7ActiveOldState = false;
    public boolean group8ActiveOldState = false;

    /**
     * Set in onCreate for each group whose type-35 attribute reports state 4.
     */
    public boolean group1WaitingForAck = false;
    public boolean group2WaitingForAck = false;
    public boolean group3WaitingForAck = false;
    public boolean group4WaitingForAck = false;
    public boolean group5WaitingForAck = false;
    public boolean group6WaitingForAck = false;
    public boolean group7WaitingForAck = false;
    public boolean group8WaitingForAck = false;

    /////
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Handles websocket broadcasts. Only payload messages do any work, and only while a
        // homeegram creation is pending. For a type-12 message whose homeegram image matches type,
        // it links and fills the new homeegram, removes older ones with that image and closes the
        // screen. Any exception, such as a missing extras bundle, is caught and that message is
        // dropped.
        @Override
        public void onReceive (Context context, Intent intent) {
            try {
                // Intents with any other action are ignored.
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    // The message type extra chooses the branch. The open, close and exception
                    // branches change no state.
                    if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN)){

                        System.out.println();

                    }
                    else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE)){


                    }
                    else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){

                        JSONObjectBuilder jsonObjectBuilder;

                        // Payloads that arrive while no creation is pending are ignored, whatever
                        // homeegram they describe.
                        if(isHomeegramAddingStarted){

                            jsonObjectBuilder = new JSONObjectBuilder();
                            // Only message type 12 is parsed as a homeegram. Other payloads leave
                            // the pending flag set, so a later message can still complete the
                            // request.
                            if (apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 12) {
                                Homeegram receivedHomeegram = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // The homeegram is accepted only when its image equals the one
                                // this screen is creating. For example, with type ...One a
                                // received homeegram with image ...Two is skipped and the screen
                                // keeps waiting with the flag still set.
                                if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")&&receivedHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")||type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")&&receivedHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
                                    /// first relationship create!
                                    relationship = new Relationship();
                                    // The server-assigned ID is known only from this message,
                                    // which is why the relationship and the actions are sent here
                                    // and not when saving.
                                    relationship.setHomeegrammID(receivedHomeegram.getHomeegramID());
                                    relationship.setNodeID(node.getNodeID());
                                    // Every API call in this class passes the simulation-mode flag
                                    // from the shared settings.
                                    apiCoreCommunication.addRelationship(relationship, welveraSettings.isSimulationMode);

                                    /// for group states send actions with value 1 before actions with value 0

                                    ArrayList<HomeegramActionAttribute>sorthomeegramActionAttributes = new ArrayList<HomeegramActionAttribute>();

                                    if(state==3|| state==4){

                                        // Two passes over the pending list keep the original order
                                        // within each value. In this branch, actions whose value
                                        // is neither 0 nor 1 are not carried over.
                                        for (HomeegramActionAttribute hm:homeegramActionAttrinutes){
                                            if(hm.getValue()==1){
                                                sorthomeegramActionAttributes.add(hm);
                                            }
                                        }
                                        for (HomeegramActionAttribute hm:homeegramActionAttrinutes){
                                            if(hm.getValue()==0){
                                                sorthomeegramActionAttributes.add(hm);
                                            }
                                        }

                                    }
                                    else {

                                        // For system state entries the pending list holds one
                                        // action on the type-34 attribute, and it is sent as
                                        // built.
                                        sorthomeegramActionAttributes.addAll(homeegramActionAttrinutes);

                                    }



                                    HomeegramActionAttribute homeegramActionAttributeToSend;
                                    // Sends one call per action, in the order built above, each
                                    // carrying the received homeegram's ID.
                                    for (HomeegramActionAttribute homeegramActionAttribute : sorthomeegramActionAttributes){
                                        homeegramActionAttributeToSend = homeegramActionAttribute.getDeepValueCopy();
                                        apiCoreCommunication.addHomeegramActionAttribute(receivedHomeegram.getHomeegramID(),homeegramActionAttributeToSend,welveraSettings.isSimulationMode);
                                    }

                                    //////////// delete Old Homeegrams
                                    if(receivedHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")){
                                        // Removes every other stored homeegram with the same
                                        // image, so only the newly created one remains for that
                                        // image. For example, stored IDs 7 and 9 with image ...One
                                        // and a received ID 12 lead to removal of 7 and 9; an
                                        // entry with ID 12 is skipped.
                                        for(Homeegram hm:apiLocalData.getHomeegrams()){
                                            if(hm.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")&&hm.getHomeegramID()!=receivedHomeegram.getHomeegramID()){
                                                apiCoreCommunication.removeHomeegram(hm,welveraSettings.isSimulationMode);
                                            }
                                        }
                                    }

                                    // The same clean-up for the ...Two image; a received homeegram
                                    // matches at most one of the two blocks.
                                    if(receivedHomeegram.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
                                        for(Homeegram hm:apiLocalData.getHomeegrams()){
                                            if(hm.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")&&hm.getHomeegramID()!=receivedHomeegram.getHomeegramID()){
                                                apiCoreCommunication.removeHomeegram(hm,welveraSettings.isSimulationMode);
                                            }
                                        }
                                    }


                                    // Cleared before closing, so a second matching payload
                                    // arriving before the receiver is unregistered does not repeat
                                    // the relationship and actions.
                                    isHomeegramAddingStarted = false;

                                    // Closes with the same slide transition used by the home and
                                    // back actions.
                                    finish();
                                    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                                }

                            }

                        }



                    }
                    else if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION)){


                    }
                }

            }
            catch(Exception e){

                // Any failure while handling a message, for example a null extras bundle or a null
                // image string, ends the handling of that message only.
                System.out.println();
            }
        }
    };
    //////////////////////
    @SuppressLint("InflateParams")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up data access, finds the node and the type, counts the groups, seeds the group
        // flags and registers the websocket receiver. The list itself is built later, in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_favorite_command_screen);

        inflater = (LayoutInflater) getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        //////////////// init API data
        apiLocalData = APILocalData.getAPILocalDataReference(
                getApplicationContext());
        apiCoreCommunication = APICoreCommunication
                .getAPIReference(getApplicationContext());
        favoriteCommandObjects = new ArrayList<FavoriteCommandObject>();

        /////////////
        welveraSettings = WelveraSettings.getSettingsRef();

        addAttributes = new ArrayList<Attribute>();

        // The homeegram fields start from a clean state on every creation of the screen.
        isHomeegramChanged = false;
        isHomeegramNew = false;
        // Placeholder, replaced below by a deep copy when a stored favorite command with the
        // matching image exists.
        homeegram = new Homeegram();
        homeegramActionAttrinutes = new ArrayList<HomeegramActionAttribute>();

        relationship = new Relationship();
        // Scans every node, and later matches overwrite earlier ones, so the last node with
        // profile 5000 wins.
        for (Node tmpHMNode : apiLocalData.getNodes()) {
            if (tmpHMNode.getProfile() == 5000) {
                node = tmpHMNode;
            }
        }
        /////////

        try {

        	// Without extras, getExtras() returns null. The resulting exception is swallowed and
        	// type stays empty, which selects direct mode.
        	type = getIntent().getExtras().getString("type","");

        } catch (Exception e) {

        }

        //// set group size from the number of group alarm state attributes
        if(node!=null) {
        // Counts type-35 attributes. With three such attributes groupSize becomes 3, which gives
        // loop indices 0 to 2 when saving.
        for (Attribute init : node.getAttributes()) {
            if (init.getAttributeType() == 35) {
                groupSize++;
            }
        }
        }
        ///
        ////////// geting init state off systemstate or group active states
        if (node != null && !type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne") && !type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {

            // In direct mode the group flags follow the node's current type-35 attributes, keyed
            // by each attribute's instance.
            for (Attribute tmpAttribute : node.getAttributes()) {

                if (tmpAttribute.getAttributeType() == 35) {
                    // Instances 0 to 7 map to group1 to group8; an attribute with any other
                    // instance is ignored.
                    switch (tmpAttribute.getInstance()) {

                        case 0:

                            // An attribute in state 4 marks its group as waiting for an
                            // acknowledgement. Any other state leaves the flag as it was.
                            if (tmpAttribute.getState() == 4) {
                                group1WaitingForAck = true;
                            }

                            // A target value of exactly 1.0 sets both the current flag and the
                            // loaded flag, and any other value clears both. Either way both start
                            // equal, so an unchanged group is not sent again.
                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group1Active = true;
                                group1ActiveOldState = true;
                            } else {
                                group1Active = false;
                                group1ActiveOldState = false;
                            }

                            // Each case breaks, so one attribute never sets the flags of the next
                            // instance.
                            break;
                        case 1:

                            if (tmpAttribute.getState() == 4) {
                                group2WaitingForAck = true;
                            }

                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group2Active = true;
                                group2ActiveOldState = true;
                            } else {
                                group2Active = false;
                                group2ActiveOldState = false;
                            }

                            break;
                        case 2:

                            if (tmpAttribute.getState() == 4) {
                                group3WaitingForAck = true;
                            }

                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group3Active = true;
                                group3ActiveOldState = true;
                            } else {
                                group3Active = false;
                                group3ActiveOldState = false;
                            }

                            break;
                        case 3:

                            if (tmpAttribute.getState() == 4) {
                                group4WaitingForAck = true;
                            }

                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group4Active = true;
                                group4ActiveOldState = true;
                            } else {
                                group4Active = false;
                                group4ActiveOldState = false;
                            }

                            break;
                        case 4:

                            if (tmpAttribute.getState() == 4) {
                                group5WaitingForAck = true;
                            }

                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group5Active = true;
                                group5ActiveOldState = true;
                            } else {
                                group5Active = false;
                                group5ActiveOldState = false;
                            }

                            break;
                        case 5:

                            if (tmpAttribute.getState() == 4) {
                                group6WaitingForAck = true;
                            }

                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group6Active = true;
                                group6ActiveOldState = true;
                            } else {
                                group6Active = false;
                                group6ActiveOldState = false;
                            }

                            break;
                        case 6:

                            if (tmpAttribute.getState() == 4) {
                                group7WaitingForAck = true;
                            }

                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group7Active = true;
                                group7ActiveOldState = true;
                            } else {
                                group7Active = false;
                                group7ActiveOldState = false;
                            }

                            break;
                        case 7:

                            if (tmpAttribute.getState() == 4) {
                                group8WaitingForAck = true;
                            }

                            if (tmpAttribute.getTargetValue() == 1.0f) {
                                group8Active = true;
                                group8ActiveOldState = true;
                            } else {
                                group8Active = false;
                                group8ActiveOldState = false;
                            }

                            break;

                    }
                }
            }

        }
        else if (node != null && type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {

            //// get all homeegrams
            boolean isHomeegramFound = false;

            // In favorite mode for the ...One image, the first stored homeegram with this image is
            // taken and later ones are ignored.
            for (Homeegram homeegramTmp : apiLocalData.getHomeegrams()) {
                if (homeegramTmp.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
                    isHomeegramNew = false;
                    isHomeegramFound = true;
                    homeegram = homeegramTmp.getDeepValueCopy();
                    break;
                }

            }

            // With no stored homeegram, all group flags keep their false defaults.
            if (isHomeegramFound) {

                    /// find actionAttributes
                    int i = 0;
                    // Each stored action is traced back to its group through getGroupInstance,
                    // which matches attribute IDs against the node's type-35 attributes. An action
                    // on any other attribute, such as the type-34 one, returns -1 and falls to the
                    // default case.
                    for (HomeegramActionAttribute homeegramActionAttrTmp : homeegram.getHomeegramActionAttributes()) {

                        switch (getGroupInstance(homeegramActionAttrTmp)) {
                            case 0:
                                // An action value of exactly 1.0 marks the group active. For
                                // example, actions on instances 0 and 2 with values 1.0 and 0.0
                                // give group1Active true and group3Active false, with the
                                // old-state flags matching.
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group1Active = true;
                                    group1ActiveOldState = true;
                                } else {
                                    group1Active = false;
                                    group1ActiveOldState = false;
                                }
                                break;
                            case 1:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group2Active = true;
                                    group2ActiveOldState = true;
                                } else {
                                    group2Active = false;
                                    group2ActiveOldState = false;
                                }
                                break;
                            case 2:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group3Active = true;
                                    group3ActiveOldState = true;
                                } else {
                                    group3Active = false;
                                    group3ActiveOldState = false;
                                }
                                break;
                            case 3:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group4Active = true;
                                    group4ActiveOldState = true;
                                } else {
                                    group4Active = false;
                                    group4ActiveOldState = false;
                                }
                                break;
                            case 4:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group5Active = true;
                                    group5ActiveOldState = true;
                                } else {
                                    group5Active = false;
                                    group5ActiveOldState = false;
                                }
                                break;
                            case 5:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group6Active = true;
                                    group6ActiveOldState = true;
                                } else {
                                    group6Active = false;
                                    group6ActiveOldState = false;
                                }
                                break;
                            case 6:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group7Active = true;
                                    group7ActiveOldState = true;
                                } else {
                                    group7Active = false;
                                    group7ActiveOldState = false;
                                }
                                break;
                            case 7:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group8Active = true;
                                    group8ActiveOldState = true;
                                } else {
                                    group8Active = false;
                                    group8ActiveOldState = false;
                                }
                                break;
                            default:
                                break;
                        }
                        i++;
                    }

            }
        }
        else if (node != null && type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {

            //// get all homeegrams
            
            boolean isHomeegramFound = false;
            
            // The same loading, for the ...Two image.
            for (Homeegram homeegramTmp : apiLocalData.getHomeegrams()) {
            
                if (homeegramTmp.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {
                    isHomeegramNew = false;
                    isHomeegramFound = true;
                    homeegram = homeegramTmp.getDeepValueCopy();
                    break;
                }
                
            }

            // If a homeegram is found, its actions set the flags exactly as in the ...One branch;
            // otherwise every flag stays false.
            if (isHomeegramFound) {

                    /// find actionAttributes
                    int i = 0;
                    for (HomeegramActionAttribute homeegramActionAttrTmp : homeegram.getHomeegramActionAttributes()) {
                    	// Maps each stored action to its group through the attribute ID, with
                    	// unknown attributes ignored.
                    	switch (getGroupInstance(homeegramActionAttrTmp)) {
                            case 0:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group1Active = true;
                                    group1ActiveOldState = true;
                                } else {
                                    group1Active = false;
                                    group1ActiveOldState = false;
                                }
                                break;
                            case 1:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group2Active = true;
                                    group2ActiveOldState = true;
                                } else {
                                    group2Active = false;
                                    group2ActiveOldState = false;
                                }
                                break;
                            case 2:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group3Active = true;
                                    group3ActiveOldState = true;
                                } else {
                                    group3Active = false;
                                    group3ActiveOldState = false;
                                }
                                break;
                            case 3:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group4Active = true;
                                    group4ActiveOldState = true;
                                } else {
                                    group4Active = false;
                                    group4ActiveOldState = false;
                                }
                                break;
                            case 4:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group5Active = true;
                                    group5ActiveOldState = true;
                                } else {
                                    group5Active = false;
                                    group5ActiveOldState = false;
                                }
                                break;
                            case 5:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group6Active = true;
                                    group6ActiveOldState = true;
                                } else {
                                    group6Active = false;
                                    group6ActiveOldState = false;
                                }
                                break;
                            case 6:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group7Active = true;
                                    group7ActiveOldState = true;
                                } else {
                                    group7Active = false;
                                    group7ActiveOldState = false;
                                }
                                break;
                            case 7:
                                if (homeegramActionAttrTmp.getValue() == 1.0f) {
                                    group8Active = true;
                                    group8ActiveOldState = true;
                                } else {
                                    group8Active = false;
                                    group8ActiveOldState = false;
                                }
                                break;
                            default:
                                break;
                        }
                        i++;
                    }

            }
        }

        // Enables the up button, which onOptionsItemSelected handles, and colours the bar when an
        // action bar exists.
        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
        }

        // Registered for the whole life of the activity and unregistered in onDestroy, so a
        // creation reply is received even if the screen is paused meanwhile.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    //////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled: it closes the screen with the slide transition, and
        // choices that were not saved are simply dropped.
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);

                break;

            default:
                break;

        }

        // Reports every item as handled, including unknown ones.
        return true;
    }
    //////////////////////
    @Override
    protected void onResume() {

        // Rebuilds the entries on every resume, so the preselection is read again from the node
        // and the stored homeegrams each time.
        initialiseListView();

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    ///////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen with the same slide transition as the home button and consumes
        // the key. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    ////////////////
    private int getGroupInstance(HomeegramActionAttribute actionAttribute) {
        // Returns the instance of the node's type-35 attribute whose attribute ID equals the
        // action's, or -1 when none matches. It requires a non-null node, which both callers check
        // first.
        for (Attribute groupAttribute : node.getAttributes()) {
            if (groupAttribute.getAttributeType() == 35 && groupAttribute.getAttributeID() == actionAttribute.getAttributeID()) {
                return groupAttribute.getInstance();
            }
        }
        return -1;
    }
    ////////////////
    private void initialiseListView(){
    	
        // The list is cleared and refilled instead of replaced, because the adapter built below
        // keeps this list instance.
        favoriteCommandObjects.clear();
        // Entry ids are the values stored in state. Entries 1, 2, 3 and 5 are always present;
        // entry 4 is added only for favorite commands.
        FavoriteCommandObject favoriteCommandObject1 = new FavoriteCommandObject();
        favoriteCommandObject1.setId(1);
        favoriteCommandObject1.setGroupSize(groupSize);
        favoriteCommandObjects.add(favoriteCommandObject1);

        FavoriteCommandObject favoriteCommandObject2 = new FavoriteCommandObject();
        favoriteCommandObject2.setId(2);
        favoriteCommandObject2.setGroupSize(groupSize);
        favoriteCommandObjects.add(favoriteCommandObject2);

        FavoriteCommandObject favoriteCommandObject3 = new FavoriteCommandObject();
        favoriteCommandObject3.setId(3);
        favoriteCommandObject3.setGroupSize(groupSize);
        favoriteCommandObjects.add(favoriteCommandObject3);

        // Entry 4 appears only when a favorite command is being edited. Entry 5 therefore sits at
        // list position 4 in that case and at position 3 otherwise.
        if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")|| type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){

            FavoriteCommandObject favoriteCommandObject4 = new FavoriteCommandObject();
            favoriteCommandObject4.setId(4);
            favoriteCommandObject4.setGroupSize(groupSize);
            favoriteCommandObjects.add(favoriteCommandObject4);

        }

        FavoriteCommandObject favoriteCommandObject5 = new FavoriteCommandObject();
        favoriteCommandObject5.setId(5);
        favoriteCommandObject5.setGroupSize(groupSize);
        favoriteCommandObjects.add(favoriteCommandObject5);

        /////////////////
        Attribute special_system_state_attribute = null;
        HomeegramActionAttribute homeegramActionAttribute = null;
        // When true, the preselection comes from the node's live type-34 attribute. Both favorite
        // modes set it false and use the stored homeegram's action instead.
        boolean isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState = true;

        if(node!=null) {
            // The node's type-34 attribute, or null when there is no node.
            special_system_state_attribute = Functions.getSpecialAttribute(node, 34);
        }

        // In favorite mode the preselection comes from the first stored homeegram with the
        // matching image.
        if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")){

            isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState = false;

            for (Homeegram homeegramTmp : apiLocalData.getHomeegrams()) {

                if (homeegramTmp.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {

                    // More than one stored action preselects entry 3. A single action is kept and
                    // mapped by its value below. A single group action with value 0 or 1 matches
                    // no entry, so nothing is preselected.
                    if(homeegramTmp.getHomeegramActionAttributes().size()>1){
                        favoriteCommandObject3.setBeforeClicked(true);
                        state = favoriteCommandObject3.getId();
                    }
                    else if (!homeegramTmp.getHomeegramActionAttributes().isEmpty()) {
                        homeegramActionAttribute = homeegramTmp.getHomeegramActionAttributes().get(0);
                    }

                    // Only the first homeegram with the matching image is considered.
                    break;
                }

            }

        }
        else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){

            // The same preselection, for the ...Two image.
            isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState = false;

            for (Homeegram homeegramTmp : apiLocalData.getHomeegrams()) {

                if (homeegramTmp.getImage().equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")) {

                    if(homeegramTmp.getHomeegramActionAttributes().size()>1){
                        favoriteCommandObject3.setBeforeClicked(true);
                        state = favoriteCommandObject3.getId();
                    }

                    else if (!homeegramTmp.getHomeegramActionAttributes().isEmpty()) {

                        homeegramActionAttribute = homeegramTmp.getHomeegramActionAttributes().get(0);

                    }

                    break;
                }

            }

        }

        // Maps value to entry: 2 selects entry 5, 3 selects entry 1, 4 selects entry 2 and 5
        // selects entry 3. For example, a target value of 4.0 casts to 4, marks entry 2 and sets
        // state to 2. Any other value leaves nothing marked, and state keeps the value it had
        // before.
        if(special_system_state_attribute!=null&&isShouldSetStateDepandentOffCAAttributeTypeInovaAlarmSystemState) {

            switch ((int) special_system_state_attribute.getTargetValue()) {
                case 2:
                    favoriteCommandObject5.setBeforeClicked(true);
                    state = favoriteCommandObject5.getId();
                    break;
                case 3:
                    favoriteCommandObject1.setBeforeClicked(true);
                    state = favoriteCommandObject1.getId();
                    break;
                case 4:
                    favoriteCommandObject2.setBeforeClicked(true);
                    state = favoriteCommandObject2.getId();
                    break;
                case 5:
                    favoriteCommandObject3.setBeforeClicked(true);
                    state = favoriteCommandObject3.getId();
                    break;
                default:
                    break;
            }
        }
        else if(homeegramActionAttribute!=null){

            // The same mapping, applied to a stored single action. The cast drops any fraction, so
            // a value of 3.5 would count as 3 and select entry 1.
            switch ((int) homeegramActionAttribute.getValue()) {
                case 2:
                    favoriteCommandObject5.setBeforeClicked(true);
                    state = favoriteCommandObject5.getId();
                    break;
                case 3:
                    favoriteCommandObject1.setBeforeClicked(true);
                    state = favoriteCommandObject1.getId();
                    break;
                case 4:
                    favoriteCommandObject2.setBeforeClicked(true);
                    state = favoriteCommandObject2.getId();
                    break;
                case 5:
                    favoriteCommandObject3.setBeforeClicked(true);
                    state = favoriteCommandObject3.getId();
                    break;
                default:
                    break;
            }

        }

        // The views, header, footer and listeners are set up only on the first resume; later
        // resumes only notify the adapter.
        if(favoriteCommandAdapter ==null){
            favoriteCommandAdapter =new CustomExpandableListAdapterAlarmPanleFavoriteCommand(this, R.layout.list_nodes_row_without_expandet, favoriteCommandObjects);
            myExpList= (ExpandableListView) findViewById(R.id.favorite_command_list);

            inflater = (LayoutInflater) getApplicationContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // The header is inflated with the list as parent for its layout parameters but is not
            // attached there. It is then added as a header view that cannot be selected.
            View exp_header = inflater.inflate(R.layout.create_favorite_command_header, myExpList, false);
            exp_header_row_text =(EditText) exp_header.findViewById(R.id.create_favorite_command_header_text);

            myExpList.addHeaderView(exp_header, null, false);

            inflater = (LayoutInflater) getApplicationContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // The footer holds the button that saves the current selection.
            View exp_footer_row_nodes = inflater.inflate(R.layout.create_favorite_command_footer, myExpList, false);
            myExpList.addFooterView(exp_footer_row_nodes);
            Button footer_button = (Button)exp_footer_row_nodes.findViewById(R.id.set_state_button);
            footer_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                	// Reads the state and type fields at click time, so it uses the latest
                	// selection rather than the one present at setup.
                	saveFavoritCommandOrSystemState(state, type);

                }
            });

            // Name editing stays enabled for favorite commands. In direct mode the header field is
            // made non-editable and non-focusable and shows no cursor.
            if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")|| type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
            	/// enable name editing for new Homeegram
            }
            else {
                exp_header_row_text.setKeyListener(null);
                exp_header_row_text.setCursorVisible(false);
                exp_header_row_text.setPressed(false);
                exp_header_row_text.setFocusable(false);

            }

            myExpList.setAdapter(favoriteCommandAdapter);
            myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    // Looks up the clicked entry by its group position.
                    FavoriteCommandObject listObjectLast = favoriteCommandObjects.get(groupPosition);

                    // Every other entry is unmarked, comparing by id, so at most one entry stays
                    // marked.
                    for(FavoriteCommandObject listObject:favoriteCommandObjects){

                        if(listObject.getId()==listObjectLast.getId()){

                            continue;
                        }
                        else{

                            listObject.setBeforeClicked(false);
                        }
                    }

                    // Clicking the marked entry again unmarks it and sets state to 0, for which
                    // saving sends nothing. Otherwise the entry is marked and its id becomes
                    // state.
                    if(listObjectLast.isBeforeClicked()){
                        listObjectLast.setBeforeClicked(false);
                        state = 0;
                    }

                    else {

                        listObjectLast.setBeforeClicked(true);
                        state = listObjectLast.getId();
                    }
                    // Returning false lets the list expand or collapse the group as usual.
                    return false;
                }
            });

            ///// expandable listener
            myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {

                    // Collapses the previously expanded group, so only one stays open at a time.
                    if (groupPosition != lastClickedExpandableViewPosition) {

                        myExpList.collapseGroup(lastClickedExpandableViewPosition);

                    }
                    lastClickedExpandableViewPosition = groupPosition;

                }
            });
            ////////// end of expandable listener!
            ////////////// Controlling Expandable view
            ///// First init. by get active state off systemState
            if(favoriteCommandObject3.isBeforeClicked()){
                // Position 2 holds entry 3 in both list layouts, so a preselected entry 3 starts
                // expanded.
                myExpList.expandGroup(2);
            }

            ////////////// Expandable view controlling end
        }
        else {

            // The adapter already holds the refilled list; notifying it makes the list show the
            // new entries.
            favoriteCommandAdapter.notifyDataSetChanged();
            //////////

        }

    }
    
    
    /**
     * Applies or stores the chosen entry. In favorite mode it builds the pending action list and
     * requests a new homeegram, leaving the rest to the receiver. In direct mode it sends
     * attribute updates and closes the screen. When node is null it does nothing at all.
     */
    void saveFavoritCommandOrSystemState(int state, String type){

        // Ignores repeated taps while a homeegram request is outstanding; only the receiver resets
        // the flag.
        if (isHomeegramAddingStarted) {
            return;
        }
        // Each save starts with an empty pending action list.
        homeegramActionAttrinutes.clear();

        Homeegram newHomeegram;
        Attribute newAttribute;
        HomeegramActionAttribute newHomeegramActionAttribute;

        newAttribute = new Attribute();
        addAttributes.clear();

        // Without the profile-5000 node nothing is sent and the screen stays open.
        if(node!=null){

            Attribute special_system_state_attribute;
            Homeegram newHomeegramFavoritCommand;

            // Favorite mode: builds the actions for the chosen entry and requests a homeegram with
            // the header name and the matching image.
            if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")||type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){

                /// add a new Homeegram with relationship
                newHomeegramFavoritCommand = new Homeegram();
                // Every homeegram built here gets visible 0 and active 1.
                newHomeegramFavoritCommand.setVisible(0);
                newHomeegramFavoritCommand.setActive(1);
                newHomeegramFavoritCommand.setName(exp_header_row_text.getText().toString());

                if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")){

                    newHomeegramFavoritCommand.setImage("CAImageInovaFavoriteCommandOne");
                }

                else {

                    newHomeegramFavoritCommand.setImage("CAImageInovaFavoriteCommandTwo");
                }

                // State chooses the actions. Entries 1, 2 and 5 store one action on the type-34
                // attribute with value 3.0, 4.0 or 2.0. Entries 3 and 4 store one action per
                // active group, with value 1.0 or 0.0. State 0 sends nothing and leaves the
                // pending flag unset.
                switch (state) {

                    case 1:

                        // A copy of the type-34 attribute supplies only the attribute and node IDs
                        // for the action.
                        special_system_state_attribute = Functions.getSpecialAttribute(node,34).getDeepValueCopy();

                        ////////// add actionAttrubute to Homeegram
                        newHomeegramActionAttribute = new HomeegramActionAttribute();
                        newHomeegramActionAttribute.setAttributeID(special_system_state_attribute.getAttributeID());
                        newHomeegramActionAttribute.setNodeID(special_system_state_attribute.getNodeID());
                        newHomeegramActionAttribute.setValue(3.0f);

                        // The action is not attached to the homeegram. It waits in the pending
                        // list until the receiver knows the new homeegram's ID.
                        homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                        ///////////// add new Homeegram

                        newHomeegram = new Homeegram();
                        newHomeegram.setActive(1);
                        newHomeegram.setVisible(0);

                        if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
                            newHomeegram.setName(exp_header_row_text.getText().toString());
                            newHomeegram.setImage("CAImageInovaFavoriteCommandOne");
                        }
                        else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
                            newHomeegram.setName(exp_header_row_text.getText().toString());
                            newHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
                        }

                        // Only newHomeegram is sent in this case; its name comes from the header
                        // field.
                        apiCoreCommunication.addHomeegram(newHomeegram,welveraSettings.isSimulationMode);
                        // Set right after the request, so payload handling in the receiver becomes
                        // active.
                        isHomeegramAddingStarted = true;

                        break;

                    case 2:

                        special_system_state_attribute = Functions.getSpecialAttribute(node,34).getDeepValueCopy();

                        ////////// add actionAttrubute to Homeegram
                        newHomeegramActionAttribute = new HomeegramActionAttribute();
                        newHomeegramActionAttribute.setAttributeID(special_system_state_attribute.getAttributeID());
                        newHomeegramActionAttribute.setNodeID(special_system_state_attribute.getNodeID());
                        // Entry 2 stores the value 4.0 for the type-34 attribute.
                        newHomeegramActionAttribute.setValue(4.0f);

                        homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                        ///////////// add new Homeegram

                        newHomeegram = new Homeegram();
                        newHomeegram.setActive(1);
                        newHomeegram.setVisible(0);

                        if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
                            newHomeegram.setName(exp_header_row_text.getText().toString());
                            newHomeegram.setImage("CAImageInovaFavoriteCommandOne");
                        }
                        else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
                            newHomeegram.setName(exp_header_row_text.getText().toString());
                            newHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
                        }

                        // A single creation request; its action is sent later by the receiver.
                        apiCoreCommunication.addHomeegram(newHomeegram,welveraSettings.isSimulationMode);
                        isHomeegramAddingStarted = true;

                        break;

                    case 4:

                        // Entry 4 walks indices 0 to groupSize-1 and adds an action with value 0.0
                        // for each group whose flag is active. For example, groupSize 4 with
                        // group1Active and group3Active true gives two actions, for instances 0
                        // and 2.
                        for(int i = 0; i<groupSize; i++) {

                            if (group1Active && i == 0 && state == 4 ) {

                                // Looks up the type-35 attribute with instance 0 and copies its
                                // attribute and node IDs into the action.
                                newAttribute = Functions.getSpecialAttribute(node, 35, 0).getDeepValueCopy();

                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group2Active && i == 1 && state == 4 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 1).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group3Active && i == 2 && state == 4 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 2).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group4Active && i == 3 && state == 4 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 3).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group5Active && i == 4 && state == 4 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 4).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group6Active && i == 5 && state == 4 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 5).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group7Active && i == 6 && state == 4 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 6).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group8Active && i == 7 && state == 4 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 7).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(0.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            }

                            ///////////// add new Homeegram

                            newHomeegramFavoritCommand = new Homeegram();
                            // The homeegram is rebuilt on each pass, and the one from the final
                            // pass is sent. With groupSize 0 the one built before the switch is
                            // sent instead, carrying the same name and image.
                            newHomeegramFavoritCommand.setActive(1);
                            newHomeegramFavoritCommand.setVisible(0);

                            if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
                                newHomeegramFavoritCommand.setName(exp_header_row_text.getText().toString());
                                newHomeegramFavoritCommand.setImage("CAImageInovaFavoriteCommandOne");
                            }
                            else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
                                newHomeegramFavoritCommand.setName(exp_header_row_text.getText().toString());
                                newHomeegramFavoritCommand.setImage("CAImageInovaFavoriteCommandTwo");
                            }
                        }

                        // One creation request covers all group actions; the receiver sends the
                        // actions once the homeegram's ID arrives.
                        apiCoreCommunication.addHomeegram(newHomeegramFavoritCommand,welveraSettings.isSimulationMode);
                        // From here the receiver completes the request; further saves are ignored
                        // until then.
                        isHomeegramAddingStarted = true;

                        break;

                    case 3:

                        // Entry 3 works like entry 4 but stores the value 1.0 for each active
                        // group. For example, only group2Active true gives one action, on instance
                        // 1 with value 1.0.
                        for(int i = 0; i<groupSize; i++) {

                            if (group1Active && i == 0 && state == 3 ) {

                                newAttribute = Functions.getSpecialAttribute(node, 35, 0).getDeepValueCopy();

                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group2Active && i == 1 && state == 3 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 1).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group3Active && i == 2 && state == 3 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 2).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group4Active && i == 3 && state == 3 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 3).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group5Active && i == 4 && state == 3 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 4).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group6Active && i == 5 && state == 3 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 5).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group7Active && i == 6 && state == 3 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 6).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            } else if (group8Active && i == 7 && state == 3 ) {
                                newAttribute = Functions.getSpecialAttribute(node, 35, 7).getDeepValueCopy();


                                ////////// add actionAttrubute to Homeegram
                                newHomeegramActionAttribute = new HomeegramActionAttribute();
                                newHomeegramActionAttribute.setAttributeID(newAttribute.getAttributeID());
                                newHomeegramActionAttribute.setNodeID(newAttribute.getNodeID());
                                newHomeegramActionAttribute.setValue(1.0f);

                                homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                            }

                            ///////////// add new Homeegram

                            newHomeegramFavoritCommand = new Homeegram();
                            newHomeegramFavoritCommand.setActive(1);
                            newHomeegramFavoritCommand.setVisible(0);

                            if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
                                newHomeegramFavoritCommand.setName(exp_header_row_text.getText().toString());
                                newHomeegramFavoritCommand.setImage("CAImageInovaFavoriteCommandOne");
                            }
                            else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
                                newHomeegramFavoritCommand.setName(exp_header_row_text.getText().toString());
                                newHomeegramFavoritCommand.setImage("CAImageInovaFavoriteCommandTwo");
                            }
                        }

                        // A single creation request, as for entry 4.
                        apiCoreCommunication.addHomeegram(newHomeegramFavoritCommand,welveraSettings.isSimulationMode);
                        isHomeegramAddingStarted = true;

                        break;

                    case 5:

                        // Entry 5 stores the value 2.0 for the type-34 attribute.
                        special_system_state_attribute = Functions.getSpecialAttribute(node,34).getDeepValueCopy();

                        ////////// add actionAttrubute to Homeegram
                        newHomeegramActionAttribute = new HomeegramActionAttribute();
                        newHomeegramActionAttribute.setAttributeID(special_system_state_attribute.getAttributeID());
                        newHomeegramActionAttribute.setNodeID(special_system_state_attribute.getNodeID());
                        newHomeegramActionAttribute.setValue(2.0f);

                        homeegramActionAttrinutes.add(newHomeegramActionAttribute);

                        ///////////// add new Homeegram

                        newHomeegram = new Homeegram();
                        newHomeegram.setActive(1);
                        newHomeegram.setVisible(0);

                        if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandOne")) {
                            newHomeegram.setName(exp_header_row_text.getText().toString());
                            newHomeegram.setImage("CAImageInovaFavoriteCommandOne");
                        }
                        else if(type.equalsIgnoreCase("CAImageInovaFavoriteCommandTwo")){
                            newHomeegram.setName(exp_header_row_text.getText().toString());
                            newHomeegram.setImage("CAImageInovaFavoriteCommandTwo");
                        }

                        // As in the other system state cases, the single action waits in the
                        // pending list for the receiver.
                        apiCoreCommunication.addHomeegram(newHomeegram,welveraSettings.isSimulationMode);
                        isHomeegramAddingStarted = true;

                        break;

                    default:
                        break;

                }

            }
            else {

                // Direct mode: entries 5, 1 and 2 set the target of the type-34 attribute to 2.0,
                // 3.0 and 4.0 and send it immediately.
                switch (state) {

                    case 5:

                        // The attribute returned by getSpecialAttribute gets its target set and is
                        // sent without a deep copy, unlike the group attributes below.
                        newAttribute = Functions.getSpecialAttribute(node,34);
                        newAttribute.setTargetValue(2.0f);

                        /// send attribute update
                        apiCoreCommunication.updateAttribute(newAttribute,welveraSettings.isSimulationMode);

                        break;

                    case 1:

                        newAttribute = Functions.getSpecialAttribute(node,34);
                        newAttribute.setTargetValue(3.0f);

                        /// send attribute update
                        apiCoreCommunication.updateAttribute(newAttribute,welveraSettings.isSimulationMode);

                        break;

                    case 2:

                        newAttribute = Functions.getSpecialAttribute(node,34);
                        newAttribute.setTargetValue(4.0f);

                        /// send attribute update
                        apiCoreCommunication.updateAttribute(newAttribute,welveraSettings.isSimulationMode);

                        break;

                    case 3:

                        // Entry 3 sends only the groups whose flag changed since loading. For
                        // example, group1 loaded active and now off, with group2 unchanged, gives
                        // one update: instance 0 with target 0.
                        ArrayList<Attribute> attributsToUpdate = new ArrayList<Attribute>();

                        // The group attribute is copied, given the new target and queued only when
                        // the current flag differs from the loaded one.
                        if(group1Active!=group1ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 0).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group1Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        if(group2Active!=group2ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 1).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group2Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        if(group3Active!=group3ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 2).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group3Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        if(group4Active!=group4ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 3).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group4Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        if(group5Active!=group5ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 4).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group5Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        if(group6Active!=group6ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 5).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group6Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        if(group7Active!=group7ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 6).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group7Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        if(group8Active!=group8ActiveOldState){
                            newAttribute = Functions.getSpecialAttribute(node, 35, 7).getDeepValueCopy();
                            newAttribute.setTargetValue(Functions.booleanToIntReturnInt(group8Active));
                            attributsToUpdate.add(newAttribute);
                        }

                        //sorting
                        ArrayList<Attribute> sortAttributes = new ArrayList<Attribute>();

                        // Updates with target 1 are sent before those with target 0, each in
                        // instance order. For example, turning group1 off and group3 on sends
                        // group3 first.
                        for(Attribute at:attributsToUpdate){
                            if(at.getTargetValue()==1.0f){
                                sortAttributes.add(at);
                            }
                        }

                        for(Attribute at:attributsToUpdate){
                            if(at.getTargetValue()==0.0f){
                                sortAttributes.add(at);
                            }
                        }
                        ////// updating attribute
                        for (Attribute at :sortAttributes) {

                            // One update call per changed group, in the sorted order.
                            apiCoreCommunication.updateAttribute(at,welveraSettings.isSimulationMode);

                        }
                    	
                    // Case 3 runs on into default, which only breaks.
                    default:
                        break;
                }

                // In direct mode the screen closes after any state, including 0, for which nothing
                // was sent.
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            }
        }
    }

}

/*
 * Lets the user name a group and choose its member nodes, then sends add, update or delete
 * requests through APICoreCommunication and closes once a matching websocket broadcast arrives or
 * a timeout passes. A non-zero "groupId" extra selects edit mode: the cached group and its nodes
 * are loaded into settings.selectedNodesInSelectNodesScreen, the node selection list this screen
 * shares through the settings object. Zero selects add mode. onRestart rebuilds the member label
 * from that list when the user comes back from the selection screen. The request flags tell the
 * broadcast receiver which reply to wait for, and abortTimer runs a background thread that ends
 * the screen after abortTimeInSec seconds.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class UpdateGroupScreen extends ActionBarActivity
{
    /**
     * Local cache of groups, nodes and relationships. It is read to fill the form and to work out
     * which relationships to remove or add on update.
     */
    APILocalData apiLocalData;
    /**
     * Sends the group and relationship requests. A non-zero return from add, update or remove
     * group is treated here as a reason to close the screen at once.
     */
    APICoreCommunication apiCoreCommunication;
    // member variables
    View progressView;
    /**
     * Root layout that the progress overlay is added to when a request starts.
     */
    RelativeLayout screen;
    EditText groupName;
    TextView nodesInGroupNameTV;
    /**
     * Decoded names of the selected nodes, joined by ", ", or the empty-value string when nothing
     * is selected.
     */
    String nodesInGroupName = "";
    /**
     * Only set in onRestart, from the size of the shared selection.
     */
    int numberOfNodesInGroup = 0;
    Handler guiHandler;
    /**
     * Supplies the shared node selection and the simulation flag passed with every request. The
     * selection outlives this activity, so each closing path empties it before finishing.
     */
    WelveraSettings settings = WelveraSettings.getSettingsRef();
    /**
     * Zero means add mode. Any other value is the id of an existing group, taken from the intent.
     */
    int groupId = 0;
    ArrayList<Relationship> toDeletedRelationships;
    ArrayList<Node> toAddedNodesForRelationships;
    /**
     * Set on each path that closes the screen. The abort timer reads it to decide whether it still
     * has to clear the selection.
     */
    boolean isProcessFinished = false;
    /**
     * Seconds the abort timer waits before closing the screen.
     */
    int abortTimeInSec = 10;

    /**
     * Id of the newly created group, stored once the add reply has been matched.
     */
    int returnedGroupID = 0;

    boolean isNewGroup = true;//if not, then update current group by his groupID

    /**
     * In edit mode this is replaced by the cached group, and it is null if the cache has no group
     * with that id.
     */
    Group group = new Group();
    // region OnCreate

    boolean sendAddGroupRequestBefore = false;
    /**
     * Together with sendAddGroupRequestBefore and sendDeleteGroupRequestBefore, lets the receiver
     * act only on replies of the kind this screen has actually requested.
     */
    boolean sendUpdateGroupRequestBefore = false;
    boolean sendDeleteGroupRequestBefore = false;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_group_screen);

        guiHandler = new Handler();
        apiLocalData = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        groupName = (EditText) findViewById(R.id.update_group_screen_edittext);
        nodesInGroupNameTV = (TextView) findViewById(R.id.list_row_text_nodes_in_group);
        toDeletedRelationships = new ArrayList<Relationship>();
        toAddedNodesForRelationships = new ArrayList<Node>();

        // A missing extra yields 0, which means add mode.
        groupId = getIntent().getIntExtra("groupId", 0);

        if(groupId != 0)
        {
            isNewGroup = false;
            // get Group Object
            group = apiLocalData.getGroup(groupId);

            // When the cache lacks the group, the name stays empty and no nodes are preloaded.
            if (group != null)
            {
                groupName.setText(Functions.decodeUTF(group.getGroupName()));
                // Seeds the shared selection with the group's current members, so both the
                // selection screen and the later relationship diff start from them.
                settings.selectedNodesInSelectNodesScreen.addAll(apiLocalData.getAllNodesFromOneGroup(groupId));
            }

        }
        else
        {
            isNewGroup = true;
        }

        // Builds the member label. For example, selected nodes "Lamp" and "Plug" give "Lamp,
        // Plug", and an empty selection shows the empty-value string.
        if (settings.selectedNodesInSelectNodesScreen.size() == 0)
        {
            nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
        }
        else
        {
            nodesInGroupName = "";
            // The first name is written without a separator; every later one is prefixed with ",
            // ".
            boolean foundOneBefore = false;
            for (Node node : settings.selectedNodesInSelectNodesScreen)
            {
                if (!foundOneBefore)
                {
                    nodesInGroupName = Functions.decodeUTF(node.getName());
                    foundOneBefore = true;
                }
                else
                {
                    nodesInGroupName += ", " + Functions.decodeUTF(node.getName());
                }
            }

        }

        nodesInGroupNameTV.setText(nodesInGroupName);

        ActionBar myActionbar = getSupportActionBar();

        if (myActionbar != null)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources()
                    .getColor(R.color.actionbar_background_green_color)));
            // Home and the back key both close the screen without sending anything.
            myActionbar.setTitle(getString(R.string.GROUPS_GROUP_DETAIL_HEAD));
        }

        //Define Receiver for receiving broadcast messages from service "APICoreCommunication"
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    // endregion

    // region OnRestart

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Runs when the user returns from the selection screen and rebuilds the label from the
        // possibly changed shared list, in the same way as onCreate.
        if (settings.selectedNodesInSelectNodesScreen.size() == 0)
        {
            nodesInGroupName = getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_GROUPS_VALUE_EMPTY);
        }
        else
        {
            nodesInGroupName = "";
            boolean foundOneBefore = false;
            for (Node node : settings.selectedNodesInSelectNodesScreen)
            {
                if (!foundOneBefore)
                {
                    nodesInGroupName = Functions.decodeUTF(node.getName());
                    foundOneBefore = true;
                }
                else
                {
                    nodesInGroupName += ", " + Functions.decodeUTF(node.getName());
                }
            }

        }

        numberOfNodesInGroup = settings.selectedNodesInSelectNodesScreen.size();

        nodesInGroupNameTV.clearComposingText();
        nodesInGroupNameTV.setText(nodesInGroupName);

    }

    // endregion

    // region onResume

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    // endregion

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate, so no websocket replies reach this activity
        // after it is destroyed.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
    // region Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Supplies action_item_text, the save item handled below.
        getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
        // Cancels without sending a request. Clearing the selection stops it from carrying over
        // into the next screen that reads it.
        case android.R.id.home:
        {
            // go Back
            isProcessFinished = true;
            settings.selectedNodesInSelectNodesScreen.clear();
            finish();

            this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

            break;
        }
        // Save: covers the form with a progress overlay, then sends either an add or an update.
        case R.id.action_item_text:
        {
            //presents the progress
            screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
            LayoutInflater inflaterTemp = (LayoutInflater) getBaseContext()
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            progressView =
                    inflaterTemp.inflate(
                            R.layout.dialog_screen_only_progress,
                            null);
            // Clickable, so touches on the overlay do not reach the form underneath.
            progressView.setClickable(true);

            screen.addView(progressView);

            //check if in add or update mode
            if(isNewGroup)
            {
                Group addGroup = new Group();
                addGroup.setGroupName(groupName.getText().toString());

                // The receiver only finishes an add while this flag is set. Relationships for the
                // selected nodes are created there, once the server has assigned the new group id.
                sendAddGroupRequestBefore = true;
                // A non-zero return closes the screen immediately. Otherwise the abort timer
                // limits how long the screen waits for the reply.
                if (apiCoreCommunication.addGroup(addGroup,
                        settings.isSimulationMode) != 0)
                {
                    // kill this screen
                    isProcessFinished = true;
                    settings.selectedNodesInSelectNodesScreen.clear();
                    finish();

                    this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

                    break;
                }
                abortTimer(abortTimeInSec);
            }
            else
            {
                // Edit mode renames the group, then sends relationship removals and additions so
                // the group's members match the selection.
                sendUpdateGroupRequestBefore = true;

                // first update this Group
                group.setGroupName(groupName.getText().toString());

                if (apiCoreCommunication.updateGroup(group, settings.isSimulationMode) != 0)
                {
                    // kill this screen
                    isProcessFinished = true;
                    settings.selectedNodesInSelectNodesScreen.clear();
                    finish();

                    this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

                    break;
                }
                //start timer
                abortTimer(abortTimeInSec);


                // These locals shadow the fields of the same name.
                ArrayList<Relationship> toDeletedRelationships = new ArrayList<Relationship>();
                ArrayList<Relationship> toDeletedRelationshipsCopy = new ArrayList<Relationship>();

                toDeletedRelationships.addAll(apiLocalData.getAllRelationshipsFromThisGroup(groupId));

                // The copy is pruned while the original is iterated, so the loop never modifies
                // the list it walks. Example: the group holds nodes 1, 2 and 3 and the selection
                // is 2 and 4, so the copy keeps the relationships of nodes 1 and 3.
                toDeletedRelationshipsCopy.addAll(toDeletedRelationships);
                //create list of delete relationships
                for (Relationship oldRelationship : toDeletedRelationships)
                {
                    for (Node thisNode : settings.selectedNodesInSelectNodesScreen)
                    {
                        if (oldRelationship.getNodeID() == thisNode.getNodeID())
                        {
                            toDeletedRelationshipsCopy.remove(oldRelationship);
                            break;
                        }
                    }
                }
                //delete old relationship
                for (Relationship toDeletedRelationship : toDeletedRelationshipsCopy)
                {
                    // Each removal is sent without waiting for a reply, and its return value is
                    // not checked.
                    apiCoreCommunication.removeRelationship(toDeletedRelationship,
                            settings.isSimulationMode);
                }

                ArrayList<Node> toAddedNodesForRelationships = new ArrayList<Node>();
                // Starts from every selected node and then drops the ones already linked to this
                // group.
                toAddedNodesForRelationships.addAll(settings.selectedNodesInSelectNodesScreen);


                //create list of add relationships
                for(Relationship oldRelationship : apiLocalData.getRelationships())
                {
                    for(Node thisNode:settings.selectedNodesInSelectNodesScreen)
                    {
                        // Matches on both node id and group id. In the example above node 2 is
                        // dropped, which leaves node 4 to be added.
                        if(oldRelationship.getNodeID() == thisNode.getNodeID() && oldRelationship.getGroupID() == group.getGroupID())
                        {
                            toAddedNodesForRelationships.remove(thisNode);
                        }
                    }
                }

                //add new relationships
                for (Node node: toAddedNodesForRelationships)
                {
                    Relationship relationship = new Relationship();

                    // Uses the id from the intent, which in edit mode matches the group loaded
                    // from the cache.
                    relationship.setGroupID(groupId);
                    relationship.setNodeID(node.getNodeID());

                    apiCoreCommunication.addRelationship(relationship, settings.isSimulationMode);

                }

            }
            // In edit mode the screen stays open until the update reply matches groupId or the
            // abort timer fires.
            break;


        }
        }

        return true;

    }

    // endregion

    // region Button_Click

    public void ButtonOnClick(View v)
    {

        // The member label and its surrounding layout both open the node selection screen, passing
        // along the name typed so far and the group id.
        switch (v.getId())
        {

        case R.id.list_row_text_nodes_in_group:
        case R.id.add_device_to_group_layout:
        {

            Intent nextScreen = new Intent(getApplicationContext(),
                    AddAndUpdateGroupSelectNodesScreen.class);
            nextScreen.putExtra("groupName", groupName.getText().toString());
            nextScreen.putExtra("groupID", groupId);
            startActivity(nextScreen);
            this.overridePendingTransition(
                    R.anim.next_activity_screen_slides_from_right,
                    R.anim.old_activity_screen_slides_to_left);
            break;

        }
        // Delete: in add mode nothing exists on the server yet, so the screen just closes. In edit
        // mode a remove request is sent.
        case R.id.deleteGroup:
        {
            //presents the progress
            screen = (RelativeLayout) findViewById(R.id.RelativeLayout1);
            LayoutInflater inflaterTemp = (LayoutInflater) getBaseContext()
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            progressView =
                    inflaterTemp.inflate(
                            R.layout.dialog_screen_only_progress,
                            null);
            progressView.setClickable(true);

            screen.addView(progressView);

            if(isNewGroup)
            {// if in add mode, just kill this screen
                // kill this screen
                isProcessFinished = true;
                settings.selectedNodesInSelectNodesScreen.clear();
                finish();

                this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);


            }
            else
            {// else send request to remove group

                //start timer
                abortTimer(abortTimeInSec);

                //remove group
                sendDeleteGroupRequestBefore = true;

                // Here the timer starts before the request, unlike on save. A non-zero return
                // closes the screen right away.
                if (apiCoreCommunication.removeGroup(group,
                        settings.isSimulationMode) != 0)
                {
                    // kill this screen
                    isProcessFinished = true;
                    settings.selectedNodesInSelectNodesScreen.clear();
                    finish();

                    this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

                }
            }
            break;

        }
        }

    }

    // endregion

    // region Button_Back

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Behaves like the home item: closes without sending anything and clears the shared
        // selection.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            isProcessFinished = true;
            settings.selectedNodesInSelectNodesScreen.clear();
            finish();

            this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);

            return true;
        }

        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // endregion

    //region  Receiver for receiving broadcast messages from service "APICoreCommunication"
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            try
            {

                // Only payload notifications are handled. Missing extras or parse errors throw,
                // and the empty catch below swallows them, which leaves the screen to the abort
                // timer.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) &&
                        intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE)
                                .equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                {

                    JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                    // The decoded type picks the branch: 11 together with the add or update flag,
                    // or 21 together with the delete flag.
                    int messageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().
                            getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                    if (messageType == 11 && sendAddGroupRequestBefore)
                    {
                        Group returnGroup = jsonObjectBuilder.createGroup(intent.getExtras().
                                getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        if (returnGroup != null)
                        {
                            //Check is it the new Group returned by the websocket
                            //by comparing with the last locally stored group
                            if (apiLocalData.getGroups().get(apiLocalData.getGroups().size() - 1).getGroupID() == returnGroup.getGroupID())
                            {
                                returnedGroupID = returnGroup.getGroupID();

                                // inserting new relationships
                                if (settings.selectedNodesInSelectNodesScreen.size() > 0)
                                {
                                    // Each selected node gets a relationship to the returned group
                                    // id. The add results are not acted on, and the screen closes
                                    // regardless.
                                    for (Node thisNode : settings.selectedNodesInSelectNodesScreen)
                                    {
                                        Relationship relationship = new Relationship();

                                        relationship.setGroupID(returnGroup.getGroupID());
                                        relationship.setNodeID(thisNode.getNodeID());
                                        relationship.setHomeegrammID(0); // currently device does not
                                        // consider the Homeegramm

                                        if (apiCoreCommunication.addRelationship(relationship, settings.isSimulationMode) != 0)
                                        {

                                        }
                                    }

                                }

                                //kill this screen
                                isProcessFinished = true;
                                settings.selectedNodesInSelectNodesScreen.clear();
                                finish();

                                UpdateGroupScreen.this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                            }
                        }
                    }
                    //update group info
                    else if (messageType == 11 && sendUpdateGroupRequestBefore)
                    {
                        Group returnGroup = jsonObjectBuilder.createGroup(intent.getExtras().
                                getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        if (returnGroup != null)
                        {
                            //Check is it the right Group returned by the websocket by comparing id
                            if (groupId == returnGroup.getGroupID())
                            {
                                //kill this screen
                                isProcessFinished = true;
                                settings.selectedNodesInSelectNodesScreen.clear();
                                finish();

                                UpdateGroupScreen.this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                            }
                        }
                    }
                    //delete group(group and relationships delete)
                    else if (messageType == 21 && sendDeleteGroupRequestBefore)
                    {

                        // Parses the payload as a list of groups. The delete counts as done when
                        // groupId is absent from it: for example, ids 3 and 7 with groupId 5 leave
                        // isTo true and the screen closes.
                        ArrayList<Group> returnGroups = jsonObjectBuilder.createGroups(intent.getExtras().
                                getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        if (returnGroups != null)
                        {
                            boolean isTo = true;
                            for (Group thisGroup : returnGroups)
                            {
                                if (thisGroup.getGroupID() == groupId)
                                {
                                    isTo = false;
                                    break;
                                }
                            }

                            if (isTo)
                            {
                                //kill this screen
                                isProcessFinished = true;
                                settings.selectedNodesInSelectNodesScreen.clear();
                                finish();

                                UpdateGroupScreen.this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                            }
                        }
                    }

                }

            }
            catch (Exception e)
            {

            }

        }
    };

    //endregion

    private void abortTimer(final int abortTimeInSec)
    {
        // Sleeps for abortTimeInSec * 1000 milliseconds, so the default of 10 gives 10000 ms, and
        // then closes the activity from this background thread.
        Runnable abortRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(abortTimeInSec * 1000);
                    // The screen is closed whether or not a reply came; only the not-finished case
                    // clears the selection here, since the paths that set the flag clear it
                    // themselves.
                    if (!isProcessFinished)
                    {
                        settings.selectedNodesInSelectNodesScreen.clear();
                        finish();

                        UpdateGroupScreen.this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                    }
                    else
                    {
                        // finish is also called when the flag is set, so a started timer ends the
                        // screen either way.
                        finish();
                    }
                }
                catch (Exception e)
                {
                    // Any exception during the wait, such as an interruption, closes the screen in
                    // the same way as a timeout.
                    settings.selectedNodesInSelectNodesScreen.clear();
                    finish();

                    UpdateGroupScreen.this.overridePendingTransition(0, R.anim.old_activity_screen_slides_to_bottem);
                }
            }
        };
        // Starts a new thread on each call. The thread is never stored, so nothing here can cancel
        // it once started.
        Thread t = new Thread(abortRunnable);
        t.start();
    }

}

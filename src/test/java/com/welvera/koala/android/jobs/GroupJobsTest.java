/*
 * Robolectric tests that drive MainScreen's group list and the screens it opens to create, open,
 * edit and delete groups. Each test checks the result in two places: in the UI, and in the groups
 * and relationships JSON of a Box that the test starts itself. setUp logs in against that Box and
 * writes the session into the app's preferences before any screen launches. launchMain then waits
 * until the app holds as many groups as the Box. The helpers find rows by group id, click them,
 * and drive covered and uncovered activities through their controllers. Checks go through until or
 * AppDriver.idleUntil because the app's requests finish asynchronously.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndSelectGroupCategoryScreen;
import com.welvera.koala.android.activitys.AddAndUpdateGroupSelectNodesScreen;
import com.welvera.koala.android.activitys.AddGroupScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NodesInGroupScreen;
import com.welvera.koala.android.activitys.NodesInGroupSelectNodesScreen;
import com.welvera.koala.android.activitys.UpdateGroupScreen;
import com.welvera.koala.android.activitys.UpdateHeatingGeneralGroupScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

import box.Box;

/** Jobs F1-F7: groups and heating zones, from MainScreen's group list against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * Each test starts its own Box in setUp and stops it in tearDown. The receive log of
     * box.received() is used as the failure message of most waits, so a failed wait shows what the
     * app sent.
     */
    private Box box;
    private Application app;
    /**
     * Set by launchMain, or by the demo test after its login. groupNames, groupRow, tapGroup,
     * longClickGroup, positionOf and openAddFromFooter all read it, so one of those two must run
     * first.
     */
    private MainScreen main;

    @Before
    public void setUp() throws Exception {
        box = new Box();
        // The Box has to be running before the login below, because the login uses box.uid() and
        // is answered from the Box.
        box.start();
        app = RuntimeEnvironment.getApplication();
        // Called here and again in tearDown, so each test sits between two resets.
        AppDriver.freshSingletons();
        AppDriver.pointAtThisMachine();
        String token = null, user = null, device = null;
        // The login returns "key=value" strings. Each value is cut out by the length of its
        // prefix: "access_token=" is 13 characters, so substring(13) keeps only the token,
        // "user_id=" is 8 and "device_id=" is 10. A key that never appears leaves its variable
        // null.
        for (String e : APICoreCommunication.getAPIReference(app).authentification(box.uid(), "", "koala", "owner", "owner1234", "", "", 0, false)) {
            if (e.startsWith("access_token=")) token = e.substring(13);
            if (e.startsWith("user_id=")) user = e.substring(8);
            if (e.startsWith("device_id=")) device = e.substring(10);
        }
        // Writes the session into "MyPrefsFile", where the demo test's clear() makes launch open
        // the login screen instead. The stored timestamp is the current time in seconds, and the
        // expiry is 31536000 s (365 days). commit() writes synchronously, so the values are in
        // place before any test launches the app.
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("access_token", token).putString("user_id", user).putString("device_id", device)
                .putString("expires", "31536000").putString("Alias", box.uid())
                .putString("get_access_token_timestamp_in_sec", "" + System.currentTimeMillis() / 1000)
                .putString("user_name", "owner").putString("user_password", box.state().passwordHash(1)).commit();
    }

    @After
    public void tearDown() throws Exception {
        // The websocket is closed before the Box stops.
        APICoreCommunication.getAPIReference(app).disconnectWebsocketConnection();
        box.stop();
        AppDriver.freshSingletons();
        // Both values are reached through the static settings reference, so anything a test leaves
        // in them would be seen by the next test. The demo test can leave simulation mode on, and
        // the node-selection screens fill selectedNodesInSelectNodesScreen.
        WelveraSettings.getSettingsRef().isSimulationMode = false;
        WelveraSettings.getSettingsRef().selectedNodesInSelectNodesScreen.clear();
    }

    private MainScreen launchMain() {
        main = (MainScreen) AppDriver.launch();
        // Polls for up to 10000 ms until the app's m_groups is as long as the Box's "groups"
        // array. If the counts never match, the test fails here, before any row is touched.
        assertTrue(AppDriver.idleUntil(() -> main.m_groups.size() == box.all().optJSONArray("groups").length(), 10000));
        return main;
    }

    private List<String> groupNames() {
        // Texts as the adapter draws them, so names are read from the rows and not from m_groups.
        return rowTexts(main.findViewById(R.id.groupList));
    }

    private View groupRow(int groupId) {
        ExpandableListView list = main.findViewById(R.id.groupList);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // A row's view id is its group id. Each position is rendered with no convertView until one
        // matches, and an AssertionError is thrown when none does.
        for (int i = 0; i < a.getGroupCount(); i++) {
            View row = a.getGroupView(i, false, null, list);
            if (row.getId() == groupId) return row;
        }
        throw new AssertionError("no row for group " + groupId);
    }

    private void tapGroup(int groupId) {
        ExpandableListView list = main.findViewById(R.id.groupList);
        // ListView positions count header views first, so the index of the group in m_groups is
        // shifted by getHeaderViewsCount(). This assumes m_groups and the adapter share one order.
        list.performItemClick(groupRow(groupId), list.getHeaderViewsCount() + positionOf(groupId), 0);
    }

    private void longClickGroup(int groupId) {
        ExpandableListView list = main.findViewById(R.id.groupList);
        // Calls the long-click listener directly with the index in m_groups and requires it to
        // return true, that is, to report the click as handled.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, groupRow(groupId), positionOf(groupId), 0));
    }

    private int positionOf(int groupId) {
        for (int i = 0; i < main.m_groups.size(); i++)
            if (main.m_groups.get(i).getGroupID() == groupId) return i;
        // -1 when the group is not in m_groups.
        return -1;
    }

    private Activity openAddFromFooter() {
        ExpandableListView list = main.findViewById(R.id.groupList);
        list.findViewById(R.id.custom_list_footer).performClick();
        // The footer lives inside the group list. AppDriver.next returns the activity that main
        // started from this click.
        return AppDriver.next(main);
    }

    /** Clicks the rows of a ListView whose item text is one of the names. */
    private static void pick(Activity screen, int listId, String... names) {
        ListView list = screen.findViewById(listId);
        for (String name : names) {
            boolean found = false;
            // The scan stops at the first row whose text matches. Each name must match a row, or
            // the assert names the missing one. Clicking a row that is already picked clicks it
            // again; f5 relies on that to remove a member.
            for (int i = 0; i < list.getAdapter().getCount() && !found; i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView t = row.findViewById(R.id.list_row_selectable_item_text);
                if (t != null && t.getText().toString().equals(name)) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    found = true;
                }
            }
            assertTrue("no row " + name, found);
        }
    }

    private static void save(Activity screen) {
        // Presses the save item through Robolectric's activity shadow, as a user tapping the
        // action bar would.
        shadowOf(screen).clickMenuItem(R.id.action_item_text);
    }

    private static boolean saveVisible(Activity screen) {
        // Builds a new menu and runs only onCreateOptionsMenu, so the result reflects the screen's
        // state at the moment of the call. f1 calls it before and after typing a name.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.action_item_text).isVisible();
    }

    private JSONObject groupNamed(String name) throws Exception {
        JSONArray groups = box.all().getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++)
            if (groups.getJSONObject(i).getString("name").equals(name)) return groups.getJSONObject(i);
        // null when no group has that name. Inside until, the following getInt then throws, and
        // until counts that as "not yet".
        return null;
    }

    private List<Integer> boxMembers(int groupId) throws Exception {
        List<Integer> out = new ArrayList<Integer>();
        JSONArray rels = box.all().getJSONArray("relationships");
        for (int i = 0; i < rels.length(); i++)
            if (rels.getJSONObject(i).getInt("group_id") == groupId) out.add(rels.getJSONObject(i).getInt("node_id"));
        return out;
    }

    /** Starts the screen that this one started last, keeping its controller to cover and uncover it. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Activity from) throws Exception {
        // getNextStartedActivity takes the intent out of the queue, so a second call sees the next
        // one or null. setup() runs the activity through create, start and resume, and the
        // controller is returned so cover and uncover can drive its lifecycle later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        AppDriver.idle();
        return c;
    }

    /** What Android does to a screen while another one covers it, and when that one finishes. */
    private static Activity cover(ActivityController<Activity> under) throws Exception {
        // The top screen is opened before the one underneath is paused and stopped.
        ActivityController<Activity> top = open(under.get());
        under.pause().stop();
        return top.get();
    }

    private static void uncover(ActivityController<Activity> under) {
        // restart then resume runs onRestart, onStart and onResume. The idle lets the work they
        // post finish; f4 relies on this to see the added device in the list.
        under.restart().resume();
        AppDriver.idle();
    }

    /** The texts of an expandable list's rows, as its adapter draws them. */
    private static List<String> rowTexts(ExpandableListView list) {
        List<String> out = new ArrayList<String>();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++) {
            // Every row must contain list_row_text, or this throws NullPointerException.
            TextView t = a.getGroupView(i, false, null, list).findViewById(R.id.list_row_text);
            out.add(t.getText().toString());
        }
        return out;
    }

    private static List<String> listTexts(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_row_selectable_item_text)).getText().toString());
        return out;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out the whole window at a fixed 720×4000. Views inside an expanded
        // group, such as f3's toggle button, exist for findViewById only after a layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    private boolean until(java.util.concurrent.Callable<Boolean> c) {
        return AppDriver.idleUntil(() -> {
            // Any exception thrown by the check counts as false, so lookups that fail until the
            // Box catches up just keep the poll going for up to 10000 ms.
            try { return c.call(); } catch (Exception e) { return false; }
        }, 10000);
    }

    /**
     * Category row tag 0 leads to AddGroupScreen. The test expects the Box to end up with
     * relationships for node ids 2 and 5, in that order, for the rows "Wall plug" and "Shutter",
     * and with category 0 on the new group.
     */
    @Test
    public void f1CreateGroupWithDevices() throws Exception {
        launchMain();
        Activity categories = openAddFromFooter();
        assertTrue(categories instanceof AddAndSelectGroupCategoryScreen);
        ViewGroup rows = categories.findViewById(R.id.groups_categorys_layout);
        rows.findViewWithTag(0).performClick();
        Activity add = AppDriver.next(categories);
        assertTrue(add instanceof AddGroupScreen);

        EditText name = add.findViewById(R.id.add_group_screen_edittext);
        // The save item appears only once the name field has text.
        assertFalse("save shows with an empty name", saveVisible(add));
        name.setText("Kitchen");
        assertTrue(saveVisible(add));
        pick(add, R.id.selectableNodesList, "Wall plug", "Shutter");
        save(add);

        assertTrue(box.received().toString(), until(() -> boxMembers(groupNamed("Kitchen").getInt("id")).equals(List.of(2, 5))));
        assertTrue(add.isFinishing());
        assertEquals(0, groupNamed("Kitchen").getInt("category"));
        assertTrue(AppDriver.idleUntil(() -> groupNames().contains("Kitchen"), 5000));
    }

    /**
     * The category layout has three rows. Tag 101 opens a screen whose node list holds only the
     * radiator thermostat, and the Box records the POST with the name and category 101 exactly as
     * sent.
     */
    @Test
    public void f2CreateRadiatorZoneOffersOnlyRadiators() throws Exception {
        launchMain();
        Activity categories = openAddFromFooter();
        ViewGroup rows = categories.findViewById(R.id.groups_categorys_layout);
        assertEquals(3, rows.getChildCount());
        rows.findViewWithTag(101).performClick();
        Activity add = AppDriver.next(categories);
        assertEquals(List.of("Radiator thermostat"), listTexts(add.findViewById(R.id.selectableNodesList)));
        ((EditText) add.findViewById(R.id.add_group_screen_edittext)).setText("Bedroom");
        pick(add, R.id.selectableNodesList, "Radiator thermostat");
        save(add);

        assertTrue(box.received().toString(), until(() -> groupNamed("Bedroom") != null && boxMembers(groupNamed("Bedroom").getInt("id")).equals(List.of(6))));
        assertEquals(101, groupNamed("Bedroom").getInt("category"));
        assertTrue(box.received().contains("POST:groups?name=Bedroom&category=101"));
        assertTrue(until(() -> groupNames().contains("Bedroom")));
    }

    /**
     * Tapping group 1, a room, starts NodesInGroupScreen. The test expands that screen's first
     * device row, lays the screen out so its toggle exists, and waits for the Box to report
     * attribute 102 of node 2 with current_value 1.
     */
    @Test
    public void f3OpenGroupShowsItsDevicesWithControls() throws Exception {
        launchMain();
        // a heating zone's tap opens its controls in place; its long-click opens its devices
        tapGroup(2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(((ExpandableListView) main.findViewById(R.id.groupList)).isGroupExpanded(positionOf(2)));
        longClickGroup(2);
        Activity zone = AppDriver.next(main);
        assertTrue(zone instanceof NodesInGroupScreen);
        assertEquals(List.of("Radiator thermostat"), rowTexts(zone.findViewById(R.id.nodeListNodesInGroup)));

        tapGroup(1);
        Activity room = AppDriver.next(main);
        assertTrue(room instanceof NodesInGroupScreen);
        ExpandableListView nodes = room.findViewById(R.id.nodeListNodesInGroup);
        assertEquals(List.of("Wall plug", "Dimmer"), rowTexts(nodes));
        nodes.expandGroup(0);
        layout(room);
        nodes.findViewById(R.id.toogle_button).performClick();
        assertTrue(box.received().toString(), until(() -> box.attribute(2, 102).getInt("current_value") == 1));
    }

    /**
     * The footer of NodesInGroupScreen starts a selection screen that offers only devices not yet
     * in group 1, which is why "Wall plug" is absent. After the save, node 3 belongs to group 1 in
     * the Box, and uncovering the room screen shows the new row.
     */
    @Test
    public void f4AddDevicesToGroup() throws Exception {
        launchMain();
        tapGroup(1);
        ActivityController<Activity> room = open(main);
        room.get().findViewById(R.id.custom_list_footer).performClick();
        Activity select = cover(room);
        assertTrue(select instanceof NodesInGroupSelectNodesScreen);
        List<String> offered = listTexts(select.findViewById(R.id.selectableNodesList));
        assertTrue(offered.contains("Ceiling light"));
        assertFalse(offered.contains("Wall plug"));
        pick(select, R.id.selectableNodesList, "Ceiling light");
        save(select);

        assertTrue(AppDriver.idleUntil(select::isFinishing, 10000));
        assertTrue(boxMembers(1).contains(3));
        uncover(room);
        assertTrue(rowTexts(room.get().findViewById(R.id.nodeListNodesInGroup)).contains("Ceiling light"));
    }

    /**
     * Group 1 starts with nodes 2 and 4 (Wall plug, Dimmer). Picking "Wall plug" and "Shutter"
     * toggles both: node 2 leaves and node 5 joins. That yields the summary "Dimmer, Shutter" and
     * Box members 4 and 5. The rename and the membership change go out only on the outer save.
     */
    @Test
    public void f5RenameGroupAndChangeItsDevices() throws Exception {
        launchMain();
        longClickGroup(1);
        ActivityController<Activity> update = open(main);
        assertTrue(update.get() instanceof UpdateGroupScreen);
        EditText name = update.get().findViewById(R.id.update_group_screen_edittext);
        assertEquals("Living room", name.getText().toString());
        name.setText("Lounge");
        update.get().findViewById(R.id.add_device_to_group_layout).performClick();
        Activity select = cover(update);
        assertTrue(select instanceof AddAndUpdateGroupSelectNodesScreen);
        pick(select, R.id.selectableNodesList, "Wall plug", "Shutter");
        save(select);
        assertTrue(select.isFinishing());
        uncover(update);
        assertEquals("Dimmer, Shutter", ((TextView) update.get().findViewById(R.id.list_row_text_nodes_in_group)).getText().toString());
        save(update.get());

        assertTrue(box.received().toString(), until(() -> box.group(1).getString("name").equals("Lounge") && boxMembers(1).size() == 2 && boxMembers(1).containsAll(List.of(4, 5))));
        assertTrue(AppDriver.idleUntil(update.get()::isFinishing, 10000));
        assertTrue(until(() -> groupNames().contains("Lounge")));
    }

    /**
     * Deleting group 1 removes the group and all its relationships from the Box. The list keeps
     * group 2, "Heating zone".
     */
    @Test
    public void f6DeleteGroup() throws Exception {
        launchMain();
        longClickGroup(1);
        Activity update = AppDriver.next(main);
        update.findViewById(R.id.deleteGroup).performClick();

        assertTrue(box.received().toString(), until(() -> box.group(1) == null && boxMembers(1).isEmpty()));
        assertTrue(AppDriver.idleUntil(update::isFinishing, 10000));
        assertTrue(until(() -> !groupNames().contains("Living room") && groupNames().contains("Heating zone")));
    }

    /**
     * The general heating group 3 opens UpdateHeatingGeneralGroupScreen with three heater rows,
     * and the test picks the second and third. The Box keeps the name percent-encoded
     * ("All%20heating") and ends with node 14 as the only member, while the app's list shows the
     * decoded name.
     */
    @Test
    public void f7EditGeneralHeatingGroup() throws Exception {
        launchMain();
        longClickGroup(3);
        Activity general = AppDriver.next(main);
        assertTrue(general instanceof UpdateHeatingGeneralGroupScreen);
        assertEquals(List.of("Radiator thermostat", "Electric heater", "Tado thermostat"), listTexts(general.findViewById(R.id.selectableNodesList)));
        EditText name = general.findViewById(R.id.add_group_screen_edittext);
        assertEquals("General heating", name.getText().toString());
        name.setText("All heating");
        pick(general, R.id.selectableNodesList, "Electric heater");
        pick(general, R.id.selectableNodesList, "Tado thermostat");
        save(general);

        assertTrue(general.isFinishing());
        // The Box stores the name as sent, with the space encoded as %20.
        assertTrue(box.received().toString(), until(() -> box.group(3).getString("name").equals("All%20heating") && boxMembers(3).equals(List.of(14))));
        assertTrue(until(() -> groupNames().contains("All heating")));
    }

    /**
     * Relationship 3 is deleted on the Box before launch, so heating zone 2 has no devices and its
     * tap expands nothing. The receive log is cleared before any save in this test. After that,
     * one save with nothing picked, one create and one delete made with the websocket closed each
     * finish their screen without reaching the Box. The Box keeps three groups, and group 1 keeps
     * nodes 2 and 4.
     */
    @Test
    public void nothingPickedOrNoConnectionClosesTheScreensAndTheBoxKeepsItsGroups() throws Exception {
        box.state().handle("DELETE:relationships/3", 1);
        launchMain();
        // a heating zone without devices opens no controls
        tapGroup(2);
        assertFalse(((ExpandableListView) main.findViewById(R.id.groupList)).isGroupExpanded(positionOf(2)));

        tapGroup(1);
        Activity room = AppDriver.next(main);
        room.findViewById(R.id.list_footer_without_nodes_icon).performClick();
        Activity select = AppDriver.next(room);
        box.clearReceived();
        save(select);
        assertTrue(select.isFinishing());

        Activity categories = openAddFromFooter();
        ((ViewGroup) categories.findViewById(R.id.groups_categorys_layout)).findViewWithTag(0).performClick();
        Activity add = AppDriver.next(categories);
        ((EditText) add.findViewById(R.id.add_group_screen_edittext)).setText("Attic");
        APICoreCommunication.getAPIReference(app).disconnectWebsocketConnection();
        save(add);
        assertTrue(add.isFinishing());
        longClickGroup(1);
        Activity update = AppDriver.next(main);
        update.findViewById(R.id.deleteGroup).performClick();
        assertTrue(update.isFinishing());

        AppDriver.idle();
        assertEquals(List.of(), box.received());
        assertEquals(3, box.all().getJSONArray("groups").length());
        assertEquals(List.of(2, 4), boxMembers(1));
    }

    /**
     * With the preferences cleared, launch shows the login screen, and its test button leads to
     * MainScreen. This test checks APILocalData instead of the Box. The new group is expected at
     * index "before", the count taken earlier, that is, appended, and its first member is node 2.
     * Deleting it removes both the group and its relationships from local data.
     */
    @Test
    public void demoCreatesAndDeletesAGroupInLocalData() throws Exception {
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().clear().commit();
        Activity login = AppDriver.launch();
        login.findViewById(R.id.test_button).performClick();
        main = (MainScreen) AppDriver.next(login);
        APILocalData local = APILocalData.getAPILocalDataReference(app);
        int before = local.getGroups().size();

        Activity categories = openAddFromFooter();
        ((ViewGroup) categories.findViewById(R.id.groups_categorys_layout)).findViewWithTag(0).performClick();
        Activity add = AppDriver.next(categories);
        ((EditText) add.findViewById(R.id.add_group_screen_edittext)).setText("Garden");
        pick(add, R.id.selectableNodesList, "Wall plug");
        save(add);
        AppDriver.idle();
        assertTrue(add.isFinishing());
        com.torvevan.smartphone.library.elements.Group garden = local.getGroups().get(before);
        assertEquals("Garden", garden.getGroupName());
        assertEquals(2, local.getAllNodesFromOneGroup(garden.getGroupID()).get(0).getNodeID());
        assertTrue(groupNames().contains("Garden"));

        longClickGroup(garden.getGroupID());
        Activity update = AppDriver.next(main);
        update.findViewById(R.id.deleteGroup).performClick();
        AppDriver.idle();
        assertNull(local.getGroup(garden.getGroupID()));
        assertTrue(local.getAllRelationshipsFromThisGroup(garden.getGroupID()).isEmpty());
        assertFalse(groupNames().contains("Garden"));
    }
}

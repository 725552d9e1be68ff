/*
 * Robolectric tests that drive the app's device screens end to end against a local Box server:
 * tests log in through the helpers, open MainScreen's node list, tap or long-press rows to reach
 * add, update and remove screens, click their views, and then check both the screen text and what
 * the box recorded. Shared state is the box, the main activity and paired, set fresh in setUp,
 * while tearDown also clears the session values WelveraSettings keeps across screens. Asynchronous
 * work runs by idling the main looper: until polls a check for up to 10 s, later advances fake
 * time past the screens' posted delays, and AppDriver.next reads the activity a screen started.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowDialog;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddNodeSelectTechnologieIotScreen;
import com.welvera.koala.android.activitys.AddNodeSelectTechnologieScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.AddNodeSelectTechnologieSecurityDeviceScreen;
import com.welvera.koala.android.activitys.AddAndUpdateNodeSelectGroupsScreen;
import com.welvera.koala.android.activitys.alarm.AddAlarmPanelToNetworkScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.RemoveAlarmPanelForceDeleteScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.activitys.iot.UpdateIOTNodeScreen;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.activitys.knx.AddKNXNodeToNetworkScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeIconScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeModeTemperatureScreen;
import com.welvera.koala.android.activitys.knx.SetKNXNodeShutterUpAndDownTimeScreen;
import com.welvera.koala.android.activitys.knx.SetKNXShutterOrBlindMode;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import box.Box;

/** Jobs D1-D14: add, configure, edit and remove devices, from MainScreen against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementJobsTest {

    /**
     * New for each test; helpers read its logged requests through received and its node and
     * relationship JSON to check what the screens sent.
     */
    private Box box;
    /**
     * Set by loginAndOpen; security() tests it for null to decide whether to log in, and account()
     * needs it set already.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        box = new Box();
        box.start();
        // With the box's nodes numbered 1..n, the next added node gets n+1; e.g. a box starting
        // with 14 nodes gives paired 15, and tests adding two devices use paired + 1 for the
        // second.
        paired = box.all().getJSONArray("nodes").length() + 1;
    }

    /** The id the box gives the next paired node: its nodes are numbered 1..n. */
    private int paired;

    @After
    public void tearDown() {
        // Drops the app's websocket to the box before the box is stopped.
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        // The settings object is a shared reference, so group selections and the one-session
        // master and video codes would otherwise carry into the next test; d5 relies on the video
        // code being known only within one test.
        WelveraSettings s = WelveraSettings.getSettingsRef();
        s.selectedGroupsInSelectGroupsScreen.clear();
        s.masterCodeForOneSession = "";
        s.videoCodeForOneSession = "";
        box.stop();
    }

    /** Logs in as the user would (prefs as UsernameAndPasswordLoginScreen stores them) and opens MainScreen with the box's nodes. */
    private ExpandableListView loginAndOpen(String user, String password) {
        AppDriver.pointAtThisMachine();
        AppDriver.storeSession(box, user, password);
        main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        ExpandableListView list = main.findViewById(R.id.nodeList);
        // Waits for node 2 and for the row whose id is -1, which the tests tap to add a device;
        // both present means the box's nodes have loaded.
        assertTrue(until(() -> row(list, 2) >= 0 && row(list, -1) >= 0));
        return list;
    }

    /**
     * Builds each group view through the adapter and matches its view id against the node id; -1
     * means no such row, which tests use to see a removed node gone.
     */
    private static int row(ExpandableListView list, int nodeId) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++)
            if (a.getGroupView(g, false, null, list).getId() == nodeId) return g;
        return -1;
    }

    /** Taps (or long-presses) a node row as ExpandableListView hands it on; the started screen. */
    private Activity tapRow(ExpandableListView list, int nodeId, boolean longClick) {
        // Rebuilds the row view and turns the group index into the packed and flat positions the
        // list would pass, so listeners get the same arguments as from a real touch.
        int g = row(list, nodeId);
        View v = list.getExpandableListAdapter().getGroupView(g, false, null, list);
        long packed = ExpandableListView.getPackedPositionForGroup(g);
        int flat = list.getFlatListPosition(packed);
        // Long-press calls the listener directly, since performItemClick covers only plain clicks;
        // tests long-press a node row to open its update screen.
        if (longClick) list.getOnItemLongClickListener().onItemLongClick(list, v, flat, packed);
        else list.performItemClick(v, flat, packed);
        // The result is the activity the tap started, read by AppDriver.next.
        return AppDriver.next(main);
    }

    /** Runs what the screens post for later (2 s success delays), without waiting for real time. */
    private static void later(int seconds) {
        // Advances the paused main looper's clock, so messages posted with a delay up to that many
        // seconds run now; e.g. later(2) releases a screen's 2 s success delay before
        // AppDriver.next looks for the screen it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A boolean check that may throw, so checks can call JSON methods directly.
     */
    interface Check { boolean ok() throws Exception; }

    /** Idles until the check holds (box state or screen), up to 10 s. */
    private static boolean until(Check check) {
        return AppDriver.idleUntil(() -> {
            try {
                // Any exception counts as not yet, e.g. a null pointer from node(paired).getInt
                // while the node has not appeared, so polling goes on until 10000 ms instead of
                // failing at once.
                return check.ok();
            } catch (Exception e) {
                return false;
            }
        }, 10000);
    }

    /**
     * Returns the first attribute of the node with the given type, or null if none, so a chained
     * getInt outside until fails with a null pointer.
     */
    private org.json.JSONObject attributeOfType(int nodeId, int type) throws Exception {
        org.json.JSONArray attributes = node(nodeId).getJSONArray("attributes");
        for (int i = 0; i < attributes.length(); i++)
            if (attributes.getJSONObject(i).getInt("type") == type) return attributes.getJSONObject(i);
        return null;
    }

    /**
     * Wraps the checked JSONException so the helper fits inside lambdas; tests compare the result
     * to null to tell that a node is gone.
     */
    private org.json.JSONObject node(int id) {
        try {
            return box.node(id);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the box's relationships list holds an entry with both this group_id and this
     * node_id, meaning the node belongs to the group.
     */
    private boolean related(int group, int node) throws Exception {
        org.json.JSONArray r = box.all().getJSONArray("relationships");
        for (int i = 0; i < r.length(); i++)
            if (r.getJSONObject(i).getInt("group_id") == group && r.getJSONObject(i).getInt("node_id") == node) return true;
        return false;
    }

    /**
     * Casts the view to TextView; tests mostly read dialog_text to see which outcome string a
     * screen shows.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ D1

    @Test
    public void d1ChooseTechnology() {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        // Tapping the -1 row opens the technology chooser.
        Activity choose = tapRow(list, -1, false);
        assertTrue(choose instanceof AddNodeSelectTechnologieScreen);
        // The admin login must see all three technology choices.
        for (int id : new int[]{R.id.add_node_select_technology_add_iot_device_layout,
                R.id.add_node_select_technology_add_security_device_layout, R.id.add_node_select_technology_add_knx_device_layout})
            assertEquals(View.VISIBLE, choose.findViewById(id).getVisibility());
        // Each click starts one screen from the chooser, and AppDriver.next reads it, so the three
        // choices are checked in turn on the same chooser.
        choose.findViewById(R.id.add_node_select_technology_add_security_device_layout).performClick();
        assertTrue(AppDriver.next(choose) instanceof AddNodeSelectTechnologieSecurityDeviceScreen);
        choose.findViewById(R.id.add_node_select_technology_add_knx_device_layout).performClick();
        assertTrue(AppDriver.next(choose) instanceof AddKNXNodeToNetworkScreen);
        choose.findViewById(R.id.add_node_select_technology_add_iot_device_layout).performClick();
        assertTrue(AppDriver.next(choose) instanceof AddNodeSelectTechnologieIotScreen);
    }

    // ------------------------------------------------------------------ D2

    @Test
    public void d2AddKnxDevice() throws Exception {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        Activity choose = tapRow(list, -1, false);
        choose.findViewById(R.id.add_node_select_technology_add_knx_device_layout).performClick();
        Activity add = AppDriver.next(choose);
        add.findViewById(R.id.start_button).performClick();
        // Success needs both the new node at the expected id in the box and the success text in
        // the dialog.
        assertTrue(until(() -> node(paired) != null && text(add, R.id.dialog_text).equals(add.getString(R.string.ADD_KNX_SPINNER_SUCCESS))));
        // The pairing request carries the protocol as a query parameter, 6 here.
        assertTrue(box.received().contains("POST:nodes?protocol=6"));
        // Runs the 2 s delay after which the add screen opens the update screen.
        later(2);
        Activity update = AppDriver.next(add);
        assertTrue(update instanceof UpdateKNXNodeScreen);
        // The new node's default name and profile value as the box assigns them.
        assertEquals("KNX plug", text(update, R.id.update_node_screen_edittext));
        assertEquals(10, node(paired).getInt("profile"));
    }

    /**
     * Same path as d2 up to pressing start; returns the add screen with pairing under way, for
     * tests that set the box's pairing behaviour beforehand.
     */
    private Activity startKnxPairing() {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        Activity choose = tapRow(list, -1, false);
        choose.findViewById(R.id.add_node_select_technology_add_knx_device_layout).performClick();
        Activity add = AppDriver.next(choose);
        add.findViewById(R.id.start_button).performClick();
        return add;
    }

    /**
     * Calls the options handler with a fake menu item, then idles so what it posts runs;
     * android.R.id.home is the up arrow.
     */
    private static void menu(Activity a, int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        AppDriver.idle();
    }

    /**
     * Sets text directly; screens that watch their fields react as they would to typing, which d9
     * relies on for the save button.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    // ------------------------------------------------------------------ D2 refusals

    @Test
    public void d2NoDeviceInRangeTimesOutAndLeavingCancels() throws Exception {
        // Only the protocol is made pairable, with no device, and the test expects the pairing to
        // time out.
        box.state().setPairable(6);
        Activity add = startKnxPairing();
        assertTrue(until(() -> text(add, R.id.dialog_text).equals(add.getString(R.string.ADD_KNX_ERROR_TIME_OUT))));
        later(2);
        add.findViewById(R.id.restart_button).performClick();    // the failed layout offers a restart
        // The restart must send the same pairing request again and end in the same time-out text.
        assertTrue(box.awaitReceived("POST:nodes?protocol=6", 5000) && until(() -> box.received().size() > 2
                && text(add, R.id.dialog_text).equals(add.getString(R.string.ADD_KNX_ERROR_TIME_OUT))));
        // A warning pushed by the box with code 107 must switch the dialog to the already-known
        // text.
        box.sendWarning(107, new org.json.JSONObject());       // already known
        assertTrue(until(() -> text(add, R.id.dialog_text).equals(add.getString(R.string.ADD_KNX_ERROR_ALREADY_KNOWN))));
        menu(add, android.R.id.home);                          // 104 came: leaving cancels the learn mode
        // Leaving must send the cancel variant of the request, finish the screen and leave the
        // node count at its starting value, paired - 1.
        assertTrue(box.awaitReceived("POST:nodes?protocol=6&cancel=1", 5000));
        assertTrue(add.isFinishing());
        assertEquals(paired - 1, box.all().getJSONArray("nodes").length());
    }

    // ------------------------------------------------------------------ D3 + D14

    @Test
    public void d3d14NewShutterConfiguredAsBlindThenItsTimes() throws Exception {
        // With a device made pairable, the new node leads to the shutter or blind mode screen
        // instead of the update screen.
        box.state().setPairable(6, 2002);
        Activity add = startKnxPairing();
        assertTrue(until(() -> node(paired) != null && text(add, R.id.dialog_text).equals(add.getString(R.string.ADD_KNX_SPINNER_SUCCESS))));
        later(2);
        Activity mode = AppDriver.next(add);
        assertTrue(mode instanceof SetKNXShutterOrBlindMode);
        // Picks blind and saves; the test waits for the node's state to reach 1 and then expects
        // its blind flag to be 1.
        mode.findViewById(R.id.knx_blind_layout).performClick();
        mode.findViewById(R.id.save_button).performClick();
        assertTrue(until(() -> node(paired).getInt("state") == 1));
        assertEquals(1, node(paired).getInt("blind"));
        // Lets about 300 ms of idling pass on a check that never holds; the result is ignored.
        AppDriver.idleUntil(() -> false, 300);
        // Rebroadcasts the node unchanged, so the test can check that a second report does not
        // open the time screen twice.
        box.broadcast(new org.json.JSONObject().put("node", node(paired)).toString());   // the device reports once more
        AppDriver.idleUntil(() -> false, 300);
        later(2);
        Activity times = AppDriver.next(mode);
        assertTrue(times instanceof SetKNXNodeShutterUpAndDownTimeScreen);
        assertNull(shadowOf(mode).getNextStartedActivity());   // one time screen only
        type(times, R.id.up_time_text, "40");
        type(times, R.id.down_time_text, "45");
        times.findViewById(R.id.save_button).performClick();
        // The up and down times typed, 40 and 45, must land in the node's attributes of type 110
        // and 111.
        assertTrue(until(() -> attributeOfType(paired, 110).getInt("current_value") == 40));
        assertEquals(45, attributeOfType(paired, 111).getInt("current_value"));
        later(5);                                              // then the device is restarted
        // The success text shows only once 5 s of fake time has run.
        assertTrue(until(() -> text(times, R.id.dialog_text).equals(times.getString(R.string.SPINNER_SUCCESSFULL))));
        later(2);
        assertTrue(times.isFinishing());
    }

    // ------------------------------------------------------------------ D8, D12

    @Test
    public void d8d12RenameFavouriteAndIcon() throws Exception {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        // Long-pressing node 2 opens its update screen.
        Activity update = tapRow(list, 2, true);
        assertTrue(update instanceof UpdateKNXNodeScreen);
        // The favourite toggle sets favorite to 0 in the box and the label switches to the
        // add-to-favourites text.
        update.findViewById(R.id.favoriteRoomNode).performClick();
        assertTrue(until(() -> node(2).getInt("favorite") == 0));
        assertEquals(update.getString(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN), text(update, R.id.favoriteRoomNodeText));

        update.findViewById(R.id.list_row_icon_detail).performClick();
        Activity icons = AppDriver.next(update);
        assertTrue(icons instanceof SetKNXNodeIconScreen);
        android.widget.GridLayout grid = icons.findViewById(R.id.icon_grid_layout);
        // Picks the last icon in the grid by clicking the background view inside its cell.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.grid_view_icon_element_layout_background).performClick();
        menu(icons, R.id.action_item_text);
        // The expected request is given only up to image=, then the icon screen must close.
        assertTrue(box.awaitReceived("PUT:nodes/2?image=", 5000));
        assertTrue(icons.isFinishing());

        type(update, R.id.update_node_screen_edittext, "Desk lamp");
        menu(update, R.id.action_item_text);
        // The box stores the name URL-encoded, so the space arrives as %20, while the main list
        // shows it decoded.
        assertTrue(until(() -> node(2).getString("name").equals("Desk%20lamp") && update.isFinishing()));
        assertTrue(until(() -> AppDriver.texts(main).contains("Desk lamp")));
    }

    // ------------------------------------------------------------------ D9, D13

    @Test
    public void d9d13GroupsAndThermostatTemperatures() throws Exception {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        // Sets attribute 118 of node 6 to 0 through the box's own handler and broadcasts each
        // answer meant for all clients, so the app's local data holds 0 before the screen opens.
        for (String answer : box.state().handle("PUT:nodes/6/attributes/118?target_value=0", 1).toAll) box.broadcast(answer);
        assertTrue(until(() -> APILocalData.getAPILocalDataReference(list.getContext()).getAttribute(6, 118).getCurrentValue() == 0));
        Activity update = tapRow(list, 6, true);
        update.findViewById(R.id.configure_node_layout).performClick();
        Activity temps = AppDriver.next(update);
        assertTrue(temps instanceof SetKNXNodeModeTemperatureScreen);
        View save = temps.findViewById(R.id.save_button);
        assertEquals(View.GONE, save.getVisibility());         // the protection value 0 leaves its field empty
        // A lone dot is not a number, so save stays hidden.
        type(temps, R.id.comfort_temperature_text, ".");
        assertEquals(View.GONE, save.getVisibility());
        type(temps, R.id.comfort_temperature_text, "22");
        type(temps, R.id.night_temperature_text, "17");
        type(temps, R.id.protection_temperature_text, "8");
        // Save shows only once all three fields hold numbers.
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // On failure the message lists every request the box got.
        assertTrue(box.received().toString(), until(() -> box.attribute(6, 118).getDouble("current_value") == 8));
        // Comfort and night values land in attributes 116 and 117, protection in 118.
        assertEquals(22, box.attribute(6, 116).getDouble("current_value"), 0);
        assertEquals(17, box.attribute(6, 117).getDouble("current_value"), 0);

        update.findViewById(R.id.add_device_to_group_layout).performClick();
        Activity groups = AppDriver.next(update);
        assertTrue(groups instanceof AddAndUpdateNodeSelectGroupsScreen);
        ListView rows = groups.findViewById(R.id.selectableGroupsList);
        // Clicking rows 0 and 1 toggles each once.
        for (int pos = 0; pos < 2; pos++)                      // living room on, heating zone off
            rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, rows.getAdapter().getItemId(pos));
        // The group screen saves first, then the update screen; afterwards the box must hold node
        // 6 in group 1 and not in group 2.
        menu(groups, R.id.action_item_text);
        menu(update, R.id.action_item_text);
        assertTrue(box.received().toString(), until(() -> related(1, 6) && !related(2, 6)));
    }

    // ------------------------------------------------------------------ D10

    @Test
    public void d10RemoveAndForcedRemoval() throws Exception {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        Activity update = tapRow(list, 3, true);
        update.findViewById(R.id.deleteNode).performClick();
        // A plain delete must remove node 3 from the box, finish the update screen and drop its
        // row from the list.
        assertTrue(until(() -> node(3) == null && update.isFinishing() && row(list, 3) < 0));

        // From now on the box lets removals time out, so node 4 stays and the time-out text shows.
        box.state().setRemovalTimesOut(true);
        Activity other = tapRow(list, 4, true);
        other.findViewById(R.id.deleteNode).performClick();
        assertTrue(until(() -> text(other, R.id.dialog_text).equals(other.getString(R.string.DEVICES_DEVICE_DETAIL_SPINNER_DELETE_TIMED_OUT))));
        assertTrue(node(4) != null);
        later(2);
        // After the 2 s delay the latest dialog is taken as the force-delete prompt; its positive
        // button must send DELETE with force=1.
        android.support.v7.app.AlertDialog force = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> node(4) == null && other.isFinishing()));
        assertTrue(box.received().contains("DELETE:nodes/4?force=1"));
    }

    // ------------------------------------------------------------------ D4, D5: Inova alarm panel and detector

    private static final int[] DIGITS = {R.id.pin_dial_button0, R.id.pin_dial_button1, R.id.pin_dial_button2, R.id.pin_dial_button3,
            R.id.pin_dial_button4, R.id.pin_dial_button5, R.id.pin_dial_button6, R.id.pin_dial_button7, R.id.pin_dial_button8, R.id.pin_dial_button9};

    /** Types the code on a pin pad and commits it; the screen the pad opens 2 s after the box agrees. */
    private static Activity dial(Activity pad, String code) {
        // Maps each character to its button through c - '0', so the code must be digits only; e.g.
        // '4' presses DIGITS[4].
        for (char c : code.toCharArray()) pad.findViewById(DIGITS[c - '0']).performClick();
        pad.findViewById(R.id.pin_dial_commit_button).performClick();
        // The pad commits only once the box agrees, shown by the success text.
        assertTrue(until(() -> text(pad, R.id.dialog_text).equals(pad.getString(R.string.SPINNER_SUCCESSFULL))));
        later(2);
        return AppDriver.next(pad);
    }

    /** Taps a row of the found panels or devices. */
    private static void pick(Activity a, int row) {
        ((android.view.ViewGroup) a.findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout)).getChildAt(row).performClick();
    }

    /** D1 security, then the control panel or the other-device choice. */
    private Activity security(int choice) {
        // Reuses the open MainScreen's list when the test already logged in, as d5's second pass
        // does; otherwise it logs in first.
        Activity choose = tapRow(main != null ? main.findViewById(R.id.nodeList) : loginAndOpen("admin", "KOALA1234"), -1, false);
        choose.findViewById(R.id.add_node_select_technology_add_security_device_layout).performClick();
        Activity kind = AppDriver.next(choose);
        // choice is the view id of the security kind, the control panel or the other-device
        // layout.
        kind.findViewById(choice).performClick();
        return AppDriver.next(kind);
    }

    @Test
    public void d4SearchAndAddAlarmPanel() throws Exception {
        // Removes the box's panel, node 8, through the box's own handler with its serial before
        // the screens run.
        box.state().handle("DELETE:nodes/8?force=1&serial_number=IN00000008", 3);   // a home without a panel yet
        Activity search = security(R.id.add_node_select_technology_add_control_panel_layout);
        search.findViewById(R.id.start_button).performClick();
        // The search screen must post protocol=7 and finish, then the add screen lists the panels
        // found.
        assertTrue(box.awaitReceived("POST:nodes?protocol=7", 5000) && until(() -> search.isFinishing()));
        Activity add = AppDriver.next(search);
        assertTrue(add instanceof AddAlarmPanelToNetworkScreen);
        assertTrue(AppDriver.texts(add).contains("IN00000042"));
        // Row 0 is the single panel the box reports, whose serial the add request carries as id.
        pick(add, 0);
        add.findViewById(R.id.start_button).performClick();
        assertTrue(until(() -> text(add, R.id.dialog_text).equals(add.getString(R.string.SPINNER_SUCCESSFULL))));
        assertTrue(box.received().contains("POST:nodes?protocol=7&id=IN00000042"));
        // The added node gets profile 5000 and the default name that the panel screen shows after
        // the pad.
        assertEquals(5000, node(paired).getInt("profile"));
        later(2);
        Activity pad = AppDriver.next(add);
        assertTrue(pad instanceof PinDialActivity);
        Activity update = dial(pad, "1234");
        assertTrue(update instanceof UpdateAlarmPanelScreen);
        assertEquals("Alarm panel 2", text(update, R.id.update_node_screen_node_name));
        // The code typed on the pad goes to the box as passcode in a GET for the new node.
        assertTrue(box.received().contains("GET:nodes/" + paired + "?passcode=1234"));
    }

    @Test
    public void d5AddMotionDetectors() throws Exception {
        Activity update = null;
        for (int n = 0; n < 2; n++) {                          // the second time the video code of this session is known
            Activity add = security(R.id.add_node_select_technology_add_other_device_layout);
            add.findViewById(R.id.start_button).performClick();
            assertTrue(until(() -> text(add, R.id.dialog_text).equals(add.getString(R.string.ADD_INOVA_PRODUCT_SPINNER_SUCCESS))));
            assertTrue(box.received().contains("POST:nodes?protocol=7&detector=1"));
            // Pass n adds node paired + n and names it Motion detector n + 2, e.g. the second pass
            // gives paired + 1 and Motion detector 3.
            assertEquals(5010, node(paired + n).getInt("profile"));
            later(2);
            update = AppDriver.next(add);
            if (n == 0) update = dial(update, "4321");         // no video code yet: the pad asks for it
            assertTrue(update instanceof UpdateInovaMotionDetectorScreen);
            assertEquals("Motion detector " + (n + 2), text(update, R.id.update_node_screen_edittext));
            // Both passes must fetch the node with the video code 4321, the second taking it from
            // the session value without the pad.
            assertTrue(box.awaitReceived("GET:nodes/" + (paired + n) + "?videocode=4321", 5000));
        }
        type(update, R.id.update_node_screen_edittext, "Hall detector");   // D8 on the detector's screen
        menu(update, R.id.action_item_text);
        assertTrue(until(() -> node(paired + 1).getString("name").equals("Hall%20detector")));
    }

    // ------------------------------------------------------------------ D6, D7: cloud accounts

    /** D1 IoT, the account screen: start, the sign-in address opens in the browser, the devices listed. */
    private Activity account(int choice, int protocol) throws Exception {
        // Needs main from an earlier loginAndOpen.
        Activity choose = tapRow(main.findViewById(R.id.nodeList), -1, false);
        choose.findViewById(R.id.add_node_select_technology_add_iot_device_layout).performClick();
        Activity iot = AppDriver.next(choose);
        iot.findViewById(choice).performClick();
        Activity signIn = AppDriver.next(iot);
        signIn.findViewById(R.id.start_button).performClick();
        assertTrue(box.awaitReceived("POST:nodes?protocol=" + protocol, 5000) && until(() -> signIn.isFinishing()));
        // The sign-in screen starts two activities; the first intent taken is used as the device
        // list and the second as the browser view.
        Intent devices = shadowOf(signIn).getNextStartedActivity(), browser = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The sign-in address must point at this machine.
        assertTrue(browser.getDataString().startsWith("http://127.0.0.1:"));
        return AppDriver.start(devices);
    }

    @Test
    public void d6NetatmoDevices() throws Exception {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        Activity netatmo = account(R.id.add_node_select_technology_add_netatmo_layout, 9);
        assertTrue(AppDriver.texts(netatmo).containsAll(java.util.Arrays.asList("Netatmo plug", "Netatmo plug 2")));
        pick(netatmo, 1);                                      // the first is chosen already
        netatmo.findViewById(R.id.start_button).performClick();
        // Both chosen devices must appear as rows at paired and paired + 1.
        assertTrue(until(() -> row(list, paired) >= 0 && row(list, paired + 1) >= 0));
        // The request lists the chosen ids joined by commas.
        assertTrue(box.received().contains("POST:nodes?protocol=9&ids=70:ee:50:00:00:01,70:ee:50:00:00:02"));
        assertEquals(9, node(paired + 1).getInt("protocol"));
        later(2);
        // After the 2 s delay the device list finishes and MainScreen comes back.
        assertTrue(netatmo.isFinishing() && AppDriver.next(netatmo) instanceof MainScreen);
    }

    @Test
    public void d7TadoDevices() throws Exception {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        Activity tado = account(R.id.add_node_select_technology_add_tado_device_layout, 15);
        pick(tado, 0);
        tado.findViewById(R.id.start_button).performClick();
        // A single chosen device becomes node paired, named as the box assigns.
        assertTrue(until(() -> row(list, paired) >= 0));
        assertTrue(box.received().contains("POST:nodes?protocol=15&ids=RU1234"));
        assertEquals("Tado%20plug", node(paired).getString("name"));
    }

    // ------------------------------------------------------------------ D8 (IoT), D11

    @Test
    public void d8RenameIotDevice() throws Exception {
        // Long-pressing node 14 opens the IoT update screen.
        Activity update = tapRow(loginAndOpen("admin", "KOALA1234"), 14, true);
        assertTrue(update instanceof UpdateIOTNodeScreen);
        type(update, R.id.update_node_screen_edittext, "Hall thermostat");
        menu(update, R.id.action_item_text);
        assertTrue(until(() -> node(14).getString("name").equals("Hall%20thermostat") && update.isFinishing()));
        assertTrue(until(() -> AppDriver.texts(main).contains("Hall thermostat")));
    }

    @Test
    public void d11ForceDeleteAlarmPanelBySerial() throws Exception {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        // as PinDialActivity's dialog starts it after 300 s without an answer from the panel
        Activity force = AppDriver.start(new Intent(main, RemoveAlarmPanelForceDeleteScreen.class).putExtra("nodeID", 8));
        // A serial that does not match node 8 shows the wrong-serial text and keeps the node.
        type(force, R.id.ETalias, "IN99");
        force.findViewById(R.id.start_button).performClick();
        assertTrue(until(() -> text(force, R.id.dialog_text).equals(force.getString(R.string.FORCEDELETEALARMPANEL_SPINNER_WRONGSERIALNUMBER))));
        assertTrue(node(8) != null);
        later(2);
        // The matching serial removes node 8 from the box and the list, sent as a forced DELETE
        // with serial_number.
        type(force, R.id.ETalias, "IN00000008");
        force.findViewById(R.id.start_button).performClick();
        assertTrue(until(() -> node(8) == null && row(list, 8) < 0
                && text(force, R.id.dialog_text).equals(force.getString(R.string.SPINNER_SUCCESSFULL))));
        assertTrue(box.received().contains("DELETE:nodes/8?force=1&serial_number=IN00000008"));
        later(2);
        assertTrue(force.isFinishing());
    }
}

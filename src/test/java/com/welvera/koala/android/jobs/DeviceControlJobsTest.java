/*
 * Robolectric tests that drive the app's device list, group list and favourites screens against a
 * local Box server. setUp starts the box, stores an owner session, launches MainScreen and waits
 * until nodes have loaded. It then clears the box's log, so each test sees only the requests its
 * own taps cause. A test taps a view, uses sent() to wait for the exact request string at the box,
 * and then polls local data or reads the box's JSON to confirm that the change took effect.
 * tearDown closes the websocket, stops the box and resets two static settings fields that tests
 * can change.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.favorites_with_sort_function.FavoritesWithSortOptionAdapter;
import com.welvera.koala.android.activitys.favorites_with_sort_function.FavoritesWithSortOptionFragmentActivity;
import com.welvera.koala.android.activitys.iot.VideoViewFullScreenFragmentActivity;
import com.welvera.koala.android.activitys.knx.UpdateKNXNodeScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import box.Box;

/** Jobs C1-C10 and E1-E3: device control from the list rows, and favourites, against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlJobsTest {

    /**
     * Fresh server for each test, started in setUp and stopped in tearDown; it records every
     * request it receives and can push broadcasts and warnings to the app.
     */
    private Box box;
    private Activity main;
    /**
     * The app's shared local data, read by the polling checks to see what the app holds after a
     * box answer.
     */
    private APILocalData local;

    @Before
    public void setUp() throws Exception {
        // Runs before the box starts and before the session is stored, so everything is in place
        // before the app is launched.
        AppDriver.pointAtThisMachine();
        box = new Box();
        box.start();
        AppDriver.storeSession(box, "owner", "owner1234");
        local = APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication());
        main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        // Waits up to 15000 ms for more than five nodes in local data and more than five groups in
        // the node list; the tests below look up rows for node ids up to 16, so these rows must
        // exist first.
        assertTrue(AppDriver.idleUntil(() -> local.getNodes().size() > 5 && nodeList().getExpandableListAdapter().getGroupCount() > 5, 15000));
        // Drops the requests sent during startup, so the awaitReceived checks in the tests match
        // only what the test itself triggers.
        box.clearReceived();
    }

    @After
    public void tearDown() {
        // The websocket is closed before the box stops.
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        box.stop();
        // WelveraSettings is a static singleton that outlives the test, so values set by one test
        // (such as a master code) would otherwise carry over into the next.
        WelveraSettings.getSettingsRef().isSimulationMode = false;
        WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
    }

    private ExpandableListView nodeList() {
        return main.findViewById(R.id.nodeList);
    }

    /**
     * Measures and lays out the whole window at a fixed 720x1280, so the lists create child views
     * for their visible rows and getChildCount and getChildAt return those rows.
     */
    private static void layout(View any) {
        View root = any.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Taps the row of node (or group) id in a list, as the user does, and gives its control row once expanded. */
    private static View control(ExpandableListView list, int id) {
        // Runs pending work first, so rows rebuilt by a recent box answer are in place before the
        // scan.
        AppDriver.idle();
        layout(list);
        // Rows are matched by view id, so the list adapter must give each group row its node or
        // group id as its view id.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).getId() == id) {
                // Converts a child index into a flat list position: if the first visible position
                // is 3 and the match is child 2, flat is 5.
                int flat = list.getFirstVisiblePosition() + i;
                // Clicks only when the group is collapsed, because a click on an expanded group
                // would collapse it and hide the control row.
                if (!list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(flat)))) {
                    list.performItemClick(list.getChildAt(i), flat, list.getItemIdAtPosition(flat));
                    AppDriver.idle();
                    layout(list);
                }
                // After expansion the control row is the view directly after the group row; the
                // loop stops one short of the end so that j + 1 stays in range.
                for (int j = 0; j < list.getChildCount() - 1; j++)
                    if (list.getChildAt(j).getId() == id) return list.getChildAt(j + 1);
            }
        // Reached when no visible row has the id, or when the matching row has no row after it.
        throw new AssertionError("no expanded row for " + id);
    }

    /**
     * Waits up to 5000 ms for the exact request, and on failure lists everything the box received.
     */
    private void sent(String message) throws Exception {
        assertTrue(message + " not in " + box.received(), box.awaitReceived(message, 5000));
    }

    /**
     * Polls for up to 5000 ms until the app's local copy of the attribute matches; exact float
     * equality holds for the values used here (0, 1, 21.5, 60, 80).
     */
    private boolean targetIs(int node, int attribute, float value) {
        return AppDriver.idleUntil(() -> local.getAttribute(node, attribute).getCurrentValue() == value, 5000);
    }

    /**
     * setProgress alone sends nothing in these tests; calling the stop-tracking listener through
     * the shadow imitates the finger lifting, which is when the level is sent.
     */
    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Advances the main looper's clock and runs the posts that fall due; the heating buttons send
     * their new temperature only after this delay.
     */
    private static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void c1SwitchTurnsThePlugOnAndTheBoxAnswerTurnsTheRow() throws Exception {
        JSONObject plug = box.node(2);                          // the plug also meters its energy, in attribute 1020
        // The attribute is copied through toString, so changing id, type and value does not change
        // the box's own attribute 102.
        plug.getJSONArray("attributes").put(new JSONObject(box.attribute(2, 102).toString()).put("id", 1020).put("type", 4).put("current_value", 3));
        // The extended node is pushed to the app as a {"node": ...} broadcast, which is the same
        // message the app gets when a node changes.
        box.broadcast(new JSONObject().put("node", plug).toString());
        // Waits until the app's copy of node 2 has both attributes before its row is used.
        assertTrue(AppDriver.idleUntil(() -> local.getNode(2).getAttributes().size() == 2, 5000));
        ToggleButton toggle = control(nodeList(), 2).findViewById(R.id.toogle_button);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        sent("PUT:nodes/2/attributes/102?target_value=1.0");
        // Only the switch attribute is sent; this check waits 500 ms to be sure nothing reaches
        // the metering attribute.
        assertFalse(box.awaitReceived("PUT:nodes/2/attributes/1020", 500));
        assertTrue(targetIs(2, 102, 1f));
        assertEquals(1, box.attribute(2, 102).getInt("current_value"));
        // Looks the control row up again on each poll, because the row is rebuilt when the box
        // answers and a toggle held from before would not show the new state.
        assertTrue(AppDriver.idleUntil(() -> ((ToggleButton) control(nodeList(), 2).findViewById(R.id.toogle_button)).isChecked(), 5000));
    }

    @Test
    public void c2DimmerSwitchesOffAndSendsTheLevelOnRelease() throws Exception {
        View row = control(nodeList(), 4);
        ((ToggleButton) row.findViewById(R.id.toogle_button)).performClick();
        // The toggle sends the value for the opposite of the row's current state, here 0.0.
        sent("PUT:nodes/4/attributes/104?target_value=0.0");
        release(row.findViewById(R.id.seekBar1), 80);
        // Releasing at progress 80 sends 80.0 to the level attribute, 105, which is a different
        // attribute from the switch.
        sent("PUT:nodes/4/attributes/105?target_value=80.0");
        assertTrue(targetIs(4, 105, 80f));
        // The earlier switch request stays in effect at the box after the level change.
        assertEquals(0, box.attribute(4, 104).getInt("current_value"));
    }

    @Test
    public void c3BlindMovesAndSetsItsSlats() throws Exception {
        View row = control(nodeList(), 16);
        release(row.findViewById(R.id.seekBar1), 40);
        sent("PUT:nodes/16/attributes/154?target_value=40.0");
        release(row.findViewById(R.id.seekBar2), 6);            // the slats turn in steps of 10
        // The slats are attribute 155, separate from the position in 154: progress 6 becomes 60.0.
        sent("PUT:nodes/16/attributes/155?target_value=60.0");
        assertTrue(targetIs(16, 155, 60f));
        // Setting the slats leaves the earlier position of 40 unchanged.
        assertEquals(40, box.attribute(16, 154).getInt("current_value"));
    }

    @Test
    public void c4HeatingModesAndTargetTemperatures() throws Exception {
        JSONObject withoutWindow = box.node(6);                 // a thermostat that reports no window state
        JSONArray kept = new JSONArray();
        // Copies every attribute except those of type 10 into kept, leaving the thermostat without
        // a window state.
        for (int i = 0; i < withoutWindow.getJSONArray("attributes").length(); i++)
            if (withoutWindow.getJSONArray("attributes").getJSONObject(i).getInt("type") != 10) kept.put(withoutWindow.getJSONArray("attributes").getJSONObject(i));
        box.broadcast(new JSONObject().put("node", withoutWindow.put("attributes", kept)).toString());
        // Waits until the app has dropped the removed attributes, that is, until the count equals
        // the length of kept.
        assertTrue(AppDriver.idleUntil(() -> local.getNode(6).getAttributes().size() == kept.length(), 5000));
        View radiator = control(nodeList(), 6);
        // The group row's detail text shows the temperature with a trailing space.
        assertEquals("20.5°C ", ((TextView) nodeList().findViewById(6).findViewById(R.id.list_row_detail_text)).getText().toString());
        radiator.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button).performClick();
        // The night-mode button sends 33.0 to the mode attribute, 112.
        sent("PUT:nodes/6/attributes/112?target_value=33.0");
        radiator.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button).performClick();
        // The increase is not sent at the click; the request appears only after the looper has
        // moved on one second.
        later(1);
        sent("PUT:nodes/6/attributes/110?target_value=21.5");

        // A second thermostat type, node 7, takes its forced mode as 34.0 on attribute 120.
        control(nodeList(), 7).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button).performClick();
        sent("PUT:nodes/7/attributes/120?target_value=34.0");

        // Node 14 uses other attribute ids: its comfort mode sends 0.0 to 150 and its decrease
        // sends 20.5 to 149.
        View tado = control(nodeList(), 14);
        tado.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button).performClick();
        sent("PUT:nodes/14/attributes/150?target_value=0.0");
        tado.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button).performClick();
        later(1);
        sent("PUT:nodes/14/attributes/149?target_value=20.5");

        control(nodeList(), 15).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button).performClick();
        // For node 15 the forced-mode button sends 0.0 to attribute 153.
        sent("PUT:nodes/15/attributes/153?target_value=0.0");
        assertTrue(targetIs(15, 153, 0f));
        // The box has stored both requests for node 6: mode 33 and temperature 21.5.
        assertEquals(33, box.attribute(6, 112).getInt("current_value"));
        assertEquals(21.5, box.attribute(6, 110).getDouble("current_value"), 0.01);
    }

    @Test
    public void c5CameraSurveillanceAndFloodlight() throws Exception {
        ((ToggleButton) control(nodeList(), 12).findViewById(R.id.list_row_node_switch_one_button)).performClick();
        // The surveillance switch on node 12 sends 0.0 to attribute 145.
        sent("PUT:nodes/12/attributes/145?target_value=0.0");
        control(nodeList(), 13).findViewById(R.id.list_row_node_layout_button_middle).performClick();
        // The middle button on node 13 sends 1.0 to attribute 147.
        sent("PUT:nodes/13/attributes/147?target_value=1.0");
        assertTrue(targetIs(13, 147, 1f));
        assertEquals(0, box.attribute(12, 145).getInt("current_value"));
    }

    @Test
    public void c6VideoButtonPingsTheCameraAndPlaysItsStream() throws Exception {
        control(nodeList(), 12).findViewById(R.id.activity_node_info_chart_fullscreen_button).performClick();
        // Gets the activity that MainScreen started with the click.
        Activity video = AppDriver.next(main);
        assertTrue(video instanceof VideoViewFullScreenFragmentActivity);
        android.widget.VideoView view = video.findViewById(R.id.videoView);
        // The video URI is set asynchronously, so the test waits for it before comparing.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(view).getVideoURIString() != null, 5000));
        // The stream URL is built from the camera node id and the box's address and port.
        assertEquals("http://127.0.0.1:7681/camera/12/video", shadowOf(view).getVideoURIString());
        // The camera's ping path must also have been requested from the box.
        assertTrue(box.cameraRequests().toString(), box.cameraRequests().contains("/camera/12/ping"));
    }

    @Test
    public void c7ArmAndDisarmAllAfterTheMasterCode() throws Exception {
        layout(nodeList());
        View panel = null;
        // The alarm panel row is found by hand rather than with control(), because tapping it
        // opens the PIN dial rather than expanding it.
        for (int i = 0; i < nodeList().getChildCount(); i++) if (nodeList().getChildAt(i).getId() == 8) panel = nodeList().getChildAt(i);
        int flat = nodeList().getFirstVisiblePosition() + nodeList().indexOfChild(panel);
        nodeList().performItemClick(panel, flat, nodeList().getItemIdAtPosition(flat));
        Activity pin = AppDriver.next(main);
        assertTrue(pin instanceof PinDialActivity);
        // Enters 1, 2, 3, 5 and commits, which is a wrong code.
        for (int id : new int[]{R.id.pin_dial_button1, R.id.pin_dial_button2, R.id.pin_dial_button3, R.id.pin_dial_button5, R.id.pin_dial_commit_button})
            pin.findViewById(id).performClick();
        // The entered code goes to the box as the passcode query on node 8.
        sent("GET:nodes/8?passcode=1235");
        Activity wrong = pin;
        // Waits for the wrong-code text in the dial's own text view.
        assertTrue(AppDriver.idleUntil(() -> ((TextView) wrong.findViewById(R.id.dialog_text)).getText().toString()
                .equals(wrong.getString(R.string.PASSCODE_INFO_WRONG_CODE)), 5000));
        // Two seconds after a wrong code the dial is still open and no master code has been kept
        // for the session.
        later(2);
        assertFalse(pin.isFinishing());
        assertEquals("", WelveraSettings.getSettingsRef().masterCodeForOneSession);

        box.clearReceived();
        // Enters 1, 2, 3, 4 and commits, which the box accepts.
        for (int id : new int[]{R.id.pin_dial_button1, R.id.pin_dial_button2, R.id.pin_dial_button3, R.id.pin_dial_button4, R.id.pin_dial_commit_button})
            pin.findViewById(id).performClick();
        sent("GET:nodes/8?passcode=1234");
        Activity dial = pin;
        // Each poll advances the looper two seconds, so the delayed close of the dial can run.
        assertTrue(AppDriver.idleUntil(() -> { later(2); return dial.isFinishing(); }, 5000));

        // With the code accepted, control() now expands the panel row in place.
        View row = control(nodeList(), 8);
        row.findViewById(R.id.list_child_row_alarm_panel_row_1).performClick();
        // The first panel button arms (1.0 on attribute 123) and the second disarms (0.0).
        sent("PUT:nodes/8/attributes/123?target_value=1.0");
        assertTrue(targetIs(8, 123, 1f));
        row.findViewById(R.id.list_child_row_alarm_panel_row_2).performClick();
        sent("PUT:nodes/8/attributes/123?target_value=0.0");
        assertTrue(targetIs(8, 123, 0f));
    }

    @Test
    public void c8FavouriteCommandOnePlaysItsHomeegramAndAMissingTwoSaysSo() throws Exception {
        // Each request is run through the box's state directly, and every answer meant for all
        // clients is broadcast, which creates homeegram 2 with one action.
        for (String m : new String[]{"POST:homeegrams?name=Night&image=CAImageInovaFavoriteCommandOne&active=1&visible=0",
                "POST:homeegrams/2/actions?type=1&node_id=8&attribute_id=123&value=3&delay=0"})
            for (String answer : box.state().handle(m, 1).toAll) box.broadcast(answer);
        // Waits until the app knows homeegram 2 and its single action.
        assertTrue(AppDriver.idleUntil(() -> local.getHomeegram(2) != null && local.getHomeegram(2).getHomeegramActionAttributes().size() == 1, 5000));
        // A stored master code, written before the row is used; with it, control(8) expands the
        // panel row instead of opening the PIN dial.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putString("master_code", "1234").commit();

        View row = control(nodeList(), 8);
        row.findViewById(R.id.list_child_row_alarm_panel_row_3).performClick();
        // The third panel button plays homeegram 2; the box then shows play set to 1.
        sent("PUT:homeegrams/2?play=1");
        assertEquals(1, box.homeegram(2).getInt("play"));
        row.findViewById(R.id.list_child_row_alarm_panel_row_4).performClick();
        // The fourth button has no homeegram behind it, so a toast is shown.
        assertEquals(main.getString(R.string.ROOT_NOTIFICATION_AP_NO_FAVORITE_COMMAND), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c9HeatingZoneAndGeneralHeatingModeFromTheGroupRows() throws Exception {
        // Group rows use group ids, so ids 2 and 3 here are groups, not the nodes of the same
        // number.
        ExpandableListView groups = main.findViewById(R.id.groupList);
        control(groups, 2).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button).performClick();
        // The heating-zone group forwards its mode to node 6, with the same request as the node
        // row in c4.
        sent("PUT:nodes/6/attributes/112?target_value=33.0");
        control(groups, 3).findViewById(R.id.list_child_row_set_general_mode_row_absence_short_mode_button).performClick();
        // The general-mode group writes to node 1, attribute 101, which the app also reads as the
        // first attribute of its homee node.
        sent("PUT:nodes/1/attributes/101?target_value=101.0");
        assertTrue(AppDriver.idleUntil(() -> local.getHomeeNode().getAttributes().get(0).getCurrentValue() == 101f, 5000));
        assertEquals(101, box.attribute(1, 101).getInt("current_value"));

        // the heater in the general zone now refuses its own mode with the zone's reason
        box.clearReceived();
        control(nodeList(), 7).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button).performClick();
        assertEquals(main.getString(R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE), ShadowToast.getTextOfLatestToast());
        // Waits 300 ms to confirm that no request for node 7 was sent.
        assertFalse(box.awaitReceived("PUT:nodes/7", 300));
    }

    @Test
    public void c10IntrusionShowsTheDialogAndPanelWarningsTheirMessages() throws Exception {
        // Changes attribute 132 of the panel to type 36 with value 1 and broadcasts it as an
        // attribute update.
        JSONObject intrusion = box.attribute(8, 132).put("type", 36).put("current_value", 1);
        box.broadcast(new JSONObject().put("attribute", intrusion).toString());
        assertTrue(AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.DEVICES_ALARM_PANEL_INTRUSION), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // The order matters: entry i is the toast expected for warning code 800 + i.
        int[] texts = {R.string.ROOT_NOTIFICATION_AP_WARNING_INTRUSION_DETECTED, R.string.ROOT_NOTIFICATION_AP_WARNING_ERROR,
                R.string.ROOT_NOTIFICATION_AP_WARNING_DETECTOR_EJECTED, R.string.ROOT_NOTIFICATION_AP_WARNING_DOOR_OPEN,
                R.string.ROOT_NOTIFICATION_AP_WARNING_WRONG_OPERATION_MODE, R.string.ROOT_NOTIFICATION_AP_WARNING_COMMAND_TIMEOUT,
                R.string.ROOT_NOTIFICATION_AP_WARNING_COMMAND_FORBIDDEN, R.string.ROOT_NOTIFICATION_AP_WARNING_ARMING_BLOCKED};
        for (int i = 0; i < texts.length; i++) {
            box.sendWarning(800 + i, new JSONObject());
            String text = main.getString(texts[i]);
            // For example i = 3 sends 803 and expects the door-open text; the failure message
            // names the code and the text.
            assertTrue(800 + i + " " + text, AppDriver.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
    }

    /** The sort screen's RecyclerView, reached from MainScreen's favourites footer. */
    private RecyclerView openFavouritesScreen() {
        // The favourites list on MainScreen, laid out so that its footer view exists to be
        // clicked.
        ExpandableListView favorites = main.findViewById(R.id.favoriteList);
        layout(favorites);
        favorites.findViewById(R.id.custom_list_footer).performClick();
        Activity sort = AppDriver.next(main);
        assertTrue(sort instanceof FavoritesWithSortOptionFragmentActivity);
        // The sort screen's list is the first child of its frame layout.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) sort.findViewById(R.id.frame_layout)).getChildAt(0);
        layout(list);
        return list;
    }

    private static View favouriteRow(RecyclerView list, String name) {
        // Rows are found by their shown name; the clickable inner layout is returned rather than
        // the whole row.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.list_row_selectable_item_text)).getText().toString().equals(name))
                return list.getChildAt(i).findViewById(R.id.list_alarm_panel_row_layout);
        throw new AssertionError("no row " + name);
    }

    /**
     * Polls MainScreen's favourites for up to 5000 ms; found is ORed over all groups, and the
     * check passes when the node's presence equals held.
     */
    private boolean mainFavouritesHold(int nodeId, boolean held) {
        return AppDriver.idleUntil(() -> {
            ExpandableListView favorites = main.findViewById(R.id.favoriteList);
            boolean found = false;
            for (int g = 0; g < favorites.getExpandableListAdapter().getGroupCount(); g++)
                found |= ((Node) favorites.getExpandableListAdapter().getGroup(g)).getNodeID() == nodeId;
            return found == held;
        }, 5000);
    }

    @Test
    public void e1TapAddsAndRemovesAFavourite() throws Exception {
        RecyclerView list = openFavouritesScreen();
        favouriteRow(list, "Ceiling light").performClick();
        // Tapping a row that is not a favourite sends an update for node 3, and the app and the
        // box then mark it as a favourite (favorite 1).
        sent("PUT:nodes/3?");
        assertTrue(AppDriver.idleUntil(() -> local.getNode(3).getFavorite() == 1, 5000));
        assertEquals(1, box.node(3).getInt("favorite"));
        // Tapping Wall plug, which starts as a favourite, removes it, so its favorite goes to 0.
        favouriteRow(list, "Wall plug").performClick();
        assertTrue(AppDriver.idleUntil(() -> local.getNode(2).getFavorite() == 0, 5000));
        assertEquals(0, box.node(2).getInt("favorite"));
        // MainScreen's favourites list follows the change without being reopened.
        assertTrue(mainFavouritesHold(3, true));
        assertTrue(mainFavouritesHold(2, false));
    }

    /** Long-presses the first row, which starts the drag (ItemTouchHelper); its callback then moves the row through the given places and drops it. */
    private static void drag(RecyclerView list, int... places) {
        // Starts the drag on the first row.
        list.getChildAt(0).findViewById(R.id.list_alarm_panel_row_layout).performLongClick();
        FavoritesWithSortOptionAdapter adapter = (FavoritesWithSortOptionAdapter) list.getAdapter();
        // Moves in steps between neighbouring places: 0, 1, 2 gives the moves 0 to 1 and 1 to 2.
        for (int i = 1; i < places.length; i++) adapter.onItemMove(places[i - 1], places[i]);
        // Lays the list out again, so a view holder exists at the final place.
        layout(list);
        ((FavoritesWithSortOptionAdapter.NodesAbstarctViewHolder) list.findViewHolderForAdapterPosition(places[places.length - 1])).onItemClear();
    }

    @Test
    public void e2DragSendsTheMovedNodesOrder() throws Exception {
        // After the drop, node 2 gets order 3 and node 4 gets order 2, and one update is sent for
        // node 2.
        drag(openFavouritesScreen(), 0, 1, 2);                  // two places down
        sent("PUT:nodes/2?");
        assertTrue(box.received().toString(), AppDriver.idleUntil(() -> local.getNode(2).getOrder() == 3 && local.getNode(4).getOrder() == 2, 5000));
        assertEquals(3, box.node(2).getInt("order"));
        // Opening the screen again shows that the order came from stored data, not from the old
        // view.
        RecyclerView again = openFavouritesScreen();    // reopened: the rows stand as they were dropped
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) shown[i] = ((TextView) again.getChildAt(i).findViewById(R.id.list_row_selectable_item_text)).getText().toString();
        assertEquals("[Ceiling light, Dimmer, Wall plug]", java.util.Arrays.toString(shown));

        // The moves 0 to 1, 1 to 2, 2 to 3 and 3 to 2 leave the row at place 2.
        drag(again, 0, 1, 2, 3, 2);                             // three rows down and back up one counts as two down
        sent("PUT:nodes/3?");
        // After this drop, node 3 gets order 3 and node 5 gets order 4.
        assertTrue(box.received().toString(), AppDriver.idleUntil(() -> local.getNode(3).getOrder() == 3 && local.getNode(5).getOrder() == 4, 5000));
    }

    @Test
    public void e3FavouriteFromTheDevicesScreen() throws Exception {
        layout(nodeList());
        View plug = null;
        for (int i = 0; i < nodeList().getChildCount(); i++) if (nodeList().getChildAt(i).getId() == 2) plug = nodeList().getChildAt(i);
        assertNotNull(plug);
        int flat = nodeList().getFirstVisiblePosition() + nodeList().indexOfChild(plug);
        // Calls the list's long-click listener directly, passing the packed position as the id.
        nodeList().getOnItemLongClickListener().onItemLongClick(nodeList(), plug, flat, nodeList().getExpandableListPosition(flat));
        Activity update = AppDriver.next(main);
        assertTrue(update instanceof UpdateKNXNodeScreen);
        // The favourite control on the update screen removes Wall plug from the favourites, so
        // favorite goes from 1 to 0.
        update.findViewById(R.id.favoriteRoomNode).performClick();
        sent("PUT:nodes/2?");
        assertTrue(AppDriver.idleUntil(() -> local.getNode(2).getFavorite() == 0, 5000));
        assertEquals(0, box.node(2).getInt("favorite"));
        // Once removed, the button text changes back to the add-to-favourites label.
        assertEquals(update.getString(R.string.DEVICES_DEVICE_DETAIL_ADD_TO_FAVORITES_BTN), ((TextView) update.findViewById(R.id.favoriteRoomNodeText)).getText().toString());
    }
}

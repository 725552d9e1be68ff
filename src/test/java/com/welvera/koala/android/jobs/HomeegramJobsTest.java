/*
 * Robolectric tests for creating, editing, deleting, activating and playing homeegrams through
 * AddAndUpdateHomeegrammScreen, its trigger, condition and action editors, and the rows of
 * MainScreen. Results are checked against the homeegram JSON and the receive log of a Box each
 * test starts. setUp wipes local data, stores a session, changes an extension setting directly on
 * the Box, launches MainScreen and waits for the first row. openNew and openEdit keep the
 * homeegram screen's controller in "screen". openEditor stops that screen and starts an editor,
 * and saveEditor, refused and back restart it, as Android does while one screen covers another.
 * save waits for a live websocket before pressing save, and awaitHomeegram polls the Box until a
 * condition on the homeegram holds.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddAndUpdateHomeegrammScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import box.Box;

/** Homeegrams (jobs G1-G12): the homeegram screen, its trigger/condition/action editors and the MainScreen rows, against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeegramJobsTest {

    /**
     * Started in setUp and stopped in tearDown. Homeegram 1 ("Evening light") is the one the Box
     * starts with, so a new homeegram becomes id 2.
     */
    private Box box;
    /**
     * The activity returned by the launch. Row lookups and the started-activity queue used by
     * follow read from it.
     */
    private Activity main;
    /**
     * Set by follow. back, openEditor, name, save and the grid helpers act on it, so openNew or
     * openEdit must come first.
     */
    private ActivityController<AddAndUpdateHomeegrammScreen> screen;

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtThisMachine();
        box = new Box();
        box.start();
        Context app = RuntimeEnvironment.getApplication();
        // Local homeegram data is emptied so the rows MainScreen shows come from the Box.
        APILocalData.getAPILocalDataReference(app).deleteContentLocal();
        AppDriver.storeSession(box, "owner", "owner1234");
        // Changes the Box's state directly, without the app sending the request.
        box.state().handle("PUT:settings/extensions/amazon_alexa?enabled=1", 1);   // Alexa on, as K6 leaves it
        main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        // The list must have at least one row before any test acts on it; otherwise setUp fails
        // after 10000 ms.
        assertTrue(AppDriver.idleUntil(() -> homeegramList().getExpandableListAdapter().getGroupCount() > 0, 10000));
    }

    @After
    public void tearDown() {
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        box.stop();
        WelveraSettings.getSettingsRef().isSimulationMode = false;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void g1CreateAHomeegramWithVoiceFlag() throws Exception {
        // The test expects id 2 for the first homeegram it creates, and 3 in "services" after the
        // voice toggle was clicked.
        openNew();
        assertFalse(saveEnabled());                     // the code offers save only with a name
        name("Morning");
        assertTrue(saveEnabled());
        View voice = screen.get().findViewById(R.id.voice_control_toogle_button);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.voice_control_layout).getVisibility());
        voice.performClick();
        save();
        JSONObject made = awaitHomeegram(2, h -> true);
        assertEquals("Morning", made.getString("name"));
        assertEquals(3, made.getInt("services"));       // Alexa and Google Home
        assertTrue(AppDriver.idleUntil(() -> mainTexts().contains("Morning"), 5000));
        assertTrue(screen.get().isFinishing());
    }

    /**
     * Kind tag 1, then the selection whose tag array has "1" at index 1. The time 6:45 set through
     * the dialog shows as "06:45" on the tile and arrives as "T0645" in dtstart. Day buttons 0 and
     * 4 are Monday and Friday, giving BYDAY=MO,FR in the weekly rule.
     */
    @Test
    public void g2TimeTriggerOnWeekdays() throws Exception {
        openNew();
        name("Wake");
        Activity editor = openEditor(R.id.grid_view_trigger, 0);
        clickRow(editor, R.id.add_trigger_horizontal_kind_view, t -> t.equals(1));
        clickRow(editor, R.id.add_trigger_horizontal_selection_view, t -> ((String[]) t)[1].equals("1"));
        editor.findViewById(R.id.add_trigger_kind_selection_set_time_textview).performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup days = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.add_trigger_horizontal_selection_set_time_view)).getChildAt(0);
        days.getChildAt(0).performClick();                // Monday
        days.getChildAt(4).performClick();                // Friday
        saveEditor(editor);
        assertTrue(tileTexts(R.id.grid_view_trigger).toString(), tileTexts(R.id.grid_view_trigger).contains("06:45"));
        save();
        JSONObject t = part(awaitHomeegram(2, h -> part(h, "triggers", "time_triggers") != null), "triggers", "time_triggers");
        assertEquals("FREQ=WEEKLY;BYDAY=MO,FR", t.getString("rrule"));
        assertTrue(t.getString("dtstart"), t.getString("dtstart").contains("T0645"));
    }

    /**
     * Picks a device-state trigger on node 2 with the selection tagged "1". The Box then holds
     * attribute 102, operator 3 and value 1 for it.
     */
    @Test
    public void g3DeviceStateTrigger() throws Exception {
        openNew();
        name("Plug on");
        Activity editor = openEditor(R.id.grid_view_trigger, 0);
        clickRow(editor, R.id.add_trigger_horizontal_kind_view, t -> t.equals(2));
        clickNode(editor, R.id.add_trigger_horizontal_kind_nodes_view, 2);
        clickRow(editor, R.id.add_trigger_horizontal_selection_view, t -> ((String[]) t)[1].equals("1"));
        saveEditor(editor);
        assertTrue(tileTexts(R.id.grid_view_trigger).toString(), tileTexts(R.id.grid_view_trigger).contains("Wall plug"));
        save();
        JSONObject t = part(awaitHomeegram(2, h -> part(h, "triggers", "attribute_triggers") != null), "triggers", "attribute_triggers");
        assertEquals(2, t.getInt("node_id"));
        assertEquals(102, t.getInt("attribute_id"));
        assertEquals(3, t.getInt("operator"));
        assertEquals(1, t.getInt("value"));
    }

    /**
     * The three pickers give a sign, hours and minutes. "-", 1 and 15 make −(1×60+15) = −75, the
     * minute offset the Box stores. The first screen is finished before openEdit, which replaces
     * "screen" with a new controller. That edit path opens and saves the same trigger unchanged,
     * and the offset must still read −75.
     */
    @Test
    public void g4SunsetTriggerWithOffset() throws Exception {
        openNew();
        name("Dusk");
        Activity editor = openEditor(R.id.grid_view_trigger, 0);
        clickRow(editor, R.id.add_trigger_horizontal_kind_view, t -> t.equals(6));
        clickRow(editor, R.id.add_trigger_horizontal_selection_view, t -> ((String[]) t)[1].equals("2"));
        pick(editor, R.id.number_picker_1, 1);          // "-"
        pick(editor, R.id.number_picker_2, 1);          // 1 h
        pick(editor, R.id.number_picker_3, 15);         // 15 min
        saveEditor(editor);
        save();
        JSONObject t = part(awaitHomeegram(2, h -> part(h, "triggers", "celestial_triggers") != null), "triggers", "celestial_triggers");
        assertEquals(2, t.getInt("celestial_type"));
        assertEquals(-75, t.getInt("time_offset"));
        screen.get().finish();
        openEdit(2);                                    // reopened and saved unchanged, the offset stays
        saveEditor(openEditor(R.id.grid_view_trigger, 0));
        save();
        assertTrue(AppDriver.idleUntil(() -> screen.get().isFinishing(), 5000));
        assertEquals(-75, part(box.homeegram(2), "triggers", "celestial_triggers").getInt("time_offset"));
    }

    /**
     * The manual trigger is sent as a PUT on the homeegram itself, so the test checks that exact
     * request string as well as switch_trigger in the Box.
     */
    @Test
    public void g5ManualTrigger() throws Exception {
        openNew();
        name("Button");
        Activity editor = openEditor(R.id.grid_view_trigger, 0);
        clickRow(editor, R.id.add_trigger_horizontal_kind_view, t -> t.equals(3));
        clickRow(editor, R.id.add_trigger_horizontal_selection_view, t -> ((String[]) t)[1].equals("1"));
        saveEditor(editor);
        save();
        awaitHomeegram(2, h -> h.optJSONObject("triggers").optInt("switch_trigger") == 1);
        assertTrue(box.received().contains("PUT:homeegrams/2?switch_trigger=1"));
    }

    /**
     * Each saved condition adds a tile in front of the "add" tile, so the next editor opens at
     * positions 0, 1 and 2, and the grid ends with 4 tiles. The Wednesday time condition carries a
     * duration of PT86400S, which is 86400 s, one whole day. The "switched off" state arrives as
     * value 0.
     */
    @Test
    public void g6TimeDeviceAndDaylightConditions() throws Exception {
        openNew();
        name("Guarded");
        Activity editor = openEditor(R.id.grid_view_condition, 0);
        clickRow(editor, R.id.add_condition_horizontal_kind_view, t -> t.equals(1));
        ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.add_condition_horizontal_selection_set_time_view)).getChildAt(0)).getChildAt(2).performClick();   // Wednesday
        saveEditor(editor);
        editor = openEditor(R.id.grid_view_condition, 1);
        clickRow(editor, R.id.add_condition_horizontal_kind_view, t -> t.equals(2));
        clickNode(editor, R.id.add_condition_horizontal_kind_nodes_view, 2);
        clickRow(editor, R.id.add_condition_horizontal_selection_view, t -> ((String[]) t)[1].equals("2"));   // switched off
        saveEditor(editor);
        editor = openEditor(R.id.grid_view_condition, 2);
        clickRow(editor, R.id.add_condition_horizontal_kind_view, t -> t.equals(4));
        clickRow(editor, R.id.add_condition_horizontal_selection_view, t -> ((String[]) t)[1].equals("2"));   // at night
        saveEditor(editor);
        assertEquals(4, ((AdapterView<?>) screen.get().findViewById(R.id.grid_view_condition)).getAdapter().getCount());
        save();
        JSONObject h = awaitHomeegram(2, x -> part(x, "conditions", "celestial_conditions") != null
                && part(x, "conditions", "time_conditions") != null && part(x, "conditions", "attribute_conditions") != null);
        JSONObject time = part(h, "conditions", "time_conditions");
        assertTrue(time.getString("rrule"), time.getString("rrule").endsWith("BYDAY=WE"));
        assertEquals("PT86400S", time.getString("duration"));
        JSONObject state = part(h, "conditions", "attribute_conditions");
        assertEquals(102, state.getInt("attribute_id"));
        assertEquals(0, state.getInt("value"));
        assertEquals(2, part(h, "conditions", "celestial_conditions").getInt("time_of_day"));
    }

    /**
     * Picks node 6 with the selection tagged "3". The 100 ms of looper time lets the posted update
     * of the slider text run before it is read as "< 20.5 °C". The Box then holds attribute 109
     * and operator 4.
     */
    @Test
    public void g6RadiatorTemperatureBelowAValue() throws Exception {
        openNew();
        name("Cold room");
        Activity editor = openEditor(R.id.grid_view_condition, 0);
        clickRow(editor, R.id.add_condition_horizontal_kind_view, t -> t.equals(2));
        clickNode(editor, R.id.add_condition_horizontal_kind_nodes_view, 6);                                 // radiator thermostat
        clickRow(editor, R.id.add_condition_horizontal_selection_view, t -> ((String[]) t)[1].equals("3"));   // temperature moves below
        // The slider text is set by posted work, so it is read only after the main looper has run
        // for a while.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("< 20.5 °C", ((android.widget.TextView) editor.findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text)).getText().toString());
        saveEditor(editor);
        save();
        JSONObject state = part(awaitHomeegram(2, x -> part(x, "conditions", "attribute_conditions") != null), "conditions", "attribute_conditions");
        assertEquals(109, state.getInt("attribute_id"));
        assertEquals(4, state.getInt("operator"));
    }

    /**
     * The notification selection is matched on index 0 of its tag array, unlike the others, which
     * use index 1. The message reaches the Box percent-encoded as "Bye%20now". For the group
     * action, clickNode with id 2 picks group 2 rather than a device, and the Box stores group_id
     * 2 with attribute_type 127.
     */
    @Test
    public void g7DeviceNotificationAndGroupActions() throws Exception {
        openNew();
        name("Leave");
        Activity editor = openEditor(R.id.grid_view_action, 0);
        clickRow(editor, R.id.add_action_horizontal_kind_view, t -> t.equals(1));
        clickNode(editor, R.id.add_action_horizontal_kind_nodes_view, 2);
        clickRow(editor, R.id.add_action_horizontal_selection_view, t -> ((String[]) t)[1].equals("2"));   // switch off
        saveEditor(editor);
        editor = openEditor(R.id.grid_view_action, 1);
        clickRow(editor, R.id.add_action_horizontal_kind_view, t -> t.equals(3));
        clickRow(editor, R.id.add_action_horizontal_selection_view, t -> ((String[]) t)[0].equals("3"));
        ((EditText) editor.findViewById(R.id.add_action_kind_selection_set_text_layout_edit_text)).setText("Bye now");
        saveEditor(editor);
        editor = openEditor(R.id.grid_view_action, 2);
        clickRow(editor, R.id.add_action_horizontal_kind_view, t -> t.equals(4));
        clickNode(editor, R.id.add_action_horizontal_kind_nodes_view, 2);                                   // group "Heating zone"
        clickRow(editor, R.id.add_action_horizontal_selection_view, t -> ((String[]) t)[1].equals("2"));
        saveEditor(editor);
        save();
        JSONObject h = awaitHomeegram(2, x -> part(x, "actions", "attribute_actions") != null
                && part(x, "actions", "notification_actions") != null && part(x, "actions", "group_actions") != null);
        JSONObject device = part(h, "actions", "attribute_actions");
        assertEquals(2, device.getInt("node_id"));
        assertEquals(102, device.getInt("attribute_id"));
        assertEquals(0, device.getInt("value"));
        assertEquals("Bye%20now", part(h, "actions", "notification_actions").getString("message"));
        JSONObject group = part(h, "actions", "group_actions");
        assertEquals(2, group.getInt("group_id"));
        assertEquals(127, group.getInt("attribute_type"));
    }

    /**
     * Homeegram 1 opens with two trigger tiles, its time trigger and "add", so position 1 creates
     * a new trigger. After the save the name is updated (encoded as "Evening%20lights"), the
     * manual trigger is set and the one time trigger is still there.
     */
    @Test
    public void g8EditNameAndParts() throws Exception {
        openEdit(1);
        assertEquals("Evening light", ((EditText) screen.get().findViewById(R.id.update_homeegram_screen_edittext)).getText().toString());
        assertEquals(2, ((AdapterView<?>) screen.get().findViewById(R.id.grid_view_trigger)).getAdapter().getCount());   // the time trigger and "add"
        name("Evening lights");
        Activity editor = openEditor(R.id.grid_view_trigger, 1);
        clickRow(editor, R.id.add_trigger_horizontal_kind_view, t -> t.equals(3));
        clickRow(editor, R.id.add_trigger_horizontal_selection_view, t -> ((String[]) t)[1].equals("1"));
        saveEditor(editor);
        save();
        JSONObject h = awaitHomeegram(1, x -> x.optJSONObject("triggers").optInt("switch_trigger") == 1);
        assertEquals("Evening%20lights", h.getString("name"));
        assertEquals(1, h.getJSONObject("triggers").getJSONArray("time_triggers").length());    // kept
        assertTrue(AppDriver.idleUntil(() -> mainTexts().contains("Evening lights"), 5000));
    }

    /**
     * Each editor deletes its part and finishes, and back restores the homeegram screen before the
     * next grid is used. Only the "add" tile is left in the trigger grid. The three DELETE
     * requests name trigger 1, condition 2 and action 3 of homeegram 1, and the name stays as it
     * was.
     */
    @Test
    public void g9RemoveTriggerConditionAndAction() throws Exception {
        openEdit(1);
        openEditor(R.id.grid_view_trigger, 0).findViewById(R.id.deleteHomeegrammTrigger).performClick();
        back();
        openEditor(R.id.grid_view_condition, 0).findViewById(R.id.deleteHomeegrammCondition).performClick();
        back();
        openEditor(R.id.grid_view_action, 0).findViewById(R.id.deleteHomeegrammAction).performClick();
        back();
        assertEquals(1, ((AdapterView<?>) screen.get().findViewById(R.id.grid_view_trigger)).getAdapter().getCount());
        save();
        JSONObject h = awaitHomeegram(1, x -> part(x, "triggers", "time_triggers") == null
                && part(x, "conditions", "attribute_conditions") == null && part(x, "actions", "attribute_actions") == null);
        assertTrue(box.received().containsAll(List.of("DELETE:homeegrams/1/triggers/1", "DELETE:homeegrams/1/conditions/2", "DELETE:homeegrams/1/actions/3")));
        assertEquals("Evening%20light", h.getString("name"));
    }

    /**
     * The same three deletions, each made after first tapping the last child of the editor's kind
     * layout; the test expects the same DELETE requests.
     */
    @Test
    public void g9RemovePartsAfterClosingTheirKindRow() throws Exception {
        openEdit(1);
        removeAfterClosingKind(openEditor(R.id.grid_view_trigger, 0), R.id.add_trigger_kind_layout, R.id.deleteHomeegrammTrigger);
        removeAfterClosingKind(openEditor(R.id.grid_view_condition, 0), R.id.add_condition_kind_layout, R.id.deleteHomeegrammCondition);
        removeAfterClosingKind(openEditor(R.id.grid_view_action, 0), R.id.add_action_kind_layout, R.id.deleteHomeegrammAction);
        save();
        assertTrue(AppDriver.idleUntil(() -> box.received().containsAll(List.of("DELETE:homeegrams/1/triggers/1",
                "DELETE:homeegrams/1/conditions/2", "DELETE:homeegrams/1/actions/3")), 5000));
    }

    /**
     * Deleting the only homeegram leaves the Box's array empty and, once the app catches up, no
     * rows in the list.
     */
    @Test
    public void g10DeleteAHomeegram() throws Exception {
        openEdit(1);
        screen.get().findViewById(R.id.deleteHomeegram).performClick();
        assertTrue(AppDriver.idleUntil(() -> screen.get().isFinishing(), 8000));
        assertEquals(0, box.all().getJSONArray("homeegrams").length());
        assertTrue(AppDriver.idleUntil(() -> homeegramList().getExpandableListAdapter().getGroupCount() == 0, 5000));
    }

    /**
     * Row 0 is expanded so its toggle can be laid out. Each click waits for the Box, and after the
     * first one also for local data and for the row itself, before the next step. rowToggle is
     * called again each time because the row may have been redrawn.
     */
    @Test
    public void g11DeactivateAndActivateFromTheRow() throws Exception {
        homeegramList().expandGroup(0);
        android.widget.ToggleButton toggle = rowToggle();
        assertTrue(toggle.isChecked());
        toggle.performClick();
        awaitHomeegram(1, h -> h.optInt("active") == 0);
        assertTrue(AppDriver.idleUntil(() -> APILocalData.getAPILocalDataReference(main).getHomeegram(1).getActive() == 0, 5000));
        assertTrue(AppDriver.idleUntil(() -> !rowToggle().isChecked(), 5000));   // the row shows the box's answer
        rowToggle().performClick();
        awaitHomeegram(1, h -> h.optInt("active") == 1);
    }

    /**
     * The Box changes homeegram 1 directly. Every message in toAll is broadcast to connected
     * clients, so the app learns of it as if from another client. The detail button exists in the
     * row only once the trigger switch reads 1, so the test waits for it before pressing it.
     */
    @Test
    public void g12PlayFromTheRow() throws Exception {
        for (String news : box.state().handle("PUT:homeegrams/1?switch_trigger=1", 1).toAll) box.broadcast(news);   // made playable elsewhere
        assertTrue(AppDriver.idleUntil(() -> APILocalData.getAPILocalDataReference(main).getHomeegram(1).getTriggerSwitch() == 1, 5000));
        ExpandableListView list = homeegramList();
        assertTrue(AppDriver.idleUntil(() -> list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.list_row_detail_button) != null, 5000));
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.list_row_detail_button).performClick();
        awaitHomeegram(1, h -> h.optInt("play") == 1);
        assertTrue(box.received().contains("PUT:homeegrams/1?play=1"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void incompletePartsAreRefusedAndNotSent() throws Exception {
        // Three incomplete parts: a weekly trigger confirmed with no day, a device condition with
        // no value, and a notification with no text. Each editor refuses its save with a toast and
        // adds no pending part. The homeegram itself is still created as id 2, but no request for
        // any of its parts under "homeegrams/2/" ever reaches the Box.
        openNew();
        name("Half");
        Activity editor = openEditor(R.id.grid_view_trigger, 0);       // weekly time trigger, no day
        clickRow(editor, R.id.add_trigger_horizontal_kind_view, t -> t.equals(1));
        clickRow(editor, R.id.add_trigger_horizontal_selection_view, t -> ((String[]) t)[1].equals("1"));
        editor.findViewById(R.id.add_trigger_kind_selection_set_time_textview).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        refused(editor, "The trigger is not complete.", 0);
        editor = openEditor(R.id.grid_view_condition, 0);               // device state, no value
        clickRow(editor, R.id.add_condition_horizontal_kind_view, t -> t.equals(2));
        clickNode(editor, R.id.add_condition_horizontal_kind_nodes_view, 2);
        refused(editor, "The trigger is not complete.", 0);             // the condition editor says "trigger"
        editor = openEditor(R.id.grid_view_action, 0);                  // notification with no text
        clickRow(editor, R.id.add_action_horizontal_kind_view, t -> t.equals(3));
        clickRow(editor, R.id.add_action_horizontal_selection_view, t -> ((String[]) t)[0].equals("3"));
        refused(editor, "The action is not complete.", 0);
        for (int grid : new int[]{R.id.grid_view_trigger, R.id.grid_view_condition, R.id.grid_view_action})
            assertEquals(1, ((AdapterView<?>) screen.get().findViewById(grid)).getAdapter().getCount());   // only "add"
        save();
        awaitHomeegram(2, x -> true);
        assertTrue(AppDriver.idleUntil(() -> screen.get().isFinishing(), 8000));
        assertFalse(box.received().toString(), box.received().toString().contains("homeegrams/2/"));
    }

    @Test
    public void alarmPanelPartsNeedTheMasterCode() throws Exception {
        WelveraSettings.getSettingsRef().masterCodeForOneSession = "";  // and none stored in MyPrefsFile
        // Three parts for node 8 are created on the Box and broadcast. The wait for two action
        // attributes is the original action plus the added one. Opening each of these tiles,
        // trigger 0, condition 1 and action 1, must show the master-code toast and start no
        // editor. Choosing node 8 in a new trigger is refused as well. The receive log, cleared
        // after openEdit, stays empty.
        for (String put : new String[]{"triggers?type=2&node_id=8&attribute_id=123&operator=1&value=1",
                "conditions?type=2&node_id=8&attribute_id=123&operator=1&value=1", "actions?type=1&node_id=8&attribute_id=123&value=1"})
            for (String news : box.state().handle("POST:homeegrams/1/" + put, 1).toAll) box.broadcast(news);   // made elsewhere
        assertTrue(AppDriver.idleUntil(() -> APILocalData.getAPILocalDataReference(main).getHomeegram(1).getHomeegramActionAttributes().size() == 2, 5000));
        openEdit(1);
        box.clearReceived();
        for (int[] tile : new int[][]{{R.id.grid_view_trigger, 0}, {R.id.grid_view_condition, 1}, {R.id.grid_view_action, 1}}) {
            ShadowToast.reset();
            AdapterView<?> tiles = (AdapterView<?>) screen.get().findViewById(tile[0]);
            int at = tile[1];                                            // the panel's part
            tiles.performItemClick(tiles.getAdapter().getView(at, null, tiles), at, at);
            assertEquals("Enter the alarm panel master code first to edit this koalagram.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        }
        Activity editor = openEditor(R.id.grid_view_trigger, 2);         // a new device trigger: the panel is refused too
        clickRow(editor, R.id.add_trigger_horizontal_kind_view, t -> t.equals(2));
        clickNode(editor, R.id.add_trigger_horizontal_kind_nodes_view, 8);
        assertEquals("The alarm panel code is required.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.add_trigger_kind_selection_layout).getVisibility());
        // 6 is the sum of newTriggers, newConditions and newActions in the settings when this
        // editor is refused.
        refused(editor, "The trigger is not complete.", 6);
        AppDriver.idle();
        assertEquals(List.of(), box.received());
    }

    /**
     * The save button is pressed directly instead of through save(), which would wait for the
     * connection to come back. Both the edited and the new screen finish on save. The Box still
     * has one homeegram with its old, encoded name, and its receive log stays empty.
     */
    @Test
    public void saveWhileTheWebsocketIsDownClosesAndChangesNothing() throws Exception {
        APICoreCommunication api = APICoreCommunication.getAPIReference(main);
        openEdit(1);
        name("Offline");
        api.disconnectWebsocketConnection();
        // isConnected() must first leave 1, which is the value save() waits for.
        assertTrue(AppDriver.idleUntil(() -> api.isConnected() != 1, 5000));
        box.clearReceived();
        shadowOf(screen.get()).clickMenuItem(R.id.action_item_text);   // update: the API returns 1
        assertTrue(screen.get().isFinishing());
        openNew();
        name("Nowhere");
        shadowOf(screen.get()).clickMenuItem(R.id.action_item_text);   // new: the same
        assertTrue(screen.get().isFinishing());
        assertEquals(List.of(), box.received());
        assertEquals(1, box.all().getJSONArray("homeegrams").length());
        assertEquals("Evening%20light", box.homeegram(1).getString("name"));
    }

    // ------------------------------------------------------------------ helpers

    /** The active toggle of the expanded homeegram row, laid out in the list as the user sees it. */
    private android.widget.ToggleButton rowToggle() {
        ExpandableListView list = homeegramList();
        // The list is laid out at a fixed 720×4000 so the expanded row's child views exist.
        // findViewById then returns the first toogle_button in the list, the one in the expanded
        // row; it can be null when no row is expanded.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewById(R.id.toogle_button);
    }

    /** The editor refuses its save with the toast, keeps open and adds nothing; the user goes back. */
    private void refused(Activity editor, String toast, int parts) {
        // The toast is reset first so the later assert sees only the toast from this save.
        ShadowToast.reset();
        shadowOf(editor).clickMenuItem(R.id.action_item_text);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        WelveraSettings s = WelveraSettings.getSettingsRef();
        assertEquals(parts, s.newTriggers.size() + s.newConditions.size() + s.newActions.size());
        // android.R.id.home is the up button. Pressing it finishes the editor, and back then
        // brings the homeegram screen back.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertTrue(editor.isFinishing());
        back();
    }

    /** Taps the white layer over the editor's kind row (it closes the kind), then delete. */
    private void removeAfterClosingKind(Activity editor, int kindLayoutId, int deleteId) {
        ViewGroup kinds = editor.findViewById(kindLayoutId);
        // The kind layout's last child is the one tapped, before the delete button.
        kinds.getChildAt(kinds.getChildCount() - 1).performClick();
        editor.findViewById(deleteId).performClick();
        back();
    }

    /** Back from an editor that finished itself (the homeegram screen shows again). */
    private void back() {
        // Valid only while the screen is stopped, which openEditor arranges.
        screen.restart().resume();
        AppDriver.idle();
    }

    private ExpandableListView homeegramList() {
        return main.findViewById(R.id.scenarioList);
    }

    private List<String> mainTexts() {
        List<String> out = new ArrayList<>();
        ExpandableListView list = homeegramList();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
            texts(list.getExpandableListAdapter().getGroupView(i, false, null, list), out);
        return out;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        // Depth-first walk: a TextView adds its text, and only a ViewGroup enters the loop,
        // because the instanceof test is checked first on each pass.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** MainScreen's homeegram footer: a new homeegram. */
    private void openNew() {
        // ExpandableListView.getAdapter() is the flat adapter, in which the footer is the last
        // item.
        ListAdapter adapter = homeegramList().getAdapter();
        View footer = adapter.getView(adapter.getCount() - 1, null, homeegramList());
        footer.findViewById(R.id.custom_list_footer).performClick();
        follow();
    }

    /** MainScreen's long-click on the homeegram's row: edit it. */
    private void openEdit(int id) {
        ExpandableListView list = homeegramList();
        ListAdapter adapter = list.getAdapter();
        for (int pos = 0; pos < adapter.getCount(); pos++) {
            View row = adapter.getView(pos, null, list);
            // A row's view id is its homeegram id. A negative item id is skipped, as the list's
            // header and footer rows report -1 there.
            if (row.getId() == id && adapter.getItemId(pos) >= 0) {
                // The long-click listener is called directly, and then follow picks up the
                // activity it started.
                list.getOnItemLongClickListener().onItemLongClick(list, row, pos, adapter.getItemId(pos));
                follow();
                return;
            }
        }
        throw new AssertionError("no row for homeegram " + id);
    }

    private void follow() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails when main started nothing. Because the intent is taken out of the queue, each
        // follow consumes exactly one intent.
        assertNotNull(intent);
        screen = Robolectric.buildActivity(AddAndUpdateHomeegrammScreen.class, intent).setup();
        AppDriver.idle();
    }

    private void name(String text) {
        ((EditText) screen.get().findViewById(R.id.update_homeegram_screen_edittext)).setText(text);
    }

    private void save() {
        // a slow run can miss the app's ping deadline; the app then reconnects by itself
        // (its reconnect waits on the main looper's clock, which the idling moves on)
        assertTrue(AppDriver.idleUntil(() -> {
            // Each pass moves the looper clock by one second, for up to 20000 ms, until
            // isConnected() reports 1.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return APICoreCommunication.getAPIReference(main).isConnected() == 1;
        }, 20000));
        shadowOf(screen.get()).clickMenuItem(R.id.action_item_text);
        // The idle lets the save's requests go out before the caller's checks.
        AppDriver.idle();
    }

    private boolean saveEnabled() {
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(screen.get());
        // onPrepareOptionsMenu also runs, and the answer comes from isEnabled. GroupJobsTest's
        // check reads visibility instead.
        screen.get().onCreateOptionsMenu(menu);
        screen.get().onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_item_text).isEnabled();
    }

    /** A tile of the homeegram screen's trigger/condition/action grid: opens its editor. */
    private Activity openEditor(int gridId, int position) {
        AdapterView<?> grid = (AdapterView<?>) screen.get().findViewById(gridId);
        View tile = grid.getAdapter().getView(position, null, grid);
        // The item id passed equals the position.
        grid.performItemClick(tile, position, position);
        // The intent is read before the homeegram screen is paused and stopped, and the editor is
        // then started from it through AppDriver.start.
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        screen.pause().stop();
        return AppDriver.start(intent);
    }

    private void saveEditor(Activity editor) {
        shadowOf(editor).clickMenuItem(R.id.action_item_text);
        // The failure message is the latest toast text, or "null" when there was none, so a
        // refused save shows why.
        assertTrue(ShadowToast.getTextOfLatestToast() + "", editor.isFinishing());
        back();
    }

    private List<String> tileTexts(int gridId) {
        AdapterView<?> grid = (AdapterView<?>) screen.get().findViewById(gridId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) texts(grid.getAdapter().getView(i, null, grid), out);
        return out;
    }

    /** Clicks the row of an editor's horizontal list whose tag matches. */
    private static void clickRow(Activity editor, int scrollId, Predicate<Object> tag) {
        // Rows are the children of the scroll view's first child. Rows without a tag are skipped,
        // and the idle after a click lets the next row list be built before the caller uses it.
        ViewGroup rows = (ViewGroup) ((ViewGroup) editor.findViewById(scrollId)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).getTag() != null && tag.test(rows.getChildAt(i).getTag())) {
                rows.getChildAt(i).performClick();
                AppDriver.idle();
                return;
            }
        throw new AssertionError("no matching row in " + editor.getResources().getResourceEntryName(scrollId));
    }

    /** Clicks a node of an editor's node row (the icon carries the node id). */
    private static void clickNode(Activity editor, int scrollId, int nodeId) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) editor.findViewById(scrollId)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (Integer.valueOf(nodeId).equals(rows.getChildAt(i).findViewById(R.id.list_trigger_row_icon).getTag())) {
                rows.getChildAt(i).performClick();
                AppDriver.idle();
                return;
            }
        throw new AssertionError("no node " + nodeId);
    }

    /** Turns a number picker the way a user does (its listener hears the change). */
    private static void pick(Activity editor, int pickerId, int value) {
        android.widget.NumberPicker picker = editor.findViewById(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not call the change listener, so the listener stored in the
        // shadow is called by hand with the old and the new value.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** The first part in a homeegram's section array, or null. */
    private static JSONObject part(JSONObject homeegram, String section, String key) {
        // When the whole section is missing, optJSONObject returns null and the chained call
        // throws NullPointerException. awaitHomeegram treats that as "not yet".
        JSONArray a = homeegram.optJSONObject(section).optJSONArray(key);
        return a == null || a.length() == 0 ? null : a.optJSONObject(0);
    }

    private JSONObject awaitHomeegram(int id, Predicate<JSONObject> until) throws Exception {
        // A one-element array lets the lambda hand back the last homeegram it fetched.
        JSONObject[] found = new JSONObject[1];
        // The result of the poll is ignored. The asserts below check the last fetch again, so a
        // timeout fails with the Box's receive log in the message.
        AppDriver.idleUntil(() -> {
            try {
                found[0] = box.homeegram(id);
                return found[0] != null && until.test(found[0]);
            } catch (Exception e) {
                return false;
            }
        }, 8000);
        assertNotNull("box has no homeegram " + id + "; received " + box.received(), found[0]);
        assertTrue(box.received().toString(), until.test(found[0]));
        return found[0];
    }
}

/*
 * Drives the alarm panel and motion detector screens end to end and checks both the screen and
 * what the Box received and stored. setUp picks a path by the test's method name. Names starting
 * "demo" press the login screen's demo button without starting the Box. Otherwise setUp starts the
 * Box, stores a session and launches to MainScreen. It then waits until the node list is filled
 * and clears the Box's received log, so each test sees only its own requests. Helpers long-click
 * node rows, type on the PIN pad, wait for dialog texts and wait for requests that arrive on
 * another thread. tearDown resets the session codes and the demo flag in the shared
 * WelveraSettings.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.io.File;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

import box.Box;

/** Jobs H1-H9 (alarm panel) and I1-I4 (motion detectors) against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    /**
     * Upper bound, in milliseconds, on every wait in these tests.
     */
    private static final long WAIT = 15000;
    /**
     * Node IDs as the Box's data numbers them. The attribute IDs used below (123, 124, 136 and
     * others) belong to these nodes.
     */
    private static final int PANEL = 8, PRODUCT = 9, SYSTEM = 10, DETECTOR = 11, TRANSMITTER = 17;
    private Box box;
    private Activity main;
    private APILocalData local;
    private SharedPreferences prefs;
    /**
     * The same singleton the screens read, which is why tearDown resets its fields.
     */
    private final WelveraSettings settings = WelveraSettings.getSettingsRef();

    /**
     * TestName hands the running method's name to setUp, which picks the login path from it.
     */
    @Rule
    public final TestName name = new TestName();

    /** Logs in (h7 and ...AsInstaller: the local admin, an installer) as the login screen stores it, then opens MainScreen. */
    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtThisMachine();
        local = APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
        box = new Box();
        // The demo path starts no Box and returns before the node-list wait.
        if (name.getMethodName().startsWith("demo")) {            // the login screen's demo button
            Activity login = AppDriver.launch();
            login.findViewById(R.id.test_button).performClick();
            main = AppDriver.next(login);
            return;
        }
        // Only two accounts are used: the local admin for h7 and for names ending AsInstaller, and
        // owner for all other tests.
        String user = name.getMethodName().startsWith("h7") || name.getMethodName().endsWith("AsInstaller") ? "admin" : "owner";
        String password = user.equals("admin") ? "KOALA1234" : user + "1234";
        box.start();
        AppDriver.storeSession(box, user, password);
        main = AppDriver.launch();
        is(main, "MainScreen");
        // Waits for both the detector in local data and more than eight list rows, because the
        // adapter can lag behind the data.
        assertTrue(AppDriver.idleUntil(() -> local.getNode(DETECTOR) != null && nodeList().getExpandableListAdapter().getGroupCount() > 8, WAIT));
        // Login and the initial loading requests are cleared so that sent() and index() only see
        // this test's traffic.
        box.clearReceived();
    }

    @After
    public void tearDown() {
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        box.stop();
        settings.isSimulationMode = false;
        // A code entered in one test would otherwise let the next test skip the PIN pad; h1 shows
        // a second long-click going straight to the panel screen.
        settings.masterCodeForOneSession = "";
        settings.videoCodeForOneSession = "";
    }

    private ExpandableListView nodeList() {
        return main.findViewById(R.id.nodeList);
    }

    /** Long-clicks the node's row in MainScreen's list and starts the screen it opens. */
    private Activity longClick(int nodeId) {
        ExpandableListView list = nodeList();
        // Finds the group whose Node has the ID and builds its row view. The row is added to a
        // throwaway FrameLayout so it has a parent. The listener is then called directly: for
        // group 0 it gets position 1 and the packed position of group 0.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
            if (((Node) list.getExpandableListAdapter().getGroup(g)).getNodeID() == nodeId) {
                View row = list.getExpandableListAdapter().getGroupView(g, false, null, list);
                new FrameLayout(main).addView(row);
                list.getOnItemLongClickListener().onItemLongClick(list, row, g + 1, ExpandableListView.getPackedPositionForGroup(g));
                return AppDriver.next(main);
            }
        // A node missing from the list fails the test here.
        throw new AssertionError("no row for node " + nodeId);
    }

    /**
     * The index equals the digit, so DIGITS[c - '0'] maps '7' to button 7. Any character other
     * than a digit would fall outside the array.
     */
    private static final int[] DIGITS = {R.id.pin_dial_button0, R.id.pin_dial_button1, R.id.pin_dial_button2, R.id.pin_dial_button3,
            R.id.pin_dial_button4, R.id.pin_dial_button5, R.id.pin_dial_button6, R.id.pin_dial_button7, R.id.pin_dial_button8, R.id.pin_dial_button9};

    /** Types the code on the dial pad and commits it. */
    private void dial(Activity pad, String code) {
        for (char c : code.toCharArray()) pad.findViewById(DIGITS[c - '0']).performClick();
        pad.findViewById(R.id.pin_dial_commit_button).performClick();
    }

    /** Idles until the view shows the string. */
    private static void waitFor(Activity a, int view, int string) {
        // The expected text doubles as the failure message.
        assertTrue(a.getString(string), AppDriver.idleUntil(() -> text(a, view).equals(a.getString(string)), WAIT));
    }

    /** Taps the connected product's row; the screen it opens. */
    private static Activity pick(Activity products, int nodeId) {
        ListView list = products.findViewById(R.id.selectableGroupsList);
        // Every row with the ID is clicked; the loop does not stop at the first. Items are cast to
        // Node.
        for (int i = 0; i < list.getCount(); i++)
            if (((Node) list.getAdapter().getItem(i)).getNodeID() == nodeId) list.performItemClick(null, i, i);
        return AppDriver.next(products);
    }

    private static void is(Activity a, String screen) {
        // Compares simple class names, so a screen that started nothing shows as null against the
        // expected name.
        assertEquals(screen, a == null ? null : a.getClass().getSimpleName());
    }

    /** The box got a message starting so (the app sends from AndroidAsync's thread). */
    private void sent(String prefix) throws InterruptedException {
        // awaitReceived blocks for up to WAIT, because the request leaves on another thread.
        assertTrue(prefix + " not in " + box.received(), box.awaitReceived(prefix, WAIT));
    }

    /** Lets the screen's delayed steps (2 s messages) run. */
    private static void later() {
        // Advances the paused main looper's clock by 3 s. idle() alone only runs tasks already
        // due, so steps posted 2 s ahead would never run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Lets a JSON lookup that throws a checked exception run inside a BooleanSupplier lambda; q
     * turns any failure into an AssertionError.
     */
    private interface Json { JSONObject get() throws Exception; }

    private static JSONObject q(Json f) {
        try {
            return f.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void h1MasterCodeRightWrongAndRemembered() throws Exception {
        // First a wrong code, then the right one with the remember box ticked. The code must end
        // up in prefs with role "1" and in the session, and a second long-click must skip the pad.
        Activity pad = longClick(PANEL);
        is(pad, "PinDialActivity");
        dial(pad, "1111");
        sent("GET:nodes/8?passcode=1111");
        waitFor(pad, R.id.dialog_text, R.string.PASSCODE_INFO_WRONG_CODE);
        // Lets the wrong-code message finish its delayed step before dialling again.
        later();
        ((CheckBox) pad.findViewById(R.id.pin_dial_checkbox)).setChecked(true);
        dial(pad, "1234");
        waitFor(pad, R.id.dialog_text, R.string.SPINNER_SUCCESSFULL);
        later();
        assertTrue(pad.isFinishing());
        assertEquals("1234", prefs.getString("master_code", ""));
        assertEquals("1", prefs.getString("master_code_role", ""));
        assertEquals("1234", settings.masterCodeForOneSession);
        is(longClick(PANEL), "UpdateAlarmPanelScreen");
    }

    /** The codes the user asked the app to remember (H1/I1 "remember me"). */
    private void remembered() {
        // Presets both codes as if the user had asked to remember them, so long-clicks skip the
        // PIN pads. commit is synchronous.
        prefs.edit().putString("master_code", "1234").putString("video_code", "4321").commit();
    }

    private static Activity menuSave(Activity a) {
        // A RoboMenuItem with the save item's ID calls the screen's handler directly, without
        // inflating the menu.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
        return a;
    }

    private static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns the screen the click started, or null if it started none.
        return AppDriver.next(a);
    }

    @Test
    public void h2RenamesTheAlarmPanel() throws Exception {
        remembered();
        Activity panel = longClick(PANEL);
        is(panel, "UpdateAlarmPanelScreen");
        assertEquals("Alarm panel", text(panel, R.id.update_node_screen_node_name));
        ((TextView) panel.findViewById(R.id.update_node_screen_node_name)).setText("Panel hall");
        menuSave(panel);
        assertTrue(AppDriver.idleUntil(panel::isFinishing, WAIT));
        // The name is stored URL-encoded, with a space becoming "%20", both on the Box and in
        // local data.
        assertEquals("Panel%20hall", box.node(PANEL).getString("name"));
        assertEquals("Panel%20hall", local.getNode(PANEL).getName());
    }

    /** The row at groupPosition of the favourite-command list, clicked, and the footer's button. */
    private void choose(Activity screen, int groupPosition) {
        ExpandableListView list = screen.findViewById(R.id.favorite_command_list);
        // The flat position counts header rows; the ID argument is the group position itself.
        list.performItemClick(new View(screen), groupPosition + list.getHeaderViewsCount(), groupPosition);
        screen.findViewById(R.id.set_state_button).performClick();
    }

    @Test
    public void h3SetsPartialOneOnThePanel() throws Exception {
        remembered();
        Activity state = tap(longClick(PANEL), R.id.add_device_modify_system_state_layout);
        is(state, "CreateFavoriteCommandScreen");
        choose(state, 0);
        // Row 0 in system-state mode sends target value 3 to attribute 123.
        sent("PUT:nodes/8/attributes/123?target_value=3");
        // The screen finishes as soon as it sends, without waiting for the answer.
        assertTrue(state.isFinishing());
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(PANEL, 123).getCurrentValue() == 3f, WAIT));
        assertEquals(3, box.attribute(PANEL, 123).getInt("current_value"));
    }

    /** Opens "Arm groups" (row 2 in system-state mode), clicks the groups' boxes in its child row and saves. */
    private void groups(int... boxes) {
        Activity state = tap(longClick(PANEL), R.id.add_device_modify_system_state_layout);
        ExpandableListView list = state.findViewById(R.id.favorite_command_list);
        // Row 2 is expanded, and its child view at group 2, child 0 holds the per-group boxes.
        list.performItemClick(new View(state), 2, 2);
        View child = list.getExpandableListAdapter().getChildView(2, 0, true, null, list);
        // Each click toggles a group. In the test below, clicking an already armed group disarms
        // it.
        for (int b : boxes) child.findViewById(b).performClick();
        state.findViewById(R.id.set_state_button).performClick();
        assertTrue(state.isFinishing());
    }

    private int index(String prefix) {
        List<String> got = box.received();
        // Position of the first received request with the prefix, or -1 if there is none.
        for (int i = 0; i < got.size(); i++) if (got.get(i).startsWith(prefix)) return i;
        return -1;
    }

    @Test
    public void h3ArmsAndDisarmsGroupsThenPresence() throws Exception {
        remembered();
        groups(R.id.alarm_panel_group_1);                                      // arm group 1 (attribute 124)
        sent("PUT:nodes/8/attributes/124?target_value=1");
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(PANEL, 124).getCurrentValue() == 1f, WAIT));
        box.clearReceived();
        // Group 1 was armed, so this sends 0 to attribute 124 and 1 to attribute 126. The arm for
        // 126 goes out before the disarm for 124, and exactly two panel PUTs are sent.
        groups(R.id.alarm_panel_group_1, R.id.alarm_panel_group_3);   // disarm 1, arm 3
        sent("PUT:nodes/8/attributes/124?target_value=0");
        sent("PUT:nodes/8/attributes/126?target_value=1");
        assertTrue(box.received().toString(), index("PUT:nodes/8/attributes/126") < index("PUT:nodes/8/attributes/124"));
        assertEquals(2, box.received().stream().filter(m -> m.startsWith("PUT:nodes/8/attributes")).count());
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(PANEL, 124).getCurrentValue() == 0f
                && local.getAttribute(PANEL, 126).getCurrentValue() == 1f, WAIT));
        assertEquals(0, box.attribute(PANEL, 124).getInt("current_value"));
        assertEquals(1, box.attribute(PANEL, 126).getInt("current_value"));

        Activity state = tap(longClick(PANEL), R.id.add_device_modify_system_state_layout);
        // Row 3 sends target value 2 to attribute 123.
        choose(state, 3);                                                       // presence: row 3 without "Disarm"
        sent("PUT:nodes/8/attributes/123?target_value=2");
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(PANEL, 123).getCurrentValue() == 2f, WAIT));
        assertEquals(2, box.attribute(PANEL, 123).getInt("current_value"));
    }

    @Test
    public void h4SavesFavouriteCommandOne() throws Exception {
        remembered();
        Activity fav = tap(longClick(PANEL), R.id.add_device_favorite_command_one_layout);
        ((EditText) fav.findViewById(R.id.create_favorite_command_header_text)).setText("Night");
        choose(fav, 1);
        assertTrue(AppDriver.idleUntil(fav::isFinishing, WAIT));
        // Saving creates homeegram 2 with the typed name and the image for favourite command one.
        assertEquals("CAImageInovaFavoriteCommandOne", box.homeegram(2).getString("image"));
        assertEquals("Night", box.homeegram(2).getString("name"));
        // The action is waited for separately because it can reach the Box after the homeegram
        // itself. Row 1 stores value 4 on attribute 123.
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.homeegram(2)).toString().contains("\"attribute_id\":123"), WAIT));
        assertEquals(4, box.homeegram(2).getJSONObject("actions").getJSONArray("attribute_actions").getJSONObject(0).getInt("value"));
        // A relationship for homeegram 2 must also have been posted.
        assertTrue(box.received().stream().anyMatch(m -> m.startsWith("POST:relationships") && m.contains("homeegram_id=2")));
    }

    @Test
    public void h5h6ListsConnectedProductsAndEditsThem() throws Exception {
        remembered();
        Activity products = tap(longClick(PANEL), R.id.add_device_connected_products_layout);
        is(products, "ConnectedProductsToAlarmPanelScreen");
        // The list shows the products by name.
        assertTrue(AppDriver.texts(products).toString(), AppDriver.texts(products).containsAll(List.of("Alarm system", "Motion detector")));
        Activity product = pick(products, SYSTEM);
        is(product, "UpdateAlarmPanelConnectedDevicesScreen");
        ((EditText) product.findViewById(R.id.update_alarm_panel_connected_devices_name_edittext)).setText("Main unit");
        menuSave(product);
        // Saving sends the URL-encoded name as a query parameter on node 10.
        sent("PUT:nodes/10?name=Main%20unit");
        assertTrue(AppDriver.idleUntil(() -> "Main%20unit".equals(local.getNode(SYSTEM).getName()), WAIT));

        Activity detector = longClick(PRODUCT);               // 4012 straight from the node list: time, inhibit
        int time = R.id.update_alarm_panel_connected_devices_device_time_description_text;
        assertEquals("01.01.2024 | 12:00", text(detector, time));
        // Opening the screen requests the device time from the Box.
        sent("GET:nodes/9?refresh_time=1");
        detector.findViewById(R.id.update_alarm_panel_connected_devices_device_time_layout).performClick();
        // Clicking the time row sets the product's time to now. The screen then shows today as
        // dd.MM.yyyy, and the Box's attribute 173 starts with today as yyyy-MM-dd.
        assertTrue(AppDriver.idleUntil(() -> text(detector, time).startsWith(String.format("%td.%<tm.%<tY", new Date())), WAIT));
        assertTrue(box.attribute(PRODUCT, 173).getString("data").startsWith(String.format("%tF", new Date())));
        detector.findViewById(R.id.toogle_button).performClick();
        // The toggle sends target value 1 to attribute 136. Once local data has it, the toggle is
        // shown unchecked again.
        sent("PUT:nodes/9/attributes/136?target_value=1");
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(PRODUCT, 136).getCurrentValue() == 1f, WAIT));
        assertTrue(AppDriver.idleUntil(() -> !((ToggleButton) detector.findViewById(R.id.toogle_button)).isChecked(), WAIT));
        assertEquals(View.GONE, detector.findViewById(R.id.deleteNode).getVisibility());   // removing is the installer's
    }

    @Test
    public void h6RemovesAProductAsInstaller() throws Exception {
        remembered();
        Activity detector = longClick(PRODUCT);
        is(detector, "UpdateAlarmPanelConnectedDevicesScreen");
        // Logged in as the local admin, the delete button is shown.
        assertEquals(View.VISIBLE, detector.findViewById(R.id.deleteNode).getVisibility());
        detector.findViewById(R.id.deleteNode).performClick();
        sent("DELETE:nodes/9");
        assertTrue(AppDriver.idleUntil(() -> local.getNode(PRODUCT) == null, WAIT));
        assertEquals(null, box.node(PRODUCT));
        later();
        // The screen finishes only after its delayed step, hence later() first.
        assertTrue(detector.isFinishing());
    }

    /** The row of a settings list whose text is the given string, clicked; the screen it opens. */
    private static Activity row(Activity a, int list, int text) {
        ViewGroup rows = a.findViewById(list);
        // A row matches when any TextView in its subtree shows exactly that string; the first
        // match is clicked.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (shows(rows.getChildAt(i), a.getString(text))) {
                rows.getChildAt(i).performClick();
                return AppDriver.next(a);
            }
        throw new AssertionError("no row " + a.getString(text));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().equals(text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void h7ConfiguresThePanelModules() throws Exception {
        prefs.edit().putString("master_code", "9999").commit();     // the installer's code
        Activity products = tap(longClick(PANEL), R.id.add_device_connected_products_layout);
        Activity settingsList = tap(pick(products, TRANSMITTER), R.id.update_alarm_panel_connected_devices_detail_settings_layout);
        // Opening the detail settings asks the transmitter to enter configuration mode.
        sent("PUT:nodes/17?configure=1");
        int modules = R.id.alarm_system_connected_products_select_settings_settings_layout;
        // The five module rows appear once the configuration data has arrived.
        assertTrue(AppDriver.idleUntil(() -> ((ViewGroup) settingsList.findViewById(modules)).getChildCount() == 5, WAIT));

        Activity gsm = row(settingsList, modules, R.string.CONNECTED_PRODUCTS_SELECT_GSM_SETTINGS_DESCRIPTION);
        assertEquals("0000", text(gsm, R.id.pin_text));
        ((EditText) gsm.findViewById(R.id.pin_text)).setText("4711");
        // The save button stays invisible until both PIN and PUK are complete, then becomes
        // visible.
        assertEquals(View.INVISIBLE, gsm.findViewById(R.id.save_button).getVisibility());   // shown once PIN and PUK are complete
        ((EditText) gsm.findViewById(R.id.puk_text)).setText("12345678");
        assertEquals(View.VISIBLE, gsm.findViewById(R.id.save_button).getVisibility());
        gsm.findViewById(R.id.save_button).performClick();
        Activity pstn = row(settingsList, modules, R.string.CONNECTED_PRODUCTS_SELECT_PSTN_SETTINGS_DESCRIPTION);
        ((EditText) pstn.findViewById(R.id.number_of_rings_text)).setText("6");
        pstn.findViewById(R.id.save_button).performClick();
        Activity vocal = row(settingsList, modules, R.string.CONNECTED_PRODUCTS_SELECT_MAIN_VOCAL_MEDIA_SETTINGS_DESCRIPTION);
        row(vocal, R.id.main_vocal_media_layout, R.string.CONNECTED_PRODUCTS_MAIN_VOCAL_MEDIA_SETTINGS_GSM);
        vocal.findViewById(R.id.save_button).performClick();
        Activity cycles = row(settingsList, modules, R.string.CONNECTED_PRODUCTS_SELECT_GROUP_CALL_CYCLE_SETTINGS_DESCRIPTION);
        ((EditText) cycles.findViewById(R.id.call_cycle_text)).setText("3");
        cycles.findViewById(R.id.save_button).performClick();
        Activity correspondents = row(settingsList, modules, R.string.CONNECTED_PRODUCTS_SELECT_CORESPONDENT_SETTINGS_DESCRIPTION);
        ViewGroup people = correspondents.findViewById(R.id.correspondents_layout);
        people.getChildAt(0).performClick();
        Activity person = AppDriver.next(correspondents);
        is(person, "AlarmSettingsCorespondentDetailScreen");
        // The correspondent screen stays open while the protocol screen is used, and closes on its
        // own save.
        assertFalse(person.isFinishing());
        Activity protocol = tap(person, R.id.correspondent_protocol_type_layout);
        protocol.findViewById(R.id.protocol_type_sms_layout).performClick();
        protocol.findViewById(R.id.save_button).performClick();
        ((EditText) person.findViewById(R.id.phone_number_edit_text)).setText("01701234567");
        person.findViewById(R.id.save_button).performClick();
        assertTrue(person.isFinishing());

        // Each screen's save reaches the Box: the PIN lands in 163, the PUK in 164, the phone
        // number in 171, the rings in 165 (6) and the call cycles in 172 (3). 168 and 167 are
        // checked by value only.
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.attribute(TRANSMITTER, 168)).optInt("current_value") == 3, WAIT));
        assertEquals("4711", box.attribute(TRANSMITTER, 163).getString("data"));
        assertEquals("12345678", box.attribute(TRANSMITTER, 164).getString("data"));
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.attribute(TRANSMITTER, 171)).optString("data").equals("01701234567"), WAIT));
        assertEquals(6, box.attribute(TRANSMITTER, 165).getInt("current_value"));
        assertEquals(1, box.attribute(TRANSMITTER, 167).getInt("current_value"));
        assertEquals(3, box.attribute(TRANSMITTER, 172).getInt("current_value"));
        menuSave(settingsList);
        // 4 s of clock time let the screen's delayed steps run before it sends configure_save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        sent("PUT:nodes/17?configure_save=1");
        assertTrue(AppDriver.idleUntil(settingsList::isFinishing, WAIT));
    }

    /** MainScreen side menu settings -> alarm codes -> the code type row -> the new code form. */
    private Activity codeForm(int typeRow) {
        // Path through the side menu: settings opens AccountInfoScreen, the alarm-code row opens
        // the type list, and the type row opens the form.
        main.findViewById(R.id.slideMenue_settings_icon).performClick();
        Activity account = AppDriver.next(main);
        is(account, "AccountInfoScreen");
        Activity types = tap(account, R.id.koala_alarm_codes_management_layout);
        is(types, "ChangeAlarmCodesSelectCodeTypeScreen");
        Activity form = tap(types, typeRow);
        is(form, "ChangeAlarmCodesSetNewCodeScreen");
        return form;
    }

    private static void codes(Activity form, String old, String neu, String repeat) {
        ((EditText) form.findViewById(R.id.old_code_text)).setText(old);
        ((EditText) form.findViewById(R.id.new_code_text)).setText(neu);
        ((EditText) form.findViewById(R.id.new_code_repeat_text)).setText(repeat);
        form.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void h8ChangesTheMasterCode() throws Exception {
        remembered();
        Activity form = codeForm(R.id.change_alarm_code_select_code_type_screen_master_code_layout);
        codes(form, "1234", "5678", "5678");
        // The request carries the old code, the new code and type 1 for the master code.
        sent("PUT:nodes/10?passcode=1234&new_passcode=5678&type=1");
        waitFor(form, R.id.dialog_text, R.string.CHANGE_ALARM_CODE_SPINNER_CODE_CHANGED);
        // The Box's stored code and the remembered code in prefs both change to the new value.
        assertEquals("5678", box.state().codes().getString("master"));
        assertEquals("5678", prefs.getString("master_code", ""));
    }

    @Test
    public void h8RefusesBadNewCodes() throws Exception {
        Activity form = codeForm(R.id.change_alarm_code_select_code_type_screen_video_code_layout);
        // A repeat that differs and a three-digit code are both refused on the device with a
        // toast, and no request reaches node 10.
        codes(form, "4321", "5678", "5679");
        assertEquals(form.getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_CODE_AND_CODE_REPEAT_NOT_EQUAL_ERROR), ShadowToast.getTextOfLatestToast());
        codes(form, "4321", "567", "567");
        assertEquals(form.getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_LESS_CHARECTERS_ERROR), ShadowToast.getTextOfLatestToast());
        assertFalse(box.received().stream().anyMatch(m -> m.startsWith("PUT:nodes/10")));
        // A wrong old video code is refused by the Box. later() clears the dialog before the next
        // try.
        codes(form, "1111", "5678", "5678");                 // wrong old video code: the box refuses (507)
        waitFor(form, R.id.dialog_text, R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_VIDEOCODE_ERROR);
        later();
        // A new video code equal to the master code is refused, and the Box keeps the old video
        // code.
        codes(form, "4321", "1234", "1234");                 // the master code's value: already in use
        waitFor(form, R.id.dialog_text, R.string.CHANGE_ALARM_CODE_SPINNER_CODE_ALREADY_USED_ERROR);
        assertEquals("4321", box.state().codes().getString("video"));
    }

    @Test
    public void h9i4ForgetsCodesAndEditsTheDetector() throws Exception {
        remembered();
        Activity detector = longClick(DETECTOR);
        ((TextView) detector.findViewById(R.id.update_node_screen_edittext)).setText("Hall PIR");
        detector.findViewById(R.id.favoriteRoomNode).performClick();
        // Favourite is sent at once with its own PUT, before the name is saved.
        sent("PUT:nodes/11?favorite=1");
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.node(DETECTOR)).optInt("favorite") == 1, WAIT));
        menuSave(detector);
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.node(DETECTOR)).optString("name").equals("Hall%20PIR"), WAIT));
        assertTrue(AppDriver.idleUntil(() -> "Hall%20PIR".equals(local.getNode(DETECTOR).getName()), WAIT));

        // Each screen's remove-remember row deletes only its own code from prefs. Afterwards the
        // long-clicks lead to the PIN pads again.
        longClick(DETECTOR).findViewById(R.id.add_device_remove_remember_me_layout).performClick();
        assertFalse(prefs.contains("video_code"));
        longClick(PANEL).findViewById(R.id.add_device_remove_remember_me_layout).performClick();
        assertFalse(prefs.contains("master_code"));
        is(longClick(PANEL), "PinDialActivity");
        is(longClick(DETECTOR), "PinDialForVideCodeActivity");
    }

    @Test
    public void i1VideoCodeRightAndWrong() throws Exception {
        Activity pad = longClick(DETECTOR);
        is(pad, "PinDialForVideCodeActivity");
        // Same flow as h1 on the video pad. The code is stored under video_code, and a second
        // long-click opens the detector screen.
        dial(pad, "1111");
        waitFor(pad, R.id.dialog_text, R.string.PASSCODE_INFO_WRONG_CODE);
        later();
        ((CheckBox) pad.findViewById(R.id.pin_dial_checkbox)).setChecked(true);
        dial(pad, "4321");
        waitFor(pad, R.id.dialog_text, R.string.SPINNER_SUCCESSFULL);
        later();
        assertTrue(pad.isFinishing());
        assertEquals("4321", prefs.getString("video_code", ""));
        is(longClick(DETECTOR), "UpdateInovaMotionDetectorScreen");
    }

    @Test
    public void i2RequestsViewsAndSavesPictures() throws Exception {
        remembered();
        Activity viewer = tap(longClick(DETECTOR), R.id.image_viewer_layout);
        is(viewer, "ImageViewerMotionDetectorScreen");
        // Opening the viewer requests the detector's picture history.
        sent("GET:nodes/11?detectorhistory=1");
        assertTrue(AppDriver.idleUntil(() -> text(viewer, R.id.image_viewer_layout_date_text).equals("01.01.2024 | 12:00"), WAIT));
        // The counter reads "page/total", and the next button moves it from 1/5 to 2/5.
        assertEquals("1/5", text(viewer, R.id.image_viewer_layout_image_page_size_text));
        viewer.findViewById(R.id.mage_viewer_layout_next_button).performClick();
        assertTrue(AppDriver.idleUntil(() -> text(viewer, R.id.image_viewer_layout_image_page_size_text).equals("2/5"), WAIT));

        viewer.findViewById(R.id.save_image_layout).performClick();
        // The picture is saved under external storage in a folder named after the node and a date
        // stamp; the test waits for exactly one file.
        File saved = new File(Environment.getExternalStorageDirectory(), "coviva/Motion detector/20240101");
        assertTrue(AppDriver.idleUntil(() -> saved.list() != null && saved.list().length == 1, WAIT));

        viewer.findViewById(R.id.mage_viewer_layout_request_picture_button).performClick();
        sent("PUT:nodes/11/attributes/143?target_value=1");
        // Requesting a picture shows the downloading text at once and sends target value 1 to
        // attribute 143.
        assertEquals(viewer.getString(R.string.DEVICES_MOTION_DETECTOR_DOWNLOADING), text(viewer, R.id.image_viewer_layout_date_text));
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.attribute(DETECTOR, 143)).optInt("current_value") == 1, WAIT));
    }

    @Test
    public void i3BrowsesAndDeletesTheIntrusionHistory() throws Exception {
        remembered();
        Activity viewer = tap(longClick(DETECTOR), R.id.image_viewer_layout);
        Activity history = tap(viewer, R.id.last_intrusions_layout);
        is(history, "LastIntrusionsMotionDetectorScreen");
        ViewGroup rows = history.findViewById(R.id.intrusion_list_layout);
        // Two history entries, each tagged with its time stamp, the newest first.
        assertEquals(2, rows.getChildCount());
        assertEquals("20240101_120000", rows.getChildAt(0).getTag());   // newest first
        Activity pictures = tap(history, R.id.listLinearLayoutRow);
        is(pictures, "ImageViewerForHistoryMotionDetectorScreen");
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(pictures).contains("1/5"), WAIT));

        history.findViewById(R.id.remove_history_button).performClick();
        sent("GET:nodes/11?deletedetectorhistory=1");
        // Deleting the history empties attribute 174's data, locally and on the Box.
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(DETECTOR, 174).getData().isEmpty(), WAIT));
        assertEquals("", box.attribute(DETECTOR, 174).getString("data"));
        // After the delete, the history screen starts the detector screen.
        is(AppDriver.next(history), "UpdateInovaMotionDetectorScreen");
    }

    @Test
    public void h1PanelLocksAfterThreeWrongCodes() throws Exception {
        Activity pad = longClick(PANEL);
        // Three wrong codes, each allowed to finish its delayed step, then the right one. It is
        // answered with the locked message, and no code is kept in the session or in prefs.
        for (int i = 0; i < 3; i++) {
            dial(pad, "1111");
            waitFor(pad, R.id.dialog_text, R.string.PASSCODE_INFO_WRONG_CODE);
            later();
        }
        dial(pad, "1234");
        waitFor(pad, R.id.dialog_text, R.string.PASSCODE_INFO_AP_LOCKED);
        assertEquals("", settings.masterCodeForOneSession);
        assertFalse(prefs.contains("master_code"));
    }

    @Test
    public void demoI2ShowsTheBundledPictures() {
        // Demo path: no Box is running, yet the viewer shows a date and a picture from the app's
        // own data.
        Activity viewer = tap(longClick(DETECTOR), R.id.image_viewer_layout);
        is(viewer, "ImageViewerMotionDetectorScreen");
        assertTrue(AppDriver.idleUntil(() -> text(viewer, R.id.image_viewer_layout_date_text).equals("01.01.2024 | 12:00"), WAIT));
        assertTrue(((ImageView) viewer.findViewById(R.id.image_viewer_layout_image_view)).getDrawable() != null);
    }
}

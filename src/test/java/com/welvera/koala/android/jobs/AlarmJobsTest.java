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
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.AccountInfoScreen;
import com.welvera.koala.android.activitys.alarm.ChangeAlarmCodesSelectCodeTypeScreen;
import com.welvera.koala.android.activitys.alarm.ChangeAlarmCodesSetNewCodeScreen;
import com.welvera.koala.android.activitys.alarm.ConnectedProductsToAlarmPanelScreen;
import com.welvera.koala.android.activitys.alarm.CreateFavoriteCommandScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelConnectedDevicesScreen;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerForHistoryMotionDetectorScreen;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerMotionDetectorScreen;
import com.welvera.koala.android.activitys.motiondetector.LastIntrusionsMotionDetectorScreen;
import com.welvera.koala.android.activitys.motiondetector.PinDialForVideCodeActivity;
import com.welvera.koala.android.activitys.motiondetector.UpdateInovaMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.io.File;
import java.util.ArrayList;
import org.json.JSONObject;

import box.Box;

/** Jobs H1-H9 (alarm panel) and I1-I4 (motion detectors) against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    private static final int PANEL = 8, PRODUCT = 9, SYSTEM = 10, DETECTOR = 11;
    private Box box;
    private Activity main;
    private APILocalData local;
    private SharedPreferences prefs;
    private final WelveraSettings settings = WelveraSettings.getSettingsRef();

    @Before
    public void setUp() throws Exception {
        login("owner", "owner1234");
    }

    private void login(String user, String password) throws Exception {
        AppDriver.pointAtThisMachine();
        box = new Box();
        box.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
        SharedPreferences.Editor edit = prefs.edit();
        ArrayList<String> login = APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication())
                .authentification(box.uid(), "", "koala", user, password, "", "", 0, false);
        for (String entry : login)
            for (String key : new String[]{"access_token", "user_id", "device_id", "expires"})
                if (entry.startsWith(key + "=")) edit.putString(key, entry.substring(key.length() + 1));
        edit.putString("Alias", box.uid()).putString("get_access_token_timestamp_in_sec", "" + System.currentTimeMillis() / 1000)
                .putString("user_name", user).commit();
        local = APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication());
        main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        assertTrue(AppDriver.idleUntil(() -> local.getNode(DETECTOR) != null && nodeList().getExpandableListAdapter().getGroupCount() > 8, 15000));
        box.clearReceived();
    }

    @After
    public void tearDown() {
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        box.stop();
        settings.isSimulationMode = false;
        settings.masterCodeForOneSession = "";
        settings.videoCodeForOneSession = "";
    }

    private ExpandableListView nodeList() {
        return main.findViewById(R.id.nodeList);
    }

    /** Long-clicks the node's row in MainScreen's list and starts the screen it opens. */
    private Activity longClick(int nodeId) {
        ExpandableListView list = nodeList();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
            if (((Node) list.getExpandableListAdapter().getGroup(g)).getNodeID() == nodeId) {
                View row = list.getExpandableListAdapter().getGroupView(g, false, null, list);
                new FrameLayout(main).addView(row);
                list.getOnItemLongClickListener().onItemLongClick(list, row, g + 1, ExpandableListView.getPackedPositionForGroup(g));
                return AppDriver.next(main);
            }
        throw new AssertionError("no row for node " + nodeId);
    }

    private static final int[] DIGITS = {R.id.pin_dial_button0, R.id.pin_dial_button1, R.id.pin_dial_button2, R.id.pin_dial_button3,
            R.id.pin_dial_button4, R.id.pin_dial_button5, R.id.pin_dial_button6, R.id.pin_dial_button7, R.id.pin_dial_button8, R.id.pin_dial_button9};

    /** Types the code on the dial pad and commits it. */
    private void dial(Activity pad, String code) {
        for (char c : code.toCharArray()) pad.findViewById(DIGITS[c - '0']).performClick();
        pad.findViewById(R.id.pin_dial_commit_button).performClick();
    }

    /** Lets the screen's delayed steps (2 s messages) run. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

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
        Activity pad = longClick(PANEL);
        assertTrue(pad instanceof PinDialActivity);
        dial(pad, "1111");
        assertTrue(box.awaitReceived("GET:nodes/8?passcode=1111", 5000));
        assertTrue(AppDriver.idleUntil(() -> text(pad, R.id.dialog_text).equals(pad.getString(R.string.PASSCODE_INFO_WRONG_CODE)), 5000));
        later();
        ((android.widget.CheckBox) pad.findViewById(R.id.pin_dial_checkbox)).setChecked(true);
        dial(pad, "1234");
        assertTrue(AppDriver.idleUntil(() -> text(pad, R.id.dialog_text).equals(pad.getString(R.string.SPINNER_SUCCESSFULL)), 5000));
        later();
        assertTrue(pad.isFinishing());
        assertEquals("1234", prefs.getString("master_code", ""));
        assertEquals("1", prefs.getString("master_code_role", ""));
        assertEquals("1234", settings.masterCodeForOneSession);
        assertTrue(longClick(PANEL) instanceof UpdateAlarmPanelScreen);
    }

    /** The codes the user asked the app to remember (H1/I1 "remember me"). */
    private void remembered() {
        prefs.edit().putString("master_code", "1234").putString("video_code", "4321").commit();
    }

    private static Activity menuSave(Activity a) {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_item_text));
        return a;
    }

    private static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return AppDriver.next(a);
    }

    @Test
    public void h2RenamesTheAlarmPanel() throws Exception {
        remembered();
        Activity panel = longClick(PANEL);
        assertTrue(panel instanceof UpdateAlarmPanelScreen);
        assertEquals("Alarm panel", text(panel, R.id.update_node_screen_node_name));
        ((TextView) panel.findViewById(R.id.update_node_screen_node_name)).setText("Panel hall");
        menuSave(panel);
        assertTrue(AppDriver.idleUntil(panel::isFinishing, 5000));
        assertEquals("Panel%20hall", box.node(PANEL).getString("name"));
        assertEquals("Panel%20hall", local.getNode(PANEL).getName());
    }

    /** The row at groupPosition of the favourite-command list, clicked, and the footer's button. */
    private void choose(Activity screen, int groupPosition) {
        ExpandableListView list = screen.findViewById(R.id.favorite_command_list);
        list.performItemClick(new View(screen), groupPosition + list.getHeaderViewsCount(), groupPosition);
        screen.findViewById(R.id.set_state_button).performClick();
    }

    @Test
    public void h3SetsPartialOneOnThePanel() throws Exception {
        remembered();
        Activity state = tap(longClick(PANEL), R.id.add_device_modify_system_state_layout);
        assertTrue(state instanceof CreateFavoriteCommandScreen);
        choose(state, 0);
        assertTrue(box.awaitReceived("PUT:nodes/8/attributes/123?target_value=3", 5000));
        assertTrue(state.isFinishing());
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(PANEL, 123).getCurrentValue() == 3f, 5000));
        assertEquals(3, box.attribute(PANEL, 123).getInt("current_value"));
    }

    @Test
    public void h4SavesFavouriteCommandOne() throws Exception {
        remembered();
        Activity fav = tap(longClick(PANEL), R.id.add_device_favorite_command_one_layout);
        ((EditText) fav.findViewById(R.id.create_favorite_command_header_text)).setText("Night");
        choose(fav, 1);
        assertTrue(box.received().toString(), AppDriver.idleUntil(fav::isFinishing, 8000));
        JSONObject hg = box.homeegram(2);
        assertEquals("CAImageInovaFavoriteCommandOne", hg.getString("image"));
        assertEquals("Night", hg.getString("name"));
        assertTrue(box.awaitReceived("POST:homeegrams/2/actions?type=1", 5000));
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.homeegram(2)).toString().contains("\"attribute_id\":123"), 5000));
        assertEquals(4, box.homeegram(2).getJSONObject("actions").getJSONArray("attribute_actions").getJSONObject(0).getInt("value"));
        assertTrue(box.received().toString(), box.received().stream().anyMatch(m -> m.startsWith("POST:relationships") && m.contains("homeegram_id=2")));
    }

    @Test
    public void h5h6ListsConnectedProductsAndEditsThem() throws Exception {
        remembered();
        Activity products = tap(longClick(PANEL), R.id.add_device_connected_products_layout);
        assertTrue(products instanceof ConnectedProductsToAlarmPanelScreen);
        ListView list = products.findViewById(R.id.selectableGroupsList);
        assertTrue(AppDriver.texts(products).toString(), AppDriver.texts(products).containsAll(java.util.List.of("Alarm system", "Motion detector")));
        for (int i = 0; i < list.getCount(); i++)
            if (((Node) list.getAdapter().getItem(i)).getNodeID() == SYSTEM) list.performItemClick(null, i, i);
        Activity product = AppDriver.next(products);
        assertTrue(product instanceof UpdateAlarmPanelConnectedDevicesScreen);
        ((EditText) product.findViewById(R.id.update_alarm_panel_connected_devices_name_edittext)).setText("Main unit");
        menuSave(product);
        assertTrue(box.awaitReceived("PUT:nodes/10?name=Main%20unit", 5000));
        assertTrue(AppDriver.idleUntil(() -> "Main%20unit".equals(local.getNode(SYSTEM).getName()), 5000));

        Activity detector = longClick(PRODUCT);               // 4012 straight from the node list: inhibit
        ToggleButton inhibit = detector.findViewById(R.id.toogle_button);
        inhibit.performClick();
        assertTrue(box.awaitReceived("PUT:nodes/9/attributes/136?target_value=1", 5000));
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(PRODUCT, 136).getCurrentValue() == 1f, 5000));
        assertFalse(((ToggleButton) detector.findViewById(R.id.toogle_button)).isChecked());
        detector.findViewById(R.id.deleteNode).performClick();
        assertTrue(box.awaitReceived("DELETE:nodes/9", 5000));
        assertTrue(AppDriver.idleUntil(() -> local.getNode(PRODUCT) == null, 5000));
        assertEquals(null, box.node(PRODUCT));
    }

    /** MainScreen side menu settings -> alarm codes -> the code type row -> the new code form. */
    private Activity codeForm(int typeRow) {
        main.findViewById(R.id.slideMenue_settings_icon).performClick();
        Activity account = AppDriver.next(main);
        assertTrue(account instanceof AccountInfoScreen);
        Activity types = tap(account, R.id.koala_alarm_codes_management_layout);
        assertTrue(types instanceof ChangeAlarmCodesSelectCodeTypeScreen);
        Activity form = tap(types, typeRow);
        assertTrue(form instanceof ChangeAlarmCodesSetNewCodeScreen);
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
        assertTrue(box.awaitReceived("PUT:nodes/10?", 5000));
        assertTrue(box.received().toString(), box.received().stream().anyMatch(m -> m.contains("passcode=1234&new_passcode=5678&type=1")));
        assertTrue(AppDriver.idleUntil(() -> text(form, R.id.dialog_text).equals(form.getString(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_CHANGED)), 5000));
        assertEquals("5678", box.state().codes().getString("master"));
        assertEquals("5678", prefs.getString("master_code", ""));
    }

    @Test
    public void h8RefusesBadNewCodes() throws Exception {
        Activity form = codeForm(R.id.change_alarm_code_select_code_type_screen_video_code_layout);
        codes(form, "4321", "5678", "5679");
        assertEquals(form.getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_CODE_AND_CODE_REPEAT_NOT_EQUAL_ERROR), ShadowToast.getTextOfLatestToast());
        codes(form, "4321", "567", "567");
        assertEquals(form.getString(R.string.CHANGE_ALARM_CODE_SET_NEW_CODE_LESS_CHARECTERS_ERROR), ShadowToast.getTextOfLatestToast());
        assertFalse(box.received().toString(), box.received().stream().anyMatch(m -> m.startsWith("PUT:nodes/10")));
        codes(form, "1111", "5678", "5678");                 // wrong old video code: the box refuses (507)
        assertTrue(AppDriver.idleUntil(() -> text(form, R.id.dialog_text).equals(form.getString(R.string.CHANGE_ALARM_CODE_SPINNER_WRONG_VIDEOCODE_ERROR)), 5000));
        later();
        codes(form, "4321", "1234", "1234");                 // the master code's value: already in use
        assertTrue(AppDriver.idleUntil(() -> text(form, R.id.dialog_text).equals(form.getString(R.string.CHANGE_ALARM_CODE_SPINNER_CODE_ALREADY_USED_ERROR)), 5000));
        assertEquals("4321", box.state().codes().getString("video"));
    }

    @Test
    public void h9i4ForgetsCodesAndEditsTheDetector() throws Exception {
        remembered();
        Activity detector = longClick(DETECTOR);
        assertTrue(detector instanceof UpdateInovaMotionDetectorScreen);
        ((TextView) detector.findViewById(R.id.update_node_screen_edittext)).setText("Hall PIR");
        detector.findViewById(R.id.favoriteRoomNode).performClick();
        assertTrue(box.received().toString(), box.awaitReceived("PUT:nodes/11?favorite=1", 5000));
        assertTrue(box.node(DETECTOR).toString(), AppDriver.idleUntil(() -> q(() -> box.node(DETECTOR)).optInt("favorite") == 1, 5000));
        menuSave(detector);
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.node(DETECTOR)).optString("name").equals("Hall%20PIR"), 5000));
        assertTrue(AppDriver.idleUntil(() -> "Hall%20PIR".equals(local.getNode(DETECTOR).getName()), 5000));

        longClick(DETECTOR).findViewById(R.id.add_device_remove_remember_me_layout).performClick();
        assertFalse(prefs.contains("video_code"));
        longClick(PANEL).findViewById(R.id.add_device_remove_remember_me_layout).performClick();
        assertFalse(prefs.contains("master_code"));
        assertTrue(longClick(PANEL) instanceof PinDialActivity);
        assertTrue(longClick(DETECTOR) instanceof PinDialForVideCodeActivity);
    }

    @Test
    public void i1VideoCodeRightAndWrong() throws Exception {
        Activity pad = longClick(DETECTOR);
        assertTrue(pad instanceof PinDialForVideCodeActivity);
        dial(pad, "1111");
        assertTrue(AppDriver.idleUntil(() -> text(pad, R.id.dialog_text).equals(pad.getString(R.string.PASSCODE_INFO_WRONG_CODE)), 5000));
        later();
        ((android.widget.CheckBox) pad.findViewById(R.id.pin_dial_checkbox)).setChecked(true);
        dial(pad, "4321");
        assertTrue(AppDriver.idleUntil(() -> text(pad, R.id.dialog_text).equals(pad.getString(R.string.SPINNER_SUCCESSFULL)), 5000));
        later();
        assertTrue(pad.isFinishing());
        assertEquals("4321", prefs.getString("video_code", ""));
        assertTrue(longClick(DETECTOR) instanceof UpdateInovaMotionDetectorScreen);
    }

    @Test
    public void i2RequestsViewsAndSavesPictures() throws Exception {
        remembered();
        Activity viewer = tap(longClick(DETECTOR), R.id.image_viewer_layout);
        assertTrue(viewer instanceof ImageViewerMotionDetectorScreen);
        assertTrue(box.awaitReceived("GET:nodes/11?detectorhistory=1", 5000));
        assertTrue(AppDriver.idleUntil(() -> text(viewer, R.id.image_viewer_layout_date_text).equals("01.01.2024 | 12:00"), 10000));
        assertEquals("1/5", text(viewer, R.id.image_viewer_layout_image_page_size_text));
        viewer.findViewById(R.id.mage_viewer_layout_next_button).performClick();
        assertTrue(AppDriver.idleUntil(() -> text(viewer, R.id.image_viewer_layout_image_page_size_text).equals("2/5"), 10000));

        viewer.findViewById(R.id.save_image_layout).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "coviva/Motion detector/20240101");
        assertTrue(AppDriver.idleUntil(() -> saved.list() != null && saved.list().length == 1, 10000));

        viewer.findViewById(R.id.mage_viewer_layout_request_picture_button).performClick();
        assertTrue(box.awaitReceived("PUT:nodes/11/attributes/143?target_value=1", 5000));
        assertEquals(viewer.getString(R.string.DEVICES_MOTION_DETECTOR_DOWNLOADING), text(viewer, R.id.image_viewer_layout_date_text));
        assertTrue(AppDriver.idleUntil(() -> q(() -> box.attribute(DETECTOR, 143)).optInt("current_value") == 1, 5000));
    }

    @Test
    public void i3BrowsesAndDeletesTheIntrusionHistory() throws Exception {
        remembered();
        Activity viewer = tap(longClick(DETECTOR), R.id.image_viewer_layout);
        Activity history = tap(viewer, R.id.last_intrusions_layout);
        assertTrue(history instanceof LastIntrusionsMotionDetectorScreen);
        android.view.ViewGroup rows = history.findViewById(R.id.intrusion_list_layout);
        assertEquals(2, rows.getChildCount());
        View newest = rows.getChildAt(0).findViewById(R.id.listLinearLayoutRow);
        assertEquals("20240101_120000", newest.getTag() == null ? rows.getChildAt(0).getTag() : newest.getTag());
        Activity pictures = tap(history, R.id.listLinearLayoutRow);
        assertTrue(pictures instanceof ImageViewerForHistoryMotionDetectorScreen);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(pictures).contains("1/5"), 10000));

        history.findViewById(R.id.remove_history_button).performClick();
        assertTrue(box.awaitReceived("GET:nodes/11?deletedetectorhistory=1", 5000));
        assertTrue(AppDriver.idleUntil(() -> local.getAttribute(DETECTOR, 145).getData().isEmpty(), 5000));
        assertEquals("", box.attribute(DETECTOR, 145).getString("data"));
        assertTrue(AppDriver.next(history) instanceof UpdateInovaMotionDetectorScreen);
    }

    @Test
    public void h1PanelLocksAfterThreeWrongCodes() throws Exception {
        Activity pad = longClick(PANEL);
        for (int i = 0; i < 3; i++) {
            dial(pad, "1111");
            assertTrue(AppDriver.idleUntil(() -> text(pad, R.id.dialog_text).equals(pad.getString(R.string.PASSCODE_INFO_WRONG_CODE)), 5000));
            later();
        }
        dial(pad, "1234");
        assertTrue(AppDriver.idleUntil(() -> text(pad, R.id.dialog_text).equals(pad.getString(R.string.PASSCODE_INFO_AP_LOCKED)), 5000));
        assertEquals("", settings.masterCodeForOneSession);
        assertFalse(prefs.contains("master_code"));
    }
}

package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.alarm.UpdateAlarmPanelScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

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
}

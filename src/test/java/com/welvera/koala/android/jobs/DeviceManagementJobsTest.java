package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AddNodeSelectTechnologieIotScreen;
import com.welvera.koala.android.activitys.AddNodeSelectTechnologieScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.AddNodeSelectTechnologieSecurityDeviceScreen;
import com.welvera.koala.android.activitys.knx.AddKNXNodeToNetworkScreen;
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

    private Box box;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        box = new Box();
        box.start();
    }

    @After
    public void tearDown() {
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        WelveraSettings s = WelveraSettings.getSettingsRef();
        s.selectedGroupsInSelectGroupsScreen.clear();
        s.masterCodeForOneSession = "";
        s.videoCodeForOneSession = "";
        box.stop();
    }

    /** Logs in as the user would (prefs as UsernameAndPasswordLoginScreen stores them) and opens MainScreen with the box's nodes. */
    private ExpandableListView loginAndOpen(String user, String password) {
        AppDriver.pointAtThisMachine();
        Context app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor e = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
        for (String entry : APICoreCommunication.getAPIReference(app).authentification(box.uid(), "", "koala", user, password, "", "", 0, false)) {
            int eq = entry.indexOf('=');
            if (eq > 0 && !entry.startsWith("code")) e.putString(entry.substring(0, eq), entry.substring(eq + 1));
        }
        e.putString("Alias", box.uid()).putString("get_access_token_timestamp_in_sec", "" + System.currentTimeMillis() / 1000)
                .putString("user_name", user).commit();
        main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        ExpandableListView list = main.findViewById(R.id.nodeList);
        assertTrue(AppDriver.idleUntil(() -> row(list, 2) >= 0 && row(list, -1) >= 0, 10000));
        return list;
    }

    private static int row(ExpandableListView list, int nodeId) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++)
            if (a.getGroupView(g, false, null, list).getId() == nodeId) return g;
        return -1;
    }

    /** Taps (or long-presses) a node row as ExpandableListView hands it on; the started screen. */
    private Activity tapRow(ExpandableListView list, int nodeId, boolean longClick) {
        int g = row(list, nodeId);
        View v = list.getExpandableListAdapter().getGroupView(g, false, null, list);
        long packed = ExpandableListView.getPackedPositionForGroup(g);
        int flat = list.getFlatListPosition(packed);
        if (longClick) list.getOnItemLongClickListener().onItemLongClick(list, v, flat, packed);
        else list.performItemClick(v, flat, packed);
        return AppDriver.next(main);
    }

    /** Runs what the screens post for later (2 s success delays), without waiting for real time. */
    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private org.json.JSONObject node(int id) {
        try {
            return box.node(id);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ D1

    @Test
    public void d1ChooseTechnology() {
        ExpandableListView list = loginAndOpen("admin", "KOALA1234");
        Activity choose = tapRow(list, -1, false);
        assertTrue(choose instanceof AddNodeSelectTechnologieScreen);
        for (int id : new int[]{R.id.add_node_select_technology_add_iot_device_layout,
                R.id.add_node_select_technology_add_security_device_layout, R.id.add_node_select_technology_add_knx_device_layout})
            assertEquals(View.VISIBLE, choose.findViewById(id).getVisibility());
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
        assertTrue(AppDriver.idleUntil(() -> node(12) != null && text(add, R.id.dialog_text).equals(add.getString(R.string.ADD_KNX_SPINNER_SUCCESS)), 10000));
        assertTrue(box.received().contains("POST:nodes?protocol=6"));
        later(2);
        Activity update = AppDriver.next(add);
        assertTrue(update instanceof UpdateKNXNodeScreen);
        assertEquals("KNX plug", text(update, R.id.update_node_screen_edittext));
        assertEquals(10, node(12).getInt("profile"));
    }
}

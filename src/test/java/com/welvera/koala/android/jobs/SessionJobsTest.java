/*
 * Drives the app's login, demo, reconnect, logout, update-warning and menu-order jobs under
 * Robolectric against a box server and a portal server that setUp starts for each test and
 * tearDown stops. Each test acts on real views through clicks, text entry or touch events, then
 * waits with AppDriver.idleUntil until a condition holds or its time limit passes, so asynchronous
 * answers can arrive. App and tests share the SharedPreferences file, the local data store and the
 * settings object; setUp empties the store, and tearDown resets simulation mode and disconnects
 * the websocket before stopping both servers.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.InstallerNotAllowLoginToInstallationScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.NoValideGeneralTermOfUseScreen;
import com.welvera.koala.android.activitys.PasswordForgotScreen;
import com.welvera.koala.android.activitys.UsernameAndPasswordLoginScreen;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;
import com.welvera.koala.android.dslv.DragSortListView;
import com.welvera.koala.android.settings.WelveraSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import box.Box;
import camerastandin.CameraStandIn;
import portal.Portal;

/** Jobs A1-A11 (log in, demo, reconnect, log out, firmware update, section order) against the box and portal stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * Started anew in setUp and stopped in tearDown; tests steer its answers and read back the
     * requests it received.
     */
    private Box box;
    /**
     * Holds the accounts the login and password-reset flows query; tests edit an account's fields
     * to change its answers.
     */
    private Portal portal;
    /**
     * Same file and mode the app uses, so the tests can read what the screens store and write a
     * session before relaunching.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Must run before either server starts and before any screen launches, so the app's
        // requests go to this machine.
        AppDriver.pointAtThisMachine();
        box = new Box();
        box.start();
        portal = new Portal();
        portal.start();
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
        // Empties the local node store so listedNodes and nodeRows count only data loaded during
        // this test.
        APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).deleteContentLocal();
    }

    @After
    public void tearDown() {
        // The settings object lives outside the activities, so a demo test would otherwise leave
        // simulation mode on for the next test.
        WelveraSettings.getSettingsRef().isSimulationMode = false;
        CameraStandIn.removeCode();
        // Closes the app's socket before the box stops, so the stop does not trigger reconnect
        // attempts into the next test.
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        box.stop();
        portal.stop();
    }

    // ------------------------------------------------------------------ helpers

    /** Waits until the activity starts another one, and starts that. */
    private static Activity awaitNext(Activity from, long ms) {
        // Fails with the source activity in the message if no start request appears in time;
        // peeking leaves the intent queued for AppDriver.next.
        assertTrue("nothing started from " + from, AppDriver.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, ms));
        return AppDriver.next(from);
    }

    private static String text(int id) { return RuntimeEnvironment.getApplication().getString(id); }

    /**
     * Moves only the main looper's clock ahead, firing delayed posts that fall due within the
     * span.
     */
    private static void idleFor(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Launching with nothing stored is expected to show the alias screen, which the assertion
     * checks before typing.
     */
    private Activity aliasLogin(String alias) {
        Activity login = AppDriver.launch();
        assertTrue(login instanceof AliasLoginScreen);
        ((EditText) login.findViewById(R.id.ETalias)).setText(alias);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Returns the same screen so a call can be passed straight to awaitNext.
     */
    private static Activity passwordLogin(Activity userScreen, String user, String password) {
        ((EditText) userScreen.findViewById(R.id.ETalias_username)).setText(user);
        ((EditText) userScreen.findViewById(R.id.ETalias_password)).setText(password);
        userScreen.findViewById(R.id.login_button).performClick();
        return userScreen;
    }

    /** The box's nodes as MainScreen lists them (without the box itself and the alarm panel's connected products), and the footer row. */
    private int listedNodes() {
        // Filters the stored nodes the same way MainScreen does, then adds one for the footer row;
        // for three listed nodes the expected row count is 4.
        return HelperFunctions.getNodesWithoutConnectedProducts(APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNodes()).size() + 1;
    }

    private static int nodeRows(Activity main) {
        ExpandableListView nodes = main.findViewById(R.id.nodeList);
        // Before the box's data arrives the list may have no adapter yet, which counts as 0 rows.
        return nodes.getExpandableListAdapter() == null ? 0 : nodes.getExpandableListAdapter().getGroupCount();
    }

    /** The session the login screen stores, taken from the box; expired = taken long ago. */
    private void storeSession(boolean expired) throws Exception {
        // Writes the keys the login screen would store, so a relaunch starts from a logged-in
        // state without going through the screens.
        SharedPreferences.Editor ed = prefs.edit();
        for (String entry : APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication())
                .authentification("KOALA1234", "", "koala", "owner", "owner1234", "", "", 0, false)) {
            // The limit of 2 splits at the first '=' only, keeping any '=' inside a value.
            String[] kv = entry.split("=", 2);
            // String.matches needs the whole key to match, so only these four keys are copied.
            if (kv[0].matches("access_token|user_id|device_id|expires")) ed.putString(kv[0], kv[1]);
        }
        // SHA-512 gives 64 bytes; "%0128x" pads to 128 hex digits, so leading zero bytes keep the
        // string at full length.
        String hash = String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest("owner1234".getBytes())));
        ed.putString("Alias", "KOALA1234").putString("user_name", "owner").putString("user_password", hash)
                .putString("get_access_token_timestamp_in_sec", String.valueOf(System.currentTimeMillis() / 1000 - (expired ? 40000000 : 0)))
                .commit();
    }

    /** Reopens the app with the stored session and waits for the box's data. */
    private Activity reopen() {
        // With a stored session, launch is expected to go straight to MainScreen without the alias
        // screen.
        Activity main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        assertTrue(AppDriver.idleUntil(() -> nodeRows(main) > 1, 15000));   // more than the footer row
        return main;
    }

    private static AlertDialog awaitDialog(String title, long ms) {
        // The shadow's latest dialog may be an older one, so both the showing state and the title
        // are checked on every poll.
        assertTrue("no dialog " + title, AppDriver.idleUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing title into "null", which then fails to match rather
            // than throwing.
            return d != null && d.isShowing() && title.contentEquals(String.valueOf(shadowOf(d).getTitle()));
        }, ms));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // ------------------------------------------------------------------ A1, A2: alias

    @Test
    public void a1_aliasFindsTheBoxAndOpensTheUserLogin() {
        // Expects the alias to be passed on to the next screen under the "mac" extra and also
        // saved in preferences.
        Activity user = awaitNext(aliasLogin("KoalaHome"), 5000);
        assertTrue(user instanceof UsernameAndPasswordLoginScreen);
        assertEquals("KoalaHome", user.getIntent().getStringExtra("mac"));
        assertEquals("KoalaHome", prefs.getString("Alias", ""));
    }

    @Test
    public void a1_emptyAliasStaysAndAnUnansweredAliasGoesOnRemote() {
        Activity login = aliasLogin("");
        // The condition never holds, so this idles for the full 1.5 s to give an empty alias time
        // to start something if it would.
        AppDriver.idleUntil(() -> false, 1500);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(prefs.contains("Alias"));

        ((EditText) login.findViewById(R.id.ETalias)).setText("NO BOX 42");
        login.findViewById(R.id.login_button).performClick();
        Activity user = awaitNext(login, 5000);
        assertTrue(user instanceof UsernameAndPasswordLoginScreen);
        // The typed "NO BOX 42" is expected back with its spaces removed, both in the intent and
        // in preferences.
        assertEquals("NOBOX42", user.getIntent().getStringExtra("mac"));
        assertEquals("NOBOX42", prefs.getString("Alias", ""));

        box.setBoxState("uninitialized");
        Activity again = aliasLogin("KOALA1234");
        // With the box in the uninitialized state, the alias screen is expected to show a toast
        // and stay put.
        assertTrue(AppDriver.idleUntil(() -> "box is uninitialized".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void a2_scannedAliasFillsTheFieldAndLogsIn() {
        Activity login = AppDriver.launch();
        login.findViewById(R.id.alias_login_screen_photoaparat).performClick();
        // Taking the intent removes it from the queue, so awaitNext later sees only the login's
        // own next start.
        Intent scan = shadowOf(login).getNextStartedActivity();
        assertEquals(BarcodeViewActivity.class.getName(), scan.getComponent().getClassName());
        // Must be set before the scanner starts so it finds a code and finishes with a result.
        CameraStandIn.showCode("KOALA1234");
        Activity scanner = AppDriver.start(scan);
        assertTrue(AppDriver.idleUntil(scanner::isFinishing, 3000));
        // Passes the scanner's result back by hand, since the test starts activities itself.
        shadowOf(login).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("KOALA1234", ((EditText) login.findViewById(R.id.ETalias)).getText().toString());
        Activity user = awaitNext(login, 5000);
        assertTrue(String.valueOf(user), user instanceof UsernameAndPasswordLoginScreen);
        assertEquals("KOALA1234", user.getIntent().getStringExtra("mac"));
    }

    // ------------------------------------------------------------------ A3-A5: password, portal, terms

    @Test
    public void a3_passwordLoginStoresTheSessionAndListsTheBox() throws Exception {
        Activity user = awaitNext(aliasLogin("KOALA1234"), 5000);
        Activity main = awaitNext(passwordLogin(user, "owner", "owner1234"), 15000);
        assertTrue(main instanceof MainScreen);
        assertEquals("1", prefs.getString("user_id", ""));
        // The token is expected to have 32 characters.
        assertTrue(prefs.getString("access_token", "").length() == 32);
        assertTrue(AppDriver.idleUntil(() -> nodeRows(main) > 1, 10000));
        // Every listed node plus the footer must appear, not just some of them.
        assertEquals(listedNodes(), nodeRows(main));
        assertTrue(AppDriver.texts(main).contains("Wall plug"));
        // the portal's profile is handed on to MainScreen (it sends it to the box 2 s later, racing its own GET:users)
        assertTrue(portal.received().toString(), portal.received().get(1).endsWith("getMyWelveraProfile"));
        assertEquals("Ola", main.getIntent().getStringExtra("firstName"));
        assertEquals("0301234567", main.getIntent().getStringExtra("phone"));
    }

    @Test
    public void a3_wrongPasswordShowsTheMessageAndAPortalStrangerStillLogsIn() throws Exception {
        Activity user = awaitNext(aliasLogin("KOALA1234"), 5000);
        passwordLogin(user, "owner", "wrong");
        String message = text(R.string.LOGIN_NOTIFICATION_AUTHENTIFICATION_ERROR);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(user).contains(message), 10000));
        // A failed box login must not reach the portal at all.
        assertTrue(portal.received().isEmpty());
        assertFalse(prefs.contains("access_token"));
        idleFor(2100);
        // With this forced code the next login is expected to land on the installer screen;
        // resetting it to 0 restores normal answers.
        box.setForcedLoginCode(403);
        assertTrue(awaitNext(passwordLogin(user, "owner", "owner1234"), 10000) instanceof InstallerNotAllowLoginToInstallationScreen);
        box.setForcedLoginCode(0);

        // the portal refuses the box user's password: the login goes on without profile data
        portal.account("owner").password = "another";
        idleFor(2100);
        Activity main = awaitNext(passwordLogin(user, "owner", "owner1234"), 15000);
        assertTrue(main instanceof MainScreen);
        // Only one portal request is expected across all three attempts, so neither the wrong
        // password nor the forced-code attempt may have reached it.
        assertEquals(1, portal.received().size());
        // Without profile data the first name is passed on as an empty string.
        assertEquals("", main.getIntent().getStringExtra("firstName"));
    }

    @Test
    public void a4_passwordResetGoesToThePortal() {
        Activity user = awaitNext(aliasLogin("KOALA1234"), 5000);
        user.findViewById(R.id.password_forgot_text).performClick();
        Activity forgot = AppDriver.next(user);
        assertTrue(forgot instanceof PasswordForgotScreen);
        EditText mail = forgot.findViewById(R.id.ETalias_username);

        for (String bad : new String[] {"", "owner@"}) {
            mail.setText(bad);
            forgot.findViewById(R.id.login_button).performClick();
            // Dismissing matters: awaitDialog checks isShowing, so the second bad address has to
            // raise a dialog of its own.
            awaitDialog(text(R.string.LOGIN_PASSWORD_FORGOT_NOT_VALIDE_EMAIL), 1000).dismiss();
        }
        mail.setText("nobody@example.org");
        forgot.findViewById(R.id.login_button).performClick();
        awaitDialog(text(R.string.LOGIN_PASSWORD_FORGOT_NOT_MYHAGER_ACCOUNT), 5000).dismiss();
        // An address without an account must not lead to a reset mail.
        assertTrue(portal.resetMails().isEmpty());

        mail.setText("owner@example.org");
        forgot.findViewById(R.id.login_button).performClick();
        // Pressing the positive button is expected to close the screen, which the assertion below
        // checks.
        awaitDialog(text(R.string.LOGIN_PASSWORD_FORGOT_SUCCESS), 5000).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(List.of("owner"), portal.resetMails());
        assertTrue(forgot.isFinishing());

        // left with Back while the request runs: its answer shows no dialog on the closed screen
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        user.findViewById(R.id.password_forgot_text).performClick();
        Activity left = AppDriver.next(user);
        ((EditText) left.findViewById(R.id.ETalias_username)).setText("owner@example.org");
        left.findViewById(R.id.login_button).performClick();
        left.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // The request still reaches the portal after Back, giving a second reset mail.
        assertTrue(AppDriver.idleUntil(() -> portal.resetMails().size() == 2, 5000));
        // Extra idle time gives a late answer room to show a dialog before the check.
        AppDriver.idleUntil(() -> false, 500);
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void a5_outdatedTermsOpenTheTermsScreenAndItsPage() {
        portal.account("owner").termsVersion = "0.9";
        Activity user = awaitNext(aliasLogin("KOALA1234"), 5000);
        Activity terms = awaitNext(passwordLogin(user, "owner", "owner1234"), 15000);
        assertTrue(terms instanceof NoValideGeneralTermOfUseScreen);
        // The terms screen comes before the session is stored, so no token may be saved yet.
        assertFalse(prefs.contains("access_token"));
        // The fourth portal request is the one that fetches the terms resource.
        assertTrue(portal.received().get(3).endsWith("getResourceAttributes"));

        terms.findViewById(R.id.myhager_button).performClick();
        Intent page = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Portal.Account owner = portal.account("owner");
        // The page address is built from the account's myhagerid and token, so both must come from
        // the portal answer.
        assertEquals("https://127.0.0.1:7690/m/coviva/gtou?action=MyWelveraLoginWithToken&myhagerid=" + owner.myhagerid
                + "&token=" + owner.token, page.getDataString());
        assertTrue(terms.isFinishing());
    }

    // ------------------------------------------------------------------ A6: demo

    @Test
    public void a6_demoShowsTheDemoDataAndLogoutOrBackLeaveIt() {
        Activity login = AppDriver.launch();
        login.findViewById(R.id.test_button).performClick();
        Activity main = AppDriver.next(login);
        assertTrue(main instanceof MainScreen);
        // Demo data is loaded at once without waiting, giving more than three rows including the
        // footer.
        assertTrue(nodeRows(main) > 3);
        assertTrue(WelveraSettings.getSettingsRef().isSimulationMode);

        main.findViewById(R.id.slideMenue_logout).performClick();
        assertFalse(WelveraSettings.getSettingsRef().isSimulationMode);
        // Logout from the demo also empties the local store, so real data loads against an empty
        // list later.
        assertTrue(APILocalData.getAPILocalDataReference(main).getNodes().isEmpty());
        assertTrue(AppDriver.next(main) instanceof AliasLoginScreen);
        // The demo must not send anything to the box.
        assertTrue(box.received().isEmpty());

        login.findViewById(R.id.test_button).performClick();
        Activity again = AppDriver.next(login);
        // Back from the demo main screen must also switch simulation mode off.
        again.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(WelveraSettings.getSettingsRef().isSimulationMode);
    }

    // ------------------------------------------------------------------ A7-A11: stored session

    @Test
    public void a7_reopenRenewsAnExpiredTokenAndConnects() throws Exception {
        storeSession(true);
        String oldToken = prefs.getString("access_token", "");
        Activity main = reopen();
        assertNotEquals(oldToken, prefs.getString("access_token", ""));
        // A timestamp from the last 60 s shows that the renewal rewrote it.
        assertTrue(Long.parseLong(prefs.getString("get_access_token_timestamp_in_sec", "0")) > System.currentTimeMillis() / 1000 - 60);
        assertEquals(listedNodes(), nodeRows(main));
        // The first request the box receives after renewal is the full data fetch.
        assertEquals(List.of("GET:all"), box.received().subList(0, 1));
    }

    /** How often the websocket library announced that it will reconnect. */
    private static long restartsAnnounced() {
        // Counts all broadcasts sent so far, so callers compare against a count taken before the
        // event.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING
                .equals(i.getStringExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE))).count();
    }

    @Test
    public void a7_aRefusedRenewalAfterADropIsTriedAgain() throws Exception {
        AppDriver.freshSingletons();                            // the websocket library reads this test's session
        storeSession(false);
        reopen();
        // Backdates the token timestamp, so the reconnect after the drop has to renew it.
        prefs.edit().putString("get_access_token_timestamp_in_sec", String.valueOf(System.currentTimeMillis() / 1000 - 40000000)).commit();
        box.setForcedLoginCode(502);
        box.dropAllConnections();
        long before = restartsAnnounced();
        // the reconnection after the drop renews the expired token; the box refuses, and the next try is announced
        assertTrue(AppDriver.idleUntil(() -> { idleFor(1000); return restartsAnnounced() >= before + 2; }, 30000));
        box.setForcedLoginCode(0);
        // With normal answers restored, exactly one socket to the box is expected, not one per
        // retry.
        assertTrue(AppDriver.idleUntil(() -> { idleFor(1000); return box.connectionCount() == 1; }, 30000));
        // The retried renewal succeeded, so the timestamp is fresh again.
        assertTrue(Long.parseLong(prefs.getString("get_access_token_timestamp_in_sec", "0")) > System.currentTimeMillis() / 1000 - 60);
    }

    @Test
    public void a8_connectButtonBringsTheDataBackAfterTheBoxDropsTheSocket() throws Exception {
        storeSession(false);
        Activity main = reopen();
        box.dropAllConnections();
        // The lost-connection dialog may take up to 20 s to appear after the drop.
        AlertDialog lost = awaitDialog(text(R.string.MAIN_NAV_NOTIFICATION_HEAD), 20000);
        assertEquals(text(R.string.MAIN_CONNECT_BTN), lost.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Clearing first means awaitReceived matches only the fetch that follows the button click.
        box.clearReceived();
        lost.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(box.awaitReceived("GET:all", 20000));
        assertTrue(AppDriver.idleUntil(() -> !lost.isShowing(), 10000));
        // Reconnecting must not leave an earlier socket open.
        assertEquals(1, box.connectionCount());
    }

    @Test
    public void a9_logoutRemovesTheDeviceAndReturnsToAliasLogin() throws Exception {
        storeSession(false);
        String device = prefs.getString("device_id", "");
        Activity main = reopen();
        main.findViewById(R.id.slideMenue_logout).performClick();
        // The device id stored by storeSession must be deleted on the box for user 1.
        assertTrue(box.awaitReceived("DELETE:users/1/devices/" + device, 5000));
        // Confirms on the box's own side that user 1 has no device left.
        assertEquals(0, box.user(1).getJSONArray("devices").length());
        assertFalse(prefs.contains("access_token"));
        assertFalse(prefs.contains("user_id"));
        assertTrue(AppDriver.next(main) instanceof AliasLoginScreen);
    }

    @Test
    public void a10_updateWarningAskedAcceptedAndProgressShown() throws Exception {
        storeSession(false);
        Activity main = reopen();
        // With warning code 400 the app is expected to ask whether to install the update.
        box.sendWarning(400, new JSONObject());
        AlertDialog ask = awaitDialog(text(R.string.ROOT_USER_INTERACTION_POP_UP_KOALA_UPDATE_HEAD), 5000);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's work run before waiting on the box.
        AppDriver.idle();
        assertTrue(box.awaitReceived("POST:update", 5000));
        String installing = text(R.string.ROOT_SPINNER_KOALA_UPDATE_INSTALLING);
        // The spinner is a ProgressDialog, so it is found by type and message rather than by
        // title.
        assertTrue(AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                && installing.contentEquals(shadowOf((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 5000));
    }

    @Test
    public void a10_failedAndBusyUpdateWarningsShow() throws Exception {
        storeSession(false);
        reopen();
        box.sendWarning(406, new JSONObject());
        // Warning code 406 is expected to raise the general notification dialog, carrying the
        // download-failed text in its body view.
        AlertDialog failed = awaitDialog(text(R.string.MAIN_NAV_NOTIFICATION_HEAD), 5000);
        assertEquals(text(R.string.ROOT_NOTIFICATION_KOALA_UPDATE_DOWNLOAD_FAILED),
                ((TextView) failed.findViewById(R.id.dialog_error_during_downloading_body_text)).getText().toString());
        // Code 403 is expected to show the preparing spinner without the app sending an update
        // request.
        box.sendWarning(403, new JSONObject());
        String busy = text(R.string.ROOT_SPINNER_KOALA_UPDATE_PREPAIRING);
        assertTrue(AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                && busy.contentEquals(shadowOf((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 5000));
        assertFalse(box.received().contains("POST:update"));
    }

    @Test
    public void a11_draggedSectionOrderOutlivesARestart() {
        // Simulation mode provides MainScreen's data without a box connection.
        WelveraSettings.getSettingsRef().isSimulationMode = true;
        Activity main = AppDriver.launch();
        ((MainScreen) main).toggle();
        AppDriver.idle();
        DragSortListView menu = main.findViewById(R.id.slideMenu_list);
        View first = menu.getChildAt(0), third = menu.getChildAt(2);
        // The horizontal middle of the row; the 5 px below each row's top keeps the touch inside
        // that row.
        float x = first.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, first.getTop() + 5, 0));
        // Holds the press for a second of looper time before moving, so the list turns it into a
        // drag.
        idleFor(1000);
        // All three events share the down time t; the move and up land on the third row.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x, third.getTop() + 5, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, third.getTop() + 5, 0));
        // The new order is saved right after the drop, with each section as a name:1 entry.
        assertEquals("slideMenu_scenarios_text:1,slideMenu_groups_text:1,slideMenu_nodes_text:1,slideMenu_favorites_text:1",
                prefs.getString("slideMenuPositions", ""));

        Activity restarted = AppDriver.launch();
        ListView sections = restarted.findViewById(R.id.slideMenu_list);
        // A fresh launch reads the saved order, so scenarios is expected as the first section.
        assertEquals("slideMenu_scenarios_text:1", sections.getAdapter().getItem(0));
        android.widget.RelativeLayout.LayoutParams nodes = (android.widget.RelativeLayout.LayoutParams) restarted.findViewById(R.id.nodeList).getLayoutParams();
        // The node list is expected to sit directly below the group list, matching the saved order
        // in which groups come before nodes.
        assertEquals(R.id.groupList, nodes.getRules()[android.widget.RelativeLayout.BELOW]);
    }
}

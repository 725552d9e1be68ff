/*
 * Drives the Koala app through Robolectric from its launcher, against a Box and a Portal server
 * started fresh for each test, to check the installer handover jobs and push registration. Each
 * test sets up state through shared preferences, the private handover_data file or commands handed
 * straight to box.state(). It then clicks views and follows the activities they start with
 * AppDriver.next. Asynchronous work is awaited by until, which advances the main looper in 100 ms
 * steps for up to 15 seconds. setUp must run before any helper, because the helpers read the box,
 * portal, context and preferences it assigns; tearDown closes the websocket and stops both
 * servers.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen;
import com.welvera.koala.android.activitys.AuthentificateToMyWelveraInstallerScreen;
import com.welvera.koala.android.activitys.ConnectToKoalaBoxForInstallerScreen;
import com.welvera.koala.android.activitys.CreateNewMyWelveraReferentUserForInstallerScreen;
import com.welvera.koala.android.activitys.HandoverScreen;
import com.welvera.koala.android.activitys.LoginForInstallerInHandoverInstallationScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.TransmitionForInstallerScreen;
import com.welvera.koala.android.activitys.UsernameAndPasswordLoginScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import box.Box;
import box.BoxState;
import camerastandin.CameraStandIn;
import gcmstandin.GcmStandIn;
import portal.Portal;

/** Installer handover (jobs B1-B10) and push notifications (L1, L2), from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class InstallerAndPushJobsTest {

    /**
     * Portal account name of the installer; storeInstaller and the sign-in tests look up its
     * portal record, and on the box the same address appears URL-encoded as
     * installer%40example.com.
     */
    static final String INSTALLER = "installer@example.com";
    /**
     * A handover entry with a customer e-mail filled in; the handover screen lists it in the ready
     * layout, and transmitting it uploads it under its gateway_id GW1234.
     */
    static final String READY = "uid=KOALA1234:gateway_id=GW1234:installer_id=77:installer_username=inst@example.org:customer_email=cu@example.org;";
    /**
     * A handover entry with no customer_email field, listed as not ready; appended directly after
     * READY, the two entries are separated only by each one's trailing semicolon.
     */
    static final String PENDING = "uid=KOALA5678:gateway_id=GW5678:installer_id=77:installer_username=inst@example.org:;";

    private Box box;
    private Portal portal;
    private Context app;
    private SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        // Both servers are started before AppDriver.pointAtThisMachine, and GcmStandIn and
        // CameraStandIn are reset so no registration id or shown code carries over from another
        // test.
        box = new Box();
        box.start();
        portal = new Portal();
        portal.start();
        GcmStandIn.reset();
        CameraStandIn.removeCode();
        AppDriver.pointAtThisMachine();
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the assertions below read the values the app stored
        // straight from this preference file.
        pref = app.getSharedPreferences("MyPrefsFile", 0);
        // a device has an ANDROID_ID; the box knows this phone's devices by it
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() {
        // The websocket is closed while the box is still running; the simulation flag is reset so
        // a test that switched it on does not leave it on for the next one.
        APICoreCommunication.getAPIReference(app).disconnectWebsocketConnection();
        box.stop();
        portal.stop();
        WelveraSettings.getSettingsRef().isSimulationMode = false;
    }

    /**
     * Overwrites, not appends, the app's private handover_data file with the raw entries; an empty
     * string leaves no entries, which the logout test relies on.
     */
    private void handovers(String data) throws Exception {
        try (FileOutputStream out = app.openFileOutput("handover_data", Context.MODE_PRIVATE)) { out.write(data.getBytes()); }
    }

    /** The installer as a portal sign-in stores it; returns the installer id. */
    private String storeInstaller() throws Exception {
        // The installer id is the portal account's myhagerid; role "2" is the same value
        // installerSignsInToThePortal expects the app to store after a real sign-in.
        String id = portal.account(INSTALLER).myhagerid;
        // commit writes synchronously, so the values are in place before installerButton launches
        // the app.
        pref.edit().putString("my_welvera_installer_id", id).putString("my_welvera_installer_username", INSTALLER)
                .putString("my_welvera_installer_password", Portal.hash("installer1234")).putString("my_welvera_installer_role", "2").commit();
        return id;
    }

    /** The installer button on the first screen. */
    private Activity installerButton() {
        // With neither a stored installer nor handover data, the button leads to the installer
        // sign-in screen. In these tests, if either exists, it leads to HandoverScreen; callers
        // assert which one they got.
        Activity login = AppDriver.launch();
        assertTrue(login instanceof AliasLoginScreen);
        login.findViewById(R.id.alias_login_installer_button).performClick();
        return AppDriver.next(login);
    }

    /** Lets the clock run (posted and delayed work included) until the condition holds. */
    private static boolean until(BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time, not looper time, so a slow server reply still
        // gets the full span.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            // Advances the main looper's clock by 100 ms, running posted and delayed tasks due in
            // that span, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            // The short real sleep lets background threads talking to the servers make progress;
            // an interrupt ends the wait with false.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        // A false result makes the caller's assertTrue fail.
        return false;
    }

    private static String dialogText(Activity screen) {
        TextView text = screen.findViewById(R.id.dialog_text);
        // Returns "" when the screen has no dialog_text view, so a comparison against a string
        // resource stays false until the dialog shows up.
        return text == null ? "" : text.getText().toString();
    }

    /** Signs in on the installer sign-in screen; returns that screen. */
    private Activity signIn(String user, String password) {
        // The returned activity is the sign-in screen itself, not what it starts, so callers can
        // read its dialog or pass it to started and AppDriver.next.
        Activity signIn = installerButton();
        assertTrue(signIn instanceof AuthentificateToMyWelveraInstallerScreen);
        ((EditText) signIn.findViewById(R.id.ETalias_username)).setText(user);
        ((EditText) signIn.findViewById(R.id.ETalias_password)).setText(password);
        signIn.findViewById(R.id.login_button).performClick();
        return signIn;
    }

    /** Logs in on the box as the login screen does and stores what it stores; then the launcher opens MainScreen. */
    private MainScreen mainScreenAs(String user, String password, String pushId) throws Exception {
        // Stores the box uid as Alias, the SHA-512 of the password and the current time in whole
        // seconds as the token timestamp, before any entries from the box are added.
        SharedPreferences.Editor ed = pref.edit().putString("Alias", box.uid()).putString("user_name", user)
                .putString("user_password", BoxState.sha512(password))
                .putString("get_access_token_timestamp_in_sec", "" + System.currentTimeMillis() / 1000);
        // Each returned entry of form key=value for one of the four keys is copied into
        // preferences without its prefix; for example, the entry user_id=1 stores "1" under
        // user_id. pushId becomes the device's push registration id on the box.
        for (String entry : APICoreCommunication.getAPIReference(app).authentification(box.uid(), "", "koala", user, password, "", pushId, 0, false))
            for (String key : new String[]{"access_token", "user_id", "device_id", "expires"})
                if (entry.startsWith(key + "=")) ed.putString(key, entry.substring(key.length() + 1));
        // Everything is committed before launch, so the launcher finds a complete session and
        // opens MainScreen.
        ed.commit();
        Activity main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        // Returns only after the local user list has been filled from the box, so callers act on
        // loaded data.
        assertTrue(until(() -> !APILocalData.getAPILocalDataReference(app).getUsers().isEmpty()));
        return (MainScreen) main;
    }

    /** Runs until the box got a message starting with prefix. */
    private boolean sent(String prefix) {
        // Matches any message the box has received so far, earlier ones included; the padlock test
        // calls box.clearReceived between two toggles so that the second check needs a new PUT.
        return until(() -> box.received().stream().anyMatch(m -> m.startsWith(prefix)));
    }

    private static boolean started(Activity from) {
        // peekNextStartedActivity leaves the started intent queued, unlike getNextStartedActivity,
        // which removes it.
        return until(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    private JSONObject device(int userId) throws Exception {
        // Takes the last entry of the user's devices array; an empty array makes getJSONObject(-1)
        // throw a JSONException.
        JSONArray devices = box.user(userId).getJSONArray("devices");
        return devices.getJSONObject(devices.length() - 1);
    }

    // ------------------------------------------------------------------ B1, B2

    @Test
    public void installerSignsInToThePortal() {
        // After a correct password the screen shows the success message and starts the box
        // connection screen, and the installer's id, username and role are stored.
        Activity signIn = signIn(INSTALLER, "installer1234");
        assertTrue(started(signIn));
        assertEquals(signIn.getString(R.string.INSTALLER_LOGIN_SPINNER_SUCCESSFUL), dialogText(signIn));
        assertTrue(AppDriver.next(signIn) instanceof ConnectToKoalaBoxForInstallerScreen);
        assertEquals(portal.account(INSTALLER).myhagerid, pref.getString("my_welvera_installer_id", ""));
        assertEquals(INSTALLER, pref.getString("my_welvera_installer_username", ""));
        assertEquals("2", pref.getString("my_welvera_installer_role", ""));
        // Index 1 is the portal's second received request, which must be the profile fetch.
        assertTrue(portal.received().get(1).endsWith("getMyWelveraProfile"));
    }

    @Test
    public void wrongPasswordAndCustomerAccountAreRefused() {
        // A wrong password and a customer account each end in their own dialog message; neither
        // starts another screen, and no installer id is stored.
        Activity signIn = signIn(INSTALLER, "wrong");
        assertTrue(until(() -> dialogText(signIn).equals(signIn.getString(R.string.INSTALLER_LOGIN_AUTHENTIFICATION_ERROR))));
        Activity customer = signIn("owner", "owner1234");
        assertTrue(until(() -> dialogText(customer).equals(customer.getString(R.string.INSTALLER_LOGIN_SPINNER_NOT_AN_INSTALLER))));
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertNull(shadowOf(customer).peekNextStartedActivity());
        assertFalse(pref.contains("my_welvera_installer_id"));
    }

    @Test
    public void strangerIsOfferedTheAccountCreationPage() throws Exception {
        // An unknown account leads to the not-a-user screen, whose button opens a browser intent
        // for the create-account URL from WelveraSettings and finishes the screen.
        Activity signIn = signIn("nobody@example.com", "whatever");
        assertTrue(started(signIn));
        Activity notUser = AppDriver.next(signIn);
        assertTrue(notUser instanceof AuthentificateToMyWelveraInstallerNotMyWelveraUserScreen);
        notUser.findViewById(R.id.create_myhager_account_button).performClick();
        // getNextStartedActivity removes the intent from the queue while returning it.
        Intent browser = shadowOf(notUser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(WelveraSettings.getSettingsRef().myWelveraBerkerCreateAccountURL, browser.getDataString());
        // The URL is opened for real and must answer HTTP 200, so whatever serves that address has
        // to be running.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(notUser.isFinishing());
    }

    // ------------------------------------------------------------------ B3, B4

    /** The box user of that (encoded) username, or null. */
    private JSONObject boxUser(String username) throws Exception {
        // Does a linear search by exact username; box usernames are stored URL-encoded, so callers
        // pass installer%40example.com. Returns null when no user matches, which shows that a
        // refused customer was not created.
        JSONArray users = box.all().getJSONArray("users");
        for (int i = 0; i < users.length(); i++)
            if (users.getJSONObject(i).getString("username").equals(username)) return users.getJSONObject(i);
        return null;
    }

    @Test
    public void installerConnectsANewBoxByScanAndCreatesTheCustomer() throws Exception {
        // Sets the box language to de first, so the later check for en shows that the connect step
        // changed it.
        box.state().handle("PUT:settings?language=de", 3);
        String id = storeInstaller();
        Activity handover = installerButton();
        handover.findViewById(R.id.start_new_installation_button).performClick();
        Activity connect = AppDriver.next(handover);
        assertTrue(connect instanceof ConnectToKoalaBoxForInstallerScreen);
        connect.findViewById(R.id.alias_login_screen_photoaparat).performClick();
        // The scan button only starts an intent; the test starts it itself while CameraStandIn
        // shows the box uid.
        Intent scan = shadowOf(connect).getNextStartedActivity();
        CameraStandIn.showCode(box.uid());
        Activity scanner = AppDriver.start(scan);
        assertTrue(until(scanner::isFinishing));
        // Feeds the scanner's result back to the connect screen, which fills the alias field with
        // the scanned uid.
        shadowOf(connect).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals(box.uid(), ((EditText) connect.findViewById(R.id.ETalias)).getText().toString());

        // A forced 401 makes the box refuse the login, which the app reports as no Koala gateway;
        // after it is set to 0, the same click goes through.
        box.setForcedLoginCode(401);
        connect.findViewById(R.id.login_button).performClick();
        assertTrue(until(() -> dialogText(connect).equals(connect.getString(R.string.INSTALLER_CONNECT_SPINNER_NO_KOALA_GATEWAY))));
        box.setForcedLoginCode(0);
        connect.findViewById(R.id.login_button).performClick();
        assertTrue(started(connect));
        // Afterwards, user 3 has role 2 and a password hash made from the installer id, and a
        // separate installer user with role 1 and type 2 exists.
        JSONObject admin = box.user(3), installer = boxUser("installer%40example.com");
        assertEquals(2, admin.getInt("role"));
        assertEquals(BoxState.sha512(id), box.state().passwordHash(3));
        assertEquals(1, installer.getInt("role"));
        assertEquals(2, installer.getInt("type"));
        assertEquals("en", box.settings().getString("language"));
        // The box name is stored URL-encoded, with the space as %20.
        assertEquals("Koala%20Home", box.settings().getString("name"));
        // The new entry's gateway_id equals the uid and its customer_email is empty, which is the
        // not-ready form.
        assertEquals("uid=KOALA1234:gateway_id=KOALA1234:installer_id=" + id + ":installer_username=" + INSTALLER + ":customer_email=;",
                HelperFunctions.getOneHandoverEntrie(connect, box.uid()));

        // B4: the customer's e-mail twice, not the installer's own
        Activity customer = AppDriver.next(connect);
        assertTrue(customer instanceof CreateNewMyWelveraReferentUserForInstallerScreen);
        EditText email = customer.findViewById(R.id.ETalias_email), repeat = customer.findViewById(R.id.ETalias_email_repeat);
        // Entering the installer's own address is refused with a toast.
        email.setText(INSTALLER);
        repeat.setText(INSTALLER);
        customer.findViewById(R.id.login_button).performClick();
        assertEquals(customer.getString(R.string.ADD_REFERENT_USER_WARNING_DIFFERENT_THAN_INSTALLER), ShadowToast.getTextOfLatestToast());
        email.setText("cu@example.org");
        // Two different addresses show the mismatch dialog text, and no customer user is created
        // on the box.
        repeat.setText("cu@example.com");
        customer.findViewById(R.id.login_button).performClick();
        assertEquals(customer.getString(R.string.INSTALLER_CONNECT_SPINNER_DIFFERENT_PASSWORDS), dialogText(customer));
        assertNull(boxUser("cu%40example.org"));
        repeat.setText("cu@example.org");
        // With matching addresses, the customer becomes a role 2, type 2 box user, the app moves
        // on to MainScreen, and the stored entry becomes ready.
        customer.findViewById(R.id.login_button).performClick();
        assertTrue(started(customer));
        assertTrue(AppDriver.next(customer) instanceof MainScreen);
        assertEquals(2, boxUser("cu%40example.org").getInt("role"));
        assertEquals(2, boxUser("cu%40example.org").getInt("type"));
        assertTrue(HelperFunctions.isReadyHandoverEntrie(HelperFunctions.getOneHandoverEntrie(customer, box.uid())));
    }

    // ------------------------------------------------------------------ B6, B7, B8

    @Test
    public void readyHandoverIsTransmittedToThePortalAndLeavesTheList() throws Exception {
        storeInstaller();
        handovers(READY);
        HandoverScreen handover = (HandoverScreen) installerButton();
        ((LinearLayout) handover.findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout)).getChildAt(0).performClick();
        Activity transmit = AppDriver.next(handover);
        assertTrue(transmit instanceof TransmitionForInstallerScreen);
        assertTrue(AppDriver.texts(transmit).contains("KOALA1234"));
        // With the portal stopped, transmitting shows the error dialog and the entry stays in the
        // list.
        portal.stop();
        transmit.findViewById(R.id.transmit_button).performClick();
        assertTrue(until(() -> dialogText(transmit).equals(transmit.getString(R.string.HANDOVER_SPINNER_ERROR))));
        assertEquals(1, HelperFunctions.getAllEntriesForHandover(transmit).size());

        portal.start();
        // After the portal restarts, a second click uploads the entry, returns to AliasLoginScreen
        // and removes it from the list.
        transmit.findViewById(R.id.transmit_button).performClick();
        assertTrue(started(transmit));
        assertTrue(AppDriver.next(transmit) instanceof AliasLoginScreen);
        // Uploads are keyed by gateway_id, GW1234 from READY, while the uid inside is KOALA1234;
        // the upload also carries the customer e-mail and handover_state 1.
        JSONObject gateway = new JSONObject(portal.uploads().get("GW1234")).getJSONObject("gateway");
        assertEquals("KOALA1234", gateway.getString("uid"));
        assertEquals("cu@example.org", gateway.getString("customer_email"));
        assertEquals(1, gateway.getInt("handover_state"));
        assertTrue(HelperFunctions.getAllEntriesForHandover(transmit).isEmpty());
    }

    @Test
    public void installerLogsIntoAPendingInstallation() throws Exception {
        String id = storeInstaller();
        // This entry has an empty customer_email, so it is listed in the not-ready layout.
        handovers("uid=KOALA1234:gateway_id=KOALA1234:installer_id=" + id + ":installer_username=" + INSTALLER + ":customer_email=;");
        HandoverScreen handover = (HandoverScreen) installerButton();
        ((LinearLayout) handover.findViewById(R.id.add_alarm_panel_to_network_not_ready_control_panels_layout)).getChildAt(0).performClick();
        Activity login = AppDriver.next(handover);
        assertTrue(login instanceof LoginForInstallerInHandoverInstallationScreen);
        // the box still has the admin's first password
        login.findViewById(R.id.login_button).performClick();
        // The first click fails because user 3's box password is not yet the hash of the installer
        // id.
        assertTrue(until(() -> dialogText(login).equals(login.getString(R.string.LOGIN_NOTIFICATION_AUTHENTIFICATION_ERROR))));

        // Sets user 3's password to the SHA-512 of the installer id, after which the same click
        // logs in as user 3.
        box.state().handle("PUT:users/3?role=2&password=" + BoxState.sha512(id), 3);
        login.findViewById(R.id.login_button).performClick();
        assertTrue(started(login));
        assertEquals("3", pref.getString("user_id", ""));
        Activity main = AppDriver.next(login);
        assertTrue(main instanceof MainScreen);
        assertTrue(until(() -> !APILocalData.getAPILocalDataReference(app).getNodes().isEmpty()));
        // MainScreen loads the nodes over a single box connection.
        assertEquals(1, box.connectionCount());
    }

    @Test
    public void installerConnectsToAHandedOverBox() throws Exception {
        storeInstaller();
        // Creates the installer on the box with the hash of installer1234; the app must prefill
        // the username from the stored installer.
        box.state().handle("POST:users?username=installer%40example.com&role=1&type=2&access=1&password=" + BoxState.sha512("installer1234"), 3);
        Activity handover = installerButton();
        handover.findViewById(R.id.handovered_installation_button).performClick();
        Activity connect = AppDriver.next(handover);
        ((EditText) connect.findViewById(R.id.ETalias)).setText(box.uid());
        connect.findViewById(R.id.login_button).performClick();
        assertTrue(started(connect));
        Activity login = AppDriver.next(connect);
        assertTrue(login instanceof UsernameAndPasswordLoginScreen);
        assertEquals(INSTALLER, ((EditText) login.findViewById(R.id.ETalias_username)).getText().toString());
        ((EditText) login.findViewById(R.id.ETalias_password)).setText("installer1234");
        login.findViewById(R.id.login_button).performClick();
        assertTrue(started(login));
        assertTrue(AppDriver.next(login) instanceof MainScreen);
        // The installer logs in as box user 4, and exactly one device gets registered for it.
        assertEquals(4, Integer.parseInt(pref.getString("user_id", "")));
        assertEquals(1, boxUser("installer%40example.com").getJSONArray("devices").length());
    }

    // ------------------------------------------------------------------ B5, B9, B10

    @Test
    public void handoverScreenListsReadyAndPendingEntries() throws Exception {
        // READY + PENDING yields one row in each layout, each row labelled with its entry's uid.
        handovers(READY + PENDING);
        Activity handover = installerButton();
        assertTrue(handover instanceof HandoverScreen);
        LinearLayout ready = handover.findViewById(R.id.add_alarm_panel_to_network_several_control_panels_layout);
        LinearLayout pending = handover.findViewById(R.id.add_alarm_panel_to_network_not_ready_control_panels_layout);
        assertEquals(1, ready.getChildCount());
        assertEquals(1, pending.getChildCount());
        assertEquals("KOALA1234", ((TextView) ready.getChildAt(0).findViewById(R.id.list_row_text)).getText().toString());
        assertEquals("KOALA5678", ((TextView) pending.getChildAt(0).findViewById(R.id.list_row_text)).getText().toString());
    }

    @Test
    public void installerLogoutForgetsTheInstallerOnlyWithoutOpenHandovers() throws Exception {
        String id = storeInstaller();
        // With a pending entry, logout is refused with a toast, the screen stays open and the
        // installer id stays stored.
        handovers(PENDING);
        Activity handover = installerButton();
        assertTrue(handover instanceof HandoverScreen);
        assertTrue(AppDriver.texts(handover).contains(INSTALLER));
        handover.findViewById(R.id.logout_button).performClick();
        assertEquals(handover.getString(R.string.WELCOME_NOTIFICATION_LOGOUT_NOT_ALLOWED), ShadowToast.getTextOfLatestToast());
        assertFalse(handover.isFinishing());
        assertEquals(id, pref.getString("my_welvera_installer_id", ""));

        // With the file emptied, a fresh launch reaches HandoverScreen again, and logout now leads
        // to AliasLoginScreen and clears both installer keys.
        handovers("");
        handover = installerButton();
        assertTrue(handover instanceof HandoverScreen);
        handover.findViewById(R.id.logout_button).performClick();
        assertTrue(AppDriver.next(handover) instanceof AliasLoginScreen);
        assertFalse(pref.contains("my_welvera_installer_id"));
        assertFalse(pref.contains("my_welvera_installer_username"));
    }

    @Test
    public void padlockOpensTheInstallerUserAndTogglesAccess() throws Exception {
        // Gives user 3 role 2 and adds an installer user with role 1 and type 2, which the
        // assertions below find as user 4.
        box.state().handle("PUT:users/3?role=2", 3);
        box.state().handle("POST:users?username=inst%40example.org&email=inst%40example.org&role=1&type=2", 3);
        MainScreen main = mainScreenAs("owner", "owner1234", "");
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_padlock));
        Activity info = AppDriver.next(main);
        assertTrue(info instanceof UserInfoScreen);
        // The padlock menu item opens the installer user's info screen with userID 4, the access
        // row visible and the toggle off.
        assertEquals(4, info.getIntent().getIntExtra("userID", 0));
        ToggleButton access = info.findViewById(R.id.access_layout).findViewById(R.id.toogle_button);
        assertEquals(View.VISIBLE, info.findViewById(R.id.access_layout).getVisibility());
        assertFalse(access.isChecked());

        // Each click sends one PUT for users/4, and both the local and the box access value go
        // from 0 to 1.
        access.performClick();
        assertTrue(sent("PUT:users/4?"));
        assertTrue(until(() -> APILocalData.getAPILocalDataReference(app).getUser(4).getAccess() == 1));
        assertEquals(1, box.user(4).getInt("access"));
        // Clearing the received messages keeps the first PUT from satisfying the second wait,
        // which checks the value going back from 1 to 0.
        box.clearReceived();
        access.performClick();
        assertTrue(sent("PUT:users/4?"));
        assertTrue(until(() -> APILocalData.getAPILocalDataReference(app).getUser(4).getAccess() == 0));
        assertEquals(0, box.user(4).getInt("access"));
    }

    // ------------------------------------------------------------------ L1, L2

    @Test
    public void loginSendsThePushId() throws Exception {
        Activity login = AppDriver.launch();
        ((EditText) login.findViewById(R.id.ETalias)).setText(box.uid());
        login.findViewById(R.id.login_button).performClick();
        assertTrue(started(login));
        Activity userLogin = AppDriver.next(login);
        assertTrue(userLogin instanceof UsernameAndPasswordLoginScreen);
        // The push id is read only after the app has registered it and stored the same value under
        // gcm_reg_id.
        assertTrue(until(() -> GcmStandIn.getRegistrationId() != null && pref.getString("gcm_reg_id", "").equals(GcmStandIn.getRegistrationId())));
        String pushId = GcmStandIn.getRegistrationId();
        ((EditText) userLogin.findViewById(R.id.ETalias_username)).setText("owner");
        ((EditText) userLogin.findViewById(R.id.ETalias_password)).setText("owner1234");
        userLogin.findViewById(R.id.login_button).performClick();
        assertTrue(started(userLogin));
        // The device record that the username login creates for user 1 must carry that id.
        assertEquals(pushId, device(1).getString("push_registration_id"));
    }

    @Test
    public void mainScreenSendsAChangedPushId() throws Exception {
        // The session starts with the device registered under old-id, so the app must send
        // GcmStandIn's differing current id with a PUT to users/1/devices/ and the device id.
        mainScreenAs("owner", "owner1234", "old-id");
        assertTrue(sent("PUT:users/1/devices/"));
        String pushId = GcmStandIn.getRegistrationId();
        // Checks the exact message text, then the box's device record and the stored gcm_reg_id.
        assertTrue(box.received().contains("PUT:users/1/devices/" + device(1).getInt("id") + "?push_registration_id=" + pushId));
        assertEquals(pushId, device(1).getString("push_registration_id"));
        assertEquals(pushId, pref.getString("gcm_reg_id", ""));
    }

    @Test
    public void deliveredPushShowsOnMainScreen() throws Exception {
        mainScreenAs("owner", "owner1234", "");
        assertTrue(until(() -> GcmStandIn.getRegistrationId() != null));
        Bundle message = new Bundle();
        message.putString("message", "Window open in the kitchen");
        // deliver must return true, and after AppDriver.idle the message text must be the latest
        // toast.
        assertTrue(GcmStandIn.deliver(app, message));
        AppDriver.idle();
        // Robolectric hands a receiver registered by an activity its base context, so the receiver toasts
        assertEquals("Window open in the kitchen", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the app's user flows (J) and box-settings flows (K) end to end under Robolectric, against
 * a Box listening on 127.0.0.1. Each test stores a session through AppDriver, launches MainScreen
 * and waits until the GET:all data sits in APILocalData. It then moves between screens by clicking
 * views and taking the started activity from AppDriver.next. Assertions look at three places: the
 * websocket texts the box received, the box's state after the change, and the app's views or local
 * data once the box's answer has come back, polled with idleUntil. setUp builds and starts a new
 * Box for every test, and tearDown closes the app's websocket before stopping that box.
 */
package com.welvera.koala.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.AppDriver;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AccountInfoScreen;
import com.welvera.koala.android.activitys.DataprivacyScreen;
import com.welvera.koala.android.activitys.InitializedWLANSettingsAddPasswortScreen;
import com.welvera.koala.android.activitys.InitializedWLANSettingsAddSsidAndPasswordScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.SetNotificationLanguageScreen;
import com.welvera.koala.android.activitys.TimeScreen;
import com.welvera.koala.android.activitys.VoiceControlScreen;
import com.welvera.koala.android.activitys.knx.SetKNXFrequencyScreen;
import com.welvera.koala.android.activitys.users.UserChangeUsernameAndPasswordScreen;
import com.welvera.koala.android.activitys.users.UserInfoScreen;
import com.welvera.koala.android.activitys.users.UserSetUserRightScreen;
import com.welvera.koala.android.activitys.users.UsersAllScreen;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import box.Box;
import box.BoxState;

/** Jobs J1-J6 (users) and K1-K9 (box settings), from MainScreen's side menu settings icon, against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserAndSettingsJobsTest {

    /**
     * Rights labels are resource ids, and s() turns them into text, so the expected rows follow
     * whatever the string resources say.
     */
    private static final int STANDARD = R.string.SETTINGS_USER_USER_RIGHTS_STANDARD, INSTALLER = R.string.SETTINGS_USER_USER_RIGHTS_INSTALLER;
    /**
     * Both WLAN screens show this toast for a password that is too short; the length checks in the
     * refusal test compare against it.
     */
    private static final int TOO_SHORT = R.string.SETTINGS_CHANGE_MODE_STAND_ALONE_INFO_TEXT_PARAGRAPH_PASSWORD_TO_SHORT;
    /**
     * Created and started anew in setUp and stopped in tearDown, so each test's box begins from
     * box_data.json as shipped.
     */
    private Box box;
    /**
     * Read by the polling conditions to tell when the box's answers have been applied on the app
     * side.
     */
    private APILocalData local;

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtThisMachine();
        box = new Box();
        // Binds the fixed UDP and HTTP ports (15263 and 7681 with the default constructor); an
        // earlier test's box that was still running would hold the HTTP port, which is why
        // tearDown stops it every time.
        box.start();
        local = APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The app's websocket is closed before the box stops, so the app shuts its side down
        // itself rather than having the server cut it.
        APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()).disconnectWebsocketConnection();
        box.stop();
        // getSettingsRef is reached statically, so whatever a test set this flag to is put back to
        // false after every test.
        WelveraSettings.getSettingsRef().isSimulationMode = false;
    }

    /** Logs in, stores what the login screen stores, and starts the app: MainScreen connects and gets GET:all. */
    private Activity start(String user, String password) {
        // Writes the session the login screen would write, so the launch below goes straight to
        // MainScreen without driving the login UI.
        AppDriver.storeSession(box, user, password);
        Activity main = AppDriver.launch();
        assertTrue(main instanceof MainScreen);
        // Waits up to 15 s for GET:all to be stored: the box's data has three users, and nodes
        // must be present, because the screens opened later read both.
        assertTrue(AppDriver.idleUntil(() -> local.getUsers().size() == 3 && !local.getNodes().isEmpty(), 15000));
        return main;
    }

    /** The side menu's settings icon. */
    private Activity account(Activity main) {
        // Cleared so that later index-based checks on received(), such as get(1) in k3, count only
        // what was sent after the settings icon was tapped and not MainScreen's startup traffic.
        box.clearReceived();
        Activity account = open(main, R.id.slideMenue_settings_icon);
        assertTrue(account instanceof AccountInfoScreen);
        return account;
    }

    /**
     * Login, launch and the settings icon in one call; every test that begins on the account
     * screen comes through here.
     */
    private Activity settings(String user, String password) {
        return account(start(user, password));
    }

    private Activity owner() {
        return settings("owner", "owner1234");
    }

    /**
     * Every move to another screen goes through here: click the view, then hand the activity that
     * AppDriver.next yields after from back to the caller.
     */
    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return AppDriver.next(from);
    }

    /**
     * setText runs any TextWatcher on the field, which is what lets j2 watch the save button
     * switch after each typed value.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * awaitReceived only matches a prefix, so the contains check then demands the exact full
     * message, query order included; for example, got("DELETE:users/2") would wait successfully on
     * "DELETE:users/23" but then fail.
     */
    private boolean got(String message) throws InterruptedException {
        return box.awaitReceived(message, 5000) && box.received().contains(message);
    }

    /**
     * Polls through AppDriver for up to 5 s; used for views and local data that change only after
     * the box's answer is processed.
     */
    private static boolean until(java.util.function.BooleanSupplier condition) {
        return AppDriver.idleUntil(condition, 5000);
    }

    /** Forename and rights of each "other user" row. */
    private static List<String> rows(Activity users) {
        // Each entry is forename + "/" + rights label, in list order; only other_content_layout is
        // read, so the signed-in user's own row never appears here.
        List<String> out = new ArrayList<>();
        LinearLayout list = users.findViewById(R.id.other_content_layout);
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.row_description_text)).getText() + "/"
                    + ((TextView) list.getChildAt(i).findViewById(R.id.row_text)).getText());
        return out;
    }

    /** Taps the other-user row of that forename. */
    private static Activity row(Activity users, String forename) {
        // Finds the child index by forename; for a name that isn't listed, indexOf gives -1,
        // getChildAt(-1) returns null and the click throws.
        List<String> names = new ArrayList<>();
        for (String r : rows(users)) names.add(r.split("/")[0]);
        ((LinearLayout) users.findViewById(R.id.other_content_layout)).getChildAt(names.indexOf(forename)).performClick();
        return AppDriver.next(users);
    }

    /**
     * The owner's view of the guest user, who is id 2 in the box's data, as the PUT:users/2 checks
     * below show.
     */
    private Activity guestInfo() {
        Activity info = row(open(owner(), R.id.koala_users_all_layout), "Gustav");
        assertTrue(info instanceof UserInfoScreen);
        return info;
    }

    /**
     * GONE rather than INVISIBLE: for this role the screen must take these controls out of the
     * layout, not just hide them.
     */
    private static void gone(Activity a, int... ids) {
        for (int id : ids) assertEquals(View.GONE, a.findViewById(id).getVisibility());
    }

    /**
     * Looks the text up in the app's resources for the runner's locale, so the expectations follow
     * the app's own strings.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ---------------------------------------------------------------- J users

    @Test
    public void j1UsersListShowsMeAndTheOthers() {
        // The signed-in owner fills the me row with the referent right; the other two users follow
        // in the box's order, one standard and one installer.
        Activity users = open(owner(), R.id.koala_users_all_layout);
        assertTrue(users instanceof UsersAllScreen);
        assertEquals("Olivia", text(users, R.id.me_row_description_text));
        assertEquals(s(R.string.SETTINGS_USER_USER_RIGHTS_REFERENT), text(users, R.id.me_row_text));
        assertEquals(List.of("Gustav/" + s(STANDARD),
                "Local/" + s(INSTALLER)), rows(users));
    }

    @Test
    public void j2AddUserThroughRightsNamesContactAndLogin() throws Exception {
        Activity users = open(owner(), R.id.koala_users_all_layout);
        // Four saves walk the add-user wizard: rights (default kept), names, contact and login;
        // each save starts the next screen.
        Activity right = open(users, R.id.save_button);
        Activity names = open(right, R.id.save_button);
        type(names, R.id.first_name_text, "Nina");
        type(names, R.id.last_name_text, "New");
        Activity contact = open(names, R.id.save_button);
        // The surrounding spaces are deliberate: the expected POST carries the address trimmed,
        // with @ URL-encoded as %40.
        type(contact, R.id.email_text, " nina@example.org ");
        type(contact, R.id.phone_text, "0123");
        Activity login = open(contact, R.id.save_button);
        type(login, R.id.username_text, "nina");
        type(login, R.id.password_text, "nina1234");
        type(login, R.id.password_repeat_text, "nina1234");
        login.findViewById(R.id.save_button).performClick();
        // The login screen finishes as soon as save is tapped, without waiting for the box's
        // answer.
        assertTrue(login.isFinishing());

        // The password goes out as its SHA-512 hash, and role=3 is the standard right left
        // selected at the first step (j4 shows that choosing standard sends role 3).
        assertTrue(got("POST:users?username=nina&forename=Nina&surname=New&email=nina%40example.org&phone=0123&password="
                + BoxState.sha512("nina1234") + "&role=3&type=1"));
        // The new user gets id 4, the next id after the three users in the box's data.
        assertEquals("New", box.user(4).getString("surname"));
        // The row appears only once the box's change reaches the app, hence the polling.
        assertTrue(until(() -> rows(users).contains("Nina/" + s(STANDARD))));
    }

    @Test
    public void j2AddUserNeedsAUsernameAndTwoEqualPasswords() throws Exception {
        Activity users = open(owner(), R.id.koala_users_all_layout);
        // Four saves with nothing typed reach the login screen, so the earlier steps accept empty
        // names and contact data.
        Activity login = open(open(open(open(users, R.id.save_button), R.id.save_button), R.id.save_button), R.id.save_button);
        assertTrue(login instanceof UserChangeUsernameAndPasswordScreen);
        View save = login.findViewById(R.id.save_button);
        // Save stays invisible until a username is filled in and both passwords match; it is
        // checked after each edit because type() fires the watchers.
        assertEquals(View.INVISIBLE, save.getVisibility());
        type(login, R.id.password_text, "pass1234");
        type(login, R.id.password_repeat_text, "pass1234");
        assertEquals(View.INVISIBLE, save.getVisibility());          // no username yet
        type(login, R.id.username_text, "nameless");
        assertEquals(View.VISIBLE, save.getVisibility());
        type(login, R.id.password_repeat_text, "pass12345");
        assertEquals(View.INVISIBLE, save.getVisibility());
        // performClick calls the listener even on an invisible view, so this shows that the screen
        // itself refuses the mismatch rather than relying on the hidden button.
        save.performClick();                                        // a mismatch sends nothing and stays
        assertFalse(login.isFinishing());
        type(login, R.id.password_repeat_text, "pass1234");
        save.performClick();
        // With the name and contact fields empty, no forename, surname, email or phone parameters
        // appear at all.
        assertTrue(got("POST:users?username=nameless&password=" + BoxState.sha512("pass1234") + "&role=3&type=1"));
        // empty names are sent as none; the row shows the placeholder
        assertTrue(until(() -> rows(users).contains(s(R.string.SETTINGS_PLACEHOLDER_USER_ACCOUNT) + "/"
                + s(STANDARD))));
    }

    @Test
    public void j3EditAnotherUsersProfile() throws Exception {
        Activity info = guestInfo();
        // Current values are shown as hints, not text, so only the fields typed into are sent,
        // here forename and phone.
        assertEquals("Gustav", ((EditText) info.findViewById(R.id.first_name_text)).getHint().toString());
        type(info, R.id.first_name_text, "Gus");
        type(info, R.id.phone_text, "555");
        info.findViewById(R.id.save_button).performClick();
        assertTrue(info.isFinishing());
        // type=1&role=3 follow the edited fields in every user PUT in these tests, even when the
        // rights did not change.
        assertTrue(got("PUT:users/2?forename=Gus&phone=555&type=1&role=3"));
        assertEquals("Gus", box.user(2).getString("forename"));
        // local.getUser(2) changes only after the box's answer comes back to the app.
        assertTrue(until(() -> "Gus".equals(local.getUser(2).getForename())));
    }

    @Test
    public void j3GuestEditsOnlyItsOwnProfile() throws Exception {
        // Signed in as the standard user, id 2, who gets the same settings screens with fewer
        // controls.
        Activity account = settings("guest", "guest1234");
        gone(account, R.id.koala_language_layout);                  // K3 is for roles 1 and 2
        Activity me = open(account, R.id.koala_users_me_layout);
        gone(me, R.id.delete_user_button);
        // The rights row is shown but not clickable, so this user cannot change its own rights.
        assertFalse(me.findViewById(R.id.user_rights_layout).isClickable());
        type(me, R.id.last_name_text, "Gast");
        me.findViewById(R.id.save_button).performClick();
        // The user's own edit goes to users/2, the same id the owner edits in j3.
        assertTrue(got("PUT:users/2?surname=Gast&type=1&role=3"));
        assertEquals("Gast", box.user(2).getString("surname"));

        // The account screen is still alive underneath, so the users list is opened from it
        // directly.
        Activity users = open(account, R.id.koala_users_all_layout);
        gone(users, R.id.save_button);                              // no adding
        // The owner's row opened as this user: save, login data and delete are all removed.
        Activity owner = row(users, "Olivia");
        gone(owner, R.id.save_button, R.id.login_data_layout, R.id.delete_user_button);
    }

    @Test
    public void j4ChangeARestrictedUserToStandard() throws Exception {
        // Sets the user to role 4 in the box state before launch, acting as user 1, so GET:all
        // already carries it and the info screen shows the restricted label.
        box.state().handle("PUT:users/2?role=4", 1);
        Activity info = guestInfo();
        assertEquals(s(R.string.SETTINGS_USER_USER_RIGHTS_RESTRICTED), text(info, R.id.user_rights_text));
        Activity right = open(info, R.id.user_rights_layout);
        assertTrue(right instanceof UserSetUserRightScreen);
        right.findViewById(R.id.standard_user_row_layout).performClick();
        // Choosing the standard row and saving sends only type=1&role=3, and the box stores role
        // 3.
        right.findViewById(R.id.save_button).performClick();
        assertTrue(got("PUT:users/2?type=1&role=3"));
        assertEquals(3, box.user(2).getInt("role"));
        // The info screen underneath updates its rights text once the box's answer arrives.
        assertTrue(until(() -> text(info, R.id.user_rights_text).equals(s(STANDARD))));
    }

    @Test
    public void j5ChangeAUsersPassword() throws Exception {
        Activity login = open(guestInfo(), R.id.login_data_layout);
        assertTrue(login instanceof UserChangeUsernameAndPasswordScreen);
        // When the owner edits another user's login data, the username part is removed, so only
        // the password is sent.
        gone(login, R.id.username_layout);
        type(login, R.id.password_text, "newguest1");
        type(login, R.id.password_repeat_text, "newguest1");
        login.findViewById(R.id.save_button).performClick();
        assertTrue(got("PUT:users/2?password=" + BoxState.sha512("newguest1") + "&type=1&role=3"));
        assertEquals(BoxState.sha512("newguest1"), box.state().passwordHash(2));
        // A real login with the new password through the app's API must return code 200, which
        // shows that the stored hash changed and not just that a message went out.
        assertTrue(APICoreCommunication.getAPIReference(login).authentification(box.uid(), "", "koala", "guest", "newguest1", "", "", 0, false)
                .contains("code=200"));
    }

    @Test
    public void j6DeleteAUser() throws Exception {
        Activity users = open(owner(), R.id.koala_users_all_layout);
        // The installer row offers neither delete nor save.
        Activity installer = row(users, "Local");                  // installer and referent cannot be deleted
        gone(installer, R.id.delete_user_button, R.id.save_button);
        Activity info = row(users, "Gustav");
        // Deleting finishes the info screen at once; the box then removes user 2, and the list
        // shrinks to the installer row alone.
        info.findViewById(R.id.delete_user_button).performClick();
        assertTrue(info.isFinishing());
        assertTrue(got("DELETE:users/2"));
        assertNull(box.user(2));
        assertTrue(until(() -> rows(users).equals(List.of("Local/" + s(INSTALLER)))));
    }

    // ---------------------------------------------------------------- K box settings

    @Test
    public void k1AccountInfoShowsTheBoxSettingsItAsksFor() throws Exception {
        // Starts without opening settings yet, so the box can be changed without the app hearing
        // of it.
        Activity main = start("owner", "owner1234");
        // Changed in the box state directly, so nothing is pushed to the app; the "2.1" shown
        // below can only come from the GET:settings the account screen sends.
        box.state().handle("PUT:settings?version=2.1", 1);          // changed on the box since GET:all
        Activity account = account(main);
        assertTrue(got("GET:settings"));
        assertTrue(until(() -> text(account, R.id.koala_version_text).equals("2.1")));
        // The remaining fields are the values in box_data.json as shipped.
        assertEquals("KOALA1234", text(account, R.id.koala_id_id_text));
        assertEquals("01.01.24  12:00", text(account, R.id.koala_time_text));
        assertEquals("1.0.0", text(account, R.id.koala_knx_modem_version_text));
        assertEquals("127.0.0.1", text(account, R.id.koala_lan_ip_address_text));
        // the KNX row's long press is for the local admin only
        press(account, 11);
        // press() just held the row for 11 s, longer than the 10 s that opens the frequency screen
        // in k8, yet for the owner nothing starts.
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void k2TimeScreenShowsTheBoxTimeZone() {
        Activity time = open(owner(), R.id.koala_time_layout);
        assertTrue(time instanceof TimeScreen);
        // Expectations are worked out from the JVM's own zone data and today's date, so they hold
        // in summer and in winter.
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        assertEquals("Germany", text(time, R.id.country_text));
        assertEquals(berlin.getDisplayName(false, TimeZone.SHORT), text(time, R.id.time_zone_id_text));
        assertEquals(s(berlin.inDaylightTime(new java.util.Date()) ? R.string.GENERAL_SUMMERTIME : R.string.GENERAL_STANDARDTIME),
                text(time, R.id.time_periode_id_text));
    }

    @Test
    public void k3SetTheNotificationLanguage() throws Exception {
        Activity account = owner();
        Activity language = open(account, R.id.koala_language_layout);
        assertTrue(language instanceof SetNotificationLanguageScreen);
        language.findViewById(R.id.german_row_layout).performClick();
        language.findViewById(R.id.save_button).performClick();
        assertTrue(language.isFinishing());
        // Waits for the prefix, then reads index 1, because one message comes first after
        // clearReceived: the account screen's GET:settings, as k1 shows.
        assertTrue(box.awaitReceived("PUT:settings?", 5000));
        assertTrue(box.received().toString(), box.received().get(1).contains("language=de"));
        assertEquals("de", box.settings().getString("language"));
        // The account screen's language row changes only after the box answers.
        assertTrue(until(() -> text(account, R.id.koala_language_text).equals(s(R.string.SETTINGS_CHANGE_LANGUAGE_GERMAN))));
    }

    @Test
    public void k4ConnectTheBoxToAWifiNetwork() throws Exception {
        Activity wifi = open(owner(), R.id.koala_wifi_layout);
        ((LinearLayout) wifi.findViewById(R.id.account_layout_part_wlans)).getChildAt(0).performClick();   // HomeWLAN
        // The first row of the WLAN list is the network the PUT below names as wlan_ssid; tapping
        // it starts the password screen.
        Activity password = AppDriver.next(wifi);
        assertTrue(password instanceof InitializedWLANSettingsAddPasswortScreen);
        type(password, R.id.accountinfoscreen_password, "homewlan123");
        // Saving is a menu action rather than a button, so it is clicked through the activity's
        // shadow.
        shadowOf(password).clickMenuItem(R.id.action_item_text);
        // wlan_mode=2 goes with joining a network, and k5 shows wlan_mode=1 for the hotspot.
        assertTrue(got("PUT:settings?wlan_mode=2&wlan_ssid=HomeWLAN&password=homewlan123"));
        assertEquals("HomeWLAN", box.settings().getString("wlan_ssid"));
        assertEquals(2, box.settings().getInt("wlan_mode"));
        // After the request the app moves back to MainScreen, and the local settings follow once
        // the box answers.
        assertTrue(AppDriver.next(password) instanceof MainScreen);
        assertTrue(until(() -> local.getHomeeSettings().getWlanSSID().equals("HomeWLAN")));
    }

    @Test
    public void k5OpenTheBoxHotspot() throws Exception {
        Activity wifi = open(owner(), R.id.koala_wifi_layout);
        // The hotspot control opens the screen that asks for both a network name and a password.
        Activity hotspot = open(wifi, R.id.toogle_button_hotspot);
        assertTrue(hotspot instanceof InitializedWLANSettingsAddSsidAndPasswordScreen);
        type(hotspot, R.id.accountinfoscreen_networkname, "KoalaSpot");
        type(hotspot, R.id.accountinfoscreen_password, "koalaspot1");
        shadowOf(hotspot).clickMenuItem(R.id.action_item_text);
        assertTrue(got("PUT:settings?wlan_mode=1&wlan_ssid=KoalaSpot&password=koalaspot1"));
        assertEquals(1, box.settings().getInt("wlan_mode"));
        assertTrue(until(() -> local.getHomeeSettings().getWlanMode() == 1 && local.getHomeeSettings().getWlanSSID().equals("KoalaSpot")));
    }

    @Test
    public void wifiScreensRefuseAnEmptyNameAndShortPasswords() throws Exception {
        Activity account = owner();
        Activity wifi = open(account, R.id.koala_wifi_layout);
        ((LinearLayout) wifi.findViewById(R.id.account_layout_part_wlans)).getChildAt(0).performClick();
        Activity password = AppDriver.next(wifi);
        // Seven characters are refused, while the ten- and eleven-character passwords in k4 and k5
        // pass.
        type(password, R.id.accountinfoscreen_password, "1234567");
        shadowOf(password).clickMenuItem(R.id.action_item_text);
        assertEquals(s(TOO_SHORT), ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());

        Activity hotspot = open(open(account, R.id.koala_wifi_layout), R.id.toogle_button_hotspot);
        // The password is long enough but the name is empty, so the empty-name toast shows instead
        // of the length one.
        type(hotspot, R.id.accountinfoscreen_password, "longenough");
        shadowOf(hotspot).clickMenuItem(R.id.action_item_text);
        assertEquals(s(R.string.SETTINGS_CHANGE_MODE_STAND_ALONE_INFO_TEXT_PARAGRAPH_NAME_EMPTY), ShadowToast.getTextOfLatestToast());
        type(hotspot, R.id.accountinfoscreen_networkname, "KoalaSpot");
        type(hotspot, R.id.accountinfoscreen_password, "short");
        shadowOf(hotspot).clickMenuItem(R.id.action_item_text);
        assertEquals(s(TOO_SHORT), ShadowToast.getTextOfLatestToast());
        assertFalse(hotspot.isFinishing());
        // Idles 300 ms with a condition that is never true, only to give any stray request time to
        // reach the box before asserting that none did.
        AppDriver.idleUntil(() -> false, 300);
        assertTrue(box.received().toString(), box.received().stream().noneMatch(m -> m.startsWith("PUT:settings")));
    }

    @Test
    public void k6DisconnectAlexaAndSyncAndDisconnectGoogle() throws Exception {
        // Both voice extensions are enabled in the box before launch, so the account screen shows
        // them as connected.
        box.state().handle("PUT:settings/extensions/amazon_alexa?enabled=1", 1);
        box.state().handle("PUT:settings/extensions/google_assistant?enabled=1", 1);
        Activity account = owner();
        assertEquals(s(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECTED), text(account, R.id.koala_amazon_alexa_text));
        Activity alexa = open(account, R.id.koala_amazon_alexa_layout);
        assertTrue(alexa instanceof VoiceControlScreen);
        assertEquals(s(R.string.SETTINGS_VOICECONTROL_STATUS_CONNECTED), text(alexa, R.id.state_text));
        // Disconnect sends enabled=0; after the answer, the state text is empty rather than
        // showing a disconnected label.
        alexa.findViewById(R.id.disconnect).performClick();
        assertTrue(got("PUT:settings/extensions/amazon_alexa?enabled=0"));
        assertEquals(0, box.settings().getJSONObject("extensions").getJSONObject("amazon_alexa").getInt("enabled"));
        assertTrue(until(() -> text(alexa, R.id.state_text).isEmpty()));

        Activity google = open(account, R.id.koala_google_assistant_layout);
        assertEquals(s(R.string.SETTINGS_VOICECONTROL_STATUS_CONNECTED), text(google, R.id.state_text));
        // Sync sends syncing=1, and the success toast appears only after the box answers.
        google.findViewById(R.id.synchronise).performClick();
        assertTrue(got("PUT:settings/extensions/google_assistant?syncing=1"));
        assertTrue(until(() -> s(R.string.SETTINGS_VOICECONTROL_GOOGLEASSISTANT_SYNCHRONISE_SUCCESS).equals(ShadowToast.getTextOfLatestToast())));
        google.findViewById(R.id.disconnect).performClick();
        assertTrue(got("PUT:settings/extensions/google_assistant?enabled=0"));
        // The account row goes back to the connect text, the state in which k7 shows that a tap
        // opens the service's web page.
        assertTrue(until(() -> text(account, R.id.koala_google_assistant_text).equals(s(R.string.SETTINGS_SETTINGS_LIST_LIST_ELEMENT_VOICECONTROL_CONNECT))));
    }

    @Test
    public void k7ConnectAlexaOrGoogleOpensTheirPages() {
        Activity account = owner();
        // Not enabled in the box's data, so tapping the row starts a VIEW intent for the service's
        // page instead of VoiceControlScreen.
        account.findViewById(R.id.koala_amazon_alexa_layout).performClick();
        Intent alexa = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alexa.getAction());
        assertEquals("https://alexa.amazon.com", alexa.getDataString());
        account.findViewById(R.id.koala_google_assistant_layout).performClick();
        assertEquals("https://assistant.google.com/explore", shadowOf(account).getNextStartedActivity().getDataString());
    }

    /** Holds the KNX modem row for the given seconds. */
    private static void press(Activity account, int seconds) {
        // Touch down, then virtual time moved on by idling the main looper, then touch up; a
        // long-press timer posted by the row fires only if its delay falls within the given
        // seconds.
        View row = account.findViewById(R.id.koala_knx_modem_version_layout);
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, so the view handles them as one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void k8LocalAdminSetsTheKnxFrequency() throws Exception {
        // Role 2 for user 3 is set in the box state before launch, acting as user 3.
        box.state().handle("PUT:users/3?role=2", 3);                // the local admin as the installer's handover leaves it
        Activity account = settings("admin", "KOALA1234");
        // 5 s opens nothing and 10 s opens the screen, while k1 held 11 s as owner with no result,
        // so both the duration and the role decide.
        press(account, 5);                                          // a short press opens nothing
        assertNull(shadowOf(account).getNextStartedActivity());
        press(account, 10);
        Activity knx = AppDriver.next(account);
        assertTrue(knx instanceof SetKNXFrequencyScreen);
        knx.findViewById(R.id.knx_frequency_3_layout).performClick();
        knx.findViewById(R.id.save_button).performClick();
        assertTrue(box.awaitReceived("PUT:settings?", 5000));
        // Checks the last message received: its query must end with knx_frequency=3.
        assertTrue(box.received().toString(), box.received().get(box.receivedCount() - 1).endsWith("knx_frequency=3"));
        assertEquals(3, box.settings().getInt("knx_frequency"));
        assertTrue(until(() -> ((TextView) knx.findViewById(R.id.dialog_text)).getText().toString()
                .equals(s(R.string.SETTINGS_CHANGE_KNX_FREQUENCY_SPINNER_SUCCESS))));
        // The success text stays up for a while; after 2 s of virtual time the screen has finished
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(knx.isFinishing());
    }

    @Test
    public void k9DataPrivacyPage() {
        Activity privacy = open(owner(), R.id.koala_data_privacy_layout);
        assertTrue(privacy instanceof DataprivacyScreen);
        // The page shows exactly the data privacy string resource.
        assertEquals(s(R.string.SETTINGS_DATA_PRIVACY_TEXT), text(privacy, R.id.dataprivacy_text));
    }
}

/*
 * Runs the library's API against a Box server started in the same process. setUp points discovery
 * at this machine, starts the Box, takes the API and local-data singletons and empties the local
 * data, so each test begins from no nodes. tearDown closes the websocket before stopping the Box.
 * One test reads the key=value list that authentification returns. The other logs in, opens the
 * websocket, waits until the first data has filled APILocalData, and then follows one attribute
 * update to the Box, back into local data and out as a broadcast.
 */
package com.torvevan.smartphone.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import box.Box;

/** The library's conversation with the box stand-in: discovery, login, websocket, an attribute update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxConversationTest {

    private Box box;
    private Application app;
    private APICoreCommunication api;
    private APILocalData local;

    @Before
    public void setUp() throws Exception {
        // Login and the websocket address the Box by its uid, so discovery has to reach this
        // machine before the API is used.
        Settings.getSettingsRef().broadcastAdresse = "127.0.0.1";
        box = new Box();
        box.start();
        app = RuntimeEnvironment.getApplication();
        api = APICoreCommunication.getAPIReference(app);
        local = APILocalData.getAPILocalDataReference(app);
        // The local-data object is shared across tests, so it is emptied here; the node and group
        // counts below then start from zero.
        local.deleteContentLocal();
    }

    @After
    public void tearDown() {
        api.disconnectWebsocketConnection();
        box.stop();
    }

    /**
     * Polls for up to 10 s, draining the main looper and sleeping 20 ms between checks. It returns
     * one last check, so a timeout gives false and fails the assertTrue around it instead of
     * hanging; a condition that already holds skips the loop.
     */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void loginChecksThePassword() {
        // The result is a list of key=value strings. A wrong password must yield the entry
        // "code=401".
        ArrayList<String> wrong = api.authentification(box.uid(), "", "koala", "owner", "nope", "", "", 0, false);
        assertTrue(wrong.toString(), wrong.contains("code=401"));

        ArrayList<String> right = api.authentification(box.uid(), "", "koala", "owner", "owner1234", "", "", 0, false);
        assertTrue(right.toString(), right.contains("code=200"));
        // "access_token=" is 13 characters long, so a length above 13 means the token after it is
        // not empty.
        assertTrue(right.toString(), right.stream().anyMatch(e -> e.startsWith("access_token=") && e.length() > 13));
        assertTrue(right.toString(), right.contains("user_id=1"));
        assertTrue(right.toString(), right.stream().anyMatch(e -> e.startsWith("device_id=")));
    }

    @Test
    public void websocketFillsLocalDataAndCarriesAnAttributeUpdate() throws Exception {
        String token = null;
        for (String entry : api.authentification(box.uid(), "", "koala", "owner", "owner1234", "", "", 0, false))
            if (entry.startsWith("access_token=")) token = entry.substring("access_token=".length());
        api.startWebsocketConnection(box.uid(), "koala", token);

        // The websocket fills local data on another path, so the test waits here before it counts
        // anything.
        assertTrue(idleUntil(() -> !local.getNodes().isEmpty()));
        // The local node list holds one node fewer than the Box's nodes array. In
        // SimulationDataTest the node with ID 1 is reached through getHomeeNode and not through
        // getNodes.
        assertEquals(box.all().getJSONArray("nodes").length() - 1, local.getNodes().size());
        assertEquals(box.all().getJSONArray("groups").length(), local.getGroups().size());

        // The target is set on the object returned by getDeepValueCopy. The wait below reads the
        // stored attribute, which the test expects to reach 1 only once the update comes back.
        Attribute attribute = local.getAttribute(2, 102).getDeepValueCopy();
        attribute.setTargetValue(1f);
        // Earlier broadcasts are dropped so that the search below only sees intents sent after the
        // update.
        shadowOf(app).clearBroadcastIntents();
        // A return value of 0 is what the test takes as a request that went out.
        assertEquals(0, api.updateAttribute(attribute, false));

        assertTrue(idleUntil(() -> local.getAttribute(2, 102).getCurrentValue() == 1f));
        assertEquals(1, box.attribute(2, 102).getInt("current_value"));
        // The target value reaches the Box written as a float, "1.0".
        assertTrue(box.received().contains("PUT:nodes/2/attributes/102?target_value=1.0"));
        boolean broadcast = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            broadcast |= String.valueOf(intent.getStringExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).startsWith("{\"attribute\"");
        assertTrue(broadcast);
    }
}

/*
 * Hands JSON text straight to the library with no server running. addDataForSimulationMode parses
 * it into APILocalData and broadcasts it. setUp empties the local data each time because the API
 * objects are shared across tests. The tests check what all.json yields after parsing and the
 * intent broadcast last. They also check how getWebsocketMessageType maps a message's top-level
 * key to a number, and that a node missing a required field leaves the sections parsed after it
 * empty while the earlier users section stays.
 */
package com.torvevan.smartphone.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Defines;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The library as the app's demo mode calls it: an "all" payload fills the local data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimulationDataTest {

    private Application app;
    private APICoreCommunication api;
    private APILocalData local;

    static String payload(String name) throws Exception {
        // Reads the payload from the classpath under /payloads as UTF-8. A missing resource makes
        // getResourceAsStream return null, so readAllBytes fails with a NullPointerException.
        try (InputStream in = SimulationDataTest.class.getResourceAsStream("/payloads/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        api = APICoreCommunication.getAPIReference(app);
        local = APILocalData.getAPILocalDataReference(app);
        local.deleteContentLocal();
    }

    @Test
    public void allPayloadFillsLocalDataAndIsBroadcast() throws Exception {
        String all = payload("all.json");
        api.addDataForSimulationMode(all);

        // What all.json holds: one user with one device, and one listed node with ID 10. The node
        // with ID 1 is reached only through getHomeeNode.
        assertEquals(1, local.getUsers().size());
        assertEquals(1, local.getUsers().get(0).getDevices().size());
        assertEquals(1, local.getNodes().size());
        assertEquals(10, local.getNodes().get(0).getNodeID());
        assertEquals(1, local.getHomeeNode().getNodeID());
        assertNotNull(local.getAttribute(10, 100));
        assertEquals("Kitchen", local.getGroup(3).getGroupName());
        // Group 3 has one member, so getAllNodesFromOneGroup resolves the relationship between
        // group 3 and node 10.
        assertEquals(1, local.getAllNodesFromOneGroup(3).size());
        Homeegram homeegram = local.getHomeegram(5);
        // Homeegram 5 brings exactly one time trigger, one attribute condition and one attribute
        // action.
        assertEquals(1, homeegram.getHomeegramTriggerTimes().size());
        assertEquals(1, homeegram.getHomeegramConditionAttributes().size());
        assertEquals(1, homeegram.getHomeegramActionAttributes().size());
        assertEquals("KOALA1234", local.getHomeeSettings().getUid());
        // Latitude is a float, so it is compared with a tolerance of 0.001.
        assertEquals(52.5f, local.getHomeeSettings().getLatitude(), 0.001f);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked; earlier intents may be present. Its JSON extra must
        // be the very text that was passed in.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER, last.getAction());
        assertEquals(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD,
                last.getStringExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE));
        assertEquals(all, last.getStringExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
    }

    @Test
    public void messageTypesAreToldApart() {
        // Each pair holds a message and its expected type number. A plural key gets a different
        // number from the singular one: "node" gives 10, "nodes" gives 20. "results" gives 17. An
        // unknown key gives 0, and so does "pong", which is not JSON.
        String[][] cases = {
                {"{\"all\":{}}", "1"}, {"{\"warning\":{}}", "2"}, {"{\"error\":{}}", "3"},
                {"{\"node\":{}}", "10"}, {"{\"group\":{}}", "11"}, {"{\"homeegram\":{}}", "12"},
                {"{\"attribute\":{}}", "13"}, {"{\"relationship\":{}}", "14"}, {"{\"user\":{}}", "15"},
                {"{\"homeegram_history\":{}}", "18"}, {"{\"settings\":{}}", "19"},
                {"{\"nodes\":[]}", "20"}, {"{\"groups\":[]}", "21"}, {"{\"homeegrams\":[]}", "22"},
                {"{\"attributes\":[]}", "23"}, {"{\"relationships\":[]}", "24"}, {"{\"users\":[]}", "25"},
                {"{\"results\":[]}", "17"}, {"{\"something\":1}", "0"}, {"pong", "0"}};
        for (String[] c : cases)
            assertEquals(c[0], Integer.parseInt(c[1]), api.getWebsocketMessageType(c[0]));
    }

    @Test
    public void brokenNodeEmptiesEverySectionAfterIt() throws Exception {
        // a node without its required "routing" makes the node list null; users are parsed before it
        String broken = payload("all.json").replace("\"routing\": 0, \"state\": 1, \"state_changed\": 0, \"added\": 0, \"owner\": 1,\n   \"denied_user_ids\": [],\n   \"attributes\": [{",
                "\"state\": 1, \"state_changed\": 0, \"added\": 0, \"owner\": 1,\n   \"denied_user_ids\": [],\n   \"attributes\": [{");
        // Guards that the replace matched. If all.json changes its layout, the failure shows up
        // here instead of at the node assertions.
        assertTrue(!broken.equals(payload("all.json")));
        api.addDataForSimulationMode(broken);

        // Users come before nodes in the payload and survive. The nodes, groups and homeegrams
        // after the failed node list all stay empty, and group 3 cannot be found.
        assertEquals(1, local.getUsers().size());
        assertTrue(local.getNodes().isEmpty());
        assertTrue(local.getGroups().isEmpty());
        assertTrue(local.getHomeegrams().isEmpty());
        assertNull(local.getGroup(3));
    }
}

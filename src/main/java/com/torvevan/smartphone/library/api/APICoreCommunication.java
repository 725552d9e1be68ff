/*
 * Wraps the requests the app sends to the box behind one lazily created instance. Most methods
 * build a text command of the form METHOD:path?query and hand it to the shared
 * WebsocketHandlerAsync, and the returned command id decides the int result. authentification,
 * createFirstUser and deleteAllUsers instead send plain HTTP requests and return the response body
 * split on & with a code entry for the outcome. Nearly every command method takes an
 * isSimulationMode flag; when it is set, many of them skip the socket, change the APILocalData
 * store and broadcast a JSON payload from JSONObjectBuilder, so listeners get the same kind of
 * message a live reply carries. Most update methods read the stored object first and put only
 * changed fields into the query, with a flag that chooses ? for the first parameter and & for
 * later ones. startWebsocketConnection opens the socket the command methods write to, using a
 * token such as the one authentification obtains.
 */
package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.json.JSONParser;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import com.torvevan.smartphone.library.websockets.WebsocketQueueHandlerBackground;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * This Class stores the one instance of our api.
 *
 */
public class APICoreCommunication {

    /**
     * Application context set by the constructor and kept as static state. It resolves connection
     * paths, supplies the device UID and sends every simulation-mode broadcast in this class.
     */
    private static Context mySpplicationContext;
    /**
     * The single instance handed out by getAPIReference. It stays null until the first call and is
     * also what addDataForSimulationMode passes to the queue handler.
     */
    private static APICoreCommunication api;


    /**
     * Socket handler obtained for this instance. Nearly every command method sends through its
     * sendTextMessage and turns the returned command id into its own 0 or 1 result.
     */
    private WebsocketHandlerAsync websocketHandler;
    /**
     * Builds the JSON text placed in simulation-mode broadcasts, such as one group, one node, one
     * attribute or a whole list of users, nodes, groups, relationships or homeegrams.
     */
    private JSONObjectBuilder jsonObjectBuilder;

    /**
     * Callers can compare the result of isConnected with these names instead of the raw numbers 0,
     * 1 and 2.
     */
    public static final int WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED = 0;
    public static final int WEBSOCKET_CONNECTION_STATE_CONNECTED = 1;
    public static final int WEBSOCKET_CONNECTION_STATE_ESTABLISHING = 2;

    /**
     * Local store of users, devices, groups, nodes, attributes, relationships, homeegrams and
     * settings. Update methods diff the caller's object against it, and simulation mode reads and
     * writes it directly instead of asking the box.
     */
    APILocalData apiLocalData;

    /**
     *
     * @param context is the application context
     */
    private APICoreCommunication(final Context context)
    {
        // The context goes into the static field before the socket handler is fetched, because the
        // handler is requested with that same field as its context.
        mySpplicationContext = context;
        // This instance is passed to the handler, so the handler holds a reference back to the API
        // object that owns it.
        websocketHandler = WebsocketHandlerAsync.getWebsocketHandlerRef(mySpplicationContext, APICoreCommunication.this);
        jsonObjectBuilder = new JSONObjectBuilder();
        apiLocalData = APILocalData.getAPILocalDataReference(context);


    }


    /**
     * Always use this method to get a reference to the api. You can use it to communication with the mediabox.
     *
     * @param context is the application context
     * @return the reference to the one instance of this api.
     */
    public static APICoreCommunication getAPIReference(final Context context)
    {
        // Lazy creation: the context of the first caller is the one the instance keeps in the
        // static field, and later calls return the existing instance and ignore the context they
        // pass.
        if (api == null)
        {
            api = new APICoreCommunication(context);
        }
        return api;
    }

    /**
     *
     * @return 1 if there is a connection to the api. 0 if there is no connection and 2 if the connection to the api is establishing.
     */
    public int isConnected()
    {
        // Delegates entirely to the socket handler; the number it returns is the one to compare
        // with the WEBSOCKET_CONNECTION_STATE constants above.
        return websocketHandler.isConnected();
    }

    /**
     * Call it if the connection is lost
     *
     * @return true if the connection starting process is working
     */
    public boolean reConnectWebsocketConnection(){
        // The restart request is passed on and true is returned unconditionally, whether or not a
        // connection actually follows.
        websocketHandler.reStartWebsocketConnection();
        return true;
    }
    /**
     * Start the authentification at a box and request an access token
     *
     * @param isPasswordAlreadyHashed true if the password is already hashed and needn't to be hashed again
     * @return the response parameters and the result code, or an empty list on failure
     */
    public ArrayList<String> authentification(String uniqueBoxID, String uniqueBoxAlias, String boxType,  String username, String password, String deviceName, String pushRegistrationID, int deviceApp, boolean isPasswordAlreadyHashed)
    {
        // The caller's password is kept before hashing because the older login path further down
        // posts this original value, while the other two paths send the hash.
        String unHashedPassword = password;

        // An empty device name is replaced by the value Functions.getSmartphoneName returns, so
        // device_name is never taken from an empty argument.
        if (deviceName.length() == 0)
        {
            deviceName = Functions.getSmartphoneName();
        }

        // When the password is not hashed yet it is hashed with SHA-512 and written as hex, 64
        // digest bytes giving 128 characters. A failure here returns an empty list, the same
        // result as any later exception in this method.
        if (isPasswordAlreadyHashed == false)
        {
            //hash password
            try
            {
                MessageDigest md = MessageDigest.getInstance("SHA-512");
                md.update(password.getBytes());
                byte[] bytes = md.digest();
                StringBuilder buffer = new StringBuilder();
                for (byte oneByte : bytes)
                {
                    // Adding 0x100 forces a three-digit hex value so substring(1) keeps exactly
                    // two digits: byte 0x0A gives 266, written 10a, kept as 0a; byte -1 masks to
                    // 255, plus 256 is 511, written 1ff, kept as ff.
                    buffer.append(Integer.toString((oneByte & 0xff) + 0x100, 16).substring(1));
                }

                password = buffer.toString();
            }
            catch (Exception e)
            {
                Log.getStackTraceString(e);
                return new ArrayList<String>();
            }
        }


        try
        {
            // Only the username goes through encodeUTF; the password part of the pair is the hex
            // hash, or the pre-hashed value exactly as the caller passed it.
            String encodedUserName = Functions.encodeUTF(username);


            String credentials = encodedUserName + ":" + password;
            // Builds the value for an HTTP Basic Authorization header; NO_WRAP keeps the Base64
            // text on a single line so it fits in one header.
            final String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

            String[] locationType;

            // A box type of koala, compared ignoring case, resolves its address with the
            // .koalabox.net suffix and every other type with an empty suffix; the same split
            // appears in each of the four methods that look up a connection path.
            if (boxType.equalsIgnoreCase("koala"))
            {
                locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, uniqueBoxID, uniqueBoxAlias, boxType, ".koalabox.net");
            }
            else
            {
                locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(APICoreCommunication.mySpplicationContext, uniqueBoxID, uniqueBoxAlias, boxType, "");
            }

            // Form fields for the access_token request: hardware id, decoded device name, the
            // fixed numbers 2 and 1 for device_os and device_type, the push id and the app number.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

            nameValuePair.add(new BasicNameValuePair("device_hardware_id", Functions.getDeviceUID(mySpplicationContext)));

            nameValuePair.add(new BasicNameValuePair("device_name", Functions.decodeUTF(deviceName)));
            nameValuePair.add(new BasicNameValuePair("device_os", Integer.valueOf(2).toString()));
            nameValuePair.add(new BasicNameValuePair("device_type", Integer.valueOf(1).toString()));
            nameValuePair.add(new BasicNameValuePair("device_push_registration_id", pushRegistrationID));
            nameValuePair.add(new BasicNameValuePair("device_app", Integer.valueOf(deviceApp).toString()));

            HttpResponse response;
            HttpPost httpPost;
            HttpClient httpclient = new DefaultHttpClient();


            /**
             * Check if it is a local new or old homee device
             */
            if (locationType[0].equalsIgnoreCase("local") && locationType[1].equalsIgnoreCase("initialized") && locationType[3].equalsIgnoreCase("new_homee"))
            {

                final String adress = locationType[2].substring("ws://".length());

                final String url = "http://" + adress + "/" + "access_token";

                httpPost = new HttpPost(url);

                // Credentials travel in the Authorization header while the device fields go in the
                // URL-encoded form body.
                httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

                response = httpclient.execute(httpPost);

            }
            else if (locationType[0].equalsIgnoreCase("local") && locationType[1].equalsIgnoreCase("initialized") && locationType[3].equalsIgnoreCase("old_homee"))
            {
                final String stringWithoutSecureAdress = locationType[2].substring("ws://".length());

                final String adressWithoutPort = stringWithoutSecureAdress.replace(":7681", "");

                final String url = "http://" + adressWithoutPort + ":441/login?callback=http://" + adressWithoutPort + ":441/webapp";

                httpPost = new HttpPost(url);

                List<NameValuePair> oldLoginValuePair = new ArrayList<NameValuePair>(2);

                oldLoginValuePair.add(new BasicNameValuePair("name", encodedUserName));
                // This older form carries the encoded username and the password exactly as the
                // caller gave it, not the SHA-512 hash built above.
                oldLoginValuePair.add(new BasicNameValuePair("password", unHashedPassword));
                httpPost.setEntity(new UrlEncodedFormEntity(oldLoginValuePair));

                response = httpclient.execute(httpPost);

                // This path never reaches the shared parsing at the end; it reads the body itself
                // and returns a list made only of its own code entries.
                final String responseString = EntityUtils.toString(response.getEntity());
                ArrayList<String> parametersWithSpecialHeader = new ArrayList<String>();

                // A 200 reply whose body contains the fixed error phrase still means the login
                // failed, so this test has to come before the plain success test, which would
                // otherwise match the same reply and report code=900.
                if (!TextUtils.isEmpty(responseString) && responseString.contains("leider sind deine Eingaben falsch") && response.getStatusLine().getStatusCode() == 200)
                {

                    parametersWithSpecialHeader.add("code=401"); //bad credentials
                    return parametersWithSpecialHeader;


                }
                else if (!TextUtils.isEmpty(responseString) && response.getStatusLine().getStatusCode() == 200)
                {
                    // Any other non-empty 200 body counts as success: the list holds code=900 and
                    // a homee_ip entry with the port-free host, e.g. homee_ip=host.
                    parametersWithSpecialHeader.add("code=900");  //success
                    parametersWithSpecialHeader.add("homee_ip=" + adressWithoutPort); //old homee ip
                    return parametersWithSpecialHeader;
                }
                else
                {
                    // Empty bodies and every non-200 status end here as the single entry code=999.
                    parametersWithSpecialHeader.add("code=999"); //unknown error
                    return parametersWithSpecialHeader;
                }
            }
            else
            {
                final String url = "https://" + locationType[2].substring("wss://".length()) + "/" + "access_token";

                httpPost = new HttpPost(url);


                httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

                response = httpclient.execute(httpPost);

            }

            // Shared reply parsing for both access_token paths: the body is split on &, so a=1&b=2
            // becomes two entries, and code followed by the HTTP status is appended last, e.g.
            // code=200.
            final String responseString = EntityUtils.toString(response.getEntity());


            final String[] splitResponse = responseString.split("&");

            List<String> parametersWithSpecialHeader = new ArrayList<String>(Arrays.asList(splitResponse));

            parametersWithSpecialHeader.add("code=" + Integer.valueOf(response.getStatusLine().getStatusCode()).toString());

            return (ArrayList<String>) parametersWithSpecialHeader;
        }
        catch (Exception e)
        {
            // Any network or parsing exception is logged and collapses to an empty list, so a list
            // without a code entry is how callers see a failure.
            Log.e("APICoreCommunication", Log.getStackTraceString(e));
            return new ArrayList<String>();
        }
    }

    /**
     * Start a websocket connection to a mediabox
     *
     * @param mac the unique id of a mediabox
     * @param accessToken a valid access token
     */
    public void startWebsocketConnection(String mac, String boxType, String accessToken)
    {
        // Stays empty unless the connection path reports local or internet, and an empty value
        // means no connection attempt is made at all.
        String wsuri = "";

        String[] changedUrlPath;

        if (boxType.equalsIgnoreCase("koala"))
        {
            changedUrlPath = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, mac, "", boxType, ".koalabox.net");
        }
        else
        {
            changedUrlPath = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, mac, "", boxType, "");
        }

        if (changedUrlPath[0].equalsIgnoreCase("local"))
        {
            wsuri = changedUrlPath[2];
            wsuri = wsuri + "/connection?access_token=" + accessToken;

        }
        else if (changedUrlPath[0].equalsIgnoreCase("internet"))
        {
            wsuri = changedUrlPath[2];
            wsuri = wsuri + "/connection?access_token=" + accessToken;

        }

        if (wsuri.length() > 0)
        {
            // The handler gets the finished URI together with the fixed string v2.
            websocketHandler.startWebsocketConnection(wsuri, "v2");
        }

    }

    /**
     * Close the websocket connection to the mediabox
     *
     */
    public void disconnectWebsocketConnection()
    {
        websocketHandler.disconnectWebsocketConnection();
    }

    /**
     * Handles a payload like a received websocket message and broadcasts it. Use only for simulations mode for demos.
     */
    public void addDataForSimulationMode(String message)
    {
        try {
            // A fresh queue handler processes the message as if it had come from the socket, with
            // the singleton passed in, and only afterwards is the same text broadcast as a
            // payload.
            WebsocketQueueHandlerBackground handler = new WebsocketQueueHandlerBackground(mySpplicationContext);
            handler.handleIncomingData(message, api);
            //send broadcast

            Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            // Every simulation broadcast in this class uses this shape: the shared action, the
            // payload message type, and the JSON text under the payload key.
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, message);
            mySpplicationContext.sendBroadcast(i);
        }catch (Exception e){
            // Exceptions from handling or broadcasting are printed and swallowed; the caller gets
            // no signal that the message was not delivered.
            e.printStackTrace();
        }
    }

    /**
     * Returns the messageType of the websocket response message, more informations in WebsocketMessageHandler.
     */
    public int getWebsocketMessageType(final String message){
        // A new parser is built per call and the type number comes straight from
        // JSONParser.getMessageType, with no caching or checks here.
        final JSONParser jsonParser = new JSONParser();
        return jsonParser.getMessageType(message);
    }

    /**
     * Call this method to read the status that homee has the same data as the local data
     *
     * @param isSimulationMode true if the demo mode is aktiv
     * @return 1 on Error and 0 on success
     */
    public int startUpdate(boolean isSimulationMode)
    {
        // Live mode sends POST:update and returns 0 only when the socket handler returns command
        // id 0; any other id, and simulation mode in every case, fall through to 1.
        if (isSimulationMode == false)
        {
            String message = "POST:update";
            int command_id = websocketHandler.sendTextMessage(message);
            if (command_id == 0)
            {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Call this method to read all groups, nodes, relationschips, homeegrams and users in one time
     *
     * @param isSimulationMode true if the demo mode is aktiv
     * @return 1 on Error and 0 on success
     */
    public int getAll(boolean isSimulationMode)
    {
        // GET:all asks for every collection in one command. The result follows the same rule as
        // startUpdate: 0 only for command id 0, and 1 for any other id or for simulation mode.
        if (isSimulationMode == false)
        {
            String message = "GET:all";
            int command_id = websocketHandler.sendTextMessage(message);
            if (command_id == 0)
            {
                return 0;
            }
        }


        return 1;
    }

    /**
     * Call this method to read all users
     *
     * @param isSimulationMode true if the demo mode is aktiv
     * @return 1 on Error and 0 on success
     */
    public int getAllUsers(boolean isSimulationMode)
    {

        // Live mode maps command id 0 to 0 and any other id to 1.
        if (isSimulationMode == false)
        {
            String message = "GET:users";
            int command_id = websocketHandler.sendTextMessage(message);
            if (command_id == 0)
            {
                return 0;
            }
            else {
                return 1;
            }
        }
        else {
            // Simulation answers from the local store: the stored users are turned into JSON and
            // broadcast as if the box had replied, and the method then returns 1.
            Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createUsersJSONString(apiLocalData.getUsers()));
            mySpplicationContext.sendBroadcast(i);
        }

        return 1;
    }

    /**
     * Use this method to update the push registration id.
     *
     * @param userID the user id of the user
     * @param pushRegistrationID a unique push registration key from google or apple
     * @param isSimulationMode is demo mode enabled.
     * @return 1 on success and 0 on error
     */
    public int updatePushRegistrationID(final int userID, final String pushRegistrationID, final boolean isSimulationMode)
    {
        // The phone's own hardware id selects which of the user's registered devices receives the
        // new push id.
        final String hardwareID = Functions.getDeviceUID(mySpplicationContext);
        final User selectedUser = apiLocalData.getUser(userID);
        Device selectedDevice = null;

        if (selectedUser != null)
        {
            // There is no break, so if several devices share this hardware id, compared ignoring
            // case, the last one in the list is the one used.
            for (Device oneDevice : selectedUser.getDevices())
            {
                if (oneDevice.getHardwareID().equalsIgnoreCase(hardwareID))
                {
                    selectedDevice = oneDevice;
                }
            }
        }

        // Nothing is sent in simulation mode, for a user missing from local data, when no device
        // matches, or for an empty registration id; each of those cases returns 0.
        if (isSimulationMode == false && selectedUser != null && selectedDevice != null && pushRegistrationID.length() > 0)
        {
            // E.g. user 4 with device 12 and id R gives
            // PUT:users/4/devices/12?push_registration_id= followed by R after encodeUTF.
            String url = "PUT:users/" + Integer.valueOf(userID).toString() + "/devices/" + Integer.valueOf(selectedDevice.getDeviceID()).toString() + "?push_registration_id=" + Functions.encodeUTF(pushRegistrationID);

            int command_id = websocketHandler.sendTextMessage(url);
            // Here a non-zero command id returns 1 and command id 0 returns 0, the reverse of the
            // mapping in most other command methods of this class.
            if (command_id != 0)
            {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Use this method remove a device from the userD device list.
     *
     * @param userID the user id of the user
     * @param deviceID a unique device id. Use getAll nor GetAllUsers to get a list of all devices
     * @param isSimulationMode is demo mode enabled.
     * @return 1 on success and 0 on error
     */
    public int removeDevice(final int userID, final int deviceID, final boolean isSimulationMode)
    {
        // Simulation mode sends nothing and returns 0. In live mode the command id alone decides:
        // non-zero gives 1, zero gives 0. E.g. user 4 and device 12 give
        // DELETE:users/4/devices/12.
        if (isSimulationMode == false)
        {
            final String url = "DELETE:users/" + Integer.valueOf(userID).toString() + "/devices/" + Integer.valueOf(deviceID).toString();
            final int command_id = websocketHandler.sendTextMessage(url);
            if (command_id != 0)
            {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Use this method remove all devices from the userD device list.
     *
     * @param userID the user id of the user
     * @param isSimulationMode is demo mode enabled.
     * @return 1 on success and 0 on error
     */
    public int removeAllDeviceFromOneUser(final int userID, final boolean isSimulationMode)
    {
        if (isSimulationMode == false)
        {
            // Same path as removeDevice without a device id, addressing the user's whole device
            // list, e.g. DELETE:users/4/devices; the result rule is the same.
            final String url = "DELETE:users/" + Integer.valueOf(userID).toString() + "/devices";
            final int command_id = websocketHandler.sendTextMessage(url);
            if (command_id != 0)
            {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Use this method to update a device of the userD device list.
     *
     * @param device the device item
     * @param isSimulationMode is demo mode enabled.
     * @return 1 on success and 0 on error
     */
    public int updateDevice(final Device device ,final boolean isSimulationMode)
    {
        // Simulation mode and a null device both return 1 at once, and a user missing from the
        // local store falls through to the final return of 0.
        if (isSimulationMode == false && device != null)
        {
            final User selectedUser = apiLocalData.getUser(device.getUserID());
            Device previouseDevice = null;
            if (selectedUser != null)
            {
                // Searches the owner's stored devices for the same device id and stops at the
                // first match; a deep value copy of it becomes the baseline for the comparisons
                // below.
                for (Device oneDevice : selectedUser.getDevices())
                {
                    if (oneDevice.getDeviceID() == device.getDeviceID())
                    {
                        previouseDevice = oneDevice.getDeepValueCopy();
                        break;
                    }

                }

                String url = null;
                // Tracks whether ? has been used yet: the first added parameter opens the query
                // and later ones are joined with &.
                boolean firstConnection = true;

                if (previouseDevice != null)
                {
                    url = "PUT:users/" + selectedUser.getUserID() + "/devices/" + device.getDeviceID();

                    // The caller's name is compared as plain text against the stored name after
                    // decodeUTF, so only a real change adds the name parameter.
                    if (!TextUtils.equals(device.getName(), Functions.decodeUTF(previouseDevice.getName())))
                    {
                        url = url + "?name=" + Functions.encodeUTF(device.getName());
                        firstConnection = false;
                    }

                    // The push id gets ? when the name was unchanged and & after a name change. If
                    // neither field changed, the bare PUT:users/<user>/devices/<device> path is
                    // still sent.
                    if (!TextUtils.equals(device.getPushRegistrationID(), Functions.decodeUTF(previouseDevice.getPushRegistrationID())) && firstConnection)
                    {
                        url = url + "?push_registration_id=" + Functions.encodeUTF(device.getPushRegistrationID());
                    }
                    else if (!TextUtils.equals(device.getPushRegistrationID(), Functions.decodeUTF(previouseDevice.getPushRegistrationID())))
                    {
                        url = url + "&push_registration_id=" + Functions.encodeUTF(device.getPushRegistrationID());
                    }
                }
                else
                {
                    // Without a stored device both fields are always sent, e.g.
                    // PUT:users/4/devices/12?name=N&push_registration_id=R, with both values
                    // passed through encodeUTF.
                    url = "PUT:users/" + selectedUser.getUserID() + "/devices/" + device.getDeviceID() + "?name=" + Functions.encodeUTF(device.getName()) + "&push_registration_id=" + Functions.encodeUTF(device.getPushRegistrationID());
                }

                final int command_id = websocketHandler.sendTextMessage(url);
                // Command id 0 returns 0 and any other id returns 1.
                if (command_id == 0)
                {
                    return 0;
                }
                return 1;
            }
        }
        else
        {
            return 1;
        }

        return 0;
    }

    /**
     * Use this method to create the first user. It is only locally reachable.
     *
     * @param username the user name of the user
     * @param forname the forname of the user
     * @param surname the surname of the user
     * @param userImage the profil image of the user encoded with utf and base64
     * @param password the password of the user
     * @param uniqueBoxID the unique id of the box. This method is only local useable.
     * @param boxType the type of the box
     * @return return the http body on error or on success and contains always the result code of the operation.
     */
    public ArrayList<String> createFirstUser(final String username, final String forname, final String surname, final String userImage, final String password, String uniqueBoxID, String boxType)
    {
        try
        {
            // Unlike authentification, the password is always hashed here, with the same SHA-512
            // hex encoding, giving 128 hex characters.
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(password.getBytes());
            byte[] bytes = md.digest();
            StringBuilder buffer = new StringBuilder();
            for (byte oneByte : bytes)
            {
                buffer.append(Integer.toString((oneByte & 0xff) + 0x100, 16).substring(1));
            }

            final String hashedPassword = buffer.toString();

            String[] changedUrlPath;

            if (boxType.equalsIgnoreCase("koala"))
            {

                changedUrlPath = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, uniqueBoxID, "", boxType, ".koalabox.net");
            }
            else
            {
                changedUrlPath = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, uniqueBoxID, "", boxType, "");
            }

            // username and the hex hash are always sent; forename, surname and image are added
            // only when non-empty, and every value is sent as given, without encodeUTF.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
            nameValuePair.add(new BasicNameValuePair("username", username));
            nameValuePair.add(new BasicNameValuePair("password", hashedPassword));

            if (!TextUtils.isEmpty(forname))
            {
                nameValuePair.add(new BasicNameValuePair("forename", forname));
            }

            if (!TextUtils.isEmpty(surname))
            {
                nameValuePair.add(new BasicNameValuePair("surname", surname));
            }

            if (!TextUtils.isEmpty(userImage))
            {
                nameValuePair.add(new BasicNameValuePair("image", userImage));
            }

            final HttpClient httpclient = new DefaultHttpClient();
            String url = "";
            HttpPost httpPost;

            if (changedUrlPath[0].equalsIgnoreCase("local") && changedUrlPath[1].equalsIgnoreCase("uninitialized"))
            {
                url = changedUrlPath[2];
                url = url.substring("ws://".length());

                url = "http://" + url + "/users";

                httpPost = new HttpPost(url);

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                HttpResponse response = httpclient.execute(httpPost);
                final String responseString = EntityUtils.toString(response.getEntity());

                // The reply body is split on & and the HTTP status is appended as a code entry, so
                // e.g. a 201 reply ends with code=201.
                final String[] splitResponse = responseString.split("&");

                List<String> parametersWithSpecialHeader = new ArrayList<String>(Arrays.asList(splitResponse));

                parametersWithSpecialHeader.add("code=" + Integer.valueOf(response.getStatusLine().getStatusCode()).toString()); //User created successfully or an error

                return (ArrayList<String>) parametersWithSpecialHeader;
            }
            else
            {
                httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                HttpResponse response = httpclient.execute(httpPost);
                final String responseString = EntityUtils.toString(response.getEntity());

                final String[] splitResponse = responseString.split("&");

                List<String> parametersWithSpecialHeader = new ArrayList<String>(Arrays.asList(splitResponse));

                parametersWithSpecialHeader.add("code=" + Integer.valueOf(response.getStatusLine().getStatusCode()).toString()); //User created successfully or an error

                return (ArrayList<String>) parametersWithSpecialHeader;
            }

        }
        catch (Exception e)
        {
            // Any failure, from hashing through the request and reading the reply, returns an
            // empty list with no code entry, and nothing is logged.
            return new ArrayList<String>();
        }
    }

    /**
     * Use this method to delete all users exesped the first user. It is only locally reachable.
     *
     * @param uniqueBoxID the unique id of the box. This method is only local useable.
     * @param boxType the type of the box
     * @return return the http body on error or on success and contains always the result code of the operation.
     */
    public ArrayList<String> deleteAllUsers(String uniqueBoxID, String boxType)
    {
        try
        {
            String[] changedUrlPath;

            if (boxType.equalsIgnoreCase("koala"))
            {
                changedUrlPath = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, uniqueBoxID, "", boxType, ".koalabox.net");
            }
            else
            {
                changedUrlPath = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, uniqueBoxID, "", boxType, "");
            }

            final HttpClient httpclient = new DefaultHttpClient();
            String url = "";
            HttpDelete httpDelete;

            if (changedUrlPath[0].equalsIgnoreCase("local") && changedUrlPath[1].equalsIgnoreCase("initialized") && changedUrlPath[3].equalsIgnoreCase("new_homee"))
            {
                url = changedUrlPath[2];
                url = url.substring("ws://".length());
                url = "http://" + url + "/users";

                httpDelete = new HttpDelete(url);
                final HttpResponse response = httpclient.execute(httpDelete);
                final String responseString = EntityUtils.toString(response.getEntity());

                final String[] splitResponse = responseString.split("&");

                List<String> parametersWithSpecialHeader = new ArrayList<String>(Arrays.asList(splitResponse));


                parametersWithSpecialHeader.add("code=" + Integer.valueOf(response.getStatusLine().getStatusCode()).toString());


                return (ArrayList<String>) parametersWithSpecialHeader;
            }
            else if (changedUrlPath[0].equalsIgnoreCase("local") && changedUrlPath[1].equalsIgnoreCase("initialized") && changedUrlPath[3].equalsIgnoreCase("old_homee"))
            {
                final String stringWithoutSecureAdress = changedUrlPath[2].substring("ws://".length());

                final String adressWithoutPort = stringWithoutSecureAdress.replace(":7681", "");

                url = "http://" + adressWithoutPort + ":441/api/1/users/reset";

                httpDelete = new HttpDelete(url);
                final HttpResponse response = httpclient.execute(httpDelete);
                final String responseString = EntityUtils.toString(response.getEntity());

                final String[] splitResponse = responseString.split("&");

                List<String> parametersWithSpecialHeader = new ArrayList<String>(Arrays.asList(splitResponse));

                // Here the code entry depends on the body text rather than the status line: only a
                // body containing 200 gets the real status appended, and any other body gets
                // code=403.
                if (responseString.contains("200"))
                {
                    parametersWithSpecialHeader.add("code=" + Integer.valueOf(response.getStatusLine().getStatusCode()).toString());
                }
                else
                {
                    parametersWithSpecialHeader.add("code=403"); //Without permission to delete users
                }


                return (ArrayList<String>) parametersWithSpecialHeader;
            }
            else
            {
                // This branch appends no code entry at all, so the returned list holds only the
                // pieces of the split body.
                httpDelete = new HttpDelete(url);
                final HttpResponse response = httpclient.execute(httpDelete);
                final String responseString = EntityUtils.toString(response.getEntity());

                final String[] splitResponse = responseString.split("&");

                final List<String> parametersWithSpecialHeader = new ArrayList<String>(Arrays.asList(splitResponse));

                return (ArrayList<String>) parametersWithSpecialHeader;
            }

        }
        catch (Exception e)
        {
            // Exceptions give an empty list without logging.
            return new ArrayList<String>();
        }
    }

    /**
     * Add a new user to a mediabox
     *
     * @param username is the username of the new user
     * @param forename  is the forname of the new user
     * @param surname  is the surname of the new user
     * @param email is the email of the new user
     * @param phone is the phone oft the new user
     * @param image is the image oft the new user or empty string
     * @param userPassword is the user's password
     * @param role specifies which role the user has. More info in the api description
     * @param userType is the user type. More info in API description
     * @return 1 on error or 0 on success
     */
    public int addUser(final String username, final String forename, final String surname, final String email, final String phone, final String image, final String userPassword, final int role, final int userType, final boolean isSimulationMode)
    {

        // Simulation mode returns 0 at once, without touching local data or broadcasting anything.
        if (isSimulationMode == false)
        {
            final String firstConnection = "POST:";
            // username is always present, so it opens the query and every optional field below is
            // joined with &.
            String url = firstConnection + "users?username=" + Functions.encodeUTF(username);

            // Each optional text field is passed through encodeUTF and added only when it is
            // non-empty; empty or null values are left out.
            if (!TextUtils.isEmpty(forename))
            {
                url = url + "&forename=" + Functions.encodeUTF(forename);
            }

            if (!TextUtils.isEmpty(surname))
            {
                url = url + "&surname=" + Functions.encodeUTF(surname);
            }

            if (!TextUtils.isEmpty(email))
            {
                url = url + "&email=" + Functions.encodeUTF(email);
            }

            if (!TextUtils.isEmpty(phone))
            {
                url = url + "&phone=" + Functions.encodeUTF(phone);
            }

            if (!TextUtils.isEmpty(image))
            {
                url = url + "&image=" + Functions.encodeUTF(image);
            }

            // A non-empty password is sent as its SHA-512 hex digest. If hashing throws, the error
            // is logged and the command goes out without a password field.
            if (!TextUtils.isEmpty(userPassword))
            {
                //hash password
                try
                {
                    MessageDigest md = MessageDigest.getInstance("SHA-512");
                    md.update(userPassword.getBytes());
                    byte[] bytes = md.digest();
                    StringBuilder buffer = new StringBuilder();
                    for (byte oneByte : bytes)
                    {
                        buffer.append(Integer.toString((oneByte & 0xff) + 0x100, 16).substring(1));
                    }

                    final String password = buffer.toString();

                    url = url + "&password=" + password;
                }
                catch (Exception e)
                {
                    Log.e("APICoreCommunication", "hash user password");
                }
            }

            // role and type use 0 to mean not set: 0 leaves the field out, any other value is sent
            // as a decimal number.
            if (role != 0)
            {
                url = url + "&role=" + Integer.valueOf(role).toString();
            }

            if (userType != 0)
            {
                url = url + "&type=" + Integer.valueOf(userType).toString();
            }

            // Command id 0 gives 0, any other id gives 1.
            int command_id = websocketHandler.sendTextMessage(url);

            if (command_id == 0)
            {
                return 0;
            }
            return 1;

        }
        else
        {
            return 0;
        }
    }

    /**
     * Use this method to update a user.
     *
     * @param userID  is the id of the user which should be updated
     * @param username is the new user name
     * @param forename  is the new for name
     * @param surname  is the new surname
     * @param image is the new image oft the user or empty string
     * @param homeeImage is the new homee image or empty string
     * @param homeeName is the new homee name or empty string
     * @param email is the new email
     * @param phone is the new phone number
     * @param access to check which attribute can be visible to user. More info in api description
     * @param context for geting user values before changing
     * @param userPassword is the user's password
     * @param role specifies which role the user has. More info in the api description
     * @param userType is the user type. More info in API description
     * @return 1 on error or 0 on success
     */
    public int updateUser(final int userID, final String username, final String forename, final String surname, final String image, final String homeeImage, final String homeeName, final String email, final String phone, final int access, final String userPassword, final int role, final int userType, final boolean isSimulationMode, final Context context)
    {
        // Simulation mode and a user id missing from local data both return 0 without sending
        // anything.
        if (isSimulationMode == false)
        {
            boolean firstConnection = true;
            // The stored user is read through the context passed in, not through the apiLocalData
            // field, and it is the baseline every field below is compared with.
            User userValuesBeforeChanging = APILocalData.getAPILocalDataReference(context).getUser(userID);


            if (userValuesBeforeChanging != null)
            {
                // Same ? then & scheme as elsewhere: e.g. only email and phone changed on user 4
                // gives PUT:users/4?email=E&phone=P&role=R, with role always last.
                String url = "PUT:users/" + Integer.valueOf(userID).toString();

                // Text fields count as changed only when non-empty and different, ignoring case,
                // from the decoded stored value, so an empty argument never clears a stored field.
                if (!TextUtils.isEmpty(username) && !username.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getUsername())))
                {
                    url = url + "?username=" + Functions.encodeUTF(username);
                    firstConnection = false;
                }

                if (!TextUtils.isEmpty(forename) && !forename.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getForename())) && firstConnection)
                {
                    url = url + "?forename=" + Functions.encodeUTF(forename);
                    firstConnection = false;
                }
                else if (!TextUtils.isEmpty(forename) && !forename.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getForename())))
                {
                    url = url + "&forename=" + Functions.encodeUTF(forename);
                    firstConnection = false;
                }

                if (!TextUtils.isEmpty(surname) && !surname.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getSurname())) && firstConnection)
                {
                    url = url + "?surname=" + Functions.encodeUTF(surname);
                    firstConnection = false;
                }
                else if (!TextUtils.isEmpty(surname) && !surname.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getSurname())))
                {
                    url = url + "&surname=" + Functions.encodeUTF(surname);
                    firstConnection = false;
                }

                if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getEmail())) && firstConnection)
                {
                    url = url + "?email=" + Functions.encodeUTF(email);
                    firstConnection = false;
                }
                else if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getEmail())))
                {
                    url = url + "&email=" + Functions.encodeUTF(email);
                    firstConnection = false;
                }

                if (!TextUtils.isEmpty(phone) && !phone.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getPhone())) && firstConnection)
                {
                    url = url + "?phone=" + Functions.encodeUTF(phone);
                    firstConnection = false;
                }
                else if (!TextUtils.isEmpty(phone) && !phone.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getPhone())))
                {
                    url = url + "&phone=" + Functions.encodeUTF(phone);
                    firstConnection = false;
                }

                // access is compared as a number, so any difference, including a change to 0, is
                // sent.
                if (access != userValuesBeforeChanging.getAccess() && firstConnection)
                {
                    url = url + "?access=" + Integer.valueOf(access).toString();
                    firstConnection = false;
                }
                else if (access != userValuesBeforeChanging.getAccess())
                {
                    url = url + "&access=" + Integer.valueOf(access).toString();
                    firstConnection = false;
                }

                if (!TextUtils.isEmpty(image) && !image.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getImage())) && firstConnection)
                {
                    url = url + "?image=" + Functions.encodeUTF(image);
                    firstConnection = false;
                }
                else if (!TextUtils.isEmpty(image) && !image.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getImage())))
                {
                    url = url + "&image=" + Functions.encodeUTF(image);
                    firstConnection = false;
                }



                if (!TextUtils.isEmpty(homeeImage) && !homeeImage.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getHomeeImage())) && firstConnection)
                {
                    url = url + "?homee_image=" + Functions.encodeUTF(homeeImage);
                    firstConnection = false;
                }
                else if (!TextUtils.isEmpty(homeeImage) && !homeeImage.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getHomeeImage())))
                {
                    url = url + "&homee_image=" + Functions.encodeUTF(homeeImage);
                    firstConnection = false;
                }


                if (!TextUtils.isEmpty(homeeName) && !homeeName.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getHomeeName())) && firstConnection)
                {
                    url = url + "?homee_name=" + Functions.encodeUTF(homeeName);
                    firstConnection = false;
                }
                else if (!TextUtils.isEmpty(homeeName) && !homeeName.equalsIgnoreCase(Functions.decodeUTF(userValuesBeforeChanging.getHomeeName())))
                {
                    url = url + "&homee_name=" + Functions.encodeUTF(homeeName);
                    firstConnection = false;
                }

                // A non-empty password is always sent as its hash, since there is nothing stored
                // to compare it with; the two branches differ only in using ? or & before it.
                if (!TextUtils.isEmpty(userPassword) && firstConnection)
                {
                    //hash password
                    try
                    {
                        MessageDigest md = MessageDigest.getInstance("SHA-512");
                        md.update(userPassword.getBytes());
                        byte[] bytes = md.digest();
                        StringBuilder buffer = new StringBuilder();
                        for (byte oneByte : bytes)
                        {
                            buffer.append(Integer.toString((oneByte & 0xff) + 0x100, 16).substring(1));
                        }

                        final String password = buffer.toString();

                        url = url + "?password=" + password;

                        firstConnection = false;
                    }
                    catch (Exception e)
                    {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }
                else if (!TextUtils.isEmpty(userPassword) && !firstConnection)
                {
                    //hash password
                    try
                    {
                        MessageDigest md = MessageDigest.getInstance("SHA-512");
                        md.update(userPassword.getBytes());
                        byte[] bytes = md.digest();
                        StringBuilder buffer = new StringBuilder();
                        for (byte oneByte : bytes)
                        {
                            buffer.append(Integer.toString((oneByte & 0xff) + 0x100, 16).substring(1));
                        }

                        final String password = buffer.toString();

                        url = url + "&password=" + password;

                        firstConnection = false;
                    }
                    catch (Exception e)
                    {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }

                // type is sent whenever it is above 0, without being compared to the stored value;
                // 0 or less leaves it out.
                if (userType > 0 && firstConnection)
                {
                    url = url + "?type=" + Integer.valueOf(userType).toString();

                    firstConnection = false;
                }
                else if (userType > 0 && !firstConnection)
                {
                    url = url + "&type=" + Integer.valueOf(userType).toString();
                    firstConnection = false;
                }

                // role is appended on every call, changed or not, so this overload never sends a
                // bare PUT:users/<id> path.
                if (firstConnection)
                {
                    url = url + "?role=" + Integer.valueOf(role).toString();
                }
                else
                {
                    url = url + "&role=" + Integer.valueOf(role).toString();
                }

                // Command id 0 returns 0, any other id returns 1.
                int command_id = websocketHandler.sendTextMessage(url);
                if (command_id == 0)
                {
                    return 0;
                }
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            return 0;
        }
    }

    /**
     * Use this method to update a user.
     *
     * @param user  is the user which should be updated
     * @param userPassword is the user's password
     * @param context for geting user values before changing
     * @return 1 on error or 0 on success
     */
    public int updateUser(final User user, final String userPassword, final boolean isSimulationMode, final Context context)
    {
        // Same result rules as the field-by-field overload: simulation mode or an unknown user id
        // return 0 without sending.
        if (isSimulationMode == false)
        {
            boolean firstConnection = true;
            // The stored user is looked up by the id inside the passed object, and that stored
            // copy is the baseline for every comparison below.
            User userValuesBeforeChanging = APILocalData.getAPILocalDataReference(context).getUser(user.getUserID());
            if (userValuesBeforeChanging != null)
            {
                String url = "PUT:users/" + Integer.valueOf(user.getUserID()).toString();


                // The username is compared ignoring case and only when non-empty. Unlike the other
                // overload, stored values here are compared as stored, without decodeUTF.
                if (!TextUtils.isEmpty(user.getUsername()) && !user.getUsername().equalsIgnoreCase(userValuesBeforeChanging.getUsername()))
                {
                    url = url + "?username=" + Functions.encodeUTF(user.getUsername());
                    firstConnection = false;
                }

                // These fields use TextUtils.equals with no emptiness test, so a field the caller
                // emptied differs from stored text and is sent as a change.
                if (!TextUtils.equals(user.getForename(), userValuesBeforeChanging.getForename()) && firstConnection)
                {
                    url = url + "?forename=" + Functions.encodeUTF(user.getForename());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(user.getForename(), userValuesBeforeChanging.getForename()))
                {
                    url = url + "&forename=" + Functions.encodeUTF(user.getForename());
                    firstConnection = false;
                }

                if (!TextUtils.equals(user.getSurname(), userValuesBeforeChanging.getSurname()) && firstConnection)
                {
                    url = url + "?surname=" + Functions.encodeUTF(user.getSurname());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(user.getSurname(), userValuesBeforeChanging.getSurname()))
                {
                    url = url + "&surname=" + Functions.encodeUTF(user.getSurname());
                    firstConnection = false;
                }

                if (!TextUtils.equals(user.getEmail(), userValuesBeforeChanging.getEmail()) && firstConnection)
                {
                    url = url + "?email=" + Functions.encodeUTF(user.getEmail());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(user.getEmail(), userValuesBeforeChanging.getEmail()))
                {
                    url = url + "&email=" + Functions.encodeUTF(user.getEmail());
                    firstConnection = false;
                }

                if (!TextUtils.equals(user.getPhone(), userValuesBeforeChanging.getPhone()) && firstConnection)
                {
                    url = url + "?phone=" + Functions.encodeUTF(user.getPhone());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(user.getPhone(), userValuesBeforeChanging.getPhone()))
                {
                    url = url + "&phone=" + Functions.encodeUTF(user.getPhone());
                    firstConnection = false;
                }

                if (user.getAccess() != userValuesBeforeChanging.getAccess() && firstConnection)
                {
                    url = url + "?access=" + Integer.valueOf(user.getAccess()).toString();
                    firstConnection = false;
                }
                else if (user.getAccess() != userValuesBeforeChanging.getAccess())
                {
                    url = url + "&access=" + Integer.valueOf(user.getAccess()).toString();
                    firstConnection = false;
                }

                if (!TextUtils.equals(user.getImage(), userValuesBeforeChanging.getImage()) && firstConnection)
                {
                    url = url + "?image=" + Functions.encodeUTF(user.getImage());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(user.getImage(), userValuesBeforeChanging.getImage()))
                {
                    url = url + "&image=" + Functions.encodeUTF(user.getImage());
                    firstConnection = false;
                }

                if (!TextUtils.equals(user.getHomeeImage(), userValuesBeforeChanging.getHomeeImage()) && firstConnection)
                {
                    url = url + "?homee_image=" + Functions.encodeUTF(user.getHomeeImage());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(user.getHomeeImage(), userValuesBeforeChanging.getHomeeImage()))
                {
                    url = url + "&homee_image=" + Functions.encodeUTF(user.getHomeeImage());
                    firstConnection = false;
                }

                if (!TextUtils.equals(user.getHomeeName(), userValuesBeforeChanging.getHomeeName()) && firstConnection)
                {
                    url = url + "?homee_name=" + Functions.encodeUTF(user.getHomeeName());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(user.getHomeeName(), userValuesBeforeChanging.getHomeeName()))
                {
                    url = url + "&homee_name=" + Functions.encodeUTF(user.getHomeeName());
                    firstConnection = false;
                }

                // The four push-notification settings are ints compared directly with the stored
                // ones; each differing value is added after ? or & depending on what came before
                // it.
                if (user.getCubePushNotifications() != userValuesBeforeChanging.getCubePushNotifications() && firstConnection)
                {
                    url = url + "?cube_push_notifications=" + Integer.valueOf(user.getCubePushNotifications()).toString();
                    firstConnection = false;
                }
                else if (user.getCubePushNotifications() != userValuesBeforeChanging.getCubePushNotifications())
                {
                    url = url + "&cube_push_notifications=" + Integer.valueOf(user.getCubePushNotifications()).toString();
                    firstConnection = false;
                }

                if (user.getWarningPushNotifications() != userValuesBeforeChanging.getWarningPushNotifications() && firstConnection)
                {
                    url = url + "?warning_push_notifications=" + Integer.valueOf(user.getWarningPushNotifications()).toString();
                    firstConnection = false;
                }
                else if (user.getWarningPushNotifications() != userValuesBeforeChanging.getWarningPushNotifications())
                {
                    url = url + "&warning_push_notifications=" + Integer.valueOf(user.getWarningPushNotifications()).toString();
                    firstConnection = false;
                }

                if (user.getNodePushNotifications() != userValuesBeforeChanging.getNodePushNotifications() && firstConnection)
                {
                    url = url + "?node_push_notifications=" + Integer.valueOf(user.getNodePushNotifications()).toString();
                    firstConnection = false;
                }
                else if (user.getNodePushNotifications() != userValuesBeforeChanging.getNodePushNotifications())
                {
                    url = url + "&node_push_notifications=" + Integer.valueOf(user.getNodePushNotifications()).toString();
                    firstConnection = false;
                }

                if (user.getUpdatePushNotifications() != userValuesBeforeChanging.getUpdatePushNotifications() && firstConnection)
                {
                    url = url + "?update_push_notifications=" + Integer.valueOf(user.getUpdatePushNotifications()).toString();
                    firstConnection = false;
                }
                else if (user.getUpdatePushNotifications() != userValuesBeforeChanging.getUpdatePushNotifications())
                {
                    url = url + "&update_push_notifications=" + Integer.valueOf(user.getUpdatePushNotifications()).toString();
                    firstConnection = false;
                }

                // The password is never compared; any non-empty value is hashed and sent, and an
                // empty one leaves the field out.
                if (!TextUtils.isEmpty(userPassword) && firstConnection)
                {
                    //hash password
                    try
                    {
                        MessageDigest md = MessageDigest.getInstance("SHA-512");
                        md.update(userPassword.getBytes());
                        byte[] bytes = md.digest();
                        StringBuilder buffer = new StringBuilder();
                        for (byte oneByte : bytes)
                        {
                            buffer.append(Integer.toString((oneByte & 0xff) + 0x100, 16).substring(1));
                        }

                        final String password = buffer.toString();

                        url = url + "?password=" + password;

                        firstConnection = false;
                    }
                    catch (Exception e)
                    {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }
                else if (!TextUtils.isEmpty(userPassword) && !firstConnection)
                {
                    //hash password
                    try
                    {
                        MessageDigest md = MessageDigest.getInstance("SHA-512");
                        md.update(userPassword.getBytes());
                        byte[] bytes = md.digest();
                        StringBuilder buffer = new StringBuilder();
                        for (byte oneByte : bytes)
                        {
                            buffer.append(Integer.toString((oneByte & 0xff) + 0x100, 16).substring(1));
                        }

                        final String password = buffer.toString();

                        url = url + "&password=" + password;

                        firstConnection = false;
                    }
                    catch (Exception e)
                    {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }


                // Unlike the other overload, type and role are sent only when they differ from the
                // stored user. When nothing differs at all, the bare PUT:users/<id> path is still
                // sent.
                if (user.getType() != userValuesBeforeChanging.getType() && firstConnection)
                {
                    url = url + "?type=" + Integer.valueOf(user.getType()).toString();
                    firstConnection = false;
                }
                else if (user.getType() != userValuesBeforeChanging.getType())
                {
                    url = url + "&type=" + Integer.valueOf(user.getType()).toString();
                    firstConnection = false;
                }

                if (user.getRole() != userValuesBeforeChanging.getRole() && firstConnection)
                {
                    url = url + "?role=" + Integer.valueOf(user.getRole()).toString();
                }
                else if (user.getRole() != userValuesBeforeChanging.getRole())
                {
                    url = url + "&role=" + Integer.valueOf(user.getRole()).toString();
                }

                // Command id 0 returns 0, any other id returns 1.
                int command_id = websocketHandler.sendTextMessage(url);
                if (command_id == 0)
                {
                    return 0;
                }
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            return 0;
        }
    }


    /**
     * Use this method to delete a user.
     *
     * @param userID the user id of the user to delete
     * @return 1 on error and 0 on success
     */
    public int removeUser(final int userID, final boolean isSimulationMode)
    {
        // Simulation mode returns 0 with no local change. Live mode sends e.g. DELETE:users/4 and
        // maps command id 0 to 0 and any other id to 1.
        if (isSimulationMode == false)
        {
            String url = "DELETE:users/" + Integer.valueOf(userID).toString();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else
        {
            return 0;
        }
    }


    /**
     * Use this method to update the homee settings like time zone, location, network etc.
     *
     * @param homeeSettings all settings which could be changed
     * @return 1 on error and 0 on success
     */
    public int updateHomeeSettings(final HomeeSettings homeeSettings, final boolean isSimulationMode)
    {
        // A null settings object returns 1, while simulation mode with a non-null object returns 0
        // without sending anything.
        if (isSimulationMode == false && homeeSettings != null)
        {
            boolean firstParameter = true;

            // The ? is already in the base string, so the first added field is written with no
            // prefix and later ones with &; firstParameter records which of the two applies.
            String url = "PUT:settings?";

            // time is the first candidate, so it never needs an & prefix; it is added only when it
            // differs from the stored setting.
            if (homeeSettings.getTime() != apiLocalData.getHomeeSettings().getTime())
            {
                url = url + "time=" + Integer.valueOf(homeeSettings.getTime()).toString();
                firstParameter = false;
            }

            // address, city, zip and state are sent whenever they are non-empty, without comparing
            // to stored values and without encodeUTF.
            if (homeeSettings.getAddress().length() > 0 && firstParameter == true)
            {
                url = url + "address=" + homeeSettings.getAddress();
                firstParameter = false;
            }
            else if (homeeSettings.getAddress().length() > 0)
            {
                url = url + "&address=" + homeeSettings.getAddress();
                firstParameter = false;
            }

            if (homeeSettings.getCity().length() > 0 && firstParameter == true)
            {
                url = url + "city=" + homeeSettings.getCity();
                firstParameter = false;
            }
            else if (homeeSettings.getCity().length() > 0)
            {
                url = url + "&city=" + homeeSettings.getCity();
                firstParameter = false;
            }

            if (homeeSettings.getZip().length() > 0 && firstParameter == true)
            {
                url = url + "zip=" + homeeSettings.getZip();
                firstParameter = false;
            }
            else if (homeeSettings.getZip().length() > 0)
            {
                url = url + "&zip=" + homeeSettings.getZip();
                firstParameter = false;
            }

            if (homeeSettings.getState().length() > 0 && firstParameter == true)
            {
                url = url + "state=" + homeeSettings.getState();
                firstParameter = false;
            }
            else if (homeeSettings.getState().length() > 0)
            {
                url = url + "&state=" + homeeSettings.getState();
                firstParameter = false;
            }

            // Latitude, longitude and altitude are floats compared with !=, so any difference is
            // sent, written by Float.toString, e.g. 52.5 stays 52.5 and 7 becomes 7.0.
            if (homeeSettings.getLatitude() != apiLocalData.getHomeeSettings().getLatitude() && firstParameter == true)
            {
                url = url + "latitude=" + Float.valueOf(homeeSettings.getLatitude()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getLatitude() != apiLocalData.getHomeeSettings().getLatitude())
            {
                url = url + "&latitude=" + Float.valueOf(homeeSettings.getLatitude()).toString();
                firstParameter = false;
            }

            if (homeeSettings.getLongitude() != apiLocalData.getHomeeSettings().getLongitude() && firstParameter == true)
            {
                url = url + "longitude=" + Float.valueOf(homeeSettings.getLongitude()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getLongitude() != apiLocalData.getHomeeSettings().getLongitude())
            {
                url = url + "&longitude=" + Float.valueOf(homeeSettings.getLongitude()).toString();
                firstParameter = false;
            }

            if (homeeSettings.getAltitude() != apiLocalData.getHomeeSettings().getAltitude() && firstParameter == true)
            {
                url = url + "altitude=" + Float.valueOf(homeeSettings.getAltitude()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getAltitude() != apiLocalData.getHomeeSettings().getAltitude())
            {
                url = url + "&altitude=" + Float.valueOf(homeeSettings.getAltitude()).toString();
                firstParameter = false;
            }

            // Text settings from here on are compared ignoring case with the stored settings and
            // sent as given, without encodeUTF, when they differ.
            if (!homeeSettings.getCountry().equalsIgnoreCase(apiLocalData.getHomeeSettings().getCountry()) && firstParameter == true)
            {
                url = url + "country=" + homeeSettings.getCountry();
                firstParameter = false;
            }
            else if (!homeeSettings.getCountry().equalsIgnoreCase(apiLocalData.getHomeeSettings().getCountry()))
            {
                url = url + "&country=" + homeeSettings.getCountry();
                firstParameter = false;
            }

            if (!homeeSettings.getLanguage().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanguage()) && firstParameter == true)
            {
                url = url + "language=" + homeeSettings.getLanguage();
                firstParameter = false;
            }
            else if (!homeeSettings.getLanguage().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanguage()))
            {
                url = url + "&language=" + homeeSettings.getLanguage();
                firstParameter = false;
            }

            if (!homeeSettings.getVersion().equalsIgnoreCase(apiLocalData.getHomeeSettings().getVersion()) && firstParameter == true)
            {
                url = url + "version=" + homeeSettings.getVersion();
                firstParameter = false;
            }
            else if (!homeeSettings.getVersion().equalsIgnoreCase(apiLocalData.getHomeeSettings().getVersion()))
            {
                url = url + "&version=" + homeeSettings.getVersion();
                firstParameter = false;
            }


            // Network and device switches are int comparisons, and each differing value is written
            // as a decimal number.
            if (homeeSettings.getLanEnabled() != apiLocalData.getHomeeSettings().getLanEnabled() && firstParameter == true)
            {
                url = url + "lan_enabled=" + Integer.valueOf(homeeSettings.getLanEnabled()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getLanEnabled() != apiLocalData.getHomeeSettings().getLanEnabled())
            {
                url = url + "&lan_enabled=" + Integer.valueOf(homeeSettings.getLanEnabled()).toString();
                firstParameter = false;
            }

            if (homeeSettings.getLanDHCP() != apiLocalData.getHomeeSettings().getLanDHCP() && firstParameter == true)
            {
                url = url + "lan_dhcp=" + Integer.valueOf(homeeSettings.getLanDHCP()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getLanDHCP() != apiLocalData.getHomeeSettings().getLanDHCP())
            {
                url = url + "&lan_dhcp=" + Integer.valueOf(homeeSettings.getLanDHCP()).toString();
                firstParameter = false;
            }


            if (!homeeSettings.getLanSubNetMask().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanSubNetMask()) && firstParameter == true)
            {
                url = url + "lan_subnet_mask=" + homeeSettings.getLanSubNetMask();
                firstParameter = false;
            }
            else if (!homeeSettings.getLanSubNetMask().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanSubNetMask()))
            {
                url = url + "&lan_subnet_mask=" + homeeSettings.getLanSubNetMask();
                firstParameter = false;
            }

            if (!homeeSettings.getLanRouter().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanRouter()) && firstParameter == true)
            {
                url = url + "lan_router=" + homeeSettings.getLanRouter();
                firstParameter = false;
            }
            else if (!homeeSettings.getLanRouter().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanRouter()))
            {
                url = url + "&lan_router=" + homeeSettings.getLanRouter();
                firstParameter = false;
            }

            if (!homeeSettings.getLanDns().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanDns()) && firstParameter == true)
            {
                url = url + "lan_dns=" + homeeSettings.getLanDns();
                firstParameter = false;
            }
            else if (!homeeSettings.getLanDns().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanDns()))
            {
                url = url + "&lan_dns=" + homeeSettings.getLanDns();
                firstParameter = false;
            }




            if (homeeSettings.getWlanEnabled() != apiLocalData.getHomeeSettings().getWlanEnabled() && firstParameter == true)
            {
                url = url + "wlan_enabled=" + Integer.valueOf(homeeSettings.getWlanEnabled()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getWlanEnabled() != apiLocalData.getHomeeSettings().getWlanEnabled())
            {
                url = url + "&wlan_enabled=" + Integer.valueOf(homeeSettings.getWlanEnabled()).toString();
                firstParameter = false;
            }

            if (homeeSettings.getWlanDHCP() != apiLocalData.getHomeeSettings().getWlanDHCP() && firstParameter == true)
            {
                url = url + "wlan_dhcp=" + Integer.valueOf(homeeSettings.getWlanDHCP()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getWlanDHCP() != apiLocalData.getHomeeSettings().getWlanDHCP())
            {
                url = url + "&wlan_dhcp=" + Integer.valueOf(homeeSettings.getWlanDHCP()).toString();
                firstParameter = false;
            }

            // The WLAN text settings spell out firstParameter == false in their else branch; after
            // the if before it, this selects the same cases as the plain else used for the other
            // fields.
            if (!homeeSettings.getWlanIPAddress().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanIPAddress()) && firstParameter == true)
            {
                url = url + "wlan_ip_address=" + homeeSettings.getWlanIPAddress();
                firstParameter = false;
            }
            else if (!homeeSettings.getWlanIPAddress().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanIPAddress()) && firstParameter == false)
            {
                url = url + "&wlan_ip_address=" + homeeSettings.getWlanIPAddress();
                firstParameter = false;
            }


            if (!homeeSettings.getWlanSubNetMask().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSubNetMask()) && firstParameter == true)
            {
                url = url + "wlan_subnet_mask=" + homeeSettings.getWlanSubNetMask();
                firstParameter = false;
            }
            else if (!homeeSettings.getWlanSubNetMask().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSubNetMask()) && firstParameter == false)
            {
                url = url + "&wlan_subnet_mask=" + homeeSettings.getWlanSubNetMask();
                firstParameter = false;
            }

            if (!homeeSettings.getWlanRouter().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanRouter()) && firstParameter == true)
            {
                url = url + "wlan_router=" + homeeSettings.getWlanRouter();
                firstParameter = false;
            }
            else if (!homeeSettings.getWlanRouter().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanRouter()) && firstParameter == false)
            {
                url = url + "&wlan_router=" + homeeSettings.getWlanRouter();
                firstParameter = false;
            }

            if (!homeeSettings.getWlanDns().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanDns()) && firstParameter == true)
            {
                url = url + "wlan_dns=" + homeeSettings.getWlanDns();
                firstParameter = false;
            }
            else if (!homeeSettings.getWlanDns().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanDns()) && firstParameter == false)
            {
                url = url + "&wlan_dns=" + homeeSettings.getWlanDns();
                firstParameter = false;
            }

            if (!homeeSettings.getWlanSSID().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSSID()) && firstParameter == true)
            {
                url = url + "wlan_ssid=" + homeeSettings.getWlanSSID();
                firstParameter = false;
            }
            else if (!homeeSettings.getWlanSSID().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSSID()) && firstParameter == false)
            {
                url = url + "&wlan_ssid=" + homeeSettings.getWlanSSID();
                firstParameter = false;
            }

            if (homeeSettings.getWlanMode() != apiLocalData.getHomeeSettings().getWlanMode() && firstParameter == true)
            {
                url = url + "wlan_mode=" + Integer.valueOf(homeeSettings.getWlanMode()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getWlanMode() != apiLocalData.getHomeeSettings().getWlanMode())
            {
                url = url + "&wlan_mode=" + Integer.valueOf(homeeSettings.getWlanMode()).toString();
                firstParameter = false;
            }


            if (homeeSettings.getRemoteAccess() != apiLocalData.getHomeeSettings().getRemoteAccess() && firstParameter == true)
            {
                url = url + "remote_access=" + Integer.valueOf(homeeSettings.getRemoteAccess()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getRemoteAccess() != apiLocalData.getHomeeSettings().getRemoteAccess())
            {
                url = url + "&remote_access=" + Integer.valueOf(homeeSettings.getRemoteAccess()).toString();
                firstParameter = false;
            }


            if (homeeSettings.getStandAloneMode() != apiLocalData.getHomeeSettings().getStandAloneMode() && firstParameter == true)
            {
                url = url + "stand_alone_mode=" + Integer.valueOf(homeeSettings.getStandAloneMode()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getStandAloneMode() != apiLocalData.getHomeeSettings().getStandAloneMode())
            {
                url = url + "&stand_alone_mode=" + Integer.valueOf(homeeSettings.getStandAloneMode()).toString();
                firstParameter = false;
            }


            if (homeeSettings.getOnline() != apiLocalData.getHomeeSettings().getOnline() && firstParameter == true)
            {
                url = url + "online=" + Integer.valueOf(homeeSettings.getOnline()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getOnline() != apiLocalData.getHomeeSettings().getOnline())
            {
                url = url + "&online=" + Integer.valueOf(homeeSettings.getOnline()).toString();
                firstParameter = false;
            }



            if (homeeSettings.getVolume() != apiLocalData.getHomeeSettings().getVolume() && firstParameter == true)
            {
                url = url + "volume=" + Integer.valueOf(homeeSettings.getVolume()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getVolume() != apiLocalData.getHomeeSettings().getVolume())
            {
                url = url + "&volume=" + Integer.valueOf(homeeSettings.getVolume()).toString();
                firstParameter = false;
            }


            if (homeeSettings.getLeds() != apiLocalData.getHomeeSettings().getLeds() && firstParameter == true)
            {
                url = url + "leds=" + Integer.valueOf(homeeSettings.getLeds()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getLeds() != apiLocalData.getHomeeSettings().getLeds())
            {
                url = url + "&leds=" + Integer.valueOf(homeeSettings.getLeds()).toString();
                firstParameter = false;
            }


            if (!homeeSettings.getName().equalsIgnoreCase(apiLocalData.getHomeeSettings().getName()) && firstParameter == true)
            {
                url = url + "name=" + homeeSettings.getName();
                firstParameter = false;
            }
            else if (!homeeSettings.getName().equalsIgnoreCase(apiLocalData.getHomeeSettings().getName()))
            {
                url = url + "&name=" + homeeSettings.getName();
                firstParameter = false;
            }


            if (!homeeSettings.getAirplay().equalsIgnoreCase(apiLocalData.getHomeeSettings().getAirplay()) && firstParameter == true)
            {
                url = url + "airplay=" + homeeSettings.getAirplay();
                firstParameter = false;
            }
            else if (!homeeSettings.getAirplay().equalsIgnoreCase(apiLocalData.getHomeeSettings().getAirplay()))
            {
                url = url + "&airplay=" + homeeSettings.getAirplay();
                firstParameter = false;
            }

            if (!homeeSettings.getDlna().equalsIgnoreCase(apiLocalData.getHomeeSettings().getDlna()) && firstParameter == true)
            {
                url = url + "dlna=" + homeeSettings.getDlna();
                firstParameter = false;
            }
            else if (!homeeSettings.getDlna().equalsIgnoreCase(apiLocalData.getHomeeSettings().getDlna()))
            {
                url = url + "&dlna=" + homeeSettings.getDlna();
                firstParameter = false;
            }


            if (!homeeSettings.getSsh().equalsIgnoreCase(apiLocalData.getHomeeSettings().getSsh()) && firstParameter == true)
            {
                url = url + "ssh=" + homeeSettings.getSsh();
                firstParameter = false;
            }
            else if (!homeeSettings.getSsh().equalsIgnoreCase(apiLocalData.getHomeeSettings().getSsh()))
            {
                url = url + "&ssh=" + homeeSettings.getSsh();
                firstParameter = false;
            }


            if (!homeeSettings.getWebhookskey().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWebhookskey()) && firstParameter == true)
            {
                url = url + "webhooks_key=" + homeeSettings.getWebhookskey();
                firstParameter = false;
            }
            else if (!homeeSettings.getWebhookskey().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWebhookskey()))
            {
                url = url + "&webhooks_key=" + homeeSettings.getWebhookskey();
                firstParameter = false;
            }

            if (homeeSettings.getKnxFrequency() != apiLocalData.getHomeeSettings().getKnxFrequency() && firstParameter == true)
            {
                url = url + "knx_frequency=" + Integer.valueOf(homeeSettings.getKnxFrequency()).toString();
                firstParameter = false;
            }
            else if (homeeSettings.getKnxFrequency() != apiLocalData.getHomeeSettings().getKnxFrequency())
            {
                url = url + "&knx_frequency=" + Integer.valueOf(homeeSettings.getKnxFrequency()).toString();
                firstParameter = false;
            }



            // beta is the last candidate, so these branches leave firstParameter as it is.
            if (homeeSettings.getBeta() != apiLocalData.getHomeeSettings().getBeta() && firstParameter == true)
            {
                url = url + "beta=" + Integer.valueOf(homeeSettings.getBeta()).toString();

            }
            else if (homeeSettings.getBeta() != apiLocalData.getHomeeSettings().getBeta())
            {
                url = url + "&beta=" + Integer.valueOf(homeeSettings.getBeta()).toString();

            }



            // If nothing differed, the command is PUT:settings? with an empty query and is still
            // sent. Command id 0 returns 0, any other id returns 1.
            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (homeeSettings == null)
        {
            return 1;
        }

        return 0;
    }

    /**
     * Use this method to read the homee settings. See above
     *
     * @return 1 on error and 0 on success
     */
    public int getHomeeSettings(final boolean isSimulationMode)
    {
        // Live mode maps command id 0 to 0 and others to 1. Simulation mode returns 1 without
        // sending or broadcasting anything.
        if (isSimulationMode == false)
        {
            String url = "GET:settings";

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to restart the homee.
     *
     * @return 1 on error and 0 on success
     */
    public int restartHomee(final boolean isSimulationMode)
    {
        if (isSimulationMode == false)
        {
            // The restart is requested through the settings path with restart_homee=1. Simulation
            // mode returns 1 without sending.
            String url = "PUT:settings?restart_homee=1";

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to enable or disable the extension call for homee.
     *
     * @param isEnable is a value which decides it the extension is enable for alexa or google assistant
     * @return 1 on error and 0 on success
     */
    public int updateExtensionSettings(final int isEnable, final boolean isSimulationMode, final boolean isAlexa)
    {
        if (isSimulationMode == false)
        {
            // The path ends with / until an extension name is appended, and that trailing slash is
            // later the sign that nothing changed.
            String url = "PUT:settings/extensions/";

            if (isAlexa)
            {
                // isAlexa chooses which stored enabled flag is compared; the extension name and
                // the enabled value are appended only when the requested value differs from it.
                if (isEnable != apiLocalData.getHomeeSettings().getAlexaEnabled())
                {
                    url = url + "amazon_alexa" + "?enabled=" + isEnable;
                }
            }
            else
            {
                if (isEnable != apiLocalData.getHomeeSettings().getGoogleEnabled())
                {
                    url = url + "google_assistant" + "?enabled=" + isEnable;
                }
            }

            // Example: requesting enabled=1 while the stored flag is already 1 leaves the path
            // ending in /, so 1 is returned without sending anything.
            if (url.endsWith("/"))
            {
                return 1;
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to start the syncing with the google assistant extension.
     *
     * @return 1 on error and 0 on success
     */
    public int syncGoogleHome(final boolean isSimulationMode)
    {
        if (isSimulationMode == false)
        {
            // A sync command is sent only when the stored sync flag is 0; otherwise, and in
            // simulation mode, the result is 1 with nothing sent.
            if (apiLocalData.getHomeeSettings().getGoogleSync() == 0)
            {
                String url = "PUT:settings/extensions/" + "google_assistant" + "?syncing=1";

                int command_id = websocketHandler.sendTextMessage(url);
                if (command_id == 0)
                {
                    return 0;
                }
                return 1;
            }

        }

        return 1;
    }

    /**
     * Use this method to connect with a wifi network
     *
     * @return 1 on error and 0 on success
     */
    public int connectToWifiNetworkOrOpenHotspotWithPassword(final String wlanPassword, final String wlanSSID, final boolean isSimulationMode, int wlanMode)
    {
        // Both strings must be non-null: a null one gives 1, and simulation mode with both present
        // gives 0 without sending.
        if (isSimulationMode == false && wlanSSID != null && wlanPassword != null)
        {
            // wlan_mode comes first, then the SSID and the password, both passed through
            // encodeUTF, e.g. PUT:settings?wlan_mode=1&wlan_ssid=S&password=P.
            String url = "PUT:settings?wlan_mode=" + Integer.valueOf(wlanMode).toString() + "&wlan_ssid=" +  Functions.encodeUTF(wlanSSID) + "&password=" + Functions.encodeUTF(wlanPassword);

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (wlanSSID == null || wlanPassword == null)
        {
            return 1;
        }

        return 0;
    }

    /**
     * Use this method to read a group from the box
     *
     * @param groupID is the id from the group
     * @return 1 on error and 0 on success
     */
    public int getGroup(final int groupID, final boolean isSimulationMode)
    {
        // Group id 0 is rejected in both modes and returns 1. Live mode sends e.g. GET:groups/5
        // and maps command id 0 to 0.
        if (isSimulationMode == false && groupID != 0)
        {
            String url = "GET:groups/" + groupID;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (groupID != 0)
        {
            // Simulation mode reads the group from local data and broadcasts it as JSON; the
            // lookup result goes to createGroupJSONString as it is.
            Group group = apiLocalData.getGroup(groupID);
            Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupJSONString(group));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to add a group to the box
     *
     * @return 1 on error and 0 on success
     */
    public int addGroup(final Group group, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && group != null)
        {
            // Only the name is required, passed through encodeUTF; the image is added when
            // non-empty and the category when non-zero.
            String url = "POST:groups?name=" + Functions.encodeUTF(group.getGroupName());

            if (group.getGroupImage().length() > 0)
            {
                url = url + "&image=" + Functions.encodeUTF(group.getGroupImage());
            }

            if (group.getCategory() != 0)
            {
                url = url + "&category=" + Integer.valueOf(group.getCategory()).toString();
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (group != null)
        {
            // Simulation mode sets the group id from generateRandomNumber with bounds 10000 and
            // 20000.
            group.setGroupID(Functions.generateRandomNumber(10000, 20000));
            int maxOrderNedded = 0;

            // The new group is placed after all stored ones: stored orders 1, 3 and 2 give 4, and
            // an empty store gives 1.
            for (Group gr: apiLocalData.getGroups())
            {
                if (gr.getGroupOrder() > maxOrderNedded){
                    maxOrderNedded = gr.getGroupOrder();
                }
            }

            group.setGroupOrder(maxOrderNedded + 1);
            group.setGroupAdded(Functions.getCurrentTimeInSeconds());

            // Names and images are stored in encoded form, and an empty one becomes the encoded
            // word Default.
            if (group.getGroupName().length() == 0){
                group.setGroupName(Functions.encodeUTF("Default"));
            }
            else{
                group.setGroupName(Functions.encodeUTF(group.getGroupName()));
            }

            if (group.getGroupImage().length() == 0){
                group.setGroupImage(Functions.encodeUTF("Default"));
            }
            else{
                group.setGroupImage(Functions.encodeUTF(group.getGroupImage()));
            }


            // The group is stored first and then broadcast as JSON, and 0 is returned.
            apiLocalData.addOrUpdateGroupLocal(group);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupJSONString(group));
            mySpplicationContext.sendBroadcast(i);

            return 0;
        }

        return 1;
    }


    /**
     * Use this method to delete a group from the box
     *
     * @return 1 on error and 0 on success
     */
    public int removeGroup(final Group group, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && group != null)
        {
            // E.g. group 5 gives DELETE:groups/5.
            String url = "DELETE:groups/" + group.getGroupID();

            // A copy must be made because next for loop would cut pieces off the arraylist and the relationships are the same.
            // It is taken before sending, while no answer can be refilling the list.
            ArrayList<Relationship> relationchipsCopy = new ArrayList<Relationship>();
            relationchipsCopy.addAll(apiLocalData.getRelationships());

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {

                // Only after a send with command id 0 are this group's relationships dropped
                // locally. The group itself is not removed here, and the method then returns 0.
                for (Relationship r: relationchipsCopy)
                {
                    if (r.getGroupID() == group.getGroupID())
                    {
                        apiLocalData.removeRelationshipLocal(r);
                    }
                }
            }
            else
            {
                return 1;
            }
        }
        else if (group != null)
        {
            // Simulation removes the group locally and, when removeGroupLocal returns 0,
            // broadcasts the remaining groups; any other result gives 1.
            if (apiLocalData.removeGroupLocal(group) == 0)
            {
                Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupsJSONString(apiLocalData.getGroups()));
                mySpplicationContext.sendBroadcast(i);
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }
        return 0;
    }

    /**
     * Use this method to update the non attribute values of a group
     *
     * @param group is the group object wich should be updated
     * @return 1 on error and 0 on success
     */
    public int updateGroup(final Group group, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && group != null)
        {
            // Live updates diff against the stored group; without a stored group, every field is
            // sent.
            Group previouseGroup = apiLocalData.getGroup(group.getGroupID());
            String url;
            boolean firstConnection = true;
            if (previouseGroup != null)
            {
                url = "PUT:groups/" + group.getGroupID();

                // The stored name and image are decoded before comparison with the caller's plain
                // text, while state, category and order are compared as ints.
                if (!TextUtils.equals(group.getGroupName(), Functions.decodeUTF(previouseGroup.getGroupName())))
                {
                    url = url + "?name=" + Functions.encodeUTF(group.getGroupName());
                    firstConnection = false;
                }

                // Example: only image and order changed on group 5 gives
                // PUT:groups/5?image=I&order=3, since the image opens the query and clears the
                // flag.
                if (!TextUtils.equals(group.getGroupImage(), Functions.decodeUTF(previouseGroup.getGroupImage())) && firstConnection)
                {
                    url = url + "?image=" + Functions.encodeUTF(group.getGroupImage());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(group.getGroupImage(), Functions.decodeUTF(previouseGroup.getGroupImage())))
                {
                    url = url + "&image=" + Functions.encodeUTF(group.getGroupImage());
                }

                if (group.getState() != previouseGroup.getState() && firstConnection)
                {
                    url = url + "?state=" + Integer.valueOf(group.getState()).toString();
                    firstConnection = false;
                }
                else if (group.getState() != previouseGroup.getState())
                {
                    url = url + "&state=" + Integer.valueOf(group.getState()).toString();
                }

                if (group.getCategory() != previouseGroup.getCategory() && firstConnection)
                {
                    url = url + "?category=" + Integer.valueOf(group.getCategory()).toString();
                    firstConnection = false;
                }
                else if (group.getCategory() != previouseGroup.getCategory())
                {
                    url = url + "&category=" + Integer.valueOf(group.getCategory()).toString();
                }

                if (group.getGroupOrder() != previouseGroup.getGroupOrder() && firstConnection)
                {
                    url = url + "?order=" + Integer.valueOf(group.getGroupOrder()).toString();
                }
                else if (group.getGroupOrder() != previouseGroup.getGroupOrder())
                {
                    url = url + "&order=" + Integer.valueOf(group.getGroupOrder()).toString();
                }
            }
            else
            {
                // Full form without a stored group:
                // PUT:groups/5?name=N&image=I&state=S&category=C&order=O, with name and image
                // passed through encodeUTF.
                url = "PUT:groups/" + group.getGroupID() + "?name=" + Functions.encodeUTF(group.getGroupName()) + "&image=" + Functions.encodeUTF(group.getGroupImage()) + "&state=" + group.getState() + "&category=" + group.getCategory() + "&order=" + group.getGroupOrder();
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (group != null)
        {

            // Simulation stores name and image after a decodeUTF then encodeUTF round trip,
            // skipping empty values, then saves the group and broadcasts it.
            if (group.getGroupName().length() > 0)
            {
                group.setGroupName(Functions.encodeUTF(Functions.decodeUTF(group.getGroupName())));
            }

            if (group.getGroupImage().length() > 0)
            {
                group.setGroupImage(Functions.encodeUTF(Functions.decodeUTF(group.getGroupImage())));
            }

            apiLocalData.addOrUpdateGroupLocal(group);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupJSONString(group));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to update a group attribute value
     *
     * @param group is the group object wich should be updaed
     * @param attributeType is the type of the attribute which should be updated
     * @param targetValue is the target value from this type like 30% for example.
     * @return 1 on error and 0 on success
     */
    public int updateGroupAttributes(final Group group, final int attributeType, final float targetValue, final boolean isSimulationMode)
    {
        // Needs a group and a non-zero attribute type. A null group gives 1, while simulation mode
        // or type 0 with a group present give 0 without sending.
        if (isSimulationMode == false && group != null && attributeType != 0)
        {
            // E.g. group 5, type 3 and value 30 give PUT:groups/5?attribute_type=3&value=30.0,
            // since the float is written with its decimal part.
            String url = "PUT:groups/" + group.getGroupID() + "?attribute_type=" + attributeType + "&value=" + targetValue;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (group == null)
        {
            return 1;
        }

        return 0;
    }


    /**
     * Use this method to read a node
     *
     * @param nodeID is the id from the node
     * @return 1 on error and 0 on success
     */
    public int getNode(final int nodeID, final boolean isSimulationMode, final String extra)
    {
        // Node id 0 returns 1 in both modes.
        if (isSimulationMode == false && nodeID != 0)
        {
            // extra follows the ? unchanged, e.g. node 9 with extra x=1 gives GET:nodes/9?x=1.
            String url = "GET:nodes/" + nodeID + "?" + extra;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (nodeID != 0)
        {
            // Simulation broadcasts the stored node as JSON instead of asking the box, and returns
            // 0.
            Node node = apiLocalData.getNode(nodeID);

            Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodeJSONString(node));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to read a node
     *
     * @param nodeID is the id from the node
     * @return 1 on error and 0 on success
     */
    public int getNode(final int nodeID, final boolean isSimulationMode)
    {
        // Same as the overload above, with a plain GET:nodes/<id> and no query.
        if (isSimulationMode == false && nodeID != 0)
        {
            String url = "GET:nodes/" + nodeID;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (nodeID != 0)
        {
            Node node = apiLocalData.getNode(nodeID);

            Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodeJSONString(node));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to delete a node from the box
     *
     * @return 1 on error and 0 on success
     */
    public int removeNode(final Node node, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && node != null)
        {
            // E.g. node 9 gives DELETE:nodes/9.
            String url = "DELETE:nodes/" + node.getNodeID();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                ArrayList<Relationship> relationchipsCopy = new ArrayList<Relationship>();

                relationchipsCopy.addAll(apiLocalData.getRelationships());
                // A copy must be made because next for loop would cut pieces off the arraylist and the relationships are the same.

                for (Relationship r: relationchipsCopy)
                {
                    // After a send with command id 0, relationships pointing to this node are
                    // removed locally, while the node itself is not removed here.
                    if (r.getNodeID() == node.getNodeID())
                    {
                        apiLocalData.removeRelationshipLocal(r);
                    }
                }


            }
            else
            {
                return 1;
            }
        }
        else if (node != null)
        {
            // Simulation removes the node locally and broadcasts the remaining nodes when
            // removeNodeLocal returns 0; any other result gives 1.
            if (apiLocalData.removeNodeLocal(node) == 0)
            {
                Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodesJSONString(apiLocalData.getNodes()));
                mySpplicationContext.sendBroadcast(i);
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }
        return 0;
    }


    /**
     * Use this method to reset the nodes of a protocol
     *
     * @return 1 on error and 0 on success
     */
    public int resetNode(final int protocol, final boolean isSimulationMode)
    {
        // Protocol 0 is rejected and simulation mode always returns 1.
        if (isSimulationMode == false && protocol != 0)
        {
            // Addresses all nodes of one protocol at once, e.g. protocol 1 gives
            // DELETE:nodes?protocol=1.
            String url = "DELETE:nodes?protocol=" + Integer.valueOf(protocol).toString();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }


    /**
     * Use this method to cancel the reset node method
     *
     * @return 1 on error and 0 on success
     */
    public int cancelResetNode(final int protocol, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && protocol != 0)
        {
            // Same path as resetNode with cancel=1 placed before the protocol, e.g.
            // DELETE:nodes?cancel=1&protocol=1.
            String url = "DELETE:nodes?cancel=1&protocol=" + Integer.valueOf(protocol).toString();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to remove a node from the box
     *
     * @return 1 on error and 0 on success
     */
    public int removeNodeForce(final Node node, final int force, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && node != null)
        {
            // Like removeNode with a force value added, e.g. DELETE:nodes/9?force=1; the local
            // relationship pruning and the simulation path are the same.
            String url = "DELETE:nodes/" + node.getNodeID() + "?force=" + Integer.valueOf(force).toString();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                ArrayList<Relationship> relationchipsCopy = new ArrayList<Relationship>();

                relationchipsCopy.addAll(apiLocalData.getRelationships());
                // A copy must be made because next for loop would cut pieces off the arraylist and the relationships are the same.

                for (Relationship r: relationchipsCopy)
                {
                    if (r.getNodeID() == node.getNodeID())
                    {
                        apiLocalData.removeRelationshipLocal(r);
                    }
                }


            }
            else
            {
                return 1;
            }
        }
        else if (node != null)
        {
            if (apiLocalData.removeNodeLocal(node) == 0)
            {
                Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodesJSONString(apiLocalData.getNodes()));
                mySpplicationContext.sendBroadcast(i);
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }
        return 0;
    }

    /**
     * Use this method to remove a node from the box
     *
     * @return 1 on error and 0 on success
     */
    public int removeNodeForceWithIndividualParameters(final Node node, final int force, final String individualParameters, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && node != null)
        {
            String url = "DELETE:nodes/" + node.getNodeID() + "?force=" + Integer.valueOf(force).toString();

            // Extra parameters are joined with & exactly as given, without encoding, e.g. x=1
            // gives DELETE:nodes/9?force=1&x=1; an empty string adds nothing.
            if (!TextUtils.isEmpty(individualParameters))
            {
                url = url + "&" + individualParameters;
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {

                ArrayList<Relationship> relationchipsCopy = new ArrayList<Relationship>();

                relationchipsCopy.addAll(apiLocalData.getRelationships());
                // A copy must be made because next for loop would cut pieces off the arraylist and the relationships are the same.

                for (Relationship r: relationchipsCopy)
                {
                    if (r.getNodeID() == node.getNodeID())
                    {
                        apiLocalData.removeRelationshipLocal(r);
                    }
                }

            }
            else
            {
                return 1;
            }
        }
        else if (node != null)
        {
            if (apiLocalData.removeNodeLocal(node) == 0)
            {
                Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodesJSONString(apiLocalData.getNodes()));
                mySpplicationContext.sendBroadcast(i);
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }
        return 0;
    }

    /**
     * Use this method to cancel the removing node method
     *
     * @return 1 on error and 0 on success and 2 in simulation mode
     */
    public int cancelRemoveNodeProcess(final Node node, final boolean isSimulationMode)
    {
        // Returns 2 in simulation mode whatever the node, and a null node in live mode returns 1.
        if (isSimulationMode == false && node != null)
        {
            String url = "DELETE:nodes/" + node.getNodeID() + "?cancel=1";

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode == true)
        {
            return 2;
        }

        return 1;
    }


    /**
     * Use this method to update the node profile which describes the network interface of the node
     *
     * @param node is the node object which should be updated.
     * @return 1 on error and 0 on success
     */
    public int updateNodeProfile(final Node node, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && node != null)
        {
            // Only the profile field is sent, written as getProfile returns it, e.g.
            // PUT:nodes/9?profile=P.
            String url = "PUT:nodes/" + node.getNodeID() + "?profile=" + node.getProfile();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (node != null)
        {
            // Simulation applies a decodeUTF then encodeUTF round trip to non-empty name and
            // image, saves the node and broadcasts it.
            if (node.getName().length() > 0)
            {
                node.setName(Functions.encodeUTF(Functions.decodeUTF(node.getName())));
            }

            if (node.getImage().length() > 0)
            {
                node.setImage(Functions.encodeUTF(Functions.decodeUTF(node.getImage())));
            }

            apiLocalData.addOrUpdateNodeLocal(node);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodeJSONString(node));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to update the non attribute values of a node
     *
     * @param node is the node object which should be updated.
     * @return 1 on error and 0 on success
     */
    public int updateNode(final Node node, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && node != null)
        {
            // Diffs against the stored node; text fields are compared with the stored value after
            // decodeUTF, numeric fields directly.
            Node previouseNode = apiLocalData.getNode(node.getNodeID());
            String url;
            boolean firstConnection = true;

            if (previouseNode != null)
            {
                url = "PUT:nodes/" + node.getNodeID();

                // Example: only favorite changed on node 9 gives PUT:nodes/9?favorite=1, while
                // name and favorite changed give PUT:nodes/9?name=N&favorite=1.
                if (!TextUtils.equals(node.getName(), Functions.decodeUTF(previouseNode.getName())))
                {
                    url = url + "?name=" + Functions.encodeUTF(node.getName());
                    firstConnection = false;
                }

                if (!TextUtils.equals(node.getPhoneticName(), Functions.decodeUTF(previouseNode.getPhoneticName())) && firstConnection)
                {
                    url = url + "?phonetic_name=" + Functions.encodeUTF(node.getPhoneticName());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(node.getPhoneticName(), Functions.decodeUTF(previouseNode.getPhoneticName())))
                {
                    url = url + "&phonetic_name=" + Functions.encodeUTF(node.getPhoneticName());
                }

                if (node.getServices() != previouseNode.getServices() && firstConnection)
                {
                    url = url + "?services=" + Integer.valueOf(node.getServices()).toString();
                    firstConnection = false;
                }
                else if (node.getServices() != previouseNode.getServices())
                {
                    url = url + "&services=" + Integer.valueOf(node.getServices()).toString();
                }

                if (!TextUtils.equals(node.getImage(), Functions.decodeUTF(previouseNode.getImage())) && firstConnection)
                {
                    url = url + "?image=" + Functions.encodeUTF(node.getImage());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(node.getImage(), Functions.decodeUTF(previouseNode.getImage())))
                {
                    url = url + "&image=" + Functions.encodeUTF(node.getImage());
                }

                if (node.getFavorite() != previouseNode.getFavorite() && firstConnection)
                {
                    url = url + "?favorite=" + Integer.valueOf(node.getFavorite()).toString();
                    firstConnection = false;
                }
                else if (node.getFavorite() != previouseNode.getFavorite())
                {
                    url = url + "&favorite=" + Integer.valueOf(node.getFavorite()).toString();
                }

                if (node.getOrder() != previouseNode.getOrder() && firstConnection)
                {
                    url = url + "?order=" + Integer.valueOf(node.getOrder()).toString();
                }
                else if (node.getOrder() != previouseNode.getOrder())
                {
                    url = url + "&order=" + Integer.valueOf(node.getOrder()).toString();
                }

                if (node.getHistory() != previouseNode.getHistory() && firstConnection)
                {
                    url = url + "?history=" + Integer.valueOf(node.getHistory()).toString();
                }
                else if (node.getHistory() != previouseNode.getHistory())
                {
                    url = url + "&history=" + Integer.valueOf(node.getHistory()).toString();
                }

                // The node's status is sent under the query name state.
                if (node.getStatus() != previouseNode.getStatus() && firstConnection)
                {
                    url = url + "?state=" + Integer.valueOf(node.getStatus()).toString();
                }
                else if (node.getStatus() != previouseNode.getStatus())
                {
                    url = url + "&state=" + Integer.valueOf(node.getStatus()).toString();
                }
            }
            else
            {
                // Without a stored node only name, image, favorite and order are sent, with name
                // and image passed through encodeUTF.
                url = "PUT:nodes/" + node.getNodeID() + "?name=" + Functions.encodeUTF(node.getName()) + "&image=" + Functions.encodeUTF(node.getImage()) + "&favorite=" + node.getFavorite() + "&order=" + node.getOrder();
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (node != null)
        {

            // Simulation normalizes non-empty name and image with the same round trip, saves the
            // node and broadcasts it.
            if (node.getName().length() > 0)
            {
                node.setName(Functions.encodeUTF(Functions.decodeUTF(node.getName())));
            }

            if (node.getImage().length() > 0)
            {
                node.setImage(Functions.encodeUTF(Functions.decodeUTF(node.getImage())));
            }

            apiLocalData.addOrUpdateNodeLocal(node);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodeJSONString(node));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }



    /**
     * Use this method to update the non attribute values of a node
     *
     * @param node is the node object which should be updated.
     * @return 1 on error and 0 on success
     */
    public int updateNodeWithIndividualParameters(final Node node, final boolean isSimulationMode, final String individualParameters)
    {
        if (isSimulationMode == false && node != null)
        {
            Node previouseNode = apiLocalData.getNode(node.getNodeID());
            String url;
            boolean firstConnection = true;

            if (previouseNode != null)
            {
                // Same diff as updateNode, except that image is checked before the phonetic name
                // and the caller's extra parameters come last.
                url = "PUT:nodes/" + node.getNodeID();

                if (!TextUtils.equals(node.getName(), Functions.decodeUTF(previouseNode.getName())))
                {
                    url = url + "?name=" + Functions.encodeUTF(node.getName());
                    firstConnection = false;
                }

                if (!TextUtils.equals(node.getImage(), Functions.decodeUTF(previouseNode.getImage())) && firstConnection)
                {
                    url = url + "?image=" + Functions.encodeUTF(node.getImage());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(node.getImage(), Functions.decodeUTF(previouseNode.getImage())))
                {
                    url = url + "&image=" + Functions.encodeUTF(node.getImage());
                }

                if (!TextUtils.equals(node.getPhoneticName(), Functions.decodeUTF(previouseNode.getPhoneticName())) && firstConnection)
                {
                    url = url + "?phonetic_name=" + Functions.encodeUTF(node.getPhoneticName());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(node.getPhoneticName(), Functions.decodeUTF(previouseNode.getPhoneticName())) && !firstConnection)
                {
                    url = url + "&phonetic_name=" + Functions.encodeUTF(node.getPhoneticName());
                }


                if (node.getServices() != previouseNode.getServices() && firstConnection)
                {
                    url = url + "?services=" + Integer.valueOf(node.getServices()).toString();
                    firstConnection = false;
                }
                else if (node.getServices() != previouseNode.getServices())
                {
                    url = url + "&services=" + Integer.valueOf(node.getServices()).toString();
                }

                if (node.getFavorite() != previouseNode.getFavorite() && firstConnection)
                {
                    url = url + "?favorite=" + Integer.valueOf(node.getFavorite()).toString();
                    firstConnection = false;
                }
                else if (node.getFavorite() != previouseNode.getFavorite())
                {
                    url = url + "&favorite=" + Integer.valueOf(node.getFavorite()).toString();
                }


                if (node.getOrder() != previouseNode.getOrder() && firstConnection)
                {
                    url = url + "?order=" + Integer.valueOf(node.getOrder()).toString();
                    firstConnection = false;
                }
                else if (node.getOrder() != previouseNode.getOrder())
                {
                    url = url + "&order=" + Integer.valueOf(node.getOrder()).toString();
                }

                if (node.getHistory() != previouseNode.getHistory() && firstConnection)
                {
                    url = url + "?history=" + Integer.valueOf(node.getHistory()).toString();
                }
                else if (node.getHistory() != previouseNode.getHistory())
                {
                    url = url + "&history=" + Integer.valueOf(node.getHistory()).toString();
                }

                if (node.getStatus() != previouseNode.getStatus() && firstConnection)
                {
                    url = url + "?state=" + Integer.valueOf(node.getStatus()).toString();
                }
                else if (node.getStatus() != previouseNode.getStatus())
                {
                    url = url + "&state=" + Integer.valueOf(node.getStatus()).toString();
                }

                // The extra string is appended raw, e.g. PUT:nodes/9?x=1 when no field changed and
                // PUT:nodes/9?name=N&x=1 after a name change.
                if (!TextUtils.isEmpty(individualParameters) && firstConnection)
                {
                    url = url + "?" + individualParameters;
                }
                else if (!TextUtils.isEmpty(individualParameters))
                {
                    url = url + "&" + individualParameters;
                }
            }
            else
            {
                // Without a stored node, name, image and favorite are sent, followed by & and the
                // extra string.
                url = "PUT:nodes/" + node.getNodeID() + "?name=" + Functions.encodeUTF(node.getName()) + "&image=" + Functions.encodeUTF(node.getImage()) + "&favorite=" + node.getFavorite() + "&" + individualParameters;
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (node != null)
        {

            // Simulation path identical to updateNode: round trip for name and image, local save,
            // broadcast.
            if (node.getName().length() > 0)
            {
                node.setName(Functions.encodeUTF(Functions.decodeUTF(node.getName())));
            }

            if (node.getImage().length() > 0)
            {
                node.setImage(Functions.encodeUTF(Functions.decodeUTF(node.getImage())));
            }

            apiLocalData.addOrUpdateNodeLocal(node);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodeJSONString(node));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }



    /**
     * Use this method to add a node to the box
     *
     * @return 1 on error and 0 on success and 2 in simulation mode
     */
    public int addNode(final Node node, final boolean isSimulationMode)
    {
        // Sends only the node's protocol, e.g. protocol 3 gives POST:nodes?protocol=3. Simulation
        // returns 2 and a null node returns 1.
        if (isSimulationMode == false && node != null)
        {
            String url = "POST:nodes?protocol=" + node.getProtocol();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode == true)
        {
            return 2;
        }

        return 1;
    }

    /**
     * Use this method to add a node to the box
     *
     * @return 1 on error and 0 on success and 2 in simulation mode
     */
    public int addNode(final Node node, final String nodeID, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && node != null)
        {
            // Adds an id parameter taken as text from nodeID, e.g. POST:nodes?protocol=3&id=X.
            final String url = "POST:nodes?protocol=" + node.getProtocol() + "&id=" + nodeID;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode == true)
        {
            return 2;
        }

        return 1;
    }

    /**
     * Use this method to add a node with manufacturer id, serial number and AES key
     *
     * @return 1 on error and 0 on success and 2 in simulation mode
     */
    public int addNode(final Node node, final boolean isSimulationMode, final String AESKey, final String serialNumber, final String manufacturerID)
    {
        // Requires a non-empty AES key and manufacturer id; the serial number is not checked, and
        // all three values are sent without encodeUTF.
        if (!isSimulationMode && node != null && !AESKey.isEmpty() && manufacturerID.length() > 0)
        {
            final String url = "POST:nodes?protocol=" + node.getProtocol() + "&manufacturer_id=" + manufacturerID + "&serial_number=" + serialNumber  + "&aes_key=" + AESKey;

            final int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode)
        {
            return 2;
        }

        return 1;
    }

    /**
     * Use this method to add a node with username and password
     *
     * @return 1 on error and 0 on success and 2 in simulation mode
     */
    public int addNode(final Node node, final String username, final String password, final boolean isSimulationMode)
    {
        // Both username and password must be non-empty and both go through encodeUTF; this
        // password is sent as given, not hashed.
        if (!isSimulationMode && node != null && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
        {
            final String url = "POST:nodes?protocol=" + node.getProtocol() + "&username=" + Functions.encodeUTF(username) + "&password=" + Functions.encodeUTF(password);

            final int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode)
        {
            return 2;
        }

        return 1;
    }

    /**
     * Use this method to add a node to the box
     *
     * @return 1 on error and 0 on success and 2 in simulation mode
     */
    public int addNodeWithIndividualParameters(final Node node, final boolean isSimulationMode, final String individualParameters)
    {
        if (isSimulationMode == false && node != null)
        {
            // individualParameters follows the protocol number with no separator, so it must begin
            // with &, e.g. &x=1 gives POST:nodes?protocol=3&x=1.
            String url = "POST:nodes?protocol=" + node.getProtocol() + individualParameters;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode == true)
        {
            return 2;
        }

        return 1;
    }

    /**
     * Use this method to cancel the adding node method
     *
     * @return 1 on error and 0 on success and 2 in simulation mode
     */
    public int cancelAddNodeProcess(final int protocol, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && protocol != 0)
        {
            // Cancel uses the POST path with cancel=1 after the protocol. Protocol 0 in live mode
            // gives 1, and simulation gives 2.
            String url = "POST:nodes?protocol=" + protocol + "&cancel=1";

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode == true)
        {
            return 2;
        }

        return 1;
    }

    /**
     * Use this method to update the attribute value
     *
     * @param attribute is the attribute object which should be updated.
     * @return 1 on error and 0 on success
     */
    public int updateAttribute(final Attribute attribute, final boolean isSimulationMode)
    {
        // In live mode target_value is always sent, and data is added only when it differs from
        // the stored attribute's data.
        if (isSimulationMode == false)
        {
            final Attribute previouseAttribute = apiLocalData.getAttribute(attribute.getNodeID(), attribute.getAttributeID());
            String url;
            if (previouseAttribute != null)
            {
                url = "PUT:nodes/" + attribute.getNodeID() + "/attributes/" + attribute.getAttributeID();
                // Float.toString writes the target with its decimal part, so node 9, attribute 2
                // and target 30 give PUT:nodes/9/attributes/2?target_value=30.0.
                url = url + "?target_value=" + Float.valueOf(attribute.getTargetValue()).toString();

                if (!TextUtils.equals(attribute.getData(), previouseAttribute.getData()))
                {
                    // data is appended as given, without encodeUTF.
                    url = url + "&data=" + attribute.getData();
                }

            }
            else
            {
                // Without a stored attribute only the target value is sent; string concatenation
                // writes the float the same way, e.g. 30.0.
                url = "PUT:nodes/" + attribute.getNodeID() + "/attributes/" + attribute.getAttributeID() + "?target_value=" + attribute.getTargetValue();
            }

            if (!TextUtils.isEmpty(url))
            {
                int command_id = websocketHandler.sendTextMessage(url);
                // Command id 0 returns 0; any other id ends at the final return of 1.
                if (command_id == 0)
                {
                    return 0;
                }
            }
        }
        else if (attribute != null)
        {
            // Simulation takes the target as reached at once: the current value is set to the
            // target before the attribute is saved and broadcast.
            attribute.setCurrentValue(attribute.getTargetValue());
            apiLocalData.updateAttributeLocal(attribute);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createAttributeJSONString(attribute));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }


    /**
     * Use this method to update the attribute value
     *
     * @param attribute is the attribute object which should be updated.
     * @return 1 on error and 0 on success
     */
    public int updateAttributeWithIndividualParameters(final Attribute attribute, final boolean isSimulationMode, final String individualParameters)
    {
        if (isSimulationMode == false)
        {
            final Attribute previouseAttribute = apiLocalData.getAttribute(attribute.getNodeID(), attribute.getAttributeID());
            String url;

            if (previouseAttribute != null)
            {
                url = "PUT:nodes/" + attribute.getNodeID() + "/attributes/" + attribute.getAttributeID();
                url = url + "?target_value=" + Float.valueOf(attribute.getTargetValue()).toString();

                if (!TextUtils.equals(attribute.getData(), previouseAttribute.getData()))
                {
                    url = url + "&data=" + attribute.getData();
                }

                // Extra parameters are joined with & after target_value and the optional data, as
                // given and without encoding.
                if (!TextUtils.isEmpty(individualParameters))
                {
                    url = url + "&" + individualParameters;
                }

            }
            else
            {
                url = "PUT:nodes/" + attribute.getNodeID() + "/attributes/" + attribute.getAttributeID() + "?target_value=" + attribute.getTargetValue() + "&" + individualParameters;
            }

            if (!TextUtils.isEmpty(url))
            {
                int command_id = websocketHandler.sendTextMessage(url);
                if (command_id == 0)
                {
                    return 0;
                }
            }
        }
        else if (attribute != null)
        {
            attribute.setCurrentValue(attribute.getTargetValue());
            apiLocalData.updateAttributeLocal(attribute);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createAttributeJSONString(attribute));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }


    /**
     * Use this method to get the attribute history. See api doku for more informations
     *
     * @return 1 on error and 0 on success
     */
    public int getAttributeHistory(final Attribute attribute, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && attribute != null)
        {
            // E.g. node 9 and attribute 2 give GET:nodes/9/attributes/2/history. Simulation with
            // an attribute returns 0 without sending, and a null attribute returns 1.
            String url = "GET:nodes/" + attribute.getNodeID() + "/attributes/" + attribute.getAttributeID() + "/history";

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (attribute == null)
        {
            return 1;
        }

        return 0;
    }

    /**
     * Use this method to get attribute values from a specific time period. See api doku for more informations
     *
     * @return 1 on error and 0 on success
     */
    public int getAttributeHistory(final Attribute attribute, final long from, final long till, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && attribute != null)
        {
            String url = "GET:nodes/" + attribute.getNodeID() + "/attributes/" + attribute.getAttributeID() + "/history";

            // from and till use 0 as unset: from 100 and till 200 give ?from=100&till=200, from 0
            // and till 200 give ?till=200, and both 0 leave the plain history path.
            if (from != 0){
                url = url + "?from=" + Long.valueOf(from).toString();
            }

            if (till != 0 && from != 0){
                url = url + "&till=" + Long.valueOf(till).toString();
            }else if (till != 0){
                url = url + "?till=" + Long.valueOf(till).toString();
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (attribute == null)
        {
            return 1;
        }

        return 0;
    }

    /**
     * Use this method to reset the attribute history
     *
     * @return 1 on error and 0 on success
     */
    public int resetAttributeHistory(boolean isSimulationMode){
        if (isSimulationMode == false){

            // The reset goes through the settings path with history=0; simulation mode returns 1
            // without sending.
            String url = "PUT:settings?history=0";
            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to read a relatioship
     *
     * @param relationshipID is the id from the relationship
     * @return 1 on error and 0 on success
     */
    public int getRelationship(final int relationshipID, final boolean isSimulationMode)
    {
        // Relationship id 0 returns 1; live mode sends e.g. GET:relationships/7, and simulation
        // broadcasts the stored relationship as JSON and returns 0.
        if (isSimulationMode == false && relationshipID != 0)
        {
            String url = "GET:relationships/" + relationshipID;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (relationshipID != 0)
        {
            Relationship relationship = apiLocalData.getRelationship(relationshipID);
            Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createRelationshipJSONString(relationship));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to add relatioship between nodes, groups or homeegrams.
     *
     * @return 1 on error and 0 on success
     */
    public int addRelationship(final Relationship relationship, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && relationship != null)
        {
            // The ? is in the base string; firstConnection records whether any field was written,
            // and firstConnectionTwo whether node_id followed a group_id.
            String url = "POST:relationships?";

            boolean firstConnection = true;
            boolean firstConnectionTwo = true;

            // group_id is added only when positive, while node_id and homeegram_id are tested only
            // against 0.
            if (relationship.getGroupID() > 0)
            {
                url = url + "group_id=" + relationship.getGroupID();
                firstConnection = false;
            }

            if (relationship.getNodeID() != 0 && firstConnection == true)
            {
                url = url + "node_id=" + relationship.getNodeID();
                firstConnection = false;
            }
            else if (relationship.getNodeID() != 0)
            {
                url = url + "&node_id=" + relationship.getNodeID();
                firstConnectionTwo = false;
            }

            // homeegram_id is added only after exactly one of group_id or node_id: group 3 and
            // homeegram 8 give ?group_id=3&homeegram_id=8, node 5 and homeegram 8 give
            // ?node_id=5&homeegram_id=8, and with both group and node it is left out.
            if (relationship.getHomeegrammID() != 0 && firstConnection == false && firstConnectionTwo == true)
            {
                url = url + "&homeegram_id=" + relationship.getHomeegrammID();
            }


            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (relationship != null)
        {
            // Simulation sets the relationship id and its order from generateRandomNumber with
            // bounds 10000 and 20000, then saves and broadcasts the relationship.
            relationship.setRelationshipID(Functions.generateRandomNumber(10000, 20000));
            relationship.setOrder(Functions.generateRandomNumber(10000, 20000));
            apiLocalData.addOrUpdateRelationshipLocal(relationship);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createRelationshipJSONString(relationship));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to remove a relatioship.
     *
     * @return 1 on error and 0 on success
     */
    public int removeRelationship(final Relationship relationship, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && relationship != null)
        {
            // E.g. relationship 7 gives DELETE:relationships/7; live mode maps command id 0 to 0
            // and others to 1.
            String url = "DELETE:relationships/" + relationship.getRelationshipID();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (relationship != null)
        {
            // Simulation removes the relationship locally and, when removeRelationshipLocal
            // returns 0, broadcasts the full remaining list; any other result gives 1.
            if (apiLocalData.removeRelationshipLocal(relationship) == 0)
            {
                final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createRelationshipsJSONString(apiLocalData.getRelationships()));
                mySpplicationContext.sendBroadcast(i);
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }

        return 0;
    }

    /**
     * Use this method to get all relatioships.
     *
     * @return 1 on error and 0 on success
     */
    public int getAllRelationships(final boolean isSimulationMode)
    {
        if (isSimulationMode == false)
        {
            String url = "GET:relationships";

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (isSimulationMode == true)
        {
            // Simulation broadcasts every stored relationship and still returns 1.
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createRelationshipsJSONString(apiLocalData.getRelationships()));
            mySpplicationContext.sendBroadcast(i);
        }

        return 1;
    }

    /**
     * Use this method to read a homeegram
     *
     * @param homeegramID is the id from the homeegram
     * @return 1 on error and 0 on success
     */
    public int getHomeegram(final int homeegramID, final boolean isSimulationMode)
    {
        // Homeegram id 0 returns 1; live mode sends e.g. GET:homeegrams/6, and simulation
        // broadcasts the stored homeegram as JSON and returns 0.
        if (isSimulationMode == false && homeegramID != 0)
        {
            String url = "GET:homeegrams/" + homeegramID;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (homeegramID != 0)
        {
            Homeegram homeegram = apiLocalData.getHomeegram(homeegramID);

            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createHomeegramJSONString(homeegram));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to delete a homeegram from the box
     *
     * @return 1 on error and 0 on success
     */
    public int removeHomeegram(final Homeegram homeegram, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && homeegram != null)
        {
            // E.g. homeegram 6 gives DELETE:homeegrams/6. Unlike removeGroup and removeNode, no
            // local relationships are pruned after the send.
            String url = "DELETE:homeegrams/" + homeegram.getHomeegramID();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (homeegram != null)
        {
            // Simulation removes the homeegram locally and broadcasts the remaining ones when
            // removeHomeegramLocal returns 0; any other result gives 1.
            if (apiLocalData.removeHomeegramLocal(homeegram) == 0)
            {
                Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createHomeegramsJSONString(apiLocalData.getHomeegrams()));
                mySpplicationContext.sendBroadcast(i);
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }
        return 0;
    }

    /**
     * Use this method to update the standard values of a homeegram
     *
     * @param homeegram is the homeegram object which should be updated.
     * @return 1 on error and 0 on success
     */
    public int updateHomeegramStandardValues(final Homeegram homeegram, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && homeegram != null)
        {
            // Diffs against the stored homeegram; stored name, image and phonetic name are
            // compared after decodeUTF, and the other fields as ints.
            Homeegram previouseHomeegram = apiLocalData.getHomeegram(homeegram.getHomeegramID());
            String url;
            boolean firstConnection = true;
            if (previouseHomeegram != null)
            {
                url = "PUT:homeegrams/" + homeegram.getHomeegramID();

                // Example: only active and state changed on homeegram 6 gives
                // PUT:homeegrams/6?active=0&state=1.
                if (!TextUtils.equals(homeegram.getName(), Functions.decodeUTF(previouseHomeegram.getName())))
                {
                    url = url + "?name=" + Functions.encodeUTF(homeegram.getName());
                    firstConnection = false;
                }

                if (!TextUtils.equals(homeegram.getImage(), Functions.decodeUTF(previouseHomeegram.getImage())) && firstConnection)
                {
                    url = url + "?image=" + Functions.encodeUTF(homeegram.getImage());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(homeegram.getImage(), Functions.decodeUTF(previouseHomeegram.getImage())))
                {
                    url = url + "&image=" + Functions.encodeUTF(homeegram.getImage());
                }

                if (!TextUtils.equals(homeegram.getPhoneticName(), Functions.decodeUTF(previouseHomeegram.getPhoneticName())) && firstConnection)
                {
                    url = url + "?phonetic_name=" + Functions.encodeUTF(homeegram.getPhoneticName());
                    firstConnection = false;
                }
                else if (!TextUtils.equals(homeegram.getPhoneticName(), Functions.decodeUTF(previouseHomeegram.getPhoneticName())))
                {
                    url = url + "&phonetic_name=" + Functions.encodeUTF(homeegram.getPhoneticName());
                }


                if (homeegram.getServices() != previouseHomeegram.getServices() && firstConnection)
                {
                    url = url + "?services=" + Integer.valueOf(homeegram.getServices()).toString();
                    firstConnection = false;
                }
                else if (homeegram.getServices() != previouseHomeegram.getServices())
                {
                    url = url + "&services=" + Integer.valueOf(homeegram.getServices()).toString();
                }

                if (homeegram.getFavorite() != previouseHomeegram.getFavorite() && firstConnection)
                {
                    url = url + "?favorite=" + Integer.valueOf(homeegram.getFavorite()).toString();
                    firstConnection = false;
                }
                else if (homeegram.getFavorite() != previouseHomeegram.getFavorite())
                {
                    url = url + "&favorite=" + Integer.valueOf(homeegram.getFavorite()).toString();
                }

                if (homeegram.getOrder() != previouseHomeegram.getOrder() && firstConnection)
                {
                    url = url + "?order=" + Integer.valueOf(homeegram.getOrder()).toString();
                    firstConnection = false;
                }
                else if (homeegram.getOrder() != previouseHomeegram.getOrder())
                {
                    url = url + "&order=" + Integer.valueOf(homeegram.getOrder()).toString();
                }

                if (homeegram.getActive() != previouseHomeegram.getActive() && firstConnection)
                {
                    url = url + "?active=" + Integer.valueOf(homeegram.getActive()).toString();
                    firstConnection = false;
                }
                else if (homeegram.getActive() != previouseHomeegram.getActive())
                {
                    url = url + "&active=" + Integer.valueOf(homeegram.getActive()).toString();
                }

                if (homeegram.getState() != previouseHomeegram.getState() && firstConnection)
                {
                    url = url + "?state=" + Integer.valueOf(homeegram.getState()).toString();
                }
                else if (homeegram.getState() != previouseHomeegram.getState())
                {
                    url = url + "&state=" + Integer.valueOf(homeegram.getState()).toString();
                }
            }
            else
            {
                // Without a stored homeegram, name, image, favorite, order, active and state are
                // all sent, while phonetic name and services are left out.
                url = "PUT:homeegrams/" + homeegram.getHomeegramID() + "?name=" + Functions.encodeUTF(homeegram.getName()) + "&image=" + Functions.encodeUTF(homeegram.getImage()) + "&favorite=" + homeegram.getFavorite() + "&order=" + homeegram.getOrder() + "&active=" + homeegram.getActive() + "&state=" + homeegram.getState();
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (homeegram != null)
        {

            // Simulation applies the decodeUTF then encodeUTF round trip to non-empty name and
            // image, saves the homeegram and broadcasts it.
            if (homeegram.getName().length() > 0)
            {
                homeegram.setName(Functions.encodeUTF(Functions.decodeUTF(homeegram.getName())));
            }

            if (homeegram.getImage().length() > 0)
            {
                homeegram.setImage(Functions.encodeUTF(Functions.decodeUTF(homeegram.getImage())));
            }

            apiLocalData.addOrUpdateHomeegramLocal(homeegram);
            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createHomeegramJSONString(homeegram));
            mySpplicationContext.sendBroadcast(i);
            return 0;
        }

        return 1;
    }

    /**
     * Use this method to add a homeegram to the box
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegram(final Homeegram homeegram, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && homeegram != null)
        {
            // active is always sent and opens the query, so every optional field after it is
            // joined with &.
            String url = "POST:homeegrams?active=" + Integer.valueOf(homeegram.getActive()).toString();

            if (!TextUtils.isEmpty(homeegram.getName()))
            {
                url = url + "&name=" + Functions.encodeUTF(homeegram.getName());
            }

            if (!TextUtils.isEmpty(homeegram.getImage()))
            {
                url = url + "&image=" + Functions.encodeUTF(homeegram.getImage());
            }

            // visible is sent only when it is 0; any other value leaves the field out of the
            // command.
            if (homeegram.getVisible() == 0)
            {
                url = url + "&visible=" + Integer.valueOf(homeegram.getVisible()).toString();
            }

            if (!TextUtils.isEmpty(homeegram.getPhoneticName()))
            {
                url = url + "&phonetic_name=" + Functions.encodeUTF(homeegram.getPhoneticName());
            }

            if (homeegram.getServices() != 0)
            {
                url = url + "&services=" + Integer.valueOf(homeegram.getServices()).toString();
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }
        else if (homeegram != null)
        {

            // Simulation fills in a random id and order from generateRandomNumber with bounds
            // 10000 and 20000, visible 1, state 1 and the current time in seconds as the added
            // time.
            homeegram.setHomeegramID(Functions.generateRandomNumber(10000, 20000));
            homeegram.setVisible(1);

            if (homeegram.getName().length() == 0){
                homeegram.setName(Functions.encodeUTF("Default"));
            }
            else{
                homeegram.setName(Functions.encodeUTF(homeegram.getName()));
            }

            if (homeegram.getImage().length() == 0){
                homeegram.setImage(Functions.encodeUTF("Default"));
            }
            else{
                homeegram.setImage(Functions.encodeUTF(homeegram.getImage()));
            }


            homeegram.setState(1);
            homeegram.setOrder(Functions.generateRandomNumber(10000, 20000));
            homeegram.setAdded(Functions.getCurrentTimeInSeconds());

            // The owner is the first stored user's id, or 1 when no users are stored or the first
            // entry is null.
            if (!apiLocalData.getUsers().isEmpty() && apiLocalData.getUsers().get(0) != null){
                homeegram.setOwner(apiLocalData.getUsers().get(0).getUserID());
            }
            else{
                homeegram.setOwner(1);
            }

            apiLocalData.addOrUpdateHomeegramLocal(homeegram);

            final Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
            i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createHomeegramJSONString(homeegram));
            mySpplicationContext.sendBroadcast(i);

            return 0;
        }

        return 1;
    }

    /**
     * Use this method to run a homeegram which is inactive or stop an active one.
     *
     * @return 1 on error and 0 on success
     */
    public int updateHomeegramPlay(final int homeegramID, final int play, final int test, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && homeegramID != 0)
        {
            // E.g. homeegram 6 with play 1 and test 0 gives PUT:homeegrams/6?play=1, and a
            // non-zero test adds &test and its value. Id 0 and simulation mode return 1.
            String url = "PUT:homeegrams/" + homeegramID + "?play=" + Integer.valueOf(play).toString();

            if (test != 0)
            {
                url = url +  "&test=" + Integer.valueOf(test).toString();
            }


            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add an attribute trigger to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramTriggerAttribute(final int homeegramID, final HomeegramTriggerAttribute trigger, final boolean isSimulationMode)
    {
        // In each add-trigger method a null trigger or simulation mode returns 1 without sending,
        // and the homeegram id itself is not checked.
        if (isSimulationMode == false && trigger != null)
        {
            // Attribute triggers use type=2, with operator, value, node id and attribute id
            // appended as given, e.g.
            // POST:homeegrams/6/triggers?type=2&operator=O&value=V&node_id=9&attribute_id=2.
            String url = "POST:homeegrams/" + homeegramID + "/triggers?type=2" + "&operator=" + trigger.getOperator() + "&value=" + trigger.getValue() + "&node_id=" + trigger.getNodeID() + "&attribute_id=" + trigger.getAttributeID();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a time trigger to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramTriggerTime(final int homeegramID, final HomeegramTriggerTime trigger, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && trigger != null)
        {
            // Time triggers use type=1, and dtstart and rrule are passed through encodeUTF.
            String url = "POST:homeegrams/" + homeegramID + "/triggers?type=1" + "&dtstart=" + Functions.encodeUTF(trigger.getDtstart()) + "&rrule=" + Functions.encodeUTF(trigger.getRrule());

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a celestial trigger to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramTriggerCelestial(final int homeegramID, final HomeegramTriggerCelestial trigger, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && trigger != null)
        {
            // Celestial triggers use type=6, with the celestial type and time offset appended as
            // given.
            String url = "POST:homeegrams/" + homeegramID + "/triggers?type=6" + "&celestial_type=" + trigger.getCelestialType() + "&time_offset=" + trigger.getTimeOffset();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a homeegram trigger to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramTriggerHomeegram(final int homeegramID, final HomeegramTriggerHomeegram trigger, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && trigger != null)
        {
            // Homeegram triggers use type=5, naming the source homeegram and the event on it.
            String url = "POST:homeegrams/" + homeegramID + "/triggers?type=5" + "&source_homeegram_id=" + trigger.getSourceHomeegramID() + "&homeegram_event=" + trigger.getSourceHomeegramEvent() ;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to switch the trigger of a homeegram on or off
     *
     * @return 1 on error and 0 on success
     */
    public int updateHomeegramTriggerSwitch(final int homeegramID, final boolean switchValue, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && homeegramID != 0)
        {
            // switchValue is written as 1 or 0. Command id 0 returns 0, while any other id, id 0
            // and simulation mode all fall through to 1.
            final String url = "PUT:homeegrams/" + homeegramID + "?switch_trigger" + "=" + (switchValue == true ? 1 : 0);

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
        }

        return 1;
    }


    /**
     * Use this method to add a webhook trigger to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramTriggerWebhook(final int homeegramID, final HomeegramTriggerWebhook trigger, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && trigger != null)
        {
            // Webhook triggers use type=4 with the event name passed through encodeUTF.
            String url = "POST:homeegrams/" + homeegramID + "/triggers?type=4" + "&event=" + Functions.encodeUTF(trigger.getEvent()) ;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to remove a trigger from a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int removeHomeegramTrigger(final int homeegramID, final int triggerID, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && triggerID != 0)
        {
            // Trigger id 0 or simulation mode returns 1; e.g. homeegram 6 and trigger 3 give
            // DELETE:homeegrams/6/triggers/3.
            String url = "DELETE:homeegrams/" + homeegramID + "/triggers/" + triggerID ;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a condition attribut to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramConditionAttribute(final int homeegramID, final HomeegramConditionAttribute condition, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && condition != null)
        {
            // Attribute conditions use type=2 and place check_moment between node_id and
            // attribute_id; all values go in as given.
            String url = "POST:homeegrams/" + homeegramID + "/conditions?type=2" + "&operator=" + condition.getOperator() + "&value=" + condition.getValue() + "&node_id=" + condition.getNodeID() + "&check_moment=" + condition.getCheckMoment() +  "&attribute_id=" + condition.getAttributeID();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a homeegram condition to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramConditionHomeegram(final int homeegramID, final HomeegramConditionHomeegram condition, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && condition != null)
        {
            // Homeegram conditions use type=3, with the source homeegram, check moment and event
            // appended as given.
            String url = "POST:homeegrams/" + homeegramID + "/conditions?type=3" + "&source_homeegram_id=" + condition.getSourceHomeegramID() + "&check_moment=" + condition.getCheckMoment()  + "&homeegram_event=" + condition.getSourceHomeegramEvent();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }


    /**
     * Use this method to add a time conditon to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramConditionTime(final int homeegramID, final HomeegramConditionTime condition, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && condition != null)
        {
            // Time conditions use type=1. Unlike the time trigger, dtstart and rrule are not
            // passed through encodeUTF here, so they must already be in the form the query needs;
            // check_moment and duration follow.
            String url = "POST:homeegrams/" + homeegramID + "/conditions?type=1" + "&dtstart=" + condition.getDtstart() + "&rrule=" +condition.getRrule() +  "&check_moment=" + condition.getCheckMoment() + "&duration=" + condition.getDuration();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }


    /**
     * Use this method to add a celestial condition to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramConditionCelestial(final int homeegramID, final HomeegramConditionCelestial condition, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && condition != null)
        {
            // Celestial conditions use type=4 and carry only time_of_day.
            String url = "POST:homeegrams/" + homeegramID + "/conditions?type=4" + "&time_of_day=" + condition.getTimeOfDay();

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to remove a condition from a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int removeHomeegramCondition(final int homeegramID, final int conditionID, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && conditionID != 0)
        {
            // Condition id 0 or simulation mode returns 1; e.g. DELETE:homeegrams/6/conditions/4.
            String url = "DELETE:homeegrams/" + homeegramID + "/conditions/" + conditionID ;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }


    /**
     * Use this method to add a attribute action to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramActionAttribute(final int homeegramID, final HomeegramActionAttribute action, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && action != null)
        {
            // Attribute actions use type=1 and send order, node, attribute, source attribute,
            // value and delay as given.
            String url = "POST:homeegrams/" + homeegramID + "/actions?type=1" + "&order=" + action.getOrder() + "&node_id=" + action.getNodeID() + "&attribute_id=" + action.getAttributeID() +  "&source_attribute_id=" + action.getSourceAttributeID() + "&value=" + action.getValue() + "&delay=" + action.getDelay();

            // Only the first entry of the options list is sent; a null or empty list leaves
            // options out.
            if (action.getOptions() != null)
            {
                if (action.getOptions().size() > 0)
                {
                    url = url + "&options=" + action.getOptions().get(0);
                }
            }

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a tts actinon to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramActionTTS(final int homeegramID, final HomeegramActionTTS action, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && action != null)
        {
            // TTS actions use type=2, with both language codes and the text passed through
            // encodeUTF.
            String url = "POST:homeegrams/" + homeegramID + "/actions?type=2" + "&source_language=" + Functions.encodeUTF(action.getSourceLanguage()) + "&target_language=" + Functions.encodeUTF(action.getTargetLanguage()) + "&text=" + Functions.encodeUTF(action.getText());

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }




    /**
     * Use this method to add a notification actinon to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramActionNotification(final int homeegramID, final HomeegramActionNotification action, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && action != null)
        {
            // User ids are joined with commas: ids 3 and 7 give 3,7, and an empty list gives an
            // empty users value.
            String userIDsForSending = "";

            boolean firstTimeWithUserID = true;

            for (String oneUserID: action.getUserIds())
            {
                if (firstTimeWithUserID)
                {
                    userIDsForSending = oneUserID;
                    firstTimeWithUserID = false;
                }
                else
                {
                    userIDsForSending = userIDsForSending + "," + oneUserID;
                }
            }

            // Notification actions use type=3; only the message is encoded, while style and the
            // user id list go in as given.
            String url = "POST:homeegrams/" + homeegramID + "/actions?type=3" + "&message=" + Functions.encodeUTF(action.getMessage()) + "&style=" + action.getStyle() + "&users=" + userIDsForSending;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a webhook actinon to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramActionWebhook(final int homeegramID, final HomeegramActionWebhook action, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && action != null)
        {
            // Webhook actions use type=5. url is always sent, method, content type and body only
            // when non-empty, all through encodeUTF, and delay only when non-zero.
            String url = "POST:homeegrams/" + homeegramID + "/actions?type=5" + "&url=" + Functions.encodeUTF(action.getUrl());

            if (!TextUtils.isEmpty(action.getMethod()))
            {
                url = url + "&method=" + Functions.encodeUTF(action.getMethod());
            }

            if (!TextUtils.isEmpty(action.getContentType()))
            {
                url = url + "&content_type=" + Functions.encodeUTF(action.getContentType());
            }

            if (!TextUtils.isEmpty(action.getBody()))
            {
                url = url + "&body=" + Functions.encodeUTF(action.getBody());
            }

            if (action.getDelay() != 0)
            {
                url = url + "&delay=" + Integer.valueOf(action.getDelay()).toString();
            }


            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }


    /**
     * Use this method to add a group actinon to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramActionGroup(final int homeegramID, final HomeegramActionGroup action, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && action != null)
        {
            // Group actions use type=4 and address a group by id and attribute type instead of a
            // single node attribute.
            String url = "POST:homeegrams/" + homeegramID + "/actions?type=4" + "&group_id=" + action.getGroupID() + "&attribute_type=" + action.getAttributeType() + "&source_attribute_id=" + action.getSourceAttributeID() + "&value=" + action.getValue() + "&delay=" + action.getDelay();


            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add an action homeegram to a homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int addHomeegramActionHomeegram(final int homeegramID, final HomeegramActionHomeegram action, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && action != null)
        {
            // Homeegram actions use type=6, naming the target homeegram, its event and a delay.
            String url = "POST:homeegrams/" + homeegramID + "/actions?type=6" + "&target_homeegram_id=" + action.getTargetHomeegramID() + "&homeegram_event=" + action.getTargetHomeegramEvent() + "&delay=" + action.getDelay();


            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to remove an action from homeegram
     *
     * @return 1 on error and 0 on success
     */
    public int removeHomeegramAction(final int homeegramID, final int actionID, final boolean isSimulationMode)
    {
        if (isSimulationMode == false && actionID != 0)
        {
            // Action id 0 or simulation mode returns 1; e.g. DELETE:homeegrams/6/actions/2.
            String url = "DELETE:homeegrams/" + homeegramID + "/actions/" + actionID ;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to get a list of all available deivces from a dlna ip adress or just for password, username and hostname types
     *
     * @return 1 on error and 0 on success
     */
    public int getAllHTTPDevices(final int nodeProtocol, final String hostname, final String password, final String username, final String port, final boolean isSimulationMode)
    {
        if (isSimulationMode == false)
        {
            String url = "";

            // Protocol 8 sends hostname and password, both encoded, plus an encoded username and
            // the port as given when they are non-empty.
            if (nodeProtocol == 8)
            {
                url = "POST:nodes?protocol=" + Integer.valueOf(8).toString() + "&hostname=" + Functions.encodeUTF(hostname) + "&password=" + Functions.encodeUTF(password);

                if (username.length() != 0){
                    url = url + "&username=" + Functions.encodeUTF(username);
                }

                if (port.length() != 0){
                    url = url + "&port=" + port;
                }
            }
            else if (nodeProtocol == 9)
            {
                // For protocol 9 the hostname argument is sent under the username parameter,
                // together with the password.
                url = "POST:nodes?protocol=" + Integer.valueOf(9).toString() + "&username=" + Functions.encodeUTF(hostname) + "&password=" + Functions.encodeUTF(password);
            }
            else if (nodeProtocol == 13)
            {
                // Protocol 13 sends only the encoded hostname.
                url = "POST:nodes?protocol=" + Integer.valueOf(13).toString() + "&hostname=" + Functions.encodeUTF(hostname);
            }




            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }

    /**
     * Use this method to add a list of http devices as a node to the box
     *
     * @return 1 on error and 0 on success
     */
    public int addHTTPDevices(final ArrayList<HTTPDevice> devices, final int protocolType, final boolean isSimulationMode)
    {
        if (isSimulationMode == false)
        {
            String ids = "";

            // Selected device ids are collected with a trailing comma: selected ids 4 and 9 give
            // 4,9, with a comma after the 9 that the substring below trims.
            for (HTTPDevice http: devices)
            {

                if (http.isHttpDeviceIsSelected() == true)
                {
                    ids = ids + http.getHttpDeciveID() + ",";
                }

            }

            // No selected device returns 1 before anything is sent, which also keeps the trim
            // below from running on an empty string.
            if (ids.isEmpty())
            {
                return 1;
            }

            ids = ids.substring(0, ids.length() - 1);

            // E.g. protocol 8 with ids 4 and 9 gives POST:nodes?protocol=8&ids=4,9; command id 0
            // returns 0, any other returns 1.
            String url = "POST:nodes?protocol=" + protocolType + "&ids=" + ids;

            int command_id = websocketHandler.sendTextMessage(url);
            if (command_id == 0)
            {
                return 0;
            }
            return 1;
        }

        return 1;
    }
}

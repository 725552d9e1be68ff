package com.torvevan.smartphone.library.websockets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.util.ArrayList;

/**
 * Handles the websocket connection with the box. There is a ping pong mechanism implemented. If the device does
 * not receive a pong a close notification will be broadcast after max 3 ping pong cycles.
 *
 *  This class is an async class based on AsyncHttpClient.
 */

public class WebsocketHandlerAsync {

    /**
     * Bound to the main looper, so all restart scheduling and removal, and the logins the restart
     * runnable triggers, run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private boolean disconnectedByApp = false;
    private static WebsocketHandlerAsync websocketHandlerAsyncRef;
    private WebSocket websocket;
    private String oldWsuri;                          //Stores websocket uri to allow reconnection
    /**
     * Connection states:0=NOT_CONNECTED
     * 1=CONNECTED
     * 2=IS_ESTABLISHING_CONNECTION
     */
    private int connectionState;
    private final Context myContext;
    private Settings settings;

    //set this to the seconds time you need between ping pong calls
    private static int PING_DELAY_IN_SEC = 4;
    private static int PING_DELAY_FIRST_CALL_IN_SEC = 5;

    //this is the maximum number of ping pong calls without response which will allow
    // default 1 starts a closed callback after 3 ping/pong cycles without reaction
    private static int PING_MISSING_PONGS_MAX_COUNT = 1;

    private APICoreCommunication api;
    private WebsocketQueueHandlerBackground websocketQueueHandlerBackground;


    private boolean isPingPongThreadRunning = false;


    //timer for re-connect
    private Runnable restartRunnableCallback;
    private Handler restartHandler;
    private int reconnectCounter;

    /**
     * used for monitoring class
     */
    private long timeStampWhenRestartCallbackWillBeCalledNextTimeInSec;

    /**
     * pongReceived is written by the pong callback and read by the ping thread; firstPing is set
     * on connect and cleared by the ping thread.
     */
    private  boolean pongReceived;
    private  boolean firstPing;
    private  Thread pingPongThread;
    private  int countPongsMissing = 0;

    private WebsocketHandlerAsync(Context context, APICoreCommunication api) {
        myContext = context;
        this.api = api;
        this.settings = Settings.getSettingsRef();
        this.websocketQueueHandlerBackground = new WebsocketQueueHandlerBackground(context);
    }

    /**
     * Only the first call creates the instance. Later calls return it and ignore their context and
     * api.
     */
    public static WebsocketHandlerAsync getWebsocketHandlerRef(Context context, APICoreCommunication api) {
        if (websocketHandlerAsyncRef == null)
            websocketHandlerAsyncRef = new WebsocketHandlerAsync(context, api);

        return websocketHandlerAsyncRef;
    }

    /***
     * Starts a new WebSocket connection with the described URI as parameter
     * <br>
     * This URI has do be a valid URI and have to start with "ws://"; the URL need to have the port number added.
     * The URI need to have the suffix "/VERSION/energy" or "/VERSION/remote" depending on which kind of communication you want to use.
     *
     * @param wsURI e.g.:"ws://203.0.113.10:8443/0/energy"
     */
    public void startWebsocketConnection(String wsURI, String protocol) {
        oldWsuri = wsURI;
        // State 2 lasts until the first string or pong arrives, not just until the socket opens.
        connectionState = 2;

        Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_ESTABLISHING);
        sendPackageBroadcast(intent);
        // Cleared so that, after an earlier app disconnect, the failure paths below and the ping
        // thread may reconnect again.
        disconnectedByApp = false;

        try {


            // The subprotocol comes from settings.websocketProtocol; the protocol argument is not read.
            AsyncHttpClient.getDefaultInstance().websocket(wsURI, settings.websocketProtocol, new AsyncHttpClient.WebSocketConnectCallback() {

                @Override
                public void onCompleted(Exception ex, WebSocket webSocket) {

                    if (ex != null) {

                        // WebSocketConnection could not be established because of an exception
                        connectionState = 0;

                        // No reconnect once disconnectWebsocketConnection has set
                        // disconnectedByApp.
                        if (!disconnectedByApp) {
                            //Webscoket will reconnect automatically if reason for disconnect is not defined
                            // Example for wrong ip address:"Network is unreachable"
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    restartWebsocketConnectionAfterDefinedTime();
                                }
                            });
                        }

                        Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION);
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION_REASON, ex.toString());
                        sendPackageBroadcast(intent);

                        ex.printStackTrace();

                    } else if (webSocket != null) {
                        // Connection could be established
                        websocket = webSocket;
                        // firstPing lets the ping thread send its first ping right after the
                        // initial 5 second wait, without a prior pong.
                        firstPing = true;
                        startPingAsyncTask();
                        // A successful open resets the backoff, so the next failure waits 1 second
                        // again.
                        reconnectCounter = 1;


                        // Set for Websocket connection one string callback
                        webSocket.setStringCallback(new WebSocket.StringCallback() {

                            public void onStringAvailable(String s) {

                                Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);

                                // The first message after connecting turns state 2 into 1 and
                                // sends ON_OPEN before that message's payload, so receivers see
                                // the open first.
                                if (connectionState == 2) {
                                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN);
                                    sendPackageBroadcast(intent);
                                    connectionState = 1;
                                }

                                // Every message goes to the queue handler before it is broadcast,
                                // whatever its type.
                                websocketQueueHandlerBackground.handleIncomingData(s, api);
                                int msgType = APICoreCommunication.getAPIReference(myContext).getWebsocketMessageType(s);
                                JSONObjectBuilder jsonObjectbuilder = new JSONObjectBuilder();

                                // Type 17 is forwarded as the default attribute-history JSON built
                                // from the message, and type 1 as Functions.getDefaultAllJson().
                                // Any other type is forwarded as the raw text.
                                if (msgType == 17) {
                                    AttributeHistory attHist = jsonObjectbuilder.createAttributeHistory(s);
                                    intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, Functions.getDefaultAttributeHistoryJson(attHist));
                                    sendPackageBroadcast(intent);
                                } else if (msgType == 1) {
                                    intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, Functions.getDefaultAllJson());
                                    sendPackageBroadcast(intent);
                                } else {
                                    //Unknown Connection answer
                                    intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
                                    intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, s);
                                    sendPackageBroadcast(intent);
                                }
                            }
                        });

                        // Set set for Websocket one pong callback.
                        // We need the pong as reaction on a pong. Without a reaction no closed callback will called.
                        webSocket.setPongCallback(new WebSocket.PongCallback() {
                            public void onPongReceived(String s) {

                                // A pong is taken as a live connection and sets the state to 1 as
                                // well.
                                pongReceived = true;
                                if (connectionState != 1)
                                    connectionState = 1;
                            }
                        });


                        // Set for Websocket one close callbck
                        websocket.setClosedCallback(new CompletedCallback() {
                            public void onCompleted(Exception ex) {

                                Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);

                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
                                // a clean close comes without an exception
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, ex != null ? ex.toString() : "");
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "");
                                sendPackageBroadcast(intent);

                                connectionState = 0;
                                if (websocket == webSocket)
                                    websocket = null;

                            }

                        });

                        //After open connection collecting device information
                        webSocket.send("GET:all");

                    } else {

                        // Establishing is not possible
                        connectionState = 0;

                        // Unlike the exception path, a null socket schedules a restart only when
                        // no ping thread is running, because a running thread schedules one
                        // itself.
                        if (!disconnectedByApp && !isPingPongThreadRunning)
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    restartWebsocketConnectionAfterDefinedTime();
                                }
                            });

                    }

                }
            });

        }


        catch (Exception e) {

            intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, e.toString());
            intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "");
            sendPackageBroadcast(intent);

            connectionState = 0;
            e.printStackTrace();
        }


    }

    /**
     * Sends a string as text message through the WebSocket
     * The parameter are one keys: "get" or "set", a function call (f.e. "all" or "playing" ) and the node id for the used function (optional)
     *
     * @param payLoad        One of the keys "get" or "set" and a function call (f.e. "all" or "playing" ) and the node id for the used function (optional)
     * @return 0 if the sending was fine, if the connection is broken than the 1 for an error.
     * <br> Example for sending a message: <i>get:nodes:2342</i>
     * <br> Returning value is one of the following list:
     * <br> 0: no error
     * <br> 1: no connection
     */
    public int sendTextMessage(String payLoad) {

        // Sending is allowed in state 2 as well, so requests can go out before the box's first
        // answer.
        if (websocket != null && (connectionState == 1 || connectionState == 2)) {
            websocket.send(payLoad);
            return 0;
        } else
            return 1;


    }


    public void reStartWebsocketConnection() {

        // Reuses the last address passed to startWebsocketConnection; oldWsuri is null before the
        // first call.
        reStartWebsocketConnectionWithNewIP(oldWsuri);

    }

    /**
     * Terminates the WebSocket connection.
     */
    public void disconnectWebsocketConnection() {
        // Set first so the ping thread and the connect callback do not schedule a reconnect for
        // this close. reconnectCounter 1 makes the next automatic restart wait 1 second.
        disconnectedByApp = true;
        reconnectCounter = 1;
        // State 0 ends the ping loop at its next check.
        connectionState = 0;
        try {
            // the restart callback is posted on the main handler
            if (restartRunnableCallback != null && restartHandler != null)
                handler.removeCallbacks(restartRunnableCallback);

            if (websocket != null)
                websocket.end();
            websocket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Terminate the ongoing WebSocket connection and starts a new connection with the described IP as parameter
     * <br>
     * This IP has do be a valid URL and have to start with "ws://"; the URL need to have the port number added.
     * The URL need to have the suffix "/VERSION/energy" or /VERSION/remote" depending on which kind of communication you want to use.
     * <br>
     * We advise you to call this function in an AsyncTask in order to reserve the UI thread.
     *
     * @param wsURI the String of the IP address of the box described above, e.g.:"ws://203.0.113.10:8443/0/energy"
     * @see #startWebsocketConnection
     */
    public void reStartWebsocketConnectionWithNewIP(String wsURI) {

        // disconnect sets disconnectedByApp and start clears it again, so automatic reconnects
        // stay enabled for the new address.
        disconnectWebsocketConnection();
        startWebsocketConnection(wsURI, settings.websocketProtocol);
    }



    /**
     * Returns the state of the Websocket connection with the Box.
     * This must not be correct if the phone has turned up the display.
     *
     * @return 0 if there is no connection, 1 if connected, 2 if the connection is being established.
     */
    public int isConnected() {
            return connectionState;
    }

    public long getTimeForNextAutoLogin() {
        return timeStampWhenRestartCallbackWillBeCalledNextTimeInSec;
    }

    private void sendPackageBroadcast(Intent intent) {
        // The explicit package keeps every broadcast of this class within this app's own
        // receivers.
        intent.setPackage(myContext.getPackageName());
        myContext.sendBroadcast(intent);
    }

    // ### WEBSOCKET RECONNCETION HELPER METHODS ###
    // #############################################
    // #############################################

    /**
     * Checks the access token and will start predefined calls of startWebsocketConnection (after x milliseconds)
     */
    private void restartWebsocketConnectionAfterDefinedTime() {


        // the restart callback is posted on the main handler
        if (restartRunnableCallback != null && restartHandler != null)
                handler.removeCallbacks(restartRunnableCallback);

            if (restartHandler == null)
                restartHandler = new Handler();

            // A fresh runnable is built on every call, and the pending one is removed first.
            // Several failure paths call this method, so this keeps at most one restart scheduled.
            restartRunnableCallback = new Runnable() {
                @Override
                public void run() {
                    SharedPreferences pref = myContext.getSharedPreferences("MyPrefsFile", 0); // 0 - for private mode


                    boolean newTokenIsNeeded = false;
                    // Both values are stored as decimal strings in seconds. The token counts as
                    // expired once now exceeds their sum; e.g. fetched at 1000 with expires 3600,
                    // it is renewed from second 4601 on. Without both keys the stored access_token
                    // is reused as is.
                    if ((pref.contains("expires") && pref.contains("get_access_token_timestamp_in_sec"))) {
                        long expires_in_sec = Long.parseLong(pref.getString("expires", ""));
                        long get_access_token_timestamp_in_sec = Long.parseLong(pref.getString("get_access_token_timestamp_in_sec", ""));
                        long current_time_in_sec = System.currentTimeMillis() / 1000;
                        long expires_in_sec_with_timestamp = expires_in_sec + get_access_token_timestamp_in_sec;
                        if (current_time_in_sec > expires_in_sec_with_timestamp) {
                            newTokenIsNeeded = true;
                        }
                    }

                    // While the ping thread runs, it schedules its own restart when it ends. So
                    // this run neither reconnects nor advances reconnectCounter.
                    if(!isPingPongThreadRunning) {
                        // The box type picks the id passed on: "uid" for homee, "Alias" for every
                        // other type, including unknown ones.
                        if (newTokenIsNeeded) {
                            if (pref.getString("box_type", "").equalsIgnoreCase("homee"))
                                loginHomee(pref.getString("uid", ""), pref.getString("user_name", ""), pref.getString("user_password", ""), pref.getString("gcm_reg_id", ""), pref.getInt("device_app", 0), pref);
                            else if (pref.getString("box_type", "").equalsIgnoreCase("koala"))
                                loginWelvera(pref.getString("Alias", ""), pref.getString("user_name", ""), pref.getString("user_password", ""), pref.getString("gcm_reg_id", ""), pref.getInt("device_app", 0), pref);
                            else if (pref.getString("box_type", "").equalsIgnoreCase("AFRISOhome"))
                                loginWelvera(pref.getString("Alias", ""), pref.getString("user_name", ""), pref.getString("user_password", ""), pref.getString("gcm_reg_id", ""), pref.getInt("device_app", 0), pref);
                            else
                                loginWelvera(pref.getString("Alias", ""), pref.getString("user_name", ""), pref.getString("user_password", ""), pref.getString("gcm_reg_id", ""), pref.getInt("device_app", 0), pref);
                        } else {

                            if (pref.getString("box_type", "").equalsIgnoreCase("homee"))
                                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(pref.getString("uid", ""), pref.getString("box_type", ""), pref.getString("access_token", ""));
                            else if (pref.getString("box_type", "").equalsIgnoreCase("koala"))
                                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(pref.getString("Alias", ""), pref.getString("box_type", ""), pref.getString("access_token", ""));
                            else if (pref.getString("box_type", "").equalsIgnoreCase("AFRISOhome"))
                                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(pref.getString("Alias", ""), pref.getString("box_type", ""), pref.getString("access_token", ""));
                            else
                            APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(pref.getString("Alias", ""), pref.getString("box_type", ""), pref.getString("access_token", ""));

                        }
                        reconnectCounter++;
                    }
                }
            };

            // Delay in seconds by reconnectCounter: 0 or 1 gives 1, then 2, 4, 6, 10, 15, 20, 40
            // and 60, and 90 from 10 on. The counter grows only when the runnable actually
            // reconnects. A successful open or an app disconnect resets it to 1, so failures in a
            // row wait 1, 2, 4, 6 ... seconds.
            if (reconnectCounter == 0 || reconnectCounter == 1) {
                // Epoch seconds of the planned run. getTimeForNextAutoLogin reads it and the
                // ON_RESTARTING broadcast sends it. It is not cleared after the run.
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 1;
                handler.postDelayed(restartRunnableCallback, 1000);
            } else if (reconnectCounter == 2) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 2;
                handler.postDelayed(restartRunnableCallback, 1000 * 2);
            } else if (reconnectCounter == 3) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 4;
                handler.postDelayed(restartRunnableCallback, 1000 * 4);
            } else if (reconnectCounter == 4) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 6;
                handler.postDelayed(restartRunnableCallback, 1000 * 6);
            } else if (reconnectCounter == 5) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 10;
                handler.postDelayed(restartRunnableCallback, 1000 * 10);
            } else if (reconnectCounter == 6) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 15;
                handler.postDelayed(restartRunnableCallback, 1000 * 15);
            } else if (reconnectCounter == 7) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 20;
                handler.postDelayed(restartRunnableCallback, 1000 * 20);
            } else if (reconnectCounter == 8) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 40;
                handler.postDelayed(restartRunnableCallback, 1000 * 40);
            } else if (reconnectCounter == 9) {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 60;
                handler.postDelayed(restartRunnableCallback, 1000 * 60);
            } else {
                timeStampWhenRestartCallbackWillBeCalledNextTimeInSec = System.currentTimeMillis() / 1000 + 90;
                handler.postDelayed(restartRunnableCallback, 1000 * 90);
            }


        Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING);
        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING_TIME, Long.valueOf(timeStampWhenRestartCallbackWillBeCalledNextTimeInSec).toString());
        sendPackageBroadcast(intent);

    }

    /**
     * Each new connection starts its own ping thread; an older thread stops at its next check
     * without scheduling a restart. The running thread pings whatever socket the websocket field
     * holds at that moment.
     */
    private void startPingAsyncTask() {
        if(!isPingPongThreadRunning || connectionState == 2) {
            isPingPongThreadRunning = true;
            pingPongThread = new Thread() {

                public void run() {

                    try {
                        sleep(PING_DELAY_FIRST_CALL_IN_SEC * 1000);
                        // The loop runs only while connectionState is 1, and only the first
                        // incoming string or a pong sets that. If the box has sent nothing within
                        // the first 5 seconds the state is still 2, so the loop is skipped and the
                        // thread goes straight to scheduling a restart.
                        while (connectionState == 1 && pingPongThread == this) {

                            // Cleared before each sleep, so only a pong that arrives during the
                            // following 4 second wait counts for the previous ping.
                            pongReceived = false;
                            if (!firstPing) {
                                sleep(PING_DELAY_IN_SEC * 1000);
                            }
                            if (pingPongThread != this)
                                break;
                            // The first pass pings without waiting for a pong. After that, with a
                            // 4 second delay and PING_MISSING_PONGS_MAX_COUNT of 1, the first
                            // missed interval sends a retry ping and the second one closes. The
                            // close broadcast therefore comes about 8 seconds after the last
                            // answered ping.
                            if ((connectionState == 1) && (pongReceived || firstPing)) {
                                countPongsMissing = 0;


                                if (firstPing) {
                                }
                                if (firstPing) {
                                    firstPing = false;
                                }

                                if (websocket != null)
                                    websocket.ping("ping");


                            } else if (countPongsMissing < PING_MISSING_PONGS_MAX_COUNT) {
                                countPongsMissing += 1;
                                if (websocket != null)
                                    websocket.ping("ping");

                            } else {

                                countPongsMissing = 0;
                                // State 0 ends the loop, so the code after it clears the running
                                // flag and schedules the reconnect.
                                connectionState = 0;
                                Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, "NO_PONG_RECEIVED");
                                intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "NO_PONG_RECEIVED");
                                sendPackageBroadcast(intent);
                            }
                        }

                        if (pingPongThread != this)
                            return;

                        // Cleared before the restart is posted, because the restart runnable does
                        // nothing while this flag is set.
                        isPingPongThreadRunning = false;

                        if (!disconnectedByApp) {
                            //Webscoket will reconnect automatically if reason for disconnect is not defined
                            // Example for wrong ip address:"Network is unreachable"
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    restartWebsocketConnectionAfterDefinedTime();
                                }
                            });
                        }


                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends the thread with the same NO_PONG_RECEIVED close
                        // broadcast as a missing pong, but schedules no reconnect.
                        connectionState = 0;
                        isPingPongThreadRunning = false;

                        Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE, "NO_PONG_RECEIVED");
                        intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON, "NO_PONG_RECEIVED");
                        sendPackageBroadcast(intent);

                    }

                }
            };

            pingPongThread.start();
        }
    }


    /**
     * Authentificate the user after an access token is expired, stores the new token data in the preferences
     * and starts the websocket connection on success.
     *
     * @param user_name The public user name for the used credentials.
     * @param password  The password for the used credentials.
     * @param deviceApp The device app id.
     */
    private void loginHomee(String user_uid, String user_name, String password, String gcm_id, int deviceApp, SharedPreferences pref) {

        SharedPreferences.Editor editor = pref.edit();

        ArrayList<String> loginResponse = APICoreCommunication.getAPIReference(myContext).authentification(user_uid, "",

                "homee", user_name, password,"",gcm_id,deviceApp, true);


        if (loginResponse != null) {
            int httpReturnCode = 0;
            for (String entry : loginResponse) {

                if (entry.contains("code")) {
                    // The value starts one character after the key name, so for "code" it starts
                    // at index 5. httpReturnCode stays 0 when no entry contains "code".
                    httpReturnCode = Functions.stringToIntReturnInt(entry.substring("code".length() + 1, entry.length()));
                }
            }

            // Only 200 stores the token data and reconnects. 401, 502 and any other code leave the
            // preferences untouched; like a missing answer, they schedule the next try below.
            if (httpReturnCode == 200) {
                for (String entry : loginResponse) {
                    // Each entry stores at most one key: the first, in this order, whose name it
                    // contains.
                    if (entry.contains("access_token")) {
                        editor.putString("access_token", entry.substring("access_token".length() + 1, entry.length()));
                        editor.commit();

                    } else if (entry.contains("user_id")) {
                        editor.putString("user_id", entry.substring("user_id".length() + 1, entry.length()));
                        editor.commit();

                    } else if (entry.contains("device_id")) {
                        editor.putString("device_id", entry.substring("device_id".length() + 1, entry.length()));
                        editor.commit();

                    } else if (entry.contains("expires")) {
                        editor.putString("expires", entry.substring("expires".length() + 1, entry.length()));
                        editor.commit();
                    }

                }

                // Written after the response data so the expiry check in the restart runnable
                // measures from this login.
                editor.putString("get_access_token_timestamp_in_sec", Long.valueOf(System.currentTimeMillis() / 1000).toString());
                editor.commit();

                // access_token is read back from the preferences after the commits, so the new
                // token is used.
                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(user_uid, "homee", pref.getString("access_token", ""));
                return;


            } else if (httpReturnCode == 401) {

            } else if (httpReturnCode == 502) {

            }
        }
        // A refused login or none at all schedules the next try, with its ON_RESTARTING broadcast,
        // so the automatic reconnection goes on.
        restartWebsocketConnectionAfterDefinedTime();

    }

    /**
     * Same flow as loginHomee; only the box type strings passed to authentification and to the reconnect differ.
     */
    private void loginWelvera(String user_uid, String user_name, String password, String gcm_id, int deviceApp, SharedPreferences pref) {
        SharedPreferences.Editor editor = pref.edit();

        ArrayList<String> loginResponse = APICoreCommunication.getAPIReference(myContext).authentification(user_uid, "",

                "koala", user_name, password,"",gcm_id,deviceApp, true);


        if (loginResponse != null) {
            int httpReturnCode = 0;
            for (String entry : loginResponse) {

                if (entry.contains("code")) {
                    httpReturnCode = Functions.stringToIntReturnInt(entry.substring("code".length() + 1, entry.length()));
                }
            }

            if (httpReturnCode == 200) {
                for (String entry : loginResponse) {
                    if (entry.contains("access_token")) {
                        editor.putString("access_token", entry.substring("access_token".length() + 1, entry.length()));
                        editor.commit();

                    } else if (entry.contains("user_id")) {
                        editor.putString("user_id", entry.substring("user_id".length() + 1, entry.length()));
                        editor.commit();

                    } else if (entry.contains("device_id")) {
                        editor.putString("device_id", entry.substring("device_id".length() + 1, entry.length()));
                        editor.commit();

                    } else if (entry.contains("expires")) {
                        editor.putString("expires", entry.substring("expires".length() + 1, entry.length()));
                        editor.commit();
                    }

                }

                editor.putString("get_access_token_timestamp_in_sec", Long.valueOf(System.currentTimeMillis() / 1000).toString());
                editor.commit();

                APICoreCommunication.getAPIReference(myContext).startWebsocketConnection(user_uid, pref.getString("box_type", ""), pref.getString("access_token", ""));
                return;


            } else if (httpReturnCode == 401) {

            } else if (httpReturnCode == 502) {

            }
        }
        // A refused login or none at all schedules the next try, with its ON_RESTARTING broadcast,
        // so the automatic reconnection goes on.
        restartWebsocketConnectionAfterDefinedTime();
    }




}

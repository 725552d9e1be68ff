/*
 * Gathers every string the websocket broadcast relies on in one place, so sender and receivers can
 * name the same intent action and extras. By their names, a message-type value decides which
 * further extras apply: ON_CLOSE goes with a code and a reason, ON_RESTARTING with a time, and
 * EXEPTION with a reason.
 */
package com.torvevan.smartphone.library.helperclasses;

/**
 * Names of the websocket broadcast: the intent action, the extra that holds the message type,
 * the message type values and the extras that come with each type.
 */
public class Defines {

    /**
     * As compile-time constants, these values are inlined into each class that uses them, so a
     * changed value only takes effect in classes that are recompiled.
     */
    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER = "com.torvevan.smartphone.library.WEBSOCKET_NOTIFICATION";

    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE = "message_type";

    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD = "payload";
    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON = "payload_json";

    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN = "on_open";
    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_ESTABLISHING = "on_establishing";

    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE = "on_close";
    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE = "on_close_code";
    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON = "on_close_reason";

    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING = "on_restarting";
    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING_TIME = "on_restarting_time";

    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION = "exeption";
    public static final String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION_REASON = "exeption_reason";
}

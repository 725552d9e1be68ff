package com.torvevan.smartphone.library.websockets;

import android.content.Context;
import android.content.Intent;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Settings;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketOptions;

/**
 * class handles the websocket connection
 * uses autobahn websocket library autobahn
 *
 */
public class WebsocketHandlerAutobahn{
	
	private static WebsocketHandlerAutobahn websocketHandlerRef;
	private final Context myContext;
	private Settings settings;
	private APICoreCommunication api;

	WebSocketOptions options;
	private boolean isConnected = false;
	
	private WebsocketQueueHandlerBackground websocketQueueHandlerBackground;
	
	private WebSocketConnection myConnection = new WebSocketConnection();
	
	
	/**
	 * Default constructor
	 * @param context
	 */
	private WebsocketHandlerAutobahn(Context context, APICoreCommunication api) {
		
		myContext = context;
		this.api = api;
		
		settings = Settings.getSettingsRef();
		
		options = new WebSocketOptions();
		
		websocketQueueHandlerBackground = new WebsocketQueueHandlerBackground(context);
		
	}
	
	/**
	 * Singelton reference instance if it is already defined returns it otherwise it creates a new one.
	 * @return the handler instance
	 */
	public static WebsocketHandlerAutobahn getWebsocketHandlerRef(Context context, APICoreCommunication api){
		
		// Only the context and api from the first call are kept; the arguments of later calls are
		// ignored.
		if(websocketHandlerRef == null){
			websocketHandlerRef = new WebsocketHandlerAutobahn(context, api);			
		}
		
		return websocketHandlerRef;
	}
	
	
	/**
	 * Start a new websocket connection.
	 * @param wsuri Parameter can be obtained by WebsocketHelper getWsuriString method.
	 * Make sure that at least the two methods connect and dissconnect or their replacements are called in the onResume and onPause 
	 * (or corresponding) methods within the activity.
	 * @param protocol 
	 */
	public void startWebsocketConnection(String wsuri, String[] protocol) {
		
		try {
			
			// An open connection is swapped for a fresh instance before connect is called.
			if(myConnection.isConnected() == true){
				
				//Warum muss er hier ueberhaupt null sein?
				myConnection.disconnect();
				myConnection = null;
				myConnection = new WebSocketConnection();
			}
			
			// The callbacks run for this connection only. They keep the isConnected field and the
			// broadcast receivers in step with open and close events.
			myConnection.connect(wsuri, protocol, new WebSocket.ConnectionHandler() {

				@Override
				public void onOpen() {
					
					Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
					intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN);
					
					myContext.sendBroadcast(intent);
					
					isConnected = true;
				
				}

				@Override
				public void onTextMessage(String payload) {
					
					//handle creation of new object at this place

					websocketQueueHandlerBackground.handleIncomingData(payload, api);
					
					Intent intent = new Intent(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
					intent.putExtra(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
					intent.putExtra(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,
							payload);
				
					myContext.sendBroadcast(intent);
					
				}
				
				@Override
				public void onBinaryMessage(byte[] payload) {
				}

				@Override
				public void onRawTextMessage(byte[] payload) {
				}

				@Override
				public void onClose(int code, String reason) {
					
					Intent intent = new Intent(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
					intent.putExtra(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE);
					// The close code is sent as a String, so receivers must read it with
					// getStringExtra: 1000 arrives as "1000".
					intent.putExtra(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE,
							Integer.valueOf(code).toString());
					intent.putExtra(
							Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON,
							reason);
				
					myContext.sendBroadcast(intent);
					
					isConnected = false;
					
				}
			
			}, options, null);
		
		}catch(Exception e){
			
			// A failure while starting the connection is reported through the same broadcast
			// action with the exception type, instead of being thrown to the caller.
			Intent intent = new Intent(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION_REASON,
					e.toString());
			myContext.sendBroadcast(intent);
			
			isConnected = false;
			
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Send text message
	 * @param msg
	 * @return 0 if the message was sent, 1 if there is no open connection
	 */
	public int sendTextMessage(String msg){
		
		
		// This uses the library's own connection state, not the isConnected field. It returns 1
		// both before onOpen and after a close.
		if(myConnection == null || myConnection.isConnected() == false){ 
			
			return 1;
			
		}
		else{
				
			myConnection.sendTextMessage(msg);
			
			return 0;
		}
		
	}
	
	/**
	 * 
	 * @return true if reconnect was successful
	 */
	public boolean reStartWebsocketConnection(){
		
		return myConnection.reconnect();
		
	}
	
	/**
	 * Disconnect
	 */
	public void disconnectWebsocketConnection(){
		
		myConnection.disconnect();
		
	}
	
	
	/**
	 * dissconnect and reconnect with new ip address on local power network
	 */
	public void reStartWebsocketConnectionWithNewIP(String wsuri){

		
		myConnection.disconnect();
		
		// The protocol always comes from Settings, not from the one passed to an earlier
		// startWebsocketConnection.
		startWebsocketConnection(wsuri, settings.websocketProtocolArray);
		
	}
	
	
	/**
	 * Reflects the last onOpen, onClose or start failure, not the live socket. It is false until
	 * the first onOpen.
	 */
	public boolean isConnected(){
		
		return this.isConnected;
		
	}
	
	

}

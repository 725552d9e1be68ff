// Replacement for the Autobahn|Android websocket library (not served by a registry): only the members this app calls.
package de.tavendo.autobahn;

/**
 * A websocket connection and the callbacks it reports to.
 */
public interface WebSocket {

	interface ConnectionHandler {
		void onOpen();

		void onClose(int code, String reason);

		void onTextMessage(String payload);

		void onRawTextMessage(byte[] payload);

		void onBinaryMessage(byte[] payload);
	}

	boolean isConnected();

	void sendTextMessage(String payload);

	void disconnect();
}

// Replacement for the Autobahn|Android websocket library (not served by a registry): only the members this app calls.
package de.tavendo.autobahn;

/**
 * Connection options; the app keeps the defaults.
 */
public class WebSocketOptions {

	private int socketConnectTimeout = 6000;

	public int getSocketConnectTimeout() {
		return socketConnectTimeout;
	}
}

// Replacement for the Autobahn|Android websocket library (not served by a registry): only the members this app calls.
// It hands the connection on to the Java-WebSocket client and reports to the handler on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebSocketConnection implements WebSocket {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private WebSocketClient client;
	private String wsUri;
	private String[] protocols;
	private ConnectionHandler handler;
	private WebSocketOptions options;

	/**
	 * The headers argument is ignored in this stub, unlike Autobahn, which adds those headers to
	 * the opening handshake.
	 */
	public void connect(String wsUri, String[] protocols, ConnectionHandler handler, WebSocketOptions options, List<?> headers) {
		this.wsUri = wsUri;
		this.protocols = protocols;
		this.handler = handler;
		this.options = options != null ? options : new WebSocketOptions();
		open();
	}

	private void open() {
		List<IProtocol> protocolList = new ArrayList<IProtocol>();
		if (protocols != null) {
			for (String protocol : protocols) {
				protocolList.add(new Protocol(protocol));
			}
		}
		Draft_6455 draft = new Draft_6455(Collections.emptyList(), protocolList);
		client = new WebSocketClient(URI.create(wsUri), draft, null, options.getSocketConnectTimeout()) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				mainHandler.post(() -> handler.onOpen());
			}

			@Override
			public void onMessage(String message) {
				// Text always arrives through onTextMessage, because this stub never calls
				// onRawTextMessage; Autobahn calls that one instead when its options ask for raw
				// text messages.
				mainHandler.post(() -> handler.onTextMessage(message));
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				byte[] payload = new byte[bytes.remaining()];
				bytes.get(payload);
				mainHandler.post(() -> handler.onBinaryMessage(payload));
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				mainHandler.post(() -> handler.onClose(code, reason));
			}

			@Override
			public void onError(Exception ex) {
			}
		};
		client.connect();
	}

	public boolean reconnect() {
		if (wsUri == null || isConnected()) {
			return false;
		}
		open();
		return true;
	}

	@Override
	public boolean isConnected() {
		return client != null && client.isOpen();
	}

	@Override
	public void sendTextMessage(String payload) {
		client.send(payload);
	}

	@Override
	public void disconnect() {
		if (client != null) {
			client.close();
		}
	}
}

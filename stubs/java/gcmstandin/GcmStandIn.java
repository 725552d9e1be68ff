// Stand-in for the push messaging service (Google Cloud Messaging): not the real service, it hands out registration ids and delivers messages on this device only.
package gcmstandin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * The app registers with a sender id and names the broadcast action its messages are to arrive
 * as; the registration id stays the same for the process, as the real service keeps it for an
 * installation. A test delivers a message with deliver(): it reaches the app as that broadcast,
 * with the message's key/value pairs as extras (the way the real service hands on its data
 * payload). setAvailable(false) makes register() fail as the real service does without network.
 */
public class GcmStandIn {

	private static boolean available = true;
	private static String registrationId;
	private static String registeredPackage;
	private static String deliveryAction;
	private static String senderId;

	public static synchronized String register(Context context, String sender, String action) throws IOException {
		if (!available) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		if (registrationId == null) {
			registrationId = "standin-" + UUID.randomUUID().toString();
		}
		registeredPackage = context.getPackageName();
		deliveryAction = action;
		senderId = sender;
		return registrationId;
	}

	/**
	 * Sends one message to the registered app. Returns false when nothing is registered.
	 */
	public static synchronized boolean deliver(Context context, Bundle message) {
		if (registrationId == null || deliveryAction == null) {
			return false;
		}
		Intent intent = new Intent(deliveryAction);
		intent.setPackage(registeredPackage);
		if (message != null) {
			intent.putExtras(message);
		}
		context.sendBroadcast(intent);
		return true;
	}

	public static synchronized void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	/**
	 * The id handed out, or null before the first registration.
	 */
	public static synchronized String getRegistrationId() {
		return registrationId;
	}

	public static synchronized String getSenderId() {
		return senderId;
	}

	public static synchronized void reset() {
		available = true;
		registrationId = null;
		registeredPackage = null;
		deliveryAction = null;
		senderId = null;
	}
}

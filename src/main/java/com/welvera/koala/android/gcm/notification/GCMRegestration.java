package com.welvera.koala.android.gcm.notification;

import android.content.Context;

import com.welvera.koala.android.settings.WelveraSettings;

import gcmstandin.GcmStandIn;

/**
 * Registers the app for push messages. register() blocks, so callers run it on a worker thread;
 * the id it returns is sent to the box with the login and the device update.
 */
public class GCMRegestration {

	/**
	 * Sender id of the project the box sends its push messages from.
	 */
	private static final String SENDER_ID = "koala";

	private Context context;

	public GCMRegestration(Context context) {
		this.context = context;
	}

	/**
	 * Returns the registration id, or an empty string when the push service cannot be reached
	 * (the login then goes on without push).
	 */
	public String register() {
		try {
			String regId = GcmStandIn.register(context, SENDER_ID,
					WelveraSettings.MAIN_SCREEN_ACTIVITY_NOTIFICATION_BROADCASTRECEIVER);
			return regId != null ? regId : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}

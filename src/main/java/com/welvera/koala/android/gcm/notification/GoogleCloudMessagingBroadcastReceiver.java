package com.welvera.koala.android.gcm.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Shows a push message inside the app. MainScreen registers it for
 * MAIN_SCREEN_ACTIVITY_NOTIFICATION_BROADCASTRECEIVER; the message text comes in the extra
 * "message", an optional headline in "title".
 */
public class GoogleCloudMessagingBroadcastReceiver extends BroadcastReceiver {

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_TITLE = "title";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !WelveraSettings.MAIN_SCREEN_ACTIVITY_NOTIFICATION_BROADCASTRECEIVER.equals(intent.getAction())) {
			return;
		}
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		String message = extras.getString(EXTRA_MESSAGE, "");
		if (TextUtils.isEmpty(message)) {
			return;
		}
		String title = extras.getString(EXTRA_TITLE, "");
		if (TextUtils.isEmpty(title)) {
			title = context.getString(R.string.MAIN_NAV_NOTIFICATION_HEAD);
		}

		// Registered by an activity the receiver gets that activity and shows a dialog on it;
		// otherwise (or while it is closing) the message is only toasted.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}

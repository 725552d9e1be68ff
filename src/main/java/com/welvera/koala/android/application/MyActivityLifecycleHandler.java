/*
 * Counts activity starts and stops across the whole app to tell when the app comes to the
 * foreground and when it leaves it. On the first start after a reset, if the shared preferences
 * hold both an access token and an alias, a background thread refreshes the token once its stored
 * lifetime has passed and then opens the websocket through MyApplication. That start also flags
 * the application as opened from the home screen, and every other start clears the flag. When each
 * started activity has stopped again, the counters reset, the one-session codes in WelveraSettings
 * are cleared and the websocket is closed.
 */
package com.welvera.koala.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class MyActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
	/**
	 * Together with stopped, this tracks how many activities are currently started; both go back
	 * to zero when they become equal.
	 */
	private int started = 0;
	private int stopped = 0;
	/**
	 * Reloaded on every start and later read by the background thread and getNewToken, so it is
	 * always set before startWebsocketConnectionInAsyncTask runs.
	 */
	private SharedPreferences pref = null;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		started++;
		pref = ((MyApplication) activity.getApplicationContext()).getSharedPreferences("MyPrefsFile", 0);
		// Only the first start after a reset qualifies. Launching gives started 1 and stopped 0,
		// so the connection opens. Opening a second activity gives started 2 before the first one
		// stops, so the connection is not opened again.
		if ((started > stopped) && (started == 1) && pref.contains("access_token") == true && pref.contains("Alias") == true) {
			startWebsocketConnectionInAsyncTask(activity);
			((MyApplication) activity.getApplicationContext()).setOpendFromHomeScreen(true);
		}else{
			((MyApplication) activity.getApplicationContext()).setOpendFromHomeScreen(false);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		stopped++;
		// Equal counts mean no activity is started any more, for example two starts followed by
		// two stops; the reset makes the next start count as 1 again.
		if (started == stopped) {
			started = 0;
			stopped = 0;
			WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
			WelveraSettings.getSettingsRef().videoCodeForOneSession = "";
			((MyApplication) activity.getApplicationContext()).stoppWebsocketConnection();
		}
	}

	/**
	 * Runs the token check and the websocket start on a new plain thread rather than the calling
	 * thread. A failure in the refresh is printed and still lets the connection attempt go ahead
	 * with whatever token is stored.
	 */
	private void startWebsocketConnectionInAsyncTask(final Activity activity) {

		Runnable runnable = new Runnable() {
			public void run() {

				try {
					/* Refresh the long life token if its lifetime is known */
					if (pref.contains("expires") == true && pref.contains("get_access_token_timestamp_in_sec") == true) {
						// Both values are stored as strings; a non-numeric value throws
						// NumberFormatException, which is caught below and skips the refresh.
						long expired_seconds = Long.parseLong(pref.getString("expires", ""));
						long take_token_timestamp = Long.parseLong(pref.getString("get_access_token_timestamp_in_sec", ""));
						// Everything is compared in seconds: a token taken at 1000 with expires
						// 3600 is refreshed once the clock passes 4600.
						long actual_timestamp = System.currentTimeMillis() / 1000L;
						
						/* Check if token has expired */
						if (actual_timestamp > (expired_seconds + take_token_timestamp)) {
							/* Login again with current data and save new long live token */
							getNewToken(activity);
						}
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				/* Connect to websocket */
				try {
					((MyApplication) activity.getApplicationContext()).startWebsocketConnection(pref.getString("access_token", ""), pref.getString("Alias", ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		Thread th1 = new Thread(runnable);
		th1.start();
	}

	/**
	 * Logs in again with the stored alias, user name, password and registration id. The reply is a
	 * list of strings, each read as a key, one separator character and a value. On code 200 it
	 * writes the returned token fields and the current time in seconds back to the preferences. It
	 * runs before the websocket connects, so the connection uses the new access_token.
	 */
	private void getNewToken(Activity activity) {
		try {
			APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(activity.getApplicationContext());
			ArrayList<String> listAuthenticate = apiCoreCommunication.authentification(pref.getString("Alias", ""), "", "koala", pref.getString("user_name", ""), pref
					.getString("user_password", ""), "", pref.getString("gcm_reg_id", ""), 0, true);

			SharedPreferences.Editor ed = pref.edit();
			if (listAuthenticate != null) {
				int code = 0;
				for (String s : listAuthenticate) {
					if (s.contains("code")) {
						// Drops the key and one separator character, so an entry of "code", one
						// character and "200" yields 200.
						code = Functions.stringToIntReturnInt(s.substring("code".length() + 1, s.length()));
					}
				}
				// Any other code leaves the stored preferences unchanged.
				if (code == 200) {
					for (String s : listAuthenticate) {
						// The keys are tested in this order with contains, so each entry is stored
						// under the first key it contains.
						if (s.contains("access_token")) {
							ed.putString("access_token", s.substring("access_token".length() + 1, s.length()));
							ed.commit();
						} else if (s.contains("user_id")) {
							ed.putString("user_id", s.substring("user_id".length() + 1, s.length()));
							ed.commit();
						} else if (s.contains("device_id")) {
							ed.putString("device_id", s.substring("device_id".length() + 1, s.length()));
							ed.commit();
						} else if (s.contains("expires")) {
							ed.putString("expires", s.substring("expires".length() + 1, s.length()));
							ed.commit();
						}
					}
					/* Save get access token timestamp in seconds */
					ed.putString("get_access_token_timestamp_in_sec", (System.currentTimeMillis() / 1000L) + "");
					ed.commit();

				}
			}
		

		} catch (Exception e) {
		}
	}

}

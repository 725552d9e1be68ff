/*
 * Keeps one APICoreCommunication reference for the process and registers the lifecycle handler
 * that opens and closes its websocket. It also holds the opened-from-home-screen flag that the
 * handler sets on each activity start.
 */
package com.welvera.koala.android.application;

import android.app.Application;
import android.content.res.Configuration;

import com.torvevan.smartphone.library.api.APICoreCommunication;

public class MyApplication extends Application {
	/**
	 * Set in onCreate; getInstance returns null until then.
	 */
	private static MyApplication singleton;

	private APICoreCommunication apiCorecommunication;

	/**
	 * Overwritten by the lifecycle handler on every activity start.
	 */
	private boolean openFromHomeScreen = true;

	public MyApplication getInstance() {
		return singleton;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		singleton = this;
		apiCorecommunication = APICoreCommunication.getAPIReference(getApplicationContext());

		/* Register activity life cycle to communicate with the API */
		registerActivityLifecycleCallbacks(new MyActivityLifecycleHandler());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	/**
	 * The argument order differs from the API call: the alias passed here as macAddress goes
	 * first, then a fixed client name, then the token.
	 */
	public void startWebsocketConnection(String accessToken, String macAddress){
		apiCorecommunication.startWebsocketConnection(macAddress, "koala", accessToken);
	}
	/**
	 * Stopp the websocket connection.
	 */
	public void stoppWebsocketConnection() {
		apiCorecommunication.disconnectWebsocketConnection();
	}
	
	public void setOpendFromHomeScreen(boolean openFromHomeScreen){
		this.openFromHomeScreen = openFromHomeScreen;
	}
	public boolean isOpendFromHomeScreen(){
		return openFromHomeScreen;
	}

}

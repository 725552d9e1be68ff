package com.welvera.koala.android.settings;

import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

/**
 * App wide settings and the state that screens hand on to each other. One instance per process,
 * reached through getSettingsRef().
 */
public class WelveraSettings {

	private static WelveraSettings settingsRef;

	/**
	 * Action of the broadcast that MainScreen listens to for push messages shown inside the app.
	 */
	public static final String MAIN_SCREEN_ACTIVITY_NOTIFICATION_BROADCASTRECEIVER = "com.welvera.koala.android.MAIN_SCREEN_ACTIVITY_NOTIFICATION";

	/**
	 * Demo mode: the API works on the local data only and sends nothing to a box.
	 */
	public boolean isSimulationMode = false;

	/**
	 * Alarm panel master code and video code entered for this session only (not stored).
	 */
	public String masterCodeForOneSession = "";
	public String videoCodeForOneSession = "";

	public boolean isAliasloginScreenVisable = false;

	/**
	 * Triggers, conditions and actions of the homeegram that is being added or updated.
	 */
	public ArrayList<HomeegramTriggerVirtualObject> newTriggers = new ArrayList<HomeegramTriggerVirtualObject>();
	public ArrayList<HomeegramConditionVirtualObject> newConditions = new ArrayList<HomeegramConditionVirtualObject>();
	public ArrayList<HomeegramActionVirtualObject> newActions = new ArrayList<HomeegramActionVirtualObject>();

	/**
	 * Selections of the select screens, kept here so they outlive the screen.
	 */
	public ArrayList<Node> selectedNodesInSelectNodesScreen = new ArrayList<Node>();
	public ArrayList<Group> selectedGroupsInSelectGroupsScreen = new ArrayList<Group>();
	public ArrayList<Node> selectedNodesInFavoritesSelectNodesScreen = new ArrayList<Node>();

	/**
	 * User name of the local admin that every box has; the installer logs in with it.
	 */
	public String localAdminDefaultUserName = "admin";

	/**
	 * MyWelvera installer portal (SOAP and REST services below this address).
	 */
	public String myWelveraURL = "http://127.0.0.1:7690";
	public String myWelveraBasicAuthUsername = "koala";
	public String myWelveraBasicAuthPassword = "koala";
	public String myWelveraGeneralTermOfUseFilePath = "http://127.0.0.1:7690/terms/generaltermsofuse.xml";
	public String myWelveraCreateAccountURL = "http://127.0.0.1:7690/account/create";
	public String myWelveraBerkerCreateAccountURL = "http://127.0.0.1:7690/berker/account/create";

	private WelveraSettings() {
	}

	public static synchronized WelveraSettings getSettingsRef() {
		if (settingsRef == null) {
			settingsRef = new WelveraSettings();
		}
		return settingsRef;
	}
}

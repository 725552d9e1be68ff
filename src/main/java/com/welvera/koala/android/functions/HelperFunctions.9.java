package com.welvera.koala.android.functions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Static helpers for the terms-of-use version, the handover file, the logged-in user, node icons
 * and sunrise/sunset text. Most methods swallow exceptions and return a default value instead.
 */
public class HelperFunctions {

	/**
	 * Returns the terms-of-use version for the given country, or the default version when that
	 * country has no block of its own. Returns 0 on an empty body or on any failure.
	 */
	public static int getCovivaGeneralTermOfUseVersionFromServer(String myCountryISO) {
		String respBody = "";
		boolean isCountryVersionAvailable = false;
		String searchForeLanguage = "<version>";
		String serachForVersion = "<versionid>";
		String serachForVersionEnd = "</versionid>";
		int startIndex = 0;
		int endIndex = 0;
		String readyVersion = "";
		int termOfUseVersion = 0;
		
		// Create Http client
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(WelveraSettings.getSettingsRef().myWelveraGeneralTermOfUseFilePath);

		HttpResponse response = null;
		try {
			response = httpclient.execute(httpGet);
			respBody = EntityUtils.toString(response.getEntity());
			
			if (!TextUtils.isEmpty(respBody)) {
				// The body and the ISO code are both lowercased, so the country match ignores
				// case.
				if (respBody.toLowerCase().contains("<version country=\"" + myCountryISO.toLowerCase() + "\">")) {
					isCountryVersionAvailable = true;
				}
			} else {
				return termOfUseVersion;
			}
			
			// Line breaks and tabs are stripped so the version tag and the versionid tag sit next
			// to each other. Spaces are not removed.
			respBody = respBody.toLowerCase().replace("\n", "").replace("\t", "").replace("\r", "");
			
			if (isCountryVersionAvailable) { // if version for country is available
				searchForeLanguage = "<version country=\"" + myCountryISO.toLowerCase() + "\">";
				serachForVersion = "<versionid>";
				serachForVersionEnd = "</versionid>";
				
				// the version id is expected directly behind the version tag
				startIndex = respBody.indexOf(searchForeLanguage) + searchForeLanguage.length() + serachForVersion.length();
				endIndex = respBody.indexOf(serachForVersionEnd, startIndex);
				readyVersion = respBody.substring(startIndex, endIndex);
				if (!TextUtils.isEmpty(readyVersion)) {
					// Dots are dropped before parsing, so "2.1" becomes 21 and "1.0.3" becomes
					// 103.
					termOfUseVersion = Integer.valueOf(readyVersion.replace(".", ""));
				}
			} else { // if version for country is not available use the default version
				searchForeLanguage = "<version>";
				serachForVersion = "<versionid>";
				serachForVersionEnd = "</versionid>";
				
				// startIndex skips "<version>" plus "<versionid>". For
				// "<version><versionid>3.0</versionid>" the substring is "3.0", which gives 30.
				startIndex = respBody.indexOf(searchForeLanguage) + searchForeLanguage.length() + serachForVersion.length();
				endIndex = respBody.indexOf(serachForVersionEnd, startIndex);
				readyVersion = respBody.substring(startIndex, endIndex);
				if (!TextUtils.isEmpty(readyVersion)) {
					termOfUseVersion = Integer.valueOf(readyVersion.replace(".", ""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return termOfUseVersion;
	}

	
	//------------ Handover Button ---------------
	public static int getCountHandoverOpen(Activity activity) {
		// The handover file holds entries ended by ';', each made of ':'-separated key=value
		// fields.
		String file = "handover_data";
		String readedData = "";
		int count = 0;

		try {
			FileInputStream fin = activity.openFileInput(file);
			int c;
			// Each byte read is turned into one char.
			while ((c = fin.read()) != -1) {
				readedData = readedData + Character.toString((char) c);
			}

			// Split all entries
			String[] items = readedData.split(";");
			// Only entries holding both "uid" and "gateway_id" are counted. A missing file ends up
			// in the catch and yields 0.
			for (String entrie : items) {
				if (entrie.contains("uid")
						&& entrie.contains("gateway_id")) {
					count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	
	// ------------ Handover Prepare Entire ------------
	public static String prepareOneHandOverEntire(ArrayList<String> entrie) {
		String data = "";

		for (String foundEntrie : entrie) {
			if (foundEntrie.contains("customer_email=")) {
				// add customer_email without :
				data = data + foundEntrie;
			} else {
				data = data + foundEntrie + ":"; 
			}
		}
		data = data + ";";
		
		return data;
	}

	
	// ------------ Handover Set Customer Email ------------
	public static String setCustomerEmailToOneHandOverEntire(String entrie, String customerEmailAddress) {
		String readyEntrie = "";
		String uidDescription = "uid=";
		String gatewayIDDescription = "gateway_id=";
		String installerIDDescription = "installer_id=";
		String installerEmailDescription = "installer_username=";
		String uid = "";
		String gatewayID = "";
		String installerID = "";
		String installerEmail = "";

		if (entrie.length() > 0) {
			String[] items = entrie.split(":");

			for (String item : items) {
				if (item.contains(uidDescription)) {
					uid = item.substring(uidDescription.length());
				}
				if (item.contains(gatewayIDDescription)) {
					gatewayID = item.substring(gatewayIDDescription.length());
				}
				if (item.contains(installerIDDescription)) {
					installerID = item.substring(installerIDDescription.length());
				}
				
				if (item.contains(installerEmailDescription)) {
					installerEmail = item.substring(installerEmailDescription.length());
				}				
			}
			
			// create for each a new entrance in the list
			ArrayList<String> newEntrie = new ArrayList<String>();
			// uid is written first, so its value never carries the entry's ';'. Lookups by uid
			// rely on this.
			newEntrie.add("uid=" + uid);
			newEntrie.add("gateway_id=" + gatewayID);
			newEntrie.add("installer_id=" + installerID);
			newEntrie.add("installer_username=" + installerEmail);
			newEntrie.add("customer_email=" + customerEmailAddress);
			
			// create entire string
			readyEntrie = prepareOneHandOverEntire(newEntrie);
		}
		return readyEntrie;
	}

	
	// ------------ Handover Save Data ---------
	public static void saveDataForHandover(ArrayList<String> entries, Activity activity) {
		String data = "";
		String fileName = "handover_data";

		try {
			for (String entrie : entries) {
				if (entrie.length() > 0) {
					data = data + entrie;
				}
			}
			// MODE_PRIVATE opens the file for overwrite, not append.
			FileOutputStream fOut = activity.openFileOutput(fileName,
					Context.MODE_PRIVATE); // private
		
			fOut.write(data.getBytes());
			fOut.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// --------------- Handover Get all entries --------------
	public static ArrayList<String> getAllEntriesForHandover(Activity activity) {
		ArrayList<String> entries = new ArrayList<String>();

		try {
			String file = "handover_data";
			String readedData = "";
			FileInputStream fin = activity.openFileInput(file);
			int c;
			while ((c = fin.read()) != -1) {
				readedData = readedData + Character.toString((char) c);
			}
			
			// Split all entries
			String[] items = readedData.split(";");
			for (String entrie : items) {
				if (entrie.length() > 0) {
					entries.add(entrie + ";");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return entries;
		}

		return entries;
	}


	// -------------- Handover Get one entrie -------------
	public static String getOneHandoverEntrie(Activity activity, String macAddress) {
		String uidDescription = "uid=";
		ArrayList<String> entries = getAllEntriesForHandover(activity);

		for (String s : entries) {
			if (s.length() > 0) {
				String[] items = s.split(":");
				for (String item : items) {
					if (item.contains(uidDescription)) {
						if (macAddress.equalsIgnoreCase(item.substring(uidDescription.length()))) {
							return s;
						}
					}
				}
			}
		}
		return "";
	}


	// ----------- Handover remove one entrie ------------
	public static int removeOneHandoverEntrie(Activity activity, String macAddress) {
		ArrayList<String> entries = getAllEntriesForHandover(activity);
		int index = 0;
		String uidName = "uid=";
		String uid = "";
		boolean removeEntry = false;

		if (entries != null) {
			for (String s : entries) {
				String[] items = s.split(":");
				for (String item : items) {
					if (item.contains(uidName)) {
						uid = item.substring(uidName.length());
						if (uid.equalsIgnoreCase(macAddress)) {
							entries.remove(index);
							removeEntry = true;
							break;
						}
					}
				}
				
				// leave the loop right after removing, the list must not be iterated further
				if (removeEntry) {
					break;
				}
				index++;
			}		
		}

		saveDataForHandover(entries, activity);
		return 1;
	}

	
	// ----------- Handover check if entry is ready -----------------
	public static boolean isReadyHandoverEntrie(String entrie) {
		String uidDescription = "uid";
		String gatewayIdDescription = "gateway_id";
		String installerDescriptionID = "installer_id";
		String installerUsernameDescription = "installer_username";
		String customerEmailDescription = "customer_email";
		String uid = "";
		String gatewayId = "";
		String installerId = "";
		String installerUsername = "";
		String customerEmail = "";
		
		try {
			String[] items = entrie.split(":");
			for (String item : items) {
				if (item.contains(uidDescription)) {
					uid = item.substring(uidDescription.length());
				}
				if (item.contains(gatewayIdDescription)) {
					gatewayId = item.substring(gatewayIdDescription.length());
				}
				if (item.contains(installerDescriptionID)) {
					installerId = item.substring(installerDescriptionID.length());
				}
				if (item.contains(installerUsernameDescription)) {
					installerUsername = item.substring(installerUsernameDescription.length());
				}
				if (item.contains(customerEmailDescription)) {
					customerEmail = item.substring(customerEmailDescription.length());
				}
				
				// For check if entry is complete
				if ((uid.length() > 1)
						&& (gatewayId.length() > 1)
						&& (installerId.length() > 1)
						&& (installerUsername.length() > 1)
						&& (customerEmail.length() > 3)) {					
					return true;
				}
			}		

		} catch (Exception e) {
			return false;
		}

		return false;
	}
	

	// -------------------------- Local Admin with Installer Rights --------------------
	public static boolean isLocalAdminWithInstallerUserRights(Context context) {
		try {
			User currentLogedUser = getCurrentLogedUser(context);
			// user type 1, role 2 and the default local admin user name
			if ((currentLogedUser.getType() == 1)
					&& (currentLogedUser.getRole() == 2)
					&& currentLogedUser.getUsername().equalsIgnoreCase(WelveraSettings.getSettingsRef().localAdminDefaultUserName)) {
				return true;
			}
	
			return false;
		} catch(Exception e) {
			return false;
		}
	}
	
	
	// ---------- Get current logged user --------
	public static User getCurrentLogedUser(Context context) {
		User currentLogedUser = null;
		SharedPreferences pref = null;
		
		try {
			pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			if (pref.contains("user_id")) { // extracting user id from shared preferences
				// user_id is stored as a string in the preferences and converted here.
				int userID = Functions.stringToIntReturnInt(pref.getString("user_id",""));
				for (User u : APILocalData.getAPILocalDataReference(context)
						.getUsers()) {
					if (u.getUserID() == userID) {
						currentLogedUser = u;
						break;
					}
				}
			} else {
				// Without a stored id, simulation mode takes the first user with role 2 and type
				// 2.
				if (WelveraSettings.getSettingsRef().isSimulationMode) {
					for (User u : APILocalData.getAPILocalDataReference(context)
							.getUsers()) {
						if ((u.getRole() == 2) && (u.getType() == 2)) {
							currentLogedUser = u;
							break;
						}
					}
				}
			}
		} catch (Exception e) {}
		
		return currentLogedUser;
	}
	
	/**
	 * 
	 * @return {@link int} <br />
	 * 1: local admin with installer rights, customer email set and online<br />
	 * 2: local admin with installer rights, customer email set and offline<br />
	 * 3: local admin with installer rights, no customer email and online<br />
	 * 4: local admin with installer rights, no customer email and offline<br />
	 * 0: no local admin with installer rights logged in => hand over not needed 
	 */
	public static int getLogoutState(Context context, Activity activity) {
		int state = 0;
		SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		
		try {
			boolean internetConnection = false;
			boolean customerEMailExist = false;
			if (APILocalData.getAPILocalDataReference(context).getHomeeSettings()
					.getOnline() == 1) { // Internet  	
				internetConnection = true;
			} 
			boolean isLocalAdminWithInstallerRights = isLocalAdminWithInstallerUserRights(context);
			
			// look into hand over if customer email address exist in hand over entrie
			ArrayList<String> entries = new ArrayList<String>();
			entries = getAllEntriesForHandover(activity);
			String customerEmailDescription = "customer_email";
			String uidDescription = "uid=";
			String uid;
			boolean isTheRightEntire = false;
			
			for (String entrie : entries) { // search for right entire for gateway
				isTheRightEntire = false;
				String[] items = entrie.split(":");					
				for (String item : items) {
					if (item.contains(uidDescription)) {
						uid = item.substring(uidDescription.length());				
						// An entry belongs to this gateway when its uid equals the stored "Alias",
						// ignoring case.
						if (uid.equalsIgnoreCase(pref.getString("Alias", ""))) {
							isTheRightEntire = true;
						}							
					}
				}
				if (isTheRightEntire) {
					// Check if customer EMail exist
					items = entrie.split(":");
					for (String item : items) {
						// search if there is currently a customer
						if (item.contains(customerEmailDescription)) {
							// The measured value includes the '=' (and the ';' if email is the
							// last field), so "=ab" is not enough but "=a@b" is.
							if (item.substring(customerEmailDescription.length()).length() > 3) {
								// Any matching entry can set the flag. A later match never clears
								// it.
								customerEMailExist = true;
							}
						}
					}	
				}
			}
				
			// decide if hand over dialog needs to created or not and which is right
			if (isLocalAdminWithInstallerRights && customerEMailExist && internetConnection) {
				state = 1;
			} else if (isLocalAdminWithInstallerRights && customerEMailExist && !internetConnection) {
				state = 2;
			} else if (isLocalAdminWithInstallerRights && !customerEMailExist && internetConnection){
				state = 3;
			} else if (isLocalAdminWithInstallerRights && !customerEMailExist && !internetConnection){
				state = 4;
			} else {
				state = 0;
			}
		} catch (Exception e) {}
			
		return state;
	}
	
	
	// ---------------- Set Icons-----------------------------
	/**
	 * set icon resource as background of the view
	 * @param view    which will be set background
	 * @param recourceName  could be plug, bulb, cup, pool, plug_en, plug_fr, tv or water
	 * @param value    current value of item
	 * @param bigIcon    if true the big icon will be set
	 * @param context
	 */
	public static void setNodeIcon(View view, String recourceName, int value, boolean bigIcon, Context context) {
		// Plug
		if (TextUtils.equals(recourceName, "plug")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket0_big);
				} else {
					view.setBackgroundResource(R.drawable.socket0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket1_big);
				} else {
					view.setBackgroundResource(R.drawable.socket1);
				}
			}
		// Bulb
		} else if (TextUtils.equals(recourceName, "bulb")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.dimmer0_big);
				} else {
					view.setBackgroundResource(R.drawable.dimmer0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.dimmer6_big);
				} else {
					view.setBackgroundResource(R.drawable.dimmer6);
				}
			}
		// Cup
		} else if (TextUtils.equals(recourceName, "cup")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.cup0_big);
				} else {
					view.setBackgroundResource(R.drawable.cup0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.cup1_big);
				} else {
					view.setBackgroundResource(R.drawable.cup1);
				}
			}
		// Pool
		} else if (TextUtils.equals(recourceName, "pool")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.pool0_big);
				} else {
					view.setBackgroundResource(R.drawable.pool0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.pool1_big);
				} else {
					view.setBackgroundResource(R.drawable.pool1);
				}
			}
		//국가별 plug 아이콘
		} else if (TextUtils.equals(recourceName, "plug_en")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket0_en_big);
				} else {
					view.setBackgroundResource(R.drawable.socket0_en);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket1_en_big);
				} else {
					view.setBackgroundResource(R.drawable.socket1_en);
				}
			}
		} else if (TextUtils.equals(recourceName, "plug_fr")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket0_fr_big);
				} else {
					view.setBackgroundResource(R.drawable.socket0_fr);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket1_fr_big);
				} else {
					view.setBackgroundResource(R.drawable.socket1_fr);
				}
			}
		}
		else if (TextUtils.equals(recourceName, "tv")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.tv0_big);
				} else {
					view.setBackgroundResource(R.drawable.tv0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.tv1_big);
				} else {
					view.setBackgroundResource(R.drawable.tv1);
				}
			}
		} else if (TextUtils.equals(recourceName, "water")) { // water
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.water0_big);
				} else {
					view.setBackgroundResource(R.drawable.water0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.water1_big);
				} else {
					view.setBackgroundResource(R.drawable.water1);
				}
			}
		} 
	}
	// ---------------- Set Icons End-----------------------------
	
	/**
	 *
	 * @return true if it's Berker build
	 */
	public static boolean isBerkerApp() {
		final String buildName = "com.welvera.koala.berker.android";
		if (buildName.contains("berker"))
		{
			return true;
		} else {
			return false;
		}
	}
	
	// Nodes -------------------------------------
	public static ArrayList<Node> sortNodeItems(ArrayList<Node> nodeItems) {
		ArrayList<Node> sortedNodeItems = new ArrayList<Node>();

		sortedNodeItems.addAll(nodeItems);
		if (sortedNodeItems.size() > 1) {
			Collections.sort(sortedNodeItems, new Comparator<Node>() {
				@Override
				public int compare(Node c1, Node c2) {
					if (c1.getOrder() < c2.getOrder())
						return -1;
					if (c1.getOrder() == c2.getOrder())
						return 0;
					return 1;
				}
			});
		}
		return sortedNodeItems;
	}
	
	
	// ---------------- Animation Helper Functions
	public static boolean isAwning(Node node) {
		if ((node != null)
				&& (TextUtils.equals(node.getImage(), "awning"))) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * A node counts as a blind only when both special attributes 114 and 113 are present. A null
	 * node gives false.
	 */
	public static boolean isBlind(Node node) {
		if (node != null) { 
			if (Functions.getSpecialAttribute(node, 114) != null
					&& node != null) {
				if (Functions.getSpecialAttribute(node, 113) != null) {
					return true;
				}
			}
		}
	  
		return false;
	}
	
	
	/**
	 * Maps position to a slat angle through percentage = position / 2.2. Both branches turn 1.8
	 * degrees per percent. Position 0 gives -45, 110 gives 50% and 45, 132 gives 60% and 198, 220
	 * gives 100% and 270.
	 */
	public static void setSlatRotation(View v0, View v1, View v2, float position) {
		float rotation = 0;
		float angle = 90;
		float percentage = position / 2.2f;
		if (percentage <= 50) {
			rotation = angle / 50;
			v0.setRotation((rotation * percentage) - 45);
			v1.setRotation((rotation * percentage) - 45);
			v2.setRotation((rotation * percentage) - 45);
		} else {
			rotation = (180 - angle) / 50;
			v0.setRotation((rotation * percentage) + angle);
			v1.setRotation((rotation * percentage) + angle);
			v2.setRotation((rotation * percentage) + angle);			
		}
	}
	
	
	// ---------------- 일출/일몰 -----------------------
	public static String getCelestialInformationForHomeegrams(Attribute sunriseAttribute, Attribute sunsetAttribute, boolean isSunRise, Context context) {
		String celestialInformationForHomeegrams = "";
		int currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int currentValueDaySunrise = 0;	
		int currentValueDaySunset = 0;	
		float lastValueSunrise = 0;
		float lastValueSunset = 0;
		
		if (isSunRise) {
			// The first two characters of the formatted date are the day of month, as an int.
			currentValueDaySunrise = Integer.valueOf(getDateForCelestialTime(sunriseAttribute.getCurrentValue() * 1000).substring(0, 2));
			lastValueSunrise = sunriseAttribute.getLastValue() * 1000;
			if ((currentDayOfMonth != currentValueDaySunrise)
					&& (sunriseAttribute.getLastValue() != 0.0f)) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(lastValueSunrise);
			} else if (currentDayOfMonth == currentValueDaySunrise) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunriseAttribute.getCurrentValue() * 1000);
			} else if (sunsetAttribute.getLastValue() == 0.0f) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunriseAttribute.getCurrentValue() * 1000);
			} else {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunriseAttribute.getCurrentValue() * 1000);
			}
			
		} else { // Sunset
			currentValueDaySunset = Integer.valueOf(getDateForCelestialTime(sunsetAttribute.getCurrentValue() * 1000).substring(0, 2));
			lastValueSunset = sunsetAttribute.getLastValue() * 1000;
			if ((currentDayOfMonth != currentValueDaySunset)
					&& (sunsetAttribute.getLastValue() != 0.0f)) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(lastValueSunset);
			} else if (currentDayOfMonth == currentValueDaySunset) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunsetAttribute.getCurrentValue() * 1000);
			} else if (sunsetAttribute.getLastValue() == 0.0f) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunsetAttribute.getCurrentValue() * 1000);
			} else {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunsetAttribute.getCurrentValue() * 1000);
			}
			
		}
				
		return celestialInformationForHomeegrams;
	}
	
	/**
	 * Formats the time with the day of month first, so the first two characters are the day.
	 */
	private static String getDateForCelestialTime(float time) {
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		// The float is cast to long. The time zone is the device default, and the locale has no
		// effect on these numeric fields.
		cal.setTimeInMillis((long) time);
		String date = DateFormat.format("dd-MM-yyyyHH:mm:ss", cal).toString();
		return date ;
	}
	
	
	/**
	 * Returns a 24-hour "HH:mm" time, for example "06:42", in the device's default time zone.
	 */
	private static String getDateForSunriseAndSunset(float time) {
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		cal.setTimeInMillis((long) time);
		String date = DateFormat.format("HH:mm", cal).toString();
		return date ;
	}
}

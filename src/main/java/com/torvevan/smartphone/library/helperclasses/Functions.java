package com.torvevan.smartphone.library.helperclasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public class Functions {

	/**
	 * Charset used by both encodeUTF and decodeUTF.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * Goes through Float.toString so the decimal text is rounded, not the binary value:
	 * round(2.345f, 2) sees "2.345" and gives 2.35 with half-up rounding.
	 */
	public static float round(float floatValue, int decimalPlace) {
		return new BigDecimal(Float.toString(floatValue)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static float roundToHalf(float value) {

		// Always rounds up to the next multiple of 0.5: 2.1 becomes ceil(4.2)/2 = 2.5, 2.5 stays
		// 2.5, and -2.3 becomes ceil(-4.6)/2 = -2.0.
		return (float) (Math.ceil(value * 2.0F) / 2.0);
	}

	/**
	 * Returns the first attribute of the node whose type equals the given ID, or null when none
	 * matches.
	 */
	public static Attribute getSpecialAttribute(Node node, int nodeAttributeID) {

		for (Attribute attribute : node.getAttributes()) {

			if (attribute.getAttributeType() == nodeAttributeID) {

				return attribute;
			}
		}
		return null;
	}

	/**
	 * Like the two-argument overload, but the attribute must also have the given instance number;
	 * the first match wins.
	 */
	public static Attribute getSpecialAttribute(Node node, int nodeAttributeID, int instancID) {
		for (Attribute attribute : node.getAttributes()) {

			if (attribute.getAttributeType() == nodeAttributeID && attribute.getInstance() == instancID) {

				return attribute;
			}
		}
		return null;
	}

	/**
	 * Starts from a deep value copy of the settings and then sets thirteen fields again from the
	 * original object.
	 */
	public static HomeeSettings getHomeeSettingsWithOldIntValues(HomeeSettings homeeSettings) {

		HomeeSettings newHomeeSettings = homeeSettings.getDeepValueCopy(); // a blank copy would send empty texts and zero coordinates over the box values

		newHomeeSettings.setLanEnabled(homeeSettings.getLanEnabled());
		newHomeeSettings.setLanDHCP(homeeSettings.getLanDHCP());
		newHomeeSettings.setWlanEnabled(homeeSettings.getWlanEnabled());
		newHomeeSettings.setWlanDHCP(homeeSettings.getWlanDHCP());
		newHomeeSettings.setWlanMode(homeeSettings.getWlanMode());
		newHomeeSettings.setRemoteAccess(homeeSettings.getRemoteAccess());
		newHomeeSettings.setStandAloneMode(homeeSettings.getStandAloneMode());
		newHomeeSettings.setOnline(homeeSettings.getOnline());
		newHomeeSettings.setVolume(homeeSettings.getVolume());
		newHomeeSettings.setLeds(homeeSettings.getLeds());
		newHomeeSettings.setBeta(homeeSettings.getBeta());
		newHomeeSettings.setTime(homeeSettings.getTime());
		newHomeeSettings.setKnxFrequency(homeeSettings.getKnxFrequency());

		return newHomeeSettings;
	}

	public static String decodeUTF(String text) {
		String tempString = "";
		try {
			// On a malformed escape or any other failure the result is "", not the input text.
			tempString = URLDecoder.decode(text, CHARSET);
		} catch (Exception e) {
		}
		return tempString;
	}

	/**
	 * A null history gives "". Otherwise the JSON carries the request's IDs and range, names the
	 * series after the attribute ID as a string, and holds a single fixed values row.
	 */
	public static String getDefaultAttributeHistoryJson(AttributeHistory recivedAttributeHistory) {
		String tempJson = "";

		if (recivedAttributeHistory != null) {
			tempJson = tempJson + "{\"attribute_history\": {\"attribute_id\":" + recivedAttributeHistory.getAttributeID();
			tempJson = tempJson + ",\"from\":" + recivedAttributeHistory.getFrom();
			tempJson = tempJson + ",\"limit\":" + recivedAttributeHistory.getLimit();
			tempJson = tempJson + ",\"node_id\":" + recivedAttributeHistory.getNodeID();
			tempJson = tempJson + ",\"till\":" + recivedAttributeHistory.getTill();
			tempJson = tempJson + ",\"results\": [{\"series\": [{\"name\":\"" + recivedAttributeHistory.getAttributeID();
			tempJson = tempJson + "\",\"columns\": [\"time\",\"value\",\"changed_by\",\"changed_by_id\",\"state\" ],";
			tempJson = tempJson + "\"values\": [[1475047788004,0,\"1\",\"0\",\"1\"]]}]},{}]}}";
		}
		return tempJson;

	}

	/**
	 * Reply shaped like a full state dump in which every collection and the settings object are
	 * empty.
	 */
	public static String getDefaultAllJson() {
		String tempJson = "";
		tempJson = tempJson + "{\"all\": {\"users\": []," + "\"nodes\": [],\"groups\": [],\"relationships\": [],\"homeegrams\": [],\"settings\": {}}}";

		return tempJson;
	}

	public static String getDeviceUID(Context myContext) {
		String tempReturn = "";
		try {
			// Settings here is fully qualified because an unqualified Settings in this package
			// resolves to the library's own Settings class. Any failure returns "".
			tempReturn = android.provider.Settings.Secure.getString(myContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return tempReturn;
	}

	public static String encodeUTF(String text) {
		String tempString = "";
		try {
			// URLEncoder writes spaces as '+', so they are turned into %20; a literal '+' is
			// already %2B and is not touched. For example, "a b+c" becomes "a+b%2Bc" and then
			// "a%20b%2Bc".
			tempString = URLEncoder.encode(text, CHARSET).replaceAll("\\+", "%20");
		} catch (Exception e) {
		}
		return tempString;
	}

	public static int generateRandomNumber(int fromNumber, int toNumber) {
		int tempReturn = 0;
		try {
			Random r = new Random();
			// The result lies in [fromNumber, toNumber): (5, 10) gives 5 to 9. If toNumber <=
			// fromNumber, nextInt throws, the catch swallows it, and 0 is returned.
			tempReturn = r.nextInt(toNumber - fromNumber) + fromNumber;
		} catch (Exception e) {
		}
		return tempReturn;
	}

	public static int getCurrentTimeInSeconds() {
		int tempReturn = 0;
		try {
			// Unix time in whole seconds, truncated to int.
			tempReturn = (int) (System.currentTimeMillis() / 1000);
		} catch (Exception e) {
		}
		return tempReturn;
	}

	public static WifiConfiguration getCurrentWIFIConfiguration(Context myContext) {
		WifiManager wifiManager = (WifiManager) myContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo;
		wifiInfo = wifiManager.getConnectionInfo();
		List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
		if (wifiInfo != null && configuredNetworks != null) {
			for (WifiConfiguration config : configuredNetworks) {
				try {
					// Matches a saved network to the current connection by SSID, ignoring case. If
					// any saved entry throws here, for example through a null SSID, the search
					// stops and null is returned.
					if (config.SSID.equalsIgnoreCase(wifiInfo.getSSID()) && config.SSID.length() == wifiInfo.getSSID().length()) {
						return config;
					}

				} catch (Exception e) {
					return null;
				}
			}
		}

		return null;
	}

	public static String getCurrentSsid(Context context) {
		String ssid = "";
		{
			// The result stays "" when Wi-Fi is neither connected nor connecting, or when no SSID
			// is reported.
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo;
			networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo.isConnectedOrConnecting()) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					if (!TextUtils.isEmpty(wifiInfo.getSSID())) {
						ssid = wifiInfo.getSSID();
					}
				}
			}
		}

		// WifiInfo reports UTF-8 SSIDs wrapped in double quotes, so every quote is stripped.
		return ssid.replace("\"", "");
	}

	public static int getDifferenceBetweenTwoCalendarsInSecounds(Calendar caldenarOne, Calendar calendarTwo) {
		int tempReturn = 0;

		// Adds each calendar's zone offset at its own instant, so the two local wall-clock times
		// are compared. Example: the same instant seen in UTC+1 and in UTC gives 11:00 against
		// 10:00, a difference of 3600.
		int homeeDateInSecoundsIndependentTimeZone = (int) ((caldenarOne.getTimeInMillis() + caldenarOne.getTimeZone().getOffset(caldenarOne.getTimeInMillis())) / 1000);
		int deviceDateInSecondsIndependentTimeZone = (int) ((calendarTwo.getTimeInMillis() + calendarTwo.getTimeZone().getOffset(calendarTwo.getTimeInMillis())) / 1000);

		// Returns the absolute difference; equal values leave 0.
		if (homeeDateInSecoundsIndependentTimeZone > deviceDateInSecondsIndependentTimeZone) {
			tempReturn = (int) (homeeDateInSecoundsIndependentTimeZone - deviceDateInSecondsIndependentTimeZone);
		} else if (deviceDateInSecondsIndependentTimeZone > homeeDateInSecoundsIndependentTimeZone) {
			tempReturn = (int) (deviceDateInSecondsIndependentTimeZone - homeeDateInSecoundsIndependentTimeZone);
		}

		return tempReturn;

	}

	public static boolean intToBooleanReturnBoolean(int value) {
		// Only 1 maps to true; 0, 2 and negative values all give false.
		if (value == 1) {
			return true;
		} else {
			return false;
		}

	}

	public static int booleanToIntReturnInt(boolean val) {
		return (val ? 1 : 0);
	}

	public static int stringToIntReturnInt(String value) {
		int tempReturn = 0;

		try {
			// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
			// text, so both give 0.
			tempReturn = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {

		}
		return tempReturn;
	}

	public static User getSpecialUser(int userID, ArrayList<User> allUsers) {

		try {
			// Returns the first user with the given ID, or null.
			for (User user : allUsers) {
				if (user.getUserID() == userID) {
					return user;
				}
			}

		} catch (NumberFormatException nfe) {
			return null;
		}
		return null;
	}
	
	public static Device getSpecialDevice(String hardwareID, ArrayList<Device> allDevices) {

		try {
			// The search key is URL-encoded first, so stored hardware IDs are compared in encoded
			// form. The test is a substring test: "ab" matches a device whose ID is "xab1", and
			// the first such device in list order wins.
			hardwareID = encodeUTF(hardwareID);
			for (Device device : allDevices) {
				if (device.getHardwareID().contains(hardwareID)) {
					return device;
				}
			}

		} catch (NumberFormatException nfe) {
			return null;
		}
		return null;
	}

	public static Time getCurrentTime() {
		Time calTime = new Time();
		calTime.setToNow();
		return calTime;
	}

	public static String getTimeStringInRFC2445Format(Time calTime) {
		String dtStart = "";
		try {
			// format2445 gives the compact yyyyMMdd'T'HHmmss form, and "Z" is appended whatever
			// zone the Time holds. Any failure returns "".
			dtStart = calTime.format2445() + "Z";
		} catch (Exception e) {
		}

		return dtStart;
	}

	/**
	 * Returns the host unchanged when it is a dotted IPv4 address with four parts, each from 0 to
	 * 255, and returns "" otherwise.
	 */
	public static String getValideIPAddress(String host) {
		String ipAddPattern = "";
		try {
			if (host != null && !host.isEmpty()) {
				// split drops trailing empty parts, so "1.2.3.4." still gives four parts; the
				// endsWith check below rejects it. An empty inner part, as in "1..2.3", makes
				// parseInt throw, and the catch returns "".
				String[] array = host.split("\\.");
				if (array.length == 4) {

					for (String s : array) {
						int i = Integer.parseInt(s);
						if (i < 0 || i > 255) {
							host = ipAddPattern;
							break;
						}
					}
					if (host.endsWith(".")) {
						host = ipAddPattern;
					}
				} else {
					host = ipAddPattern;

				}

			} else {
				host = ipAddPattern;
			}

		} catch (NumberFormatException nfe) {

			host = ipAddPattern;

		}
		return host;

	}

	/**
	 * Result slots: [0] "local" or "internet", [1] the box state from the reply, [2] the WebSocket
	 * URL, and [3] "old_homee" or "new_homee".
	 */
	public static String[] getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(Context myContext, String uniqueBoxID, String uniqueBoxAlias, String boxType,
			String ownWsuriURLAppendix) {

		Settings settings = Settings.getSettingsRef();

		String[] answerArrayString = new String[] { "", "", "", "" };

		ConnectivityManager connMgr = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi.isAvailable()) {

			DatagramSocket s_Socket = null;
			byte[] m_recBuf = new byte[1024];
			DatagramPacket dp2 = new DatagramPacket(m_recBuf, m_recBuf.length);

			try {
				s_Socket = new DatagramSocket();
				s_Socket.setBroadcast(true);

				InetAddress serverAddr = InetAddress.getByName(settings.broadcastAdresse);
				// The probe payload is just the box ID, sent to the broadcast address and port
				// held in Settings.
				final DatagramPacket dp = new DatagramPacket(uniqueBoxID.getBytes(), uniqueBoxID.length(), serverAddr, settings.broadcastPort);

				s_Socket.send(dp);

				// Each receive waits at most one second; a timeout surfaces as an exception in the
				// inner catch.
				s_Socket.setSoTimeout(1000);

				boolean loop = true;

				// Keeps listening until a matching local box answers or the receive times out
				while (loop) {
					try {
						s_Socket.receive(dp2);
						String string = new String(dp2.getData());

						// The buffer is 1024 bytes and is reused, so the text is cut to the length
						// of the packet just received.
						String answerFromUDPBroadcast = string.substring(0, dp2.getLength());

						// InetAddress.toString puts "/" before the address, and that first
						// character is cut off.
						String ipAdressFromUDPBroadcast = dp2.getAddress().toString().substring(1, dp2.getAddress().toString().length());

						if ((answerFromUDPBroadcast.length() > 0) || (ipAdressFromUDPBroadcast.length() > 0)) {
							// Expected reply form is state:uid:alias, with an optional fourth
							// field; when the fourth field is present, the box counts as
							// new_homee.
							StringTokenizer tokens = new StringTokenizer(answerFromUDPBroadcast, ":");

							String foundedBoxState = "";
							String foundedboxUID = "";
							String foundedboxAlias = "";
							String foundedboxIsOldHomee = "old_homee";

							if (tokens.hasMoreTokens()) {
								foundedBoxState = tokens.nextToken();
							}

							if (tokens.hasMoreTokens()) {
								foundedboxUID = tokens.nextToken();
							}

							if (tokens.hasMoreTokens()) {
								foundedboxAlias = tokens.nextToken();
							}

							if (tokens.hasMoreTokens()) {
								tokens.nextToken();
								foundedboxIsOldHomee = "new_homee";
							}

							// Only these three states can lead to a local connection; any other
							// state falls through to the remote address.
							if (foundedBoxState.equalsIgnoreCase("initialized") || foundedBoxState.equalsIgnoreCase("uninitialized")
									|| foundedBoxState.equalsIgnoreCase("wlan_failed")) {
								// The box matches on either its alias or its UID. It is used
								// locally only when the sender address is valid IPv4, and then the
								// loop ends at once.
								if (foundedboxAlias.equalsIgnoreCase(uniqueBoxAlias) || uniqueBoxID.equalsIgnoreCase(foundedboxUID)) {
									if(getValideIPAddress(ipAdressFromUDPBroadcast).length()> 0)
									{
										answerArrayString[0] = "local";
										answerArrayString[1] = foundedBoxState;
										answerArrayString[2] = "ws://" + ipAdressFromUDPBroadcast + ":7681";
										answerArrayString[3] = foundedboxIsOldHomee;
										settings.isLocalUrlPath = true;
										break;
									}
									else
									{
										// Non-matching replies only fill remote values and the
										// loop keeps listening. Once a receive times out, the
										// inner catch overwrites them, so a remote result leaving
										// the loop has an empty state and new_homee.
										answerArrayString[0] = "internet";
										answerArrayString[1] = foundedBoxState;
										if (TextUtils.isEmpty(ownWsuriURLAppendix)) {
											answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ".remote.example";
										} else {
											answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ownWsuriURLAppendix;
										}
										answerArrayString[3] = foundedboxIsOldHomee;
										settings.isLocalUrlPath = false;
									}
									
								} else {
									answerArrayString[0] = "internet";
									answerArrayString[1] = foundedBoxState;
									if (TextUtils.isEmpty(ownWsuriURLAppendix)) {
										answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ".remote.example";
									} else {
										answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ownWsuriURLAppendix;
									}
									answerArrayString[3] = foundedboxIsOldHomee;
									settings.isLocalUrlPath = false;
								}
							} else {
								answerArrayString[0] = "internet";
								answerArrayString[1] = foundedBoxState;
								if (TextUtils.isEmpty(ownWsuriURLAppendix)) {
									answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ".remote.example";
								} else {
									answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ownWsuriURLAppendix;
								}
								answerArrayString[3] = foundedboxIsOldHomee;
								settings.isLocalUrlPath = false;

							}
						} else {

							answerArrayString[0] = "internet";
							answerArrayString[1] = "";
							if (TextUtils.isEmpty(ownWsuriURLAppendix)) {
								answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ".remote.example";
							} else {
								answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ownWsuriURLAppendix;
							}
							answerArrayString[3] = "new_homee";
							settings.isLocalUrlPath = false;
						}
					} catch (Exception e) {
						// Timeouts and parse errors end the loop here with the default remote
						// address.
						answerArrayString[0] = "internet";
						answerArrayString[1] = "";
						if (TextUtils.isEmpty(ownWsuriURLAppendix)) {
							answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ".remote.example";
						} else {
							answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ownWsuriURLAppendix;
						}
						answerArrayString[3] = "new_homee";
						settings.isLocalUrlPath = false;
						break;
					}
				}
			} catch (Exception e) {
				answerArrayString[0] = "internet";
				answerArrayString[1] = "";
				if (TextUtils.isEmpty(ownWsuriURLAppendix)) {
					answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ".remote.example";
				} else {
					answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ownWsuriURLAppendix;
				}
				answerArrayString[3] = "new_homee";
				settings.isLocalUrlPath = false;
			} finally {
				// The socket is closed on every path out of the try, including failures in send or
				// setup.
				if (s_Socket != null) {
					s_Socket.close();
				}
			}
		} else {
			answerArrayString[0] = "internet";
			answerArrayString[1] = "";
			if (TextUtils.isEmpty(ownWsuriURLAppendix)) {
				answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ".remote.example";
			} else {
				answerArrayString[2] = "wss://" + uniqueBoxID + settings.wsuriIPOrURLPath + ownWsuriURLAppendix;
			}
			answerArrayString[3] = "new_homee";
			settings.isLocalUrlPath = false;
		}

		return answerArrayString;
	}

	/**
	 * Checks whether the internet is reachable by requesting a probe URL that answers with HTTP 204
	 * 
	 * @param context
	 * @return {true,false}
	 */
	public static boolean isConnectedToInternet(Context context) {
		// Blocks for up to about 1.5 s to connect plus 1.5 s to read, so call it off the UI
		// thread.
		if (isNetworkAvailable(context)) {
			HttpURLConnection urlc = null;
			try {
				urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204").openConnection());
				urlc.setRequestProperty("User-Agent", "Android");
				urlc.setRequestProperty("Connection", "close");
				urlc.setConnectTimeout(1500);
				urlc.setReadTimeout(1500);
				urlc.connect();
				// Requires both status 204 and an empty body, so a portal page that answers 200
				// with content counts as offline.
				return (urlc.getResponseCode() == 204 && urlc.getContentLength() == 0);
			} catch (IOException e) {
				Log.e("hasInternetAccess", "Error checking internet connection", e);
			} finally {
				if (urlc != null) {
					urlc.disconnect();
				}
			}
		} else {
			Log.d("hasInternetAccess", "No network available!");
		}
		return false;
	}

	/**
	 * This helped method is used to check if we have a network connection
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Any active network counts, even one that is still connecting.
		return activeNetworkInfo != null;
	}

	public static String getSmartphoneName() {
		String deviceName = "";
		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			// The prefix test is case-sensitive. Maker "acme" with model "acme x1" gives "Acme
			// X1", while model "Z5" gives "Acme Z5". Any failure returns "".
			if (model.startsWith(manufacturer)) {
				deviceName = capitalize(model);
			} else {
				deviceName = capitalize(manufacturer) + " " + model;
			}
		} catch (Exception e) {
		}
		return deviceName;
	}

	/**
	 * Upper-cases the first letter of each whitespace-separated word and leaves the other
	 * characters as they are: "acme x1 2b" becomes "Acme X1 2B". Null or empty input is returned
	 * unchanged.
	 */
	private static String capitalize(String s) {
		if (!TextUtils.isEmpty(s)) {
			char[] arr = s.toCharArray();
			boolean capitalizeNext = true;
			String phrase = "";
			for (char c : arr) {
				// A leading non-letter such as a digit does not use up the capital, so the next
				// letter in that word is upper-cased.
				if (capitalizeNext && Character.isLetter(c)) {
					phrase += Character.toUpperCase(c);
					capitalizeNext = false;
					continue;
				} else if (Character.isWhitespace(c)) {
					capitalizeNext = true;
				}
				phrase += c;
			}
			return phrase;
		}
		return s;
	}

}

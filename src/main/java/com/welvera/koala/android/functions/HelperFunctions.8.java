package com.welvera.koala.android.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.settings.WelveraSettings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HelperFunctions {

    /**
     * Keeps every node except profile 1 and protocol-7 nodes whose profile is outside 5000, 5011,
     * 5010 and 4012. So a protocol-7 node survives only with one of those four profiles, and any
     * node with profile 1 is always dropped. An empty list gives an empty list, and the input is
     * never modified.
     */
    public static ArrayList<Node> getNodesWithoutConnectedProducts(ArrayList<Node> nodes) {
        ArrayList<Node> m_nodes = new ArrayList<>();
        for (Node node : nodes) {
            if (!(((node.getProtocol() == 7) &&
                    (node.getProfile() != 5000)
                    && (node.getProfile() != 5011)
                    && (node.getProfile() != 5010)
                    && (node.getProfile() != 4012))
                    || (node.getProfile() == 1))) {
                m_nodes.add(node);
            }
        }

        return m_nodes;
    }

    /**
     * Keeps every node that is not protocol 7, plus protocol-7 nodes with profile 5000 or 4012.
     * Unlike the filter above, profile 1 is not excluded on its own, and 5010 and 5011 are dropped
     * when the protocol is 7.
     */
    public static ArrayList<Node> getNodesWithoutConnectedProductsAndWithoutImageDetectors(ArrayList<Node> nodes) {
        ArrayList<Node> m_nodes = new ArrayList<>();
        for (Node node : nodes) {
            if (!(((node.getProtocol() == 7) &&
                    (node.getProfile() != 5000)
                    && (node.getProfile() != 4012))

            )) {
                m_nodes.add(node);
            }
        }

        return m_nodes;
    }

    /**
     * Returns protocol-7 nodes except profile 5000, so profile 4012 is included here while the
     * filters above keep it out.
     */
    public static ArrayList<Node> getAlarmPanelConnectedProducts(ArrayList<Node> nodes) {
        ArrayList<Node> m_nodes = new ArrayList<>();
        for (Node node : nodes) {
            if ((node.getProtocol() == 7) &&
                    (node.getProfile() != 5000)) {
                m_nodes.add(node);
            }
        }

        return m_nodes;
    }

    /**
     * Returns an empty string when Wi-Fi is neither connected nor connecting, or when the SSID is
     * empty. Otherwise the surrounding double quotes the platform puts around UTF-8 SSIDs are
     * stripped, so "Home" becomes Home.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = "";
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                if (!TextUtils.isEmpty(wifiInfo.getSSID())) {
                    ssid = wifiInfo.getSSID();
                }
            }
        }
        return ssid.replace("\"", "");
    }

    /**
     * Each instant is shifted by its own zone offset before comparing, so two calendars are
     * compared by local wall-clock time rather than by absolute instant. Example: 12:00 UTC in a
     * UTC+1 zone becomes 13:00, and 13:00 UTC in a UTC zone is also 13:00, so the result is 0. The
     * result is never negative, and equal values fall through to 0.
     */
    public static int getDifferenceBetweenTwoCalendarsInSecounds(Calendar caldenarOne, Calendar calendarTwo) {
        int diffInSecounds = 0;
        //convert in Secounds independent from the Local TimeZone
        int homeeDateInSecoundsIndependentTimeZone = (int) ((caldenarOne.getTimeInMillis() + caldenarOne.getTimeZone().getOffset(caldenarOne.getTimeInMillis())) / 1000);
        int deviceDateInSecondsIndependentTimeZone = (int) ((calendarTwo.getTimeInMillis() + calendarTwo.getTimeZone().getOffset(calendarTwo.getTimeInMillis())) / 1000);
        //Check which Date is later so the difference stays positive
        if (homeeDateInSecoundsIndependentTimeZone > deviceDateInSecondsIndependentTimeZone) {
            diffInSecounds = homeeDateInSecoundsIndependentTimeZone - deviceDateInSecondsIndependentTimeZone;
        } else if (deviceDateInSecondsIndependentTimeZone > homeeDateInSecoundsIndependentTimeZone) {
            diffInSecounds = deviceDateInSecondsIndependentTimeZone - homeeDateInSecoundsIndependentTimeZone;
        }
        return diffInSecounds;

    }

    /**
     * Both the configured SSID and the connection SSID come in the platform's quoted form, so they
     * are compared directly without stripping quotes. Returns null when there is no connection
     * info or no configured network matches.
     */
    public static WifiConfiguration getCurrentWIFISecureType(Context context) {
        WifiManager manager;

        manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = manager.getConnectionInfo();

        if (info != null) {

            List<WifiConfiguration> existingConfigs = manager.getConfiguredNetworks();


            for (WifiConfiguration conn : existingConfigs) {
                // A configuration that throws here, for example because its SSID is null, is
                // skipped so that later entries are still checked.
                try {
                    if (conn.SSID.equalsIgnoreCase(info.getSSID()) && conn.SSID.length() == info.getSSID().length()) {
                        return conn;
                    }
                } catch (Exception e) {

                }
            }
        }
        return null;


    }


    /**
     * The steps run in a fixed order. The device is deregistered first because that lookup needs
     * user_id from the preferences and the local user list, and both are wiped further down. The
     * activity's application must be a MyApplication, or the websocket stop call fails the cast.
     */
    public static void logOut(Context myContext, Activity activity, boolean logoutAsInstaller, boolean goToAliasLoginScreen) {
        SharedPreferences pref = myContext.getSharedPreferences("MyPrefsFile", 0);

        // Any failure while deregistering (unknown user, no matching device, request error) is
        // ignored, so the local logout below always runs.
        try {
            int userID = Functions.stringToIntReturnInt(pref.getString("user_id", ""));
            User user = Functions.getSpecialUser(userID, APILocalData.getAPILocalDataReference(myContext).getUsers());
            Device device = Functions.getSpecialDevice(Functions.getDeviceUID(myContext), user.getDevices());
            APICoreCommunication.getAPIReference(myContext).removeDevice(user.getUserID(), device.getDeviceID(), WelveraSettings.getSettingsRef().isSimulationMode);
        } catch (Exception e) {
        }


        //Set the Master Code to nothing

        SharedPreferences.Editor editor = pref.edit();
        editor.remove("master_code");
        editor.remove("master_code_role");
        editor.remove("video_code");
        editor.remove("master_code_role");
        editor.remove("access_token");
        editor.remove("user_id");
        editor.remove("device_id");
        editor.remove("gcm_reg_id");
        // Installer credentials survive a normal logout and are removed only when logging out as
        // installer.
        if (logoutAsInstaller) {
            editor.remove("my_welvera_installer_username");
            editor.remove("my_welvera_installer_password");
            editor.remove("my_welvera_installer_role");
            editor.remove("my_welvera_installer_id");
        }
        // commit() writes synchronously, so the removed keys are gone before local data is cleared
        // and the next screen starts.
        editor.commit();

        APILocalData.getAPILocalDataReference(myContext).clearGroupsLocal();
        APILocalData.getAPILocalDataReference(myContext).clearHomeegramsLocal();
        APILocalData.getAPILocalDataReference(myContext).clearNodesLocal();
        APILocalData.getAPILocalDataReference(myContext).clearRelationshipsLocal();
        APILocalData.getAPILocalDataReference(myContext).clearUsersLocal();
        //reset the settings object
        WelveraSettings.getSettingsRef().isSimulationMode = false;
        WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
        WelveraSettings.getSettingsRef().videoCodeForOneSession = "";

        //Delete the Content from the local cache
        APILocalData.getAPILocalDataReference(myContext).deleteContentLocal();

        ((MyApplication) activity.getApplicationContext()).stoppWebsocketConnection();

        if (goToAliasLoginScreen) {
            // Go To the Login Screen
            Intent nextScreen = new Intent(myContext, AliasLoginScreen.class);
            // overridePendingTransition must follow startActivity/finish directly for the slide
            // animation to replace the default one.
            activity.startActivity(nextScreen);
            activity.finish();
            activity.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
    }


    /**
     * Returns a list of "key=value" strings in a fixed order: code, my_welvera_token,
     * my_welvera_installer_id. It is null only when the request or reading the response fails; a
     * parse failure still yields the list with empty values.
     */
    public static ArrayList<String> authentificationOnMyWelvera(String password, String username, boolean isPasswordAllreadyHashed) {

        String hashedPassword = password;
        // A plain password becomes the Base64 of its SHA-512 digest: 64 bytes encode to 88
        // characters. If hashing fails, the password is sent exactly as given.
        if (!isPasswordAllreadyHashed) {

            try {
                // Create SHA-512 Hash
                MessageDigest digest = MessageDigest
                        .getInstance("SHA-512");
                digest.update(password.getBytes());
                byte[] shaData = digest.digest();
                hashedPassword = Base64.encodeToString(shaData, Base64.NO_WRAP);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }


        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/AuthService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/AuthService/loginUser");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        // NO_WRAP keeps the encoded credentials on one line, because a line break would split the
        // Authorization header.
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        // htmlEncode escapes &, <, > and quotes so user input cannot break the envelope.
        // String.valueOf turns a null argument into the text "null".
        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/AuthService/v1\"><soapenv:Header/><soapenv:Body><v1:loginUser><v1:username>" + TextUtils.htmlEncode(String.valueOf(username)) + "</v1:username><v1:password>" + TextUtils.htmlEncode(String.valueOf(hashedPassword)) + "</v1:password></v1:loginUser></soapenv:Body></soapenv:Envelope>";
        ArrayList<String> contentArray = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            String token = "";
            String myhagerid = "";
            String success = "";
            String errorCode = "";
            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // getName() is null for text and document events, so only START_TAG events
                    // with a name are handled.
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                if (name.equals("gwv1:myhagerid")) {
                                    // Only the first occurrence of myhagerid, token and
                                    // responseMessage is kept. success takes the last one it sees.
                                    if (myhagerid.length() == 0) {
                                        // next() moves onto the element's text event; the loop's
                                        // own next() at the bottom then steps past it.
                                        myParser.next();
                                        myhagerid = myParser.getText();
                                    }
                                } else if (name.equals("gwv1:token")) {
                                    if (token.length() == 0) {
                                        myParser.next();
                                        token = myParser.getText();
                                    }
                                } else if (name.equals("gwv1:success")) {
                                    myParser.next();
                                    success = myParser.getText();
                                } else if (name.equals("gwv1:responseMessage")) {
                                    if (errorCode.length() == 0) {
                                        myParser.next();
                                        errorCode = myParser.getText();
                                    }
                                }
                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                System.out.println();
            }


            // Mapping: "true" gives 200. "false" with "ErrorCode: 100" gives 400, and "false" with
            // "ErrorCode: 101" gives 401. Anything else, including a missing success tag, gives
            // 400.
            if (success.equalsIgnoreCase("true")) {
                success = "200";
            } else if (success.equalsIgnoreCase("false") && errorCode.equalsIgnoreCase("ErrorCode: 100")) {
                success = "400";
            } else if (success.equalsIgnoreCase("false") && errorCode.equalsIgnoreCase("ErrorCode: 101")) {
                success = "401";
            } else {
                success = "400";
            }

            contentArray = new ArrayList<>();
            contentArray.add("code=" + success);
            contentArray.add("my_welvera_token=" + token);
            contentArray.add("my_welvera_installer_id=" + myhagerid);

        } catch (Exception e3) {
            System.out.println();
        }

        return contentArray;
    }


    /**
     * Returns "key=value" strings in the order code, role, country, terms, origin, first name,
     * last name, phone. The list is null only when the request or reading the response fails. If
     * no success tag arrives, code is an empty value.
     */
    public static ArrayList<String> getMyWelveraUserData(String userName, String myWelveraID, String token) {

        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/AccountService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/AccountService/getMyWelveraProfile");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);
        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/AccountService/v1\"><soapenv:Header/><soapenv:Body><v1:getMyWelveraProfile><v1:username>" + TextUtils.htmlEncode(String.valueOf(userName)) + "</v1:username><v1:myhagerid>" + TextUtils.htmlEncode(String.valueOf(myWelveraID)) + "</v1:myhagerid><v1:myhagerToken>" + TextUtils.htmlEncode(String.valueOf(token)) + "</v1:myhagerToken></v1:getMyWelveraProfile></soapenv:Body></soapenv:Envelope>";
        ArrayList<String> contentArray = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            String typeOfUser = "";
            String country = "";
            String success = "";
            String termsOfUse = "";
            String origin = "";
            String firstName = "";
            String lastName = "";
            String phone = "";
            boolean wasTermsTag = false;
            boolean wasOriginTag = false;

            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                if (name.equals("gwv1:typeOfUser")) {

                                    if (typeOfUser.length() == 0) {
                                        myParser.next();
                                        typeOfUser = myParser.getText();
                                    }
                                } else if (name.equals("gwv1:country")) {
                                    myParser.next();
                                    country = myParser.getText();
                                } else if (name.equals("gwv1:success")) {
                                    myParser.next();
                                    // A null text here throws. The inner catch then ends parsing,
                                    // keeping whatever fields were read so far.
                                    if (myParser.getText().equalsIgnoreCase("true")) {
                                        success = "200";
                                    } else {
                                        success = "401";
                                    }

                                } else if (name.equals("gwv1:name")) {
                                    // Attributes arrive as name/value pairs: a matching name sets
                                    // a flag, and the next value element is taken for it. The flag
                                    // is cleared only once a non-null value is read.
                                    myParser.next();
                                    if (myParser.getText().equalsIgnoreCase("cdo_coviva_terms_of_service_version")) {
                                        wasTermsTag = true;
                                    } else if (myParser.getText().equalsIgnoreCase("origin")) {
                                        wasOriginTag = true;
                                    }
                                } else if (name.equals("gwv1:firstName")) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        firstName = myParser.getText();
                                    }

                                } else if (name.equals("gwv1:lastName")) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        lastName = myParser.getText();
                                    }

                                } else if (name.equals("gwv1:phone")) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        phone = myParser.getText();
                                    }

                                } else if (name.equals("gwv1:value") && wasTermsTag) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        termsOfUse = myParser.getText();
                                        wasTermsTag = false;
                                    }
                                } else if (name.equals("gwv1:value") && wasOriginTag) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        origin = myParser.getText();
                                        wasOriginTag = false;
                                    }
                                }
                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            contentArray = new ArrayList<>();
            contentArray.add("code=" + success);
            // The two role numbers are swapped between the service and the app: 1 becomes 2 and 2
            // becomes 1. Any other value passes through unchanged.
            if (TextUtils.equals(typeOfUser, "1")) {
                typeOfUser = "2";
            } else if (TextUtils.equals(typeOfUser, "2")) {
                typeOfUser = "1";
            }
            contentArray.add("my_welvera_installer_role=" + typeOfUser);
            contentArray.add("country=" + country);
            // Dots are removed from the terms version, so "1.2.0" is stored as "120".
            contentArray.add("coviva_terms_of_use=" + termsOfUse.replace(".", ""));
            contentArray.add("origin=" + origin);
            contentArray.add("firstName=" + firstName);
            contentArray.add("lastName=" + lastName);
            contentArray.add("phone=" + phone);

        } catch (Exception e3) {
            e3.printStackTrace();
        }

        return contentArray;
    }


    /**
     * Returns null when the request or reading the response fails. Returns an empty string when
     * the response has no origin_base_url attribute.
     */
    public static String getBaseURL(String origin) {

        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/ResourceService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/ResourceService/getResourceAttributes");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/ResourceService/v1\"><soapenv:Header/><soapenv:Body><v1:getResourceAttributes><v1:name>" + TextUtils.htmlEncode(String.valueOf(origin)) + "</v1:name></v1:getResourceAttributes></soapenv:Body></soapenv:Envelope>";
        String BaseURL = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            BaseURL = "";

            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                boolean wasbaseURL = false;
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                // Same name/value pairing as the profile parser: only a value
                                // following the origin_base_url name is taken.
                                if (name.equals("gwv1:name")) {
                                    myParser.next();
                                    if (myParser.getText().equalsIgnoreCase("origin_base_url")) {
                                        wasbaseURL = true;
                                    }

                                } else if (name.equals("gwv1:value") && wasbaseURL) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        BaseURL = myParser.getText();
                                        wasbaseURL = false;
                                    }
                                }

                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e3) {
            e3.printStackTrace();
        }

        return BaseURL;
    }

    /**
     * Returns "200" when the service reports success and "401" when it reports anything else.
     * Returns an empty string when no success tag is found, and null when the request or reading
     * the response fails.
     */
    public static String passwordForgot(String username) {

        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/PasswordResetService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/PasswordResetService/createPasswordResetMail");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/PasswordResetService/v1\"><soapenv:Header/><soapenv:Body><v1:createPasswordResetMail><v1:username>" + TextUtils.htmlEncode(String.valueOf(username)) + "</v1:username></v1:createPasswordResetMail></soapenv:Body></soapenv:Envelope>";
        String code = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            code = "";

            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                if (name.equals("gwv1:success")) {
                                    myParser.next();
                                    if (myParser.getText().equalsIgnoreCase("true")) {
                                        code = "200";
                                    } else {
                                        code = "401";
                                    }

                                }
                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e3) {
            e3.printStackTrace();
        }

        return code;
    }


}

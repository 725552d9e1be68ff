/*
 * Drives the app's activities under Robolectric the way a user moves through them. launch resolves
 * the launcher from the manifest. start builds an activity, sets it up and drains the main looper.
 * next starts whatever an activity asked to start. follow keeps going while the current activity
 * has finished itself, so a launcher that forwards ends on the screen actually shown. idleUntil
 * waits for answers from other threads. texts and screenshot read what a screen shows.
 * storeSession fills the preferences the login screen writes, so launch goes past the login.
 * freshSingletons resets the shared API objects through reflection.
 */
package com.welvera.koala.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.functions.WebsocketQueueHandler;
import com.torvevan.smartphone.library.helperclasses.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import box.Box;

/** Runs the app the way a user does: the launcher from the manifest, then the screens it starts. */
public class AppDriver {

    /** Every run talks to this machine only. */
    public static void pointAtThisMachine() {
        // This is the library's process-wide settings object, so the value holds for every later
        // discovery in the run.
        Settings.getSettingsRef().broadcastAdresse = "127.0.0.1";
    }

    /** Starts the manifest's launcher activity, and follows what it starts. */
    public static Activity launch() {
        pointAtThisMachine();
        // Asks the package manager for MAIN/LAUNCHER activities in the app's own package and takes
        // the first. With no match, get(0) throws IndexOutOfBoundsException.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return follow(start(main));
    }

    /** The library and app singletons keep a test's context and connection; start them afresh. */
    public static void freshSingletons() throws Exception {
        // Nulling each static reference makes the next getter build a new instance on the current
        // application.
        setStatic(APICoreCommunication.class, "api", null);
        setStatic(APILocalData.class, "api", null);
        setStatic(WebsocketHandlerAsync.class, "websocketHandlerAsyncRef", null);
        setStatic(WebsocketQueueHandler.class, "websocketQueueHandlerRef", null);
        // MyApplication holds its own API reference. It is pointed at the freshly built one, or
        // the app would keep using the old instance.
        Field f = MyApplication.class.getDeclaredField("apiCorecommunication");
        f.setAccessible(true);
        f.set(RuntimeEnvironment.getApplication(), APICoreCommunication.getAPIReference(RuntimeEnvironment.getApplication()));
    }

    /**
     * setAccessible is needed because the fields are private. A renamed field fails here with
     * NoSuchFieldException.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static Activity start(Intent intent) {
        // setup() runs the activity through create, start, resume and visible before the looper is
        // drained.
        ActivityController<Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        // Draining the looper lets work posted during the lifecycle run before the caller inspects
        // the screen.
        idle();
        return controller.get();
    }

    /** The activity that this one started last, started in turn; this one when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when Robolectric recorded no start for this activity; follow stops on that.
        return intent == null ? null : start(intent);
    }

    /** Follows started activities while the current one finished itself. */
    public static Activity follow(Activity activity) {
        // Stops at the first activity that is still running, or at a finished one that started
        // nothing.
        while (activity.isFinishing()) {
            Activity next = next(activity);
            if (next == null) break;
            activity = next;
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> classOf(Intent intent) {
        try {
            // Only explicit intents work here. An intent without a component makes getComponent
            // return null.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (other threads answer meanwhile). */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // Each pass drains first and then checks, so work that a drain completes counts at once.
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep ends the wait as a failure.
                return false;
            }
        }
        // One more drain and check after the deadline, so a result that arrived during the final
        // sleep still counts.
        idle();
        return condition.getAsBoolean();
    }

    /** The texts shown on the screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        // Children are visited depth first, so the list follows the order of the view tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the window into target/screenshots/<Activity>.png. */
    public static File screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The layout is measured exactly at 720 by 1280 pixels. That is the w360dp-h640dp screen
        // at xhdpi (2x), which LauncherScreenshotTest configures.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The koala.screenshots system property can change the folder.
        File dir = new File(System.getProperty("koala.screenshots", "target/screenshots"));
        dir.mkdirs();
        // The file is named by the activity's simple class name, so a second shot of the same
        // screen overwrites the first.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Logs in to the box through the API and stores what UsernameAndPasswordLoginScreen stores, so the launcher opens MainScreen. */
    public static void storeSession(Box box, String user, String password) {
        Context app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE. The file name has to match the one the app reads.
        SharedPreferences.Editor prefs = app.getSharedPreferences("MyPrefsFile", 0).edit();
        // Copies four keys from authentification's key=value list, taking the text after "key=".
        // For example, "user_id=1" stores "1" under user_id.
        for (String entry : APICoreCommunication.getAPIReference(app).authentification(box.uid(), "", "koala", user, password, "", "", 0, false))
            for (String key : new String[]{"access_token", "user_id", "device_id", "expires"})
                if (entry.startsWith(key + "=")) prefs.putString(key, entry.substring(key.length() + 1));
        // The timestamp is stored in seconds, as text. commit writes synchronously, so a launch
        // right after sees the session.
        prefs.putString("Alias", box.uid()).putString("get_access_token_timestamp_in_sec", "" + System.currentTimeMillis() / 1000)
                .putString("user_name", user).commit();
    }
}

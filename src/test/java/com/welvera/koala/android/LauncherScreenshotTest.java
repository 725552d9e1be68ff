package com.welvera.koala.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import box.Box;

/**
 * The start: the app in its host. MyApplication from the manifest, then the launcher activity (or the
 * activity named by -Dkoala.activity), with the home box stand-in running; writes target/screenshots/<Activity>.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherScreenshotTest {

    @Test
    public void startShowsAScreen() throws Exception {
        String name = System.getProperty("koala.activity", "");
        Box box = new Box();
        box.start();
        try {
            Activity activity;
            if (name.isEmpty()) {
                activity = AppDriver.launch();
            } else {
                AppDriver.pointAtThisMachine();
                activity = AppDriver.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
            }
            File file = AppDriver.screenshot(activity);
            System.out.println("Screen: " + activity.getClass().getName() + " -> " + file);
            for (String text : AppDriver.texts(activity))
                System.out.println("  " + text);
            assertTrue(file.length() > 0);
        } finally {
            box.stop();
        }
    }
}

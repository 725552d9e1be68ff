/*
 * Starts the app with no stored session and checks that the launcher lands on AliasLoginScreen
 * with its input and buttons. It then presses the demo button and checks MainScreen's node, group,
 * homeegram and favourite lists against what APILocalData holds. The demo flag sits in the
 * process-wide WelveraSettings, so it is cleared after each test.
 */
package com.welvera.koala.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torvevan.smartphone.library.api.APILocalData;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.settings.WelveraSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The start on a fresh install, and demo mode from there (job A6). */
@RunWith(RobolectricTestRunner.class)
public class StartAndDemoTest {

    @After
    public void leaveDemo() {
        // Without this reset, a later test in the same process would still run in demo mode.
        WelveraSettings.getSettingsRef().isSimulationMode = false;
    }

    @Test
    public void freshInstallStartsAtAliasLogin() {
        // No @Config names an application, so the one from the manifest must be in use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity activity = AppDriver.launch();
        assertTrue(activity instanceof AliasLoginScreen);
        assertNotNull(activity.findViewById(R.id.ETalias));
        assertNotNull(activity.findViewById(R.id.login_button));
        assertNotNull(activity.findViewById(R.id.test_button));
        assertNotNull(activity.findViewById(R.id.alias_login_installer_button));
    }

    @Test
    public void demoButtonShowsTheDemoData() {
        Activity login = AppDriver.launch();
        login.findViewById(R.id.test_button).performClick();
        // Starts the screen the demo button asked for.
        Activity main = AppDriver.next(login);
        assertTrue(main instanceof MainScreen);
        assertTrue(WelveraSettings.getSettingsRef().isSimulationMode);

        APILocalData local = APILocalData.getAPILocalDataReference(main);
        assertTrue(local.getNodes().size() > 3);
        ExpandableListView nodes = main.findViewById(R.id.nodeList);
        // One expandable group per node in local data.
        assertEquals(local.getNodes().size(), nodes.getExpandableListAdapter().getGroupCount());
        ListView groups = main.findViewById(R.id.groupList);
        // Header and footer rows are subtracted so that only group rows are compared.
        assertEquals(local.getGroups().size(), groups.getAdapter().getCount() - groups.getHeaderViewsCount() - groups.getFooterViewsCount());
        ExpandableListView homeegrams = main.findViewById(R.id.scenarioList);
        assertTrue(homeegrams.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListView favorites = main.findViewById(R.id.favoriteList);
        assertTrue(favorites.getExpandableListAdapter().getGroupCount() > 0);

        List<String> texts = AppDriver.texts(main);
        // Names are stored encoded (AlarmJobsTest sees "Panel%20hall"). The decoded form is the
        // text the screen should show.
        String firstNode = com.torvevan.smartphone.library.helperclasses.Functions.decodeUTF(local.getNodes().get(0).getName());
        assertTrue(texts + " lacks " + firstNode, texts.contains(firstNode));
    }
}

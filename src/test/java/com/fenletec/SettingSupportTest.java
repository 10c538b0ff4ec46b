package com.fenletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * J27: Support rows of the Settings tab: rate the app in a store app (the web page when no app
 * takes market: links), and write feedback in a mail app (a message when there is none).
 */
public class SettingSupportTest extends SettingScreens {

    /** Starting an intent no installed app handles fails, as on a device. */
    @Before
    public void onlyInstalledAppsStart() {
        shadowOf(app()).checkActivities(true);
        install("com.example.mail", "mailto");
        install("com.example.browser", "http");
    }

    private void install(String pkg, String scheme) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void rateOpensTheStoreAppAndFeedbackTheMailApp() {
        install("com.example.store", "market");
        startOnSettings();

        tapSetting(1, 0, "Rate Us");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.fenletec", rate.getDataString());

        tapSetting(1, 1, "Feed Back/Support");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void rateFallsBackToTheStoreWebPageWithoutAStoreApp() {
        startOnSettings();
        tapSetting(1, 0, "Rate Us");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.fenletec", rate.getDataString());
    }

    @Test
    public void feedbackWithoutAMailAppSaysSo() {
        shadowOf(app().getPackageManager()).removeActivity(new ComponentName("com.example.mail", "com.example.mail.Main"));
        startOnSettings();
        tapSetting(1, 1, "Feed Back/Support");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
    }
}

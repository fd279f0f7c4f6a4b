/*
 * Robolectric smoke tests for app start-up. The first test checks that the launcher intent
 * resolves to the splash screen, and that the started splash screen shows the app name somewhere
 * in its views. The second test builds every activity declared in the manifest and runs each
 * through setup, to show that each one is created without throwing. collectTexts walks the view
 * tree depth-first and gathers the text of every TextView, including buttons and edit fields,
 * which are subclasses of TextView.
 */
package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    @Test
    public void launcherIntentStartsSplashScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals("com.pelnelor.tdpmembership.activities.SplashScreen", launch.getComponent().getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(splash.findViewById(android.R.id.content), texts);
        // Passing the collected list as the failure message shows which texts were actually found.
        assertTrue(texts.toString(), texts.contains(splash.getString(R.string.app_name)));
    }

    @Test
    public void everyManifestActivityCreates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Fixes the manifest at exactly 14 activities; adding or removing one makes this fail
        // until the count is updated.
        assertEquals(14, activities.length);
        for (ActivityInfo info : activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertNotNull(info.name, activity.findViewById(android.R.id.content));
        }
    }
}

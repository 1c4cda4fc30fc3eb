/*
 * Checks the rotation of MyAppsAdvertise.showAppOfTheDay. It registers packages as installed
 * through the shadow PackageManager, then shows and cancels the dialog several times and records
 * the app name each time. Installed apps are skipped, the order wraps back to the first app after
 * the last, and a lone remaining app keeps being offered. When every listed app is installed, no
 * dialog is shown.
 */
package com.calviTia.bassBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAppsAdvertiseTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Each package gets an ApplicationInfo with the same package name, so that the package manager
     * reports it as installed.
     */
    private void install(String... packages) {
        for (String packageName : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    /** Shows the app of the day, closes it with cancel and returns its name. */
    private String showAndCancel() {
        MyAppsAdvertise.showAppOfTheDay(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String name = ((TextView) dialog.findViewById(R.id.ad_name)).getText().toString();
        // The cancel button must close the dialog, or the next call would find it still showing.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        return name;
    }

    @Test
    public void skipsInstalledAppsAndWrapsRound() {
        // Installing two of the six apps leaves four to show.
        install("com.mediaMaster.volumeBoosterPro", "com.mediaMaster.bassBoosterPro");
        List<String> shown = new ArrayList<>();
        // Five calls with four apps left show each remaining app once in turn, then wrap to the
        // first again.
        for (int i = 0; i < 5; i++) shown.add(showAndCancel());
        assertEquals(Arrays.asList("Bass Booster-Remove ADS", "FreeRAMer", "Speker Booster", "TIC TAC TOE",
                "Bass Booster-Remove ADS"), shown);

        // The only app left is the one just before the next in turn
        install("com.calviTia.freeRAMer", "com.calviTia.speakerBooster", "com.calviTia.tictactoe");
        assertEquals("Bass Booster-Remove ADS", showAndCancel());

        // With the last listed app installed as well, nothing is left to advertise.
        install("com.calviTia.bassBoosterPro");
        Dialog last = ShadowDialog.getLatestDialog();
        MyAppsAdvertise.showAppOfTheDay(activity);
        // The latest dialog is still the one from before the call, which proves the call showed no
        // new dialog.
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}

/*
 * Checks that AppRater.app_launched, called again and again on one activity, returns false for the
 * first two calls and true from the third on, and opens a prompt dialog whenever it returns true.
 * Clicking rate_button or more_free_apps closes the dialog but leaves later calls prompting. Only
 * rate_button_2 makes the next call return false.
 */
package com.calviTia.bassBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Works on whatever dialog was shown last, so it must follow the app_launched call that opened
     * it, and it fails unless every button it clicks dismisses the dialog.
     */
    private void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void promptsFromTheThirdCountUntilRated() {
        assertFalse(AppRater.app_launched(activity));
        assertFalse(AppRater.app_launched(activity));
        assertTrue(AppRater.app_launched(activity));
        click(R.id.rate_button);
        assertTrue(AppRater.app_launched(activity));
        click(R.id.more_free_apps);
        // The more-apps button starts a view activity, and its data is the store's developer page
        // URL, checked as exact text.
        assertEquals("https://play.google.com/store/apps/developer?id=Example Studio",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertTrue(AppRater.app_launched(activity));
        click(R.id.rate_button_2);
        assertFalse(AppRater.app_launched(activity));
    }
}

/*
 * Decides on each call to app_launched whether to show a rate prompt, keeping a launch counter,
 * the first-launch time and an opt-out flag in the private "apprater" preferences. app_launched
 * updates these values. Once the launch and day thresholds pass, it calls showRateDialog with the
 * same editor and prefs, so the dialog's buttons can record the user's later choice. The dialog's
 * buttons close it, open the store listing (which counts a rating and may set the opt-out flag),
 * or open a developer page.
 */
package com.calviTia.bassBooster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public class AppRater {
    private static final String APP_TITLE = "Bass Booster";
    private static final String APP_PNAME = "com.calviTia.bassBooster";
    /**
     * Zero days means the time check passes as soon as the launch check does.
     */
    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches
    /**
     * Once rate_count reaches this, "dontshowagain" is set; with 1, the first store visit from the
     * dialog ends all prompts.
     */
    private final static int MAX_RATE_DIALOG_SHOW = 1;//Number of maximum show the request
    public static boolean app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "apprater",
                Context.MODE_PRIVATE);
        // Once the user has opted out, this returns false without touching the counters.
        if (prefs.getBoolean(
                "dontshowagain", false)) { return false; }
        SharedPreferences.Editor editor = prefs.edit();
        // Increment launch counter
        long launch_count = prefs.getLong(
                "launch_count", 0) + 1;
        editor.putLong(
                "launch_count",
                launch_count);
        // The first launch resets rate_count, so the store-button count starts at zero.
        if(launch_count == 1)
            editor.putLong(
                    "rate_count",
                    0);
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong(
                "date_firstlaunch", 0);
        // Zero means no first-launch time is stored yet, so the current time is saved once and
        // kept from then on.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(
                    "date_firstlaunch", date_firstLaunch);
        }
        // Wait at least n days before opening
        if (launch_count > LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // This commit saves the new launch count; the same editor is captured by the
                // dialog's listeners, which commit again when clicked.
                showRateDialog(mContext, editor, prefs);
                editor.commit();
                return true;
            }
        }
        editor.commit();
        return false;
    }
    /**
     * Builds the dialog from R.layout.rate_dialog; the editor and prefs may be used by the
     * listeners long after app_launched has returned.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor,
                                      final SharedPreferences prefs) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + APP_TITLE);
        dialog.setContentView(R.layout.rate_dialog);
        Button rateButton = (Button) dialog.findViewById(R.id.rate_button);
        // rate_button only closes the dialog and records nothing, so prompts continue on later
        // launches.
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button rateButton2 = (Button) dialog.findViewById(R.id.rate_button_2);
        rateButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + APP_PNAME)));
                if (editor != null) {
                    // Reads the last committed rate_count and adds one; the count and the opt-out
                    // flag are committed together.
                    long rate_count = prefs.getLong("rate_count", 0)+1;
                    editor.putLong("rate_count", rate_count);
                    if(rate_count>=MAX_RATE_DIALOG_SHOW) editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        Button moreFreeAppsButton = (Button) dialog.findViewById(R.id.more_free_apps);
        moreFreeAppsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
                dialog.dismiss();
            }
        });
        dialog.show();
    }//end showRateDialog()
}//end AppRater.java

/*
 * Shows an "app of the day" promo dialog, rotating through a fixed list of ten entries and
 * skipping any whose package is installed. showAppOfTheDay first marks installed entries via
 * checkInstalls, then resumes from the index stored in the private "MyAppsAdvertise" preferences
 * and walks forward, with wraparound, to the first uninstalled entry. If every entry is installed,
 * nothing is shown. Otherwise the dialog shows that entry's picture, name and description, and the
 * stored index is advanced past it for next time. All state is static and shared between calls.
 */
package com.calviTia.bassBooster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MyAppsAdvertise {

    /**
     * One flag per entry of the parallel arrays below; flags are only ever set to true, so an app
     * removed later stays marked for the life of the process.
     */
    private static boolean[] appInstalled =
            {false, false, false, false, false, false, false, false, false, false};
    private static SharedPreferences myAppsAdvertise;
    private static SharedPreferences.Editor editor;
    private static int nextAppNomber;
    private static List<ApplicationInfo> appInfo;
    private static PackageManager pManager;
    /**
     * appNames, appPackages, appDescriptions and appPictures are parallel: index i in each
     * describes the same app, and each must have appInstalled.length entries. Some packages occur
     * at several indexes, so those apps come up more often in the rotation, and once installed
     * they are skipped at each of those indexes.
     */
    private static String[] appNames = {"Volume Booster Pro", "Bass Booster Pro",
            "Volume Booster Pro", "Bass Booster-Remove ADS", "Volume Booster Pro",
            "FreeRAMer", "Volume Booster Pro", "Speker Booster", "Volume Booster Pro",
            "TIC TAC TOE"};
    private static String[] appPackages = {"com.mediaMaster.volumeBoosterPro",
            "com.mediaMaster.bassBoosterPro", "com.mediaMaster.volumeBoosterPro",
            "com.calviTia.bassBoosterPro", "com.mediaMaster.volumeBoosterPro",
            "com.calviTia.freeRAMer", "com.mediaMaster.volumeBoosterPro",
            "com.calviTia.speakerBooster", "com.mediaMaster.volumeBoosterPro",
            "com.calviTia.tictactoe"};
    private static String[] appDescriptions = {"The NEW Generation Volume Booster",
            "Feel the BASS with BASS BOOSTER PRO!!!", "The NEW Generation Volume Booster",
            "NO MORE ADS with BASS BOOSTER PRO!!!", "The NEW Generation Volume Booster",
            "Speed Up Your phone with FreeRAMer!", "The NEW Generation Volume Booster",
            "Boost Your speaker volume by 10-25% with SPEAKER BOOSTER!",
            "The NEW Generation Volume Booster",
            "Can you outsmart Android? Try TIC TAC TOE!"};
    private static int[] appPictures = {R.drawable.ic_volumeboosterpro,
            R.drawable.ic_bassboosterpro, R.drawable.ic_volumeboosterpro,
            R.drawable.ic_adfreebassbooster, R.drawable.ic_volumeboosterpro,
            R.drawable.ic_freeramer,  R.drawable.ic_volumeboosterpro,
            R.drawable.ic_speakerbooster, R.drawable.ic_volumeboosterpro,
            R.drawable.ic_tictactoe};

    private static void checkInstalls(Context mContext) {
        pManager = mContext.getPackageManager();
        // Every installed app's package name is compared with each of the ten entries.
        appInfo = pManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // Check all the installed applications
        for(ApplicationInfo packageInfo : appInfo) {
            for (int i = 0; i < appPackages.length; i++)
                if (packageInfo.packageName.equals(appPackages[i]))
                    appInstalled[i] = true;
        }
    }//end check install

    public static void showAppOfTheDay(final Context mContext) {
        MyAppsAdvertise.checkInstalls(mContext);
        // Set to 1 only when an uninstalled entry is found.
        int search = 0;
        myAppsAdvertise = mContext.getSharedPreferences("MyAppsAdvertise", Context.MODE_PRIVATE);
        editor = myAppsAdvertise.edit();
        nextAppNomber = myAppsAdvertise.getInt("nextAppNomber", 0);
        // Find the next app that is not installed yet
        for (int i = 0; i < appInstalled.length; i++){
            if (appInstalled[nextAppNomber]) {
                if (++nextAppNomber > appInstalled.length-1) nextAppNomber = 0;
            }
            else {search = 1; break;}
        }
        // Saved even when nothing will be shown, so the next call starts where this search
        // stopped.
        editor.putInt("nextAppNomber", nextAppNomber);
        editor.commit();
        // All entries are installed, so no dialog is shown.
        if (search == 0) return;
        // Captured before nextAppNomber is advanced below, so the download button opens the entry
        // that is shown.
        final String appPackage = appPackages[nextAppNomber];
        final Dialog dialog = new Dialog(mContext);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.app_of_the_day);
        ImageView icon = (ImageView) dialog.findViewById(R.id.ad_picture);
        icon.setImageResource(appPictures[nextAppNomber]);
        TextView name = (TextView) dialog.findViewById(R.id.ad_name);
        name.setText(appNames[nextAppNomber]);
        TextView description = (TextView) dialog.findViewById(R.id.ad_description);
        description.setText(appDescriptions[nextAppNomber]);
        Button downloadApp = (Button) dialog.findViewById(R.id.download);
        downloadApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackage)));
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Advances past the shown entry with wraparound (9 becomes 0), so the next call starts at
        // the following app.
        if (++nextAppNomber > appInstalled.length-1) nextAppNomber = 0;
        editor.putInt("nextAppNomber", nextAppNomber);
        editor.commit();
        dialog.show();
    }
}

/*
 * Main screen with a boost toggle, a strength seek bar (0 to 1000), and share and menu buttons.
 * onCreate loads BBSettings and calls checkForBoost, which syncs the UI to the stored values,
 * starts BBService, and posts or clears an ongoing notification. User changes go through setBoost,
 * which saves BBSettings before starting the service, so the service reads the new values. Back
 * presses may first show the rate dialog or the app-of-the-day dialog, each at most once per
 * activity instance, before the activity closes.
 */
package com.calviTia.bassBooster;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    Button button;
    /**
     * Flipped by the boost button and copied into bbSettings.bbEnabled by setBoost.
     */
    boolean boostEnabled;
    short bandNomber;
    SeekBar sB;
    TextView tV;
    Typeface face;
    /**
     * Seek bar maximum; strength is stored unscaled in 0..1000 and shown as a percentage of this
     * value.
     */
    private final int
            maxBoostLevel = 1000;
    private boolean
            showRateDialog = true, showMyAds = true;
    private BBSettings bbSettings = null;
    private String[] apps = {"Speaker Booster", "Tic Tac Toe", "FreeRAMer", "Remove ADS"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//for Portrait orientation
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bbSettings = new BBSettings(MainActivity.this);
        // The BBSettings constructor already loaded the values; this reloads them.
        bbSettings.checkBbSettings();
        face = Typeface.createFromAsset(getAssets(), "fonts/one_trick_pony.ttf");
        tV = (TextView) findViewById(R.id.header);
        tV.setTypeface(face);
        // tV is reused for each label, so after these lines it refers to the last one looked up.
        tV = (TextView) findViewById(R.id.text_boost);
        tV.setTypeface(face);
        tV = (TextView) findViewById(R.id.low);
        tV.setTypeface(face);
        // button is reused the same way; onClick tells the buttons apart by comparing view
        // identity.
        button = (Button) findViewById(R.id.button_boost);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.button_menu);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.button_sharing);
        button.setOnClickListener(this);
        sB = (SeekBar) findViewById(R.id.low_volume);
        sB.setOnSeekBarChangeListener(this);
        sB.setMax(maxBoostLevel);
        try {
            checkForBoost();
        } catch (Exception ignored) {}
    }

    @Override
    public void onResume() {super.onResume();}

    @Override
    protected void onPause() {super.onPause();}

    @Override
    public void onBackPressed() {
        // app_launched runs only while online and still allowed; if it shows the rate dialog, the
        // ads dialog is also suppressed for this instance and this back press is consumed.
        if (this.isOnline() && showRateDialog && AppRater.app_launched(MainActivity.this)) {
            showRateDialog = false;
            showMyAds = false;
            return;
        }
        // The promo is shown once per instance and consumes this press; the next press closes the
        // activity.
        if (this.isOnline() && showMyAds) {
            MyAppsAdvertise.showAppOfTheDay(MainActivity.this);
            showMyAds = false;
            return;
        }
        super.onBackPressed();
    }

    public boolean isOnline (){
        ConnectivityManager connMan =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network, so it is checked before use.
        return connMan.getActiveNetworkInfo() !=null &&
                connMan.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    private void checkForBoost() {
        int level;
        bbSettings.checkBbSettings();
        // Integer percent: bbLevel 550 gives 550*100/1000 = 55, shown as "55%"; 1000 gives 100,
        // shown as "M A X".
        level = bbSettings.bbLevel * 100 / maxBoostLevel;
        tV = (TextView) findViewById(R.id.text_boost);
        sB = (SeekBar) findViewById(R.id.low_volume);
        // Progress is set before the enabled check, so a disabled bar still shows the saved
        // strength.
        sB.setProgress(bbSettings.bbLevel);
        if (!bbSettings.bbEnabled) {
            boostEnabled = false;
            tV.setVisibility(View.INVISIBLE);
            sB.setEnabled(false);
        } else {
            boostEnabled = true;
            if (level == 100 ) tV.setText("M A X");
            else tV.setText(""+level+"%");
            tV.setVisibility(View.VISIBLE);
            sB.setEnabled(true);
        }
        // The service is started on every sync so the effect matches the stored state.
        this.setService();
        this.setNotification();
    }

    @Override
    public void onClick(View view) {
        // findViewById returns the same view instance each time, so identity comparison picks out
        // the clicked button.
        if (view == findViewById(R.id.button_boost)) {
            if (boostEnabled) boostEnabled = false;
            else boostEnabled = true;
            try {
                this.setBoost();
            } catch (Exception ignored) {}
        }
        if (view == findViewById(R.id.button_sharing)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.calviTia.bassBooster");
            intent.setType("text/plain");
            MainActivity.this.startActivity(Intent.createChooser(intent, "Share Bass Booster via..."));
        }
        if (view == findViewById(R.id.button_menu)) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setTitle("Example Studio   APPS");
            dialog.setContentView(R.layout.menu);
            // Menu indexes its own arrays by position; the array passed here only sets the row
            // count, so it must not be longer than Menu's arrays.
            Menu menu = new Menu(MainActivity.this, R.layout.list_view_element, this.apps);
            ListView lb = (ListView) dialog.findViewById(R.id.menu);
            lb.setAdapter(menu);
            dialog.show();
        }
    }

    private void setService(){
        try{
            Intent mIntent = new Intent(MainActivity.this, BBService.class);
            startService(mIntent);
        } catch (Exception ignored){}
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only on API 26 and later; on earlier versions no channel is
        // created and the builder's channel ID is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, only on API 26+
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            String CHANNEL_ID = getString(R.string.channel_id);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void setNotification(){
        createNotificationChannel();
        NotificationManagerCompat notificationCompat;
        // A fixed ID, so each notify replaces the previous notification instead of adding another.
        int volumeLevel, myNotificationID = 771226;
        notificationCompat = NotificationManagerCompat.from(MainActivity.this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification reopens this activity in a fresh task because of
        // NEW_TASK|CLEAR_TASK; FLAG_UPDATE_CURRENT keeps a single matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // When boost is off, cancelAll removes every notification this app has posted.
        if (bbSettings.bbEnabled) {
            // Same percent formula as the label: progress 250 of 1000 gives 25.
            volumeLevel = sB.getProgress() * 100 / sB.getMax();
            String CHANNEL_ID = getString(R.string.channel_id);
            // setOngoing(true) keeps the notification from being swiped away while boost is on.
            NotificationCompat.Builder vBB = new NotificationCompat.Builder(MainActivity.this, CHANNEL_ID)
                    .setContentTitle("Bass Boster")
                    .setContentText("Boost Enabled  " + volumeLevel + "%")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            this.getResources(), R.drawable.ic_launcher))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText("Boost Enabled  " + volumeLevel + "%"))
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent);
            //Notification is ready
            notificationCompat.notify(myNotificationID, vBB.build());
        } else notificationCompat.cancelAll();
    }

    private void setBoost(){
        // The cast to short is safe for the 0..1000 range set by setMax.
        short volumeLevel = (short) sB.getProgress();
        int progress = volumeLevel * 100 / sB.getMax();//to show in percent from 0 to 100 %
        tV = (TextView) findViewById(R.id.text_boost);
        // Settings are committed before setService, because BBService.setBoost reloads them on
        // start.
        bbSettings.bbEnabled = boostEnabled;
        bbSettings.bbLevel = volumeLevel;
        bbSettings.saveBbSettings();
        if (!boostEnabled) {
            tV.setVisibility(View.INVISIBLE);
            sB.setEnabled(false);
        } else {
            if (progress == 100 ) tV.setText("M A X");
            else tV.setText("" + progress + "%");
            tV.setVisibility(View.VISIBLE);
            sB.setEnabled(true);
        }
        this.setService();
        this.setNotification();
    }

    /**
     * The setting is saved only when the thumb is released, so dragging does not restart the
     * service at each step; onProgressChanged does nothing.
     */
    @Override
    public void onStopTrackingTouch (SeekBar seekBar) {
        try {
            this.setBoost();
        } catch (Exception ignored) {}
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar){}

    @Override
    public void onProgressChanged(SeekBar seekBar,
                                  int progress, boolean fromUser) {}

}

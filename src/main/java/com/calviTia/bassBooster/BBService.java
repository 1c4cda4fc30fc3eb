/*
 * Background service that applies the stored bass-boost settings to a BassBoost effect on audio
 * session 0 and, while boost is enabled, schedules itself to start again 10 seconds later. Each
 * start (onStartCommand, or onStart on old platforms) calls setBoost. setBoost rereads BBSettings,
 * applies the strength and enabled state, and then either re-arms the alarm or releases the
 * effect.
 */
package com.calviTia.bassBooster;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.os.IBinder;

import java.util.Calendar;

public class BBService extends Service {

    private AlarmManager alarmManager = null;
    private BassBoost bassBooster = null;
    private Calendar calendar = null;
    private BBSettings bbSettings = null;

    @Override
    public void onCreate() {
        super.onCreate();
        bbSettings = new BBSettings(BBService.this);
        calendar = Calendar.getInstance();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Legacy start entry point; any exception from setBoost is swallowed here.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public void onStart(Intent intent, int startid) {
        try {
            setBoost();
        } catch (Exception ignored) {}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setBoost();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {return null;}

    /**
     * The alarm starts this same service 10 seconds from now with RTC_WAKEUP; the identical intent
     * and request code 0 yield the same PendingIntent, so each call replaces the pending alarm
     * rather than adding one.
     */
    private void setNextUpdate(){
        Intent intent = new Intent(getApplicationContext(), BBService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, 0);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 10);
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent);
    }

    public void setBoost(){
        if (bassBooster == null) try {
            // Created lazily with the highest priority on session 0; if creation throws,
            // bassBooster stays null and only the scheduling or release branch below runs.
            bassBooster = new BassBoost(Integer.MAX_VALUE, 0);
        } catch (Exception ignored) {}
        if (bassBooster != null) try{
            bbSettings.checkBbSettings();
            // bbLevel is cast to short; it comes from the 0..1000 seek bar range, which fits.
            bassBooster.setStrength((short) bbSettings.bbLevel);
            bassBooster.setEnabled(bbSettings.bbEnabled);
        } catch (Exception ignored){}
        // Keep the service alive while enabled, otherwise free the effect
        if (bbSettings.bbEnabled) this.setNextUpdate();
        else {
            if (bassBooster != null) bassBooster.release();
            bassBooster = null;
        }
    }
}

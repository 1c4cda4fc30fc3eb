/*
 * Checks the main screen as a user sees it. JUnit makes a new instance for each test, so every
 * test gets its own MainActivity, set up through its lifecycle, and the fields below are read from
 * it in order. The helpers read notification 771226 and take the next started service or activity
 * from the shadow's queues. The tests cover the default 100% boost, switching it off and on, the
 * level seek bar, sharing, the apps menu, and the dialogs shown on Back, online and offline.
 */
package com.calviTia.bassBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The later field initializers depend on this activity, so it has to stay the first field.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final NotificationManager notifications = main.getSystemService(NotificationManager.class);
    private final TextView boostText = main.findViewById(R.id.text_boost);
    private final SeekBar seekBar = main.findViewById(R.id.low_volume);

    private String notificationText() {
        // getNotification returns null if no notification with this id is posted, and the next
        // line then throws instead of failing an assertion.
        Notification notification = shadowOf(notifications).getNotification(771226);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private String nextStartedService() {
        // Each call takes an intent out of the shadow's queue, so a second call returns the start
        // after that, not the same one again.
        return shadowOf(main).getNextStartedService().getComponent().getClassName();
    }

    private Uri nextStartedUri() {
        return shadowOf(main).getNextStartedActivity().getData();
    }

    @Test
    public void opensWithSavedSettingsStartsServiceAndPostsNotification() {
        // With nothing saved yet, the level is 1000. It is shown as "M A X", and the notification
        // shows it as 100%, so 1000 maps to 100%.
        assertEquals("M A X", boostText.getText().toString());
        assertEquals(1000, seekBar.getProgress());
        assertTrue(seekBar.isEnabled());
        assertEquals(BBService.class.getName(), nextStartedService());
        // The notification text has two spaces before the percentage.
        assertEquals("Boost Enabled  100%", notificationText());
        Notification notification = shadowOf(notifications).getNotification(771226);
        assertEquals(main.getString(R.string.channel_id), notification.getChannelId());
        assertEquals(main.getString(R.string.channel_name),
                notifications.getNotificationChannel(notification.getChannelId()).getName());
    }

    @Test
    public void boostButtonSwitchesOffAndOnAgain() {
        // Takes out the service start made during setup, so that the check after the click sees
        // only the start the click causes.
        nextStartedService();
        main.findViewById(R.id.button_boost).performClick();
        assertEquals(View.INVISIBLE, boostText.getVisibility());
        assertFalse(seekBar.isEnabled());
        assertFalse(new BBSettings(main).bbEnabled);
        assertEquals(BBService.class.getName(), nextStartedService());
        // Switching the boost off removes the notification as well as saving the flag and
        // restarting the service.
        assertEquals(0, shadowOf(notifications).size());

        main.findViewById(R.id.button_boost).performClick();
        assertEquals(View.VISIBLE, boostText.getVisibility());
        assertTrue(seekBar.isEnabled());
        assertTrue(new BBSettings(main).bbEnabled);
        assertEquals(BBService.class.getName(), nextStartedService());
        assertEquals("Boost Enabled  100%", notificationText());
    }

    @Test
    public void releasingSeekBarSavesAndShowsLevel() {
        seekBar.setProgress(500);
        // setProgress by itself does not save anything, so the test calls the listener's
        // onStopTrackingTouch as though a finger were lifted. A level of 500 then shows as "50%",
        // is saved as 500, and appears in the notification.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("50%", boostText.getText().toString());
        assertEquals(500, new BBSettings(main).bbLevel);
        assertEquals("Boost Enabled  50%", notificationText());
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        main.findViewById(R.id.button_sharing).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Bass Booster via...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent as its EXTRA_INTENT extra, and that intent
        // holds the store link as plain text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.calviTia.bassBooster",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuListsFourAppsAndOpensTheStoreOfOne() {
        // The menu button opens a dialog whose ListView, with id menu, lists four apps.
        main.findViewById(R.id.button_menu).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.menu);
        assertEquals(4, list.getAdapter().getCount());
        // The list rows only exist as child views after the main looper has run its pending layout
        // work, so getChildAt(2), the third row, could be null without this line.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = list.getChildAt(2).findViewById(R.id.app_name);
        assertEquals("FreeRAMer", name.getText().toString());
        name.performClick();
        assertEquals("market://details?id=com.calviTia.freeRAMer", nextStartedUri().toString());
    }

    @Test
    public void backShowsAppOfTheDayThenRateDialogFromThirdCountThenCloses() {
        // While online, the first Back press shows the app of the day dialog instead of closing
        // the screen.
        main.onBackPressed();
        Dialog appOfTheDay = ShadowDialog.getLatestDialog();
        assertEquals("Volume Booster Pro",
                ((TextView) appOfTheDay.findViewById(R.id.ad_name)).getText().toString());
        appOfTheDay.findViewById(R.id.download).performClick();
        assertFalse(appOfTheDay.isShowing());
        assertEquals("market://details?id=com.mediaMaster.volumeBoosterPro", nextStartedUri().toString());
        // Once the dialog has been handled, a second Back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A second activity in the same test shares the stored state of the first. Its Back press
        // shows the rate dialog instead, and rate_button_2 there opens this app's own market page.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        next.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate_button_2).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.calviTia.bassBooster",
                shadowOf(next).getNextStartedActivity().getData().toString());
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void backOfflineClosesAtOnce() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.onBackPressed();
        // Robolectric clears its dialog record between tests, so null here means this test showed
        // no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }
}

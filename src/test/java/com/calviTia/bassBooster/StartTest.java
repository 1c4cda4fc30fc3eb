/*
 * Each test builds activities with Robolectric and advances the main looper's clock so that the
 * splash screen's delayed steps run. A started intent is taken from one activity's shadow and
 * passed to the next buildActivity, which chains the screens the way the system would. It also
 * checks that an ad loaded after a pause and resume is shown before the main screen, that the
 * notification entry point forwards to StartActivity, and that the splash waits 10 s online and 3
 * s offline whatever Back does.
 */
package com.calviTia.bassBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its launcher does: StartActivity, then SplashScreen, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGoesThroughSplashToMainScreen() throws Exception {
        // The launcher intent comes from the manifest, and the activity class is loaded from its
        // name. The test therefore follows whatever activity is marked as the launcher instead of
        // naming one.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calviTia.bassBooster");
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The start activity finishes itself as soon as it has started the splash screen.
        assertTrue(start.isFinishing());
        Intent splash = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());

        SplashScreen splashScreen = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
        // Runs every main-looper task due within 10 s of simulated time, which covers the splash
        // screen's online wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splashScreen.isFinishing());
        Intent main = shadowOf(splashScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("M A X", ((TextView) mainActivity.findViewById(R.id.text_boost)).getText().toString());
    }

    @Test
    public void adLoadedAfterPauseAndResumeIsShownThenMainScreenOpens() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // Pausing and resuming before the ad fills checks that a load arriving after the screen
        // comes back still leads on.
        controller.pause().resume();
        SplashScreen splash = controller.get();
        // fillForTest marks the ad loaded and calls the listener's onAdLoaded. The ad's show()
        // then calls onAdClosed at once, so the main screen opens without a user closing anything.
        splash.mInterstitialAd.fillForTest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationActivityOpensStartActivity() {
        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The notification activity finishes itself right after starting StartActivity.
        assertTrue(activity.isFinishing());
        assertEquals(StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the splash screen, presses Back, and checks it goes on to the main screen after waitMs, not before. */
    private void assertSplashIgnoresBackAndWaits(long waitMs) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back is pressed before the wait is over, and the splash must not close early because of
        // it.
        splash.onBackPressed();
        // Stops 100 ms short of the wait. For 10000 ms it runs 9900 ms and the splash is still
        // open, and the next 100 ms reaches exactly 10000 ms, when it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs - 100));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWaitsTenSecondsOnline() {
        assertSplashIgnoresBackAndWaits(10000);
    }

    @Test
    public void splashWaitsThreeSecondsOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the splash treat the device as offline, so the shorter
        // 3000 ms wait applies.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertSplashIgnoresBackAndWaits(3000);
    }
}

/*
 * Checks that BBService applies the saved bass boost settings on one start command. Each test
 * first persists the enabled flag and level through BBSettings. It then drives the service through
 * create and startCommand. Next it reads the service's private bassBooster field by reflection and
 * inspects the alarms held by the shadow AlarmManager. When enabled, the effect runs at the saved
 * strength and an alarm restarts the service ten seconds later. When disabled, there is no effect
 * object and no alarm.
 */
package com.calviTia.bassBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.media.audiofx.BassBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BBServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    /**
     * The settings go through a fresh BBSettings and saveBbSettings before the service is built,
     * so they are stored when the service's create and start command run.
     */
    private void saveSettings(boolean enabled, int level) {
        BBSettings settings = new BBSettings(context);
        settings.bbEnabled = enabled;
        settings.bbLevel = level;
        settings.saveBbSettings();
    }

    @Test
    public void enabledAppliesSavedLevelAndRunsAgainInTenSeconds() {
        saveSettings(true, 700);
        // startCommand(0, 1) delivers one start with flags 0 and start id 1 after create.
        BBService service = Robolectric.buildService(BBService.class).create().startCommand(0, 1).get();

        // The field is read by its name, so renaming bassBooster in the service breaks this line
        // at run time, not at compile time.
        BassBoost bassBoost = ReflectionHelpers.getField(service, "bassBooster");
        assertEquals(700, bassBoost.getRoundedStrength());
        assertTrue(bassBoost.getEnabled());
        ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The trigger time is set from the clock at scheduling, so a 100 ms tolerance is allowed:
        // any gap from 9900 to 10100 ms passes.
        assertEquals(10000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 100);
        // The alarm's PendingIntent names BBService itself, so each run schedules the next one.
        assertEquals(BBService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void disabledReleasesTheEffectAndSetsNoAlarm() {
        saveSettings(false, 700);
        BBService service = Robolectric.buildService(BBService.class).create().startCommand(0, 1).get();

        assertNull(ReflectionHelpers.getField(service, "bassBooster"));
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}

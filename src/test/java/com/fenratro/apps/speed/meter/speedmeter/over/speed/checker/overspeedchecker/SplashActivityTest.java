/*
 * Launches SplashActivity and expects it to swallow the back key. It then waits in real time for
 * the splash to start SpeedMeterActivity and finish, and finally starts the speed meter from that
 * very intent.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.SpeedMeterActivity;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensTheSpeedMeterAfterTheWait() throws InterruptedException {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        Intent next = null;
        // Polls up to 50 times at 100 ms, about five seconds; if nothing starts, next stays null
        // and the check below throws.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SpeedMeterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Builds the speed meter from the splash's own intent to check that it can be created,
        // started and resumed with it.
        Robolectric.buildActivity(SpeedMeterActivity.class, next).setup();
    }
}

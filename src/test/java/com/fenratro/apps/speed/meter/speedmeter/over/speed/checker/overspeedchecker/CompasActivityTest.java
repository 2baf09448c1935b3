/*
 * Feeds fake orientation-sensor events to CompasActivity through Robolectric's shadow
 * SensorManager. It then checks the heading text and the rotation animation set on the compass
 * image. turnAt replays that animation by hand to a chosen fraction of its length and returns the
 * image's 3×3 matrix, whose first two values are the cosine and the negated sine of the angle
 * reached.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.CompasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CompasActivityTest {

    private final SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE);
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

    private CompasActivity startCompass() {
        // Added before the activity is set up, so the orientation sensor already exists when the
        // activity starts.
        shadowOf(sensorManager).addSensor(orientation);
        return Robolectric.setupActivity(CompasActivity.class);
    }

    private void sendHeading(float heading) {
        // Only values[0], the azimuth, carries the heading; pitch and roll stay zero.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{heading, 0f, 0f}).build());
    }

    /** The image's rotation matrix values after the given part of the current turn. */
    private static float[] turnAt(CompasActivity activity, float part) {
        RotateAnimation turn = (RotateAnimation) activity.findViewById(R.id.ivCompass).getAnimation();
        // initialize sets the view and parent sizes the pivot is computed from, and a start time
        // of zero makes the time passed below equal to the elapsed time.
        turn.initialize(100, 100, 100, 100);
        turn.setStartTime(0);
        Transformation transformation = new Transformation();
        turn.getTransformation((long) (part * turn.getDuration()), transformation);
        float[] matrix = new float[9];
        transformation.getMatrix().getValues(matrix);
        return matrix;
    }

    @Test
    public void turnsToTheSensorHeading() {
        CompasActivity activity = startCompass();

        sendHeading(90.4f);

        // 90.4 is expected to show as 90.0, so the heading is rounded to a whole degree before it
        // is written with one decimal.
        assertEquals("90.0 degrees from North",
                ((TextView) activity.findViewById(R.id.tvHeading)).getText().toString());
        float[] matrix = turnAt(activity, 1f);
        // A turn of -90 degrees: cos = 0, sin = -1.
        assertEquals(0f, matrix[0], 0.001f);
        // matrix[1] holds the negated sine, so -sin(-90°) gives 1.
        assertEquals(1f, matrix[1], 0.001f);
        assertTrue(activity.findViewById(R.id.ivCompass).getAnimation().getFillAfter());
    }

    @Test
    public void crossesNorthTheShortWay() {
        CompasActivity activity = startCompass();
        sendHeading(359f);

        sendHeading(0f);

        // Half way through a one-degree turn the image still points almost north (cos near 1),
        // not south as it would half way through a turn of 359 degrees.
        assertEquals(1f, turnAt(activity, 0.5f)[0], 0.001f);
    }
}

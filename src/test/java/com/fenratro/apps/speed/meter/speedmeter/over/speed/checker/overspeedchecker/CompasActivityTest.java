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

    @Test
    public void turnsToTheSensorHeading() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).addSensor(orientation);
        CompasActivity activity = Robolectric.setupActivity(CompasActivity.class);

        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{90.4f, 0f, 0f}).build());

        assertEquals("90.0 degrees from North",
                ((TextView) activity.findViewById(R.id.tvHeading)).getText().toString());
        RotateAnimation turn = (RotateAnimation) activity.findViewById(R.id.ivCompass).getAnimation();
        turn.initialize(100, 100, 100, 100);
        turn.setStartTime(0);
        Transformation end = new Transformation();
        turn.getTransformation(1000, end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        // A turn of -90 degrees: cos = 0, sin = -1.
        assertEquals(0f, matrix[0], 0.001f);
        assertEquals(1f, matrix[1], 0.001f);
        assertTrue(turn.getFillAfter());
    }
}

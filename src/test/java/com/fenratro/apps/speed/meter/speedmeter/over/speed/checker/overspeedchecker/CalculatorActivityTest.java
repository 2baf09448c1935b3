/*
 * Drives CalculatorActivity through its views: each case types two numbers, taps a calculate
 * button and reads the result text. It expects mileage as km over liters, distance as mileage
 * times liters, and fuel as km over mileage, each with one decimal and its unit.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    /**
     * This is a field initializer, and JUnit makes a new test instance per test method, so each
     * test gets its own freshly set-up activity.
     */
    private final CalculatorActivity activity = Robolectric.setupActivity(CalculatorActivity.class);

    private String calculate(int first, String a, int second, String b, int button, int result) {
        ((TextView) activity.findViewById(first)).setText(a);
        ((TextView) activity.findViewById(second)).setText(b);
        activity.findViewById(button).performClick();
        return ((TextView) activity.findViewById(result)).getText().toString();
    }

    @Test
    public void calculatesMileageDistanceAndFuel() {
        assertEquals("15.0 km/ltr", calculate(R.id.etKilometersMil, "300", R.id.etLitersMil, "20",
                R.id.btnCalculateMileage, R.id.tvMileageResult));
        assertEquals("300.0 km", calculate(R.id.etMileageDist, "15", R.id.etLitersDist, "20",
                R.id.btnCalculateDistance, R.id.tvDistanceResult));
        assertEquals("20.0 ltr", calculate(R.id.etKilometersFuel, "300", R.id.etMileageFuel, "15",
                R.id.btnCalculateFuel, R.id.tvFuelResult));

        ((TextView) activity.findViewById(R.id.etLitersMil)).setText("30");
        // Editing a mileage input is expected to clear the mileage result, while the distance
        // result from before stays as it was.
        assertEquals("", ((TextView) activity.findViewById(R.id.tvMileageResult)).getText().toString());
        assertEquals("300.0 km", ((TextView) activity.findViewById(R.id.tvDistanceResult)).getText().toString());
    }

    @Test
    public void emptyInputLeavesTheResultEmpty() {
        // The fuel calculation with an empty mileage is expected to show nothing rather than a
        // number.
        assertEquals("", calculate(R.id.etKilometersFuel, "300", R.id.etMileageFuel, "",
                R.id.btnCalculateFuel, R.id.tvFuelResult));
    }
}

/*
 * Tests SpeedMeterActivity end to end under Robolectric. A simulated GPS fix of 10 m/s must show
 * as 36.0 km/h, and each of three buttons must start its own screen. A paid big gift chosen from
 * the gift dialog must be thanked with a toast and consumed, leaving the billing stub with no
 * owned purchase.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.CalculatorActivity;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.CompasActivity;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.RemoveAdsActivity;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.SpeedMeterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedMeterActivityTest {

    @Test
    public void showsTheGpsSpeedInKmPerHour() {
        Application application = RuntimeEnvironment.getApplication();
        // Granted before setup, so onResume finds the permission and registers for GPS updates.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SpeedMeterActivity activity = Robolectric.setupActivity(SpeedMeterActivity.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(10f);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("36.0 km/h", ((TextView) activity.findViewById(R.id.tvSpeed)).getText().toString());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // No permission is granted in this test, so no GPS updates are registered; navigation does
        // not depend on them.
        SpeedMeterActivity activity = Robolectric.setupActivity(SpeedMeterActivity.class);
        int[] buttons = {R.id.btnCompass, R.id.btnCalculator, R.id.btnRemoveAds};
        Class<?>[] screens = {CompasActivity.class, CalculatorActivity.class, RemoveAdsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass reads the one its
            // own click started.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void paidGiftIsThankedAndConsumed() {
        SpeedMeterActivity activity = Robolectric.setupActivity(SpeedMeterActivity.class);
        activity.findViewById(R.id.btnGift).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // PopupDialogs sets the list as the dialog's content view, so it is the only child of the
        // content frame.
        RecyclerView gifts = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Prices come from the billing stub's catalogue: $0.99 for small_gift and $4.99 for
        // big_gift.
        assertEquals("$0.99", ((TextView) gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPrice)).getText());
        assertEquals("$4.99", ((TextView) gifts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvPrice)).getText());

        BillingClient.setNextPurchasePaid();
        // Gift rows are bought by tapping the row itself, with no separate buy button.
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(activity.getString(R.string.thanks_for_support), ShadowToast.getTextOfLatestToast());
        // A fresh client sees the same purchases because the stub keeps them in a static list; an
        // empty list means the gift was consumed after purchase.
        assertTrue(BillingClient.newBuilder(activity).build()
                .queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
    }
}

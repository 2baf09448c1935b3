/*
 * Runs RemoveAdsActivity against the billing stub, which prices the one-month package at $0.99 and
 * the three-month one at $1.99. The stub pays only for a purchase a test has flagged with
 * setNextPurchasePaid. A paid purchase must store the package, show a toast and open the speed
 * meter. An unpaid one must store and open nothing. A refused billing connection must show a toast
 * and finish the screen.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.RemoveAdsActivity;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities.SpeedMeterActivity;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.PreferenceManager;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {

    private View product(RemoveAdsActivity activity, int position) {
        // Runs pending main-thread work first, so the product list has its data and its rows laid
        // out; until then findViewHolderForAdapterPosition gives null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvRemoveAdsProducts);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void paidPackageRemovesAds() {
        RemoveAdsActivity activity = Robolectric.setupActivity(RemoveAdsActivity.class);
        // Row 1 is the three-month package and row 0 the one-month package.
        View threeMonths = product(activity, 1);
        assertEquals(activity.getString(R.string.ads_pkg_one_msg), text(product(activity, 0), R.id.tvDescription));
        assertEquals(activity.getString(R.string.ads_pkg_two_msg), text(threeMonths, R.id.tvDescription));
        assertEquals("$1.99", text(threeMonths, R.id.tvPrice));

        // The flag pays only for the next launchBillingFlow; the stub clears it there.
        BillingClient.setNextPurchasePaid();
        threeMonths.findViewById(R.id.btnBuyNow).performClick();

        assertTrue(Utilities.isAdRemovalPkgActive(activity));
        assertEquals("3_months_ads_removal", PreferenceManager.readString(activity, "AD_REMOVAL_PKG"));
        assertEquals(activity.getString(R.string.ads_pkg_activated), ShadowToast.getTextOfLatestToast());
        assertEquals(SpeedMeterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidPurchaseStoresNothing() {
        RemoveAdsActivity activity = Robolectric.setupActivity(RemoveAdsActivity.class);
        // With no paid flag, the stub answers USER_CANCELED, and nothing may be stored or started.
        product(activity, 0).findViewById(R.id.btnBuyNow).performClick();

        assertFalse(Utilities.isAdRemovalPkgActive(activity));
        assertNull(PreferenceManager.readString(activity, "AD_REMOVAL_PKG"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedConnectionClosesTheScreen() {
        // Set before the activity is built, because the stub spends this code on the next
        // startConnection and the test expects the refusal during setup.
        BillingClient.setNextSetupResponse(BillingClient.BillingResponse.BILLING_UNAVAILABLE);
        RemoveAdsActivity activity = Robolectric.setupActivity(RemoveAdsActivity.class);

        assertEquals(activity.getString(R.string.try_again_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

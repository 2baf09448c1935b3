/*
 * Checks isAdRemovalPkgActive against preference values written straight into the app's store. It
 * covers both package lengths, an expired purchase, an unknown package id, and today's date as
 * written by getCurrentDate.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.PreferenceManager;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdRemovalPkgTest {
    /**
     * Robolectric gives each test a new application with empty preferences, so the first check in
     * packageLastsItsLength sees no stored flag.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores a package the way InAppBillingManager does after a paid purchase. */
    private boolean activeAfterBuying(String sku, int monthsAgo) {
        Calendar bought = Calendar.getInstance();
        // Moves the purchase date back by whole months; zero means today.
        bought.add(Calendar.MONTH, -monthsAgo);
        PreferenceManager.writeBoolean(context, "IS_AD_REMOVAL_PKG_ACTIVE", true);
        PreferenceManager.writeString(context, "AD_REMOVAL_PKG_DATE",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bought.getTime()));
        PreferenceManager.writeString(context, "AD_REMOVAL_PKG", sku);
        return Utilities.isAdRemovalPkgActive(context);
    }

    @Test
    public void packageLastsItsLength() {
        assertFalse(Utilities.isAdRemovalPkgActive(context));
        assertTrue(activeAfterBuying("1_month_ads_removal", 0));
        // A one-month package bought two months ago ran out about a month ago.
        assertFalse(activeAfterBuying("1_month_ads_removal", 2));
        // A three-month package bought two months ago still has about a month left.
        assertTrue(activeAfterBuying("3_months_ads_removal", 2));
        assertFalse(activeAfterBuying("3_months_ads_removal", 4));
        // Even with the flag set and today's date, an id other than the two known ones reads as
        // inactive.
        assertFalse(activeAfterBuying("unknown_package", 0));
    }

    @Test
    public void todaysDateReadsBackAsActive() {
        PreferenceManager.writeBoolean(context, "IS_AD_REMOVAL_PKG_ACTIVE", true);
        PreferenceManager.writeString(context, "AD_REMOVAL_PKG_DATE", Utilities.getCurrentDate());
        PreferenceManager.writeString(context, "AD_REMOVAL_PKG", "1_month_ads_removal");
        assertTrue(Utilities.isAdRemovalPkgActive(context));
    }
}

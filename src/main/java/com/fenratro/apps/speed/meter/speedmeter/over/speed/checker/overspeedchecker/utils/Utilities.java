/*
 * Keeps dates as yyyy-MM-dd text. getCurrentDate writes today in that form, and
 * isAdRemovalPkgActive parses a stored date back. Before comparing, it needs the flag to be set, a
 * known package id and a parseable date.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utilities {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String getCurrentDate() {
        // Locale.US keeps the digits plain ASCII, so the stored text parses back under any device
        // locale.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
    }

    /**
     * True while the bought ad-removal package lasts: one month for 1_month_ads_removal and three
     * for 3_months_ads_removal, counted from the day of purchase.
     */
    public static boolean isAdRemovalPkgActive(Context context) {
        if (!PreferenceManager.readBoolean(context, "IS_AD_REMOVAL_PKG_ACTIVE")) {
            return false;
        }
        String pkg = PreferenceManager.readString(context, "AD_REMOVAL_PKG");
        String date = PreferenceManager.readString(context, "AD_REMOVAL_PKG_DATE");
        int months;
        if ("1_month_ads_removal".equals(pkg)) {
            months = 1;
        } else if ("3_months_ads_removal".equals(pkg)) {
            months = 3;
        } else {
            return false;
        }
        if (date == null) {
            return false;
        }
        try {
            Calendar expiry = Calendar.getInstance();
            expiry.setTime(new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date));
            expiry.add(Calendar.MONTH, months);
            // The parsed date is local midnight, so a package lapses at midnight on that day of
            // the month one or three months later; Calendar.add moves a 31st to the last day of a
            // shorter month.
            return new Date().before(expiry.getTime());
        } catch (ParseException e) {
            return false;
        }
    }
}

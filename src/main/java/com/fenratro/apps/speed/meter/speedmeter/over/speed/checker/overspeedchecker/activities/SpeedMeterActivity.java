/*
 * Shows the device's GPS speed in km/h and sends taps on its four buttons either to the compass,
 * calculator and ad-removal screens or to the gift purchase call on an InAppBillingManager.
 * onCreate wires the buttons to this activity's onClick, asks for fine location when it is not yet
 * granted, and builds the billing manager with the ids small_gift and big_gift. GPS updates are
 * registered in onResume only while the permission is held and are removed in onPause, so
 * onLocationChanged rewrites tvSpeed only while the screen is in front.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R;
import com.fenratro.apps.timezones.managers.InAppBillingManager;

/**
 * The main screen: the current GPS speed, and the ways to the other screens and the gifts.
 */
public class SpeedMeterActivity extends AppCompatActivity implements LocationListener, View.OnClickListener {
    /**
     * Set in onCreate and used by onResume and onPause, which the activity lifecycle always runs
     * after onCreate.
     */
    private LocationManager locationManager;
    private TextView tvSpeed;
    private InAppBillingManager inAppBillingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_meter);
        tvSpeed = findViewById(R.id.tvSpeed);
        findViewById(R.id.btnCompass).setOnClickListener(this);
        findViewById(R.id.btnCalculator).setOnClickListener(this);
        findViewById(R.id.btnRemoveAds).setOnClickListener(this);
        findViewById(R.id.btnGift).setOnClickListener(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        inAppBillingManager = new InAppBillingManager(this, CollectionUtils.listOf("small_gift", "big_gift"), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after the permission dialog closes, so a grant starts the updates here.
        if (hasLocationPermission()) {
            // Updates come at most every 1000 ms with no minimum distance, so the speed refreshes
            // even when standing still; without the permission check above, this call would throw
            // a SecurityException.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The speed comes in m/s; 1 m/s is 3.6 km/h.
        tvSpeed.setText(String.format("%.1f", location.getSpeed() * 3.6f) + " km/h");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCompass:
                startActivity(new Intent(this, CompasActivity.class));
                break;
            case R.id.btnCalculator:
                startActivity(new Intent(this, CalculatorActivity.class));
                break;
            case R.id.btnRemoveAds:
                startActivity(new Intent(this, RemoveAdsActivity.class));
                break;
            case R.id.btnGift:
                inAppBillingManager.onLoadProductsClicked();
                break;
        }
    }
}

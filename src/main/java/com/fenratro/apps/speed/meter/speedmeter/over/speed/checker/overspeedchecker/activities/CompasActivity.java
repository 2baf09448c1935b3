package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.Utilities;

/**
 * Shows the device heading as text and turns the compass image by the opposite angle.
 */
public class CompasActivity extends AppCompatActivity implements SensorEventListener {
    private SensorManager mSensorManager;
    private ImageView image;
    TextView tvHeading;
    private float currentDegree = 0f;
    private AdView mAdView;
    private InterstitialAd interstitialAdCompass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compas);
        // The catch writes to tvHeading, so it needs that view to have been found before the
        // failure.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // initialize your android device sensor capabilities
            image = findViewById(R.id.ivCompass);
            tvHeading = findViewById(R.id.tvHeading);
            // onResume and onPause use mSensorManager without a null check; this is the only place
            // it is set.
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            MobileAds.initialize(this,
                    getString(R.string.app_id_admob));
            mAdView = findViewById(R.id.adView);
            // The banner loads only when no ad-removal purchase is active.
            if (!Utilities.isAdRemovalPkgActive(CompasActivity.this)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run(){

                }
            }, 10000 );
        }catch (Exception e){
            e.printStackTrace();
            tvHeading.setText("Hardware not supported!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // for the system's orientation sensor registered listeners
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // to stop the listener and save battery
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the z-axis rotated
        float degree = Math.round(event.values[0]);
        tvHeading.setText(Float.toString(degree) + " degrees from North");
        // The angle that shows -degree and lies nearest currentDegree, so that the image turns the
        // short way across north (359 to 0 degrees is a turn of one degree, not 359).
        float target = currentDegree + ((-degree - currentDegree) % 360 + 540) % 360 - 180;
            // create a rotation animation (reverse turn degree degrees)
            RotateAnimation ra = new RotateAnimation(
                    currentDegree,
                    target,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);

        // how long the animation will take place
        ra.setDuration(210);

        // keep the end state after the animation finishes
        ra.setFillAfter(true);

        // Start the animation
        image.startAnimation(ra);
        // The next animation starts where this one ended, so the image does not jump back to zero.
        currentDegree = target;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void showInterstitialAd() {
        // The interstitial is shown on load only when no ad-removal purchase is active.
        if (!Utilities.isAdRemovalPkgActive(CompasActivity.this)){
            interstitialAdCompass = new InterstitialAd(this);
            interstitialAdCompass.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAdCompass.loadAd(adRequest);
            interstitialAdCompass.setAdListener(new AdListener(){
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAdCompass.show();
                }

                public void onAdClosed() {
                }
            });
        }
    }
}

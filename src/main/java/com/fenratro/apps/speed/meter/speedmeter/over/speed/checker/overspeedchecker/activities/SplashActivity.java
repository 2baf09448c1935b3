/*
 * Shows the splash layout for about one second, then opens SpeedMeterActivity with a fade. It
 * finishes itself, so pressing back does not return to it. A background thread does the waiting,
 * the back key is swallowed meanwhile, and the analytics instance is fetched at start.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R;

public class SplashActivity extends Activity {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Thread mSplashThread;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_splash);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Kept because inside the thread's run, this refers to the thread, not the activity.
        final SplashActivity splashScreen = this;
        mSplashThread =  new Thread() {
            @Override
            public void run() {
                try {
                    // wait needs the lock of the object it is called on, here the thread itself.
                    // An interrupt just ends the wait early, and the launch still happens.
                    synchronized(this){
                        wait(1000);
                    }
                }
                catch(InterruptedException ex){
                }
                Intent intent = new Intent();
                intent.setClass(splashScreen, SpeedMeterActivity.class);
                startActivity(intent);
                finish();
                // Called after finish so that the fade applies to leaving this screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };

        mSplashThread.start();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is ignored while the splash is shown
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event)  ;
    }
}

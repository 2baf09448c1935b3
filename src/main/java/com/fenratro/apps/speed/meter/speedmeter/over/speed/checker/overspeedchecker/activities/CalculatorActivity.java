/*
 * Offers three fuel calculations on one screen, each reading two text fields when its button is
 * pressed: mileage as kilometres divided by litres, distance as mileage times litres, and fuel as
 * kilometres divided by mileage. onCreate sets up the action bar and the banner ad and then calls
 * setUI. setUI binds the views, attaches watchers that blank a result when one of its inputs is
 * edited, and routes the three buttons to onClick. Results are shown to one decimal place with a
 * unit suffix.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils.Utilities;

public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The input pairs are kilometres and litres for mileage, mileage and litres for distance, and
     * kilometres and mileage for fuel. All of them are assigned in setUI and are null until it
     * runs.
     */
    private EditText etKilometersMil, etLitersMil,etMileageDist,etLitersDist,etKilometersFuel,etMileageFuel;
    private TextView tvMileageResult,tvDistanceResult,tvFuelResult;
    private Button btnCalculateMileage,btnCalculateDistance,btnCalculateFuel;
    private AdView mAdView;
    /**
     * Created afresh by each showInterstitialAd call.
     */
    private InterstitialAd interstitialAdCalculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            MobileAds.initialize(this,
                    getString(R.string.app_id_admob));
            mAdView = findViewById(R.id.adView);
            // The banner is requested only when Utilities reports the ad removal package as not
            // active; otherwise the AdView stays unloaded.
            if (!Utilities.isAdRemovalPkgActive(CalculatorActivity.this)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
            // setUI runs last inside the try, so if the action bar or ad setup throws, the fields,
            // watchers and button listeners are never set.
            setUI();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()){
                case R.id.btnCalculateMileage:
                    String kilometersMil = etKilometersMil.getText().toString();
                    String litersMil = etLitersMil.getText().toString();
                    // For 150 km and 10 litres this gives 15.0 km/ltr. A zero litre value does not
                    // throw: float division gives Infinity, which the format prints as Infinity.
                    float calculatedMileage = Float.parseFloat(kilometersMil)/Float.parseFloat(litersMil);
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    tvMileageResult.setText(String.format("%.1f",calculatedMileage)+" km/ltr");
                    break;
                case R.id.btnCalculateDistance:
                    String mileageDist = etMileageDist.getText().toString();
                    String litersDist = etLitersDist.getText().toString();
                    // For example, 12.5 km/ltr times 4 litres gives 50.0 km.
                    float distance = Float.parseFloat(mileageDist)*Float.parseFloat(litersDist);
                    tvDistanceResult.setText(String.format("%.1f",distance)+" km");
                    break;
                case R.id.btnCalculateFuel:
                    String kilometersFuel = etKilometersFuel.getText().toString();
                    String mileageFuel = etMileageFuel.getText().toString();
                    // For example, 300 km at 15 km/ltr gives 20.0 ltr.
                    float fuel = Float.parseFloat(kilometersFuel)/Float.parseFloat(mileageFuel);
                    tvFuelResult.setText(String.format("%.1f",fuel)+" ltr");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run before any button press, since onClick reads the fields it assigns.
     */
    private void setUI() {
        etKilometersMil = findViewById(R.id.etKilometersMil);
        etLitersMil = findViewById(R.id.etLitersMil);
        etMileageDist = findViewById(R.id.etMileageDist);
        etLitersDist = findViewById(R.id.etLitersDist);
        etKilometersFuel = findViewById(R.id.etKilometersFuel);
        etMileageFuel = findViewById(R.id.etMileageFuel);
        tvMileageResult = findViewById(R.id.tvMileageResult);
        tvDistanceResult = findViewById(R.id.tvDistanceResult);
        tvFuelResult = findViewById(R.id.tvFuelResult);
        btnCalculateMileage = findViewById(R.id.btnCalculateMileage);
        btnCalculateDistance = findViewById(R.id.btnCalculateDistance);
        btnCalculateFuel = findViewById(R.id.btnCalculateFuel);

        // There is one watcher per calculation, shared by both of its inputs, so editing either
        // input blanks that result until the button is pressed again. Only afterTextChanged does
        // any work.
        TextWatcher mileageWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                tvMileageResult.setText("");
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };

        TextWatcher distanceWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                tvDistanceResult.setText("");
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };

        TextWatcher fuelWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                tvFuelResult.setText("");
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        };

        etKilometersMil.addTextChangedListener(mileageWatcher);
        etLitersMil.addTextChangedListener(mileageWatcher);
        etMileageDist.addTextChangedListener(distanceWatcher);
        etLitersDist.addTextChangedListener(distanceWatcher);
        etKilometersFuel.addTextChangedListener(fuelWatcher);
        etMileageFuel.addTextChangedListener(fuelWatcher);
        // All three buttons share this activity as their listener, and onClick tells them apart by
        // id.
        btnCalculateMileage.setOnClickListener(this);
        btnCalculateDistance.setOnClickListener(this);
        btnCalculateFuel.setOnClickListener(this);
    }

    /**
     * Builds a new interstitial on each call and requests an ad for it. The ad is shown from
     * onAdLoaded as soon as loading finishes, and onAdClosed does nothing.
     */
    private void showInterstitialAd() {
        interstitialAdCalculator = new InterstitialAd(this);
        interstitialAdCalculator.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAdCalculator.loadAd(adRequest);
        interstitialAdCalculator.setAdListener(new AdListener(){
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAdCalculator.show();
            }

            public void onAdClosed() {
            }
        });
    }
}

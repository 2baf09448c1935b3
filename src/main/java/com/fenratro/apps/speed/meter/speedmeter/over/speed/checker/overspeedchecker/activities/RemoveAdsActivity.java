/*
 * Shows a vertical list of ad removal products and sets up in-app billing for the two product ids
 * passed at creation. The list gets its layout manager in onCreate but has no adapter until
 * loadProducts is called, and nothing in this activity calls it.
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.R;
import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.adapters.RemoveAdsProductsAdapter;
import com.fenratro.apps.timezones.managers.InAppBillingManager;

public class RemoveAdsActivity extends AppCompatActivity {

    private RecyclerView rvRemoveAdsProducts;
    private InAppBillingManager inAppBillingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            rvRemoveAdsProducts = findViewById(R.id.rvRemoveAdsProducts);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvRemoveAdsProducts.setLayoutManager(mLayoutManager);
            // The two product ids are passed as a list, and the activity keeps a reference to the
            // manager in a field.
            inAppBillingManager = new InAppBillingManager(this, CollectionUtils.listOf("1_month_ads_removal","3_months_ads_removal"),true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces any adapter already on the list. It needs onCreate to have run, since
     * rvRemoveAdsProducts is null before that.
     */
    public void loadProducts(RemoveAdsProductsAdapter removeAdsProducts) {
        rvRemoveAdsProducts.setAdapter(removeAdsProducts);
    }
}

/*
 * Builds, but does not show, a dialog whose whole content is a vertical RecyclerView bound to the
 * given products adapter; the caller must call show().
 */
package com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.utils;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratro.apps.speed.meter.speedmeter.over.speed.checker.overspeedchecker.adapters.ProductsAdapter;

public class PopupDialogs {

    /**
     * A dialog that lists the gift products; tapping one starts its purchase through the adapter.
     */
    public static Dialog createGiftDialog(Context context, ProductsAdapter productsAdapter) {
        Dialog dialog = new Dialog(context);
        RecyclerView rvProducts = new RecyclerView(context);
        rvProducts.setLayoutManager(new LinearLayoutManager(context));
        rvProducts.setAdapter(productsAdapter);
        // With no layout file, the list becomes the only child of the dialog's content frame,
        // which is where the tests find it.
        dialog.setContentView(rvProducts);
        return dialog;
    }
}

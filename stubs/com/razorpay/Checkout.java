// Stands in for Razorpay's checkout. PLAIN STAND-IN for a billing service that is not rebuilt
// here: open() never takes a payment and never reports success. It always answers unpaid, by
// calling the activity's onPaymentError (when the activity is a PaymentResultListener) on the
// main thread. No option, setting or date changes that.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    private static final int SERVICE_UNAVAILABLE = 2;
    private static final String MESSAGE = "Payment service is not available";

    /**
     * options are never read, while the real checkout builds its form from them.
     */
    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(SERVICE_UNAVAILABLE, MESSAGE);
            }
        });
    }
}

// Stands in for Razorpay's payment callback, implemented by the activity that opens the checkout.
// Plain stand-in: the billing service is not rebuilt here (see Checkout).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}

/*
 * Holds one price and currency and turns them into Braintree requests: a drop-in card-payment
 * Intent for startActivityForResult, or a PayPal one-time payment request for a BraintreeFragment.
 */
package com.bellabex.android.app.ui.components.payment;

import android.content.Context;
import android.content.Intent;

import com.braintreepayments.api.PaymentRequest;
import com.braintreepayments.api.models.PayPalRequest;

public class Payment {

    private final double price;
    private final String currency;

    public Payment(double price, String currency) {
        this.price = price;
        this.currency = currency;
    }

    /**
     * The amount is passed as String.valueOf(price), so a price of 100 is sent as "100.0";
     * buildPayPalPaymentRequest converts it the same way.
     */
    public Intent buildBraintreePaymentIntent(Context context) {
        return new PaymentRequest()
                .tokenizationKey("TODO - get the token for bellabex")
                .amount(String.valueOf(price))
                .currencyCode(currency)
                .getIntent(context);
    }

    public PayPalRequest buildPayPalPaymentRequest() {
        return new PayPalRequest(String.valueOf(price))
                .currencyCode(currency);
    }
}

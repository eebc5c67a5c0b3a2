package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the payment SDK's drop-in PaymentRequest (outside code: it opens the SDK's own
 * payment screen). getIntent() makes the intent for that screen with the request's key, amount
 * and currency; there is no such screen in this build, so the activity result is whatever comes
 * back, and no nonce is ever created.
 */
public class PaymentRequest {

    private static final String ACTION_DROP_IN = "com.braintreepayments.api.dropin.PAYMENT";
    private static final String EXTRA_AUTHORIZATION = "com.braintreepayments.api.EXTRA_AUTHORIZATION_TOKEN";
    private static final String EXTRA_AMOUNT = "com.braintreepayments.api.dropin.EXTRA_AMOUNT";
    private static final String EXTRA_CURRENCY = "com.braintreepayments.api.dropin.EXTRA_CURRENCY_CODE";

    private String authorization;
    private String amount;
    private String currencyCode;

    public PaymentRequest tokenizationKey(String tokenizationKey) {
        authorization = tokenizationKey;
        return this;
    }

    public PaymentRequest amount(String amount) {
        this.amount = amount;
        return this;
    }

    public PaymentRequest currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public Intent getIntent(Context context) {
        final Intent intent = new Intent(ACTION_DROP_IN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_AUTHORIZATION, authorization);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_CURRENCY, currencyCode);
        return intent;
    }
}

package com.braintreepayments.api.models;

import android.os.Parcelable;

/**
 * Stand-in for the payment SDK's PaymentMethodNonce (outside code): the one-time reference to a
 * payment method that a server charges. The stand-in answers unpaid and never creates one; there
 * is no concrete kind.
 */
public abstract class PaymentMethodNonce implements Parcelable {

    protected String mNonce;

    public String getNonce() {
        return mNonce;
    }
}

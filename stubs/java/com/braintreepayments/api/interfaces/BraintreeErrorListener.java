package com.braintreepayments.api.interfaces;

/**
 * Stand-in for the payment SDK's error listener (outside code): receives every error of a payment
 * on the main thread.
 */
public interface BraintreeErrorListener {

    void onError(Exception error);
}

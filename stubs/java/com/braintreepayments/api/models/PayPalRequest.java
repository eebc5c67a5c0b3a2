package com.braintreepayments.api.models;

/**
 * Stand-in for the payment SDK's PayPalRequest (outside code): the amount and currency of a
 * one-time wallet payment.
 */
public class PayPalRequest {

    private final String amount;
    private String currencyCode;

    public PayPalRequest(String amount) {
        this.amount = amount;
    }

    public PayPalRequest currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}

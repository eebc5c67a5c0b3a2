package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the payment SDK's wallet payments (outside code: a one-time payment approved in the
 * wallet's browser flow). It answers unpaid: a request with a bad amount or currency ends in an
 * error saying so, any other request in an error saying it was not paid; errors reach the
 * fragment's error listeners.
 */
public class PayPal {

    private PayPal() {
    }

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        final String amount = request.getAmount();
        final String currency = request.getCurrencyCode();
        if (!isValidAmount(amount)) {
            fragment.postError(new IllegalArgumentException("Invalid amount: " + amount));
        } else if (currency != null && !isValidCurrency(currency)) {
            fragment.postError(new IllegalArgumentException("Invalid currency code: " + currency));
        } else {
            fragment.postError(new IllegalStateException("One-time payment of " + amount
                    + (currency != null ? " " + currency : "")
                    + " not paid: no payment service is available"));
        }
    }

    private static boolean isValidAmount(String amount) {
        if (amount == null) {
            return false;
        }
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isValidCurrency(String currency) {
        try {
            Currency.getInstance(currency);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

package com.braintreepayments.api.exceptions;

/**
 * Stand-in for the payment SDK's InvalidArgumentException (outside code): a bad argument, such as
 * an authorization that is neither a tokenization key nor a client token.
 */
public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }
}

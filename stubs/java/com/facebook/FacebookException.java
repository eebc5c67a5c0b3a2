package com.facebook;

/**
 * Stand-in for the social network SDK's FacebookException (outside code): an error of a login or
 * share.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

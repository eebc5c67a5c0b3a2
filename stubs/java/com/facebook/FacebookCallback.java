package com.facebook;

/**
 * Stand-in for the social network SDK's FacebookCallback (outside code): the outcome of a login
 * or share.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

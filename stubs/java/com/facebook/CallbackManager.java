package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the social network SDK's CallbackManager (outside code): routes the activity
 * results of the SDK's screens (by request code) to the callbacks registered for them. The app
 * forwards its onActivityResult here.
 */
public final class CallbackManager {

    /**
     * Stand-in plumbing: what the SDK registers for one of its request codes.
     */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    private CallbackManager() {
    }

    /**
     * Stand-in plumbing: a later registration for the same request code replaces the earlier one.
     */
    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /**
     * @return whether the result belonged to one of the SDK's screens and was handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        final Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}

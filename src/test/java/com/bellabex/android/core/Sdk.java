package com.bellabex.android.core;

import com.bellabex.android.app.Await;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.Service;

/**
 * Test helpers for the SDK: a callback that records the outcome, and the application id the
 * splash screen obtains.
 */
final class Sdk {

    private Sdk() {
    }

    /** Records the first outcome delivered through any of the SDK's callback kinds. */
    static final class Result<T> implements CiniKitObjectCallback<T>, CiniKitErrorCallback, CiniKitCallback {
        volatile BellabexDeliverable<T> deliverable;
        volatile BellabexError error;
        volatile Boolean success;

        @Override
        public void onSuccess(BellabexDeliverable<T> data) {
            deliverable = data;
            success = true;
        }

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onFailure(BellabexError e) {
            error = e;
            success = false;
        }

        @Override
        public void onFailure() {
            success = false;
        }

        /** Waits for the outcome; returns the content of a success, fails the test otherwise. */
        T content() throws Exception {
            if (!await()) {
                throw new AssertionError("Failed: " + error);
            }
            return deliverable == null ? null : deliverable.getContent();
        }

        /** Waits for the outcome and returns the error of a failure. */
        BellabexError error() throws Exception {
            if (await()) {
                throw new AssertionError("Succeeded unexpectedly: " + deliverable);
            }
            return error;
        }

        boolean await() throws Exception {
            return Await.until("SDK callback", () -> success != null) && success;
        }
    }

    /** As the splash screen: an application id from the server when the SDK holds none. */
    static String applicationId() throws Exception {
        if (BellabexSdk.getCurrentApplicationId() == null) {
            final Result<Void> result = new Result<>();
            BellabexSdk.initialiseApplicationId(result);
            result.content();
        }
        return BellabexSdk.getCurrentApplicationId();
    }

    @SuppressWarnings("unchecked")
    static <S> S service(Service service) throws Exception {
        applicationId();
        return (S) BellabexSdk.getService(service);
    }
}

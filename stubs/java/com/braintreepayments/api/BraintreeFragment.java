package com.braintreepayments.api;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the payment SDK's headless fragment (outside code: it talks to the billing service
 * for the activity it is added to). Like the original, it is added once per activity under its
 * tag and refuses an authorization that is neither a tokenization key nor a client token. It
 * answers unpaid: no nonce is ever created; every payment attempt ends in an error posted to the
 * error listeners on the main thread (kept until a listener is added).
 */
public class BraintreeFragment extends Fragment {

    private static final String TAG = "BraintreeFragment";
    private static final String EXTRA_AUTHORIZATION = "com.braintreepayments.api.EXTRA_AUTHORIZATION_TOKEN";
    /** environment_random_merchantId */
    private static final Pattern TOKENIZATION_KEY = Pattern.compile("^[a-zA-Z0-9_]+_[a-zA-Z0-9]+_[a-zA-Z0-9_]+$");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PaymentMethodNonceCreatedListener> nonceListeners = new ArrayList<>();
    private final List<BraintreeErrorListener> errorListeners = new ArrayList<>();
    private final List<Exception> pendingErrors = new ArrayList<>();

    public BraintreeFragment() {
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization)
            throws InvalidArgumentException {
        if (activity == null) {
            throw new InvalidArgumentException("Activity is null");
        }
        if (!isTokenizationKey(authorization) && !isClientToken(authorization)) {
            throw new InvalidArgumentException("Tokenization Key or client token was invalid.");
        }
        final FragmentManager fm = activity.getFragmentManager();
        BraintreeFragment fragment = (BraintreeFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new BraintreeFragment();
            final Bundle args = new Bundle();
            args.putString(EXTRA_AUTHORIZATION, authorization);
            fragment.setArguments(args);
            try {
                fm.beginTransaction().add(fragment, TAG).commit();
                // Added at once, so the next call for this activity finds it.
                fm.executePendingTransactions();
            } catch (IllegalStateException e) {
                throw new InvalidArgumentException(e.getMessage());
            }
        }
        return fragment;
    }

    public void addListener(PaymentMethodNonceCreatedListener listener) {
        nonceListeners.add(listener);
    }

    public void addListener(BraintreeErrorListener listener) {
        errorListeners.add(listener);
        flushErrors();
    }

    /**
     * Hands the error to the error listeners on the main thread.
     */
    void postError(final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pendingErrors.add(error);
                flushErrors();
            }
        });
    }

    private void flushErrors() {
        if (errorListeners.isEmpty()) {
            return;
        }
        final List<Exception> errors = new ArrayList<>(pendingErrors);
        pendingErrors.clear();
        for (Exception error : errors) {
            for (BraintreeErrorListener listener : new ArrayList<>(errorListeners)) {
                listener.onError(error);
            }
        }
    }

    private static boolean isTokenizationKey(String authorization) {
        return authorization != null && TOKENIZATION_KEY.matcher(authorization).matches();
    }

    /**
     * A client token is JSON with an authorization fingerprint, usually base64-encoded.
     */
    private static boolean isClientToken(String authorization) {
        if (TextUtils.isEmpty(authorization)) {
            return false;
        }
        String json = authorization;
        if (!authorization.trim().startsWith("{")) {
            try {
                json = new String(Base64.decode(authorization, Base64.DEFAULT), "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return false;
            }
        }
        try {
            return !TextUtils.isEmpty(new JSONObject(json).optString("authorizationFingerprint"));
        } catch (JSONException e) {
            return false;
        }
    }
}

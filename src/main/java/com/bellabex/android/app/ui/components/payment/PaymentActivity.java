/*
 * Checkout screen that offers credit card, PayPal, Amazon and Google Wallet. onCreate binds the
 * views and then tries to create a BraintreeFragment, which sets paymentServicesInitialised on
 * success. A card tap runs the connectivity and initialisation check, then launches the drop-in
 * Intent and reads the nonce in onActivityResult. A PayPal tap runs the same check, then asks the
 * fragment for a one-time payment whose nonce arrives through the listener registered at start-up.
 * Both paths end in paymentComplete, while the Amazon and Google Wallet buttons only show a toast.
 */
package com.bellabex.android.app.ui.components.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.core.utils.NetworkUtils;

public class PaymentActivity extends BaseActivity {

    /**
     * Identifies the drop-in result in onActivityResult; results with any other request code are
     * ignored.
     */
    private static final int CREDIT_REQUEST_CODE = 13592;

    @InjectView(R.id.payment_screen_credit_card)
    CardView visaButton;
    @InjectView(R.id.payment_screen_amazon)
    CardView masterCardButton;
    @InjectView(R.id.payment_screen_paypal)
    CardView payPalButton;
    @InjectView(R.id.payment_screen_google_wallet)
    CardView itunesButton;
    @InjectView(R.id.payment_screen_total_price)
    TextView totalPrice;
    /**
     * The single Payment that both the card and the PayPal request are built from.
     */
    private Payment payment = new Payment(100, "$");
    /**
     * Stays false unless initialiseBraintreeFragment returns without throwing; both Braintree
     * payment paths check it before starting.
     */
    private boolean paymentServicesInitialised;
    private BraintreeFragment mBraintreeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.inject(this);
        // The label changes only when the launching Intent carries extras; getIntent(Context) adds
        // none, so the layout's text stays.
        if (getIntent().getExtras() != null) {
            totalPrice.setText("My random total price");
        }

        // If this fails, a toast is shown and the screen stays open; the Braintree buttons then
        // show the verification error when tapped.
        tryInitialisingBraintreeFragment();
    }

    private void tryInitialisingBraintreeFragment() {
        try {
            initialiseBraintreeFragment();
            // Reached only when no exception was thrown, so the flag is true only once the
            // fragment exists with both listeners attached.
            paymentServicesInitialised = true;

        } catch (InvalidArgumentException e) {
            showBraintreeVerificationError();
        }
    }

    private void initialiseBraintreeFragment() throws InvalidArgumentException {
        // newInstance throws InvalidArgumentException when the key is rejected, which skips the
        // listener setup and the flag assignment in the caller.
        mBraintreeFragment = BraintreeFragment.newInstance(this,
                "TODO - get the token for bellabex");
        mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
            @Override
            public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                // Nonces from the PayPal flow arrive here and reach the same paymentComplete
                // overload as drop-in results, with an empty second argument.
                paymentComplete(paymentMethodNonce.getNonce(), "");
            }
        });
        mBraintreeFragment.addListener(new BraintreeErrorListener() {
            @Override
            public void onError(Exception error) {
                showTransactionIncomplete();
            }
        });
    }


    @OnClick(R.id.payment_screen_credit_card)
    public void onCreditCardClicked() {
        payWithCredit();
    }

    @OnClick(R.id.payment_screen_paypal)
    public void onPayPalClicked() {
        payWithPaypal();
    }

    @OnClick(R.id.payment_screen_amazon)
    public void onAmazonClicked() {
        notifyUser(R.string.payment_not_implemented);
    }

    @OnClick(R.id.payment_screen_google_wallet)
    public void onGoogleWalletClicked() {
        notifyUser(R.string.payment_not_implemented);
    }

    private void payWithCredit() {
        if (canCarryOutBraintreePayment()) {
            startActivityForResult(payment.buildBraintreePaymentIntent(this),
                    CREDIT_REQUEST_CODE);
        }
    }

    private void payWithPaypal() {
        // The extra null check guards the PayPal call directly, even though the flag already
        // implies the fragment was created.
        if (canCarryOutBraintreePayment() && mBraintreeFragment != null) {
            PayPal.requestOneTimePayment(mBraintreeFragment,
                    payment.buildPayPalPaymentRequest());
        }
    }

    /**
     * Connectivity is checked first, so an offline user sees only the connection error even if
     * initialisation also failed; each call shows at most one toast.
     */
    private boolean canCarryOutBraintreePayment() {
        boolean canCarryOut = false;
        if (!isConnected()) {
            showConnectionError();
        } else if(!paymentServicesInitialised) {
            showBraintreeVerificationError();
        } else {
            canCarryOut = true;
        }
        return canCarryOut;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a user cancel, shows the
        // incomplete-transaction toast.
        if (requestCode == CREDIT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                paymentComplete(data);
            } else {
                showTransactionIncomplete();
            }
        }
    }

    private void paymentComplete(Intent data) {
        // Expects a RESULT_OK Intent to carry the drop-in nonce under this extra key.
        PaymentMethodNonce paymentMethodNonce = data.getParcelableExtra(
                "com.braintreepayments.api.dropin.EXTRA_PAYMENT_METHOD_NONCE");
        paymentComplete(paymentMethodNonce.getNonce(), "");
    }

    private void paymentComplete(String nonce, String m) {
    }

    private void showConnectionError() {
        notifyUser(R.string.internet_connection_problem);
    }

    private void showBraintreeVerificationError() {
        notifyUser(R.string.payment_verification_problem);
    }

    private void showTransactionIncomplete() {
        notifyUser(R.string.transaction_incomplete);
    }

    private void notifyUser(@StringRes int messageRes) {
        // Every user-facing error on this screen goes through here as a long toast built from a
        // string resource.
        Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).show();
    }

    private boolean isConnected() {
        return NetworkUtils.isConnected(this);
    }


    /**
     * The returned Intent has no extras, so onCreate leaves the total-price label as the layout
     * defines it.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentActivity.class);
    }
}

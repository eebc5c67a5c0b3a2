/*
 * Binds PaymentActivity's four payment cards and its total-price label by view ID, and sends each
 * card's click to its handler through a debouncing listener. inject must run after the activity's
 * layout is set, because findRequiredView throws when an ID is absent. reset clears the five
 * fields so the activity stops holding the views after unbinding.
 */
package com.bellabex.android.app.ui.components.payment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

public class PaymentActivity$$ViewInjector<T extends PaymentActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up once and then used twice: castView assigns it to the target field, and
   * the same view gets the click listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the exception message when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.payment_screen_credit_card, "field 'visaButton' and method 'onCreditCardClicked'");
    target.visaButton = finder.castView(view, R.id.payment_screen_credit_card, "field 'visaButton'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCreditCardClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.payment_screen_amazon, "field 'masterCardButton' and method 'onAmazonClicked'");
    target.masterCardButton = finder.castView(view, R.id.payment_screen_amazon, "field 'masterCardButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAmazonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.payment_screen_paypal, "field 'payPalButton' and method 'onPayPalClicked'");
    target.payPalButton = finder.castView(view, R.id.payment_screen_paypal, "field 'payPalButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPayPalClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.payment_screen_google_wallet, "field 'itunesButton' and method 'onGoogleWalletClicked'");
    target.itunesButton = finder.castView(view, R.id.payment_screen_google_wallet, "field 'itunesButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGoogleWalletClicked();
        }
      });
    // totalPrice is display-only, so it is bound as a field with no listener.
    view = finder.findRequiredView(source, R.id.payment_screen_total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.payment_screen_total_price, "field 'totalPrice'");
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.visaButton = null;
    target.masterCardButton = null;
    target.payPalButton = null;
    target.itunesButton = null;
    target.totalPrice = null;
  }
}

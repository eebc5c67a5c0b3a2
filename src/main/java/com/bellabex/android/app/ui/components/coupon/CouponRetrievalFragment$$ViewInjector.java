/*
 * Binds the coupon fragment's view fields to views in its inflated layout and clears them again.
 * inject looks up each id as a required view and casts it to the field's widget type; the quoted
 * field names are used in the finder's messages. reset nulls the same five fields, so the fragment
 * holds no references to a discarded layout.
 */
package com.bellabex.android.app.ui.components.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class CouponRetrievalFragment$$ViewInjector<T extends com.bellabex.android.app.ui.components.coupon.CouponRetrievalFragment> implements ButterKnife.Injector<T> {
  /**
   * source is what the fragment passed to ButterKnife.inject, which is the root view inflated in
   * onCreateView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit'");
    target.mButtonSubmit = (Button) finder.castView(view, R.id.button_submit, "field 'mButtonSubmit'");
    view = finder.findRequiredView(source, R.id.coupon_code, "field 'mEditTextCouponCode'");
    target.mEditTextCouponCode = (EditText) finder.castView(view, R.id.coupon_code, "field 'mEditTextCouponCode'");
    view = finder.findRequiredView(source, R.id.cm_std_view_changer, "field 'mFlipper'");
    target.mFlipper = (ViewFlipper) finder.castView(view, R.id.cm_std_view_changer, "field 'mFlipper'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'mTextViewInfo'");
    target.mTextViewInfo = (TextView) finder.castView(view, R.id.text_info, "field 'mTextViewInfo'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'mTextViewResult'");
    target.mTextViewResult = (TextView) finder.castView(view, R.id.text_result, "field 'mTextViewResult'");
  }

  /**
   * Must clear exactly the fields inject sets. A field added to inject but left out here would
   * keep pointing at an old view.
   */
  @Override public void reset(T target) {
    target.mButtonSubmit = null;
    target.mEditTextCouponCode = null;
    target.mFlipper = null;
    target.mTextViewInfo = null;
    target.mTextViewResult = null;
  }
}

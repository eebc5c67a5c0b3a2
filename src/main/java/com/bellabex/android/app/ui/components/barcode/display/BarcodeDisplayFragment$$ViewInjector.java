/*
 * Binds BarcodeDisplayFragment's view fields to views found by id in the given source, and clears
 * them again. inject looks up each id through the ButterKnife Finder, checks the cast to the
 * field's type and assigns the result to the target. reset sets every field back to null, so the
 * fragment no longer refers to those views.
 */
package com.bellabex.android.app.ui.components.barcode.display;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class BarcodeDisplayFragment$$ViewInjector<T extends BarcodeDisplayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The done button is looked up as optional, so a layout without R.id.button_done leaves
    // mButtonDone null instead of failing; the fragment checks for null before using it.
    view = finder.findOptionalView(source, R.id.button_done, null);
    target.mButtonDone = (Button) finder.castView(view, R.id.button_done, "field 'mButtonDone'");
    // Every other view is required, and the lookup reports the named field when the id is absent.
    view = finder.findRequiredView(source, R.id.cm_std_view_changer, "field 'mFlipper'");
    target.mFlipper = (ViewFlipper) finder.castView(view, R.id.cm_std_view_changer, "field 'mFlipper'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, R.id.text, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.barcode, "field 'mTextViewBarcode'");
    target.mTextViewBarcode = (TextView) finder.castView(view, R.id.barcode, "field 'mTextViewBarcode'");
    view = finder.findRequiredView(source, R.id.debug, "field 'mTextViewDebug'");
    target.mTextViewDebug = (TextView) finder.castView(view, R.id.debug, "field 'mTextViewDebug'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'mTextViewInfo'");
    target.mTextViewInfo = (TextView) finder.castView(view, R.id.text_info, "field 'mTextViewInfo'");
  }

  @Override public void reset(T target) {
    target.mButtonDone = null;
    target.mFlipper = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mTextViewBarcode = null;
    target.mTextViewDebug = null;
    target.mTextViewInfo = null;
  }
}

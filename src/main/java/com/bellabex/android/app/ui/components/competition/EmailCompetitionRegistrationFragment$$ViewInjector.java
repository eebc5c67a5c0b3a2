/*
 * Binds the registration fragment's eight view fields to views found by resource id in a source
 * layout, and clears them again. inject must run before the fragment reads any of these fields,
 * which its onCreateView does straight after inflating.
 */
package com.bellabex.android.app.ui.components.competition;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class EmailCompetitionRegistrationFragment$$ViewInjector<T extends EmailCompetitionRegistrationFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: the quoted field name labels the error ButterKnife raises when an id
   * is missing, and castView narrows the found view to the field's declared type, for example
   * R.id.switch_terms to SwitchCompat.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.do_more, "field 'mButtonContinue'");
    target.mButtonContinue = finder.castView(view, R.id.do_more, "field 'mButtonContinue'");
    view = finder.findRequiredView(source, R.id.button_done, "field 'mButtonDone'");
    target.mButtonDone = finder.castView(view, R.id.button_done, "field 'mButtonDone'");
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.email, "field 'mEmail'");
    // The fragment switches this flipper by child index: 0 for progress, 1 for content, 2 for
    // result.
    view = finder.findRequiredView(source, R.id.cm_std_view_changer, "field 'mFlipper'");
    target.mFlipper = finder.castView(view, R.id.cm_std_view_changer, "field 'mFlipper'");
    view = finder.findRequiredView(source, R.id.switch_terms, "field 'mSwitchTerms'");
    target.mSwitchTerms = finder.castView(view, R.id.switch_terms, "field 'mSwitchTerms'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'mTextViewInfo'");
    target.mTextViewInfo = finder.castView(view, R.id.text_info, "field 'mTextViewInfo'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'mTextViewResult'");
    target.mTextViewResult = finder.castView(view, R.id.text_result, "field 'mTextViewResult'");
    view = finder.findRequiredView(source, R.id.terms_text, "field 'mTextViewTerms'");
    target.mTextViewTerms = finder.castView(view, R.id.terms_text, "field 'mTextViewTerms'");
  }

  /**
   * Nulls each field that inject sets, so none may be used until inject runs again.
   */
  @Override public void reset(T target) {
    target.mButtonContinue = null;
    target.mButtonDone = null;
    target.mEmail = null;
    target.mFlipper = null;
    target.mSwitchTerms = null;
    target.mTextViewInfo = null;
    target.mTextViewResult = null;
    target.mTextViewTerms = null;
  }
}

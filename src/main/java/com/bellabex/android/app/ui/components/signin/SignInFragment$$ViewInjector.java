/*
 * Binds the sign-in fragment's reset-password and progress views and wires the reset and continue
 * buttons to the fragment's handlers. The base injector runs first, so inherited fields are bound
 * before these. reset clears the same two fields again.
 */
package com.bellabex.android.app.ui.components.signin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.registration.BaseEmailPasswordFragment$$ViewInjector;

public class SignInFragment$$ViewInjector<T extends SignInFragment> extends BaseEmailPasswordFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.reset_password, "field 'resetPasswordView' and method 'resetClick'");
    target.resetPasswordView = view;
    // A debouncing listener ignores a repeat click arriving before the previous one is handled, so
    // a double tap runs resetClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.resetClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cm_std_progress, "field 'progressView'");
    target.progressView = view;
    // The continue button has no field, so only its click handler is wired and reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.continue_button, "method 'continueClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.continueClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.resetPasswordView = null;
    target.progressView = null;
  }
}

/*
 * Binds views and listeners onto a BaseEmailPasswordFragment in the ButterKnife injector style.
 * inject looks up each view id in the source, stores the view in the target's field and attaches
 * listeners that forward events to the target's methods. reset later nulls those fields. Required
 * views go through findRequiredView, while optional ones may come back null and then get no
 * listener.
 */
package com.bellabex.android.app.ui.components.registration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

public class BaseEmailPasswordFragment$$ViewInjector<T extends BaseEmailPasswordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The email view carries both a focus listener and a text watcher, so both handlers hang off
    // this single lookup.
    view = finder.findRequiredView(source, R.id.email, "field 'emailView' and method 'onFocusChange'");
    target.emailView = finder.castView(view, R.id.email, "field 'emailView'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.onFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; the before and after callbacks are empty, so the target
        // sees each change once.
        target.onTextChanged(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The password field is optional: when it is absent the target field is assigned from the null
    // lookup and no watcher is attached.
    view = finder.findOptionalView(source, R.id.password, null);
    target.passwordView = finder.castView(view, R.id.password, "field 'passwordView'");
    if (view != null) {
      ((TextView) view).addTextChangedListener(new TextWatcher() {
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChanged(p0);
        }

        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override public void afterTextChanged(Editable p0) {
        }
      });
    }
    view = finder.findRequiredView(source, R.id.email_error, "field 'emailErrorView'");
    target.emailErrorView = view;
    view = finder.findRequiredView(source, R.id.continue_button, "field 'continueView'");
    target.continueView = view;
    view = finder.findRequiredView(source, R.id.cm_std_progress, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findOptionalView(source, R.id.fb_login_button, null);
    target.fbLoginView = view;
    // The Google button is not stored in a field; it only gets a debouncing click listener, which
    // ignores rapid repeat taps.
    view = finder.findOptionalView(source, R.id.google_login_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sighInWithGoogleClicked();
        }
      });
    }
  }

  /**
   * Clears the stored view references; listeners already attached to the views are not removed
   * here.
   */
  @Override public void reset(T target) {
    target.emailView = null;
    target.passwordView = null;
    target.emailErrorView = null;
    target.continueView = null;
    target.progressBar = null;
    target.fbLoginView = null;
  }
}

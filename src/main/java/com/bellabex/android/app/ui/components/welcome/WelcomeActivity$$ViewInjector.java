/*
 * Binds the welcome screen's views into WelcomeActivity fields by resource ID, and connects the
 * date-of-birth and continue views to the activity's click methods. inject must run after the
 * layout is set; reset afterwards clears the four view fields.
 */
package com.bellabex.android.app.ui.components.welcome;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.radio_female, "field 'femaleButton'");
    target.femaleButton = finder.castView(view, R.id.radio_female, "field 'femaleButton'");
    view = finder.findRequiredView(source, R.id.radio_male, "field 'maleButton'");
    target.maleButton = finder.castView(view, R.id.radio_male, "field 'maleButton'");
    view = finder.findRequiredView(source, R.id.date_of_birth, "field 'dateOfBirthView' and method 'onDayOfBirthClick'");
    target.dateOfBirthView = finder.castView(view, R.id.date_of_birth, "field 'dateOfBirthView'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled, so a double tap opens only one date picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onDayOfBirthClick();
        }
      });
    view = finder.findRequiredView(source, R.id.terms, "field 'termsView'");
    target.termsView = finder.castView(view, R.id.terms, "field 'termsView'");
    view = finder.findRequiredView(source, R.id.continue_button, "method 'continueClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.continueClick();
        }
      });
  }

  /**
   * The continue button has no field, so reset only nulls the four view fields.
   */
  @Override public void reset(T target) {
    target.femaleButton = null;
    target.maleButton = null;
    target.dateOfBirthView = null;
    target.termsView = null;
  }
}

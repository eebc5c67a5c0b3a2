/*
 * Binds EditDetailsFragment's date-of-birth and identify-as fields and hooks clicks on them and on
 * the save button to the fragment's handlers, each through a debouncing listener. inject must run
 * on the inflated fragment view; reset clears the two bound fields.
 */
package com.bellabex.android.app.ui.components.preferences;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;
import com.bellabex.android.ui.views.base.BellabexEditText;

public class EditDetailsFragment$$ViewInjector<T extends EditDetailsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_of_birth, "field 'dateOfBirthView' and method 'onDayOfBirthClick'");
    target.dateOfBirthView = finder.castView(view, R.id.date_of_birth, "field 'dateOfBirthView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDayOfBirthClick();
        }
      });
    view = finder.findRequiredView(source, R.id.identify_as, "field 'identifyAsView' and method 'identifyAsClick'");
    target.identifyAsView = finder.castView(view, R.id.identify_as, "field 'identifyAsView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.identifyAsClick();
        }
      });
    // The save button is looked up only to attach its listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.save_changes, "method 'saveChanges'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveChanges();
        }
      });
  }

  /**
   * There are only two fields to clear because the save button never had one.
   */
  @Override public void reset(T target) {
    target.dateOfBirthView = null;
    target.identifyAsView = null;
  }
}

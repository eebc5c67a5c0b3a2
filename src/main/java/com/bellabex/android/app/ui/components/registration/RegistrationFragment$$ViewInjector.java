package com.bellabex.android.app.ui.components.registration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

/**
 * @generated
 */
public class RegistrationFragment$$ViewInjector<T extends RegistrationFragment> extends BaseEmailPasswordFragment$$ViewInjector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = (View) finder.findRequiredView(source, R.id.sign_in, "field 'signInView' and method 'signInClick'");
		target.signInView = view;
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.signInClick();
				}
			});
		view = (View) finder.findRequiredView(source, R.id.continue_button, "method 'continueClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.continueClick();
				}
			});
	}

	@Override public void reset(T target) {
		super.reset(target);

		target.signInView = null;
	}
}

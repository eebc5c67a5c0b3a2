/*
 * Extends the base email/password injector with one click binding: the continue button calls the
 * fragment's continueClick. The superclass handles the bindings shared with the base fragment.
 */
package com.bellabex.android.app.ui.components.passwords;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.registration.BaseEmailPasswordFragment$$ViewInjector;

public class ResetPasswordFragment$$ViewInjector<T extends ResetPasswordFragment>
        extends BaseEmailPasswordFragment$$ViewInjector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        super.inject(finder, target, source);

        View view;
        // Bound to the method only, not to a field, so reset has nothing extra to clear and just
        // delegates.
        view = (View) finder.findRequiredView(source, R.id.continue_button, "method 'continueClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.continueClick();
            }
        });
    }


    @Override
    public void reset(T target)
    {
        super.reset(target);
    }
}

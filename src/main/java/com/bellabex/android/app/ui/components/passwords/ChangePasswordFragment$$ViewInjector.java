/*
 * Binds ChangePasswordFragment's four views to its fields and routes their events to it. Text
 * edits in either password field call onPasswordChange, and clicks on the continue and reset views
 * call continueClick and resetClick. reset nulls the same four fields that inject assigns.
 */
package com.bellabex.android.app.ui.components.passwords;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bellabex.android.app.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment>
        implements ButterKnife.Injector<T>
{
    /**
     * Fields are assigned in view order, and onPasswordChange reads both text fields and
     * continueView. The text of either field must therefore not change until this method returns,
     * which is why the fragment pre-fills the current password only after inject.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description string is used in the error raised when this id is not found in the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.current_password, "field 'currentPasswordView' and method 'onPasswordChange'");
        target.currentPasswordView = (EditText) finder.castView(view, R.id.current_password, "field 'currentPasswordView'");
        ((TextView) view).addTextChangedListener(new TextWatcher()
        {
            // Fires on every edit, including setText. For example, a current password "abc123" (6
            // chars) with a new one "pass1" (5 chars) leaves continue disabled, and one more
            // character enables it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                target.onPasswordChange();
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }


            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.new_password, "field 'newPasswordView' and method 'onPasswordChange'");
        target.newPasswordView = (EditText) finder.castView(view, R.id.new_password, "field 'newPasswordView'");
        ((TextView) view).addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                target.onPasswordChange();
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }


            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.continue_button, "field 'continueView' and method 'continueClick'");
        target.continueView = view;
        // The debouncing listener drops rapid repeat taps rather than letting each one call
        // continueClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.continueClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.reset_password, "field 'resetPasswordView' and method 'resetClick'");
        target.resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.resetClick();
            }
        });
    }


    /**
     * Clears only the fields; the listeners added in inject stay attached to the views.
     */
    @Override
    public void reset(T target)
    {
        target.currentPasswordView = null;
        target.newPasswordView = null;
        target.continueView = null;
        target.resetPasswordView = null;
    }
}

package com.bellabex.android.app.ui.components.legal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;

/**
 * Shows a content item's terms and conditions, given as text that may carry simple HTML, in a
 * scrolling view. Links in the text open when tapped.
 */
public class TermsFragment extends BaseFragment {

    private static final String EXTRA_TERMS = TermsFragment.class.getName() + ".EXTRA_TERMS";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String terms = getArguments() == null ? null : getArguments().getString(EXTRA_TERMS);
        final TextView termsView = (TextView) view.findViewById(R.id.terms_text);
        // Plain text passes through fromHtml unchanged apart from collapsed white space, so line
        // breaks are kept by turning them into <br> first.
        termsView.setText(terms == null ? "" : Html.fromHtml(terms.replace("\n", "<br>")));
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The terms are kept in the arguments, so a recreated fragment shows them again.
     */
    public static Fragment getInstance(String terms) {
        Fragment fragment = new TermsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TERMS, terms);
        fragment.setArguments(args);
        return fragment;
    }
}

/*
 * Binds ShareFragment's list field. inject finds the view with id list in the source, which
 * ButterKnife requires to be present, and casts it to ListView. reset sets the field back to null.
 */
package com.bellabex.android.app.ui.core.common.sharing;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bellabex.android.app.R;

public class ShareFragment$$ViewInjector<T extends ShareFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = (ListView) finder.castView(view, R.id.list, "field 'mList'");
    }

    @Override public void reset(T target) {
        target.mList = null;
    }
}

/*
 * Backs the fallback for unmatched content types. Every text and intent method returns null, and
 * both getIntent overloads are overridden, so the null action factory is never used. Through
 * configure, the button gets null text and a cleared click listener, and setupButton logs a
 * warning.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.actionresolver.AbstractActionIntentFactory;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;

class UnknownButtonConfigurator extends ButtonConfigurator {

    protected UnknownButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        super(context, intentDispatcher);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.UNKNOWN;
    }

    @Override
    public CharSequence getText(Content item) {
        return null;
    }

    @Override
    public Intent getIntent(Content content) {
        return null;
    }

    @Override
    protected AbstractActionIntentFactory getActionIntentFactory() {
        // Not reached from this class, since both getIntent overrides return before any factory
        // lookup.
        return null;
    }

    @Override
    public CharSequence getText(GoodieItem item) {
        return null;
    }

    @Override
    public Intent getIntent(GoodieItem item) {
        return null;
    }
}

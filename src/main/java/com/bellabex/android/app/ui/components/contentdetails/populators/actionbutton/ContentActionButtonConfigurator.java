/*
 * Chooses a ButtonConfigurator by an item's content type and hands it the action button. The
 * constructor fills a map keyed by each configurator's own getContentType. Both setupActionButton
 * overloads read the type from the item's details, look it up, and fall back to the UNKNOWN entry
 * when no configurator is registered for that type.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton;

import android.content.Context;
import android.widget.TextView;

import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.model.GoodieItem;

import java.util.HashMap;
import java.util.Map;

public class ContentActionButtonConfigurator {

    /**
     * Keyed by the type each configurator reports; filled only in the constructor and only read
     * afterwards.
     */
    private final Map<ContentType, ButtonConfigurator> mActionSetupMap = new HashMap<>();

    public ContentActionButtonConfigurator(Context context, IntentDispatcher intentDispatcher) {
        register(new CouponButtonConfigurator(context, intentDispatcher));
        register(new EmailButtonConfigurator(context, intentDispatcher));
        register(new EmailCompetitionButtonConfigurator(context, intentDispatcher));
        register(new HtmlGameButtonConfigurator(context, intentDispatcher));
        register(new LinkButtonConfigurator(context, intentDispatcher));
        register(new LinkCompetitionButtonConfigurator(context, intentDispatcher));
        register(new MovieDetailsButtonConfigurator(context, intentDispatcher));
        register(new TextButtonConfigurator(context, intentDispatcher));
        register(new VideoButtonConfigurator(context, intentDispatcher));
        // This registration backs the fallback in getConfigurator; without it the fallback returns
        // null and setupActionButton throws a NullPointerException on configure.
        register(new UnknownButtonConfigurator(context, intentDispatcher));
    }

    protected ButtonConfigurator getConfigurator(ContentType contentType) {
        ButtonConfigurator actionSetup;
        if (mActionSetupMap.containsKey(contentType)) {
            AppLog.d("Getting Button Configurator for " + contentType);
            actionSetup = mActionSetupMap.get(contentType);
        } else {
            // Unmatched types get the UNKNOWN configurator, whose null text and null intent leave
            // the button without text and without a click listener.
            AppLog.w("Unknown ButtonConfigurator for " + contentType);
            actionSetup = mActionSetupMap.get(ContentType.UNKNOWN);
        }
        return actionSetup;
    }

    /* Internal */
    private void register(ButtonConfigurator actionSetup) {
        // put replaces any earlier entry for the same type, so the last configurator registered
        // for a type is the one used.
        mActionSetupMap.put(actionSetup.getContentType(), actionSetup);
    }

    public void setupActionButton(TextView actionButton, Content item) {
        ButtonConfigurator configurator = getConfigurator(item.getDetails().getContentTypeEnum());
        configurator.configure(actionButton, item);
    }

    public void setupActionButton(TextView actionButton, GoodieItem item) {
        // For goodie items the type is read from the wrapped content item's details rather than
        // from a Content passed in.
        ButtonConfigurator configurator = getConfigurator(item.getContentItem().getContentDetails().getContentTypeEnum());
        configurator.configure(actionButton, item);
    }
}

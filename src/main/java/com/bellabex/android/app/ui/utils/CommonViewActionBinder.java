/*
 * Wires playback and share buttons in list items to an IntentDispatcher, showing or hiding each
 * button depending on the item bound to it. The holder overloads only act when the holder exposes
 * the matching view, and delegate to the view overloads. The view overloads decide validity, set
 * visibility, and install a click listener that first runs the dispatcher action and then forwards
 * the click to the optional caller listener. Share clicks also log an analytics event built from
 * the item's default share content before dispatching.
 */
package com.bellabex.android.app.ui.utils;

import android.text.TextUtils;
import android.view.View;

import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.ShareAwareHolder;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.ViewPlaybackAwareHolder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.common.model.base.sharing.DefaultSharable;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.ui.model.base.Sharable;
import com.bellabex.android.ui.model.base.StreamableVideo;

import java.util.ArrayList;

public final class CommonViewActionBinder {

    /**
     * Shared by every listener this binder installs; each click ends in playInPlace or share on
     * it.
     */
    private final IntentDispatcher mIntentDispatcher;

    public CommonViewActionBinder(IntentDispatcher dispatcher) {
        mIntentDispatcher = dispatcher;
    }


    /**
     * Convenience method to allow binding of video playback views directly from view holder.
     * @param item
     * @param holder
     */
    public void bindPlayback(final StreamableVideo item,
                             final BaseRecyclerViewHolder holder,
                             final View.OnClickListener listener,
                             final ArrayList<MovieItemInfo> movies) {
        // A holder that does not implement ViewPlaybackAwareHolder has no playback view, so the
        // call does nothing instead of failing on the cast.
        final boolean hasPlaybackButton = holder instanceof ViewPlaybackAwareHolder;
        if (hasPlaybackButton) {
            bindPlayback(item, ((ViewPlaybackAwareHolder) holder).getPlaybackView(), listener, movies);
        }
    }

    /**
     * Given a playable and a playback button view, attempts to bind it properly
     * with logic to call/disable launchers.
     *
     * If the item is null or has no stream URL, the view is hidden.
     *
     * @param item
     * @param view
     */
    public void bindPlayback(final StreamableVideo item, final View view, final View.OnClickListener listener,
                             final ArrayList<MovieItemInfo> movies) {
        // A null item, a null stream URL and an empty stream URL all count as invalid, since
        // TextUtils.isEmpty treats null and "" alike.
        final boolean isValid =
                item != null
                        && !TextUtils.isEmpty(item.getVideoStreamUrl());

        final View.OnClickListener internalListener;
        final int visibility;
        if (isValid) {
            visibility = View.VISIBLE;
            internalListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dispatcher runs before the caller's listener, so the extra listener is
                    // an addition and cannot stop playback from being dispatched.
                    mIntentDispatcher.playInPlace(view, item, movies);
                    if(listener != null) {
                        listener.onClick(view);
                    }
                }
            };
        } else {
            visibility = View.GONE;
            // Setting a null listener matters for recycled views: without it, a hidden view would
            // keep the click handler of the item it was previously bound to.
            internalListener = null;
        }

        view.setVisibility(visibility);
        view.setOnClickListener(internalListener);
    }

    /**
     * Convenience method to allow binding of share views directly from view holder.
     * @param item
     * @param holder
     */
    public void bindSharing(final Sharable item, final BaseRecyclerViewHolder holder, final View.OnClickListener listener) {
        // Holders that do not implement ShareAwareHolder are skipped, so binding sharing on them
        // is a no-op.
        final boolean hasButton = holder instanceof ShareAwareHolder;
        if (hasButton) {
            bindSharing(item, ((ShareAwareHolder) holder).getShareView(), listener);
        }
    }

    /**
     * Binds a share button view; the view is hidden when the item has no sharable payload.
     */
    public void bindSharing(final Sharable item, final View view, final View.OnClickListener listener) {
        // Both checks must pass, so a payload that exists but reports itself not sharable still
        // hides the button.
        final boolean isValid =
                item != null
                        && item.getSharePayload() != null
                        && item.getSharePayload().isSharable();

        final View.OnClickListener internalListener;
        final int visibility;
        if (isValid) {
            visibility = View.VISIBLE;
            internalListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is logged before sharing is dispatched; logShareEvent can
                    // dereference the payload here because isValid already required it to be
                    // non-null.
                    logShareEvent(item, "SHARE_OTHER_SOURCE");
                    mIntentDispatcher.share(view, item);
                    if(listener != null) {
                        listener.onClick(view);
                    }
                }
            };
        } else {
            visibility = View.GONE;
            internalListener = null;
        }

        view.setVisibility(visibility);
        view.setOnClickListener(internalListener);
    }

    /**
     * Requires a non-null sharable with a non-null share payload, since getSharePayload() is
     * dereferenced without a check; when there is no default sharable, nothing is logged.
     */
    protected static void logShareEvent(Sharable sharable, String source) {
        DefaultSharable dsh = sharable.getSharePayload().getDefaultSharable();
        if (dsh != null) {
            String title = dsh.getTitle();
            String desc = dsh.getDesc();
            String link = dsh.getLink();
            AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
            pb.addParams("SHARE_OTHER_TITLE", title)
                    .addParams("SHARE_OTHER_DESCRIPTION", desc)
                    .addParams("SHARE_OTHER_LINK", link)
                    .addParams("SOURCE", source);
            // Title, description, link and source are sent together under a single event name.
            AnalyticsLogger.ANALYTICS_LOGGER.logEvent("SOCIAL_ACTION_START", pb);
        }
    }

}

/*
 * Shared base for binders that copy a domain object into a recycler view holder. bind is the fixed
 * entry point: it calls the subclass's reset and then setData. When debug annotation is on, it
 * also writes the subclass's getDebugText into the holder's debug container. Subclasses reach the
 * context, the image fetcher, the intent dispatcher and one navigation resolver shared by every
 * binder. Sharing and playback wiring is handed to a single CommonViewActionBinder built from the
 * dispatcher.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.viewbinder;

import android.content.Context;
import android.view.View;

import com.bellabex.android.app.BuildConfig;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.core.common.recyclerview.viewholder.BaseRecyclerViewHolder;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.utils.CommonViewActionBinder;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.app.util.DebugPrefs;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.logic.navigation.ContentTypeNavigationLogicResolver;
import com.bellabex.android.ui.model.base.Sharable;
import com.bellabex.android.ui.model.base.StreamableVideo;

import java.util.ArrayList;

/**
 * This class manages some common recyclerview related tasks for binding
 * domain objects to view holders.
 */
public abstract class BaseViewBinder<VH extends BaseRecyclerViewHolder, D> {
	/**
	 * Static, so one resolver instance serves all binders of every subclass.
	 */
	private static final ContentTypeNavigationLogicResolver RESOLVER = new ContentTypeNavigationLogicResolver();

	private final boolean mDebugAnotate;
	private final Context mContext;
	private final CiniKitImageFetcher mImageFetcher;
	private final IntentDispatcher mIntentDispatcher;
	private final CommonViewActionBinder mCommonViewActionBinder;

	public BaseViewBinder(Context context, CiniKitImageFetcher imageFetcher,
			IntentDispatcher intentDispatcher) {
		mContext = context;
		mImageFetcher = imageFetcher;
		mIntentDispatcher = intentDispatcher;
		mCommonViewActionBinder = new CommonViewActionBinder(intentDispatcher);

		DebugPrefs debugPrefs = new DebugPrefsImpl(mContext);
		// Needs both the debug preference and a dev-mode build. The flag is read once, here, so
		// changing the preference later does not affect a binder that already exists.
		mDebugAnotate = debugPrefs.annotateDataFeedItems()
				&& BuildConfig.DEV_MODE;
	}

	public final void bind(VH viewHolder, D domainObject) {
		// reset runs before setData so that state left in a recycled holder by the previously
		// bound item is cleared before the new data is written.
		reset(viewHolder);
		setData(viewHolder, domainObject);

		// When annotation is off, getDebugText is never evaluated, so subclasses may build costly
		// text there.
		if (mDebugAnotate) {
			viewHolder.getDebugInfoWrapper().setText(getDebugText(domainObject));
		}
	}

	protected abstract CharSequence getDebugText(D domainObject);

	protected abstract void reset(VH viewHolder);

	protected abstract void setData(VH vh, D domainObject);

	/**
	 * Uses the theme-less Resources.getColor(int) to resolve the colour resource id.
	 */
	protected int getColor(int id) {
		return getContext().getResources().getColor(id);
	}

	protected Context getContext() {
		return mContext;
	}

	protected CiniKitImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	protected IntentDispatcher getIntentDispatcher() {
		return mIntentDispatcher;
	}

	protected ContentTypeNavigationLogicResolver getNavigationResolver() {
		return RESOLVER;
	}

	protected boolean isDebugAnnotationEnabled() {
		return mDebugAnotate;
	}

	protected void setupSharing(Sharable data, VH viewHolder, View.OnClickListener listener) {
		mCommonViewActionBinder.bindSharing(data, viewHolder, listener);
	}

	protected void setupVideoPlayback(StreamableVideo data, VH viewHolder,
			View.OnClickListener listener, ArrayList<MovieItemInfo> movieItemInfos) {
		mCommonViewActionBinder.bindPlayback(data, viewHolder, listener,
				movieItemInfos);
	}

	protected void showView(View view, boolean show) {
		ViewUtils.showView(view, show);
	}
}

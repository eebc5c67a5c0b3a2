package com.bellabex.android.ui.imagefetcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Uses {@link Picasso} to fetch images.
 */
class CiniKitPicassoWrapper {

	/**
	 * Minimum width-to-height ratio for crop in SizeTransformation. Wider images are cut to 4:1.
	 */
	private static final int MINIMUM_RATIO = 4;

	private static CiniKitPicassoSingleton PICASSO_SINGLETON = new CiniKitPicassoSingleton();

	private final Activity mActivity;

	/**
	 * Create a new Image Fetcher.
	 * 
	 * @param activity
	 *            The activity used for getting the Picasso instance and for
	 *            running the image requests on the UI thread.
	 */
	public CiniKitPicassoWrapper(final Activity activity) {

		this.mActivity = activity;
	}

	public void load(File file, CiniKitImageFetcherRequest request,
			ImageView imageView, CiniKitImageFetcherCallback callback) {
		loadInternal(getPicasso(mActivity).load(file), request, imageView,
				callback);
	}

	public void load(int resId, CiniKitImageFetcherRequest request,
			ImageView imageView, CiniKitImageFetcherCallback callback) {
		loadInternal(getPicasso(mActivity).load(resId), request, imageView,
				callback);
	}

	public void load(CiniKitImageFetcherRequest request,
			final ImageView imageView, CiniKitImageFetcherCallback callback) {
        String path;
        // A positive drawable id takes precedence over any path.
        if (request.getDrawableId() > 0)
            loadInternal(getPicasso(mActivity).load(request.getDrawableId()), request, imageView, callback);
        else {
            // Picasso rejects an empty path string. A null path instead sets the placeholder
            // without starting a request.
            path = TextUtils.isEmpty(request.getPath()) ? null : request.getPath();
            loadInternal(getPicasso(mActivity).load(path), request, imageView, callback);
        }
	}

	private void loadInternal(final RequestCreator creator,
			CiniKitImageFetcherRequest request, final ImageView imageView,
			CiniKitImageFetcherCallback callback) {
		creator.error(request.getErrorResId()).placeholder(
				request.getPlaceholderResId());
		// ParallaxImageView gets its size from SizeTransformation rather than fit(). Scale types
		// other than the two below apply no fit.
		if (!(imageView instanceof ParallaxImageView)) {
			if (request.getScaleType() == ScaleType.CENTER_CROP) {
				creator.fit().centerCrop();
			} else if (request.getScaleType() == ScaleType.CENTER_INSIDE) {
				creator.fit().centerInside();
			}
		} else {
			creator.transform(new SizeTransformation(imageView));
		}

		final Callback picassoCallback = getWrappedCallback(callback);

		// Picasso requires into() to be called on the main thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				creator.into(imageView, picassoCallback);
			}
		});
	}

	/**
	 * Get an instance of {@link com.squareup.picasso.Picasso}.
	 */
	private static Picasso getPicasso(final Context context) {

		return PICASSO_SINGLETON.getInstance(context);
	}

	/**
	 * Create the internal wrapped callback from the abstract callback
	 * parameter.
	 * 
	 * @param callback
	 *            the {@link CiniKitImageFetcherCallback}
	 */
	public static Callback getWrappedCallback(
			final CiniKitImageFetcherCallback callback) {

		final Callback picassoCallback;
		// A null callback yields a null Picasso callback, which into() accepts.
		if (callback == null) {
			picassoCallback = null;
		} else {
			picassoCallback = new Callback.EmptyCallback() {

				@Override
				public void onSuccess() {

					callback.onSuccess();
				}

				@Override
				public void onError() {

					callback.onFailure();
				}
			};
		}
		return picassoCallback;
	}

	/**
	 * Returns the View's width without its left and right padding.
	 * 
	 * @param imageView
	 *            The View whose width without padding is desired.
	 * @return The View's width without padding.
	 */
	private static int getViewWidthWithoutPadding(ImageView imageView) {
		// Example: measured width 400 with 16 px padding on each side gives 368. This is 0 before
		// the view is measured.
		return imageView.getMeasuredWidth() - imageView.getPaddingLeft()
				- imageView.getPaddingRight();
	}

	private static boolean imageAndViewAreBothVisible(Bitmap bm,
			ImageView imageView) {
		// A measured width above 0 means the view has been laid out. The view can also be null
		// after its weak reference has been cleared.
		return imageView != null && imageView.getMeasuredWidth() > 0
				&& bm.getWidth() > 0;
	}

	public static class SizeTransformation implements Transformation {

		/**
		 * Weak, so a pending transformation does not keep the view alive.
		 */
		WeakReference<ImageView> imageViewRef;

		/**
		 * View content width when the request was created, used in the cache key.
		 */
		private final int desiredWidth;

		public SizeTransformation(final ImageView imageView) {
			imageViewRef = new WeakReference<ImageView>(imageView);
			desiredWidth = imageView.getMeasuredWidth() > 0 ? getViewWidthWithoutPadding(imageView) : 0;
		}

		@Override
		public Bitmap transform(final Bitmap bm) {
			Bitmap result = bm;
			final ImageView imageView = imageViewRef.get();
			// When the view is gone or not measured yet, the bitmap is returned unchanged.
			if (imageAndViewAreBothVisible(bm, imageView)) {
				final Bitmap bitmapOfMinimumRatio = buildBitmapWithMinimumRatioAndRecycle(bm);
				result = buildBitmapShrinkedToMinimumWidthAndRecycle(
						bitmapOfMinimumRatio, imageView);
				// After the first resize, later calls on this instance return their input
				// unchanged.
				imageViewRef.clear();
			}
			return result;
		}

		private Bitmap buildBitmapWithMinimumRatioAndRecycle(Bitmap bm) {
			Bitmap result = bm;
			if (isLowerThanOrEqualToMinimumRatio(bm)) {
				result = cropToOneToFourRatio(bm);
				// Picasso expects the source to be recycled when a transformation returns a
				// different bitmap.
				if (result != bm) {
					bm.recycle();
				}
			}
			return result;
		}

		private Bitmap buildBitmapShrinkedToMinimumWidthAndRecycle(Bitmap bm,
				ImageView imageView) {
			Bitmap result = bm;
			int imageViewContentWidth = getViewWidthWithoutPadding(imageView);
			float viewContentWidthToBitmapWidthRatio = (float) imageViewContentWidth
					/ (float) bm.getWidth();

			// Scales only down, never up. Example: content width 368 and an 800x200 bitmap give a
			// ratio of 0.46 and a 368x92 result.
			if (viewContentWidthToBitmapWidthRatio < 1.0f) {
				result = Bitmap.createScaledBitmap(bm, imageViewContentWidth,
						(int) (viewContentWidthToBitmapWidthRatio * bm
								.getHeight()), true);
				bm.recycle();
			}
			return result;
		}

		private boolean isLowerThanOrEqualToMinimumRatio(final Bitmap bm) {
			// Integer division: 1000x200 gives 5 and is cropped, while 799x200 gives 3 and is not.
			return bm.getWidth() / bm.getHeight() >= MINIMUM_RATIO;
		}

		// Crops the bitmap horizontally around its center to a 4:1 width to height ratio
		private Bitmap cropToOneToFourRatio(Bitmap bm) {
			int newWidth = bm.getHeight() * MINIMUM_RATIO;
			int difference = bm.getWidth() - newWidth;
			// Example: 1000x200 gives newWidth 800 and difference 200, so the crop starts at x
			// 100.
			int croppedLeft = difference / 2;
			Bitmap result = Bitmap.createBitmap(bm, croppedLeft, 0,
					newWidth, bm.getHeight());
			return result;
		}

		@Override
		public String key() {
			// Picasso uses this in the cache key for the transformed image. It includes the view
			// content width, which is 0 before the view is measured.
			return "transformation desiredWidth" + desiredWidth;
		}

	}
}

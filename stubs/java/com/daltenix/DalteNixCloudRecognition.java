package com.daltenix;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the image-recognition SDK's cloud recognition (the SDK and its cloud service are
 * not available here). Instead of matching a picture against a cloud collection, it reads the QR
 * codes in the query image (zxing); the text of each code names the item it stands for (see
 * DalteNixItemFactory). Searches run on a background thread and are answered on the main thread
 * through the response handler; an image with no code is answered with an empty result list.
 */
public class DalteNixCloudRecognition extends ImageRecognition {

	private static final int DEFAULT_MAX_RESULTS = 10;

	private static DalteNixCloudRecognition sInstance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private final Object mLock = new Object();
	// guarded by mLock
	private int mPendingRequests = 0;
	private int mLastRequestCode = 0;
	private volatile String mCollection;

	/**
	 * Passes each finder frame on to a search, one at a time: a frame that arrives while a search
	 * is still pending is dropped.
	 */
	private final DalteNixSearchController mSearchController = new DalteNixSearchController() {
		@Override
		public void processFrame(DalteNixQueryImage frame) {
			if (getPendingSearchRequestsCount() == 0) {
				search(frame);
			} else {
				CLog.d("search pending, frame dropped");
			}
		}
	};

	private DalteNixCloudRecognition() {
	}

	public static synchronized DalteNixCloudRecognition Instance() {
		if (sInstance == null) {
			Build.setup();
			sInstance = new DalteNixCloudRecognition();
		}
		return sInstance;
	}

	public DalteNixSearchController getSearchController() {
		return mSearchController;
	}

	/**
	 * The collection is the set of items whose codes are printed on what is scanned, so any
	 * collection token names it; an empty token fails.
	 */
	@Override
	public void setCollection(final String collectionName, final SetCollectionListener listener) {
		if (TextUtils.isEmpty(collectionName)) {
			mCollection = null;
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.setCollectionFailed(new DalteNixError(DalteNixError.ERROR_COLLECTION, "No collection token"));
				}
			});
		} else {
			mCollection = collectionName;
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.collectionReady();
				}
			});
		}
	}

	@Override
	public void search(DalteNixQueryImage queryImage) {
		search(queryImage, DEFAULT_MAX_RESULTS);
	}

	@Override
	public void search(final DalteNixQueryImage queryImage, final int maxResults) {
		final int requestCode;
		synchronized (mLock) {
			requestCode = ++mLastRequestCode;
			mPendingRequests++;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				recognise(queryImage, maxResults, requestCode);
			}
		});
	}

	@Override
	public int getPendingSearchRequestsCount() {
		synchronized (mLock) {
			return mPendingRequests;
		}
	}

	private void recognise(DalteNixQueryImage queryImage, int maxResults, int requestCode) {
		long start = SystemClock.elapsedRealtime();
		if (mCollection == null) {
			deliverFailure(new DalteNixError(DalteNixError.ERROR_COLLECTION, "No collection set"), requestCode);
			return;
		}
		Bitmap bitmap = queryImage == null ? null : queryImage.getBitmap();
		if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			deliverFailure(new DalteNixError(DalteNixError.ERROR_QUERY_IMAGE, "Query image has no picture"), requestCode);
			return;
		}

		ArrayList<DalteNixResult> results = new ArrayList<DalteNixResult>();
		for (String text : readCodes(bitmap)) {
			if (results.size() >= maxResults) {
				break;
			}
			DalteNixItem item = DalteNixItemFactory.getFactory().createItem(text);
			if (item != null) {
				results.add(new DalteNixResult(item));
			}
		}
		deliverResults(results, SystemClock.elapsedRealtime() - start, requestCode);
	}

	/**
	 * @return the texts of the QR codes in the picture, each once, in the order found
	 */
	private static Set<String> readCodes(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

		Set<String> texts = new LinkedHashSet<String>();
		try {
			for (Result result : new QRCodeMultiReader().decodeMultiple(binaryBitmap, hints)) {
				texts.add(result.getText());
			}
		} catch (NotFoundException e) {
			CLog.d("no code in query image");
		}
		return texts;
	}

	private void deliverResults(final ArrayList<DalteNixResult> results, final long searchTimeMillis, final int requestCode) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				finishRequest();
				DalteNixSearchResponseHandler handler = getDalteNixSearchResponseHandler();
				if (handler != null) {
					handler.searchResults(results, searchTimeMillis, requestCode);
				} else {
					CLog.w("no response handler, results of request " + requestCode + " dropped");
				}
			}
		});
	}

	private void deliverFailure(final DalteNixError error, final int requestCode) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				finishRequest();
				DalteNixSearchResponseHandler handler = getDalteNixSearchResponseHandler();
				if (handler != null) {
					handler.searchFailed(error, requestCode);
				} else {
					CLog.w("no response handler, failure of request " + requestCode + " dropped");
				}
			}
		});
	}

	private void finishRequest() {
		synchronized (mLock) {
			mPendingRequests--;
		}
	}
}

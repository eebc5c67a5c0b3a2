package com.bellabex.android.core.internal.providers.loaders;

import android.net.Uri;

import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileLocations;
import com.bellabex.android.core.utils.SdkAppUtils;
import com.bellabex.android.core.utils.SdkLog;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The main resource manager class, is responsible for managing the download of resources.
 */
public final class DownloadManagerImpl implements DownloadManager {

    /**
     * Shared manager, created on the first getInstance call; the file locations passed on later
     * calls are ignored.
     */
    private static volatile DownloadManager instance;
    private static final Object LOCK = new Object();
    /**
     * Uris accepted but not yet finished. A uri leaves this set only when its download reports
     * success or failure.
     */
    private final Set<Uri> mQueue = Collections.synchronizedSet(new HashSet<Uri>());
    /**
     * Uris whose task has started on a worker thread. Together with mQueue this set refuses
     * duplicate requests for the same uri.
     */
    private final Set<Uri> mItemsBeingProcessed = Collections.synchronizedSet(new HashSet<Uri>());
    private final LoaderNetwork mNetworkLoader;
    private final ThreadPoolExecutor mDecodeThreadPool;

    /**
     * Private constructor
     * Instantiates all the components required by this class.
     */
    private DownloadManagerImpl(CiniKitFileLocations CiniKitFileLocations, boolean mock) {
        mNetworkLoader = new LoaderNetwork(CiniKitFileLocations.getCacheDirectory(), mock);
        LinkedBlockingQueue<Runnable> mDecodeWorkQueue = new LinkedBlockingQueue<>();
        // With an unbounded LinkedBlockingQueue the pool never grows past its core size of 1, so
        // downloads run one after another whatever the maximum is.
        mDecodeThreadPool = new ThreadPoolExecutor(1,
                SdkAppUtils.getNumberOfAvailableThreads(), 1L, SdkAppUtils.KEEP_ALIVE_TIME_UNIT,
                mDecodeWorkQueue);
    }

    /**
     * Refuses a null uri, or one already queued or downloading, with INVALID_REQUEST_PARAMETERS,
     * so at most one download per uri is started here.
     */
    @Override
    public void addToQueue(final Uri uri, final CiniKitObjectCallback<InputStream> masterCallback) {
        // First, check to see it is already in the queue
        final boolean accepted;
        synchronized (mQueue) {
            accepted = uri != null && !mQueue.contains(uri) && !mItemsBeingProcessed.contains(uri);
            if (accepted) {
                // Add the id to the queue
                mQueue.add(uri);
            }
        }
        if (accepted) {
            // Execute the asset task.
            mDecodeThreadPool.execute(getAssetDownloadRunnable(uri, new CiniKitObjectCallback<InputStream>() {
                @Override
                public void onFailure(BellabexError error) {
                    // The uri is removed before the caller is notified, so the callback may
                    // request the same uri again.
                    mQueue.remove(uri);
                    masterCallback.onFailure(error);
                }

                @Override
                public void onSuccess(BellabexDeliverable<InputStream> deliverable) {
                    mQueue.remove(uri);
                    masterCallback.onSuccess(deliverable);
                }
            }));
        } else {
            SdkLog.d("Object already in queue " + uri);
            // A null uri also takes this branch and gets the same error.
            masterCallback.onFailure(BellabexError.from("Object already in queue", BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
        }
    }

    /**
     * Wrapper for a resource task. Handles downloading a resource asset.
     *
     * @param uri     the uri of the asset.
     * @param callback  the client callback.
     * @return the Runnable object to hand to the thread pool.
     */
    private Runnable getAssetDownloadRunnable(final Uri uri, final CiniKitObjectCallback<InputStream> callback) {
        return new Runnable() {
            @Override
            public void run() {
                // Set the thread priority
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // Marked only once a worker runs the task; until then mQueue alone blocks
                // duplicates.
                mItemsBeingProcessed.add(uri);
                mNetworkLoader.loadAsset(uri.toString(), new CiniKitObjectCallback<InputStream>() {
                    @Override
                    public void onFailure(BellabexError error) {
                        // Cleared before the outer callback runs, so by the time the caller hears
                        // back the uri is in neither set.
                        mItemsBeingProcessed.remove(uri);
                        callback.onFailure(error);
                    }

                    @Override
                    public void onSuccess(BellabexDeliverable<InputStream> deliverable) {
                        mItemsBeingProcessed.remove(uri);
                        callback.onSuccess(deliverable);
                    }
                });
            }
        };
    }

    /**
     * Singleton constructor, get instance of the resource manager without thread interference.
     *
     * @return a new instance of the manager. (Only the first time).
     */
    public static DownloadManager getInstance(CiniKitFileLocations CiniKitFileLocations) {
        // check for instance first...
        if (null == instance) {
            // lock for combo thread safety and performance
            synchronized (LOCK) {
                // check again just in case during wait period
                if (null == instance) {
                    // The shared instance is always built with mock off.
                    instance = new DownloadManagerImpl(CiniKitFileLocations, false);
                }
            }
        }
        return instance;
    }
}

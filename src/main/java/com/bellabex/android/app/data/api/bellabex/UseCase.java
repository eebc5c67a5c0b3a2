package com.bellabex.android.app.data.api.bellabex;

import android.os.Handler;
import android.os.Looper;

import com.bellabex.android.core.BellabexSdk;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * One call of the app's own API. {@link #perform()} runs the synchronous Retrofit call;
 * {@link #performAndObserve()} wraps it in an Observable that runs it on the io scheduler and
 * delivers the single result (or the error) on the main thread, so subscribers may touch views.
 *
 * @param <T> response type
 */
public abstract class UseCase<T> {

    /**
     * Posts every action to the main looper.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    /**
     * Runs the request on the calling thread and returns its response. Network and conversion
     * failures are thrown as RetrofitError.
     */
    protected abstract T perform();

    /**
     * Nothing is sent until subscription, and every subscription sends the request again.
     */
    public Observable<T> performAndObserve() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return perform();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD);
    }

    /**
     * The locale the SDK sends with its own queries, e.g. "en_GB".
     */
    protected String getLocale() {
        return BellabexSdk.getConfig().getAppConfig().getDefaultLocale();
    }

    /**
     * The application id the SDK currently holds; null before one was issued.
     */
    protected String getAppId() {
        return BellabexSdk.getCurrentApplicationId();
    }
}

/*
 * Holds weakly referenced action callbacks and fans each internal event out to them. process
 * converts the event into actions, then offers every action to the processor once per live
 * callback. A single lock guards the callback set, so registration, removal and dispatch never run
 * at the same time on different threads.
 */
package com.bellabex.android.core.event;

import com.bellabex.android.core.event.actionresolving.CiniKitActionProcessor;
import com.bellabex.android.core.event.actionresolving.actions.CiniKitEventAction;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CiniKitEventManager {

    /**
     * Weak references let a callback be garbage collected without removal. WeakReference keeps
     * identity equality, so adding the same callback twice stores two entries and it receives each
     * action twice.
     */
    private final Set<WeakReference<CiniKitActionCallback>> mCallbacks = new HashSet<WeakReference<CiniKitActionCallback>>();

    private final Object mLock = new Object();

    private final CiniKitActionProcessor mProcessor;

    public CiniKitEventManager(CiniKitActionProcessor processor) {
        mProcessor = processor;
    }

    /**
     * This method adds a CiniKitActionCallback.
     * Do remember:
     * - To use unique instance for each callback if you add more than one
     * - To call removeCallback for safety O;) Or iterate the Set to filter out released weak references
     *
     * @param ciniKitActionCallBack the callback to add; null is ignored
     */
    public void addCallback(CiniKitActionCallback ciniKitActionCallBack) {
        if (ciniKitActionCallBack != null) {
            synchronized (mLock) {
                mCallbacks.add(new WeakReference<CiniKitActionCallback>(ciniKitActionCallBack));
            }
        }
    }

    public void removeCallback(CiniKitActionCallback ciniKitActionCallback) {
        if (ciniKitActionCallback != null) {
            synchronized (mLock) {
                Iterator<WeakReference<CiniKitActionCallback>> iterator = mCallbacks.iterator();
                while (iterator.hasNext()) {
                    // Compares against the referent, so every entry pointing at this callback is
                    // removed; collected entries return null and never match.
                    if (ciniKitActionCallback.equals(iterator.next().get())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void process(CiniKitInternalEvent ciniKitInternalEvent) {
        List<CiniKitEventAction> actionList = CiniKitEventCreationDelegator
                .createActionList(ciniKitInternalEvent);
        synchronized (mLock) {
            for (WeakReference<CiniKitActionCallback> callbackRef
                    : new ArrayList<WeakReference<CiniKitActionCallback>>(mCallbacks)) {
                // Collected callbacks return null and are skipped.
                final CiniKitActionCallback callback = callbackRef.get();
                if (callback != null) {
                    for (CiniKitEventAction action : actionList) {
                        mProcessor.handle(action, callback);
                    }
                }
            }
        }
    }
}

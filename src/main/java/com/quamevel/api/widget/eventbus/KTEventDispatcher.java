/*
 * Delivers one event to each subscription in a list, choosing how to run each call from its thread
 * mode. ASYNC calls go to an executor, MAIN calls to the main-thread handler, and POST calls run
 * directly on the caller's thread. The three handlers are shared singletons that keep no per-call
 * state.
 */
package com.quamevel.api.widget.eventbus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KTEventDispatcher {
    public static final KTEventDispatcher INSTANCE = new KTEventDispatcher();
    public static final AsyncEventHandler asyncHandler = new AsyncEventHandler();
    public static final MainEventHandler mainHandler = new MainEventHandler();
    public static final PostEventHandler postHandler = new PostEventHandler();

    public final EventHandler handlerFor(KTThreadMode kTThreadMode) {
        switch (kTThreadMode) {
            case ASYNC:
                return asyncHandler;
            case MAIN:
                return mainHandler;
            case POST:
                return postHandler;
            default:
                // Reached only for a thread mode not covered by the cases above.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void dispatchEvent(Object obj, CopyOnWriteArrayList<KTSubscription> copyOnWriteArrayList) {
        if (obj == null) {
            Intrinsics.throwJavaNpe("event");
            throw null;
        } else if (copyOnWriteArrayList != null) {
            // A CopyOnWriteArrayList iterator walks a snapshot, so subscriptions added or removed
            // during dispatch do not affect this pass and raise no
            // ConcurrentModificationException.
            Iterator it = copyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                KTSubscription kTSubscription = (KTSubscription) it.next();
                kTSubscription.getSubscriber();
                // A POST subscription finishes before the next one in the list is reached, while
                // ASYNC and MAIN calls are only queued here.
                INSTANCE.handlerFor(kTSubscription.getThreadMode()).handleEvent(kTSubscription, obj);
            }
        } else {
            Intrinsics.throwJavaNpe("list");
            throw null;
        }
    }
}

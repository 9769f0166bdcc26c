/*
 * Calls the subscription directly on the dispatching thread, so the subscriber finishes before
 * handleEvent returns; a null subscription or event throws a NullPointerException instead.
 */
package com.quamevel.api.widget.eventbus;

import kotlin.jvm.internal.Intrinsics;

public final class PostEventHandler implements EventHandler {
    public PostEventHandler() {
    }

    @Override
    public void handleEvent(KTSubscription kTSubscription, Object obj) {
        if (kTSubscription == null) {
            Intrinsics.throwJavaNpe("subscription");
            throw null;
        } else if (obj != null) {
            kTSubscription.invoke$ktapi_release(obj);
        } else {
            Intrinsics.throwJavaNpe("event");
            throw null;
        }
    }
}

/*
 * Runs each subscription call on the executor from Api.Companion, so handleEvent returns before
 * the subscriber runs; a null subscription or event throws a NullPointerException first.
 */
package com.quamevel.api.widget.eventbus;

import app.core.Api;

import kotlin.jvm.internal.Intrinsics;

public final class AsyncEventHandler implements EventHandler {
    public AsyncEventHandler() {
    }

    @Override
    public void handleEvent(KTSubscription kTSubscription, Object obj) {
        if (kTSubscription == null) {
            Intrinsics.throwJavaNpe("subscription");
            throw null;
        } else if (obj != null) {
            Api.Companion.getExecutor().execute(() -> kTSubscription.invoke$ktapi_release(obj));
        } else {
            Intrinsics.throwJavaNpe("event");
            throw null;
        }
    }
}

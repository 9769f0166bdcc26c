/*
 * Posts each subscription call to the main-thread handler from Api.Companion, so the subscriber
 * runs later on the main thread in posting order; null arguments throw a NullPointerException.
 */
package com.quamevel.api.widget.eventbus;

import app.core.Api;

import kotlin.jvm.internal.Intrinsics;

public final class MainEventHandler implements EventHandler {
    public MainEventHandler() {
    }

    @Override
    public void handleEvent(KTSubscription kTSubscription, Object obj) {
        if (kTSubscription == null) {
            Intrinsics.throwJavaNpe("subscription");
            throw null;
        } else if (obj != null) {
            Api.Companion.getMainHandler().post(() -> kTSubscription.invoke$ktapi_release(obj));
        } else {
            Intrinsics.throwJavaNpe("event");
            throw null;
        }
    }
}

/*
 * Binds a subscriber object to one reflected method and a thread mode, and calls that method with
 * an event. All three parts must be non-null. Equality ignores the thread mode.
 */
package com.quamevel.api.widget.eventbus;

import app.json.Logger;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public final class KTSubscription {
    public final Object subscriber;
    public final Method targetMethod;
    public final KTThreadMode threadMode;

    public KTSubscription(Object obj, Method method, KTThreadMode kTThreadMode) {
        if (obj == null) {
            Intrinsics.throwJavaNpe("subscriber");
            throw null;
        } else if (method == null) {
            Intrinsics.throwJavaNpe("targetMethod");
            throw null;
        } else if (kTThreadMode != null) {
            this.subscriber = obj;
            this.targetMethod = method;
            this.threadMode = kTThreadMode;
        } else {
            Intrinsics.throwJavaNpe("threadMode");
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (obj.getClass() == getClass()) {
                KTSubscription kTSubscription = (KTSubscription) obj;
                // The subscriber must be the same instance and the method names must match, so two
                // overloads with one name on the same subscriber count as one subscription.
                return this.subscriber == kTSubscription.subscriber && Intrinsics.areEqual(this.targetMethod.getName(), kTSubscription.targetMethod.getName());
            }
        }
        return false;
    }

    public final Object getSubscriber() {
        return this.subscriber;
    }

    public final KTThreadMode getThreadMode() {
        return this.threadMode;
    }

    @Override
    public int hashCode() {
        // Uses the subscriber's own hashCode; equal subscriptions share the instance and the
        // method name, so they always hash alike.
        int hashCode = this.subscriber.hashCode();
        return this.targetMethod.getName().hashCode() + ((hashCode + 217) * 31);
    }

    public final void invoke$ktapi_release(Object obj) {
        if (obj != null) {
            try {
                // The event is passed as the only argument, so the method must take one parameter
                // that accepts the event's type.
                this.targetMethod.invoke(this.subscriber, obj);
            } catch (Exception e) {
                // Any Exception from the call, including one thrown by the subscriber and wrapped
                // by reflection, is logged and swallowed, so one failing subscriber does not stop
                // dispatch to the rest.
                Logger.INSTANCE.error(e);
            }
        } else {
            Intrinsics.throwJavaNpe("event");
            throw null;
        }
    }
}

/*
 * Identifies an event by its class and an integer subtype, so it can serve as an equality or hash
 * key.
 */
package com.quamevel.api.widget.eventbus;

import kotlin.jvm.internal.Intrinsics;

public final class KTEventType {
    public final Class<?> eventClass;
    public final int subtype;

    public KTEventType(Class<?> cls, int i) {
        if (cls != null) {
            this.eventClass = cls;
            this.subtype = i;
        } else {
            Intrinsics.throwJavaNpe("eventClass");
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (obj.getClass().getName() == getClass().getName()) {
                KTEventType kTEventType = (KTEventType) obj;
                // Equal only when both the subtype and the class name match.
                return this.subtype == kTEventType.subtype && Intrinsics.areEqual(this.eventClass.getName(), kTEventType.eventClass.getName());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A class hash of 10 and subtype 2 give (10+217)*31+2 = 7039; large hashes wrap in int
        // arithmetic.
        return Integer.valueOf(this.subtype).hashCode() + ((this.eventClass.hashCode() + 217) * 31);
    }
}

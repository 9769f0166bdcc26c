/*
 * Event passed over the event bus, carrying a required EventCode with an optional message and
 * payload. Equality and hashing cover all three fields.
 */
package app.model;

import app.settings.AppConfig.EventCode;

import kotlin.jvm.internal.Intrinsics;

public final class EventInfo {
    /**
     * Only code is checked. A null code throws before any field is set, while msg and obj may be
     * null.
     */
    public EventInfo(EventCode code, String msg, Object obj) {
        if (code == null) {
            Intrinsics.throwJavaNpe("code");
            throw null;
        }

        this.code = code;
        this.message = msg;
        this.payload = obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EventInfo) {
                EventInfo other = (EventInfo) o;
                if (Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.payload, other.payload)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        EventCode code = this.code;
        int codeHash = code != null ? code.hashCode() : 0;
        String message = this.message;
        int messageHash = message != null ? message.hashCode() : 0;
        Object payload = this.payload;
        int payloadHash = payload != null ? payload.hashCode() : 0;
        // Nulls count as 0 in the hash. For example, a code hash of 5 with null message and
        // payload gives (5*31+0)*31+0 = 4805.
        return (codeHash * 31 + messageHash) * 31 + payloadHash;
    }

    @Override
    public String toString() {
        EventCode code = this.code;
        String msg = this.message;
        return "KTEventInfo(code=" + code + ", msg=" + msg + ", obj=" + this.payload + ")";
    }

    /**
     * The fields are public and mutable, so changing one after the event is used as a hash key
     * changes its hashCode.
     */
    public EventCode code;
    public String message;
    public Object payload;

}

/*
 * Computes a request id from the url hash and the current millisecond within the second. For
 * example, url hash 10 at a time ending in 250 ms gives 10 * 31 + 250 = 560; int arithmetic may
 * wrap, and ids can repeat.
 */
package app.http;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequestIdGenerator extends Lambda implements Function0 {
    public final Request request;

    @Override
    public Object invoke() {
        String url = request.url;
        if (url == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        int urlHash = url.hashCode(), timeHash = (int) (System.currentTimeMillis() % 1000);
        return urlHash * 31 + timeHash;
    }

    public RequestIdGenerator(Request request) {
        super(0);
        this.request = request;
    }
}

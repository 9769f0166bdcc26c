/*
 * Carries the Google trend titles back to their request. run() passes them to the request's
 * callback on the thread that runs this Runnable.
 */
package app.search.remote;

import java.util.ArrayList;

/**
 * Google搜索趋势返回结果
 */
public final class GoogleTrendsDelivery implements Runnable {

    public final GoogleTrendsRequest request;
    public final ArrayList<String> words;

    public GoogleTrendsDelivery(GoogleTrendsRequest request, ArrayList<String> words) {
        this.request = request;
        this.words = words;
    }

    @Override
    public final void run() {
        request.callback.invoke(words);
    }
}

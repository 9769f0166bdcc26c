/*
 * Carries up to 100 Baidu trend keywords back to their request. run() passes them to the request's
 * callback on the thread that runs this Runnable.
 */
package app.search.remote;

import java.util.ArrayList;

/**
 * 百度搜索趋势返回结果
 */
public final class BaiduTrendsDelivery implements Runnable {

    public final BaiduTrendsRequest request;
    public final ArrayList<String> words;

    public BaiduTrendsDelivery(BaiduTrendsRequest request, ArrayList<String> words) {
        this.request = request;
        this.words = words;
    }

    @Override
    public final void run() {
        request.callback.invoke(words);
    }
}

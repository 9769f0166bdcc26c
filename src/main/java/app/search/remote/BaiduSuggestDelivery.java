/*
 * Carries a parsed Baidu suggestion list back to its request. run() passes the stored words to the
 * request's callback, on whatever thread executes this Runnable.
 */
package app.search.remote;

import java.util.ArrayList;

/**
 * 百度suggest返回的结果
 */
public final class BaiduSuggestDelivery implements Runnable {

    public final BaiduSuggestRequest request;
    public final ArrayList<String> words;

    public BaiduSuggestDelivery(BaiduSuggestRequest request, ArrayList<String> words) {
        this.request = request;
        this.words = words;
    }

    @Override
    public final void run() {
        request.callback.invoke(words);
    }
}

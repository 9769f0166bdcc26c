/*
 * Carries a parsed Google suggestion list back to its request. run() calls the request's callback
 * with the stored words on the thread that runs it.
 */
package app.search.remote;

import java.util.ArrayList;

/**
 * Google suggest 返回的结果
 */
public final class GoogleSuggestDelivery implements Runnable {

    public final GoogleSuggestRequest request;
    public final ArrayList<String> words;

    public GoogleSuggestDelivery(GoogleSuggestRequest request, ArrayList<String> words) {
        this.request = request;
        this.words = words;
    }

    @Override
    public final void run() {
        request.callback.invoke(words);
    }
}

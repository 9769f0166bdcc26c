/*
 * Builds and sends search suggestion requests for a typed keyword, choosing a Baidu or Google
 * endpoint from isInChina(). A matching request object parses each response and posts the result
 * to the callback. endpoint() rewrites any endpoint URL used by both suggestions and trends when
 * the base-URL system property is set.
 */
package app.search.remote;

import android.net.Uri;

import app.browser.util.BrowserUtils;
import app.http.HttpClient;
import app.http.Request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class SuggestionsKt {

    /**
     * Setting: the system property "app.search.remote.base" (e.g. "http://127.0.0.1:8080") stands
     * in for the scheme and host of the suggestion and hot-word endpoints; unset, they stay as written.
     */
    public static String endpoint(String url) {
        String base = System.getProperty("app.search.remote.base");
        return base == null ? url : base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /**
     * 获取搜索建议, 如果为空就返回空集合
     */
    public static final void fetchSuggestions(String keyWords, Function1<? super ArrayList<String>, Unit> callback) {

        // Each call first passes the same "input_suggestion" tag that every new suggestion request
        // carries to cancelRequests.
        HttpClient.INSTANCE.cancelRequests((Object) "input_suggestion");

        if (keyWords.isEmpty()) {
            // An empty keyword sends no request. The callback is called immediately with an empty
            // list on the caller's thread.
            callback.invoke(new ArrayList<String>());
        } else {
            if (BrowserUtils.Companion.isInChina()) {
                HttpClient httpClient = HttpClient.INSTANCE;
                // The Baidu branch asks for raw bytes, because BaiduSuggestRequest decodes them as
                // GBK itself.
                Request<byte[]> request = new Request<byte[]>(byte[].class);

                request.url = endpoint(String.format("http://suggestion.baidu.com/su?wd=%s&json=1", Uri.encode(keyWords)));
                // With deliverOnMainThread set to false, the request objects post results through
                // Api's handler themselves.
                request.deliverOnMainThread = false;
                request.tag = "input_suggestion";
                request.callback = new BaiduSuggestRequest(request, keyWords, callback);

                httpClient.execute(request);
            } else {
                HttpClient httpClient = HttpClient.INSTANCE;
                Request<String> request = new Request<String>(String.class);

                // The keyword is escaped with Uri.encode before it is placed in the query string.
                // The Google branch receives the body as a String.
                request.url = endpoint(String.format("https://www.google.com/complete/search?client=android&q=%s", Uri.encode(keyWords)));
                request.deliverOnMainThread = false;
                request.tag = "input_suggestion";
                request.callback = new GoogleSuggestRequest(request, keyWords, callback);

                httpClient.execute(request);
            }
        }
    }
}

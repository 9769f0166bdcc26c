/*
 * Handles the HTTP response to the Baidu hot-word request. For states 0 and 1, the JSON string is
 * read from result.topwords, at most 100 "keyword" values are collected, and they are posted
 * through BaiduTrendsDelivery to Api's handler. States 2 and 3 only log an event, and other states
 * do nothing.
 */
package app.search.remote;

import app.core.Api;
import app.http.Request;
import app.support.StatsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百度的热搜趋势
 */
public final class BaiduTrendsRequest extends Lambda<Unit> implements Function2<Integer, String, Unit> {

    public final Request request;
    /**
     * Called with the keyword list only after a state 0 or 1 response has parsed without error.
     */
    public final Function1<? super ArrayList<String>, Unit> callback;

    public BaiduTrendsRequest(Request request, Function1<? super ArrayList<String>, Unit> callback) {
        super(2);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer state, String result) {
        try {
            switch (state) {
                // States 0 and 1 share one path, unlike the suggestion handlers, which parse only
                // on state 0.
                case 0:
                case 1:
                    JSONObject jsObject = new JSONObject(result).getJSONObject("result");
                    JSONArray trends = jsObject.getJSONArray("topwords");

                    // 只取前100条
                    ArrayList<String> words = new ArrayList<>();
                    // The bound is the smaller of 100 and the array size. For example, 250 entries
                    // yield 100 words, while 30 yield 30. Each entry must be an object with a
                    // "keyword" field, or the getter throws.
                    for (int i = 0, length = Math.min(100, trends.length()); i < length; i++) {
                        words.add(trends.getJSONObject(i).getString("keyword"));
                    }

                    Api.Companion.getHandler().post(new BaiduTrendsDelivery(this, words));

                    StatsKt.logEvent("api_trends_baidu_success");
                    break;
                case 2:
                    StatsKt.logEvent("api_trends_baidu_server_failed");
                    break;
                case 3:
                    StatsKt.logEvent("api_trends_baidu_handle_error");
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // A missing "result" or "topwords" field, or malformed JSON, is rethrown unchanged,
            // and the callback is then skipped.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

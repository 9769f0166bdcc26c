/*
 * Handles the HTTP response to a Baidu suggestion query. HttpClient calls invoke with a state code
 * and the raw body. For state 0, the body is decoded, its "s" array is extracted, and a
 * BaiduSuggestDelivery is posted to Api's handler so the callback runs there. States 2 and 3 only
 * log an event, and any other state does nothing. The callback is called only for state 0.
 */
package app.search.remote;

import app.core.Api;
import app.http.Request;
import app.support.StatsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百度suggest
 */
public final class BaiduSuggestRequest extends Lambda<Unit> implements Function2<Integer, byte[], Unit> {

    public final Request request;
    /**
     * Receives the suggestion list through BaiduSuggestDelivery on Api's handler, not on the
     * thread that calls invoke.
     */
    public final Function1<? super ArrayList<String>, Unit> callback;

    public BaiduSuggestRequest(Request request, String keyWords, Function1<? super ArrayList<String>, Unit> callback) {
        super(2);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer state, byte[] result) {
        try {
            switch (state) {
                case 0:
                    // The body arrives as raw bytes and must be decoded as GBK before the brackets
                    // can be located or the JSON parsed.
                    Charset charset = Charset.forName("GBK");
                    String jsonBody = new String(result, charset);

                    // 返回的形式是  baidu.sug(json)  拿到合法json
                    jsonBody = jsonBody.substring(jsonBody.indexOf('(') + 1, jsonBody.lastIndexOf(')'));

                    // The text kept is everything between the first '(' and the last ')'. For
                    // example, window.baidu.sug({q:"ab",s:["abc","abd"]}); yields an object whose
                    // "s" array becomes [abc, abd]. A body with no closing ')' makes substring
                    // throw.
                    JSONArray suggestions = new JSONObject(jsonBody).getJSONArray("s");

                    ArrayList<String> sWords = new ArrayList<>();
                    for (int i = 0, length = suggestions.length(); i < length; i++) {
                        sWords.add(suggestions.getString(i));
                    }

                    // Delivery is posted rather than called directly, because the request sets
                    // deliverOnMainThread to false and invoke runs on whatever thread HttpClient
                    // uses.
                    Api.Companion.getHandler().post(new BaiduSuggestDelivery(this, sWords));

                    StatsKt.logEvent("api_suggest_baidu_success");
                    break;
                case 2:
                    StatsKt.logEvent("api_suggest_baidu_server_failed");
                    break;
                case 3:
                    StatsKt.logEvent("api_suggest_baidu_handle_error");
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // Any exception from decoding or parsing, checked or unchecked, leaves invoke
            // unchanged through sneakyThrow. In that case no success event is logged and the
            // callback is not called.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original Throwable object. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

/*
 * Handles the HTTP response to a Google suggestion query. For state 0, it parses the JSON array
 * body, collects strings from every nested array, and posts them through GoogleSuggestDelivery to
 * Api's handler. States 2 and 3 only log an event. Exceptions pass back to the caller unchanged
 * through sneakyThrow, and the callback runs only after a successful parse.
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

/**
 * Google suggest
 */
public final class GoogleSuggestRequest extends Lambda<Unit> implements Function2<Integer, String, Unit> {

    public final Request request;
    public final Function1<? super ArrayList<String>, Unit> callback;

    public GoogleSuggestRequest(Request request, String keyWords, Function1<? super ArrayList<String>, Unit> callback) {
        super(2);
        this.request = request;
        this.callback = callback;
    }

    // String response 格式:  ["keyword", ["suggest1","suggest2"...]]
    @Override
    public Unit invoke(Integer state, String jsonSuggestions) {
        try {
            switch (state) {
                case 0:
                    // The top level must be a JSON array, or the constructor throws.
                    JSONArray mArray = new JSONArray(jsonSuggestions);
                    ArrayList<String> sWords = new ArrayList<>();
                    for (int i = 0, length = mArray.length(); i < length; i++) {
                        Object item = mArray.get(i);
                        // Only nested arrays contribute words, so the echoed keyword string at
                        // index 0 is skipped. Every nested array is read, not just the first one.
                        if (item instanceof JSONArray) {
                            JSONArray subArray = (JSONArray) item;
                            for (int m = 0, mLength = subArray.length(); m < mLength; m++) {
                                // An empty string ends the scan of its own nested array only. For
                                // example, ["ab",["abc","","abd"]] yields [abc], because abd comes
                                // after the empty entry.
                                if (subArray.getString(m).isEmpty()) {
                                    break;
                                }
                                sWords.add(subArray.getString(m));
                            }
                        }
                    }
                    // Because request.deliverOnMainThread is false, delivery is handed to Api's
                    // handler here instead of running on the HttpClient thread.
                    Api.Companion.getHandler().post(new GoogleSuggestDelivery(this, sWords));

                    StatsKt.logEvent("api_suggest_google_success");
                    break;
                case 2:
                    StatsKt.logEvent("api_suggest_google_server_failed");
                    break;
                case 3:
                    StatsKt.logEvent("api_suggest_google_handle_error");
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // A parse failure propagates unchanged, without logging success and without calling
            // the callback.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

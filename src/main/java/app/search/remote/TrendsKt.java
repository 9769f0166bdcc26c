/*
 * Fetches hot search keywords. When isInChina() is true, a cached request goes to the Baidu
 * hot-spot endpoint. Otherwise, the configuration's MCC selects a carrierNames entry for the
 * Google trends feed. Each branch attaches a request object that parses the response and posts the
 * keywords to the callback.
 */
package app.search.remote;

import app.browser.util.BrowserUtils;
import app.core.Api;
import app.http.HttpClient;
import app.http.Request;
import app.settings.AppConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

/**
 * 获取搜索趋势
 */
public final class TrendsKt {

    /**
     * isInChina() 为 true 时取百度搜索趋势
     * 否则取谷歌搜索趋势
     */
    public static final void fetchTrends(Function1<? super ArrayList<String>, Unit> callback) {

        if (BrowserUtils.Companion.isInChina()) {
            HttpClient httpClient = HttpClient.INSTANCE;
            Request<String> request = new Request<String>(String.class);

            request.url = SuggestionsKt.endpoint("http://top.baidu.com/mobile_v2/buzz/hotspot");
            // Trend requests set useCache to true, while the suggestion requests in SuggestionsKt
            // leave it unset.
            request.useCache = true;
            request.deliverOnMainThread = false;
            request.callback = new BaiduTrendsRequest(request, callback);

            httpClient.execute(request);
        } else {
            Ref.IntRef mccRef = new Ref.IntRef();
            // The MCC is read from the current resources configuration of Api's context.
            mccRef.element = Api.Companion.getContext().getResources().getConfiguration().mcc;
            if (mccRef.element == 0 || AppConfig.carrierNames.get(mccRef.element) == null) {
                // When the MCC is 0, or has no entry in carrierNames, it is replaced by 310 so the
                // feed URL gets a non-null pn value.
                mccRef.element = 310; /*default*/
            }
            HttpClient httpClient = HttpClient.INSTANCE;
            Request<String> request = new Request<String>(String.class);

            // The pn query value is the carrierNames entry for the chosen MCC, inserted without
            // further encoding.
            request.url = SuggestionsKt.endpoint(String.format("https://trends.google.com/trends/hottrends/atom/feed?pn=%s", AppConfig.carrierNames.get(mccRef.element)));
            request.useCache = true;
            request.deliverOnMainThread = false;
            request.callback = new GoogleTrendsRequest(request, mccRef, callback);

            httpClient.execute(request);
        }
    }
}

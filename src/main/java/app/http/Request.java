/*
 * Describes one HTTP request: url and base url, headers and params, cache and retry settings, a
 * tag for group cancellation, an optional connection hook, the response type to convert into and
 * the callback that receives a result code and value. The id is computed lazily from the url on
 * the first getId call and stays fixed afterwards. cancel marks the request, reports code 4 with
 * no value and drops the callback.
 */
package app.http;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.net.HttpURLConnection;
import java.util.Map;

@SuppressWarnings("unchecked")
public class Request<T extends Object> {
    public static final KProperty[] delegatedProperties;
    public final Lazy idLazy;
    public final Class<T> responseType;
    public boolean useCache;
    public boolean cacheable;
    public boolean deliverOnMainThread;
    public boolean canceled;
    public int retryCount;
    public String url;
    public String baseUrl;
    public Map<String, String> headers;
    public Map<String, String> params;
    public Function2<? super Integer, ? super T, Unit> callback;
    public Object tag;
    public Function2<? super HttpURLConnection, ? super Map<String, String>, Boolean> connectionHook;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl idProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Request.class), "_id", "get_id$ktapi_release()I");
        properties[0] = Reflection.property1(idProperty);
        delegatedProperties = properties;
    }

    /**
     * canceled is set before the callback runs, so any later invokeCallback skips this request.
     * The callback is cleared afterwards, so it cannot be reached again.
     */
    public final void cancel() {
        canceled = true;
        Function2<? super Integer, ? super T, Unit> function2 = (Function2) this.callback;
        if (function2 != null) {
            Unit unit = (Unit) function2.invoke(4, null);
        }
        this.callback = null;
    }

    /**
     * The first call runs RequestIdGenerator and caches its value, so url must be set beforehand;
     * a later url change leaves the id unchanged.
     */
    public final int getId() {
        Lazy lazy = (Lazy) this.idLazy;
        KProperty p = delegatedProperties[0];
        Number number = (Number) lazy.getValue();

        return number.intValue();
    }
    public String getBaseUrl() {
        return baseUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final boolean isUseCache() {
        return useCache;
    }

    public final boolean isCacheable() {
        return cacheable;
    }

    public final boolean isCanceled() {
        return canceled;
    }

    public final Function2<HttpURLConnection, Map<String, String>, Boolean> getConnectionHook() {
        return (Function2) this.connectionHook;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final Function2<Integer, T, Unit> getCallback() {
        return (Function2) this.callback;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public Request(Class<T> cls) {
        if (cls == null) {
            Intrinsics.throwJavaNpe("cls");
            throw null;
        } else {
            responseType = cls;
            idLazy = LazyKt.lazy((Function0) (new RequestIdGenerator(this)));
        }

    }


}

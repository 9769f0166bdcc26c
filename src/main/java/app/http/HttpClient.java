/*
 * Dispatches HTTP requests and their results. enqueue records each request in the shared queue and
 * submits a RequestWorker to the Api executor. deliverResponse converts raw response bytes into
 * the request's response type, then either calls the callback directly or posts a CallbackRunnable
 * to the main-thread handler; both paths end in invokeCallback, which skips canceled requests.
 * cancelRequests cancels queued requests by tag. Helpers build a browser-style user agent, map
 * URLs to cache files and install a custom TLS socket factory and hostname verifier on HTTPS
 * connections.
 */
package app.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.core.Api;
import app.json.JsonUtils;
import app.json.Logger;
import app.util.FileUtil;
import app.util.HashUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class HttpClient {
    /**
     * The default socket layer timeouts
     */
    public static final int timeoutMs = 15000;
    public static String tag = "KTHttpClient";

    public static final String[] passThroughHeaders = new String[]{
            "Content-Type",
            "Content-Disposition",
            "Content-Length",
            "Content-Range",
            "Accept-Ranges",
            "Location",
            "ETag",
            "If-Match",};

    /**
     * Http client instance
     */
    public static final HttpClient instance = new HttpClient();
    public static final HttpClient INSTANCE = instance;

    /**
     * Request queue
     */
    public static final CopyOnWriteArrayList<Request<?>> requests = new CopyOnWriteArrayList<>();

    /**
     * Main-thread handler used to deliver results
     */
    public static Handler mainHandler = new ResponseHandler(Looper.getMainLooper());

    /**
     * @return the default user agent string
     */
    public final String buildUserAgent() {
        // Fills the template's %s with release; language-country; model Build/id. For example,
        // release 9, locale en_US, model M1 and build id B1 give 9; en-us; M1 Build/B1. An empty
        // release becomes 1.0, and the model appears only when the codename is REL.
        Locale defaultLocale = Locale.getDefault();
        StringBuffer userAgentBuffer = new StringBuffer();
        String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            userAgentBuffer.append(version);
        } else {
            userAgentBuffer.append("1.0");
        }
        userAgentBuffer.append("; ");
        String language = defaultLocale.getLanguage();
        if (language != null) {
            userAgentBuffer.append(language.toLowerCase());
            String country = defaultLocale.getCountry();
            if (country != null) {
                userAgentBuffer.append("-").append(country.toLowerCase());
            }
        } else {
            userAgentBuffer.append("en");
        }
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                userAgentBuffer.append("; ").append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            userAgentBuffer.append(" Build/").append(id);
        }
        return String.format("Mozilla/5.0 (Linux; Android %s;) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.91 Mobile Safari/537.36",
        new Object[]{userAgentBuffer.toString()});
    }

    public final File cacheFileFor(String url) {
        // Each URL maps to one file, named by its hash, inside the app's http_cache directory,
        // which is created on first use; the file itself is neither created nor checked here.
        File cacheDir = FileUtil.getAppFile(new String[]{"http_cache"});
        if (cacheDir == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        String[] names = new String[1];
        String hashed = HashUtil.INSTANCE.hash(url);
        if (hashed == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        names[0] = hashed;
        return FileUtil.getChildFile(cacheDir, names);
    }

    public final void applySystemTrust(HttpsURLConnection urlConnection) {
        // TrustAllHostnameVerifier and TrustAllManager both defer to the platform's default
        // checks. If the TLS context cannot be built, the error is logged and the connection keeps
        // its previous socket factory, while the new verifier stays set.
        urlConnection.setHostnameVerifier(TrustAllHostnameVerifier.instance);
        TrustManager[] trustAllCerts = {new TrustAllManager()};
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            Intrinsics.checkExpressionValueIsNotNull(sc, "sc");
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            Logger.INSTANCE.error(tag, e);
        }
    }

    public final <T> void enqueue(Request<T> request) {
        // Null and already queued requests are ignored; Request does not override equals, so only
        // the same object counts as queued. A null url throws before anything is queued. Adding
        // the request before submitting the worker lets cancelRequests reach it while the worker
        // runs.
        if (request == null || requests.contains(request)) {
            return;
        }
        String url = request.url;
        if (url == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Logger.INSTANCE.info(tag, "http url=" + url);
        requests.add(request);
        Api.Companion.getExecutor().execute(new RequestWorker(request));
    }

    public final <T> void execute(Request<T> request) {
        // Not synchronous: the request is queued and run on the executor exactly as with enqueue.
        enqueue(request);
    }

    public final void cancelRequests(Object tag) {
        // A null tag matches every request. Each match is canceled, which reports code 4 to its
        // callback, and then removed; the copy-on-write list iterates over a snapshot, so removing
        // inside the loop is allowed.
        for (Request<?> request : requests) {
            if (request != null && (tag == null || Intrinsics.areEqual(tag, request.tag)))
                { request.cancel(); requests.remove(request); }
        }
    }

    public final <T> void deliverResponse(Request<T> request, int resultCode, byte[] result) {
        // Nothing is delivered for a null result with code 1, when there is no main handler, or
        // when the request has no callback.
        if (result == null && resultCode == 1) {
            return;
        }
        if (mainHandler != null) {
            if (request == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (request.callback != null) {
                // Drops any pending handler messages keyed by this request's id before delivering.
                mainHandler.removeMessages(request.getId());
                Object value = result;
                // A byte[] response passes through unchanged, and a String response is decoded as
                // UTF-8, with null staying null. Any other type is decoded as UTF-8 JSON, printed
                // in non-release builds and parsed by JsonUtils, so it needs a non-null result.
                if (!Intrinsics.areEqual(byte[].class, request.responseType)) {
                    if (Intrinsics.areEqual(String.class, request.responseType)) {
                        if (result != null) {
                            value = new String(result, Charsets.UTF_8);
                        }
                    } else {
                        if (result == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        String jsonString = new String(result, Charsets.UTF_8);
                        final String tag = HttpClient.tag;
                        if (tag == null) {
                            Intrinsics.throwJavaNpe("tag");
                            throw null;
                        }
                        if (!Api.Companion.isRelease()) {
                            Logger.Json jsonLogger = Logger.Json.INSTANCE;
                            String str = Api.Companion.getLogSeparator();
                            Logger.Json.printJson(new StringBuilder().append(str).append(' ').append(Api.Companion.isLogToConsole() ? Logger.getCallerLocation() : tag).append(' ').append(str).toString(), jsonString, "");
                        }
                        value = JsonUtils.INSTANCE.fromJson(jsonString, request.responseType);
                    }
                }

                // When set, the callback runs later on the main looper, and a cancel in the
                // meantime makes invokeCallback skip it; otherwise it runs on the calling thread.
                if (request.deliverOnMainThread) {
                    Handler handler = mainHandler;
                    if (handler == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    handler.post(new CallbackRunnable(request, resultCode, value));
                } else
                    invokeCallback(request, resultCode, (T) value);
            }

        }
    }

    public final <T> void invokeCallback(Request<T> request, int resultCode, T result) {
        // If the callback throws, the exception is logged and the callback is called once more
        // with code 3 and a null result; anything that second call throws propagates.
        if (request.canceled) {
            return;
        }
        try {
            Function2<? super Integer, ? super T, Unit> function2 = request.callback;
            if (function2 != null) {
                function2.invoke(resultCode, result);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            Logger.INSTANCE.error(tag, e);

            Function2<? super Integer, ? super T, Unit> function2 = request.callback;
            if (function2 != null) {
                function2.invoke(3, null);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}

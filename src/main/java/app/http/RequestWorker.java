/*
 * Handles one request from start to finish. It checks the cache, runs up to retryCount + 1 network
 * attempts through fetch, and may write the body to the cache file. It then calls deliverResponse
 * exactly once and removes the request from HttpClient.requests. The delivered flag keeps an
 * exception thrown inside deliverResponse from causing a second, failed answer.
 */
package app.http;

import app.json.Logger;
import app.util.FileUtil;
import app.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs one queued request on the executor. With useCache and a cache file it answers from the
 * file (code 1); otherwise it fetches the url, trying retryCount more times on failure, and answers
 * 0 with the body or 2 with null. A body is stored when cacheable. The request then leaves the queue.
 */
public final class RequestWorker implements Runnable {
    public final Request request;

    public RequestWorker(Request request) {
        this.request = request;
    }

    @Override
    public final void run() {
        HttpClient client = HttpClient.instance;
        boolean delivered = false;
        try {
            File cacheFile = client.cacheFileFor(request.url);
            // A missing cache file falls through to the network even when useCache is set.
            if (request.useCache && cacheFile.exists()) {
                InputStream input = new FileInputStream(cacheFile);
                byte[] cached = IoUtils.readBytes(input);
                input.close();
                delivered = true;
                client.deliverResponse(request, 1, cached);
                // The finally block still runs after this return, so a cache hit also leaves the
                // queue.
                return;
            }
            byte[] body = null;
            // Stops at the first non-null body. For example, retryCount 2 allows at most three
            // calls to fetch.
            for (int i = 0; i <= request.retryCount && body == null; i++) {
                body = fetch(client);
            }
            // Only a fresh network body is written, so a cache hit never rewrites its own file.
            if (body != null && request.cacheable) {
                FileUtil.writeBytes(cacheFile, body);
            }
            delivered = true;
            // The flag is set before the call, so an exception thrown by deliverResponse is only
            // logged.
            client.deliverResponse(request, body != null ? 0 : 2, body);
        } catch (Exception e) {
            Logger.error(HttpClient.tag, e);
            // Reached when reading the cache or writing the file throws before any answer was
            // sent, so the caller still gets code 2.
            if (!delivered) {
                client.deliverResponse(request, 2, null);
            }
        } finally {
            // Runs on every path: cache hit, network answer and exception.
            HttpClient.requests.remove(request);
        }
    }

    /**
     * One attempt. Params go as a form POST body; without params it is a GET. Null when the
     * connection fails or the server answers other than 2xx.
     */
    private byte[] fetch(HttpClient client) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(HttpClient.timeoutMs);
            conn.setReadTimeout(HttpClient.timeoutMs);
            // The User-Agent is set before the caller's headers, so a header with that name
            // replaces it.
            conn.setRequestProperty("User-Agent", client.buildUserAgent());
            Map<String, String> headers = request.headers;
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (conn instanceof HttpsURLConnection) {
                client.applySystemTrust((HttpsURLConnection) conn);
            }
            if (request.connectionHook != null) {
                // The hook sees the connection after the defaults and headers are set and before
                // any body is written, so it can still change the method or properties.
                request.connectionHook.invoke(conn, headers);
            }
            Map<String, String> params = request.params;
            // An empty params map counts as no params, so the request stays a GET.
            if (params != null && !params.isEmpty()) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Each pair is URL-encoded and joined with '&', in the map's iteration order.
                    // For example, {q: "a b", n: "1"} gives q=a+b&n=1.
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = conn.getOutputStream();
                output.write(form.toString().getBytes("UTF-8"));
                output.close();
            }
            // Integer division maps 200–299 to 2. For example, 304 gives 3 and 404 gives 4, so
            // both return null and run tries again.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream input = conn.getInputStream();
            byte[] body = IoUtils.readBytes(input);
            input.close();
            return body;
        } catch (IOException e) {
            Logger.error(HttpClient.tag, e);
            return null;
        } finally {
            // The connection is closed after every attempt, whether it succeeded or failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

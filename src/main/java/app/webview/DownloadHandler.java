/*
 * Forwards each WebView download request, with all five arguments unchanged, to the host
 * TabWebView's current mixedClient. The request is dropped when no client is set.
 */
package app.webview;

import android.webkit.DownloadListener;

public final class DownloadHandler
    implements DownloadListener {

    public final TabWebView host;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebClientBase mixedClient = this.host.mixedClient;
        if (mixedClient != null) {
            mixedClient.startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }

    public DownloadHandler(TabWebView host) {
        this.host = host;
    }
}

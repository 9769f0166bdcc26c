/*
 * Base type for the client that TabWebView holds as mixedClient. Every method body is throw null,
 * which raises a NullPointerException, so a call completes only on a subclass that overrides it.
 * ChromeClient checks mixedClient for null and then calls closeWindow, createWindow,
 * showGeolocationPrompt, hideCustomView, setTitle, showCustomView and showFileChooser;
 * DownloadHandler calls startDownload the same way.
 */
package app.webview;

import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * 웹뷰 이벤트를 전달받는 클라이언트의 기본 클래스
 */
public class WebClientBase {

    public void closeWindow(WebView view) {
        throw null;
    }

    /**
     * ChromeClient.onCreateWindow has already returned true to WebView, so resultMsg is waiting
     * for the new window to be supplied.
     */
    public void createWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        throw null;
    }

    public void onEvaluated(String s) {
        throw null;
    }

    /**
     * ChromeClient calls this only when both origin and callback are non-null.
     */
    public void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
        throw null;
    }

    public void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        throw null;
    }

    public void setLoading(boolean loading) {
        throw null;
    }

    public boolean isBlockedUrl(String url) {
        throw null;
    }

    public void release() {
        throw null;
    }

    public void onSearch(String query) {
        throw null;
    }

    public void hideCustomView() {
        throw null;
    }

    public void loadUrl(String url) {
        throw null;
    }

    public void onUrlChanged(String url) {
        throw null;
    }

    public void setTitle(String title) {
        throw null;
    }

    public boolean shouldOverrideUrl(WebView view, WebResourceRequest request) {
        throw null;
    }

    public WebResourceResponse interceptRequest(String urlString) {
        throw null;
    }

    /**
     * ChromeClient passes a ValueCallback of Uri arrays here, and has already returned true for
     * the chooser.
     */
    public void showFileChooser(ValueCallback<?> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        throw null;
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        throw null;
    }
}

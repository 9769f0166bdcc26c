/*
 * Runnable that empties the body of the page in the owning client's current view by evaluating
 * JavaScript. It does nothing when the multi-list has no current WebView, and it ignores the
 * script result.
 */
package app.webview;

import android.webkit.WebView;

public final class PageClearTask implements Runnable {

    public final BrowserWebClient owner;

    @Override
    public final void run() {
        WebView webView = this.owner.getWebView().getMultiList().getCurrentView();
        if (webView != null) {
            webView.evaluateJavascript("document.body.innerHTML=''", null);
        }
    }

    public PageClearTask(BrowserWebClient mixedClient) {
        this.owner = mixedClient;
    }
}

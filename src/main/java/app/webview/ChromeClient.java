/*
 * Receives WebView chrome events and passes window, geolocation, title, full-screen view and file
 * chooser events on to the host TabWebView's mixedClient. The field is read on each call, so a
 * replaced client takes effect at once, and a null client or null arguments drop the event.
 * JavaScript beforeunload, confirm and prompt dialogs are confirmed at once and reported as
 * handled, so the page continues as if the user accepted. Console messages are only written to the
 * debug log.
 */
package app.webview;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import app.json.Logger;
import app.ui.ViewUtils;

public final class ChromeClient extends WebChromeClient {

    /**
     * Tab whose mixedClient receives every forwarded event; it is set once in the constructor.
     */
    public final TabWebView host;

    @Override
    public void onCloseWindow(WebView view) {
        WebClientBase client = null;
        if (view != null) {
            client = this.host.mixedClient;
            if (client != null) {
                client.closeWindow(view);
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.INSTANCE.debug(ViewUtils.startBuilder("console message= ").append(consoleMessage == null ? null : consoleMessage.message()).toString());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override// WebChromeClient
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (!(view == null || resultMsg == null)) {
            WebClientBase client = this.host.mixedClient;
            if (client != null) {
                client.createWindow(view, isDialog, isUserGesture, resultMsg);
            }
        }
        // Returns true even when nothing was forwarded; for WebView, true means the app takes
        // charge of creating the new window and sending resultMsg.
        return true;
    }

    @Override// WebChromeClient
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebClientBase client = null;
        if (!(origin == null || callback == null)) {
            client = this.host.mixedClient;
            if (client != null) {
                client.showGeolocationPrompt(origin, callback);
            }
        }
    }

    @Override
    public void onHideCustomView() {
        WebClientBase client = this.host.mixedClient;
        if (client != null) {
            client.hideCustomView();
        }
        // The client is told first, then the base class runs its own hide handling.
        super.onHideCustomView();
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (result != null) {
            // Confirming before returning true settles the result, so WebView does not wait on a
            // user answer.
            result.confirm();
        }
        return true;// disable dialog
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (result != null) {
            result.confirm();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (result != null) {
            // confirm() is called without a text value, and returning true stops WebView from
            // showing its own prompt dialog.
            result.confirm();
        }
        return true;
    }

    @Override// WebChromeClient
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        WebClientBase client = this.host.mixedClient;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null) {
            WebClientBase client = this.host.mixedClient;
            if (client != null) {
                client.setTitle(title);
            }
        }
    }

    @Override// WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (!(view == null || callback == null)) {
            WebClientBase client = this.host.mixedClient;
            if (client != null) {
                client.showCustomView(view, callback);
            }
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (!(filePathCallback == null || fileChooserParams == null)) {
            WebClientBase client = this.host.mixedClient;
            if (client != null) {
                client.showFileChooser(filePathCallback, fileChooserParams);
            }
        }
        // Returning true tells WebView that the app will deliver the chooser result through
        // filePathCallback.
        return true;
    }

    public ChromeClient(TabWebView host) {
        super();
        this.host = host;
    }
}

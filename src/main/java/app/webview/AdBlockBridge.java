package app.webview;

import android.webkit.JavascriptInterface;
import app.browser.util.EventPoster;
import app.settings.AppConfig;

/**
 * 자바스크립트에서 광고 차단 이벤트를 전달받기 위한 브리지 오브젝트
 */
public final class AdBlockBridge {

    /**
     * Exposed to page scripts; WebView calls it on its own bridge thread, not the UI thread.
     */
    @JavascriptInterface
    public final void onAdBlocked() {
        // Only the event code is passed; the remaining arguments take their defaults.
        EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.WEBVIEW_AD_BLOCKED, null, null, 6, null);
    }
}

/*
 * Takes a string result, strips the double quotes at both ends, and stores it on the tab as the
 * last touched image URL when it starts with http, or else stores an empty string. When the tab's
 * last hit is a link, an image or a special scheme, it then asks the WebView for the focused
 * node's href.
 */
package app.webview;

import android.os.Message;
import android.webkit.ValueCallback;

public final class HrefReceiver<T>
    implements ValueCallback {

    public final TabWebView host;

    public final WebViewGroup tab;

    @Override// ValueCallback
    public void onReceiveValue(Object obj) {
        String imageUrl = (String) obj;
        WebViewGroup tabGroup = this.tab;

        String image = imageUrl;

        // 문자열 앞뒤의 따옴표 제거
        char[] chars = { '"' };
        int length = image.length() - 1;
        int startIndex = 0;
        boolean startFound = false;
        int endIndex = length;
        while (startIndex <= endIndex) {
            char index;
            if(startFound){
                index = image.charAt(endIndex);//직접 색인 사용
            } else {
                index = image.charAt(startIndex);//직접 색인 사용
            }
            int found = -1;
            for (int i = 0; i < chars.length; i++) {
                if (index == chars[i]) {
                    found = i;
                    break;
                }
            }
            boolean last = found >= 0;
            if (startFound) {
                if (!last) {
                    break;
                }
                endIndex--;
            } else if (last) {
                startIndex++;
            } else {
                startFound = true;
            }
        }
        String result = image.subSequence(startIndex, endIndex + 1).toString();

        tabGroup.setLastTouchImageUrl(result.startsWith("http") ? result : "");

        if(WebViewGroup.Companion.isLinkOrImageHit(this.tab) || WebViewGroup.Companion.isSpecialScheme(this.tab)) {
            // The message comes from the tab's handler, so requestFocusNodeHref fills it with the
            // node's data and sends it to that handler.
            Message msg = tab.getWebHandler().obtainMessage();
            this.host.requestFocusNodeHref(msg);
        }

    }

    public HrefReceiver(TabWebView host, WebViewGroup tab) {
        this.host = host;
        this.tab = tab;
    }
}

package app.web.fragment;

import app.model.TabItem;
import app.webview.WebViewGroup;
import app.core.browser.web.TabManager;
import app.lib.log.Logger;

import e.c.a.Function0;
import app.collections.Lambda;

import strings.StringBuilders;

public final class WebViewProvider extends Lambda implements Function0<WebViewGroup> {
    public final WebFragment fragment;

    public WebViewProvider(WebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final WebViewGroup invoke() {
        // The flag picks the private or the normal tab list, and the index picks the tab. A bad
        // index or tab lands in the catch.
        try {
            if (WebFragment.getTabFlag3(this.fragment)) {
                return ((TabItem) TabManager.INSTANCE.getPrivateTabs().get(WebFragment.getTabIndex3(this.fragment))).webView;
            }
            return ((TabItem) TabManager.INSTANCE.getNormalTabs().get(WebFragment.getTabIndex3(this.fragment))).webView;
        } catch (Exception e) {
            // The tab lookup failed: log it and end the process
            Logger.error(StringBuilders.builder("getWebView error, flag=").append(WebFragment.getTabFlag3(this.fragment)).append(", index=").append(WebFragment.getTabIndex3(this.fragment)).toString());
            // System.exit does not return normally. The group after it only gives the method a
            // return value.
            System.exit(0);
            return new WebViewGroup(this.fragment.getActivity());
        }
    }
}

/*
 * Finds the fragment's web view by choosing the private or normal tab list from the tab flag and
 * indexing that list with the tab index. If the lookup fails, it logs the flag and index and ends
 * the process.
 */
package app.web.fragment;

import app.model.TabItem;
import app.webview.WebViewGroup;
import app.tab.TabManager;
import app.json.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WebViewProvider extends Lambda<WebViewGroup> implements Function0<WebViewGroup> {
    public final WebFragment fragment;

    public WebViewProvider(WebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final WebViewGroup invoke() {
        // Any exception from the lookup, such as an index outside the chosen list, goes to the
        // catch below.
        try {
            if (WebFragment.getTabFlag(this.fragment)) {
                return ((TabItem) TabManager.INSTANCE.getPrivateTabs().get(WebFragment.getTabIndex(this.fragment))).webView;
            }
            return ((TabItem) TabManager.INSTANCE.getNormalTabs().get(WebFragment.getTabIndex(this.fragment))).webView;
        } catch (Exception e) {
            // The tab lookup failed: log it and end the process
            Logger.INSTANCE.error(new StringBuilder("getWebView error, flag=").append(WebFragment.getTabFlag(this.fragment)).append(", index=").append(WebFragment.getTabIndex(this.fragment)).toString());
            // System.exit doesn't return normally, so the new WebViewGroup below is there only to
            // satisfy the return type.
            System.exit(0);
            return new WebViewGroup(this.fragment.getActivity());
        }
    }
}

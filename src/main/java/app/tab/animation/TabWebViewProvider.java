/*
 * Returns the WebViewGroup of the tab that the host fragment's arguments point to. A true tab_flag
 * selects the privacy tab list and false selects the normal list, and tab_index is the position in
 * that list. On any exception, such as an index outside the list, it logs the flag and index and
 * calls System.exit(0).
 */
package app.tab.animation;

import app.model.TabItem;
import app.tab.TabManager;
import app.webview.WebViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabWebViewProvider extends Lambda implements Function0 {
   public final HomeTabFragment fragment;

   public TabWebViewProvider(HomeTabFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      WebViewGroup webView;
      try {
         if(HomeTabFragment.access$getTabFlag(this.fragment)) {
            webView = ((TabItem)TabManager.INSTANCE.getPrivacyTabs().get(HomeTabFragment.access$getTabIndex(this.fragment))).webView;
         } else {
            webView = ((TabItem)TabManager.INSTANCE.getNormalTabs().get(HomeTabFragment.access$getTabIndex(this.fragment))).webView;
         }
      } catch (Exception exception) {
         app.json.Logger.INSTANCE.error("getWebView error, flag=" + HomeTabFragment.access$getTabFlag(this.fragment) + ", index=" + HomeTabFragment.access$getTabIndex(this.fragment));
         System.exit(0);
         webView = new WebViewGroup(this.fragment.getContext());
      }

      return webView;
   }
}

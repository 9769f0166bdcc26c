/*
 * The owner is cast to WebViewGroup only inside run, so a wrong owner fails when the task runs
 * rather than when it is built. Any mode other than 0, 1 or 2 throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebChromeClient;

import app.adblock.toast.AdBlockToast;
import app.webview.WebViewGroup;
import com.quamevel.browser.global.settings.KTSettings;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posted work for a WebViewGroup: 0 inits the page and reports start-up done through internalMixedClient, 1 shows the
 * ad toast, 2 ends a custom view.
 */
public final class WebViewDeferredTask implements Runnable {
   public final int mode;
   public final Object owner;

   public WebViewDeferredTask(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         WebViewGroup group = (WebViewGroup)this.owner;
         // initPage runs before setLoading(false), so the client is marked as not loading only
         // after the page is initialised.
         WebViewGroup.initPage(group);
         group.internalMixedClient.setLoading(false);
         return;
      }
      case 1:
         // Shows the blocked-ads toast once per page
         if(((WebViewGroup)this.owner).getAdblockNum() > 0 && KTSettings.INSTANCE.getAdBlockPrompt()) {
            WebViewGroup group = (WebViewGroup)this.owner;
            if(!group.getShowAdBlock()) {
               Context context = group.getContext();
               Intrinsics.checkExpressionValueIsNotNull(context, "context");
               // The count is read again after the check, so the toast shows the current number.
               int blockedCount = ((WebViewGroup)this.owner).getAdblockNum();
               new AdBlockToast(context, blockedCount).show();
               ((WebViewGroup)this.owner).setShowAdBlock(true);
            }
         }
         return;
      case 2: {
         WebChromeClient.CustomViewCallback callback = ((WebViewGroup)this.owner).getCustomViewCallback();
         // When there is no custom view callback, there is no custom view to end, so the task does
         // nothing.
         if(callback != null) {
            callback.onCustomViewHidden();
         }
         return;
      }
      default:
         throw null;
      }
   }
}

/*
 * Click handler for the bottom bar. Mode 0 is the forward button, whose action depends on the icon
 * it currently shows, and mode 1 opens a menu popup. The owner must be a BottomBarFragment that
 * holds the cached views and the three icon drawables used in the comparison.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.quamevel.browser.R;

import app.events.BottomBarFragment;
import app.settings.PrefKeys;
import app.bookmark.dialog.MenuPopup;
import app.tab.TabManager;
import app.json.Logger;
import app.support.StatsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardButtonListener implements View.OnClickListener {
   public final Object owner;
   public final int mode;

   public ForwardButtonListener(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         ImageView forwardView = (ImageView)((BottomBarFragment)this.owner).findCachedView(R.id.dm);
         Intrinsics.checkExpressionValueIsNotNull(forwardView, "iv_bottom_bar_forward");
         // The forward button's icon tells which action it currently stands for
         Drawable drawable = forwardView.getDrawable();
         // Drawables are matched through equals: the close icon stops loading the current page,
         // refresh reloads and forward goes forward; any other drawable does nothing.
         if(Intrinsics.areEqual(drawable, ((BottomBarFragment)this.owner).closeIcon)) {
            Logger.INSTANCE.info("forward, close");
            TabManager tabs = TabManager.AddBookmarkSettings;
            // The index must be in range before getCurrentTab is used, e.g. index -1, or index 3
            // with 3 tabs, only logs instead of stopping the load.
            if(tabs.getCurrentIndex() >= 0 && tabs.getTabs().size() > tabs.getCurrentIndex()) {
               tabs.getCurrentTab().webView.stopPageLoading();
            } else {
               Logger.INSTANCE.info("tab is destroy");
            }
         } else if(Intrinsics.areEqual(drawable, ((BottomBarFragment)this.owner).refreshIcon)) {
            Logger.INSTANCE.info("forward, refresh");
            StatsKt.instance.logEvent(PrefKeys.getButtonRefresh());
            TabManager.AddBookmarkSettings.reload();
         } else if(Intrinsics.areEqual(drawable, ((BottomBarFragment)this.owner).forwardIcon)) {
            Logger.INSTANCE.info("forward, forward");
            StatsKt.instance.logEvent(PrefKeys.getButtonForward());
            TabManager.AddBookmarkSettings.goForward();
         }
         return;
      }
      case 1: {
         StatsKt.instance.logEvent(PrefKeys.getButtonMenu());
         // getContext is null when the fragment is not attached, and then this throws
         // NullPointerException instead of building the popup.
         Context context = ((BottomBarFragment)this.owner).getContext();
         if(context == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
         // A new MenuPopup is created on each click, so no popup object carries over between
         // clicks.
         new MenuPopup(context).bindListeners();
         return;
      }
      default:
         throw null;
      }
   }
}

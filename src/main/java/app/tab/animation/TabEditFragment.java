/*
 * Shows the tab switcher in a ViewPager, with page 0 holding normal tabs and page 1 holding
 * privacy tabs. initViews pauses the current WebView, fills the pager and plays an enter animation
 * on the tab fragment's view. While the pager scrolls, blendStatusBarColor tints the status bar
 * and the root view. A back press picks the tab on the current page, posts TAB_SWITCH and plays
 * the exit animation. The methods share the last started animation, a view-id cache and lazily
 * resolved child views.
 */
package app.tab.animation;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.browser.util.EventPoster;
import app.model.EventInfo;
import app.settings.AppConfig;
import app.settings.BrowserFlags;
import app.tab.TabManager;
import app.ui.base.BaseFragment;
import app.util.ResourceHelper;
import android.webkit.WebView;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;
import com.quamevel.browser.shortcut.view.KTViewIndicator;
import com.quamevel.browser.tab.view.KTViewTab;
import unnamed.TipViewProvider;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * A back press is always consumed here, and it only switches tabs once the running animation has
 * finished.
 */
public final class TabEditFragment extends BaseFragment {
   /**
    * Each child view is resolved once, on first access, by its provider object and then kept for
    * the life of the fragment instance. The getters read these delegates, so nothing is looked up
    * before the view exists.
    */
   public final kotlin.Lazy tabNormalView$delegate = kotlin.LazyKt.lazy(new TabViewProvider(this));
   public final kotlin.Lazy tabNormalEmptyView$delegate = kotlin.LazyKt.lazy(new TabContainerViewProvider(this));
   public final kotlin.Lazy tabPrivacyView$delegate = kotlin.LazyKt.lazy(new TabViewFactory(this));
   public final kotlin.Lazy privacySettingsLy$delegate = kotlin.LazyKt.lazy(new ListLayoutProvider(this));
   public final kotlin.Lazy privacyPv$delegate = kotlin.LazyKt.lazy(new PrivacyVerifyViewProvider(this));
   public final kotlin.Lazy gotoSettingsTv$delegate = kotlin.LazyKt.lazy(new TipViewProvider(0, this));
   public final kotlin.Lazy privacyLabelTv$delegate = kotlin.LazyKt.lazy(new TipViewProvider(1, this));
   /**
    * The last animation started on the tab fragment's view, either the enter or the exit one.
    * handleBackPress checks hasEnded on it, so back presses during an animation do nothing.
    */
   public Animation animation;
   public FrameLayout maskLayout;
   public FrameLayout footerLayout;
   /**
    * Property metadata in the same order as the delegate fields: 0 normal tab view, 1 empty view,
    * 2 privacy tab view, 3 settings layout, 4 verifier, 5 settings link, 6 label. Each getter
    * reads the matching index.
    */
   public static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[]{kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabEditFragment.class), "tabNormalView", "getTabNormalView()Lcom/quamevel/browser/tab/view/KTViewTab;")), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabEditFragment.class), "tabNormalEmptyView", "getTabNormalEmptyView()Landroid/view/View;")), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabEditFragment.class), "tabPrivacyView", "getTabPrivacyView()Lcom/quamevel/browser/tab/view/KTViewTab;")), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabEditFragment.class), "privacySettingsLy", "getPrivacySettingsLy()Landroid/widget/LinearLayout;")), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabEditFragment.class), "privacyPv", "getPrivacyPv()Lcom/quamevel/browser/privacy/view/KTViewPrivacyVerify;")), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabEditFragment.class), "gotoSettingsTv", "getGotoSettingsTv()Landroid/widget/TextView;")), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabEditFragment.class), "privacyLabelTv", "getPrivacyLabelTv()Landroid/widget/TextView;"))};
   /**
    * Maps a view id to the view found under the current root. It is emptied in onDestroyView, so
    * views from a destroyed hierarchy are not handed back.
    */
   public HashMap viewCache19;

   /**
    * The static forwarders take the fragment as an explicit parameter and call the matching
    * instance method unchanged.
    */
   public static final void animateTabSwitchStatic(TabEditFragment $this, boolean start) {
      $this.animateTabSwitch(start);
   }

   public static final void blendStatusBarStatic(TabEditFragment $this, int position, float positionOffset) {
      $this.blendStatusBarColor(position, positionOffset);
   }

   /**
    * Bit 2 of mask marks positionOffset as omitted, in which case 0 is used, so the colour is
    * taken at the whole page position.
    */
   public static void blendStatusBarColor$default(TabEditFragment $this, int position, float positionOffset, int mask, Object marker) {
      $this.blendStatusBarColor(position, (mask & 2) != 0 ? 0.0F : positionOffset);
   }

   public static final void updateEmptyStateStatic(TabEditFragment $this) {
      $this.updateEmptyState();
   }

   public static final void updatePrivacyStateStatic(TabEditFragment $this) {
      $this.updatePrivacyState();
   }

   /**
    * true loads R.anim.j and false loads R.anim.i. The tab fragment's view must exist, and a null
    * view throws a NullPointerException before any animation starts.
    */
   public final void animateTabSwitch(boolean start) {
      View tabView = TabManager.INSTANCE.getTabFragment().getView();
      if(tabView == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      Intrinsics.checkNotNullExpressionValue(tabView, "KTTab.tabFragment.view!!");
      // The global background is set on the tab fragment's view before the animation runs on it.
      tabView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_global_bg, 0, 2, null));
      Animation switchAnimation = AnimationUtils.loadAnimation(this.getContext(), start?R.anim.j:R.anim.i);
      switchAnimation.setAnimationListener(new TabHideAnimEndListener(this));
      View animatedView = TabManager.INSTANCE.getTabFragment().getView();
      if(animatedView == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      animatedView.startAnimation(switchAnimation);
      // Stored so that handleBackPress can tell when this animation has ended.
      this.animation = switchAnimation;
   }

   // Blends the tab background colour into the theme colour as the pager scrolls.
   public final void blendStatusBarColor(int position, float positionOffset) {
      // Page 0 at offset 0 gives progress 0, which is the tab background colour; page 0 at offset
      // 0.5 gives 0.5; page 1 at offset 0 gives 1, which is the theme colour.
      float progress = (float)position + positionOffset;
      int fromColor = ResourceHelper.instance.getColor(R.color.color_tab_bg);
      int toColor = ResourceHelper.instance.getColor(R.color.color_theme_7);
      // Each channel is a linear mix, from times (1 - progress) plus to times progress, truncated
      // to an int. For example, red 200 to 100 at progress 0.25 gives 150 + 25 = 175.
      float channel = (float)Color.red(fromColor) * (1.0F - progress);
      channel += (float)Color.red(toColor) * progress;
      int red = (int)channel;
      channel = (float)Color.green(fromColor) * (1.0F - progress);
      channel += (float)Color.green(toColor) * progress;
      int green = (int)channel;
      channel = (float)Color.blue(fromColor) * (1.0F - progress);
      channel += (float)Color.blue(toColor) * progress;
      int blue = (int)channel;
      // The alpha is always fully opaque, whatever the alpha of the two source colours.
      int color = Color.argb(255, red, green, blue);
      // A detached fragment has no activity, and that throws here before the window is touched.
      Activity activity = this.getActivity();
      if(activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
      if(Build.VERSION.SDK_INT >= 21) {
         try {
            // Without drawing the system bar backgrounds, setStatusBarColor has no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "activity.window");
            window.setStatusBarColor(color);
            if(Build.VERSION.SDK_INT >= 23) {
               Window decorWindow = activity.getWindow();
               Intrinsics.checkNotNullExpressionValue(decorWindow, "activity.window");
               View decorView = decorWindow.getDecorView();
               // The light-status-bar flag is ORed in when isDarkColor reports false.
               // XOR is used only after confirming the bit is set, so it can never turn the flag
               // on.
               if(!ResourceHelper.instance.isDarkColor(color)) {
                  decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
               } else if((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                  decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

      // The fragment's own root takes the same blended colour, so the page background matches the
      // status bar while scrolling.
      View root = this.getView();
      if(root != null) {
         root.setBackground(new ColorDrawable(color));
      }
   }

   @Override
   public boolean handleBackPress() {
      // The pager is fetched again through the cache before each use, and the null check throws if
      // the view has not been found.
      ViewPager pager = (ViewPager)this.getCachedView(R.id.lk);
      Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
      // On the privacy page with no privacy tabs, back moves to the normal page instead of
      // leaving.
      if(pager.getCurrentItem() == 1 && TabManager.INSTANCE.getPrivacyTabs().size() == 0) {
         pager = (ViewPager)this.getCachedView(R.id.lk);
         Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
         pager.setCurrentItem(0);
      } else {
         pager = (ViewPager)this.getCachedView(R.id.lk);
         Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
         // On the normal page with no normal tabs, back moves to the privacy page instead of
         // leaving.
         if(pager.getCurrentItem() == 0 && TabManager.INSTANCE.getNormalTabs().size() == 0) {
            pager = (ViewPager)this.getCachedView(R.id.lk);
            Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
            pager.setCurrentItem(1);
         } else {
            Animation current = this.animation;
            // A null animation or one still running makes the back press do nothing, though it is
            // still reported as handled.
            if(current != null && current.hasEnded()) {
               pager = (ViewPager)this.getCachedView(R.id.lk);
               Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
               // Privacy mode is set before selectTab, so the position taken from that page's tab
               // view is applied in the matching mode.
               if(pager.getCurrentItem() == 0) {
                  TabManager.INSTANCE.setPrivacyMode(false);
                  TabManager.INSTANCE.selectTab(this.getTabNormalView().getPosition());
               } else {
                  TabManager.INSTANCE.setPrivacyMode(true);
                  TabManager.INSTANCE.selectTab(this.getTabPrivacyView().getPosition());
               }

               // Passes only the event code, and the 6 mask marks the two remaining arguments as
               // defaults.
               EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.TAB_SWITCH, null, null, 6, null);
               // false loads the exit animation, whose listener handles what happens once it ends.
               this.animateTabSwitch(false);
            }
         }
      }

      // true on every path, so the back press never reaches the default handling.
      return true;
   }

   @Override
   public void clearViewCache() {
      // The map is created lazily in getCachedView, so it may still be null here.
      HashMap cache = this.viewCache19;
      if(cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns null without caching when the fragment has no root view.
    */
   public View getCachedView(int key) {
      if(this.viewCache19 == null) {
         this.viewCache19 = new HashMap();
      }

      // A cached null counts as a miss, so a view id that was not found is looked up again on each
      // call.
      View view = (View)this.viewCache19.get(Integer.valueOf(key));
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(key);
         // The found view, or null, is stored under the boxed id and reused until clearViewCache
         // runs.
         this.viewCache19.put(Integer.valueOf(key), view);
      }

      return view;
   }

   // The names the listener classes use for getCachedView, getPrivacySettingsLy and getPrivacyPv.
   public View findCachedViewById(int key) { return this.getCachedView(key); }
   public final LinearLayout getPrivacySettingsLayout() { return this.getPrivacySettingsLy(); }
   public final KTViewPrivacyVerify getPrivacyVerifyView() { return this.getPrivacyPv(); }

   @Override
   public int getLayoutResId() {
      return R.layout.al;
   }

   @Override
   public String getLogTag() {
      return "KTFragmentTabEdit";
   }

   /**
    * Like the other lazy getters below, the first call builds the view through its provider and
    * later calls return the same instance.
    */
   public final TextView getGotoSettingsTv() {
      kotlin.Lazy delegate = this.gotoSettingsTv$delegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[5];
      return (TextView)delegate.getValue();
   }

   public final KTViewPrivacyVerify getPrivacyPv() {
      kotlin.Lazy delegate = this.privacyPv$delegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[4];
      return (KTViewPrivacyVerify)delegate.getValue();
   }

   public final LinearLayout getPrivacySettingsLy() {
      kotlin.Lazy delegate = this.privacySettingsLy$delegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[3];
      return (LinearLayout)delegate.getValue();
   }

   public final KTViewTab getTabNormalView() {
      kotlin.Lazy delegate = this.tabNormalView$delegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[0];
      return (KTViewTab)delegate.getValue();
   }

   public final KTViewTab getTabPrivacyView() {
      kotlin.Lazy delegate = this.tabPrivacyView$delegate;
      kotlin.reflect.KProperty property = $$delegatedProperties[2];
      return (KTViewTab)delegate.getValue();
   }

   @Override
   public void initViews(View view) {
      if(view != null) {
         // The current tab's visible WebView is paused while the switcher is open; onHiddenChanged
         // resumes it.
         WebView webView = TabManager.INSTANCE.getCurrentTab().webView.getMultiList().getCurrentView();
         if(webView != null) {
            webView.onPause();
         }

         // The adapter and page listener are attached before the current item is set.
         ViewPager pager = (ViewPager)this.getCachedView(R.id.lk);
         Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
         TabPagerAdapter adapter = new TabPagerAdapter(this);
         pager.setAdapter(adapter);
         ((ViewPager)this.getCachedView(R.id.lk)).addOnPageChangeListener(new TabPageChangeListener(this));
         pager = (ViewPager)this.getCachedView(R.id.lk);
         Intrinsics.checkNotNullExpressionValue(pager, "vp_tab");
         // Opens on the privacy page in privacy mode and on the normal page otherwise.
         pager.setCurrentItem(TabManager.INSTANCE.isPrivacyMode()?1:0);
         View tabView = TabManager.INSTANCE.getTabFragment().getView();
         if(tabView == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         Intrinsics.checkNotNullExpressionValue(tabView, "KTTab.tabFragment.view!!");
         tabView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_global_bg, 0, 2, null));
         Animation enterAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.k);
         // Fill-after keeps the tab fragment's view in the animation's final state once it ends.
         enterAnimation.setFillAfter(true);
         enterAnimation.setAnimationListener(new TabShowAnimEndListener(this));
         View animatedView = TabManager.INSTANCE.getTabFragment().getView();
         if(animatedView == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         animatedView.startAnimation(enterAnimation);
         // Until this enter animation ends, handleBackPress ignores back presses.
         this.animation = enterAnimation;
         // Three buttons get listeners; the two of type unnamed.TabClickListener differ only by
         // their first argument, 0 or 1.
         FrameLayout button = (FrameLayout)this.getCachedView(R.id.cs);
         button.setOnClickListener(new TabClickListener(this));
         button = (FrameLayout)this.getCachedView(R.id.co);
         button.setOnClickListener(new unnamed.TabClickListener(0, this));
         button = (FrameLayout)this.getCachedView(R.id.cp);
         button.setOnClickListener(new unnamed.TabClickListener(1, this));
      } else {
         Intrinsics.throwJavaNpe("view");
         throw null;
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears the cached views after the base class has torn down, so a later view hierarchy
      // starts with an empty cache.
      this.clearViewCache();
   }

   @Override
   public void onEvent(EventInfo info) {
      if(info != null) {
         super.onEvent(info);
         // Events are handled only while this page is not hidden.
         if(!this.isHidden()) {
            switch(info.code) {
            // While settings are showing, the whole root is hidden, not removed.
            case SETTINGS_SHOW:
               View hiddenRoot = this.getView();
               if(hiddenRoot != null) {
                  hiddenRoot.setVisibility(View.GONE);
               }
               break;
            // On return from settings, the root is shown again and the privacy page is rebuilt,
            // because updatePrivacyState reads the privacy pattern setting.
            case SETTINGS_HIDE:
               View shownRoot = this.getView();
               if(shownRoot != null) {
                  shownRoot.setVisibility(View.VISIBLE);
               }

               this.updatePrivacyState();
               break;
            default:
               break;
            }
         }

      } else {
         Intrinsics.throwJavaNpe("info");
         throw null;
      }
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Work runs only when the fragment becomes hidden; becoming visible again does nothing here.
      if(hidden) {
         // Resumes the WebView that initViews paused.
         WebView webView = TabManager.INSTANCE.getCurrentTab().webView.getMultiList().getCurrentView();
         if(webView != null) {
            webView.onResume();
         }

         Activity activity = this.getActivity();
         if(activity == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
         // The status bar goes back to the global background colour, with the light flag chosen
         // the same way as in blendStatusBarColor.
         int color = ResourceHelper.instance.getColor(R.color.color_global_bg);
         if(Build.VERSION.SDK_INT >= 21) {
            if(Build.VERSION.SDK_INT >= 21) {
               try {
                  activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                  Window window = activity.getWindow();
                  Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                  window.setStatusBarColor(color);
                  if(Build.VERSION.SDK_INT >= 23) {
                     Window decorWindow = activity.getWindow();
                     Intrinsics.checkNotNullExpressionValue(decorWindow, "activity.window");
                     View decorView = decorWindow.getDecorView();
                     if(!ResourceHelper.instance.isDarkColor(color)) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                     } else if((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                     }
                  }
               } catch (Exception exception) {
                  exception.printStackTrace();
               }
            }
         }
      }

   }

   /**
    * Shows the normal tab list when there are normal tabs, and the empty-state view when there are
    * none; exactly one of the two is visible.
    */
   public final void updateEmptyState() {
      if(TabManager.INSTANCE.getNormalTabs().size() == 0) {
         this.getTabNormalView().setVisibility(View.GONE);
         View emptyView = (View)this.tabNormalEmptyView$delegate.getValue();
         emptyView.setVisibility(View.VISIBLE);
      } else {
         this.getTabNormalView().setVisibility(View.VISIBLE);
         View emptyView = (View)this.tabNormalEmptyView$delegate.getValue();
         emptyView.setVisibility(View.GONE);
      }

   }

   /**
    * Chooses one of three layouts for the privacy page, from the stored privacy pattern,
    * BrowserFlags.fullScreen and the number of privacy tabs.
    */
   public final void updatePrivacyState() {
      boolean noPrivacyTabs;
      boolean patternEmpty;
      if(KTSettings.INSTANCE.getPrivacyPattern().length() == 0) {
         patternEmpty = true;
      } else {
         patternEmpty = false;
      }

      // With no pattern, a warning label and a link to settings are shown, and both the verifier
      // and the privacy tab list are hidden. The click listener is set again on each call.
      if(patternEmpty) {
         this.getGotoSettingsTv().setOnClickListener(new TabPanelToggleListener(this));
         this.getPrivacySettingsLy().setVisibility(View.VISIBLE);
         this.getGotoSettingsTv().setVisibility(View.VISIBLE);
         TextView labelView = (TextView)this.privacyLabelTv$delegate.getValue();
         labelView.setText(ResourceHelper.instance.getString(R.string.str_tab_privacy_warning));
         this.getPrivacyPv().setVisibility(View.GONE);
         this.getTabPrivacyView().setVisibility(View.GONE);
      } else if(!BrowserFlags.fullScreen) {
         this.getPrivacySettingsLy().setVisibility(View.GONE);
         this.getPrivacyPv().setVisibility(View.VISIBLE);
         this.getTabPrivacyView().setVisibility(View.GONE);
         this.getPrivacyPv().configure(1, new HideTabPanelAction(this));
      } else {
         this.getPrivacyPv().setVisibility(View.GONE);
         this.getTabPrivacyView().setVisibility(View.VISIBLE);
         // With a pattern and fullScreen true, the privacy tab list is shown. The settings layout
         // is shown only to carry the empty label when there are no privacy tabs.
         if(TabManager.INSTANCE.getPrivacyTabs().size() == 0) {
            noPrivacyTabs = true;
         } else {
            noPrivacyTabs = false;
         }

         // The settings link stays hidden in this case, because a pattern already exists.
         if(noPrivacyTabs) {
            this.getPrivacySettingsLy().setVisibility(View.VISIBLE);
            this.getGotoSettingsTv().setVisibility(View.GONE);
            TextView labelView = (TextView)this.privacyLabelTv$delegate.getValue();
            labelView.setText(ResourceHelper.instance.getString(R.string.str_tab_privacy_empty));
         } else {
            this.getPrivacySettingsLy().setVisibility(View.GONE);
         }
      }

   }

   @Override
   public void reload() {
      View root = this.getView();
      if(root != null) {
         // Reapplies theme colours to views that read them from resources: the root background,
         // the page indicator's text and the header divider.
         root.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_tab_bg, 0, 2, null));
      }

      KTViewIndicator indicator = (KTViewIndicator)this.getCachedView(R.id.lm);
      indicator.updateTextColor();
      View divider = this.getCachedView(R.id.l_);
      Intrinsics.checkNotNullExpressionValue(divider, "v_tab_header_divider");
      divider.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_float_bg, 0, 2, null));
   }
}

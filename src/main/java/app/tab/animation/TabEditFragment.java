package app.tab.animation;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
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
import app.tab.KTTab;
import app.ui.base.BaseFragment;
import app.util.ResourceHelper;
import app.webview.BrowserWebView;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;
import com.quamevel.browser.shortcut.view.KTViewIndicator;
import com.quamevel.browser.tab.view.KTViewTab;
import unnamed.FragmentClickListener;
import unnamed.FragmentViewProvider;

import java.util.HashMap;

/**
 * Screen for editing tabs: a two-page pager with normal tabs on page 0 and privacy tabs on page 1.
 */
public final class TabEditFragment extends BaseFragment {
   public final e.c_2 tabNormalView$delegate = new e.f_2<>(new TabNormalViewProvider(this), null, 2, null);
   public final e.c_2 tabNormalEmptyView$delegate = new e.f_2<>(new TabNormalEmptyViewProvider(this), null, 2, null);
   public final e.c_2 tabPrivacyView$delegate = new e.f_2<>(new TabPrivacyViewProvider(this), null, 2, null);
   public final e.c_2 privacySettingsLy$delegate = new e.f_2<>(new PrivacySettingsLyProvider(this), null, 2, null);
   public final e.c_2 privacyPv$delegate = new e.f_2<>(new PrivacyPvProvider(this), null, 2, null);
   public final e.c_2 gotoSettingsTv$delegate = new e.f_2<>(new FragmentViewProvider(0, this), null, 2, null);
   public final e.c_2 privacyLabelTv$delegate = new e.f_2<>(new FragmentViewProvider(1, this), null, 2, null);
   public Animation animation;
   public FrameLayout maskLayout;
   public FrameLayout footerLayout;
   /**
    * The order must match the delegate fields above, since each getter reads its entry by
    * position: 0 normal tabs, 1 empty view, 2 privacy tabs, 3 settings layout, 4 verifier, 5
    * settings link, 6 label.
    */
   public static final e.e.h[] $$delegatedProperties = new e.e.h[]{e.c.b.s.a.a(new e.c.b.n(e.c.b.s.a.a(TabEditFragment.class), "tabNormalView", "getTabNormalView()Lcom/quamevel/browser/tab/view/KTViewTab;")), e.c.b.s.a.a(new e.c.b.n(e.c.b.s.a.a(TabEditFragment.class), "tabNormalEmptyView", "getTabNormalEmptyView()Landroid/view/View;")), e.c.b.s.a.a(new e.c.b.n(e.c.b.s.a.a(TabEditFragment.class), "tabPrivacyView", "getTabPrivacyView()Lcom/quamevel/browser/tab/view/KTViewTab;")), e.c.b.s.a.a(new e.c.b.n(e.c.b.s.a.a(TabEditFragment.class), "privacySettingsLy", "getPrivacySettingsLy()Landroid/widget/LinearLayout;")), e.c.b.s.a.a(new e.c.b.n(e.c.b.s.a.a(TabEditFragment.class), "privacyPv", "getPrivacyPv()Lcom/quamevel/browser/privacy/view/KTViewPrivacyVerify;")), e.c.b.s.a.a(new e.c.b.n(e.c.b.s.a.a(TabEditFragment.class), "gotoSettingsTv", "getGotoSettingsTv()Landroid/widget/TextView;")), e.c.b.s.a.a(new e.c.b.n(e.c.b.s.a.a(TabEditFragment.class), "privacyLabelTv", "getPrivacyLabelTv()Landroid/widget/TextView;"))};
   public HashMap viewCache19;

   /**
    * Bridge so the listener classes can reach these fragment methods.
    */
   public static final void access$animateTabSwitch(TabEditFragment $this, boolean start) {
      $this.animateTabSwitch(start);
   }

   public static final void access$blendStatusBarColor(TabEditFragment $this, int position, float positionOffset) {
      $this.blendStatusBarColor(position, positionOffset);
   }

   /**
    * Bit 2 of mask means the caller left the offset out, so it is treated as 0.
    */
   public static void blendStatusBarColor$default(TabEditFragment $this, int position, float positionOffset, int mask, Object marker) {
      $this.blendStatusBarColor(position, (mask & 2) != 0 ? 0.0F : positionOffset);
   }

   public static final void access$updateEmptyState(TabEditFragment $this) {
      $this.updateEmptyState();
   }

   public static final void access$updatePrivacyState(TabEditFragment $this) {
      $this.updatePrivacyState();
   }

   /**
    * true loads the anim.j resource and false loads anim.i. The animation is stored so
    * handleBackPress can wait until it has ended.
    */
   public final void animateTabSwitch(boolean start) {
      View tabView = KTTab.INSTANCE.getTabFragment().K;
      if(tabView == null) {
         e.c.b.h.a();
         throw null;
      }

      e.c.b.h.a(tabView, "KTTab.tabFragment.view!!");
      // Paints the tab fragment's root before it animates, so what shows behind it is the global
      // background colour.
      tabView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_global_bg, 0, 2, null));
      Animation switchAnimation = AnimationUtils.loadAnimation(this.i(), start?R.anim.j:R.anim.i);
      switchAnimation.setAnimationListener(new TabEditFragment$animateTabSwitch$1(this));
      View animatedView = KTTab.INSTANCE.getTabFragment().K;
      if(animatedView == null) {
         e.c.b.h.a();
         throw null;
      }

      animatedView.startAnimation(switchAnimation);
      this.animation = switchAnimation;
   }

   // Blends the tab background colour into the theme colour as the pager scrolls.
   public final void blendStatusBarColor(int position, float positionOffset) {
      // Pages 0 and 1 keep progress within 0..1. For example, position 0 with offset 0.25 gives
      // 0.25, so each channel is 75% fromColor plus 25% toColor, truncated to an int.
      float progress = (float)position + positionOffset;
      int fromColor = ResourceHelper.instance.getColor(R.color.color_tab_bg);
      int toColor = ResourceHelper.instance.getColor(R.color.color_theme_7);
      float channel = (float)Color.red(fromColor) * (1.0F - progress);
      channel += (float)Color.red(toColor) * progress;
      int red = (int)channel;
      channel = (float)Color.green(fromColor) * (1.0F - progress);
      channel += (float)Color.green(toColor) * progress;
      int green = (int)channel;
      channel = (float)Color.blue(fromColor) * (1.0F - progress);
      channel += (float)Color.blue(toColor) * progress;
      int blue = (int)channel;
      // Alpha is forced to 255, so any transparency in either colour is dropped.
      int color = Color.argb(255, red, green, blue);
      Activity activity = this.e();
      if(activity == null) {
         e.c.b.h.a();
         throw null;
      }

      e.c.b.h.a(activity, "activity!!");
      if(Build.VERSION.SDK_INT >= 21) {
         try {
            // -2147483648 is the window flag that lets the app draw the status bar background.
            // Without it, setStatusBarColor has no effect.
            activity.getWindow().addFlags(-2147483648);
            Window window = activity.getWindow();
            e.c.b.h.a(window, "activity.window");
            window.setStatusBarColor(color);
            if(Build.VERSION.SDK_INT >= 23) {
               Window decorWindow = activity.getWindow();
               e.c.b.h.a(decorWindow, "activity.window");
               View decorView = decorWindow.getDecorView();
               // 8192 is the light-status-bar flag. It is ORed in when isLightColor reports false.
               // XOR is used only after confirming the bit is set, so it can never turn the flag
               // on.
               if(!ResourceHelper.instance.isLightColor(color)) {
                  decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
               } else if((decorView.getSystemUiVisibility() & 8192) > 0) {
                  decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ 8192);
               }
            }
         } catch (Exception exception) {
            // Failures while styling the status bar are logged and otherwise ignored. The root
            // background is still set below.
            exception.printStackTrace();
         }
      }

      View root = this.K;
      if(root != null) {
         root.setBackground(new ColorDrawable(color));
      }
   }

   @Override
   public boolean handleBackPress() {
      // Always returns true, so the back press is consumed in every branch.
      ViewPager pager = (ViewPager)this.getCachedView(R.id.lk);
      e.c.b.h.a(pager, "vp_tab");
      // If the current page has no tabs, back only moves to the other page. When both lists are
      // empty, each press flips between the pages.
      if(pager.getCurrentItem() == 1 && KTTab.INSTANCE.getPrivacyTabs().size() == 0) {
         pager = (ViewPager)this.getCachedView(R.id.lk);
         e.c.b.h.a(pager, "vp_tab");
         pager.setCurrentItem(0);
      } else {
         pager = (ViewPager)this.getCachedView(R.id.lk);
         e.c.b.h.a(pager, "vp_tab");
         if(pager.getCurrentItem() == 0 && KTTab.INSTANCE.getNormalTabs().size() == 0) {
            pager = (ViewPager)this.getCachedView(R.id.lk);
            e.c.b.h.a(pager, "vp_tab");
            pager.setCurrentItem(1);
         } else {
            Animation current = this.animation;
            // Back is swallowed while an animation is still running or when none has been set.
            if(current != null && current.hasEnded()) {
               pager = (ViewPager)this.getCachedView(R.id.lk);
               e.c.b.h.a(pager, "vp_tab");
               if(pager.getCurrentItem() == 0) {
                  // The page determines privacy mode, and the tab chosen in that page's view
                  // becomes selected.
                  KTTab.INSTANCE.setPrivacyMode(false);
                  KTTab.INSTANCE.selectTab(this.getTabNormalView().getPosition());
               } else {
                  KTTab.INSTANCE.setPrivacyMode(true);
                  KTTab.INSTANCE.selectTab(this.getTabPrivacyView().getPosition());
               }

               EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.TAB_SWITCH, null, null, 6, null);
               // Plays the exit animation in reverse of the opening one, only after the mode and
               // selection are set.
               this.animateTabSwitch(false);
            }
         }
      }

      return true;
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache19;
      if(cache != null) {
         cache.clear();
      }

   }

   /**
    * Lazily builds the cache. A failed lookup stores null, so it is retried on the next call. With
    * no root view, null is returned and nothing is cached.
    */
   public View getCachedView(int key) {
      if(this.viewCache19 == null) {
         this.viewCache19 = new HashMap();
      }

      View view = (View)this.viewCache19.get(Integer.valueOf(key));
      if(view == null) {
         View root = this.K;
         if(root == null) {
            return null;
         }

         view = root.findViewById(key);
         this.viewCache19.put(Integer.valueOf(key), view);
      }

      return view;
   }

   @Override
   public int getLayoutResId() {
      return R.layout.al;
   }

   @Override
   public String getLogTag() {
      return "KTFragmentTabEdit";
   }

   public final TextView getGotoSettingsTv() {
      e.c_2 delegate = this.gotoSettingsTv$delegate;
      e.e.h property = $$delegatedProperties[5];
      return (TextView)((e.f_2)delegate).a();
   }

   public final KTViewPrivacyVerify getPrivacyPv() {
      e.c_2 delegate = this.privacyPv$delegate;
      e.e.h property = $$delegatedProperties[4];
      return (KTViewPrivacyVerify)((e.f_2)delegate).a();
   }

   public final LinearLayout getPrivacySettingsLy() {
      e.c_2 delegate = this.privacySettingsLy$delegate;
      e.e.h property = $$delegatedProperties[3];
      return (LinearLayout)((e.f_2)delegate).a();
   }

   public final KTViewTab getTabNormalView() {
      e.c_2 delegate = this.tabNormalView$delegate;
      e.e.h property = $$delegatedProperties[0];
      return (KTViewTab)((e.f_2)delegate).a();
   }

   public final KTViewTab getTabPrivacyView() {
      e.c_2 delegate = this.tabPrivacyView$delegate;
      e.e.h property = $$delegatedProperties[2];
      return (KTViewTab)((e.f_2)delegate).a();
   }

   @Override
   public void initViews(View view) {
      if(view != null) {
         // Pauses the current tab's web view while this screen is shown. onVisibilityChanged
         // resumes it.
         BrowserWebView webView = KTTab.INSTANCE.getCurrentTab().webView.container.getCurrentWebView();
         if(webView != null) {
            webView.onPause();
         }

         ViewPager pager = (ViewPager)this.getCachedView(R.id.lk);
         e.c.b.h.a(pager, "vp_tab");
         TabPagerAdapter adapter = new TabPagerAdapter(this);
         pager.setAdapter(adapter);
         ((ViewPager)this.getCachedView(R.id.lk)).a(new TabPageChangeListener(this));
         pager = (ViewPager)this.getCachedView(R.id.lk);
         e.c.b.h.a(pager, "vp_tab");
         // Opens on page 1 in privacy mode and on page 0 otherwise.
         pager.setCurrentItem(KTTab.INSTANCE.isPrivacyMode()?1:0);
         View tabView = KTTab.INSTANCE.getTabFragment().K;
         if(tabView == null) {
            e.c.b.h.a();
            throw null;
         }

         e.c.b.h.a(tabView, "KTTab.tabFragment.view!!");
         tabView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_global_bg, 0, 2, null));
         Animation enterAnimation = AnimationUtils.loadAnimation(this.i(), R.anim.k);
         // Fill-after keeps the tab fragment in the animation's end state instead of snapping
         // back.
         enterAnimation.setFillAfter(true);
         enterAnimation.setAnimationListener(new TabEditFragment$initViews$2(this));
         View animatedView = KTTab.INSTANCE.getTabFragment().K;
         if(animatedView == null) {
            e.c.b.h.a();
            throw null;
         }

         animatedView.startAnimation(enterAnimation);
         // Stored for handleBackPress, which waits for hasEnded before leaving.
         this.animation = enterAnimation;
         FrameLayout button = (FrameLayout)this.getCachedView(R.id.cs);
         button.setOnClickListener(new TabClickListener(this));
         button = (FrameLayout)this.getCachedView(R.id.co);
         button.setOnClickListener(new FragmentClickListener(0, this));
         button = (FrameLayout)this.getCachedView(R.id.cp);
         button.setOnClickListener(new FragmentClickListener(1, this));
      } else {
         // Throws when the view is null.
         e.c.b.h.a("view");
         throw null;
      }
   }

   @Override
   public void y() {
      super.y();
      // Runs after the superclass step so later lookups search the root again rather than
      // returning old views.
      this.clearViewCache();
   }

   @Override
   public void onEvent(EventInfo info) {
      if(info != null) {
         super.onEvent(info);
         // Events are handled only while C is false.
         if(!this.C) {
            switch(info.code) {
            case SETTINGS_SHOW:
               View hiddenRoot = this.K;
               if(hiddenRoot != null) {
                  // 8 is GONE. The screen is removed from layout while settings are shown.
                  hiddenRoot.setVisibility(8);
               }
               break;
            case SETTINGS_HIDE:
               View shownRoot = this.K;
               if(shownRoot != null) {
                  shownRoot.setVisibility(0);
               }

               // Settings hold the privacy pattern this panel depends on, so the panel is rebuilt
               // when settings close.
               this.updatePrivacyState();
               break;
            default:
               break;
            }
         }

      } else {
         // Throws when info is null.
         e.c.b.h.a("info");
         throw null;
      }
   }

   @Override
   public void onVisibilityChanged(boolean isVisible) {
      super.onVisibilityChanged(isVisible);
      if(isVisible) {
         BrowserWebView webView = KTTab.INSTANCE.getCurrentTab().webView.container.getCurrentWebView();
         if(webView != null) {
            // Resumes the web view paused in initViews.
            webView.onResume();
         }

         Activity activity = this.e();
         if(activity == null) {
            e.c.b.h.a();
            throw null;
         }

         e.c.b.h.a(activity, "activity!!");
         // The status bar returns to the global background colour, matching the tab fragment's
         // background.
         int color = ResourceHelper.instance.getColor(R.color.color_global_bg);
         if(Build.VERSION.SDK_INT >= 21) {
            if(Build.VERSION.SDK_INT >= 21) {
               try {
                  activity.getWindow().addFlags(-2147483648);
                  Window window = activity.getWindow();
                  e.c.b.h.a(window, "activity.window");
                  window.setStatusBarColor(color);
                  if(Build.VERSION.SDK_INT >= 23) {
                     Window decorWindow = activity.getWindow();
                     e.c.b.h.a(decorWindow, "activity.window");
                     View decorView = decorWindow.getDecorView();
                     if(!ResourceHelper.instance.isLightColor(color)) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                     } else if((decorView.getSystemUiVisibility() & 8192) > 0) {
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ 8192);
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
    * Shows either the normal tab list or the empty view, never both.
    */
   public final void updateEmptyState() {
      if(KTTab.INSTANCE.getNormalTabs().size() == 0) {
         this.getTabNormalView().setVisibility(8);
         View emptyView = (View)((e.f_2)this.tabNormalEmptyView$delegate).a();
         emptyView.setVisibility(0);
      } else {
         this.getTabNormalView().setVisibility(0);
         View emptyView = (View)((e.f_2)this.tabNormalEmptyView$delegate).a();
         emptyView.setVisibility(8);
      }

   }

   /**
    * Three states. With no privacy pattern, a warning and a link to settings are shown. When
    * BrowserFlags.fullScreen is false, the verifier is shown. Otherwise the privacy tabs are
    * shown, plus an empty label if there are none.
    */
   public final void updatePrivacyState() {
      boolean noPrivacyTabs;
      boolean patternEmpty;
      // An empty pattern string takes the first branch, whatever else is set.
      if(KTSettings.INSTANCE.getPrivacyPattern().length() == 0) {
         patternEmpty = true;
      } else {
         patternEmpty = false;
      }

      if(patternEmpty) {
         this.getGotoSettingsTv().setOnClickListener(new TabEditFragment$updatePrivacyState$1(this));
         this.getPrivacySettingsLy().setVisibility(0);
         this.getGotoSettingsTv().setVisibility(0);
         TextView labelView = (TextView)((e.f_2)this.privacyLabelTv$delegate).a();
         labelView.setText(ResourceHelper.instance.getString(R.string.str_tab_privacy_warning));
         this.getPrivacyPv().setVisibility(8);
         this.getTabPrivacyView().setVisibility(8);
      } else if(!BrowserFlags.fullScreen) {
         this.getPrivacySettingsLy().setVisibility(8);
         this.getPrivacyPv().setVisibility(0);
         this.getTabPrivacyView().setVisibility(8);
         // On success, the verifier is given mode 1 and a HideTabPanelAction bound to this
         // fragment.
         this.getPrivacyPv().configure(1, new HideTabPanelAction(this));
      } else {
         this.getPrivacyPv().setVisibility(8);
         this.getTabPrivacyView().setVisibility(0);
         if(KTTab.INSTANCE.getPrivacyTabs().size() == 0) {
            noPrivacyTabs = true;
         } else {
            noPrivacyTabs = false;
         }

         if(noPrivacyTabs) {
            this.getPrivacySettingsLy().setVisibility(0);
            // The settings link is hidden here. Only the empty-list text is shown.
            this.getGotoSettingsTv().setVisibility(8);
            TextView labelView = (TextView)((e.f_2)this.privacyLabelTv$delegate).a();
            labelView.setText(ResourceHelper.instance.getString(R.string.str_tab_privacy_empty));
         } else {
            this.getPrivacySettingsLy().setVisibility(8);
         }
      }

   }

   @Override
   public void reload() {
      View root = this.K;
      if(root != null) {
         root.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_tab_bg, 0, 2, null));
      }

      KTViewIndicator indicator = (KTViewIndicator)this.getCachedView(R.id.lm);
      indicator.updateTextColor();
      View divider = this.getCachedView(R.id.l_);
      e.c.b.h.a(divider, "v_tab_header_divider");
      divider.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_float_bg, 0, 2, null));
   }
}

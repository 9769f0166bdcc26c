/*
 * Main settings screen. initViews fills each row from KTSettings and other sources and attaches
 * click or switch listeners. onResume refreshes the default-browser switch and the download
 * folder, reload recolors the section headers, and onEvent updates the button bar mode row. All
 * view access goes through findView, which caches lookups by id in viewCache13. onDestroyView and
 * clearViewCache empty that cache, so lookups made after the layout is recreated do not return
 * views from the old one.
 */
package app.ui.settings;

import android.view.View;
import android.widget.TextView;

import app.browser.util.BrowserUtils;
import app.browser.util.DefaultBrowserKt;
import app.json.JsonUtils;
import app.model.EventInfo;
import app.support.RemoteSettings;
import app.util.ResourceHelper;
import app.webview.WebViewConstants;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTSearchEngine;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.kutogroup.view.KTViewSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import unnamed.MenuActionListener;
import unnamed.SlideMenuClickListener;
import unnamed.SwitchSettingHandler;

public final class SettingsMainFragment extends SettingsBaseFragment {
   public HashMap viewCache13;

   @Override
   public final void onResume() {
      // These two rows are set again on every resume, not only in initViews, so they show state
      // that changed while the fragment was paused.
      super.onResume();
      // default-argument form: mask 2 leaves the second parameter at its default
      KTViewSettings.setSwitchChecked$default((KTViewSettings)this.findView(R.id.m3), DefaultBrowserKt.isAppDefaultBrowser(), false, 2, null);
      KTViewSettings downloadSetting = (KTViewSettings)this.findView(R.id.lv);
      String volumePath = BrowserUtils.instance.mapToVolumePath(KTSettings.INSTANCE.getDownloadFolder());
      // When the folder cannot be mapped to a volume path, the raw stored folder is shown instead.
      if(volumePath == null) {
         volumePath = KTSettings.INSTANCE.getDownloadFolder();
      }

      downloadSetting.setDesc(volumePath);
   }

   @Override
   public final int getLayoutResId() {
      return R.layout.ah;
   }

   @Override
   public final String getLogTag() {
      return "KTFragmentSettingsMain";
   }

   @Override
   public final void reload() {
      // Each of the four section headers gets the same light background and default text color.
      TextView sectionTitle = (TextView)this.findView(R.id.k4);
      Intrinsics.checkNotNullExpressionValue(sectionTitle, "tv_settings_basic");
      sectionTitle.setBackground(ResourceHelper.getColorDrawable$default(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, (Object)null));
      ((TextView)this.findView(R.id.k4)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
      sectionTitle = (TextView)this.findView(R.id.k6);
      Intrinsics.checkNotNullExpressionValue(sectionTitle, "tv_settings_privacy");
      sectionTitle.setBackground(ResourceHelper.getColorDrawable$default(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, (Object)null));
      ((TextView)this.findView(R.id.k6)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
      sectionTitle = (TextView)this.findView(R.id.k3);
      Intrinsics.checkNotNullExpressionValue(sectionTitle, "tv_settings_advanced");
      sectionTitle.setBackground(ResourceHelper.getColorDrawable$default(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, (Object)null));
      ((TextView)this.findView(R.id.k3)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
      sectionTitle = (TextView)this.findView(R.id.k2);
      Intrinsics.checkNotNullExpressionValue(sectionTitle, "tv_settings_about");
      sectionTitle.setBackground(ResourceHelper.getColorDrawable$default(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, (Object)null));
      ((TextView)this.findView(R.id.k2)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
   }

   @Override
   public final void initViews(View view) {
      if(view == null) {
         Intrinsics.throwJavaNpe("view");
         throw null;
      } else {
         ((KTViewSettings)this.findView(R.id.m3)).setSwitchChecked(DefaultBrowserKt.isAppDefaultBrowser(), true);
         ((KTViewSettings)this.findView(R.id.m3)).setCheckStateListener(new DefaultBrowserSwitchListener(this));
         KTViewSettings versionSetting;
         KTViewSettings fontSetting;
         // Parsing the stored search engine JSON may throw. If it does, both the description and
         // the click listener for this row are skipped, so the row stays unclickable.
         try {
            KTSearchEngine engine = (KTSearchEngine)JsonUtils.INSTANCE.fromJson(KTSettings.INSTANCE.getDefaultSearchEngine(), KTSearchEngine.class);
            KTViewSettings engineSetting = (KTViewSettings)this.findView(R.id.lt);
            String engineTitle;
            // A missing engine or a missing title shows as an empty description.
            if(engine == null || (engineTitle = engine.getTitle()) == null) {
               engineTitle = "";
            }

            engineSetting.setDesc(engineTitle);
            ((KTViewSettings)this.findView(R.id.lt)).setOnClickListener(new MenuActionListener(0, this));
         } catch (Exception ignored) {
            // an unreadable stored search engine is skipped
         }

         fontSetting = (KTViewSettings)this.findView(R.id.lw);
         // The stored font index is used directly as an index into zoomLevels, so it must lie
         // within that array. For example, a level of 100 gives "100%".
         fontSetting.setDesc(WebViewConstants.zoomLevels[KTSettings.INSTANCE.getFontIndex()].intValue() + "%");
         ((KTViewSettings)this.findView(R.id.lw)).setOnClickListener(new FontSizeClickListener(this));
         ((KTViewSettings)this.findView(R.id.m2)).setSwitchChecked(KTSettings.INSTANCE.getRestoreUnclosed(), true);
         ((KTViewSettings)this.findView(R.id.m2)).setCheckStateListener(SwitchSettingHandler.restoreSwitch);
         ((KTViewSettings)this.findView(R.id.lu)).setSwitchChecked(KTSettings.INSTANCE.getDesktopMode(), true);
         ((KTViewSettings)this.findView(R.id.lu)).setCheckStateListener(SwitchSettingHandler.desktopSwitch);
         ((KTViewSettings)this.findView(R.id.m0)).setOnClickListener(new MenuActionListener(1, this));
         ((KTViewSettings)this.findView(R.id.lq)).setOnClickListener(new MenuActionListener(2, this));
         ((KTViewSettings)this.findView(R.id.lr)).setOnClickListener(new MenuActionListener(3, this));
         ((KTViewSettings)this.findView(R.id.ls)).setSwitchChecked(KTSettings.INSTANCE.getConfirmOnExit(), true);
         ((KTViewSettings)this.findView(R.id.ls)).setCheckStateListener(SwitchSettingHandler.confirmExitSwitch);
         KTViewSettings barModeSetting = (KTViewSettings)this.findView(R.id.ly);
         String modeTitle;
         // Mode 0 shows the slide title, and any other value shows the classic title. onEvent
         // repeats this same choice.
         if(KTSettings.INSTANCE.getButtonBarMode() == 0) {
            modeTitle = ResourceHelper.instance.getString(R.string.str_mode_slide_title);
         } else {
            modeTitle = ResourceHelper.instance.getString(R.string.str_mode_classic_title);
         }

         barModeSetting.setDesc(modeTitle);
         ((KTViewSettings)this.findView(R.id.ly)).setOnClickListener(SlideMenuClickListener.SHOW_DIALOG);
         ((KTViewSettings)this.findView(R.id.lv)).setOnClickListener(new PermissionRequestClickListener(this));
         ((KTViewSettings)this.findView(R.id.m1)).setSwitchChecked(KTSettings.INSTANCE.getPushNotification(), true);
         ((KTViewSettings)this.findView(R.id.m1)).setCheckStateListener(SwitchSettingHandler.pushSwitch);
         ((KTViewSettings)this.findView(R.id.m6)).setSwitchChecked(KTSettings.INSTANCE.getUpdateNotification(), true);
         ((KTViewSettings)this.findView(R.id.m6)).setCheckStateListener(SwitchSettingHandler.updateSwitch);
         ((KTViewSettings)this.findView(R.id.lx)).setOnClickListener(SlideMenuClickListener.CONTACT_US);
         ((KTViewSettings)this.findView(R.id.m4)).setOnClickListener(SlideMenuClickListener.MISC_ACTION);
         ((KTViewSettings)this.findView(R.id.lz)).setOnClickListener(SlideMenuClickListener.PRIVACY_POLICY);
         // The text is the localized label followed by ":V" and the fixed version string.
         versionSetting = (KTViewSettings)this.findView(R.id.m5);
         StringBuilder versionText;
         (versionText = new StringBuilder()).append(ResourceHelper.instance.getString(R.string.str_settings_current_version));
         versionText.append(":V");
         versionText.append("1.0.20.1077");
         versionSetting.setDesc(versionText.toString());
         KTViewSettings updateSetting = (KTViewSettings)this.findView(R.id.m5);
         boolean hasNewerVersion;
         // The remote version code is compared with 1077, the build number at the end of the
         // version text. The red point appears only when the remote value is strictly greater, so
         // 1078 shows it and 1077 does not.
         if(RemoteSettings.INSTANCE.getInt("_current_version_code", false) > 1077) {
            hasNewerVersion = true;
         } else {
            hasNewerVersion = false;
         }

         updateSetting.setRedPoint(hasNewerVersion);
         ((KTViewSettings)this.findView(R.id.m5)).setOnClickListener(SlideMenuClickListener.CHECK_UPDATE);
      }
   }

   /**
    * Returns the view with this id from the fragment's current layout, or null when the fragment
    * has no view. Callers cast and use the result right away, so they must run only while the view
    * exists.
    */
   public final View findView(int viewId) {
      if(this.viewCache13 == null) {
         this.viewCache13 = new HashMap();
      }

      View cachedView;
      // A missing entry or a stored null both lead to a fresh findViewById, so only views that
      // were found are served from the cache.
      if((cachedView = (View)this.viewCache13.get(Integer.valueOf(viewId))) == null) {
         View rootView = getView();
         if(rootView == null) {
            return null;
         }

         cachedView = rootView.findViewById(viewId);
         this.viewCache13.put(Integer.valueOf(viewId), cachedView);
      }

      return cachedView;
   }

   @Override
   public final void onEvent(EventInfo info) {
      if(info == null) {
         Intrinsics.throwJavaNpe("info");
         throw null;
      } else {
         super.onEvent(info);
         // The event code's ordinal is translated through EventCodeMapping. Only mapped value 1,
         // the button bar mode change, updates anything here, and all other events are ignored
         // after super.onEvent.
         switch(EventCodeMapping.eventCodeOrdinals[info.code.ordinal()]) {
         case 1:
            KTViewSettings barModeSetting = (KTViewSettings)this.findView(R.id.ly);
            String modeTitle;
            if(KTSettings.INSTANCE.getButtonBarMode() == 0) {
               modeTitle = ResourceHelper.instance.getString(R.string.str_mode_slide_title);
            } else {
               modeTitle = ResourceHelper.instance.getString(R.string.str_mode_classic_title);
            }

            barModeSetting.setDesc(modeTitle);
            return;
         default:
         }
      }
   }

   @Override
   public final void onDestroyView() {
      // Clearing after super.onDestroyView drops references to the destroyed layout's views, so
      // the next findView looks them up in the new layout.
      super.onDestroyView();
      HashMap cache;
      if((cache = this.viewCache13) != null) {
         cache.clear();
      }

   }

   @Override
   public final void clearViewCache() {
      HashMap cache;
      if((cache = this.viewCache13) != null) {
         cache.clear();
      }

   }

   public SettingsMainFragment() {
      super();
   }
}

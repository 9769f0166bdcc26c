/*
 * Shows a font-size picker when clicked. It turns each WebView zoom level into a percent label and
 * opens a list dialog with the stored font index preselected. The choice is handed to a
 * FontSizeChangeAction that is bound to this listener.
 */
package app.ui.settings;

import android.view.View;

import app.dialog.BaseDialog;
import app.dialog.ListDialog;
import app.util.ResourceHelper;
import app.webview.WebViewConstants;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.jvm.internal.Intrinsics;

public final class FontSizeClickListener implements View.OnClickListener {
   public final SettingsMainFragment fragment;

   @Override
   public final void onClick(View v) {
      // There is one label per zoom level, so each label's index matches the index the dialog
      // reports back. For example, a level of 125 becomes "125%".
      String[] sizeLabels = new String[WebViewConstants.getZoomLevels().length];
      int count = sizeLabels.length;
      int i;
      for(i = 0; i < count; ++i)
         sizeLabels[i] = "";

      for(i = 0; i < WebViewConstants.getZoomLevels().length; ++i)
         sizeLabels[i] = WebViewConstants.getZoomLevels()[i].intValue() + "%";

      FragmentActivity activity = this.fragment.getActivity();
      // A fragment that is detached from its activity has no activity to host the dialog, so the
      // click fails here with an exception.
      if(activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
      BaseDialog dialog = new ListDialog(activity, sizeLabels, KTSettings.INSTANCE.getFontIndex(), new FontSizeChangeAction(this));
      dialog.title = ResourceHelper.instance.getString(R.string.str_settings_title_font_size);
      dialog.show();
   }

   public FontSizeClickListener(SettingsMainFragment fragment) {
      super();
      this.fragment = fragment;
   }
}

/*
 * Toast with its own layout that reports how many ads were blocked: the constructor inflates the
 * layout, sets its background, fills the formatted message with the count, gives the text and icon
 * the default text color and installs the result as the toast's view.
 */
package app.adblock.toast;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class AdBlockToast extends Toast {
    public AdBlockToast(Context context, int adBlockCount) {
        super(context);
        // A null context is reported by throwing a NullPointerException naming context.
        if (context != null) {
            View inflate = View.inflate(context, R.layout.bp, null);
            ResourceHelper resourceHelper = ResourceHelper.instance;
            inflate.setBackground(ResourceHelper.getDrawableWithDefaults$default(resourceHelper, R.drawable.ic_web_menu_bg, 0, 2, null));
            TextView textView = (TextView) inflate.findViewById(R.id.hu);
            textView.setText(resourceHelper.getFormattedString(R.string.str_ad_block_toast, new Object[]{Integer.valueOf(adBlockCount)}));
            textView.setTextColor(resourceHelper.getColor(R.color.color_text_default));
            ((ImageView) inflate.findViewById(R.id.df)).setImageDrawable(resourceHelper.getDrawable(R.drawable.ic_menu_ad_block, R.color.color_text_default));
            setView(inflate);
            return;
        }
        Intrinsics.throwJavaNpe("context");
        throw null;
    }
}

/*
 * Applies a newly chosen font size index. It shows the matching zoom percentage on the settings
 * row, saves the index in KTSettings, and posts SETTINGS_FONT_SIZE through EventPoster.
 */
package app.ui.settings;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.kutogroup.view.KTViewSettings;
import app.settings.AppConfig;
import app.browser.util.EventPoster;
import app.webview.WebViewConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FontSizeChangeAction extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final FontSizeClickListener owner;

    public FontSizeChangeAction(FontSizeClickListener fontSizeClickListenerVar) {
        super(1);
        this.owner = fontSizeClickListenerVar;
    }

    @Override
    public Unit invoke(Integer num) {
        int intValue = num.intValue();
        KTViewSettings settings = (KTViewSettings) owner.fragment.findView(R.id.lw);
        WebViewConstants constants = WebViewConstants.instance;
        // The index must be in range for WebViewConstants.zoomLevels, or the lookup throws before
        // anything is saved. An entry of 120 would read "120%".
        settings.setDesc(WebViewConstants.zoomLevels[intValue].intValue() + "%");
        KTSettings.INSTANCE.setFontIndex(intValue);
        EventPoster.instance.postEvent(AppConfig.EventCode.SETTINGS_FONT_SIZE);
        return Unit.INSTANCE;
    }
}

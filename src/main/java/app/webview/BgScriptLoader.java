/*
 * Reads the asset getBg.js through the application context and returns its bytes decoded as UTF-8
 * text. A null stream or any exception while opening or reading yields an empty string, so a
 * caller never receives null. The shared instance is a zero-argument Kotlin function.
 */
package app.webview;

import app.core.Api;
import app.util.IoUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.InputStream;

public final class BgScriptLoader extends Lambda implements Function0 {

    public static final BgScriptLoader instance = new BgScriptLoader();

    @Override
    public Object invoke() {
        String text;
        try {
            InputStream open = Api.companion.getContext().getAssets().open("getBg.js");
            if (open != null) {
                byte[] readBytes = IoUtils.readBytes(open);
                text = new String(readBytes, kotlin.text.Charsets.UTF_8);
                open.close();
            } else {
                text = "";
            }
        } catch (Exception e) {
            text = "";
        }
        return text;
    }

    public BgScriptLoader() {
        super(0);
    }
}

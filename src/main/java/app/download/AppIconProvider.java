/*
 * Produces the app's own launcher icon as a bitmap. It asks the PackageManager for this package's
 * ApplicationInfo and loads its icon, then converts the Drawable through BitmapUtils.
 */
package app.download;

import android.graphics.drawable.Drawable;

import app.core.Api;
import app.json.Logger;
import app.util.BitmapUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppIconProvider extends Lambda implements Function0 {

    public static final AppIconProvider INSTANCE = new AppIconProvider();

    public AppIconProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        BitmapUtils utils = BitmapUtils.INSTANCE;
        Drawable icon;
        try {
            // Any failure, such as the package lookup throwing, is logged and the icon becomes
            // null, so the conversion below still runs.
            icon = Api.INSTANCE.getContext().getPackageManager().getPackageInfo(Api.INSTANCE.getContext().getPackageName(), 0).applicationInfo.loadIcon(Api.INSTANCE.getContext().getPackageManager());
        } catch (Exception error) {
            Logger.INSTANCE.error("KTSys", error);
            icon = null;
        }
        return BitmapUtils.drawableToBitmap$default(utils, icon, 0, 0, null, 14, null);
    }
}

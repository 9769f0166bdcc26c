package app.download;

import android.graphics.drawable.Drawable;

import app.core.Api;
import app.json.Logger;
import app.util.BitmapUtils;
import e.c.a.a_2;
import app.collections.i;

public final class AppIconProvider extends i implements a_2 {

    public static final AppIconProvider INSTANCE = new AppIconProvider();

    public AppIconProvider() {
        super(0);
    }

    @Override
    public Object b() {
        BitmapUtils utils = BitmapUtils.INSTANCE;
        Drawable icon;
        try {
            // Any failure while loading the icon is logged and a null drawable is passed on to
            // BitmapUtils.
            icon = Api.INSTANCE.getContext().getPackageManager().getPackageInfo(Api.INSTANCE.getContext().getPackageName(), 0).applicationInfo.loadIcon(Api.INSTANCE.getContext().getPackageManager());
        } catch (Exception error) {
            Logger.INSTANCE.error("KTSys", error);
            icon = null;
        }
        return BitmapUtils.drawableToBitmap$default(utils, icon, 0, 0, null, 14, null);
    }
}

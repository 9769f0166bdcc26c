package app.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.webkit.CookieManager;

import app.core.Api;
import app.ui.ViewUtils;
import app.util.NetworkMonitor;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DownloadInsertTask implements Runnable {

    public final DownloadRequest bean;

    @Override
    public final void run() {
        ContentResolver resolver = Api.INSTANCE.getContext().getContentResolver();
        Uri uri = Uri.parse(ViewUtils.startBuilder("content://").append(DownloadAuthority.instance.getDownloadAuthority()).append("/downloads").toString());
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"content://${K…iderPath.ALL_DOWNLOADS}\")");
        ContentValues values = new ContentValues();

        values.put("url", this.bean.url);
        values.put("name", this.bean.getName());
        values.put("mime_type", this.bean.getMimeType());
        // The stored path joins folder and name, so folder /x and name a.bin give /x/a.bin using
        // the platform separator.
        values.put("path", this.bean.getFolder() + File.separator + this.bean.getName());
        values.put("referer", this.bean.referer);
        values.put("extras", this.bean.extra);
        boolean emptyUrl = this.bean.url.length() == 0;

        int connectType = 1;
        // A request with an empty URL goes in with status 8 directly, and any other request starts
        // at status 1.
        if (emptyUrl) {
            values.put("status", Integer.valueOf(8));
        } else {
            values.put("status", Integer.valueOf(1));
        }

        // CookieManager returns null when no cookie is stored for the URL, so the column gets an
        // empty string instead.
        String cookie = CookieManager.getInstance().getCookie(this.bean.url);
        if (cookie == null) {
            cookie = "";
        }
        values.put("cookie", cookie);

        // on wifi or without network the download is limited to wifi
        NetworkMonitor monitor = NetworkMonitor.INSTANCE;
        // Connect type 2 is the value DownloadThread.handleError rejects off Wi-Fi with code 1
        // "wifi only allowed". A request made on mobile data keeps 1 and may download on any
        // network.
        if (NetworkMonitor.isNetworkAvailable()) {
            monitor = NetworkMonitor.INSTANCE;
            if (NetworkMonitor.isWifi()) {
                connectType = 2;
            }
        } else {
            connectType = 2;
        }

        values.put("connect_type", Integer.valueOf(connectType));
        // The provider assigns the row; the returned Uri is not used here.
        resolver.insert(uri, values);
    }

    public DownloadInsertTask(DownloadRequest bean) {
        this.bean = bean;
    }
}

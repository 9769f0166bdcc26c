/*
 * Runnable that loads a push item's icon URL with Picasso into view R.id.eh of a notification's
 * RemoteViews. Picasso reposts the notification under the item's id once the image arrives.
 */
package app.push;

import android.app.Notification;
import android.net.Uri;
import android.widget.RemoteViews;

import app.core.Api;

import com.squareup.picasso.Picasso;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.bean.KTPushItem;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationIconLoader implements Runnable {
    public final RemoteViews views;
    public final KTPushItem item;
    public final Notification notification;

    public NotificationIconLoader(RemoteViews remoteViews, KTPushItem kTPushItem, Notification notification) {
        this.views = remoteViews;
        this.item = kTPushItem;
        this.notification = notification;
    }

    @Override
    public final void run() {
        RemoteViews remoteViews = this.views;
        String icon = this.item.getIcon();
        int id = this.item.getId();
        Notification notification = this.notification;
        // The view, the icon URL and the notification must all be non-null; a null one throws
        // NullPointerException named after it, and no load starts.
        Intrinsics.checkNotNullExpressionValue(notification, "notification");
        if (remoteViews == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        } else if (icon == null) {
            Intrinsics.throwJavaNpe("url");
            throw null;
        } else if (notification != null) {
            // The item's id serves as the notification id that Picasso updates.
            Picasso.with(Api.INSTANCE.getContext()).load(Uri.parse(icon)).into(remoteViews, R.id.eh, id, notification);
        } else {
            Intrinsics.throwJavaNpe("notification");
            throw null;
        }
    }
}

/*
 * Opens a share intent for the app. It logs a slide_share analytics event, reads the app's label
 * and builds its Play Store URL from the package name. Both are then sent in a text/plain
 * ACTION_SEND intent, the URL as the text and the label as the subject.
 */
package app.support;

import android.content.Context;
import android.content.Intent;

import app.core.Api;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ViewUtils;

public final class ShareAppKt {

    public static final void shareApp() {
        try {
            // StatsKt.instance is null, but logEvent is static, so Java calls it without
            // dereferencing that reference.
            StatsKt.instance.logEvent("slide_share");
            Context context = Api.Companion.getContext();
            // getApplicationInfo can throw the checked NameNotFoundException, which the catch
            // below passes on through rethrow.
            String loadLabel = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).loadLabel(context.getPackageManager()).toString();
            StringBuilder startBuilderWithAppend = ViewUtils.startBuilder("https://play.google.com/store/apps/details?id=");
            startBuilderWithAppend.append(Api.Companion.getContext().getPackageName());
            String stringBuilder = startBuilderWithAppend.toString();
            if (loadLabel == null) {
                Intrinsics.throwJavaNpe("title");
                throw null;
            }
            if (stringBuilder == null) {
                Intrinsics.throwJavaNpe("url");
                throw null;
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("android.intent.extra.TEXT", stringBuilder);
            intent.putExtra("android.intent.extra.SUBJECT", loadLabel);
            // Starting an activity from a non-Activity context needs the NEW_TASK flag set above.
            // If no app handles SEND, this throws ActivityNotFoundException, which the catch
            // rethrows.
            Api.Companion.getContext().startActivity(intent);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}

/*
 * Singleton holding channel names, a group id and a date format, and choosing which prompt an
 * activity shows. showPrompts queues GroupSyncTask and PushNotifier on the Api executor. Then, on
 * the calling thread, it weighs the update dialog first and the rating dialog only if the update
 * dialog stayed hidden. Both decisions read remote settings and write timestamps and counters to
 * AppPrefs that later calls depend on.
 */
package app.push;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.core.Api;
import app.json.JsonUtils;
import app.json.Logger;
import app.dialog.RatingDialog;
import app.dialog.UpdateDialog;
import app.support.AppPrefs;
import app.support.RemoteSettings;
import app.support.StatsKt;

import com.quamevel.kutogroup.bean.KTPushItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class GroupManager {
    public static String TAG;
    public static String PUSH_CHANNEL;
    public static String UPDATE_CHANNEL;
    public static final int GROUP_ID = 6636321;
    /**
     * Locale.US keeps the yyyy-MM-dd output from following the device locale.
     */
    public static final SimpleDateFormat DATE_FORMAT;

    public static final GroupManager INSTANCE;

    static {
        TAG = "KTGroupHandle";
        PUSH_CHANNEL = "push_channel";
        UPDATE_CHANNEL = "update_channel";
        INSTANCE = new GroupManager();
        TAG = "KTGroupHandle";
        PUSH_CHANNEL = "push_channel";
        UPDATE_CHANNEL = "update_channel";
        DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public final String getTag() {
        return TAG;
    }

    public final String getPushChannel() {
        return PUSH_CHANNEL;
    }

    public final String getUpdateChannel() {
        return UPDATE_CHANNEL;
    }

    public final int getGroupId() {
        return GROUP_ID;
    }

    public final SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    public final void refreshUpdate() {
        Api.INSTANCE.getExecutor().execute(PushNotifier.INSTANCE);
    }

    /**
     * Parses the _push_content remote string as a KTPushItem array; a missing value is parsed as
     * an empty string.
     */
    public final KTPushItem[] getPushItems() {
        String pushContent = RemoteSettings.INSTANCE.getString("_push_content", false);
        return JsonUtils.INSTANCE.fromJson(pushContent == null ? "" : pushContent, KTPushItem[].class);
    }

    /**
     * Kotlin default-arguments stub: mask bits 2, 4 and 8 set the first callback, the Integer
     * callback and the second callback to null; the final Object is ignored.
     */
    public static boolean showPrompts$default(GroupManager groupManager, Activity activity, Function0 function0, Function1 function1, Function0 function02, int i, Object obj) {
        if ((i & 2) != 0) {
            function0 = null;
        }
        if ((i & 4) != 0) {
            function1 = null;
        }
        if ((i & 8) != 0) {
            function02 = null;
        }
        return groupManager.showPrompts(activity, function0, function1, function02);
    }

    /**
     * Returns true if this call showed either dialog; a null activity throws NullPointerException
     * before anything runs.
     */
    public final boolean showPrompts(Activity activity, Function0<Unit> function0, Function1<? super Integer, Unit> function1, Function0<Unit> function02) {
        boolean z;
        if (activity != null) {
            Api.INSTANCE.getExecutor().execute(new GroupSyncTask(function0, function1));
            refreshUpdate();
            int i = RemoteSettings.INSTANCE.getInt("_current_version_code", false);
            // A newer version is published: show the update dialog at most once a day
            if (AppPrefs.instance.getIgnoreNotificationUpdateCode() != i) {
                int versionCode;
                try {
                    versionCode = Api.INSTANCE.getContext().getPackageManager().getPackageInfo(Api.INSTANCE.getContext().getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.INSTANCE.error("KTSys", e);
                    // With the installed code at -1, any remote code of 0 or more passes the
                    // version test.
                    versionCode = -1;
                }
                if (i > versionCode && System.currentTimeMillis() - AppPrefs.instance.getLastPopupUpdateDialogTime() > 86400000L) {
                    AppPrefs.instance.setLastPopupUpdateDialogTime(System.currentTimeMillis());
                    StatsKt.logEvent("dialog_update_show");
                    new UpdateDialog(activity).show();
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            // The rating dialog needs no update dialog this call, no rating set yet, the
            // _five_star_show_dialog flag on, and a recorded first-open time. It also needs over
            // 518,400,000 ms (six days) since both first open and the last showing, and fewer
            // showings than _five_star_count_limit. Example: first open seven days ago, ignore
            // time 0, count 0 and limit 3 shows it; a limit of 0 never does.
            if (z || AppPrefs.instance.getFiveStarSetYet() || !RemoteSettings.INSTANCE.getBoolean("_five_star_show_dialog", false) || AppPrefs.instance.getFirstOpenTime() <= 0 || System.currentTimeMillis() - AppPrefs.instance.getFirstOpenTime() <= 518400000L || System.currentTimeMillis() - AppPrefs.instance.getFiveStarIgnoreTime() <= 518400000L || AppPrefs.instance.getFiveStarIgnoreCount() >= RemoteSettings.INSTANCE.getInt("_five_star_count_limit", false)) {
                return z;
            }
            StatsKt.logEvent("dialog_five_star_show");
            // Recording the time and bumping the count before showing makes each showing count
            // toward the limit and restarts the six-day wait.
            AppPrefs.instance.setFiveStarIgnoreTime(System.currentTimeMillis());
            AppPrefs.instance.setFiveStarIgnoreCount(AppPrefs.instance.getFiveStarIgnoreCount() + 1);
            new RatingDialog(activity).show();
            return true;
        }
        Intrinsics.throwJavaNpe("activity");
        throw null;
    }
}

/*
 * Background job queued by GroupManager.showPrompts. It registers TokenLogger on the Firebase
 * instance-id task, caches each banner listed in the _group_content remote setting, then updates
 * the first-open and last-open version codes in AppPrefs. The optional first-open callback runs
 * when no first-open code is stored. The optional upgrade callback receives the previously stored
 * code when the installed version is higher.
 */
package app.push;

import android.content.pm.PackageManager;

import app.core.Api;
import app.json.JsonUtils;
import app.json.Logger;
import app.support.AppPrefs;
import app.support.RemoteSettings;
import app.support.UrlCache;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quamevel.kutogroup.bean.KTGroupItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GroupSyncTask implements Runnable {
    public final Function0 firstOpenCallback;
    public final Function1 upgradeCallback;

    public GroupSyncTask(Function0 function0, Function1 function1) {
        this.firstOpenCallback = function0;
        this.upgradeCallback = function1;
    }

    @Override
    public final void run() {
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseInstanceId, "FirebaseInstanceId.getInstance()");
        firebaseInstanceId.getInstanceId().addOnCompleteListener(TokenLogger.instance);
        // A null _group_content value throws NullPointerException here, before any banner caching
        // or version bookkeeping runs.
        String groupContent = RemoteSettings.INSTANCE.getString("_group_content", false);
        if (groupContent == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        KTGroupItem[] kTGroupItemArr = JsonUtils.INSTANCE.fromJson(groupContent, KTGroupItem[].class);
        if (kTGroupItemArr != null) {
            for (KTGroupItem banner : kTGroupItemArr) {
                // Mask 2 leaves the second parameter of UrlCache.download at its default.
                UrlCache.download$default(UrlCache.instance, banner.getBanner(), null, 2, null);
            }
        }
        int firstOpenCode = AppPrefs.instance.getFirstOpenCode();
        // Fallback stored as the new last-open code when the final version lookup fails.
        int i = -1;
        // First launch: store the installed version code and the first-open time
        if (firstOpenCode == 0) {
            int versionCode;
            try {
                versionCode = Api.INSTANCE.getContext().getPackageManager().getPackageInfo(Api.INSTANCE.getContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.INSTANCE.error("KTSys", e);
                versionCode = -1;
            }
            // A failed lookup stores -1, which is non-zero, so this branch is not taken on later
            // runs either.
            AppPrefs.instance.setFirstOpenCode(versionCode);
            int versionCode2;
            try {
                versionCode2 = Api.INSTANCE.getContext().getPackageManager().getPackageInfo(Api.INSTANCE.getContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.INSTANCE.error("KTSys", e);
                versionCode2 = -1;
            }
            // Setting the last-open code to the installed version here keeps the upgrade check
            // below from firing on first launch.
            AppPrefs.instance.setLastOpenCode(versionCode2);
            AppPrefs.instance.setFirstOpenTime(System.currentTimeMillis());
            Function0 function0 = this.firstOpenCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
        int lastOpenCode = AppPrefs.instance.getLastOpenCode();
        int versionCode3;
        try {
            versionCode3 = Api.INSTANCE.getContext().getPackageManager().getPackageInfo(Api.INSTANCE.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.INSTANCE.error("KTSys", e);
            versionCode3 = -1;
        }
        // The app was upgraded since the last recorded launch
        if (lastOpenCode < versionCode3) {
            Function1 function1 = this.upgradeCallback;
            if (function1 != null) {
                function1.invoke(Integer.valueOf(AppPrefs.instance.getLastOpenCode()));
            }
            try {
                i = Api.INSTANCE.getContext().getPackageManager().getPackageInfo(Api.INSTANCE.getContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.INSTANCE.error("KTSys", e);
            }
            // Stores the freshly read version, or -1 if that read failed, so the next run compares
            // against this value.
            AppPrefs.instance.setLastOpenCode(i);
        }
    }
}

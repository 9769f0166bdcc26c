/*
 * Sends named events to Firebase Analytics and mirrors each one to the app log under the KTStats
 * tag. The analytics object is fetched once from Api's context when the class is first used, so
 * that context must already exist.
 */
package app.support;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.Api;
import app.json.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class StatsKt {
    public static final String TAG = "KTStats";
    /**
     * Always null; callers such as ShareAppKt reach the static methods through it, which Java
     * allows.
     */
    public static final StatsKt instance = null;
    public static final FirebaseAnalytics analytics;

    static {
        analytics = FirebaseAnalytics.getInstance(Api.Companion.getContext());
    }

    public static final FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public static final void warmUp() {
        // Runs UserPropertyReporter on Api's executor instead of the calling thread.
        Api.Companion.getExecutor().execute(UserPropertyReporter.INSTANCE);
    }

    public static final void logEvent(String key) {
        if (key == null) {
            Intrinsics.throwJavaNpe("key");
            throw null;
        }
        Logger.INSTANCE.info(TAG, "key=" + key);
        analytics.logEvent(key, null);
    }

    public static final void logEvent(String key, String value) {
        if (key == null) {
            Intrinsics.throwJavaNpe("key");
            throw null;
        }
        if (value == null) {
            Intrinsics.throwJavaNpe("value");
            throw null;
        }
        Logger.INSTANCE.info(TAG, "key=" + key + ", value=" + value);
        FirebaseAnalytics firebaseAnalytics = analytics;
        Bundle bundle = new Bundle();
        // The parameter name is the event name itself: logEvent("a", "b") sends event a with
        // parameter a="b".
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(key, bundle);
    }
}

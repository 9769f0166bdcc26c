package com.quamevel.browser;

import android.app.ActivityManager;
import android.os.Process;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * A device lists the app's own process among the running ones; Robolectric lists it for the first
 * test of a run only, so this lists it for every test (set in robolectric.properties).
 */
@Implements(ActivityManager.class)
public class OwnProcessShadow extends ShadowActivityManager {
    @Implementation
    @Override
    protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        List<ActivityManager.RunningAppProcessInfo> processes = super.getRunningAppProcesses();
        return processes != null ? processes : List.of(new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null));
    }
}

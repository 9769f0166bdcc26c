package com.quamevel.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Api;
import app.tab.TabManager;
import com.quamevel.kutogroup.view.KTViewSelectable;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen as the tests of its pages start it. */
public final class MainScreen {
    private MainScreen() {
    }

    /** The tab manager is a process-wide object: each test starts from no tabs, in normal mode. */
    public static void clearTabs() {
        TabManager tabs = TabManager.INSTANCE;
        tabs.getNormalTabs().clear();
        tabs.getPrivateTabs().clear();
        tabs.setNormalIndex(-1);
        tabs.setPrivateIndex(-1);
        tabs.setPrivacyMode(false);
    }

    /** Starts the main screen; its first tab builds its home page half a second later. */
    public static ActivityController<KTActivityMain> start() {
        ActivityController<KTActivityMain> controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    /**
     * Waits, two seconds at most, until the app's executor has run every task handed to it. An idle
     * worker that has just been handed a task counts it only once it starts it, so the count must
     * show nothing left on three checks in a row.
     */
    public static void awaitExecutor() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Api.Companion.getExecutor();
        for (int i = 0, idle = 0; i < 200 && idle < 3; i++) {
            idle = executor.getCompletedTaskCount() < executor.getTaskCount() ? 0 : idle + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the executor and the main thread finish what they hand each other (registration, list loads). */
    public static void settle() {
        for (int round = 0; round < 3; round++) {
            awaitExecutor();
            // A tenth of a second lets the frames run that lift the layout barrier off the queue.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Which of a list's selectable rows show ticked, as "[true, false, ...]". */
    public static String tickedRows(RecyclerView list) {
        boolean[] ticked = new boolean[list.getAdapter().getItemCount()];
        for (int row = 0; row < ticked.length; row++) {
            ticked[row] = ((KTViewSelectable) list.findViewHolderForAdapterPosition(row).itemView).getChecked();
        }
        return Arrays.toString(ticked);
    }
}

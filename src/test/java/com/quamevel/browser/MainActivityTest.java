/*
 * Starts the main screen through Robolectric activity controllers and checks what a view intent, a
 * back press at the root and a restart leave in the process-wide tab manager, the settings and the
 * stores. Each test builds the activity through start(), which also advances the paused main
 * looper. closeTabs() resets the tab manager afterwards because it outlives every activity. The
 * restart tests destroy a first controller before building a second, so state written on teardown
 * is what the next start reads.
 */
package com.quamevel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import app.database.BookmarkIconStore;
import app.database.HistoryDao;
import app.dialog.BaseDialog;
import app.settings.BrowserFlags;
import app.tab.TabManager;
import com.quamevel.browser.global.settings.KTSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after each test because TabManager is one process-wide object, so tabs, private mode
     * and intent state left by one test would otherwise reach the next.
     */
    @After
    public void closeTabs() {
        TabManager.INSTANCE.getNormalTabs().clear();
        TabManager.INSTANCE.getPrivateTabs().clear();
        TabManager.INSTANCE.setPrivateMode(false);
        TabManager.INSTANCE.onIntentHandled();
    }

    /**
     * setup() takes the activity through create, start and resume, but the paused main looper runs
     * delayed tasks only when its clock is advanced, so the idle below is what delivers the first
     * tab's message.
     */
    private static ActivityController<KTActivityMain> start(Intent intent) {
        ActivityController<KTActivityMain> controller = Robolectric.buildActivity(KTActivityMain.class, intent).setup();
        // The first tab finishes its set-up 500 ms later and posts WEBVIEW_INIT_FINISH.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    @Test
    public void aViewIntentUrlLoadsInACurrentTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"), RuntimeEnvironment.getApplication(), KTActivityMain.class);
        start(intent);
        // The VIEW intent's data becomes the current tab's URL instead of the home page.
        assertEquals("https://example.org/page", TabManager.INSTANCE.currentUrl());
        assertFalse(TabManager.INSTANCE.isHomePage());
    }

    @Test
    public void backAtTheRootExitsOrAsksFirst() {
        ActivityController<KTActivityMain> controller = start(new Intent(RuntimeEnvironment.getApplication(), KTActivityMain.class));
        KTSettings.INSTANCE.setConfirmOnExit(true);
        // The private tabs' pattern is asked again after the exit.
        BrowserFlags.setFullScreen(true);
        // The test expects back on the freshly started tab to take the exit path, and with
        // confirmation on the activity must not finish while the prompt shows.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(controller.get().isFinishing());
        // The test expects the cancel view to close the prompt and still finish the activity, and
        // the exit to reset the full-screen flag set above.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        assertFalse(BrowserFlags.getFullScreen());
        KTSettings.INSTANCE.setConfirmOnExit(false);
    }

    @Test
    public void theExitPromptShowsTheSavedChoiceAndOkClearsIt() {
        ActivityController<KTActivityMain> controller = start(new Intent(RuntimeEnvironment.getApplication(), KTActivityMain.class));
        KTSettings.INSTANCE.setConfirmOnExit(true);
        // History and cache were chosen last time.
        KTSettings.INSTANCE.setClearDataFlag(5);
        HistoryDao.instance.recordVisit("Page", "https://example.org/old", false);
        CookieManager.getInstance().setCookie("https://example.org", "a=1");
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        // The prompt's rows come through the app's executor, so settle() lets that work and the
        // main thread's layout run before the rows are read.
        MainScreen.settle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) dialog.customView;
        // The saved choice 5 must show as the first and third of the four rows ticked.
        assertEquals("[true, false, true, false]", MainScreen.tickedRows(rows));

        // The test expects OK to exit and empty the history table while the cookie set above
        // survives.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(controller.get().isFinishing());
        assertTrue(HistoryDao.instance.getAll().isEmpty());
        assertEquals("a=1", CookieManager.getInstance().getCookie("https://example.org"));
        KTSettings.INSTANCE.setConfirmOnExit(false);
    }

    @Test
    public void unclosedTabsAreRestoredOnTheNextStart() {
        ActivityController<KTActivityMain> first = start(new Intent(RuntimeEnvironment.getApplication(), KTActivityMain.class));
        TabManager.INSTANCE.openTab(first.get(), false, null);
        // Destroying the first activity with a second tab open leaves the manager reporting
        // unclosed tabs.
        first.pause().stop().destroy();
        assertTrue(TabManager.INSTANCE.hasUnclosedTabs());
        // Emptying the in-memory list means the three tabs counted below come from the second
        // start and its restore: its own home tab plus the first run's two.
        TabManager.INSTANCE.getNormalTabs().clear();

        KTSettings.INSTANCE.setRestoreUnclosed(true);
        start(new Intent(RuntimeEnvironment.getApplication(), KTActivityMain.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(3, TabManager.INSTANCE.getNormalTabs().size());
        // The tab that was current is current again, after the start's own home tab.
        assertEquals(2, TabManager.INSTANCE.getNormalIndex());
        assertFalse(TabManager.INSTANCE.hasUnclosedTabs());
    }

    @Test
    public void theChosenEngineAndTheShortcutsSurviveARestart() {
        ActivityController<KTActivityMain> first = start(new Intent(RuntimeEnvironment.getApplication(), KTActivityMain.class));
        // Lets the first start's background tasks finish before the engine and the shortcut are
        // written.
        MainScreen.awaitExecutor();
        String engine = "{\"title\":\"Bing\",\"url\":\"https://www.bing.com/search?q=%s\"}";
        KTSettings.INSTANCE.setDefaultSearchEngine(engine);
        BookmarkIconStore.INSTANCE.addShortcut("News", "https://news.example/");
        first.pause().stop().destroy();

        start(new Intent(RuntimeEnvironment.getApplication(), KTActivityMain.class));
        // The second start's background work must finish before the saved engine and the shortcut
        // list are read back.
        MainScreen.awaitExecutor();
        assertEquals(engine, KTSettings.INSTANCE.getDefaultSearchEngine());
        assertEquals("https://news.example/", BookmarkIconStore.INSTANCE.load().get(0).url);
    }
}

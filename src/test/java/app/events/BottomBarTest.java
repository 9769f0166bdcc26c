package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.core.Api;
import app.tab.TabManager;
import app.tab.animation.TabEditFragment;
import app.webview.TabWebView;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

/**
 * The bottom bar of the classic button mode, as each tab of the main screen shows it: back,
 * forward/refresh/stop, tabs and home.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    private static final String HOME = "file:///android_asset/home.html";
    private static final String PAGE = "https://example.org/";

    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void startMainScreen() {
        TabManager tabs = TabManager.INSTANCE;
        tabs.getNormalTabs().clear();
        tabs.getPrivateTabs().clear();
        tabs.setNormalIndex(-1);
        tabs.setPrivateIndex(-1);
        tabs.setPrivacyMode(false);
        KTSettings.INSTANCE.setButtonBarMode(1);
        // Frames run only when the clock is moved on, so the page-loading animation, which
        // repeats forever, cannot keep idle() busy.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        // The first tab builds its home page half a second after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
    }

    @After
    public void stopMainScreen() {
        // Slides between the home and web pages end before the screen goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.pause().stop().destroy();
        settle();
    }

    /** Lets the event bus finish registering and runs what is posted to the main thread. */
    private void settle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Api.Companion.getExecutor();
        // Work on the executor and on the main thread feed each other (registration, list loads),
        // so both are drained a few times over.
        for (int round = 0; round < 3; round++) {
            for (int i = 0; i < 200 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // A tenth of a second lets the frames run that lift the layout barrier off the queue.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private BottomBarFragment bar() {
        BottomBarFragment bar = (BottomBarFragment) TabManager.INSTANCE.getTabFragment()
                .getChildFragmentManager().findFragmentById(R.id.bw);
        assertNotNull(bar);
        return bar;
    }

    private View button(int id) {
        return bar().getView().findViewById(id);
    }

    private ImageView goIcon() {
        return (ImageView) button(R.id.dm);
    }

    private void openPage() {
        TabManager.INSTANCE.loadUrl(PAGE, false);
        // A real WebView lists the page it has loaded in its back-forward list.
        shadowOf(TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView()).pushEntryToHistory(PAGE);
        settle();
    }

    @Test
    public void backAndForwardButtonsMoveThroughTheTabHistory() {
        openPage();
        assertTrue(button(R.id.bv).isEnabled());

        button(R.id.bv).performClick();
        settle();

        assertTrue(TabManager.INSTANCE.isAtHome());
        assertFalse(button(R.id.bv).isEnabled());
        assertSame(bar().forwardIcon, goIcon().getDrawable());

        button(R.id.bx).performClick();
        settle();

        assertFalse(TabManager.INSTANCE.isAtHome());
        assertEquals(PAGE, TabManager.INSTANCE.currentUrl());
        assertTrue(button(R.id.bv).isEnabled());
    }

    @Test
    public void goButtonStopsALoadingPageThenReloadsIt() {
        openPage();
        TabWebView view = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView();
        assertSame(bar().closeIcon, goIcon().getDrawable());

        // Stop: the page counts as shown, so the button offers a reload.
        button(R.id.bx).performClick();
        settle();
        assertSame(bar().refreshIcon, goIcon().getDrawable());

        // The page enters the history; the icon is worked out again a second later.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, PAGE, false);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertSame(bar().refreshIcon, goIcon().getDrawable());

        button(R.id.bx).performClick();
        settle();

        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertSame(bar().closeIcon, goIcon().getDrawable());
    }

    @Test
    public void homeButtonLoadsTheHomePage() {
        openPage();
        TabWebView view = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView();

        button(R.id.by).performClick();
        settle();

        assertTrue(TabManager.INSTANCE.isAtHome());
        assertEquals(HOME, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void tabsButtonShowsTheCountAndOpensTheTabSwitcher() {
        assertEquals("1", ((TextView) button(R.id.i7)).getText().toString());
        TabManager.INSTANCE.openTab(activity, false, null);
        settle();
        assertEquals("2", ((TextView) button(R.id.i7)).getText().toString());

        button(R.id.c0).performClick();
        settle();

        TabEditFragment switcher = (TabEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_tab_edit);
        assertNotNull(switcher);
        assertFalse(switcher.isHidden());
    }
}

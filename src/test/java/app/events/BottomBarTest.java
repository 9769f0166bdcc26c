/*
 * Drives the classic bottom bar of the main screen under Robolectric: each test starts
 * KTActivityMain through MainScreen with button bar mode 1 and a paused choreographer, taps the
 * bar's buttons, and reads back TabManager's state and the bar's icons and views. Views are looked
 * up again through bar() and button() after each MainScreen.settle(). Two tests switch a setting
 * mid-test and post the matching EventPoster event so the screen applies it: gesture mode with its
 * edge-swipe menu, and fullscreen with its floating button. The WebView's history and client
 * callbacks are driven by hand through its shadow.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.browser.util.EventPoster;
import app.settings.AppConfig;
import app.tab.TabManager;
import app.tab.animation.TabEditFragment;
import app.webview.TabWebView;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewWebSlide;

/**
 * The bottom bar of the classic button mode, as each tab of the main screen shows it: back,
 * forward/refresh/stop, tabs and home.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    /**
     * Address of the bundled home page; homeButtonLoadsTheHomePage expects the tab's WebView to
     * have loaded exactly this URL.
     */
    private static final String HOME = "file:///android_asset/home.html";
    /**
     * The page each test opens with openPage() and later expects TabManager.currentUrl() to
     * report.
     */
    private static final String PAGE = "https://example.org/";

    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void startMainScreen() {
        // Removes tabs left by an earlier test, so each test starts with a single tab; the tab
        // counter check expects "1".
        MainScreen.clearTabs();
        // Set before start() so the screen is built in the classic mode this class covers; the
        // gesture test switches it afterwards.
        KTSettings.INSTANCE.setButtonBarMode(1);
        // Frames run only when the clock is moved on, so the page-loading animation, which
        // repeats forever, cannot keep idle() busy.
        ShadowChoreographer.setPaused(true);
        // The controller is kept so the teardown can step the activity through pause, stop and
        // destroy.
        controller = MainScreen.start();
        activity = controller.get();
        MainScreen.settle();
    }

    @After
    public void stopMainScreen() {
        // Slides between the home and web pages end before the screen goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Runs the lifecycle in Android's order, then settles so work posted while closing
        // finishes before the next test clears the tabs.
        controller.pause().stop().destroy();
        MainScreen.settle();
    }

    /**
     * Looks in the current tab's fragment, so it returns the bar of whichever tab is shown; the
     * assert makes a missing bar fail here rather than as a null view later.
     */
    private BottomBarFragment bar() {
        BottomBarFragment bar = (BottomBarFragment) TabManager.INSTANCE.getTabFragment()
                .getChildFragmentManager().findFragmentById(R.id.bw);
        assertNotNull(bar);
        return bar;
    }

    private View button(int id) {
        return bar().getView().findViewById(id);
    }

    /**
     * The go button's icon, whose drawable is compared by identity with the bar's forwardIcon,
     * closeIcon and refreshIcon fields.
     */
    private ImageView goIcon() {
        return (ImageView) button(R.id.dm);
    }

    private void openPage() {
        TabManager.INSTANCE.loadUrl(PAGE, false);
        // A real WebView lists the page it has loaded in its back-forward list.
        shadowOf(TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView()).pushEntryToHistory(PAGE);
        // Lets the load and the history change reach the bar before a test reads its buttons.
        MainScreen.settle();
    }

    @Test
    public void backAndForwardButtonsMoveThroughTheTabHistory() {
        openPage();
        assertTrue(button(R.id.bv).isEnabled());

        // Back from the first page leads home, where there is nothing further back, so bv turns
        // disabled and the go icon offers forward.
        button(R.id.bv).performClick();
        MainScreen.settle();

        assertTrue(TabManager.INSTANCE.isAtHome());
        assertFalse(button(R.id.bv).isEnabled());
        assertSame(bar().forwardIcon, goIcon().getDrawable());

        // While the forward icon shows, clicking bx moves forward to PAGE again.
        button(R.id.bx).performClick();
        MainScreen.settle();

        assertFalse(TabManager.INSTANCE.isAtHome());
        assertEquals(PAGE, TabManager.INSTANCE.currentUrl());
        assertTrue(button(R.id.bv).isEnabled());
    }

    @Test
    public void goButtonStopsALoadingPageThenReloadsIt() {
        openPage();
        // Held so the later steps act on the same WebView's shadow: its client and its reload
        // count.
        TabWebView view = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView();
        // Right after openPage the page still counts as loading, so the go icon is the close icon.
        assertSame(bar().closeIcon, goIcon().getDrawable());

        // Stop: the page counts as shown, so the button offers a reload.
        button(R.id.bx).performClick();
        MainScreen.settle();
        assertSame(bar().refreshIcon, goIcon().getDrawable());

        // The page enters the history; the icon is worked out again a second later.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, PAGE, false);
        MainScreen.settle();
        // Without moving the clock a full second the delayed recompute would not have run, and the
        // check below would prove nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertSame(bar().refreshIcon, goIcon().getDrawable());

        button(R.id.bx).performClick();
        MainScreen.settle();

        // The click with the refresh icon shown calls reload exactly once, and the page loading
        // again brings back the close icon.
        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertSame(bar().closeIcon, goIcon().getDrawable());
    }

    @Test
    public void homeButtonLoadsTheHomePage() {
        openPage();
        TabWebView view = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView();

        button(R.id.by).performClick();
        MainScreen.settle();

        assertTrue(TabManager.INSTANCE.isAtHome());
        // The home page goes into the same WebView the page was loaded in, not a new one.
        assertEquals(HOME, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void tabsButtonShowsTheCountAndOpensTheTabSwitcher() {
        // i7 shows the tab count: one after clearTabs, two once openTab has run and the screen has
        // settled.
        assertEquals("1", ((TextView) button(R.id.i7)).getText().toString());
        TabManager.INSTANCE.openTab(activity, false, null);
        MainScreen.settle();
        assertEquals("2", ((TextView) button(R.id.i7)).getText().toString());

        // c0 opens the tab switcher, expected as a TabEditFragment in fl_main_tab_edit that is not
        // hidden.
        button(R.id.c0).performClick();
        MainScreen.settle();

        TabEditFragment switcher = (TabEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_tab_edit);
        assertNotNull(switcher);
        assertFalse(switcher.isHidden());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter
        // here. recycle() hands the event back to MotionEvent's pool once the synchronous dispatch
        // has returned.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void edgeSwipeMenuOfTheGestureModeGoesBackOnAWebPage() {
        // Mode 0 is the gesture mode; posting SETTINGS_MENU_MODE makes the screen apply it, after
        // which the bar bw is GONE.
        KTSettings.INSTANCE.setButtonBarMode(0);
        EventPoster.INSTANCE.postEvent(AppConfig.EventCode.SETTINGS_MENU_MODE);
        MainScreen.settle();
        assertEquals(View.GONE, TabManager.INSTANCE.getTabFragment().requireView().findViewById(R.id.bw).getVisibility());
        openPage();

        // A drag in from the left edge opens the gesture menu with Back on its left.
        KTViewWebSlide slide = activity.findViewById(R.id.b2);
        // x 5 starts the drag at the left edge; the move to 120 with y barely changed is the drag
        // that opens the menu.
        touch(slide, MotionEvent.ACTION_DOWN, 5, 300);
        touch(slide, MotionEvent.ACTION_MOVE, 120, 305);
        MainScreen.settle();
        // Robolectric records the latest popup the application showed; the cast checks it is the
        // slide menu.
        KTViewWebSlide.KTWebSlideFloatPopup menu = (KTViewWebSlide.KTWebSlideFloatPopup) shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View container = menu.getContentView().findViewById(R.id.cl_web_slide_container);
        View back = menu.getContentView().findViewById(R.id.fl_web_slide_left);
        // Back must be laid out for the lift point below: its centre is the container's offset
        // plus Back's offset plus half its size, less the popup's status bar height to turn popup
        // coordinates into the slide view's.
        assertTrue(back.getWidth() > 0);

        // Lifting the finger over Back goes back.
        touch(slide, MotionEvent.ACTION_UP, container.getX() + back.getX() + back.getWidth() / 2f,
                container.getY() + back.getY() + back.getHeight() / 2f - KTViewWebSlide.KTWebSlideFloatPopup.statusBarHeightOf(menu));
        MainScreen.settle();
        // Going back from the first page lands home, as the bottom bar's back button does.
        assertTrue(TabManager.INSTANCE.isAtHome());
    }

    @Test
    public void fullscreenFloatButtonTogglesTheBarAndIsDraggedToASide() {
        // Turned on in settings and applied by posting SETTINGS_FULL_SCREEN, which shows the
        // floating button ed.
        KTSettings.INSTANCE.setFullscreenMode(true);
        EventPoster.INSTANCE.postEvent(AppConfig.EventCode.SETTINGS_FULL_SCREEN);
        MainScreen.settle();
        ImageView floatButton = activity.findViewById(R.id.ed);
        View bar = TabManager.INSTANCE.getTabFragment().requireView().findViewById(R.id.bw);
        assertEquals(View.VISIBLE, floatButton.getVisibility());

        // Fullscreen hides the bar; each tap on the button shows or hides it.
        floatButton.performClick();
        MainScreen.settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        floatButton.performClick();
        MainScreen.settle();
        assertEquals(View.GONE, bar.getVisibility());

        // Dragged from the right side to left of the middle, it goes on to the left side.
        float start = floatButton.getX();
        // The button starts on the right side, so start is its x; a drag to start / 3 ends left of
        // the middle, e.g. start 900 gives 300.
        touch(floatButton, MotionEvent.ACTION_DOWN, start, 10);
        touch(floatButton, MotionEvent.ACTION_MOVE, start / 3, 10);
        // During the drag the button follows the finger; the half-pixel tolerance allows for float
        // rounding.
        assertEquals(start / 3, floatButton.getX(), 0.5f);
        // Lifting the finger there starts the slide to the left side.
        touch(floatButton, MotionEvent.ACTION_UP, start / 3, 10);
        // Frame by frame, as an animation takes its start from its first frame.
        for (int frame = 0; frame < 30; frame++) {
            // 30 steps of 16 ms move the clock 480 ms, and with the choreographer paused each step
            // runs one frame's work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // At the end the button sits exactly at x 0, and that x is saved as floatX in the
        // settings.
        assertEquals(0f, floatButton.getX(), 0f);
        assertEquals(0f, KTSettings.INSTANCE.getFloatX(), 0f);
        // KTSettings outlives the test and startMainScreen does not reset fullscreen, so it is
        // turned off here.
        KTSettings.INSTANCE.setFullscreenMode(false);
    }
}

/*
 * Drives the tab switcher through the real main-screen activity. Each test starts the activity
 * from no tabs, opens extra tabs through TabManager, shows the switcher by posting TAB_SHOW, and
 * then clicks or touches its views. Tab state lives in a process-wide object, and the UI changes
 * through a background executor, posted main-thread work and view animations, so every step is
 * followed by settle() or finishAnimations() before asserting. The asserts check the counts and
 * identities of tabs, which tab fragment shows, and whether the switcher in R.id.fl_main_tab_edit
 * is hidden.
 */
package app.tab.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.browser.util.EventPoster;
import app.model.TabItem;
import app.settings.AppConfig;
import app.settings.BrowserFlags;
import app.tab.TabManager;
import app.webview.WebViewGroup;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.tab.view.KTViewTab;

/**
 * The tab switcher as the main screen shows it on TAB_SHOW: add a tab, switch to one, close one,
 * close all tabs of a kind, and the locked private page.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSwitcherTest {
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    /** The tab manager is a process-wide object; each test starts from no tabs and leaves none. */
    private static void clearTabs() {
        MainScreen.clearTabs();
        // Full screen is switched back off, since one test turns it on and the flag would
        // otherwise carry over.
        BrowserFlags.setFullScreen(false);
    }

    @Before
    public void startMainScreen() {
        clearTabs();
        // setup() brings the activity to the resumed, visible state; the tests below expect the
        // started screen to hold one normal tab at index 0.
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void stopMainScreen() {
        // The activity is destroyed and its posted work run before tabs are cleared, so the next
        // test's activity starts from no tabs.
        controller.pause().stop().destroy();
        settle();
        clearTabs();
    }

    /** Lets the event bus finish registering and runs what is posted to the main thread. */
    private void settle() {
        MainScreen.awaitExecutor();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the running view animations and animators to their end. */
    private void finishAnimations() {
        // Six rounds of 200 ms, 1.2 seconds in all; each round draws the decor view into a bitmap,
        // because view animations advance when the view is drawn.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View decor = activity.getWindow().getDecorView();
            // Math.max(1, ...) keeps the bitmap at least 1 × 1, as createBitmap rejects a zero
            // width or height, which the decor view can have before layout.
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
            settle();
        }
    }

    private TabEditFragment showSwitcher() {
        EventPoster.INSTANCE.postEvent(AppConfig.EventCode.TAB_SHOW);
        settle();
        finishAnimations();
        // The switcher is the fragment in R.id.fl_main_tab_edit; it must exist and be showing once
        // the animations end.
        TabEditFragment switcher = (TabEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_tab_edit);
        assertNotNull(switcher);
        assertFalse(switcher.isHidden());
        return switcher;
    }

    private boolean switcherHidden() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_tab_edit).isHidden();
    }

    private void openTabs(int normal, int privateTabs) {
        // Normal tabs are opened first, then private ones; settle() then runs the work the
        // openings posted.
        for (int i = 0; i < normal; i++) TabManager.INSTANCE.openTab(activity, false, null);
        for (int i = 0; i < privateTabs; i++) TabManager.INSTANCE.openTab(activity, true, null);
        settle();
    }

    /** Cards show only tabs that have a screenshot; each tab had one when it was last shown. */
    private static void giveScreenshots(ArrayList<TabItem> tabs) {
        // A 4 × 4 bitmap is enough for a card to show.
        for (TabItem tab : tabs) tab.screenshot = Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565);
    }

    private static ArrayList<WebViewGroup> pages(ArrayList<TabItem> tabs) {
        ArrayList<WebViewGroup> pages = new ArrayList<>();
        for (TabItem tab : tabs) pages.add(tab.webView);
        return pages;
    }

    private static View cardOf(KTViewTab strip, int tab) {
        // slotToTab maps the tab index to the strip's child index.
        return strip.getChildAt(strip.slotToTab(tab));
    }

    @Test
    public void addButtonOpensATabAndClosesTheSwitcher() {
        TabEditFragment switcher = showSwitcher();
        WebViewGroup first = TabManager.INSTANCE.getNormalTabs().get(0).webView;

        // Clicking R.id.co is expected to add a second normal tab after the existing one, make it
        // current and hide the switcher.
        switcher.getView().findViewById(R.id.co).performClick();
        finishAnimations();

        assertEquals(2, TabManager.INSTANCE.getNormalTabs().size());
        assertSame(first, TabManager.INSTANCE.getNormalTabs().get(0).webView);
        assertEquals(1, TabManager.INSTANCE.getNormalIndex());
        assertTrue(TabManager.INSTANCE.getTabFragment().isVisible());
        assertTrue(switcherHidden());
    }

    @Test
    public void addButtonStopsAtTwelveTabsOfBothKinds() {
        // Seven normal tabs plus the start tab, and four private ones, make 8 + 4 = 12; the click
        // must add nothing and show the limit toast.
        openTabs(7, 4);
        // Privacy mode off and a switch to tab 0 put the switcher on the normal page before the
        // click.
        TabManager.INSTANCE.setPrivacyMode(false);
        TabManager.INSTANCE.switchTab(0);
        TabEditFragment switcher = showSwitcher();

        switcher.getView().findViewById(R.id.co).performClick();
        finishAnimations();

        assertEquals(8, TabManager.INSTANCE.getNormalTabs().size());
        assertEquals(4, TabManager.INSTANCE.getPrivateTabs().size());
        assertEquals(activity.getString(R.string.str_tab_max_reached), ShadowToast.getTextOfLatestToast());
        assertFalse(switcherHidden());
    }

    @Test
    public void tapOnACardSwitchesToThatTab() {
        openTabs(2, 0);
        giveScreenshots(TabManager.INSTANCE.getNormalTabs());
        TabEditFragment switcher = showSwitcher();
        KTViewTab strip = switcher.getTabNormalView();
        // Three normal tabs, the start tab plus two, with the strip at the last one, index 2.
        assertEquals(2, strip.getPosition());

        View card = cardOf(strip, 1);
        float x = card.getX() + card.getWidth() / 2f;
        float y = card.getY() + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the card's centre, 50 ms apart at the same point, make a tap on tab
        // 1.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        finishAnimations();

        assertEquals(1, TabManager.INSTANCE.getNormalIndex());
        assertSame(TabManager.INSTANCE.getNormalTabs().get(1).fragment, TabManager.INSTANCE.getTabFragment());
        assertTrue(TabManager.INSTANCE.getTabFragment().isVisible());
        assertTrue(switcherHidden());
    }

    @Test
    public void closeButtonClosesTheTabItsCardShows() {
        // Five tabs with the strip at the last one: the three cards show tabs 2, 3 and 4.
        openTabs(4, 0);
        ArrayList<TabItem> tabs = TabManager.INSTANCE.getNormalTabs();
        giveScreenshots(tabs);
        // Web views are captured before closing, so the remaining order can be compared by
        // identity.
        ArrayList<WebViewGroup> before = pages(tabs);
        TabEditFragment switcher = showSwitcher();
        KTViewTab strip = switcher.getTabNormalView();
        assertEquals(4, strip.getPosition());

        // Closing the card for tab 3 should leave tabs 0, 1, 2 and 4, which before.remove(3)
        // reproduces.
        cardOf(strip, 3).findViewById(R.id.tab_close).performClick();
        finishAnimations();

        before.remove(3);
        assertEquals(before, pages(TabManager.INSTANCE.getNormalTabs()));
        assertFalse(switcherHidden());
        // The tab after it moved up, and its page looks up its web view at the new place.
        assertEquals(3, TabManager.INSTANCE.getNormalTabs().get(3).fragment.getArguments().getInt("tab_index"));
    }

    @Test
    public void closeAllOnTheNormalPageOpensAFreshTab() {
        openTabs(2, 1);
        TabManager.INSTANCE.setPrivacyMode(false);
        // With privacy mode off, switchTab(2) makes the last of the three normal tabs current.
        TabManager.INSTANCE.switchTab(2);
        ArrayList<WebViewGroup> closed = pages(TabManager.INSTANCE.getNormalTabs());
        TabItem privateTab = TabManager.INSTANCE.getPrivateTabs().get(0);
        TabEditFragment switcher = showSwitcher();

        // R.id.cs on the normal page is expected to replace all normal tabs with one fresh tab
        // whose web view is none of the closed ones, leave the private tab as it was and hide the
        // switcher.
        switcher.getView().findViewById(R.id.cs).performClick();
        finishAnimations();

        assertEquals(1, TabManager.INSTANCE.getNormalTabs().size());
        assertFalse(closed.contains(TabManager.INSTANCE.getNormalTabs().get(0).webView));
        assertEquals(1, TabManager.INSTANCE.getPrivateTabs().size());
        assertSame(privateTab, TabManager.INSTANCE.getPrivateTabs().get(0));
        assertTrue(switcherHidden());
    }

    @Test
    public void closeAllOnThePrivatePageKeepsTheNormalTabs() {
        KTSettings.INSTANCE.setPrivacyPattern("0124");
        // With a pattern and full screen both set, the switcher is expected to open on item 1 of
        // the R.id.lk pager, the page of private tabs.
        BrowserFlags.setFullScreen(true);
        openTabs(0, 2);
        // openTabs(0, 2) adds only private tabs, so the start tab is the one normal tab.
        TabItem normalTab = TabManager.INSTANCE.getNormalTabs().get(0);
        TabEditFragment switcher = showSwitcher();
        assertEquals(1, ((ViewPager) switcher.getView().findViewById(R.id.lk)).getCurrentItem());

        switcher.getView().findViewById(R.id.cs).performClick();
        finishAnimations();

        // After R.id.cs all private tabs are gone, the normal tab is untouched, and the switcher
        // stays open with its empty-private message in R.id.ke.
        assertEquals(0, TabManager.INSTANCE.getPrivateTabs().size());
        assertEquals(1, TabManager.INSTANCE.getNormalTabs().size());
        assertSame(normalTab, TabManager.INSTANCE.getNormalTabs().get(0));
        assertFalse(switcherHidden());
        assertEquals(View.VISIBLE, switcher.getPrivacySettingsLy().getVisibility());
        assertEquals(activity.getString(R.string.str_tab_privacy_empty), ((TextView) switcher.getView().findViewById(R.id.ke)).getText().toString());
    }

    @Test
    public void lockedPrivatePageShowsThePatternVerifier() {
        KTSettings.INSTANCE.setPrivacyPattern("0124");
        openTabs(0, 1);
        TabEditFragment switcher = showSwitcher();

        // With a pattern set, the private page shows the pattern verifier instead of the private
        // strip, and R.id.co and R.id.cs are disabled.
        assertEquals(View.VISIBLE, switcher.getPrivacyPv().getVisibility());
        assertEquals(View.GONE, switcher.getTabPrivacyView().getVisibility());
        assertEquals(activity.getString(R.string.str_privacy_set_pattern),
                ((TextView) switcher.getPrivacyPv().findViewById(R.id.jv)).getText().toString());
        assertFalse(switcher.getView().findViewById(R.id.co).isEnabled());
        assertFalse(switcher.getView().findViewById(R.id.cs).isEnabled());
    }

    @Test
    public void privatePageWithoutAPatternAsksForOne() {
        // With an empty pattern the verifier is hidden, and the page instead shows the
        // go-to-settings view and a warning in R.id.ke.
        KTSettings.INSTANCE.setPrivacyPattern("");
        openTabs(0, 1);
        TabEditFragment switcher = showSwitcher();

        assertEquals(View.GONE, switcher.getPrivacyPv().getVisibility());
        assertEquals(View.VISIBLE, switcher.getGotoSettingsTv().getVisibility());
        assertEquals(activity.getString(R.string.str_tab_privacy_warning), ((TextView) switcher.getView().findViewById(R.id.ke)).getText().toString());
    }
}

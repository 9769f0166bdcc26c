package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.core.Api;
import app.database.BookmarkIconStore;
import app.database.HistoryDao;
import app.history.factory.MostVisitedAdapter;
import app.home.action.HomeFragment;
import app.tab.TabManager;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewDeleteAll;

/**
 * The home page of a tab: the search box, the shortcut grid and the most-visited sites, and what a
 * tap on each does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private static final String NEWS = "https://news.example.org/";
    private static final String SHOP = "https://shop.example.org/";
    private static final String DOCS = "https://docs.example.org/";

    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void startMainScreen() {
        MainScreen.clearTabs();
        // Not a first open, which would clear the shortcuts.
        Api.Companion.getGSp().edit().putInt("installVersionCode", 1).commit();
        // The database stays open from one test to the next.
        HistoryDao.instance.deleteAll();
        BookmarkIconStore.INSTANCE.clearOldData();
        BookmarkIconStore.INSTANCE.addShortcut("Docs", DOCS);
        controller = MainScreen.start();
        activity = controller.get();
        settle();
        // The most visited sites, opened through the app; the loading view must not pulse (see below).
        activity.findViewById(R.id.web_loading).setVisibility(View.INVISIBLE);
        visit(NEWS, "News");
        visit(NEWS, "News");
        visit(SHOP, "Shop");
    }

    /** Opens url in the current tab as typing it does, the page gets its title, then back home. */
    private void visit(String url, String title) {
        TabManager.INSTANCE.loadUrl(url);
        settle();
        WebView page = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, title);
        TabManager.INSTANCE.goBack();
        settle();
    }

    @After
    public void stopMainScreen() {
        controller.pause().stop().destroy();
        settle();
    }

    /** Lets the background loads and the event bus finish, then runs the main thread's work. */
    private void settle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Api.Companion.getExecutor();
        for (int round = 0; round < 4; round++) {
            // A task handed over just now may not count as active yet.
            int i = 0;
            do {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } while (++i < 250 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Settles until done holds: a list loads again on a background thread that may be slow. */
    private void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    private HomeFragment home() {
        return (HomeFragment) TabManager.INSTANCE.getTabFragment().getHomeFragment();
    }

    private View homeView() {
        return home().requireView();
    }

    private GridView mostVisitedGrid() {
        return homeView().findViewById(R.id.d7);
    }

    /** The shortcut grid is the row of the list that is itself a grid. */
    private GridView shortcutGrid() {
        ViewGroup list = homeView().findViewById(R.id.gu);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof GridView) {
                return (GridView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no shortcut grid");
    }

    private static String title(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        settle();
    }

    private static int visitedCount(String url) {
        return HistoryDao.instance.query("url=?", url).get(0).visitedCount;
    }

    @Test
    public void homePageShowsSearchBoxShortcutsAndMostVisitedSites() {
        assertTrue(homeView().findViewById(R.id.c9).isShown());
        assertEquals(activity.getString(R.string.str_home_search_hint), title(homeView(), R.id.jc));

        GridView shortcuts = shortcutGrid();
        assertEquals("Docs", title(shortcuts.getChildAt(0), R.id.k_));
        // After the shortcuts comes the add tile.
        assertEquals(2, shortcuts.getAdapter().getCount());

        GridView sites = mostVisitedGrid();
        assertEquals(2, sites.getAdapter().getCount());
        // The most visited first.
        assertEquals("News", title(sites.getChildAt(0), R.id.ju));
        assertEquals("Shop", title(sites.getChildAt(1), R.id.ju));
    }

    @Test
    public void tappingAMostVisitedSiteOrAShortcutLoadsItInTheCurrentTab() {
        // A page's loading view pulses without end once shown from GONE, which would keep the
        // looper busy for ever here; an INVISIBLE one is never started.
        activity.findViewById(R.id.web_loading).setVisibility(View.INVISIBLE);
        mostVisitedGrid().getChildAt(1).performClick();
        settle();
        assertEquals(SHOP, TabManager.INSTANCE.currentUrl());
        assertEquals(1, TabManager.INSTANCE.getNormalTabs().size());

        shortcutGrid().getChildAt(0).performClick();
        settle();
        assertEquals(DOCS, TabManager.INSTANCE.currentUrl());
    }

    @Test
    public void tappingTheSearchBoxLiftsItOpensTheInputPanelAndBackPutsItBack() {
        View searchBox = homeView().findViewById(R.id.c9);

        tap(searchBox);
        // The box is lifted as a snapshot; the panel opens when the lift ends.
        assertEquals(View.INVISIBLE, searchBox.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_input));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_input));
        assertEquals(View.VISIBLE, searchBox.getVisibility());
    }

    @Test
    public void imageSearchButtonOpensTheDefaultEngineImageSearch() {
        KTSettings.INSTANCE.setDefaultSearchEngine("{\"title\":\"Bing\",\"url\":\"https://www.bing.com/search?q=%s\"}");
        activity.findViewById(R.id.web_loading).setVisibility(View.INVISIBLE);
        // The remote default shows it.
        View button = homeView().findViewById(R.id.e8);
        assertTrue(button.isShown());

        button.performClick();
        settle();
        assertEquals("https://www.bing.com/images", TabManager.INSTANCE.currentUrl());
    }

    @Test
    public void scanButtonStartsTheScannerAndItsResultLoads() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        homeView().findViewById(R.id.e9).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(KTActivityMain.REQUEST_QR_SCAN, started.requestCode);
        assertEquals("com.zbar.lib.CaptureActivity", started.intent.getComponent().getClassName());

        // The scanned text comes back and loads.
        activity.findViewById(R.id.web_loading).setVisibility(View.INVISIBLE);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", "example.org/qr"));
        settle();
        assertEquals("http://example.org/qr", TabManager.INSTANCE.currentUrl());
    }

    @Test
    public void inEditModeATapAsksToRemoveTheSiteAndResetsOnlyItsCount() {
        assertTrue(mostVisitedGrid().getChildAt(1).performLongClick());
        settle();
        assertEquals(View.VISIBLE, mostVisitedGrid().getChildAt(1).findViewById(R.id.l4).getVisibility());

        mostVisitedGrid().getChildAt(1).performClick();
        settle();
        // Still open until confirmed.
        assertEquals(1, visitedCount(SHOP));
        confirmDialog();
        // The site shrinks away, then the grid loads again.
        settleUntil(() -> mostVisitedGrid().getAdapter().getCount() == 1);

        assertEquals(0, visitedCount(SHOP));
        assertEquals(2, visitedCount(NEWS));
        assertEquals(1, mostVisitedGrid().getAdapter().getCount());
        // Removing a site loads nothing.
        assertTrue(TabManager.INSTANCE.isAtHome());
    }

    @Test
    public void deleteAllResetsTheCountsOfTheCurrentModeOnly() {
        TabManager.INSTANCE.setPrivacyMode(true);
        HistoryDao.instance.recordVisit("Secret", "https://secret.example.org/", true);
        TabManager.INSTANCE.setPrivacyMode(false);
        KTViewDeleteAll deleteAll = homeView().findViewById(R.id.b6);

        deleteAll.getOnDeleteListener().invoke();
        settle();
        confirmDialog();
        settleUntil(() -> mostVisitedGrid().getAdapter().getCount() == 0);

        assertEquals(0, visitedCount(NEWS));
        assertEquals(0, visitedCount(SHOP));
        assertEquals(1, visitedCount("https://secret.example.org/"));
        assertEquals(0, mostVisitedGrid().getAdapter().getCount());
    }

    @Test
    public void backEndsEditModeFirstAndIsNotTakenWithNothingToGoBackTo() {
        mostVisitedGrid().getChildAt(0).performLongClick();
        settle();
        MostVisitedAdapter sites = (MostVisitedAdapter) mostVisitedGrid().getAdapter();
        assertTrue(sites.editMode);

        assertTrue(home().handleBackPress());
        settle();
        assertFalse(sites.editMode);

        // The tab is at its home page with no history.
        assertFalse(home().handleBackPress());
    }

    @Test
    public void aShortcutOpenedFromHomeCountsOnceAndALinkInItDoesNot() {
        shortcutGrid().getChildAt(0).performClick();
        settle();
        WebView page = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Docs");
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Docs home");
        // A link inside the page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, DOCS + "guide");
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Guide");
        settle();

        assertEquals(1, visitedCount(DOCS));
        assertEquals(0, visitedCount(DOCS + "guide"));
    }
}

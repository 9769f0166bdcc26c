/*
 * Drives the settings pages inside the running main screen under Robolectric and checks that each
 * row writes KTSettings and that the rest of the app follows the new value. Each test opens a page
 * with show(), which posts the same SETTINGS_SHOW event the side menu posts. It then clicks rows,
 * dialogs or popups and calls settle(), so that work on the event bus, the executor and delayed
 * main-thread posts has run before anything is asserted. KTSettings, TabManager, ResourceHelper
 * and BrowserFlags are shared by every test, so each test sets the values it depends on first. The
 * last tests build the small activities directly.
 */
package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.adblock.AdBlockFragment;
import app.browser.util.EventPoster;
import app.database.BookmarkStore;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.dialog.BaseDialog;
import app.menu.theme.ThemeMenuDialog;
import app.settings.AppConfig;
import app.settings.BrowserFlags;
import app.tab.TabManager;
import app.ui.base.BaseFragment;
import app.ui.privacy.PrivacySettingsFragment;
import app.util.ResourceHelper;
import app.webview.WebViewGroup;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.KTActivitySetOrClearDefault;
import com.quamevel.browser.KTActivityTest;
import com.quamevel.browser.KTEmptyActivity;
import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.privacy.view.KTViewPatternLock;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;
import com.quamevel.kutogroup.KTActivityPrivacyPolicy;
import com.quamevel.kutogroup.view.KTViewSelectable;
import com.quamevel.kutogroup.view.KTViewSettings;
import com.quamevel.kutogroup.view.KTViewSwitch;
import com.quamevel.kutogroup.view.list.KTViewGrid;

/**
 * The settings pages as the main screen shows them (SETTINGS_SHOW), and the small activities they
 * open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * Holds the main screen started in startMainScreen(). stopMainScreen() uses it to take the
     * activity through pause, stop and destroy.
     */
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void startMainScreen() {
        MainScreen.clearTabs();
        // Mode 1 has to be set before the screen starts.
        // barModeTutorialSavesTheChosenModeAndTheRowFollows expects the row to read the classic
        // title at first and to end at mode 0 with the slide title.
        KTSettings.INSTANCE.setButtonBarMode(1);
        controller = MainScreen.start();
        activity = controller.get();
        // Lets the startup work of the main screen finish, so no test begins while posts from
        // onCreate or onResume are still queued.
        settle();
    }

    @After
    public void stopMainScreen() {
        // The activity is destroyed and then settled first, so that anything it posts while being
        // torn down runs before the shared state below is reset.
        controller.pause().stop().destroy();
        settle();
        // These singletons outlive the activity.
        // theRightPatternOpensTheListAndChangeAsksForANewOne leaves full screen on, so it and the
        // theme package are put back before the next test starts.
        BrowserFlags.setFullScreen(false);
        ResourceHelper.INSTANCE.setThemePackage(null);
        TabManager.INSTANCE.onIntentHandled();
    }

    /** Lets the event bus and the executor finish, then runs what they posted to the main thread. */
    private void settle() {
        // Two rounds are needed because executor work can post to the main thread, and main-thread
        // callbacks can queue more executor work. The second, longer idle of 350 ms also covers
        // delayed posts, such as the 300 ms wait before the set-or-clear default screen opens.
        for (int round = 0; round < 2; round++) {
            MainScreen.awaitExecutor();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(round == 0 ? 10 : 350));
        }
    }

    /** Posts the page as the side menu does and returns it once it is on screen. */
    private <T extends BaseFragment> T show(T page) {
        // Posting through EventPoster uses the same route as the side menu, instead of adding the
        // fragment by hand.
        EventPoster.INSTANCE.postEvent(AppConfig.EventCode.SETTINGS_SHOW, "", page);
        settle();
        // A page that the event did not attach, or that landed in a container other than R.id.cl,
        // fails here and not later with a null view.
        assertTrue(page.isAdded());
        assertEquals(R.id.cl, page.getId());
        return page;
    }

    /**
     * Collects the fragments hosted in R.id.cl, in the order the fragment manager lists them.
     * searchEngineRowPicksTheDefaultEngine takes the last one as the page opened most recently. An
     * empty list means every settings page has been closed.
     */
    private List<Fragment> pages() {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.cl) pages.add(f);
        }
        return pages;
    }

    /**
     * The cast throws ClassCastException at once if the id does not name a KTViewSettings row in
     * this page's view.
     */
    private KTViewSettings row(Fragment page, int id) {
        return (KTViewSettings) page.getView().findViewById(id);
    }

    /**
     * The description text is what a row rewrites after a choice is made, for example "100%"
     * becoming "125%" on the font row.
     */
    private static TextView desc(KTViewSettings row) {
        return (TextView) row.findCachedView(R.id.tv_settings_desc);
    }

    /**
     * Dialogs opened from a row are BaseDialog instances whose customView is the KTViewGrid of
     * choices. getView(i, null, grid) builds item i fresh, so clicking it runs the adapter's click
     * handling without a layout pass.
     */
    private static KTViewGrid grid(Dialog dialog) {
        return (KTViewGrid) ((BaseDialog) dialog).customView;
    }

    // Job 1: the main settings page rows.

    @Test
    public void fontSizeRowSavesTheLevelAndTheTabsFollowIt() {
        // With index 2 the row should read "100%". Picking grid item 1 must store index 1, relabel
        // the row "125%" and set the tab group's text zoom to 125, so the stored value, the label
        // and the effect are checked together.
        KTSettings.INSTANCE.setFontIndex(2);
        SettingsMainFragment page = show(new SettingsMainFragment());
        KTViewSettings font = row(page, R.id.lw);
        assertEquals("100%", desc(font).getText().toString());

        font.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        grid(dialog).getAdapter().getView(1, null, grid(dialog)).performClick();
        settle();

        // The dialog closes by itself once an item is picked, so the pick both records the choice
        // and dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(1, KTSettings.INSTANCE.getFontIndex());
        assertEquals("125%", desc(font).getText().toString());
        // The zoom is read from TabManager's WebViewGroup, which shows that the setting reaches
        // the open tabs and not just storage.
        WebViewGroup group = TabManager.INSTANCE.getWebViewGroup();
        assertEquals(125, group.getTextZoom());
    }

    @Test
    public void switchRowsWriteTheirSettingAndBackClosesThePage() {
        // Both settings start off so that each click toggles from a known state. The first click
        // on each turns it on, and the second click on R.id.ls turns confirm-on-exit off again.
        KTSettings.INSTANCE.setConfirmOnExit(false);
        KTSettings.INSTANCE.setDesktopMode(false);
        SettingsMainFragment page = show(new SettingsMainFragment());

        row(page, R.id.ls).performClick();
        row(page, R.id.lu).performClick();
        settle();
        assertTrue(KTSettings.INSTANCE.getConfirmOnExit());
        assertTrue(KTSettings.INSTANCE.getDesktopMode());

        row(page, R.id.ls).performClick();
        settle();
        assertFalse(KTSettings.INSTANCE.getConfirmOnExit());

        // Pressing back while a settings page is open closes the page but keeps the activity
        // running. An empty pages() list and a false isFinishing() check both sides of that.
        activity.onBackPressed();
        settle();
        assertTrue(pages().isEmpty());
        assertFalse(activity.isFinishing());
        // This test leaves desktop mode on, so it is switched back off for the tests that follow.
        KTSettings.INSTANCE.setDesktopMode(false);
    }

    @Test
    public void defaultBrowserSwitchIsOnOnlyWhenThisAppIsTheDefault() {
        // Only this app handles web links here, so it is the default.
        SettingsMainFragment page = show(new SettingsMainFragment());
        // The switch is the R.id.sw_settings_switch child of the R.id.m3 row. Its checked state is
        // read when the page is built, so a new page is shown after the default changes.
        KTViewSwitch sw = (KTViewSwitch) row(page, R.id.m3).findCachedView(R.id.sw_settings_switch);
        assertTrue(sw.getChecked());
        // Closing this page before the package manager is changed makes the second show() build a
        // fresh page that reads the new default.
        activity.onBackPressed();
        settle();

        // Another browser is made the default: the switch starts off.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The filter matches default, browsable VIEW intents for http, so an http link can resolve
        // to the other activity. That activity must exist and carry the filter before
        // addPreferredActivity can point at it.
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        ComponentName other = new ComponentName("org.other.browser", "org.other.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, filter);
        RuntimeEnvironment.getApplication().getPackageManager()
                .addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_SCHEME, null, other);
        page = show(new SettingsMainFragment());
        sw = (KTViewSwitch) row(page, R.id.m3).findCachedView(R.id.sw_settings_switch);
        assertFalse(sw.getChecked());

        // Switching it on opens the set-or-clear screen after 300 ms.
        row(page, R.id.m3).performClick();
        settle();
        // Other activities may have been started along the way, so the queue is drained until the
        // set-or-clear screen appears. Running out, which returns null, fails the assertNotNull
        // below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && !KTActivitySetOrClearDefault.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
    }

    @Test
    public void barModeTutorialSavesTheChosenModeAndTheRowFollows() {
        SettingsMainFragment page = show(new SettingsMainFragment());
        KTViewSettings mode = row(page, R.id.ly);
        // With button bar mode 1 from startMainScreen(), the row starts on the classic title.
        assertEquals(activity.getString(R.string.str_mode_classic_title), desc(mode).getText().toString());

        mode.performClick();
        settle();
        View popup = null;
        // The tutorial is its own window, not a dialog or a fragment. It is found through
        // WindowManagerGlobal's private mViews list of window root views: the attached root that
        // contains R.id.lo is taken, and if several match, the last one wins.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View w : windows) {
            if (w.findViewById(R.id.lo) != null && w.isAttachedToWindow()) popup = w;
        }
        assertNotNull(popup);
        // Clicking R.id.lo must activate R.id.js. Then R.id.j7 confirms the choice, which saves
        // mode 0, detaches the popup and relabels the row with the slide title.
        popup.findViewById(R.id.lo).performClick();
        assertTrue(popup.findViewById(R.id.js).isActivated());
        popup.findViewById(R.id.j7).performClick();
        settle();

        assertEquals(0, KTSettings.INSTANCE.getButtonBarMode());
        assertFalse(popup.isAttachedToWindow());
        assertEquals(activity.getString(R.string.str_mode_slide_title), desc(mode).getText().toString());
    }

    @Test
    public void searchEngineRowPicksTheDefaultEngine() {
        // Two engines are saved as a JSON list, with "One" as the default. So the row starts at
        // "One" and the engine list holds exactly two items.
        KTSettings.INSTANCE.setSearchEngineListString("[{\"title\":\"One\",\"url\":\"https://one.example/?q=%s\"},"
                + "{\"title\":\"Two\",\"url\":\"https://two.example/?q=%s\"}]");
        KTSettings.INSTANCE.setDefaultSearchEngine("{\"title\":\"One\",\"url\":\"https://one.example/?q=%s\"}");
        SettingsMainFragment page = show(new SettingsMainFragment());
        assertEquals("One", desc(row(page, R.id.lt)).getText().toString());

        row(page, R.id.lt).performClick();
        settle();
        // The engine page opens in the same container on top of the main page, so it is the last
        // entry of pages().
        Fragment engines = pages().get(pages().size() - 1);
        assertTrue(engines instanceof SearchEngineFragment);
        RecyclerView list = engines.getView().findViewById(R.id.gu);
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and
        // settle() after the click lets the layout run. R.id.ek is shown only on the row of the
        // current default.
        View one = list.findViewHolderForAdapterPosition(0).itemView;
        View two = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, one.findViewById(R.id.ek).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.ek).getVisibility());

        // Picking the second engine stores it as the default and closes the engine page, which
        // isAdded() turning false confirms.
        two.performClick();
        settle();
        assertTrue(KTSettings.INSTANCE.getDefaultSearchEngine().contains("two.example"));
        assertFalse(engines.isAdded());
    }

    // Job 2: the privacy page.

    private KTViewPatternLock lock(Fragment page) {
        // Patterns are entered in the KTViewPrivacyVerify at R.id.gm, which must be visible at
        // that moment. Its lock view is R.id.gk.
        KTViewPrivacyVerify verify = page.getView().findViewById(R.id.gm);
        assertEquals(View.VISIBLE, verify.getVisibility());
        return (KTViewPatternLock) verify.findView(R.id.gk);
    }

    @Test
    public void aPatternIsSetByDrawingItTwice() {
        // With an empty stored pattern, the page asks for a new pattern that must be drawn twice.
        KTSettings.INSTANCE.setPrivacyPattern("");
        PrivacySettingsFragment page = show(new PrivacySettingsFragment());
        KTViewPatternLock lock = lock(page);
        TextView hint = page.getView().findViewById(R.id.jv);

        // Calling the listener directly feeds in a drawn pattern, as the lock view would after a
        // gesture. The first draw asks for confirmation. A different second draw shows the
        // wrong-pattern hint and saves nothing.
        lock.getListener().invoke("0124");
        assertEquals(activity.getString(R.string.str_privacy_confirm_pattern), hint.getText().toString());
        lock.getListener().invoke("0125");
        assertEquals(activity.getString(R.string.str_privacy_wrong_pattern), hint.getText().toString());
        assertEquals("", KTSettings.INSTANCE.getPrivacyPattern());

        // The first pattern is still held after the mismatch, so drawing "0124" again counts as
        // the confirmation. It is saved, and the list at R.id.g2 replaces the verify view.
        lock.getListener().invoke("0124");
        settle();
        assertEquals("0124", KTSettings.INSTANCE.getPrivacyPattern());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.g2).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.gm).getVisibility());

        // The settings list: private tabs by default.
        ((com.quamevel.browser.settings.view.KTViewSettings) page.getView().findViewById(R.id.ha)).performClick();
        settle();
        assertTrue(KTSettings.INSTANCE.getPrivacyAsDefault());
        // Put back off so that later tests do not start with this setting on.
        KTSettings.INSTANCE.setPrivacyAsDefault(false);
    }

    @Test
    public void threeWrongPatternsLockTheVerifyForAMinute() {
        KTSettings.INSTANCE.setPrivacyPattern("0124");
        KTSettings.INSTANCE.setPrivacyLastWrongTime(0);
        BrowserFlags.setFullScreen(false);
        PrivacySettingsFragment page = show(new PrivacySettingsFragment());
        KTViewPatternLock lock = lock(page);

        // Two wrong draws leave the wrong time at 0. The third stamps the current time, which
        // starts the lockout.
        lock.getListener().invoke("3456");
        lock.getListener().invoke("3456");
        assertEquals(0, KTSettings.INSTANCE.getPrivacyLastWrongTime());
        lock.getListener().invoke("3456");
        assertTrue(System.currentTimeMillis() - KTSettings.INSTANCE.getPrivacyLastWrongTime() < 60000L);

        // Within the minute, verifying again is refused.
        ShadowToast.reset();
        ((KTViewPrivacyVerify) page.getView().findViewById(R.id.gm)).configure(1, null);
        // configure(1, null) asks the verify view to start again. Less than 60000 ms after the
        // stamp, it only shows the try-after-one-minute toast, and ShadowToast.reset() beforehand
        // makes that toast the latest one.
        assertEquals(activity.getString(R.string.str_privacy_try_after_one_minute), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRightPatternOpensTheListAndChangeAsksForANewOne() {
        KTSettings.INSTANCE.setPrivacyPattern("0124");
        KTSettings.INSTANCE.setPrivacyLastWrongTime(0);
        // Full screen starts off, so that only the correct pattern can turn it on.
        BrowserFlags.setFullScreen(false);
        PrivacySettingsFragment page = show(new PrivacySettingsFragment());

        lock(page).getListener().invoke("0124");
        settle();
        assertTrue(BrowserFlags.getFullScreen());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.g2).getVisibility());

        // R.id.hb brings the lock back for a new pattern. Drawing "8765" twice replaces "0124" and
        // returns to the list.
        page.getView().findViewById(R.id.hb).performClick();
        KTViewPatternLock lock = lock(page);
        lock.getListener().invoke("8765");
        lock.getListener().invoke("8765");
        settle();
        assertEquals("8765", KTSettings.INSTANCE.getPrivacyPattern());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.g2).getVisibility());
    }

    // Job 3: the ad block page.

    @Test
    public void adBlockPageShowsTheCountResetsItAndSwitches() {
        // 42 is a non-zero count that can be shown and then reset. Enabled and prompt both start
        // on, so each click below turns one of them off.
        KTSettings.INSTANCE.setAdBlockQuantity(42);
        KTSettings.INSTANCE.setAdBlockEnabled(true);
        KTSettings.INSTANCE.setAdBlockPrompt(true);
        AdBlockFragment page = show(new AdBlockFragment());
        TextView count = page.getView().findViewById(R.id.hu);
        assertEquals("42", count.getText().toString());

        // R.id.hs resets the stored count to 0, and the text on screen follows at once.
        page.getView().findViewById(R.id.hs).performClick();
        settle();
        assertEquals(0, KTSettings.INSTANCE.getAdBlockQuantity());
        assertEquals("0", count.getText().toString());

        // R.id.h9 and R.id.h8 each toggle one setting. The assertions tie them to enabled and
        // prompt.
        page.getView().findViewById(R.id.h9).performClick();
        page.getView().findViewById(R.id.h8).performClick();
        settle();
        assertFalse(KTSettings.INSTANCE.getAdBlockEnabled());
        assertFalse(KTSettings.INSTANCE.getAdBlockPrompt());
        // Ad blocking is turned back on for later tests. The prompt stays off.
        KTSettings.INSTANCE.setAdBlockEnabled(true);
    }

    // Job 4: the clear data page.

    @Test
    public void clearDataPageShowsTheSavedChoiceAndClearsTheCheckedKinds() {
        // History and cookies were chosen last time.
        KTSettings.INSTANCE.setClearDataFlag(9);
        // One history visit, one recent keyword and one cookie are stored, so the clear has real
        // data to act on. The keyword is expected to survive it.
        HistoryDao.instance.recordVisit("Page", "https://example.org/kept", false);
        InputRecentDao.instance.saveKeyword("kept");
        CookieManager.getInstance().setCookie("https://example.org", "a=1");
        settle();
        assertFalse(HistoryDao.instance.getAll().isEmpty());
        ClearDataFragment page = show(new ClearDataFragment());
        RecyclerView list = page.getView().findViewById(R.id.gu);
        assertEquals(4, list.getAdapter().getItemCount());
        // The flag holds one bit per row, row i being 1 << i. So 9 = 1 + 8 ticks rows 0 and 3,
        // which matches "[true, false, false, true]".
        assertEquals("[true, false, false, true]", MainScreen.tickedRows(list));

        // Tick cache and site storage (row 2) too.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.i9).performClick();
        page.getView().findViewById(R.id.cj).performClick();
        settle();

        // Ticking row 2 adds its bit 4 to 9, which gives 13. That is saved as the choice for next
        // time.
        assertEquals(13, KTSettings.INSTANCE.getClearDataFlag());
        assertTrue(HistoryDao.instance.getAll().isEmpty());
        assertNull(CookieManager.getInstance().getCookie("https://example.org"));
        assertFalse(InputRecentDao.instance.getRecent().isEmpty());
        assertEquals(activity.getString(R.string.str_global_done), ShadowToast.getTextOfLatestToast());
        // R.id.cj runs the clear, shows the done toast and closes the page.
        assertFalse(page.isAdded());
        KTSettings.INSTANCE.setClearDataFlag(0);
    }

    // Job 5: adding the current page.

    @Test
    public void addBookmarksPageAddsToTheChosenPlacesOnly() {
        // The URL of the current tab is read first. It is what the page must show in R.id.bf, and
        // what must end up in the bookmarks.
        String current = TabManager.INSTANCE.currentUrl();
        // Flag 0 means no place is chosen, so R.id.hx starts disabled and pressing R.id.cj only
        // warns.
        KTSettings.INSTANCE.setAddBookmarksFlag(0);
        AddBookmarksFragment page = show(new AddBookmarksFragment());
        TextView url = page.getView().findViewById(R.id.bf);
        assertEquals(current, url.getText().toString());
        assertFalse(page.getView().findViewById(R.id.hx).isEnabled());

        // Nothing chosen: only a warning, the page stays.
        page.getView().findViewById(R.id.cj).performClick();
        settle();
        assertEquals(activity.getString(R.string.str_add_bookmarks_warning_choose_one), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isAdded());

        // Ticking R.id.fd enables R.id.hx. Confirming then saves flag 1 and adds the URL, which is
        // looked for in BookmarkStore.getBookmarks(0).
        page.getView().findViewById(R.id.fd).performClick();
        assertTrue(page.getView().findViewById(R.id.hx).isEnabled());
        page.getView().findViewById(R.id.cj).performClick();
        settle();

        assertEquals(1, KTSettings.INSTANCE.getAddBookmarksFlag());
        boolean found = false;
        for (KTBookmarks b : BookmarkStore.INSTANCE.getBookmarks(0)) {
            found |= current.equals(b.url);
        }
        assertTrue(found);
        assertFalse(page.isAdded());
    }

    // Job 6: the theme picker.

    @Test
    public void themePickerAppliesAndKeepsTheSkin() {
        // An empty theme name is the app's own look. Its background colour is saved in appBg, so
        // the last step can check that the picker returns to it.
        KTSettings.INSTANCE.setThemeName("");
        int appBg = ResourceHelper.INSTANCE.getColor(R.color.color_global_bg);
        ThemeMenuDialog dialog = new ThemeMenuDialog(activity);
        dialog.show();
        settle();
        KTViewGrid grid = grid(dialog);
        // Three entries: 0 restores the default, 1 is "white.skin" and 2 is "black.skin", as the
        // clicks below check.
        assertEquals(3, grid.getAdapter().getCount());

        grid.getAdapter().getView(2, null, grid).performClick();
        settle();
        assertEquals("black.skin", KTSettings.INSTANCE.getThemeName());
        assertEquals(Color.parseColor("#121212"), ResourceHelper.INSTANCE.getColor(R.color.color_global_bg));
        // The bottom bar's back placeholder and the words of the bar, the menu and the home page
        // are light on it (isDarkColor is false for them).
        View bar = TabManager.INSTANCE.getTabFragment().getChildFragmentManager().findFragmentById(R.id.bw).getView();
        // The bottom bar is the child fragment in R.id.bw of the tab fragment. Its back
        // placeholder is a GradientDrawable, so its fill is read through getColor().
        int back = ((GradientDrawable) ((ImageView) bar.findViewById(R.id.dl)).getDrawable()).getColor().getDefaultColor();
        assertFalse(ResourceHelper.INSTANCE.isDarkColor(back));
        bar.findViewById(R.id.bz).performClick();
        settle();
        // R.id.bz opens the menu as a PopupWindow, which is found as the application's latest
        // popup.
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        GridView rows = menu.findViewById(R.id.d6);
        View home = TabManager.INSTANCE.getTabFragment().getHomeFragment().getView();
        for (TextView text : new TextView[] {rows.getAdapter().getView(0, null, rows).findViewById(R.id.jo),
                menu.findViewById(R.id.tv_menu_exit), bar.findViewById(R.id.tv_bottom_bar_back),
                bar.findViewById(R.id.tv_bottom_bar_menu), bar.findViewById(R.id.tv_bottom_bar_home),
                bar.findViewById(R.id.i7), home.findViewById(R.id.jb)}) {
            assertFalse(ResourceHelper.INSTANCE.isDarkColor(text.getCurrentTextColor()));
        }

        // Going to white and then back to item 0 checks two things: a second skin replaces the
        // first, and the default clears the name to "" and restores the colour in appBg.
        grid.getAdapter().getView(1, null, grid).performClick();
        settle();
        assertEquals("white.skin", KTSettings.INSTANCE.getThemeName());
        assertEquals(Color.parseColor("#FAFAFA"), ResourceHelper.INSTANCE.getColor(R.color.color_global_bg));

        grid.getAdapter().getView(0, null, grid).performClick();
        settle();
        assertEquals("", KTSettings.INSTANCE.getThemeName());
        assertEquals(appBg, ResourceHelper.INSTANCE.getColor(R.color.color_global_bg));
    }

    // Job 7: the small activities.

    @Test
    public void setOrClearDefaultScreenShowsThePanelForTheCurrentDefault() {
        // setup() runs create, start, resume and a layout, so the visibility of the panels is
        // already set when it returns.
        KTActivitySetOrClearDefault screen = Robolectric.buildActivity(KTActivitySetOrClearDefault.class).setup().get();
        // This app is the default here, so the clear panel names it.
        assertEquals(View.GONE, screen.findViewById(R.id.g5).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl).getVisibility());
        String label = ((TextView) screen.findViewById(R.id.ia)).getText().toString();
        assertTrue(label, label.startsWith(activity.getString(R.string.app_name)));

        // R.id.i_ opens the system's app details settings for this app and closes the screen.
        screen.findViewById(R.id.i_).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyPolicyScreenLoadsThePolicyWithScripts() {
        // The shadow records the last URL passed to loadUrl, so the policy address can be checked
        // without a network.
        KTActivityPrivacyPolicy screen = Robolectric.buildActivity(KTActivityPrivacyPolicy.class).setup().get();
        WebView web = screen.findViewById(R.id.mb);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://app.example/policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void testScreenButtonTogglesTheSelectableRow() {
        KTActivityTest screen = Robolectric.buildActivity(KTActivityTest.class).setup().get();
        KTViewSelectable row = screen.findViewById(R.id.lp);
        assertFalse(row.getSelectable());
        assertNotNull(screen.findViewById(R.id.i5));
        screen.findViewById(R.id.an).performClick();
        // The state is read only after 400 ms of idle, so the change is not expected at once. Two
        // clicks show that it flips both ways.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(row.getSelectable());
        screen.findViewById(R.id.an).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(row.getSelectable());
    }

    @Test
    public void emptyActivityFinishesAtOnce() {
        // create() alone is enough, because the activity is already finishing when create returns.
        assertTrue(Robolectric.buildActivity(KTEmptyActivity.class).create().get().isFinishing());
    }
}

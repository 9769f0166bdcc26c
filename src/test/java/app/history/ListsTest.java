/*
 * Exercises the history page, the bookmarks page, the add-bookmark dialog, the bookmark folder
 * picker and the home shortcut editor of the main screen under Robolectric. Each test seeds the
 * tables through HistoryDao, BookmarkStore and BookmarkIconStore, then calls launch() so the
 * screen reads that data as it starts. Pages are reached as a user reaches them: the bottom bar's
 * menu, list and grid rows, long presses, and dialogs confirmed through their OK button. settle()
 * follows each step because loads run in real time on Api's executor while the UI runs on the main
 * looper, and both must finish before an assertion.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.bookmark.dialog.MenuPopup;
import app.bookmarks.action.BookmarksFragment;
import app.core.Api;
import app.database.BookmarkIconStore;
import app.database.BookmarkStore;
import app.database.HistoryDao;
import app.history.adapter.HistoryAdapter;
import app.history.ui.HistoryFragment;
import app.home.action.HomeFragment;
import app.home.event.EditFragment;
import app.home.event.RecommendFragment;
import app.settings.AppConfig;
import app.tab.TabManager;
import app.ui.bookmarks.BookmarkFolderPopup;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.bean.KTShortcut;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.kutogroup.view.KTViewNavigation;
import com.quamevel.kutogroup.view.list.KTViewGrid;

import kotlin.Unit;

/** History, bookmarks, the add-bookmark dialog, the folder picker and the shortcut editor. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Adapter positions in the main menu's grid that openFromMenu taps to open the bookmarks page,
     * the history page and the add-bookmark dialog.
     */
    private static final int BOOKMARKS_ROW = 2;
    private static final int HISTORY_ROW = 3;
    private static final int ADD_BOOKMARK_ROW = 5;
    /**
     * A day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; visit() subtracts multiples of it
     * from the current time, e.g. 5 days = 432,000,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Three distinct URLs, so the tests can tell entries apart by URL alone.
     */
    private static final String NEWS = "https://news.example.org/";
    private static final String SHOP = "https://shop.example.org/";
    private static final String DOCS = "https://docs.example.org/";

    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void startMainScreen() {
        // Paused before anything starts, so frame callbacks run only when a test moves the looper
        // clock.
        ShadowChoreographer.setPaused(true);
        MainScreen.clearTabs();
        // The classic button mode puts the bottom bar with its menu button on screen, which
        // openFromMenu needs.
        KTSettings.INSTANCE.setButtonBarMode(1);
        // Not a first open, which would clear the shortcuts.
        Api.Companion.getGSp().edit().putInt("installVersionCode", 1).commit();
        // The tables outlive a test.
        HistoryDao.instance.deleteAll();
        BookmarkStore.dao.deleteAll();
        BookmarkIconStore.dao.deleteAll();
    }

    private void launch() {
        controller = MainScreen.start();
        activity = controller.get();
        settle();
    }

    @After
    public void stopMainScreen() {
        // Closing the activity and then settling lets the executor finish before the next test
        // deletes the tables.
        controller.pause().stop().destroy();
        settle();
    }

    /** Lets the background loads and the event bus finish, then runs the main thread's work. */
    private void settle() {
        // The cast needs Api's executor to be a ThreadPoolExecutor, whose active count and queue
        // are polled below.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Api.Companion.getExecutor();
        // Four rounds, each waiting on the pool and then running 150 ms of main-thread time, let
        // work the pool posts to the main thread and work the main thread hands back to the pool
        // drain in turn. The wait is capped at 200 polls of 20 ms, about 4 s per round, so a task
        // that never ends cannot hold the test forever.
        for (int round = 0; round < 4; round++) {
            // A task handed to the pool is not counted as active at once.
            sleepReal();
            for (int i = 0; i < 200 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
                sleepReal();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    /** Background loads sleep in real time, which the looper's clock does not move. */
    private static void sleepReal() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked failure, so settle() need not declare it.
            throw new RuntimeException(e);
        }
    }

    /** Opens the main menu from the bottom bar, taps a row and returns the page it shows. */
    private Fragment openFromMenu(int row) {
        // The bar is the bw fragment inside the current tab's fragment; its bz button opens the
        // menu.
        View bar = TabManager.INSTANCE.getTabFragment().getChildFragmentManager().findFragmentById(R.id.bw).getView();
        bar.findViewById(R.id.bz).performClick();
        settle();
        // The latest popup the application showed; the instanceof check makes sure it is the menu
        // and not another popup.
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof MenuPopup);
        GridView grid = menu.getContentView().findViewById(R.id.d6);
        // getView builds a fresh row view for the position rather than the one on screen; clicking
        // it runs the listener the adapter attaches to that row.
        grid.getAdapter().getView(row, null, grid).performClick();
        settle();
        // The page now shown in cl, or null when the row opens something else, such as the
        // add-bookmark dialog whose caller ignores the result.
        return activity.getSupportFragmentManager().findFragmentById(R.id.cl);
    }

    private static View row(Fragment page, int position) {
        // The history page keeps its list under gu, the bookmarks page under rv_list.
        RecyclerView list = page.requireView().findViewById(page instanceof HistoryFragment ? R.id.gu : R.id.rv_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be asked for.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void confirm(Dialog dialog) {
        // The dialog must have its confirm button under tv_dialog_ok; settling afterwards lets the
        // saved change reach the lists.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        settle();
    }

    /**
     * Records a visit, then moves its create_at back by daysAgo days so the history page files it
     * under an earlier day; visit("Old", DOCS, 5) sets it to now minus 432,000,000 ms. The first
     * row with that url is the one changed, so each URL should be visited once.
     */
    public static void visit(String title, String url, int daysAgo) {
        HistoryDao.instance.recordVisit(title, url, true);
        KTHistory visit = HistoryDao.instance.query("url=?", url).get(0);
        ContentValues values = new ContentValues();
        values.put("create_at", System.currentTimeMillis() - daysAgo * DAY);
        HistoryDao.instance.updateById(values, visit._id);
    }

    private static int folderId(String title) {
        // Returns the id of the first bookmark with that title, so titles looked up here must be
        // unique; with none found the test fails with an AssertionError.
        for (KTBookmarks bookmark : BookmarkStore.INSTANCE.dao.query("title=?", title)) {
            return bookmark._id;
        }
        throw new AssertionError("no " + title);
    }

    private static List<String> shortcutUrls() {
        List<String> urls = new ArrayList<>();
        // Keeps the order in which the store loads the shortcuts, which the editor tests compare
        // with fixed lists.
        for (KTShortcut shortcut : BookmarkIconStore.INSTANCE.load()) {
            urls.add(shortcut.url);
        }
        return urls;
    }

    @Test
    public void historyPageGroupsVisitsByDayOpensOneAndDeletesTheChecked() {
        // Visits 5, 1 and 0 days ago fall into three sections, listed newest first: News, Shop,
        // then Docs.
        visit("Old", DOCS, 5);
        visit("Shop", SHOP, 1);
        visit("News", NEWS, 0);
        launch();
        HistoryFragment page = (HistoryFragment) openFromMenu(HISTORY_ROW);
        HistoryAdapter visits = page.adapter;

        assertEquals(3, visits.getItemCount());
        assertEquals("Today", visits.getSectionTitle(0));
        assertEquals("Yesterday", visits.getSectionTitle(1));
        // The third title is the visit's date as yyyy-MM-dd, formatted with an English locale from
        // the same 5-day offset.
        String older = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 5 * DAY));
        assertEquals(older, visits.getSectionTitle(2));

        // Opening a visit shows it: the page goes and the tab is shown.
        row(page, 1).performClick();
        // The tapped row 1 is Shop, yesterday's visit.
        settle();
        assertEquals(SHOP, TabManager.INSTANCE.currentUrl());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.cl));
        assertTrue(TabManager.INSTANCE.getTabFragment().isVisible());

        // Opened again because tapping a visit closed the page; the adapter is read from the new
        // page.
        page = (HistoryFragment) openFromMenu(HISTORY_ROW);
        visits = page.adapter;
        // A long press starts selection with that row checked; a tap checks another.
        assertTrue(row(page, 0).performLongClick());
        // With News checked by the long press, this tap checks Docs and leaves Shop unchecked; j9
        // then asks to delete the checked rows.
        row(page, 2).performClick();
        page.requireView().findViewById(R.id.j9).performClick();
        settle();
        confirm(ShadowDialog.getLatestDialog());

        ArrayList<KTHistory> left = HistoryDao.instance.getAll();
        assertEquals(1, left.size());
        assertEquals(SHOP, left.get(0).url);
        // The adapter held by the test drops the rows as well, not only the table.
        assertEquals(1, visits.getItemCount());
    }

    @Test
    public void deletingEveryVisitEmptiesThePageAndEndsSelection() {
        visit("Shop", SHOP, 1);
        visit("News", NEWS, 0);
        launch();
        HistoryFragment page = (HistoryFragment) openFromMenu(HISTORY_ROW);
        // ga is the page's title bar, whose cj and ce buttons are used below.
        View bar = page.requireView().findViewById(R.id.ga);

        // The title bar's right button starts selection, its left one then checks every row.
        bar.findViewById(R.id.cj).performClick();
        bar.findViewById(R.id.ce).performClick();
        page.requireView().findViewById(R.id.j9).performClick();
        settle();
        confirm(ShadowDialog.getLatestDialog());

        // Once every row is gone, the table and adapter are empty, selection mode has ended and ft
        // is GONE.
        assertEquals(0, HistoryDao.instance.getAll().size());
        assertEquals(0, page.adapter.getItemCount());
        assertFalse(page.adapter.getSelectionMode());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.ft).getVisibility());
    }

    @Test
    public void addBookmarkDialogSavesThePageToEachChosenTarget() {
        launch();
        TabManager.INSTANCE.loadUrl(NEWS);
        settle();
        // Cleared so the dialog opens with no target chosen, which the first confirm relies on.
        KTSettings.INSTANCE.setAddBookmarksFlag(0);
        // This row opens a dialog rather than a page, so the returned fragment is not used.
        openFromMenu(ADD_BOOKMARK_ROW);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Nothing chosen: a warning, and the dialog stays.
        confirm(dialog);
        assertTrue(dialog.isShowing());

        // These three taps choose the targets checked below: a root bookmark, a home shortcut and
        // a pinned launcher shortcut.
        dialog.findViewById(R.id.fd).performClick();
        dialog.findViewById(R.id.ff).performClick();
        dialog.findViewById(R.id.fe).performClick();
        confirm(dialog);

        assertFalse(dialog.isShowing());
        assertEquals(NEWS, BookmarkStore.INSTANCE.getBookmarks(0).get(0).url);
        assertEquals(NEWS, BookmarkIconStore.INSTANCE.load().get(0).url);
        ShortcutManager launcher = activity.getSystemService(ShortcutManager.class);
        assertEquals(1, launcher.getPinnedShortcuts().size());
        // The setting goes from 0 to 7 once all three targets have been used.
        assertEquals(7, KTSettings.INSTANCE.getAddBookmarksFlag());
    }

    @Test
    public void bookmarksPageBrowsesFoldersAddsAFolderAndOpensABookmark() {
        // Folder Work at the root, parent 0, and bookmark News inside it; folderId("Work") works
        // only after the first insert.
        BookmarkStore.INSTANCE.insert(0, "Work", "", true);
        BookmarkStore.INSTANCE.insert(folderId("Work"), "News", NEWS, false);
        launch();
        BookmarksFragment page = (BookmarksFragment) openFromMenu(BOOKMARKS_ROW);
        // The root shows only Work.
        assertEquals(1, page.adapter.getItemCount());

        // Add a folder: the title bar's add button, then the dialog with "as folder" on.
        KTViewNavigation bar = page.requireView().findViewById(R.id.nb_navigation_bar);
        bar.findViewById(R.id.cj).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_bookmarks_edit_title)).setText("Later");
        dialog.findViewById(R.id.fl_dialog_bookmarks_edit_folder).performClick();
        confirm(dialog);
        // The root now holds Work and Later; Later comes second and is a folder.
        assertEquals(2, page.adapter.getItemCount());
        assertTrue(BookmarkStore.INSTANCE.getBookmarks(0).get(1).folder > 0);

        // Into Work: the "up" row, then its bookmark.
        row(page, 0).performClick();
        settle();
        // Inside Work the list holds the up row at 0 and News at 1, hence two items.
        assertEquals(2, page.adapter.getItemCount());
        assertEquals("News", ((TextView) row(page, 1).findViewById(R.id.tv_bookmarks_item_title)).getText().toString());

        row(page, 1).performClick();
        settle();
        // Tapping a bookmark loads its URL in the tab.
        assertEquals(NEWS, TabManager.INSTANCE.currentUrl());

        // Back climbs to the root.
        assertTrue(page.handleBackPress());
        settle();
        // handleBackPress returned true and moved from Work up to the root folder, id 0.
        assertEquals(0, page.adapter.currentFolderId);
    }

    @Test
    public void bookmarksEditModeMovesEditsAndDeletes() {
        // The root holds Work, News and Shop in that order, as rows 0, 1 and 2.
        BookmarkStore.INSTANCE.insert(0, "Work", "", true);
        BookmarkStore.INSTANCE.insert(0, "News", NEWS, false);
        BookmarkStore.INSTANCE.insert(0, "Shop", SHOP, false);
        launch();
        BookmarksFragment page = (BookmarksFragment) openFromMenu(BOOKMARKS_ROW);
        // move serves twice: first to cut the checked rows, then, once another folder is open, to
        // paste them.
        View move = page.requireView().findViewById(R.id.tv_bookmarks_edit_move);

        // Cut News, open Work, paste.
        assertTrue(row(page, 1).performLongClick());
        settle();
        move.performClick();
        // Disabled right after the cut and enabled only once Work is open.
        assertFalse(move.isEnabled());
        row(page, 0).performClick();
        settle();
        assertTrue(move.isEnabled());
        move.performClick();
        settle();
        // News now sits first in Work.
        assertEquals(NEWS, BookmarkStore.INSTANCE.getBookmarks(folderId("Work")).get(0).url);

        // Edit the checked bookmark inside Work.
        row(page, 1).performClick();
        // Row 1 inside Work is News, after the up row; tv_bookmarks_edit_copy opens the edit
        // dialog for it.
        page.requireView().findViewById(R.id.tv_bookmarks_edit_copy).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_bookmarks_edit_title)).setText("Daily news");
        confirm(dialog);
        assertEquals("Daily news", BookmarkStore.INSTANCE.getBookmarks(folderId("Work")).get(0).title);

        // Select all skips the "up" row, so only Work's bookmark is deleted.
        page.requireView().findViewById(R.id.nb_navigation_bar).findViewById(R.id.ce).performClick();
        // With only News checked, delete removes it after the dialog's OK.
        page.requireView().findViewById(R.id.tv_bookmarks_edit_delete).performClick();
        settle();
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(0, BookmarkStore.INSTANCE.getBookmarks(folderId("Work")).size());
        // The root still holds Work and Shop.
        assertEquals(2, BookmarkStore.INSTANCE.getBookmarks(0).size());
    }

    @Test
    public void folderPickerReportsThePathAndIdOfTheFolderShownAfterGoingBack() {
        BookmarkStore.INSTANCE.insert(0, "Work", "", true);
        // Drafts is a folder inside Work, so the picker has two levels.
        BookmarkStore.INSTANCE.insert(folderId("Work"), "Drafts", "", true);
        launch();
        List<Object[]> chosen = new ArrayList<>();
        // The listener is a Kotlin function type returning Unit, so the lambda returns
        // Unit.INSTANCE; each call stores its path and id.
        BookmarkFolderPopup picker = new BookmarkFolderPopup(activity, (path, id) -> {
            chosen.add(new Object[]{path, id});
            return Unit.INSTANCE;
        });
        // Shown over the decor view at 0,0 so its list is laid out for the view holders read
        // below.
        picker.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        settle();

        // Tapping j4 on row 0, Work, opens that folder.
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.j4).performClick();
        settle();
        // "..." then Drafts.
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.j4).performClick();
        settle();
        assertEquals("Drafts", picker.navigation.getCenterText());

        // Back goes up to Work, and OK picks Work.
        picker.dismiss();
        // dismiss() acts as back here: it moves up one folder and leaves the picker open on Work.
        settle();
        assertEquals("Work", picker.navigation.getCenterText());
        picker.confirmButton.performClick();
        settle();

        // OK reports once, with the path from the root named Bookmarks and Work's own id.
        assertEquals(1, chosen.size());
        assertEquals("Bookmarks/Work", chosen.get(0)[0]);
        assertEquals(folderId("Work"), chosen.get(0)[1]);
    }

    /** The home page's shortcut grid: the row of its list that is itself a grid. */
    private static GridView homeShortcuts() {
        // Only the laid-out direct children of the gu list are searched; the first GridView among
        // them is returned.
        HomeFragment home = (HomeFragment) TabManager.INSTANCE.getTabFragment().getHomeFragment();
        ViewGroup list = home.requireView().findViewById(R.id.gu);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof GridView) {
                return (GridView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no shortcut grid");
    }

    /** The grid of one of the editor's pages (0 recommended, 1 bookmarks, 2 history). */
    private GridView page(EditFragment editor, Class<?> type, int index) {
        // Selecting the page and settling lets the ViewPager create that page's fragment before it
        // is looked up.
        ViewPager pages = editor.requireView().findViewById(R.id.lj);
        pages.setCurrentItem(index);
        settle();
        // The fragment is matched by class, not index, so type and index must name the same page.
        for (Fragment page : editor.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.requireView().findViewById(R.id.fc);
            }
        }
        throw new AssertionError("no page " + index);
    }

    private void tapRow(GridView grid, int position) {
        // A fresh row view from the adapter is clicked; its listener is what the tap runs.
        grid.getAdapter().getView(position, null, grid).performClick();
        settle();
    }

    /** Long-presses the first home shortcut, which opens the shortcut editor. */
    private EditFragment openEditor() {
        // Touches go to the root view at the cell's window position, as a finger would, so
        // whichever view handles the long press sees it.
        View cell = homeShortcuts().getChildAt(0);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        float x = at[0] + cell.getWidth() / 2f;
        float y = at[1] + cell.getHeight() / 2f;
        // Both events share this down time so they form one gesture.
        long now = SystemClock.uptimeMillis();
        cell.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the clock 100 ms past the long-press timeout lets the pending long press run
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        cell.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Time for the editor to open before the background loads are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        // Null if the long press did not open the editor.
        return (EditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_edit);
    }

    @Test
    public void shortcutEditorReordersAndAddsOrRemovesFromItsPages() {
        // Two shortcuts, News also as a root bookmark and Shop as a visit, so each editor page has
        // a row to tap.
        BookmarkIconStore.INSTANCE.addShortcut("Docs", DOCS);
        BookmarkIconStore.INSTANCE.addShortcut("News", NEWS);
        BookmarkStore.INSTANCE.insert(0, "News", NEWS, false);
        HistoryDao.instance.recordVisit("Shop", SHOP, true);
        launch();

        EditFragment editor = openEditor();
        // d8 is the editor's grid of shortcuts.
        KTViewGrid grid = editor.requireView().findViewById(R.id.d8);
        assertEquals(2, editor.gridAdapter.getItems().size());

        // Dropping the first shortcut on the second writes the new order.
        KTViewGrid.getOnExchangeListener(grid).invoke(0, 1);
        settle();
        // Exchanging positions 0 and 1 swaps Docs and News in the stored order.
        assertEquals(Arrays.asList(NEWS, DOCS), shortcutUrls());

        // News is a shortcut already, so its bookmark row removes it.
        tapRow(page(editor, app.home.event.BookmarksFragment.class, 1), 0);
        // The bookmark row toggles: News was a shortcut, so it is removed.
        assertEquals(Arrays.asList(DOCS), shortcutUrls());

        // Shop is not, so its history row adds it, and the editor's grid gets it too.
        tapRow(page(editor, app.home.event.HistoryFragment.class, 2), 0);
        assertEquals(Arrays.asList(DOCS, SHOP), shortcutUrls());
        List<KTShortcut> shown = editor.gridAdapter.getItems();
        // The new shortcut is appended at the end of the editor's grid.
        assertEquals(SHOP, shown.get(shown.size() - 1).url);

        // The first recommended site is added.
        tapRow(page(editor, RecommendFragment.class, 0), 0);
        // The first value of the quick-sites map is taken as the first recommended row, so the
        // page must list the sites in the map's order.
        String site = AppConfig.getQuickSites().values().iterator().next();
        assertEquals(Arrays.asList(DOCS, SHOP, site), shortcutUrls());

        // A shortcut's delete mark asks first, then removes it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cm).performClick();
        // cm belongs to Docs at position 0, so confirming removes Docs.
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(SHOP, site), shortcutUrls());

        // Back closes the editor and gives the home page back, with the shortcuts as they are now.
        assertTrue(editor.handleBackPress());
        settle();
        // The editor's fragment has left fl_main_edit.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_edit) == null);
        GridView home = homeShortcuts();
        assertEquals(View.VISIBLE, home.getVisibility());
        // Shop now heads the home grid, as it heads the stored list.
        assertEquals(SHOP, ((KTShortcut) home.getAdapter().getItem(0)).url);
    }

    @Test
    public void shortcutDialogsAddFromTheEmptySlotAndEditAShortcut() {
        BookmarkIconStore.INSTANCE.addShortcut("Docs", DOCS);
        launch();
        EditFragment editor = openEditor();
        KTViewGrid grid = editor.requireView().findViewById(R.id.d8);

        // The slot after the last shortcut adds one.
        grid.getAdapter().getView(1, null, grid).performClick();
        // Position 1 is the slot after Docs, the only shortcut; its dialog takes the title in bl
        // and the URL in bm.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.bl)).setText("Shop");
        ((EditText) add.findViewById(R.id.bm)).setText(SHOP);
        confirm(add);
        // The added shortcut goes after Docs.
        assertEquals(Arrays.asList(DOCS, SHOP), shortcutUrls());

        // A shortcut opens the same dialog filled in, and saves the change.
        grid.getAdapter().getView(0, null, grid).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The dialog opens with Docs's URL filled in.
        assertEquals(DOCS, ((EditText) edit.findViewById(R.id.bm)).getText().toString());
        ((EditText) edit.findViewById(R.id.bl)).setText("Manuals");
        confirm(edit);
        // Only the title changed; the shortcut keeps its place at 0.
        assertEquals("Manuals", BookmarkIconStore.INSTANCE.load().get(0).title);
    }
}

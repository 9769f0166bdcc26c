/*
 * Checks the app's list and popup widgets on a bare activity: adapters load their items on a
 * background thread and apply them only when the main looper runs the posted result, so the tests
 * advance the looper step by step. awaitPosted() and runUntil() bridge that gap by sleeping and
 * idling up to five seconds, and neither fails on timeout; the assertions that follow do. The
 * database-backed tests empty their tables first, because rows stay from one test to the next.
 */
package com.quamevel.kutogroup.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.dialog.ListDialog;
import app.dialog.LoadingPopup;
import app.history.ListsTest;
import app.history.adapter.HistoryAdapter;
import app.input.adapter.RecentInputAdapter;
import app.util.ResourceHelper;
import c.d.d.g.a.adapter.AdapterBase;
import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTInputRecent;
import com.quamevel.kutogroup.view.list.KTViewGrid;
import com.quamevel.kutogroup.view.list.KTViewRecycler;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list adapter bases under the app's own adapters, the flow layout, the list dialog and the loading popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * A plain activity built fresh before each test, used as the context for the widgets under
     * test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs whatever setup() posted so each test starts with an empty main queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until something is posted to the main thread. */
    private static void awaitPosted() throws InterruptedException {
        // Polls every 10 ms, 500 times at most, so it returns once the background thread posts to
        // the main looper or after about five seconds.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
    }

    /** Runs the main thread until the background work is done and applied. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms for the worker, then runs everything queued on the main thread,
        // so a posted result is applied before the condition is checked again.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the label of one flow-layout row through its R.id.jk text view.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.jk)).getText().toString();
    }

    @Test
    public void listDialogLoadsItsOptionsInTheBackgroundAndReportsTheTappedRow() throws Exception {
        List<Integer> picked = new ArrayList<>();
        // Option 1, "100%", starts as the selected one; the callback records each tapped position.
        ListDialog dialog = new ListDialog(activity, new String[]{"150%", "100%", "50%"}, 1,
                position -> { picked.add(position); return Unit.INSTANCE; });
        AdapterBase<?, ?> adapter = (AdapterBase<?, ?>) ((KTViewGrid) dialog.customView).getAdapter();
        // The first queued task starts the load, so loading is true while no items exist yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(adapter.getLoading());
        // Once the worker has posted its result, the items are still unset until the main thread
        // runs it.
        awaitPosted();
        // Loaded off the main thread, but applied only when the main thread runs the result.
        assertNull(adapter.getItems());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("150%", "100%", "50%"), adapter.getItems());
        assertFalse(adapter.getLoading());

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        KTViewGrid grid = (KTViewGrid) dialog.customView;
        // One child per option, laid out after the show and the idle.
        assertEquals(3, grid.getChildCount());
        TextView selected = grid.getChildAt(1).findViewById(R.id.tv_dialog_select_list_item_text);
        assertEquals("100%", selected.getText().toString());
        // The selected row is drawn in the light dialog text colour.
        assertEquals(ResourceHelper.INSTANCE.getColor(R.color.color_dialog_text_light), selected.getCurrentTextColor());

        // Tapping the third row reports position 2 and closes the dialog.
        grid.getChildAt(2).findViewById(R.id.tv_dialog_select_list_item_text).performClick();
        assertEquals(Arrays.asList(2), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void flowLayoutDropsTheSurplusChildrenWhenTheItemsShrink() throws Exception {
        // The tables outlive a test.
        InputRecentDao.instance.deleteAll();
        // Four keywords make four children after the first measure.
        for (String word : new String[]{"one", "two", "three", "four"}) InputRecentDao.instance.saveKeyword(word);
        RecentInputAdapter adapter = new RecentInputAdapter();
        runUntil(() -> adapter.getItems() != null);
        KTViewFlowLayout flow = new KTViewFlowLayout(activity, null);
        flow.setAdapter(adapter);
        // A 2000-pixel exact width and an unspecified height let the layout take all the rows it
        // needs.
        int width = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        flow.measure(width, height);
        assertEquals(4, flow.getChildCount());

        List<KTInputRecent> items = adapter.getItems();
        // Removes the first two items the adapter shows, so after the refresh only the last two
        // remain, in the same order.
        InputRecentDao.instance.deleteById(items.get(0).get_id());
        InputRecentDao.instance.deleteById(items.get(1).get_id());
        List<String> keptWords = Arrays.asList(items.get(2).getKeyWords(), items.get(3).getKeyWords());
        adapter.refresh(true);
        runUntil(() -> adapter.getItems() != null && adapter.getItems().size() == 2);
        flow.measure(width, height);
        // Measuring again after the items shrink must drop the two surplus child views instead of
        // keeping them with stale text.
        assertEquals(2, flow.getChildCount());
        assertEquals(keptWords, Arrays.asList(text(flow.getChildAt(0)), text(flow.getChildAt(1))));
    }

    @Test
    public void stickyHeaderListGroupsRowsAndTracksTheSelection() throws Exception {
        HistoryDao.instance.deleteAll();
        // The third argument puts the first two visits in one section and the third in another, as
        // the row positions below show.
        ListsTest.visit("a", "https://a.example/", 0);
        ListsTest.visit("b", "https://b.example/", 0);
        ListsTest.visit("c", "https://c.example/", 1);
        KTViewRecycler list = new KTViewRecycler(activity, null);
        activity.setContentView(list);
        HistoryAdapter adapter = new HistoryAdapter();
        list.setAdapter(adapter);
        runUntil(() -> adapter.getItems() != null);
        // An exact 720 by 1280 measure and layout gives three rows, matching the bitmap drawn
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());

        // The first row of each section leaves room above it for the section header.
        int header = adapter.getHeaderHeight();
        assertEquals(header, list.getChildAt(0).getTop());
        assertEquals(list.getChildAt(0).getBottom(), list.getChildAt(1).getTop());
        // The third row opens a new section, so a header's height separates it from the second
        // row.
        assertEquals(list.getChildAt(1).getBottom() + header, list.getChildAt(2).getTop());
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        int headerColor = ResourceHelper.INSTANCE.getColor(R.color.color_sticky_item_bg);
        // Samples x = 700 halfway down each header band; the gap just below the second row's top
        // has no header, so its colour must differ.
        assertEquals(headerColor, bitmap.getPixel(700, header / 2));
        assertEquals(headerColor, bitmap.getPixel(700, list.getChildAt(2).getTop() - header / 2));
        assertNotEquals(headerColor, bitmap.getPixel(700, list.getChildAt(1).getTop() + 2));

        // Rows show no check area until selection mode is on.
        KTViewSelectable row0 = (KTViewSelectable) list.getChildAt(0);
        KTViewSelectable row2 = (KTViewSelectable) list.getChildAt(2);
        assertFalse(row0.getSelectable());
        // Turning on selection mode updates rows that are already bound, not just rows bound
        // later.
        adapter.setSelectionMode(true);
        assertTrue(row0.getSelectable() && row2.getSelectable());
        adapter.toggleChecked(2);
        assertTrue(row2.getChecked());
        // Clicking row 0's check area checks it like toggleChecked(0), giving two checks with row
        // 0 first.
        row0.findViewById(R.id.fl_check_area).performClick();
        assertEquals(2, adapter.getCheckedCount());
        assertEquals(0, adapter.getFirstCheckedPosition());
        // Unchecking row 0 leaves row 2 as the first checked position.
        adapter.toggleChecked(0);
        assertFalse(row0.getChecked());
        assertEquals(2, adapter.getFirstCheckedPosition());

        // A full reload drops the checks of the old items.
        adapter.refresh(true);
        assertEquals(0, adapter.getCheckedCount());
    }

    @Test
    public void loadingPopupRunsTheWorkInTheBackgroundThenClosesAndReportsOnTheMainThread() throws Exception {
        List<Thread> threads = new ArrayList<>();
        // The latch holds the background work open until it is released, so the popup stays up
        // while the test tries to dismiss it.
        CountDownLatch release = new CountDownLatch(1);
        LoadingPopup popup = new LoadingPopup(activity, new LoadingPopup.LoadingCallback() {
            @Override
            public Object doInBackground() {
                threads.add(Thread.currentThread());
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return true;
            }

            @Override
            public void onFinish() {
                threads.add(Thread.currentThread());
            }
        });
        popup.prepareAndShow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        // The user cannot close it while the work runs.
        popup.dismiss();
        assertTrue(popup.isShowing());
        release.countDown();
        // Waits until both callbacks have run, the second one through the main looper.
        runUntil(() -> threads.size() == 2);
        assertFalse(popup.isShowing());
        assertEquals(2, threads.size());
        // The work ran off the main thread and onFinish on it.
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }
}

/*
 * Drives the main screen's input panel under Robolectric against a local HTTP server that stands
 * in for the remote hot-word feed and suggestion service. start() clears tabs, history and recent
 * inputs, sets a search engine template and starts the screen. Each test then opens the panel
 * through open(), acts on its views and checks the lists, the loaded url and the stored recent
 * inputs. The server holds each answer on the firstLoads latch until open() has seen the panel's
 * lists finish their first loads, and it records every request in asked. settle() and
 * settleUntil() poll the app's executor and HttpClient's pending requests, then advance the main
 * looper.
 */
package app.home.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.core.Api;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.http.HttpClient;
import app.input.adapter.RecentInputAdapter;
import app.input.adapter.SearchHistoryAdapter;
import app.tab.TabManager;
import c.d.d.g.a.adapter.AdapterBase;
import app.home.action.HomeInputAction;
import app.util.ResourceHelper;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.bean.KTInputRecent;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewDeleteAll;
import com.quamevel.browser.global.view.KTViewInput;
import com.quamevel.kutogroup.view.KTViewFlowLayout;

/**
 * The address/search input panel: recent inputs, hot words and the clipboard text while empty,
 * history matches and suggestions while typing, and what confirming or tapping an entry loads.
 * Hot words and suggestions come from a local server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPanelTest {
    /**
     * Paths the server answers by; a request is matched on its path alone, so the query (pn,
     * client, q) never chooses the body.
     */
    private static final String FEED = "/trends/hottrends/atom/feed";
    private static final String SUGGEST = "/complete/search";

    private HttpServer server;
    /**
     * Body for each path: a missing path gets a 500, and an empty array gets a 200 with no body,
     * which emptyOrFailedAnswersLeaveTheListsEmpty relies on.
     */
    private final Map<String, byte[]> answers = new HashMap<>();
    /**
     * Full URI of each request, path and query, in arrival order; it is written on the server's
     * thread and read by the test, hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * A count of one: open() counts it down once, and from then on every await returns at once, so
     * only the first opening in a test has its answers held back.
     */
    private final CountDownLatch firstLoads = new CountDownLatch(1);
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;
    /**
     * Set by open() to the fragment it finds; it still points at the old fragment after the panel
     * closes, until the next open().
     */
    private TabWebView panel;

    @Before
    public void start() throws Exception {
        // Frames follow the clock, so a page's endless loading pulse cannot keep the looper busy.
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the system pick a free port; a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Looked up by path only, so for FEED?pn=p1 the key is FEED.
            byte[] body = answers.get(exchange.getRequestURI().getPath());
            try {
                // As on a device, the network answers after the lists' first loads.
                firstLoads.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the answer is still sent after it.
                Thread.currentThread().interrupt();
            }
            // A length of -1 tells the exchange there is no body, while 0 would mean a chunked
            // body of unknown length, so an empty answer is also sent as -1.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null && body.length > 0) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The port is read after start(), since with port 0 it is only known once bound; stop()
        // clears the property again.
        System.setProperty("app.search.remote.base", "http://127.0.0.1:" + server.getAddress().getPort());
        // Two items, so the hot-word list expects exactly t1 then t2.
        answers.put(FEED, ("<?xml version=\"1.0\"?><rss><channel><title>feed</title>"
                + "<item><title>t1</title></item><item><title>t2</title></item></channel></rss>").getBytes("UTF-8"));

        MainScreen.clearTabs();
        // commit() writes at once, before the screen starts.
        Api.Companion.getGSp().edit().putInt("installVersionCode", 1).commit();
        // History and recent inputs persist between tests, so both are emptied before the screen
        // reads them.
        HistoryDao.instance.deleteAll();
        InputRecentDao.instance.deleteAll();
        // The %s in the url takes the typed text; spaces come out as +, as in q=two+words.
        KTSettings.INSTANCE.setDefaultSearchEngine("{\"title\":\"Engine\",\"url\":\"https://search.example/?q=%s\"}");
        controller = MainScreen.start();
        activity = controller.get();
        // Runs what the started screen queued, including its first tab's home page.
        settle();
    }

    @After
    public void stop() {
        // Lets the tab's page slide end before its views go.
        settle();
        // The lifecycle steps go in order: pause, stop, destroy.
        controller.pause().stop().destroy();
        System.clearProperty("app.search.remote.base");
        // stop(0) waits no time for exchanges still open.
        server.stop(0);
    }

    /** Lets the background work, the HTTP requests and the event bus finish, then runs the main thread's work. */
    private void settle() {
        // The cast holds only while the app's executor is a ThreadPoolExecutor; the loop reads its
        // task counts.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Api.Companion.getExecutor();
        for (int round = 0; round < 4; round++) {
            // Each round waits at most 500 pauses of 10 ms, about five seconds, while tasks are
            // unfinished or HttpClient still holds requests. With four rounds, work that the main
            // thread queues in one round can finish in the next.
            for (int i = 0; i < 500 && (executor.getCompletedTaskCount() < executor.getTaskCount() || !HttpClient.requests.isEmpty()); i++) {
                pause();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Settles until the condition holds, for the answers of the server. */
    private void settleUntil(BooleanSupplier done) {
        // At most 50 settles. It returns without failing when the condition never holds, and the
        // assertions after it then fail.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The panel on the main screen, or null once it is closed. */
    private TabWebView inputPage() {
        // Null when no fragment sits in the input container, which is how the tests see the panel
        // closed.
        return (TabWebView) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_input);
    }

    /** Opens the panel as the home search box does once its animation ends. */
    private void open() {
        // invoke() only queues the panel; 10 ms of looper time adds its fragment.
        HomeInputAction.INSTANCE.invoke();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        panel = inputPage();
        assertNotNull(panel);
        // The main thread runs the lists' first loads at once, as on a device.
        List<AdapterBase> lists = Arrays.asList(((KTViewFlowLayout) emptyPage(R.id.cc)).getAdapter(),
                ((KTViewFlowLayout) emptyPage(R.id.cb)).getAdapter(), matches());
        // A frame lets the queue past the layout barrier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Each pass sleeps 10 ms and runs 10 ms of the main looper until the list reports it has
        // stopped loading; there is no limit on the passes.
        for (AdapterBase list : lists) {
            while (list.getLoading()) {
                pause();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        }
        // Only now does the server answer, so remote results land after the local ones.
        firstLoads.countDown();
        settle();
    }

    private KTViewInput input() {
        return panel.requireView().findViewById(R.id.bk);
    }

    private String text(int id) {
        return ((TextView) panel.requireView().findViewById(id)).getText().toString();
    }

    private View emptyPage(int id) {
        return panel.emptyFragment.requireView().findViewById(id);
    }

    /** The shown words of a flow list, laid out at the panel's width. */
    private List<TextView> words(int id) {
        KTViewFlowLayout flow = (KTViewFlowLayout) emptyPage(id);
        // An exact width of 1000 and an unbounded height, so the flow lays out its children at
        // that width before they are read.
        flow.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        List<TextView> words = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            View child = flow.getChildAt(i);
            // A child is either the TextView itself or a container whose text sits in jk.
            words.add(child instanceof TextView ? (TextView) child : (TextView) child.findViewById(R.id.jk));
        }
        return words;
    }

    private static List<String> strings(List<TextView> views) {
        List<String> strings = new ArrayList<>();
        for (TextView view : views) strings.add(view.getText().toString());
        return strings;
    }

    private List<String> recentKeywords() {
        List<String> keywords = new ArrayList<>();
        // In the order getRecent gives; the tests expect the newest first.
        for (KTInputRecent recent : InputRecentDao.instance.getRecent()) keywords.add(recent.getKeyWords());
        return keywords;
    }

    private SearchHistoryAdapter matches() {
        // The adapter of the not-empty page's list, holding history matches followed by
        // suggestions.
        return (SearchHistoryAdapter) ((ListView) panel.notEmptyFragment.requireView().findViewById(R.id.fb)).getAdapter();
    }

    private void confirmDialog() {
        // The newest dialog is taken, so this must follow the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        settle();
    }

    private void setClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is empty; only the text is read back.
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void openingShowsRecentInputsHotWordsAndTheClipboardText() {
        InputRecentDao.instance.saveKeyword("first");
        // The pause puts the two saves apart in time, so second comes before first.
        pause();
        InputRecentDao.instance.saveKeyword("second");
        setClipboard("https://clip.example/");
        open();
        // The hot words arrive only after open() lets the server answer, hence the wait for the
        // items.
        settleUntil(() -> ((KTViewFlowLayout) emptyPage(R.id.cb)).getAdapter().getItems() != null);

        assertEquals(Arrays.asList("second", "first"), strings(words(R.id.cc)));
        assertEquals(Arrays.asList("t1", "t2"), strings(words(R.id.cb)));
        // The feed request carries pn=p1.
        assertTrue(asked.contains(FEED + "?pn=p1"));
        assertEquals(View.VISIBLE, emptyPage(R.id.fm).getVisibility());
        assertEquals("https://clip.example/", ((TextView) emptyPage(R.id.ib)).getText().toString());
        assertFalse(panel.emptyFragment.isHidden());
        assertTrue(panel.notEmptyFragment.isHidden());
        assertEquals("", input().getText().toString());
        assertTrue(input().hasFocus());
        // With the input empty, the chips offer the start of an address.
        assertEquals("www.", text(R.id.jf));
        assertEquals("https://", text(R.id.ji));
        assertEquals(ResourceHelper.INSTANCE.getString(R.string.str_global_cancel), text(R.id.tv_input_confirm));
    }

    @Test
    public void typingShowsHistoryMatchesAndSuggestionsWithTheKeywordHighlighted() {
        HistoryDao.instance.recordVisit("my example page", "https://example.org/", true);
        HistoryDao.instance.recordVisit("Other", "https://other.org/", true);
        // Suggestion body: the query, then the list of suggestions.
        answers.put(SUGGEST, "[\"exa\",[\"exam\",\"example\"]]".getBytes());
        open();

        input().setText("exa");
        // Three rows: the one history title that holds exa, then the two suggestions; Other does
        // not match.
        settleUntil(() -> matches().getItems().size() == 3);

        assertTrue(panel.emptyFragment.isHidden());
        assertFalse(panel.notEmptyFragment.isHidden());
        assertTrue(asked.contains(SUGGEST + "?client=android&q=exa"));
        SearchHistoryAdapter adapter = matches();
        List<String> titles = new ArrayList<>();
        for (KTHistory row : adapter.getItems()) titles.add(row.title);
        assertEquals(Arrays.asList("my example page", "exam", "example"), titles);

        ListView list = panel.notEmptyFragment.requireView().findViewById(R.id.fb);
        View history = adapter.getView(0, null, list);
        Spanned title = (Spanned) ((TextView) history.findViewById(R.id.jl)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Only the matched part, exa in my example page, is coloured.
        assertEquals("exa", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
        assertEquals(ResourceHelper.INSTANCE.getColor(R.color.color_input_search_hl), spans[0].getForegroundColor());
        assertEquals(View.VISIBLE, history.findViewById(R.id.jm).getVisibility());
        // A suggestion has no url line.
        assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.jm).getVisibility());
        // The icon of a shown row puts its url into the input.
        list.getChildAt(0).findViewById(R.id.cd).performClick();
        assertEquals("https://example.org/", input().getText().toString());
        // The text is set back so that the typing chips show again.
        input().setText("exa");

        // While typing, the chips end an address.
        assertEquals(".", text(R.id.jf));
        assertEquals(".com", text(R.id.jh));
        assertEquals(ResourceHelper.INSTANCE.getString(R.string.str_input_go), text(R.id.tv_input_confirm));
        panel.requireView().findViewById(R.id.jh).performClick();
        // jh appends .com to exa, giving exa.com, and the cursor goes to its end: 3 + 4 = 7.
        assertEquals("exa.com", input().getText().toString());
        assertEquals(7, input().getSelectionStart());
    }

    @Test
    public void confirmOrEnterRecordsTheInputAndLoadsItAsAUrlOrASearch() {
        open();
        input().setText("example.org");
        panel.requireView().findViewById(R.id.tv_input_confirm).performClick();
        settle();

        assertEquals("http://example.org", TabManager.INSTANCE.currentUrl());
        assertEquals(Arrays.asList("example.org"), recentKeywords());
        // The load closes the panel and shows the tab page again.
        assertNull(inputPage());
        assertFalse(TabManager.INSTANCE.getTabFragment().isHidden());
        open();
        input().setText("two words");
        // The keyboard's go action does what the confirm button does.
        input().onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();

        assertEquals("https://search.example/?q=two+words", TabManager.INSTANCE.currentUrl());
        // Recent inputs list the newest first.
        assertEquals(Arrays.asList("two words", "example.org"), recentKeywords());
    }

    @Test
    public void tappingARecentInputAHotWordOrASuggestionLoadsIt() {
        InputRecentDao.instance.saveKeyword("recent.example");
        answers.put(SUGGEST, "[\"sug\",[\"suggested words\"]]".getBytes());
        open();
        settleUntil(() -> ((KTViewFlowLayout) emptyPage(R.id.cb)).getAdapter().getItems() != null);

        // The first recent word is recent.example, which loads as an address.
        words(R.id.cc).get(0).performClick();
        settle();
        assertEquals("http://recent.example", TabManager.INSTANCE.currentUrl());
        assertNull(inputPage());

        open();
        settleUntil(() -> ((KTViewFlowLayout) emptyPage(R.id.cb)).getAdapter().getItems() != null);
        // Index 1 is the hot word t2, which loads as a search.
        words(R.id.cb).get(1).performClick();
        settle();
        assertEquals("https://search.example/?q=t2", TabManager.INSTANCE.currentUrl());

        open();
        input().setText("sug");
        settleUntil(() -> !matches().getItems().isEmpty());
        ListView list = panel.notEmptyFragment.requireView().findViewById(R.id.fb);
        // Row 0 is the only suggestion, since start() emptied the history and nothing matches sug.
        matches().getView(0, null, list).performClick();
        settle();
        assertEquals("https://search.example/?q=suggested+words", TabManager.INSTANCE.currentUrl());
    }

    @Test
    public void recentInputsAreDeletedOneByOneOrAllAtOnce() {
        InputRecentDao.instance.saveKeyword("a");
        // The pauses keep the three saves apart, so the list reads c, b, a.
        pause();
        InputRecentDao.instance.saveKeyword("b");
        pause();
        InputRecentDao.instance.saveKeyword("c");
        open();
        KTViewDeleteAll deleteAll = (KTViewDeleteAll) emptyPage(R.id.b6);

        // Delete mode shows a mark on each recent input; a tap then asks before deleting it.
        deleteAll.getOnUnFoldListener().invoke();
        List<TextView> recents = words(R.id.cc);
        // Index 1 is b; its mark sits in the word's parent.
        assertEquals(View.VISIBLE, ((View) recents.get(1).getParent()).findViewById(R.id.l1).getVisibility());
        recents.get(1).performClick();
        // The deletion waits on the dialog's OK.
        confirmDialog();
        assertEquals(Arrays.asList("c", "a"), recentKeywords());
        assertEquals(Arrays.asList("c", "a"), strings(words(R.id.cc)));
        // Deleting loads nothing, so the tab stays on its home page.
        assertTrue(TabManager.INSTANCE.isHomePage());

        deleteAll.getOnDeleteListener().invoke();
        confirmDialog();
        assertTrue(recentKeywords().isEmpty());
        assertTrue(words(R.id.cc).isEmpty());
        // Deleting all also leaves delete mode.
        assertFalse(((RecentInputAdapter) ((KTViewFlowLayout) emptyPage(R.id.cc)).getAdapter()).deleteMode);
    }

    @Test
    public void backOrCancelOnAnEmptyInputClosesThePanel() {
        open();
        assertTrue(TabManager.INSTANCE.getTabFragment().isHidden());
        // With the input empty, the confirm button is Cancel and closes the panel.
        panel.requireView().findViewById(R.id.tv_input_confirm).performClick();
        settle();
        assertNull(inputPage());
        assertFalse(TabManager.INSTANCE.getTabFragment().isHidden());
        assertTrue(TabManager.INSTANCE.isHomePage());

        // Back that only hides the keyboard keeps typed text on screen.
        open();
        input().setText("typed");
        // Stands for the keyboard being hidden by back: with text the panel stays, and with none
        // it closes.
        input().getOnKeyboardHideListener().invoke();
        settle();
        assertSame(panel, inputPage());
        input().setText("");
        input().getOnKeyboardHideListener().invoke();
        settle();
        assertNull(inputPage());

        // Back goes to the panel before the pages under it.
        open();
        // Back closes the panel first, the activity keeps running, and nothing is recorded.
        activity.onBackPressed();
        settle();
        assertNull(inputPage());
        assertFalse(activity.isFinishing());
        assertTrue(TabManager.INSTANCE.isHomePage());
        assertTrue(recentKeywords().isEmpty());
    }

    @Test
    public void theClipboardTextIsOfferedOnceAndGoesIntoTheInputOrLoads() {
        setClipboard("clip.example");
        open();
        // cd on the empty page copies the offered clipboard text into the input without loading
        // it.
        emptyPage(R.id.cd).performClick();
        assertEquals("clip.example", input().getText().toString());
        // ib loads the clipboard text itself as an address.
        emptyPage(R.id.ib).performClick();
        settle();
        assertEquals("http://clip.example", TabManager.INSTANCE.currentUrl());

        // The same clipboard text is not offered again.
        assertNull(inputPage());
        open();
        assertEquals(View.GONE, emptyPage(R.id.fm).getVisibility());
        setClipboard("other.example");
        // Typing and clearing shows the empty page again, which re-reads the clipboard.
        input().setText("x");
        input().setText("");
        assertEquals(View.VISIBLE, emptyPage(R.id.fm).getVisibility());
        assertEquals("other.example", ((TextView) emptyPage(R.id.ib)).getText().toString());
    }

    @Test
    public void emptyOrFailedAnswersLeaveTheListsEmpty() {
        // No FEED body means a 500, and an empty SUGGEST body means a 200 with no body.
        answers.remove(FEED);
        answers.put(SUGGEST, new byte[0]);
        HistoryDao.instance.recordVisit("abc page", "https://abc.example/", true);
        open();
        // The failed feed leaves the hot-word list with no words.
        assertTrue(words(R.id.cb).isEmpty());

        // Only the history match is listed.
        input().setText("abc");
        // Waits until the suggestion request is made, then settles once more for its empty answer.
        settleUntil(() -> asked.contains(SUGGEST + "?client=android&q=abc"));
        settle();
        assertEquals(1, matches().getItems().size());
        assertEquals("abc page", matches().getItems().get(0).title);
    }
}

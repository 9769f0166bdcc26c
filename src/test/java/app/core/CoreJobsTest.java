/*
 * Exercises several core services under Robolectric: event bus delivery for each thread mode and
 * after unregistering, the history and recent-input stores split between normal and private mode,
 * and a JSON round trip. Private mode is a switch on the shared TabManager, so the tests that turn
 * it on rely on the @After method to turn it off for the next test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.browser.util.EventPoster;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.json.JsonUtils;
import app.model.EventInfo;
import app.settings.AppConfig;
import app.tab.TabManager;
import com.quamevel.api.widget.eventbus.KTEventBus;
import com.quamevel.api.widget.eventbus.KTSubscriber;
import com.quamevel.api.widget.eventbus.KTThreadMode;
import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.bean.KTSearchEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /**
     * Records each MAIN-mode delivery as "main:<code>:<true if run on the main looper>", so one
     * string shows both that the event arrived and on which thread.
     */
    public static class Subscriber {
        final List<String> got = new CopyOnWriteArrayList<>();

        @KTSubscriber(mode = KTThreadMode.MAIN)
        public void onEvent(EventInfo info) {
            got.add("main:" + info.code + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        }
    }

    /**
     * Records the thread each POST-mode delivery runs on; the list is copy-on-write because the
     * posting thread adds to it while the test thread reads it.
     */
    public static class PostSubscriber {
        final List<Thread> threads = new CopyOnWriteArrayList<>();

        @KTSubscriber(mode = KTThreadMode.POST)
        public void onEvent(EventInfo info) {
            threads.add(Thread.currentThread());
        }
    }

    @After
    public void leavePrivateMode() {
        TabManager.INSTANCE.setPrivateMode(false);
    }

    /**
     * Registers the subscriber, then waits for an empty task on Api's shared executor and 50 ms
     * more, so registration work done off the calling thread has had time to finish before
     * anything is posted.
     */
    private static void waitForRegistration(Object subscriber) throws Exception {
        KTEventBus.INSTANCE.register(subscriber);
        Api.Companion.getGExecutor().submit(() -> { }).get();
        Thread.sleep(50);
    }

    @Test
    public void eventBusDeliversToSubscribersOnTheirThreadMode() throws Exception {
        Subscriber main = new Subscriber();
        PostSubscriber post = new PostSubscriber();
        waitForRegistration(main);
        waitForRegistration(post);

        Thread poster = new Thread(() -> EventPoster.INSTANCE.postEvent(AppConfig.EventCode.GLOBAL_THEME_CHANGED, null, null));
        poster.start();
        poster.join();
        // A POST subscriber runs on the posting thread itself, so it has already run when join
        // returns; the MAIN subscriber waits for the main looper, which has not run yet.
        assertEquals(List.of(poster), post.threads);
        assertTrue(main.got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main:GLOBAL_THEME_CHANGED:true"), main.got);

        // Once unregistered, a second post must leave the MAIN list at one entry; the same
        // executor wait used for registration comes first.
        KTEventBus.INSTANCE.unregister(main);
        Api.Companion.getGExecutor().submit(() -> { }).get();
        Thread.sleep(50);
        EventPoster.INSTANCE.postEvent(AppConfig.EventCode.GLOBAL_THEME_CHANGED, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.got.size());
    }

    @Test
    public void historyRecordsVisitsApartForNormalAndPrivateMode() {
        HistoryDao dao = HistoryDao.instance;
        // The same URL twice, once with an empty title, is counted as one row visited twice and
        // keeps the title Example, as the getTopVisited asserts below show.
        dao.recordVisit("Example", "https://example.org/a", true);
        dao.recordVisit("", "https://example.org/a", true);
        dao.recordVisit("Other", "https://other.example/", false);
        TabManager.INSTANCE.setPrivateMode(true);
        dao.recordVisit("Secret", "https://secret.example/", true);

        ArrayList<KTHistory> privateRows = dao.getAll();
        assertEquals(1, privateRows.size());
        assertEquals("Secret", privateRows.get(0).title);

        TabManager.INSTANCE.setPrivateMode(false);
        ArrayList<KTHistory> rows = dao.getAll();
        assertEquals(2, rows.size());
        ArrayList<KTHistory> top = dao.getTopVisited();
        assertEquals(1, top.size());
        assertEquals("Example", top.get(0).title);
        assertEquals(2, top.get(0).visitedCount);
        assertEquals("example.org", top.get(0).host);
        assertEquals(1, dao.searchHistory("other").size());
        assertEquals(0, dao.searchHistory("secret").size());
    }

    @Test
    public void recentInputsAreKeptApartForNormalAndPrivateMode() {
        // The same keyword saved in each mode gives one entry per mode, not two in either.
        InputRecentDao.instance.saveKeyword("kittens");
        TabManager.INSTANCE.setPrivateMode(true);
        InputRecentDao.instance.saveKeyword("kittens");
        assertEquals(1, InputRecentDao.instance.getRecent().size());

        TabManager.INSTANCE.setPrivateMode(false);
        assertEquals(1, InputRecentDao.instance.getRecent().size());
    }

    @Test
    public void jsonTurnsABeanIntoJsonAndBack() {
        String json = JsonUtils.INSTANCE.toJson(new KTSearchEngine("Engine", "https://search.example/?q=%s"));
        KTSearchEngine engine = JsonUtils.INSTANCE.fromJson(json, KTSearchEngine.class);
        // assertEquals compares with equals, so this passes only while KTSearchEngine compares by
        // value.
        assertEquals(new KTSearchEngine("Engine", "https://search.example/?q=%s"), engine);
    }
}

/*
 * Starts a local HTTP server on a free port, and its one handler counts hits and answers every
 * path with the same small JSON body. The handler fails /fail with status 500 and holds /slow
 * until a latch is released. Each test builds requests through request(), which logs three entries
 * per callback into results, sends them through HttpClient and waits with await() for the request
 * to leave HttpClient.requests before draining the main looper. The asserts read the callback
 * codes as 0 for a fresh body, 1 from cache, 2 after failed retries and 4 on cancel.
 */
package app.http;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The HTTP client against a local server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Target type for the JSON body; its public fields name and count are expected to be filled
     * from the server's keys of the same names.
     */
    public static class Item {
        public String name;
        public int count;
    }

    private HttpServer server;
    /**
     * Counts requests that reached the handler, so tests can tell network calls apart from retries
     * and cache answers.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Holds every /slow exchange until counted down, either by the cancel test or by stopServer.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Flat log of callback calls, three entries each: code, value, and whether the callback ran on
     * the main looper's thread; a second call's entries start at index 3.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool lets several exchanges run at once, so a /slow request parked on the latch
        // does not stall the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body = "{\"name\":\"kt\",\"count\":3}".getBytes("UTF-8");
            int code = path.equals("/fail") ? 500 : 200;
            try {
                if (path.equals("/slow")) release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Releases any exchange still parked on the latch before stopping, so handler threads are
        // not left waiting.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private <T> Request<T> request(Class<T> type, String path, Object tag) {
        Request<T> request = new Request<>(type);
        request.url = url(path);
        request.tag = tag;
        request.deliverOnMainThread = true;
        request.callback = (code, value) -> {
            results.add(code);
            results.add(value);
            results.add(Thread.currentThread() == Looper.getMainLooper().getThread());
            return kotlin.Unit.INSTANCE;
        };
        return request;
    }

    private static void await(Request<?> request) throws InterruptedException {
        // Polls every 10 ms for up to 1000 rounds, about ten seconds, then idles the main looper
        // so callbacks posted there run before the asserts.
        for (int i = 0; i < 1000 && HttpClient.requests.contains(request); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchesJsonIntoTypeAndCallsBackOnMainThread() throws Exception {
        Request<Item> request = request(Item.class, "/item", null);
        HttpClient.INSTANCE.execute(request);
        await(request);
        assertEquals(0, results.get(0));
        Item item = (Item) results.get(1);
        assertEquals("kt", item.name);
        assertEquals(3, item.count);
        assertEquals(true, results.get(2));
    }

    @Test
    public void failingServerGivesCode2AfterRetries() throws Exception {
        Request<String> request = request(String.class, "/fail", null);
        // One retry after the first attempt, so the handler is expected to see two hits before
        // code 2 and a null value arrive.
        request.retryCount = 1;
        HttpClient.instance.enqueue(request);
        await(request);
        assertEquals(2, results.get(0));
        assertNull(results.get(1));
        assertEquals(2, hits.get());
    }

    @Test
    public void cacheableBodyIsStoredAndAnsweredFromCacheWithCode1() throws Exception {
        Request<String> first = request(String.class, "/cached", null);
        first.cacheable = true;
        HttpClient.instance.enqueue(first);
        await(first);
        Request<String> second = request(String.class, "/cached", null);
        second.useCache = true;
        HttpClient.instance.enqueue(second);
        await(second);
        // A single hit shows the second request got its body without reaching the server; its code
        // sits at index 3 and its value at index 4, equal to the first body.
        assertEquals(1, hits.get());
        assertEquals(0, results.get(0));
        assertEquals(1, results.get(3));
        assertEquals(results.get(1), results.get(4));
    }

    @Test
    public void cancelByTagTellsOnlyThoseAndKeepsTheOthersQueued() throws Exception {
        Request<String> cancelled = request(String.class, "/slow", "a");
        Request<String> kept = request(String.class, "/slow", "b");
        HttpClient.instance.enqueue(cancelled);
        HttpClient.instance.enqueue(kept);
        // Cancelling tag a is expected to call that request's callback at once with code 4, before
        // either /slow exchange is released.
        HttpClient.instance.cancelRequests("a");
        assertEquals(4, results.get(0));
        assertFalse(HttpClient.requests.contains(cancelled));
        assertTrue(HttpClient.requests.contains(kept));
        release.countDown();
        await(kept);
        await(cancelled);
        // Six entries mean two callback calls in all, the cancellation and the kept request's
        // success; the cancelled request is not called back again, its callback having been
        // cleared.
        assertEquals(6, results.size());
        assertEquals(0, results.get(3));
        assertNull(cancelled.callback);
    }
}

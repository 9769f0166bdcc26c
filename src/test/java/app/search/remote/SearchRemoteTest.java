/*
 * Runs the suggestion and hot-word fetchers against a local server found through the
 * app.search.remote.base system property. The server logs every request URI with its query into
 * asked and answers by path from answers. Each test registers bodies, calls a fetcher with
 * collect() and waits with await() until HttpClient has no requests left, then reads asked and
 * lists. stopServer restores the US locale and clears the property, so a China-locale test does
 * not affect the next one.
 */
package app.search.remote;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import app.http.HttpClient;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Suggestions and hot words fetched through the app's HTTP client from a local server on
 * 127.0.0.1, pointed at by the "app.search.remote.base" setting. A China locale picks Baidu.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRemoteTest {
    private HttpServer server;
    /**
     * Bodies keyed by request path; a missing path is answered with 500, and an empty body with
     * 200 and no content.
     */
    private final Map<String, byte[]> answers = new HashMap<>();
    private final List<String> asked = new ArrayList<>();
    private final List<List<String>> lists = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = answers.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null && body.length > 0) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("app.search.remote.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        Locale.setDefault(Locale.US);
        System.clearProperty("app.search.remote.base");
        server.stop(0);
    }

    /**
     * Callback that appends each delivered word list, so lists holds one entry per delivery.
     */
    private kotlin.jvm.functions.Function1<ArrayList<String>, kotlin.Unit> collect() {
        return words -> {
            lists.add(words);
            return kotlin.Unit.INSTANCE;
        };
    }

    private static void await() throws InterruptedException {
        // Polls up to 1000 × 10 ms for HttpClient to finish all requests, then drains the main
        // looper so anything posted there runs.
        for (int i = 0; i < 1000 && !HttpClient.requests.isEmpty(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googleSuggestions() throws Exception {
        answers.put("/complete/search", "[\"ab\",[\"abc\",\"abd\"]]".getBytes("UTF-8"));
        SuggestionsKt.fetchSuggestions("ab", collect());
        await();
        // The expected query carries client=android and the typed text as q.
        assertEquals("/complete/search?client=android&q=ab", asked.get(0));
        assertEquals(Arrays.asList(Arrays.asList("abc", "abd")), lists);
    }

    @Test
    public void suggestionsAskForTheWholeTypedText() throws Exception {
        SuggestionsKt.fetchSuggestions("c++ & java", collect());
        await();
        // Reserved characters are percent-encoded and the space becomes %20, not +: c++ & java
        // gives c%2B%2B%20%26%20java.
        assertEquals("/complete/search?client=android&q=c%2B%2B%20%26%20java", asked.get(0));
    }

    @Test
    public void baiduSuggestionsInGbkJsonp() throws Exception {
        Locale.setDefault(Locale.CHINA);
        // The body is encoded in GBK and wrapped in a JSONP call; the expected list shows it
        // decoded back to the same text.
        answers.put("/su", "window.baidu.sug({\"q\":\"ab\",\"s\":[\"ab中文\",\"abc\"]});".getBytes("GBK"));
        SuggestionsKt.fetchSuggestions("ab", collect());
        await();
        assertEquals("/su?wd=ab&json=1", asked.get(0));
        assertEquals(Arrays.asList(Arrays.asList("ab中文", "abc")), lists);
    }

    @Test
    public void baiduHotWords() throws Exception {
        Locale.setDefault(Locale.CHINA);
        answers.put("/mobile_v2/buzz/hotspot", "{\"result\":{\"topwords\":[{\"keyword\":\"k1\"},{\"keyword\":\"k2\"}]}}".getBytes("UTF-8"));
        TrendsKt.fetchTrends(collect());
        await();
        assertEquals(Arrays.asList(Arrays.asList("k1", "k2")), lists);
    }

    @Test
    public void googleHotWordsFromAtomFeed() throws Exception {
        answers.put("/trends/hottrends/atom/feed", ("<?xml version=\"1.0\"?><rss><channel><title>feed</title>"
                + "<item><title>t1</title></item><item><title>t2</title></item></channel></rss>").getBytes("UTF-8"));
        TrendsKt.fetchTrends(collect());
        await();
        // The pn parameter is part of the expected request; the item titles t1 and t2 become the
        // list, while the channel title is left out.
        assertEquals("/trends/hottrends/atom/feed?pn=p1", asked.get(0));
        assertEquals(Arrays.asList(Arrays.asList("t1", "t2")), lists);
    }

    @Test
    public void emptyOrFailedAnswersLeaveListsEmpty() throws Exception {
        // An empty query gives one empty list at once, with no waiting and no request to the
        // server.
        SuggestionsKt.fetchSuggestions("", collect());
        assertEquals(Arrays.asList(Arrays.asList()), lists);
        lists.clear();
        // An empty 200 answer for suggestions and a 500 for the unregistered trends path must
        // deliver nothing.
        answers.put("/complete/search", new byte[0]);
        SuggestionsKt.fetchSuggestions("ab", collect());
        await();
        TrendsKt.fetchTrends(collect());
        await();
        // The two asked entries are the two network calls; the empty query added none.
        assertEquals(2, asked.size());
        assertTrue(lists.isEmpty());
    }
}

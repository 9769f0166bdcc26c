/*
 * Each test queues work through the public DownloadManager calls, pumps the Robolectric main
 * looper from the test thread while the engine's own threads run, and polls the downloads table
 * until a row reaches a given status code. An in-process HTTP server serves fixed bodies with
 * Range support and logs every request, so tests can check both the bytes written to the temporary
 * folder and which ranges were requested. The service is built at most once per test, from the
 * intent DownloadManager started, and tearDown stops every task, the engine threads and the server
 * so nothing carries into the next test.
 */
package app.download;

import android.app.ActivityThread;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.RoboCookieManager;

import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.downloader.KTDownloadReceiver;
import com.quamevel.downloader.KTDownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.browser.util.NetworkRequester;
import app.core.Api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download engine: DownloadManager queues a row in KTDownloadProvider and starts
 * KTDownloadService, whose check thread runs DownloadThreadManager/DownloadThread against a local
 * HTTP server. The service has its own process on a device; here it runs in the test's process.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private File folder;
    private ServiceController<KTDownloadService> service;
    /** Range header of every request, as "path range". */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Count of in-flight requests per full request URI, query included, so /slow?a and /slow?b are
     * counted separately.
     */
    private final Map<String, AtomicInteger> active = new ConcurrentHashMap<>();
    /**
     * The most distinct URIs being served at the same moment, checked against the
     * parallel-download limit.
     */
    private final AtomicInteger mostPathsAtOnce = new AtomicInteger();

    private final byte[] small = "hello from the local server\n".getBytes();
    /**
     * 3 MiB plus 7 bytes: large enough to be fetched in ranges and not a multiple of three, so the
     * last range is one byte longer; seeds 1 and 2 make the two bodies differ.
     */
    private final byte[] big = bytes(3 * 1024 * 1024 + 7, 1);
    /**
     * 320 KiB is 20 chunks of 16 KiB; with a 150 ms pause after each chunk it takes about three
     * seconds, long enough to pause or cancel partway through.
     */
    private final byte[] slow = bytes(320 * 1024, 2);

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("downloads");
        // Registers block counts of 1<<20 for the folder with the StatFs shadow, so free-space
        // queries on it return nonzero figures.
        ShadowStatFs.registerStats(folder, 1 << 20, 1 << 20, 1 << 20);
        // What a device has: no cookies for a data: URL.
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new RoboCookieManager() {
            @Override
            public String getCookie(String url) {
                return url.startsWith("http") ? super.getCookie(url) : null;
            }
        });
        setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        // Both limits are shared state that maxParallelDownloadsIsKept lowers to 1, so every test
        // resets them to 3.
        DownloadManager.INSTANCE.setMaxTaskCount(3);
        KTDownloadService.companion.setMaxTasks(3);

        // Port 0 lets the system pick a free loopback port; base is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool serves exchanges concurrently, which the range and parallel-download tests
        // need.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/small.txt", ex -> serve(ex, small, 0));
        server.createContext("/big.bin", ex -> serve(ex, big, 0));
        server.createContext("/slow", ex -> serve(ex, slow, 150));
        // Answers 400 with a body, to check that the body is not kept as the file.
        server.createContext("/bad.txt", ex -> {
            ex.sendResponseHeaders(400, small.length);
            ex.getResponseBody().write(small);
            ex.close();
        });
        // Ignores any Range header and always answers 200 with the full body.
        server.createContext("/whole.txt", ex -> {
            ex.sendResponseHeaders(200, small.length);
            ex.getResponseBody().write(small);
            ex.close();
        });
        // Logs each request so the test can count them; the length -1 sends a 404 with no body.
        server.createContext("/gone.txt", ex -> {
            requests.add("/gone.txt");
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/video/list.m3u8", ex -> serve(ex, "#EXTM3U\n#EXTINF:1,\nseg0.ts\n#EXTINF:1,\nseg1.ts\n#EXTINF:1,\nseg2.ts\n#EXT-X-ENDLIST\n".getBytes(), 0));
        // In paths /video/seg0.ts to seg2.ts the digit is at index 10, so each segment's body
        // carries its number, for example "segment 1;" for seg1.ts.
        server.createContext("/video/seg", ex -> serve(ex, ("segment " + ex.getRequestURI().getPath().charAt(10) + ";").getBytes(), 0));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // service stays null when a test never started it, as in the header and file-name tests.
        if (service != null) {
            // Every task and all of its parts are flagged stopped before the executor is shut down
            // and the check thread interrupted, so no engine thread keeps writing or polling after
            // the service is destroyed.
            for (DownloadThreadManager task : service.get().getDownloadTasks().values()) {
                task.setStopped(true);
                for (DownloadThread part : task.getDownloadParts()) part.canceled = true;
            }
            service.get().getExecutor().shutdownNow();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("DownloadServiceCheckThread")) thread.interrupt();
            }
            service.destroy();
        }
        server.stop(0);
    }

    @Test
    public void queuedDownloadIsFetchedIntoTheChosenFolderAndRecordedAsFinished() throws Exception {
        KTDownloadBean row = download("/small.txt", "small.txt");

        // download already waited for status 8; the row's size and path must match what was served
        // and where the file was queued.
        assertEquals(8, row.getStatus());
        assertEquals(small.length, row.getTotalBytes());
        assertEquals(new File(folder, "small.txt").getPath(), row.getPath());
        assertArrayEquals(small, Files.readAllBytes(new File(folder, "small.txt").toPath()));
        // The segment folder is the file name with a leading dot, and it must be gone after a
        // complete download.
        assertFalse("segment folder removed", new File(folder, ".small.txt").exists());
    }

    @Test
    public void finishedDownloadIsNotifiedAndTheTapOpensTheFile() throws Exception {
        int id = download("/small.txt", "note.txt").get_id();
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notified flag is awaited on its own, apart from the status, before the notification
        // is looked up by the row's id.
        waitFor(() -> row("note.txt").getNotified());

        PendingIntent tap = shadowOf(manager).getNotification(id).contentIntent;
        // Robolectric records the PendingIntent rather than firing it, so its saved intent is
        // passed to the receiver directly.
        new KTDownloadReceiver().onReceive(Api.getContext(), shadowOf(tap).getSavedIntent());

        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The view intent's URI is a content URI that answers the standard OpenableColumns with
        // the file's name and size.
        try (Cursor file = Api.getContext().getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("note.txt", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(small.length, file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void largeResumableFileIsFetchedInThreeRanges() throws Exception {
        KTDownloadBean row = download("/big.bin", "big.bin");

        assertEquals(8, row.getStatus());
        assertArrayEquals(big, Files.readAllBytes(new File(folder, "big.bin").toPath()));
        // With 3145735 bytes, third is 1048578, so the second and third ranges are
        // bytes=1048578-2097155 and bytes=2097156-3145734.
        int third = big.length / 3;
        assertTrue(requests.toString(), requests.contains("/big.bin bytes=" + third + "-" + (2 * third - 1)));
        assertTrue(requests.toString(), requests.contains("/big.bin bytes=" + 2 * third + "-" + (big.length - 1)));
    }

    @Test
    public void m3u8PlaylistIsFetchedSegmentBySegmentIntoOneFile() throws Exception {
        KTDownloadBean row = download("/video/list.m3u8", "video.ts");

        assertEquals(8, row.getStatus());
        assertEquals("segment 0;segment 1;segment 2;", new String(Files.readAllBytes(new File(folder, "video.ts").toPath())));
    }

    @Test
    public void dataUrlIsWrittenWithoutANetworkRequest() throws Exception {
        String url = "data:text/plain;base64," + Base64.encodeToString(small, Base64.NO_WRAP);
        queueUrl(url, "data.txt");
        // The service must still be started from the intent that queueing produced, even though no
        // request reaches the server.
        startService();

        KTDownloadBean row = waitForStatus("data.txt", 8);
        assertArrayEquals(small, Files.readAllBytes(new File(folder, "data.txt").toPath()));
        assertEquals(small.length, row.getTotalBytes());
        assertTrue(requests.isEmpty());

        // A payload that is not Base64 marks the download failed.
        queueUrl("data:text/plain,hello", "plain.txt");
        waitForStatus("plain.txt", 7);
    }

    @Test
    public void httpErrorOf400IsMarkedFailed() throws Exception {
        queue("/bad.txt", "bad.txt");
        startService();

        // A 400 answer leaves the row at status 7 and no nonempty file, even though the server
        // sent a body.
        waitForStatus("bad.txt", 7);
        assertFalse(new File(folder, "bad.txt").exists() && new File(folder, "bad.txt").length() > 0);
    }

    @Test
    public void aPartResumesOnlyWhatTheServerResumesAndStopsOnAnError() throws Exception {
        KTDownloadBean bean = new KTDownloadBean();
        bean.setPath(new File(folder, "part.txt").getPath());
        bean.setUrl(base + "/small.txt");
        // One segment, part 0, spans every byte of small; getSegmentFile gives the file that part
        // writes to.
        bean.setSegment("0:" + (small.length - 1));
        File part = bean.getSegmentFile(0);
        // A part one byte short is not whole.
        Files.write(part.toPath(), Arrays.copyOf(small, small.length - 1));
        // A part file one byte short leaves the new thread's status at 1.
        assertEquals(1, new DownloadThread(bean, 0).status);

        // After a resumed answer, a server that sends the whole file again starts the part over.
        Files.write(part.toPath(), "stale".getBytes());
        DownloadThread thread = new DownloadThread(bean, 0);
        // connectAndCheck runs first on small.txt, then on whole.txt, whose 200 reply ignores any
        // range; prepareFile and transferData must then rewrite the part from its first byte,
        // dropping "stale".
        thread.connectAndCheck(thread.openConnection(base + "/small.txt"));
        HttpURLConnection whole = thread.openConnection(base + "/whole.txt");
        thread.connectAndCheck(whole);
        thread.prepareFile();
        thread.transferData(whole);
        assertArrayEquals(small, Files.readAllBytes(part.toPath()));
        // transferData closes the part file's stream itself, so its descriptor is no longer valid
        // afterwards.
        assertFalse("the part file is closed", thread.outputStream.getFD().valid());

        // A file the server no longer has fails at once, without retries.
        bean.setPath(new File(folder, "gone.txt").getPath());
        bean.setUrl(base + "/gone.txt");
        DownloadThread gone = new DownloadThread(bean, 0);
        gone.run();
        assertEquals(7, gone.status);
        // run makes exactly one request to gone.txt before settling on status 7.
        assertEquals(1, Collections.frequency(requests, "/gone.txt"));
    }

    @Test
    public void pausedDownloadStopsAndResumesFromTheBytesKept() throws Exception {
        queue("/slow", "slow.bin");
        startService();
        // A single part writes to file 0 inside the dot-prefixed segment folder.
        File part = new File(folder, ".slow.bin/0");
        waitFor(() -> part.length() > 0);
        int id = row("slow.bin").get_id();

        DownloadManager.INSTANCE.pauseTask(id);
        waitForStatus("slow.bin", 4);
        waitFor(() -> !service.get().getDownloadTasks().containsKey(id));
        // The part may still grow while the connection winds down, so its length is taken only
        // once it stops changing.
        long kept = stableLength(part);
        assertTrue(kept < slow.length);
        // A resume issued before the check thread is waiting again could go unseen, as
        // waitForIdleEngine explains.
        waitForIdleEngine();

        DownloadManager.INSTANCE.resumeTask(id);
        assertNotNull("resume starts the service", shadowOf((android.app.Application) Api.getContext()).getNextStartedService());
        waitForStatus("slow.bin", 8);
        // The resumed request starts at the kept length and runs to the last byte, so no bytes
        // already on disk are fetched again.
        assertTrue(requests.toString(), requests.contains("/slow bytes=" + kept + "-" + (slow.length - 1)));
        assertArrayEquals(slow, Files.readAllBytes(new File(folder, "slow.bin").toPath()));
    }

    @Test
    public void cancelledDownloadIsStoppedAndHidden() throws Exception {
        queue("/slow", "gone.bin");
        startService();
        File part = new File(folder, ".gone.bin/0");
        waitFor(() -> part.length() > 0);
        int id = row("gone.bin").get_id();

        DownloadManager.INSTANCE.cancelTask(id);
        // A cancelled row no longer appears in queryDownloads, and its task leaves the service's
        // map.
        waitFor(() -> DownloadManager.INSTANCE.queryDownloads("name=?", new String[]{"gone.bin"}).isEmpty());
        waitFor(() -> !service.get().getDownloadTasks().containsKey(id));
        assertTrue(stableLength(part) < slow.length);
        assertFalse(new File(folder, "gone.bin").exists());
    }

    @Test
    public void maxParallelDownloadsIsKept() throws Exception {
        queue("/slow?a", "a.bin");
        startService();
        // The limit is lowered after a has started, and the test waits until the service's static
        // maxTasks reads 1.
        DownloadManager.INSTANCE.setMaxTaskCount(1);
        waitFor(() -> KTDownloadService.maxTasks == 1);
        queue("/slow?b", "b.bin");
        // With the limit at 1, one row reaches status 3 while the other is at 1.
        waitFor(() -> row("a.bin").getStatus() == 3 || row("b.bin").getStatus() == 3);
        assertTrue(row("a.bin").getStatus() == 1 || row("b.bin").getStatus() == 1);

        waitForStatus("a.bin", 8);
        waitForStatus("b.bin", 8);
        // The server never had requests for both URIs in flight at the same time.
        assertEquals(1, mostPathsAtOnce.get());
    }

    @Test
    public void networkChangesMoveWaitingDownloads() throws Exception {
        // A type of -1 makes setNetwork install no active network, so the download starts offline.
        setNetwork(-1, null);
        queue("/small.txt", "net.txt");
        startService();
        // The row's connect type reads 2 here; with that type, the mobile network below keeps the
        // download at 6.
        assertEquals(2, row("net.txt").getConnectType());
        connectivityChanged();
        waitForStatus("net.txt", 6);

        // Wi-Fi only: a mobile network leaves it waiting.
        setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        connectivityChanged();
        // Unlike waitFor, idle runs for the full 1.5 s, at most 30 rounds, giving the status time
        // to change before it is checked.
        idle(1500);
        assertEquals(6, row("net.txt").getStatus());

        // Waits for the check thread to block again before the Wi-Fi broadcast, because a change
        // made earlier would be missed.
        waitForIdleEngine();
        setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        connectivityChanged();
        waitForStatus("net.txt", 8);
        assertArrayEquals(small, Files.readAllBytes(new File(folder, "net.txt").toPath()));
    }

    @Test
    public void headersForTheDownloadDialogAreFetchedAfterARedirect() throws Exception {
        // The JDK server rewrites header names ("Content-length"), so these two answers are written
        // by hand, with the names as servers usually send them.
        ServerSocket raw = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + raw.getLocalPort();
        // Answers two connections: the request for /moved gets a 302 to /a.zip, and the other gets
        // a 200 with a five-byte body.
        new Thread(() -> {
            for (int i = 0; i < 2; i++) {
                try (Socket socket = raw.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String request = in.readLine();
                    // Reads header lines up to the blank line that ends them, so the reply is sent
                    // only after the whole request has arrived.
                    while (!in.readLine().isEmpty()) { }
                    socket.getOutputStream().write((request.contains("/moved")
                            ? "HTTP/1.1 302 Found\r\nLocation: " + url + "/a.zip\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            : "HTTP/1.1 200 OK\r\nContent-Type: application/zip\r\nContent-Length: 5\r\nAccept-Ranges: bytes\r\n"
                                    + "Server: test\r\nConnection: close\r\n\r\nhello").getBytes());
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        Map<String, String> got = new ConcurrentHashMap<>();
        NetworkRequester.instance.fetchHeaders(url + "/moved", headers -> {
            got.putAll(headers);
            return kotlin.Unit.INSTANCE;
        });

        waitFor(() -> !got.isEmpty());
        raw.close();
        assertEquals("application/zip", got.get("Content-Type"));
        assertEquals("5", got.get("Content-Length"));
        assertEquals("bytes", got.get("Accept-Ranges"));
        // Server is sent but missing from the result, so fetchHeaders passes on only some headers,
        // and it does so after following the redirect.
        assertFalse(got.containsKey("Server"));
    }

    @Test
    public void fileNamesKeepOnlyLettersDigitsAndDots() {
        // %20 is decoded and the spaces and parentheses dropped, so "my file (1).txt" becomes
        // myfile1.txt.
        assertEquals("myfile1.txt", DownloadUtilsKt.guessFileName("http://127.0.0.1/my%20file%20(1).txt", null, "text/plain"));
    }

    // ---- helpers

    private KTDownloadBean download(String path, String name) throws Exception {
        queue(path, name);
        startService();
        return waitForStatus(name, 8);
    }

    private void queue(String path, String name) throws Exception {
        queueUrl(base + path, name);
    }

    private void queueUrl(String url, String name) throws Exception {
        // The two empty strings and "0" are passed as they stand; the row may appear after
        // addRequest returns, so the test polls for it by name.
        DownloadManager.INSTANCE.addRequest(new DownloadRequest(url, folder.getPath(), name, "", "", "0"));
        waitFor(() -> !DownloadManager.INSTANCE.queryDownloads("name=?", new String[]{name}).isEmpty());
    }

    /** The service DownloadManager asked for, run here in the test's process. */
    private void startService() {
        // Robolectric records startService calls instead of running them; the intent is taken on
        // every call, but only the first call builds the service, so later queues use the running
        // instance.
        Intent intent = shadowOf((android.app.Application) Api.getContext()).getNextStartedService();
        assertNotNull("queueing a download starts the service", intent);
        if (service == null) {
            service = Robolectric.buildService(KTDownloadService.class, intent).create().startCommand(0, 1);
        }
    }

    private KTDownloadBean row(String name) {
        // Takes the first row with that name; if there is none, get(0) throws, so callers query
        // only names already queued.
        return DownloadManager.INSTANCE.queryDownloads("name=?", new String[]{name}).get(0);
    }

    private KTDownloadBean waitForStatus(String name, int status) throws Exception {
        try {
            waitFor(() -> row(name).getStatus() == status);
        } catch (AssertionError e) {
            KTDownloadBean row = row(name);
            throw new AssertionError(name + " status " + row.getStatus() + " bytes " + row.getCurrentBytes() + " segment " + row.getSegment() + " requests " + requests);
        }
        return row(name);
    }

    private void connectivityChanged() {
        Api.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void setNetwork(int type, String typeName) {
        ConnectivityManager cm = (ConnectivityManager) Api.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (type >= 0) {
            // The info is connected over LTE, and its type name is set by reflection so that
            // getTypeName reads WIFI or MOBILE.
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", typeName);
        }
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the main looper (content observers, broadcasts) while the engine's threads work. */
    private static void idle(long millis) throws InterruptedException {
        // Each round moves the looper's clock on by 100 ms and sleeps 50 ms of real time, until
        // millis of real time have passed.
        for (long end = System.nanoTime() + millis * 1_000_000; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each of 100 ms of looper time and 50 ms of sleep, so at least 15 s
        // of real time pass before the final check fails with "timed out".
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Api keeps the first test's context, whose instrumentation records the activities started. */
    private static Intent nextStartedActivity() {
        // The base context's mMainThread holds the ActivityThread, whose instrumentation shadow
        // keeps the activities started.
        Object thread = ReflectionHelpers.getField(((ContextWrapper) Api.getContext()).getBaseContext(), "mMainThread");
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(((ActivityThread) thread).getInstrumentation()), "getNextStartedActivity");
    }

    /** The check thread waits for a change of the downloads table (it misses one made before). */
    private static void waitForIdleEngine() throws InterruptedException {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t ->
                t.getName().equals("DownloadServiceCheckThread") && t.getState() == Thread.State.WAITING));
    }

    private static long stableLength(File file) throws InterruptedException {
        long length;
        // Repeats until the length is the same before and after 300 ms of idling.
        do {
            length = file.length();
            idle(300);
        } while (file.length() != length);
        return length;
    }

    private static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    /** Serves body, honouring "Range: bytes=a-b", in 16 KiB chunks with a pause between them. */
    private void serve(HttpExchange ex, byte[] body, long pauseMillis) throws IOException {
        String path = ex.getRequestURI().getPath();
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(path + " " + range);
        // The counter is per full URI, so the loop below counts the URIs with at least one request
        // open at this moment.
        AtomicInteger count = active.computeIfAbsent(ex.getRequestURI().toString(), k -> new AtomicInteger());
        count.incrementAndGet();
        int paths = 0;
        for (AtomicInteger c : active.values()) if (c.get() > 0) paths++;
        mostPathsAtOnce.accumulateAndGet(paths, Math::max);
        try {
            int start = 0, end = body.length - 1;
            ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            if (range != null) {
                // With a limit of -1, split keeps a trailing empty string, so "bytes=100-" gives
                // an empty end and the range runs to the last byte.
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) end = Integer.parseInt(bounds[1]);
                // For bytes=0-9 of the 28-byte small body, this sends Content-Range "bytes 0-9/28"
                // and a 206 of length 10.
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                ex.sendResponseHeaders(206, end - start + 1);
            } else {
                ex.sendResponseHeaders(200, body.length);
            }
            OutputStream out = ex.getResponseBody();
            // Each pass writes at most 16384 bytes, and the last only end + 1 - at; the flush lets
            // the client see each chunk before the pause.
            for (int at = start; at <= end; at += 16384) {
                out.write(body, at, Math.min(16384, end + 1 - at));
                out.flush();
                if (pauseMillis > 0) Thread.sleep(pauseMillis);
            }
            out.close();
        } catch (IOException | InterruptedException closedByClient) {
            // the engine disconnected (probe, pause or cancel)
        } finally {
            // Runs on every outcome, so a connection the client dropped still lowers the in-flight
            // count.
            count.decrementAndGet();
            ex.close();
        }
    }
}

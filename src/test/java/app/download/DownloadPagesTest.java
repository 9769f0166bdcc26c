/*
 * Drives the download screens of the main activity end to end under Robolectric: the dialog a web
 * download opens, the Downloads page, saving a page as .mht, and the folder picker. Each test
 * starts from setUp, which points connectivity at Wi-Fi and registers one "Phone" volume whose
 * Download folder becomes the download setting. It also starts a loopback HTTP server that answers
 * every request with the same 12-byte attachment. Tests seed the downloads table through its
 * content provider, act on views and dialogs, and poll with waitFor until asynchronous work lands.
 * tearDown destroys the activity and resets static state that would otherwise leak into the next
 * test.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityThread;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.KTActivitySelectFolder;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.kutogroup.view.KTViewNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.browser.action.SaveWebArchiveAction;
import app.browser.util.DownloadDialogs;
import app.browser.util.EventPoster;
import app.core.Api;
import app.dialog.BaseDialog;
import app.download.action.DownloadFragment;
import app.download.list.DownloadHistoryAdapter;
import app.download.list2.DownloadViewHolder;
import app.download.popup.DownloadPopupWindow;
import app.model.StorageVolume2;
import app.settings.AppConfig;
import app.tab.TabManager;

/**
 * The download screens as the main screen runs them: the dialog a web download opens, the
 * Downloads page, saving a page as .mht and the download-folder picker. Files come from a local
 * HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPagesTest {
    /**
     * Read comes before write, so the permission request is expected to carry
     * WRITE_EXTERNAL_STORAGE at index 1, and the grant answers in the same order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Gives the removable-volume test a fresh directory that stands in for the card and is deleted
     * after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Bound to an ephemeral loopback port; closing it in tearDown makes the blocked accept()
     * throw, which ends the serving loop.
     */
    private ServerSocket server;
    private String base;
    /**
     * Robolectric's external storage root for this test, which is also the path of the "Phone"
     * volume.
     */
    private File storage;
    /**
     * The Download folder under storage, stored as the download setting, so dialogs default to it
     * and seeded files live in it.
     */
    private File folder;
    /**
     * Kept so that tearDown can run the activity through pause, stop and destroy.
     */
    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    /**
     * Order matters here: network, storage, volume and setting must all exist before the activity
     * starts, because the screens read them as they come up.
     */
    @Before
    public void setUp() throws IOException {
        // Wi-Fi keeps the direct download path free of the mobile-data warning; only the mobile
        // test switches this.
        setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        storage = Environment.getExternalStorageDirectory();
        folder = new File(storage, "Download");
        // mkdirs returns false if the folder already exists, so this also proves each test starts
        // from empty storage.
        assertTrue(folder.mkdirs());
        // Registers the volume that turns absolute paths into "/Phone/..." display paths in the
        // dialogs.
        addVolume(storage, "Phone", false);
        KTSettings.INSTANCE.setDownloadFolder(folder.getAbsolutePath());

        // Answers every request as a file download, with the header names in their usual case.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Serves one connection at a time until the socket closes; an IOException from accept or a
        // dropped client just loops back to the isClosed check.
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // The request line and headers are read up to the blank line and then ignored,
                    // so any path such as /get or /notes.txt gets the same response.
                    String line = request.readLine();
                    while (line != null && !line.isEmpty()) line = request.readLine();
                    // The body "twelve bytes" is exactly 12 characters, which matches
                    // Content-Length: 12 and the "12" the dialog is expected to show.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\n"
                            + "Content-Disposition: attachment; filename=\"report.txt\"\r\nContent-Length: 12\r\n"
                            + "Connection: close\r\n\r\ntwelve bytes").getBytes());
                } catch (IOException e) {
                    // closed at the end of the test
                }
            }
        });
        // Daemon, so a thread still blocked in accept cannot keep the JVM alive after the tests
        // finish.
        serving.setDaemon(true);
        serving.start();
        base = "http://127.0.0.1:" + server.getLocalPort();

        // Starts each test with no tabs left over from an earlier test.
        MainScreen.clearTabs();
        KTSettings.INSTANCE.setButtonBarMode(1);
        // Frames run only when the clock moves on, so a page's endless loading animation cannot
        // keep idle() busy.
        ShadowChoreographer.setPaused(true);
        // The activity is created only after the choreographer is paused, so its first frames do
        // not start running on their own.
        controller = MainScreen.start();
        activity = controller.get();
        MainScreen.settle();
    }

    /**
     * Resets what outlives the activity: queued main-looper work, the manager's listener list, the
     * static popup reference and the server.
     */
    @After
    public void tearDown() throws IOException {
        controller.pause().stop().destroy();
        // Runs the callbacks that destroy posted, so they cannot fire in the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // The manager is a singleton, so listeners registered by this activity would otherwise
        // still point at it in the next test.
        DownloadManager.INSTANCE.getListeners().clear();
        DownloadPopupWindow.current = null;
        // Closing ends the serving thread, because the blocked accept throws and isClosed then
        // holds.
        server.close();
    }

    // Job 1: a link handed to the download listener.

    @Test
    public void webDownloadAsksForStorageFetchesHeadersAndQueuesTheNamedFile() {
        // The URL carries no file name or type, and both empty arguments leave them open, so the
        // dialog has to fill them from the server's response headers.
        DownloadDialogs.INSTANCE.downloadWithPermission(activity, base + "/get", "", "", base + "/page.html");
        // The request carries both storage permissions, with write second, as in STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Feeds the grant back with both results granted and in the same order as STORAGE, after
        // the shadow grants them, so a later permission check also passes.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The URL names no type, so the name and type come from the response headers.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog
                && ((BaseDialog) ShadowDialog.getLatestDialog()).customView != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.it)).length() > 0);
        // Reached only once the latest dialog has its custom view and a non-empty size text, which
        // shows that the header request has completed.
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("report.txt", ((EditText) dialog.findViewById(R.id.bi)).getText().toString());
        // Built from the volume description "Phone" plus the folder's path under the volume root,
        // "/Download".
        assertEquals("/Phone/Download", ((TextView) dialog.findViewById(R.id.iq)).getText().toString());
        // Checks only that the digits 12 appear, so the size can be formatted in any way that
        // keeps them.
        assertTrue(((TextView) dialog.findViewById(R.id.it)).getText().toString().contains("12"));

        // Confirming shows the popup and queues the row; the row shows up later, so it is polled
        // for.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadPopupWindow popup = DownloadPopupWindow.current;
        assertTrue(popup.isShowing());
        assertEquals("Download started", popup.getContentTv().getText().toString());
        // Polls by file name, because the row id is not known until the insert happens.
        waitFor(() -> !DownloadManager.INSTANCE.queryDownloads("name=?", new String[]{"report.txt"}).isEmpty());

        KTDownloadBean row = DownloadManager.INSTANCE.queryDownloads("name=?", new String[]{"report.txt"}).get(0);
        assertEquals(base + "/get", row.getUrl());
        // The header said "text/plain; charset=utf-8", so the stored type has the charset
        // parameter stripped.
        assertEquals("text/plain", row.getMimeType());
        assertEquals(base + "/page.html", row.getReferer());
        assertEquals(new File(folder, "report.txt").getAbsolutePath(), row.getPath());
        // The seeded private row uses "1" and is kept off the page, so "0" is the value this
        // download is expected to carry in the current mode.
        assertEquals("0", row.getExtras());
        // The expected status just after queueing; the status-3 row on the Downloads page is
        // placed under "Downloading".
        assertEquals(1, row.getStatus());
    }

    @Test
    public void aLinkOfAnotherSchemeStillGetsTheDownloadDialog() {
        // The blob: URL cannot be fetched, so the request itself supplies the name and type shown
        // in the dialog.
        DownloadRequest request = new DownloadRequest("blob:https://site.example/1", folder.getAbsolutePath(), "clip.mp4", "video/mp4", "", "0");
        // This is Kotlin's synthetic defaults method: mask 4 sets bit 2, so the third parameter,
        // passed here as null, takes its default, and the trailing null is the unused marker
        // argument.
        DownloadDialogs.showDownloadDialog$default(DownloadDialogs.INSTANCE, activity, request, null, 4, null);

        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("clip.mp4", ((EditText) dialog.findViewById(R.id.bi)).getText().toString());
    }

    @Test
    public void confirmingANameThatExistsInTheFolderKeepsTheDialogAndQueuesNothing() throws IOException {
        // Creates a real file, so the name clash is found on disk and not only among the rows.
        assertTrue(new File(folder, "taken.txt").createNewFile());
        DownloadRequest request = new DownloadRequest(base + "/get", folder.getAbsolutePath(), "new.txt", "text/plain", "", "0");
        DownloadDialogs.showDownloadDialog$default(DownloadDialogs.INSTANCE, activity, request, null, 4, null);
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bi)).setText("taken.txt");

        // Confirms after the name field was changed to the clashing "taken.txt".
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        MainScreen.settle();

        // The dialog stays open and no row exists for the name, so confirming stops before
        // anything is queued.
        assertTrue(dialog.isShowing());
        assertTrue(DownloadManager.INSTANCE.queryDownloads("name=?", new String[]{"taken.txt"}).isEmpty());
    }

    @Test
    public void onMobileDataTheDownloadDialogWaitsForTheDataWarning() {
        // Switches the active network to mobile after setUp, so the network check has something to
        // warn about.
        setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        DownloadRequest request = new DownloadRequest(base + "/a.txt", folder.getAbsolutePath(), "a.txt", "text/plain", "", "0");
        DownloadDialogs.INSTANCE.downloadWithNetworkCheck(activity, request);
        // The warning comes first; the download dialog does not exist until it is accepted.
        BaseDialog warning = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_download_network_data_warning), warning.message);

        // Accepting the warning opens the download dialog, which then shows the request's own
        // name.
        warning.findViewById(R.id.tv_dialog_ok).performClick();
        MainScreen.settle();

        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("a.txt", ((EditText) dialog.findViewById(R.id.bi)).getText().toString());
    }

    // Job 3: the Downloads page.

    @Test
    public void downloadsPageListsThisModeWithLiveProgressAndDeletesTheSelectionWithItsFile() throws IOException {
        // Each seeded file holds 5 bytes; the byte counts given here are stored as is, not
        // measured from the file.
        int oldId = insert("old.txt", file("old.txt"), 8, 3, 3, "0");
        // The fixed time is midnight UTC, so the expected section title accepts either day because
        // a time zone west of UTC shows it on the previous day.
        setCreatedAt(oldId, 1262390400000L); // 2010-01-02
        File done = file("done.txt");
        // No file is written for this row; it is 250 of 1000 bytes into its download, which the
        // page shows as 25 percent.
        int runningId = insert("running.bin", new File(folder, "running.bin"), 3, 1000, 250, "0");
        int doneId = insert("done.txt", done, 8, 5, 5, "0");
        // Seeded with extras "1", so of the four rows only three are expected on the page.
        insert("private.txt", file("private.txt"), 8, 1, 1, "1");

        // The adapter's order is checked next: the running row comes first, then today's finished
        // row, then the old one.
        DownloadFragment page = showDownloads();
        DownloadHistoryAdapter adapter = page.adapter;
        // Four rows were inserted; the one with extras "1" is left out.
        assertEquals(3, adapter.getItemCount());
        assertEquals(runningId, bean(adapter, 0).get_id());
        assertEquals("Downloading", adapter.getSectionTitle(0));
        assertEquals(doneId, bean(adapter, 1).get_id());
        assertEquals("Today", adapter.getSectionTitle(1));
        assertEquals(oldId, bean(adapter, 2).get_id());
        assertTrue(adapter.getSectionTitle(2).matches("2010-01-0[12]"));
        // 250 of 1000 bytes gives a progress of 25.
        assertEquals(25, row(page, 0).downloadProgressPb.getProgress());

        // The service pushes progress while the page is open.
        KTDownloadBean pushed = DownloadManager.INSTANCE.queryDownloads("_id=?", new String[]{String.valueOf(runningId)}).get(0);
        // Moves the running row to 750 of 1000 bytes, which the page should then show as 75.
        pushed.setCurrentBytes(750);
        ArrayList<KTDownloadBean> list = new ArrayList<>();
        list.add(pushed);
        // Hands the changed row to the manager's worker as the service would; no provider update
        // is made, so the page has to take its progress from this callback.
        DownloadManager.worker.onDownloadsChanged(list);
        MainScreen.settle();
        assertEquals(75, row(page, 0).downloadProgressPb.getProgress());

        // The right button enters selection mode with nothing checked; tapping rows checks them.
        KTViewNavigation navigation = (KTViewNavigation) page.findCachedViewById(R.id.ga);
        // The navigation bar's right action toggles selection mode; the same call is used later to
        // leave it.
        navigation.getRightClickListener().invoke(navigation);
        MainScreen.settle();
        assertTrue(adapter.getSelectionMode());
        // Entering through the button checks nothing, unlike a long-press, which checks the
        // pressed row.
        assertEquals(0, adapter.getCheckedCount());
        assertEquals(View.VISIBLE, page.findCachedViewById(R.id.fn).getVisibility());
        // With one row checked, the is view has to be enabled; checking a second row disables it
        // again, while ij stays enabled.
        row(page, 1).itemView.performClick();
        assertEquals(1, adapter.getCheckedCount());
        assertTrue(page.findCachedViewById(R.id.is).isEnabled());
        row(page, 0).itemView.performClick();
        assertFalse(page.findCachedViewById(R.id.is).isEnabled());
        assertTrue(page.findCachedViewById(R.id.ij).isEnabled());

        // Delete, also removing the finished file.
        page.findCachedViewById(R.id.ij).performClick();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        // Clicking the custom view is expected to activate kx in it, and confirming then deletes
        // the files as well as the rows.
        dialog.customView.performClick();
        assertTrue(dialog.customView.findViewById(R.id.kx).isActivated());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        // Polls because the deletion completes asynchronously; both checked rows go, leaving only
        // the old one.
        waitFor(() -> adapter.getItemCount() == 1);

        // The finished download's file is removed from disk along with its row.
        assertFalse(done.exists());
        assertEquals(oldId, bean(adapter, 0).get_id());
        assertTrue(DownloadManager.INSTANCE.queryDownloads("_id=?", new String[]{String.valueOf(doneId)}).isEmpty());

        // The right button leaves selection mode again.
        navigation.getRightClickListener().invoke(navigation);
        // Leaving selection mode hides fn again.
        assertFalse(adapter.getSelectionMode());
        assertEquals(View.GONE, page.findCachedViewById(R.id.fn).getVisibility());
    }

    @Test
    public void renameSelectsTheBaseNameAndRenamesTheFinishedFileAndRow() throws IOException {
        // Finished rows with a file on disk; one name has an extension and one has none, to test
        // how the selection is placed.
        File clip = file("clip.mp4");
        int id = insert("clip.mp4", clip, 8, 5, 5, "0");
        int readmeId = insert("README", file("README"), 8, 5, 5, "0");
        DownloadFragment page = showDownloads();

        BaseDialog dialog = renameDialog(page, id);
        EditText input = (EditText) dialog.findViewById(R.id.bi);
        // Only the part before the last dot is selected, so typing replaces "clip" and leaves
        // ".mp4" alone.
        assertEquals("clip", input.getText().subSequence(input.getSelectionStart(), input.getSelectionEnd()).toString());
        input.setText("movie.mp4");
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        MainScreen.settle();

        // Renaming moves the file on disk and updates both the name and the path in the row.
        assertFalse(clip.exists());
        assertTrue(new File(folder, "movie.mp4").exists());
        KTDownloadBean row = DownloadManager.INSTANCE.queryDownloads("_id=?", new String[]{String.valueOf(id)}).get(0);
        assertEquals("movie.mp4", row.getName());
        assertEquals(new File(folder, "movie.mp4").getAbsolutePath(), row.getPath());

        // A name without a dot is selected whole.
        dialog = renameDialog(page, readmeId);
        // The first rename dialog is left as it was; renameDialog clears the selection state, so
        // this one opens cleanly.
        input = (EditText) dialog.findViewById(R.id.bi);
        assertEquals("README", input.getText().subSequence(input.getSelectionStart(), input.getSelectionEnd()).toString());
    }

    @Test
    public void detailsShowTheDownloadAndCopyItsLink() throws IOException {
        // 2048 bytes total and current, so the row counts as finished with a known size.
        int id = insert("notes.txt", file("notes.txt"), 8, 2048, 2048, "0");
        DownloadFragment page = showDownloads();
        select(page, id);

        // Opens the details dialog for the one checked row.
        page.findCachedViewById(R.id.il).performClick();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("notes.txt", ((TextView) dialog.findViewById(R.id.io)).getText().toString());
        assertEquals("/Phone/Download/notes.txt", ((TextView) dialog.findViewById(R.id.iq)).getText().toString());
        // The URL is the one insert stored, base plus "/" plus the name.
        assertEquals(base + "/notes.txt", ((TextView) dialog.findViewById(R.id.ix)).getText().toString());

        // Clicking iy is expected to put the download's URL on the clipboard as the first item of
        // the primary clip.
        dialog.findViewById(R.id.iy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "/notes.txt", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tappingAFinishedDownloadOpensTheFile() throws IOException {
        int id = insert("notes.txt", file("notes.txt"), 8, 5, 5, "0");
        DownloadFragment page = showDownloads();

        // A plain click outside selection mode opens the row's file instead of checking it.
        row(page, position(page.adapter, id)).itemView.performClick();

        // Api keeps the first test's context, whose instrumentation records the activities started.
        Object thread = ReflectionHelpers.getField(((ContextWrapper) Api.getContext()).getBaseContext(), "mMainThread");
        // The recorded intent is expected to be a VIEW of a URI ending in the file name.
        Intent intent = ReflectionHelpers.callInstanceMethod(Shadow.extract(((ActivityThread) thread).getInstrumentation()), "getNextStartedActivity");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getData().toString().endsWith("notes.txt"));
    }

    // Job 4: save page.

    @Test
    @Config(shadows = ArchivingWebView.class)
    public void savePageWritesAnMhtAndRecordsItAsAFinishedDownload() {
        // The host is the local server, but the shadow engine loads nothing; the title and the
        // finished page are fed in by hand below.
        String url = base + "/article.html";
        TabManager.INSTANCE.loadUrl(url, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the current tab's view so that its client callbacks can be called directly.
        WebView view = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView();
        // The title given here becomes the suggested name "Article.mht".
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Article");
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        shadowOf(Looper.getMainLooper()).idle();

        // Runs the save action against the main layout's cl view, which opens the name dialog.
        new SaveWebArchiveAction(activity.findViewById(R.id.cl)).invoke();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        // The name is the page title with ".mht" appended.
        assertEquals("Article.mht", ((EditText) dialog.findViewById(R.id.bi)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Page saved", DownloadPopupWindow.current.getContentTv().getText().toString());

        File archive = new File(folder, "Article.mht");
        assertTrue(archive.exists());
        KTDownloadBean row = DownloadManager.INSTANCE.queryDownloads("name=?", new String[]{"Article.mht"}).get(0);
        assertEquals(8, row.getStatus());
        assertEquals(archive.getAbsolutePath(), row.getPath());
        // The shadow writes a 28-byte archive, and the row's total is expected to match the file's
        // real length.
        assertEquals(archive.length(), row.getTotalBytes());
        assertEquals(url, row.getUrl());
    }

    /** The page's engine: writes a small archive where asked and reports its path. */
    @Implements(WebView.class)
    public static class ArchivingWebView extends ShadowWebView {
        /**
         * Replaces the engine's archive call, so the test runs without a real web engine.
         */
        @Implementation
        protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
            try {
                // Treats basename as the full target path and writes a tiny MHT-like body there,
                // replacing any file of that name.
                Files.write(new File(basename).toPath(), "MIME-Version: 1.0\r\n\r\narchive".getBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Reports the path synchronously, on the caller's thread, before returning, as if the
            // archive had finished at once.
            callback.onReceiveValue(basename);
        }
    }

    // Job 5: the download-folder picker.

    @Test
    public void folderPickerBrowsesStorageGoesUpAndSavesTheChosenFolder() throws IOException {
        // The hidden folder and the plain file are expected to be left out of the listing, and
        // only Download and Music appear.
        assertTrue(new File(storage, "Music").mkdirs());
        assertTrue(new File(storage, ".hidden").mkdirs());
        assertTrue(new File(storage, "notes.txt").createNewFile());
        assertTrue(new File(folder, "Sub").mkdirs());
        // Started on its own with setup(), which takes it through create, start and resume; it
        // reads the same volumes and settings that setUp prepared.
        ActivityController<KTActivitySelectFolder> picker = Robolectric.buildActivity(KTActivitySelectFolder.class).setup();
        KTActivitySelectFolder screen = picker.get();
        MainScreen.settle();
        // At the root, the listing holds one entry per registered volume, shown by its
        // description.
        assertEquals(List.of("Phone"), names(screen));

        tapFolder(screen, "Phone");
        assertEquals(storage.getAbsolutePath(), screen.getCurrentPath());
        // Entries are expected in this order, with the dot-folder and the file filtered out.
        assertEquals(List.of("Download", "Music"), names(screen));
        tapFolder(screen, "Download");
        assertEquals(List.of("Sub"), names(screen));

        KTViewNavigation navigation = (KTViewNavigation) screen.findCachedView(R.id.ga);
        // The left action goes up one level, from Download back to the volume root.
        navigation.getLeftClickListener().invoke(navigation);
        MainScreen.settle();
        assertEquals(storage.getAbsolutePath(), screen.getCurrentPath());
        tapFolder(screen, "Music");

        // After this click, the setting has to hold the Music folder and the screen has to be
        // finishing.
        screen.findCachedView(R.id.k0).performClick();
        assertEquals(new File(storage, "Music").getAbsolutePath(), KTSettings.INSTANCE.getDownloadFolder());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void removableVolumeIsSavedOnlyAfterTheSdCardWarning() throws IOException {
        // The folder has to exist before it is registered as a volume.
        File card = tmp.newFolder("card");
        // A second volume, flagged removable, which the picker lists alongside "Phone".
        addVolume(card, "SD card", true);
        KTActivitySelectFolder screen = Robolectric.buildActivity(KTActivitySelectFolder.class).setup().get();
        MainScreen.settle();

        // Tapping a removable volume brings up the warning instead of opening or saving it.
        tapFolder(screen, "SD card");
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_download_sd_card_warning), dialog.message);
        // Until the warning is accepted, the setting still holds the Download folder set in setUp.
        assertEquals(folder.getAbsolutePath(), KTSettings.INSTANCE.getDownloadFolder());

        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        // Accepting saves the volume's root path and closes the picker.
        assertEquals(card.getAbsolutePath(), KTSettings.INSTANCE.getDownloadFolder());
        assertTrue(screen.isFinishing());
    }

    // Helpers.

    private DownloadFragment showDownloads() {
        // A new fragment each time; the SETTINGS_SHOW event is expected to show it on the main
        // screen.
        DownloadFragment page = new DownloadFragment();
        EventPoster.INSTANCE.postEvent(AppConfig.EventCode.SETTINGS_SHOW, "", page);
        MainScreen.settle();
        // The adapter's items arrive asynchronously; the second settle lets the rows bind to them.
        waitFor(() -> page.adapter.getItems() != null);
        MainScreen.settle();
        return page;
    }

    /**
     * Opens the rename dialog for one row and then resets the selection, so a later select starts
     * from nothing checked.
     */
    private BaseDialog renameDialog(DownloadFragment page, int id) {
        select(page, id);
        page.findCachedViewById(R.id.is).performClick();
        MainScreen.settle();
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        // Clearing the checks and the mode here keeps the next long-press from adding to an old
        // selection.
        page.adapter.getCheckedStates().clear();
        page.adapter.setSelectionMode(false);
        return dialog;
    }

    /** Long-presses the row, which enters selection mode with only that row checked. */
    private void select(DownloadFragment page, int id) {
        // Turned off first so that the long-press below enters selection mode with only its own
        // row checked.
        page.adapter.setSelectionMode(false);
        row(page, position(page.adapter, id)).itemView.performLongClick();
        MainScreen.settle();
        assertEquals(1, page.adapter.getCheckedCount());
    }

    /**
     * Lays the list out first; without it the list has no child rows and no holder is found for
     * the position.
     */
    private static DownloadViewHolder row(DownloadFragment page, int position) {
        RecyclerView list = (RecyclerView) page.findCachedViewById(R.id.gu);
        // Laying out again on each call picks up rows added or removed since the last call.
        layOut(list);
        return (DownloadViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Lays the list out at a phone's size, so that its rows exist. */
    private static void layOut(RecyclerView list) {
        // A fixed 1080 x 1920 exact size gives the list room for every seeded row, so each
        // position has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static KTDownloadBean bean(DownloadHistoryAdapter adapter, int position) {
        return (KTDownloadBean) adapter.getItems().get(position);
    }

    /**
     * A linear scan by row id; the AssertionError makes a missing row fail with a clear message
     * instead of a cast or index error.
     */
    private static int position(DownloadHistoryAdapter adapter, int id) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (bean(adapter, i).get_id() == id) return i;
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Writes 5 bytes, replacing any existing file, so finished rows point at a real file.
     */
    private File file(String name) throws IOException {
        File file = new File(folder, name);
        Files.write(file.toPath(), "12345".getBytes());
        return file;
    }

    /**
     * Inserts through the app's provider, so the rows look like the ones the app itself records.
     */
    private int insert(String name, File path, int status, long total, long current, String extras) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("url", base + "/" + name);
        values.put("path", path.getAbsolutePath());
        values.put("mime_type", "text/plain");
        values.put("status", status);
        values.put("total_bytes", total);
        values.put("current_bytes", current);
        values.put("extras", extras);
        Uri uri = Api.getContext().getContentResolver().insert(downloads(), values);
        // The provider returns the row's URI, and its last segment is parsed as the integer id.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * A later update, because create_at is not part of the values that insert writes.
     */
    private static void setCreatedAt(int id, long time) {
        ContentValues values = new ContentValues();
        values.put("create_at", time);
        Api.getContext().getContentResolver().update(Uri.withAppendedPath(downloads(), String.valueOf(id)), values, null, null);
    }

    /**
     * Uses the authority the app is configured with, so inserts and queries reach the same
     * provider.
     */
    private static Uri downloads() {
        return Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads");
    }

    /**
     * Reads the descriptions from the adapter; deeper levels also come back as StorageVolume2,
     * with the folder's name in description.
     */
    private static List<String> names(KTActivitySelectFolder screen) {
        List<String> names = new ArrayList<>();
        for (Object volume : screen.getAdapter().getItems()) names.add(((StorageVolume2) volume).description);
        return names;
    }

    /**
     * Searches only the rows that the fixed layout has created, clicks the label itself, and
     * settles so the next level or dialog is ready.
     */
    private void tapFolder(KTActivitySelectFolder screen, String name) {
        RecyclerView list = (RecyclerView) screen.findCachedView(R.id.gu);
        layOut(list);
        // Matches on the exact text of j4 in each child.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.j4);
            if (label.getText().toString().equals(name)) {
                // The click goes to the label view and not to the row's itemView.
                label.performClick();
                MainScreen.settle();
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    /**
     * Registers a volume with the shadow storage manager so the picker and the display paths find
     * it.
     */
    private static void addVolume(File path, String description, boolean removable) {
        // Calls the hidden constructor by reflection: the removable flag and its negation fill the
        // first two boolean slots, the other flags are false, and the state is Environment's
        // "mounted" string.
        StorageVolume volume = ReflectionHelpers.callConstructor(StorageVolume.class,
                ClassParameter.from(String.class, description),
                ClassParameter.from(File.class, path),
                ClassParameter.from(File.class, path),
                ClassParameter.from(String.class, description),
                ClassParameter.from(boolean.class, !removable),
                ClassParameter.from(boolean.class, removable),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(long.class, 0L),
                ClassParameter.from(UserHandle.class, UserHandle.getUserHandleForUid(0)),
                ClassParameter.from(UUID.class, null),
                ClassParameter.from(String.class, null),
                ClassParameter.from(String.class, "mounted"));
        // Looks the service up through Api's context, the same context the app code uses.
        shadowOf((StorageManager) Api.getContext().getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(volume);
    }

    /**
     * Replaces the active network, so code that reads either the numeric type or its name sees
     * Wi-Fi or mobile.
     */
    private static void setNetwork(int type, String typeName) {
        ConnectivityManager cm = (ConnectivityManager) Api.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // The shadow factory leaves the type name unset, so it is set directly to make
        // getTypeName() agree with type.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Polls the condition for up to 15 seconds, settling the main screen before each check, so
     * background results can post back.
     */
    private static void waitFor(BooleanSupplier condition) {
        // 15_000_000_000 ns is 15 s; with a 25 ms pause between checks, this comes to about 600
        // checks before it times out.
        for (long end = System.nanoTime() + 15_000_000_000L; System.nanoTime() < end; sleep(25)) {
            MainScreen.settle();
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /**
     * Wraps the interruption in a RuntimeException, so waitFor can use this as its step expression
     * without a throws clause.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}

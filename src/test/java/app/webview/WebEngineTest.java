/*
 * Exercises a tab's WebView handling inside the running main screen. Each test opens PAGE with
 * openPage(), takes the WebViewClient and WebChromeClient that the app installed from the
 * Robolectric shadow, and calls their callbacks directly, as the engine would. Results are read
 * back from TabManager's WebViewGroup, HistoryDao, KTSettings, the shown dialogs and popups, and
 * the shadow's record of loads and scripts. Frames are paused, so settle() can idle the main
 * looper for a fixed span without an endless animation keeping it busy.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.database.HistoryDao;
import app.support.RemoteSettings;
import app.tab.TabManager;
import app.web.fragment.WebFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.settings.KTSettings;

/**
 * The web engine of a tab as the main screen runs it: loading, titles into history, the SSL
 * prompt, ad blocking, the long-press menu, file upload, the location prompt and fullscreen video.
 */
@RunWith(RobolectricTestRunner.class)
public class WebEngineTest {
    /**
     * Every test opens this one fixed URL, so history rows and currentUrl() can be matched against
     * it exactly.
     */
    private static final String PAGE = "https://example.org/article";
    /**
     * A script URL that the block rules match. ruleMatchedRequestGetsAnEmptyAnswerAndIsCounted
     * pairs it with a same-site script that must not be blocked.
     */
    private static final String AD = "https://pagead2.googlesyndication.com/pagead/show_ads.js";

    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void startMainScreen() {
        MainScreen.clearTabs();
        // Frames run only when the clock is moved on, so the page-loading animation, which
        // repeats forever, cannot keep idle() busy.
        ShadowChoreographer.setPaused(true);
        controller = MainScreen.start();
        activity = controller.get();
        settle();
    }

    @After
    public void stopMainScreen() {
        controller.pause().stop().destroy();
        // Drains what the teardown posted. With frames paused, idle() can still return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the event bus finish its work and runs what is posted to the main thread, with a few
     * frames so that a layout pass waiting for the next frame does not hold the queue back.
     */
    private void settle() {
        // The executor is waited on first, so anything it posts is already queued before the clock
        // moves 50 ms.
        MainScreen.awaitExecutor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private WebViewGroup group() {
        return TabManager.INSTANCE.getWebViewGroup();
    }

    /** Opens PAGE in the current tab and returns the view that shows it. */
    private TabWebView openPage() {
        TabManager.INSTANCE.loadUrl(PAGE, false);
        settle();
        // The multi list holds one view per history entry, with home at index 0. After one load,
        // the current view is at index 1.
        return group().getMultiList().getCurrentView();
    }

    /**
     * Records whether the SSL prompt called proceed() or cancel(). null means the handler has not
     * been answered yet.
     */
    private static class AnsweredHandler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    /**
     * An untrusted-certificate error with no certificate attached. These tests only look at how
     * the handlers are answered.
     */
    private static SslError untrusted() {
        return new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null);
    }

    @Test
    public void urlLoadsInItsOwnViewAboveHomeAndTheTitleGoesToHistory() {
        TabWebView view = openPage();

        // Index 1, above home at 0, shows that the URL got its own view and did not replace home.
        assertEquals(1, group().getMultiList().getCurrentIndex());
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Example article");
        settle();

        assertEquals("Example article", group().getTitle());
        // Exactly one history row exists for PAGE, and it carries the received title.
        ArrayList<KTHistory> rows = HistoryDao.instance.query("url=?", PAGE);
        assertEquals(1, rows.size());
        assertEquals("Example article", rows.get(0).title);
    }

    @Test
    public void titleOfAFailedPageIsNotRecorded() {
        TabWebView view = openPage();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. After this error, the title the engine reports
        // for its error page must not be written to history.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", PAGE);
        settle();

        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Web page not available");
        settle();

        assertTrue(HistoryDao.instance.query("url=?", PAGE).isEmpty());
    }

    @Test
    public void sslPromptProceedsEveryQueuedHandlerAndTheLaterOnes() {
        TabWebView view = openPage();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Dialogs that were already shown are counted first, so only the new prompt is measured.
        int dialogs = ShadowDialog.getShownDialogs().size();
        AnsweredHandler first = new AnsweredHandler();
        AnsweredHandler second = new AnsweredHandler();

        // Two errors that arrive before any answer share a single prompt: only one more dialog
        // appears, and neither handler is answered yet.
        client.onReceivedSslError(view, first, untrusted());
        client.onReceivedSslError(view, second, untrusted());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertNull(first.answer);

        // Pressing OK proceeds both queued handlers together.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("proceed", first.answer);
        assertEquals("proceed", second.answer);

        // Once the prompt is answered, a later error on this view gets the same answer at once,
        // with no new dialog.
        AnsweredHandler later = new AnsweredHandler();
        client.onReceivedSslError(view, later, untrusted());
        assertEquals("proceed", later.answer);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sslPromptCancelsEveryQueuedHandlerAndTheLaterOnes() {
        TabWebView view = openPage();
        WebViewClient client = shadowOf(view).getWebViewClient();
        AnsweredHandler first = new AnsweredHandler();
        AnsweredHandler second = new AnsweredHandler();
        client.onReceivedSslError(view, first, untrusted());
        client.onReceivedSslError(view, second, untrusted());

        // The same queue as in the proceed case, answered here with cancel, which applies to both
        // handlers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals("cancel", first.answer);
        assertEquals("cancel", second.answer);

        AnsweredHandler later = new AnsweredHandler();
        client.onReceivedSslError(view, later, untrusted());
        assertEquals("cancel", later.answer);
    }

    @Test
    public void ruleMatchedRequestGetsAnEmptyAnswerAndIsCounted() throws IOException {
        TabWebView view = openPage();
        WebViewClient client = shadowOf(view).getWebViewClient();
        int total = KTSettings.INSTANCE.getAdBlockQuantity();

        // A matched request gets a non-null response whose stream is empty, so read() returns -1.
        // The group's per-page count and the stored total each rise by one.
        WebResourceResponse blocked = client.shouldInterceptRequest(view, AD);
        settle();

        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        assertEquals(1, group().getAdblockNum());
        assertEquals(total + 1, KTSettings.INSTANCE.getAdBlockQuantity());
        // A request that matches no rule returns null, which lets WebView load it as usual.
        assertNull(client.shouldInterceptRequest(view, "https://example.org/app.js"));
    }

    @Test
    public void nothingIsBlockedWithAdBlockingOff() {
        // With blocking off, the same AD URL returns null and the page count stays 0.
        KTSettings.INSTANCE.setAdBlockEnabled(false);
        TabWebView view = openPage();

        assertNull(shadowOf(view).getWebViewClient().shouldInterceptRequest(view, AD));
        settle();
        assertEquals(0, group().getAdblockNum());
    }

    @Test
    public void pagesOnTheRemoteWhiteListKeepTheirAds() {
        // The fetched white list holds two host patterns separated by a comma. trusted.example,
        // opened below, is one of them.
        FirebaseRemoteConfig.setFetchedValues(Map.of("ad_block_white_list", "other\\.example,trusted\\.example"));
        // The fetch the main screen starts on its start, bringing in the server's list.
        RemoteSettings.INSTANCE.fetchConfig(1800, null);
        settle();
        TabManager.INSTANCE.loadUrl("https://trusted.example/", false);
        settle();
        TabWebView view = group().getMultiList().getCurrentView();

        assertNull(shadowOf(view).getWebViewClient().shouldInterceptRequest(view, AD));
        // The fetched values are emptied so the white list does not carry over into later tests.
        FirebaseRemoteConfig.setFetchedValues(Map.of());
    }

    @Test
    public void finishedPageGetsTheImageAndAdBlockScripts() {
        TabWebView view = openPage();

        // onPageFinished is expected to inject a script that contains both marker names. The
        // shadow keeps the text of the last evaluateJavascript call.
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);

        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script.contains("__kuto_get_div_bg_img__"));
        assertTrue(script.contains("__ad_ids__"));
    }

    @Test
    public void longPressOnALinkOffersLinkItemsAndCopiesTheLink() {
        TabWebView view = openPage();
        String link = "https://example.org/next";
        // The hit test result reports a link under the finger, so the long press follows the link
        // path.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));

        group().onLongClick(view);
        // The page script finds no background image under the finger, and WebView answers the
        // request for the focused link with its href.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        // The href comes back as a Message on the group's web handler, with the link stored under
        // "url", the way WebView.requestFocusNodeHref delivers it.
        Message href = group().getWebHandler().obtainMessage();
        href.getData().putString("url", link);
        href.sendToTarget();
        settle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView list = (ListView) popup.getContentView();
        // A link gets three menu items. Position 1 is expected to copy the link to the clipboard
        // and close the popup.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list, 1, 1);
        settle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void chosenFileReachesThePage() {
        // Both permissions are granted in advance, so the chooser opens without a runtime
        // permission request first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabWebView view = openPage();
        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> pageCallback = received::add;

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, pageCallback, new TextFileParams());
        // The app starts the chooser for a result. receiveResult hands the picked Uri back through
        // onActivityResult.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // The page's callback receives exactly one array, and its first Uri is the picked one.
        assertEquals(1, received.size());
        assertEquals(picked, received.get(0)[0]);
    }

    /**
     * Requests a single plain-text file with capture off. createIntent() returns null, so the
     * chooser intent seen above is built by the app.
     */
    private static class TextFileParams extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"text/plain"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    @Test
    public void locationPromptIsAskedAgainAfterAnAnswer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TabWebView view = openPage();
        List<String> answers = new ArrayList<>();
        // Each answer is recorded as origin=allow, so both the order and the value of the two
        // answers can be checked.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + "=" + allow);

        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org", callback);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_dialog_ok).performClick();
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.net", callback);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_dialog_cancel).performClick();

        // A prompt raised after the first one was answered opens a new dialog instead of reusing
        // the first.
        assertNotSame(first, second);
        assertEquals("https://example.org=true", answers.get(0));
        assertEquals("https://example.net=false", answers.get(1));
    }

    @Test
    public void fullscreenVideoShowsInTheMainScreenContainerAndBackLeavesIt() {
        TabWebView view = openPage();
        // The page slides in over the home page, which is hidden when the slide ends.
        for (int i = 0; i < 25; i++) {
            // Frames are paused, so 25 steps of 16 ms, 400 ms in all, move the slide-in forward
            // until the home page is hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        View video = new View(activity);
        // The callback plays the engine's part: it hides the view through the chrome client.
        boolean[] called = {false};
        WebChromeClient.CustomViewCallback callback = () -> {
            called[0] = true;
            shadowOf(view).getWebChromeClient().onHideCustomView();
        };
        // R.id.c3 is the main screen's container that the custom view is expected to be placed in.
        View container = activity.findViewById(R.id.c3);

        // Showing the custom view puts the video into the container and makes the container
        // visible.
        shadowOf(view).getWebChromeClient().onShowCustomView(video, callback);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(video.getParent(), container);

        // Back leaves the video first and stays on the page.
        activity.onBackPressed();
        // The back press called the callback, which hid the view: the container is GONE, the video
        // is detached and the tab is still on PAGE.
        assertTrue(called[0]);
        assertEquals(View.GONE, container.getVisibility());
        assertNull(video.getParent());
        assertEquals(PAGE, TabManager.INSTANCE.currentUrl());
    }

    private WebFragment webPage() {
        // The cast expects the tab fragment's web page to be a WebFragment.
        return (WebFragment) TabManager.INSTANCE.getTabFragment().getWebFragment();
    }

    @Test
    public void webPageScreenHoldsTheTabAndShowsItsTitle() {
        TabWebView view = openPage();
        WebFragment page = webPage();

        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Example article");
        settle();

        // The group is hosted in the fragment's R.id.fl_web_container, and the received title is
        // shown in R.id.tv_web_title.
        assertEquals(group().getParent(), page.getView().findViewById(R.id.fl_web_container));
        assertEquals("Example article", ((TextView) page.getView().findViewById(R.id.tv_web_title)).getText().toString());
    }

    @Test
    public void headerButtonStopsALoadingPageThenReloadsIt() {
        TabWebView view = openPage();
        WebFragment page = webPage();
        ImageView button = page.getView().findViewById(R.id.iv_web_reload);
        // While the page loads, the button shows closeIcon. Pressing it stops the load and
        // switches the button to refreshIcon.
        assertSame(page.closeIcon, button.getDrawable());

        button.performClick();
        settle();
        assertSame(page.refreshIcon, button.getDrawable());

        // doUpdateVisitedHistory is delivered before the second press. That press reloads exactly
        // once and puts closeIcon back for the new load.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, PAGE, false);
        settle();
        button.performClick();
        settle();

        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertSame(page.closeIcon, button.getDrawable());
    }

    @Test
    public void savedTabStateComesBackInAnotherGroup() {
        openPage();
        Bundle state = new Bundle();
        // State is saved from the live group and restored into a new WebViewGroup on the same
        // activity.
        group().saveState(state);

        WebViewGroup restored = new WebViewGroup(activity);
        restored.restoreState(state);

        // Two history entries, home and PAGE, with the current one at index 1 and its view
        // attached to the new group, show that the tab came back as it was.
        assertEquals(2, restored.getMultiList().getHistoryList().size());
        assertEquals(1, restored.getMultiList().getCurrentIndex());
        assertEquals(restored, restored.getMultiList().getCurrentView().getParent());
    }
}

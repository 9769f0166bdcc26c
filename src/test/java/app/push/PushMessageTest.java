/*
 * Drives the push-message path end to end: pushWith sets the values the next remote-config fetch
 * returns and then hands an empty message to the messaging service. The tests wait for
 * notifications to appear in the shadow notification manager. A remote version code above the
 * installed one yields the update notification under GroupManager.GROUP_ID, while items in the
 * _push_content JSON are posted under their own ids and recorded in PushNotifiedDatabase. setUp
 * resets the notifications, the stored codes and both settings switches before each test.
 */
package app.push;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.browser.util.EventPoster;
import app.core.Api;
import app.db2.PushNotifiedDatabase;
import app.settings.AppConfig;
import app.support.AppPrefs;
import app.tab.TabManager;
import app.ui.settings.SettingsMainFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.kutogroup.KTFirebaseMessagingService;
import com.quamevel.kutogroup.bean.KTPushItem;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message refreshes the remote config and posts the update or the push notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Shadow of the system notification manager, read to see which ids were posted and on which
     * channel.
     */
    private ShadowNotificationManager notifications;
    /**
     * versionCode of the installed package; remote version codes are set relative to it, either
     * equal to it or one above.
     */
    private int installed;

    @Before
    public void setUp() throws Exception {
        Context context = Api.appContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications left by an earlier test, since the shadow manager would still
        // report them.
        manager.cancelAll();
        notifications = shadowOf(manager);
        installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // Zero codes mean no version has been notified or ignored yet, so a newer remote version
        // is not held back by an earlier test.
        AppPrefs.instance.setLastPushNotificationCode(0);
        AppPrefs.instance.setIgnoreNotificationUpdateCode(0);
        KTSettings.INSTANCE.setPushNotification(true);
        KTSettings.INSTANCE.setUpdateNotification(true);
    }

    /** A run still going would judge the next test's items. */
    @After
    public void finishRuns() {
        MainScreen.awaitExecutor();
    }

    /** Turns a switch of the settings page off, as the user does from the main screen. */
    private static void switchOff(int row) {
        MainScreen.clearTabs();
        ActivityController<KTActivityMain> controller = MainScreen.start();
        SettingsMainFragment page = new SettingsMainFragment();
        EventPoster.INSTANCE.postEvent(AppConfig.EventCode.SETTINGS_SHOW, "", page);
        // Each step is followed by frames() so the posted fragment and the click's effects settle
        // before the next step uses the view or tears the screen down.
        frames();
        page.getView().findViewById(row).performClick();
        frames();
        controller.pause().stop().destroy();
        frames();
        TabManager.INSTANCE.onIntentHandled();
    }

    private static void frames() {
        // Twenty-five rounds, each waiting for the executor and then advancing the main looper by
        // 16 ms, about 400 ms of simulated frames.
        for (int i = 0; i < 25; i++) {
            MainScreen.awaitExecutor();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String json(KTPushItem... items) {
        StringBuilder json = new StringBuilder("[");
        for (KTPushItem item : items) {
            // A comma precedes every item but the first, since until then the builder holds only
            // the opening bracket; values go in unescaped, so titles and urls must not contain
            // quotes or backslashes.
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"title\":\"%s\",\"url\":\"%s\",\"icon\":\"%s\",\"dateExpire\":\"%s\",\"hourMin\":%d,\"hourMax\":%d}",
                    item.getTitle(), item.getUrl(), item.getIcon(), item.getDateExpire(), item.getHourMin(), item.getHourMax()));
        }
        return json.append("]").toString();
    }

    /** The server's values, delivered by the next fetch, then a push message. */
    private void pushWith(Map<String, ?> remote) {
        FirebaseRemoteConfig.setFetchedValues(remote);
        // The message itself carries nothing; what gets posted comes from the remote-config values
        // set just above.
        Robolectric.setupService(KTFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new Bundle()));
    }

    /**
     * Waits for the message's own run first: the fetch's listener, which the main thread runs,
     * starts the next run only after it, as a fetch from a server comes later.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 polls of 10 ms, about five seconds, then one main-looper drain and a final
        // check that fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
        shadowOf(getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void newerVersionPostsTheUpdateNotification() throws Exception {
        pushWith(Map.of("_current_version_code", installed + 1, "_current_version_description", "<b>faster</b>", "_push_content", ""));

        await(() -> notifications.getNotification(GroupManager.GROUP_ID) != null);
        assertEquals(GroupManager.UPDATE_CHANNEL, notifications.getNotification(GroupManager.GROUP_ID).getChannelId());
        assertEquals(installed + 1, AppPrefs.instance.getLastPushNotificationCode());
    }

    @Test
    public void pushItemsPostOnlyInsideTheirHourNotExpiredAndNotShown() throws Exception {
        // Splits the day in halves so one item's hour window holds the current hour and another's
        // does not; at 09:00, for example, due covers 0 to 12 and otherHours covers 12 to 24.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        int nowFrom = morning ? 0 : 12;
        int otherFrom = morning ? 12 : 0;
        // shown is marked notified below, expired carries a past expiry date, otherHours lies
        // outside the current half-day, and due has a far expiry inside the current window; only
        // due is expected to post.
        KTPushItem shown = new KTPushItem("shown", "https://example.org/shown", "file:///none.png", "", 0, 0);
        KTPushItem expired = new KTPushItem("expired", "https://example.org/expired", "file:///none.png", "2000-01-01", 0, 0);
        KTPushItem otherHours = new KTPushItem("later", "https://example.org/later", "file:///none.png", "", otherFrom, otherFrom + 12);
        KTPushItem due = new KTPushItem("due", "https://example.org/due", "file:///none.png", "2999-12-31", nowFrom, nowFrom + 12);
        PushNotifiedDatabase.instance.markNotified(shown.getId());
        pushWith(Map.of("_current_version_code", installed, "_push_content", json(shown, expired, otherHours, due)));

        // The due item comes last, so once it is posted and recorded the others have been judged.
        await(() -> notifications.getNotification(due.getId()) != null && PushNotifiedDatabase.instance.hasNotified(due.getId()));
        assertEquals(GroupManager.PUSH_CHANNEL, notifications.getNotification(due.getId()).getChannelId());
        assertTrue(PushNotifiedDatabase.instance.hasNotified(due.getId()));
        assertNull(notifications.getNotification(shown.getId()));
        assertNull(notifications.getNotification(expired.getId()));
        assertNull(notifications.getNotification(otherHours.getId()));
        assertFalse(PushNotifiedDatabase.instance.hasNotified(expired.getId()));
        // The remote version equals the installed one, so no update notification is expected
        // alongside the items.
        assertNull(notifications.getNotification(GroupManager.GROUP_ID));
    }

    @Test
    public void pushSwitchOffPostsNoPushItems() throws Exception {
        // R.id.m1 is the row this test turns off; afterwards the pushed item must neither post nor
        // be recorded.
        switchOff(R.id.m1);
        KTPushItem item = new KTPushItem("quiet", "https://example.org/quiet", "file:///none.png", "", 0, 0);
        pushWith(Map.of("_current_version_code", installed, "_push_content", json(item)));

        // There is nothing positive to wait for, so a fixed run of frames is played before
        // checking that nothing happened.
        frames();
        assertNull(notifications.getNotification(item.getId()));
        assertFalse(PushNotifiedDatabase.instance.hasNotified(item.getId()));
    }

    @Test
    public void updateSwitchOffPostsThePushItemsInsteadOfTheUpdate() throws Exception {
        // With R.id.m6 off, the newer version in the config no longer gives the update
        // notification, and the item with hours 0 and 0 and no expiry posts instead.
        switchOff(R.id.m6);
        KTPushItem item = new KTPushItem("news", "https://example.org/news", "file:///none.png", "", 0, 0);
        pushWith(Map.of("_current_version_code", installed + 1, "_current_version_description", "new", "_push_content", json(item)));

        await(() -> notifications.getNotification(item.getId()) != null);
        assertNull(notifications.getNotification(GroupManager.GROUP_ID));
    }
}

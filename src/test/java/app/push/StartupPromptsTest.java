/*
 * Checks which start-up prompt GroupManager.showPrompts picks from stored preferences and
 * remote-config values. remote() fixes the fetched config and activates it, and setUp puts the
 * preferences in a known state. Each call to showPrompts reports whether a dialog was shown, and
 * ShadowDialog gives the latest dialog for clicks and type checks.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import app.core.Api;
import app.dialog.BaseDialog;
import app.dialog.RatingDialog;
import app.dialog.UpdateDialog;
import app.support.AppPrefs;
import app.support.RemoteSettings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quamevel.browser.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** GroupManager.showPrompts at start-up: the update dialog, else the five-star rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartupPromptsTest {
    /**
     * One day in milliseconds, 86,400,000, used to backdate stored times.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Activity activity;
    private int installed;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = Api.appContext();
        installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        AppPrefs prefs = AppPrefs.instance;
        // Not the first start: the sync task keeps the first-open time set here.
        prefs.setFirstOpenCode(installed + 100);
        prefs.setLastOpenCode(installed);
        prefs.setFirstOpenTime(System.currentTimeMillis());
        prefs.setLastPopupUpdateDialogTime(0);
        prefs.setIgnoreNotificationUpdateCode(0);
        prefs.setFiveStarSetYet(false);
        prefs.setFiveStarIgnoreTime(0);
        prefs.setFiveStarIgnoreCount(0);
    }

    private static void remote(int versionCode) {
        // Each call supplies every key set here: an empty group list, no push items, the rating
        // dialog enabled and a limit of two rating prompts.
        FirebaseRemoteConfig.setFetchedValues(Map.of("_current_version_code", versionCode, "_group_content", "[]",
                "_push_content", "", "_five_star_show_dialog", true, "_five_star_count_limit", 2));
        // fetchAndActivate makes the values above the active config before showPrompts reads it.
        RemoteSettings.INSTANCE.getConfig().fetchAndActivate();
    }

    private boolean showPrompts() {
        return GroupManager.INSTANCE.showPrompts(activity, null, null, null);
    }

    @Test
    public void updateDialogAtMostOnceADayAndLaterIgnoresTheVersion() {
        remote(installed + 1);
        // A newer remote version shows the update dialog; a second call right away shows nothing.
        assertTrue(showPrompts());
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertFalse(showPrompts());

        dialog.findViewById(R.id.ly_update_ignore).performClick();
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(installed + 1, AppPrefs.instance.getIgnoreNotificationUpdateCode());
        // Even with the last pop-up backdated two days, the ignored version keeps the dialog from
        // showing.
        AppPrefs.instance.setLastPopupUpdateDialogTime(System.currentTimeMillis() - 2 * DAY);
        assertFalse(showPrompts());
    }

    @Test
    public void ratingDialogAfterSixDaysWithinTheRemoteLimit() {
        remote(installed);
        // Five days since the first open is too early for the rating dialog; seven days is enough.
        AppPrefs.instance.setFirstOpenTime(System.currentTimeMillis() - 5 * DAY);
        assertFalse(showPrompts());

        AppPrefs.instance.setFirstOpenTime(System.currentTimeMillis() - 7 * DAY);
        assertTrue(showPrompts());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        // Showing the dialog counts as one ignore, and the next call right away returns false.
        assertEquals(1, AppPrefs.instance.getFiveStarIgnoreCount());
        assertFalse(showPrompts());

        // Backdating the ignore time by seven days allows a second showing and brings the count to
        // 2; after the next backdate the count has reached the remote limit of 2, so nothing
        // shows.
        AppPrefs.instance.setFiveStarIgnoreTime(System.currentTimeMillis() - 7 * DAY);
        assertTrue(showPrompts());
        AppPrefs.instance.setFiveStarIgnoreTime(System.currentTimeMillis() - 7 * DAY);
        assertFalse(showPrompts());
        assertEquals(2, AppPrefs.instance.getFiveStarIgnoreCount());

        // Pressing R.id.tv_dialog_ok on the rating dialog is expected to mark rating as done.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(AppPrefs.instance.getFiveStarSetYet());
    }
}

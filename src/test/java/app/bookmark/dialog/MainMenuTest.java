package app.bookmark.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.core.Api;
import app.tab.TabManager;
import app.ui.settings.SettingsMainFragment;
import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.MainScreen;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

/** The main menu, opened from the bottom bar's menu button: its toggles and frame buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private static final int NO_IMAGE_ROW = 10;
    private static final int DESKTOP_ROW = 11;
    private static final int FULLSCREEN_ROW = 13;

    private ActivityController<KTActivityMain> controller;
    private KTActivityMain activity;

    @Before
    public void startMainScreen() {
        MainScreen.clearTabs();
        KTSettings.INSTANCE.setButtonBarMode(1);
        // Settings live in process-wide preferences; each test starts with images shown.
        KTSettings.INSTANCE.setNoImageMode(false);
        KTSettings.INSTANCE.setDesktopMode(false);
        KTSettings.INSTANCE.setFullscreenMode(false);
        // Frames run only when the clock is moved on, so the page-loading animation, which
        // repeats forever, cannot keep idle() busy.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(KTActivityMain.class).setup();
        activity = controller.get();
        MainScreen.settle();
    }

    @After
    public void stopMainScreen() {
        // Slides between the home and web pages end before the screen goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.pause().stop().destroy();
        MainScreen.settle();
    }

    /** Taps the bottom bar's menu button and returns the menu it shows. */
    private MenuPopup openMenu() {
        View bar = TabManager.INSTANCE.getTabFragment().getChildFragmentManager().findFragmentById(R.id.bw).getView();
        bar.findViewById(R.id.bz).performClick();
        MainScreen.settle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof MenuPopup);
        assertTrue(popup.isShowing());
        return (MenuPopup) popup;
    }

    /** The row the grid shows at position, bound by the menu's adapter. */
    private static View row(MenuPopup menu, int position) {
        GridView grid = menu.getContentView().findViewById(R.id.d6);
        assertEquals(15, grid.getAdapter().getCount());
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Plays the menu's closing animation to its end. */
    private static void finishAnimation(MenuPopup menu) {
        Animation closing = menu.getMainLy().getAnimation();
        assertNotNull(closing);
        Transformation transformation = new Transformation();
        long now = SystemClock.uptimeMillis();
        closing.getTransformation(now, transformation);
        closing.getTransformation(now + closing.computeDurationHint() + 1, transformation);
    }

    @Test
    public void noImageToggleFlipsTheSettingAndReachesTheTabs() {
        MenuPopup menu = openMenu();
        View noImage = row(menu, NO_IMAGE_ROW);
        assertFalse(noImage.isActivated());

        noImage.performClick();
        MainScreen.settle();

        assertTrue(KTSettings.INSTANCE.getNoImageMode());
        assertTrue(noImage.isActivated());
        // The main screen took SETTINGS_NO_IMAGE and passed the setting to the tab's pages.
        assertTrue(TabManager.INSTANCE.getWebViewGroup().getNoImage());
        finishAnimation(menu);
        assertFalse(menu.isShowing());
    }

    @Test
    public void desktopSiteAndFullscreenTogglesReachThePageAndTheWindow() {
        row(openMenu(), DESKTOP_ROW).performClick();
        MainScreen.settle();
        assertTrue(KTSettings.INSTANCE.getDesktopMode());
        String agent = TabManager.INSTANCE.getWebViewGroup().getMultiList().getCurrentView().getSettings().getUserAgentString();
        assertTrue(agent, agent.contains("X11; Linux x86_64"));

        // Past the half second in which a second tap is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(openMenu(), FULLSCREEN_ROW).performClick();
        MainScreen.settle();
        assertTrue(KTSettings.INSTANCE.getFullscreenMode());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The bar's toggle shows in fullscreen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ed).getVisibility());
        KTSettings.INSTANCE.setFullscreenMode(false);
    }

    @Test
    public void secondTapWithinHalfASecondIsIgnored() {
        MenuPopup menu = openMenu();
        View noImage = row(menu, NO_IMAGE_ROW);

        noImage.performClick();
        noImage.performClick();
        MainScreen.settle();

        assertTrue(KTSettings.INSTANCE.getNoImageMode());
    }

    @Test
    public void settingsButtonOpensTheSettingsPage() {
        MenuPopup menu = openMenu();

        menu.getContentView().findViewById(R.id.ci).performClick();
        MainScreen.settle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.cl) instanceof SettingsMainFragment);
    }

    @Test
    public void exitButtonSavesTheExitTimeAndFinishes() {
        MenuPopup menu = openMenu();

        menu.getContentView().findViewById(R.id.cg).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(Api.Companion.getGSp().getLong("exitTime", 0L) > 0L);
    }
}

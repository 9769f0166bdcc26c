/*
 * String keys for the app's saved settings, grouped by prefix: startup, button, webview and menu.
 * Each getter returns the matching constant unchanged. Getters exist only for the startup, button
 * and webview keys, so menu keys are read through their fields.
 */
package app.settings;

public final class PrefKeys {
    /**
     * A static final String set from a literal is a compile-time constant, so the compiler copies
     * it into the code that uses it. Changing a value therefore needs those callers to be rebuilt.
     * Anything saved under the old string can no longer be found through this constant.
     */
    public static final String startupAction = "startup_action";

    public static final String startupSetAsDefault = "startup_set_as_default";

    public static final String startupPushNotification = "startup_push_notification";

    public static final String startupUpdateNotification = "startup_update_notification";

    public static final String startupButtonStyle = "startup_button_style";

    public static final String startupFullScreen = "startup_full_screen";

    public static final String startupTheme = "startup_theme";

    public static final String startupConfirmOnExit = "startup_confirm_on_exit";

    /**
     * The button keys are each a distinct string, so every toolbar button is stored separately.
     */
    public static final String buttonInput = "button_input";

    public static final String buttonBack = "button_back";

    public static final String buttonForward = "button_forward";

    public static final String buttonRefresh = "button_refresh";

    public static final String buttonHome = "button_home";

    public static final String buttonTab = "button_tab";

    public static final String buttonMenu = "button_menu";

    /**
     * The two webview keys have no shared suffix with the menu keys, so their entries cannot clash
     * with menu entries.
     */
    public static final String webviewFullscreenRestore = "webview_fullscreen_restore";

    public static final String webviewHost = "webview_host";

    public static final String menuNoImage = "menu_no_image";

    public static final String menuQr = "menu_qr";

    public static final String menuFullScreen = "menu_full_screen";

    public static final String menuAdBlock = "menu_ad_block";

    public static final String menuHistory = "menu_history";

    public static final String menuBookmarks = "menu_bookmarks";

    public static final String menuDownload = "menu_download";

    public static final String menuShare = "menu_share";

    public static final String menuAddBookmarks = "menu_add_bookmarks";

    public static final String menuBright = "menu_bright";

    /**
     * The value is menu_menu_style rather than menu_style, so code should use this constant
     * instead of typing the string.
     */
    public static final String menuStyle = "menu_menu_style";

    public static final String menuSavePage = "menu_save_page";

    public static final String menuDesktopSite = "menu_desktop_site";

    public static final String menuTheme = "menu_theme";

    public static final String menuPrivacy = "menu_privacy";

    /**
     * Each getter is a plain accessor; it runs no logic and returns the same interned string as
     * the field.
     */
    public static final String getButtonBack() {
        return buttonBack;
    }

    public static final String getButtonForward() {
        return buttonForward;
    }

    public static final String getButtonHome() {
        return buttonHome;
    }

    public static final String getButtonInput() {
        return buttonInput;
    }

    public static final String getButtonMenu() {
        return buttonMenu;
    }

    public static final String getButtonRefresh() {
        return buttonRefresh;
    }

    public static final String getButtonTab() {
        return buttonTab;
    }

    public static final String getStartupAction() {
        return startupAction;
    }

    public static final String getStartupButtonStyle() {
        return startupButtonStyle;
    }

    public static final String getStartupConfirmOnExit() {
        return startupConfirmOnExit;
    }

    public static final String getStartupFullScreen() {
        return startupFullScreen;
    }

    public static final String getStartupPushNotification() {
        return startupPushNotification;
    }

    public static final String getStartupSetAsDefault() {
        return startupSetAsDefault;
    }

    public static final String getStartupTheme() {
        return startupTheme;
    }

    public static final String getStartupUpdateNotification() {
        return startupUpdateNotification;
    }

    public static final String getWebviewFullscreenRestore() {
        return webviewFullscreenRestore;
    }

    public static final String getWebviewHost() {
        return webviewHost;
    }

}

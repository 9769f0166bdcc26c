/*
 * Holds app-wide constants, most of them built once when the class is first loaded. These are the
 * event codes, a carrier lookup table, region-dependent quick-site and search-engine lists, theme
 * drawables, URL prefix and suffix lists, the touch slop, and the bookmark flag bits. Static
 * initialisation reads ResourceHelper, BrowserUtils and the global context from Api, so these must
 * be usable before any member of this class is touched. The maps and arrays handed out by the
 * getters are the shared instances, not copies.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import app.browser.util.BrowserUtils;
import app.core.Api;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppConfig {

    /**
     * Codes posted through EventPoster; for example, HistoryDao posts WEBVIEW_HISTORY_INSERT after
     * each recordVisit call.
     */
    public enum EventCode {
        GLOBAL_THEME_CHANGED,
        GLOBAL_FIRST_OPEN_INITIALIZE,
        HOME_INPUT,
        HOME_INPUT_CANCEL,
        HOME_SHORTCUT_EDIT,
        HOME_SHORTCUT_CANCEL,
        HOME_SHORTCUT_ADD,
        HOME_SHORTCUT_DELETE,
        HOME_SHORTCUT_UPDATE,
        HOME_SHORTCUT_SORT,
        TAB_ADD,
        TAB_SHOW,
        TAB_HIDE,
        TAB_SWITCH,
        WEBVIEW_INIT_FINISH,
        WEBVIEW_RECEIVED_TITLE,
        WEBVIEW_LOAD_START,
        WEBVIEW_LOAD_FINISH,
        WEBVIEW_LOAD_CANCEL,
        WEBVIEW_LOAD_FAILED,
        WEBVIEW_HISTORY_INSERT,
        WEBVIEW_HISTORY_CHANGED,
        WEBVIEW_VISIBLE,
        WEBVIEW_LOAD_URL,
        WEBVIEW_OVERRIDE_URL,
        WEBVIEW_GO_BACK,
        WEBVIEW_GO_FORWARD,
        WEBVIEW_AD_BLOCKED,
        WEBVIEW_ON_SHOW_CUSTOM_VIEW,
        WEBVIEW_ON_HIDE_CUSTOM_VIEW,
        WEBVIEW_RELOAD,
        BOOKMARKS_ADD,
        BOOKMARKS_UPDATE,
        BOOKMARKS_MOVE,
        BOOKMARKS_DELETE,
        SETTINGS_SHOW,
        SETTINGS_HIDE,
        SETTINGS_NO_IMAGE,
        SETTINGS_BRIGHT,
        SETTINGS_FULL_SCREEN,
        SETTINGS_FULL_SCREEN_TOGGLE,
        SETTINGS_DESKTOP_SITE,
        SETTINGS_FONT_SIZE,
        SETTINGS_MENU_MODE
    }

    public static final AppConfig INSTANCE = null;

    // Keyed by mobile country code.
    public static final Map<Integer, String> carrierNames;

    /**
     * Read from resources once, at class load, so later resource changes are not picked up.
     */
    public static final float toolbarHeight = ResourceHelper.INSTANCE.getDimension(R.dimen.toolbar_height);

    public static final LinkedHashMap<String, String> searchEngines;
    public static final LinkedHashMap<String, String> quickSites;
    public static final LinkedHashMap<String, Drawable> themeDrawables;

    static {
        // Keys are distinct, but several keys share a value: 440 and 441 map to one entry, 404 to
        // 406 to another, and 310 to 316 to another.
        Pair[] carrierPairs = {
                new Pair<>(722, "p30"),
                new Pair<>(602, "p29"),
                new Pair<>(232, "p44"),
                new Pair<>(505, "p8"),
                new Pair<>(724, "p18"),
                new Pair<>(206, "p41"),
                new Pair<>(260, "p31"),
                new Pair<>(238, "p49"),
                new Pair<>(262, "p15"),
                new Pair<>(250, "p14"),
                new Pair<>(208, "p16"),
                new Pair<>(515, "p25"),
                new Pair<>(244, "p50"),
                new Pair<>(732, "p32"),
                new Pair<>(450, "p23"),
                new Pair<>(204, "p17"),
                new Pair<>(302, "p13"),
                new Pair<>(230, "p43"),
                new Pair<>(639, "p37"),
                new Pair<>(226, "p39"),
                new Pair<>(502, "p34"),
                new Pair<>(334, "p21"),
                new Pair<>(655, "p40"),
                new Pair<>(621, "p52"),
                new Pair<>(242, "p51"),
                new Pair<>(268, "p47"),
                new Pair<>(441, "p4"),
                new Pair<>(440, "p4"),
                new Pair<>(240, "p42"),
                new Pair<>(228, "p46"),
                new Pair<>(420, "p36"),
                new Pair<>(466, "p12"),
                new Pair<>(520, "p33"),
                new Pair<>(286, "p24"),
                new Pair<>(255, "p35"),
                new Pair<>(202, "p48"),
                new Pair<>(214, "p26"),
                new Pair<>(454, "p10"),
                new Pair<>(525, "p5"),
                new Pair<>(216, "p45"),
                new Pair<>(425, "p6"),
                new Pair<>(222, "p27"),
                new Pair<>(404, "p3"),
                new Pair<>(405, "p3"),
                new Pair<>(406, "p3"),
                new Pair<>(510, "p19"),
                new Pair<>(235, "p9"),
                new Pair<>(234, "p9"),
                new Pair<>(452, "p28"),
                new Pair<>(730, "p38"),
                new Pair<>(310, "p1"),
                new Pair<>(311, "p1"),
                new Pair<>(312, "p1"),
                new Pair<>(313, "p1"),
                new Pair<>(314, "p1"),
                new Pair<>(315, "p1"),
                new Pair<>(316, "p1"),
                new Pair<>(460, "bd"),
                new Pair<>(461, "bd")
        };
        Map map;
        if (carrierPairs.length > 0) {
            // A LinkedHashMap keeps the array order. mapCapacity sizes the map so that every pair
            // fits without a resize.
            map = new LinkedHashMap<>(MapsKt.mapCapacity(carrierPairs.length));
            MapsKt.toMap(carrierPairs, map);
        } else {
            map = java.util.Collections.emptyMap();
        }
        carrierNames = map;
        // The region check runs separately for quick sites and for search engines. Each result
        // picks one of two fixed lists.
        if (BrowserUtils.instance.isInChina()) {
            // linkedMapOf keeps insertion order, so iterating yields the sites in the listed
            // order. Each key is a display label and each value a start URL.
            quickSites = MapsKt.linkedMapOf(
                    new Pair<>("百度", "https://m.baidu.com"),
                    new Pair<>("微博", "https://weibo.com"),
                    new Pair<>("腾讯", "https://www.qq.com"),
                    new Pair<>("网易", "https://www.163.com"),
                    new Pair<>("爱奇艺", "https://www.iqiyi.com"),
                    new Pair<>("优酷", "https://www.youku.com"),
                    new Pair<>("京东", "https://www.jd.com"),
                    new Pair<>("天猫", "https://www.tmall.com"),
                    new Pair<>("携程", "https://www.ctrip.com"),
                    new Pair<>("豆瓣", "https://www.douban.com"),
                    new Pair<>("58同城", "https://www.58.com"),
                    new Pair<>("知乎", "https://www.zhihu.com")
            );
        } else {
            quickSites = MapsKt.linkedMapOf(
                    new Pair<>("Facebook", "https://m.facebook.com"),
                    new Pair<>("Youtube", "https://m.youtube.com"),
                    new Pair<>("Twitter", "https://mobile.twitter.com"),
                    new Pair<>("Gmail", "https://www.google.com/gmail"),
                    new Pair<>("Outlook", "https://outlook.live.com"),
                    new Pair<>("Instagram", "https://www.instagram.com"),
                    new Pair<>("Wikipedia", "https://www.wikipedia.org"),
                    new Pair<>("BBC", "https://www.bbc.com"),
                    new Pair<>("Amazon", "https://www.amazon.com"),
                    new Pair<>("Yahoo", "https://www.yahoo.com"),
                    new Pair<>("CNN", "https://www.cnn.com"),
                    new Pair<>("Ebay", "https://www.ebay.com"),
                    new Pair<>("Booking", "https://www.booking.com"),
                    new Pair<>("Time", "http://www.time.com")
            );
        }
        if (BrowserUtils.instance.isInChina()) {
            // Each value is a URL template; %s marks where the search text goes. Iteration follows
            // the listed order.
            searchEngines = MapsKt.linkedMapOf(
                    new Pair<>("Baidu", "https://m.baidu.com/s?word=%s"),
                    new Pair<>("Google", "https://www.google.com/search?q=%s"),
                    new Pair<>("Bing", "https://www.bing.com/search?q=%s")
            );
        } else {
            searchEngines = MapsKt.linkedMapOf(
                    new Pair<>("Google", "https://www.google.com/search?q=%s"),
                    new Pair<>("Bing", "https://www.bing.com/search?q=%s"),
                    new Pair<>("Yahoo", "https://search.yahoo.com/search?q=%s"),
                    new Pair<>("Ask", "https://www.ask.com/web?q=%s"),
                    new Pair<>("Aol", "https://search.aol.com/aol/search?q=%s"),
                    new Pair<>("DuckDuckGo", "https://duckduckgo.com/?q=%s"),
                    new Pair<>("Baidu", "https://m.baidu.com/s?word=%s")
            );
        }
        // Maps a theme name to a drawable loaded once at class init. The empty-string key holds
        // the default drawable, and the .skin keys hold the other two.
        themeDrawables = MapsKt.linkedMapOf(
                new Pair<>("", ResourceHelper.INSTANCE.getDrawable(R.drawable.drawable_theme_default)),
                new Pair<>("white.skin", ResourceHelper.INSTANCE.getDrawable(R.drawable.drawable_theme_white)),
                new Pair<>("black.skin", ResourceHelper.INSTANCE.getDrawable(R.drawable.drawable_theme_black))
                );
    }

    public static final float getToolbarHeight() {
        return toolbarHeight;
    }

    public static final LinkedHashMap<String, String> getSearchEngines() {
        return searchEngines;
    }

    public static final LinkedHashMap<String, String> getQuickSites() {
        return quickSites;
    }

    public static final LinkedHashMap<String, Drawable> getThemeDrawables() {
        return themeDrawables;
    }

    /**
     * Getters return these arrays themselves, so writing into an element changes it for every
     * reader.
     */
    public static final String[] urlPrefixes = new String[] {"www.", "m.", "wap.", "https://"};

    public static final String[] urlSuffixes = new String[] {".", "/", ".com", ".net"};

    public static final String[] getUrlPrefixes() {
        return urlPrefixes;
    }

    public static final String[] getUrlSuffixes() {
        return urlSuffixes;
    }

    /**
     * Android's scaled touch slop for the global context: the distance in pixels a touch can move
     * before it counts as a scroll. It is computed once, at class load.
     */
    public static final int touchSlop = ViewConfiguration.get(Api.companion.getGContext())
            .getScaledTouchSlop();

    public static final int getTouchSlop() {
        return touchSlop;
    }

    /**
     * The values 1, 2 and 4 are distinct bits, so they can be combined with |. For example, folder
     * | title gives 5, and each one can be tested with &.
     */
    public static final class AddBookmarksFlag {

        public static final int flagFolder() {
            return 1;
        }

        public static final int flagUrl() {
            return 2;
        }

        public static final int flagTitle() {
            return 4;
        }
    }
}

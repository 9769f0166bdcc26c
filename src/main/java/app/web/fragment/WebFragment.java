/*
 * Hosts the active tab's web view in a container, with a header bar (title, reload or close
 * button, search and fullscreen-restore icons), a loading overlay and an empty page for errors.
 * Events delivered to onEvent pass through three separate switches that together swap the reload
 * icon, show or hide the overlay and header, attach the web view, set the title and pick between
 * the web and empty containers. Every view lookup goes through findCachedView, whose id-to-view
 * map is emptied when the view hierarchy is torn down. The same tabCallback instance is added as a
 * keyboard height listener when the fragment is shown in fullscreen mode, and removed when it is
 * hidden or its view is destroyed.
 */
package app.web.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ResourceHelper;
import app.browser.util.BrowserUtils;
import app.browser.util.KeyboardHelper;
import app.webview.WebViewGroup;
import app.webview.HistoryEntry;
import app.model.EventInfo;
import app.settings.AppConfig;
import app.settings.BrowserFlags;
import app.ui.base.BaseFragment;
import app.tab.TabManager;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTShortcut;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewEmpty;
import com.quamevel.browser.global.view.KTViewShortcutIcon;
import com.quamevel.browser.web.view.KTViewWebLoading;

import java.util.HashMap;

import unnamed.ToolbarClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@SuppressLint("ValidFragment")
public final class WebFragment extends BaseFragment {
    /**
     * Property references for tabFlag, tabIndex and webView, in that order, matching indices 0 to
     * 2 used by the getters below.
     */
    public static final KProperty[] properties = {
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebFragment.class), "tabFlag", "getTabFlag()Z")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebFragment.class), "tabIndex", "getTabIndex()I")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(WebFragment.class), "webView", "getWebView()Lcom/quamevel/browser/global/view/webkit/KTWebViewGroup;"))
    };
    /**
     * Each delegate runs its provider on the first getValue call and returns that cached result
     * afterwards, so getWebView keeps handing back one web view group for the fragment's life.
     */
    public final Lazy tabFlagDelegate = LazyKt.lazy(new TabFlagProvider(this));
    public final Lazy tabIndexDelegate = LazyKt.lazy(new TabIndexProvider(this));
    public final Lazy webViewDelegate = LazyKt.lazy(new WebViewProvider(this));
    /**
     * One fixed instance, so the listener that onHiddenChanged and onDestroyView remove is the
     * same object that was added.
     */
    public final Function1<Integer, Unit> tabCallback = new BottomPaddingUpdater(this);
    /**
     * Maps a view id (boxed Integer) to the View found for it; created on the first findCachedView
     * call.
     */
    public HashMap viewCache21;
    /**
     * The close and refresh icons stay null until reload() assigns them, and onEvent and
     * onHiddenChanged put whichever value they hold into the reload button.
     */
    public Drawable closeIcon;
    public Drawable refreshIcon;

    /**
     * Static accessors let other classes read the icons and lazy values without going through the
     * delegates.
     */
    public static final Drawable getCloseIcon(WebFragment fragment) {
        return fragment.closeIcon;
    }

    public static final Drawable getRefreshIcon(WebFragment fragment) {
        return fragment.refreshIcon;
    }

    /**
     * Forces the lazy flag on first use and unboxes the Boolean it holds.
     */
    public static final boolean getTabFlag(WebFragment fragment) {
        WebFragment webFragment = fragment;
        KProperty property1 = properties[0];
        Lazy lazy = webFragment.tabFlagDelegate;
        return ((Boolean) lazy.getValue()).booleanValue();
    }

    public static final int getTabIndex(WebFragment fragment) {
        WebFragment webFragment = fragment;
        KProperty property1 = properties[1];
        Lazy lazy = webFragment.tabIndexDelegate;
        return ((Number) lazy.getValue()).intValue();
    }

    public final WebViewGroup getWebView() {
        WebFragment webFragment = this;
        KProperty property1 = properties[2];
        Lazy lazy = webFragment.webViewDelegate;
        return (WebViewGroup) lazy.getValue();
    }

    public static final WebViewGroup accessWebView(WebFragment fragment) {
        return fragment.getWebView();
    }

    @Override
    public String getLogTag() {
        return "KTFragmentWeb";
    }

    @Override
    public boolean handleBackPress() {
        // A fullscreen video is left first, through the callback the engine handed in; the engine
        // then hides the view through the chrome client.
        WebViewGroup group = TabManager.INSTANCE.getWebViewGroup();
        if (group != null && group.getCustomViewCallback() != null) {
            group.getForceHideCustomView().run();
            return true;
        }
        // When the tab has no history left, false is returned and the back press is left to the
        // caller.
        boolean result = TabManager.INSTANCE.canGoBack();
        if (result) {
            TabManager.INSTANCE.goBack();
        }
        return result;
    }

    @Override
    public void reload() {
        // Only this container is null-checked; the later lookups assume the view hierarchy exists.
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_empty_container);
        if (frameLayout != null) {
            frameLayout.setBackground(ResourceHelper.instance.getDrawable(R.color.color_global_bg));
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "ly_web_header_bar");
        linearLayout2.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_input_bg));
        ((TextView) findCachedView(R.id.tv_web_title)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        // Stored rather than applied at once, because onEvent and onHiddenChanged swap these two
        // icons on the reload button later.
        this.closeIcon = ResourceHelper.instance.getDrawable(R.drawable.ic_web_close, R.color.color_text_default);
        this.refreshIcon = ResourceHelper.instance.getDrawable(R.drawable.ic_web_slide_refresh, R.color.color_text_default);
        ((ImageView) findCachedView(R.id.iv_web_reload)).setImageDrawable(this.refreshIcon);
        ((ImageView) findCachedView(R.id.iv_web_search)).setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_home_search, R.color.color_text_default));
        ((ImageView) findCachedView(R.id.iv_web_fullscreen_restore)).setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_fullscreen_restore, R.color.color_text_default));
        ((KTViewEmpty) findCachedView(R.id.empty_view)).applyTheme();
    }

    /**
     * Does nothing without an active tab, since the lazy web view is only touched after that
     * check.
     */
    public final void attachWebView() {
        if (!TabManager.INSTANCE.hasActiveTab()) {
            return;
        }
        // Android refuses to add a child that already has a parent, so the view is added only when
        // detached; the two -1 arguments are MATCH_PARENT width and height.
        if (getWebView().getParent() == null) {
            FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_web_container);
            if (frameLayout != null) {
                frameLayout.addView(getWebView(), -1, -1);
            }
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        int iconRes;
        Intrinsics.checkParameterIsNotNull(info, "info");
        super.onEvent(info);
        // Loading indicator updates are skipped while the web view's original URL is the bundled
        // home page; the header and content switches below still run.
        if (!Intrinsics.areEqual(getWebView().getOriginUrl(), "file:///android_asset/home.html")) {
            AppConfig.EventCode eventCode = info.code;
            // Event codes are translated to case numbers through the mapping tables.
            switch (EventCodeOrdinals.$EnumSwitchMapping$2[eventCode.ordinal()]) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // History entries flagged inactive are ignored; any other payload, including
                    // null, goes on to show loading state.
                    if (info.payload instanceof HistoryEntry && !((HistoryEntry) info.payload).active) {
                        break;
                    }
                    ((ImageView) findCachedView(R.id.iv_web_reload)).setImageDrawable(this.closeIcon);
                    // The overlay is built and animated in only once; further loading events while
                    // it is visible just keep the close icon.
                    if (!((KTViewWebLoading) findCachedView(R.id.web_loading)).isVisible()) {
                        KTViewShortcutIcon kTViewShortcutIcon = (KTViewWebLoading) findCachedView(R.id.web_loading);
                        KTShortcut kTShortcut = new KTShortcut();
                        kTShortcut.url = TabManager.INSTANCE.getUrl();
                        kTShortcut.iconUrl = BrowserUtils.instance.resolveIconPath(kTShortcut.url);
                        // iconRes here only marks an empty icon path: for example, an empty path
                        // from resolveIconPath sets it to 1 and the unknown-page drawable's URI is
                        // used instead.
                        if (kTShortcut.iconUrl.length() == 0) {
                            iconRes = 1;
                        } else {
                            iconRes = 0;
                        }
                        if (iconRes != 0) {
                            String uri = ResourceHelper.instance.getResourceUri(R.drawable.ic_web_unknown).toString();
                            Intrinsics.checkExpressionValueIsNotNull(uri, "KTResource.getURI(R.draw…c_web_unknown).toString()");
                            kTShortcut.iconUrl = uri;
                        }
                        kTViewShortcutIcon.setShortcut(kTShortcut);
                        ((KTViewWebLoading) findCachedView(R.id.web_loading)).showWithAnimation();
                    }
                    break;
                // Ends loading: the reload button gets its refresh icon back and the overlay
                // animates out.
                case 6:
                    ((ImageView) findCachedView(R.id.iv_web_reload)).setImageDrawable(this.refreshIcon);
                    KTViewWebLoading loadingView = (KTViewWebLoading) findCachedView(R.id.web_loading);
                    if (loadingView != null) {
                        loadingView.hideWithAnimation();
                    }
                    break;
                case 7:
                    KTViewWebLoading kTViewWebLoading = (KTViewWebLoading) findCachedView(R.id.web_loading);
                    if (kTViewWebLoading != null) {
                        // Hiding is left to WebLoadingRunnable, posted on the overlay to run after
                        // 1000 ms.
                        kTViewWebLoading.postDelayed(new WebLoadingRunnable(this), 1000L);
                    }
                    break;
                default:
                    break;
            }
        }
        // Only in button bar mode 1 with fullscreen on: the header is hidden while
        // BrowserFlags.adBlock is set and shown otherwise.
        if ((KTSettings.INSTANCE.getButtonBarMode() == 1) && KTSettings.INSTANCE.getFullscreenMode()) {
            switch (EventCodeOrdinals.$EnumSwitchMapping$0[info.code.ordinal()]) {
                case 1:
                case 2:
                case 3:
                case 4:
                    if (BrowserFlags.adBlock) {
                        LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "fl_web_header_bar");
                        linearLayout3.setVisibility(View.GONE);
                        break;
                    }
                    LinearLayout linearLayout4 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "fl_web_header_bar");
                    linearLayout4.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // This third switch runs for every event, whatever the page URL.
        switch (EventCodeOrdinals.$EnumSwitchMapping$1[info.code.ordinal()]) {
            case 1:
                // Mode 0 keeps the header hidden; any other mode shows it.
                if (KTSettings.INSTANCE.getButtonBarMode() != 0) {
                    LinearLayout linearLayout5 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout5, "fl_web_header_bar");
                    linearLayout5.setVisibility(View.VISIBLE);
                    break;
                } else {
                    LinearLayout linearLayout6 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout6, "fl_web_header_bar");
                    linearLayout6.setVisibility(View.GONE);
                    break;
                }
            case 2:
            case 3:
                // Only mode 1 reacts: in fullscreen the restore button replaces the header,
                // otherwise the header returns and the button hides; other modes leave both
                // untouched.
                if (KTSettings.INSTANCE.getButtonBarMode() == 1) {
                    if (KTSettings.INSTANCE.getFullscreenMode()) {
                        ImageView imageView = (ImageView) findCachedView(R.id.iv_web_fullscreen_restore);
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_web_fullscreen_restore");
                        imageView.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout7 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout7, "fl_web_header_bar");
                        linearLayout7.setVisibility(View.GONE);
                        break;
                    } else {
                        ImageView imageView2 = (ImageView) findCachedView(R.id.iv_web_fullscreen_restore);
                        Intrinsics.checkExpressionValueIsNotNull(imageView2, "iv_web_fullscreen_restore");
                        imageView2.setVisibility(View.GONE);
                        LinearLayout linearLayout8 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout8, "fl_web_header_bar");
                        linearLayout8.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            case 4:
                attachWebView();
                break;
            case 5:
            case 6:
                TextView textView = (TextView) findCachedView(R.id.tv_web_title);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_web_title");
                CharSequence title = TabManager.INSTANCE.getTitle();
                // iconRes is reused as an empty-title flag: an empty title shows the tab's URL
                // instead.
                if (title.length() == 0) {
                    iconRes = 1;
                } else {
                    iconRes = 0;
                }
                if (iconRes != 0) {
                    title = TabManager.INSTANCE.getUrl();
                }
                textView.setText(title);
                FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_empty_container);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout, "fl_empty_container");
                frameLayout.setVisibility(View.GONE);
                FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.fl_web_container);
                Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "fl_web_container");
                frameLayout2.setVisibility(View.VISIBLE);
                break;
            // Same title fallback as above, but the page error flag then decides which container
            // shows: with an error the empty container replaces the web container.
            case 7:
            case 8:
            case 9:
                TextView textView2 = (TextView) findCachedView(R.id.tv_web_title);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_web_title");
                CharSequence title2 = TabManager.INSTANCE.getTitle();
                if (title2.length() == 0) {
                    iconRes = 1;
                } else {
                    iconRes = 0;
                }
                if (iconRes != 0) {
                    title2 = TabManager.INSTANCE.getUrl();
                }
                textView2.setText(title2);
                if (getWebView().getPageError()) {
                    FrameLayout frameLayout3 = (FrameLayout) findCachedView(R.id.fl_empty_container);
                    Intrinsics.checkExpressionValueIsNotNull(frameLayout3, "fl_empty_container");
                    frameLayout3.setVisibility(View.VISIBLE);
                    FrameLayout frameLayout4 = (FrameLayout) findCachedView(R.id.fl_web_container);
                    Intrinsics.checkExpressionValueIsNotNull(frameLayout4, "fl_web_container");
                    frameLayout4.setVisibility(View.GONE);
                    break;
                } else {
                    FrameLayout frameLayout5 = (FrameLayout) findCachedView(R.id.fl_empty_container);
                    Intrinsics.checkExpressionValueIsNotNull(frameLayout5, "fl_empty_container");
                    frameLayout5.setVisibility(View.GONE);
                    FrameLayout frameLayout6 = (FrameLayout) findCachedView(R.id.fl_web_container);
                    Intrinsics.checkExpressionValueIsNotNull(frameLayout6, "fl_web_container");
                    frameLayout6.setVisibility(View.VISIBLE);
                    break;
                }
            case 10:
                TextView textView3 = (TextView) findCachedView(R.id.tv_web_title);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_web_title");
                textView3.setText(info.message);
                break;
            // Passes the event on to the web view group's ad block counter.
            case 11:
                getWebView().countAdBlock();
                break;
            default:
                break;
        }
    }

    @Override
    public void clearViewCache() {
        // Empties the id cache so later lookups search the current view hierarchy instead of
        // returning views from an old one.
        if (this.viewCache21 != null) {
            this.viewCache21.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the cache is cleared; with no activity attached the
        // removal is skipped.
        if (getActivity() != null) {
            KeyboardHelper.instance.removeHeightListener(getActivity(), this.tabCallback);
        }
        if (this.viewCache21 != null) {
            this.viewCache21.clear();
        }
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((KTViewEmpty) findCachedView(R.id.empty_view)).setOnClickListener(ToolbarClickListener.REFRESH_ACTION);
        // Mode 0 hides the header; any other mode shows the restore button when fullscreen is on.
        // For example, mode 2 with fullscreen shows the restore button and, through the next
        // check, hides the header.
        if (KTSettings.INSTANCE.getButtonBarMode() == 0) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "fl_web_header_bar");
            linearLayout.setVisibility(View.GONE);
        } else {
            if (KTSettings.INSTANCE.getFullscreenMode()) {
                ImageView imageView = (ImageView) findCachedView(R.id.iv_web_fullscreen_restore);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_web_fullscreen_restore");
                imageView.setVisibility(View.VISIBLE);
            }
        }
        // Fullscreen hides the header in every button bar mode, overriding the branch above.
        if (KTSettings.INSTANCE.getFullscreenMode()) {
            LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.fl_web_header_bar);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "fl_web_header_bar");
            linearLayout2.setVisibility(View.GONE);
        }
        ((ImageView) findCachedView(R.id.iv_web_fullscreen_restore)).setOnClickListener(ToolbarClickListener.FULLSCREEN_ACTION);
        ((ImageView) findCachedView(R.id.iv_web_reload)).setOnClickListener(new RefreshClickListener(this));
        ((TextView) findCachedView(R.id.tv_web_title)).setOnClickListener(ToolbarClickListener.HOME_INPUT_ACTION);
        // Attached last, after the header and listeners are set up, so an active tab's page shows
        // as soon as the views exist.
        attachWebView();
    }

    /**
     * Looks the id up in viewCache21 first and only searches the root view on a miss.
     */
    public View findCachedView(int i) {
        if (this.viewCache21 == null) {
            this.viewCache21 = new HashMap();
        }
        View view = (View) this.viewCache21.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // With no root view, null is returned and nothing is cached, so a later call after the
            // view exists searches again.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null search result is stored too, but get then returns null again, so an id
            // missing from the layout is searched on every call.
            this.viewCache21.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the overlay, restores the refresh icon and calls tabCallback with 0 before
        // removing it as a height listener.
        if (hidden) {
            ((KTViewWebLoading) findCachedView(R.id.web_loading)).hideWithAnimation();
            ((ImageView) findCachedView(R.id.iv_web_reload)).setImageDrawable(this.refreshIcon);
            this.tabCallback.invoke(Integer.valueOf(0));
            KeyboardHelper keyboardHelper = KeyboardHelper.instance;
            androidx.fragment.app.FragmentActivity activity = getActivity();
            // Unlike onDestroyView, a missing activity here throws a NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            keyboardHelper.removeHeightListener(activity, this.tabCallback);
        } else if (KTSettings.INSTANCE.getFullscreenMode()) {
            KeyboardHelper keyboardHelper2 = KeyboardHelper.instance;
            androidx.fragment.app.FragmentActivity activity2 = getActivity();
            if (activity2 == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
            keyboardHelper2.addHeightListener(activity2, this.tabCallback);
        }
    }
}

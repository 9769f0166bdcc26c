/*
 * Keeps a stack of TabWebView instances inside a WebViewGroup, one per navigation branch, shows
 * the one at currentIndex, and slides between them with a 300 ms horizontal animation. add drops
 * every view after the current one, appends the new view and slides it in. goBack prefers the
 * current WebView's own history before stepping down the stack, while goForward prefers the next
 * stacked view before the WebView's own history. currentIndex, previousView, currentView, forward
 * and animPercent are shared by the navigation methods, setAnimPercent and onAnimationEnd. Any
 * move to or from the bundled home page skips the animation, and saveState/restoreState persist
 * the stack as nested bundles.
 */
package com.quamevel.browser.global.view.webkit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.Logger;
import app.webview.TabWebView;
import app.webview.HistoryEntry;
import app.webview.WebViewConstants;
import app.webview.WebViewGroup;

import java.util.ArrayList;

/**
 * 历史列表
 */
public final class KTWebViewHistoryList implements Animator.AnimatorListener {

    /**
     * Hosts the stacked views and supplies internalMixedClient and createWebView.
     */
    public final WebViewGroup container;
    /**
     * View sliding out during a transition; onAnimationEnd hides it and clears it.
     */
    public TabWebView previousView;
    public TabWebView currentView;
    /**
     * Position of the shown view in historyList; -1 means no view yet, so getCurrentView returns
     * null.
     */
    public int currentIndex;
    public final ArrayList<TabWebView> historyList;
    /**
     * Last started animator, kept so the next navigation can end it before changing previousView.
     */
    public ObjectAnimator animator;
    /**
     * Chooses the slide direction used by setAnimPercent.
     */
    public boolean forward;

    public KTWebViewHistoryList(WebViewGroup parentView) {
        container = parentView;
        currentIndex = -1;
        historyList = new ArrayList<TabWebView>();
    }

    /**
     * Progress of the running transition from 0 to 100, driven by ObjectAnimator through the
     * "animPercent" property.
     */
    public int animPercent;

    @Keep
    public int getAnimPercent() {
        return animPercent;
    }

    /**
     * Kept by name because ObjectAnimator looks this setter up by the property name at run time.
     */
    @Keep
    public void setAnimPercent(int per) {
        animPercent = per;
        // Worked example with width 1000 and per 30: forward puts previous at x -300 and current
        // at 700; backward puts previous at 300 and current at -700.
        if (forward) {
            if (previousView != null) {
                previousView.setX(container.getWidth() * -animPercent / 100f);
            }
            if (currentView != null) {
                currentView.setX(container.getWidth() * (100 - animPercent) / 100f);
            }
        } else {
            if (previousView != null) {
                previousView.setX(container.getWidth() * animPercent / 100f);
            }
            if (currentView != null) {
                currentView.setX(container.getWidth() * -(100 - animPercent) / 100f);
            }
        }

    }

    public final void add(@NonNull TabWebView webView) {
        // Ending a running slide fires onAnimationEnd now, so the old previousView is hidden
        // before it is replaced below.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        if (currentIndex < 0) {
            historyList.add(webView);
        } else {
            //将列表中当前点之后的视图删除
            while (historyList.size() - 1 != currentIndex) {
                // With size 5 and currentIndex 1, this loop removes positions 4, 3 and 2, leaving
                // size 2 before the new view is appended.
                final TabWebView lastWeb = historyList.get(historyList.size() - 1);
                lastWeb.destroy();
                historyList.remove(lastWeb);
                container.removeView(lastWeb);
            }
            //将传进来的视图添加到列表中
            historyList.add(webView);
        }

        // When the stack was empty there is no view to pause, and previousView keeps whatever
        // value it had.
        if (currentIndex >= 0) {
            previousView = historyList.get(currentIndex);
            if (previousView != null) {
                previousView.onPause();
            }
            if (previousView != null) {
                previousView.mixedClient = null;
            }
        }
        // The new view always becomes the last entry and the current one.
        currentIndex = historyList.size() - 1;
        currentView = historyList.get(currentIndex);
        if (currentView != null) {
            currentView.mixedClient = container.internalMixedClient;
        }
        if (currentView != null) {
            currentView.onResume();
        }
        container.addView(currentView);

        String HOME = "file:///android_asset/home.html";

        // Any move involving the home page skips the slide; a new home view is attached but left
        // GONE.
        if (HOME.equals(currentView != null ? currentView.getOriginalUrl() : null) || HOME.equals(previousView != null ? previousView.getOriginalUrl() : null)) {
            //不使用动画
            if (HOME.equals(currentView != null ? currentView.getOriginalUrl() : null)) {
                if (currentView != null) {
                    currentView.setVisibility(View.GONE);
                }
            }
        } else {
            //使用动画
            setAnimPercent(0);
            // Forward motion: the old view leaves to the left while the new one enters from the
            // right edge.
            forward = true;
            animator = ObjectAnimator.ofInt(this, "animPercent", animPercent, 100);
            if (animator != null) {
                animator.setDuration(300);
            }
            if (animator != null) {
                animator.addListener(this);
            }
            if (animator != null) {
                animator.start();
            }
        }
    }

    /**
     * Removing a view before the current one shifts currentIndex down so it still points at the
     * same view. Removing the current view steps back one, or to the next view when it is first,
     * and shows that view fully at x 0.
     * Removing a later view leaves the index alone. An unknown view is ignored.
     */
    public final void remove(@NonNull TabWebView webView) {
        // Worked example of removing the current view at position 0 with three views: currentIndex
        // becomes -1, getCurrentView is null, so the view at position 1 is shown and becomes
        // position 0 once the removal below shifts the list.
        int index = historyList.indexOf(webView);
        if (index >= 0) {
            if (index < currentIndex) {
                currentIndex--;
                container.removeView(webView);
            } else if (currentIndex == index) {
                currentIndex--;
                container.removeAllViews();
                TabWebView view = getCurrentView();
                if (view == null && historyList.size() > 1) {
                    currentIndex = 0;
                    view = historyList.get(1);
                }
                if (view != null) {
                    view.onResume();
                    view.mixedClient = container.internalMixedClient;
                    view.setX(0f);
                    view.setVisibility(View.VISIBLE);
                    container.addView(view);
                }
            }
            // The view is destroyed and dropped only after the index has been adjusted against the
            // old list positions.
            webView.destroy();
            historyList.remove(webView);
        }
    }

    /**
     * Destroys every stacked view and empties the list; currentIndex is left as is, and
     * restoreState overwrites it after calling this.
     */
    public final void destroy() {
        for (TabWebView h : historyList) {
            h.destroy();
        }
        historyList.clear();
        if (animator != null) {
            // The listener is removed before cancel, so the cancel does not run onAnimationEnd
            // against views already destroyed.
            animator.removeListener(this);
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    @Nullable
    public final HistoryEntry goBack() {
        if (getCurrentView() == null) {
            return null;
        }
        if (getCurrentView() != null) {
            if ((getCurrentView()).canGoBack()) {
                (getCurrentView()).goBack();
                final TabWebView view = getCurrentView();
                WebHistoryItem item = null;
                if (view != null) {
                    WebBackForwardList list = view.copyBackForwardList();
                    if (list != null) {
                        item = list.getCurrentItem();
                    }
                }
                return new HistoryEntry(item);
            }
        }

        // From here the stack itself steps down one view, because the current WebView has no back
        // history.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        WebHistoryItem currentItem = null;
        // A view whose back-forward list is empty is dropped from the stack. Otherwise it is
        // paused and kept as previousView so it can slide out.
        if (null != getCurrentView() && null != getCurrentView().copyBackForwardList() && (getCurrentView().copyBackForwardList().getSize() == 0)) {
            if(null != getCurrentView()) getCurrentView().destroy();
            historyList.remove(currentIndex);
            container.removeAllViews();
            previousView = null;
        } else {
            if(null != getCurrentView()) getCurrentView().onPause();
            previousView = getCurrentView();
        }
        // Example: at index 0 this gives -1, so currentView becomes null and showCurrentView runs
        // instead of a slide.
        currentIndex--;
        currentView = getCurrentView();
        if (currentView != null) {
            currentView.onResume();
        }
        if (currentView != null) {
            currentView.mixedClient = container.internalMixedClient;
        }
        if (null != currentView && null != currentView.copyBackForwardList()) {
            currentItem = currentView.copyBackForwardList().getCurrentItem();
        }

        String HOME = "file:///android_asset/home.html";
        // The slide is skipped when nothing can slide out, nothing can come in, or either side is
        // the home page.
        if (previousView == null ||
                (currentView == null || HOME.equals(currentView.getOriginalUrl())) ||
                (HOME.equals(previousView.getOriginalUrl()))) {
            //不使用动画
            showCurrentView();
        } else {
            //使用动画
            setAnimPercent(0);
            if (previousView != null) {
                previousView.setVisibility(View.VISIBLE);
            }
            assert currentView != null;
            currentView.setVisibility(View.VISIBLE);
            if (currentView.getParent() == null) {
                container.addView(currentView);
            }
            // Backward motion: the old view leaves to the right while the earlier view enters from
            // the left edge.
            forward = false;
            animator = ObjectAnimator.ofInt(this, "animPercent", animPercent, 100);
            if (animator != null) {
                animator.setDuration(300);
            }
            if (animator != null) {
                animator.addListener(this);
            }
            if (animator != null) {
                animator.start();
            }
        }
        HistoryEntry history = new HistoryEntry(currentItem);
        // Entries produced by switching stacked views are marked inactive, unlike the in-page
        // branch above.
        history.active = false;
        return history;
    }

    @Nullable
    public final HistoryEntry goForward() {
        if (getCurrentView() == null) {
            return null;
        }
        // A later stacked view takes priority over the WebView's own forward history.
        if (currentIndex < historyList.size() - 1) {
            if (animator != null && animator.isRunning()) {
                animator.end();
            }
            previousView = getCurrentView();
            if (previousView != null) {
                previousView.onPause();
            }
            currentIndex++;
            currentView = getCurrentView();
            if (currentView != null) {
                currentView.onResume();
            }
            if (currentView != null) {
                currentView.mixedClient = container.internalMixedClient;
            }

            WebHistoryItem currentItem = null;
            if (null != currentView && null != currentView.copyBackForwardList()) {
                currentItem = currentView.copyBackForwardList().getCurrentItem();
            }

            String HOME = "file:///android_asset/home.html";
            if (previousView == null ||
                    (currentView == null || HOME.equals(currentView.getOriginalUrl())) ||
                    (HOME.equals(previousView.getOriginalUrl()))) {
                //不使用动画
                showCurrentView();
            } else {
                //使用动画
                setAnimPercent(0);
                if (previousView != null) {
                    previousView.setVisibility(View.VISIBLE);
                }
                assert currentView != null;
                currentView.setVisibility(View.VISIBLE);
                if (currentView.getParent() == null) {
                    container.addView(currentView);
                }
                forward = true;
                animator = ObjectAnimator.ofInt(this, "animPercent", animPercent, 100);
                if (animator != null) {
                    animator.setDuration(300);
                }
                if (animator != null) {
                    animator.addListener(this);
                }
                if (animator != null) {
                    animator.start();
                }
            }
            HistoryEntry history = new HistoryEntry(currentItem);
            history.active = false;
            return history;
        }

        // At the top of the stack, the step falls back to forward navigation inside the current
        // WebView.
        HistoryEntry r = null;
        if (getCurrentView() != null && (getCurrentView()).canGoForward()) {
            (getCurrentView()).goForward();
            final TabWebView view = getCurrentView();
            WebHistoryItem item = null;
            if (view != null) {
                WebBackForwardList list = view.copyBackForwardList();
                if (list != null) {
                    item = list.getCurrentItem();
                }
            }
            r = new HistoryEntry(item);
        }
        return r;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    @Nullable
    public final TabWebView getCurrentView() {
        // Gives null for -1 or any index past the end, so callers can test it instead of checking
        // bounds.
        return 0 <= currentIndex && currentIndex < historyList.size() ? historyList.get(currentIndex) : null;
    }

    @NonNull
    public final ArrayList<TabWebView> getHistoryList() {
        return historyList;
    }

    /**
     * Shows the current view at x 0 unless it is the home page. It hides the previous view unless
     * the current one is home, and always detaches mixedClient from the previous view.
     */
    public final void showCurrentView() {
        String HOME = "file:///android_asset/home.html";
        if (null != currentView && !HOME.equals(currentView.getOriginalUrl()) && null != currentView) {
            if (currentView.getParent() == null) {
                container.addView(currentView);
            }
            currentView.setVisibility(View.VISIBLE);
            currentView.setX(0f);
        }
        if (!HOME.equals(currentView != null ? currentView.getOriginalUrl() : null)) {
            if (previousView != null) {
                previousView.setVisibility(View.GONE);
            }
        }
        if (previousView != null) {
            previousView.mixedClient = null;
        }
    }

    /**
     * True for any stack position above 0, or when the current WebView has its own back history.
     */
    public final boolean canGoBack() {
        return currentIndex > 0 || getCurrentView() != null && (getCurrentView()).canGoBack();
    }

    public final boolean canGoForward() {
        // True when a later stacked view exists, or when the current WebView has its own forward
        // history.
        return 0 <= currentIndex && currentIndex < historyList.size() - 1 || getCurrentView() != null && (getCurrentView()).canGoForward();
    }

    public final void restoreState(@Nullable Bundle bundle) {
        // Both the index and size keys must exist; a bundle from saveState with an empty list has
        // neither, so nothing is changed.
        if (bundle != null && bundle.containsKey(WebViewConstants.getSaveStateIndexKey()) && bundle.containsKey(WebViewConstants.getSaveStateSizeKey())) {
            destroy();
            currentIndex = bundle.getInt(WebViewConstants.getSaveStateIndexKey());
            int size = bundle.getInt(WebViewConstants.getSaveStateSizeKey());
            // Sub-bundles are read by their position string, "0" to size-1, matching saveState.
            // Views other than the current one have mixedClient cleared.
            for (int i = 0; i < size; i++) {
                Bundle b = bundle.getBundle(String.valueOf(i));
                TabWebView wb = container.createWebView();
                if (i != currentIndex) {
                    wb.mixedClient = null;
                }
                wb.restoreState(b);
                historyList.add(wb);
                Logger.INSTANCE.info("restore history" + i + " count=" + wb.copyBackForwardList().getSize());
            }
            // Only the current view is attached after a restore; the others stay detached until
            // navigation adds them.
            container.removeAllViews();
            container.addView(getCurrentView());
        }
    }

    public final void saveState(@NonNull Bundle bundle) {
        // With an empty list nothing is written, so a later restoreState leaves its target
        // untouched.
        if (!historyList.isEmpty()) {
            int size = historyList.size();
            for (int i = 0; i < size; i++) {
                Bundle b = new Bundle();
                historyList.get(i).saveState(b);
                bundle.putBundle(String.valueOf(i), b);
                Logger.INSTANCE.info("save history" + i + " count=" + historyList.get(i).copyBackForwardList().getSize());
            }
            // Index and size are written after the per-view bundles, under the keys restoreState
            // checks for.
            bundle.putInt(WebViewConstants.getSaveStateIndexKey(), currentIndex);
            bundle.putInt(WebViewConstants.getSaveStateSizeKey(), historyList.size());
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (previousView != null) {
            previousView.setVisibility(View.GONE);
        }
        if (previousView != null) {
            previousView.mixedClient = null;
        }
        previousView = null;
        forward = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}

/*
 * Groups the parts of one tab: its WebViewGroup and HomeTabFragment, which are fixed, a screenshot
 * that can be replaced, and a privacy flag. Equality and hashing cover all four fields. Two items
 * match only when their web views, fragments and screenshots are equal by their own equals and
 * their flags agree.
 */
package app.model;

import android.graphics.Bitmap;

import app.webview.WebViewGroup;
import app.tab.animation.HomeTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabItem {
    /**
     * webView and fragment must be non-null. screenshot may be null and stays assignable later.
     */
    public TabItem(WebViewGroup webView, HomeTabFragment fragment, Bitmap screenshot, boolean privacyFlag) {
        if (webView == null) {
            Intrinsics.throwJavaNpe("webView");
            throw null;
        }
        if (fragment == null) {
            Intrinsics.throwJavaNpe("fragment");
            throw null;
        }
        this.webView = webView;
        this.fragment = fragment;
        this.screenshot = screenshot;
        this.privacyFlag = privacyFlag;
    }

    @Override
    public int hashCode() {
        WebViewGroup webView = this.webView;
        int webViewHash = webView != null ? webView.hashCode() : 0;

        HomeTabFragment fragment = this.fragment;
        int fragmentHash = fragment != null ? fragment.hashCode() : 0;

        Bitmap screenshot = this.screenshot;
        int screenshotHash = screenshot != null ? screenshot.hashCode() : 0;

        int privacyHash = this.privacyFlag ? 1 : 0;

        // screenshot is mutable and part of the hash, so reassigning it changes hashCode while the
        // item sits in a hash-based collection. For example, hashes 1, 2 and 0 with privacyFlag
        // true give ((1*31+2)*31+0)*31+1 = 31714.
        return ((webViewHash * 31 + fragmentHash) * 31 + screenshotHash) * 31 + privacyHash;
    }

    @Override
    public String toString() {
        return "KTTabItem(webView=" + this.webView + ", fragment=" + this.fragment + ", screenshot=" + this.screenshot + ", privacyFlag=" + this.privacyFlag + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TabItem) {
                TabItem other = (TabItem) o;
                // webView, fragment and screenshot are compared through areEqual, so equality rests on
                // each one's own equals.
                if (Intrinsics.areEqual(this.webView, other.webView) && Intrinsics.areEqual(this.fragment, other.fragment) && Intrinsics.areEqual(this.screenshot, other.screenshot) && this.privacyFlag == other.privacyFlag) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final WebViewGroup webView;
    public final HomeTabFragment fragment;
    /**
     * The only field that can be reassigned after construction.
     */
    public Bitmap screenshot;
    public final boolean privacyFlag;
}

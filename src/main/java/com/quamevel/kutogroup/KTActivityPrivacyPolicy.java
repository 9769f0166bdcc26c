/*
 * Shows a remote web page inside an activity. getLayoutId and getLogTag override base-class hooks,
 * and initView finds the WebView, turns on JavaScript and loads a fixed address. View lookups go
 * through findCachedView, which fills a map on first use so repeat lookups skip findViewById.
 */
package com.quamevel.kutogroup;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.BaseActivity;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class KTActivityPrivacyPolicy extends BaseActivity {
    static final String LOG_TAG = "KTActivityPrivacyPolicy";

    public HashMap views;


    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.b;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        // The cast assumes R.id.mb is a WebView in layout R.layout.b; if the id is missing, the
        // lookup returns null and the next line throws a NullPointerException.
        final WebView webView = (WebView) this.findCachedView(R.id.mb);
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://app.example/policy.html");
    }

    /**
     * Stores each id's result, null included. A stored null is looked up again on the next call,
     * because get returns null for both a missing key and a null value.
     */
    public View findCachedView(int viewId) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View cachedView = (View)this.views.get(viewId);
        if (cachedView == null) {
            View found = this.findViewById(viewId);
            this.views.put(viewId, found);
            return found;
        } else {
            return cachedView;
        }
    }
}

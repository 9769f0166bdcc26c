/*
 * Settings page that shows either a panel for making this app the default browser or one for
 * clearing that choice, depending on whether it is the default now. The choice is made once in
 * initView, so the panels do not switch while the page stays open, and refresh does nothing. Both
 * action labels share one listener class told apart by its first argument. Views are found through
 * the cached lookup.
 */
package com.quamevel.browser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.mapping.BaseActivity;
import app.browser.util.DefaultBrowserKt;
import app.util.ResourceHelper;

import java.util.HashMap;

import unnamed.DefaultSettingsClickListener;

public final class KTActivitySetOrClearDefault extends BaseActivity {
    
    @Override
    public void initView(View view) {
        TextView mTvDefaultWebBrowserView = (TextView) KTActivitySetOrClearDefault.this.findCachedView(R.id.k1);
        mTvDefaultWebBrowserView.setOnClickListener(new DefaultSettingsClickListener(0, this));
        TextView mTvDefaultWebBrowserReset = (TextView) KTActivitySetOrClearDefault.this.findCachedView(R.id.i_);
        mTvDefaultWebBrowserReset.setOnClickListener(new DefaultSettingsClickListener(1, this));
        // Exactly one panel is visible: when not default, set shows and clear hides; when default,
        // the reverse happens and the warning is filled in.
        if (!DefaultBrowserKt.isDefaultBrowser()) {
            LinearLayout mLySetDefault = (LinearLayout) KTActivitySetOrClearDefault.this.findCachedView(R.id.g5);//ly_set_default
            mLySetDefault.setVisibility(View.VISIBLE);
            LinearLayout mLyClearDefault = (LinearLayout) KTActivitySetOrClearDefault.this.findCachedView(R.id.fl);//ly_clear_default
            mLyClearDefault.setVisibility(View.GONE);
        } else {
            LinearLayout mLySetDefault2 = (LinearLayout) KTActivitySetOrClearDefault.this.findCachedView(R.id.g5);
            mLySetDefault2.setVisibility(View.GONE);
            LinearLayout mLyClearDefault2 = (LinearLayout) KTActivitySetOrClearDefault.this.findCachedView(R.id.fl);
            mLyClearDefault2.setVisibility(View.VISIBLE);
            TextView mTvClearDefaultWarning = (TextView) KTActivitySetOrClearDefault.this.findCachedView(R.id.ia);//tv_clear_default_warning
            // The warning text is a format string whose single argument is the label of the
            // current default browser.
            mTvClearDefaultWarning.setText(ResourceHelper.instance.getFormattedString(R.string.str_settings_clear_default_label, new Object[]{
                    DefaultBrowserKt.getDefaultBrowserLabel(this)
            }));
        }
    }
    
    @Override
    public void refresh() {
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.d;
    }
    
    @Override
    public String getPageTag() {
        return "KTActivitySetOrClearDefault";
    }
    public HashMap viewCache;
    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(id);
        // Missing ids cache null, which reads back as null, so they are searched again on each
        // call.
        if (v == null) {
            v = (View) this.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

}

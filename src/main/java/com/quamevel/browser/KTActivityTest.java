/*
 * Test page in which a selectable view hosts a sample bookmark row filled with a fixed title, URL
 * and icon. A button is wired to a click handler that is given this activity. Back finishes the
 * page directly, and refresh does nothing.
 */
package com.quamevel.browser;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.browser.handlers.SelectableClickListener;
import app.event.mapping.BaseActivity;

import com.quamevel.browser.global.view.KTViewShortcutIcon;
import com.quamevel.kutogroup.view.KTViewSelectable;

import java.util.HashMap;

public final class KTActivityTest extends BaseActivity {

    @Override
    public void initView(View view) {
        KTViewSelectable mViewSelectable = (KTViewSelectable) KTActivityTest.this.findCachedView(R.id.lp);
        mViewSelectable.setLayoutID(R.layout.as);
        // The layout is set before getLayoutView is read, and selection is turned off; the fill-in
        // below runs only when that view exists.
        mViewSelectable.setSelectable(false);
        if (mViewSelectable.getLayoutView() != null) {
            // These ids are looked up from the whole activity, so they are found only if the
            // hosted layout is attached under it.
            TextView mTvBookmarksTitle = (TextView) KTActivityTest.this.findCachedView(R.id.i5);
            mTvBookmarksTitle.setText("12312312312312312312lskdfjlsdkfjlskdjflksdjflksjflksdjflkajlsdkfjalskdfjlakgjalkfjlaksdfjlksdjf31231");
            TextView mTvBookmarksUrl = (TextView) KTActivityTest.this.findCachedView(R.id.i6);
            mTvBookmarksUrl.setText("http://testtesttesttsetstse.com");
            KTViewShortcutIcon mIvShortcutIcon = (KTViewShortcutIcon) KTActivityTest.this.findCachedView(R.id.gy);
            mIvShortcutIcon.setIconResource(R.drawable.ic_home_shortcut_add);
        }
        Button mBtnShowHide = (Button) KTActivityTest.this.findCachedView(R.id.an);
        mBtnShowHide.setOnClickListener(new SelectableClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Skips the inherited back handling and finishes at once.
        finish();
    }

    @Override
    public void refresh() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.e;
    }
    
    @Override
    public String getPageTag() {
        return "KTActivityTest";
    }
    public HashMap viewCache;
    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(id);
        if (v == null) {
            v = (View) this.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

}

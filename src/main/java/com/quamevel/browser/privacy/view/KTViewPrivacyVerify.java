/*
 * Hosts a pattern lock (gk) and a hint label (jv) inflated from a layout, and attaches a
 * PrivacyPatternHandler for a chosen mode to the lock. The constructor applies one styled color to
 * both views. configure picks the hint text and installs the handler. Modes 1 and 2 are refused
 * for one minute after the last wrong pattern time stored in KTSettings, while mode 0 has no such
 * check.
 */
package com.quamevel.browser.privacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.Api;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import app.ui.ViewUtils;
import unnamed.PrivacyPatternHandler;

public final class KTViewPrivacyVerify extends FrameLayout {
    public String pattern;
    public int mode;
    public HashMap viewCache;

    /**
     * These static accessors take the instance explicitly, so code outside the class can read and
     * set pattern and mode.
     */
    public static final String getPattern(KTViewPrivacyVerify verify) {
        return verify.pattern;
    }

    public static final int getMode(KTViewPrivacyVerify verify) {
        return verify.mode;
    }

    public static final void setPattern(KTViewPrivacyVerify verify, String pattern) {
        verify.pattern = pattern;
    }

    public static final void setMode(KTViewPrivacyVerify verify, int mode) {
        verify.mode = mode;
    }

    /**
     * Caches child lookups by id in a lazily created map; a missing id is stored as null, and
     * because get then returns null, it is searched again on every call.
     */
    public View findView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * During a lock-out it returns without installing a listener, so the lock keeps whatever
     * listener it had before. Modes other than 0, 1 and 2 change nothing.
     */
    public final void configure(int mode, Function0<Unit> listener) {
        switch(mode) {
            case 1: {
                // blocked for one minute after a wrong pattern
                if (System.currentTimeMillis() - KTSettings.INSTANCE.getPrivacyLastWrongTime() < 60000L) {
                    ViewUtils.showToast(Api.Companion, ResourceHelper.INSTANCE.getString(R.string.str_privacy_try_after_one_minute), Toast.LENGTH_SHORT);
                    return;
                }

                TextView tv_pattern_hints = (TextView)this.findView(R.id.jv);
                tv_pattern_hints.setText(ResourceHelper.INSTANCE.getString(R.string.str_privacy_set_pattern));
                ((KTViewPatternLock)this.findView(R.id.gk)).setListener(new PrivacyPatternHandler(1,
                        this, listener));
                break;
            }
            case 2: {
                // Same one-minute lock-out as mode 1; a wrong attempt 30000 ms ago gives 30000 <
                // 60000, so only the toast appears.
                if (System.currentTimeMillis() - KTSettings.INSTANCE.getPrivacyLastWrongTime() < 60000L) {
                    ViewUtils.showToast(Api.Companion, ResourceHelper.INSTANCE.getString(R.string.str_privacy_try_after_one_minute), Toast.LENGTH_SHORT);
                    return;
                }

                TextView tv_pattern_hints = (TextView)this.findView(R.id.jv);
                tv_pattern_hints.setText(ResourceHelper.INSTANCE.getString(R.string.str_privacy_set_pattern));
                ((KTViewPatternLock)this.findView(R.id.gk)).setListener(new PrivacyPatternHandler(2,
                        this, listener));
                break;
            }
            // Mode 0 skips the lock-out and shows the first-time hint; the fall-through into the
            // empty default has no effect.
            case 0: {
                TextView tv_pattern_hints = (TextView)this.findView(R.id.jv);
                tv_pattern_hints.setText(ResourceHelper.INSTANCE.getString(R.string.str_privacy_first_set_pattern));
                ((KTViewPatternLock)this.findView(R.id.gk)).setListener(new PrivacyPatternHandler(0,
                        this, listener));
            }
            default:
        }
    }

    public KTViewPrivacyVerify(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // attachToRoot true makes gk and jv children of this frame, which findView below relies
        // on.
        LayoutInflater.from(context).inflate(R.layout.bz, this, true);
        // Attribute 0 of the styleable sets the lock color and defaults to color_text_sub; the
        // hint text then copies that color back from the lock.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.KTViewPrivacyVerify);
        ((KTViewPatternLock)this.findView(R.id.gk)).setFloatColor(ta.getColor(0, ResourceHelper.INSTANCE.getColor(R.color.color_text_sub)));
        // The TypedArray is returned for reuse and must not be read after this.
        ta.recycle();
        ((TextView)this.findView(R.id.jv)).setTextColor(((KTViewPatternLock)this.findView(R.id.gk)).getFloatColor());
    }
}

/*
 * Single-line text field with a clear zone at its right edge. onTouchEvent records where a touch
 * went down and marks it as moving once it travels past the touch slop. On release, a touch that
 * did not move and began in the zone empties the text. The constructor sets colors, padding, the
 * close icon and a ClearButtonWatcher, and applies an allowed-characters filter from the filter
 * XML attribute. Callers can set onKeyboardHideListener to learn when back is released before the
 * IME handles it.
 */
package com.quamevel.kutogroup.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import app.core.Api;
import app.util.ResourceHelper;
import app.ui.widget.AllowedCharsFilter;
import app.ui.widget.ClearButtonWatcher;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 输入框
 */
public final class KTViewInput extends EditText {
    public Function0<Unit> onKeyboardHideListener;

    public Drawable closeDrawable;

    /**
     * X of the latest ACTION_DOWN in view pixels. It starts at -1, which can never fall inside the
     * zone.
     */
    public float lastX;
    /**
     * Width of the right-edge clear zone, taken from R.dimen.g_.
     */
    public final float clickDimension;

    public final int touchSlop;

    /**
     * Set once a gesture drifts horizontally past touchSlop, so a drag that ends in the zone does
     * not clear the text.
     */
    public boolean moving;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener runs on back key-up, before the IME consumes back. The
        // event is still passed on afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP && this.onKeyboardHideListener != null) {
            this.onKeyboardHideListener.invoke();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Throws NullPointerException for a null event.
        if (event == null) {
            throw null;
        } else {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    moving = false;

                    break;
                case MotionEvent.ACTION_UP:
                    // Example: width 600 and clickDimension 48 put the zone at x > 552. A still
                    // tap that went down at 580 clears the text; one at 500 does not.
                    if(!moving && this.lastX > (float)this.getWidth() - this.clickDimension) {
                        this.setText((CharSequence)"");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(Math.abs(event.getX() - this.lastX) > (float) this.touchSlop) {
                        this.moving = true;
                    }
                    break;
            }

            // Each event of a gesture whose down landed in the zone is consumed here, so
            // EditText's own touch handling is skipped for it.
            return this.lastX > (float)this.getWidth() - this.clickDimension?true:super.onTouchEvent(event);
        }
    }

    public KTViewInput(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        super.setFocusable(true);
        super.setFocusableInTouchMode(true);
        super.setCursorVisible(true);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.lastX = -1.0F;
        this.clickDimension = ResourceHelper.INSTANCE.getDimension(R.dimen.g_);

        ViewConfiguration configuration = ViewConfiguration.get(Api.Companion.getContext());
        Intrinsics.checkExpressionValueIsNotNull(configuration, "ViewConfiguration.get(KTApi.gContext)");
        this.touchSlop = configuration.getScaledTouchSlop();
        this.setInputType(524288);
        this.setMaxLines(1);
        this.setCompoundDrawablePadding((int)ResourceHelper.INSTANCE.getDimension(R.dimen.kk));
        this.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.color_text_default));
        this.setHintTextColor(ResourceHelper.INSTANCE.getColor(R.color.color_text_disable));
        Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.ic_input_close, R.color.color_text_default);
        if (drawable == null) {
            throw null;
        } else {
            // Gives the icon square bounds of R.dimen.a_. The icon is only stored in closeDrawable
            // here and is not shown by this constructor.
            drawable.setBounds(0, 0, (int)ResourceHelper.INSTANCE.getDimension(R.dimen.a_), (int)ResourceHelper.INSTANCE.getDimension(R.dimen.a_));
            this.closeDrawable = drawable;
            this.addTextChangedListener(new ClearButtonWatcher(this));
            TypedArray a;
            if (context == null) {
                throw null;
            } else {
                // The TypedArray is recycled once read. A missing or empty filter attribute leaves
                // input unfiltered.
                a = context.obtainStyledAttributes(attrs, R.styleable.KTViewInput);
                String filter = a.getString(R.styleable.KTViewInput_filter);
                if (filter != null && ((CharSequence)filter).length() > 0) {
                    this.setInputFilter(filter);
                }

                a.recycle();
            }
        }
    }

    public final Function0<Unit> getOnKeyboardHideListener() {
        return this.onKeyboardHideListener;
    }

    public final void setOnKeyboardHideListener(Function0<Unit> listener) {
        this.onKeyboardHideListener = listener;
    }

    public final Drawable getCloseDrawable() {
        return this.closeDrawable;
    }

    public final void setCloseDrawable(Drawable drawable) {
        this.closeDrawable = drawable;
    }

    public final float getLastX() {
        return this.lastX;
    }

    public final void setLastX(float x) {
        this.lastX = x;
    }

    public final float getClickDimension() {
        return clickDimension;
    }

    public final int getTouchSlop() {
        return touchSlop;
    }

    public final void setMoving(boolean moving) {
        this.moving = moving;
    }

    /**
     * Replaces every existing input filter with a single AllowedCharsFilter built from the given
     * string.
     */
    public final void setInputFilter(String filter) {
        if (filter == null) {
            throw null;
        } else {
            AllowedCharsFilter[] filters = new AllowedCharsFilter[]{new AllowedCharsFilter(filter)};
            this.setFilters((InputFilter[])filters);
        }
    }
}

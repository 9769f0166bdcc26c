/*
 * Provides a single-line text input with a clear area at its trailing edge. A touch down records
 * x, drift beyond the touch slop marks a drag, and a release with no drag inside that area empties
 * the text. initStyle sizes and tints the close drawable, and ClearIconWatcher is attached with
 * this view to react to text changes. Releasing the back key before the IME handles it invokes
 * keyboardHideListener.
 */
package com.quamevel.browser.global.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.util.ResourceHelper;
import app.ui.anim2.ClearIconWatcher;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.settings.AppConfig;

public final class KTViewInput extends EditText {

    /**
     * The width, in pixels, of the clear area measured in from the trailing edge.
     */
    public final float clickDimension = ResourceHelper.instance.getDimension(R.dimen.g_);
    /**
     * Reset on each down event, then set once horizontal drift exceeds the touch slop.
     */
    public boolean moving;
    public Drawable closeDrawable;
    /**
     * Starts at -1 until the first down event records a real x.
     */
    public float lastX = -1f;

    public float getClickDimension() {
        return clickDimension;
    }

    public Drawable getCloseDrawable() {
        return closeDrawable;
    }

    public float getLastX() {
        return lastX;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void setCloseDrawable(Drawable drawable) {
        closeDrawable = drawable;
    }

    public void setLastX(float x) {
        lastX = x;
    }

    public Function0<Unit> keyboardHideListener;

    public void setOnKeyboardHideListener(Function0<Unit> keyboardHideListener) {
        this.keyboardHideListener = keyboardHideListener;
    }

    public Function0<Unit> getOnKeyboardHideListener() {
        return keyboardHideListener;
    }

    @Override
    public boolean onKeyPreIme(int i,  KeyEvent keyEvent) {
        // Fires only on key release, and only when a listener is set. The event still goes to
        // super, so default IME handling continues.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP && keyboardHideListener != null) {
            keyboardHideListener.invoke();
        }
        return super.onKeyPreIme(i, keyEvent);
    }

    public void initStyle() {
        setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        setHintTextColor(ResourceHelper.instance.getColor(R.color.color_input_hint));
        Drawable drawable = ResourceHelper.instance.getDrawable(R.drawable.ic_input_close, R.color.color_text_default);
        // Gives the drawable explicit bounds, a square whose side is dimension a_, so it has a
        // drawing size.
        drawable.setBounds(0, 0, (int)ResourceHelper.instance.getDimension(R.dimen.a_), (int)ResourceHelper.instance.getDimension(R.dimen.a_));
        setCloseDrawable(drawable);
    }

    public KTViewInput(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setCursorVisible(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setMaxLines(1);
        setCompoundDrawablePadding((int)ResourceHelper.instance.getDimension(R.dimen.kk));
        setTextDirection(View.TEXT_DIRECTION_LOCALE);
        initStyle();
        // The watcher receives this view and is added after initStyle, so closeDrawable is already
        // set by the time text changes.
        addTextChangedListener(new ClearIconWatcher(this));
    }

    @Override
    public boolean  onTouchEvent(MotionEvent motionEvent) {
        int actionCode = motionEvent.getAction();
        switch (actionCode) {
            // The values 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0:
                lastX = motionEvent.getX();
                moving = false;
                break;
            case 1:
                // A tap without moving on the close area at the end of the field clears the text.
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    // For example, with width 600 and clickDimension 48, a down-then-up at x 560
                    // clears the text, while x 500 does not.
                    if (!moving && lastX > getWidth() - clickDimension) {
                        setText("");
                    }
                } else if (!moving && lastX < clickDimension) {
                    setText("");
                }
                break;
            case 2:
                // Compares against the down position rather than the previous move, so small steps
                // that add up past the slop still count as a drag.
                if (Math.abs(motionEvent.getX() - lastX) > AppConfig.getTouchSlop()) {
                    moving = true;
                }
                break;
            default:
                break;
        }
        // While the last down position lies within clickDimension of the trailing edge, the event
        // is consumed and never reaches EditText handling.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? lastX > getWidth() - clickDimension : lastX < clickDimension) {
            return true;
        }
        // Touches outside the clear area get normal EditText handling, such as cursor placement.
        return super.onTouchEvent(motionEvent);
        
    }
}

/*
 * Custom-drawn toggle that renders a rounded track and a round knob whose position and colours
 * depend on `offset`, a fraction from 0 to 1. `setChecked` starts a 300 ms `ValueAnimator` from
 * the current offset to the target that `getTargetOffset` computes from the checked state and the
 * layout direction. `setCheckedWithOffset` can set the offset first so no animation runs. `onDraw`
 * reads the knob and track colours through `getCirclePaint` and `getBgPaint`, which blend off and
 * on colours by `offset`, mirrored for RTL.
 */
package com.quamevel.kutogroup.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.ui.widget.SwitchAnimationListener;
import app.ui.widget.SwitchClickListener;
import app.ui.widget.SwitchOffsetListener;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Locale;

public final class KTViewSwitch extends View {
    /**
     * Both paints are reused across draws and recoloured each time their getter is called.
     */
    public final Paint circlePaint = new Paint();
    public final Paint bgPaint = new Paint();

    /**
     * Colours are read once per instance and only blended afterwards.
     */
    public final int circleOffColor = ResourceHelper.instance.getColor(R.color.color_switch_circle_off);
    public final int circleOnColor = ResourceHelper.instance.getColor(R.color.color_switch_circle_on);
    public final int bgOffColor = ResourceHelper.instance.getColor(R.color.color_switch_bg_off);
    public final int bgOnColor = ResourceHelper.instance.getColor(R.color.color_switch_bg_on);



    public final ValueAnimator getAnim() {
        return anim;
    }

    public final void setAnim(ValueAnimator anim) {
        this.anim = anim;
    }

    /**
     * With `immediately`, the offset is set to the target first, so `setChecked` finds it already
     * there and skips the animation. The offset is set even when `checked` does not change.
     */
    public final void setCheckedWithOffset(boolean checked, boolean immediately){
        if(immediately){
            setOffset(getTargetOffset(checked));
        }
        setChecked(checked);
    }

    /**
     * In LTR, checked gives 1 (knob on the right) and unchecked gives 0. In RTL (direction 1) this
     * is mirrored: checked gives 0 and unchecked gives 1.
     */
    public final float getTargetOffset(boolean checked){
        float offset = 1f;

        if(checked){
            if(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1){
                offset = 0f;
            }
        } else {
            if(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != 1){
                offset = 0f;
            }
        }
        return offset;
    }


    public KTViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        circlePaint.setAntiAlias(true);
        bgPaint.setAntiAlias(true);

        // A click listener on the view itself, so the whole switch area is tappable.
        this.setOnClickListener(new SwitchClickListener(this));
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(canvas != null){
            // These halves use integer division. Example: a height of 41 gives 20, not 20.5.
            float startX1 = getHeight() / 2;
            float startY = getHeight() / 2;
            float stopX = getWidth() - (getHeight() / 2);
            float stopY = getHeight() / 2;
            // The track is a line as thick as the view (see the stroke width in `getBgPaint`)
            // running between the centres of the two end circles.
            canvas.drawLine(startX1, startY, stopX, stopY, getBgPaint());
        }

        if(canvas != null){
            float cx1 = getHeight() / 2;
            float cy1 = getHeight() / 2;
            float radius = getHeight() / 2;
            // The circles at both ends round off the track's square line ends.
            canvas.drawCircle(cx1, cy1, radius, getBgPaint());
        }

        if(canvas != null){
            float cX2 = getWidth() - (getHeight() / 2);
            float cY2 = getHeight() / 2;
            float radius2 = getHeight() / 2;
            canvas.drawCircle(cX2, cY2, radius2, getBgPaint());
        }

        if(canvas != null){
            // Example: width 100, height 40 and offset 0.5 put the knob centre at 20 + 60 * 0.5 =
            // 50, the middle of its travel.
            float cX3 = (getHeight() / 2) + ((getWidth() - getHeight()) * offset);
            float cY3 = getHeight() / 2;
            float radius3 = getHeight() / 2;
            canvas.drawCircle(cX3, cY3, radius3, getCirclePaint());
        }
    }

    /**
     * Blends each RGB channel linearly from the off colour to the on colour by how far the knob is
     * toward the checked side.
     */
    public final Paint getCirclePaint(){
        Paint cPaint = circlePaint;
        int offInt = this.circleOffColor;
        int r_off = Color.red(offInt);
        int g_off = Color.green(offInt);
        int b_off = Color.blue(offInt);
        int onInt = circleOnColor;
        int r_on = Color.red(onInt);
        int g_on = Color.green(onInt);
        int b_on = Color.blue(onInt);


        float percent = this.offset;

        Locale ld_1 = Locale.getDefault();
        if(TextUtils.getLayoutDirectionFromLocale(ld_1) == 1){
            // In RTL the checked side is at offset 0, so inverting keeps `percent` meaning "how
            // much on".
            percent = 1 - this.offset;
        }

        // shifted into the alpha byte, -1 gives full opacity
        int result = -1;
        int a = result;
        // Example: off red 0, on red 200 and percent 0.25 give (int)(50 + 0) = 50.
        int r = (int) (percent * r_on + (1 - percent) * r_off);
        int g = (int) (percent * g_on + (1 - percent) * g_off);
        int b = (int) (percent * b_on + (1 - percent) * b_off);

        cPaint.setColor(Color.argb(a, r, g, b));

        return cPaint;
    }

    public final Paint getBgPaint(){
        Paint bPaint = bgPaint;
        // The stroke width equals the view height so the track line fills the full height.
        bPaint.setStrokeWidth(getHeight());
        int offInt = bgOffColor;
        int r_off = Color.red(offInt);
        int g_off = Color.green(offInt);
        int b_off = Color.blue(offInt);
        int onInt = bgOnColor;
        int r_on = Color.red(onInt);
        int g_on = Color.green(onInt);
        int b_on = Color.blue(onInt);


        float percent = offset;

        Locale ld_2 = Locale.getDefault();
        if(TextUtils.getLayoutDirectionFromLocale(ld_2) == 1){
            percent = 1 - offset;
        }
        // shifted into the alpha byte, -1 gives full opacity
        int a = -1;
        int r = (int) (percent * r_on + (1 - percent) * r_off);
        int g = (int) (percent * g_on + (1 - percent) * g_off);
        int b = (int) (percent * b_on + (1 - percent) * b_off);

        bPaint.setColor(Color.argb(a, r, g, b));

        return bPaint;
    }

    /**
     * Optional callback stored for outside callers. It stays null until set.
     */
    public Function2<? super KTViewSwitch, ? super Boolean, Unit> checkStateListener;

    public final Function2<KTViewSwitch, Boolean, Unit> getCheckStateListener() {
        return (Function2<KTViewSwitch, Boolean, Unit>) checkStateListener;
    }
    public final void setCheckStateListener(Function2<? super KTViewSwitch, ? super Boolean, Unit> listener) {
        checkStateListener = listener;
    }

    public boolean checked;

    public final boolean getChecked() {
        return this.checked;
    }
    /**
     * Acts only on a real change. The early return below skips animating when the knob already
     * sits at the new target.
     */
    public final void setChecked(boolean value) {
        if (checked != value) {
            checked = value;
            if (offset == getTargetOffset(checked)) {
                return;
            }
            ValueAnimator anim = this.anim;
            // A running animation is cancelled so that only one animator changes the offset at a
            // time.
            if (anim != null && anim.isRunning()) {
                anim = this.anim;
                anim.cancel();
            }

            // Starts from the current offset rather than an end point, so reversing mid-animation
            // continues from where the knob is.
            this.anim = ValueAnimator.ofFloat(this.offset, getTargetOffset(checked));
            anim = this.anim;
            anim.setDuration(300L);
            SwitchOffsetListener updateListener = new SwitchOffsetListener(this);
            anim.addUpdateListener(updateListener);
            SwitchAnimationListener listener = new SwitchAnimationListener(this);
            anim.addListener(listener);
            anim.start();
        }

    }

    public ValueAnimator anim;

    /**
     * Knob position as a fraction of its travel, from 0 at the left end to 1 at the right end.
     */
    public float offset;

    public final float getOffset() {
        return offset;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
        // Invalidating redraws the view, so every offset change shows on screen.
        this.invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        ResourceHelper instance = ResourceHelper.instance;
        float width = instance.getDimension(R.dimen.switch_width);
        ResourceHelper instance2 = ResourceHelper.instance;
        float height = instance2.getDimension(R.dimen.switch_height);
        this.setMeasuredDimension((int) width, (int) height);
    }

}

/*
 * Draws a 3-by-3 dot grid and records the dots a finger passes over as a pattern. onTouchEvent
 * stores the finger position in touchX/touchY and calls invalidate. onDraw then hit-tests every
 * dot against that position, appends newly touched dot numbers (row*3+col) to patterns, and draws
 * the dots, the connecting lines and a trailing line to the finger. On finger up or cancel, a
 * pattern of at least four dots is joined into a string and posted through Api's handler in a
 * PatternCompleteRunnable, and the shared pattern and touch state is reset.
 */
package com.quamevel.browser.privacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.ui.patternlock.IntToStringFunction;
import app.ui.patternlock.PatternCompleteRunnable;
import app.core.Api;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

import app.ui.ViewUtils;

public final class KTViewPatternLock extends View {
    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    public Function1<? super String, Unit> listener;
    public final int maxPatternLength = 9;
    /**
     * Dot numbers in touch order, with null in every slot past patternIndex; since each of the
     * nine dots is added at most once, nine slots suffice.
     */
    public final Integer[] patterns = new Integer[maxPatternLength];
    public int floatColor = ResourceHelper.INSTANCE.getColor(R.color.color_float_bg);
    public final float radius = ResourceHelper.INSTANCE.getDimension(R.dimen.o);
    public final float hiRadius = ResourceHelper.INSTANCE.getDimension(R.dimen.co);
    /**
     * -1 marks that no finger is down; onTouchEvent resets both coordinates to -1 on release.
     */
    public float touchX = -1;
    public float touchY = -1;
    public Rect rect = new Rect();
    public Paint paint;
    /**
     * Index of the last filled slot in patterns, so the dot count is patternIndex + 1; -1, set in
     * the initializer block, means empty.
     */
    public int patternIndex;

    public KTViewPatternLock(Context context, AttributeSet set) {
        super(context, set, 0);
    }

    /**
     * Column 0 sits hiRadius inside the start padding, column 1 at the middle, and any other index
     * hiRadius inside the end padding; width 300, no padding and hiRadius 30 give 30, 150 and 270.
     */
    public final int columnX(int index) {
        switch(index) {
            case 1:
                return getWidth() / 2;
            case 0:
                return getPaddingStart() + (int) hiRadius;
            default:
                return (int) ((float) getWidth() - hiRadius - (float) getPaddingEnd());
        }
    }

    /**
     * Same placement along y, using top and bottom padding.
     */
    public final int rowY(int index) {
        switch(index) {
            case 1:
                return getHeight() / 2;
            case 0:
                return getPaddingTop() + (int) hiRadius;
            default:
                return (int) ((float) getHeight() - hiRadius - (float) getPaddingBottom());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(int row = 0; row < 3; row++) {
            int posY = rowY(row);

            for(int col = 0; col < 3; col++) {
                int posX = columnX(col);
                // Each dot's hit box is the square of side 2*hiRadius around its centre, with one
                // Rect reused for every cell.
                rect.left = (int) ((float) posX - hiRadius);
                rect.right = (int) ((float) posX + hiRadius);
                rect.top = (int) ((float) posY - hiRadius);
                rect.bottom = (int) ((float) posY + hiRadius);
                // Hit-testing runs in onDraw, driven by the invalidate in onTouchEvent, so a dot
                // joins the pattern only on a frame drawn while the finger is over it.
                if (rect.contains((int) touchX, (int) touchY)) {
                    // Keeps patternIndex at most 8 after the increment, so the write below stays
                    // inside the nine slots.
                    if (patternIndex < maxPatternLength - 1) {
                        // Row 1, column 2 gives dot 5, which is decoded later as 5 % 3 = column 2
                        // and 5 / 3 = row 1.
                        int pattern = row * 3 + col;
                        // Holding a finger over one dot across many frames adds it only once.
                        if(!ArraysKt.contains(patterns, pattern)) {
                            // add pattern point
                            patternIndex++;
                            patterns[patternIndex] = pattern;
                        }
                    }
                    if(canvas != null) {
                        canvas.drawCircle((float) posX, (float) posY, hiRadius, paint);
                    }
                } else {
                    if(canvas != null) {
                        canvas.drawCircle((float) posX, (float) posY, radius, paint);
                    }
                }
            }
        }

        if (patternIndex >= 0) {
            // Connects consecutive dots; with patternIndex 2 it draws slot 0 to 1 and slot 1 to 2.
            for(int index = 0; index < patternIndex; index++) {
                Integer startPattern = patterns[index];
                Integer endPattern = patterns[index + 1];
                if (canvas != null) {
                    int startPosX = columnX(startPattern.intValue() % 3);
                    int startPosY = rowY(startPattern.intValue() / 3);
                    int endPosX = columnX(endPattern.intValue() % 3);
                    int endPosY = rowY(endPattern.intValue() / 3);
                    canvas.drawLine((float) startPosX, (float) startPosY, (float) endPosX, (float) endPosY, paint);
                }
            }

            // line from the last point to the current touch position
            if(canvas != null) {
                Integer pattern = patterns[patternIndex];
                int posX = columnX(pattern.intValue() % 3);

                pattern = patterns[patternIndex];
                int posY = rowY(pattern.intValue() / 3);
                // After release patternIndex is -1, so this trailing segment is not drawn on the
                // next frame.
                canvas.drawLine((float) posX, (float) posY, touchX, touchY, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square, using the measured width, or the height when the width came out as
        // zero.
        if (getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else if (getMeasuredHeight() > 0) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Keeps parents from taking over the drag, for example as a scroll.
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        // 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL.
        if (action == 1 || action == 3) {
            // patternIndex 3 means four dots; anything shorter shows a warning toast instead.
            if (patternIndex >= 3) {
                // Joins all nine slots, null ones included, with no separator, prefix or postfix;
                // limit -1 turns off truncation.
                String pattern = ArraysKt.joinToString(patterns, "", "", "", -1, "...", IntToStringFunction.INSTANCE);

                Api.Companion.getHandler().post(new PatternCompleteRunnable(this, pattern));
            } else {
                ViewUtils.showToast(Api.Companion, ResourceHelper.INSTANCE.getString(R.string.str_privacy_point_count_warning), Toast.LENGTH_SHORT);
            }

            // The pattern is cleared whether or not it was reported.
            for(int i = 0; i < maxPatternLength; i++) {
                patterns[i] = null;
            }

            touchX = -1;
            touchY = -1;
            patternIndex = -1;
        }

        invalidate();
        // Consuming every event keeps the move stream coming after ACTION_DOWN.
        return true;
    }

    public final int getFloatColor() {
        return floatColor;
    }

    public final float getHiRadius() {
        return hiRadius;
    }

    @SuppressWarnings("unchecked")
    public final Function1<String, Unit> getListener() {
        return (Function1<String, Unit>) listener;
    }

    public final int getMaxPatternLength() {
        return maxPatternLength;
    }

    public final Paint getPaint() {
        return paint;
    }

    public final int getPatternIndex() {
        return patternIndex;
    }

    public final Integer[] getPatterns() {
        return patterns;
    }

    public final float getRadius() {
        return radius;
    }

    public final Rect getRect() {
        return rect;
    }

    public final float getTouchX() {
        return touchX;
    }

    public final float getTouchY() {
        return touchY;
    }

    public final void setFloatColor(int color) {
        floatColor = color;
        // paint is created in the instance initializer, which runs before any constructor body, so
        // this can be called from the enclosing view's constructor.
        paint.setColor(floatColor);
    }

    public final void setListener(Function1<? super String, Unit> listener) {
        this.listener = listener;
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final void setPatternIndex(int patternIndex) {
        this.patternIndex = patternIndex;
    }

    public final void setRect(Rect rect) {
        this.rect = rect;
    }

    public final void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public final void setTouchY(float touchY) {
        this.touchY = touchY;
    }

    {
        // Runs after the field initializers above it, so floatColor and radius are already set; a
        // stroke width of radius makes the lines as thick as a small dot's radius.
        paint = new Paint();
        paint.setColor(floatColor);
        paint.setStrokeWidth(radius);
        patternIndex = -1;
    }
}

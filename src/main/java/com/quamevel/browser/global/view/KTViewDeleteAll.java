/*
 * Shows a horizontal delete-all row whose width is animated toward targetWidth. Clicks and each
 * animation frame are handled by DeleteAllClickListener and DeleteAllWidthListener, which both
 * receive this view. Those helpers can reach animator, contentWidth and targetWidth through the
 * static accessors. Child views are looked up once and then served from viewCache.
 */
package com.quamevel.browser.global.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ResourceHelper;

import app.ui.anim2.DeleteAllClickListener;
import app.ui.anim2.DeleteAllWidthListener;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class KTViewDeleteAll extends LinearLayout {

    /**
     * Holds the most recent width animation so that a later animateWidth call can cancel it.
     */
    public ValueAnimator animator;
    public Function0<Unit> deleteListener;
    public Function0<Unit> unFoldListener;
    public int contentWidth;
    public int targetWidth;

    /**
     * Maps a view id, boxed as Integer, to the child found for it; it is created on the first
     * lookup.
     */
    public HashMap viewCache;

    // Static accessors for the view's state.
    public static ValueAnimator getAnimator(KTViewDeleteAll view) {
        return view.animator;
    }

    public static int getTargetWidth(KTViewDeleteAll view) {
        return view.targetWidth;
    }

    public static int getContentWidth(KTViewDeleteAll view) {
        return view.contentWidth;
    }

    public static void setAnimator(KTViewDeleteAll view, ValueAnimator animator) {
        view.animator = animator;
    }

    public static void setContentWidth(KTViewDeleteAll view, int width) {
        view.contentWidth = width;
    }

    public static void setTargetWidth(KTViewDeleteAll view, int width) {
        view.targetWidth = width;
    }

    public Function0<Unit> getOnDeleteListener() {
        return deleteListener;
    }

    public Function0<Unit> getOnUnFoldListener() {
        return unFoldListener;
    }

    public void setOnDeleteListener(Function0<Unit> deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnUnFoldListener(Function0<Unit> unFoldListener) {
        this.unFoldListener = unFoldListener;
    }

    public KTViewDeleteAll(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.bq, this, true);
        // The click listener is given this view, so it can read the state and listeners stored
        // here.
        setOnClickListener(new DeleteAllClickListener(this));
    }

    public void refreshColors() {
        ImageView iv_global_delete = (ImageView) findCachedView(R.id.du);
        iv_global_delete.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_global_delete, R.color.color_text_default));
        TextView tv_global_delete = (TextView) findCachedView(R.id.ic);
        tv_global_delete.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
    }

    /**
     * Needs both conditions: contentWidth must already be positive, and the current width must
     * exceed targetWidth. For example, width 200 with target 80 is expanded, but with contentWidth
     * 0 the view never counts as expanded.
     */
    public boolean isExpanded() {
        return (contentWidth > 0) && (getWidth() > targetWidth);
    }

    public void animateWidth() {
        // Cancels a running animation first, so only one animator drives the width at a time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }

        // Animates from the current width to targetWidth over 300 ms; for example, 200 to 80
        // yields falling int values, each passed to DeleteAllWidthListener.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(getWidth(), targetWidth);
        widthAnimator.setDuration(300);
        widthAnimator.addUpdateListener(new DeleteAllWidthListener(this));
        widthAnimator.start();

        animator = widthAnimator;
    }

    /**
     * Looks up a child view, caching the result by id. A missing id caches null, which the next
     * get also returns, so findViewById is retried on every call for that id.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        Object obj = this.viewCache.get(Integer.valueOf(i));
        if (obj == null) {
            obj = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), obj);
        }
        return (View) obj;
    }
}

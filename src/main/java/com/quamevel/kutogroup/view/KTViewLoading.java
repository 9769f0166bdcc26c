/*
 * Spinner view that inflates its layout and spins the child R.id.l2 while the view is attached.
 * onAttachedToWindow starts an endless full turn that takes one second at constant speed, and
 * onDetachedFromWindow clears it, so each attach starts a fresh animation.
 */
package com.quamevel.kutogroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.quamevel.browser.R;

import java.util.HashMap;

public final class KTViewLoading extends FrameLayout {
    public HashMap views;


@Override
public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A pivot of 0.5 relative to self puts the center of rotation at the child's middle, so it
    // turns in place.
    RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(1000);
    anim.setInterpolator(new LinearInterpolator());
    anim.setRepeatCount(Animation.INFINITE);
    this.findCachedView(R.id.l2).startAnimation(anim);
}

    @Override
public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Without this, the endlessly repeating animation would stay on the child after the view
    // leaves the window.
    this.findCachedView(R.id.l2).clearAnimation();
}

public KTViewLoading(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    LayoutInflater.from(context).inflate(R.layout.bv, this, true);
}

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

/*
 * Shows a loading indicator that pulses while visible and plays a brief expanding fade when
 * dismissed, built on the shortcut icon view. Show and hide are gated on the current visibility,
 * so only a hidden view can start the pulse and only a visible one can start the dismiss. Both
 * first clear any running animation so the two never overlap. Child lookups are memoised in a
 * lazily created map.
 */
package com.quamevel.browser.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.quamevel.browser.global.view.KTViewShortcutIcon;

import java.util.HashMap;

public final class KTViewWebLoading extends KTViewShortcutIcon {
    // Looks up a child view by id, caching the result.
    @Override
    public View findCachedView(int i) {
        if (viewCache22 == null) {
            viewCache22 = new HashMap<>();
        }
        View view = (View) viewCache22.get(i);
        // A null lookup is stored too, but reading it back gives null again, so an id with no
        // matching view is searched on every call.
        if (view == null) {
            view = findViewById(i);
            viewCache22.put(i, view);
        }
        return view;
    }

    public final long ANIM_DURATION = 800;
    public final long ANIM_DURATION_FINISH = 600;
    public HashMap viewCache22;

    public KTViewWebLoading(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void showWithAnimation() {
        // Calling this while the view is already visible does nothing, so the running pulse is not
        // restarted.
        if (getVisibility() != GONE) return;
        setVisibility(VISIBLE);
        // Clearing first stops a dismiss animation that may still be playing from a prior hide.
        clearAnimation();
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setRepeatMode(Animation.REVERSE);

        // Repeating forever, each 800 ms cycle fades from full opacity down to 0.2.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(ANIM_DURATION);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(alphaAnimation);

        // Shrinks to 80% on both axes around the view's centre (pivot 0.5 of its own size), in
        // step with the fade.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(ANIM_DURATION);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        startAnimation(animationSet);
    }

    public final void hideWithAnimation() {
        if (getVisibility() != VISIBLE) return;
        setVisibility(GONE);
        clearAnimation();
        AnimationSet animationSet = new AnimationSet(true);
        // The duration set on the group applies to both child animations, so they run together for
        // 600 ms.
        animationSet.setDuration(ANIM_DURATION_FINISH);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f,0f);
        animationSet.addAnimation(alphaAnimation);
        // Grows to three times the size around the centre while the alpha goes from 0.3 to 0,
        // giving a burst-and-vanish effect.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 3.0f, 1, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        startAnimation(animationSet);
    }

    public final boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public final long getANIM_DURATION() {
        return ANIM_DURATION;
    }

    public final long getANIM_DURATION_FINISH() {
        return ANIM_DURATION_FINISH;
    }
}

/*
 * Runnable that shows the tutorial popup over the given anchor and starts its animations. It opens
 * the window and plays an entrance animation, chosen by whether a button bar mode is already
 * saved. It then loops a value animator that feeds FingerAnimationListener and stores that
 * animator on the popup. It wires the slide, classic and button text views to
 * ButtonBarModeListener with indices 0, 1 and 2. It takes the current slide from saved settings or
 * from the popup's default, and finally asks TutorialPopup to redraw the slide state.
 */
package app.guide;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ButtonBarModeListener;

/**
 * An action that shows a popup window.
 */
public final class PopupShowTask implements Runnable {

    public final ViewGroup anchor;

    public final TutorialPopup popup;

    public PopupShowTask(ViewGroup anchor, TutorialPopup popup) {
        this.anchor = anchor;
        this.popup = popup;
    }

    @Override
    public final void run() {
        int id;
        float offset;
        float amplitude;
        ValueAnimator valueAnimator;
        // Gravity 0 with zero x and y offsets places the window at the origin, with the anchor
        // supplying the window token.
        popup.showAtLocation(anchor, 0, 0, 0);
        /*
         *  Start the animation.
         */
        id = KTSettings.INSTANCE.getButtonBarMode() < 0 ? android.R.anim.fade_in : R.anim.e;
        popup.rootLayout.startAnimation(AnimationUtils.loadAnimation(popup.activity, id));
        offset = ResourceHelper.INSTANCE.getDimension(R.dimen.kj);
        // The animator runs from zero to half the second dimension plus the offset. For example,
        // an offset of 10 and a dimension of 40 give a range of 0 to 30.
        amplitude = ResourceHelper.INSTANCE.getDimension(R.dimen.lz) / 2 + offset;
        /*
         *  Assign the slide animator for the finger.
         */
        valueAnimator = ValueAnimator.ofFloat(0f, amplitude);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new FingerAnimationListener(this, offset));
        // The animator repeats without end and is kept on the popup as slideAnimator, so other
        // code can reach the running instance.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000L);
        valueAnimator.start();
        popup.slideAnimator = valueAnimator;
        /*
         *  Setup slide mode buttons.
         */
        popup.slideScreen.setOnClickListener(new ButtonBarModeListener(
                0, this));
        popup.classicScreen.setOnClickListener(new ButtonBarModeListener(
                1, this));
        popup.buttonText.setOnClickListener(new ButtonBarModeListener(
                2, this));
        /*
         * Setup custom state if already defined.
         */
        if (KTSettings.INSTANCE.getButtonBarMode() >= 0) {
            // A saved mode becomes the current slide, and the button label switches to the OK
            // text.
            popup.currentSlide = KTSettings.INSTANCE.getButtonBarMode();
            TextView btnTv = popup.buttonText;
            Intrinsics.checkExpressionValueIsNotNull(btnTv, "btnTv");
            btnTv.setText(ResourceHelper.INSTANCE.getString(R.string.str_global_ok));
        } else popup.currentSlide = popup.defaultSlide;
        // This runs after currentSlide is set on both branches, so the redraw sees the chosen
        // slide.
        TutorialPopup.updateSlideState(popup);
    }
}

package app.adblock;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.quamevel.browser.R;

import app.collections.h;

/**
 * Shows each frame of the ad block count animation in the count text.
 */
public final class AdBlockCountListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdBlockResetClick owner;

    public AdBlockCountListener(AdBlockResetClick kTAdBlockResetClick) {
        this.owner = kTAdBlockResetClick;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView textView = (TextView) this.owner.owner.findView(R.id.hu);
        h.a(textView, "tv_ad_block_num");
        h.a(valueAnimator, "it");
        // The animated value is an int from ofInt, shown as plain digits.
        textView.setText(valueAnimator.getAnimatedValue().toString());
    }
}

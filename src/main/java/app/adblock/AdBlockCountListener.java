/*
 * Animation listener that writes each animated integer into the blocked-ad counter text, reaching
 * the view through the reset click handler's fragment so the number counts down as the animation
 * runs.
 */
package app.adblock;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class AdBlockCountListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdBlockResetClick owner;

    public AdBlockCountListener(AdBlockResetClick kTAdBlockResetClick) {
        this.owner = kTAdBlockResetClick;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Lookups go through the fragment's view cache, so only the first frame searches the
        // layout.
        TextView textView = (TextView) this.owner.owner.findView(R.id.hu);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_ad_block_num");
        Intrinsics.checkNotNullExpressionValue(valueAnimator, "it");
        textView.setText(valueAnimator.getAnimatedValue().toString());
    }
}

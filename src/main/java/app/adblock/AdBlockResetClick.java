/*
 * Click handler for the reset button: animates the shown blocked-ad count from its stored value
 * down to zero over 300 ms.
 */
package app.adblock;

import android.animation.ValueAnimator;
import android.view.View;

import com.quamevel.browser.global.settings.KTSettings;

public final class AdBlockResetClick implements View.OnClickListener {
    public final AdBlockFragment    owner;

    public AdBlockResetClick(AdBlockFragment kTAdBlockFragment) {
        this.owner = kTAdBlockFragment;
    }

    @Override
    public final void onClick(View view) {
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{KTSettings.INSTANCE.getAdBlockQuantity(), 0});
        ofInt.setDuration(300);
        ofInt.addUpdateListener(new AdBlockCountListener(this));
        ofInt.start();
        // Runs right after start, so the stored count is already zero while the text is still
        // counting down.
        KTSettings.INSTANCE.setAdBlockQuantity(0);
    }
}

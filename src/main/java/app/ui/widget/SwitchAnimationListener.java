/*
 * When the switch's animation ends, passes the switch and its checked state at that moment to its
 * check-state listener, if one is set, so the listener hears of the change only once the animation
 * has finished.
 */
package app.ui.widget;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import android.animation.AnimatorListenerAdapter;

import com.quamevel.kutogroup.view.KTViewSwitch;

/**
 * The type Switch animation listener.
 */
public final class SwitchAnimationListener extends AnimatorListenerAdapter {

    /**
     * The Switch view.
     */
    public final KTViewSwitch switchView;

    public SwitchAnimationListener(KTViewSwitch switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Function2<KTViewSwitch, Boolean, Unit> listener = switchView.getCheckStateListener();
        if (listener != null) {
            Unit invoke = listener.invoke(switchView, switchView.getChecked());
        }
    }
}

package app.home.anim;

import android.animation.Animator;

import app.ui.anim.AnimatorAdapter;
import com.quamevel.browser.home.view.KTViewHomeRoot;

public final class ActionAnimListener extends AnimatorAdapter {

    public final e.c.a.a_2 action;

    /**
     * Root is not stored. Only the action is kept, and it runs when the animation ends.
     */
    public ActionAnimListener(KTViewHomeRoot root, e.c.a.a_2 action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        action.b();
    }
}

/*
 * Passed by PrivacySettingsFragment.initViews to the verify view in both of its verify
 * configurations. When invoked, it hides the verify view and shows the settings list. It then
 * fades the first out and the second in, loading the animations with the fragment's context.
 */
package app.ui.privacy;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quamevel.browser.R;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyVerifyCancelAction extends Lambda implements Function0 {
    public final PrivacySettingsFragment fragment;

    @Override
    public Object invoke() {
        // Lookups go through the fragment's cache; without a fragment view, the lookup returns
        // null and the not-null check throws before any visibility changes.
        KTViewPrivacyVerify kTViewPrivacyVerify = (KTViewPrivacyVerify) this.fragment.findCachedView(R.id.gm);
        Intrinsics.checkExpressionValueIsNotNull(kTViewPrivacyVerify, "pv_privacy_verify");
        // Visibility is switched before the animations start, so the list's fade-in plays on a
        // view that is already visible.
        kTViewPrivacyVerify.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) this.fragment.findCachedView(R.id.g2);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ly_privacy_settings");
        linearLayout.setVisibility(View.VISIBLE);
        ((KTViewPrivacyVerify) this.fragment.findCachedView(R.id.gm)).startAnimation(AnimationUtils.loadAnimation(this.fragment.getContext(), android.R.anim.fade_out));
        ((LinearLayout) this.fragment.findCachedView(R.id.g2)).startAnimation(AnimationUtils.loadAnimation(this.fragment.getContext(), android.R.anim.fade_in));
        return Unit.INSTANCE;
    }

    public PrivacyVerifyCancelAction(PrivacySettingsFragment privacySettingsFragment) {
        super(0);
        this.fragment = privacySettingsFragment;
    }
}

/*
 * Handles a click on the settings entry that asks for verification. It swaps the privacy settings
 * list for the verify view with fade animations. It then configures the verify view with value 2
 * and a PrivacyVerifySuccessAction to run on success.
 */
package app.ui.privacy;

import android.view.View;
import android.widget.LinearLayout;

import app.core.Api;
import app.ui.ViewUtils;

import com.quamevel.browser.R;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacySettingsClickListener implements View.OnClickListener {
    public final PrivacySettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Both views come from the fragment's view cache; if the fragment has no view, the lookup
        // yields null and the not-null check throws before anything changes.
        View findCachedView = (KTViewPrivacyVerify) this.fragment.findCachedView(R.id.gm);
        Intrinsics.checkExpressionValueIsNotNull(findCachedView, "pv_privacy_verify");
        View findCachedView2 = (LinearLayout) this.fragment.findCachedView(R.id.g2);
        Intrinsics.checkExpressionValueIsNotNull(findCachedView2, "ly_privacy_settings");
        if (findCachedView == null) {
            Intrinsics.throwJavaNpe("showView");
            throw null;
        }
        if (findCachedView2 == null) {
            Intrinsics.throwJavaNpe("hideView");
            throw null;
        }
        // Visibility changes before the fades start, so the verify view is already visible when
        // its fade-in runs.
        findCachedView.setVisibility(View.VISIBLE);
        findCachedView2.setVisibility(View.GONE);
        // Api.companion is the context from which the stock platform fade animations are loaded.
        ViewUtils.startViewAnimation(Api.companion, android.R.anim.fade_in, findCachedView);
        ViewUtils.startViewAnimation(Api.companion, android.R.anim.fade_out, findCachedView2);
        ((KTViewPrivacyVerify) this.fragment.findCachedView(R.id.gm)).configure(2, new PrivacyVerifySuccessAction(this));
    }

    public PrivacySettingsClickListener(PrivacySettingsFragment privacySettingsFragment) {
        this.fragment = privacySettingsFragment;
    }
}

/*
 * Click handler that swaps the fragment's privacy settings layout for the privacy verify view,
 * fading the verify view in and the settings out. It then configures the verify view with a
 * ShowTabPanelAction, which reverses the swap when invoked.
 */
package app.tab.animation;

import android.view.View;

import app.core.Api;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewUtils;

public final class TabPanelToggleListener implements View.OnClickListener {
    public final TabEditFragment owner;

    public TabPanelToggleListener(TabEditFragment tabEditFragment) {
        this.owner = tabEditFragment;
    }

    @Override
    public final void onClick(View view) {
        View privacyVerifyView = owner.getPrivacyVerifyView();
        View privacySettingsLayout = owner.getPrivacySettingsLayout();
        // Both views must exist; a null one throws a Kotlin NPE before anything changes.
        if (privacyVerifyView == null) {
            Intrinsics.throwJavaNpe("showView");
            throw null;
        } else if (privacySettingsLayout != null) {
            privacyVerifyView.setVisibility(View.VISIBLE);
            privacySettingsLayout.setVisibility(View.GONE);
            ViewUtils.startViewAnimation(Api.Companion, android.R.anim.fade_in, privacyVerifyView);
            ViewUtils.startViewAnimation(Api.Companion, android.R.anim.fade_out, privacySettingsLayout);
            // The view is read again from the owner and given the argument 0 and the callback.
            // Passing this listener lets the callback reach the same fragment.
            owner.getPrivacyVerifyView().configure(0, new ShowTabPanelAction(this));
            return;
        } else {
            Intrinsics.throwJavaNpe("hideView");
            throw null;
        }
    }
}

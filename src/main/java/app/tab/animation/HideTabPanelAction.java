/*
 * No-argument callback tied to a TabEditFragment. It refreshes the fragment's privacy state, shows
 * the privacy settings layout with a fade-in and hides the privacy verify view with a fade-out. It
 * then re-enables the add-tab and delete-tab frames. Its steps match ShowTabPanelAction, which
 * reaches the fragment through a TabPanelToggleListener instead of holding it directly.
 */
package app.tab.animation;

import android.view.View;
import android.widget.FrameLayout;

import com.quamevel.browser.R;

import app.core.Api;
import app.view.CalendarUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.ui.ViewUtils;

public final class HideTabPanelAction extends Lambda implements Function0 {
    public final TabEditFragment owner;

    public HideTabPanelAction(TabEditFragment tabEditFragment) {
        super(0);
        this.owner = tabEditFragment;
    }

    @Override
    public Object invoke() {
        // Runs before the null checks below, so the state update still happens when a view is
        // missing and the call then throws.
        TabEditFragment.updatePrivacyStateStatic(this.owner);
        View privacySettingsLayout = this.owner.getPrivacySettingsLayout();
        View privacyVerifyView = owner.getPrivacyVerifyView();
        int fadeIn = android.R.anim.fade_in;
        int fadeOut = android.R.anim.fade_out;

        // Both views must be non-null. A missing one throws a Kotlin NPE labelled showView or
        // hideView before any visibility changes.
        if (privacySettingsLayout == null) {
            Intrinsics.throwJavaNpe("showView");
            throw null;
        } else if (privacyVerifyView != null) {
            privacySettingsLayout.setVisibility(View.VISIBLE);
            privacyVerifyView.setVisibility(View.GONE);
            ViewUtils.startViewAnimation(Api.Companion, fadeIn, privacySettingsLayout);
            ViewUtils.startViewAnimation(Api.Companion, fadeOut, privacyVerifyView);
            // Each frame comes from the fragment's view cache and must be present;
            // checkNotNullExpressionValue throws, naming the frame, if it is not.
            FrameLayout fl_tab_add = (FrameLayout) this.owner.getCachedView(R.id.co);
            Intrinsics.checkNotNullExpressionValue(fl_tab_add, "fl_tab_add");
            // Re-enables the add-tab frame so it can be used again once the settings layout is
            // back.
            CalendarUtilsKt.setEnabledRecursive(fl_tab_add, true);
            FrameLayout fl_tab_delete = (FrameLayout) this.owner.getCachedView(R.id.cs);
            Intrinsics.checkNotNullExpressionValue(fl_tab_delete, "fl_tab_delete");
            CalendarUtilsKt.setEnabledRecursive(fl_tab_delete, true);
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwJavaNpe("hideView");
            throw null;
        }
    }
}

/*
 * Callback that TabPanelToggleListener hands to the privacy verify view. When invoked, it
 * refreshes the fragment's privacy state and brings the privacy settings layout back with a
 * fade-in. It also hides the verify view with a fade-out and re-enables the add-tab and delete-tab
 * frames. It reaches the fragment through the listener's owner field and does the same steps as
 * HideTabPanelAction.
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

public final class ShowTabPanelAction extends Lambda implements Function0 {
    public final TabPanelToggleListener clickListener;

    public ShowTabPanelAction(TabPanelToggleListener tabPanelToggleListener) {
        super(0);
        this.clickListener = tabPanelToggleListener;
    }

    @Override
    public Object invoke() {
        // The privacy state is updated first, even if a view check below then throws.
        TabEditFragment.updatePrivacyStateStatic(this.clickListener.owner);

        View privacySettingsLayout = clickListener.owner.getPrivacySettingsLayout();
        View privacyVerifyView = clickListener.owner.getPrivacyVerifyView();
        int fadeIn = android.R.anim.fade_in;
        int fadeOut = android.R.anim.fade_out;

        // A null settings layout or verify view throws a Kotlin NPE labelled showView or hideView,
        // leaving visibility unchanged.
        if (privacySettingsLayout == null) {
            Intrinsics.throwJavaNpe("showView");
            throw null;
        } else if (privacyVerifyView != null) {
            privacySettingsLayout.setVisibility(View.VISIBLE);
            privacyVerifyView.setVisibility(View.GONE);
            ViewUtils.startViewAnimation(Api.Companion, fadeIn, privacySettingsLayout);
            ViewUtils.startViewAnimation(Api.Companion, fadeOut, privacyVerifyView);
            // Both frames are read from the fragment's view cache and checked non-null before
            // setEnabledRecursive turns them back on.
            FrameLayout fl_tab_add = (FrameLayout) this.clickListener.owner.getCachedView(R.id.co);
            Intrinsics.checkNotNullExpressionValue(fl_tab_add, "fl_tab_add");
            CalendarUtilsKt.setEnabledRecursive(fl_tab_add, true);
            FrameLayout fl_tab_delete = (FrameLayout) this.clickListener.owner.getCachedView(R.id.cs);
            Intrinsics.checkNotNullExpressionValue(fl_tab_delete, "fl_tab_delete");
            CalendarUtilsKt.setEnabledRecursive(fl_tab_delete, true);
            // Returns Unit because a Kotlin Function0 must return an object.
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwJavaNpe("hideView");
            throw null;
        }
    }
}

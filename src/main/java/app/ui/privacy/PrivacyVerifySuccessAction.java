/*
 * Runs after a verification started by PrivacySettingsClickListener succeeds. It reverses that
 * listener's swap, showing the settings list and hiding the verify view with the same fade
 * helpers. It then shows a short toast with the done string.
 */
package app.ui.privacy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.core.Api;
import app.ui.ViewUtils;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyVerifySuccessAction extends Lambda implements Function0 {
    public final PrivacySettingsClickListener owner;

    @Override
    public Object invoke() {
        // The show and hide roles are the reverse of PrivacySettingsClickListener's: here the
        // settings list is shown and the verify view hidden.
        View findCachedView = (LinearLayout) this.owner.fragment.findCachedView(R.id.g2);
        Intrinsics.checkExpressionValueIsNotNull(findCachedView, "ly_privacy_settings");
        View findCachedView2 = (KTViewPrivacyVerify) this.owner.fragment.findCachedView(R.id.gm);
        Intrinsics.checkExpressionValueIsNotNull(findCachedView2, "pv_privacy_verify");
        if (findCachedView == null) {
            Intrinsics.throwJavaNpe("showView");
            throw null;
        }
        if (findCachedView2 == null) {
            Intrinsics.throwJavaNpe("hideView");
            throw null;
        }
        findCachedView.setVisibility(View.VISIBLE);
        findCachedView2.setVisibility(View.GONE);
        ViewUtils.startViewAnimation(Api.companion, android.R.anim.fade_in, findCachedView);
        ViewUtils.startViewAnimation(Api.companion, android.R.anim.fade_out, findCachedView2);
        // A null string throws after the views have already been swapped, so only the toast is
        // lost.
        String string = ResourceHelper.instance.getString(R.string.str_global_done);
        if (string == null) {
            Intrinsics.throwJavaNpe("msg");
            throw null;
        }
        // LENGTH_SHORT keeps the confirmation brief; Api.companion supplies the context.
        ViewUtils.showToast(Api.companion, string, Toast.LENGTH_SHORT);
        return Unit.INSTANCE;
    }

    public PrivacyVerifySuccessAction(PrivacySettingsClickListener privacySettingsClickListener) {
        super(0);
        this.owner = privacySettingsClickListener;
    }
}

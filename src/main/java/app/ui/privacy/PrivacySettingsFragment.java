/*
 * Settings screen for privacy mode. It has a switch for privacy as default, an entry that asks for
 * verification, and a verify view that takes the place of the settings list when a pattern must be
 * set or checked. initViews picks the starting screen from the stored pattern and the full-screen
 * flag, and helper classes swap the two views later. Views are reached through findCachedView, a
 * per-fragment map from id to view that onDestroyView and clearViewCache empty so that a recreated
 * view is looked up afresh.
 */
package app.ui.privacy;

import android.view.View;
import android.widget.LinearLayout;

import app.settings.BrowserFlags;
import app.ui.settings.SettingsBaseFragment;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;
import com.quamevel.browser.settings.view.KTViewSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PrivacySettingsFragment extends SettingsBaseFragment {
    /**
     * Created lazily on the first lookup and emptied, not dropped, when the view is destroyed.
     */
    public HashMap viewCache10;

    @Override
    public void reload() {
        View view = getView();
        if (view != null) {
            // Without a view yet, the background update is skipped.
            view.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_global_bg, 0, 2, (Object) null));
        }
    }

    @Override
    public void initViews(View view) {
        // A null view throws before any widget is touched.
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        // The stored setting is applied before the listener is attached on the next line, so
        // restoring it cannot reach PrivacyDefaultSetter; mask 2 leaves the second parameter at
        // its default, so the passed false is ignored.
        KTViewSettings.setSwitchChecked$default((KTViewSettings) findCachedView(R.id.ha), KTSettings.INSTANCE.getPrivacyAsDefault(), false, 2, (Object) null);
        ((KTViewSettings) findCachedView(R.id.ha)).setCheckStateListener(PrivacyDefaultSetter.INSTANCE);
        ((KTViewSettings) findCachedView(R.id.hb)).setOnClickListener(new PrivacySettingsClickListener(this));
        // One cancel action serves both verify configurations below.
        PrivacyVerifyCancelAction privacyVerifyCancelAction = new PrivacyVerifyCancelAction(this);
        // An empty stored pattern shows the verify view with value 0. A stored pattern with the
        // full-screen flag off shows it with value 1. Only a stored pattern with the flag on shows
        // the settings list directly. Example: a pattern of "" always takes the first branch.
        if (KTSettings.INSTANCE.getPrivacyPattern().length() == 0) {
            KTViewPrivacyVerify kTViewPrivacyVerify = (KTViewPrivacyVerify) findCachedView(R.id.gm);
            Intrinsics.checkExpressionValueIsNotNull(kTViewPrivacyVerify, "pv_privacy_verify");
            kTViewPrivacyVerify.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.g2);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ly_privacy_settings");
            linearLayout.setVisibility(View.GONE);
            ((KTViewPrivacyVerify) findCachedView(R.id.gm)).configure(0, privacyVerifyCancelAction);
        } else if (!BrowserFlags.getFullScreen()) {
            KTViewPrivacyVerify kTViewPrivacyVerify2 = (KTViewPrivacyVerify) findCachedView(R.id.gm);
            Intrinsics.checkExpressionValueIsNotNull(kTViewPrivacyVerify2, "pv_privacy_verify");
            kTViewPrivacyVerify2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.g2);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "ly_privacy_settings");
            linearLayout2.setVisibility(View.GONE);
            ((KTViewPrivacyVerify) findCachedView(R.id.gm)).configure(1, privacyVerifyCancelAction);
        } else {
            KTViewPrivacyVerify kTViewPrivacyVerify3 = (KTViewPrivacyVerify) findCachedView(R.id.gm);
            Intrinsics.checkExpressionValueIsNotNull(kTViewPrivacyVerify3, "pv_privacy_verify");
            kTViewPrivacyVerify3.setVisibility(View.GONE);
            LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.g2);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "ly_privacy_settings");
            linearLayout3.setVisibility(View.VISIBLE);
        }
    }

    // Looks up views by id once and keeps them until the cache is cleared.
    public View findCachedView(int i) {
        // The map is built on first use, so a fragment that never looks up a view never allocates
        // it.
        if (this.viewCache10 == null) {
            this.viewCache10 = new HashMap();
        }
        View view = (View) this.viewCache10.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // With no fragment view yet, or none any more, the result is null and nothing is
            // cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result is stored too, but a null entry reads as a miss, so that id is
            // searched again next time.
            this.viewCache10.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is emptied after the view is destroyed, so a later view hierarchy never gets
        // views from the old one.
        super.onDestroyView();
        HashMap hashMap = this.viewCache10;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void clearViewCache() {
        // Same emptying as onDestroyView, for callers of the base class hook.
        HashMap hashMap = this.viewCache10;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutResId() {
        // Layout inflated for this fragment, holding the ids looked up above.
        return R.layout.af;
    }

    @Override
    public String getLogTag() {
        // Tag for this fragment's log lines.
        return "KTFragmentPrivacySettings";
    }
}

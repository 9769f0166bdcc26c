/*
 * Base class for settings pages. It wraps each subclass layout with a slide-back overlay, opens
 * nested pages as animated back-stack transactions in one container, and turns an unhandled back
 * press into a SETTINGS_HIDE event. Subclasses override clearViewCache for their own id caches,
 * and onDestroyView calls it.
 */
package app.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.ui.base.BaseFragment;
import app.settings.AppConfig;
import app.browser.util.EventPoster;
import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewSlideBack;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public abstract class SettingsBaseFragment extends BaseFragment {

    public HashMap viewCache2;

    @Override
    public void clearViewCache() {
        if (viewCache2 != null) {
            viewCache2.clear();
        }
    }

    public final void showSubPage(BaseFragment fragment) {
        if (fragment == null) {
            Intrinsics.throwJavaNpe("fragment");
            throw null;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager == null) {
                return;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            // The four animations apply to enter, exit, pop enter and pop exit, in that order.
            transaction.setCustomAnimations(R.anim.e, R.anim.f, R.anim.d, R.anim.g);
            // add rather than replace keeps the current page under the new one; every sub page
            // gets the tag "settings".
            transaction.add(R.id.cl, fragment, "settings");
            // The sub page is put on the back stack under its log tag
            String logTag = fragment.getLogTag();
            transaction.addToBackStack(logTag);
            // Calling this after the state is saved does not throw, but the transaction may be
            // lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean handleBackPress() {
        // The press is always reported as handled; when the base class does not handle it,
        // SETTINGS_HIDE is posted.
        if (!super.handleBackPress()) {
            EventPoster.instance.postEvent(AppConfig.EventCode.SETTINGS_HIDE);
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.throwJavaNpe("inflater");
            throw null;
        } else if (viewGroup != null) {
            FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
            int i = -1;
            // -1 is MATCH_PARENT. The layout is inflated without attaching because it is added to
            // the FrameLayout by hand, and the slide-back view is added second so it sits above
            // it.
            frameLayout.addView(layoutInflater.inflate(getLayoutResId(), viewGroup, false), i, i);
            frameLayout.addView(new KTViewSlideBack(viewGroup.getContext(), null), i, i);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(i, i));
            return frameLayout;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the override, this empties the subclass's id cache, so no view from the
        // destroyed tree is served later.
        clearViewCache();
    }

}

/*
 * Shared lifecycle for the app's fragments. onCreate logs the start, and onCreateView inflates
 * getLayoutResId() without attaching it. onViewCreated hooks up events, runs initViews and reload,
 * and logs the end. While registered, a GLOBAL_THEME_CHANGED event calls reload again so
 * subclasses can re-theme their views. Back presses, activity results and visibility hints are
 * passed down to child fragments and recurse through nested BaseFragments.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.EventInfo;
import app.core.Api;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quamevel.api.widget.eventbus.KTEventBus;
import com.quamevel.api.widget.eventbus.KTSubscriber;
import com.quamevel.api.widget.eventbus.KTThreadMode;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subclasses supply the log tag, layout, view setup and reload. This base registers for events
 * when the view is created and unregisters in onDestroyView().
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Starts null and is never filled by this class, which is why clearViewCache checks for null.
     */
    public HashMap viewCache;

    /**
     * Used as the prefix of the start and end log lines.
     */
    public abstract String getLogTag();

    public abstract int getLayoutResId();

    public abstract void initViews(View view);

    /**
     * Called after initViews when the view is created and again on every theme change, so it must
     * be safe to run more than once.
     */
    public abstract void reload();

    /**
     * A non-empty child back stack is popped first and consumes the press. Otherwise each child
     * BaseFragment that is visible is asked, and the first true wins. It returns false when
     * nothing consumed it.
     */
    public boolean handleBackPress() {
        FragmentManager fm = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");

        if (fm.getBackStackEntryCount() >= 1) {
            getChildFragmentManager().popBackStack();
            return true;
        }

        fm = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");

        for (Fragment f : fm.getFragments()) {
            Intrinsics.checkNotNullExpressionValue(f, "f");

            if (f.isVisible() && f instanceof BaseFragment) {
                // The recursive call first pops the child's own back stack, then asks the child's
                // visible children in turn.
                if (((BaseFragment) f).handleBackPress()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwJavaNpe("inflater");
            throw null;
        }

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Api.Companion.log(getLogTag() + " start");
    }

    /**
     * Delivered on the main thread, and only between the register in onViewCreated and the
     * unregister in onDestroyView.
     */
    @KTSubscriber(mode = KTThreadMode.MAIN, tag = 0)
    public void onEvent(EventInfo info) {
        if (info == null) {
            Intrinsics.throwJavaNpe("info");
            throw null;
        }

        // Only the theme-change code is handled; every other code is ignored.
        switch (info.code) {
            case GLOBAL_THEME_CHANGED:
                reload();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KTEventBus.INSTANCE.unregister(this);
        // The view cache is cleared together with the view, so cached entries do not outlive it.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }

        // Registering pairs with the unregister in onDestroyView(). initViews must run before reload(), which
        // theme events also call.
        KTEventBus.INSTANCE.register(this);
        initViews(view);
        // Re-applies the current hint so that children whose views now exist receive it through
        // the override below.
        setUserVisibleHint(getUserVisibleHint());
        reload();

        Api.Companion.log(getLogTag() + " end");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");

        // The result is forwarded only to visible child BaseFragments.
        for (Fragment f : fm.getFragments()) {
            Intrinsics.checkNotNullExpressionValue(f, "f");

            if (f.isVisible()) {
                if (f instanceof BaseFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentManager fm = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");

        for (Fragment f : fm.getFragments()) {
            Intrinsics.checkNotNullExpressionValue(f, "f");

            // Children without a view are skipped; when their own onViewCreated runs, it
            // re-applies their hint.
            if (f.getView() != null) {
                f.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}

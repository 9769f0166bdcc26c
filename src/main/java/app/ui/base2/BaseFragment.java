package app.ui.base2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.Api;

import com.quamevel.api.widget.eventbus.KTEventBus;
import com.quamevel.api.widget.eventbus.KTSubscriber;
import com.quamevel.api.widget.eventbus.KTThreadMode;
import com.quamevel.kutogroup.bean.KTEventInfo;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * May stay null; clearViewCache checks for that before clearing.
     */
    public HashMap viewCache;

    /**
     * Subclasses supply the layout, a name used in the start and end log lines, and the setup of
     * the inflated view.
     */
    public abstract int getLayoutId();

    public abstract String getScreenName();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (inflater == null) {
            Intrinsics.throwJavaNpe("inflater");
            throw null;
        }
        // Inflated with attachToRoot false, so the returned view is not yet added to container.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        // This registration is undone only in onDestroyView(); any subclass that overrides it must keep that
        // unregister.
        KTEventBus.INSTANCE.register(this);
        initView(view);
        // Logged after initView, so " end" marks a finished setup. It pairs with " start" logged
        // in onCreate().
        Api.Companion.log(getScreenName() + " end");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Api.Companion.log(getScreenName() + " start");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KTEventBus.INSTANCE.unregister(this);
        clearViewCache();
    }

    /**
     * Ignores every event by default. Subclasses override it and receive events in MAIN thread
     * mode.
     */
    @KTSubscriber(mode = KTThreadMode.MAIN)
    public void onEvent(KTEventInfo info) {
        if (info == null) {
            Intrinsics.throwJavaNpe("info");
            throw null;
        }
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public boolean handleBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // When the child back stack holds 1 or more entries, it is popped and the press counts as
        // handled.
        if (fragmentManager.getBackStackEntryCount() >= 1) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        fragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // Otherwise each visible child that is a BaseFragment is asked in turn. The first
        // true ends the walk, and false means no child took it.
        for (Fragment f : fragmentManager.getFragments()) {
            Intrinsics.checkExpressionValueIsNotNull(f, "f");
            if (f.isVisible() && (f instanceof BaseFragment) && ((BaseFragment) f).handleBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        for (Fragment f : fragmentManager.getFragments()) {
            Intrinsics.checkExpressionValueIsNotNull(f, "f");
            if (f.isVisible() && (f instanceof BaseFragment)) {
                f.onActivityResult(i, i2, intent);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // Unlike the result forwarding above, every child gets this value, with no visibility or
        // type filter.
        for (Fragment f : fragmentManager.getFragments()) {
            f.onHiddenChanged(z);
        }
    }
}

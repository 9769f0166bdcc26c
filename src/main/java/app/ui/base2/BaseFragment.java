package app.ui.base2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.f.a.h;
import b.f.a.o;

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
public abstract class BaseFragment extends h {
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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (inflater == null) {
            Intrinsics.throwJavaNpe("inflater");
            throw null;
        }
        // Inflated with attachToRoot false, so the returned view is not yet added to container.
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void a(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        // This registration is undone only in y(); any subclass that overrides y() must keep that
        // unregister.
        KTEventBus.INSTANCE.register(this);
        initView(view);
        // Logged after initView, so " end" marks a finished setup. It pairs with " start" logged
        // in b().
        Api.Companion.log(getScreenName() + " end");
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        Api.Companion.log(getScreenName() + " start");
    }

    @Override
    public void y() {
        // sets the superclass flag instead of calling super
        I = true;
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
        o fragmentManager = h();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // When b() on the manager from h() is 1 or more, e() is called and the press counts as
        // handled.
        if (fragmentManager.b() >= 1) {
            h().e();
            return true;
        }
        fragmentManager = h();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // Otherwise each child that passes v() and is a BaseFragment is asked in turn. The first
        // true ends the walk, and false means no child took it.
        for (h f : fragmentManager.c()) {
            Intrinsics.checkExpressionValueIsNotNull(f, "f");
            if (f.v() && (f instanceof BaseFragment) && ((BaseFragment) f).handleBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void a(int i, int i2, Intent intent) {
        o fragmentManager = h();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        for (h f : fragmentManager.c()) {
            Intrinsics.checkExpressionValueIsNotNull(f, "f");
            if (f.v() && (f instanceof BaseFragment)) {
                f.a(i, i2, intent);
            }
        }
    }

    @Override
    public void a(boolean z) {
        o fragmentManager = h();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        // Unlike the result forwarding above, every child gets this value, with no v() or type
        // filter.
        for (h f : fragmentManager.c()) {
            f.a(z);
        }
    }
}

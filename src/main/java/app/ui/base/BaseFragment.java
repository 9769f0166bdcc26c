package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.EventInfo;
import app.core.Api;

import b.f.a.h;
import b.f.a.o;

import com.quamevel.api.widget.eventbus.KTEventBus;
import com.quamevel.api.widget.eventbus.KTSubscriber;
import com.quamevel.api.widget.eventbus.KTThreadMode;

import java.util.HashMap;

/**
 * Subclasses supply the log tag, layout, view setup and reload. This base registers for events
 * when the view is created and unregisters in y().
 */
public abstract class BaseFragment extends h {
    public HashMap viewCache;

    public abstract String getLogTag();

    public abstract int getLayoutResId();

    public abstract void initViews(View view);

    public abstract void reload();

    /**
     * A non-empty child back stack is popped first and consumes the press. Otherwise each child
     * BaseFragment for which v() is true is asked, and the first true wins. It returns false when
     * nothing consumed it.
     */
    public boolean handleBackPress() {
        o fm = h();
        e.c.b.h.a(fm, "childFragmentManager");

        if (fm.b() >= 1) {
            h().e();
            return true;
        }

        fm = h();
        e.c.b.h.a(fm, "childFragmentManager");

        for (h f : fm.c()) {
            e.c.b.h.a(f, "f");

            if (f.v() && f instanceof BaseFragment) {
                if (((BaseFragment) f).handleBackPress()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            e.c.b.h.a("inflater");
            throw null;
        }

        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Api.Companion.log(getLogTag() + " start");
    }

    @KTSubscriber(mode = KTThreadMode.MAIN, tag = 0)
    public void onEvent(EventInfo info) {
        if (info == null) {
            e.c.b.h.a("info");
            throw null;
        }

        // Only GLOBAL_THEME_CHANGED triggers reload(); all other codes are ignored.
        switch (info.code) {
            case GLOBAL_THEME_CHANGED:
                reload();
                break;
        }
    }

    @Override
    public void y() {
        I = true;
        KTEventBus.INSTANCE.unregister(this);
        clearViewCache();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        if (view == null) {
            e.c.b.h.a("view");
            throw null;
        }

        // Registering pairs with the unregister in y(). initViews must run before reload(), which
        // theme events also call.
        KTEventBus.INSTANCE.register(this);
        initViews(view);
        a(false);
        reload();

        Api.Companion.log(getLogTag() + " end");
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        o fm = h();
        e.c.b.h.a(fm, "childFragmentManager");

        // The result is forwarded only to child BaseFragments for which v() is true.
        for (h f : fm.c()) {
            e.c.b.h.a(f, "f");

            if (f.v()) {
                if (f instanceof BaseFragment) {
                    f.a(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void a(boolean isVisibleToUser) {
        o fm = h();
        e.c.b.h.a(fm, "childFragmentManager");

        for (h f : fm.c()) {
            e.c.b.h.a(f, "f");

            if (app.ui.K != null) {
                f.a(isVisibleToUser);
            }
        }
    }

    public void clearViewCache() {
        // viewCache is never assigned here, so it may still be null.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}

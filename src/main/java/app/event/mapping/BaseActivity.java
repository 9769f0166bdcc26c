/*
 * Base for fragment-hosting activities. onCreate logs, registers with KTEventBus, sets the
 * subclass layout, hands the window's root view to initView and then calls refresh. Activity
 * results go to every attached fragment, and Back goes first to visible BaseFragment instances.
 * Permission results go to PermissionManager before the superclass. A GLOBAL_THEME_CHANGED event
 * calls refresh again, and the bus registration is removed in onDestroy.
 */
package app.event.mapping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.ui.base.BaseFragment;
import app.model.EventInfo;
import app.core.Api;
import app.permission.PermissionManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quamevel.api.widget.eventbus.KTEventBus;
import com.quamevel.api.widget.eventbus.KTSubscriber;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

@SuppressLint({"Registered"})
public abstract class BaseActivity extends FragmentActivity {

    // Layout resource passed to setContentView in onCreate.
    public abstract int getLayoutId();

    // Used as the prefix of the two log lines that bracket onCreate.
    public abstract String getPageTag();

    // Called once from onCreate after setContentView, with the decor view's root view, so views
    // from the layout can already be found through it.
    public abstract void initView(View rootView);

    // Runs right after initView in onCreate and again for each GLOBAL_THEME_CHANGED event, so it
    // must give the same result when repeated.
    public abstract void refresh();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // Every fragment receives every result, whatever requestCode it carries.
        Iterator iterator = fragmentManager.getFragments().iterator();

        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        List fragments = fragmentManager.getFragments();
        boolean callSuper = true;
        int index = 0;

        // Fragments are asked in list order. The first one that is visible, that is a
        // BaseFragment, and that returns true stops the loop and suppresses the activity's own
        // Back handling.
        for (int size = fragments.size(); index < size; ++index) {
            Fragment fragment = (Fragment) fragments.get(index);
            Intrinsics.checkNotNullExpressionValue(fragment, "f");
            boolean consumed;
            if (fragment.isVisible() && fragment instanceof BaseFragment) {
                consumed = ((BaseFragment) fragment).handleBackPress();
            } else {
                consumed = false;
            }

            if (consumed) {
                callSuper = false;
                break;
            }
        }

        if (callSuper) {
            // Reached when no fragment consumed Back, which includes an empty fragment list.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Api.INSTANCE.log(this.getPageTag() + " start");
        // Registration here is paired with unregister in onDestroy, which runs after
        // super.onDestroy().
        KTEventBus.INSTANCE.register(this);
        this.setContentView(this.getLayoutId());
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        View rootView = decorView.getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "window.decorView.rootView");
        this.initView(rootView);
        this.refresh();
        Api.INSTANCE.log(this.getPageTag() + " end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KTEventBus.INSTANCE.unregister(this);
    }

    @KTSubscriber
    public void onEvent(EventInfo info) {
        if (info == null) {
            Intrinsics.throwJavaNpe("info");
            throw null;
        }

        // Only GLOBAL_THEME_CHANGED has a branch, so every other event code is ignored.
        switch (info.code) {

            case GLOBAL_THEME_CHANGED:
                refresh();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null) {
            throw null;
        } else if (grantResults == null) {
            throw null;
        } else {
            // PermissionManager receives only the permission names and grant results, without
            // requestCode, so it can match results by permission alone.
            PermissionManager.INSTANCE.onRequestPermissionsResult(permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

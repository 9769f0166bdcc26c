/*
 * Base for the app's activities: onCreate logs a start line, registers the activity with
 * KTEventBus, inflates the layout from getLayoutId, hands the window's root view to initView, then
 * logs an end line, and onDestroy unregisters it. Activity results are passed on to each support
 * fragment, back presses go first to visible BaseFragments, and permission results go to
 * PermissionManager before the framework handler.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.Api;
import app.permission.PermissionManager;
import app.ui.base.BaseFragment;

import com.quamevel.api.widget.eventbus.KTEventBus;
import com.quamevel.api.widget.eventbus.KTSubscriber;
import com.quamevel.kutogroup.bean.KTEventInfo;

@SuppressLint("Registered")
public abstract class BaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract String getLogTag();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every fragment of the support fragment manager
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The first visible BaseFragment that returns true from handleBackPress consumes the
        // press. Later fragments are not asked.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) f;
                if (baseFragment.handleBackPress()) return;
            }
        }
        // Reached only when no visible BaseFragment consumed the press.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Api.Companion.log(getLogTag() + " start");
        // Registered before setContentView; the matching unregister is in onDestroy, after super.
        KTEventBus.INSTANCE.register(this);
        setContentView(getLayoutId());
        // initView receives the decor view's root rather than the inflated layout, so subclasses
        // look up views from the whole window.
        initView(getWindow().getDecorView().getRootView());
        Api.Companion.log(getLogTag() + " end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KTEventBus.INSTANCE.unregister(this);
    }

    /**
     * Empty subscriber; subclasses override it to act on bus events.
     */
    @KTSubscriber
    public void onEvent(KTEventInfo info) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only permissions and grantResults are passed on; requestCode does not reach
        // PermissionManager.
        PermissionManager.INSTANCE.onRequestPermissionsResult(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

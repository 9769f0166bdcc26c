/*
 * Returns the KTViewPrivacyVerify view with id gm from the fragment's mask layout each time it is
 * invoked, with no caching of its own. A null maskLayout makes it throw a NullPointerException
 * rather than return null.
 */
package app.tab.animation;

import android.widget.FrameLayout;

import com.quamevel.browser.R;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyVerifyViewProvider extends Lambda implements Function0 {
    public final TabEditFragment fragment;

    @Override
    public Object invoke() {
        FrameLayout frameLayout = fragment.maskLayout;
        if (frameLayout != null) {
            return (KTViewPrivacyVerify) frameLayout.findViewById(R.id.gm);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public PrivacyVerifyViewProvider(TabEditFragment tabEditFragment) {
        super(0);
        this.fragment = tabEditFragment;
    }
}

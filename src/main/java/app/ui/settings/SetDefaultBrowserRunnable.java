package app.ui.settings;

import android.content.Context;
import android.content.Intent;

import com.quamevel.browser.KTActivitySetOrClearDefault;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posted with a delay by DefaultBrowserSwitchListener to open KTActivitySetOrClearDefault.
 */
public final class SetDefaultBrowserRunnable implements Runnable {

    public final DefaultBrowserSwitchListener owner;

    public SetDefaultBrowserRunnable(DefaultBrowserSwitchListener defaultBrowserSwitchListener) {
        this.owner = defaultBrowserSwitchListener;
    }

    @Override
    public final void run() {
        Context context = owner.owner.getContext();
        if (context != null) {
            context.startActivity(new Intent(owner.owner.getContext(), KTActivitySetOrClearDefault.class));
        } else {
            // Throws if the fragment has been detached by the time the delayed run happens.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

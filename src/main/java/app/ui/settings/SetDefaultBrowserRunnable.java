package app.ui.settings;

import android.content.Context;
import android.content.Intent;

import com.quamevel.browser.KTActivitySetOrClearDefault;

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
            context.startActivity(new Intent(context, KTActivitySetOrClearDefault.class));
        } else {
            // Nothing to open if the fragment has been detached by the time the delayed run happens.
            return;
        }
    }
}

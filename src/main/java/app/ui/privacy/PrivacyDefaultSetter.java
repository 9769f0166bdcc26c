/*
 * Check-state callback for the privacy-as-default switch, used as one shared instance. It ignores
 * the switch itself and writes the new checked state to KTSettings. The switch argument must still
 * be non-null.
 */
package app.ui.privacy;

import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.kutogroup.view.KTViewSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyDefaultSetter extends Lambda implements Function2 {
    public static final PrivacyDefaultSetter INSTANCE = new PrivacyDefaultSetter();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing happens first, so a null state throws NullPointerException before the switch
        // check or any write.
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        if (((KTViewSwitch) obj) == null) {
            Intrinsics.throwJavaNpe("<anonymous parameter 0>");
            throw null;
        }
        KTSettings.INSTANCE.setPrivacyAsDefault(booleanValue);
        return Unit.INSTANCE;
    }

    public PrivacyDefaultSetter() {
        super(2);
    }
}

/*
 * Shared stateless function that turns an Integer into its decimal text, for example 42 into "42".
 * A null input yields the empty string instead of "null".
 */
package app.ui.patternlock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntToStringFunction extends Lambda implements Function1 {
    public static final IntToStringFunction INSTANCE = new IntToStringFunction();

    @Override
    public Object invoke(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            String valueOf = String.valueOf(num.intValue());
            // String.valueOf never returns null, so any non-null number returns here.
            if (valueOf != null) {
                return valueOf;
            }
        }
        return "";
    }

    public IntToStringFunction() {
        super(1);
    }
}

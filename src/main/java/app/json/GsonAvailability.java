/*
 * Zero-argument function that returns true when Class.forName loads com.google.gson.Gson and false
 * when loading throws an Exception; instance is a shared copy.
 */
package app.json;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Tells whether Gson is on the classpath.
 */
public final class GsonAvailability extends Lambda implements Function0 {
    public static final GsonAvailability instance = new GsonAvailability();

    @Override
    public Object invoke() {
        try {
            Class.forName("com.google.gson.Gson");
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public GsonAvailability() {
        super(0);
    }
}

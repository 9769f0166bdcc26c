/*
 * Answers one boolean question about the app config for each instance, returned boxed from invoke.
 * Kinds 0 and 3 test whether the app mode is DEBUG or RELEASE. Kinds 1 and 2 test whether the log
 * mode's flag bits include CONSOLE or FILE. Each call first runs Api's ensureInitialized and then
 * reads the static Api.config, throwing a NullPointerException if it is still null. Nothing is
 * cached, so a config change shows up at the next invoke.
 */
package unnamed;

import app.core.Api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogFlagProvider extends Lambda implements Function0 {

    public static final LogFlagProvider debugMode = new LogFlagProvider(0);
    public static final LogFlagProvider consoleLog = new LogFlagProvider(1);
    public static final LogFlagProvider fileLog = new LogFlagProvider(2);
    public static final LogFlagProvider releaseMode = new LogFlagProvider(3);
    // Selects which flag of the app config is checked
    public final int kind;

    public LogFlagProvider(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Api.Config config;
        boolean result;
        switch(this.kind) {
            case 0:
                // Initialization must run before Api.config is read, because the config field is
                // only checked for null, not created here.
                Api.Companion.ensureInitialized(Api.companion);
                config = Api.config;
                if (config == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }

                // DEBUG and RELEASE are tested by separate kinds, so a mode that is neither gives
                // false for both kind 0 and kind 3.
                result = config.getAppMode() == Api.AppMode.DEBUG;
                break;
            case 1:
                Api.Companion.ensureInitialized(Api.companion);
                config = Api.config;
                if (config == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }

                // A bitmask test: with log mode flags 0b11 and CONSOLE flags 0b01, 0b11 & 0b01 = 1
                // > 0 gives true; with flags 0b10 the result is 0 and false.
                result = (config.getLogMode().getFlags() & Api.LogMode.CONSOLE.getFlags()) > 0;
                break;
            case 2:
                Api.Companion.ensureInitialized(Api.companion);
                config = Api.config;
                if (config == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }

                result = (config.getLogMode().getFlags() & Api.LogMode.FILE.getFlags()) > 0;
                break;
            case 3:
                Api.Companion.ensureInitialized(Api.companion);
                config = Api.config;
                if (config == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }

                result = config.getAppMode() == Api.AppMode.RELEASE;
                break;
            // Any kind other than 0 to 3 throws a NullPointerException.
            default:
                throw null;
        }

        return result;
    }
}

/*
 * Posts the HOME_INPUT event through the shared EventPoster when invoked and returns Unit, so
 * INSTANCE can serve as a Kotlin no-argument callback.
 */
package app.home.action;

import app.browser.util.EventPoster;
import app.settings.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeInputAction extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {

    public static final HomeInputAction INSTANCE = new HomeInputAction();

    public HomeInputAction() {
        // Arity 0: invoke takes no arguments.
        super(0);
    }

    @Override
    public kotlin.Unit invoke() {
        // Mask 6: the last two arguments take their defaults
        EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.HOME_INPUT, null, null, 6, null);
        return kotlin.Unit.INSTANCE;
    }
}

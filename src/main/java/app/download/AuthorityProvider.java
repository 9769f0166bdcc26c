/*
 * Builds the content-provider authority by appending ".download" to the app's package name, so a
 * package p gives "p.download".
 */
package app.download;

import app.core.Api;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AuthorityProvider extends Lambda implements Function0 {

    public static final AuthorityProvider INSTANCE = new AuthorityProvider();

    public AuthorityProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Api.INSTANCE.getContext().getPackageName() + ".download";
    }
}

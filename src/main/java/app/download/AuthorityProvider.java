package app.download;

import app.core.Api;
import e.c.a.a_2;
import app.collections.i;

public final class AuthorityProvider extends i implements a_2 {

    public static final AuthorityProvider INSTANCE = new AuthorityProvider();

    public AuthorityProvider() {
        super(0);
    }

    @Override
    public Object b() {
        // The authority is the package name plus ".download"; for package "a.b" this gives
        // "a.b.download".
        return Api.INSTANCE.getContext().getPackageName() + ".download";
    }
}

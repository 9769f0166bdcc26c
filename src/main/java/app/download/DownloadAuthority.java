package app.download;

import e.c_2;
import e.f_2;
import app.collections.n;
import app.collections.s;
import e.e.h;

public final class DownloadAuthority {

    public static final h[] properties;

    public static final DownloadAuthority instance;

    // lazily computed DOWNLOAD_AUTHORITY
    public static final c_2 authority;

    static {
        // A single property reference, read back by index 0 in the getter.
        h[] references = new h[1];
        n reference = new n(s.a.a(DownloadAuthority.class), "DOWNLOAD_AUTHORITY",
                "getDOWNLOAD_AUTHORITY()Ljava/lang/String;");
        references[0] = s.a.a(reference);
        properties = references;
        instance = new DownloadAuthority();
        AuthorityProvider provider = AuthorityProvider.INSTANCE;
        authority = new f_2<>(provider, null, 2, null);
    }

    /**
     * Every content URI in this package and the URI matcher are built from this value, so a change
     * to its form changes both sides.
     */
    public final String getDownloadAuthority() {
        c_2 lazy = DownloadAuthority.authority;
        h property = properties[0];
        return (String) ((f_2) lazy).a();
    }
}

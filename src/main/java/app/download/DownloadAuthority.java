/*
 * Holds the download authority string as a Kotlin Lazy, so AuthorityProvider runs once, on the
 * first getDownloadAuthority call. Each later call returns the cached value. The properties array
 * carries Kotlin property metadata for DOWNLOAD_AUTHORITY and is built in the same static block.
 */
package app.download;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DownloadAuthority {

    public static final KProperty[] properties;

    public static final DownloadAuthority instance;

    // lazily computed DOWNLOAD_AUTHORITY
    public static final Lazy authority;

    static {
        KProperty[] references = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DownloadAuthority.class), "DOWNLOAD_AUTHORITY",
                "getDOWNLOAD_AUTHORITY()Ljava/lang/String;");
        references[0] = Reflection.property1(reference);
        properties = references;
        instance = new DownloadAuthority();
        AuthorityProvider provider = AuthorityProvider.INSTANCE;
        // LazyKt.lazy with only an initializer gives the synchronized Kotlin mode, so concurrent
        // first calls still compute the authority once.
        authority = LazyKt.lazy(provider);
    }

    /**
     * Every download URI in this package is built from this value, including those in the insert,
     * pause, resume and delete tasks and in the UriMatcher.
     */
    public final String getDownloadAuthority() {
        Lazy lazy = DownloadAuthority.authority;
        KProperty property = properties[0];
        return (String) lazy.getValue();
    }
}

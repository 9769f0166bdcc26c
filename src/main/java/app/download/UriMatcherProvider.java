/*
 * Builds the UriMatcher for the download authority. It maps "downloads" to 1, "downloads/<number>"
 * to 2 and "config" to 3, with -1 for no match.
 */
package app.download;

import android.content.UriMatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UriMatcherProvider extends Lambda implements Function0 {

    public static final UriMatcherProvider instance = new UriMatcherProvider();

    public UriMatcherProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        UriMatcher matcher = new UriMatcher(-1);
        // Code 1 is the collection URI used by DownloadInsertTask.
        matcher.addURI(DownloadAuthority.instance.getDownloadAuthority(), "downloads", 1);
        // In UriMatcher, "#" matches digits only, so the single-row URIs from the pause, resume
        // and delete tasks map to code 2.
        matcher.addURI(DownloadAuthority.instance.getDownloadAuthority(), "downloads/#", 2);
        matcher.addURI(DownloadAuthority.instance.getDownloadAuthority(), "config", 3);
        return matcher;
    }
}

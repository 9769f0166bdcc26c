/*
 * Maps URLs to files in a kt_cache folder under the external cache directory, or under the
 * internal one when there is none. File names come from hashing the URL. download starts a
 * background FileDownloadTask only for URLs that have no file there yet.
 */
package app.support;

import java.io.File;

import app.core.Api;
import app.util.FileUtil;
import app.util.HashUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UrlCache {
    public static final File cacheDir;
    public static final UrlCache instance = new UrlCache();

    static {
        File externalCacheDir = FileUtil.getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = FileUtil.getInternalCacheDir();
        }
        // Computed once when the class loads; an external cache directory that appears later is
        // not picked up.
        cacheDir = new File(externalCacheDir, "kt_cache");
    }

    public final File getCacheFile(String url) {
        if (url == null) {
            Intrinsics.throwJavaNpe("url");
            throw null;
        }
        File cacheFile = null;
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

                cacheFile = FileUtil.createFile(cacheDir, HashUtil.INSTANCE.hash(url));

        } catch (Exception e) {
            // On any exception, the hashed name goes to the one-argument createFile overload
            // instead of to cacheDir.
            cacheFile = FileUtil.createFile(HashUtil.INSTANCE.hash(url));
        }
        return cacheFile;
    }

    // bit 2 of the mask means the callback was left out
    public static void download$default(UrlCache urlCache, String str, Function0 function0, int i, Object obj) {
        if ((i & 2) != 0) {
            function0 = null;
        }
        urlCache.download(str, function0);
    }

    public final void download(String url, Function0<Unit> callback2) {
        if (url == null) {
            Intrinsics.throwJavaNpe("url");
            throw null;
        }
        try {
            File cacheFile = getCacheFile(url);
            // An existing file counts as cached, so nothing is downloaded and callback2 is not
            // invoked; a null file also returns silently.
            if (cacheFile == null || cacheFile.exists()) {
                return;
            }
            // The download runs on Api's executor with callback2 passed through unchanged;
            // exceptions thrown while scheduling are swallowed.
            Api.Companion.getExecutor().execute(new FileDownloadTask(url, cacheFile, callback2));
        } catch (Exception e) {
        }
    }
}

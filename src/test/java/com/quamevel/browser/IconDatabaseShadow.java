package com.quamevel.browser;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the icon database that a device's WebView provider hands out. Robolectric has no
 * WebView provider, so WebIconDatabase.getInstance() throws here; this gives a database that holds
 * no icons, so clearing it has nothing to remove (set in robolectric.properties).
 */
@Implements(WebIconDatabase.class)
public class IconDatabaseShadow {
    private static final WebIconDatabase EMPTY = new WebIconDatabase() {
        @Override public void open(String path) { }
        @Override public void close() { }
        @Override public void removeAllIcons() { }
        @Override public void requestIconForPageUrl(String url, IconListener listener) { }
        @Override public void bulkRequestIconForPageUrl(ContentResolver resolver, String where, IconListener listener) { }
        @Override public void retainIconForPageUrl(String url) { }
        @Override public void releaseIconForPageUrl(String url) { }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return EMPTY;
    }
}

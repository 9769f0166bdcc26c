/*
 * Bookmark record that adds a folder number to the shared shortcut fields and offers a
 * field-by-field copy. Equality adds folder to the base comparison, while the hash uses only the
 * URL, so equal bookmarks always hash alike.
 */
package com.quamevel.browser.global.bean;

import androidx.annotation.Keep;

@Keep
public final class KTBookmarks extends KTShortcut {

    public int folder;

    public final KTBookmarks copy() {
        KTBookmarks copy = new KTBookmarks();

        copy._id = _id;
        copy.url = url;
        copy.title = title;
        copy.orderIndex = orderIndex;
        copy.iconUrl = iconUrl;
        copy.colorIndex = colorIndex;
        copy.parent = parent;
        copy.user = user;
        copy.folder = folder;

        return copy;
    }


    @Override
    public boolean equals(Object obj) {
        return obj instanceof KTBookmarks && super.equals(obj) && folder == ((KTBookmarks) obj).folder;
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}

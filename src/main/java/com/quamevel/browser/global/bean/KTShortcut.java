/*
 * Parcelable record of a saved shortcut: id, title, URL, order, icon URL, color index, parent and
 * user flag. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR rebuilds instances through that constructor. Equality looks at title, URL, parent
 * and user only.
 */
package com.quamevel.browser.global.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.tab.TabManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public class KTShortcut implements Parcelable {
    public static final class CREATOR implements Parcelable.Creator {

        @Override
        public KTShortcut createFromParcel(Parcel parcel) {
            return new KTShortcut(parcel);
        }

        @Override
        public KTShortcut[] newArray(int size) {
            return new KTShortcut[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {}
    }

    /**
     * Parcelable lookups find the creator through this static field named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public KTShortcut() {}

    public int _id;
    public String title = "";
    public String url = "";
    public int orderIndex;
    public String iconUrl = "";
    public int colorIndex;
    public int parent;
    /**
     * Set from the bookmark setting when the object is built: 1 in user mode, otherwise 0; the
     * Parcel constructor overwrites it with the stored value.
     */
    public int user = TabManager.AddBookmarkSettings.isUserMode() ? 1 : 0;

    @Override
    public boolean equals(Object obj) {
        // Id, order, icon URL and color are ignored, so two records that differ only in position
        // or icon still compare equal.
        if (obj != null && obj instanceof KTShortcut){
            return (Intrinsics.areEqual(this.title, ((KTShortcut) obj).title)
                    && Intrinsics.areEqual(this.url, ((KTShortcut) obj).url)
                    && parent == ((KTShortcut) obj).parent
                    && user == ((KTShortcut) obj).user);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because url and user both take part there; for url "a" and user 1
        // the hash is 97 + 1 = 98.
        return url.hashCode() + user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // With a null parcel nothing is written.
        if (parcel != null) {
            parcel.writeInt(_id);
        }

        if (parcel != null) {
            parcel.writeString(title);
        }

        if (parcel != null) {
            parcel.writeString(url);
        }

        if (parcel != null) {
            parcel.writeInt(orderIndex);
        }

        if (parcel != null) {
            parcel.writeString(iconUrl);
        }

        if (parcel != null) {
            parcel.writeInt(colorIndex);
        }

        if (parcel != null) {
            parcel.writeInt(parent);
        }

        if (parcel != null) {
            parcel.writeInt(user);
        }

    }

    // Reads the fields in the order writeToParcel writes them; missing strings become empty.
    public KTShortcut(Parcel parcel){
        // this() runs the field initialisers, including the user-mode lookup, before the stored
        // values replace them.
        this();

        this._id = parcel.readInt();
        this.title = parcel.readString();
        if (title == null) {
            this.title = "";
        }
        this.url = parcel.readString();
        if (url == null) {
            this.url = "";
        }
        this.orderIndex = parcel.readInt();
        this.iconUrl = parcel.readString();
        if (iconUrl == null) {
            this.iconUrl = "";
        }
        this.colorIndex = parcel.readInt();
        this.parent = parcel.readInt();
        this.user = parcel.readInt();
    }
}

/*
 * Parcelable record of the whole tab set: a privacy flag, the selected index and pages of open
 * tabs, and the index and pages of closed tabs. A new instance starts with empty lists and takes
 * both indexes from TabManager.AddBookmarkSettings. The Parcel constructor runs that first and
 * then replaces each field with what writeToParcel stored. Both sides keep one order: flag,
 * selected index, tab count and pages, closed index, closed count and pages.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.tab.TabManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;

public final class TabState implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public TabState() {
        this.tabs = new ArrayList<>();
        // Both indexes are copied from TabManager when the object is built, not when it is
        // written.
        this.selectedIndex = TabManager.AddBookmarkSettings.getCurrentIndex();
        this.closedTabs = new ArrayList<>();
        this.closedIndex = TabManager.AddBookmarkSettings.getClosedCurrentIndex();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            // Privacy is written as 1 or 0 and read back as true for any value above 0.
            parcel.writeInt(this.privacyMode ? 1 : 0);
        }
        if (parcel != null) {
            parcel.writeInt(this.selectedIndex);
        }
        if (parcel != null) {
            // Each list is written as a count followed by that many PageState parcelables, which
            // tells the reader how many to read.
            parcel.writeInt(this.tabs.size());
        }

        Iterator<PageState> iterator = this.tabs.iterator();

        while (iterator.hasNext()) {
            PageState page = iterator.next();
            if (parcel != null) {
                parcel.writeParcelable(page, 0);
            }
        }

        if (parcel != null) {
            parcel.writeInt(this.closedIndex);
        }

        if (parcel != null) {
            parcel.writeInt(this.closedTabs.size());
        }

        iterator = this.closedTabs.iterator();

        while (iterator.hasNext()) {
            PageState page = iterator.next();
            if (parcel != null) {
                parcel.writeParcelable(page, 0);
            }
        }
    }

    public TabState(Parcel parcel) {
        // this() creates the empty lists, so the reads below only append pages, and it replaces
        // both indexes before the parcel values overwrite them.
        this();
        if (parcel == null) {
            throw null;
        } else {
            this.privacyMode = parcel.readInt() > 0;
            this.selectedIndex = parcel.readInt();
            int index = 0;
            int count;
            // Reads exactly the stored count. A null page throws NullPointerException and abandons
            // the whole restore.
            for (count = parcel.readInt(); index < count; ++index) {
                ArrayList<PageState> tabs = this.tabs;
                Parcelable page = parcel.readParcelable(PageState.class.getClassLoader());
                if (page == null) {
                    throw null;
                }

                tabs.add((PageState) page);
            }

            // The closed index is read only after all open-tab pages, matching the write order.
            this.closedIndex = parcel.readInt();
            index = 0;

            // Same count-then-pages read as the open tabs, with the same throw on a null page.
            for (count = parcel.readInt(); index < count; ++index) {
                ArrayList<PageState> closedTabs = this.closedTabs;
                Parcelable page = parcel.readParcelable(PageState.class.getClassLoader());
                if (page == null) {
                    throw null;
                }

                closedTabs.add((PageState) page);
            }
        }
    }

    public static final android.os.Parcelable.Creator CREATOR = new CREATOR(null);

    public boolean privacyMode;
    public int selectedIndex;
    public ArrayList<PageState> tabs;

    // close Tabs
    public int closedIndex;
    public ArrayList<PageState> closedTabs;

    public static final class CREATOR implements android.os.Parcelable.Creator {
        public CREATOR(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel source) {
            if (source == null) {
                throw null;
            } else {
                return new TabState(source);
            }
        }

        @Override
        public Object[] newArray(int size) {
            return new TabState[size];
        }
    }
}

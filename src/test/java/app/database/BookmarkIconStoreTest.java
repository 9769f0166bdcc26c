/*
 * Tests the home shortcut store through the same calls the editor, the home grid loader and the
 * drag-sort action make, and each test starts from an empty store. Lists are read back either with
 * load or through InitDatabaseAction, which returns the shortcuts in display order.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.bean.KTShortcut;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.adapter.InitDatabaseAction;
import app.home.event.SwapShortcutsAction;

/** The home page shortcuts as the shortcut editor, the home grid and its drag sort use them. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkIconStoreTest {

    @Before
    public void clear() {
        // Each test counts and orders shortcuts starting from an empty store.
        BookmarkIconStore.INSTANCE.clearOldData();
    }

    private static ArrayList<String> titles() {
        ArrayList<String> titles = new ArrayList<>();
        for (KTShortcut s : InitDatabaseAction.INSTANCE.invoke()) {
            titles.add(s.title);
        }
        return titles;
    }

    @Test
    public void atMostTenShortcuts() {
        for (int i = 0; i < 10; i++) {
            assertTrue(BookmarkIconStore.INSTANCE.addShortcut("s" + i, "https://s" + i + ".example/"));
        }
        // The eleventh add returns false and stores nothing, and load still returns ten shortcuts
        // in the order they were added.
        assertFalse(BookmarkIconStore.INSTANCE.addShortcut("s10", "https://s10.example/"));

        ArrayList<KTShortcut> shortcuts = BookmarkIconStore.INSTANCE.load();
        assertEquals(10, shortcuts.size());
        assertEquals("s9", shortcuts.get(9).title);
        assertEquals("https://s9.example/", shortcuts.get(9).url);
    }

    @Test
    public void removingTakesOffTheShortcutWithThatUrl() {
        BookmarkIconStore.instance.add("A", "https://a.example/");
        BookmarkIconStore.instance.saveIcon("B", "https://b.example/");
        // The editor's bookmark page passes the bookmark row, not the stored shortcut.
        KTBookmarks bookmark = new KTBookmarks();
        bookmark.title = "A bookmark";
        bookmark.url = "https://a.example/";
        bookmark.parent = 7;

        // The bookmark shares only its URL with shortcut A; its title and parent differ, yet A is
        // the one removed.
        BookmarkIconStore.INSTANCE.removeShortcut(bookmark);

        assertEquals(Arrays.asList("B"), titles());
    }

    @Test
    public void dragSortMovesAShortcut() {
        BookmarkIconStore.INSTANCE.addShortcut("A", "https://a.example/");
        BookmarkIconStore.INSTANCE.addShortcut("B", "https://b.example/");
        BookmarkIconStore.INSTANCE.addShortcut("C", "https://c.example/");

        // Moving from 0 to 2 takes A out and puts it last, shifting B and C up; a plain swap would
        // give C, B, A instead.
        SwapShortcutsAction.INSTANCE.invoke(0, 2);
        assertEquals(Arrays.asList("B", "C", "A"), titles());

        // The reverse move restores the original order.
        SwapShortcutsAction.INSTANCE.invoke(2, 0);
        assertEquals(Arrays.asList("A", "B", "C"), titles());
    }

    @Test
    public void editedShortcutIsStored() {
        BookmarkIconStore.INSTANCE.addShortcut("Old", "https://old.example/");
        KTShortcut shortcut = BookmarkIconStore.INSTANCE.load().get(0);
        shortcut.title = "New";
        shortcut.url = "https://new.example/";

        // updateShortcut writes the changed object back into the same slot, index 0.
        assertTrue(BookmarkIconStore.INSTANCE.updateShortcut(shortcut));
        KTShortcut stored = BookmarkIconStore.INSTANCE.load().get(0);
        assertEquals("New", stored.title);
        assertEquals("https://new.example/", stored.url);
    }
}

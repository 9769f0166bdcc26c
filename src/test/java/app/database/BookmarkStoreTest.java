/*
 * Tests the bookmark store's folder tree: listing by folder with folders first, editing, moving,
 * recursive deletion and the split between normal and private mode. Each test starts from an empty
 * table and ends in normal mode, because the private switch lives on the shared TabManager.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quamevel.browser.global.bean.KTBookmarks;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tab.TabManager;

/** The bookmarks table as the bookmark screens, the add dialog and the add page use it. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

    @Before
    public void clear() {
        BookmarkStore.dao.deleteAll();
    }

    @After
    public void normalMode() {
        TabManager.INSTANCE.setPrivateMode(false);
    }

    private static ArrayList<String> titles(ArrayList<KTBookmarks> list) {
        ArrayList<String> titles = new ArrayList<>();
        for (KTBookmarks b : list) {
            titles.add(b.title);
        }
        return titles;
    }

    /**
     * Finds the _id of the row with that title among the folder's children and fails the test,
     * naming the folder and title, if none matches; later calls use these ids as parent folders.
     */
    private static int idOf(int folder, String title) {
        for (KTBookmarks b : BookmarkStore.INSTANCE.getBookmarks(folder)) {
            if (b.title.equals(title)) {
                return b._id;
            }
        }
        throw new AssertionError(title + " not in folder " + folder);
    }

    @Test
    public void addedBookmarksAreListedByFolder() {
        BookmarkStore store = BookmarkStore.instance;
        assertTrue(store.add(0, "Example", "https://example.com/", false));
        // insert with true makes News a folder; its id is then looked up, because insert returns
        // only whether it succeeded.
        assertTrue(store.insert(0, "News", "", true));
        int news = idOf(0, "News");
        store.addBookmark(news, "Paper", "https://paper.example/");

        // Folders come first in a folder's list; the folder picker sees only folders.
        assertEquals(java.util.Arrays.asList("News", "Example"), titles(store.getBookmarks(0)));
        assertEquals(Collections.singletonList("Paper"), titles(store.getBookmarks(news)));
        assertEquals(Collections.singletonList("News"), titles(store.queryChildren(0)));
        KTBookmarks paper = store.getBookmarks(news).get(0);
        assertEquals("https://paper.example/", paper.url);
        assertEquals(news, paper.parent);
        assertEquals(0, paper.folder);
    }

    @Test
    public void editedBookmarkKeepsItsPlace() {
        BookmarkStore store = BookmarkStore.instance;
        store.add(0, "Old", "https://old.example/", false);
        KTBookmarks bookmark = store.getBookmarks(0).get(0);
        bookmark.title = "New";
        bookmark.url = "https://new.example/";

        assertTrue(store.update(bookmark));
        // The stored row is read straight from the table by id, bypassing getBookmarks, and its
        // parent is still 0.
        KTBookmarks stored = BookmarkStore.dao.table.findById(bookmark._id);
        assertEquals("New", stored.title);
        assertEquals("https://new.example/", stored.url);
        assertEquals(0, stored.parent);
    }

    @Test
    public void movedBookmarksLeaveTheirFolder() {
        BookmarkStore store = BookmarkStore.instance;
        // Work is created before the two bookmarks, and folders are listed first anyway.
        store.insert(0, "Work", "", true);
        store.add(0, "Mail", "https://mail.example/", false);
        store.add(0, "Docs", "https://docs.example/", false);
        int work = idOf(0, "Work");

        ArrayList<KTBookmarks> moving = new ArrayList<>();
        // With folders listed first, index 0 is Work, so indices 1 and 2 are Mail and Docs.
        moving.add(store.getBookmarks(0).get(1));
        moving.add(store.getBookmarks(0).get(2));
        assertTrue(BookmarkStore.INSTANCE.moveBookmarks(work, moving));

        assertEquals(Collections.singletonList("Work"), titles(store.getBookmarks(0)));
        // The moved rows keep their relative order in the new folder.
        assertEquals(java.util.Arrays.asList("Mail", "Docs"), titles(store.getBookmarks(work)));
        // The "up" row reads the open folder to find where to go back to.
        assertEquals(0, store.getShortcut(work).parent);
    }

    @Test
    public void deletingAFolderDeletesWhatIsInIt() {
        BookmarkStore store = BookmarkStore.instance;
        store.insert(0, "Outer", "", true);
        int outer = idOf(0, "Outer");
        store.insert(outer, "Inner", "", true);
        int inner = idOf(outer, "Inner");
        store.add(inner, "Deep", "https://deep.example/", false);
        int deep = idOf(inner, "Deep");
        store.add(0, "Kept", "https://kept.example/", false);

        // Deleting Outer also removes Inner, one level down, and Deep, two levels down, while Kept
        // in the root stays.
        store.delete(outer);

        assertEquals(Collections.singletonList("Kept"), titles(store.getBookmarks(0)));
        // getShortcut looks a row up by id and returns null once the row is gone.
        assertNull(store.getShortcut(inner));
        assertNull(store.getShortcut(deep));
    }

    @Test
    public void privateModeSeesOnlyItsOwnBookmarks() {
        BookmarkStore store = BookmarkStore.instance;
        store.add(0, "Public", "https://public.example/", false);
        TabManager.INSTANCE.setPrivateMode(true);
        store.add(0, "Secret", "https://secret.example/", false);

        // Each mode lists only the rows added in that mode, even within the same folder 0.
        assertEquals(Collections.singletonList("Secret"), titles(store.getBookmarks(0)));
        TabManager.INSTANCE.setPrivateMode(false);
        assertEquals(Collections.singletonList("Public"), titles(store.getBookmarks(0)));
    }
}

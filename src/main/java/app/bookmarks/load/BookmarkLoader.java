/*
 * Loads the bookmarks of the adapter's current folder from BookmarkStore and, when the folder id
 * is above zero, puts an empty KTBookmarks at position 0, the row that select-all and deletion
 * treat as the up row. The first load for an adapter waits 300 ms first, tracked by the adapter's
 * sleepDone flag.
 */
package app.bookmarks.load;

import app.database.BookmarkStore;

import com.quamevel.browser.global.bean.KTBookmarks;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookmarkLoader extends Lambda implements Function0 {
	public final  BookmarksAdapter owner;

	@Override
	public final Object invoke() {
		try {
			if (!this.owner.sleepDone) {
				// The flag is set before sleeping, so even an interrupted first sleep is not
				// repeated.
				this.owner.sleepDone = true;
				Thread.sleep(300);
			}
			BookmarkStore bookmarkStore        = BookmarkStore.instance;
			ArrayList<KTBookmarks> bookmarks   = bookmarkStore.getBookmarks(this.owner.currentFolderId);
			if (this.owner.currentFolderId > 0) {
				bookmarks.add(0, new KTBookmarks());
			}
			return bookmarks;
		} catch (Throwable thrown) {
			// Anything thrown, including InterruptedException from the sleep, is passed on
			// unchanged rather than wrapped.
			throw rethrow(thrown);
		}
	}

	public BookmarkLoader(BookmarksAdapter adapter) {
		super(0);
	    this.owner = adapter;
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * OK action for the add or edit bookmark dialog. With no bookmark it inserts a new entry into the
 * adapter's current folder from the title and URL inputs and the folder layout's activated state;
 * with a bookmark it writes the input texts into that object and updates it in BookmarkStore. The
 * list is refreshed only after the store call succeeds, with refresh(true) after an insert and
 * refresh(false) after an update, and the returned boolean is true when the store call failed.
 */
package app.bookmarks.action;

import android.view.View;
import android.widget.LinearLayout;

import app.database.BookmarkStore;
import app.dialog.BaseDialog;
import app.ui.ViewUtils;

import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.view.KTViewInput;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SaveBookmarkAction extends Lambda implements Function1 {
	public final  BookmarksFragment        fragment;

	/**
	 * Null means a new bookmark is being added; otherwise it is the bookmark being edited.
	 */
	public final  KTBookmarks              bookmark;

	public final  KTViewInput                 titleInput;

	public final  KTViewInput                 urlInput;

	public final  LinearLayout                  folderLayout;

		@Override
		public final Object   invoke(final Object o) {
			final BaseDialog dialog = (BaseDialog) o;
			if (dialog == null) {
				Intrinsics.throwJavaNpe("it");
				throw null;
			}
			final boolean            failed;
			if (this.bookmark == null) {
				final BookmarkStore    instance        = BookmarkStore.instance;
				final int              adapter         = this.fragment.adapter.currentFolderId;
				final String           readText        = ViewUtils.readText(this.titleInput, "titleEt");
				final String           readText2       = ViewUtils.readText(this.urlInput, "urlEt");
				final LinearLayout     folderLayout    = this.folderLayout;
				Intrinsics.checkNotNullExpressionValue(folderLayout, "folderFl");
				// The folder layout's activated state is passed as insert's last argument.
				final boolean          insert          = instance.insert(adapter, readText, readText2, folderLayout.isActivated());
				if (insert) {
					this.fragment.adapter.refresh(true);
				}
				failed                              = (insert ^ true);
			} else {
				final KTBookmarks      bookmark        = this.bookmark;
				// The object is changed before update is called, so the in-memory bookmark keeps
				// the new texts even when update fails.
				bookmark.title             =  ViewUtils.readText(this.titleInput, "titleEt");
				this.bookmark.url               =  ViewUtils.readText(this.urlInput, "urlEt");
				final boolean          update          = BookmarkStore.instance.update(this.bookmark);
				if (update) {
					this.fragment.adapter.refresh(false);
				}
				failed                              = (update ^ true);
			}
			return failed;
		}

		public SaveBookmarkAction(BookmarksFragment fragment2, KTBookmarks bookmarksFragment, View view, KTViewInput bookmark2, KTViewInput titleInput2, LinearLayout urlInput2) {
			super(1);
			this.fragment       = fragment2;
			this.bookmark       = bookmarksFragment;
			this.titleInput     = bookmark2;
			this.urlInput       = titleInput2;
			this.folderLayout   = urlInput2;
		}
}

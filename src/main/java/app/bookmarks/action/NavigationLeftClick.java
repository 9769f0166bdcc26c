/*
 * Handler for the navigation bar's left button on the bookmarks screen. In edit mode it flips the
 * left view's activated state and sets every bookmark row's selection to match, acting as select
 * all and deselect all; outside edit mode it hands over to the activity's back handling.
 */
package app.bookmarks.action;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewNavigation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavigationLeftClick extends Lambda implements Function1 {
	public final  BookmarksFragment        fragment;

	@Override
	public final Object  invoke(final Object o) {
		final View view = (View) o;
		BookmarksFragment fragment = this.fragment;
		if (view == null) {
			Intrinsics.throwJavaNpe("it");
			throw null;
		} else if (fragment.adapter.editMode) {
				final KTViewNavigation kTViewNavigation = (KTViewNavigation) fragment.findCachedViewById(R.id.nb_navigation_bar);
				View leftView 	= kTViewNavigation.getLeftView();
				if (leftView != null) {
					leftView.setActivated(leftView.isActivated() ^ true);
					// A null list counts as zero rows, so nothing is marked.
					int count  		= fragment.adapter.getItems() != null ? fragment.adapter.getItems().size() : 0;
					// Inside a folder row 0 is the "up" row, not a bookmark.
					for (int i = fragment.adapter.currentFolderId > 0 ? 1 : 0; i < count; i++) {
						fragment.adapter.selectedItems.put(i, leftView.isActivated());
					}
				}
				// Runs even when there is no left view.
				fragment.adapter.refresh(false);
			} else {
			FragmentActivity activity = fragment.getActivity();
			if (activity != null) {
				activity.onBackPressed();
			}
			}
		return Unit.INSTANCE;
	}

		public NavigationLeftClick(BookmarksFragment fragment2) {
			super(1);
			this.fragment   = fragment2;
		}
}

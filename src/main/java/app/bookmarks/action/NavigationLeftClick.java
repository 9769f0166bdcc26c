package app.bookmarks.action;

import android.view.View;

import b.f.a.k;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewNavigation;

import app.collections.h;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Left navigation button: toggles select-all in select mode, otherwise goes back.
 */
public final class NavigationLeftClick extends Lambda implements Function1 {
	public final  BookmarksFragment        fragment;

	@Override
	public final Object  invoke(final Object o) {
		final View view = (View) o;
		BookmarksFragment fragment = this.fragment;
		if (view == null) {
			h.a("it");
			throw null;
		} else if (fragment.adapter.selectMode) {
				final KTViewNavigation kTViewNavigation = (KTViewNavigation) fragment.findView(R.id.ga);
				View leftView 	= kTViewNavigation.getLeftView();
				if (leftView != null) {
					leftView.setActivated(leftView.isActivated() ^ true);
					// No item list means zero positions and nothing is marked.
					int count  		= fragment.adapter.items != null ? fragment.adapter.items.size() : 0;
					for (int i = 0; i < count; i++) {
						fragment.adapter.selected.put(i, leftView.isActivated());
					}
				}
				fragment.adapter.refresh(false);
			} else {
			k activity = fragment.e();
			// With no activity attached the tap does nothing.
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

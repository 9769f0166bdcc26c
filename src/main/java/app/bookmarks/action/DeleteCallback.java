/*
 * Loading-popup callback that deletes the selected bookmarks. doInBackground removes each selected
 * entry from BookmarkStore by looking up its list position in the adapter; onFinish counts the
 * selection, clears it, runs the adapter's folder-change callback, updates the list and shows a
 * done toast. The selection map, item list and adapter are all reached through the fragment held
 * by the delete click listener.
 */
package app.bookmarks.action;

import android.view.View;
import android.widget.Toast;

import app.core.Api;
import app.database.BookmarkStore;
import app.dialog.LoadingPopup;
import app.ui.ViewUtils;
import app.util.ResourceHelper;
import c.d.d.g.a.adapter.RecyclerAdapterBase;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.bean.KTShortcut;
import com.quamevel.kutogroup.view.KTViewNavigation;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeleteCallback implements LoadingPopup.LoadingCallback {
	public final ConfirmDeleteAction  parent;

	public DeleteCallback(ConfirmDeleteAction confirmDeleteAction) {
	    this.parent = confirmDeleteAction;
	}

		@Override
		public final  void onFinish() {
				// Counted before the clear on the next line, which would otherwise make the count
				// zero.
				int selectedCount = this.parent.deleteListener.fragment.adapter.selectedCount();
				this.parent.deleteListener.fragment.adapter.selectedItems.clear();
				Function0<Unit> onFinished = this.parent.deleteListener.fragment.adapter.folderChangeCallback;
				if (onFinished != null) {
						onFinished.invoke();
				}
				ArrayList<KTBookmarks> items = this.parent.deleteListener.fragment.adapter.getItems();
				// When the count equals the list size, e.g. 5 of 5 at the root, the list is set to
				// null and the navigation bar's right click listener is run with the bar as the
				// view; e.g. 2 of 5 takes the refresh(true) path. Inside a folder the list holds
				// an up row that select-all skips, so selecting every bookmark there gives size
				// minus one and also takes the refresh path.
				if (items == null || selectedCount != items.size()) {
						this.parent.deleteListener.fragment.adapter.refresh(true);
				} else {
							RecyclerAdapterBase adapterBase = this.parent.deleteListener.fragment.adapter;
								adapterBase.setLoading(false);
								adapterBase.setItems(null);
								adapterBase.refresh(false);
								KTViewNavigation navigation = (KTViewNavigation)this.parent.deleteListener.fragment.findCachedViewById(R.id.nb_navigation_bar);
								if (navigation != null) {
										Function1<View, Unit> function1 = navigation.getRightClickListener();
										if (function1 != null) {
												function1.invoke(navigation);
										}
								}
						}
				ResourceHelper resourceHelper = ResourceHelper.instance;
				String string = resourceHelper.getString(R.string.str_global_done);
				// A missing done text throws a NullPointerException naming msg instead of showing
				// an empty toast.
				if (string != null) {
						ViewUtils.showToast(Api.companion, string, Toast.LENGTH_SHORT);
				} else {
						Intrinsics.throwJavaNpe("msg");
						throw null;
				}
		}

		@Override
		public final Object  doInBackground() {
				// Keys are list positions and only entries whose value is true are deleted, so the
				// list must not change while this loop runs.
				for (Map.Entry<Integer, Boolean> entry : this.parent.deleteListener.fragment.adapter.selectedItems.entrySet()) {
						if (entry.getValue()) {
								ArrayList<KTBookmarks> list = this.parent.deleteListener.fragment.adapter.getItems();
								if (list != null) {
										Object obj = list.get(entry.getKey());
										Intrinsics.checkNotNullExpressionValue(obj, "adapter.list!![item.key]");
										KTShortcut kTShortcut = (KTBookmarks)obj;
										// The store is told the bookmark's _id, not its list
										// position.
										BookmarkStore.instance.delete(kTShortcut._id);
								} else {
										Intrinsics.throwNpe();
										throw null;
								}
						}
				}
				return Unit.INSTANCE;
		}
	}

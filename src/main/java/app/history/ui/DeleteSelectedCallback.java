/*
 * Loading callback run by the popup that ConfirmDeleteAction opens, reaching the adapter through
 * ConfirmDeleteAction.listener.fragment. doInBackground deletes from HistoryDao each item whose
 * checked state is true, found by position in the adapter's items. onFinish clears the checked
 * states and notifies the header updater. When the checked count equals the item count, it empties
 * the adapter and fires the navigation bar's right click listener; otherwise it refreshes the
 * list. It ends with a short "done" toast.
 */
package app.history.ui;

import android.view.View;
import android.widget.Toast;

import app.core.Api;
import app.database.HistoryDao;
import app.dialog.LoadingPopup;
import app.ui.ViewUtils;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.bean.KTShortcut;
import com.quamevel.kutogroup.view.KTViewNavigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

/**
 * Deletes the checked history entries and refreshes the list.
 */
public final class DeleteSelectedCallback implements LoadingPopup.LoadingCallback {
	public final ConfirmDeleteAction fragment;
	public DeleteSelectedCallback(ConfirmDeleteAction fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onFinish() {
		int clearAll;
		KTViewNavigation storeHistory;
		Function1<View, Unit> headerUpdater;
		// The count is read before the checked states are cleared, because it is compared with the
		// item count afterwards.
		clearAll = fragment.listener.fragment.adapter.getCheckedCount();
		fragment.listener.fragment.adapter.getCheckedStates().clear();
		Function0<Unit> selectionUpdater = fragment.listener.fragment.adapter.headerUpdater;
		if (selectionUpdater != null) {
			selectionUpdater.invoke();
		}
		// For example, 5 checked out of 5 items means every entry is gone, so the list is emptied
		// instead of reloaded; 2 out of 5 takes the refresh path.
		if(fragment.listener.fragment.adapter.getItems() != null && clearAll == fragment.listener.fragment.adapter.getItems().size()) {
			fragment.listener.fragment.adapter.setLoading(false);
			fragment.listener.fragment.adapter.setItems(null);
			fragment.listener.fragment.adapter.refresh(false);
			/*
			 *  Everything was removed: trigger the navigation bar's right button
			 */
			storeHistory = (KTViewNavigation) fragment.listener.fragment.findCachedView(R.id.ga);
			// A missing navigation bar or an unset listener skips this step.
			if(storeHistory != null) {
				headerUpdater = storeHistory.getRightClickListener();
				if(headerUpdater != null) {
					headerUpdater.invoke(storeHistory);
				}
			}
		} else {
			fragment.listener.fragment.adapter.refresh(true);
		}
		ViewUtils.showToast(Api.companion, ResourceHelper.INSTANCE.getString(R.string.str_global_done), Toast.LENGTH_SHORT);
	}
	@Override
	public Object doInBackground() {
		// Keys are item positions; entries whose value is false are skipped.
		for (Map.Entry<Integer, Boolean> item : this.fragment.listener.fragment.adapter.getCheckedStates().entrySet()) {
			if (item.getValue().booleanValue()) {
				ArrayList<KTHistory> list = this.fragment.listener.fragment.adapter.getItems();
				// A true entry with a null item list throws a NullPointerException.
				if (list == null) {
					Intrinsics.throwNpe();
					throw null;
				}
				KTShortcut shortcut = list.get(item.getKey().intValue());
				Intrinsics.checkExpressionValueIsNotNull(shortcut, "adapter.list!![item.key]");
				// Rows are deleted by the shortcut's _id; the in-memory list is left as is until
				// onFinish.
				HistoryDao.instance.deleteById(shortcut._id);
			}
		}
		return Unit.INSTANCE;
	}
}

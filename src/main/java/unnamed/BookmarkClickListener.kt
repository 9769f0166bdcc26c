/*
 * Handles clicks for a bookmarks screen, with the action code picking the behaviour and target
 * cast to BookmarksFragment every time it is used. Code 0 opens the edit dialog for the view
 * holder at the adapter's selected position. Code 1 runs a two-click move: the first click records
 * the selected items and the source folder, and the second asks BookmarkStore to move them into
 * the folder now shown. Code 2 forwards the click to the navigation bar's right-hand listener. Any
 * other code does nothing.
 */
package unnamed

import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.bookmarks.action.BookmarksFragment
import app.bookmarks.listener.BookmarkHolder
import app.database.BookmarkStore
import app.core.Api
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.browser.global.bean.KTBookmarks
import com.quamevel.kutogroup.view.KTViewNavigation
import com.quamevel.kutogroup.view.list.KTViewRecycler

class BookmarkClickListener(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // 编辑当前选中的书签
                val recyclerView = (target as BookmarksFragment).findCachedViewById(R.id.rv_list) as KTViewRecycler
                // The holder is looked up by adapter position, so the selected row must currently
                // be bound in the recycler.
                val holder = recyclerView.findViewHolderForAdapterPosition((target as BookmarksFragment).adapter.selectedPosition) as BookmarkHolder
                BookmarksFragment.showEditDialog(
                    target as BookmarksFragment,
                    holder.bookmark
                )
            }
            1 -> { // 移动到
                
                // 适配器
                val adapter = (target as BookmarksFragment).adapter
                // 第一次点击记录选中的书签，第二次点击粘贴到当前文件夹
                if (adapter.moveFolderId < 0) {
                    // A negative moveFolderId means no move is pending; storing the current folder
                    // here switches the next click to the paste branch.
                    adapter.moveFolderId = adapter.currentFolderId
                    for (entry in adapter.selectedItems.entries) {
                        // selectedItems maps item index to checked state; in folder 0 every
                        // checked index is taken, elsewhere a checked index 0 is left out.
                        if (entry.value && (adapter.currentFolderId == 0
                                    || entry.key > 0)
                        )
                            // The bookmark objects are stored rather than their indices, so the
                            // list survives navigating to another folder before pasting.
                            adapter.movingItems.add(adapter.items!![entry.key])
                    }
                    ((target as BookmarksFragment).findCachedViewById(R.id.tv_bookmarks_edit_move) as TextView).isEnabled = false
                    ((target as BookmarksFragment).findCachedViewById(R.id.tv_bookmarks_edit_move) as TextView).setText(ResourceHelper.getString(R.string.str_bookmarks_paste))
                    // The button is relabelled as paste and a toast prompts the user to choose the
                    // destination.
                    val display = ResourceHelper.getString(R.string.str_bookmarks_parse_items)
                    Toast.makeText(Api.appContext(), display, Toast.LENGTH_SHORT).show()
                } else {
                    
                    // State is reset only when the store reports success; on false, moveFolderId
                    // and movingItems are kept, so the next click tries the same paste again.
                    if (BookmarkStore.moveBookmarks(adapter.currentFolderId, // 当前位置
                            adapter.movingItems // 所有移动的书签
                        )
                    ) {
                        // 移动成功
                        (target as BookmarksFragment).adapter.moveFolderId = -1
                        (target as BookmarksFragment).adapter.movingItems.clear()
                        (target as BookmarksFragment).adapter.refresh(true)
                        ((target as BookmarksFragment).findCachedViewById(R.id.tv_bookmarks_edit_move) as TextView).isEnabled = false
                        ((target as BookmarksFragment).findCachedViewById(R.id.tv_bookmarks_edit_move) as TextView).setText(ResourceHelper.getString(R.string.str_global_move))
                        // After a successful move the adapter is refreshed and the button returns
                        // to its move label.
                        val done = ResourceHelper.getString(R.string.str_global_done)
                        Toast.makeText(Api.appContext(), done, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 -> {
                // A nullable cast is used, so a missing navigation bar skips the forwarding
                // instead of throwing.
                val navigation = (target as BookmarksFragment).findCachedViewById(R.id.nb_navigation_bar) as KTViewNavigation?
                if (navigation != null) {
                    val rightClickListener = navigation.rightClickListener
                    if (rightClickListener != null) {
                        // The bar is looked up again and passed to the listener as its argument.
                        val navigationBar = (target as BookmarksFragment).findCachedViewById(R.id.nb_navigation_bar) as KTViewNavigation
                        rightClickListener.invoke(navigationBar)
                    }
                }
            }
        }
    }
    
}

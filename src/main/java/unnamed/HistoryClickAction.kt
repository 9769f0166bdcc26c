/*
 * Handles clicks on the history screen's navigation buttons for a HistoryFragment passed as Any,
 * with kind choosing the action. Each branch first reads adapter.selectionMode to decide whether
 * it acts inside or outside selection mode. In selection mode, kind 0 toggles select-all, and kind
 * 1 leaves the mode by restoring the icons, hiding the bottom layout and clearing checkedStates.
 * Outside it, kind 0 goes back and kind 1 enters the mode through a long click on the first
 * visible row.
 */
package unnamed

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.ui.HistoryFragment
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewNavigation
import com.quamevel.kutogroup.view.KTViewSelectable
import com.quamevel.kutogroup.view.list.KTViewRecycler

/**
 * A kind other than 0 or 1 does nothing. A fragment that is not a HistoryFragment throws
 * ClassCastException when cast.
 */
class HistoryClickAction(private val kind: Int, private val fragment: Any) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val historyFragment = fragment as HistoryFragment
                if (historyFragment.adapter.selectionMode) { // 编辑模式-全选
                    val leftView = historyFragment.findCachedView(R.id.ga)
                        .let { it as KTViewNavigation }.getLeftView()
                    // Without a left view the checked states stay as they were, but
                    // the refresh below still runs.
                    if (leftView != null) {
                        // 设置 KTViewNavigation 左按钮为是否全选状态
                        leftView.isActivated = !leftView.isActivated
                        // Null items counts as zero rows, so nothing is marked. For 5 items with
                        // the left view unactivated, the toggle makes it activated and indices 0
                        // to 4 are put as true.
                        val size = historyFragment.adapter.items?.size ?: 0 // 获取 item 总数目
                        // 设置对应下标是否选中
                        for (i in 0 until size)
                            historyFragment.adapter.checkedStates.put(i, leftView.isActivated)
                    }
                    historyFragment.adapter.refresh(false)
                } else { // 非编辑模式-退出 Fragment
                    // With no attached activity the safe call skips this, so the click has no
                    // effect.
                    historyFragment.activity?.onBackPressed()
                }
            }
            1 -> {
                val historyFragment = fragment as HistoryFragment
                if (historyFragment.adapter.selectionMode) { // 编辑模式-取消
                    // 设置 KTViewNavigation 左按钮为是否全选状态
                    historyFragment.findCachedView(R.id.ga)
                        .let { it as KTViewNavigation? }?.getLeftView()?.isActivated = false
                    // 设置 KTViewNavigation 右侧按钮为删除图标
                    historyFragment.findCachedView(R.id.ga)
                        .let { it as KTViewNavigation? }?.setRightDrawable(ResourceHelper.instance
                        .getDrawable(R.drawable.ic_global_delete))
                    // 设置 KTViewNavigation 左侧按钮为返回图标
                    historyFragment.findCachedView(R.id.ga)
                        .let { it as KTViewNavigation? }?.setLeftDrawable(ResourceHelper.instance
                        .getDrawable(R.drawable.ic_global_back))
                    // 隐藏底部布局
                    historyFragment.findCachedView(R.id.ft)
                        .let { it as LinearLayout }.visibility = View.GONE
                    // 底部布局播放动画
                    historyFragment.findCachedView(R.id.ft).let { it as LinearLayout }.startAnimation(
                        AnimationUtils.loadAnimation(historyFragment.requireContext(), R.anim.h)
                    )
                    // 去除 RecyclerView 多余间隔
                    historyFragment.findCachedView(R.id.gu)
                        .let { it as KTViewRecycler }.setPaddingRelative(0, 0, 0, 0)
                    // 清除历史选中状态记录
                    historyFragment.adapter.checkedStates.clear()
                    // The flag is reset only after the views are restored and the states are
                    // cleared.
                    historyFragment.adapter.selectionMode = false
                } else { // 非编辑模式-进入编辑模式
                    // 获取 RecyclerView
                    val recyclerView = historyFragment.findCachedView(R.id.gu).let { it as KTViewRecycler }
                    // 获取第一个可见的 itemView
                    val itemView = recyclerView.findViewHolderForAdapterPosition(
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    )?.itemView
                    // An empty list, or a first visible position with no bound holder, leaves
                    // selection mode unchanged.
                    if (itemView != null) {
                        // Entry goes through the row's long click instead of setting selectionMode
                        // here. Any state that click checked is then cleared and the row
                        // unchecked, so the mode starts with nothing selected. The cast below
                        // throws if the row is not a KTViewSelectable.
                        itemView.performLongClick()
                        // 清除历史选中状态记录
                        historyFragment.adapter.checkedStates.clear()
                        // 设置 item 未选中
                        (itemView as KTViewSelectable).setChecked(false)
                        // Runs after the clear, so it sees an empty checkedStates.
                        historyFragment.adapter.headerUpdater.invoke()
                    }
                }
            }
        }
    }

}

/*
 * A long press on a download row switches the adapter into selection mode, swaps the navigation
 * icons and slides in the menu layout. It then resets the selection so that only the pressed row
 * is checked. When selection mode is already on, it returns false and leaves the long press
 * unconsumed.
 */
package app.download.list2

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewSelectable

class SelectModeLongClickListener(holder: DownloadViewHolder): View.OnLongClickListener{
    val holder = holder

    override fun onLongClick(v: View): Boolean {
        if(!holder.downloadAdapter.selectionMode){
            // enter select mode
            holder.downloadAdapter.selectionMode = !holder.downloadAdapter.selectionMode
            holder.navigation?.run {
                setRightDrawable(ResourceHelper.getInstance().getDrawable(R.drawable.ic_settings_done))
            }
            holder.navigation?.setLeftDrawable(ResourceHelper.getInstance().getDrawable(R.drawable.drawable_check))

            holder.menuLayout?.run { visibility = View.VISIBLE }

            holder.menuLayout?.run {
                val upperAnim = AnimationUtils.loadAnimation(v.context, R.anim.c)
                upperAnim.setAnimationListener(PaddingAnimationListener(this@SelectModeLongClickListener))
                this.startAnimation(upperAnim)
            }

            // Clearing first means the toggle leaves exactly one checked entry, the pressed
            // position.
            holder.downloadAdapter.checkedStates.clear()
            holder.downloadAdapter.toggleChecked(holder.adapterPosition)

            // mark only the long-pressed item among the visible rows
            holder.recyclerView?.let {
                val layoutManager = it.layoutManager
                layoutManager?.let {
                    val lm = it as LinearLayoutManager
                    val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
                    val visibleItemCount = lm.childCount
                    // Child index i maps to adapter position firstVisibleItemPosition + i. For
                    // example, with first visible 5 and pressed row 7, child 2 is checked and the
                    // rest are unchecked.
                    for (i in 0 until visibleItemCount) {
                        val childView = it.getChildAt(i)!!
                        val childHolder: DownloadViewHolder =
                            childView.tag as DownloadViewHolder
                        val cardView = childHolder.itemView as KTViewSelectable
                        cardView.setChecked(i + firstVisibleItemPosition == holder.adapterPosition)
                    }
                }
            }
            return true
        }
        return false
    }

}

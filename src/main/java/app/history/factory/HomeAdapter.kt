/*
 * Builds the home page as a list of exactly three rows. The first is a spacer as tall as a header
 * view, the second a shortcut grid, and the third a most-visited grid. getItemViewType maps
 * positions to types 1, 2 and 3, which onCreateViewHolder turns into holders. onBindViewHolder
 * applies text colors and attaches the lazily created grid adapters. The header view is found by
 * searching from the topmost ancestor of the attached RecyclerView.
 */
package app.history.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import app.home.holder.HomeGridHolder
import app.ui.anim2.FixedHeightView
import c.d.d.g.a.adapter.RecyclerAdapterBase
import c.d.d.g.a.holder.GridHolderBase
import app.util.ResourceHelper
import com.quamevel.browser.R

class HomeAdapter : RecyclerAdapterBase<RecyclerView.ViewHolder, Int>() {
    /**
     * Being lazy, the lookup runs on first use, after the adapter is attached, and its result is
     * then cached. The !! throws if the view is not found.
     */
    private val ly_home_header by lazy {
        var parentView: View? = recyclerView
        while (parentView?.parent is View) {
            parentView = parentView.parent as View
        }
        parentView!!.findViewById<View>(R.id.fv)!!
    }

    val homeShortcutAdapter by lazy {
        ShortcutAdapter()
    }

    val homeMostVisitedAdapter by lazy {
        MostVisitedAdapter()
    }

    /**
     * The count is fixed at 3 whatever fetchItems returns.
     */
    override fun getItemCount() = 3

    override fun getItemViewType(position: Int) = when (position) {
        1 -> 2
        2 -> 3
        else -> 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> GridHolderBase(
                FixedHeightView(parent.context, ly_home_header.measuredHeight)
            )
            2 -> GridHolderBase(
                LayoutInflater.from(parent.context).inflate(R.layout.b0, parent, false)
            )
            3 -> HomeGridHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.b1, parent, false)
            )
            else -> GridHolderBase(
                View(parent.context)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        holder as GridHolderBase
        when (type) {
            2 -> {
                val gridView = holder.itemView as GridView
                // The adapter is set only when absent, so rebinding keeps the grid's existing
                // adapter and its state.
                if (gridView.adapter == null) gridView.adapter = homeShortcutAdapter
            }
            3 -> {
                holder as HomeGridHolder
                holder.titleView.apply {
                    setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default))
                }
                holder.subtitleView.apply {
                    setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub))
                }
                // Colors are reapplied on every bind, so a rebind picks up the current resource
                // colors.
                holder.deleteAllView.refreshColors()

                if (holder.gridView.adapter == null) holder.gridView.adapter = homeMostVisitedAdapter
            }
        }
    }

    override fun fetchItems() = SampleIdsFactory.INSTANCE as () -> ArrayList<Int>
}

/*
 * Fills the menu popup's grid. Each cell takes its title from the loaded string items and its icon
 * from a typed array that is read once at construction, both indexed by adapter position. Cells
 * 0–4 show a large icon. Later cells show a small icon whose tint follows the enabled and
 * activated state, which comes from the incognito flag, the back history and four settings flags.
 */
package app.bookmark.dialog

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import app.browser.action.ListItemHolder
import app.tab.TabManager
import app.view.setEnabledRecursive
import app.util.ResourceHelper
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings

class MenuAdapter(@JvmField val popup: MenuPopup) : AdapterBase<ItemHolder, String>() {
    /**
     * Drawable resource ids in typed-array order. bindViewHolder indexes this by position, so it
     * needs at least as many entries as there are items.
     */
    private val icons: ArrayList<Int>

    init {
        val ids = ArrayList<Int>()
        popup.context.resources.obtainTypedArray(R.array.b).let { ta ->
            (0..(ta.length() - 1)).forEach {
                ids.add(ta.getResourceId(it, 0))
            }
            // The ids are copied out first, because a typed array must be recycled once it has
            // been read.
            ta.recycle()
        }
        icons = ids
    }

    override fun bindViewHolder(holder: ItemHolder, position: Int) {
        val itemHolder = holder as ListItemHolder
        itemHolder.popup = popup
        itemHolder.itemView.background = ResourceHelper.getDrawable(R.drawable.drawable_bottom_bar_btn)
        // One icon view gets the drawable and the other is cleared, so each cell shows exactly one
        // icon.
        if (position < 5) {
            itemHolder.smallIconV.background = null
            itemHolder.iconFl.background = ResourceHelper.getDrawable(icons[position])
        } else {
            itemHolder.iconFl.background = null
            itemHolder.smallIconV.background = ResourceHelper.getDrawable(icons[position])
        }

        itemHolder.titleTv.run {
            text = items!![position]
            setTextColor(ResourceHelper.getColorStateList(R.color.color_text))
        }
        (itemHolder.itemView as ViewGroup).run {
            when (position) {
                // 5 and 7 are disabled in incognito. 6 also needs back history, so a normal tab
                // with nothing to go back to leaves it disabled.
                5, 7 -> setEnabledRecursive(this, !TabManager.isIncognito)
                6 -> setEnabledRecursive(
                    this,
                    if (TabManager.isIncognito || !TabManager.canGoBack()) false else true
                )
                10 -> isActivated = KTSettings.INSTANCE.noImageMode
                11 -> isActivated = KTSettings.INSTANCE.desktopMode
                12 -> isActivated = KTSettings.INSTANCE.brightMode
                13 -> isActivated = KTSettings.INSTANCE.fullscreenMode
                else -> itemHolder.smallIconV.background?.run {
                    setColorFilter(ResourceHelper.getColor(R.color.color_text_default), PorterDuff.Mode.SRC_ATOP)
                }
            }
            // This tint overrides the else branch above. Activated takes the theme colour, then
            // disabled, then default; for example, position 11 with desktopMode on is tinted
            // color_theme_1. Cells below 5 have no small-icon background and skip this step.
            itemHolder.smallIconV.background?.run {
                setColorFilter(
                    ResourceHelper.getColor(
                        if (isActivated) {
                            R.color.color_theme_1
                        } else if (!isEnabled) {
                            R.color.color_text_disable
                        } else {
                            R.color.color_text_default
                        }
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun fetchItems(): () -> ArrayList<String> = LoadFolderItemsAction(this) as () -> ArrayList<String>
    /**
     * parent must be non-null. The holder has to be a ListItemHolder because bindViewHolder casts
     * to it.
     */
    override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder =
        ListItemHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.ao, parent, false))
}

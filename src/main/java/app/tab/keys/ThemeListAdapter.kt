/*
 * Lists theme names in a dialog, showing each theme's preview drawable and a check icon on the
 * active theme. Items come from TabKeysSupplier. A row click saves the chosen name to KTSettings,
 * applies the skin, restyles the dialog, and refreshes the adapter so that the check mark moves to
 * the new row.
 */
package app.tab.keys

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import app.browser.util.BrowserUtils
import app.dialog.BaseDialog
import app.menu.item.MenuItemViewHolder
import app.settings.AppConfig
import app.ui.ViewUtils
import app.util.ResourceHelper
import c.d.d.g.a.adapter.AdapterBase
import c.d.d.g.a.holder.ItemHolder
import com.quamevel.browser.R
import com.quamevel.browser.global.settings.KTSettings

// 主题选择适配器
class ThemeListAdapter(private val dialog: BaseDialog) : AdapterBase<ItemHolder, String>(), View.OnClickListener {
	override fun onClick(v: View?) {
		// The clicked view is expected to carry its MenuItemViewHolder as its tag.
		val holder: MenuItemViewHolder = v!!.getTag() as MenuItemViewHolder
		val theme: String = holder.getItem() as String
		KTSettings.INSTANCE.themeName = theme
		BrowserUtils.applySkin(theme)

		dialog.applyTheme()
		// The refresh rebinds rows, and bindViewHolder compares each name with the saved
		// themeName, so the check icon moves only because the name is saved first.
		holder.getAdapter()?.refresh(false)
	}

	override fun fetchItems(): () -> ArrayList<String> {
		return TabKeysSupplier.INSTANCE as () -> ArrayList<String>
	}

	override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
		val holder: MenuItemViewHolder = MenuItemViewHolder(ViewUtils.inflateView(parent, R.layout.ar, parent, false,
			"LayoutInflater.from(pare\u2026tem_theme, parent, false)"))
		// The check drawable is set once per holder, and binding only toggles its visibility.
		holder.iconView.setBackground(
			ResourceHelper.getDrawable(R.drawable.ic_settings_checked, R.color.color_theme_1))
		return holder
	}

	override fun bindViewHolder(holder: ItemHolder, position: Int) {
		val holder: MenuItemViewHolder = holder as MenuItemViewHolder
		val theme: String = items!![position]
		holder.titleView.setBackground(AppConfig.getThemeDrawables().get(theme) as Drawable?)
		// Only the row whose name equals the saved theme shows the icon. Every other row is GONE,
		// so recycled rows lose a stale check.
		if (theme == KTSettings.INSTANCE.themeName) holder.iconView.setVisibility(View.VISIBLE)
		else holder.iconView.setVisibility(View.GONE)
		holder.rootView.setOnClickListener(this)
	}
}

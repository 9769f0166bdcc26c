/*
 * Multi-select list of clear-data choices, with titles from ArrayResourceProvider. Its first four
 * checked states come from the bits of the saved clearDataFlag.
 */
package app.ui.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import browser.settings.holder.TextItemHolder
import c.d.d.g.a.adapter.SelectableAdapter
import com.quamevel.browser.global.settings.KTSettings

class ClearDataAdapter : SelectableAdapter<TextItemHolder, String>() {

    init {
        selectionMode = true
        // 每一位对应一个选项的勾选状态
        val flag = KTSettings.INSTANCE.clearDataFlag
        // Bit values 1, 2, 4 and 8 map to positions 0 to 3; example: flag 5 (binary 101) checks
        // positions 0 and 2.
        checkedStates.put(0, (flag and 1) > 0)
        checkedStates.put(1, (flag and 2) > 0)
        checkedStates.put(2, (flag and 4) > 0)
        checkedStates.put(3, (flag and 8) > 0)
    }

    override fun fetchItems(): () -> ArrayList<String> {
        return ArrayResourceProvider.INSTANCE as () -> ArrayList<String>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemHolder {
        return TextItemHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: TextItemHolder, position: Int) {
        (viewHolder as TextItemHolder).titleView.setText(viewHolder.item as String)
    }
}

/*
 * Each click flips the checked state of the holder's selectable view.
 */
package browser.settings.holder

import android.view.View
import com.quamevel.kutogroup.view.KTViewSelectable

class CheckToggleListener(val holder: TextItemHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val selectableView = holder.selectableView as KTViewSelectable
        selectableView.setChecked(!selectableView.getChecked())
    }

}

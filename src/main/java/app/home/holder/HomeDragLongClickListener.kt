/*
 * A long press on a shortcut asks the home fragment's KTViewHomeRoot for a drag-in animator
 * anchored on the holder's parent, then starts it through KTActivityMain; returning true consumes
 * the press.
 */
package app.home.holder

import android.view.View
import app.tab.TabManager
import app.model.EventInfo
import app.settings.AppConfig.EventCode
import com.quamevel.api.widget.eventbus.KTEventBus
import com.quamevel.browser.KTActivityMain
import com.quamevel.browser.home.view.KTViewHomeRoot

internal class HomeDragLongClickListener(val owner : ShortcutHolder) :
    View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        TabManager.instance.mainPage().run {

            (homeFragment.view as KTViewHomeRoot).animateDragIn(owner.parent!!, 0f) {
                // The trailing lambda posts HOME_SHORTCUT_EDIT with the adapter's items, which are
                // null when there is no adapter.
                KTEventBus.post(EventInfo(EventCode.HOME_SHORTCUT_EDIT, "", owner.getAdapter()?.items))
            }
        }.also { (v.context as KTActivityMain).startAnimator(it) }
        return true
    }
}

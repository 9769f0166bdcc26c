/*
 * Handles clicks on the tab editing screen, with target cast to TabEditFragment. Pager page 0
 * holds normal tabs and page 1 holds private tabs. Code 0 adds a tab of the shown kind unless
 * there are already 12 tabs. Code 1 leaves the editor by switching to the tab of the shown kind,
 * but first moves to the other page when the shown one has no tabs.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.event.mapping.BaseActivity
import app.settings.AppConfig
import app.browser.util.EventPoster
import app.tab.TabManager
import app.tab.animation.TabEditFragment
import app.core.Api
import app.util.ResourceHelper
import com.quamevel.browser.R

class TabClickListener(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The limit counts normal and private tabs together; for example, 8 normal plus 4
                // private blocks any further tab.
                if (TabManager.allTabs().size < 12) {
                    TabManager.addTab(
                        view?.context as BaseActivity,
                        ((target as TabEditFragment).findCachedViewById(R.id.lk) as ViewPager).currentItem != 0
                    )
                    // The fragment's close animation starts only after the tab has been added.
                    TabEditFragment.animateTabSwitchStatic(target as TabEditFragment, true)
                } else {
                    val maxTabs = ResourceHelper.getString(R.string.str_tab_max_reached)
                    Toast.makeText(Api.appContext(), maxTabs, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val fragment = target as TabEditFragment
                // With no private tabs to switch to, the click only moves the pager to the normal
                // page and stays in the editor.
                if ((fragment.findCachedViewById(R.id.lk) as ViewPager).currentItem == 1 && TabManager.privacyTabs().size == 0
                )
                    (fragment.findCachedViewById(R.id.lk) as ViewPager).setCurrentItem(0)
                else {
                    // Likewise, an empty normal page moves the pager to the private page.
                    if ((fragment.findCachedViewById(R.id.lk) as ViewPager).currentItem == 0 && TabManager.normalTabs().size == 0
                    )
                        (fragment.findCachedViewById(R.id.lk) as ViewPager).setCurrentItem(1)
                    else {
                        val animation = fragment.animation
                        // Switching needs an animation that exists and has finished; while one is
                        // running, or when there is none, the click is ignored.
                        if (animation != null && animation.hasEnded()) {
                            if ((fragment.findCachedViewById(R.id.lk) as ViewPager).currentItem == 0
                            ) {
                                // The privacy mode is set before switchTab so the position is read
                                // from the matching tab list.
                                TabManager.setPrivacyMode(false)
                                TabManager.switchTab(fragment.tabNormalView.position)
                            } else {
                                TabManager.setPrivacyMode(true)
                                TabManager.switchTab(fragment.tabPrivacyView.position)
                            }
                            // Other parts of the app learn of the switch through this event before
                            // the editor runs its closing animation.
                            EventPoster.postEvent(AppConfig.EventCode.TAB_SWITCH)

                            fragment.animateTabSwitch(false)
                        }
                    }
                }
            }
        }
    }
}

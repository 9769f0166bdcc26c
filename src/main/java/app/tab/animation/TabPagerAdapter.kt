/*
 * Supplies a two-page ViewPager whose page views are stored on the host fragment, so each page is
 * inflated once and reused. Page 0 uses footerLayout and page 1 uses maskLayout.
 */
package app.tab.animation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.quamevel.browser.R

// ViewPager 适配器
class TabPagerAdapter(private val host: TabEditFragment) : PagerAdapter() {
    
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
    
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        
        // Any position other than 0 gets the second page; getCount limits positions to 0 and 1.
        if (position == 0) {
            // 第一页：布局只创建一次，每次加入后刷新
            if (host.footerLayout == null) {
                host.footerLayout = LayoutInflater.from(host.activity).inflate(R.layout.c5, container, false) as FrameLayout
            }
            view = host.footerLayout!!
            container.addView(view)
            // This refresh runs after addView on every instantiation, so the empty state is
            // current each time the page comes back.
            TabEditFragment.updateEmptyStateStatic(host)
        } else {
            // 第二页：只在首次创建布局时刷新
            if (host.maskLayout == null) {
                host.maskLayout = LayoutInflater.from(container.context).inflate(R.layout.c6, container, false) as FrameLayout
                // Unlike page 0, this refresh runs only when the layout is first inflated, before
                // it is attached; later reuses skip it.
                TabEditFragment.updatePrivacyStateStatic(host)
            }
            view = host.maskLayout!!
            container.addView(view)
        }
        
        return view
    }
    
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removing the view from the container leaves the host's reference in place for the next
        // instantiateItem.
        container.removeView(`object` as View)
    }
    
    override fun getCount(): Int {
        return 2
    }
}

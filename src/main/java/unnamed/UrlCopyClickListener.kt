/*
 * Handles clicks on a recent-history row, with target cast to RecentHistoryHolder. Code 0 loads
 * the entry's URL, or its title when the URL is empty. Code 1 puts the URL into the input box
 * found from the root of the view tree.
 */
package unnamed

import android.view.View
import android.widget.EditText
import app.home.recent.RecentHistoryHolder
import app.tab.TabManager
import com.quamevel.browser.R

class UrlCopyClickListener(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (action) {
            // 打开
            0 -> {
                
                // 链接为空时使用标题
                if ((target as RecentHistoryHolder).historyItem.url.isEmpty())
                    // An entry with an empty URL is taken to be a search term saved as its title.
                    TabManager.loadUrl((target as RecentHistoryHolder).historyItem.title)
                else
                    TabManager.loadUrl((target as RecentHistoryHolder).historyItem.url)
            }
            
            1 -> {
                // 获取根容器
                var parent: View? = view // 外部引用的变量属性复制给了重新声明的变量
                // The loop climbs while the parent is a View, so parent ends at the topmost View
                // and not at the view root object.
                while (parent?.parent is View) parent = parent.parent as View
                
                var editText: EditText? =
                    parent?.findViewById(R.id.bk)
                // When no input box exists in that tree, the click does nothing.
                if (editText != null)
                    editText.setText((target as RecentHistoryHolder).historyItem.url)
            }
        }
    }
    
}

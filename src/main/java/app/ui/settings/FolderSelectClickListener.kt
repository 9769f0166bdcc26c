/*
 * Opens the bookmark folder popup over the whole window when clicked, with a FolderPathUpdater for
 * this listener as its callback. The popup's root layout then plays an entry animation.
 */
package app.ui.settings

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.ui.bookmarks.BookmarkFolderPopup
import com.quamevel.browser.R

class FolderSelectClickListener(@JvmField val fragment: AddBookmarksFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Needs the fragment to be attached, since a null activity throws here.
        val activity = fragment.activity!!
        val popup = BookmarkFolderPopup(activity, FolderPathUpdater(this))
        val hostActivity = popup.hostActivity
        // Anchors to the window's root view, or passes null when the popup has no host activity or
        // window.
        val parent: ViewGroup? = if (hostActivity != null && hostActivity.window != null)
            hostActivity.window.decorView.rootView as ViewGroup else null

        popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)

        val animation = AnimationUtils.loadAnimation(popup.hostActivity, R.anim.e)
        popup.rootLayout.startAnimation(animation)
    }

}

/*
 * Builds a new ImageOverlay on the root content container of the Activity that hosts the grid, so
 * snapshots float above the whole screen content.
 */
package app.ui.widget.list

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ui.widget.ImageOverlay
import com.quamevel.kutogroup.view.list.KTViewGrid

internal class OverlayFactory(private val grid: KTViewGrid) : () -> ImageOverlay {
    override fun invoke(): ImageOverlay {
        // The grid's context must be an Activity and its content view a FrameLayout, or the casts
        // throw.
        val container = (grid.context as Activity).findViewById<View>(android.R.id.content) as FrameLayout
        val overlay = ImageOverlay(container)
        return overlay
    }
}

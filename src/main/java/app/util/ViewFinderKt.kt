/*
 * Finds views of a given class near or inside a view. findViewByType searches outward through a
 * view's siblings and then the children of its ancestors. findChildViewByType searches downward
 * through a view's own subtree, depth first. Both return the first match in their search order,
 * and null when the receiver or class is null or nothing matches.
 */
package app.util

import android.view.View
import android.view.ViewGroup

// Searches the siblings nearest to this view first, then the children of each ancestor
@Suppress("UNCHECKED_CAST")
fun <T> View?.findViewByType(clz: Class<T>?): T? {
    if (this != null && clz != null) {
        val tag: View = this
        var view = tag
        if (tag.parent != null && tag.parent is View) {
            val parent = tag.parent as ViewGroup
            var idx = 0
            var thisIdx = 0
            // Siblings are visited alternately before and after this view, nearest first. For
            // example, with children [A, B, this, C, D] the order is B, C, A, D.
            for (i in 0 until parent.childCount) {
                if (parent.getChildAt(i) == tag) {
                    thisIdx = i + 1
                    idx = i - 1
                    break
                }
            }
            while (thisIdx < parent.childCount || idx >= 0) {
                if (idx >= 0) {
                    val childView = parent.getChildAt(idx)
                    if (clz.isInstance(childView))
                        return childView as T
                    idx--
                }
                if (thisIdx < parent.childCount) {
                    val childView = parent.getChildAt(thisIdx)
                    if (clz.isInstance(childView))
                        return childView as T
                    thisIdx++
                }
            }
            view = tag.parent as View
        }

        // Each step moves one level up and tests only that ancestor's direct children, which
        // include the level just left. Ancestors are tested only as children of the next level,
        // and deeper descendants are never searched.
        while (view.parent != null && view.parent is View) {
            view = view.parent as View
            val parent = view as ViewGroup
            for (i in 0 until parent.childCount) {
                val childView = parent.getChildAt(i)
                if (clz.isInstance(childView))
                    return childView as T
            }
        }
    }
    return null
}

/**
 * Tests the receiver first, then walks its children in order, descending into each child group
 * before moving to the next sibling. So a deep match under child 0 wins over a direct match at
 * child 1.
 */
@Suppress("UNCHECKED_CAST")
fun <T> View?.findChildViewByType(clz: Class<T>?): T? {
    if (this != null && clz != null) {
        if (this !is ViewGroup)
            return if (clz.isInstance(this)) this as T else null
        if (clz.isInstance(this))
            return this as T
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (clz.isInstance(childView))
                return childView as T
            else if (childView is ViewGroup) {
                // The recursive call tests the child group itself again before its children; a
                // null result moves on to the next sibling.
                val v = childView.findChildViewByType(clz)
                if (v != null) {
                    return v
                }
            }
        }
    }
    return null
}

/*
 * Sizes a frame layout so that its height follows another view's aspect ratio at whatever width
 * the parent offers. The other view is looked up by id in the hosting Activity on the first
 * measure pass and is then kept in sourceView.
 */
package com.quamevel.browser.global.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.quamevel.browser.R

class KTViewScreen(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var sourceView: View? = null

    // Keeps the source view's aspect ratio at this view's measured width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The Activity cast assumes this view is inflated with an Activity context; the lookup
        // runs again on each pass until it finds a view.
        var sourceView = sourceView
        if (sourceView == null) {
            val existedSourceView = (context as Activity).findViewById<View>(R.id.c6)
            this.sourceView = existedSourceView
            sourceView = this.sourceView
        }
        // A zero source width would divide by zero, so normal measuring is used instead.
        if (sourceView == null || sourceView.width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Multiplying before dividing keeps integer precision. For example, width 1080 with a
        // 540x960 source gives 1080*960/540 = 1920.
        val height = width * sourceView.height / sourceView.width
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}

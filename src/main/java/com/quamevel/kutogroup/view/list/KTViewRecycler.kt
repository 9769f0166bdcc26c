package com.quamevel.kutogroup.view.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's list view: a RecyclerView that lays its items out in a vertical list unless the layout
 * gives it another layout manager.
 */
open class KTViewRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}

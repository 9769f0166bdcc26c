package com.quamevel.browser

import android.view.View
import app.event.mapping.BaseActivity

/**
 * The launcher: the browser's main screen.
 */
class KTActivityMain : BaseActivity() {
    override fun getLayoutId() = R.layout.kt_activity_main

    override fun getPageTag() = "KTActivityMain"

    override fun initView(rootView: View) {
    }

    override fun refresh() {
    }
}

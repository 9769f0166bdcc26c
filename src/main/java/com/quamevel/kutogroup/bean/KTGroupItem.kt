/*
 * Holds a group entry's name, description, package name and banner.
 */
package com.quamevel.kutogroup.bean

import androidx.annotation.Keep

@Keep
data class KTGroupItem (
    val name: String,
    val desc: String,
    val pkgName: String,
    val banner: String
)

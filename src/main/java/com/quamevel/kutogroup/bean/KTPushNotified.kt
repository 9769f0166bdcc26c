/*
 * Records when a push, identified by pushId, was notified.
 */
package com.quamevel.kutogroup.bean

import androidx.annotation.Keep

@Keep
data class KTPushNotified(val _id: Int, val pushId: Int, val notifiedTime: Long)

/*
 * Holds an event code, an optional message and an untyped payload.
 */
package com.quamevel.kutogroup.bean

import androidx.annotation.Keep

@Keep
data class KTEventInfo(var code: Int, var msg: String?, var obj: Any?)

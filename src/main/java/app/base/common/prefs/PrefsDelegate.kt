/*
 * Backs a Kotlin property with a key-value store keyed by the property's name. Reads choose a
 * getter from the default's runtime type, while writes choose a putter from the assigned value's
 * type, so any value that is not a Long, Int, Boolean or Float is handled as a String.
 */
package app.base.common.prefs

import app.core.Api
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A setting kept in Api.gSp under the property's name. The default's type picks how it is stored.
 */
class PrefsDelegate<T>(private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = Api.gSp.run {
        // A null default reaches the else branch and is read as a String.
        when (default) {
            is Long -> getLong(property.name, default)
            is Int -> getInt(property.name, default)
            is Boolean -> getBoolean(property.name, default)
            is Float -> getFloat(property.name, default)
            else -> getString(property.name, default as String?)
        }
    } as T

    /**
     * The branch follows the assigned value, not the default, so assigning null goes through
     * putString.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The first apply is Kotlin's scope function and returns the editor; the trailing apply()
        // is the editor's own, which saves the put.
        Api.gSp.edit().apply {
            when (value) {
                is Long -> putLong(property.name, value)
                is Int -> putInt(property.name, value)
                is Boolean -> putBoolean(property.name, value)
                is Float -> putFloat(property.name, value)
                else -> putString(property.name, value as String?)
            }
        }.apply()
    }
}

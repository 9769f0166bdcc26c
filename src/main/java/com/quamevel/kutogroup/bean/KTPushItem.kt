/*
 * Describes a push with title, link, icon, optional expiry text and an hour range. equals and
 * hashCode compare all six fields.
 */
package com.quamevel.kutogroup.bean

import androidx.annotation.Keep

@Keep
data class KTPushItem(
    val title: String,
    val url: String,
    val icon: String,
    val dateExpire: String?,
    val hourMin: Int,
    val hourMax: Int
) {
    /**
     * Not the same as hashCode: expiry and hours are added without the 31 factor. So hourMin 1 and
     * hourMax 2 give the same id as hourMin 2 and hourMax 1.
     */
    fun getId(): Int {
        var result = title.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + url.hashCode()
        result += dateExpire?.hashCode() ?: 0
        result += hourMax
        result += hourMin
        return result
    }

    /**
     * Prints only title and url, on two lines.
     */
    override fun toString(): String {
        return "title=$title\nurl=$url"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KTPushItem) return false
        return title == other.title
                && url == other.url
                && icon == other.icon
                && dateExpire == other.dateExpire
                && hourMin == other.hourMin
                && hourMax == other.hourMax
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + (dateExpire?.hashCode() ?: 0)
        result = 31 * result + hourMin
        result = 31 * result + hourMax
        return result
    }
}

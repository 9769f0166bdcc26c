/*
 * Resolves colors, dimensions, strings, string arrays, color state lists and drawables, optionally
 * redirecting each lookup to a separately loaded APK. setThemePackage builds a second Resources
 * from that APK and stores it with the APK's package name. Each value getter then maps the
 * requested id to the same type and entry name in that package. It uses the theme's value when a
 * match exists and falls back to the app's own resources otherwise. It also builds asset and
 * resource URIs, picks notification text colors from the platform's default notification layout
 * before N, and inflates layouts.
 */
package app.util

import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import app.core.Api
import app.json.Logger
import java.util.LinkedList

object ResourceHelper {
    // The other names that callers use for this object and its members.
    @JvmField val instance = this
    fun getInstance() = this
    fun inflate(id: Int) = inflate2(id)
    /**
     * -1 is not positive, so getDrawable applies no color filter.
     */
    fun getDrawable(resId: Int) = getDrawable(resId, -1)
    /**
     * When bit 2 of mask is set, the given color is dropped and -1 is passed, which means no tint;
     * helper and marker are ignored.
     */
    @JvmStatic @JvmName("getDrawable\$default")
    fun getDrawableDefault(helper: ResourceHelper, resId: Int, color: Int, mask: Int, marker: Any?) = getDrawable(resId, if (mask and 2 != 0) -1 else color)
    /**
     * The same mask rule applies here; each of these three entry points forwards to
     * getDrawableDefault.
     */
    @JvmStatic @JvmName("getColorDrawable\$default")
    fun getColorDrawableDefault(helper: ResourceHelper, resId: Int, color: Int, mask: Int, marker: Any?) = getDrawableDefault(helper, resId, color, mask, marker)
    @JvmStatic @JvmName("getColorDrawable")
    fun getColorDrawable(helper: ResourceHelper, resId: Int, color: Int, mask: Int, marker: Any?) = getDrawableDefault(helper, resId, color, mask, marker)
    @JvmStatic @JvmName("getDrawableWithDefaults\$default")
    fun getDrawableWithDefaults(helper: ResourceHelper, resId: Int, color: Int, mask: Int, marker: Any?) = getDrawableDefault(helper, resId, color, mask, marker)

    /**
     * Both are read when the object is first touched, so Api.gContext must already be set by then.
     * They always refer to the app's own resources, never the theme.
     */
    val resources: Resources = Api.gContext.resources
    val inflater: LayoutInflater = LayoutInflater.from(Api.gContext)
    /**
     * Non-null only after setThemePackage succeeds with a path, or after a direct assignment.
     * While null, every getter reads from resources.
     */
    var themeResource: Resources? = null
    var themePackage: String? = null
        private set

    @Suppress("DEPRECATION")
    fun getColor(id: Int): Int {
        val theme = themeResource
        // Entry and type names are read from the app's resources only when a theme is loaded.
        // getIdentifier returns 0 when the theme package lacks that entry, which sends the lookup
        // to the fallback branch. For example, color/accent in the app is looked up as
        // color/accent in themePackage.
        val themeId = theme?.getIdentifier(resources.getResourceEntryName(id),
            resources.getResourceTypeName(id), themePackage) ?: id
        return when {
            // The overloads taking a Theme exist only from M; passing null means no theme
            // attributes are resolved.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                when {
                    theme != null && themeId > 0 -> theme.getColor(themeId, null)
                    else -> resources.getColor(id, null)
                }
            }
            else -> {
                when {
                    theme != null && themeId > 0 -> theme.getColor(themeId)
                    else -> resources.getColor(id)
                }
            }
        }
    }

    /**
     * Reads the archive's package name, points a reflectively created AssetManager at the file
     * through addAssetPath, and wraps it with the current display metrics and configuration. Any
     * exception, including a null archive info hitting !!, is swallowed and leaves both fields as
     * they were. A null path clears themeResource, so the getters fall back to the app's
     * resources.
     */
    fun setThemePackage(apkPath: String?) {
        try {
            if (apkPath != null) {
                val info = Api.gContext.packageManager.getPackageArchiveInfo(apkPath, 1)
                val packageName = info!!.packageName
                val am = AssetManager::class.java.newInstance()
                val addAssetPathMethod = am.javaClass.getMethod("addAssetPath", String::class.java)
                addAssetPathMethod.invoke(am, apkPath)
                themeResource = Resources(am, resources.displayMetrics, resources.configuration)
                themePackage = packageName
            } else {
                themeResource = null
            }
        } catch (_: Exception) {
        }
    }

    fun getDimension(id: Int): Float {
        val theme = themeResource
        val themeId = theme?.getIdentifier(resources.getResourceEntryName(id),
            resources.getResourceTypeName(id), themePackage) ?: id
        return when {
            // The value comes back in pixels as an unrounded float.
            theme != null && themeId > 0 -> theme.getDimension(themeId)
            else -> resources.getDimension(id)
        }
    }

    fun getString(resId: Int): String {
        val theme = themeResource
        val themeId = theme?.getIdentifier(resources.getResourceEntryName(resId),
            resources.getResourceTypeName(resId), themePackage) ?: resId
        return when {
            theme != null && themeId > 0 -> theme.getString(themeId)
            else -> resources.getString(resId)
        }
    }

    fun getStringArray(id: Int): Array<String> {
        val theme = themeResource
        val themeId = theme?.getIdentifier(resources.getResourceEntryName(id),
            resources.getResourceTypeName(id), themePackage) ?: id
        return when {
            theme != null && themeId > 0 -> theme.getStringArray(themeId)
            else -> resources.getStringArray(id)
        }
    }

    /**
     * Weights the channels by perceived brightness and calls the color dark when the remaining
     * darkness is at least 0.5; alpha is ignored. Example: gray 128 gives 128/255 ≈ 0.502, so 1 −
     * 0.502 ≈ 0.498 and the result is false; black gives 1 and true.
     */
    fun isDarkColor(color: Int): Boolean {
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color))/255 >= 0.5
    }

    @Suppress("DEPRECATION")
    fun getColorStateList(id: Int): ColorStateList {
        val theme = themeResource
        val themeId = theme?.getIdentifier(resources.getResourceEntryName(id),
            resources.getResourceTypeName(id), themePackage) ?: id
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                when {
                    theme != null && themeId > 0 -> theme.getColorStateList(themeId, null)
                    else -> resources.getColorStateList(id, null)
                }
            }
            else -> {
                when {
                    theme != null && themeId > 0 -> theme.getColorStateList(themeId)
                    else -> resources.getColorStateList(id)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    fun getDrawable(resId: Int, color: Int): Drawable? {
        val theme = themeResource
        val themeId = theme?.getIdentifier(resources.getResourceEntryName(resId),
            resources.getResourceTypeName(resId), themePackage) ?: resId
        val draw = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                when {
                    theme != null && themeId > 0 -> theme.getDrawable(themeId, null)
                    else -> resources.getDrawable(resId, null)
                }
            }
            else -> {
                when {
                    theme != null && themeId > 0 -> theme.getDrawable(themeId)
                    else -> resources.getDrawable(resId)
                }
            }
        }
        if (draw != null) {
            if (color > 0)
                draw.setColorFilter(getColor(color), PorterDuff.Mode.SRC_ATOP)
        }
        return draw
    }

    /**
     * formatArgs are spread into the format overload, so placeholders are filled the same way
     * whether the theme's string or the app's own string is used.
     */
    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String {
        val theme = themeResource
        val themeId = theme?.getIdentifier(resources.getResourceEntryName(resId),
            resources.getResourceTypeName(resId), themePackage) ?: resId
        return when {
            theme != null && themeId > 0 -> theme.getString(themeId, *formatArgs)
            else -> resources.getString(resId, *formatArgs)
        }
    }

    fun getAssetUri(path: String): Uri {
        return Uri.parse("file:///android_asset/$path")
    }

    fun getResourceUri(resId: Int): Uri {
        return Uri.parse(buildString {
            append("android.resource://")
            append(resources.getResourcePackageName(resId))
            append("/")
            append(resources.getResourceTypeName(resId))
            append("/")
            append(resources.getResourceEntryName(resId))
        })
    }

    /**
     * Before N, a throwaway notification is built only to get its default content layout. That
     * layout is inflated to read the title's text color, or the searched color when no title view
     * exists. If there is no content view, nothing is changed. A light system text color selects
     * white or #999999, a dark one black or #666666, with light choosing the first of each pair.
     * From N on, only a log line is written.
     */
    fun setNotificationTextColor(view: RemoteViews, id: Int, light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val notif = androidx.core.app.NotificationCompat.Builder(Api.gContext, "").build()
            val layoutId = notif.contentView?.layoutId ?: return
            val layout = LayoutInflater.from(Api.gContext).inflate(layoutId, null)
            val text = layout.findViewById<TextView>(android.R.id.title)
            // When the search finds nothing it returns 0, whose channels are all zero, so
            // isDarkColor treats it as dark and black or gray text is chosen.
            val textColor = text?.currentTextColor ?: findTextColor(layout as ViewGroup)
            if (!isDarkColor(textColor))
                if (light)
                    view.setInt(id, "setTextColor", Color.parseColor("#FFFFFF"))
                else
                    view.setInt(id, "setTextColor", Color.parseColor("#999999"))
            else
                if (light)
                    view.setInt(id, "setTextColor", Color.parseColor("#000000"))
                else
                    view.setInt(id, "setTextColor", Color.parseColor("#666666"))
        } else {
            Logger.info("setNotificationTextColor is deprecated after N")
        }
    }

    // Breadth-first search for the last non-white text color in the layout
    @Suppress("USELESS_CAST")
    fun findTextColor(root: ViewGroup): Int {
        // Only descendants are tested, never root itself; a later match overwrites an earlier one,
        // and 0 is returned when none is found.
        val queue = LinkedList<ViewGroup>()
        queue.add(root)
        var textColor = 0
        while (queue.size > 0) {
            val viewGroup = queue.first
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childView = viewGroup.getChildAt(i)
                if (childView is ViewGroup) {
                    queue.add(childView)
                } else {
                    if (childView is TextView) {
                        if ((childView as TextView).currentTextColor != Color.WHITE) {
                            textColor = childView.currentTextColor
                        }
                    }
                }
            }
            // A group is removed only after its children are queued, so the loop ends once every
            // nested group has been visited.
            queue.remove(viewGroup)
        }
        return textColor
    }

    /**
     * No parent is passed, so the view comes back unattached and the root element's layout_
     * attributes are not applied.
     */
    fun inflate2(id: Int): View {
        return inflater.inflate(id, null)
    }
}

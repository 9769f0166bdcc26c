/*
 * Groups browser helpers that read device and app state through Api.getContext(): a user agent
 * string, a region check, shortcut icons and home-screen shortcuts, storage volume listing,
 * permission requests, timestamp formatting and theme switching. createShortcutIcon relies on
 * resolveIconPath to find a bundled site icon, and on hashToSlot to pick a fill drawable when no
 * icon is found. mapToVolumePath relies on getStorageVolumes. applySkin copies theme packages into
 * a skin folder under FileUtil.rootDirectory() and announces each change through EventPoster. The
 * object keeps no state of its own apart from its alias fields.
 */
package app.browser.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.telephony.TelephonyManager
import android.text.TextPaint
import app.core.Api
import app.json.Logger
import app.model.StorageVolume2
import app.permission.PermissionManager
import app.settings.AppConfig
import app.util.BitmapUtils
import app.util.FileUtil
import app.util.ResourceHelper
import com.quamevel.browser.KTActivityMain
import com.quamevel.browser.R
import java.io.File
import java.util.Calendar
import java.util.Locale

object BrowserUtils {
    // The other names that callers use for this object.
    @JvmField val instance = this
    @JvmField val Companion = this


    /**
     * Maps a URL to a fill slot through its string hash: the absolute value modulo 9, plus 1. A
     * hash of 20 gives 20 % 9 = 2 and slot 3. The same URL keeps the same slot, which
     * createShortcutIcon appends to drawable_shortcut_fill_color_.
     */
    fun hashToSlot(url: String): Int {
        return Math.abs(url.hashCode()) % 9 + 1
    }

    @SuppressLint("DefaultLocale")
    fun buildUserAgent(): String {
        val locale = Locale.getDefault()
        val buffer = StringBuffer()
        val version = Build.VERSION.RELEASE
        // An empty release string falls back to 1.0.
        if (version.isNotEmpty())
            buffer.append(version)
        else
            buffer.append("1.0")

        buffer.append("; ")
        val language = locale.language
        // Language and country are lowercased and joined by a dash; a null language writes en
        // instead.
        if (language != null) {
            buffer.append(language.lowercase(Locale.getDefault()))
            val country = locale.country
            if (country != null) {
                buffer.append("-").append(country.lowercase(Locale.getDefault()))
            }
        } else {
            buffer.append("en")
        }

        // The model is appended only when the codename is REL, which Android reports on release
        // builds.
        if ("REL" == Build.VERSION.CODENAME) {
            val model = Build.MODEL
            if (model.isNotEmpty()) {
                buffer.append("; ").append(model)
            }
        }
        val id = Build.ID
        if (id.isNotEmpty()) {
            buffer.append(" Build/").append(id)
        }

        return String.format("Mozilla/5.0 (Linux; Android %s;) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.91 Mobile Safari/537.36", buffer.toString())
    }

    /**
     * Returns true at once when the configuration's mobile country code is 460. Otherwise it
     * uppercases the SIM country ISO code, or the default locale's country when the SIM gives
     * none, and compares it with CN.
     */
    fun isInChina(): Boolean {
        val configuration = Api.getContext().resources.configuration
        val mcc = configuration.mcc
        if (460 == mcc) {
            return true
        } else {
            val telephonyManager = Api.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var countryCode = telephonyManager.simCountryIso
            if (countryCode == null || countryCode.isEmpty()) {
                countryCode = Locale.getDefault().country
            }

            countryCode = countryCode.uppercase(Locale.getDefault())
            return "CN" == countryCode
        }
    }

    /**
     * Produces a square bitmap whose side is the R.dimen.je dimension. When resolveIconPath finds
     * a bundled icon, that image is decoded at this size. Otherwise a tile is drawn from the slot
     * fill drawable and the first character of title, so title must not be empty or substring
     * throws.
     */
    fun createShortcutIcon(title: String, url: String): Bitmap? {
        val size = ResourceHelper.getInstance().getDimension(R.dimen.je).toInt()
        val icon = resolveIconPath(url)
        if (icon.isNotEmpty()) {
            val uri = Uri.parse(icon)
            // Asset URIs are read through AssetManager after the /android_asset/ prefix is
            // removed, since assets.open takes a path relative to the assets root. Any other URI
            // goes through the content resolver. A null stream gives a null bitmap.
            if (uri != null && uri.path != null && uri.path!!.startsWith("/android_asset")) {
                var pathString = uri.path
                if (pathString!!.startsWith("/android_asset/")) {
                    pathString = pathString.substring("/android_asset/".length)
                }
                val stream = Api.getContext().assets.open(pathString)
                return stream?.let {
                    BitmapUtils.INSTANCE.decodeStream(it, size, size)
                }
            } else {
                val stream = Api.getContext().contentResolver.openInputStream(uri)
                return stream?.let {
                    BitmapUtils.INSTANCE.decodeStream(it, size, size)
                }
            }
        } else {
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val shortcutName = StringBuilder("drawable_shortcut_fill_color_").append(hashToSlot(url)).toString()
            // The drawable is looked up by name at run time, so each slot from hashToSlot needs a
            // matching drawable resource; getIdentifier yields 0 for a missing one.
            val color = Api.getContext().resources.getIdentifier(shortcutName, "drawable", Api.getContext().packageName)
            val drawable = ResourceHelper.getInstance().getDrawable(color)
            // setBounds returns Unit, so the let block, and with it the drawing, runs only when
            // drawable is not null.
            drawable?.setBounds(0, 0, size, size)?.let {
                drawable.draw(canvas)
            }
            val paint = TextPaint()
            paint.setColor(ResourceHelper.getInstance().getColor(R.color.color_text_default))
            paint.textSize = ResourceHelper.getInstance().getDimension(R.dimen.lq)
            paint.setFakeBoldText(true)
            paint.textAlign = Paint.Align.CENTER
            val bounds = Rect(0, 0, size, size)
            val metrics = paint.fontMetrics
            val top = metrics.top
            val bottom = metrics.bottom
            val text = title.substring(0, 1)
            // The baseline is moved from the centre by half of (top + bottom), which centres the
            // glyph box vertically. With size 100, top -40 and bottom 10, it lands at 50 + 20 - 5
            // = 65.
            canvas.drawText(text, bounds.centerX().toFloat(), (bounds.centerY() - top / 2 - bottom / 2).toFloat(), paint)
            return bitmap
        }
    }

    /**
     * Searches the assets icon folder for a file whose name, minus its last five characters, is a
     * suffix of the URL host. A file named news.site plus a five-character suffix matches host
     * m.news.site. The first match in listing order wins, and the result is its asset URI string.
     * The result is empty when the URL has no host, nothing matches or listing throws.
     */
    fun resolveIconPath(url: String): String {
        val uri = Uri.parse(url)
        var icon = ""
        try {
            if (uri.host != null) {
                val icons = Api.getContext().assets.list("icon")
                icons?.let {
                    for (s in icons) {
                        // Names of five characters or fewer are skipped, since removing the suffix
                        // would leave nothing to match.
                        if (s != null && s.isNotEmpty() && s.length > 5) {
                            if (uri.host != null) {
                                if (uri.host!!.endsWith(s.substring(0, s.length - 5))) {
                                    icon = "icon/$s"
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return if (icon.isNotEmpty()) {
            ResourceHelper.getInstance().getAssetUri(icon).toString()
        } else
            ""
    }

    /**
     * Lists storage volumes as StorageVolume2 entries holding an absolute path, a description and
     * a removable flag. API 24 and later use the public storageVolumes list; earlier levels call
     * getVolumeList by reflection. Each volume's private fields are then read by reflection.
     */
    fun getStorageVolumes(): ArrayList<StorageVolume2> {
        val manager = Api.getContext().getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val storageVolumes = if (Build.VERSION.SDK_INT >= 24) {
            manager.storageVolumes
        } else {
            val value = StorageManager::class.java.getMethod("getVolumeList")
            value.isAccessible = true
            val volumeList: MutableList<StorageVolume> = ArrayList()
            val value1 = value.invoke(manager) as Array<StorageVolume>
            volumeList.addAll(value1)
            volumeList
        }
        val volumes = ArrayList<StorageVolume2>()
        for (storageVolume in storageVolumes) {
            val pathField = storageVolume.javaClass.getDeclaredField("mPath")
            pathField.isAccessible = true
            val path = pathField.get(storageVolume) as File
            // The description comes from mDescription, then from the string resource in
            // mDescriptionId, and is empty when both lookups fail. Failures reading mPath or
            // mRemovable are not caught and reach the caller.
            val description: String = try {
                val descriptionField = storageVolume.javaClass.getDeclaredField("mDescription")
                descriptionField.isAccessible = true
                descriptionField.get(storageVolume) as String
            } catch (e: Exception) {
                try {
                    val descriptionField = storageVolume.javaClass.getDeclaredField("mDescriptionId")
                    descriptionField.isAccessible = true
                    val value1 = descriptionField.get(storageVolume) as Int
                    ResourceHelper.getInstance().getString(value1)
                } catch (e2: Exception) {
                    ""
                }
            }
            val removableField = storageVolume.javaClass.getDeclaredField("mRemovable")
            removableField.isAccessible = true
            val removable = removableField.get(storageVolume) as Boolean
            val retVolume = StorageVolume2(path.absolutePath, description, removable)
            volumes.add(retVolume)
        }
        return volumes
    }

    /**
     * Rewrites a file path so that its volume root shows as the volume description. With a volume
     * at /storage/emulated/0 described as Internal, /storage/emulated/0/a.txt becomes
     * /Internal/a.txt. The first volume whose path is a string prefix is used; null means no
     * volume matched.
     */
    fun mapToVolumePath(path: String): String? {
        val volumes = getStorageVolumes()
        for (volume in volumes) {
            if (path.startsWith(volume.path))
                // String.replace substitutes every occurrence of the volume path, not only the
                // leading one.
                return path.replace(volume.path, "/" + volume.description)
        }
        return null
    }

    /**
     * Adds a launcher shortcut that opens url in KTActivityMain through a MAIN/LAUNCHER intent
     * carrying the URL as its data.
     */
    fun addHomeShortcut(name: String, url: String, icon: Bitmap) {
        val intent = Intent("android.intent.action.MAIN")
        intent.setClass(Api.getContext(), KTActivityMain::class.java)
        intent.addCategory("android.intent.category.LAUNCHER")
        intent.data = Uri.parse(url)
        // From API 26 the shortcut is requested through ShortcutManager with name as its id, and
        // nothing happens when the launcher cannot pin. The broadcast PendingIntent is passed as
        // the callback for a successful pin.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = Api.getContext().getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            if (manager.isRequestPinShortcutSupported) {
                val info = ShortcutInfo.Builder(Api.getContext(), name).setIcon(Icon.createWithBitmap(icon)).setShortLabel(name).setIntent(intent).build()
                val pendingIntent = PendingIntent.getBroadcast(Api.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                manager.requestPinShortcut(info, pendingIntent.intentSender)
            }
        } else {
            // Before API 26 the legacy install broadcast is sent with duplicate set, so repeated
            // calls may add further copies.
            val addshortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            addshortcutIntent.putExtra("duplicate", true)
            addshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
            addshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon)
            addshortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
            Api.getContext().sendBroadcast(addshortcutIntent)
        }
    }

    /**
     * Invokes onGranted at once when every permission is already granted. Otherwise it asks
     * PermissionManager and lets StoragePermissionCallback choose between the two callbacks.
     * Either callback may be null.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, onGranted: (() -> Unit)?, onDenied: (() -> Unit)? = null) {
        val areGranted = PermissionManager.arePermissionsGranted(activity, permissions)
        if (!areGranted) {
            PermissionManager.requestPermissions(activity, permissions, StoragePermissionCallback(activity, onDenied, onGranted))
        } else {
            onGranted?.invoke()
        }
    }

    /**
     * Formats a millisecond timestamp as year-month-day hour:minute in the default time zone, with
     * month, day, hour and minute padded to two digits. Zero or a negative value prints the
     * current time.
     */
    fun formatDateTime(modified: Long): String {
        val calendar = Calendar.getInstance()
        if (modified > 0) {
            calendar.timeInMillis = modified
        }
        // Calendar.MONTH counts from 0, hence the + 1, so month 0 prints as 01.
        val dateTime = String.format("%d-%02d-%02d %02d:%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        return dateTime
    }

    /**
     * Applies the theme package stored in the assets under [name].
     * The package is copied into the internal "skin" folder unless a copy already exists there;
     * an empty name resets to the default theme.
     * @param clearCached whether to delete the skin folder before copying
     * @return whether the theme was applied
     */
    fun applySkin(name: String, clearCached: Boolean = false): Boolean {
        if (name.isEmpty()) {
            ResourceHelper.getInstance().setThemePackage(null)
            // send a global message that the theme changed
            EventPoster.postEvent(AppConfig.EventCode.GLOBAL_THEME_CHANGED)
            return true
        } else {
            // optionally clear the cached skin files
            val skinFolder = FileUtil.getFile(FileUtil.rootDirectory(), "skin")
            // Deleting the folder discards every cached package, so the named package is copied
            // again from assets.
            if (clearCached)
                FileUtil.delete(skinFolder)
            if (!skinFolder.exists()) {
                skinFolder.mkdirs()
            }

            try {
                val skinFile = FileUtil.getFile(skinFolder, name)
                // an existing copy is reused, so an updated package needs a different name
                if (!skinFile.exists()) {
                    val inputStream = Api.getContext().assets.open(name)
                    // use closes the stream after the copy. A null stream skips the copy and
                    // reports failure.
                    if (inputStream != null) {
                        inputStream.use { FileUtil.copyStream(skinFile, it) }
                    } else {
                        Logger.debug("get stream from assets failed, name=$name")
                        return false
                    }
                }
                // activate the skin package
                ResourceHelper.getInstance().setThemePackage(skinFile.absolutePath)
                // send a global message that the theme changed
                EventPoster.postEvent(AppConfig.EventCode.GLOBAL_THEME_CHANGED)
                return true
            } catch (e: java.lang.Exception) {
                Logger.debug("get stream from assets failed, name=$name")
                return false
            }
        }
    }
}

/*
 * Helpers that find which app handles web links by default and open the related system screens.
 * Each check builds the same browsable http intent in createDefaultBrowserIntent, resolves it to
 * one activity through the package manager and compares that activity's package with the apps that
 * can view an http link or with this app's own package.
 */
package app.browser.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import app.core.Api
import app.ui.ViewUtils
import app.util.ResourceHelper
import com.quamevel.browser.R

val isDefaultBrowser: Boolean
    get() {
        // Collects every activity that can view a plain http link; the default handler only counts
        // as a browser when its package appears among them.
        val intent = Intent(Intent.ACTION_VIEW)
            .apply { data = Uri.parse("http://set_default_url") }
        val resolveInfoList = Api.context.packageManager.queryIntentActivities(intent, 0)
        val currentPackageName = resolvePackageName(createDefaultBrowserIntent())
        for (item in resolveInfoList)
            if (item.activityInfo.packageName == currentPackageName)
                // Default browser
                return true
        return false
    }

val isAppDefaultBrowser: Boolean
    get() = resolvePackageName(createDefaultBrowserIntent()) == Api.context.packageName

fun getDefaultBrowserLabel(context: Context): String {
    val packageManager = context.packageManager
    return packageManager.resolveActivity(createDefaultBrowserIntent(), PackageManager.MATCH_DEFAULT_ONLY)!!.loadLabel(packageManager).toString()
}

fun resolvePackageName(intent: Intent): String {
    val info = Api.context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    // Returns the package of the one activity picked for the intent; when nothing resolves, the !!
    // throws a NullPointerException instead of returning null.
    return info!!.activityInfo.packageName
}

fun openDefaultBrowserSettings(context: Context) {
    try {
        val intent = createDefaultBrowserIntent()
        context.startActivity(intent)
    } catch (_: Exception) {
        ViewUtils.showToast(Api, ResourceHelper.getString(R.string.str_settings_set_default_failed), Toast.LENGTH_SHORT)
    }
}

fun createDefaultBrowserIntent() =
    Intent(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        addCategory(Intent.CATEGORY_DEFAULT)
        setDataAndType(Uri.parse("http://set_default_url"), null)
    }

fun openAppDetailsSettings(context: Context): Boolean {
    // Targets the details page of the current default handler's package, not this app's.
    val packageName = resolvePackageName(createDefaultBrowserIntent())
    val s = Intent()
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 9) {
        s.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        s.data = Uri.fromParts("package", packageName, null)
    } else {
        // Older settings apps read the package name from a different extra
        val extraName = if (sdkInt == 8) "pkg" else "com.android.settings.ApplicationPkgName"
        s.action = Intent.ACTION_VIEW
        s.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
        s.putExtra(extraName, packageName)
    }
    context.startActivity(s)
    // Every path that returns gives false; a failed startActivity throws out of the method
    // instead.
    return false
}

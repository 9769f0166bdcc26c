/*
 * Builds File paths under the app's private files and cache folders from the global context, and
 * wraps file writes and recursive deletes. Paths are only built, not created, except that
 * createFile makes its folder first.
 */
package app.util

import android.os.Environment
import app.core.Api
import java.io.File
import java.io.InputStream

/**
 * The app's files and folders: private files, caches and the default download folder.
 */
object FileUtil {
    @JvmStatic
    fun rootDirectory(): File = Api.gContext.filesDir

    @JvmStatic
    fun getFile(dir: File, name: String) = File(dir, name)

    /**
     * Joins the names in order, so getChildFile(d, "a", "b") is d/a/b; with no names it returns
     * dir itself.
     */
    @JvmStatic
    fun getChildFile(dir: File, vararg names: String) = names.fold(dir) { parent, name -> File(parent, name) }

    @JvmStatic
    fun getAppFile(vararg names: String) = getChildFile(rootDirectory(), *names)

    @JvmStatic
    fun getExternalCacheDir(): File? = Api.gContext.externalCacheDir

    @JvmStatic
    fun getInternalCacheDir(): File = Api.gContext.cacheDir

    @JvmStatic
    fun createFile(dir: File, name: String) = File(dir.apply { mkdirs() }, name)

    @JvmStatic
    fun createFile(name: String) = createFile(getInternalCacheDir(), name)

    @JvmStatic
    fun getMimeType(name: String) = app.util.getMimeType(name)

    /**
     * Falls back to a downloads folder under the private files folder when external storage gives
     * none.
     */
    @JvmStatic
    fun getDefaultDirectory(): File =
        Api.gContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: getAppFile(Environment.DIRECTORY_DOWNLOADS)

    @JvmStatic
    fun delete(file: File) = file.deleteRecursively()

    @JvmStatic
    fun deleteDir(dir: File) = dir.deleteRecursively()

    @JvmStatic
    fun copyStream(file: File, input: InputStream) = file.outputStream().use { input.copyTo(it) }

    @JvmStatic
    fun writeText(file: File, text: String) = file.writeText(text)

    @JvmStatic
    fun writeBytes(file: File, bytes: ByteArray) = file.writeBytes(bytes)
}

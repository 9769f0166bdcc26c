/*
 * Reads a URL's whole response into memory, overwrites the target file with it, then runs the
 * optional callback and logs success.
 */
package app.support

import app.json.Logger
import app.view.useDefaultSsl
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class FileDownloadTask(val url: String, val file: File, val callback: (() -> Unit)?) : Runnable {
    override fun run() {
        try {
            val u = URL(url)
            val conn = u.openConnection()
            if (u.protocol == "https")
                useDefaultSsl(conn as HttpsURLConnection)
            val bytes = conn.getInputStream().use { it.readBytes() }

            file.writeBytes(bytes)

            callback?.invoke()
            Logger.info("KTCache", "save cache success, url=$url")
        } catch (e: Exception) {
            // Any failure in connecting, reading or writing lands here, so neither the callback
            // nor the success log runs.
            Logger.error("KTCache", e)
        }
    }
}

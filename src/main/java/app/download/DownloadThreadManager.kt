/*
 * Runs one download described by a KTDownloadBean on a background thread. A data URL is decoded
 * straight to a file. An HTTP URL is probed for length and resume support and split into byte
 * ranges. An M3U8 playlist is flattened into a list of segment URLs. Each range or segment then
 * runs as a DownloadThread on a shared pool, while run polls once a second, folds the part
 * statuses into one bean status and byte count, and writes them to the downloads content provider.
 * Failures become DownloadException codes that end the run with a stored status, except redirects,
 * which restart the loop; persistState joins the segment files once the overall status reaches 8.
 */
package app.download

import android.content.ContentValues
import android.net.Uri
import android.os.Process
import android.os.StatFs
import android.util.Base64
import app.core.Api
import app.download.DownloadUtilsKt.getUserAgent
import app.view.useDefaultSsl
import app.json.Logger
import app.util.FileUtil
import app.util.IoUtils
import app.util.NetworkMonitor
import com.quamevel.downloader.KTDownloadBean
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

/**
 * Used as a Runnable, and all progress lives in the shared bean, which the DownloadThread parts
 * also read and update.
 */
class DownloadThreadManager(val bean: KTDownloadBean) : Runnable {

    val tag = "KTDownloadThreadManager"

    /**
     * Indexed in step with the entries of bean.segment, so part i owns the i-th range.
     */
    var downloadParts = ArrayList<DownloadThread>()
    /**
     * Counts redirects across loop restarts, so the limit in run applies to the whole download.
     */
    var redirectCount = 0

    /**
     * Checked by the poll loop and by the persist methods; it is volatile so a write from another
     * thread is seen here.
     */
    @Volatile
    var stopped = false

    companion object {
        /**
         * Shared by every manager; it keeps 3 core threads and allows up to 10, and extra threads
         * end after 60 idle seconds. A SynchronousQueue holds no tasks, so execute throws
         * RejectedExecutionException when all 10 are busy.
         */
        val executor = ThreadPoolExecutor(3, 10, 60, TimeUnit.SECONDS, SynchronousQueue(), )
    }

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        // a redirect error with fewer than 5 redirects starts over
        while (true) {
            try {
                if (bean.url.startsWith("data")) {

                    val bytes = try {
                        // Everything after the first comma is Base64-decoded; with no comma,
                        // indexOf gives -1, so the whole URL is decoded.
                        Base64.decode(bean.url.substring(bean.url.indexOf(",") + 1).toByteArray(), Base64.DEFAULT)
                    } catch (e: IllegalArgumentException) {
                        throw DownloadException(7, "invalid data url")
                    }
                    val file = bean.getSegmentFile(0)
                    FileUtil.writeBytes(file, bytes)
                    bean.currentBytes = bytes.size.toLong()
                    bean.totalBytes = bytes.size.toLong()
                    // Status 8 makes persistState copy the single segment file into the download
                    // file.
                    bean.status = 8
                    persistState()

                    return
                }

                // With a null argument this only checks the network and the Wi-Fi-only setting,
                // throwing code 1 before any request is made.
                handleError(null)

                Logger.debug("start download url=${bean.url}")

                if (bean.segment.isEmpty()) {
                    if (bean.isM3u8) {
                        val connection = openConnection(bean.url)
                        try {
                            if (connection == null) {
                                throw NullPointerException()
                            }
                            var urlList = readUrlList(connection.inputStream)
                            var baseUrl = URL(bean.url)

                            // Nested playlists are followed while the first entry's path ends in
                            // .m3u8. Each entry is resolved against the playlist that lists it.
                            while (urlList.isNotEmpty() && URL(baseUrl, urlList[0]).path.endsWith(".m3u8")) {

                                val fullUrl = URL(baseUrl, urlList[0]).toString()
                                baseUrl = URL(fullUrl)
                                val connection = openConnection(fullUrl) ?: throw NullPointerException()
                                try {
                                    urlList = readUrlList(connection.inputStream)
                                } finally {
                                    connection.disconnect()
                                }
                            }

                            // Stores absolute segment URLs, one per line, resolved against the
                            // last playlist fetched.
                            FileUtil.writeText(bean.segmentConfig, urlList.joinToString("\n") { URL(baseUrl, it).toString() })

                            bean.status = 3
                            bean.canResume = true
                            bean.totalBytes = 0
                            // One placeholder range per entry, so three entries give "0:0,0:0,0:0"
                            // and segmentCount follows the playlist length.
                            bean.segment = Array(urlList.size) { "0:0" }.joinToString(separator = ",")

                            Logger.info(tag, "m3u8 segment count is ${urlList.size}")
                            updateRecord()
                        } catch (e: Exception) {
                            handleError(e)
                        } finally {
                            connection?.disconnect()
                        }
                    } else {
                        val connection = openConnection(bean.url) ?: throw NullPointerException()
                        try {
                            handleResponse(connection)
                        } finally {
                            connection.disconnect()
                        }
                    }

                    // Setup may have taken a while, so a stop request made meanwhile ends the run
                    // before any part starts.
                    if (stopped) {
                        return
                    }
                } else {
                    // A resumed download skips probing and reuses the stored ranges.
                    bean.status = 3
                    persistState()
                }
                for (i in 0 until bean.segmentCount) {
                    downloadParts.add(DownloadThread(bean, i))
                }

                // Assumes the number of comma-separated ranges matches segmentCount, since
                // offsets[i] is written for each part.
                val offsets = bean.segment.split(",").toTypedArray()

                while (!stopped) {

                    var running = 0
                    for (r in downloadParts) {

                        // Parts in status 1, 3, 5 or 6 count towards the limit, so at most three
                        // are started or active at once.
                        if (running >= 3) {
                            break
                        }

                        when (r.status) {
                            1 -> {
                                running++

                                try {
                                    executor.execute(r)
                                } catch (e: Exception) {
                                    // A rejected submit turns into code 7, or code 1 if the
                                    // network is gone.
                                    handleError(e)
                                }
                                Logger.info(tag, "start download part, part=${r.partIndex}")
                            }
                            3, 5, 6 -> running++
                        }
                    }

                    var bytes: Long = 0
                    // Starts at 8, the lowest rank, so the overall status stays 8 only when every
                    // part reports 8.
                    var status = 8

                    // statuses not listed rank highest (8)
                    val priorityMap = hashMapOf(
                            1 to 2,
                            2 to 3,
                            3 to 4,
                            4 to 7,
                            5 to 5,
                            6 to 6,
                            8 to 1
                    )

                    for (i in downloadParts.indices) {
                        val r = downloadParts[i]

                        // The part status with the higher rank wins; for example, parts in 8, 3
                        // and 1 rank 1, 4 and 2, so the overall status becomes 3.
                        if ((priorityMap[r.status] ?: 8) > (priorityMap[status] ?: 8)) {
                            status = r.status
                        }

                        // The choice depends on the status folded in so far, not on this part
                        // alone.
                        offsets[i] = when (status) {
                            8 -> "${(r.currentBytes - 1)}:${r.currentBytes - 1}"
                            else -> "${r.startBytes}:${r.endBytes}"
                        }

                        bytes += r.currentBytes

                        if (r.status == 3 || r.status == 5 || r.status == 6) {
                            Logger.debug("part=${r.partIndex}, status=${r.status}, segment=${offsets[i]}, bytes=${r.currentBytes}, total=${r.segmentLength}")
                        }
                    }

                    // Sets the poll interval, so bean status, bytes and ranges are refreshed about
                    // once a second.
                    Thread.sleep(1000)

                    bean.status = status
                    bean.currentBytes = bytes
                    bean.segment = offsets.joinToString(separator = ",")

                    // Status 7 or 8 is stored and ends the run; status 3 saves only bytes and
                    // ranges; any other status just keeps polling.
                    when (status) {
                        7,
                        8 -> {
                            persistState()
                            return
                        }
                        3 -> saveProgress()
                    }
                }

                return
            } catch (e: DownloadException) {

                Logger.info(tag, "download thread manager error, msg=${e.msg}")

                when (e.errorCode) {
                    // Code 4 comes from handleResponse on a redirect; below five redirects nothing
                    // returns, so the while loop restarts with the new bean.url. The redirect that
                    // brings the count to 5 stores status 7 instead.
                    4 -> if (redirectCount >= 5) {
                        bean.status = 7
                        persistState()
                        return
                    }
                    // Code 1 is raised only by handleError for a lost network or a Wi-Fi-only
                    // rule, and is stored as status 6.
                    1 -> {
                        bean.status = 6
                        persistState()
                        return
                    }
                    else -> {
                        bean.status = 7
                        persistState()
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns normally only when the network checks pass and e is null; any exception is mapped to
     * a DownloadException and thrown. The network checks come first, so a timeout during an outage
     * is reported as code 1 rather than 5.
     */
    fun handleError(e: Exception?): DownloadException? {
        if (!NetworkMonitor.isNetworkAvailable()) {
            throw DownloadException(1, "unavailable network")
        } else if (!NetworkMonitor.isWifi() && bean.connectType == 2) {
            throw DownloadException(1, "wifi only allowed")
        }

        if (e == null) {
            return null
        }

        if (e is SocketTimeoutException) {
            throw DownloadException(5, "socket time out")
        } else if (e is UnknownHostException) {
            throw DownloadException(5, "unknown host=${e.message}")
        } else {
            throw DownloadException(7, "unexpected socket error=${e.message}")
        }
    }

    /**
     * Sets 30-second connect and read timeouts and the request headers, but does not connect; an
     * error while opening is passed to handleError.
     */
    fun openConnection(urlString: String): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection

            connection.connectTimeout = 30000
            connection.readTimeout = 30000

            if ("https" == url.protocol) {
                val conn = connection as HttpsURLConnection
                useDefaultSsl(conn)
            }

            connection.setRequestProperty("User-Agent", getUserAgent())
            if (bean.referer.isNotEmpty()) {
                connection.setRequestProperty("Referer", bean.referer)
            }
            // Sent on every request, including playlist fetches; a server that honours ranges can
            // answer with Content-Range, which handleResponse counts as resume support.
            connection.setRequestProperty("Range", "bytes=0-")
            if (bean.cookie.isNotEmpty()) {
                connection.setRequestProperty("Cookie", bean.cookie)
            }
        } catch (e: Exception) {
            handleError(e)
            connection = null
        }

        return connection
    }

    fun handleResponse(connection: HttpURLConnection) {
        try {
            connection.connect()

            val statusCode = connection.responseCode
            if (statusCode != HttpURLConnection.HTTP_MOVED_TEMP
                    && statusCode != HttpURLConnection.HTTP_MOVED_PERM
                    && statusCode != HttpURLConnection.HTTP_SEE_OTHER) {

                // non-redirect response code
                if (statusCode >= 400) {
                    // Code 8 reaches the else branch in run and is stored as status 7.
                    throw DownloadException(8, "response code=$statusCode")
                }

                // remote content properties
                val eTag = connection.getHeaderField("ETag")
                val contentLength = connection.getHeaderField("Content-Length")
                val range = connection.getHeaderField("Accept-Ranges")
                val contentRange = connection.getHeaderField("Content-Range")

                // remote support resume download
                if (eTag != null && bean.etag.isEmpty()) {
                    bean.etag = eTag
                }
                // Any one of these three headers with a value is enough to mark the download
                // resumable.
                if (!eTag.isNullOrEmpty() || !range.isNullOrEmpty() || !contentRange.isNullOrEmpty()) {
                    bean.canResume = true
                }

                // remote content length
                if (contentLength != null) {
                    // A length already stored on the bean is kept, and the free-space check runs
                    // only when it is first set.
                    if (bean.totalBytes <= 0) {
                        try {
                            bean.totalBytes = contentLength.toLong()
                        } catch (e: Exception) {
                            bean.totalBytes = 0
                            Logger.info(tag, "content length convert to int failed")
                        }

                        val size = bean.totalBytes
                        val filePath = bean.path

                        val maxSpace = try {
                            val filepath = File(filePath).parent
                            val stat = StatFs(filepath)
                            // Free space leaves four blocks in reserve; for example, 4096-byte
                            // blocks with 1004 available give 4,096,000 bytes. If StatFs fails,
                            // the limit is 0, so any known positive size throws code 6.
                            stat.blockSize * (stat.availableBlocks - 4).toLong()
                        } catch (e: Exception) {
                            0L
                        }

                        if (size > maxSpace) {
                            throw DownloadException(6,
                                    "unavailable space, size=${try {
                                        val filepath = File(bean.path).parent
                                        val stat = StatFs(filepath)
                                        stat.blockSize * (stat.availableBlocks - 4).toLong()
                                    } catch (e: Exception) {
                                        0
                                    }}, needs=${bean.totalBytes}")
                        }
                    }
                } else {
                    bean.totalBytes = 0
                }

                bean.status = 3
                // Downloads that cannot resume, or are 1 MiB or smaller, get one range; for
                // example, 500 bytes gives "0:499" and an unknown length gives "0:0".
                if (!bean.canResume || bean.totalBytes <= 1024 * 1024) {
                    bean.segment = "0:${if (bean.totalBytes > 0) bean.totalBytes - 1 else 0}"
                } else {
                    val size = bean.totalBytes / 3
                    for (i in 0 until 3) {
                        val start = i * size
                        // The last range absorbs the remainder; for example, 3,000,001 bytes gives
                        // size 1,000,000 and "0:999999,1000000:1999999,2000000:3000000".
                        val end = if (i == 2) bean.totalBytes - 1 else (i + 1) * size - 1

                        bean.segment += "${(if (i == 0) "" else ",")}$start:$end"
                    }
                }
                Logger.info(tag, "id=${bean._id}, segment=${bean.segment}")

                updateRecord()

            } else { // need redirect
                // The new URL is stored on the bean and in the provider before code 4 is thrown,
                // so the restart in run, and any later resume, use it.
                val location = connection.getHeaderField("Location")
                bean.url = location

                redirectCount++
                val cr = Api.getContext().contentResolver
                val updateUri = Uri.parse(("content://" + DownloadAuthority.instance.downloadAuthority + "/downloads/#").replace("#", bean._id.toString()))
                val values = ContentValues()
                values.put("url", bean.url)
                cr.update(updateUri, values, null, null)

                throw DownloadException(4, "too many redirect url, count =$redirectCount")
            }
        } catch (e: DownloadException) {
            throw e
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Stores the probe results; status is written only while not stopped, while length, resume
     * flag and ranges are always written.
     */
    fun updateRecord() {
        val cr = Api.getContext().contentResolver
        val updateUri = Uri.parse(("content://" + DownloadAuthority.instance.downloadAuthority + "/downloads/#").replace("#", bean._id.toString()))
        val values = ContentValues()

        Logger.info(tag, "update status=${bean.status}")

        if (!stopped) {
            values.put("status", bean.status)
        }
        values.put("total_bytes", bean.totalBytes)
        values.put("can_resume", if (bean.canResume) 1 else 0)
        values.put("segment", bean.segment)
        cr.update(updateUri, values, null, null)
    }

    /**
     * Writes only byte count and ranges, leaving the stored status untouched during polling.
     */
    fun saveProgress() {
        val cr = Api.getContext().contentResolver
        val updateUri = Uri.parse(("content://" + DownloadAuthority.instance.downloadAuthority + "/downloads/#").replace("#", bean._id.toString()))
        val values = ContentValues()

        values.put("current_bytes", bean.currentBytes)
        values.put("segment", bean.segment)
        cr.update(updateUri, values, null, null)
    }

    fun persistState() {
        // Nothing is written or combined after a stop.
        if (stopped) {
            return
        }

        if (bean.status == 8) {
            // combine segment files
            var newDownloadFile = bean.downloadFile
            if (newDownloadFile.exists()) {
                newDownloadFile.delete()
            }

            val outputStream = FileOutputStream(newDownloadFile)
            var inputStream: FileInputStream? = null

            try {
                // Segment files are appended in index order, so the output matches the order of
                // ranges or playlist entries; a failure sets status 7, and that status is what
                // gets stored.
                for (i in 0 until bean.segmentCount) {
                    inputStream = FileInputStream(bean.getSegmentFile(i))
                    IoUtils.copy(inputStream, outputStream)
                    IoUtils.closeQuietly(inputStream)
                }

                FileUtil.deleteDir(bean.segmentFolder)
            } catch (e: Exception) {
                bean.status = 7
                Logger.error(tag, e)
            } finally {
                IoUtils.closeQuietly(inputStream)
                IoUtils.closeQuietly(outputStream)
            }
        }

        val cr = Api.getContext().contentResolver
        val updateUri = Uri.parse(("content://" + DownloadAuthority.instance.downloadAuthority + "/downloads/#").replace("#", bean._id.toString()))
        val values = ContentValues()

        Logger.info(tag, "update status=${bean.status}")
        values.put("status", bean.status)

        values.put("segment", bean.segment)

        if (bean.status == 8) {
            values.put("current_bytes", bean.currentBytes)
            // When no length was known, as with a playlist, the downloaded byte count is stored as
            // the total.
            values.put("total_bytes", if (bean.totalBytes <= 0) bean.currentBytes else bean.totalBytes)
        }

        cr.update(updateUri, values, null, null)
    }

    /**
     * Returns the non-tag lines in order; for example, "#EXTM3U", "#EXTINF:10,", "seg0.ts" and a
     * blank line give ["seg0.ts"].
     */
    fun readUrlList(inputStream: InputStream): ArrayList<String> {
        val result = arrayListOf<String>()

        try {
            val br = BufferedReader(InputStreamReader(inputStream))
            var line: String?

            do {
                line = br.readLine()
                // Blank lines and '#' tag lines are dropped. A read error is logged and rethrown.
                if (!line.isNullOrEmpty() && !line.startsWith("#")) {
                    result.add(line)
                }
            } while (line != null)

            br.close()
        } catch (e: Exception) {
            Logger.error(tag, e)
            throw e
        }

        return result
    }
}

/*
 * Holds one process-wide configuration, set by init, and exposes values derived from it: the
 * context, debug/release flags, log destinations, log file, cache folder, preferences and
 * database, plus a shared cached thread pool and a main-thread Handler. init fills in a missing
 * cache folder, log file and preferences, then on API 28+ gives non-main processes their own
 * WebView data-directory suffix. Each lazy value reads config on first access and keeps that
 * result, so init must run first, and later edits to config are not seen by values already read.
 */
package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.webkit.WebView
import app.json.Logger
import app.db.DbHelper
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.system.exitProcess

typealias KTApi = Api

class Api {
    enum class AppMode(val level: Int) {
        RELEASE(0),
        /**
         * Each level is one above the previous, so DEBUG is 1 and TEST is 2.
         */
        DEBUG(RELEASE.level + 1),
        TEST(DEBUG.level + 1);
    }


    enum class LogMode(val flags: Int) {
        NULL(0),
        CONSOLE(1),
        /**
         * Flags form a bitmask: CONSOLE 1, FILE 2, ALL 3, so ALL passes both the console and file
         * checks and NULL passes neither.
         */
        FILE(CONSOLE.flags shl 1),
        ALL(CONSOLE.flags or FILE.flags);
    }

    /**
     * Defaults are read from the companion's vars when a Config is built, so changing logMode or
     * logSeparator afterwards only affects Configs created later.
     */
    data class Config(
        val app: Application,
        var cacheFolder: File? = null,
        var logFile: File? = null,
        var sp: SharedPreferences? = null,
        var db: DbHelper? = null,
        var appMode: AppMode = Api.appMode,
        var logMode: LogMode = Api.logMode,
        var logWrapper: String? = Api.logSeparator,
        var logFileMaxSize: Long = Api.defaultLogFileMaxSize
    )

    companion object {
        @JvmField var config: Config? = null

        // The other names that callers use for this object and its members.
        @JvmField val companion = this
        @JvmField val INSTANCE = this
        @JvmField val AppContext = this
        @JvmField val instance = this
        val api get() = this
        @JvmStatic fun getContext() = gContext
        val context: Context @JvmName("contextProperty") get() = gContext
        @JvmStatic fun appContext() = gContext
        @JvmStatic fun getAppContext() = gContext
        @JvmStatic fun getExecutor() = gExecutor
        val executor: ExecutorService @JvmName("executor") get() = gExecutor
        fun backgroundExecutor() = gExecutor
        @JvmStatic fun getHandler() = gHandler
        @JvmStatic fun getMainHandler() = gHandler
        fun mainHandler() = gHandler
        fun handler() = gHandler
        val handler: Handler @JvmName("handlerProperty") get() = gHandler
        fun getPreferences() = gSp
        fun log(tag: String) = logElapsed(tag)
        fun isEnabled() = isDebug
        fun isDebugMode() = isDebug
        fun isLogcat() = isLogToConsole
        fun isFileLog() = isLogToFile
        fun tag() = gLogWrapper
        fun logFile() = logFile
        fun maxLogFileSize() = gLogFileMaxSize
        fun getLogMode(api: Companion) = logMode
        fun ensureInitialized(api: Companion) = checkInitialized()
        val gContext: Context by lazy {
            checkInitialized()
            config!!.app.applicationContext
        }
        /**
         * True only for DEBUG; with TEST, isDebug and isRelease are both false.
         */
        val isDebug: Boolean by lazy {
            checkInitialized()
            config!!.appMode == AppMode.DEBUG
        }
        val isRelease: Boolean by lazy {
            checkInitialized()
            config!!.appMode == AppMode.RELEASE
        }
        val isLogToConsole: Boolean by lazy {
            checkInitialized()
            (config!!.logMode.flags and LogMode.CONSOLE.flags) != 0
        }
        val isLogToFile: Boolean by lazy {
            checkInitialized()
            (config!!.logMode.flags and LogMode.FILE.flags) != 0
        }
        val logFile: File by lazy {
            checkInitialized()
            config!!.logFile!!
        }
        /**
         * init leaves cacheFolder null when the application context is null, and this then throws.
         */
        val gCacheFolder: File by lazy {
            checkInitialized()
            config!!.cacheFolder!!
        }

        /**
         * Unlike most values here, this skips checkInitialized, so without init it throws on
         * config!! instead of exiting.
         */
        val gSp: SharedPreferences by lazy {
            config!!.sp ?: createSharedPreferences()
        }

        val gLogFileMaxSize: Long by lazy {
            // A zero or negative size falls back to the default of 0x100000 bytes, which is 1 MiB.
            config!!.logFileMaxSize.takeIf { it > 0 } ?: defaultLogFileMaxSize
        }

        val gLogWrapper: String by lazy {
            config!!.logWrapper ?: ""
        }

        val gDB: DbHelper by lazy {
            checkInitialized()
            config!!.db!!
        }
        val gExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }
        val gHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

        private fun checkInitialized() {
            if (config == null) {
                Log.e("KTApi", "api not initialized, force exit")
                // Ends the process with status 0 rather than throwing.
                exitProcess(0)
            }
        }

        private fun createSharedPreferences(): SharedPreferences {
            // Mode 0 is Context.MODE_PRIVATE; the file name is the package name with "_ktapi"
            // appended.
            return config!!.app.applicationContext!!.run { getSharedPreferences(packageName + "_ktapi", 0) }
        }

        val appMode = AppMode.DEBUG
        var logMode = LogMode.CONSOLE

        /**
         * Set when the companion object is first initialized; logElapsed reports milliseconds
         * since then.
         */
        private val startTime = System.currentTimeMillis()

        @Suppress("unused")
        fun logElapsed(tag: String) {
            Logger.error(tag, "offset = " + (System.currentTimeMillis() - startTime))
        }

        var logSeparator = "~@~"

        @Suppress("unused")
        var defaultLogFileMaxSize: Long = 0x100000

        fun init(config: Config) {
            // Assigned before the try, so config stays set even if filling defaults fails.
            this.config = config
            try {
                Api.config?.run {
                    if (cacheFolder == null) cacheFolder = app.applicationContext?.run {
                        // getExternalFilesDir returns null when external storage is unavailable,
                        // so the internal file-stream path is used instead.
                        getExternalFilesDir(null) ?: getFileStreamPath("")
                    }
                    if (logFile == null) logFile = File(cacheFolder, "log.txt")
                    if (sp == null) sp = createSharedPreferences()
                }
                // WebView.setDataDirectorySuffix and Application.getProcessName exist only from
                // API 28.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    return
                }
                // From API 28 on, every process other than the main one needs its own WebView data directory
                var processName: String? = Application.getProcessName()
                val manager = (gContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                // The running-process entry matching this pid overrides getProcessName; if none
                // matches, the earlier name is kept.
                for (pid in manager.runningAppProcesses.orEmpty()) {
                    if (pid.pid == Process.myPid()) {
                        processName = pid.processName
                        break;
                    }
                }
                if (processName != null) {
                    // The main process is named after the package and keeps the default directory;
                    // any other process name, such as one with a ":" suffix, gets its own suffix.
                    if (gContext.packageName != processName) {
                        // Must run before the first WebView in this process; any exception here is
                        // logged by the catch below.
                        WebView.setDataDirectorySuffix(processName)
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, so init always returns normally.
                Log.e("KTApi", "init failed", e)
            }
        }
    }
}

/*
 * Sends debug, info and error text, exception stack traces and pretty-printed JSON either to
 * logcat or to an appended log file, as Api settings choose. Each entry point builds a header from
 * Api.tag() placed around a caller location or a tag, then picks one sink. Logcat wins when both
 * sinks are on, and nothing is written when neither is. File output goes through appendToFile,
 * which also limits the file's size.
 */
package app.json

import android.util.Log
import app.core.Api
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.PrintStream

object Logger {
    @JvmStatic
    fun debug(msg: String) {
        if (Api.isEnabled()) {
            val tag = Api.tag()
            val fullMessage = "$tag ${getCallerLocation()} $tag"
            when {
                Api.isLogcat() -> Log.d(fullMessage, msg)
                Api.isFileLog() -> appendToFile("$fullMessage: $msg")
            }
        }
    }

    @JvmStatic
    fun error(msg: String) {
        error(getCallerLocation(), msg)
    }

    @JvmStatic
    fun info(msg: String) {
        info(getCallerLocation(), msg)
    }

    /**
     * Exceptions are caught here, so a file failure only prints a note to standard output and
     * never reaches the caller.
     */
    private fun appendToFile(msg: String) {
        try {
            // The size check runs before the write, so once the file passes the limit it is
            // deleted and the new line starts a fresh file.
            if (Api.maxLogFileSize() < Api.logFile().length()) {
                Api.logFile().delete()
            }
            FileOutputStream(Api.logFile(), true).use { out ->
                out.write((msg + System.lineSeparator()).toByteArray(Charsets.UTF_8))
            }
        } catch (e: Exception) {
            println("append file error")
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        val globalTag = Api.tag()
        // If Api is disabled, the caller's tag stands in the header, because getCallerLocation
        // would return an empty string.
        val fullMessage = "$globalTag ${if (Api.isEnabled()) getCallerLocation() else tag} $globalTag"
        when {
            Api.isLogcat() -> Log.e(fullMessage, msg)
            Api.isFileLog() -> appendToFile("$fullMessage: $msg")
        }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        // Info output is dropped in release builds, while error output is always written.
        if (!Api.isRelease) {
            val globalTag = Api.tag()
            val fullMessage = "$globalTag ${if (Api.isEnabled()) getCallerLocation() else tag} $globalTag"
            when {
                Api.isLogcat() -> Log.i(fullMessage, msg)
                Api.isFileLog() -> appendToFile("$fullMessage: $msg")
            }
        }
    }

    @JvmStatic
    fun error(exp: Exception) {
        error(getCallerLocation(), exp)
    }

    @JvmStatic
    fun error(tag: String, exp: Throwable) {
        val globalTag = Api.tag()
        // The stack trace is printed into an in-memory buffer so that either sink gets it as one
        // string.
        val msg = ByteArrayOutputStream().run {
            exp.printStackTrace(PrintStream(this))
            toString()
        }
        val fullMessage = "$globalTag ${if (Api.isEnabled()) getCallerLocation() else tag} $globalTag"
        when {
            Api.isLogcat() -> Log.e(fullMessage, msg)
            Api.isFileLog() -> appendToFile("$fullMessage: $msg")
        }
    }

    // "file:line" of the first stack frame that belongs neither to this logger nor to Api
    @JvmStatic @JvmOverloads fun getCallerLocation(depth: Int = 2): String {
        if (Api.isEnabled()) {
            // Frames are walked from the innermost outward; the first frame outside Logger and Api
            // is taken as the caller.
            for (stack in Throwable().stackTrace) {
                if (stack.className != Logger.javaClass.name && stack.className != Api.javaClass.name) {
                    return "${stack.fileName}:${stack.lineNumber}"
                }
            }
        }
        // An empty result comes back when Api is disabled or no frame qualifies.
        return ""
    }

    object Json {
        private val LINE_SEPARATOR = System.lineSeparator()

        @JvmStatic
        fun printJson(tag: String, msg: String, headString: String) {
            val message = try {
                // Whichever bracket comes first picks the parser, e.g. "[{...}]" has '[' at 0 and
                // '{' at 1, so JSONArray is used; output is indented by 4.
                val jsonStartIndex = msg.indexOf('{')
                val jsonArrayStartIndex = msg.indexOf('[')
                when {
                    jsonStartIndex >= 0 && (jsonArrayStartIndex < 0 || jsonArrayStartIndex > jsonStartIndex) ->
                        JSONObject(msg).toString(4)
                    jsonArrayStartIndex >= 0 && (jsonStartIndex < 0 || jsonStartIndex > jsonArrayStartIndex) ->
                        JSONArray(msg).toString(4)
                    else -> msg
                }
            } catch (e: Exception) {
                // Text that fails to parse is printed unchanged.
                msg
            }

            // The head and body are split on the line separator, trailing empty lines are dropped,
            // and each line is prefixed with "║" between the borders.
            printBorder(tag, true)
            ("$headString$LINE_SEPARATOR$message")
                .split(LINE_SEPARATOR.toRegex())
                .dropLastWhile { it.isEmpty() }
                .forEach {
                    when {
                        Api.isLogcat() -> Log.d(tag, "║ $it")
                        Api.isFileLog() -> appendToFile("$tag║ $it")
                    }
                }
            printBorder(tag, false)
        }

        @JvmStatic
        fun printBorder(tag: String, isTop: Boolean) {
            when {
                Api.isLogcat() -> if (isTop) {
                    Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════")
                } else {
                    Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════")
                }
                Api.isFileLog() -> if (isTop) {
                    appendToFile("$tag╔═══════════════════════════════════════════════════════════════════════════════════════")
                } else {
                    appendToFile("$tag╚═══════════════════════════════════════════════════════════════════════════════════════")
                }
            }

        }
    }

}

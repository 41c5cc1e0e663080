/*
 * Each Logger keeps only its name; the tag and the threshold come from LogConfig on every call, so
 * loggers built before configuration still follow it. All level methods go through log, which
 * filters by level and appends a throwable's stack trace after a newline.
 */
package logging

import android.util.Log

/**
 * The app's one logger: a named wrapper over android.util.Log that honours [LogConfig.level]
 * (1 verbose, 2 debug, 3 info, 4 warn, 5 error) and tags lines with [LogConfig.prefix].
 */
class Logger(val name: String) {

    object Factory {
        @JvmStatic
        fun build(): Logger = Logger("app")
    }

    /**
     * Computed on each call, so a changed prefix shows up at once.
     */
    private val tag: String
        get() = LogConfig.prefix + name

    @JvmOverloads
    fun verbose(message: String, throwable: Throwable? = null) = log(Log.VERBOSE, message, throwable)

    @JvmOverloads
    fun debug(message: String, throwable: Throwable? = null) = log(Log.DEBUG, message, throwable)

    @JvmOverloads
    fun info(message: String, throwable: Throwable? = null) = log(Log.INFO, message, throwable)

    /**
     * Logs at INFO, exactly like info.
     */
    @JvmOverloads
    fun success(message: String, throwable: Throwable? = null) = log(Log.INFO, message, throwable)

    @JvmOverloads
    fun warn(message: String, throwable: Throwable? = null) = log(Log.WARN, message, throwable)

    @JvmOverloads
    fun error(message: String, throwable: Throwable? = null, extra: Any? = null) =
        log(Log.ERROR, if (extra == null) message else "$message $extra", throwable)

    /**
     * Example: with level 3, debug (priority 3) gives 2 < 3 and is dropped, while info (priority
     * 4) gives 3 and is logged.
     */
    private fun log(priority: Int, message: String, throwable: Throwable?) {
        // LogConfig levels run 1..5 for verbose..error, android.util.Log's run 2..6
        if (priority - 1 < LogConfig.level) return
        Log.println(priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }
}

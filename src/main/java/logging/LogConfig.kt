/*
 * Mutable process-wide settings that Logger reads on every line, so a change applies to the next
 * line logged.
 */
package logging

/** Log settings of the process (set by BaseApplication) and the factory that names component loggers. */
object LogConfig {
    @JvmField
    var prefix: String = ""

    /**
     * The default of 1 lets every level through.
     */
    @JvmField
    var level: Int = 1

    @JvmField
    val loggerFactory: LoggerFactory = LoggerFactory
}

package logging

/** Log settings of the process (set by BaseApplication) and the session that names component loggers. */
object DeviceHub {
    @JvmField
    var prefix: String = ""

    @JvmField
    var level: Int = 1

    @JvmField
    val session: DeviceSession = DeviceSession
}

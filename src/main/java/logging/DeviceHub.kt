package logging

/** Log settings of the process (set by BaseApplication) and the loggers handed to its components. */
object DeviceHub {
    @JvmField
    var prefix: String = ""

    @JvmField
    var level: Int = 1

    @JvmField
    val session: DeviceSession = DeviceSession

    @JvmField
    val current: DeviceSession = DeviceSession

    @JvmStatic
    fun provide(owner: Any): Logger = DeviceSession.create(owner)
}

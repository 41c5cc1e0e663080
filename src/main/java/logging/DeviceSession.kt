package logging

/** Builds the logger of a component, named after the component's class. */
object DeviceSession {
    @JvmStatic
    fun create(owner: Any): Logger = Logger(nameOf(owner))

    @JvmStatic
    fun forInstance(owner: Any): Logger = create(owner)

    fun provide(owner: Any): Logger = create(owner)

    fun loggerFor(owner: Any): Logger = create(owner)

    private fun nameOf(owner: Any): String = when (owner) {
        is String -> owner
        is Class<*> -> owner.simpleName
        else -> owner.javaClass.simpleName
    }
}

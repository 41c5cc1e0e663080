/*
 * Picks the logger name from the owner: a String is used as is, and a Class or any other object
 * gives its simple class name, which is empty for anonymous classes.
 */
package logging

/** Builds the logger of a component, named after the component's class. */
object LoggerFactory {
    @JvmStatic
    fun create(owner: Any): Logger = Logger(
        when (owner) {
            is String -> owner
            is Class<*> -> owner.simpleName
            else -> owner.javaClass.simpleName
        }
    )
}

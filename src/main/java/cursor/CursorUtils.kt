/*
 * If the block throws, the cursor is still closed and the exception propagates to the Java caller.
 */
package cursor

import android.database.Cursor

/** Kotlin's `use` for Java callers: runs the block on the cursor, closes it, and returns the block's result. */
object CursorUtils {
    @JvmStatic
    fun use(cursor: Cursor, block: (Cursor) -> Any?): Any? = cursor.use(block)
}

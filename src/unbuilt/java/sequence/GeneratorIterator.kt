/*
 * Lazily yields values until one is null: the first comes from initializer.b's c(), and each later
 * one from passing the previous value to initializer.c's b(). hasNext and next compute only while
 * state is negative, so repeated hasNext calls reuse one value.
 */
package sequence

import V3.h
import Y3.a_2
import Y3.l_2
import java.util.NoSuchElementException

class GeneratorIterator<T>(val initializer: h) : Iterator<T> {
    // -2: first value not yet computed, -1: next value pending, 0: exhausted, 1: value ready
    var state: Int = UNKNOWN
    var nextValue: Any? = null

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == NEXT_FOUND
    }

    override fun next(): T {
        if (state < 0) {
            computeNext()
        }
        if (state == NEXT_NOT_FOUND) {
            throw NoSuchElementException()
        }
        val result = nextValue
        // Marks the value consumed, while nextValue stays as input for the next step.
        state = -1
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    fun computeNext() {
        @Suppress("UNCHECKED_CAST")
        nextValue = when (state) {
            UNKNOWN -> (initializer.b as a_2<*>).c()
            else -> (initializer.c as l_2<Any, Any?>).b(nextValue!!)
        }
        // A null ends the sequence for good, since state 0 is never recomputed.
        state = if (nextValue == null) NEXT_NOT_FOUND else NEXT_FOUND
    }

    companion object {
        private const val NEXT_FOUND = 1
        private const val NEXT_NOT_FOUND = 0
        private const val UNKNOWN = -2
    }
}

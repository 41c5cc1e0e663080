/*
 * Copies a fixed number of bytes through one 8 KiB buffer and reports the running total, throttled
 * to one call per 256 KiB plus one when the last byte is written.
 */
package streams

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Copies a body of known length, reporting the bytes copied so far. */
object StreamCopier {

    private const val BUFFER_SIZE = 8 * 1024

    /** onProgress runs at most once per this many bytes (and once at the end), as it may fsync. */
    private const val PROGRESS_STEP = 256 * 1024L

    /**
     * Copies exactly [length] bytes from [input] to [output]. A stream that ends early throws, so
     * the caller can retry from what was written.
     */
    fun copy(input: InputStream, output: OutputStream, length: Long, onProgress: (Long) -> Unit) {
        val buffer = ByteArray(BUFFER_SIZE)
        var copied = 0L
        var reported = 0L
        while (copied < length) {
            // Each read asks for at most the bytes still owed, so nothing past length is consumed
            // from input.
            val read = input.read(buffer, 0, minOf(buffer.size.toLong(), length - copied).toInt())
            if (read < 0) {
                throw IOException("unexpected end of stream: $copied of $length bytes")
            }
            output.write(buffer, 0, read)
            copied += read
            // For 614,400 bytes read in full 8 KiB chunks, onProgress gets 262,144, then 524,288,
            // then 614,400; a zero length never enters the loop, so onProgress is not called at
            // all.
            if (copied - reported >= PROGRESS_STEP || copied == length) {
                reported = copied
                onProgress(copied)
            }
        }
    }
}

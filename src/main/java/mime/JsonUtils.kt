/*
 * Helpers for JSON text, MD5 digests and URL extensions; one Gson instance is shared by every
 * toJson call.
 */
package mime

import android.webkit.MimeTypeMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest

/**
 * JSON and MD5 helpers: parse and toJson wrap Gson, parse gives null on any error.
 */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun parse(text: String?): JsonObject? {
        // Null, empty and whitespace-only text return null before any parsing.
        if (text.isNullOrBlank()) return null
        return try {
            // Valid JSON that is not an object, such as "[1]" or "5", also gives null.
            JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** MD5 of the UTF-8 bytes as lower-case hex. */
    @JvmStatic
    fun sign(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** The file extension of a URL's path, or null when it has none. */
    @JvmStatic
    fun extensionFromUrl(url: String): String? =
        MimeTypeMap.getFileExtensionFromUrl(url)?.takeIf { it.isNotEmpty() }
}

/*
 * Helpers for reading Gson objects without type checks at each call site: flattening an object to
 * strings, and looking up a field under alternative names.
 */
package json

import com.google.gson.JsonElement
import com.google.gson.JsonObject

object JsonObjectHelper {
    /** Each member as a string: primitives by their text, null as "", objects and arrays as JSON. */
    @JvmStatic
    fun toMap(obj: JsonObject): Map<String, String> {
        // LinkedHashMap keeps the object's member order in the result.
        val map = LinkedHashMap<String, String>()
        for ((key, value) in obj.entrySet()) {
            // For {"a":1,"b":true,"c":null,"d":[1]} the result is a="1", b="true", c="", d="[1]".
            map[key] = when {
                value.isJsonNull -> ""
                value.isJsonPrimitive -> value.asString
                else -> value.toString()
            }
        }
        return map
    }

    /** The member under the first of the names that is present and not JSON null. */
    @JvmStatic
    fun findMember(obj: JsonObject, vararg names: String): JsonElement? {
        for (name in names) {
            val value = obj.get(name)
            // A JSON null that is present is skipped like a missing name: for
            // {"id":null,"cmdId":5}, the names "id","cmdId" give 5.
            if (value != null && !value.isJsonNull) return value
        }
        return null
    }
}

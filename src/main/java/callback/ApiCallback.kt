/*
 * OkHttp callback that turns each HTTP outcome into exactly one call of onSuccess or onFailure.
 * Transport errors and non-2xx statuses go straight to onFailure. A readable body is parsed as
 * JSON, and its code, msg and data members are looked up under several spellings. Those members
 * decide which handler runs and what it receives.
 */
package callback

import com.google.gson.JsonObject
import com.teltavan.common.http.ApiClient
import json.JsonObjectHelper
import mime.JsonUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Turns a platform reply into the JsonObject the success handlers read. A reply may come wrapped
 * as {code, msg, data}: a code other than 0 is a failure, and data (or {} when absent) is passed on;
 * a reply without a code is passed on whole. A network error fails with code 11, a non-2xx reply
 * with its HTTP code, an unreadable body with code 13.
 */
class ApiCallback(
    private val client: ApiClient,
    private val onSuccess: (JsonObject) -> Any?,
    private val onFailure: (Int, String) -> Any?
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        client.logger.warn("request failed: ${call.request().url}", e)
        // Passes the exception's message, or its toString when the message is null.
        onFailure.invoke(11, e.message ?: e.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path. The return inside it leaves onResponse, not just
        // the block, so nothing is parsed after an HTTP failure.
        val text = response.use {
            // isSuccessful holds for statuses 200 to 299; a 404, for example, reaches onFailure
            // with 404 and its status message.
            if (!it.isSuccessful) {
                client.logger.warn("request failed: ${call.request().url}, ${it.code} ${it.message}")
                onFailure.invoke(it.code, it.message)
                return
            }
            // A missing body is read as the empty string and left to the parser.
            it.body?.string() ?: ""
        }
        client.logger.debug("url: ${call.request().url}, response: $text")
        val json = JsonUtils.parse(text)
        if (json == null) {
            onFailure.invoke(13, "invalid response: $text")
            return
        }
        val code = JsonObjectHelper.findMember(json, "code", "Code")
        if (code == null) {
            onSuccess.invoke(json)
            return
        }
        // Gson's asInt also parses a numeric string, so {"code":"0"} counts as success. A code
        // that is not a number, such as "ok" or an object, becomes -1 and therefore a failure.
        val codeValue = try { code.asInt } catch (e: Exception) { -1 }
        if (codeValue != 0) {
            val msg = JsonObjectHelper.findMember(json, "msg", "Msg", "message", "Message")
            // A primitive msg gives its string, an object or array gives its JSON text, and a
            // missing msg gives "".
            onFailure.invoke(codeValue, msg?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: "")
            return
        }
        val data = JsonObjectHelper.findMember(json, "data", "Data")
        // A data member that is missing, null, an array or a primitive is replaced by an empty
        // object; {"code":0,"data":[1]}, for example, passes {}.
        onSuccess.invoke(if (data != null && data.isJsonObject) data.asJsonObject else JsonObject())
    }
}

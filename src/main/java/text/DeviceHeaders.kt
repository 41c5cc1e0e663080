/*
 * Sets the DeviceId and ClientType headers on a request builder; OkHttp's header replaces any
 * earlier value of the same name, so invoking twice still leaves one of each.
 */
package text

import okhttp3.Request

/**
 * Adds the device headers to each platform request: the device id and the client type.
 */
class DeviceHeaders(private val deviceId: String, private val clientType: Int) : (Request.Builder) -> Unit {
    override fun invoke(builder: Request.Builder) {
        builder.header("DeviceId", deviceId)
        builder.header("ClientType", clientType.toString())
    }
}

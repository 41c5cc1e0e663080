/*
 * Hands each HTTP outcome to Downkeeper.onSchedule as an HttpResultRunnable carrying the url and
 * task, tagged 0 for an IOException and 1 for a response.
 */
package com.teltavan.common.http

import v4.Call
import v4.Callback
import v4.Response
import java.io.IOException

class DownloadTaskCallback(val url: String,
                           val task: Downkeeper.Task)
    : Callback {
    
    override fun onFailure(call: Call, e: IOException) {
        Downkeeper.onSchedule(action = HttpResultRunnable(url, task, e, 0))
    }
    
    override fun onResponse(call: Call, response: Response) {
        Downkeeper.onSchedule(action = HttpResultRunnable(url, task, response, 1))
    }
    
}

/*
 * Command action that runs the download report, broadcasts "report-dl" through ActionNotifier,
 * then calls onSuccess, in that order.
 */
package com.teltavan.device.utils.command

import com.teltavan.device.common.ActionNotifier
import com.teltavan.device.utils.DownloadHelper

class ReportDlAction : CmdAction() {
    override fun onExecute() {
        DownloadHelper.report()
        ActionNotifier.broadcast(context, "report-dl")
        onSuccess()
    }
}

/*
 * Runs RescueHelper's rescue routine and records success or failure from its boolean result.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.utils.RescueHelper;

final class RescueAction extends CmdAction {
    public RescueAction() {}

    @Override
    public void onExecute() {
        if (RescueHelper.Companion.rescue()) {
            onSuccess();
        } else {
            onFailure("急救失败");
        }
    }
}

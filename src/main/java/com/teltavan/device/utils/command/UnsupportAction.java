/*
 * Fallback for command names the factory does not know: logs the name and reports failure.
 */
package com.teltavan.device.utils.command;

final class UnsupportAction extends CmdAction {

    public UnsupportAction() {
    }

    @Override
    public void onExecute() {
        getLogger().warn("unsupport action: ".concat(getCmd().name), null);
        onFailure("操作不支持");
    }
}

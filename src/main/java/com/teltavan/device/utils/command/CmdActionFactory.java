/*
 * Builds the action object for one received command. The command name picks a CmdAction subclass,
 * and UnsupportAction is used for any name not listed. The new action then gets the command, the
 * Android context and its params parsed as JSON. initCompanions must run before update, install or
 * launch actions execute, because it creates their shared static state.
 */
package com.teltavan.device.utils.command;

import mime.JsonUtils;
import com.google.gson.JsonObject;
import android.content.Context;

public final class CmdActionFactory {

    /**
     * Call once, before create is used. For example, UpdateAction's lock stays null and its
     * download callback stays unregistered until this runs.
     */
    public static void initCompanions() {
        UpdateAction.Companion.init();
        InstallAction.Companion.init();
        LaunchAppAction.Companion.init();
    }

    public static CmdAction create(CommandInfo cmd, Context context) {
        String str = cmd.name;
        CmdAction action = null;
        // Names match exactly and are case-sensitive, so "reboot" gives RebootAction but "Reboot"
        // falls through to UnsupportAction. A null name makes the String switch throw
        // NullPointerException.
        switch (str) {
            case "launch-app":
                action = new LaunchAppAction();
                break;
            case "update":
                action = new UpdateAction();
                break;
            case "install-app":
                action = new InstallAction();
                break;
            case "uninstall-app":
                action = new UninstallAction();
                break;
            case "stop-app":
                action = new StopAppAction();
                break;
            case "hangup":
                action = new HangupAction();
                break;
            case "wakeup":
                action = new WakeupAction();
                break;
            case "debug":
                action = new DebugAction();
                break;
            case "rescue":
                action = new RescueAction();
                break;
            case "unbind-school":
                action = new UnbindAction();
                break;
            case "shutdown":
                action = new ShutdownAction();
                break;
            case "reboot":
                action = new RebootAction();
                break;
            case "update-cert":
                action = new UpdateCertAction();
                break;
            case "report-dl":
                action = new ReportDlAction();
                break;
            case "cancel-dl":
                action = new CancelDlAction();
                break;
        }
        if (action == null) {
            action = new UnsupportAction();
        }
        action.setCmd(cmd);
        action.setContext(context);
        JsonObject parse = JsonUtils.parse(cmd.params);
        // An empty object replaces an unparsable params string, so actions can call
        // getParams().get(key) directly; a missing key then just yields null.
        if (parse == null) parse = new JsonObject();
        action.setParams(parse);
        return action;
    }
}

/*
 * Holds one stored command together with its trigger and action, and copies the command's id into
 * cmdId when built. Equality and hashing depend on cmd, trigger and action only, so two entries
 * built from equal parts work as the same map key or set member.
 */
package com.teltavan.device.utils.command;

import kotlin.jvm.internal.Intrinsics;

public final class CmdStoreData {
    public final CommandInfo cmd;
    public final CmdTrigger trigger;
    public final CmdAction action;
    public final int cmdId;

    public CmdStoreData(CommandInfo cmd, CmdTrigger trigger, CmdAction action) {
        this.cmd = cmd;
        this.trigger = trigger;
        this.action = action;
        // The command's id is read here, so cmd must not be null.
        this.cmdId = cmd.id;
    }

    @Override
    public final String toString() {
        return "StoreData(cmd=" + this.cmd + ", trigger=" + this.trigger + ", action=" + this.action + ')';
    }

    @Override
    public final int hashCode() {
        // Combines the three parts with the usual multiplier 31, matching the fields equals
        // compares; each part must be non-null here.
        int result = this.cmd.hashCode();
        result = result * 31 + this.trigger.hashCode();
        result = result * 31 + this.action.hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CmdStoreData)) {
            return false;
        } else {
            CmdStoreData that = (CmdStoreData) other;
            if (!Intrinsics.areEqual(this.cmd, that.cmd)) {
                return false;
            } else if (!Intrinsics.areEqual(this.trigger, that.trigger)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.action, that.action);
            }
        }
    }
}

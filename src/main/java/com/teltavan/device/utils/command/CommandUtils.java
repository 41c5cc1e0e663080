/*
 * Declares no members, so it offers nothing to call or hold.
 */
package com.teltavan.device.utils.command;

public final class CommandUtils {
}

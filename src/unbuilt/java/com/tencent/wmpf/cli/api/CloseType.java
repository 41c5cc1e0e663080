/*
 * Kinds of close: none, close or logout, logout, close, and ban.
 */
package com.tencent.wmpf.cli.api;

public enum CloseType {
    TYPE_NULL,
    TYPE_CLOSE_OR_LOGOUT,
    TYPE_LOGOUT,
    TYPE_CLOSE,
    TYPE_BAN
}

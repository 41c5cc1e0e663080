/*
 * Ways a window can be shown: full screen, floating, or as a dialog.
 */
package com.tencent.wmpf.cli.api;

public enum WindowMode {
    FULLSCREEN,
    FLOAT_WINDOW,
    DIALOG;
}

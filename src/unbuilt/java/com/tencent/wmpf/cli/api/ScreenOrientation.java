/*
 * Orientation choices: normal, landscape, and the landscape-compat and force-compat modes.
 */
package com.tencent.wmpf.cli.api;

public enum ScreenOrientation {
    NORMAL,
    LANDSCAPE,
    LANDSCAPE_COMPAT,
    FORCE_COMPAT,
}

package com.tencent.wmpf.cli.api;

/**
 * Only two states: DEFAULT is ordinal 0 and HIDDEN is ordinal 1.
 */
public enum WindowVisibility {
    DEFAULT, HIDDEN
}

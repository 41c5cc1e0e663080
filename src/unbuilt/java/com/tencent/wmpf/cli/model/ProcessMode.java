/*
 * Three process mode constants; their ordinals run 0 to 2 in declared order.
 */
package com.tencent.wmpf.cli.model;

public enum ProcessMode {
    SINGLE,
    MOST,
    MAIN_PROCESS;
}

/*
 * Runs one task chosen by taskIndex at construction: 0 starts Downkeeper load tasks, 1 runs the
 * debug report, 2 runs DeviceReporter init, and any other value runs the stage report.
 */
package com.teltavan.common.http;

import com.teltavan.device.utils.DeviceReporter;

public final class DeviceReportRunnable implements Runnable {

    public final int taskIndex;

    @Override
    public final void run() {
        switch (taskIndex) {
            case 0: {
                Downkeeper.startLoadTasks();
                return;
            }
            case 1: {
                DeviceReporter.runReportDebug();
                return;
            }
            case 2: {
                DeviceReporter.runInit();
                return;
            }
            default: {
                DeviceReporter.runReportStage();
            }
        }
    }

    public DeviceReportRunnable(int i) {
        this.taskIndex = i;
    }
}

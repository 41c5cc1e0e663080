/*
 * Runnable that calls back into a CmdScheduler. Kind 0 runs the survey; every other kind runs the
 * report.
 */
package com.teltavan.device.utils.command;

public final class CmdSchedulerTask implements Runnable {
    public final int kind;
    public final CmdScheduler scheduler;

    public CmdSchedulerTask(CmdScheduler scheduler, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // Any value other than 0, not just one particular value, selects runReport.
        switch (this.kind) {
            case 0:
                CmdScheduler.runSurvey(this.scheduler);
                return;
            default:
                CmdScheduler.runReport(this.scheduler);
                return;
        }
    }
}

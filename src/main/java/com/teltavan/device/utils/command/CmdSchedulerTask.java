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
        int i = this.kind;
        CmdScheduler cmdScheduler = this.scheduler;
        switch (i) {
            case 0:
                CmdScheduler.runSurvey(cmdScheduler);
                return;
            default:
                CmdScheduler.runReport(cmdScheduler);
                return;
        }
    }
}

package com.teltavan.device.utils.command;

public final class CommandInfo {
    public final int id;
    public final int retryCount;
    public final int status;
    public final String name;
    public int state;
    public final long startTime;
    public final long endTime;
    public final String schedule;
    public final String params;

    public CommandInfo(int id, int retryCount, int status, String name, int state, long startTime, long endTime, String schedule, String params) {
        this.id = id;
        this.retryCount = retryCount;
        this.status = status;
        this.name = name;
        this.state = state;
        this.startTime = startTime;
        this.endTime = endTime;
        this.schedule = schedule;
        this.params = params;
    }
}

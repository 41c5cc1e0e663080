/*
 * Plain record for one command: its ids, the name CmdActionFactory maps to an action, start and
 * end times, a schedule string and the raw params text.
 */
package com.teltavan.device.utils.command;

public final class CommandInfo {
    public final int id;
    public final int batId;
    public final int orgId;
    public final String name;
    /**
     * This is the only mutable field; every other value is fixed at construction.
     */
    public int status;
    public final long startTime;
    public final long endTime;
    public final String schedule;
    public final String params;

    public CommandInfo(int id, int batId, int orgId, String name, int status, long startTime, long endTime, String schedule, String params) {
        this.id = id;
        this.batId = batId;
        this.orgId = orgId;
        this.name = name;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.schedule = schedule;
        this.params = params;
    }
}

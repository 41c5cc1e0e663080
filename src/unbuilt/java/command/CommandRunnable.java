/*
 * Runnable that calls one static CommandService task on the given service, chosen by actionId: 0
 * calls onStartTask, 1 calls onCreateTask, and any other value calls onTriggerFetch.
 */
package command;

import com.teltavan.device.services.CommandService;

public final class CommandRunnable implements Runnable {

    public final int actionId;
    public final CommandService service;

    public CommandRunnable(CommandService commandService, int actionId) {
        this.actionId = actionId;
        this.service = commandService;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                CommandService.onStartTask(this.service);
                return;
            case 1:
                CommandService.onCreateTask(this.service);
                return;
            default:
                CommandService.onTriggerFetch(this.service);
                return;
        }
    }
}

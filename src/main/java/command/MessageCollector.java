/*
 * Callback that turns a list of platform command messages into CommandInfo records, appends them
 * to a shared list and then releases a latch. Each record starts with status 1, a lowercase name,
 * and an empty string in place of a missing cron. Its status becomes -1 when the action is not one
 * of the listed names or its cron fails to parse under the cron4j definition, and 4 when its end
 * time has passed. The latch is counted down once per call, even for a null list, so a thread
 * waiting on it resumes after the first delivery.
 */
package command;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.cronutils.model.CronType;
import com.cronutils.model.definition.CronDefinition;
import com.cronutils.model.definition.CronDefinitionBuilder;

import com.cronutils.parser.CronParser;

import kotlin.Unit;

import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.utils.command.CommandInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public final class MessageCollector extends Lambda<Unit> implements Function1<Object, Unit> {

    public final CountDownLatch latch;
    public final List messages;

    public MessageCollector(CountDownLatch countDownLatch, List arrayList) {
        super(1);
        this.latch = countDownLatch;
        this.messages = arrayList;
    }

    @Override
    public final Unit invoke(Object obj) {
        // A null argument adds nothing but still reaches the countdown below.
        Iterable<PlatformApi.CmdMessage> iterable = (List) obj;
        if (iterable != null) {
            for (PlatformApi.CmdMessage cmdMessage : iterable) {
                Intrinsics.checkNotNullParameter(cmdMessage, "msg");
                int msgId = cmdMessage.getMsgId();
                int batId = cmdMessage.getBatId();
                int orgId = cmdMessage.getOrgId();
                String msgName = cmdMessage.getMsgName();
                Locale locale = Locale.ROOT;
                String lowerCase = msgName.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                long startTime = cmdMessage.getStartTime();
                long endTime = cmdMessage.getEndTime();
                String cron = cmdMessage.getCron();
                if (cron == null) {
                    cron = "";
                }
                // The 1 passed here is the initial status, which the checks below may overwrite.
                CommandInfo commandInfo = new CommandInfo(msgId, batId, orgId, lowerCase, 1, startTime, endTime, cron, cmdMessage.getParams());
                String action = lowerCase.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(action, "toLowerCase(...)");
                // Known actions are valid when their cron expression is empty or parses
                boolean valid = false;
                switch (action) {
                    case "cancel":
                    case "hangup":
                    case "reboot":
                    case "rescue":
                    case "update":
                    case "uninstall-app":
                    case "wakeup":
                    case "update-cert":
                    case "unbind-school":
                    case "report-dl":
                    case "shutdown":
                    case "debug":
                    case "cancel-dl":
                    case "launch-app":
                    case "stop-app":
                    case "install-app": {
                        CronDefinition definition = CronDefinitionBuilder.instanceDefinitionFor(CronType.CRON4J);
                        // An empty cron, including one that was null, counts as valid without
                        // parsing.
                        if (cron.length() == 0) {
                            valid = true;
                        } else {
                            try {
                                // Any exception from parse or validate leaves valid false, so a
                                // malformed expression marks the command -1.
                                new CronParser(definition).parse(cron).validate();
                                valid = true;
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                if (!valid) {
                    commandInfo.status = -1;
                }
                // End time is compared in whole seconds, e.g. endTime 1700 with the clock at
                // 1700.4 s gives 1700 <= 1700 and status 4; since this runs after the validity
                // check, an expired command ends with 4 even if it was also invalid.
                if (commandInfo.endTime <= System.currentTimeMillis() / 1000) {
                    commandInfo.status = 4;
                }
                this.messages.add(commandInfo);
            }
        }
        this.latch.countDown();
        return Unit.INSTANCE;
    }
}

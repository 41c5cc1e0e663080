/*
 * Holds what delayed-work tracking needs: an immediate WorkScheduler, a t_2, a Clock and a map of
 * pending entries that starts empty. Its tag gets the Logger prefix once, at class load.
 */
package app.work;

import core.Clock;
import core.Logger;

import com.tencent.mm.ipcinvoker.t_2;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG;
    public final WorkScheduler immediateScheduler;
    public final t_2 tracker;
    public final Clock clock;
    public final HashMap pending;

    static {
        TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler scheduler, t_2 runnableScheduler, Clock clock) {
        this.immediateScheduler = scheduler;
        this.tracker = runnableScheduler;
        this.clock = clock;
        this.pending = new HashMap();
    }
}

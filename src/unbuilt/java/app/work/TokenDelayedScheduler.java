/*
 * Keeps one delayed runnable per token and posts it to a Handler with a fixed delay. cancel takes
 * the runnable out of the map and removes it from the Handler before it runs. The map is guarded
 * by lock, while posting and removal happen outside it.
 */
package app.work;

import common.TokenCallbacks;

import compat.CommandRunnable;

import tokens.WmpfParamCallback;

import android.os.Handler;

import com.tencent.mm.ipcinvoker.t_2;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public final class TokenDelayedScheduler {
    public final TokenCallbacks callbacks;
    public final t_2 runnableScheduler;
    public final LinkedHashMap runnables;
    public final Object lock;
    public final long delayMillis;

    public TokenDelayedScheduler(t_2 runnableScheduler, TokenCallbacks callbacks) {
        // 90 minutes gives 90 × 60,000 = 5,400,000 ms.
        long delay = TimeUnit.MINUTES.toMillis(90L);
        this.runnableScheduler = runnableScheduler;
        this.callbacks = callbacks;
        this.delayMillis = delay;
        this.lock = new Object();
        this.runnables = new LinkedHashMap();
    }

    public final void cancel(WmpfParamCallback token) {
        Runnable runnable;
        synchronized (this.lock) {
            // Removing under the lock keeps cancel and schedule from changing the map at the same
            // moment; the Handler is touched only when an entry existed.
            runnable = (Runnable) this.runnables.remove(token);
        }
        if (runnable != null) {
            ((Handler) this.runnableScheduler.n).removeCallbacks(runnable);
        }
    }

    public final void schedule(WmpfParamCallback token) {
        CommandRunnable runnable = new CommandRunnable(this, 2, token);
        synchronized (this.lock) {
            // A token that is already present has its map entry replaced by the new runnable.
            Runnable previous = (Runnable) this.runnables.put(token, runnable);
        }
        ((Handler) this.runnableScheduler.n).postDelayed(runnable, this.delayMillis);
    }
}

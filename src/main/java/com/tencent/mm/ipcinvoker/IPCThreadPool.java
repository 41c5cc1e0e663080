/*
 * One shared cached pool of daemon threads: post hands a task to an idle thread or starts a new
 * one, with no upper limit on the number of threads.
 */
package com.tencent.mm.ipcinvoker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IPC worker threads: IPC calls and host-side tasks run here, never on the main thread.
 */
public final class IPCThreadPool {
    private static final AtomicInteger count = new AtomicInteger();
    /**
     * Daemon threads do not hold the process open. Numbering from the shared counter gives each
     * thread a distinct name, such as IPCInvoker-1.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "IPCInvoker-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private IPCThreadPool() {
    }

    /** Runs task on an IPC worker thread. */
    public static void post(Runnable task) {
        pool.execute(task);
    }
}

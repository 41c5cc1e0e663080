/*
 * One WorkManager Constraints value shared by all users; the class holds nothing else and cannot
 * be instantiated.
 */
package app.notification;

import androidx.work.Constraints;
import androidx.work.NetworkType;

/**
 * Shared WorkManager constraints of the periodic workers that talk to the platform
 * (WorkerReport, WorkerUpdate): they run only while a network is connected.
 */
public final class WorkerConstraints {
    /**
     * Built once when the class loads, so every worker that uses it shares this same instance.
     */
    public static final Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

    private WorkerConstraints() {
    }
}

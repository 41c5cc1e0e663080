/*
 * Keeps process-wide WMPF state in static fields: init stores the application context once,
 * getProcessName resolves and caches the current process name, and shouldBlock classifies task
 * classes. getProcessName falls back to the stored context's package name, so calling init first
 * can change what it returns.
 */
package wmpf;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.wmpf.cli.model.WMPFDevice;
import com.tencent.wmpf.cli.task.pb.WMPFSyncInvokeDispatcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Boot state of the WMPF client: the host application, its device, and the context the IPC calls
 * run with. {@link #init} must run before the first call.
 */
public final class WmpfClient {
    public static Application application;
    public static WMPFDevice device;
    /** Set by init; null means the client is not initialised. */
    public static volatile Context appContext;

    private static String processName;

    private WmpfClient() {
    }

    /** Keeps the application context for the IPC calls. Later calls change nothing. */
    public static synchronized void init(Context context) {
        if (appContext != null) {
            return;
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The name of the process this code runs in. */
    public static synchronized String getProcessName() {
        if (processName == null) {
            String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : readCmdline();
            if ((name == null || name.isEmpty()) && appContext != null) {
                name = appContext.getPackageName();
            }
            // An empty result is returned without caching, so a later call made after init can
            // still find the package name.
            if (name == null || name.isEmpty()) {
                return "";
            }
            processName = name;
        }
        return processName;
    }

    /**
     * Whether the remote task answers exactly once, so the caller's callback is dropped after the
     * first result. The sync dispatcher answers every request with one result.
     */
    public static boolean shouldBlock(Class<?> taskClass) {
        // True for the sync dispatcher and any subclass of it, since isAssignableFrom accepts
        // subtypes.
        return WMPFSyncInvokeDispatcher.class.isAssignableFrom(taskClass);
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            // /proc/self/cmdline holds NUL-separated arguments; scanning to the first NUL keeps
            // only the first one, the process name, cut at 256 bytes. If read returns -1 the loop
            // never runs and null is returned.
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * A zero-argument Kotlin function object whose kind picks which singleton is handed to
 * DeviceSession.forInstance; the three constants cover the three kinds, and invoke returns
 * whatever forInstance returns.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.teltavan.common.tool.MainInit;
import com.teltavan.common.tool.MediaCache;
import com.teltavan.common.tool.Pica;

import app.device.DeviceHub;
import app.device.DeviceSession;

public final class StartupTask extends Lambda implements Function0 {
    public static final StartupTask MAIN_INIT = new StartupTask(0, 0);
    public static final StartupTask MEDIA_CACHE_INIT = new StartupTask(0, 1);
    public static final StartupTask PICA_INIT = new StartupTask(0, 2);
    public final int kind;

    public StartupTask(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DeviceSession deviceSession = DeviceHub.Companion;
                MainInit mainInit = MainInit.INSTANCE;
                // getClass() is called only for its null check on the companion; its result is
                // unused and forInstance is reached statically.
                deviceSession.getClass();
                return DeviceSession.forInstance(mainInit);
            case 1:
                DeviceSession deviceSession2 = DeviceHub.Companion;
                MediaCache mediaCache = MediaCache.INSTANCE;
                deviceSession2.getClass();
                return DeviceSession.forInstance(mediaCache);
            // Every kind other than 0 and 1 falls here, so a new StartupTask with an unknown kind
            // behaves like PICA_INIT.
            default:
                DeviceSession deviceSession3 = DeviceHub.Companion;
                Pica pica = Pica.INSTANCE;
                deviceSession3.getClass();
                return DeviceSession.forInstance(pica);
        }
    }
}

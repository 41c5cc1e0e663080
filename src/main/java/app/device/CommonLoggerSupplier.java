/*
 * Supplies loggers as Kotlin no-argument functions. Each shared constant carries a mode, and
 * invoke switches on that mode. Modes 0 to 2 build a logger session from LogConfig.loggerFactory
 * for DeviceReader, DeviceWriter or PlatformApi, and every other mode returns Unit. Callers keep
 * one of the six constants and call invoke whenever they need the object. Nothing is cached here,
 * so each call reaches LoggerFactory.create again.
 */
package app.device;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import com.teltavan.device.common.DeviceReader;
import com.teltavan.device.common.DeviceWriter;
import com.teltavan.device.common.PlatformApi;

import logging.LogConfig;
import logging.LoggerFactory;

public final class CommonLoggerSupplier extends Lambda implements Function0 {
    /**
     * Modes 0–2 build a session for the matching singleton; modes 3–5 are no-ops returning Unit,
     * and any higher mode also returns Unit.
     */
    public static final CommonLoggerSupplier READER = new CommonLoggerSupplier(0, 0);
    public static final CommonLoggerSupplier WRITER = new CommonLoggerSupplier(0, 1);
    public static final CommonLoggerSupplier PLATFORM_API = new CommonLoggerSupplier(0, 2);
    public static final CommonLoggerSupplier ON_LOG_REPORTED = new CommonLoggerSupplier(0, 3);
    public static final CommonLoggerSupplier ON_STAGE_REPORTED = new CommonLoggerSupplier(0, 4);
    public static final CommonLoggerSupplier ON_MSG_MAX_SYNCED = new CommonLoggerSupplier(0, 5);
    /**
     * Fixed at construction, and it alone picks the branch of invoke: WRITER has mode 1, so it
     * yields the DeviceWriter session.
     */
    public final int mode;

    /**
     * arity goes to Lambda and is 0 for every constant, which matches Function0's no-argument
     * invoke.
     */
    public CommonLoggerSupplier(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LoggerFactory deviceSession = LogConfig.loggerFactory;
                DeviceReader deviceReader = DeviceReader.INSTANCE;
                // create is static; this call makes a null LogConfig.loggerFactory throw
                // NullPointerException before any session is built.
                deviceSession.getClass();
                return LoggerFactory.create(deviceReader);
            case 1:
                LoggerFactory deviceSession2 = LogConfig.loggerFactory;
                DeviceWriter deviceWriter = DeviceWriter.INSTANCE;
                deviceSession2.getClass();
                return LoggerFactory.create(deviceWriter);
            case 2:
                LoggerFactory deviceSession3 = LogConfig.loggerFactory;
                PlatformApi platformApi = PlatformApi.INSTANCE;
                deviceSession3.getClass();
                return LoggerFactory.create(platformApi);
            // Modes 3, 4 and any other value take identical branches that only return
            // Unit.INSTANCE.
            case 3:
                Unit unit = Unit.INSTANCE;
                return unit;
            case 4:
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            default:
                Unit unit3 = Unit.INSTANCE;
                return unit3;
        }
    }
}

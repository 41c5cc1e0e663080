/*
 * Holds a supplier that builds DeviceCore's logger on each invoke, so DeviceCore is not touched
 * until a caller asks for the logger.
 */
package tasks;

import com.teltavan.device.DeviceCore;

import kotlin.jvm.functions.Function0;

import logging.LoggerFactory;
import logging.Logger;

/** Lazy logger suppliers. */
public final class Loggers {
    /** DeviceCore's logger. */
    public static final Function0<Logger> DEVICE_CORE = () -> LoggerFactory.create(DeviceCore.INSTANCE);

    private Loggers() {
    }
}

/*
 * A Function0 that logs BaseApplication.mStartupType and returns Unit; DEFAULT is the only
 * instance, because the constructor is private.
 */
package app.task;

import com.teltavan.common.base.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.LoggerFactory;

/**
 * The app's main-init block, run once by MainInit off the main thread after DeviceApp's own init
 * steps. The app has no IModuleInit modules, so it only records how this start relates to the last
 * one; MainInit counts the block as done when it returns.
 */
public final class MainInitBlock implements Function0<Unit> {
    public static final MainInitBlock DEFAULT = new MainInitBlock();

    private MainInitBlock() {
    }

    @Override
    public Unit invoke() {
        // A logger is made from this instance on every call, and the startup type is read at call
        // time, not when DEFAULT is created.
        LoggerFactory.create(this).info("main init: startup type " + BaseApplication.mStartupType);
        return Unit.INSTANCE;
    }
}

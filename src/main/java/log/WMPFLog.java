/*
 * Static log helpers that map an android.util.Log priority onto the matching Logger method. Every
 * call builds a fresh Logger named after the tag, so LogConfig's prefix and level are read at that
 * moment. warn, error and errorf pass through format, which falls back to the raw text instead of
 * throwing.
 */
package log;

import android.util.Log;

import logging.Logger;

/**
 * Tag-based log façade of the WMPF client and its IPC layer. Every line goes through the app's
 * {@link Logger}, named after the tag, so the app's level and prefix apply. Methods taking a format
 * and arguments format only when arguments are given, so a plain message may contain '%'.
 */
public final class WMPFLog {

    private WMPFLog() {
    }

    /** Logs msg at the android.util.Log priority prio. */
    public static void d(int prio, String tag, String msg) {
        log(prio, tag, msg);
    }

    public static void log(int prio, String tag, String msg) {
        // A new Logger per call keeps nothing between calls, so a change to LogConfig applies at
        // once.
        Logger logger = new Logger(tag);
        // String.valueOf turns a null message into "null", since Logger takes a non-null String.
        String text = String.valueOf(msg);
        // Priorities at or below VERBOSE log as verbose; everything above WARN, ASSERT included,
        // logs as error.
        if (prio <= Log.VERBOSE) {
            logger.verbose(text);
        } else if (prio == Log.DEBUG) {
            logger.debug(text);
        } else if (prio == Log.INFO) {
            logger.info(text);
        } else if (prio == Log.WARN) {
            logger.warn(text);
        } else {
            logger.error(text);
        }
    }

    public static void logf(int prio, String tag, String fmt, Object... args) {
        log(prio, tag, format(fmt, args));
    }

    /**
     * Takes no arguments, so msg is never formatted.
     */
    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String fmt, Object... args) {
        log(Log.WARN, tag, format(fmt, args));
    }

    public static void error(String tag, String fmt, Object... args) {
        log(Log.ERROR, tag, format(fmt, args));
    }

    public static void errorf(String tag, String fmt, Object... args) {
        log(Log.ERROR, tag, format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        // A null fmt comes back as null, and log then writes it as "null".
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            // For example, fmt "%d" with the argument "x" throws IllegalFormatConversionException,
            // so "%d [x]" is logged.
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            // A bad format must not break the caller; the raw text is logged instead.
            return fmt + " " + java.util.Arrays.toString(args);
        }
    }
}

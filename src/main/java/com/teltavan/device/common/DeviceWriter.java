/*
 * Writes runtime log records to the com.teltavan.device content provider: addRuntimeLog inserts
 * one row holding the code, title and detail into RUNTIMELOG_URI through the context's resolver.
 * Nothing is caught, so a failing insert throws to the caller, unlike DeviceReader, whose getters
 * log the failure and return null.
 */
package com.teltavan.device.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.device.CommonLoggerSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import logging.Logger;

public final class DeviceWriter {
    private static final Lazy loggerDelegate = LazyKt.lazy(CommonLoggerSupplier.WRITER);
    public static final DeviceWriter INSTANCE = new DeviceWriter();
    private static final Uri RUNTIMELOG_URI;

    private DeviceWriter() {
    }

    public final void addRuntimeLog(Context context, int code, String title, String detail) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("code", Integer.valueOf(code));
        values.put("title", title);
        values.put("detail", detail);
        contentResolver.insert(RUNTIMELOG_URI, values);
    }

    public Logger getLogger() {
        return (Logger) this.loggerDelegate.getValue();
    }

    public final Uri getRUNTIMELOG_URI() {
        return this.RUNTIMELOG_URI;
    }

    static {
        // This URI shares the authority of DeviceReader's URIs, with runtimeLog as the path.
        RUNTIMELOG_URI = Uri.parse("content://com.teltavan.device/runtimeLog");
    }
}

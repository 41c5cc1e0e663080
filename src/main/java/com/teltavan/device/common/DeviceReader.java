/*
 * Wraps three content-provider queries, one per URI, behind the singleton INSTANCE. Each getter
 * queries its URI with no projection or selection, hands the cursor to a CursorExtractor function
 * that builds the result, and closes the cursor through try-with-resources. getApiBase and
 * getDeviceId return a string, and getDeviceInfo returns a map of strings.
 */
package com.teltavan.device.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.database.Cursor;

import app.device.CursorExtractor;
import app.device.CommonLoggerSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import java.util.Map;

/**
 * Reads device values from the com.teltavan.device content provider. Each getter logs any failure
 * and returns null instead of throwing.
 */
public final class DeviceReader {
    /**
     * The logger is created on first use from CommonLoggerSupplier.READER, so none is built unless
     * a getter fails or getLogger is called.
     */
    private static final Lazy loggerDelegate = LazyKt.lazy(CommonLoggerSupplier.READER);
    public static final DeviceReader INSTANCE = new DeviceReader();
    private static final Uri DEVICEID_URI;
    private static final Uri DEVICEINFO_URI;
    private static final Uri APIBASE_URI;

    private DeviceReader() {
    }

    public final Uri getAPIBASE_URI() {
        return this.APIBASE_URI;
    }

    public final String getApiBase(Context context) {
        ContentResolver r = context.getContentResolver();
        try {
            // A null resolver throws here and ends in the catch block, so the method returns null
            // instead of passing null to query.
            Intrinsics.checkNotNull(r);
            // The cursor is closed even when the extractor throws, before the catch block logs the
            // failure.
            try (Cursor c = r.query(APIBASE_URI, null, null, null, null)) { return (String) CursorExtractor.API_BASE.invoke(c); }
        } catch (Exception e) {
            getLogger().error("getApiBase failed", e, null);
            return null;
        }
    }

    public final Uri getDEVICEID_URI() {
        return this.DEVICEID_URI;
    }

    public final Uri getDEVICEINFO_URI() {
        return this.DEVICEINFO_URI;
    }

    public final String getDeviceId(Context context) {
        ContentResolver r = context.getContentResolver();
        try {
            Intrinsics.checkNotNull(r);
            // Unlike getApiBase, this reads through CursorExtractor.DEVICE_ID.
            try (Cursor c = r.query(DEVICEID_URI, null, null, null, null)) { return (String) CursorExtractor.DEVICE_ID.invoke(c); }
        } catch (Exception e) {
            getLogger().error("getDeviceId failed", e, null);
            return null;
        }
    }

    public final Map<String, String> getDeviceInfo(Context context) {
        ContentResolver r = context.getContentResolver();
        try {
            Intrinsics.checkNotNull(r);
            try (Cursor c = r.query(DEVICEINFO_URI, null, null, null, null)) { return (Map) CursorExtractor.ROW_MAP.invoke(c); }
        } catch (Exception e) {
            getLogger().error("getDeviceInfo failed", e, null);
            return null;
        }
    }

    public Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    static {
        // All three URIs use the com.teltavan.device authority and differ only in path. They are
        // set after INSTANCE is built, which works because the constructor uses none of them.
        DEVICEID_URI = Uri.parse("content://com.teltavan.device/deviceId");
        DEVICEINFO_URI = Uri.parse("content://com.teltavan.device/deviceInfo");
        APIBASE_URI = Uri.parse("content://com.teltavan.device/apiBase");
    }
}

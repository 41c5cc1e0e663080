/*
 * Exposes device data to other apps through a ContentProvider and accepts runtime log entries. The
 * static block splits DeviceReader's device-id, device-info and api-base URIs, and DeviceWriter's
 * runtime-log URI, into authority and path. The constructor registers those pairs with the
 * UriMatcher. query turns a matched read URI into a one-row MatrixCursor, and insert stores a log
 * entry only for the runtime-log URI. delete and update change nothing.
 */
package com.teltavan.device.remote;

import constraints.ComponentFactory;

import kotlin.Lazy;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.teltavan.device.DeviceCore;
import com.teltavan.device.common.DeviceReader;
import com.teltavan.device.common.DeviceWriter;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.DeviceSettings;
import com.teltavan.device.utils.WmpfHelper;

import kotlin.text.StringsKt;

import kotlin.LazyKt;

import logging.Logger;

public final class DeviceProvider extends ContentProvider {
    /**
     * Distinct codes returned by the matcher for each registered URI. Anything else matches as
     * UriMatcher.NO_MATCH.
     */
    private static final int URICODE_APIBASE = 3;
    private static final int URICODE_DEVICEID = 1;
    private static final int URICODE_DEVICEINFO = 2;
    private static final int URICODE_RUNTIMELOG = 10;
    private static final String URIPATH_APIBASE;
    private static final String URIPATH_DEVICEID;
    private static final String URIPATH_DEVICEINFO;
    private static final String URIPATH_RUNTIMELOG;
    private static final String URIAUTH_APIBASE; //authority
    private static final String URIAUTH_DEVICEID;
    private static final String URIAUTH_DEVICEINFO;
    private static final String URIAUTH_RUNTIMELOG;
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The logger is built on the first getLogger call and reused after that.
     */
    private final Lazy loggerDelegate = LazyKt.lazy(new ComponentFactory(19, this));

    static {
        // Authority and path are read once at class load, because addURI takes them as separate
        // strings.
        DeviceReader reader = DeviceReader.INSTANCE;
        URIAUTH_DEVICEID = reader.getDEVICEID_URI().getAuthority();
        URIPATH_DEVICEID = reader.getDEVICEID_URI().getPath();
        URIAUTH_DEVICEINFO = reader.getDEVICEINFO_URI().getAuthority();
        URIPATH_DEVICEINFO = reader.getDEVICEINFO_URI().getPath();
        URIAUTH_APIBASE = reader.getAPIBASE_URI().getAuthority();
        URIPATH_APIBASE = reader.getAPIBASE_URI().getPath();
        DeviceWriter writer = DeviceWriter.INSTANCE;
        URIAUTH_RUNTIMELOG = writer.getRUNTIMELOG_URI().getAuthority();
        URIPATH_RUNTIMELOG = writer.getRUNTIMELOG_URI().getPath();
    }

    public DeviceProvider() {
        this.matcher.addURI(URIAUTH_DEVICEID, URIPATH_DEVICEID, URICODE_DEVICEID);
        this.matcher.addURI(URIAUTH_DEVICEINFO, URIPATH_DEVICEINFO, URICODE_DEVICEINFO);
        this.matcher.addURI(URIAUTH_APIBASE, URIPATH_APIBASE, URICODE_APIBASE);
        this.matcher.addURI(URIAUTH_RUNTIMELOG, URIPATH_RUNTIMELOG, URICODE_RUNTIMELOG);
    }

    /**
     * A log entry needs an integer code and a non-blank title; a missing title or detail becomes
     * an empty string. For example, code 5 with title "  " is logged as invalid and dropped.
     */
    private final void addRuntimeLog(ContentValues contentValues) {
        Integer code = contentValues.getAsInteger("code");
        String title = contentValues.getAsString("title");
        if (title == null) {
            title = "";
        }
        String detail = contentValues.getAsString("detail");
        if (detail == null) {
            detail = "";
        }
        if (code == null || StringsKt.isBlank(title)) {
            getLogger().warn("invalid runtime log", null);
        } else {
            DeviceDatabase.INSTANCE.addRuntimeLog(code, title, detail);
        }
    }

    private final Cursor getApiBase() {
        // A single column and single row holding a fixed URL.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"apiBase"});
        matrixCursor.addRow(new String[]{"https://backend.example"});
        return matrixCursor;
    }

    private final Cursor getDeviceId() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"deviceId"});
        matrixCursor.addRow(new String[]{DeviceCore.INSTANCE.getDeviceId()});
        return matrixCursor;
    }

    private final Cursor getDeviceInfo() {
        DeviceCore core = DeviceCore.INSTANCE;
        // Column names come from the keySet of getDeviceInfo and the row from its values, in a
        // separate call. They pair up by position, so both iterations must give the same order.
        String[] keys = core.getDeviceInfo().keySet().toArray(new String[0]);
        // Two extra columns follow the device-info keys. wmpf holds "true" or "false" from
        // WmpfHelper.isReady, and settings holds DeviceSettings.getSettings.
        MatrixCursor matrixCursor = new MatrixCursor(ArraysKt.plus(keys, CollectionsKt.listOf(new String[]{"wmpf", "settings"})));
        String[] values = core.getDeviceInfo().values().toArray(new String[0]);
        matrixCursor.addRow(ArraysKt.plus(values, CollectionsKt.listOf(new String[]{String.valueOf(WmpfHelper.INSTANCE.isReady()), DeviceSettings.INSTANCE.getSettings()})));
        return matrixCursor;
    }

    public Logger getLogger() {
        return (Logger) this.loggerDelegate.getValue();
    }

    @Override  // ContentProvider
    public String getType(Uri uri) {
        int match = this.matcher.match(uri);
        // Device id and api base report item/string, device info reports dir/multi, and the
        // runtime-log URI or an unmatched one gives null.
        String str = match != URICODE_DEVICEID ? match != URICODE_DEVICEINFO ? match != URICODE_APIBASE ? null : "vnd.android.cursor.item/string" : "vnd.android.cursor.dir/multi" : "vnd.android.cursor.item/string";
        getLogger().debug("getType: " + uri + " -> " + str, null);
        return str;
    }

    @Override  // ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        getLogger().debug("insert: " + uri, null);
        // Null values are ignored. insert returns null in every case, so callers never receive a
        // row URI.
        if (contentValues != null) {
            if (this.matcher.match(uri) == URICODE_RUNTIMELOG) {
                addRuntimeLog(contentValues);
            } else {
                getLogger().debug("no match", null);
            }
        }
        return null;
    }

    @Override  // ContentProvider
    public boolean onCreate() {
        getLogger().debug("onCreate", null);
        // No setup is needed here, because the matcher is filled in the constructor.
        return true;
    }

    @Override  // ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        getLogger().debug("query: " + uri, null);
        int match = this.matcher.match(uri);
        // Projection, selection and sort order are ignored. The runtime-log URI and unmatched URIs
        // return a null cursor.
        Cursor cursor = null;
        if (match != URICODE_DEVICEID) {
            if (match != URICODE_DEVICEINFO) {
                if (match != URICODE_APIBASE) {
                    getLogger().debug("no match", null);
                } else {
                    cursor = getApiBase();
                }
            } else {
                cursor = getDeviceInfo();
            }
        } else {
            cursor = getDeviceId();
        }
        return cursor;
    }

    @Override  // ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rows are ever deleted; 0 affected.
        return 0;
    }

    @Override  // ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}

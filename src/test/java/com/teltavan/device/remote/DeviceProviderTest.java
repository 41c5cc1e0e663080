package com.teltavan.device.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.common.ActionNotifier;
import com.teltavan.device.common.AppNotifier;
import com.teltavan.device.common.DeviceReader;
import com.teltavan.device.common.DeviceWriter;
import com.teltavan.device.utils.DeviceSettings;
import com.teltavan.device.utils.WmpfHelper;

import app.device.CursorExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platform.PlatformServer;
import wmpfhost.WmpfHost;

/** The device data provider, and the helpers a business app reads, writes and listens with. */
@RunWith(RobolectricTestRunner.class)
public class DeviceProviderTest {
    /**
     * Robolectric's application. Its content resolver reaches the provider, so the test calls the
     * same way a business app would.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aBusinessAppReadsTheBoundDeviceAndWritesRuntimeLogs() throws Exception {
        PlatformServer platform = OnPlatform.start();
        try {
            // Binding with an info map makes the provider's info rows start from that map. The
            // provider then adds its own wmpf and settings columns.
            DeviceCore.INSTANCE.prepare(1001, Map.of("school", "A"));
            DeviceSettings.INSTANCE.setSettings("{\"blacks\":[]}", "v1");

            assertEquals(DeviceCore.INSTANCE.getDeviceId(), DeviceReader.INSTANCE.getDeviceId(app));
            // Read from the helper rather than fixed, because its readiness can differ with what
            // earlier tests left behind.
            String wmpf = String.valueOf(WmpfHelper.INSTANCE.isReady());
            assertEquals(Map.of("school", "A", "wmpf", wmpf, "settings", "{\"blacks\":[]}"), DeviceReader.INSTANCE.getDeviceInfo(app));
            assertEquals("https://backend.example", DeviceReader.INSTANCE.getApiBase(app));

            // A blank title is refused, so only the second call should produce a log on the
            // platform.
            DeviceWriter.INSTANCE.addRuntimeLog(app, 7, " ", "blank title: refused");
            DeviceWriter.INSTANCE.addRuntimeLog(app, 7, "printer", "out of paper");
            OnPlatform.await(() -> !platform.getRuntimeLogs().isEmpty());
            // Waiting once the first log has arrived gives a wrongly accepted blank-title log time
            // to show up, which makes the size check below meaningful.
            Thread.sleep(200);
            assertEquals(1, platform.getRuntimeLogs().size());
            // The log body is JSON with code, title and detail, and the platform also records the
            // device id it came from.
            JsonObject log = JsonParser.parseString(platform.getRuntimeLogs().get(0).text()).getAsJsonObject();
            assertEquals(7, log.get("code").getAsInt());
            assertEquals("printer", log.get("title").getAsString());
            assertEquals("out of paper", log.get("detail").getAsString());
            assertEquals(DeviceCore.INSTANCE.getDeviceId(), platform.getRuntimeLogs().get(0).deviceId);
        } finally {
            platform.shutdown();
        }
    }

    @Test
    public void theWmpfColumnSaysWhetherTheRuntimeIsReady() {
        // as in a new process (Robolectric keeps the app's static state from test to test)
        ReflectionHelpers.setStaticField(WmpfHelper.class, "mIsReady", false);
        // With the flag cleared and nothing installed, init leaves the column at "false".
        WmpfHelper.INSTANCE.init();
        assertEquals("false", DeviceReader.INSTANCE.getDeviceInfo(app).get("wmpf"));

        // A settings value marking support, plus an installed host, is what makes the second init
        // report ready.
        DeviceSettings.INSTANCE.setSettings("{\"wmpf\":{\"support\":true}}", "w1");
        WmpfHost.install(app, 9020017, "SN1", "M1");
        WmpfHelper.INSTANCE.init();
        assertEquals("true", DeviceReader.INSTANCE.getDeviceInfo(app).get("wmpf"));
    }

    @Test
    public void aProviderAnswerWithNoRowsReadsAsNull() {
        // A cursor with a column but no rows: each extractor has to answer null rather than fail
        // on moveToFirst.
        MatrixCursor empty = new MatrixCursor(new String[]{"deviceId"});
        assertNull(CursorExtractor.API_BASE.invoke(empty));
        assertNull(CursorExtractor.DEVICE_ID.invoke(empty));
        assertNull(CursorExtractor.ROW_MAP.invoke(empty));
    }

    @Test
    public void unknownPathsGetNothingAndNothingIsUpdatedOrDeleted() {
        ContentResolver resolver = app.getContentResolver();
        // A path under the provider's authority that it does not route.
        Uri unknown = Uri.parse("content://com.teltavan.device/other");
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.getType(unknown));
        // The runtime log URI is only written to, so it reports no type.
        assertNull(resolver.getType(DeviceWriter.INSTANCE.getRUNTIMELOG_URI()));
        assertEquals("vnd.android.cursor.item/string", resolver.getType(DeviceReader.INSTANCE.getDEVICEID_URI()));
        assertEquals("vnd.android.cursor.dir/multi", resolver.getType(DeviceReader.INSTANCE.getDEVICEINFO_URI()));
        ContentValues values = new ContentValues();
        values.put("code", 1);
        values.put("title", "t");
        assertNull(resolver.insert(unknown, values));
        // Update and delete are refused even on paths the provider knows, returning 0 rows.
        assertEquals(0, resolver.update(DeviceReader.INSTANCE.getDEVICEID_URI(), values, null, null));
        assertEquals(0, resolver.delete(DeviceWriter.INSTANCE.getRUNTIMELOG_URI(), null, null));
    }

    @Test
    public void appAndActionNotificationsReachTheirListeners() {
        // The notifiers register receivers on an activity, so a set-up one is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        AppNotifier apps = new AppNotifier(activity);
        apps.addListener(1, args -> heard.add("app " + args));
        apps.start();
        ActionNotifier actions = new ActionNotifier(activity);
        actions.addListener((action, params) -> heard.add(action + " " + params));
        actions.start();

        // Broadcasts are delivered on the main looper, so nothing is heard until it idles below.
        AppNotifier.Companion.broadcast(app, "{\"page\":2}");
        JsonObject params = new JsonObject();
        params.addProperty("url", "http://files/a.apk");
        ActionNotifier.Companion.broadcast(app, "cancel-dl", params);
        // Null params reach the listener as null, which the listener prints as "null".
        ActionNotifier.Companion.broadcast(app, "report-dl", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("app {\"page\":2}", "cancel-dl {\"url\":\"http://files/a.apk\"}", "report-dl null"), heard);

        // Once stopped, the receivers are gone: the late broadcast adds nothing and the list stays
        // at three.
        apps.stop();
        actions.stop();
        AppNotifier.Companion.broadcast(app, "late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
    }
}

/*
 * Tests WmpfHelper against the WmpfHost installed in Robolectric. Readiness needs both the wmpf
 * support flag from DeviceSettings and a host version of at least 9020017. getWxaDev then delivers
 * the host's serial and model as a PlatformApi.WxaDeviceParam, or null when WmpfHelper is not
 * ready or the host answers with an error. setUp clears the static ready flag and
 * WmpfClient.appContext by reflection, so each init runs as at a first start.
 */
package com.teltavan.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.common.DeviceReader;
import com.teltavan.device.common.PlatformApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import platform.PlatformServer;
import wmpf.WmpfClient;
import wmpfhost.WmpfHost;

@RunWith(RobolectricTestRunner.class)
public class WmpfHelperTest {
    /**
     * This is static and increases on every supportWmpf call, so every settings version differs
     * from all earlier ones in the JVM. An update under a version already held is skipped.
     */
    private static int settingsVersion;
    private Application app;
    private PlatformServer platform;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        platform = OnPlatform.start();
        // A new process: WMPF not ready and the client not yet bound (statics outlive a Robolectric test).
        Field ready = WmpfHelper.class.getDeclaredField("mIsReady");
        ready.setAccessible(true);
        ready.setBoolean(null, false);
        WmpfClient.appContext = null;
    }

    @After
    public void tearDown() throws Exception {
        platform.shutdown();
    }

    @Test
    public void unboundDeviceSendsTheHostsSnAndModelIdInCheckDeviceStatus() throws Exception {
        supportWmpf(true);
        // 9020017 is the lowest host version that is accepted.
        WmpfHost.install(app, 9020017, "SN-0001", "model-7");
        WmpfHelper.INSTANCE.init(); // the next start, with the host installed
        // Once ready, the device info reports "wmpf" as the string "true".
        assertEquals("true", DeviceReader.INSTANCE.getDeviceInfo(app).get("wmpf"));

        OnPlatform.networkUp();
        OnPlatform.home(); // unbound: the guide page checks the device status
        // Going home while the device is unbound leads to a CheckDeviceStatus request; the first
        // body received is the one checked.
        OnPlatform.await(() -> !platform.getCheckDeviceStatusBodies().isEmpty());
        JsonObject sent = JsonParser.parseString(platform.getCheckDeviceStatusBodies().get(0)).getAsJsonObject();
        assertEquals("SN-0001", sent.get("DeviceSn").getAsString());
        assertEquals("model-7", sent.get("ModelId").getAsString());
        // The client application id sent to the host is the app's package name.
        assertEquals(app.getPackageName(), WmpfHost.getRequests().get(0).getClientApplicationId());
    }

    @Test
    public void readyOnlyWithSupportOnAndHostAtLeast9020017() throws Exception {
        supportWmpf(false);
        WmpfHost.install(app, 9020017, "SN-0001", "model-7");
        WmpfHelper.INSTANCE.init();
        assertFalse(WmpfHelper.INSTANCE.isReady());
        assertNull(wxaDev());

        supportWmpf(true);
        // 9020016, one below the minimum, leaves WmpfHelper not ready even with support on, and no
        // request reaches the host.
        WmpfHost.install(app, 9020016, "SN-0001", "model-7");
        WmpfHelper.INSTANCE.init();
        assertFalse(WmpfHelper.INSTANCE.isReady());
        assertNull(wxaDev());
        assertTrue(WmpfHost.getRequests().isEmpty());

        WmpfHost.install(app, 9020017, "SN-0001", "model-7");
        WmpfHelper.INSTANCE.init();
        assertTrue(WmpfHelper.INSTANCE.isReady());
        PlatformApi.WxaDeviceParam param = (PlatformApi.WxaDeviceParam) wxaDev();
        assertEquals("SN-0001", param.getDeviceSn());
        assertEquals("model-7", param.getModelId());
    }

    @Test
    public void hostErrorGivesNoDeviceParam() throws Exception {
        supportWmpf(true);
        WmpfHost.install(app, 9020017, "SN-0001", "model-7");
        // failWith makes the host answer its request with an error instead of the device info.
        WmpfHost.failWith(1, -1, "device info unavailable");
        WmpfHelper.INSTANCE.init();
        // Readiness depends only on support and version. The host error only makes the parameter
        // null, after exactly one request.
        assertTrue(WmpfHelper.INSTANCE.isReady());
        assertNull(wxaDev());
        assertEquals(1, WmpfHost.getRequests().size());
    }

    /** The platform's settings turn WMPF support on or off; the app fetches them as its update job does. */
    private void supportWmpf(boolean support) throws Exception {
        platform.setSettings("{\"wmpf\":{\"support\":" + support + "}}", "v" + (++settingsVersion));
        // onUpdate fetches the settings directly instead of through WorkerUpdate.
        DeviceSettings.INSTANCE.onUpdate();
        // Both the flag and the stored settings text are checked. A flag left equal to support by
        // an earlier call would satisfy the first condition alone.
        OnPlatform.await(() -> DeviceSettings.INSTANCE.getWmpfSupport() == support
                && DeviceSettings.INSTANCE.getSettings().contains(String.valueOf(support)));
    }

    private Object wxaDev() throws Exception {
        // The array wrapper tells "no callback yet" (result still null) apart from a delivered
        // null parameter (an array whose only element is null).
        AtomicReference<Object[]> result = new AtomicReference<>();
        WmpfHelper.INSTANCE.getWxaDev(param -> {
            result.set(new Object[]{param});
            // The callback is a Kotlin function type that returns Unit, so the lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        OnPlatform.await(() -> result.get() != null);
        return result.get()[0];
    }
}

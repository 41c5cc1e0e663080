/*
 * Runs WorkerUpdate against the PlatformServer from OnPlatform and checks what DeviceSettings
 * keeps from the GetDeviceSettings answer. It keeps the blacklist as a set, the wmpf support flag,
 * and the raw settings JSON with its version in BaseApplication.mStorage. A version the device
 * already holds is sent back as the ver query parameter, and an answer under that same version
 * leaves the stored settings as they were. Only a new version replaces them.
 */
package com.teltavan.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.utils.worker.WorkerUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = OnPlatform.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void update() throws Exception {
        // The count is taken before the work runs, so the await below is satisfied only by this
        // call's request and not by one from an earlier update().
        int before = server.countRequests("/Platform/GetDeviceSettings");
        WorkerUpdate worker = TestWorkerBuilder.from(RuntimeEnvironment.getApplication(), WorkerUpdate.class,
                Executors.newSingleThreadExecutor()).build();
        // doWork only has to report Success; the request it starts is answered later, which is why
        // the wait and the sleep follow.
        assertTrue(worker.doWork() instanceof ListenableWorker.Result.Success);
        OnPlatform.await(() -> server.countRequests("/Platform/GetDeviceSettings") > before);
        Thread.sleep(200); // the answer is applied on an OkHttp thread
    }

    @Test
    public void workerUpdateStoresTheServerSettings() throws Exception {
        assertFalse(DeviceSettings.INSTANCE.getWmpfSupport());
        server.setSettings("{\"blacks\":[\"com.bad\",\"com.bad\",\"com.worse\"],\"wmpf\":{\"support\":true}}", "7");
        update();
        assertTrue(DeviceSettings.INSTANCE.isBlack("com.bad") && DeviceSettings.INSTANCE.isBlack("com.worse"));
        // The list holds three entries with "com.bad" twice, and the size is 2, so duplicates
        // collapse.
        assertEquals(2, DeviceSettings.INSTANCE.getBlacks().size());
        assertTrue(DeviceSettings.INSTANCE.getWmpfSupport());
        assertEquals("7", BaseApplication.mStorage.getString("device.settings.version", null));

        // the same version is not applied again, a new one replaces it
        server.setSettings("{\"blacks\":[]}", "7");
        update();
        // The stored version 7 is sent back as ver=7. The empty blacklist served under that same
        // version is not applied, so com.bad stays blacklisted.
        assertTrue(server.getRequests().stream().anyMatch(r -> r.contains("GetDeviceSettings?ver=7")));
        assertTrue(DeviceSettings.INSTANCE.isBlack("com.bad"));
        server.setSettings("{\"blacks\":[]}", "8");
        update();
        // Version 8 replaces the settings as a whole: the blacklist is emptied, and wmpf, absent
        // from the new JSON, reads as false.
        assertFalse(DeviceSettings.INSTANCE.isBlack("com.bad") || DeviceSettings.INSTANCE.getWmpfSupport());
        assertEquals("{\"blacks\":[]}", BaseApplication.mStorage.getString("device.settings", null));
    }
}

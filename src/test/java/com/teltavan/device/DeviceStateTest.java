/*
 * Drives DeviceCore through prepare, hang-up, a fresh init and unbind against the PlatformServer,
 * checking the SharedPreferences keys it writes, the services it starts and the WorkManager jobs
 * it enqueues. startedServices drains Robolectric's started-service queue, so each call sees only
 * what started since the previous one.
 */
package com.teltavan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.services.ChannelService;
import com.teltavan.device.services.CommandService;
import com.teltavan.device.utils.worker.WorkerReport;
import com.teltavan.device.utils.worker.WorkerUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import platform.PlatformServer;
import tasks.Project;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts with DeviceCore already pointed at a running server.
        server = OnPlatform.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static List<String> startedServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void stateIsKeptUnderDeviceKeysAndPrepareStartsTheDeviceJobs() throws Exception {
        DeviceCore core = DeviceCore.INSTANCE;
        SharedPreferences prefs = BaseApplication.mStorage;
        // Drains the services started at app start so the later check sees only those prepare
        // starts.
        startedServices();
        assertFalse(core.isActive());

        // The inner id 1001 and the info map go to prepare; getInnerId later returns the same id
        // as a long.
        core.prepare(1001, Collections.singletonMap("innerId", "1001"));
        assertTrue(core.isNormal());
        // prepare stores stage 2 and the info map serialised as JSON.
        assertEquals(2, prefs.getInt("device.stage", 0));
        assertEquals("{\"innerId\":\"1001\"}", prefs.getString("device.info", null));
        List<String> started = startedServices();
        assertTrue(started.contains(CommandService.class.getName()));
        assertTrue(started.contains(ChannelService.class.getName()));
        WorkManager wm = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // get(0) relies on each unique name holding one work entry.
        assertEquals(WorkInfo.State.ENQUEUED, wm.getWorkInfosForUniqueWork(WorkerReport.UNIQUE_NAME).get().get(0).getState());
        assertEquals(WorkInfo.State.ENQUEUED, wm.getWorkInfosForUniqueWork(WorkerUpdate.UNIQUE_NAME).get().get(0).getState());
        // The stage report reaches the server on an OkHttp thread, so the test polls instead of
        // asserting at once.
        OnPlatform.await(() -> !server.getStages().isEmpty());

        core.setState(1);
        core.setProject(new Project("com.example.biz", "x=1"));
        assertTrue(core.isHangup());

        // the next start reads it all back, and an active device starts its jobs again
        core.init();
        assertEquals(1001L, core.getInnerId());
        assertTrue(core.isNormal() && core.isHangup());
        assertEquals(new Project("com.example.biz", "x=1"), core.getProject());
        assertTrue(startedServices().contains(CommandService.class.getName()));

        // Unbinding drops the stored stage from 2 to 1, clears both flags and resets the project
        // to the home package.
        core.unbind();
        assertEquals(1, prefs.getInt("device.stage", 0));
        assertFalse(core.isNormal() || core.isHangup());
        assertTrue(core.getProject().isHome);
    }
}

/*
 * Covers app start: the first started service and the clean job, the home screen of a bound device
 * while the network is down, how startupType compares the stored version code, and how init
 * rebuilds the project from device.project JSON or from device.stage.app. Each test gets a fresh
 * TestDeviceApp, so the first test sees what startup itself queued.
 */
package com.teltavan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.work.WorkManager;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.services.NetworkService;
import com.teltavan.device.utils.worker.WorkerClean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import startup.StartupType;
import tasks.Project;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startUpReachesHomeActivityWithTheGuidePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // NetworkService is the first service the start queues.
        assertEquals(NetworkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork(WorkerClean.UNIQUE_NAME).get().isEmpty());
        // a bound device (stage 2, inner id 1001) as a previous run left it
        BaseApplication.mStorage.edit().putInt("device.stage", 2).putString("device.info", "{\"innerId\":\"1001\"}").commit();
        // init rereads the stage and info just written, so the activity below sees inner id 1001.
        DeviceCore.INSTANCE.init();
        DeviceCore.INSTANCE.setNetworkOk(false); // no network has come up yet

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Runs work the activity posted to the main looper before the views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The debug line joins the inner id and the app version with a space.
        assertEquals("1001 v0.3.3", ((TextView) ((LinearLayout) activity.findViewById(R.id.home_debug)).getChildAt(0)).getText().toString());
        assertEquals("yyyy/MM/dd HH:mm:ss", ((TextClock) ((LinearLayout) activity.findViewById(R.id.home_status)).getChildAt(0)).getFormat24Hour());
        // With the network down, the bound device stays on the guide page.
        assertEquals(R.id.page_guide, Navigation.findNavController(activity, R.id.home_fragment).getCurrentDestination().getId());
        // no network yet: the guide page says so
        assertEquals("网络未连接，等待网络状态正常", ((TextView) activity.findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void startupTypeFollowsTheStoredVersion() throws Exception {
        // SETUP because no version code was stored before this test's app start.
        assertEquals(StartupType.SETUP, BaseApplication.mStartupType);
        Method startupType = BaseApplication.class.getDeclaredMethod("startupType");
        startupType.setAccessible(true);
        BaseApplication app = BaseApplication.mInstance;
        // Called again it gives REGULAR, so the earlier evaluation must have recorded the running
        // version; the next two asserts show the same: a changed stored code gives UPDATE once,
        // then REGULAR.
        assertEquals(StartupType.REGULAR, startupType.invoke(app));
        BaseApplication.mStorage.edit().putLong("startup.longVersionCode", 32).commit();
        assertEquals(StartupType.UPDATE, startupType.invoke(app));
        assertEquals(StartupType.REGULAR, startupType.invoke(app));
    }

    @Test
    public void storedProjectIsParsedAtInit() {
        // The part before the bar is the package and the rest becomes args, as the assertion below
        // shows.
        BaseApplication.mStorage.edit().putString("device.stage.app", "com.example.kiosk|--room 3").commit();
        DeviceCore.INSTANCE.init();
        assertEquals(new Project("com.example.kiosk", "--room 3"), DeviceCore.INSTANCE.getProject());

        BaseApplication.mStorage.edit().putString("device.stage.app", "com.example.kiosk").commit();
        DeviceCore.INSTANCE.init();
        // Without a bar the whole value is the package and args become an empty string.
        assertEquals(new Project("com.example.kiosk", ""), DeviceCore.INSTANCE.getProject());

        // the stored JSON wins over device.stage.app; unreadable JSON gives the home project
        BaseApplication.mStorage.edit().putString("device.project", "{\"packageName\":\"com.example.shop\",\"args\":\"a=1\"}").commit();
        DeviceCore.INSTANCE.init();
        assertEquals(new Project("com.example.shop", "a=1"), DeviceCore.INSTANCE.getProject());

        BaseApplication.mStorage.edit().putString("device.project", "{not json").commit();
        DeviceCore.INSTANCE.init();
        // device.stage.app still holds com.example.kiosk here, yet the home project results, so
        // unreadable JSON does not fall back to it.
        assertEquals(new Project("com.teltavan.device", ""), DeviceCore.INSTANCE.getProject());
    }
}

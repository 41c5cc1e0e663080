/*
 * Exercises the guide page on HomeActivity against the PlatformServer: what it shows without
 * network, how it binds a device the platform already knows, launches the assigned project and
 * unbinds when the platform drops it, the hang-up page, the five-second retry of the status check
 * up to a deadline, the error codes that end the retries, and recovery of a device registered
 * under a former id followed by a reboot. Tests count CheckDeviceStatus requests on the server to
 * tell which checks were sent.
 */
package com.teltavan.device.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.widget.TextView;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.HomeActivity;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.R;
import com.teltavan.device.utils.DeviceSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import platform.PlatformServer;
import tasks.Project;

@RunWith(RobolectricTestRunner.class)
public class PageGuideTest {
    /**
     * Request path counted by server.countRequests to see how many status checks went out.
     */
    private static final String CHECK = "/Platform/CheckDeviceStatus";
    private PlatformServer server;
    private String id;

    @Before
    public void setUp() throws Exception {
        server = OnPlatform.start();
        // Read after start has re-run DeviceCore.init, so it matches the id the app now uses.
        id = DeviceCore.INSTANCE.getDeviceId();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String status(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.status_text)).getText().toString();
    }

    @Test
    public void guideBindsVerifiesAndLaunchesTheProject() throws Exception {
        DeviceCore.INSTANCE.setNetworkOk(false);
        HomeActivity home = OnPlatform.home();
        assertEquals("网络未连接，等待网络状态正常", status(home));
        // Without network the guide sends no status check at all.
        assertEquals(0, server.countRequests(CHECK));

        // bound on the platform, new on the device: the guide asks and prepares it
        server.bind(id, 1001, Collections.singletonMap("School", "A"));
        // The settings JSON lists com.bad as a blacklisted package, checked later through
        // DeviceSettings.isBlack.
        server.setSettings("{\"blacks\":[\"com.bad\"]}", "4");
        OnPlatform.networkUp();
        // A new HOME launch makes the guide run again now that the network is up.
        home = OnPlatform.home();
        OnPlatform.await(DeviceCore.INSTANCE::isNormal);
        assertEquals(1001L, DeviceCore.INSTANCE.getInnerId());
        // The key comes back lower-cased: the platform's School becomes school.
        assertEquals("A", DeviceCore.INSTANCE.getDeviceInfo().get("school"));
        assertTrue(DeviceSettings.INSTANCE.isBlack("com.bad"));

        // bound on both: verify once, then launch the project through the SDK
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.biz");
        // Registers a launcher activity for the package so the launch intent resolves under
        // Robolectric.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.biz", "com.example.biz.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.biz", "com.example.biz.Main"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        DeviceCore.INSTANCE.setProject(new Project("com.example.biz", "x=1"));
        int checks = server.countRequests(CHECK);
        home = OnPlatform.home();
        Intent launched = shadowOf(app).getNextStartedActivity();
        // Skips started activities of other packages; the package comes from the component when
        // set, else from the intent's package.
        while (launched != null && !"com.example.biz".equals(launched.getComponent() == null ? launched.getPackage() : launched.getComponent().getPackageName())) {
            launched = shadowOf(app).getNextStartedActivity();
        }
        // The project's args travel as the args extra of the launch intent.
        assertEquals("x=1", launched.getStringExtra("args"));
        // Showing home again sends exactly one more status check.
        OnPlatform.await(() -> server.countRequests(CHECK) == checks + 1);

        // unbound on the platform: the next verify unbinds the device
        server.unbind(id);
        OnPlatform.home();
        // Once the platform unbinds the device, the next verify drops the stage to 1 and the
        // project back to home.
        OnPlatform.await(() -> DeviceCore.INSTANCE.getStage() == 1);
        assertEquals("com.teltavan.device", DeviceCore.INSTANCE.getProject().packageName);
    }

    @Test
    public void hungUpDeviceShowsTheBlackPage() throws Exception {
        server.bind(id, 1001, Collections.emptyMap());
        DeviceCore.INSTANCE.prepare(1001, Collections.singletonMap("innerId", "1001"));
        // State 1 marks the device hung up, so home opens the hangup destination.
        DeviceCore.INSTANCE.setState(1);
        OnPlatform.networkUp();
        HomeActivity home = OnPlatform.home();
        assertEquals(R.id.hangup, OnPlatform.page(home));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof PageBlack);
    }

    @Test
    public void checkIsRetriedEveryFiveSecondsUntilTheDeadline() throws Exception {
        server.setFailure(CHECK, 400, "no"); // the guide's own check stops at once
        OnPlatform.networkUp();
        HomeActivity home = OnPlatform.home();
        // The guide is the nav host's primary fragment, reached through its child fragment
        // manager.
        PageGuide guide = (PageGuide) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        OnPlatform.await(() -> status(home).startsWith("查询设备状态失败"));
        // Clearing the text lets the loop below notice when the failure message appears again.
        guide.getBinding().statusText.setText("");
        server.setFailure(CHECK, 500, "busy");
        // Deadline in epoch seconds, three seconds ahead; checkDeviceStatus takes seconds, not
        // milliseconds.
        long deadline = System.currentTimeMillis() / 1000 + 3;
        int before = server.countRequests(CHECK);
        guide.checkDeviceStatus(deadline);
        // Each round waits for request n, lets its 500 answer reach the main looper, then shows no
        // new request after 4 s and the next after 5 s; the loop ends once the failure message is
        // shown instead of another retry.
        for (int n = before + 1; !status(home).startsWith("查询设备状态失败"); n++) {
            int tries = n;
            OnPlatform.await(() -> server.countRequests(CHECK) >= tries);
            Thread.sleep(100); // the answer reaches the main looper, which schedules the retry
            OnPlatform.await(() -> true);
            OnPlatform.advance(4);
            assertEquals(n, server.countRequests(CHECK));
            OnPlatform.advance(1);
        }
        assertTrue(System.currentTimeMillis() / 1000 >= deadline);
        // More than three checks after the first call confirms several retries ran before the
        // deadline stopped them.
        assertTrue(server.countRequests(CHECK) - before > 3);
    }

    @Test
    public void errorCodesThatStopTheRetries() throws Exception {
        server.setFailure(CHECK, 400, "no");
        OnPlatform.networkUp();
        HomeActivity home = OnPlatform.home();
        PageGuide guide = (PageGuide) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        OnPlatform.await(() -> status(home).startsWith("查询设备状态失败")); // the check onResume started
        // The test expects each of these codes to end the retries after a single failed check.
        for (int code : new int[]{11, 400, 401, 405, 50001, 50023}) {
            // 11 is the app's own code for a platform it cannot reach
            BaseApplication.mStorage.edit().putString("device.apiBase", code == 11 ? "http://127.0.0.1:1" : server.url()).commit();
            // init is needed for the changed device.apiBase to take effect.
            DeviceCore.INSTANCE.init();
            server.setFailure(CHECK, code, "no");
            guide.getBinding().statusText.setText("");
            int before = server.countRequests(CHECK);
            // A deadline 300 s away, so only the error code can stop the retries.
            guide.checkDeviceStatus(System.currentTimeMillis() / 1000 + 300);
            // Code 11 never reaches the server, so only the message is awaited for it.
            OnPlatform.await(() -> status(home).startsWith("查询设备状态失败") && (code == 11 || server.countRequests(CHECK) > before));
            int after = server.countRequests(CHECK);
            // 20 s covers four 5 s retry intervals; the sleep gives any request sent late time to
            // arrive before the count is compared.
            OnPlatform.advance(20);
            Thread.sleep(200);
            assertEquals("code " + code, after, server.countRequests(CHECK));
            assertTrue("code " + code, code == 11 || after > before);
        }
    }

    @Test
    public void deviceKnownUnderAnotherIdIsRecoveredAndRebooted() throws Exception {
        server.bind("former-device-id-0000000", 77, Collections.singletonMap("School", "B"));
        // The server reports the current id as known under the former one, which is bound to inner
        // id 77.
        server.setFormerId(id, "former-device-id-0000000");
        OnPlatform.networkUp();
        HomeActivity home = OnPlatform.home();
        OnPlatform.await(() -> status(home).startsWith("设备已恢复"));
        SharedPreferences prefs = BaseApplication.mStorage;
        // Recovery replaces the stored device id with the former one and takes over that device's
        // bound stage and info.
        assertEquals("former-device-id-0000000", prefs.getString("device.id", null));
        assertEquals(2, prefs.getInt("device.stage", 0));
        assertTrue(prefs.getString("device.info", "").contains("\"school\":\"B\""));
        PowerManager pm = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        // The reboot comes 30 s after recovery: none at 29 s, exactly one after the next second.
        OnPlatform.advance(29);
        assertEquals(0, shadowOf(pm).getRebootReasons().size());
        OnPlatform.advance(1);
        assertEquals(1, shadowOf(pm).getRebootReasons().size());
    }
}

/*
 * Runs the device SDK against Robolectric's shadows of the package manager, status bar, power
 * manager and settings. HomeActivity's setup makes the app the preferred home, writes system
 * properties and disables the status bar. Later calls on SdkHolder.sdk launch, grant, stop, clear,
 * install and uninstall a fake package, toggle adb, reboot and read identity props. A shutdown
 * call is checked through the power on/off broadcast and the times it carries.
 */
package com.teltavan.device.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.teltavan.common.util.SdkHolder;
import com.teltavan.device.HomeActivity;
import com.teltavan.device.sdk.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatusBarManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The device SDK DeviceApp installs (SdkOdin over SdkBase), acting on Android as Robolectric hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SdkOdinTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A shadow used to install fake packages and activities the SDK can then resolve.
     */
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());

    /**
     * Gives the activity a MAIN filter with the given category plus DEFAULT, which is what home
     * and launcher intent resolution match against.
     */
    private void installActivity(ComponentName name, String category) {
        packages.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(name, filter);
    }

    @Test
    public void homeScreenBecomesTheLauncherAndHidesTheSystemUi() {
        // A competing system launcher is installed so HomeActivity has to take over the preferred
        // home role from it.
        installActivity(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"), Intent.CATEGORY_HOME);
        // Setting up HomeActivity is what triggers the launcher, prop and status bar changes
        // checked below.
        Robolectric.buildActivity(HomeActivity.class).setup();

        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> preferred = new ArrayList<>();
        app.getPackageManager().getPreferredActivities(filters, preferred, null);
        // Only HomeActivity is preferred, and the first filter is a HOME one.
        assertEquals(List.of(new ComponentName(app, HomeActivity.class)), preferred);
        assertTrue(filters.get(0).hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.teltavan.device/com.teltavan.device.HomeActivity", SystemUtils.INSTANCE.getProp("persist.sys.default_launcher"));
        assertEquals("1", SystemUtils.INSTANCE.getProp("persist.hal.fcam.mirror"));
        ShadowStatusBarManager statusBar = Shadow.extract(app.getSystemService(StatusBarManager.class));
        // The status bar is left with a nonzero disable mask while the home screen runs.
        assertEquals(0x07FF0000, statusBar.getDisableFlags());

        // the rescue stick's way out: system UI back and the system's own launcher
        SdkHolder.sdk.enableSystemUi();
        assertEquals(0, statusBar.getDisableFlags());
        assertTrue(SdkHolder.sdk.startNativeLauncher());
        assertEquals("com.android.launcher3", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void appsArePackagedLaunchedStoppedAndGrantedAndTheDeviceRebooted() throws Exception {
        IDeviceSdk sdk = SdkHolder.sdk;
        PackageInfo biz = new PackageInfo();
        biz.packageName = "com.example.biz";
        biz.applicationInfo = new ApplicationInfo();
        biz.applicationInfo.packageName = biz.packageName;
        biz.requestedPermissions = new String[]{"android.permission.CAMERA"};
        // Flag 0 means the camera permission is requested but not yet granted, so grantPermission
        // has something to change.
        biz.requestedPermissionsFlags = new int[]{0};
        packages.installPackage(biz);
        installActivity(new ComponentName(biz.packageName, "com.example.biz.Main"), Intent.CATEGORY_LAUNCHER);

        // The extras map travels as string extras on the launch intent, and the intent targets the
        // package's LAUNCHER activity.
        assertTrue(sdk.launchApp(biz.packageName, Map.of("school", "A")).success);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.biz.Main", launched.getComponent().getClassName());
        assertEquals("A", launched.getStringExtra("school"));
        // A package that is not installed makes launchApp report failure.
        assertTrue(!sdk.launchApp("com.example.absent", null).success);

        assertTrue(sdk.grantPermission(biz.packageName, "android.permission.CAMERA").success);
        assertEquals(PackageManager.PERMISSION_GRANTED, app.getPackageManager().checkPermission("android.permission.CAMERA", biz.packageName));
        assertTrue(sdk.stopApp(biz.packageName).success);
        assertTrue(sdk.clearApp(biz.packageName).success);

        File apk = File.createTempFile("biz", ".apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        // Installing opens a package installer session for the given package name, which is
        // checked through the session list.
        assertTrue(sdk.installApk(biz.packageName, apk).success);
        assertEquals(biz.packageName, app.getPackageManager().getPackageInstaller().getAllSessions().get(0).getAppPackageName());
        assertTrue(sdk.unInstallApp(biz.packageName).success);

        assertTrue(sdk.setAdb(true));
        // setAdb writes the global ADB_ENABLED setting.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.ADB_ENABLED));
        assertTrue(sdk.reboot().success);
        assertEquals(1, shadowOf(app.getSystemService(PowerManager.class)).getTimesRebooted());
        assertEquals("YX-M281", sdk.getModel());
        // The serial is read from the ro.serialno prop, so setting the prop changes what getSerial
        // returns.
        SystemUtils.INSTANCE.setProp("ro.serialno", "SN0001");
        assertEquals("SN0001", sdk.getSerial());
    }

    @Test
    public void shutdownPowersOffInOneMinuteAndOnAgainAfterTheGivenMinutes() {
        // Truncated to the minute so the off time can be compared in whole minutes.
        LocalDateTime before = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        assertTrue(SdkHolder.sdk.shutdown(60, 1));

        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("android.56iq.intent.action.setpoweronoff", sent.getAction());
        assertTrue(sent.getBooleanExtra("enable", false));
        // Each time is an array of year, month, day, hour and minute.
        int[] off = sent.getIntArrayExtra("timeoff");
        int[] on = sent.getIntArrayExtra("timeon");
        LocalDateTime offAt = LocalDateTime.of(off[0], off[1], off[2], off[3], off[4]);
        LocalDateTime onAt = LocalDateTime.of(on[0], on[1], on[2], on[3], on[4]);
        long inMinutes = Duration.between(before, offAt).toMinutes();
        // One or two minutes, because the clock can pass a minute boundary between the truncated
        // start and the SDK reading the time.
        assertTrue("off in " + inMinutes, inMinutes == 1 || inMinutes == 2);
        assertEquals(Duration.ofMinutes(60), Duration.between(offAt, onAt));
    }
}

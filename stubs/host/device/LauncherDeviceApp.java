// The start's Application (not part of the app): the device's part before DeviceApp starts, as a device gives it
// under Robolectric: the wall clock, an ANDROID_ID, WorkManager initialised as androidx.startup's
// InitializationProvider does (Robolectric does not create manifest providers), and the app's API base setting
// ("device.apiBase") pointed at the platform server stand-in that DeviceLauncher starts on this machine.
package device;

import android.os.SystemClock;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.teltavan.device.DeviceApp;

import java.time.Instant;

public class LauncherDeviceApp extends DeviceApp {

    @Override
    public void onCreate() {
        // Robolectric's paused clock starts at 1970; a device's clock has the time of day.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // Every run gets the same ANDROID_ID unless -Dstart.androidId is given, while Android
        // gives each device its own value.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("start.androidId", "5a1e3c7d9b0f2468"));
        WorkManager.initialize(this, new Configuration.Builder().build());
        String apiBase = DeviceLauncher.startStandIns();
        if (Long.getLong("start.wmpf") != null) {
            wmpfhost.WmpfHost.install(this, Long.getLong("start.wmpf"), "SN-0001", "model-7");
        }
        getSharedPreferences(getStorageName(), MODE_PRIVATE).edit().putString("device.apiBase", apiBase).commit();
        super.onCreate();
    }
}

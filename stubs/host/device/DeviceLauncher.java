// The start (not a test): plays the device's part under Robolectric, the app's host, and no more. It starts the
// stand-ins (the platform server stand-in on 127.0.0.1, which the app's "device.apiBase" setting is pointed at),
// boots DeviceApp from the manifest (through LauncherDeviceApp, the device's part before the app runs), starts
// the services the app starts, brings the network up as the device's connectivity does
// (-Dstart.network=false: no network), launches HomeActivity as the HOME intent does and delivers the app's later
// HomeActivity intents to it, completes the app's installs (SystemInstaller), runs the main looper for
// -Dstart.seconds, prints the app's log (robolectric.logging=stdout) and writes the home screen to target/home.png
// (the build dir's home.png).
// -Dstart.innerId=N (default 1001) binds the device at the platform stand-in under that inner id before it boots;
// 0 leaves it a new, unbound device. -Dstart.port fixes the stand-in's port; -Dstart.wmpf=<versionCode> installs the
// WMPF host stand-in; LSERIALPORT_PATH (a file or FIFO) lets a business app stand-in take card swipes from it.
// Run by `mvn -P start test`.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.teltavan.device.DeviceCore;
import com.teltavan.device.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherDeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceLauncher {
    private static PlatformServer platform;
    private final Set<ConnectivityManager.NetworkCallback> connected = new HashSet<>();

    /** Starts the stand-ins before DeviceApp runs; returns the API base the app is pointed at. */
    static String startStandIns() {
        try {
            platform = new PlatformServer().start(Integer.getInteger("start.port", 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("== platform server stand-in: " + platform.url());
        return platform.url();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== DeviceApp started, device " + DeviceCore.INSTANCE.getDeviceId());
        long innerId = Long.getLong("start.innerId", 1001);
        if (innerId > 0) {
            platform.bind(DeviceCore.INSTANCE.getDeviceId(), innerId, Collections.singletonMap("school", "demo"));
            System.out.println("== platform: device bound, inner id " + innerId);
        }
        boolean network = !"false".equals(System.getProperty("start.network"));
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        if (!network) {
            connectivity.setActiveNetworkInfo(null);
            System.out.println("== network down");
        }
        startServices(app);
        connect(app, connectivity, network);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        System.out.println("== HomeActivity launched (HOME intent)");
        if (System.getenv("LSERIALPORT_PATH") != null || System.getProperty("lserialport.path") != null) {
            bizapp.CardClient.bind(Robolectric.buildActivity(Activity.class).setup().get());
            System.out.println("== business app bound the card service");
        }
        SystemInstaller system = new SystemInstaller(app);
        long seconds = Long.getLong("start.seconds", 20);
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startServices(app);
            connect(app, connectivity, network);
            deliverActivities(app, controller);
            system.completeSessions();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        writePng(controller.get());
    }

    /**
     * Creates and starts each service the app has started since the last call, as the system would. Robolectric lists
     * bindings there too: a bound service is its binder's to create (CardClient, WmpfHost).
     */
    @SuppressWarnings("unchecked")
    private static void startServices(Application app) throws ClassNotFoundException {
        ShadowApplication shadow = shadowOf(app);
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) continue;
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Every start builds a new service instance and passes startId 1, while Android
            // delivers a repeated start to the running instance's onStartCommand with a higher
            // startId.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
            System.out.println("== service started: " + type.getSimpleName());
        }
    }

    /** The device's connectivity: each network request or callback registered since the last call gets the network. */
    private void connect(Application app, ShadowConnectivityManager connectivity, boolean network) {
        if (!network) return;
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            if (connected.add(callback)) {
                // Each callback gets only onAvailable, while Android follows it with
                // onCapabilitiesChanged and onLinkPropertiesChanged.
                callback.onAvailable(manager.getActiveNetwork());
                System.out.println("== network available to " + callback.getClass().getName());
            }
        }
    }

    /**
     * HomeActivity is singleTask: the app's later intents for it reach the running one as the system delivers them
     * (onPause, onNewIntent, onResume); intents for other apps are only shown.
     */
    private static void deliverActivities(Application app, ActivityController<HomeActivity> controller) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && HomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
                controller.pause().newIntent(intent).resume();
            } else {
                // Any intent not naming HomeActivity, including an implicit one or another
                // activity of this app, is only printed, where Android would resolve and start it.
                System.out.println("== activity asked for (not on this host): " + intent);
            }
        }
    }

    private static void writePng(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/home.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== home screen written to " + png.getAbsolutePath());
    }
}

/*
 * Shared helpers for the Robolectric tests: start the PlatformServer and aim DeviceCore at it,
 * bring the network up by running NetworkService and firing its callbacks, open HomeActivity
 * through the HOME intent, read the current nav page, and drive the main looper either until a
 * condition holds or across a span of clock time. Tests call start in setUp, then networkUp before
 * home when the guide needs a reachable platform.
 */
package com.teltavan.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.services.NetworkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** Test support: the app pointed at the platform stand-in, the network up, the home screen, and waits. */
public final class OnPlatform {
    private OnPlatform() {
    }

    /** Starts the stand-in and points the app's device.apiBase setting at it, as the start command does. */
    public static PlatformServer start() throws Exception {
        PlatformServer server = new PlatformServer().start();
        // commit writes synchronously, so init on the next line already sees the new API base.
        BaseApplication.mStorage.edit().putString("device.apiBase", server.url()).commit();
        DeviceCore.INSTANCE.init();
        return server;
    }

    /** Runs the NetworkService DeviceApp started and fires its network callback, as the system would. */
    public static void networkUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Every queued start intent is consumed here, not only NetworkService's, so later queue
        // reads see only newer starts.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (NetworkService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(NetworkService.class, intent).create().startCommand(0, 1);
            }
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The service runs first, as the callbacks fired here are the ones it registered.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    /** Launches HomeActivity as the HOME intent does. */
    public static HomeActivity home() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup takes the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    public static int page(HomeActivity home) {
        return Navigation.findNavController(home, R.id.home_fragment).getCurrentDestination().getId();
    }

    /** Runs the main looper (no clock advance) until the condition holds; HTTP answers arrive on OkHttp threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds with 10 ms sleeps, so at least ten seconds, before failing with
        // "timed out"; idle runs only tasks already due, so delayed work stays pending.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Advances the main looper's clock (and the app's time) by the given seconds. */
    public static void advance(long seconds) {
        // Tasks due within the span run in time order, so a task posted 5 s ahead runs on
        // advance(5) but not on advance(4).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

/*
 * Drives NetworkService in two ways: through the ConnectivityManager callback it registers on
 * create, and through the delayed check it schedules. The tests watch the shared
 * DeviceCore.INSTANCE networkOk flag. getMCheckFuture holds the pending check, and it is null once
 * that check has run. DeviceCore is a singleton that outlives each test, so the second test first
 * sets networkOk to true; a false can then only come from the check.
 */
package com.teltavan.device.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;

import com.teltavan.device.DeviceCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    @Test
    public void theNetworkCallbackFlipsNetworkOk() {
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();
        ConnectivityManager manager = service.getSystemService(ConnectivityManager.class);
        // iterator().next() takes the first callback the shadow recorded, so the test relies on
        // the service having registered one during create().
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();
        Network network = manager.getActiveNetwork();
        ScheduledFuture<?> check = service.getMCheckFuture().get();

        callback.onAvailable(network);
        assertTrue(DeviceCore.INSTANCE.getNetworkOk());
        // The check captured before onAvailable is cancelled by it, so an available network stops
        // the timeout from later reporting the network down.
        assertTrue(check.isCancelled());
        callback.onLost(network);
        assertFalse(DeviceCore.INSTANCE.getNetworkOk());
        if (service.getMCheckFuture().get() != null) service.getMCheckFuture().get().cancel(false); // would outlive the test
    }

    @Test
    public void noNetworkWithin30SecondsIsReportedDown() {
        DeviceCore.INSTANCE.setNetworkOk(true);
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();
        ScheduledFuture<?> check = service.getMCheckFuture().get();
        long delay = check.getDelay(TimeUnit.MILLISECONDS);
        // The lower bound leaves up to a second for the time between scheduling and this read; for
        // example, a remaining delay of 29 950 ms passes.
        assertTrue(delay > 29_000 && delay <= 30_000);

        ((Runnable) check).run(); // the 30 s have passed with no network
        assertFalse(DeviceCore.INSTANCE.getNetworkOk());
        // After the check has run, the service clears its reference to the future.
        assertNull(service.getMCheckFuture().get());
    }
}

/*
 * Checks that NetworkService and CommandService each go foreground on creation with a notification
 * whose title, channel and tap target are fixed. assertForeground reads the last foreground
 * notification Robolectric recorded for a service and compares three things: its title extra, the
 * channel id "forground", and the component saved in its content PendingIntent, which must be
 * HomeActivity.
 */
package com.teltavan.device.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;

import com.teltavan.device.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServicesTest {

    @Test
    public void theServicesRunInTheForegroundWithANotification() {
        NetworkService network = Robolectric.buildService(NetworkService.class).create().get();
        assertForeground(network, "网络监控");
        network.getMCheckFuture().get().cancel(false); // its 30 s check would outlive the test
        assertForeground(Robolectric.buildService(CommandService.class).create().get(), "命令处理");
    }

    private static void assertForeground(Service service, String title) {
        // getLastForegroundNotification gives null for a service that never went foreground, so
        // the line after it would throw a NullPointerException instead of failing an assertion.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("forground", notification.getChannelId());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

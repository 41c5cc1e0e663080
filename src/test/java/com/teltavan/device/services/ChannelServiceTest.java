package com.teltavan.device.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavan.common.base.BaseApplication;
import com.teltavan.common.http.WsClient;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.sdk.utils.ActivityUtils;
import com.teltavan.device.utils.DeviceReporter;
import com.teltavan.device.utils.ScreenCapturer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;
import platform.PlatformServer;

/** The push channel from the platform stand-in, screen capture upload, stage reports. */
@RunWith(RobolectricTestRunner.class)
public class ChannelServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer platform;
    private String deviceId;
    private ServiceController<ChannelService> channel;
    private CommandService commands;

    /** Binds the device on the stand-in and runs the two services binding started, as the device would. */
    @Before
    public void bindAndConnect() throws Exception {
        platform = OnPlatform.start();
        deviceId = DeviceCore.INSTANCE.getDeviceId();
        // The network is marked up before binding, so the started services try to connect.
        DeviceCore.INSTANCE.setNetworkOk(true);
        DeviceCore.INSTANCE.prepare(1001L, Map.of("innerId", "1001"));
        Intent started;
        // Drains every service intent binding started and builds the two this test needs, skipping
        // the rest.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (name.equals(ChannelService.class.getName())) {
                channel = Robolectric.buildService(ChannelService.class, started).create().startCommand(0, 1);
            } else if (name.equals(CommandService.class.getName())) {
                commands = Robolectric.buildService(CommandService.class, started).create().startCommand(0, 1).get();
            }
        }
        // Tests only start once the socket is open and the first fetch is done, so nothing they
        // queue is picked up by that first fetch.
        OnPlatform.await(() -> platform.isChannelOpen(deviceId));
        // the service's first fetch is over before the tests queue anything
        OnPlatform.await(() -> platform.countRequests("/Platform/GetMsgList") > 0);
        Thread.sleep(300);
    }

    @After
    public void stop() throws Exception {
        channel.destroy();
        platform.shutdown();
        // The executors are private fields reached by reflection. Their threads outlive the test,
        // so they are stopped here.
        for (String f : new String[]{"fetcher", "handler"}) {
            Field field = CommandService.class.getDeclaredField(f);
            field.setAccessible(true);
            ((ExecutorService) field.get(commands)).shutdownNow();
        }
    }

    /**
     * A command counts as done once a journal row with its mid and log_type 2, the action result,
     * reaches the platform.
     */
    private boolean actionDone(int mid) {
        return platform.getCmdLogs().stream().map(r -> JsonParser.parseString(r.text()).getAsJsonObject())
                .anyMatch(o -> o.get("mid").getAsInt() == mid && o.get("log_type").getAsInt() == 2);
    }

    @Test
    public void fetchMessageFetchesAQueuedCommandAtOnce() throws Exception {
        int hangup = platform.queueCommand(deviceId, "hangup", null);
        // The fetch push makes the service pull the queued command at once instead of waiting for
        // the poll.
        assertTrue(platform.send(deviceId, "fetch", "{}"));
        long sent = System.currentTimeMillis();
        OnPlatform.await(() -> actionDone(hangup));
        assertTrue(System.currentTimeMillis() - sent < 10_000); // the poller would wait 40 s
        assertTrue(DeviceCore.INSTANCE.isHangup());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureMessageUploadsASignedJpegAndDeletesIt() throws Exception {
        OnPlatform.home();
        assertTrue(platform.send(deviceId, "capture", "{\"time\":1700000000,\"id\":7,\"apiKey\":\"k3y\"}"));
        OnPlatform.await(() -> !platform.getScreenshots().isEmpty());

        PlatformServer.Received shot = platform.getScreenshots().get(0);
        // The expected sign is the MD5 of "id;time;apiKey", here "7;1700000000;k3y", as 32
        // lowercase hex digits. The %032x format keeps leading zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("7;1700000000;k3y".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), shot.query.get("sign"));
        byte[] jpeg = shot.fileBytes();
        // A JPEG starts with the bytes FF D8.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        // After upload, the screenshot file is deleted, leaving the directory empty.
        OnPlatform.await(() -> ScreenCapturer.INSTANCE.getScreenShotDir().list().length == 0);
    }

    /**
     * Matches a stage report for this device with the given state whose actual field is the kiosk
     * package.
     */
    private boolean stageReported(int state) {
        return platform.getStages().stream().map(r -> JsonParser.parseString(r.text()).getAsJsonObject())
                .anyMatch(o -> o.get("id").getAsString().equals(deviceId) && o.get("state").getAsInt() == state
                        && o.has("actual") && o.get("actual").getAsString().equals("com.example.kiosk"));
    }

    @Test
    public void hangupAndWakeupEachReportTheStageWithTheForegroundApp() throws Exception {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.example.kiosk", "com.example.kiosk.Main");
        // The shadow activity manager reports the kiosk as the top task, so the report's actual
        // field names it.
        shadowOf(ActivityUtils.INSTANCE.getMActivityManager()).setTasks(List.of(top));
        platform.queueCommand(deviceId, "hangup", null);
        // Triggering makes the service fetch at once rather than on its poll.
        commands.trigger();
        OnPlatform.await(() -> stageReported(1));
        platform.queueCommand(deviceId, "wakeup", null);
        commands.trigger();
        OnPlatform.await(() -> stageReported(0));
        // A stage report also records the time it was sent.
        OnPlatform.await(() -> DeviceReporter.lastReportStageTime > 0);
    }

    /** Frames are "$m:<name>\0<json>"; no '\0' or an empty body gives {}; others are dropped. */
    @Test
    public void framesAreNamedJsonAndBadFramesAreDropped() {
        List<String> got = new ArrayList<>();
        // The request supplier returns null because only onMessage is driven here. Each parsed
        // frame is recorded as "name body".
        WsClient client = new WsClient(new OkHttpClient(), () -> null,
                (name, body) -> { got.add(name + " " + body); return Unit.INSTANCE; });
        // A no-op socket: every method returns null, so the client never touches a real
        // connection.
        WebSocket socket = (WebSocket) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebSocket.class}, (p, m, a) -> null);
        // Traced: capture with a body keeps it, and "$m:fetch\0" and "$m:fetch" both give {}.
        // Missing the "$m:" prefix, broken JSON and a JSON array are all dropped.
        for (String frame : new String[]{"$m:capture\0{\"id\":7}", "$m:fetch\0", "$m:fetch", "fetch\0{}",
                "$m:fetch\0{bad", "$m:fetch\0[1]"}) {
            client.onMessage(socket, frame);
        }
        // Binary frames are read as UTF-8 text and parsed the same way.
        client.onMessage(socket, ByteString.encodeUtf8("$m:fetch\0{\"a\":1}"));
        assertEquals(List.of("capture {\"id\":7}", "fetch {}", "fetch {}", "fetch {\"a\":1}"), got);
    }

    /** After a close or a failure the client reconnects: at once after an open, then 200 ms ×10, then 500 ms. */
    @Test
    public void reconnectsAfterCloseAndFailureWithBackOff() throws Exception {
        MockWebServer server = new MockWebServer();
        List<String> opened = new CopyOnWriteArrayList<>();
        // The first connection opens and the server closes it at once. The second gets a 500 and
        // fails.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened.add("open");
                webSocket.close(1000, "bye");
            }
        }));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        List<Long> calls = new CopyOnWriteArrayList<>();
        WsClient client = new WsClient(new OkHttpClient(), () -> {
            calls.add(System.nanoTime() / 1_000_000);
            // Only the first two calls return a request. Later calls return null, yet the client
            // keeps calling the supplier on its back-off schedule.
            return calls.size() <= 2 ? new Request.Builder().url(server.url("/channel")).build() : null;
        }, (name, body) -> Unit.INSTANCE);
        client.start();
        try {
            // Thirteen calls cover the reconnect after the open, ten 200 ms waits and the first
            // 500 ms wait.
            OnPlatform.await(() -> calls.size() >= 13);
        } finally {
            client.close();
            server.shutdown();
        }
        assertEquals(List.of("open"), opened);
        assertEquals(2, server.getRequestCount());
        // call k (k >= 3) follows a delay of retryDelay(k - 2)
        for (int k = 3; k <= 12; k++) {
            // 190 and 490 allow about 10 ms of timer slack below the 200 and 500 ms delays.
            assertTrue("call " + k, calls.get(k - 1) - calls.get(k - 2) >= 190);
        }
        assertTrue(calls.get(12) - calls.get(11) >= 490);
        int count = calls.size();
        Thread.sleep(700);
        assertEquals(count, calls.size()); // closed: no more attempts
    }

    /** A close the caller makes stays closed when the peer answers the close handshake. */
    @Test
    public void aClosedClientDoesNotReconnectWhenThePeerAnswersTheClose() throws Exception {
        MockWebServer server = new MockWebServer();
        List<String> peer = new CopyOnWriteArrayList<>();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                peer.add("open");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, "bye");
                peer.add("closed");
            }
        }));
        server.start();
        List<String> calls = new CopyOnWriteArrayList<>();
        WsClient client = new WsClient(new OkHttpClient(), () -> {
            calls.add("connect");
            return new Request.Builder().url(server.url("/channel")).build();
        }, (name, body) -> Unit.INSTANCE);
        try {
            client.start();
            OnPlatform.await(() -> peer.contains("open"));
            client.close();
            OnPlatform.await(() -> peer.contains("closed"));
            // Gives a wrongly scheduled reconnect time to call the supplier again.
            Thread.sleep(500);
        } finally {
            server.shutdown();
        }
        assertEquals(List.of("connect"), calls);
    }
}

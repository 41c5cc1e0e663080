/*
 * Exercises the card swipe path: a temporary file stands in for the serial port, and its path is
 * handed to the serial shadow through a system property. The test binds the service through
 * CardClient, which records "connected" and each card id in its events list. Each swipe appends
 * bytes to the file and waits for the events to arrive. The property has to be set before binding
 * and cleared afterwards, and the test also covers how a bind is refused when the port file is
 * missing.
 */
package com.teltavan.device.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.device.CardCallback;
import app.device.SwingCardConnection;

import com.teltavan.device.common.CardReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bizapp.CardClient;
import serialport.ShadowLSerialPortJNI;

/** The card swipe service and CardReader: a business app binds the service, cards are written to the port. */
@RunWith(RobolectricTestRunner.class)
public class SwingCardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh temporary file per test, so bytes from one test never reach another.
     */
    private File port;
    private CardClient client;

    @Before
    public void pointAtPort() throws Exception {
        port = File.createTempFile("ttyS3", "");
        // Has to be set before any bind, since the service opens the port named by this property.
        System.setProperty(ShadowLSerialPortJNI.PATH_PROPERTY, port.getPath());
    }

    @After
    public void unplug() {
        // Cleared and deleted so a later test never reads a stale port.
        System.clearProperty(ShadowLSerialPortJNI.PATH_PROPERTY);
        port.delete();
    }

    private CardClient bind() {
        // Idling the main looper delivers the connection callback, so the returned client already
        // shows "connected".
        CardClient client = CardClient.bind(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    /** Writes a card's bytes to the port and waits for the business app to have that many events. */
    private void swipe(String text, int events) throws Exception {
        swipe(text.getBytes(StandardCharsets.US_ASCII), events);
    }

    private void swipe(byte[] bytes, int events) throws Exception {
        Files.write(port.toPath(), bytes, StandardOpenOption.APPEND);
        // Polls up to 100 times, about two seconds, until the expected number of events is there.
        // The closing sleep and idle then let any extra, unwanted event surface, which is how
        // drops are asserted.
        for (int i = 0; i < 100 && client.events.size() < events; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardsWrittenToThePortReachTheBindingApp() throws Exception {
        client = bind();
        assertEquals(List.of("connected"), client.events);

        // Five digits ended by CRLF come out left-padded with zeros to ten.
        swipe("12345\r\n", 2);
        // Four raw bytes with no line ending still produce an id, in the same ten-digit form.
        swipe(new byte[]{0x0A, 0x1B, 0x2C, 0x3D}, 3);
        assertEquals(List.of("connected", "0000012345", "0169552957"), client.events);
        // Each card also goes out as a broadcast with the id under CARDID_KEY.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(CardReader.BROADCAST_ACTION, sent.get(sent.size() - 1).getAction());
        assertEquals("0169552957", sent.get(sent.size() - 1).getStringExtra(CardReader.CARDID_KEY));

        // Unbinding removes the receiver, so this swipe waits out its full timeout and adds no
        // event.
        client.unbind();
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.getIntentFilter().hasAction(CardReader.BROADCAST_ACTION)));
        swipe("555\r\n", 4);
        assertFalse(client.events.contains("0000000555"));
    }

    @Test
    public void onlyIdsOfUpToTenDigitsGoOutPaddedAndARepeatWithinASecondIsDropped() throws Exception {
        client = bind();
        swipe("12345678901\r\n", 2);   // eleven digits: dropped
        swipe("1234567890\r\n", 2);    // ten: as it is
        swipe("7\r\n", 3);
        swipe("7\r\n", 4);             // the same card within a second: dropped
        assertEquals(List.of("connected", "1234567890", "0000000007"), client.events);
        // Waiting just over a second lets the same card through again.
        Thread.sleep(1100);
        swipe("7\r\n", 4);
        assertEquals(List.of("connected", "1234567890", "0000000007", "0000000007"), client.events);
    }

    @Test
    public void withoutThePortTheBindingIsRefusedAndTheAppToldSo() throws Exception {
        // With the port file gone, the service cannot open the reader, so onBind returns null.
        assertTrue(port.delete());
        Intent intent = new Intent(CardClient.SERVICE_ACTION).setPackage(app.getPackageName());
        SwingCardService service = Robolectric.buildService(SwingCardService.class, intent).create().get();
        assertNull(service.onBind(intent));

        // what the system does with a null binder (Robolectric's bindService always connects)
        List<String> events = new ArrayList<>();
        CardReader reader = new CardReader(Robolectric.buildActivity(Activity.class).setup().get(), new CardCallback() {
            public void onConnected() { events.add("connected"); }
            public void onStartFailed() { events.add("start failed"); }
            public void onDisconnected() { events.add("disconnected"); }
            public void onCard(String cardId) { events.add(cardId); }
        });
        // A null binding is reported to the callback as a start failure, and never as a
        // connection.
        new SwingCardConnection(reader).onNullBinding(new ComponentName(app, SwingCardService.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start failed"), events);

        // Recreating the file is enough for the same service instance to bind successfully.
        assertTrue(port.createNewFile());
        assertNotNull(service.onBind(intent));   // a later bind starts the reader
    }
}

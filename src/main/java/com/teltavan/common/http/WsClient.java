/*
 * Keeps a reconnecting OkHttp WebSocket open and frames messages as a name plus a JSON body. start
 * sets the started flag and schedules a connect, and each attempt asks the starter for a Request
 * and opens a socket with this object as listener. Failures and remote closes schedule another
 * attempt after a delay that grows with the retry count, and a successful open resets that count.
 * close clears the flag, so pending and later attempts do nothing.
 */
package com.teltavan.common.http;

import kotlin.Lazy;

import okhttp3.WebSocketListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;

import logging.Logger;

import mime.JsonUtils;

import com.google.gson.JsonElement;

import okio.ByteString;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class WsClient extends WebSocketListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Every frame begins with this prefix; incoming text without it is logged and dropped.
     */
    public static final String MESSAGE_PREFIX = "$m:";

    /**
     * Ends the message name; names passed to send must not contain this char, or the receiver
     * would split them early.
     */
    public static final char MESSAGE_NAME_ENDCHAR = '\0';

    private final Companion companionDelegate;

    private final OkHttpClient client;

    /**
     * Called on each connect attempt to produce the Request; a null result or an exception
     * schedules another attempt.
     */
    private final Function0 starter;

    private final Function2 messager;

    /**
     * Holds the current socket; it is null before the first attempt and after close, and is set as
     * soon as newWebSocket returns, before the open callback.
     */
    private final AtomicReference<WebSocket> mSocket;

    /**
     * Counts attempts since the last successful open and picks the next delay.
     */
    private final AtomicInteger mRetryCnt;

    /**
     * Single scheduler thread, so connect attempts run one at a time.
     */
    private final ScheduledExecutorService mExecutor;

    private volatile boolean mStarted;

    public WsClient(
            OkHttpClient client,
            Function0 starter,
            Function2 messager
    ) {
        super();

        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(starter, "starter");
        Intrinsics.checkNotNullParameter(messager, "messager");

        this.client = client;
        this.starter = starter;
        this.messager = messager;

        companionDelegate = Companion;

        mSocket = new AtomicReference<>(null);
        mRetryCnt = new AtomicInteger(0);
        mExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public WsClient(
            HttpConfig cfg,
            Function0 starter,
            Function2 messager
    ) {
        this(cfg.toClient(), starter, messager);
    }

    /**
     * Connects at once, skipping both the delay and the retry count; does nothing unless start has
     * been called.
     */
    public static void connectNow(WsClient client) {
        doConnect(client);
    }

    /**
     * Maps the attempt count to a delay in ms: 0 gives 0, 1 to 10 give 200, 11 to 50 give 500, 51
     * to 100 give 1500, and anything higher gives 10000. For example, count 12 waits 500.
     */
    private long retryDelay(int count) {
        if (count == 0) {
            return 0;
        } else if (count <= 10) {
            return 200;
        } else if (count <= 50) {
            return 500;
        } else if (count <= 100) {
            return 1500;
        } else {
            return 10000;
        }
    }

    public final void close() {
        if (!mStarted) {
            return;
        }

        // Cleared first, so the callbacks of the closing socket find the client stopped.
        mStarted = false;
        WebSocket socket = mSocket.getAndSet(null);
        if (socket != null) {
            socket.close(1000, "close");
        }
        getLogger().info("websocket stop", null);
    }

    public Logger getLogger() {
        return companionDelegate.getLogger();
    }

    public void onClosed(
            WebSocket webSocket,
            int code,
            String reason
    ) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        getLogger().warn("both peers closed: " + code + ", " + reason, null);
    }

    public void onClosing(
            WebSocket webSocket,
            int code,
            String reason
    ) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");

        getLogger().warn("remote peer is closing: " + code + ", " + reason, null);

        // The old socket is taken out and closed before reconnecting, so send no longer uses it.
        WebSocket localSocket = mSocket.getAndSet(null);
        if (localSocket != null) {
            localSocket.close(1000, "close");
        }
        if (mStarted) connect();
    }

    public void onFailure(
            WebSocket webSocket,
            Throwable t,
            Response response
    ) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(t, "t");

        getLogger().error(
                "socket failure: "
                        + (response != null ? Integer.valueOf(response.code()) : null)
                        + ", "
                        + (response != null ? response.message() : null),
                t
        );
        if (mStarted) connect();
    }

    public void onMessage(
            WebSocket webSocket,
            ByteString bytes
    ) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        onMessage(webSocket, bytes.utf8());
    }

    public void onMessage(
            WebSocket webSocket,
            String text
    ) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(text, "text");

        if (!text.startsWith(MESSAGE_PREFIX)) {
            getLogger().warn("invalid message: " + text, null);
            return;
        }
        int nameEnd = text.indexOf(MESSAGE_NAME_ENDCHAR, MESSAGE_PREFIX.length());
        // Worked cases: $m:ping with no end char, and $m:ping followed only by the end char, both
        // give name ping with an empty JsonObject; with text after the end char, the code goes on
        // to parse a body.
        if (nameEnd < 0 || nameEnd == text.length() - 1) {
            // no body message
            messager.invoke(
                    text.substring(MESSAGE_PREFIX.length(), nameEnd < 0 ? text.length() : nameEnd),
                    new JsonObject()
            );
            return;
        }

        String name = text.substring(
                MESSAGE_PREFIX.length(),
                nameEnd
        );
        String body = text.substring(nameEnd + 1);
        // A body that JsonUtils.parse returns null for is logged and dropped, and messager is not
        // called.
        JsonElement json = JsonUtils.parse(body);
        if (json == null) {
            getLogger().warn("invalid message: " + text, null);
            return;
        }
        messager.invoke(name, json);
    }

    public void onOpen(
            WebSocket webSocket,
            Response response
    ) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(response, "response");
        getLogger().info(
                "websocket open ok, "
                        + response.code() + ", "
                        + response.message(),
                null
        );
        // Resetting to zero makes the next attempt after a drop run with no delay.
        mRetryCnt.set(0);
    }

    public final boolean send(
            String name,
            JsonElement body
    ) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(body, "body");

        // Returns false without sending when no socket is held, e.g. before start or after close;
        // otherwise returns the socket's own send result.
        WebSocket localSocket = mSocket.get();
        if (localSocket == null) {
            return false;
        }
        // The packed text is the prefix, the name, the end char, then whatever JsonUtils.toJson
        // makes of the body, so name chat becomes $m:chat, the end char, and the JSON text.
        String packed = MESSAGE_PREFIX
                + name
                + MESSAGE_NAME_ENDCHAR
                + JsonUtils.toJson(body);

        return localSocket.send(packed);
    }

    public final void start() {
        if (mStarted) {
            return;
        }

        // The flag is set before connect, because the scheduled attempt returns early while it is
        // false.
        mStarted = true;
        connect();
        getLogger().info("websocket start", null);
    }

    private void connect() {
        // getAndIncrement uses the current count for this delay and raises it for the next one, so
        // the first attempt after start or a successful open runs at once.
        long delay = retryDelay(mRetryCnt.getAndIncrement());
        getLogger().debug("schedule connect after " + delay + " ms", null);
        mExecutor.schedule(() -> doConnect(this), delay, TimeUnit.MILLISECONDS);

    }
    private static final Lazy loggerDelegate = kotlin.LazyKt.lazy(WsClientLoggerFactory.INSTANCE);

    private static final void doConnect(WsClient wsClient) {
        Intrinsics.checkNotNullParameter(wsClient, "wsClient");
        // An attempt scheduled before close finds the flag cleared and stops here.
        if (!wsClient.mStarted) {
            return;
        }
        Request request;
        try {
            request = (Request) wsClient.starter.invoke();
        } catch (Exception e) {
            // a failing starter retries like one that gives no request
            wsClient.getLogger().warn("websocket starter failed", e);
            request = null;
        }
        if (request == null) {
            wsClient.connect();
            return;
        }

        // The socket is stored before it opens; its callbacks arrive on OkHttp threads with this
        // client as listener.
        wsClient.mSocket.set(wsClient.client.newWebSocket(request, wsClient));
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Logger getLogger() {
            return (Logger) WsClient.loggerDelegate.getValue();
        }

        private Companion() {
            super();
        }

    }

}

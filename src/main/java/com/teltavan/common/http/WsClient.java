package com.teltavan.common.http;

import D1.NetworkCheckTask;

import K3.Lazy;

import L3.CollectionsKt;
import L3.ListHelper;

import M1.RegexUtils;
import M1.ChannelCallback;

import Y3.Function0;
import Y3.Function2;

import Z3.DefaultConstructorMarker;
import Z3.Intrinsics;

import a.LazyFactory;

import app.text.match.CharSequenceKt;
import app.text.match.StringsKt;

import d3.JsonObjectHelper;

import e3.Logger;

import E3.MimeTypes;

import F2.JsonElement;

import I4.RealWebSocket;
import I4.OutgoingFrame;

import J4.ByteString;

import u2.ByteStrings;

import v4.Protocol;
import v4.RequestBuilder;
import v4.HttpRequest;
import v4.HttpResponse;
import v4.WebSocket;
import v4.HttpClientBuilder;
import v4.HttpClient;

import z4.RealCall;

import y4.TaskRunner;

import o0.ListenerFactory;

import j$.util.DesugarCollections;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class WsClient extends RegexUtils {

    public static final Companion Companion = new Companion(null);

    public static final String MESSAGE_PREFIX = "$m:";

    public static final char MESSAGE_NAME_ENDCHAR = '\0';

    private final Companion companionDelegate;

    private final HttpClient client;

    private final Function0 starter;

    private final Function2 messager;

    private final AtomicReference<WebSocket> mSocket;

    private final AtomicInteger mRetryCnt;

    private final ScheduledExecutorService mExecutor;

    private boolean mStarted;

    public WsClient(
            HttpClient client,
            Function0 starter,
            Function2 messager
    ) {
        super();

        Intrinsics.checkNotNullParameter("client", client);
        Intrinsics.checkNotNullParameter("starter", starter);
        Intrinsics.checkNotNullParameter("messager", messager);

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

    public static void connectNow(WsClient client) {
        doConnect(client);
    }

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

        WebSocket socket = mSocket.getAndSet(null);
        if (socket != null) {
            ((RealWebSocket) socket).b(1000, "close");
        }
        mStarted = false;
        getLogger().c("websocket stop", null);
    }

    public Logger getLogger() {
        return companionDelegate.getLogger();
    }

    public void onClosed(
            WebSocket webSocket,
            int code,
            String reason
    ) {
        Intrinsics.checkNotNullParameter("webSocket", webSocket);
        Intrinsics.checkNotNullParameter("reason", reason);
        getLogger().g("both peers closed: " + code + ", " + reason, null);
    }

    public void onClosing(
            WebSocket webSocket,
            int code,
            String reason
    ) {
        Intrinsics.checkNotNullParameter("webSocket", webSocket);
        Intrinsics.checkNotNullParameter("reason", reason);

        getLogger().g("remote peer is closing: " + code + ", " + reason, null);

        WebSocket localSocket = mSocket.getAndSet(null);
        if (localSocket != null) {
            ((RealWebSocket) localSocket).b(1000, "close");
        }
        connect();
    }

    public void onFailure(
            WebSocket webSocket,
            Throwable t,
            HttpResponse response
    ) {
        Intrinsics.checkNotNullParameter("webSocket", webSocket);
        Intrinsics.checkNotNullParameter("t", t);

        getLogger().a(
                "socket failure: "
                        + (response != null ? Integer.valueOf(response.p) : null)
                        + ", "
                        + (response != null ? response.o : null),
                null,
                t
        );
        connect();
    }

    public void onMessage(
            WebSocket webSocket,
            ByteString bytes
    ) {
        Intrinsics.checkNotNullParameter("webSocket", webSocket);
        Intrinsics.checkNotNullParameter("bytes", bytes);
        onMessage(webSocket, bytes.l());
    }

    public void onMessage(
            WebSocket webSocket,
            String text
    ) {
        Intrinsics.checkNotNullParameter("webSocket", webSocket);
        Intrinsics.checkNotNullParameter("text", text);

        if (!StringsKt.O(text, MESSAGE_PREFIX, false)) {
            getLogger().g("invalid message: " + text, null);
            return;
        }
        int nameEnd = CharSequenceKt.T(text, MESSAGE_NAME_ENDCHAR, MESSAGE_PREFIX.length(), false, 4);
        if (nameEnd < 0 || nameEnd == CharSequenceKt.R(text)) {
            // no body message
            messager.invoke(
                    text.substring(MESSAGE_PREFIX.length()),
                    JsonObjectHelper.a
            );
            return;
        }

        String name = text.substring(
                MESSAGE_PREFIX.length(),
                nameEnd
        );
        String body = text.substring(nameEnd + 1);
        JsonElement json = MimeTypes.D(body);
        if (json == null) {
            getLogger().g("invalid message: " + text, null);
            return;
        }
        messager.invoke(name, json);
    }

    public void onOpen(
            WebSocket webSocket,
            HttpResponse response
    ) {
        Intrinsics.checkNotNullParameter("webSocket", webSocket);
        Intrinsics.checkNotNullParameter("response", response);
        getLogger().c(
                "websocket open ok, "
                        + response.p + ", "
                        + response.o,
                null
        );
        mRetryCnt.set(0);
    }

    public final boolean send(
            String name,
            JsonElement body
    ) {
        Intrinsics.checkNotNullParameter("name", name);
        Intrinsics.checkNotNullParameter("body", body);

        WebSocket localSocket = mSocket.get();
        if (localSocket == null) {
            return false;
        }
        String packed = MESSAGE_PREFIX
                + name
                + MESSAGE_NAME_ENDCHAR
                + MimeTypes.E(body);

        RealWebSocket realWebSocket = (RealWebSocket) localSocket;
        ByteString data = ByteStrings.j(packed);
        boolean sent = false;
        synchronized (realWebSocket) {
            if (!realWebSocket.t && !realWebSocket.q) {
                long queueSize = realWebSocket.p;
                byte[] bytes = data.m;
                // the outgoing queue is capped at 16 MiB; overflowing it closes the socket
                if (bytes.length + queueSize > 16777216L) {
                    realWebSocket.b(1001, null);
                } else {
                    realWebSocket.p = queueSize + bytes.length;
                    realWebSocket.o.add(new OutgoingFrame(data));
                    realWebSocket.h();
                    sent = true;
                }
            }
        }
        return sent;
    }

    public final void start() {
        if (mStarted) {
            return;
        }

        connect();
        mStarted = true;
        getLogger().c("websocket start", null);
    }

    private void connect() {
        long delay = retryDelay(mRetryCnt.getAndIncrement());
        getLogger().h("schedule connect after " + delay + " ms", null);
        mExecutor.schedule(new NetworkCheckTask(12, this), delay, TimeUnit.MILLISECONDS);

    }
    private static final Lazy loggerDelegate = LazyFactory.m(WsClientLoggerFactory.INSTANCE);

    private static final void doConnect(WsClient this$0) {
        Intrinsics.checkNotNullParameter("this$0", this$0);
        HttpRequest request = (HttpRequest) this$0.starter.invoke();
        if (request == null) {
            this$0.connect();
            return;
        }

        AtomicReference<WebSocket> atomicReference = this$0.mSocket;
        HttpClient httpClient = this$0.client;
        httpClient.getClass();
        int connReadTimeout = httpClient.K;
        RealWebSocket realWebSocket = new RealWebSocket(TaskRunner.INSTANCE, request, this$0, new Random(), connReadTimeout, httpClient.L);
        if (request.c.a("Sec-WebSocket-Extensions") != null) {
            realWebSocket.c(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null);
        } else {
            HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
            httpClientBuilder.a = httpClient.m;
            httpClientBuilder.b = httpClient.n;
            ListHelper.S(httpClientBuilder.c, httpClient.o_2);
            ListHelper.S(httpClientBuilder.d, httpClient.p);
            httpClientBuilder.f = httpClient.r;
            httpClientBuilder.g = httpClient.s;
            httpClientBuilder.h_2 = httpClient.t;
            httpClientBuilder.i = httpClient.u;
            httpClientBuilder.j = httpClient.v;
            httpClientBuilder.k = httpClient.w;
            httpClientBuilder.l = httpClient.x;
            httpClientBuilder.m = httpClient.y;
            httpClientBuilder.n = httpClient.z;
            httpClientBuilder.o = httpClient.A;
            httpClientBuilder.p = httpClient.B;
            httpClientBuilder.q = httpClient.C;
            httpClientBuilder.r = httpClient.D;
            httpClientBuilder.s = httpClient.E;
            httpClientBuilder.t = httpClient.F;
            httpClientBuilder.u = httpClient.G;
            httpClientBuilder.v = httpClient.H;
            httpClientBuilder.w = httpClient.I;
            httpClientBuilder.x = httpClient.J;
            httpClientBuilder.y = connReadTimeout;
            httpClientBuilder.z = httpClient.L;
            httpClientBuilder.A = httpClient.M;
            httpClientBuilder.e = new ListenerFactory(8);
            List list = RealWebSocket.w;
            Intrinsics.checkNotNullParameter("protocols", list);
            ArrayList m0 = CollectionsKt.m0(list);
            Protocol protocol = Protocol.H2_PRIOR_KNOWLEDGE;
            if (true ^ (m0.contains(protocol) || m0.contains(Protocol.HTTP_1_1))) {
                StringBuilder sb = new StringBuilder("protocols must contain h2_prior_knowledge or http/1.1: ");
                sb.append(m0);
                throw new IllegalArgumentException(sb.toString().toString());
            }
            if (true ^ (!m0.contains(protocol) || m0.size() <= 1)) {
                StringBuilder sb2 = new StringBuilder(
                        "protocols containing h2_prior_knowledge cannot use other protocols: "
                );
                sb2.append(m0);
                throw new IllegalArgumentException(sb2.toString().toString());
            }
            if (true ^ (!m0.contains(Protocol.HTTP_1_0))) {
                StringBuilder sb3 = new StringBuilder("protocols must not contain http/1.0: ");
                sb3.append(m0);
                throw new IllegalArgumentException(sb3.toString().toString());
            }
            if (!(true ^ m0.contains(null))) {
                throw new IllegalArgumentException("protocols must not contain null");
            }
            m0.remove(Protocol.SPDY_3);
            if (!m0.equals(httpClientBuilder.r)) {
                httpClientBuilder.A = null;
            }
            List unmodifiableList = DesugarCollections.unmodifiableList(m0);
            Intrinsics.checkNotNullExpressionValue("unmodifiableList(protocolsCopy)", unmodifiableList);
            httpClientBuilder.r = unmodifiableList;
            HttpClient httpClient2 = new HttpClient(httpClientBuilder);
            RequestBuilder a = request.a();
            a.b("Upgrade", "websocket");
            a.b("Connection", "Upgrade");
            a.b("Sec-WebSocket-Key", realWebSocket.f);
            a.b("Sec-WebSocket-Version", "13");
            a.b("Sec-WebSocket-Extensions", "permessage-deflate");
            HttpRequest a2 = a.a();
            RealCall realCall = new RealCall(httpClient2, a2, true);
            realWebSocket.g = realCall;
            realCall.e(new ChannelCallback(realWebSocket, 2, a2));
        }
        atomicReference.set(realWebSocket);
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

// The platform server stand-in (not the real platform, which commands the devices and is not rebuilt here).
// A small HTTP server on 127.0.0.1 (okhttp3 MockWebServer with a Dispatcher) that answers every path the app's
// PlatformApi calls, in the envelope callback.ApiCallback reads ({code, msg, data}; errors as a non-zero code or
// an HTTP status), computed from the state it keeps and that a person sets: bound devices, device settings,
// queued commands, WMPF params, app releases and served files; it keeps what devices send (command and runtime
// logs, stage reports, uploads, screenshots) and holds the ChannelService websockets open to push messages
// ("$m:<name>\0<json>"). The device is the "DeviceId" header that text.DeviceHeaders adds.
// State is set by plain Java methods or over the admin HTTP paths (see handleAdmin), e.g.
//   curl -X POST 'http://127.0.0.1:8480/admin/bind?device=<id>&inner=1001' -d '{"school":"A"}'
// Start: java ... platform.PlatformServer [port]   (prints its URL; the app's prefs key device.apiBase takes it)
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class PlatformServer {

    /** A device the platform knows: status 2 bound, 1 known but unbound (after unbind). */
    public static final class Device {
        public final String id;
        public long innerId;
        public int status;
        public Map<String, String> info = new LinkedHashMap<>();
        /** The id the platform holds this device under, when it was recorded under another id (recover). */
        public String formerId;
        public String settings;
        public String settingsVersion;
        public JsonObject wmpfParam;
        /** Highest command id the device acknowledged (SyncMsgAck). */
        public int ackedMid;
        public final List<JsonObject> commands = new CopyOnWriteArrayList<>();

        Device(String id) {
            this.id = id;
        }
    }

    /** A request body the platform received (log, stage report, upload, screenshot). */
    public static final class Received {
        public final String deviceId;
        public final String path;
        public final Map<String, String> query;
        public final String contentType;
        public final byte[] body;
        public final long time = System.currentTimeMillis();

        Received(String deviceId, String path, Map<String, String> query, String contentType, byte[] body) {
            this.deviceId = deviceId;
            this.path = path;
            this.query = query;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** For multipart uploads: the bytes of the "file" part. */
        public byte[] fileBytes() {
            return multipartFile(contentType, body);
        }

        @Override
        public String toString() {
            return path + " " + query + " from " + deviceId + ": " + body.length + " bytes";
        }
    }

    private static final Gson GSON = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    /** package → {Version, DownloadUrl} of the newest release. */
    private final Map<String, JsonObject> releases = new ConcurrentHashMap<>();
    /** path → {code, msg}: the platform fails that path for every device until cleared. */
    private final Map<String, Object[]> failures = new ConcurrentHashMap<>();
    private final List<Received> cmdLogs = new CopyOnWriteArrayList<>();
    private final List<Received> runtimeLogs = new CopyOnWriteArrayList<>();
    private final List<Received> stages = new CopyOnWriteArrayList<>();
    private final List<Received> uploads = new CopyOnWriteArrayList<>();
    private final List<Received> screenshots = new CopyOnWriteArrayList<>();
    private final List<String> statusBodies = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String settings = "{}";
    private String settingsVersion = "";
    private int nextMid = 1;

    public PlatformServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
    }

    // ---- life cycle ----

    public PlatformServer start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return this;
    }

    public PlatformServer start() throws IOException {
        return start(0);
    }

    public void shutdown() throws IOException {
        for (WebSocket ws : sockets.values()) ws.close(1001, "server shutdown");
        try {
            server.shutdown();
        } catch (IOException e) {
            // a device still holding its connection: the listening socket is closed all the same
        }
    }

    /** The API base the app's "device.apiBase" setting takes, e.g. http://127.0.0.1:8480 */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public static void main(String[] args) throws Exception {
        PlatformServer s = new PlatformServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println("platform server stand-in: " + s.url());
        Thread.currentThread().join();
    }

    // ---- state a person sets ----

    public synchronized Device device(String deviceId) {
        return devices.computeIfAbsent(deviceId, Device::new);
    }

    /** Binds the device to an inner id with its info (e.g. school); status 2. */
    public synchronized void bind(String deviceId, long innerId, Map<String, String> info) {
        Device d = device(deviceId);
        d.innerId = innerId;
        d.info = new LinkedHashMap<>(info == null ? Collections.emptyMap() : info);
        d.status = 2;
    }

    /** Unbinds it: the platform still knows it (status 1, inner id kept). */
    public synchronized void unbind(String deviceId) {
        Device d = device(deviceId);
        d.status = d.innerId > 0 ? 1 : 0;
    }

    /** The device calling as deviceId is recorded under formerId (its id before a reset): CheckDeviceStatus names formerId. */
    public synchronized void setFormerId(String deviceId, String formerId) {
        device(deviceId).formerId = formerId;
    }

    /** Settings for every device that has none of its own. */
    public synchronized void setSettings(String settings, String version) {
        this.settings = settings;
        this.settingsVersion = version;
    }

    public synchronized void setSettings(String deviceId, String settings, String version) {
        Device d = device(deviceId);
        d.settings = settings;
        d.settingsVersion = version;
    }

    public synchronized void setWmpfParam(String deviceId, JsonObject param) {
        device(deviceId).wmpfParam = param;
    }

    /** Queues a command; returns its id (mid). Times are epoch seconds; cron may be null. */
    public synchronized int queueCommand(String deviceId, String name, String payload, long startTime, long endTime,
                                         String cron, int batId, int orgId) {
        int mid = nextMid++;
        JsonObject c = new JsonObject();
        c.addProperty("mid", mid);
        c.addProperty("mid_bat", batId);
        c.addProperty("org_id", orgId);
        c.addProperty("msg_name", name);
        c.addProperty("start_time", startTime);
        c.addProperty("end_time", endTime);
        c.addProperty("schedule", cron);
        c.addProperty("payload", payload == null ? "{}" : payload);
        device(deviceId).commands.add(c);
        return mid;
    }

    /** Queues a command valid from now for a day, batch and org 0. */
    public int queueCommand(String deviceId, String name, String payload) {
        long now = System.currentTimeMillis() / 1000;
        return queueCommand(deviceId, name, payload, now, now + 86400, null, 0, 0);
    }

    /** Sends a channel message "$m:<name>\0<json>" to the device's open websocket; false if none is open. */
    public boolean send(String deviceId, String name, String json) {
        WebSocket ws = sockets.get(deviceId);
        return ws != null && ws.send("$m:" + name + "\0" + (json == null ? "" : json));
    }

    public boolean isChannelOpen(String deviceId) {
        return sockets.containsKey(deviceId);
    }

    /** Serves bytes at /files/<name> (GET, Range); returns the URL. */
    public String serveFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return url() + "/files/" + name;
    }

    /** The newest release of a package: CheckApplicationUpdate offers it to older versions. */
    public void setRelease(String pkg, int version, String downloadUrl) {
        JsonObject r = new JsonObject();
        r.addProperty("Version", version);
        r.addProperty("DownloadUrl", downloadUrl);
        releases.put(pkg, r);
    }

    /**
     * Makes the platform fail a path (e.g. "/Platform/CheckDeviceStatus") for every device: code 100..599 as that
     * HTTP status, any other code in the envelope with msg. code 0 clears it.
     */
    public void setFailure(String path, int code, String msg) {
        if (code == 0) failures.remove(path);
        else failures.put(path, new Object[]{code, msg == null ? "" : msg});
    }

    // ---- what the platform received ----

    public List<Received> getCmdLogs() { return cmdLogs; }
    public List<Received> getRuntimeLogs() { return runtimeLogs; }
    public List<Received> getStages() { return stages; }
    public List<Received> getUploads() { return uploads; }
    public List<Received> getScreenshots() { return screenshots; }
    /** The bodies of CheckDeviceStatus ({} or the WMPF {DeviceSn, ModelId}), in order. */
    public List<String> getCheckDeviceStatusBodies() { return statusBodies; }
    /** "METHOD path?query DeviceId" of every request, in order. */
    public List<String> getRequests() { return requests; }

    public int countRequests(String path) {
        int n = 0;
        for (String r : requests) if (r.split(" ")[1].split("\\?")[0].equals(path)) n++;
        return n;
    }

    // ---- the platform API ----

    private MockResponse handle(RecordedRequest req) {
        HttpUrl url = req.getRequestUrl();
        String path = url.encodedPath();
        String deviceId = req.getHeader("DeviceId");
        requests.add(req.getMethod() + " " + path + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery()) + " " + deviceId);
        Map<String, String> query = new LinkedHashMap<>();
        for (String n : url.queryParameterNames()) query.put(n, url.queryParameter(n));
        byte[] body = req.getBody().readByteArray();

        if (path.startsWith("/admin/")) return handleAdmin(path, query, body);
        if (path.startsWith("/files/")) return serve(path.substring(7), req.getHeader("Range"));
        if (path.equals("/channel")) return channel(deviceId);

        Object[] failure = failures.get(path);
        if (failure != null) return fail((Integer) failure[0], (String) failure[1]);
        if (deviceId == null || deviceId.isEmpty()) return fail(401, "no device id");
        if (!"POST".equals(req.getMethod())) return fail(405, "method not allowed");

        Received received = new Received(deviceId, path, query, req.getHeader("Content-Type"), body);
        switch (path) {
            case "/Platform/CheckDeviceStatus":
                statusBodies.add(received.text());
                return ok(deviceStatus(deviceId));
            case "/Platform/GetDeviceSettings":
                return ok(deviceSettings(deviceId));
            case "/Platform/GetMsgList":
                return ok(msgList(deviceId, query.containsKey("num") ? Integer.parseInt(query.get("num")) : 10));
            case "/Platform/SyncMsgAck": {
                Device d = device(deviceId);
                synchronized (this) {
                    d.ackedMid = Math.max(d.ackedMid, Integer.parseInt(query.get("mid")));
                }
                return ok(new JsonObject());
            }
            case "/Platform/LogCmd":
                cmdLogs.add(received);
                return ok(new JsonObject());
            case "/Platform/LogRuntime":
                runtimeLogs.add(received);
                return ok(new JsonObject());
            case "/Platform/ReportStage":
                stages.add(received);
                return ok(new JsonObject());
            case "/Platform/QueryChannelServer": {
                JsonObject o = new JsonObject();
                o.addProperty("host", "ws" + url().substring(4) + "/channel");
                return ok(o);
            }
            case "/Platform/UploadFile": {
                uploads.add(received);
                String name = query.getOrDefault("bucket", "") + "/" + query.getOrDefault("path", UUID.randomUUID().toString());
                byte[] file = received.fileBytes();
                files.put(name, file == null ? body : file);
                JsonObject o = new JsonObject();
                o.addProperty("url", fileUrl(name));
                return ok(o);
            }
            case "/Screenshot/Append":
                if (query.get("sign") == null || query.get("sign").isEmpty()) return fail(400, "no sign");
                screenshots.add(received);
                return ok(new JsonObject());
            case "/Platform/CheckApplicationUpdate": {
                JsonObject r = releases.get(query.getOrDefault("package", ""));
                int version = Integer.parseInt(query.getOrDefault("version", "0"));
                JsonObject o = new JsonObject();
                if (r != null && r.get("Version").getAsInt() > version) {
                    o = r.deepCopy();
                } else {
                    o.addProperty("Version", version);
                    o.addProperty("DownloadUrl", "");
                }
                return ok(o);
            }
            case "/Platform/GetWmpfDeviceParam": {
                JsonObject p = device(deviceId).wmpfParam;
                return p == null ? fail(50023, "wmpf device unknown") : ok(p);
            }
            case "/Platform/GetWxaDeviceTicket": {
                if (device(deviceId).wmpfParam == null) return fail(50023, "wmpf device unknown");
                JsonObject o = new JsonObject();
                o.addProperty("Ticket", UUID.randomUUID().toString().replace("-", ""));
                return ok(o);
            }
            default:
                return fail(404, "no such api: " + path);
        }
    }

    private synchronized JsonObject deviceStatus(String deviceId) {
        Device caller = device(deviceId);
        Device d = caller.formerId != null ? device(caller.formerId) : caller;
        JsonObject o = new JsonObject();
        o.addProperty("Status", d.status);
        o.addProperty("DeviceId", d.id);
        JsonObject s = deviceSettings(d.id);
        o.add("Settings", s.get("Settings"));
        o.add("Version", s.get("Version"));
        if (d.innerId > 0) {
            JsonObject info = new JsonObject();
            info.addProperty("InnerId", String.valueOf(d.innerId));
            for (Map.Entry<String, String> e : d.info.entrySet()) info.addProperty(e.getKey(), e.getValue());
            o.add("Info", info);
        }
        return o;
    }

    private synchronized JsonObject deviceSettings(String deviceId) {
        Device d = device(deviceId);
        JsonObject o = new JsonObject();
        o.addProperty("Settings", d.settings != null ? d.settings : settings);
        o.addProperty("Version", d.settings != null ? d.settingsVersion : settingsVersion);
        return o;
    }

    private synchronized JsonObject msgList(String deviceId, int num) {
        Device d = device(deviceId);
        JsonArray list = new JsonArray();
        for (JsonObject c : d.commands) {
            if (list.size() >= num) break;
            if (c.get("mid").getAsInt() > d.ackedMid) list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private MockResponse channel(String deviceId) {
        if (deviceId == null) return fail(401, "no device id");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(deviceId, webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                sockets.remove(deviceId, webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(deviceId, webSocket);
            }
        });
    }

    private MockResponse serve(String name, String range) {
        byte[] bytes = files.get(name);
        if (bytes == null) return new MockResponse().setResponseCode(404);
        int from = 0;
        int to = bytes.length - 1;
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)", Pattern.CASE_INSENSITIVE).matcher(range.trim());
        if (m != null && m.matches()) {
            // An empty first number starts at byte 0, so bytes=-500 on a 1000-byte file serves
            // bytes 0-500, unlike HTTP, where bytes=-500 asks for the last 500 bytes.
            if (!m.group(1).isEmpty()) from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + bytes.length);
            }
            return new MockResponse().setResponseCode(206)
                    .setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                    .setHeader("Accept-Ranges", "bytes")
                    .setHeader("Content-Type", "application/octet-stream")
                    .setBody(new Buffer().write(bytes, from, to - from + 1));
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Accept-Ranges", "bytes")
                .setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(bytes));
    }

    // ---- admin HTTP paths (any method; body where noted) ----
    //   /admin/bind?device=&inner=          body: info JSON object (optional)
    //   /admin/unbind?device=
    //   /admin/former?device=&former=        the device is recorded under the former id
    //   /admin/settings?version=[&device=]   body: settings JSON text
    //   /admin/wmpf?device=                  body: WmpfDeviceParam JSON
    //   /admin/command?device=&name=[&start=&end=&schedule=&bat=&org=]   body: payload JSON; answers {mid}
    //   /admin/send?device=&name=            body: message JSON; answers {sent}
    //   /admin/file?name=                    body: the bytes; answers {url}
    //   /admin/release?package=&version=&url=
    //   /admin/fail?path=&code=[&msg=]       code 0 clears
    //   /admin/devices, /admin/logs, /admin/stages, /admin/uploads, /admin/requests   read back (JSON)
    private MockResponse handleAdmin(String path, Map<String, String> q, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        String device = q.get("device");
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        switch (path) {
            case "/admin/bind": {
                Map<String, String> info = new LinkedHashMap<>();
                if (!text.isBlank()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        info.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
                bind(device, Long.parseLong(q.get("inner")), info);
                return ok(deviceStatus(device));
            }
            case "/admin/unbind":
                unbind(device);
                return ok(deviceStatus(device));
            case "/admin/former":
                setFormerId(device, q.get("former"));
                return ok(deviceStatus(device));
            case "/admin/settings":
                if (device != null) setSettings(device, text, q.getOrDefault("version", ""));
                else setSettings(text, q.getOrDefault("version", ""));
                return ok(o);
            case "/admin/wmpf":
                setWmpfParam(device, JsonParser.parseString(text).getAsJsonObject());
                return ok(o);
            case "/admin/command": {
                long start = q.containsKey("start") ? Long.parseLong(q.get("start")) : now;
                long end = q.containsKey("end") ? Long.parseLong(q.get("end")) : now + 86400;
                int bat = q.containsKey("bat") ? Integer.parseInt(q.get("bat")) : 0;
                int org = q.containsKey("org") ? Integer.parseInt(q.get("org")) : 0;
                o.addProperty("mid", queueCommand(device, q.get("name"), text.isBlank() ? "{}" : text, start, end, q.get("schedule"), bat, org));
                return ok(o);
            }
            case "/admin/send":
                o.addProperty("sent", send(device, q.get("name"), text.isBlank() ? "{}" : text));
                return ok(o);
            case "/admin/file":
                o.addProperty("url", serveFile(q.get("name"), body));
                return ok(o);
            case "/admin/release":
                setRelease(q.get("package"), Integer.parseInt(q.get("version")), q.get("url"));
                return ok(o);
            case "/admin/fail":
                setFailure(q.get("path"), Integer.parseInt(q.get("code")), q.get("msg"));
                return ok(o);
            case "/admin/devices": {
                for (Device d : devices.values()) {
                    JsonObject j = deviceStatus(d.id);
                    j.addProperty("Channel", isChannelOpen(d.id));
                    j.addProperty("AckedMid", d.ackedMid);
                    j.add("Commands", GSON.toJsonTree(d.commands));
                    o.add(d.id, j);
                }
                return ok(o);
            }
            case "/admin/logs":
                o.add("cmd", texts(cmdLogs, device));
                o.add("runtime", texts(runtimeLogs, device));
                return ok(o);
            case "/admin/stages":
                o.add("stages", texts(stages, device));
                return ok(o);
            case "/admin/uploads": {
                JsonArray a = new JsonArray();
                List<Received> all = new ArrayList<>(uploads);
                all.addAll(screenshots);
                for (Received r : all) {
                    if (device != null && !device.equals(r.deviceId)) continue;
                    JsonObject j = new JsonObject();
                    j.addProperty("device", r.deviceId);
                    j.addProperty("path", r.path);
                    j.add("query", GSON.toJsonTree(r.query));
                    byte[] f = r.fileBytes();
                    j.addProperty("bytes", f == null ? r.body.length : f.length);
                    a.add(j);
                }
                o.add("uploads", a);
                return ok(o);
            }
            case "/admin/requests":
                o.add("requests", GSON.toJsonTree(requests));
                return ok(o);
            default:
                return fail(404, "no such admin path: " + path);
        }
    }

    private static JsonArray texts(List<Received> list, String device) {
        JsonArray a = new JsonArray();
        for (Received r : list) {
            if (device == null || device.equals(r.deviceId)) a.add(r.text());
        }
        return a;
    }

    // ---- envelope ----

    private static MockResponse ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return json(200, o);
    }

    private static MockResponse fail(int code, String msg) {
        if (code >= 100 && code < 600) return new MockResponse().setResponseCode(code).setBody(msg);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(200, o);
    }

    private static MockResponse json(int status, JsonObject o) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(o.toString());
    }

    /** The "file" part of a multipart/form-data body, or null. */
    static byte[] multipartFile(String contentType, byte[] body) {
        if (contentType == null || !contentType.startsWith("multipart/")) return null;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return null;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String d = new String(delim, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = s.indexOf(d, at)) >= 0) {
            int headersEnd = s.indexOf("\r\n\r\n", at);
            int next = s.indexOf("\r\n" + d, headersEnd < 0 ? at : headersEnd);
            if (headersEnd < 0 || next < 0) return null;
            String headers = s.substring(at, headersEnd);
            if (headers.contains("name=\"file\"")) {
                return s.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }
}

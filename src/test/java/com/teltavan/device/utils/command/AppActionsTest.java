/*
 * Runs the app commands end to end: install-app, launch-app, stop-app, uninstall-app, update,
 * report-dl and cancel-dl. queue() puts a command with JSON params on the PlatformServer for this
 * device. startService() builds CommandService from the start intent the app issued, and the
 * service fetches and runs the queued commands, reporting each as "code msg" rows that actions()
 * reads back. await() polls about 20 s, completing pending install sessions and idling the main
 * looper on each pass, because installs and broadcasts only progress there. stopThreads shuts the
 * service's executors down, so no loop reaches into the next test.
 */
package com.teltavan.device.utils.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.devicetask.HttpConfigs;
import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.HomeActivity;
import com.teltavan.device.services.CommandService;
import com.teltavan.device.utils.DownloadHelper;
import com.teltavan.device.utils.UpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import device.SystemInstaller;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import platform.PlatformServer;
import tasks.Project;

/**
 * App actions, downloads and self-update: commands from the platform stand-in through CommandService;
 * files downloaded by DownloadHelper/Downkeeper and installed through the SDK on Robolectric's package manager.
 * The apks are real minimal ones made by Debian's aapt; SystemInstaller plays the system's part of an install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {
    private static final String KIOSK = "com.example.kiosk";
    /**
     * A dangerous permission, so the runtime grant made after an install shows up in
     * checkPermission.
     */
    private static final String CAMERA = "android.permission.CAMERA";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    private final PackageInstaller installer = pm.getPackageInstaller();
    /** The system's part: committed sessions complete, their apks installed. */
    private final SystemInstaller system = new SystemInstaller(app);
    private PlatformServer platform;
    private MockWebServer files;
    private CommandService service;
    private String deviceId;

    @Before
    public void bindDevice() throws Exception {
        platform = OnPlatform.start();
        deviceId = DeviceCore.INSTANCE.getDeviceId();
        DeviceCore.INSTANCE.setNetworkOk(true);
        DeviceCore.INSTANCE.prepare(1001L, Map.of("innerId", "1001"));
        // The system's own CAMERA permission: dangerous, so granted at run time.
        PermissionInfo camera = new PermissionInfo();
        camera.name = CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        camera.flags = PermissionInfo.FLAG_INSTALLED;
        shadowOf(pm).addPermissionInfo(camera);
    }

    @After
    public void stopThreads() throws Exception {
        platform.shutdown();
        if (files != null) files.shutdown();
        if (service == null) return;
        // Each pair names an object and one of its ExecutorService fields.
        // getClass().getDeclaredField finds only fields declared on the runtime class itself, not
        // on a superclass.
        for (Object[] f : new Object[][]{{service, "fetcher"}, {service, "handler"},
                {service.scheduler, "scheduler"}, {service.scheduler, "executor"}}) {
            Field field = f[0].getClass().getDeclaredField((String) f[1]);
            field.setAccessible(true);
            ((ExecutorService) field.get(f[0])).shutdownNow();
        }
    }

    private void startService() {
        // Started services are drained until CommandService's intent comes up, and any other
        // service started earlier is skipped. If none matches, getNextStartedService returns null
        // and getComponent throws a NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(CommandService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // startCommand(0, 1) delivers the very intent the app used, so the service sees whatever
        // extras it carries.
        service = Robolectric.buildService(CommandService.class, started).create().startCommand(0, 1).get();
    }

    // ---- apks and the system's part ----

    /** A real minimal apk: one launcher activity, the CAMERA permission, the given version code. */
    private File buildApk(String pkg, int version) throws Exception {
        File dir = tmp.newFolder();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + pkg + "\" android:versionCode=\"" + version + "\" android:versionName=\"" + version + "\">"
                + "<uses-sdk android:minSdkVersion=\"21\" android:targetSdkVersion=\"33\"/>"
                + "<uses-permission android:name=\"" + CAMERA + "\"/>"
                + "<application android:label=\"App\"><activity android:name=\".Main\"><intent-filter>"
                + "<action android:name=\"android.intent.action.MAIN\"/><category android:name=\"android.intent.category.LAUNCHER\"/>"
                + "</intent-filter></activity></application></manifest>");
        File apk = new File(dir, pkg + "-" + version + ".apk");
        // aapt must be on the PATH and framework-res.apk at that path. A non-zero exit fails the
        // test with aapt's output in the message.
        java.lang.Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).redirectErrorStream(true).start();
        String out = new String(aapt.getInputStream().readAllBytes());
        assertEquals("aapt: " + out, 0, aapt.waitFor());
        return apk;
    }

    /** Builds the apk and serves it on the platform stand-in. */
    private String serveApk(String pkg, int version) throws Exception {
        File apk = buildApk(pkg, version);
        // Returns the URL at which the server serves the apk's bytes under its file name.
        return platform.serveFile(apk.getName(), Files.readAllBytes(apk.toPath()));
    }

    private boolean committed(String pkg) {
        // A session counts only if it is for that package and SystemInstaller reports it
        // committed.
        return installer.getAllSessions().stream().anyMatch(s -> pkg.equals(s.getAppPackageName()) && system.committed(s.getSessionId()));
    }

    private long version(String pkg) throws Exception {
        // getPackageInfo throws NameNotFoundException for an absent package, which awaitVersion
        // treats as "not yet".
        return pm.getPackageInfo(pkg, 0).getLongVersionCode();
    }

    // ---- journal and waits ----

    private void await(String what, BooleanSupplier cond) throws InterruptedException {
        // At most 400 passes of 50 ms each, about 20 s, before the assertion below fails.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            // The network is up here; a NetworkService an earlier test class left running may report
            // otherwise into the shared DeviceCore 30 s after its start.
            DeviceCore.INSTANCE.setNetworkOk(true);
            system.completeSessions();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The failure message lists the journal texts and the number of GetMsgList fetches.
        // Together they tell a command that was never fetched from one that failed.
        assertTrue("timed out: " + what + "; journal " + platform.getCmdLogs().stream().map(PlatformServer.Received::text).toList()
                + "; fetches " + platform.countRequests("/Platform/GetMsgList"), cond.getAsBoolean());
    }

    /** The action journal rows ("code msg") the stand-in received for a command. */
    private List<String> actions(int mid) {
        List<String> out = new ArrayList<>();
        for (PlatformServer.Received r : platform.getCmdLogs()) {
            JsonObject o = JsonParser.parseString(r.text()).getAsJsonObject();
            // log_type 2 selects action rows, and mid matches the id queueCommand returned.
            if (o.get("mid").getAsInt() == mid && o.get("log_type").getAsInt() == 2) {
                out.add(o.get("code").getAsInt() + " " + o.get("msg").getAsString());
            }
        }
        return out;
    }

    private void awaitAction(int mid, String row) throws InterruptedException {
        await(row + " in " + mid, () -> actions(mid).contains(row));
    }

    private void awaitVersion(String pkg, long version) throws InterruptedException {
        await(pkg + " " + version, () -> {
            try {
                return version(pkg) == version;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * kv alternates names and values. Numbers and Booleans keep their JSON type, and anything else
     * is cast to String; an odd count throws ArrayIndexOutOfBoundsException. For example,
     * queue("stop-app", "package", KIOSK, "clear", true) sends
     * {"package":"com.example.kiosk","clear":true}.
     */
    private int queue(String name, Object... kv) {
        JsonObject p = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) p.addProperty((String) kv[i], (Number) kv[i + 1]);
            else if (kv[i + 1] instanceof Boolean) p.addProperty((String) kv[i], (Boolean) kv[i + 1]);
            else p.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return platform.queueCommand(deviceId, name, p.toString());
    }

    private Intent startedActivityOf(String pkg) {
        Intent i;
        // Consumes started activities up to the first one of pkg. Those before it are lost; those
        // after it stay queued for a later call.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && pkg.equals(i.getComponent().getPackageName())) return i;
        }
        return null;
    }

    private List<Intent> notifies() {
        // Keeps only the broadcasts with this action, in the order they were sent.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.teltavan.action.ACTION_NOTIFY".equals(i.getAction())).toList();
    }

    // ---- the jobs ----

    @Test
    public void installAppDownloadsInstallsAndGrantsUnlessTheInstalledVersionIsAsNew() throws Exception {
        int install = queue("install-app", "package", KIOSK, "dl_url", serveApk(KIOSK, 5), "version", 5);
        startService();
        awaitAction(install, "0 安装成功: " + KIOSK);
        // An intermediate code 10 row is logged before the final code 0 row.
        assertTrue(actions(install).contains("10 操作等待"));
        assertEquals(5, version(KIOSK));
        // CAMERA is granted as part of the install even though it is a dangerous permission.
        assertEquals(PackageManager.PERMISSION_GRANTED, pm.checkPermission(CAMERA, KIOSK));

        // x.apk is never served. The same-version command has to be settled from the installed
        // version alone; a download would fail with a 404 row instead.
        int same = queue("install-app", "package", KIOSK, "dl_url", platform.fileUrl("x.apk"), "version", 5);
        int newer = queue("install-app", "package", KIOSK, "dl_url", serveApk(KIOSK, 6), "version", 6);
        // trigger makes the running service fetch the commands queued after it started.
        service.trigger();
        awaitAction(same, "1 忽略低版本, 当前版本为" + KIOSK + "-5");
        awaitAction(newer, "0 安装成功: " + KIOSK);
        // The journal says so once the package is present; the upgrade lands when the system completes it.
        awaitVersion(KIOSK, 6);
    }

    @Test
    public void launchAppDownloadsInstallsAndLaunchesThenLaunchesTheInstalledApp() throws Exception {
        // The args, given with surrounding spaces, come back trimmed as "room=3".
        int launch = queue("launch-app", "package", KIOSK, "args", " room=3 ", "dl_url", serveApk(KIOSK, 5), "version", 5);
        startService();
        awaitAction(launch, "0 启动成功: " + KIOSK);
        assertEquals("room=3", startedActivityOf(KIOSK).getStringExtra("args"));
        assertEquals(KIOSK, DeviceCore.INSTANCE.getProject().packageName);
        assertEquals("room=3", DeviceCore.INSTANCE.getProject().args);

        // Without a dl_url the installed app is launched as it is. With no args, the project's
        // args are reset to "" and the intent carries no args extra.
        int again = queue("launch-app", "package", KIOSK);
        service.trigger();
        awaitAction(again, "0 操作成功");
        Intent started = startedActivityOf(KIOSK);
        assertEquals(KIOSK + ".Main", started.getComponent().getClassName());
        assertFalse(started.hasExtra("args"));
        assertEquals("", DeviceCore.INSTANCE.getProject().args);
    }

    @Test
    public void stopAppClearsAndRegrantsThenUninstallAppRemovesIt() throws Exception {
        // Installed through SystemInstaller directly, without install-app's runtime grant, so
        // CAMERA starts denied.
        system.install(buildApk(KIOSK, 5));
        DeviceCore.INSTANCE.setProject(new Project(KIOSK, ""));
        assertEquals(PackageManager.PERMISSION_DENIED, pm.checkPermission(CAMERA, KIOSK));
        // With clear set, the package is force-stopped and CAMERA is granted again afterwards. The
        // project returns to home because KIOSK was the current project.
        int stop = queue("stop-app", "package", KIOSK, "clear", true);
        startService();
        awaitAction(stop, "0 操作成功");
        assertTrue(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).isPackageForceStopped(KIOSK));
        assertEquals(PackageManager.PERMISSION_GRANTED, pm.checkPermission(CAMERA, KIOSK));
        assertTrue(DeviceCore.INSTANCE.getProject().isHome);

        DeviceCore.INSTANCE.setProject(new Project(KIOSK, ""));
        int uninstall = queue("uninstall-app", "package", KIOSK);
        // An absent package is reported with code 0 by both uninstall-app and stop-app.
        int absent = queue("uninstall-app", "package", "com.example.absent");
        int stopAbsent = queue("stop-app", "package", "com.example.absent");
        service.trigger();
        awaitAction(uninstall, "0 操作成功");
        // Uninstalling goes through PackageInstaller, whose shadow records a status receiver for
        // KIOSK.
        assertTrue(shadowOf(installer).getLastUninstalledStatusReceiver(KIOSK) != null);
        assertTrue(DeviceCore.INSTANCE.getProject().isHome);
        awaitAction(absent, "0 操作成功");
        awaitAction(stopAbsent, "0 操作成功");
    }

    @Test
    public void updateIgnoresOldVersionsAndSelfInstallsWithARelaunchThatTheNextStartCancels() throws Exception {
        // An apk under the device app's own package name, with version 34.
        File own = buildApk("com.teltavan.device", 34);
        String url = platform.serveFile(own.getName(), Files.readAllBytes(own.toPath()));
        // The three commands run in order. The first is refused for its version and the second for
        // its missing link; only the third proceeds to the install.
        int old = queue("update", "version", 33, "dl_url", url);
        int noUrl = queue("update", "version", 34);
        int update = queue("update", "version", 34, "dl_url", url);
        startService();
        awaitAction(old, "1 忽略低版本，当前版本为33");
        awaitAction(noUrl, "1 没有下载链接");
        awaitAction(update, "10 操作等待");
        // Code 10 is the last row expected for the update; its progress shows as a committed
        // session for the app's own package.
        await("own apk committed", () -> committed("com.teltavan.device"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm is scheduled after the self-install, and its PendingIntent starts
        // HomeActivity.
        assertEquals(1, alarms.getScheduledAlarms().size());
        Intent relaunch = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), relaunch.getComponent().getClassName());

        // The next start (DeviceApp.onCreate) cancels the relaunch.
        UpdateHelper.INSTANCE.cancel(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Cancelling also removes the "update.relaunch" key from storage, not just the alarm.
        assertFalse(BaseApplication.mStorage.contains("update.relaunch"));
    }

    @Test
    public void reportDlAndCancelDlOfARunningDownloadNotifyTheApps() throws Exception {
        int port;
        // Port 0 binds any free port. Closing the socket at once leaves a port that nothing
        // listens on.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        // Nothing listens there: the download keeps retrying until cancelled.
        String url = "http://127.0.0.1:" + port + "/kiosk.apk";
        int install = queue("install-app", "package", KIOSK, "dl_url", url, "version", 5);
        int report = queue("report-dl");
        int cancel = queue("cancel-dl", "dl_url", url);
        // A blank dl_url is refused with code 1.
        int blank = queue("cancel-dl", "dl_url", " ");
        startService();
        awaitAction(report, "0 操作成功");
        awaitAction(cancel, "0 操作成功");
        awaitAction(blank, "1 没有需要取消的下载链接");
        // report-dl's list of running downloads goes to the runtime log and includes the URL.
        await("download report", () -> platform.getRuntimeLogs().stream().anyMatch(r -> r.text().contains("下载任务") && r.text().contains(url)));
        // The install ends with a failure row only after cancel-dl has stopped its download.
        awaitAction(install, "1 下载失败: 已取消");
        // Nothing is left running after the cancel.
        assertTrue(DownloadHelper.INSTANCE.report().isEmpty());

        List<Intent> notes = notifies();
        // Exactly two notify broadcasts, in command order; each carries the command's action and
        // its params as JSON.
        assertEquals(2, notes.size());
        assertEquals("report-dl", notes.get(0).getStringExtra("action"));
        assertEquals("cancel-dl", notes.get(1).getStringExtra("action"));
        assertEquals(url, JsonParser.parseString(notes.get(1).getStringExtra("params")).getAsJsonObject().get("dl_url").getAsString());
    }

    // ---- the rules ----

    @Test
    public void anInterruptedDownloadResumesWithRangeFromTheStoredOffset() throws Exception {
        // 200 000 random bytes from seed 7, the same on every run.
        byte[] bytes = new byte[200_000];
        new Random(7).nextBytes(bytes);
        List<String> ranges = new CopyOnWriteArrayList<>();
        List<String> kept = new CopyOnWriteArrayList<>();
        files = new MockWebServer();
        files.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest req) {
                String range = req.getHeader("Range");
                ranges.add(range);
                // "bytes=N-" is reduced to N. Every request must carry a Range header, or
                // replaceAll on null throws inside the dispatcher.
                int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
                MockResponse r = new MockResponse().setResponseCode(206).setBody(new Buffer().write(bytes, from, bytes.length - from));
                // The first reply is cut off during its body, which leaves a partial file and a
                // stored task behind.
                if (ranges.size() == 1) return r.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                // After the restart the server ignores the Range and sends the whole file.
                if (ranges.size() == 3) return new MockResponse().setBody(new Buffer().write(bytes));
                // On the second request, records the stored downkeeper task for this URL and the
                // partial file's bytes as Base64, to replay them after the restart.
                if (ranges.size() == 2) {
                    // What the interrupted run left: its stored task and the partial file.
                    String task = (String) app.getSharedPreferences("downkeeper", 0).getAll().get(req.getRequestUrl().toString());
                    kept.add(task);
                    try {
                        kept.add(Base64.getEncoder().encodeToString(Files.readAllBytes(new File(
                                JsonParser.parseString(task).getAsJsonObject().get("path").getAsString()).toPath())));
                    } catch (Exception e) {
                        kept.add(e.toString());
                    }
                }
                // Replies other than the first and third are a 206 starting at the requested
                // offset.
                return r;
            }
        });
        files.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = files.url("/big.bin").toString();
        List<File> done = new CopyOnWriteArrayList<>();
        DownloadHelper.INSTANCE.register("test-resume", new app.devicetask.DownloadCallback() {
            @Override
            public void onSuccess(String u, String ctx, File file) {
                done.add(file);
            }

            @Override
            public void onFailure(String u, String ctx, String error) {
            }
        });
        // The DownloadCallback registered under "test-resume" receives the result, because Ctx
        // names that same key.
        DownloadHelper.INSTANCE.download(url, new DownloadHelper.Ctx("test-resume"), "bin");
        await("resumed download", () -> !done.isEmpty());

        assertEquals("bytes=0-", ranges.get(0));
        // Exactly two requests: the interrupted one and its resumption.
        assertEquals(2, ranges.size());
        int offset = Integer.parseInt(ranges.get(1).replaceAll("bytes=(\\d+)-", "$1"));
        assertTrue("offset " + offset, offset > 0 && offset < bytes.length);
        // The stored task records the total length of 200000 taken from the first response.
        assertTrue(kept.get(0), kept.get(0).contains("\"length\":200000"));
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(done.get(0).toPath())));

        // A restart with that task and partial file left behind asks from the same offset; the reply
        // that ignores the Range replaces the partial file instead of being appended to it.
        File partial = new File(JsonParser.parseString(kept.get(0)).getAsJsonObject().get("path").getAsString());
        // Restores the partial file and the task as they stood at the second request.
        Files.write(partial.toPath(), Base64.getDecoder().decode(kept.get(1)));
        app.getSharedPreferences("downkeeper", 0).edit().putString(url, kept.get(0)).commit();
        // init finds the stored task and resumes it without a new download() call.
        DownloadHelper.INSTANCE.init(HttpConfigs.defaultConfig, DownloadHelper.INSTANCE.getStoreDir());
        await("resumed after restart", () -> done.size() == 2);
        // The third request asks from the same offset as the second.
        assertEquals(ranges.get(1), ranges.get(2));
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(done.get(1).toPath())));
    }

    @Test
    public void aLaunchWhoseTokenIsNoLongerCurrentIsDropped() throws Exception {
        // The latch holds the kiosk download's reply, so the launch of com.example.other runs
        // meanwhile and becomes the current one.
        CountDownLatch release = new CountDownLatch(1);
        byte[] bytes = Files.readAllBytes(buildApk(KIOSK, 5).toPath());
        files = new MockWebServer();
        files.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest req) throws InterruptedException {
                // Waits at most 20 s and then replies anyway.
                release.await(20, TimeUnit.SECONDS);
                return new MockResponse().setBody(new Buffer().write(bytes));
            }
        });
        files.start(InetAddress.getByName("127.0.0.1"), 0);
        system.install(buildApk("com.example.other", 1));

        int stale = queue("launch-app", "package", KIOSK, "dl_url", files.url("/kiosk.apk").toString(), "version", 5);
        int current = queue("launch-app", "package", "com.example.other");
        startService();
        awaitAction(current, "0 操作成功");
        awaitAction(stale, "10 操作等待");
        release.countDown();
        // The kiosk is still installed at version 5 but not started, and the project stays
        // com.example.other.
        awaitAction(stale, "1 放弃启动: " + KIOSK + ", ");
        assertEquals(5, version(KIOSK));
        assertEquals("com.example.other", DeviceCore.INSTANCE.getProject().packageName);
        assertEquals(null, startedActivityOf(KIOSK));
    }

    @Test
    public void failureTexts() throws Exception {
        // Every app command refuses the device app's own package.
        int ownInstall = queue("install-app", "package", "com.teltavan.device", "dl_url", "http://x/a.apk");
        int noUrl = queue("install-app", "package", KIOSK);
        // A 404 from the server ends in a download failure row that names the code.
        int missing = queue("install-app", "package", KIOSK, "dl_url", platform.fileUrl("missing.apk"), "version", 1);
        // "nope" is not a valid link and fails as such.
        int badUrl = queue("install-app", "package", KIOSK, "dl_url", "nope");
        int noPkg = queue("launch-app");
        int ownLaunch = queue("launch-app", "package", "com.teltavan.device");
        int noLink = queue("launch-app", "package", KIOSK);
        int ownStop = queue("stop-app", "package", "com.teltavan.device");
        int ownUninstall = queue("uninstall-app", "package", "com.teltavan.device");
        startService();
        awaitAction(ownInstall, "1 安装命令不支持设备应用");
        awaitAction(noUrl, "1 没有包名或链接");
        awaitAction(missing, "1 下载失败: 响应错误: code 404");
        awaitAction(badUrl, "1 下载失败: 链接无效: nope");
        awaitAction(noPkg, "1 没有包名");
        awaitAction(ownLaunch, "1 启动命令不支持设备应用");
        awaitAction(noLink, "1 没有下载链接");
        awaitAction(ownStop, "1 关闭命令不支持设备应用");
        awaitAction(ownUninstall, "1 卸载命令不支持设备应用");
    }
}

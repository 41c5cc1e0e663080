/*
 * Exercises RescueHelper's reaction to media mount and unmount broadcasts. A mounted volume counts
 * when it holds RescueHelper.SIGN_FILENAME, whose first line is a JSON payload with a future
 * "expire" in seconds and whose second line is a Base64 SHA1withRSA signature over that payload.
 * The signature must check against the senior or junior public key set by update-cert. broadcast()
 * returns the one activity started in reaction to a single intent, so null means the volume was
 * ignored. Rescue state is static, so it is reset in setUp and between steps.
 */
package com.teltavan.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.teltavan.common.util.SdkHolder;
import com.teltavan.device.HomeActivity;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.utils.command.CmdActionFactory;
import com.teltavan.device.utils.command.CommandInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatusBarManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

import platform.PlatformServer;

/** Rescue by a USB stick holding a signed rescue.sign, with the keys set by the update-cert command. */
@RunWith(RobolectricTestRunner.class)
public class RescueHelperTest {
    /** The device's own (native) launcher. */
    private static final ComponentName LAUNCHER = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private PlatformServer platform;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        platform = OnPlatform.start(); // the commands' action logs go to the stand-in
        RescueHelper.Companion.reset(); // rescue state is static; HomeActivity.onResume resets it
    }

    @After
    public void tearDown() throws Exception {
        platform.shutdown();
    }

    @Test
    public void signedStickStartsRescueAndUnmountReturnsHome() throws Exception {
        KeyPair keys = newKeyPair();
        updateCert("senior", keys);
        // Waits until the platform has received update-cert's log row with code 0, so the key is
        // stored before CertificateHelper reads it again.
        OnPlatform.await(() -> platform.getCmdLogs().stream().anyMatch(r -> r.text().contains("\"update-cert\",\"code\":0")));
        CertificateHelper.INSTANCE.init(); // as at the next start: the key is kept
        // The launcher becomes resolvable as a home activity only once both the activity and the
        // MAIN/HOME/DEFAULT filter below are added to the shadow package manager; the mount is
        // expected to start exactly this component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(LAUNCHER);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(LAUNCHER, home);
        SdkHolder.sdk.disableSystemUi(); // as HomeActivity leaves it
        // A non-zero value shows the system UI is disabled before the mount, so the zero read
        // after it shows that rescue re-enabled it.
        assertNotEquals(0, statusBarDisableFlags());

        // The payload's expire is one hour ahead: nowSeconds() + 3600.
        File stick = stick(signedFile(keys.getPrivate(), nowSeconds() + 3600));
        Intent started = broadcast(Intent.ACTION_MEDIA_MOUNTED, stick);
        assertEquals(LAUNCHER, started.getComponent());
        assertEquals(0, statusBarDisableFlags());

        // The first unmount of the rescue volume starts HomeActivity; the second starts nothing.
        assertEquals(new ComponentName(app, HomeActivity.class), broadcast(Intent.ACTION_MEDIA_UNMOUNTED, stick).getComponent());
        assertNull(broadcast(Intent.ACTION_MEDIA_UNMOUNTED, stick)); // not in rescue any more

        RescueHelper.Companion.reset(); // HomeActivity.onResume
        // The rescue command, built like update-cert but with "{}" as its params, reaches the same
        // launcher without any stick.
        CmdActionFactory.create(new CommandInfo(2, 1, 1, "rescue", 1, 0, Long.MAX_VALUE, "", "{}"), app).run();
        assertEquals(LAUNCHER, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void seniorThenJuniorKeyAndNoOtherVerifies() throws Exception {
        KeyPair senior = newKeyPair();
        KeyPair junior = newKeyPair();
        File stick = stick(signedFile(senior.getPrivate(), nowSeconds() + 60));
        // Before any update-cert has run, even a correctly signed file is rejected.
        assertNull("an unset key verifies nothing", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick));

        updateCert("senior", senior);
        updateCert("junior", junior);
        // No launcher is registered in this test, unlike the first, and the started intent is the
        // settings action instead.
        assertEquals("android.settings.SETTINGS", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick).getAction());
        // A second mount while rescue is active starts nothing.
        assertNull("already in rescue", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick));

        RescueHelper.Companion.reset();
        stick = stick(signedFile(junior.getPrivate(), nowSeconds() + 60));
        assertEquals("android.settings.SETTINGS", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick).getAction());

        RescueHelper.Companion.reset();
        stick = stick(signedFile(newKeyPair().getPrivate(), nowSeconds() + 60));
        // A freshly generated key pair matches neither stored key.
        assertNull("wrongly signed", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick));
    }

    @Test
    public void expiredFileDoesNothing() throws Exception {
        KeyPair keys = newKeyPair();
        updateCert("senior", keys);
        // An expire one second in the past is rejected. The next file is correctly signed but has
        // no expire field, and it is rejected too.
        assertNull(broadcast(Intent.ACTION_MEDIA_MOUNTED, stick(signedFile(keys.getPrivate(), nowSeconds() - 1))));
        String noExpire = "{\"user\":\"x\"}";
        assertNull(broadcast(Intent.ACTION_MEDIA_MOUNTED, stick(noExpire + "\n" + sign(keys.getPrivate(), noExpire))));
    }

    @Test
    public void malformedOrMissingFileOrInternalVolumeDoesNothing() throws Exception {
        KeyPair keys = newKeyPair();
        updateCert("senior", keys);
        String payload = "{\"expire\":" + (nowSeconds() + 60) + "}";
        // The file is the payload alone, with no signature line.
        assertNull("one line", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick(payload)));
        // The payload "expire" is correctly signed but is not JSON.
        assertNull("not JSON", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick("expire\n" + sign(keys.getPrivate(), "expire"))));
        assertNull("signature not Base64", broadcast(Intent.ACTION_MEDIA_MOUNTED, stick(payload + "\n*%$")));
        // An empty folder has no signature file at all.
        assertNull("no rescue.sign", broadcast(Intent.ACTION_MEDIA_MOUNTED, tmp.newFolder()));
        // A volume whose path contains storage/emulated/0 is ignored even when it holds a valid
        // signed file.
        File internal = tmp.newFolder("storage", "emulated", "0");
        Files.write(new File(internal, RescueHelper.SIGN_FILENAME).toPath(), signedFile(keys.getPrivate(), nowSeconds() + 60).getBytes(StandardCharsets.UTF_8));
        assertNull("internal storage", broadcast(Intent.ACTION_MEDIA_MOUNTED, internal));
    }

    /** The update-cert command as the command pipeline builds and runs it. */
    private void updateCert(String which, KeyPair keys) {
        // For an RSA key, getEncoded gives the X.509 SubjectPublicKeyInfo. Base64.DEFAULT wraps
        // lines and ends with a newline, so the END line starts on a line of its own.
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT)
                + "-----END PUBLIC KEY-----\n";
        JsonObject params = new JsonObject();
        params.addProperty(which, pem);
        // params holds only the named key, "senior" or "junior", so each call sets one key and
        // leaves the other as it was.
        CmdActionFactory.create(new CommandInfo(1, 1, 1, "update-cert", 1, 0, Long.MAX_VALUE, "", params.toString()), app).run();
    }

    /** Sends the volume broadcast as the system does and gives the activity it started, if any. */
    private Intent broadcast(String action, File volume) {
        // The empty loop discards activities started earlier, so the value returned below belongs
        // to this broadcast alone.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The volume directory travels as the intent's file: data URI.
        app.sendBroadcast(new Intent(action, Uri.fromFile(volume)));
        // Receivers run on the main looper; idling it delivers the broadcast before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private File stick(String content) throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, RescueHelper.SIGN_FILENAME).toPath(), content.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    private static String signedFile(PrivateKey key, long expire) throws Exception {
        String payload = "{\"expire\":" + expire + ",\"user\":\"maintainer\"}";
        // The trailing newline after the signature is accepted, as the first test shows.
        return payload + "\n" + sign(key, payload) + "\n";
    }

    private static String sign(PrivateKey key, String payload) throws Exception {
        // The algorithm has to match the one RescueHelper verifies with, or every signature would
        // fail.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(payload.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the signature on one line, because the file separates payload and
        // signature by a line break.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private int statusBarDisableFlags() {
        // "statusbar" is the service name behind Context.STATUS_BAR_SERVICE, which the public SDK
        // hides.
        ShadowStatusBarManager statusBar = Shadow.extract(app.getSystemService("statusbar"));
        return statusBar.getDisableFlags();
    }

    private static long nowSeconds() {
        // Expire values are compared in whole seconds, so the milliseconds are divided by 1000.
        return System.currentTimeMillis() / 1000;
    }
}

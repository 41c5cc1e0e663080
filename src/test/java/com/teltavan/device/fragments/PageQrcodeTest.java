/*
 * Follows an unbound device from the QR page to bound: the code shown must decode to JSON with its
 * device id, app version and brand, a refresh before binding only shows a toast after one status
 * check, and a refresh after binding on the server prepares the device and applies the blacklist
 * settings.
 */
package com.teltavan.device.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.HomeActivity;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.R;
import com.teltavan.device.utils.DeviceSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PageQrcodeTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = OnPlatform.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void newDeviceShowsItsQrCodeAndBindsOnRefresh() throws Exception {
        String id = DeviceCore.INSTANCE.getDeviceId();
        OnPlatform.networkUp();
        HomeActivity home = OnPlatform.home();
        // A device the platform does not know lands on the QR page once the network is up.
        OnPlatform.await(() -> OnPlatform.page(home) == R.id.page_qrcode);

        Bitmap qr = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code, so it does not search a larger
        // picture for it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        assertEquals(id, json.get("deviceId").getAsString());
        assertEquals("0.3.3", json.get("appVersion").getAsString());
        assertEquals(Build.BRAND, json.get("brand").getAsString());

        // not yet bound: a toast, nothing changes
        TextView refresh = home.findViewById(R.id.refresh_button);
        // Counting first shows that the refresh sends exactly one check.
        int checks = server.countRequests("/Platform/CheckDeviceStatus");
        refresh.performClick();
        // The toast appears only after the HTTP answer arrives, hence the await.
        OnPlatform.await(() -> "尚未完成绑定，请绑定成功后再点击".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(checks + 1, server.countRequests("/Platform/CheckDeviceStatus"));
        assertFalse(DeviceCore.INSTANCE.isActive());

        server.bind(id, 1001, Collections.singletonMap("School", "A"));
        // Settings are set before the refresh so preparing the device already applies the com.bad
        // blacklist.
        server.setSettings("{\"blacks\":[\"com.bad\"]}", "5");
        refresh.performClick();
        OnPlatform.await(DeviceCore.INSTANCE::isNormal);
        assertEquals(1001L, DeviceCore.INSTANCE.getInnerId());
        assertTrue(DeviceSettings.INSTANCE.isBlack("com.bad"));
    }
}

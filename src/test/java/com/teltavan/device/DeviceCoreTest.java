/*
 * Checks that DeviceCore derives its id from the ANDROID_ID that TestDeviceApp sets, and that
 * after init a stored device.id wins over it.
 */
package com.teltavan.device;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.teltavan.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceCoreTest {

    @Test
    public void deviceIdIsDerivedFromAndroidIdUnlessOneIsStored() {
        assertEquals("O93yNkTdNvgYQ-D3CFFMN5GH", DeviceCore.INSTANCE.getDeviceId());

        // Changing ANDROID_ID as well shows the second id comes from storage, not from a new
        // derivation.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        BaseApplication.mStorage.edit().putString("device.id", "stored-device-id-0000000").commit();
        DeviceCore.INSTANCE.init();
        assertEquals("stored-device-id-0000000", DeviceCore.INSTANCE.getDeviceId());
    }
}

/*
 * Checks the password page accepts only the six-digit code derived from the current minute:
 * HMAC-SHA1 over the minute count keyed with CipherConfig.AES_KEY, cut by HOTP's dynamic
 * truncation. The test computes the expected code itself and enters codes through the page's field
 * and confirm button, reading the error label.
 */
package com.teltavan.device.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.teltavan.device.HomeActivity;
import com.teltavan.device.R;

import app.core.CipherConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.time.Instant;

import javax.crypto.Mac;

// Instrumented, the page reads the device clock that the tests set (SystemClock) instead of the host's.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.teltavan.device.fragments")
public class PagePasswordTest {
    private HomeActivity activity;
    private NavController nav;

    @Before
    public void openThePage() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.home_fragment);
        nav.navigate(R.id.page_password);
        // Runs the navigation so the page's views exist before any test types into them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheCurrentMinutesCodeOpensTheMenu() throws Exception {
        long now = Instant.parse("2025-03-01T09:15:42Z").toEpochMilli();
        SystemClock.setCurrentTimeMillis(now);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(CipherConfig.AES_KEY);
        // The counter is whole minutes since the epoch as an 8-byte big-endian long, so any time
        // inside the same minute gives the same code.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(now / 60000).array());
        // The low four bits of the last of the 20 hash bytes pick an offset from 0 to 15; the four
        // bytes there, sign bit cleared, modulo one million give the code.
        int offset = hash[19] & 0xf;
        int value = (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1_000_000;
        String code = String.format("%06d", value);

        // value+1 wraps at one million, so this code always differs from the right one and must
        // show the error.
        assertEquals(View.VISIBLE, enter(String.format("%06d", (value + 1) % 1_000_000)));
        assertEquals(View.VISIBLE, enter(""));
        enter(code);
        assertEquals(R.id.page_menu, nav.getCurrentDestination().getId());
    }

    @Test
    public void theCodeOfAKnownMinuteKeepsItsLeadingZero() {
        SystemClock.setCurrentTimeMillis(Instant.parse("2025-01-01T08:07:30Z").toEpochMilli());
        // The five-digit form is refused; only the zero-padded six digits open the menu.
        assertEquals(View.VISIBLE, enter("29227"));
        enter("029227");
        assertEquals(R.id.page_menu, nav.getCurrentDestination().getId());
    }

    /** Types the code, presses the confirm button and returns the error label's visibility. */
    private int enter(String code) {
        ((EditText) activity.findViewById(R.id.input)).setText(code);
        View error = activity.findViewById(R.id.password_error);
        // Hiding the label first means a VISIBLE result comes from this press alone.
        error.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.input_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return error.getVisibility();
    }
}

/*
 * Launcher-style home screen that shows a clock and a debug line with the device's innerId, and
 * hosts a navigation fragment. onCreate builds the clock and debug views in code and makes this
 * activity the default launcher through the SDK. Each onResume resets the rescue helper, hides the
 * system UI, refreshes the debug line while the device is active, and navigates to the guide
 * destination.
 */
package com.teltavan.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.Navigation;

import com.teltavan.common.base.BaseActivity;
import com.teltavan.device.utils.RescueHelper;

import kotlin.text.StringsKt;

import com.teltavan.device.R;

import com.teltavan.common.util.SdkHolder;

public final class HomeActivity extends BaseActivity {

    private TextClock mClockView;
    private TextView mDebugView;
    private FragmentContainerView mFragmentView;

    /**
     * Reads innerId from the device info map rather than from getInnerId; a missing or non-numeric
     * value shows as 0, so "42" shows as 42 followed by the fixed suffix.
     */
    @SuppressLint({"SetTextI18n"})
    public final void onActivated() {
        String idRepr = DeviceCore.INSTANCE.getDeviceInfo().get("innerId");
        Long id = null;
        if (idRepr != null) {
            id = StringsKt.toLongOrNull(idRepr);
        }
        id = id != null ? id : 0L;

        mDebugView.setText(id + " v0.3.3");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mDebugView = new TextView(this);
        LinearLayout linearLayout = findViewById(R.id.home_debug);
        linearLayout.addView(mDebugView);

        mClockView = new TextClock(this);
        // Both formats are the same, so the clock looks the same whatever the system 24-hour
        // setting is.
        mClockView.setFormat24Hour("yyyy/MM/dd HH:mm:ss");
        mClockView.setFormat12Hour("yyyy/MM/dd HH:mm:ss");

        linearLayout = findViewById(R.id.home_status);
        linearLayout.addView(mClockView);

        // onResume uses this view to find the navigation controller.
        mFragmentView = findViewById(R.id.home_fragment);

        SdkHolder.sdk.setDefaultLauncher(this);
        getLogger().debug("set default launcher", null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getLogger().info("onNewIntent: " + intent, null);

        // Lets later getIntent calls return the newest intent instead of the one that created the
        // activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        RescueHelper.Companion.reset();

        SdkHolder.sdk.disableSystemUi();

        if (DeviceCore.INSTANCE.isActive())
            onActivated();

        // Runs on every resume, not only the first, so the guide destination is shown each time
        // the screen comes back.
        Navigation.findNavController(mFragmentView).navigate(R.id.to_guide, null);
    }
}

package com.teltavan.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.teltavan.device.sdk.IDeviceSdk;

/**
 * Home screen that shows innerId and a clock, and hosts the navigation fragment.
 */
public final class HomeActivity extends BaseActivity {

    private TextClock mClockView;
    private TextView mDebugView;
    private FragmentContainerView mFragmentView;

    @SuppressLint({"SetTextI18n"})
    public final void onActivated() {
        // A missing or non-numeric innerId is shown as 0.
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
        {
            TextView textView = mDebugView;
            linearLayout.addView(textView);
        }

        mClockView = new TextClock(this);
        {
            TextClock textClock = mClockView;
            textClock.setFormat24Hour("yyyy/MM/dd HH:mm:ss");
        }
        {
            TextClock textClock = mClockView;
            // Both formats are identical, so the display ignores the system 12/24-hour setting.
            textClock.setFormat12Hour("yyyy/MM/dd HH:mm:ss");
        }

        linearLayout = findViewById(R.id.home_status);
        {
            TextClock textClock = mClockView;
            linearLayout.addView(textClock);
        }

        View fragmentContainerView = findViewById(R.id.home_fragment);
        mFragmentView = (FragmentContainerView) fragmentContainerView;

        IDeviceSdk sdk = SdkHolder.sdk;
        // Runs on every create, so this activity is re-registered as the default launcher each
        // time.
        sdk.setDefaultLauncher(this);
        getLogger().debug("set default launcher", null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getLogger().info("onNewIntent: " + intent, null);

        // Stores the intent so that later getIntent calls see the newest one rather than the
        // launch intent.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        RescueHelper.Companion.reset();

        IDeviceSdk sdk = SdkHolder.sdk;
        sdk.disableSystemUi();

        // Inactive devices keep the label's previous text.
        if (DeviceCore.INSTANCE.isActive())
            onActivated();

        FragmentContainerView fragmentContainerView = mFragmentView;
        // Navigates on every resume, not only on the first one.
        Navigation.findNavController(fragmentContainerView).navigate(R.id.to_guide, null);
    }
}

package com.teltavan.device.sdk;

import Y3.l_2;

import Z3.h;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.teltavan.device.sdk.card.SerialPortCardReader;
import com.teltavan.device.sdk.utils.SystemUtils;

import hooks.CardParser;

import j$.time.LocalDateTime;

public final class SdkOdin extends SdkBase
{
    private final SerialPortCardReader mCardReader;
    
    public SdkOdin(Context context) {
        super(context);
        h.e("context", context);
        // Written on every construction. setProp only logs a failed write, so construction never
        // fails because of it.
        SystemUtils.INSTANCE.setProp("persist.hal.fcam.mirror", "1");
        // The port is opened in startSwing, not here.
        this.mCardReader = new SerialPortCardReader("/dev/ttyS3", 9600, CardParser.SERIAL_PORT);
    }
    
    @Override
    public String getModel() {
        // A fixed string; the hardware is not queried.
        return "YX-M281";
    }
    
    @Override
    public void setDefaultLauncher(final Activity activity) {
        h.e("activity", activity);
        super.setDefaultLauncher(activity);
        final SystemUtils instance = SystemUtils.INSTANCE;
        // flattenToString gives the "package/class" form. It is stored in the property in addition
        // to the preference change made by super.
        String flattenToString = (flattenToString = new ComponentName(activity, activity.getClass()).flattenToString());
        h.d("flattenToString(...)", flattenToString);
        instance.setProp("persist.sys.default_launcher", flattenToString);
    }
    
    @Override
    public boolean setPowerOnOff(final LocalDateTime localDateTime, final LocalDateTime localDateTime2) {
        h.e("onDt", localDateTime);
        h.e("offDt", localDateTime2);
        final Intent intent = new Intent("android.56iq.intent.action.setpoweronoff");
        // Each array is [year, month 1-12, day, hour, minute]. Seconds are dropped, so times are
        // only precise to the minute.
        intent.putExtra("timeon", new int[] { localDateTime.getYear(), localDateTime.getMonthValue(), localDateTime.getDayOfMonth(), localDateTime.getHour(), localDateTime.getMinute() });
        intent.putExtra("timeoff", new int[] { localDateTime2.getYear(), localDateTime2.getMonthValue(), localDateTime2.getDayOfMonth(), localDateTime2.getHour(), localDateTime2.getMinute() });
        intent.putExtra("enable", true);
        // A broadcast gives no acknowledgement, so true only means the intent was sent.
        this.getContext().sendBroadcast(intent);
        return true;
    }
    
    @Override
    public boolean startSwing(final l_2 listener) {
        h.e("listener", listener);
        return this.mCardReader.start(listener);
    }
    
    @Override
    public void stopSwing() {
        this.mCardReader.stop();
    }
}

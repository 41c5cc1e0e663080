/*
 * Adapts the shared device SDK to one board type. The constructor sets a camera mirror system
 * property and builds a card reader for a fixed serial port at 9600 baud, using the serial-port
 * card parser. Setting the launcher runs the base behaviour first, then stores the activity's
 * component in a persistent system property. Power scheduling is sent as a broadcast, and card
 * swiping is handed to the reader.
 */
package com.teltavan.device.sdk;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.teltavan.device.sdk.card.SerialPortCardReader;
import com.teltavan.device.sdk.utils.SystemUtils;

import hooks.CardParser;

import java.time.LocalDateTime;

public final class SdkOdin extends SdkBase
{
    private final SerialPortCardReader mCardReader;
    
    public SdkOdin(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // The result of setProp is ignored, so a failed write is only logged inside SystemUtils
        // and construction goes on.
        SystemUtils.INSTANCE.setProp("persist.hal.fcam.mirror", "1");
        this.mCardReader = new SerialPortCardReader("/dev/ttyS3", 9600, CardParser.SERIAL_PORT);
    }
    
    @Override
    public String getModel() {
        return "YX-M281";
    }
    
    @Override
    public void setDefaultLauncher(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.setDefaultLauncher(activity);
        final SystemUtils systemUtils = SystemUtils.INSTANCE;
        // flattenToString gives the "package/class" form, shortened when the class is inside the
        // package; for example package a.b with class a.b.Main gives "a.b/.Main".
        String launcher = new ComponentName(activity, activity.getClass()).flattenToString();
        Intrinsics.checkNotNullExpressionValue(launcher, "flattenToString(...)");
        systemUtils.setProp("persist.sys.default_launcher", launcher);
    }
    
    @Override
    public boolean setPowerOnOff(final LocalDateTime onDt, final LocalDateTime offDt) {
        Intrinsics.checkNotNullParameter(onDt, "onDt");
        Intrinsics.checkNotNullParameter(offDt, "offDt");
        final Intent intent = new Intent("android.56iq.intent.action.setpoweronoff");
        // Each time becomes five ints in the order year, month (1–12), day, hour (0–23), minute,
        // so seconds and time zone are dropped.
        intent.putExtra("timeon", new int[] { onDt.getYear(), onDt.getMonthValue(), onDt.getDayOfMonth(), onDt.getHour(), onDt.getMinute() });
        intent.putExtra("timeoff", new int[] { offDt.getYear(), offDt.getMonthValue(), offDt.getDayOfMonth(), offDt.getHour(), offDt.getMinute() });
        intent.putExtra("enable", true);
        this.getContext().sendBroadcast(intent);
        // This returns true once the broadcast is sent, because nothing reports back whether a
        // receiver applied the schedule.
        return true;
    }
    
    @Override
    public boolean startSwing(final Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // This returns false when the port fails to open. Otherwise the listener receives each
        // card id that passes the reader's repeat filter.
        return this.mCardReader.start(listener);
    }
    
    @Override
    public void stopSwing() {
        // The reader closes the port only if it is open, so calling this before startSwing does
        // nothing.
        this.mCardReader.stop();
    }
}

/*
 * Stateless two-argument function, used through the shared INSTANCE, that logs a device settings
 * string with its version and then stores both in DeviceSettings.
 */
package app.devicetask;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import com.teltavan.device.utils.DeviceSettings;

public final class SettingsUpdater extends Lambda implements Function2 {
    public static final SettingsUpdater INSTANCE = new SettingsUpdater(2);

    @Override
    public Object invoke(Object first, Object second) {
        // The arguments arrive as (settings, version), which is the reverse of the order used in
        // the log line; a non-String argument throws ClassCastException.
        String settings = (String)first;
        String version = (String)second;
        DeviceSettings.INSTANCE.getLogger().info("update device settings: " + version + ", " + settings, null);
        DeviceSettings.INSTANCE.setSettings(settings, version);
        return Unit.INSTANCE;
    }

    public SettingsUpdater(int arity) {
        super(arity);
    }
}

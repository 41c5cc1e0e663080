package app.devicetask;

import results.Done;

import functions.TwoArgFunction;

import runtime.ArityLambda;

import com.teltavan.device.utils.DeviceSettings;

public final class SettingsUpdater extends ArityLambda implements TwoArgFunction {
    public static final SettingsUpdater INSTANCE = new SettingsUpdater(2);

    @Override
    public Object call(Object first, Object second) {
        // The first argument is the settings and the second is the version. They are logged
        // version first, but setSettings takes settings first.
        String settings = (String)first;
        String version = (String)second;
        DeviceSettings deviceSettings = DeviceSettings.INSTANCE;
        String message = "update device settings: " + version + ", " + settings;
        deviceSettings.getLogger().info(message, null);
        DeviceSettings.INSTANCE.setSettings(settings, version);
        return Done.INSTANCE;
    }

    public SettingsUpdater(int arity) {
        super(arity);
    }
}

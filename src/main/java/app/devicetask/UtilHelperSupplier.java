/*
 * Maps a fixed kind number to a logger that LoggerFactory creates for one device helper. The ten
 * static instances cover kinds 0 to 9. invoke switches on kind and calls LoggerFactory.create on
 * every call.
 */
package app.devicetask;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.teltavan.device.utils.CertificateHelper;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.DeviceReporter;
import com.teltavan.device.utils.DeviceSettings;
import com.teltavan.device.utils.DownloadHelper;
import com.teltavan.device.utils.InstallHelper;
import com.teltavan.device.utils.RescueHelper;
import com.teltavan.device.utils.ScreenCapturer;
import com.teltavan.device.utils.UpdateHelper;
import com.teltavan.device.utils.WmpfHelper;

import logging.LoggerFactory;

/**
 * Supplies the logger of one of the device helpers, selected by kind.
 */
public final class UtilHelperSupplier extends Lambda implements Function0 {
    /**
     * The second argument selects the case in invoke. The first is the arity passed to Lambda,
     * which is 0 because invoke takes no arguments.
     */
    public static final UtilHelperSupplier CERTIFICATE_HELPER = new UtilHelperSupplier(0, 0);
    public static final UtilHelperSupplier DEVICE_DATABASE = new UtilHelperSupplier(0, 1);
    public static final UtilHelperSupplier DEVICE_REPORTER = new UtilHelperSupplier(0, 2);
    public static final UtilHelperSupplier DEVICE_SETTINGS = new UtilHelperSupplier(0, 3);
    public static final UtilHelperSupplier DOWNLOAD_HELPER = new UtilHelperSupplier(0, 4);
    public static final UtilHelperSupplier INSTALL_HELPER = new UtilHelperSupplier(0, 5);
    public static final UtilHelperSupplier RESCUE_HELPER = new UtilHelperSupplier(0, 6);
    public static final UtilHelperSupplier SCREEN_CAPTURER = new UtilHelperSupplier(0, 7);
    public static final UtilHelperSupplier UPDATE_HELPER = new UtilHelperSupplier(0, 8);
    public static final UtilHelperSupplier WMPF_HELPER = new UtilHelperSupplier(0, 9);
    /**
     * Values 0 to 8 select a specific helper; 9, and any value outside 0 to 9, falls to the
     * default WmpfHelper branch.
     */
    public final int kind;

    @Override
    public Object invoke() {
        Object result;
        // Each case only chooses the argument for LoggerFactory.create; the logger is returned as
        // Object to satisfy Function0.
        switch(this.kind) {
            case 0:
                result = LoggerFactory.create(CertificateHelper.INSTANCE);
                break;
            case 1:
                result = LoggerFactory.create(DeviceDatabase.INSTANCE);
                break;
            case 2:
                result = LoggerFactory.create(DeviceReporter.INSTANCE);
                break;
            case 3:
                result = LoggerFactory.create(DeviceSettings.INSTANCE);
                break;
            case 4:
                result = LoggerFactory.create(DownloadHelper.INSTANCE);
                break;
            case 5:
                result = LoggerFactory.create(InstallHelper.INSTANCE);
                break;
            case 6:
                // Unlike every other case, this one passes the RescueHelper class object rather
                // than an INSTANCE singleton.
                result = LoggerFactory.create(RescueHelper.class);
                break;
            case 7:
                result = LoggerFactory.create(ScreenCapturer.INSTANCE);
                break;
            case 8:
                result = LoggerFactory.create(UpdateHelper.INSTANCE);
                break;
            default:
                result = LoggerFactory.create(WmpfHelper.INSTANCE);
                break;
        }

        return result;
    }

    /**
     * Both parameters are plain ints, so swapped arguments still compile; arity comes first and
     * kind second, so (0, 4) gives the DownloadHelper logger.
     */
    public UtilHelperSupplier(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}

/*
 * Queries the WMPF mini program device info with no arguments and reports the outcome through a
 * Function1 callback. It first resets and initialises the static WmpfClient state, then calls the
 * request and logs the response. It records a runtime log entry in DeviceDatabase and invokes the
 * callback with a WxaDeviceParam when both sn and modelId are non-empty, otherwise with null.
 * Because the callback runs inside the try, an exception thrown by it also reaches the catch,
 * which calls it again with null.
 */
package app.devicetask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.WmpfHelper;
import com.tencent.wmpf.cli.model.WMPFDevice;
import com.tencent.wmpf.cli.model.protocol.WMPFGetMiniProgramDeviceInfoRequest;
import com.tencent.wmpf.cli.model.protocol.WMPFGetMiniProgramDeviceInfoResponse;

import wmpf.WmpfClient;

/**
 * Initialises the WMPF client, queries the mini program device info and passes the
 * registered device, or null, to the callback.
 */
public final class DeviceInfoFetcher extends Lambda implements Function0 {
    public final Function1 callback;

    @Override
    public Object invoke() {
        try {
            BaseApplication application = BaseApplication.mInstance;
            // The three static assignments and init run as one step for other code that
            // synchronizes on WmpfClient.class; the device is replaced with an empty WMPFDevice on
            // every invoke.
            synchronized (WmpfClient.class) {
                WmpfClient.application = application;
                WmpfClient.device = new WMPFDevice("", 0, 0, "", "");
                WmpfClient.init(application);
            }
            // The request is made only after init has completed; its sn and modelId decide which
            // branch below runs.
            WMPFGetMiniProgramDeviceInfoResponse response = new WMPFGetMiniProgramDeviceInfoRequest().call();
            WmpfHelper.INSTANCE.getLogger()
                    .debug("MiniProgramDeviceInfo: " + response.isRegistered() + ", " + response.getSn() + ", "
                    + response.getModelId(), null);
            String sn = response.getSn();
            // Both fields must be non-null and non-empty; for example, an sn with an empty modelId
            // takes the inner else and yields null.
            if (sn != null && sn.length() != 0) {
                String modelId = response.getModelId();
                if (modelId != null && modelId.length() != 0) {
                    DeviceDatabase.INSTANCE.addRuntimeLog(0, "\u83b7\u53d6\u5c0f\u7a0b\u5e8f\u8bbe\u5907\u4fe1\u606f",
                            "\u5df2\u8ba4\u8bc1: " + response.getSn() + ", " + response.getModelId());
                    // sn and modelId are read again here, so the param carries the values that
                    // were just checked.
                    this.callback.invoke(new PlatformApi.WxaDeviceParam(response.getSn(), response.getModelId()));
                } else {
                    DeviceDatabase.INSTANCE.addRuntimeLog(0, "\u83b7\u53d6\u5c0f\u7a0b\u5e8f\u8bbe\u5907\u4fe1\u606f",
                            "\u672a\u8ba4\u8bc1");
                    this.callback.invoke(null);
                }
            } else {
                DeviceDatabase.INSTANCE.addRuntimeLog(0, "\u83b7\u53d6\u5c0f\u7a0b\u5e8f\u8bbe\u5907\u4fe1\u606f",
                        "\u672a\u8ba4\u8bc1");
                this.callback.invoke(null);
            }
        } catch (Exception e) {
            // The first argument of addRuntimeLog is 1 here and 0 on every other path.
            WmpfHelper.INSTANCE.getLogger().error("getMiniProgramDeviceInfo except", e, null);
            DeviceDatabase.INSTANCE.addRuntimeLog(1, "\u83b7\u53d6\u5c0f\u7a0b\u5e8f\u8bbe\u5907\u4fe1\u606f",
                    "\u5931\u8d25: " + e);
            this.callback.invoke(null);
        }
        return Unit.INSTANCE;
    }

    public DeviceInfoFetcher(Function1 callback) {
        super(0);
        this.callback = callback;
    }
}

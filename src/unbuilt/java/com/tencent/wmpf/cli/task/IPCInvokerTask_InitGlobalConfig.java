/*
 * Declares a kept task type for the global-config request and response, together with the config
 * key names and default values. getDefaultConfigJson puts a default for seventeen of the
 * twenty-two keys into a map and serialises it as one JSON object string. CAMERA_PUSH_FLIP,
 * CAMERA_ROTATION_ANGLE, DEFAULT_RENDERER, SKYLINE and WEBVIEW are declared but not written into
 * that default JSON.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.cli.api.WindowVisibility;
import com.tencent.wmpf.cli.model.ProcessMode;
import com.tencent.wmpf.proto.WMPFInitGlobalConfigRequest;
import com.tencent.wmpf.proto.WMPFInitGlobalConfigResponse;

import androidx.annotation.Keep;

import java.util.HashMap;

import org.json.JSONObject;

@Keep
public class IPCInvokerTask_InitGlobalConfig extends WMPFAsyncInvokeTask<IPCInvokerTask_InitGlobalConfig, WMPFInitGlobalConfigRequest, WMPFInitGlobalConfigResponse> {
    /**
     * The String constants are JSON keys and the *_DEFAULT constants are values. Several defaults
     * are written into the JSON as literals that merely equal these constants: zoom, presentation
     * alive time, max memory size, and the USB product id, vendor id and rotation. Editing such a
     * constant alone therefore leaves the emitted JSON unchanged.
     */
    public static final String CAMERA_PUSH_FLIP = "cameraPushFlip";
    public static final String CAMERA_ROTATION_ANGLE = "cameraRotationAngle";
    public static final String CAPSULE_COMPAT_MODE_SCALE = "capsuleCompatModeScale";
    public static final String CAPSULE_SCALE = "capsuleScale";
    public static final String CloseButtonActionType = "closeButtonActionType";
    public static final boolean DEFAULT_LEFT_CAPSULE_STYLE = false;
    public static final String DEFAULT_RENDERER = "defaultRenderer";
    public static final boolean DEFAULT_REVERSE_LANDSCAPE = false;
    public static final boolean DEFAULT_SINGLE_PROCESS = true;
    public static final int DEFAULT_USB_CAMERA_PRODUCT_ID = 0;
    public static final boolean DEFAULT_USB_CAMERA_PUSH_FLIP = true;
    public static final int DEFAULT_USB_CAMERA_ROTATION_ANGLE = 0;
    public static final String DEFAULT_USB_CAMERA_SERIALNUMBER = "";
    public static final int DEFAULT_USB_CAMERA_VENDOR_ID = 0;
    public static final String DEFAULT_USB_NAME = "/dev/bus/usb/002/007";
    public static final String INTERNAL_CAMERA_NAME = "internalCameraName";
    public static final boolean KEYBOARD_NAV_ENABLE_DEFAULT = false;
    public static final String MAX_MEMORY_SIZE = "maxMemorySize";
    public static final int MAX_MEMORY_SIZE_DEFAULT = 600000;
    public static final String PRESENTATION_BACKGROUND_ALIVE_TIME = "presentationBackgroundAliveTime";
    public static final int PRESENTATION_BACKGROUND_ALIVE_TIME_DEFAULT = 2000;
    public static final String PROCESS_STRATEGY = "processStrategy";
    /**
     * Stores the enum constant's name as text, so renaming ProcessMode.MOST changes this default
     * string.
     */
    public static final String PROCESS_STRATEGY_DEFAULT = ProcessMode.MOST.name();
    public static final String RELOAD_BUTTON_ACTION_TYPE = "reloadButtonActionType";
    public static final String REVERSE_LANDSCAPE = "reverseLandscape";
    public static final String SKYLINE = "skyline";
    /**
     * Action-type codes. The default JSON writes 1, which equals TYPE_CLOSE_OR_LOGOUT, for the
     * close-button key.
     */
    public static final int TYPE_BANNED = 10;
    public static final int TYPE_CLOSE = 3;
    public static final int TYPE_CLOSE_OR_LOGOUT = 1;
    public static final int TYPE_LOGOUT = 2;
    public static final int TYPE_NULL = 0;
    public static final String UI_RATIO = "uiRatio";
    public static final float UI_RATIO_DEFAULT = -1.0f;
    public static final String UI_ZOOM = "uiZoom";
    public static final String USB_CAMERA_NAME = "usbCameraName";
    public static final String USB_CAMERA_PRODUCT_ID = "usbCameraProductId";
    public static final String USB_CAMERA_PUSH_FLIP = "usbCameraPushFlip";
    public static final String USB_CAMERA_ROTATION_ANGLE = "usbCameraRotationAngle";
    public static final String USB_CAMERA_SERIAL_NUMBER = "usbSerialNumber";
    public static final String USB_CAMERA_VENDOR_ID = "usbCameraVendorId";
    public static final String WEBVIEW = "webview";
    public static final float ZOOM_DEFAULT = 1.0f;

    /**
     * Builds a fresh map on each call and lets JSONObject serialise it. Because HashMap order is
     * unspecified, readers must look values up by key, not by position. Floats such as 1.0f and
     * -1.0f become JSON numbers, and the Boolean values become true or false.
     */
    public static String getDefaultConfigJson() {
        HashMap hashMap = new HashMap();
        hashMap.put(UI_ZOOM, Float.valueOf(1.0f));
        hashMap.put(UI_RATIO, Float.valueOf((float) UI_RATIO_DEFAULT));
        hashMap.put(PRESENTATION_BACKGROUND_ALIVE_TIME, 2000);
        hashMap.put(PROCESS_STRATEGY, PROCESS_STRATEGY_DEFAULT);
        // The literal key here equals the CloseButtonActionType constant.
        hashMap.put("closeButtonActionType", 1);
        // Stores an ordinal, so the number depends on WindowVisibility's declaration order.
        // Reordering that enum changes the default emitted here.
        hashMap.put(RELOAD_BUTTON_ACTION_TYPE, Integer.valueOf(WindowVisibility.DEFAULT.ordinal()));
        hashMap.put(CAPSULE_COMPAT_MODE_SCALE, Float.valueOf(1.0f));
        hashMap.put(CAPSULE_SCALE, Float.valueOf(1.0f));
        hashMap.put(USB_CAMERA_NAME, DEFAULT_USB_NAME);
        hashMap.put(USB_CAMERA_PRODUCT_ID, 0);
        hashMap.put(USB_CAMERA_VENDOR_ID, 0);
        hashMap.put(USB_CAMERA_SERIAL_NUMBER, "");
        hashMap.put(USB_CAMERA_ROTATION_ANGLE, 0);
        hashMap.put(USB_CAMERA_PUSH_FLIP, Boolean.TRUE);
        hashMap.put(INTERNAL_CAMERA_NAME, "");
        hashMap.put(REVERSE_LANDSCAPE, Boolean.FALSE);
        hashMap.put(MAX_MEMORY_SIZE, 600000);
        JSONObject jSONObject = new JSONObject(hashMap);
        return jSONObject.toString();
    }
}

/*
 * Adapts the shared SDK base to the YS-M68 device by sending screen, backlight, brightness, power
 * schedule, serial number and system-bar requests to one process-wide DeviceManager. The
 * constructor creates or reuses that manager and binds the vendor service through the manager's
 * connection. It then picks between the new binder interface (firmware apiVersion above 3) and the
 * legacy controller, and the same threshold picks the path in the backlight and brightness calls.
 * Binder calls are built by hand: each writes the interface token, transacts a numbered code,
 * checks the reply for a remote exception and reads the result. A card reader found at
 * construction becomes the key hook, driven by the swipe calls; destroy unbinds the service.
 */
package com.teltavan.device.sdk;

import E1.ApiCallback;

import J3.GetMessageProxy;
import J3.GetMessageStub;
import J3.IGetMessage;
import J3.INewApi;
import J3.NewApiProxy;
import J3.NewApiStub;

import K3.DeviceManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.LegacyController;
import android.util.Log;

import b4.CardCallback;

import c4.Intrinsics;

import com.teltavan.device.sdk.card.KeyboardCardReader;

import e3.Logger;

import j$.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import n3.KeyHook;

/**
 * 机型：YS-M68
 */
public final class SdkYskj extends SdkBase {
    /**
     * 控制API实例
     */
    private final DeviceManager mApi;

    /**
     * 按键监听钩子
     */
    private final ArrayList<KeyHook> mKeyHooks;

    /**
     * 刷卡器实例 {@link KeyboardCardReader.Companion#lookup}
     */
    private final KeyboardCardReader mCardReader;

    public SdkYskj(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter("context", context);
        DeviceManager instance;
        // The manager is a lazily created singleton guarded by the class lock, so every SdkYskj in
        // the process shares one instance, built with the context passed to the first constructor.
        synchronized (DeviceManager.class) {
            if (DeviceManager.instance == null) {
                DeviceManager.instance = new DeviceManager(context);
            }
            instance = DeviceManager.instance;
        }
        this.mApi = instance;
        this.mKeyHooks = new ArrayList<>();

        // bind service
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GET_ETH_STATIC_IP");
        intent.setComponent(new ComponentName("com.ys.ys_receiver", "com.ys.ys_receiver.AIDLService"));
        // Binding completes asynchronously through mApi.serviceConnection; the null checks on the
        // proxies throughout this class skip a call when no proxy is present.
        context.bindService(intent, mApi.serviceConnection, Context.BIND_AUTO_CREATE);
        mApi.appCallback = new ApiCallback(18, this);

        // init api by firmware version: new api call 15, otherwise legacy api
        if (mApi.apiVersion > 3) {
            // The cast to NewApiProxy below takes the holder's object as the proxy implementation;
            // a null holder skips this initialisation transaction entirely.
            INewApi api = (INewApi) mApi.newApiHolder.api;
            if (api != null) {
                try {
                    NewApiProxy proxy = (NewApiProxy) api;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.ys.myapi.INewApi");
                        // A false return from transact is not treated as an error here; the reply
                        // is still checked below.
                        if (!proxy.remote.transact(15, data, reply, 0)) {
                            int ignored = NewApiStub.defaultStatus;
                        }
                        // readException rethrows any exception the service wrote into the reply;
                        // the int that follows is read and discarded.
                        reply.readException();
                        reply.readInt();
                    } finally {
                        // Both parcels go back to the pool in finally, so they are recycled even
                        // when the transaction throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // A failed initialisation is only printed; construction still continues to the
                    // card reader lookup.
                    e.printStackTrace();
                }
            }
        } else {
            LegacyController.getInstance().initLegacy();
        }

        // initialize card reader
        this.mCardReader = KeyboardCardReader.Companion.lookup();
        if (this.mCardReader != null) {
            mKeyHooks.add(mCardReader);
        }
    }

    /**
     * 输出API版本号
     */
    private static void writeVersionLog(SdkYskj thiz) {
        Intrinsics.checkNotNullParameter("this$0", thiz);
        Logger logger = thiz.getLogger();

        StringBuilder sb = new StringBuilder();
        sb.append("version: api 2021-08-31, firm ");
        sb.append(thiz.mApi.apiVersion);
        logger.info(sb.toString(), null);
    }

    /**
     * 供API回调输出版本号
     */
    public static void logVersion(SdkYskj thiz) {
        writeVersionLog(thiz);
    }

    @Override
    public void destroy() {
        // Only the service binding is released; the shared DeviceManager singleton and any
        // callback installed on the card reader are left as they are.
        getContext().unbindService(mApi.serviceConnection);
    }

    @Override
    public void disableSystemUi() {
        // Each setting is changed only when its current state differs from the target, and the
        // final log queries all four again so it records the state after the changes.
        if (!mApi.isStatusBarGone()) {
            mApi.setTopBarVisibility(false);
        }
        if (!mApi.isNaviBarHide()) {
            mApi.setNaviBarHide(true);
        }
        if (mApi.getSlideNotiOpen()) {
            mApi.setSlideNoti(false);
        }
        if (mApi.getSlideNaviOpen()) {
            mApi.setSlideNavi(false);
        }
        getLogger().info("statusBarHide " + mApi.isStatusBarGone() + ", naviBarHide " + mApi.isNaviBarHide() + ", slideNotiOpen " + mApi.getSlideNotiOpen() + " slideNaviOpen " + mApi.getSlideNaviOpen(), null);
    }

    @Override
    public void enableSystemUi() {
        // Each bar or slide gesture is switched back only if it is currently hidden or disabled;
        // the log then records the resulting state.
        if (mApi.isStatusBarGone()) {
            mApi.setTopBarVisibility(true);
        }
        if (mApi.isNaviBarHide()) {
            mApi.setNaviBarHide(false);
        }
        if (!mApi.getSlideNotiOpen()) {
            mApi.setSlideNoti(true);
        }
        if (!mApi.getSlideNaviOpen()) {
            mApi.setSlideNavi(true);
        }
        getLogger().info("statusBarHide " + mApi.isStatusBarGone() + ", naviBarHide " + mApi.isNaviBarHide() + ", slideNotiOpen " + mApi.getSlideNotiOpen() + " slideNaviOpen " + mApi.getSlideNaviOpen(), null);
    }

    @Override
    public List<KeyHook> getKeyHooks() {
        // Returns the live list, not a copy; it holds the card reader when one was found and is
        // otherwise empty.
        return mKeyHooks;
    }

    @Override
    public String getModel() {
        return "YS-M68";
    }

    @Override
    public String getSerial() {
        String serial;
        // From API level 28 the serial comes from the vendor message service through transaction
        // 16; below that Build.SERIAL is read directly.
        if (Build.VERSION.SDK_INT >= 28) {
            IGetMessage messageApi = mApi.messageApi;
            if (messageApi != null) {
                try {
                    GetMessageProxy proxy = (GetMessageProxy) messageApi;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.ys.myapi.IgetMessage");
                        if (!proxy.remote.transact(16, data, reply, 0)) {
                            int ignored = GetMessageStub.defaultStatus;
                        }
                        reply.readException();
                        serial = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A RemoteException, like a missing message proxy below, yields an empty
                    // string rather than an error.
                    serial = "";
                }
            } else {
                serial = "";
            }
        } else {
            serial = Build.SERIAL;
        }
        Intrinsics.checkNotNullExpressionValue("getSn(...)", serial);
        return serial;
    }

    @Override
    public boolean setBackLight(boolean enable) {
        if (enable) {
            // Firmware at apiVersion 3 or lower uses the legacy controller and always reports
            // true; newer firmware sends transaction 11 here and 10 in the else branch, returning
            // false when no proxy exists or the call throws.
            if (mApi.apiVersion <= 3) {
                LegacyController.getInstance().backlightOn();
                return true;
            }
            INewApi api = (INewApi) mApi.newApiHolder.api;
            if (api == null) {
                return false;
            }
            try {
                NewApiProxy proxy = (NewApiProxy) api;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ys.myapi.INewApi");
                    if (!proxy.remote.transact(11, data, reply, 0)) {
                        int ignored = NewApiStub.defaultStatus;
                    }
                    reply.readException();
                    // Any nonzero reply counts as success: 1 gives true, 0 gives false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        else {
            if (mApi.apiVersion <= 3) {
                LegacyController.getInstance().backlightOff();
                return true;
            }
            INewApi api = (INewApi) mApi.newApiHolder.api;
            if (api == null) {
                return false;
            }
            try {
                NewApiProxy proxy = (NewApiProxy) api;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ys.myapi.INewApi");
                    if (!proxy.remote.transact(10, data, reply, 0)) {
                        int ignored = NewApiStub.defaultStatus;
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public boolean setBright(int brightness) {
        boolean result = false;
        // On firmware above 3 the result is whatever the proxy's setBrightness reports; a missing
        // proxy or a RemoteException leaves it false.
        if (mApi.apiVersion > 3) {
            INewApi api = (INewApi) mApi.newApiHolder.api;
            if (api != null) {
                try {
                    result = ((NewApiProxy) api).setBrightness(brightness);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            LegacyController.getInstance().setLegacyBright(mApi.context, brightness);
        }
        return result;
    }

    @Override
    public boolean setPowerOnOff(LocalDateTime onDt, LocalDateTime offDt) {
        Intrinsics.checkNotNullParameter("onDt", onDt);
        Intrinsics.checkNotNullParameter("offDt", offDt);

        int apiVersion = mApi.apiVersion;
        // Each time is flattened to five ints in year, month, day, hour, minute order with seconds
        // dropped; a time of 07:30 puts 7 and 30 in the last two slots.
        int[] start = new int[]{onDt.getYear(), onDt.getMonthValue(), onDt.getDayOfMonth(), onDt.getHour(), onDt.getMinute()};
        int[] end = new int[]{offDt.getYear(), offDt.getMonthValue(), offDt.getDayOfMonth(), offDt.getHour(), offDt.getMinute()};

        boolean result;
        // Only firmware reporting exactly apiVersion 6 uses the binder call. Every other version,
        // older or newer, sends a broadcast to a fixed package with enable set to true, and that
        // path returns true once the broadcast is sent, with no reply awaited.
        if (apiVersion == 6) {
            INewApi api = (INewApi) mApi.newApiHolder.api;
            if (api != null) {
                try {
                    return ((NewApiProxy) api).setPowerOnOff(start, end);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            result = false;
        }
        else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.setpoweronoff");
            intent.putExtra("timeon", start);
            intent.putExtra("timeoff", end);
            intent.putExtra("enable", true);
            intent.setPackage("com.adtv");
            mApi.context.sendBroadcast(intent);
            Log.d("MyManager", "poweron:" + Arrays.toString(start) + "/ poweroff:" + Arrays.toString(end));
            result = true;
        }
        return result;
    }

    @Override
    public boolean startSwing(CardCallback listener) {
        Intrinsics.checkNotNullParameter("listener", listener);
        // Returns false when no reader was found; otherwise it returns the result of start, which
        // is true in every case.
        return mCardReader != null && mCardReader.start(listener);
    }

    @Override
    public void stopSwing() {
        if (mCardReader != null) {
            mCardReader.stop();
        }
    }
}

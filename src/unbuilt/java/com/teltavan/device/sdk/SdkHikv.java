package com.teltavan.device.sdk;

import system.DeviceInfo;
import system.SystemUiController;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import card.SwingCardManager;

import dmb.IInfoDisplay;
import dmb.IInfoSystem;
import dmb.IInfoTime;
import dmb.IInfoUtil;
import dmb.ISwingCardCallback;
import info.aidl.InfoDisplayProxy;
import info.aidl.InfoManager;
import info.aidl.InfoServiceProxy;
import info.aidl.InfoSystemProxy;
import info.aidl.InfoTimeProxy;
import info.aidl.InfoUtilProxy;

import infodisplay.InfoDisplayManager;

import infosystem.InfoSystemManager;

import infotime.InfoTimeManager;

import infoutil.InfoUtilManager;

import j$.time.LocalDateTime;
import j$.time.ZoneId;

import exec.ExecResult;

import support.SwingCardCallback;

import swing.SwingCardListener;

/**
 * Implementation that drives vendor services through InfoUtil, InfoSystem, InfoDisplay and
 * InfoTime proxies; several calls go through the proxy's raw binder with parcels built here.
 */
public final class SdkHikv extends SdkBase {

    /**
     * Holds the latest callback passed to swingCard so stopSwing can unregister that same
     * instance; each startSwing replaces it.
     */
    private ISwingCardCallback mSwingCardCallback;

    /**
     * False only when DeviceInfo reports model DS-D60A; fixed once in the constructor.
     */
    public final boolean mHasSwingSound;

    /**
     * Setup runs in a fixed order: root request, white list off, logo reset, USB switch, then a
     * version log line. Each step catches RemoteException and moves on, so one failing service
     * never aborts the constructor.
     */
    public SdkHikv(Context context) {
        super(context);

        // has root
        InfoUtilManager.getInstance();
        Log.d("InfoUtilManager", " getRoot ");
        IInfoUtil rootService = InfoUtilManager.getService();
        int rootResult;
        try {
            InfoUtilProxy rootProxy = (InfoUtilProxy) rootService;
            // The interface token must name the interface the service checks. readException
            // rethrows a remote-side failure before the int is read. Both parcels are recycled in
            // finally, also when transact throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
                rootProxy.remote.transact(22, data, reply, 0);
                reply.readException();
                rootResult = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // -1 marks a failed call, so only an explicit 0 from the service leads to su.
            rootResult = -1;
        }
        if (rootResult == 0) {
            try {
                // exec only starts su as a separate process and drops its handle; the log records
                // that the launch did not throw.
                Runtime.getRuntime().exec("su");
                getLogger().debug("getRoot ok, exec su ok", null);
            } catch (Exception e) {
                getLogger().info("getRoot ok, exec su failed", null);
            }
        } else {
            getLogger().info("getRoot failed", null);
        }

        // disable white list
        InfoUtilManager.getInstance();
        Log.d("InfoUtilManager", "setWhiteListState enable false");
        IInfoUtil whiteListService = InfoUtilManager.getService();
        try {
            ((InfoUtilProxy) whiteListService).disableWhiteList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // disable logo
        InfoSystemManager.getInstance();
        Log.d("InfoSystemManager", "getLogoStatus()");
        IInfoSystem logoStatusService = InfoSystemManager.getService();
        int logoStatus;
        try {
            InfoSystemProxy logoProxy = (InfoSystemProxy) logoStatusService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");
                logoProxy.remote.transact(2, data, reply, 0);
                reply.readException();
                logoStatus = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // On failure assume 0, which skips the logo reset below.
            logoStatus = 0;
        }
        // The reset runs only when the service reports exactly 1.
        if (logoStatus == 1) {
            InfoSystemManager.getInstance();
            Log.d("InfoSystemManager", "setLogo(), paras logoType = 0");
            IInfoSystem logoService = InfoSystemManager.getService();
            try {
                ((InfoSystemProxy) logoService).resetLogo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // enable usb
        InfoUtilManager.getInstance();
        Log.d("InfoUtilManager", "setUsbSwitch()");
        IInfoUtil usbService = InfoUtilManager.getService();
        int usbResult;
        try {
            usbResult = ((InfoUtilProxy) usbService).setUsbSwitch();
        } catch (RemoteException e) {
            e.printStackTrace();
            // -4 is simply a value other than 1, so a thrown call is logged as a failed switch.
            usbResult = -4;
        }
        if (usbResult != 1) {
            getLogger().info("setUsbSwitch failed", null);
        }

        mHasSwingSound = !"DS-D60A".equals(DeviceInfo.getModel());

        InfoSystemManager.getInstance();
        Log.d("InfoSystemManager", "getSdkVersion()");
        IInfoSystem sdkVersionService = InfoSystemManager.getService();
        String sdkVersion;
        try {
            InfoSystemProxy sdkVersionProxy = (InfoSystemProxy) sdkVersionService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");
                sdkVersionProxy.remote.transact(28, data, reply, 0);
                reply.readException();
                sdkVersion = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // The "none" and null fallbacks only affect the notice line below.
            sdkVersion = "none";
        }

        InfoSystemManager.getInstance();
        Log.d("InfoSystemManager", "getSystemVersion()");
        IInfoSystem systemVersionService = InfoSystemManager.getService();
        String systemVersion;
        try {
            InfoSystemProxy systemVersionProxy = (InfoSystemProxy) systemVersionService;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");
                systemVersionProxy.remote.transact(9, data, reply, 0);
                reply.readException();
                systemVersion = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            systemVersion = null;
        }

        getLogger().notice("model: " + DeviceInfo.getModel()
                + ", version: sdk " + sdkVersion
                + ", system " + systemVersion, null);
    }

    @Override
    public String getModel() {
        return DeviceInfo.getModel();
    }

    @Override
    public void disableSystemUi() {
        // Status bar and navigation bar are always switched together.
        SystemUiController.setStatusBarEnabled(false);
        SystemUiController.setNavigationBarEnabled(false);
    }

    @Override
    public void enableSystemUi() {
        SystemUiController.setStatusBarEnabled(true);
        SystemUiController.setNavigationBarEnabled(true);
    }

    // region 刷卡

    @Override
    public boolean startSwing(SwingCardListener listener) {
        // A new callback is made on every call and overwrites mSwingCardCallback, so stopSwing
        // acts only on the most recent one.
        SwingCardCallback callback = new SwingCardCallback(this, listener);
        mSwingCardCallback = callback;
        InfoUtilManager.getInstance();
        Log.d("InfoUtilManager", "swingCard()");
        InfoManager.getInstance();
        Log.d("InfoManager", "putCallback: SwingCardCallback=" + callback);
        // The callback joins the shared InfoManager list before swingCard is requested.
        InfoManager.callbacks.add(callback);
        IInfoUtil infoUtil = InfoUtilManager.getService();
        boolean started;
        try {
            started = ((InfoUtilProxy) infoUtil).swingCard(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            started = false;
        }
        return started;
    }

    @Override
    public synchronized void stopSwing() {
        if (mSwingCardCallback != null) {
            SwingCardManager.unregisterCallback(mSwingCardCallback);
        }
    }

    // endregion

    // region 硬件

    @Override
    public ExecResult reboot() {
        InfoSystemManager.getInstance();
        Log.d("InfoSystemManager", "reboot()");
        IInfoSystem infoSystem = InfoSystemManager.getService();
        try {
            InfoSystemProxy proxy = (InfoSystemProxy) infoSystem;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");
                proxy.remote.transact(4, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return new ExecResult(String.valueOf(e), false);
        }
        return ExecResult.SUCCESS;
    }

    @Override
    public Bitmap screenshot(int width, int height) {
        InfoDisplayManager.getInstance();
        Log.d("InfoDisplayManager", "screenShot(),paras wdith = " + width);
        IInfoDisplay infoDisplay = InfoDisplayManager.getService();
        Bitmap bitmap;
        try {
            bitmap = ((InfoDisplayProxy) infoDisplay).screenShot(width, height);
        } catch (RemoteException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public boolean setAdb(boolean adbOn) {
        // The adb status is read again in each branch, with 0 taken as off and 1 as on. A request
        // that matches the current state makes no remote call.
        if (adbOn && DeviceInfo.getAdbStatus() == 0) {
            InfoSystemManager.getInstance();
            Log.d("InfoSystemManager", "openAdb()");
            IInfoSystem infoSystem = InfoSystemManager.getService();
            try {
                InfoSystemProxy proxy = (InfoSystemProxy) infoSystem;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");
                    proxy.remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
            getLogger().info("open adb for debugging", null);
        } else if (!adbOn && DeviceInfo.getAdbStatus() == 1) {
            InfoSystemManager.getInstance();
            Log.d("InfoSystemManager", "closeAdb()");
            IInfoSystem infoSystem = InfoSystemManager.getService();
            try {
                InfoSystemProxy proxy = (InfoSystemProxy) infoSystem;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");
                    proxy.remote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean setBackLight(boolean backLight) {
        if (backLight) {
            InfoDisplayManager.getInstance();
            Log.d("InfoDisplayManager", "enableBacklight()");
            IInfoDisplay infoDisplay = InfoDisplayManager.getService();
            try {
                InfoDisplayProxy proxy = (InfoDisplayProxy) infoDisplay;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoDisplay");
                    proxy.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else if (!backLight) {
            InfoDisplayManager.getInstance();
            Log.d("InfoDisplayManager", "disableBacklight()");
            IInfoDisplay infoDisplay = InfoDisplayManager.getService();
            try {
                InfoDisplayProxy proxy = (InfoDisplayProxy) infoDisplay;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoDisplay");
                    proxy.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean setBright(int bright) {
        InfoDisplayManager.getInstance();
        Log.d("InfoDisplayManager", "setBacklightValue(), paras value = " + bright);
        IInfoDisplay infoDisplay = InfoDisplayManager.getService();
        int result;
        try {
            result = ((InfoDisplayProxy) infoDisplay).setBacklightValue(bright);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -1;
        }
        // Only 0 from the service counts as success; the -1 fallback on RemoteException makes this
        // false.
        return result == 0;
    }

    @Override
    public boolean setPowerOnOff(LocalDateTime powerOnDt, LocalDateTime powerOffDt) {
        // Both times are turned into epoch milliseconds through the system default zone, so
        // changing the device zone moves the instants sent to the service.
        long powerOff = powerOffDt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long powerOn = powerOnDt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

        // lazily create the time manager singleton
        if (InfoTimeManager.instance == null) {
            synchronized (InfoTimeManager.class) {
                if (InfoTimeManager.instance == null) {
                    InfoTimeManager.instance = new InfoTimeManager(0);
                }
            }
        }
        Log.d("InfoTimeManager", "setTimeSwitch(), paras offTime = " + powerOff + " onTime = " + powerOn);
        InfoManager.getInstance();
        IInfoTime infoTime;
        try {
            infoTime = ((InfoServiceProxy) InfoManager.service).getInfoTime();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        int result;
        try {
            // The service takes the off time first and the on time second, the reverse of this
            // method's parameter order.
            result = ((InfoTimeProxy) infoTime).setTimeSwitch(powerOff, powerOn);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = -1;
        }
        return result == 0;
    }

    // endregion
}

// The WMPF host app stand-in (package com.tencent.wmpf, the mini-program runtime: another program, not rebuilt).
// Under Robolectric, install() puts the package on the device at a given versionCode (ShadowPackageManager) and
// registers its bound service com.tencent.wmpf/com.tencent.wmpf.app.WMPFService for the app
// (ShadowApplication.setComponentNameAndServiceForBindService), as a device with the runtime installed provides it.
// The service speaks the app's IPC bridge (bridge.RemoteBridge) through Binder transactions in Parcels, as across
// processes: it takes the WMPFSyncInvokeRequestWrapper under "__remote_task_data" for task class
// com.tencent.wmpf.cli.task.pb.WMPFSyncInvokeDispatcher, keeps the request, and answers GET_MINI_PROGRAM_DEVICE_INFO
// through the caller's callback with the sn and modelId it was given (registered when both are set), or with the
// error set by failWith. Any other command or task class gets an answer with no result, as the host's dispatcher
// gives for a command it has no implementation for.
package wmpfhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import bridge.RemoteBridge;
import com.tencent.wmpf.cli.model.protocol.CommandType;
import com.tencent.wmpf.cli.model.protocol.WMPFGetMiniProgramDeviceInfoResponse;
import com.tencent.wmpf.cli.task.WMPFSyncInvokeRequestWrapper;
import com.tencent.wmpf.cli.task.pb.AbstractWMPFSyncInvokeRequest;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WmpfHost {
    public static final String PACKAGE = "com.tencent.wmpf";
    public static final ComponentName SERVICE = new ComponentName(PACKAGE, "com.tencent.wmpf.app.WMPFService");
    private static final String DISPATCHER = "com.tencent.wmpf.cli.task.pb.WMPFSyncInvokeDispatcher";

    private static volatile String sn;
    private static volatile String modelId;
    private static volatile int errType;
    private static volatile int errCode;
    private static volatile String errMsg;
    private static final List<AbstractWMPFSyncInvokeRequest> requests = new CopyOnWriteArrayList<>();
    /** The host process's binder threads: answers go out from here, not from the caller's thread. */
    private static final ExecutorService binderThreads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wmpf-host-binder");
        t.setDaemon(true);
        return t;
    });

    private WmpfHost() {
    }

    /**
     * Installs the host app at versionCode (replacing an installed one) and registers its service for app; the device
     * registration it reports is sn/modelId (null: not registered). Clears a failure and the kept requests.
     */
    public static void install(Application app, long versionCode, String sn, String modelId) {
        WmpfHost.sn = sn;
        WmpfHost.modelId = modelId;
        failWith(0, 0, null);
        requests.clear();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).removePackage(PACKAGE);
        shadowOf(app.getPackageManager()).installPackage(info);
        IBinder binder = Robolectric.buildService(HostService.class).create().get().onBind(new Intent().setComponent(SERVICE));
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, binder);
    }

    /** From now on every device-info call is answered with this error (errType 0 clears it). */
    public static void failWith(int errType, int errCode, String errMsg) {
        WmpfHost.errType = errType;
        WmpfHost.errCode = errCode;
        WmpfHost.errMsg = errMsg;
    }

    /** The requests the host received, in order. */
    public static List<AbstractWMPFSyncInvokeRequest> getRequests() {
        return requests;
    }

    /** The host's com.tencent.wmpf.app.WMPFService. */
    public static final class HostService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return new Bridge();
        }
    }

    /** The bridge's host end. It has no local interface, so the caller talks to it through a Proxy and Parcels. */
    static final class Bridge extends RemoteBridge.Stub {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public void invokeAsync(Bundle data, String clazz, RemoteBridge.Callback callback) {
            WMPFGetMiniProgramDeviceInfoResponse response = null;
            if (data != null && DISPATCHER.equals(clazz)) {
                data.setClassLoader(WmpfHost.class.getClassLoader());
                WMPFSyncInvokeRequestWrapper wrapper = data.getParcelable("__remote_task_data");
                if (wrapper != null) {
                    requests.add(wrapper.getRequest());
                    if (wrapper.getImplStub() == CommandType.GET_MINI_PROGRAM_DEVICE_INFO) {
                        response = deviceInfo();
                    }
                }
            }
            Bundle answer = new Bundle();
            if (response != null) {
                answer.putParcelable("__remote_task_result_data", response);
            }
            if (callback != null) {
                binderThreads.execute(() -> reply(callback.asBinder(), answer));
            }
        }
    }

    private static WMPFGetMiniProgramDeviceInfoResponse deviceInfo() {
        WMPFGetMiniProgramDeviceInfoResponse response = new WMPFGetMiniProgramDeviceInfoResponse();
        if (errType != 0) {
            response.setError(errType, errCode, errMsg);
            return response;
        }
        boolean registered = sn != null && !sn.isEmpty() && modelId != null && !modelId.isEmpty();
        response.setRegistered(registered);
        if (registered) {
            response.setSn(sn);
            response.setModelId(modelId);
        }
        return response;
    }

    /** Calls the caller's Callback.onCallback(answer) as a Binder transaction. */
    private static void reply(IBinder callback, Bundle answer) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteBridge.Callback.DESCRIPTOR);
            data.writeInt(1);
            answer.writeToParcel(data, 0);
            callback.transact(RemoteBridge.Callback.TRANSACTION_onCallback, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            System.err.println("wmpf host stand-in: callback failed: " + e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

package info.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for the top-level service. Each getter fetches one sub-service binder, using transaction
 * codes 1 to 4.
 */
public final class InfoServiceProxy implements InfoService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Code 1. A null binder in the reply gives null. A binder living in this process resolves to
     * its local object, so calls skip IPC. Any other binder is wrapped in a new proxy.
     */
    public final InfoDisplay getInfoDisplay() throws RemoteException {
        InfoDisplay result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            remote.transact(1, data, reply, 0);
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            if (binder == null) {
                result = null;
            } else {
                // This descriptor must equal the one the sub-service registers, or every lookup
                // falls back to a proxy.
                IInterface iface = binder.queryLocalInterface("com.hikvision.dmb.IInfoDisplay");
                if (iface != null && (iface instanceof InfoDisplay)) {
                    result = (InfoDisplay) iface;
                } else {
                    InfoDisplayProxy infoDisplayProxy = new InfoDisplayProxy();
                    infoDisplayProxy.remote = binder;
                    result = infoDisplayProxy;
                }
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2. Same null and local-or-remote rules as getInfoDisplay.
     */
    public final InfoSystem getInfoSystem() throws RemoteException {
        InfoSystem result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            remote.transact(2, data, reply, 0);
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            if (binder == null) {
                result = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.hikvision.dmb.IInfoSystem");
                if (iface != null && (iface instanceof InfoSystem)) {
                    result = (InfoSystem) iface;
                } else {
                    InfoSystemProxy infoSystemProxy = new InfoSystemProxy();
                    infoSystemProxy.remote = binder;
                    result = infoSystemProxy;
                }
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3. Same rules; the result is returned after both parcels are recycled.
     */
    public final InfoTime getInfoTime() throws RemoteException {
        InfoTime result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            remote.transact(3, data, reply, 0);
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            if (binder == null) {
                result = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.hikvision.dmb.IInfoTime");
                if (iface != null && (iface instanceof InfoTime)) {
                    result = (InfoTime) iface;
                } else {
                    InfoTimeProxy infoTimeProxy = new InfoTimeProxy();
                    infoTimeProxy.remote = binder;
                    result = infoTimeProxy;
                }
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * Code 4. Each call wraps a remote binder in a new proxy, so repeated calls give distinct
     * objects for the same service.
     */
    public final InfoUtil getInfoUtil() throws RemoteException {
        InfoUtil result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            remote.transact(4, data, reply, 0);
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            if (binder == null) {
                result = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.hikvision.dmb.IInfoUtil");
                if (iface != null && (iface instanceof InfoUtil)) {
                    result = (InfoUtil) iface;
                } else {
                    InfoUtilProxy infoUtilProxy = new InfoUtilProxy();
                    infoUtilProxy.remote = binder;
                    result = infoUtilProxy;
                }
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

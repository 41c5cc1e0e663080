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
    public IBinder mRemote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return mRemote;
    }

    /**
     * Code 1. A null binder in the reply gives null. A binder living in this process resolves to
     * its local object, so calls skip IPC. Any other binder is wrapped in a new proxy.
     */
    public final InfoDisplay getInfoDisplay() throws RemoteException {
        InfoDisplay _result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            mRemote.transact(1, data, reply, 0);
            reply.readException();
            IBinder _temp_result = reply.readStrongBinder();
            if (_temp_result == null) {
                _result = null;
            } else {
                // This descriptor must equal the one the sub-service registers, or every lookup
                // falls back to a proxy.
                IInterface _temp_iface = _temp_result.queryLocalInterface("com.hikvision.dmb.IInfoDisplay");
                if (_temp_iface != null && (_temp_iface instanceof InfoDisplay)) {
                    _result = (InfoDisplay) _temp_iface;
                } else {
                    InfoDisplayProxy infoDisplayProxy = new InfoDisplayProxy();
                    infoDisplayProxy.mRemote = _temp_result;
                    _result = infoDisplayProxy;
                }
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2. Same null and local-or-remote rules as getInfoDisplay.
     */
    public final InfoSystem getInfoSystem() throws RemoteException {
        InfoSystem _result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            mRemote.transact(2, data, reply, 0);
            reply.readException();
            IBinder _temp_result = reply.readStrongBinder();
            if (_temp_result == null) {
                _result = null;
            } else {
                IInterface _temp_iface = _temp_result.queryLocalInterface("com.hikvision.dmb.IInfoSystem");
                if (_temp_iface != null && (_temp_iface instanceof InfoSystem)) {
                    _result = (InfoSystem) _temp_iface;
                } else {
                    InfoSystemProxy infoSystemProxy = new InfoSystemProxy();
                    infoSystemProxy.mRemote = _temp_result;
                    _result = infoSystemProxy;
                }
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3. Same rules; the result is returned after both parcels are recycled.
     */
    public final InfoTime getInfoTime() throws RemoteException {
        InfoTime _result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            mRemote.transact(3, data, reply, 0);
            reply.readException();
            IBinder _temp_result = reply.readStrongBinder();
            if (_temp_result == null) {
                _result = null;
            } else {
                IInterface _temp_iface = _temp_result.queryLocalInterface("com.hikvision.dmb.IInfoTime");
                if (_temp_iface != null && (_temp_iface instanceof InfoTime)) {
                    _result = (InfoTime) _temp_iface;
                } else {
                    InfoTimeProxy infoTimeProxy = new InfoTimeProxy();
                    infoTimeProxy.mRemote = _temp_result;
                    _result = infoTimeProxy;
                }
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Code 4. Each call wraps a remote binder in a new proxy, so repeated calls give distinct
     * objects for the same service.
     */
    public final InfoUtil getInfoUtil() throws RemoteException {
        InfoUtil _result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
            mRemote.transact(4, data, reply, 0);
            reply.readException();
            IBinder _temp_result = reply.readStrongBinder();
            if (_temp_result == null) {
                _result = null;
            } else {
                IInterface _temp_iface = _temp_result.queryLocalInterface("com.hikvision.dmb.IInfoUtil");
                if (_temp_iface != null && (_temp_iface instanceof InfoUtil)) {
                    _result = (InfoUtil) _temp_iface;
                } else {
                    InfoUtilProxy infoUtilProxy = new InfoUtilProxy();
                    infoUtilProxy.mRemote = _temp_result;
                    _result = infoUtilProxy;
                }
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

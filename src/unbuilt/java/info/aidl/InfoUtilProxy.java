package info.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import s3.SwingCardCallback;

/**
 * Proxy for utility calls. Codes 8, 9, 14, 16 and 55 must match the service's dispatch table.
 */
public final class InfoUtilProxy implements InfoUtil {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Code 55, sent with a null binder. A non-zero reply int means true.
     */
    public final boolean checkReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
            data.writeStrongBinder(null);
            remote.transact(55, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 14, always sent with the int argument 1.
     */
    public final int getUsbState() throws RemoteException {
        int result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
            data.writeInt(1);
            remote.transact(14, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * Code 16, always sent with the int argument 0.
     */
    public final int getSettingValue() throws RemoteException {
        int result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
            data.writeInt(0);
            remote.transact(16, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    /**
     * Code 8. The listener is cast to SwingCardCallback so it can travel as a binder, and a
     * listener of any other class throws ClassCastException. Null sends a null binder. A non-zero
     * reply means true.
     */
    public final boolean registerSwingCardCallback(SwingCardListener callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
            data.writeStrongBinder(callback != null ? (SwingCardCallback) callback : null);
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9, with the same cast and null rules as registration.
     */
    public final boolean unregisterSwingCardCallback(SwingCardListener callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
            data.writeStrongBinder(callback != null ? (SwingCardCallback) callback : null);
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

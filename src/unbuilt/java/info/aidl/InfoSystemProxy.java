package info.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InfoSystemProxy implements InfoSystem {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Code 1, always sent with the int argument 0. Returns the int the service replies with.
     */
    public final int getSystemState() throws RemoteException {
        int result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");
            data.writeInt(0);
            remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}

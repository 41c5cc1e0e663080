package info.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InfoTimeProxy implements InfoTime {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Code 2. Sends begin then end as longs in that order and returns the int status from the
     * reply.
     */
    public final int getTimeStatus(long beginTime, long endTime) throws RemoteException {
        int result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoTime");
            data.writeLong(beginTime);
            data.writeLong(endTime);
            remote.transact(2, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}

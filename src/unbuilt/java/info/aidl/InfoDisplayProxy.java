package info.aidl;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that forwards display calls to remote, which must be set before any call.
 */
public final class InfoDisplayProxy implements InfoDisplay {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Transaction code 3. Both parcels are recycled even when the remote call throws.
     */
    public final int getDisplayMode(int nScreenId) throws RemoteException {
        int result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoDisplay");
            data.writeInt(nScreenId);
            remote.transact(3, data, reply, 0);
            // Rethrows an exception raised on the remote side before any reply data is read.
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public final Bitmap getDisplayBitmap(int width, int height) throws RemoteException {
        Bitmap bitmap;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hikvision.dmb.IInfoDisplay");
            data.writeInt(width);
            data.writeInt(height);
            remote.transact(18, data, reply, 0);
            reply.readException();
            // A leading int flag says whether a bitmap follows. 0 means the result is null.
            if (reply.readInt() != 0) {
                bitmap = Bitmap.CREATOR.createFromParcel(reply);
            } else {
                bitmap = null;
            }
            return bitmap;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

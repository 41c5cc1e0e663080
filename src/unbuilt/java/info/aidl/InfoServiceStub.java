package info.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class InfoServiceStub extends Binder implements InfoService {

    /**
     * A null binder gives null, a local implementation is returned as is, and any other binder is
     * wrapped in a new InfoServiceProxy.
     */
    public static InfoService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.IInfoService");
        if (iin != null && (iin instanceof InfoService)) {
            return (InfoService) iin;
        }
        InfoServiceProxy infoServiceProxy = new InfoServiceProxy();
        infoServiceProxy.remote = obj;
        return infoServiceProxy;
    }
}

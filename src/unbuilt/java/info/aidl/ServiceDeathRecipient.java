package info.aidl;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import idcard.IdCardNotifier;

/**
 * Runs when the service process dies. It looks the service up again, relinks itself, then replays
 * the stored callbacks.
 */
public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    @Override    // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        Log.e("InfoManager", "binderDied");
        IBinder infoBinder = null;

        // Makes up to five lookups, one second apart. On success it links this recipient to the
        // new binder so a later death is also caught. After five misses the stored service is
        // null, because asInterface(null) returns null.
        for (int i = 0; i < 5; i++) {
            Log.e("InfoManager", "into while " + i);
            infoBinder = ServiceManager.getService("INFO_SERVICE");
            InfoManager.setService(InfoServiceStub.asInterface(infoBinder));
            if (infoBinder != null && InfoManager.getService() != null && InfoManager.getService().asBinder() != null && InfoManager.getService().asBinder().isBinderAlive()) {
                try {
                    infoBinder.linkToDeath(InfoManager.getDeathRecipient(), 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            } else {
                InfoManager.sleepOneSecond();
            }
        }
        // Waits one more second before replaying callbacks.
        InfoManager.sleepOneSecond();
        Log.e("InfoManager", "callBackList size = " + InfoManager.getSwingCardCallbacks().size());
        if (InfoManager.getSwingCardCallbacks() != null && InfoManager.getSwingCardCallbacks().size() > 0) {
            for (int i2 = 0; i2 < InfoManager.getSwingCardCallbacks().size(); i2++) {
                try {
                    SwingCardListener swingCardCallback = (SwingCardListener) InfoManager.getSwingCardCallbacks().get(i2);
                    Log.d("InfoManager", "swingCardCallback=" + swingCardCallback);
                    boolean isSuccess = false;
                    // Retries without limit, once a second, until the service and its utility
                    // binder are both available. Each try is a remote call.
                    while (true) {
                        if (InfoManager.getService() != null && ((InfoServiceProxy) InfoManager.getService()).getInfoUtil() != null) {
                            break;
                        }
                        Log.d("InfoManager", "mService.getInfoUtil() =null");
                        InfoManager.sleepOneSecond();
                        if (InfoManager.getService() == null) {
                            // Nothing else sets the service again: look it up until it is back and relink.
                            InfoManager.relinkPending = true;
                            InfoManager.getInstance();
                        }
                    }
                    // Registrations held by the dead process are gone, so each listener is
                    // registered again on the new service.
                    isSuccess = ((InfoUtilProxy) ((InfoServiceProxy) InfoManager.getService()).getInfoUtil()).registerSwingCardCallback(swingCardCallback);
                    Log.d("InfoManager", "reSwingCard =" + isSuccess);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }
        }
        Log.e("InfoManager", "IdCallBackList size = " + InfoManager.getIdCardCallbacks().size());
        if (InfoManager.getIdCardCallbacks() != null && InfoManager.getIdCardCallbacks().size() > 0) {
            for (int i3 = 0; i3 < InfoManager.getIdCardCallbacks().size(); i3++) {
                try {
                    // Each stored ID-card callback is notified first, then the service's readiness
                    // is checked.
                    IdCardNotifier.notifyCallback(InfoManager.getIdCardCallbacks().get(i3));
                    Log.d("InfoManager", "IdCardCallback=" + null);
                    boolean isSuccess2 = false;
                    while (true) {
                        if (InfoManager.getService() != null && ((InfoServiceProxy) InfoManager.getService()).getInfoUtil() != null) {
                            break;
                        }
                        Log.d("InfoManager", "mService.getInfoUtil() =null");
                        InfoManager.sleepOneSecond();
                        if (InfoManager.getService() == null) {
                            // Nothing else sets the service again: look it up until it is back and relink.
                            InfoManager.relinkPending = true;
                            InfoManager.getInstance();
                        }
                    }
                    isSuccess2 = ((InfoUtilProxy) ((InfoServiceProxy) InfoManager.getService()).getInfoUtil()).checkReady();
                    Log.d("InfoManager", "reIdCard =" + isSuccess2);
                } catch (RemoteException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}

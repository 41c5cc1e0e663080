package info.aidl;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Process-wide holder of the service handle and of the callback lists that ServiceDeathRecipient
 * replays after a restart.
 */
public final class InfoManager {
    public static final ServiceDeathRecipient deathRecipient = new ServiceDeathRecipient();
    public static final ArrayList idCardCallbacks = new ArrayList();
    /**
     * ServiceDeathRecipient casts each entry to SwingCardListener, so only such objects may be
     * added.
     */
    public static final ArrayList swingCardCallbacks = new ArrayList();
    public static IBinder binder;
    public static volatile InfoManager instance;
    public static InfoService service;
    // set while the service is unavailable, so the death link is renewed once it is back
    public static boolean relinkPending;

    public static InfoService getService() {
        return service;
    }

    public static void setService(InfoService infoService) {
        service = infoService;
    }



    public static ServiceDeathRecipient getDeathRecipient() {
        return deathRecipient;
    }

    /**
     * Interrupts are logged and swallowed, which clears the interrupt flag and lets retry loops
     * keep going.
     */
    public static void sleepOneSecond() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }




    public static ArrayList getSwingCardCallbacks() {
        return swingCardCallbacks;
    }

    public static ArrayList getIdCardCallbacks() {
        return idCardCallbacks;
    }


    /**
     * Returns null when there is no service, its binder is dead, or the remote call throws.
     */
    public static InfoDisplay getInfoDisplay() {
        Log.d("InfoManager", "getInfoDisplay()");
        if (service != null && service.asBinder().isBinderAlive()) {
            InfoDisplay infoDisplay = null;
            try {
                infoDisplay = ((InfoServiceProxy)service).getInfoDisplay();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
            return infoDisplay;
        }
        if (InfoManager.service == null) {
            Log.d("InfoManager", "mService == null");
        } else if (!service.asBinder().isBinderAlive()) {
            Log.d("InfoManager", "mService is not alive");
        }
        return null;
    }

    /**
     * The first call creates the instance and links the death recipient. Every call then blocks,
     * retrying once a second, until the service is registered, so it never returns null.
     */
    public static InfoManager getInstance() {

        // Double-checked locking. The field is volatile, so other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (InfoManager.class) {
                if (instance == null) {
                    instance = new InfoManager();
                    IBinder infoBinder = ServiceManager.getService("INFO_SERVICE");
                    binder = infoBinder;
                    try {
                        // If the service is not registered yet, this throws NullPointerException
                        // and the exception is caught here. The loop below then relinks through
                        // relinkPending.
                        infoBinder.linkToDeath(InfoManager.deathRecipient, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        do {

            IBinder infoBinder = ServiceManager.getService("INFO_SERVICE");
            binder = infoBinder;
            if (infoBinder != null && (service = InfoServiceStub.asInterface(infoBinder)) != null) {
                // Links only after a wait, because the recipient was never linked to this binder.
                if (relinkPending) {
                    try {
                        InfoManager.binder.linkToDeath(InfoManager.deathRecipient, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    relinkPending = false;
                }
                return instance;
            }
            Log.d("InfoManager", "InfoManager getInstance: sdk is death ing");
            relinkPending = true;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        } while (true);
    }
}

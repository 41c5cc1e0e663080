package info.aidl;

import android.os.IInterface;

/**
 * Marker interface for the top-level service; its calls are on InfoServiceProxy.
 */
public interface InfoService extends IInterface {
}

package info.aidl;

import android.os.IInterface;

/**
 * Marker interface for the system service; its calls are on InfoSystemProxy.
 */
public interface InfoSystem extends IInterface {
}

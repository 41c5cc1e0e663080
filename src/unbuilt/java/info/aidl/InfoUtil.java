package info.aidl;

import android.os.IInterface;

/**
 * Marker interface for the utility service; its calls are on InfoUtilProxy.
 */
public interface InfoUtil extends IInterface {
}

package info.aidl;

import android.os.IInterface;

/**
 * Marker interface for the time service; its calls are on InfoTimeProxy.
 */
public interface InfoTime extends IInterface {
}

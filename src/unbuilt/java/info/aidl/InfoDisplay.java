package info.aidl;

import android.os.IInterface;

/**
 * Marker interface for the display service; its calls are on InfoDisplayProxy.
 */
public interface InfoDisplay extends IInterface {
}

package info.aidl;

import android.os.Binder;

/**
 * Server-side base for the utility interface; it adds no call dispatch of its own.
 */
public abstract class InfoUtilStub extends Binder implements InfoUtil {

    public static final int defaultFlag = 0;
}

package info.aidl;

import android.os.Binder;

/**
 * Server-side base for the system interface; it adds no call dispatch of its own.
 */
public abstract class InfoSystemStub extends Binder implements InfoSystem {

    public static final int defaultFlag = 0;
}

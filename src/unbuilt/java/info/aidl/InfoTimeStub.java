package info.aidl;

import android.os.Binder;

/**
 * Server-side base for the time interface; it adds no call dispatch of its own.
 */
public abstract class InfoTimeStub extends Binder implements InfoTime {

    public static final int defaultFlag = 0;
}

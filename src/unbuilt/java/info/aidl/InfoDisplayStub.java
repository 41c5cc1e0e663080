package info.aidl;

import android.os.Binder;

/**
 * Server-side base for the display interface; it adds no call dispatch of its own.
 */
public abstract class InfoDisplayStub extends Binder implements InfoDisplay {

    public static final int defaultFlag = 0;
}

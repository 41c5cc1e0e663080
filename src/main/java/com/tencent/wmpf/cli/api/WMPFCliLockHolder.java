/*
 * Exposes a static state that class initialization always sets to zero.
 */
package com.tencent.wmpf.cli.api;

import java.util.concurrent.locks.ReentrantLock;

public final class WMPFCliLockHolder {

    public static final int state;

    static {
        state = 0;
        new ReentrantLock();
    }
}

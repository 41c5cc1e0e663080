/*
 * Shared int-keyed SparseArray of results; the wake-up result task synchronizes on it.
 */
package com.tencent.wmpf.cli.api;

import android.util.SparseArray;

public abstract class ResultCallbacks {

    public static final SparseArray results = new SparseArray();
}

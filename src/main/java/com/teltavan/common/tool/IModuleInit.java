/*
 * Contract for a module whose start-up MainInit.internalInit drives, reporting completion through
 * a callback.
 */
package com.teltavan.common.tool;

import kotlin.jvm.functions.Function1;

import logging.Logger;

import android.content.Context;

public interface IModuleInit {
    Logger getLogger();

    void init(Context context);

    /**
     * Implementations must call onComplete once when done, or MainInit's counter never drops.
     */
    void onInit(Context context, Function1 onComplete);
}

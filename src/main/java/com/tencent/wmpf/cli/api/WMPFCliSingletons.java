package com.tencent.wmpf.cli.api;

import events.ClientEventRegistry;
import registry.HandlerRegistry;

public abstract class WMPFCliSingletons {

    /**
     * Assigned once, after ClientEventRegistry has been read in the static block.
     */
    public static final WMPFCliLockHolder instance;

    static {
        WMPFCliLockHolder lockHolder = new WMPFCliLockHolder();
        // reading the registry makes sure its class is initialized
        HandlerRegistry eventRegistry = ClientEventRegistry.registry;
        instance = lockHolder;
    }
}

/*
 * One process-wide map shared by all callers. ConcurrentHashMap lets threads look up and add
 * holders without extra locking.
 */
package com.tencent.mm.ipcinvoker;

import com.tencent.mm.ipcinvoker.extension.InstanceHolder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Store of the @Singleton task instances: class name to its lazily built holder.
 */
public final class ObjectStore {
    public static final ConcurrentHashMap<String, InstanceHolder> singletons = new ConcurrentHashMap<>();

    private ObjectStore() {
    }
}

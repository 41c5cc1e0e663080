package com.tencent.mm.ipcinvoker;

import com.tencent.mm.ipcinvoker.extension.e_2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Store of the @Singleton task instances: class name to its lazily built holder.
 */
public final class A_2 {
    public static final ConcurrentHashMap<String, e_2> a = new ConcurrentHashMap<>();

    private A_2() {
    }
}

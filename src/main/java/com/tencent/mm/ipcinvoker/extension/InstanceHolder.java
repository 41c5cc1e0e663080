/*
 * Builds one instance of type on first use and returns that same object afterwards, using
 * double-checked locking on the holder itself. Concurrent first calls serialize on the lock, so
 * only one thread runs the constructor; the others wait and then read the stored result.
 */
package com.tencent.mm.ipcinvoker.extension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import log.WMPFLog;

public final class InstanceHolder {
    /**
     * volatile so a thread taking the unlocked first check sees a fully constructed instance.
     */
    public volatile Object instance;
    /**
     * Class to build. It must be set before the first get and must declare a no-arg constructor,
     * of any visibility, or get returns null.
     */
    public Class type;

    // Creates the instance lazily through the no-arg constructor.
    public final Object get() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    Class cls = this.type;
                    Object obj = null;
                    try {
                        // getDeclaredConstructor finds a no-arg constructor whatever its
                        // visibility; a class without one ends in NoSuchMethodException.
                        Constructor declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
                        // Allows non-public no-arg constructors to be used.
                        declaredConstructor.setAccessible(true);
                        obj = declaredConstructor.newInstance(new Object[0]);
                    } catch (IllegalAccessException e) {
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e);
                    } catch (InstantiationException e2) {
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e2);
                    } catch (NoSuchMethodException e3) {
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e3);
                    } catch (InvocationTargetException e4) {
                        // InvocationTargetException wraps an exception thrown by the constructor
                        // itself.
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e4);
                    }
                    // After any reflection failure instance stays null, so the next call tries
                    // construction again.
                    this.instance = obj;
                }
            }
        }
        return this.instance;
    }
}

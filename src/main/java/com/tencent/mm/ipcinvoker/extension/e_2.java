package com.tencent.mm.ipcinvoker.extension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import log.WMPFLog;

public final class e_2 {
    /**
     * volatile so a thread taking the unlocked first check sees a fully constructed instance.
     */
    public volatile Object a;
    public Class b;

    // Creates the instance lazily through the no-arg constructor.
    public final Object a() {
        if (this.a == null) {
            synchronized (this) {
                if (this.a == null) {
                    Class cls = this.b;
                    Object obj = null;
                    try {
                        Constructor declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
                        // Allows non-public no-arg constructors to be used.
                        declaredConstructor.setAccessible(true);
                        Object newInstance = declaredConstructor.newInstance(new Object[0]);
                        obj = newInstance;
                    } catch (IllegalAccessException e) {
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e);
                    } catch (InstantiationException e2) {
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e2);
                    } catch (NoSuchMethodException e3) {
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e3);
                    } catch (InvocationTargetException e4) {
                        WMPFLog.error("IPC.ReflectUtil", "reflect error : %s", e4);
                    }
                    // After any reflection failure a stays null, so the next call tries
                    // construction again.
                    this.a = obj;
                }
            }
        }
        return this.a;
    }
}

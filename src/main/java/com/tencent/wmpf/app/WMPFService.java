/*
 * Runs as the IPC service for the process named by WMPF_SERVICE_PROCESS_NAME, which getProcessName
 * reports to the IPC base class. Static helpers read the calling Binder uid from a thread-local.
 * They also map a uid to a package name through PackageManager, falling back to getNameForUid when
 * the uid does not map to exactly one package.
 */
package com.tencent.wmpf.app;

import log.WMPFLog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.ipcinvoker.BaseIPCService;

public class WMPFService extends BaseIPCService {

    public static final String WMPF_DEBUG_ACTIVITY = "com.tencent.wmpf.ui.WMPFDebugActivity";

    public static final String WMPF_SERVICE_PROCESS_NAME = "com.tencent.wmpf";

    // 触发WMPF的外链唤起页
    public static final String WMPF_WAKE_UP_ACTIVITY = "com.tencent.wmpf.wakeup.WMPFWakeUpInvokeActivity";

    private static final String TAG = "WMPF.Service";

    public static ThreadLocal<Integer> getBinderCallingUidThreadLocal() {
        return binderUidThreadLocal;
    }

    public static int getIPCThreadLocalCallingUid() {
        // An unset slot gives null, which becomes -1 below, so callers test for -1 rather than
        // null.
        Integer uid = binderUidThreadLocal.get();
        if (uid == null) {
            return -1;
        }
        return uid;
    }

    @Override
    public String getProcessName() {
        return WMPF_SERVICE_PROCESS_NAME;
    }

    /**
     * Shared-uid names come back as "name:uid", and splitting on ':' keeps only the part before
     * it; a null name becomes "".
     */
    private static String tryGetPkgNameFromUid(int uid, PackageManager pm) {
        String name = pm.getNameForUid(uid);
        if (name == null) {
            return "";
        }
        return name.split(":")[0];
    }

    // 根据调用者的 uid 来获取到调用者的包名并返回
    public static String uidToPkgName(int uid, Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            WMPFLog.d(Log.WARN, TAG, "pm is null");
            return "";
        }
        String[] pkgs = pm.getPackagesForUid(uid); // 获取给定 uid 的 pkgs
        // Null maps to -1, so a null, empty or multi-package result all take the fallback below.
        int len = pkgs != null ? pkgs.length : -1;

        if (len != 1) {
            WMPFLog.d(Log.WARN, TAG, "get packages failed: " + uid);
            return tryGetPkgNameFromUid(uid, pm);
        }
        String pkg = pkgs[0];
        WMPFLog.d(Log.INFO, TAG, String.format("uidToPkgName: uid=%d packages size=%d pkg=%s", uid, len, pkg));
        return pkg;
    }
}

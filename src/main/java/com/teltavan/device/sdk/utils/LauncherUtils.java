package com.teltavan.device.sdk.utils;

import K3.c_2;

import L3.n_2;

import Z3.h;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.media.session.g_2;

import app.core.e_2;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint({ "DiscouragedPrivateApi" })
public final class LauncherUtils
{
    public static final LauncherUtils INSTANCE;
    private static final c_2 logger$delegate;
    private static final c_2 mPackageManager$delegate;
    private static final c_2 mGetHomeActivities$delegate;
    private static final c_2 mReplacePreferredActivity$delegate;
    
    static {
        INSTANCE = new LauncherUtils();
        logger$delegate = a.a_2.m(SystemServiceProvider.LAUNCHER_UTILS);
        mPackageManager$delegate = a.a_2.m(SystemServiceProvider.PACKAGE_MANAGER);
        mGetHomeActivities$delegate = a.a_2.m(SystemServiceProvider.HOME_ACTIVITIES_METHOD);
        mReplacePreferredActivity$delegate = a.a_2.m(SystemServiceProvider.REPLACE_PREFERRED_ACTIVITY_METHOD);
    }
    
    private LauncherUtils() {
    }
    
    private final Method getMGetHomeActivities() {
        final Object value = LauncherUtils.mGetHomeActivities$delegate.getValue();
        h.d("getValue(...)", value);
        return (Method)value;
    }
    
    public final PackageManager getMPackageManager() {
        final Object value = LauncherUtils.mPackageManager$delegate.getValue();
        h.d("getValue(...)", value);
        return (PackageManager)value;
    }
    
    private final Method getMReplacePreferredActivity() {
        final Object value = LauncherUtils.mReplacePreferredActivity$delegate.getValue();
        h.d("getValue(...)", value);
        return (Method)value;
    }
    
    public Logger getLogger() {
        return (Logger)LauncherUtils.logger$delegate.getValue();
    }
    
    @SuppressLint({ "PrivateApi", "DiscouragedPrivateApi" })
    public final e_2 setDefaultLauncher(final ComponentName componentName) {
        h.e("componentName", componentName);
        try {
            final ArrayList list = new ArrayList();
            // getHomeActivities fills the list passed in. If it finds nothing, the preference is
            // replaced using an empty set.
            this.getMGetHomeActivities().invoke(this.getMPackageManager(), list);
            final ArrayList list2 = new ArrayList(n_2.R(list, 10));
            final Iterator<Object> iterator = list.iterator();
            while (iterator.hasNext()) {
                final ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                list2.add(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            }
            final ComponentName[] array = (ComponentName[])list2.toArray(new ComponentName[0]);
            // The filter matches the home intent: MAIN with HOME, plus DEFAULT, because
            // startActivity resolves implicit intents only to activities that declare DEFAULT.
            final IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
            intentFilter.addCategory("android.intent.category.HOME");
            intentFilter.addCategory("android.intent.category.DEFAULT");
            // 1048576 is IntentFilter.MATCH_CATEGORY_EMPTY
            this.getMReplacePreferredActivity().invoke(this.getMPackageManager(), intentFilter, 1048576, array, componentName);
            return e_2.c;
        }
        catch (Exception ex) {
            this.getLogger().error("setDefaultLauncher failed", ex, null);
            final e_2 empty2 = e_2.c;
            return g_2.l(ex);
        }
    }
}

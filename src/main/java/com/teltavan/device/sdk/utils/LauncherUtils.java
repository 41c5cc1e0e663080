/*
 * Makes a chosen activity the default home app by calling two package manager methods through
 * reflection. The package manager and both method handles are resolved lazily through the shared
 * provider. setDefaultLauncher collects the current home activities, turns them into a component
 * set, builds a MAIN/HOME/DEFAULT intent filter, and replaces the preferred activity for that
 * filter with the chosen component. Any exception is logged and returned as an error result;
 * success returns ErrorResult.EMPTY.
 */
package com.teltavan.device.sdk.utils;

import kotlin.Lazy;
import kotlin.LazyKt;


import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.core.ErrorResult;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint({ "DiscouragedPrivateApi" })
public final class LauncherUtils
{
    public static final LauncherUtils INSTANCE;
    private static final Lazy loggerDelegate;
    private static final Lazy mPackageManagerDelegate;
    // The reflected method handles are looked up on first access. Because that access happens
    // inside the try in setDefaultLauncher, a lookup failure becomes an error result there.
    private static final Lazy mGetHomeActivitiesDelegate;
    private static final Lazy mReplacePreferredActivityDelegate;
    
    static {
        INSTANCE = new LauncherUtils();
        loggerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.LAUNCHER_UTILS));
        mPackageManagerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.PACKAGE_MANAGER));
        mGetHomeActivitiesDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.HOME_ACTIVITIES_METHOD));
        mReplacePreferredActivityDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.REPLACE_PREFERRED_ACTIVITY_METHOD));
    }
    
    private LauncherUtils() {
    }
    
    private final Method getMGetHomeActivities() {
        final Object value = LauncherUtils.mGetHomeActivitiesDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Method)value;
    }
    
    public final PackageManager getMPackageManager() {
        final Object value = LauncherUtils.mPackageManagerDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (PackageManager)value;
    }
    
    private final Method getMReplacePreferredActivity() {
        final Object value = LauncherUtils.mReplacePreferredActivityDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Method)value;
    }
    
    public Logger getLogger() {
        return (Logger)LauncherUtils.loggerDelegate.getValue();
    }
    
    @SuppressLint({ "PrivateApi", "DiscouragedPrivateApi" })
    public final ErrorResult setDefaultLauncher(final ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        try {
            final ArrayList homes = new ArrayList();
            // The reflected call fills the passed list with ResolveInfo entries; its return value
            // is ignored and only the list is read afterwards.
            this.getMGetHomeActivities().invoke(this.getMPackageManager(), homes);
            final ArrayList components = new ArrayList(homes.size());
            final Iterator<Object> iterator = homes.iterator();
            while (iterator.hasNext()) {
                final ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                components.add(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            }
            // The set holds every candidate home component. For example, two installed launchers
            // give two entries, and the chosen component is passed separately as the preferred
            // one.
            final ComponentName[] set = (ComponentName[])components.toArray(new ComponentName[0]);
            final IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
            intentFilter.addCategory("android.intent.category.HOME");
            intentFilter.addCategory("android.intent.category.DEFAULT");
            // Reflection failures, invocation errors and bad casts all land in the catch below.
            this.getMReplacePreferredActivity().invoke(this.getMPackageManager(), intentFilter, IntentFilter.MATCH_CATEGORY_EMPTY, set, componentName);
            return ErrorResult.EMPTY;
        }
        catch (Exception ex) {
            this.getLogger().error("setDefaultLauncher failed", ex, null);
            // The error text is the exception's string form.
            return new ErrorResult(String.valueOf(ex), false);
        }
    }
}

package com.teltavan.device.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.List;
import java.util.Map;

import logging.Logger;

import app.core.ErrorResult;

import support.KeyHook;

/**
 * Device-control contract for the app; SdkHikv is one implementation and overrides the calls that
 * need vendor services.
 */
public interface IDeviceSdk {
    void destroy();

    // region 界面

    void setDefaultLauncher(Activity launcherActivity);

    boolean startNativeLauncher();

    void disableSystemUi();

    void enableSystemUi();

    // endregion

    // region 刷卡

    /**
     * 监听刷卡
     *
     * @param listener 监听器
     */
    boolean startSwing(Function1 listener);

    /**
     * 取消刷卡监听
     */
    void stopSwing();

    // endregion

    // region 硬件

    boolean setBackLight(boolean backLight);

    boolean setBright(int bright);

    boolean setVolume(int volume);

    /**
     * SdkHikv returns true also when the adb state already matched, and false when the switch fails.
     */
    boolean setAdb(boolean adbOn);

    // endregion

    // region 应用

    ErrorResult launchApp(String packageName, Map<String, String> launchArgs);

    ErrorResult stopApp(String packageName);

    /**
     * This overload returns nothing, so callers get no per-package result; use the single-package
     * form to get an ErrorResult.
     */
    void stopApp(List<String> packageNames);

    boolean shutdown(long offTime, long onTime);

    // endregion

    // region 安装

    ErrorResult installApk(String packageName, File apk);

    ErrorResult unInstallApp(String packageName);

    ErrorResult clearApp(String packageName);

    // endregion

    // region 下发授权，KeyHook

    ErrorResult grantPermission(String packageName, String permissions);

    ErrorResult reboot();

    List<KeyHook> getKeyHooks();

    // endregion

    // region 工具

    String getSerial();

    String getModel();

    Logger getLogger();

    // 获取前景应用
    String getTopPackageName();

    // 获取运行中的服务
    List<android.app.ActivityManager.RunningServiceInfo> getRunningService();

    // 获取运行中的任务
    List<android.app.ActivityManager.RunningTaskInfo> getRunningTask();

    /**
     * SdkHikv returns null when the display service call throws RemoteException.
     */
    Bitmap screenshot(int width, int height);

    // endregion
}

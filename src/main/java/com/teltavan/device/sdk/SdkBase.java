/*
 * Default IDeviceSdk built on stock Android calls. Each method wraps one framework or helper call
 * and turns exceptions into false or a failed ErrorResult through failed, so callers get a status
 * rather than a throw. Installs and uninstalls deliver their final outcome by broadcast to a
 * PendingIntent from statusReceiver, so the returned result only says the request was handed over.
 * Features with no stock API return false or do nothing until a subclass overrides them.
 */
package com.teltavan.device.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import app.core.ErrorResult;

import com.teltavan.device.sdk.utils.ActivityUtils;
import com.teltavan.device.sdk.utils.LauncherUtils;
import com.teltavan.device.sdk.utils.ScreenShotUtils;
import com.teltavan.device.sdk.utils.StatusBarUtils;
import com.teltavan.device.sdk.utils.SystemUtils;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import logging.LoggerFactory;
import logging.Logger;

/**
 * The parts of IDeviceSdk that plain Android does, for a system (platform-signed) app. Vendor SDKs
 * extend it and override what their hardware does differently: card reading, timed power off/on.
 */
public abstract class SdkBase implements IDeviceSdk {
    /**
     * Private action of the status broadcast; statusReceiver also limits delivery to this package.
     */
    private static final String ACTION_PACKAGE_STATUS = "com.teltavan.device.action.PACKAGE_STATUS";
    private final Context mContext;
    private final Logger mLogger;

    public SdkBase(Context context) {
        this.mContext = context;
        // named after the vendor class, e.g. "SdkOdin"
        this.mLogger = LoggerFactory.create(this);
    }

    public final Context getContext() {
        return this.mContext;
    }

    @Override
    public Logger getLogger() {
        return this.mLogger;
    }

    /**
     * Asks the hardware to power off at offDt and on again at onDt. The base has no means to, so it
     * reports false ("not supported").
     */
    public boolean setPowerOnOff(LocalDateTime onDt, LocalDateTime offDt) {
        // Logs the requested times and reports failure; unless a subclass overrides this, shutdown
        // never powers anything off.
        this.mLogger.warn("setPowerOnOff not supported: " + offDt + " -> " + onDt);
        return false;
    }

    /**
     * onTime: minutes the device stays on from now; offTime: minutes it then stays off. E.g.
     * shutdown(60, 1) powers off in a minute and on again an hour later.
     */
    @Override
    public boolean shutdown(long offTime, long onTime) {
        // onTime sets the off moment and offTime the gap after it. At 10:00, shutdown(30, 5) gives
        // off at 10:05 and on at 10:35. setPowerOnOff then receives the two times in (on, off)
        // order.
        LocalDateTime offDt = LocalDateTime.now().plusMinutes(onTime);
        LocalDateTime onDt = offDt.plusMinutes(offTime);
        this.mLogger.info("shutdown at " + offDt + ", power on at " + onDt);
        return setPowerOnOff(onDt, offDt);
    }

    @Override
    public void destroy() {
        // Ends card reading: a no-op here, and the vendor's stop in subclasses.
        stopSwing();
    }

    // region 界面

    @Override
    public void setDefaultLauncher(Activity launcherActivity) {
        // The component comes from the activity's runtime class, so a subclass registers itself,
        // not its parent.
        ErrorResult result = LauncherUtils.INSTANCE.setDefaultLauncher(new ComponentName(launcherActivity, launcherActivity.getClass()));
        this.mLogger.info("setDefaultLauncher " + launcherActivity.getClass().getName() + ": " + result);
    }

    /**
     * Starts the first HOME activity of another package (the system launcher).
     */
    @Override
    public boolean startNativeLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Tries HOME activities in the order the package manager lists them, skipping entries
        // without activityInfo and this app's own launcher.
        for (ResolveInfo info : this.mContext.getPackageManager().queryIntentActivities(home, 0)) {
            if (info.activityInfo == null || info.activityInfo.packageName.equals(this.mContext.getPackageName())) {
                continue;
            }
            try {
                // Copies the HOME intent and pins it to one activity; NEW_TASK is needed because
                // the context need not be an Activity. A start that throws is logged and the next
                // candidate is tried; if none starts, the result is false.
                this.mContext.startActivity(new Intent(home).setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                this.mLogger.info("startNativeLauncher: " + info.activityInfo.packageName);
                return true;
            } catch (Exception e) {
                this.mLogger.warn("startNativeLauncher " + info.activityInfo.packageName + " failed", e);
            }
        }
        return false;
    }

    @Override
    public void disableSystemUi() {
        StatusBarUtils.INSTANCE.disableStatusBar();
    }

    @Override
    public void enableSystemUi() {
        StatusBarUtils.INSTANCE.enableStatusBar();
    }

    // endregion

    // region 刷卡 (no card reader without a vendor SDK)

    @Override
    public boolean startSwing(Function1 listener) {
        // The listener is never called, and false tells the caller that no reader started.
        this.mLogger.warn("startSwing: no card reader");
        return false;
    }

    @Override
    public void stopSwing() {
    }

    // endregion

    // region 硬件

    /** The backlight switch is vendor hardware. */
    @Override
    public boolean setBackLight(boolean backLight) {
        // Always false, whatever was asked.
        return false;
    }

    @Override
    public boolean setBright(int bright) {
        try {
            // Writes the system brightness setting directly, with the value unchecked; a refused
            // write, such as a SecurityException without settings access, is caught and reported
            // as false.
            return Settings.System.putInt(this.mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, bright);
        } catch (Exception e) {
            this.mLogger.error("setBright failed", e);
            return false;
        }
    }

    @Override
    public boolean setVolume(int volume) {
        try {
            // Sets the media stream to the given index with no flags, so no volume UI or sound
            // appears; any exception, including a missing service, becomes false.
            this.mContext.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            return true;
        } catch (Exception e) {
            this.mLogger.error("setVolume failed", e);
            return false;
        }
    }

    @Override
    public boolean setAdb(boolean adbOn) {
        try {
            // true maps to 1 and false to 0 in the global ADB setting; a refused write throws and
            // becomes false.
            return Settings.Global.putInt(this.mContext.getContentResolver(), Settings.Global.ADB_ENABLED, adbOn ? 1 : 0);
        } catch (Exception e) {
            this.mLogger.error("setAdb failed", e);
            return false;
        }
    }

    // endregion

    // region 应用

    /**
     * Starts the package's launcher activity in a new task, each launch argument as a String extra.
     */
    @Override
    public ErrorResult launchApp(String packageName, Map<String, String> launchArgs) {
        Intent intent = this.mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is absent or has no launcher activity; that case
        // is returned as a failed ErrorResult, not thrown.
        if (intent == null) {
            return new ErrorResult("no launch activity: " + packageName, false);
        }
        // A null map adds no extras; otherwise each entry becomes one String extra.
        if (launchArgs != null) {
            for (Map.Entry<String, String> arg : launchArgs.entrySet()) {
                intent.putExtra(arg.getKey(), arg.getValue());
            }
        }
        // NEW_TASK is needed to start from a non-Activity context; RESET_TASK_IF_NEEDED brings an
        // already running task of that app forward and resets it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            this.mContext.startActivity(intent);
            this.mLogger.info("launchApp " + packageName);
            return ErrorResult.EMPTY;
        } catch (Exception e) {
            return failed("launchApp " + packageName, e);
        }
    }

    @Override
    public ErrorResult stopApp(String packageName) {
        // Returns whatever ActivityUtils reports, including its failure when the hidden stop
        // method is unavailable.
        return ActivityUtils.INSTANCE.forceStopPackage(packageName);
    }

    @Override
    public void stopApp(List<String> packageNames) {
        // Each result is dropped, so one failed stop neither ends the loop nor reaches the caller.
        for (String packageName : packageNames) {
            stopApp(packageName);
        }
    }

    // endregion

    // region 安装

    /**
     * Hands the apk to the package installer in one session. Success means the session was
     * committed; the install finishes asynchronously.
     */
    @Override
    public ErrorResult installApk(String packageName, File apk) {
        try {
            PackageInstaller installer = this.mContext.getPackageManager().getPackageInstaller();
            // A full install replaces the whole package rather than adding splits to it.
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(packageName);
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                // The declared length lets the installer size the file up front; a missing apk
                // makes the copy throw, and the whole call returns a failed result.
                try (OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                    Files.copy(apk.toPath(), out);
                    // Flushes the written bytes to disk before the stream closes.
                    session.fsync(out);
                }
                // The inner try closes the write stream before commit, which the installer
                // requires. The session id doubles as the request code, so each install gets its
                // own PendingIntent.
                session.commit(statusReceiver(sessionId));
            }
            this.mLogger.info("installApk " + packageName + " committed, session " + sessionId);
            return ErrorResult.EMPTY;
        } catch (Exception e) {
            return failed("installApk " + packageName, e);
        }
    }

    @Override
    public ErrorResult unInstallApp(String packageName) {
        try {
            // Every uninstall uses request code 0, so all of them share one PendingIntent that
            // FLAG_UPDATE_CURRENT refreshes; EMPTY here only says the request was made.
            this.mContext.getPackageManager().getPackageInstaller().uninstall(packageName, statusReceiver(0));
            this.mLogger.info("unInstallApp " + packageName);
            return ErrorResult.EMPTY;
        } catch (Exception e) {
            return failed("unInstallApp " + packageName, e);
        }
    }

    @Override
    public ErrorResult clearApp(String packageName) {
        try {
            // Two-argument form with a null observer, so no completion is awaited; false means the
            // system refused.
            if (ActivityUtils.INSTANCE.getMActivityManager().clearApplicationUserData(packageName, null)) {
                return ErrorResult.EMPTY;
            }
            return new ErrorResult("clear data of " + packageName + " refused", false);
        } catch (Exception e) {
            return failed("clearApp " + packageName, e);
        }
    }

    // endregion

    // region 下发授权，KeyHook

    @Override
    public ErrorResult grantPermission(String packageName, String permissions) {
        try {
            // permissions carries one permission name; the grant applies to this process's user,
            // and a failure such as an undeclared permission comes back as a failed result.
            this.mContext.getPackageManager().grantRuntimePermission(packageName, permissions, Process.myUserHandle());
            return ErrorResult.EMPTY;
        } catch (Exception e) {
            return failed("grant " + permissions + " to " + packageName, e);
        }
    }

    @Override
    public ErrorResult reboot() {
        try {
            this.mLogger.info("reboot");
            // Passes a null reason; a refused reboot throws and becomes a failed result.
            this.mContext.getSystemService(PowerManager.class).reboot(null);
            return ErrorResult.EMPTY;
        } catch (Exception e) {
            return failed("reboot", e);
        }
    }

    @Override
    public List<support.KeyHook> getKeyHooks() {
        // The base has no key hooks; the returned list is immutable.
        return Collections.emptyList();
    }

    // endregion

    // region 工具

    @Override
    public String getSerial() {
        return SystemUtils.INSTANCE.getSerial();
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getTopPackageName() {
        // Asks only for the top task; the result is null when there is no task or the task has no
        // top activity.
        List<ActivityManager.RunningTaskInfo> tasks = ActivityUtils.INSTANCE.getMActivityManager().getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getPackageName();
    }

    @Override
    public List<ActivityManager.RunningServiceInfo> getRunningService() {
        // Integer.MAX_VALUE places no cap on how many running services are returned.
        return ActivityUtils.INSTANCE.getMActivityManager().getRunningServices(Integer.MAX_VALUE);
    }

    @Override
    public List<ActivityManager.RunningTaskInfo> getRunningTask() {
        return ActivityUtils.INSTANCE.getMActivityManager().getRunningTasks(Integer.MAX_VALUE);
    }

    @Override
    public Bitmap screenshot(int width, int height) {
        // Without the hidden SurfaceControl screenshot (not a system uid, or API 35), the app's own
        // front window is drawn instead.
        Bitmap bitmap = ScreenShotUtils.INSTANCE.screenshot(width, height);
        return bitmap != null ? bitmap : ScreenShotUtils.INSTANCE.drawFront(width, height);
    }

    // endregion

    private ErrorResult failed(String what, Exception e) {
        // Logs with the stack trace, then returns the exception's toString as the failure message,
        // with false.
        this.mLogger.error(what + " failed", e);
        return new ErrorResult(String.valueOf(e), false);
    }

    /** Where the package installer reports a session's outcome; nothing waits for it. */
    private IntentSender statusReceiver(int requestCode) {
        // setPackage keeps the status broadcast inside this app.
        Intent intent = new Intent(ACTION_PACKAGE_STATUS).setPackage(this.mContext.getPackageName());
        // FLAG_MUTABLE lets the installer add its status extras to the intent; FLAG_UPDATE_CURRENT
        // reuses an existing PendingIntent with the same request code and replaces its extras.
        return PendingIntent.getBroadcast(this.mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
    }
}

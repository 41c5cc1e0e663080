/*
 * Hands out either a Logger or a system service, picked by an integer kind fixed when the provider
 * is constructed. The companion object keeps one provider per kind, and each is typed to match
 * what its branch returns. A call goes through the function type () -> T, and nothing is cached
 * between calls.
 */
package app.notification

import android.content.Context
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import com.teltavan.common.base.BaseApplication
import com.teltavan.common.utils.AccessibilityUtils
import com.teltavan.common.utils.AssetUtils
import com.teltavan.common.utils.PackageUtils
import com.teltavan.common.utils.PermissionUtils
import com.teltavan.common.utils.SettingUtils
import com.teltavan.common.utils.ToastUtils
import com.teltavan.common.utils.ZipUtils
import logging.LoggerFactory
import logging.Logger

/**
 * Lazy factory: each invoke() fetches a fresh lookup for its kind. Kinds 2 and 4 are system
 * services taken through the app context, the rest are loggers from LoggerFactory, and any kind outside 0..8
 * yields ZipUtils.
 */
class ServiceProvider<T>(
  val kind: Int,
) : () -> T {
  /**
   * T is erased at runtime, so a provider whose T does not match its kind's branch fails with
   * ClassCastException only where the caller uses the result, not inside invoke.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): T =
    when (kind) {
      0 -> LoggerFactory.create(AccessibilityUtils.INSTANCE)
      1 -> LoggerFactory.create(AssetUtils)
      // Kinds 2 and 4 read BaseApplication.mInstance, so the application instance must already be
      // set when they are invoked.
      2 -> BaseApplication.mInstance.getSystemService(Context.CAMERA_SERVICE) as CameraManager
      3 -> LoggerFactory.create("CameraUtils")
      4 -> BaseApplication.mInstance.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
      5 -> LoggerFactory.create(PackageUtils)
      6 -> LoggerFactory.create(PermissionUtils)
      7 -> LoggerFactory.create(SettingUtils.INSTANCE)
      8 -> LoggerFactory.create(ToastUtils)
      else -> LoggerFactory.create(ZipUtils.INSTANCE)
    } as T

  companion object {
    @JvmField val ACCESSIBILITY = ServiceProvider<Logger>(0)
    @JvmField val ASSET = ServiceProvider<Logger>(1)
    @JvmField val CAMERA_MANAGER = ServiceProvider<CameraManager>(2)
    @JvmField val CAMERA = ServiceProvider<Logger>(3)
    @JvmField val DISPLAY = ServiceProvider<DisplayManager>(4)
    @JvmField val PACKAGE = ServiceProvider<Logger>(5)
    @JvmField val PERMISSION = ServiceProvider<Logger>(6)
    @JvmField val SETTING = ServiceProvider<Logger>(7)
    @JvmField val TOAST = ServiceProvider<Logger>(8)
    /**
     * Kind 9 has no case of its own and falls to the else branch.
     */
    @JvmField val ZIP = ServiceProvider<Logger>(9)
  }
}

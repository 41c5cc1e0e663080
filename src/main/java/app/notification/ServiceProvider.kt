package app.notification

import android.content.Context
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.support.v4.media.session.g_2
import com.teltavan.common.utils.AccessibilityUtils
import com.teltavan.common.utils.AssetUtils
import com.teltavan.common.utils.CameraUtils
import com.teltavan.common.utils.PackageUtils
import com.teltavan.common.utils.PermissionUtils
import com.teltavan.common.utils.SettingUtils
import com.teltavan.common.utils.ToastUtils
import com.teltavan.common.utils.ZipUtils
import device.DeviceHub

/**
 * Lazy factory: each invoke() fetches a fresh lookup for its kind. Kinds 2 and 4 are system
 * services taken through g_2.m(), the rest come from DeviceHub.current, and any kind outside 0..8
 * yields ZipUtils.
 */
class ServiceProvider<T>(
  val kind: Int,
) : () -> T {
  /**
   * The cast to T is unchecked, so T must match the kind; the companion constants keep each pair
   * aligned.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): T =
    when (kind) {
      0 -> DeviceHub.current.provide(AccessibilityUtils)
      1 -> DeviceHub.current.provide(AssetUtils)
      2 -> g_2.m().getSystemService(Context.CAMERA_SERVICE) as CameraManager
      3 -> DeviceHub.current.provide(CameraUtils)
      4 -> g_2.m().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
      5 -> DeviceHub.current.provide(PackageUtils)
      6 -> DeviceHub.current.provide(PermissionUtils)
      7 -> DeviceHub.current.provide(SettingUtils)
      8 -> DeviceHub.current.provide(ToastUtils)
      else -> DeviceHub.current.provide(ZipUtils)
    } as T

  companion object {
    val ACCESSIBILITY = ServiceProvider<AccessibilityUtils>(0)
    val ASSET = ServiceProvider<AssetUtils>(1)
    val CAMERA_MANAGER = ServiceProvider<CameraManager>(2)
    val CAMERA = ServiceProvider<CameraUtils>(3)
    val DISPLAY = ServiceProvider<DisplayManager>(4)
    val PACKAGE = ServiceProvider<PackageUtils>(5)
    val PERMISSION = ServiceProvider<PermissionUtils>(6)
    val SETTING = ServiceProvider<SettingUtils>(7)
    val TOAST = ServiceProvider<ToastUtils>(8)
    val ZIP = ServiceProvider<ZipUtils>(9)
  }
}

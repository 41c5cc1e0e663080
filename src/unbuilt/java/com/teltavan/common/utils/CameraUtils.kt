/*
 * Helpers around the camera2 API: readable names for format, facing, autofocus and error
 * constants, lookup of camera ids and their CameraInfo through a lazily obtained CameraManager,
 * and choice of the output size closest to a requested one. It also sets up a TextureView as a
 * scaled, rotated and optionally mirrored preview surface. Lookup failures are logged and turned
 * into an empty list or null rather than thrown. buildSurface relies on computeRelativeRotation to
 * decide whether the buffer's width and height swap on screen.
 */
package com.teltavan.common.utils

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.RectF
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.util.Size
import android.view.Surface
import android.view.TextureView
import camera.CameraSizes
import logging.Logger
import notification.AspectRatioComparator
import app.notification.CameraInfo
import app.notification.ServiceProvider
import notification.SizeDistanceComparator
import util.LazyFactory
import kotlin.math.max

object CameraUtils {
    val MANAGER: CameraManager by LazyFactory.create(ServiceProvider.CAMERA_MANAGER)
    val logger: Logger by LazyFactory.create(ServiceProvider.CAMERA)

    /**
     * Maps an ImageFormat or PixelFormat constant to a label; any value not listed gives UNKNOWN.
     */
    fun imageFormatName(format: Int) : String{
        return when(format){
            ImageFormat.FLEX_RGBA_8888 -> "FLEX_RGBA_8888"
            ImageFormat.FLEX_RGB_888 -> "FLEX_RGB_888"
            ImageFormat.YUV_444_888 -> "YUV_444_888"
            ImageFormat.YUV_422_888 -> "YUV_422_888"
            ImageFormat.RAW12  -> "RAW12"
            ImageFormat.RAW10  -> "RAW10"
            ImageFormat.RAW_PRIVATE -> "RAW_PRIVATE"
            ImageFormat.YUV_420_888 -> "YUV_420_888"
            ImageFormat.PRIVATE -> "PRIVATE"
            ImageFormat.DEPTH_JPEG -> "DEPTH_JPEG"
            ImageFormat.DEPTH16 -> "DEPTH16"
            ImageFormat.HEIC -> "HEIC"
            ImageFormat.Y8 -> "Y8"
            ImageFormat.RAW_SENSOR -> "RAW_SENSOR"
            ImageFormat.DEPTH_POINT_CLOUD -> "DEPTH_POINT_CLOUD"
            ImageFormat.JPEG_R -> "JPEG_R"
            ImageFormat.JPEG -> "JPEG"
            ImageFormat.YV12 -> "YV12"
            ImageFormat.YCBCR_P010 -> "YCBCR_P010"
            ImageFormat.YUY2 ->"YUY2"
            ImageFormat.NV21 -> "NV21"
            ImageFormat.NV16 -> "NV16"
            PixelFormat.RGB_565 -> "RGBA_565"
            PixelFormat.RGB_888 -> "RGB_888"
            PixelFormat.RGBX_8888 -> "RGBX_8888"
            PixelFormat.RGBA_8888 -> "RGBA_8888"
            else -> "UNKNOWN"
        }
    }

    fun lensFacingName(facing: Int): String {
        return when (facing) {
            CameraCharacteristics.LENS_FACING_FRONT -> "Front"
            CameraCharacteristics.LENS_FACING_BACK -> "Back"
            CameraCharacteristics.LENS_FACING_EXTERNAL -> "External"
            else -> "Unknown"
        }
    }

    fun afModeName(mode: Int) : String {
        return when(mode){
            CaptureRequest.CONTROL_AF_MODE_AUTO-> "AUTO"
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE-> "CONTINUOUS_PICTURE"
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO -> "CONTINUOUS_VIDEO"
            CaptureRequest.CONTROL_AF_MODE_EDOF -> "EDOF"
            CaptureRequest.CONTROL_AF_MODE_MACRO -> "MACRO"
            CaptureRequest.CONTROL_AF_MODE_OFF -> "OFF"
            else -> "UNKNOWN"
        }
    }

    fun cameraErrorName(error: Int) : String{
        return when(error){
            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "camera deivce error"
            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "camera disabled"
            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "camera in use"
            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "camera service error"
            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "too many open cameras"
            else -> "camera unknown error"
        }
    }

    /**
     * Any exception from the manager is logged and yields an empty list, so callers never see it
     * propagate.
     */
    fun listCameraIds() : List<String> {
        return try {
            MANAGER.cameraIdList.toList()
        }catch (e: Exception){
            logger.error("get cameraId failed: $e")
            emptyList()
        }
    }

    /**
     * Returns null when the id is unknown or its characteristics cannot be read, so
     * listCameraInfos drops that camera instead of failing the whole list.
     */
    fun getCameraInfo(cameraId: String): CameraInfo? {
        return try {
            val info = CameraInfo(cameraId, MANAGER.getCameraCharacteristics(cameraId))
            return info
        }catch (e: Exception){
            logger.error("invalid cameraId $cameraId: $e")
            null
        }
    }

    fun listCameraInfos() : List<CameraInfo> {
        return listCameraIds().mapNotNull { getCameraInfo(it) }
    }

    /**
     * Keeps only sizes other than CameraSizes.EMPTY that have positive width and height. A null
     * result means the stream map had no sizes for this class or every size was filtered out.
     */
    fun<T: Any> CameraInfo.getOutputSizes(clazz: Class<T>) : List<Size>? {
        val list = streamMap.getOutputSizes(clazz)?.let { sizes ->
            val list = ArrayList<Size>()
            for (i in sizes.indices) {
                if (sizes[i] != CameraSizes.EMPTY && sizes[i].width > 0 && sizes[i].height > 0) {
                    list.add(sizes[i])
                }
            }
            if (list.isNotEmpty()) list else null
        }
        return list
    }

    /**
     * Sorts candidates by SizeDistanceComparator against expectSize, breaking ties with
     * AspectRatioComparator, and returns the first one that filter accepts. If none passes, the
     * closest size is returned anyway, so filter is a preference, not a guarantee. The result is
     * null only when no usable size exists.
     */
    fun<T: Any> CameraInfo.findBestOutputSize(
        expectSize: Size, clazz: Class<T>, filter: (Size) -> Boolean = { true }
    ) : Size? {
        val sizes = getOutputSizes(clazz) ?: return null
        val comparator = SizeDistanceComparator(expectSize).thenComparing(AspectRatioComparator(expectSize))
        val list = sizes.sortedWith(comparator)
        return list.firstOrNull { filter(it) } ?: list[0]
    }

    /**
     * Same filtering as the class-based overload, keyed by an ImageFormat constant.
     */
    fun CameraInfo.getOutputSizes(format: Int) : List<Size>? {
        return streamMap.getOutputSizes(format)?.let { sizes ->
            val list = ArrayList<Size>()
            for (i in sizes.indices) {
                if (sizes[i] != CameraSizes.EMPTY && sizes[i].width > 0 && sizes[i].height > 0) {
                    list.add(sizes[i])
                }
            }
            if (list.isNotEmpty()) list else null
        }
    }
    /**
     * Same ranking and fallback as the class-based overload.
     */
    fun CameraInfo.findBestOutputSize(
        expectSize: Size, format: Int, filter: (Size) -> Boolean = { true }
    ) : Size? {
        val sizes = getOutputSizes(format) ?: return null
        val comparator = SizeDistanceComparator(expectSize).thenComparing(AspectRatioComparator(expectSize))
        val list = sizes.sortedWith(comparator)
        return list.firstOrNull { filter(it) } ?: list[0]
    }

    fun ImageReader.getSize(): Size {
        return Size(width, height)
    }

    fun CameraInfo.buildSurface(textureView: TextureView, outputSize: Size, rotation: Int, mirror: Boolean): Surface {
        // reverse is true when the relative rotation is 90 or 270 degrees, that is, when the
        // buffer is a quarter turn off the display.
        val reverse = computeRelativeRotation(rotation) % 180 != 0
        val emptySurfaceRect = CameraSizes.EMPTY
        val viewRect = RectF(0F, 0F, textureView.width.toFloat(), textureView.height.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        // Which buffer side maps onto which view side depends on the sensor orientation and the relative rotation
        val (scaleX, scaleY) = if(orientation == 0){
            Pair(
                if(reverse) viewRect.width() / outputSize.width else viewRect.width() / outputSize.height,
                if(reverse) viewRect.height() / outputSize.height else viewRect.height() / outputSize.width
            )
        }else{
            Pair(
                if(reverse) viewRect.width() / outputSize.height else viewRect.width() / outputSize.width,
                if(reverse) viewRect.height() / outputSize.width else viewRect.height() / outputSize.height
            )
        }
        // The larger factor makes the preview fill the view and crop the overflow. Example: view
        // 1080x2400, output 1920x1080, orientation 90, rotation 0, back camera: reverse is true,
        // scaleX 1080/1080 = 1, scaleY 2400/1920 = 1.25, scale 1.25, so X is scaled by 1.25 and Y
        // by 1.
        val scale = max(scaleX, scaleY)
        val matrix = Matrix()
        if(reverse) {
            matrix.setScale(
                1F / scaleX * scale,
                1F / scaleY * scale,
                centerX, centerY
            )
        }else{
            // Example: view 1920x1080, output 1920x1080, orientation 90, rotation 1 gives a
            // relative rotation of 180, so reverse is false. scaleX and scaleY are both 1, and the
            // matrix scales X by 1080/1920 = 0.5625 and Y by 1920/1080 ≈ 1.78 before the rotation
            // below.
            matrix.setScale(
                viewRect.height() / viewRect.width() / scaleY * scale,
                viewRect.width() / viewRect.height() / scaleX * scale,
                centerX, centerY)
        }

        if(rotation != 0) {
            // rotation counts quarter turns, so each step turns the content back 90 degrees around
            // the view centre, after the scale.
            matrix.postRotate(-90F * rotation, centerX, centerY)
        }

        if(mirror) {
            // Mirroring comes last, flipping horizontally about the centre in view space after
            // rotation.
            matrix.postScale(-1F, 1F, centerX, centerY)
        }
        textureView.setTransform(matrix)

        // surfaceTexture must already exist or the !! throws. The default buffer size makes the
        // camera frames match outputSize, which the matrix above assumes.
        textureView.surfaceTexture!!.setDefaultBufferSize(outputSize.width, outputSize.height)
        return Surface(textureView.surfaceTexture)
    }

    /**
     * surfaceRotation is a quarter-turn count. Front cameras subtract it and other cameras add it,
     * and the +360 keeps the sum non-negative before the modulo. Example: sensor 270, front,
     * rotation 1 gives (270 - 90 + 360) % 360 = 180.
     */
    fun CameraInfo.computeRelativeRotation(surfaceRotation: Int): Int {
        val sensorOrientation = orientation
        val sign = if(isFront) -1 else 1
        return (sensorOrientation + sign * surfaceRotation * 90 + 360) % 360
    }
}

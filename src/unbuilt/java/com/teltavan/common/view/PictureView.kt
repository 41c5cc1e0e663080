/*
 * Extends CameraView with still capture through an ImageReader in YUV_420_888. setParam stores the
 * wanted size and image count and calls initSession. getOutputs rebuilds the reader holder at the
 * best supported size and adds its surface as a session output, but not as a target. takePicture
 * attaches a one-time image listener to that reader and issues a single still capture to both the
 * preview surface and the reader surface. The holder is released whenever the outputs are rebuilt
 * and on onDestroy.
 */
package com.teltavan.common.view

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.util.AttributeSet
import android.util.Size
import android.view.Surface
import app.notification.CameraInfo
import camera.UpdateCheckFailureCallback
import com.teltavan.common.utils.CameraUtils

/**
 * description: 照片预览界面
 */
internal class PictureView(context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CameraView(context, attrs, defStyleAttr) {

    private var mMaxImages: Int = 1

    private var mPictureHandler: UpdateCheckFailureCallback? = null
    private var mExpectSize: Size? = null

    /**
     * The previous reader holder is released first, so each call builds a fresh one; while no size
     * has been set, none is created. The preview surface goes into both lists, the reader surface
     * only into outputs. Returns false when a reader surface was added and true otherwise,
     * including when prepare found no size.
     */
    override fun getOutputs(info: CameraInfo, surface: Surface,
            outputs: MutableList<Surface>,
            targets: MutableList<Surface>): Boolean {
        mPictureHandler?.let {
            it.release()
            mPictureHandler = null
        }

        mExpectSize?.let {
            prepare(info, it)
        }

        outputs.add(surface)
        targets.add(surface)

        return mPictureHandler?.let {
            outputs.add(it.surface)
            false
        } ?: true
    }

    /**
     * Non-positive sizes or counts throw IllegalArgumentException before any state changes.
     */
    fun setParam(expectSize: Size, maxImages: Int = 1) {
        require(expectSize.width > 0 && expectSize.height > 0) {
            "invalid expect size"
        }
        require(maxImages >= 1) {
            "invalid max images"
        }
        mExpectSize = expectSize
        mMaxImages = maxImages

        initSession()
    }

    /**
     * The handler and session are copied into locals, so the null check holds for the rest of this
     * call.
     */
    fun takePicture(onPicture: (Image, Int) -> Unit, onError: (String) -> Unit = {}) {
        val pictureHandler = mPictureHandler
        val session = mSession
        if (pictureHandler == null || session == null) {
            logger.warn("picture handler or session not ready")
            onError("picture not ready")
            return
        }

        val camera = mCamera!!
        val surface = mSurface!!

        // Takes only the newest image and then detaches itself, so one capture gives one callback,
        // and the rotation passed is always 0. If acquireLatestImage returns null, the listener
        // stays attached.
        val listener = ImageReader.OnImageAvailableListener { reader ->
            reader?.acquireLatestImage()?.let {
                onPicture(it, 0)
                mPictureHandler?.reader?.setOnImageAvailableListener(null, null)
            }
        }
        pictureHandler.reader.setOnImageAvailableListener(listener,
                pictureHandler.handler)

        try {
            val captureBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            // Autofocus and flash are both switched off for this request.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_OFF)
            captureBuilder.set(CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_OFF)
            captureBuilder.addTarget(surface)
            captureBuilder.addTarget(mPictureHandler!!.surface)
            session.capture(captureBuilder.build(), null, null)
        } catch (e: Exception) {
            logger.error("capture still picture failed", e)
            onError("capture still picture failed: $e")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mPictureHandler?.let {
            it.release()
            mPictureHandler = null
        }
    }

    val outputSize: Size?
        get() {
            return mPictureHandler?.outputSize
        }

    /**
     * When no YUV_420_888 size is found, the error goes to the listener and mPictureHandler stays
     * null. getOutputs then returns true, and takePicture reports that the picture is not ready.
     */
    private fun prepare(info: CameraInfo, size: Size) {
        val bestSize = CameraUtils.findBestOutputSize(info, size, ImageFormat.YUV_420_888)
        if (bestSize == null) {
            logger.warn("image format not support: ${CameraUtils.imageFormatName(ImageFormat.YUV_420_888)}")
            listener.onError("image format not support: ${CameraUtils.imageFormatName(ImageFormat.YUV_420_888)}",
                    System.currentTimeMillis())
            return
        }

        logger.info("prepare picture: $size -> $bestSize, "
                + "${CameraUtils.imageFormatName(ImageFormat.YUV_420_888)}, "
                + "max images: $mMaxImages")
        // mMaxImages bounds how many images the reader can hold at once.
        val reader = ImageReader.newInstance(bestSize.width, bestSize.height,
                ImageFormat.YUV_420_888, mMaxImages)
        mPictureHandler = UpdateCheckFailureCallback(reader, "picture")
    }
}
